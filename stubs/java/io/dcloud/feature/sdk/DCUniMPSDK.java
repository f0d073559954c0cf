// Stand-in for the DCloud uni-app mini-program SDK's DCUniMPSDK (not served). No mini-program container
// runs here and none is installed: opening one records the request and then, as the container would,
// reports through the registered close callback that the mini-program has closed. Released .wgt packages
// are recorded by app id; their versions are not read, so no installed version is ever reported.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

public class DCUniMPSDK {

    /**
     * One request to open a mini-program.
     */
    public static class OpenRecord implements IUniMP {
        public final String appid;
        public final UniMPOpenConfiguration configuration;

        OpenRecord(String appid, UniMPOpenConfiguration configuration) {
            this.appid = appid;
            this.configuration = configuration;
        }

        @Override
        public void closeUniMP() {
            // Already closed: nothing keeps running after the open.
        }
    }

    private static final DCUniMPSDK instance = new DCUniMPSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OpenRecord> openRecords = new ArrayList<>();
    private final Map<String, String> releasedWgtPaths = new HashMap<>();
    private Context lastContext;
    private IUniMPOnCloseCallBack closeCallBack;
    private IOnUniMPEventCallBack eventCallBack;

    public static DCUniMPSDK getInstance() {
        return instance;
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        lastContext = context.getApplicationContext();
        OpenRecord record = new OpenRecord(appid, configuration);
        openRecords.add(record);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (closeCallBack != null) {
                    closeCallBack.onClose(appid);
                }
            }
        });
        return record;
    }

    /**
     * Every open request so far, oldest first.
     */
    public List<OpenRecord> getOpenRecords() {
        return new ArrayList<>(openRecords);
    }

    /**
     * No mini-program task exists, so the activity is started in a new task from the context of the
     * last open request; before any open request it is not started.
     */
    public void startActivityForUniMPTask(String appid, Intent intent) {
        if (lastContext == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lastContext.startActivity(intent);
    }

    /**
     * Records the package for the app id and answers 1 when the .wgt file exists, -1 when it does not.
     */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        if (configuration.wgtPath != null && new File(configuration.wgtPath).exists()) {
            releasedWgtPaths.put(appid, configuration.wgtPath);
            callBack.onCallBack(1, null);
        } else {
            callBack.onCallBack(-1, null);
        }
    }

    /**
     * The version of the installed mini-program; none is installed, so always null.
     */
    public JSONObject getAppVersionInfo(String appid) {
        return null;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    /**
     * Events sent by a running mini-program to the app; none runs here, so it is only kept.
     */
    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }
}
