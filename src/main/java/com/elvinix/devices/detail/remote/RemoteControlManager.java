/*
 * Keeps one shared RemoteControlState for a single device and drives it from a REST status poll
 * plus several SSE command streams, reporting every change to an optional listener. init
 * uppercases the serial number, fetches the MCU status at once and starts a 60-second repeating
 * poll on the main looper. An online status chains into a device-info fetch, which chains into a
 * guard-switch query. User actions for power, AC and the guard switch set a busy flag or pending
 * value on the state, notify the listener and open an SSE request; the callbacks clear those flags
 * on a result, an error event or onError. release stops the timers and cancels outstanding work,
 * and getBusyHint reads the same flags to explain why an action is blocked.
 */
package com.elvinix.devices.detail.remote;

import android.os.Handler;
import android.os.Looper;

import com.elvinix.devices.detail.remote.bean.AcInfo;
import com.elvinix.devices.detail.remote.bean.McuStatusResult;
import com.elvinix.http.api.ApiService_GW;
import com.elvinix.http.helper.HttpHelper_GW;
import com.elvinix.http.sse.SseRequestClient;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemoteControlManager {

    private static final String LOG_TAG = "RemoteControlManager";
    /**
     * One status poll per minute after the immediate fetch done in init.
     */
    private static final long POLL_INTERVAL_MS = 60000;
    /**
     * Quiet period after the last temperature, wind-mode or cooling change before one combined AC
     * command is sent; each new change restarts it.
     */
    private static final long AC_DEBOUNCE_MS = 2000;

    /**
     * onWarning receives failure text from the power commands, and onToast receives short hints
     * and AC or guard errors. onCommandStart is fired with "openAcPanel" from onAcClick and "ac"
     * from sendAcCommand.
     */
    public interface StateChangeListener {
        void onStateChanged(RemoteControlState state);

        void onToast(String message);

        void onWarning(String message);

        void onCommandStart(String command);

        void onCommandFinish(String command, boolean success);
    }

    /**
     * The single state instance: getState returns it and notifyStateChanged passes it, so holders
     * see every later mutation made here.
     */
    private final RemoteControlState state = new RemoteControlState();
    private final SseRequestClient sseClient = SseRequestClient.getInstance();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The poll and debounce runnables both run on the main looper through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * fetchMcuStatus, sendAcCommand, fetchDeviceInfo and fetchGuardSwitchInfo return early while
     * this is empty, so init must run before they do any work.
     */
    private String serialNo;
    private StateChangeListener listener;
    private Runnable pollRunnable;
    /**
     * Non-null while a debounced AC dispatch is queued or retrying; the AC result and error paths
     * read this to decide whether pendingAcStatus must be kept for that queued command.
     */
    private Runnable acDebounceRunnable;
    /**
     * These three flags stop a second request of the same kind from starting while one is still
     * outstanding.
     */
    private boolean mFetchingMcuStatus = false;
    private boolean mFetchingDeviceInfo = false;
    private boolean mFetchingGuardSwitch = false;
    private final ApiService_GW apiService = HttpHelper_GW.getInstance().createService(ApiService_GW.class);

    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    public RemoteControlState getState() {
        return state;
    }

    public void init(String serialNo) {
        // Uppercased so every request carries one form, e.g. "ab12" becomes "AB12".
        this.serialNo = StringUtils.checkEmpty(serialNo).toUpperCase();
        // First status comes at once; the first poll tick follows one interval later.
        fetchMcuStatus();
        startPolling();
    }

    /**
     * Timers are stopped before the requests are cancelled so no runnable can start a new request
     * afterwards. clear() disposes the REST subscriptions but keeps the container usable, so init
     * can be called again.
     */
    public void release() {
        stopPolling();
        cancelAcDebounce();
        sseClient.cancelAll();
        compositeDisposable.clear();
    }

    private void startPolling() {
        // Removes any earlier loop so a repeated init does not leave two polls running.
        stopPolling();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is scheduled before fetching, so the loop continues even when
                // fetchMcuStatus skips because a request or power change is still running.
                mainHandler.postDelayed(this, POLL_INTERVAL_MS);
                fetchMcuStatus();
            }
        };
        mainHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    private void stopPolling() {
        if (pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
    }

    public void fetchMcuStatus() {
        // Skipped during a power change so a poll cannot replace the online values while the power
        // command is pending.
        if (mFetchingMcuStatus || StringUtils.isEmpty(serialNo) || state.isPoweringOn || state.isPoweringOff) return;
        mFetchingMcuStatus = true;
        Disposable disposable = apiService.getMcuStatusInfo(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared on any response before the checks, so a result other than 1 still
                    // lets the next poll run.
                    mFetchingMcuStatus = false;
                    if (response != null && response.getResult() == 1 && response.getData() != null) {
                        McuStatusResult data = response.getData();
                        // Normalized to "1" or "0"; null or any other value becomes "0".
                        state.rspOnline = "1".equals(data.rspOnline) ? "1" : "0";
                        state.mcuOnline = "1".equals(data.mcuOnline) ? "1" : "0";
                        // An offline device has its AC switch shown as off.
                        if (!state.isRspOnline()) state.acInfo.airSwitch = 0;
                        notifyStateChanged();
                        if (state.isRspOnline()) fetchDeviceInfo();
                    }
                }, throwable -> mFetchingMcuStatus = false);
        compositeDisposable.add(disposable);
    }

    /**
     * Toggles power from rspOnline: online means power off, otherwise power on. Example: online
     * with speed 700 is refused; online with speed 0 and powerOnState 4 sends power off. Power on
     * only proceeds when MCU is online and RSP is offline.
     */
    public void onWakeClick() {
        if (state.isPoweringOn) { toast("设备上电中, 请勿频繁操作"); return; }
        if (!state.isMcuOnline() && !state.isRspOnline()) { toast("设备状态更新中,请稍候"); return; }
        if (state.isRspOnline()) {
            if (state.deviceStatus.speed > 600.0) { toast("当前设备正在工作, 无法下电"); return; }
            if (state.deviceStatus.powerOnState != 4) { toast("当前设备无法下电"); return; }
            // Set before sending so the listener can show the busy state and polling pauses.
            state.isPoweringOff = true;
            notifyStateChanged();
            sendPowerOffCommand();
        } else {
            state.isPoweringOn = true;
            notifyStateChanged();
            sendPowerOnCommand();
        }
    }

    private void sendPowerOnCommand() {
        Map<String, Object> body = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("soc", "1");
        params.put("state", "on");
        body.put("params", params);
        body.put("serialNo", serialNo);
        logSseRequest("powerOn", "gw/d/pf/config/issue/command/mcu/send/rspStatus/sse", body);
        sseClient.request("powerOn", "gw/d/pf/config/issue/command/mcu/send/rspStatus/sse", body, new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() {
                logSseOpen("powerOn");
            }
            @Override
            public void onMessage(String event, String data) { logSseEvent("powerOn", event, data); handlePowerOnSseEvent(event, data); }
            @Override
            public void onError(String message) { logSseError("powerOn", message); state.isPoweringOn = false; notifyStateChanged(); if (listener != null) listener.onWarning(message); }
            @Override
            public void onClose(String reason) { logSseClose("powerOn", reason); }
        });
    }

    /**
     * A result marks RSP online and MCU "0" without waiting for a poll, then loads device info.
     * Other events are only logged, and isPoweringOn stays set until a result, an error event or
     * onError.
     */
    private void handlePowerOnSseEvent(String event, String data) {
        if ("result".equals(event)) {
            state.isPoweringOn = false;
            state.rspOnline = "1"; state.mcuOnline = "0";
            notifyStateChanged();
            fetchDeviceInfo();
        } else if ("error".equals(event)) {
            state.isPoweringOn = false;
            notifyStateChanged();
            if (listener != null) listener.onWarning(extractErrorMessage(data));
        }
    }

    private void sendPowerOffCommand() {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceId", serialNo);
        body.put("state", 1);
        body.put("commandTypeCode", "powerOff");
        logSseRequest("powerOff", "gw/d/pf/config/issue/command/immediate/result/sse", body);
        sseClient.request("powerOff", "gw/d/pf/config/issue/command/immediate/result/sse", body, new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() { logSseOpen("powerOff"); }
            @Override
            public void onMessage(String event, String data) { logSseEvent("powerOff", event, data); handlePowerOffSseEvent(event, data); }
            @Override
            public void onError(String message) { logSseError("powerOff", message); state.isPoweringOff = false; notifyStateChanged(); if (listener != null) listener.onWarning(extractErrorMessage(message)); }
            @Override
            public void onClose(String reason) { logSseClose("powerOff", reason); }
        });
    }

    /**
     * isPoweringOff is cleared before fetchMcuStatus because that method returns early while the
     * flag is set; the fetch then confirms the offline status from the server.
     */
    private void handlePowerOffSseEvent(String event, String data) {
        if ("result".equals(event)) {
            state.isPoweringOff = false;
            state.rspOnline = "0"; state.mcuOnline = "0";
            state.acInfo.airSwitch = 0;
            notifyStateChanged();
            fetchMcuStatus();
        } else if ("error".equals(event)) {
            state.isPoweringOff = false;
            notifyStateChanged();
            if (listener != null) listener.onWarning(extractErrorMessage(data));
        }
    }

    /**
     * Returns whether the AC panel may open; it only requires RSP to be online.
     */
    public boolean onAcClick() {
        if (!state.isRspOnline()) { toast("当前设备已离线,请先上电"); return false; }
        if (listener != null) listener.onCommandStart("openAcPanel");
        return true;
    }

    /**
     * Sends at once rather than debounced and is refused while an AC command runs. Returns false
     * when nothing changes, e.g. isOn true with airSwitch already 1. The request is held in
     * pendingAirSwitch; acInfo.airSwitch changes only from a server result.
     */
    public boolean setAcSwitch(boolean isOn) {
        if (state.isAcControlling) { toast("空调调节中,请稍候"); return false; }
        if ((isOn ? 1 : 0) == state.acInfo.airSwitch) return false;
        state.pendingAirSwitch = isOn ? 1 : 0;
        cancelAcDebounce();
        sendAcCommand();
        return true;
    }

    /**
     * Like the switch, the change is held in pendingAcStatus and not shown in acInfo until a
     * result arrives, but it goes out after the debounce.
     */
    public void setAcStatus(boolean isOn) {
        if ((isOn ? 1 : 0) == state.acInfo.acStatus) return;
        state.pendingAcStatus = isOn ? 1 : 0;
        scheduleAcCommandDispatch();
    }

    /**
     * Steps of 0.5 within 18 to 32: 18.5 becomes 18.0, while 18.0 is rejected because 17.5 is
     * below the limit. Unlike the switch, the temperature is shown at once.
     */
    public void decreaseAcTemp() {
        double oldTemp = state.acInfo.temperature;
        double newTemp = oldTemp - 0.5;
        if (newTemp < 18.0) return;
        if (newTemp == oldTemp) return;
        state.acInfo.temperature = newTemp;
        notifyStateChanged();
        scheduleAcCommandDispatch();
    }

    public void increaseAcTemp() {
        double oldTemp = state.acInfo.temperature;
        double newTemp = oldTemp + 0.5;
        if (newTemp > 32.0) return;
        if (newTemp == oldTemp) return;
        state.acInfo.temperature = newTemp;
        notifyStateChanged();
        scheduleAcCommandDispatch();
    }

    /**
     * index is zero-based while airMode is one-based: index 0 sends mode 1.
     */
    public void setAcWindMode(int index) {
        int newMode = index + 1;
        if (newMode == state.acInfo.airMode) return;
        state.acInfo.airMode = newMode;
        notifyStateChanged();
        scheduleAcCommandDispatch();
    }

    private void sendAcCommand() {
        // Drops any queued debounce so the tweaks made so far go out in this command instead of a
        // second, duplicate one.
        cancelAcDebounce();
        if (listener != null) listener.onCommandStart("ac");
        // onCommandStart has already fired by the time an empty serial number ends the call here.
        if (StringUtils.isEmpty(serialNo)) return;
        state.isAcControlling = true;
        notifyStateChanged();
        Map<String, Object> acInfo = new HashMap<>();
        // A pending value of -1 means no override, so the current value is sent; e.g.
        // pendingAcStatus 1 over acStatus 0 sends 1.
        acInfo.put("airSwitch", state.pendingAirSwitch >= 0 ? state.pendingAirSwitch : state.acInfo.airSwitch);
        acInfo.put("acStatus", state.pendingAcStatus >= 0 ? state.pendingAcStatus : state.acInfo.acStatus);
        acInfo.put("acAutoStatus", 0);
        acInfo.put("airVolumeAdjust", 0);
        acInfo.put("airMode", state.acInfo.airMode);
        acInfo.put("temperature", state.acInfo.temperature);
        Map<String, Object> body = new HashMap<>();
        body.put("acInfo", acInfo);
        body.put("deviceId", serialNo);
        body.put("state", 1);
        body.put("commandTypeCode", "ac");
        logSseRequest("ac", "gw/d/pf/config/issue/command/immediate/result/sse", body);
        sseClient.request("ac", "gw/d/pf/config/issue/command/immediate/result/sse", body, new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() { logSseOpen("ac"); }
            @Override
            public void onMessage(String event, String data) { logSseEvent("ac", event, data); handleAcSseEvent(event, data); }
            @Override
            public void onError(String message) { logSseError("ac", message); state.isAcControlling = false; state.pendingAirSwitch = -1; if (acDebounceRunnable == null) state.pendingAcStatus = -1; notifyStateChanged(); toast(message); }
            @Override
            public void onClose(String reason) { logSseClose("ac", reason); }
        });
    }

    private void cancelAcDebounce() {
        if (acDebounceRunnable != null) {
            mainHandler.removeCallbacks(acDebounceRunnable);
            acDebounceRunnable = null;
        }
    }

    /**
     * Each call restarts the 2-second wait. acDebounceRunnable stays non-null during the 500 ms
     * retries, so results arriving then keep pendingAcStatus.
     */
    private void scheduleAcCommandDispatch() {
        cancelAcDebounce();
        acDebounceRunnable = new Runnable() {
            @Override
            public void run() {
                // Wait while a previous AC command is still in progress
                if (state.isAcControlling) {
                    // Retries every 500 ms until isAcControlling is cleared by a result, an
                    // error event or onError.
                    mainHandler.postDelayed(this, 500);
                    return;
                }
                sendAcCommand();
            }
        };
        mainHandler.postDelayed(acDebounceRunnable, AC_DEBOUNCE_MS);
    }

    private void handleAcSseEvent(String event, String data) {
        // Events other than "result" and "error" leave isAcControlling set. A result, an error
        // event or onError clears it.
        if ("error".equals(event)) {
            state.isAcControlling = false;
            state.pendingAirSwitch = -1;
            if (acDebounceRunnable == null) state.pendingAcStatus = -1;
            notifyStateChanged();
            toast(extractErrorMessage(data));
            return;
        }
        if (!"result".equals(event)) return;
        state.isAcControlling = false;
        state.pendingAirSwitch = -1;
        // A cooling change made while this command ran is still queued and goes out with the next one.
        if (acDebounceRunnable == null) state.pendingAcStatus = -1;
        // If the result echoes acInfo, missing fields keep their current values; without it, the
        // shown temperature and mode stay as set locally.
        JSONObject json = parseMaybeJson(data);
        if (json != null) {
            JSONObject acJson = json.optJSONObject("acInfo");
            if (acJson != null) updateAcInfoFromJson(acJson);
        }
        notifyStateChanged();
    }

    /**
     * Only result events are parsed. The busy flag is cleared by onError or onClose, not by the
     * result, so a new fetch cannot start until the stream ends.
     */
    public void fetchDeviceInfo() {
        if (mFetchingDeviceInfo || StringUtils.isEmpty(serialNo)) return;
        mFetchingDeviceInfo = true;
        Map<String, Object> body = new HashMap<>();
        body.put("commandTypeCode", "deviceInfo");
        body.put("deviceId", serialNo);
        logSseRequest("deviceInfo", "gw/d/pf/config/issue/deviceInfo/immediate/result/sse", body);
        sseClient.request("deviceInfo", "gw/d/pf/config/issue/deviceInfo/immediate/result/sse", body, new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() { logSseOpen("deviceInfo"); }
            @Override
            public void onMessage(String event, String data) {
                logSseEvent("deviceInfo", event, data);
                if (!"result".equals(event)) return;
                JSONObject json = parseMaybeJson(data);
                if (json == null) return;
                JSONObject deviceStatusJson = json.optJSONObject("deviceStatus");
                if (deviceStatusJson != null) {
                    // Missing keys keep the previous values.
                    state.deviceStatus.speed = deviceStatusJson.optDouble("speed", state.deviceStatus.speed);
                    state.deviceStatus.powerOnState = deviceStatusJson.optInt("powerOnState", state.deviceStatus.powerOnState);
                }
                JSONObject acJson = json.optJSONObject("acInfo");
                if (acJson != null) updateAcInfoFromJson(acJson);
                notifyStateChanged();
                // Continues the chain started by the status poll.
                if (state.isRspOnline()) fetchGuardSwitchInfo();
            }
            @Override
            public void onError(String message) { mFetchingDeviceInfo = false; }
            @Override
            public void onClose(String reason) { mFetchingDeviceInfo = false; }
        });
    }

    /**
     * Skipped while a guard toggle is pending so a query result cannot overwrite the outcome of
     * that toggle. The body differs from sendGuardSwitchCommand by insType 0 and no state field.
     */
    public void fetchGuardSwitchInfo() {
        if (mFetchingGuardSwitch || StringUtils.isEmpty(serialNo) || !state.isRspOnline()) return;
        if (!StringUtils.isEmpty(state.guardSwitchingState)) return;
        mFetchingGuardSwitch = true;
        Map<String, Object> body = new HashMap<>();
        body.put("commandTypeCode", "sentinelSwitch");
        body.put("deviceId", serialNo);
        body.put("insType", 0);
        logSseRequest("guardInfo", "gw/d/pf/config/issue/command/immediate/result/sse", body);
        sseClient.request("guardInfo", "gw/d/pf/config/issue/command/immediate/result/sse", body, new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() { logSseOpen("guardInfo"); }
            @Override
            public void onMessage(String event, String data) {
                logSseEvent("guardInfo", event, data);
                if (!"result".equals(event)) return;
                JSONObject json = parseMaybeJson(data);
                if (json == null) return;
                // -1 marks a missing or non-numeric value; only 0 and 1 are accepted.
                int currentValue = json.optInt("currentValue", -1);
                if (currentValue == 0 || currentValue == 1) {
                    state.guardSwitchOn = currentValue;
                    notifyStateChanged();
                }
            }
            @Override
            public void onError(String message) { logSseError("guardInfo", message); mFetchingGuardSwitch = false; }
            @Override
            public void onClose(String reason) { logSseClose("guardInfo", reason); mFetchingGuardSwitch = false; }
        });
    }

    public boolean onGuardSwitchClick() {
        if (StringUtils.isEmpty(serialNo)) { toast("缺少设备机号"); return false; }
        if (!state.isRspOnline()) { toast("当前设备已离线,请先上电"); return false; }
        if (!StringUtils.isEmpty(state.guardSwitchingState)) { toast("哨兵状态切换中"); return false; }
        // Any value other than 1 leads to switching on: guardSwitchOn 0 gives nextOn true and the
        // state "on".
        boolean nextOn = state.guardSwitchOn != 1;
        state.guardSwitchingState = nextOn ? "on" : "off";
        notifyStateChanged();
        sendGuardSwitchCommand(nextOn);
        return true;
    }

    private void sendGuardSwitchCommand(final boolean nextOn) {
        Map<String, Object> body = new HashMap<>();
        body.put("commandTypeCode", "sentinelSwitch");
        body.put("deviceId", serialNo);
        body.put("insType", 1);
        body.put("state", nextOn ? 1 : 0);
        logSseRequest("guardSwitch", "gw/d/pf/config/issue/command/immediate/result/sse", body);
        sseClient.request("guardSwitch", "gw/d/pf/config/issue/command/immediate/result/sse", body, new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() { logSseOpen("guardSwitch"); }
            @Override
            public void onMessage(String event, String data) {
                logSseEvent("guardSwitch", event, data);
                if (!"result".equals(event)) return;
                JSONObject json = parseMaybeJson(data);
                // Falls back to the requested value when the result cannot be parsed or
                // currentValue is not 0 or 1.
                if (json == null) { state.guardSwitchOn = nextOn ? 1 : 0; } else {
                    int currentValue = json.optInt("currentValue", -1);
                    if (currentValue == 0 || currentValue == 1) state.guardSwitchOn = currentValue;
                    else state.guardSwitchOn = nextOn ? 1 : 0;
                }
                state.guardSwitchingState = "";
                notifyStateChanged();
            }
            @Override
            public void onError(String message) { logSseError("guardSwitch", message); state.guardSwitchingState = ""; notifyStateChanged(); toast(message); }
            @Override
            public void onClose(String reason) { logSseClose("guardSwitch", reason); state.guardSwitchingState = ""; notifyStateChanged(); }
        });
    }

    private void logSseRequest(String tag, String url, Map<String, Object> body) {
        // The body is serialized with Gson only for this log line.
        LogUtils.i(LOG_TAG, "[SSE] 发起请求 tag=" + tag + " url=" + url + " body=" + new Gson().toJson(body));
    }

    private void logSseOpen(String tag) {
        LogUtils.i(LOG_TAG, "[SSE] 连接建立 tag=" + tag);
    }

    private void logSseEvent(String tag, String event, String data) {
        LogUtils.i(LOG_TAG, "[SSE] 收到事件 tag=" + tag + " event=" + event + " data=" + data);
    }

    private void logSseError(String tag, String message) {
        LogUtils.e(LOG_TAG, "[SSE] 请求异常 tag=" + tag + " error=" + message);
    }

    private void logSseClose(String tag, String reason) {
        LogUtils.i(LOG_TAG, "[SSE] 连接关闭 tag=" + tag + " reason=" + reason);
    }

    /**
     * Builds a new AcInfo and swaps the reference, so a caller holding the old acInfo keeps the
     * old values. Each field falls back to its current value when the key is missing or cannot be
     * converted.
     */
    private void updateAcInfoFromJson(JSONObject json) {
        AcInfo ac = new AcInfo();
        ac.airSwitch = json.optInt("airSwitch", state.acInfo.airSwitch);
        ac.acStatus = json.optInt("acStatus", state.acInfo.acStatus);
        ac.acAutoStatus = json.optInt("acAutoStatus", state.acInfo.acAutoStatus);
        ac.airVolumeAdjust = json.optInt("airVolumeAdjust", state.acInfo.airVolumeAdjust);
        ac.airMode = json.optInt("airMode", state.acInfo.airMode);
        ac.temperature = json.optDouble("temperature", state.acInfo.temperature);
        state.acInfo = ac;
    }

    /**
     * Returns null for null, blank or non-object text; the trim tolerates whitespace around SSE
     * data.
     */
    private JSONObject parseMaybeJson(String raw) {
        if (raw == null) return null;
        try { return new JSONObject(raw.trim()); } catch (Exception ignored) { return null; }
    }

    /**
     * Prefers "message", then "msg", else the raw text: {"msg":"timeout"} gives "timeout", and
     * plain "boom" gives "boom".
     */
    private String extractErrorMessage(String raw) {
        JSONObject json = parseMaybeJson(raw);
        if (json != null) {
            String message = json.optString("message", "");
            if (StringUtils.isEmpty(message)) message = json.optString("msg", "");
            if (!StringUtils.isEmpty(message)) return message;
        }
        return raw;
    }

    /**
     * Checked in this priority order; null means nothing is busy.
     */
    public String getBusyHint() {
        if (state.isPoweringOn) return "设备上电中,请勿频繁操作";
        if (state.isPoweringOff) return "设备下电中,请稍候";
        if (state.isAcControlling) return "空调调节中,请稍候";
        if (!StringUtils.isEmpty(state.guardSwitchingState)) return "哨兵状态切换中";
        return null;
    }

    /**
     * Does nothing without a listener, as does toast below.
     */
    private void notifyStateChanged() {
        if (listener != null) listener.onStateChanged(state);
    }

    private void toast(String msg) {
        if (listener != null) listener.onToast(msg);
    }
}
