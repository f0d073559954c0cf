/*
 * Launches each screen the device detail opens, with the extras it is given and primed backend
 * replies, then checks the requests sent and the texts or visibility shown. JSON request bodies
 * are read back through body, query parameters from the recorded request. Several tests prime a
 * failure to check an error path: a taken video room, a missing feedback type, an empty health
 * history and a refused alarm refresh. WARNINGS is shared by the weather-detail and warning-detail
 * tests so both screens read the same warning.
 */
package com.elvinix.devices.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.dms.DmsPlayerActivity;
import com.elvinix.devices.detail.feedback.DiggerDetailFeedBackActivity;
import com.elvinix.devices.detail.health.HealthStateActivity;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.remote.TrialNoticeActivity;
import com.elvinix.devices.detail.warning.OperatorWarningActivity;
import com.elvinix.devices.detail.weather.WarningDetailActivity;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.WeatherInfoActivity;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

import standin.server.BackendServer;

/** The screens the device detail opens: DMS video, breaker feedback, health state, location, alarms, weather, trial notice. */
@RunWith(RobolectricTestRunner.class)
public class DetailSubScreensTest {

    /**
     * One wind warning; the weather detail shows sanyContent, while the warning detail shows
     * sanyType, sanyContent and content.
     */
    private static final String WARNINGS = "{\"serialNo\":\"SY20250001\",\"weatherWarningList\":[{\"level\":\"蓝色\","
            + "\"sanyType\":\"大风预警\",\"sanyContent\":\"注意高空作业安全\",\"content\":\"阵风7级\",\"pubTime\":1735689600000}]}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Parses the last body sent to path as a JSON object; it fails if that body is not an object.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(BackendServer.lastRequest(path).body).getAsJsonObject();
    }

    @Test
    public void dmsVideoEntersTheCameraRoom() {
        BackendServer.putData("portal/wkdata/dms/realtime/getSignatureInfo", "{\"appId\":\"1400000001\",\"signature\":\"sig\"}");
        BackendServer.putData("portal/wkdata/dms/realtime/enterRoom", "true");
        Intent intent = new Intent().putExtra("loginId", "P100").putExtra("deviceName", "SY20250001").putExtra("endDate", "2026-12-31");
        DmsPlayerActivity activity = AppTest.launch(DmsPlayerActivity.class, intent);
        // The endDate extra appears in the service's expiry line.
        assertTrue(AppTest.texts(activity).contains("服务开通期限：2026-12-31到期"));
        JsonObject sent = body("portal/wkdata/dms/realtime/enterRoom");
        // User ids are the loginId with _ADAS and _DMS appended, and the room id is the loginId
        // itself.
        assertEquals("P100_ADAS", sent.get("adasUserId").getAsString());
        assertEquals("P100_DMS", sent.get("dmsUserId").getAsString());
        assertEquals("P100", sent.get("roomId").getAsString());
    }

    @Test
    public void dmsVideoFreesTheRoomWhenItIsTaken() {
        BackendServer.putData("portal/wkdata/dms/realtime/getSignatureInfo", "{\"appId\":\"1400000001\",\"signature\":\"sig\"}");
        // Code 417 signals that the room already has a connected user.
        BackendServer.putError("portal/wkdata/dms/realtime/enterRoom", 417, "417 已有用户连接");
        Intent intent = new Intent().putExtra("loginId", "P100").putExtra("deviceName", "SY20250001").putExtra("endDate", "");
        DmsPlayerActivity activity = AppTest.launch(DmsPlayerActivity.class, intent);
        // An empty endDate hides the notice.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_notice).getVisibility());
        // After the refusal the screen asks the server to remove the user from the same room.
        assertEquals("P100", BackendServer.lastRequest("portal/wkdata/dms/realtime/removeUser").query("roomId"));
    }

    @Test
    public void breakerFeedbackNeedsATypeThenSendsIt() {
        // The type list has one entry, id 3, which is sent once it is chosen.
        BackendServer.putData("portal/wkdata/allMachine/smash/smashFeedbackType", "[{\"id\":3,\"typeDesc\":\"破碎时长不准\"}]");
        Intent intent = new Intent().putExtra("serialNo", "SY20250001").putExtra("reportTime", 1735689600000L).putExtra("smashWorkTime", 2.5);
        DiggerDetailFeedBackActivity activity = AppTest.launch(DiggerDetailFeedBackActivity.class, intent);
        assertTrue(AppTest.texts(activity).contains("破碎时长不准"));
        activity.findViewById(R.id.btn_submit).performClick();
        AppTest.settle();
        // Submitting without a type toasts instead of sending.
        assertEquals("请选择报错类型", AppTest.toast());

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.rb_time_style).performClick();
        ((EditText) activity.findViewById(R.id.ed_feedback_problem)).setText("实际破碎三小时");
        activity.findViewById(R.id.btn_submit).performClick();
        AppTest.settle();
        JsonObject sent = body("portal/wkdata/allMachine/smash/smashFeedback");
        assertEquals(3, sent.get("faultTypeId").getAsInt());
        assertEquals("SY20250001", sent.get("serialNo").getAsString());
        // serialNo and smashWorkTime come from the extras unchanged.
        assertEquals(2.5, sent.get("smashWorkTime").getAsDouble(), 0);
        assertEquals("实际破碎三小时", sent.get("content").getAsString());
        assertEquals("已收到您的反馈，我们将尽快核实处理", AppTest.toast());
    }

    @Test
    public void healthStateOfTheDayAndTheHistoryTab() {
        // The extra key is spelled Serialno with a capital S.
        HealthStateActivity activity = AppTest.launch(HealthStateActivity.class, new Intent().putExtra("Serialno", "SY20250006"));
        // The day's health is fetched on launch.
        assertEquals("SY20250006", BackendServer.lastRequest("portal/wkdata/pileMachine/day/health").query("serialNo"));
        BackendServer.putData("portal/wkdata/pileMachine/history/health", "{\"warnCodeNumMax\":3,\"pileMacHealthHistoryList\":[]}");
        activity.findViewById(R.id.ll_health_state_history).performClick();
        AppTest.settle();
        assertEquals("SY20250006", BackendServer.lastRequest("portal/wkdata/pileMachine/history/health").query("serialNo"));
        // A reply with an empty history list still keeps the no-data view hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_na_data).getVisibility());

        // An error reply, in contrast, shows the no-data view.
        BackendServer.putError("portal/wkdata/pileMachine/history/health", 0, "无数据");
        activity.findViewById(R.id.ll_health_state_history).performClick();
        AppTest.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_na_data).getVisibility());
    }

    @Test
    public void deviceLocationLooksForNearbyService() {
        MachineData device = new MachineData();
        device.setSerialno("SY20250001");
        device.setZehd_spart("28");
        device.setLatitude(28.2282);
        device.setLongitude(112.9388);
        Bundle extras = new Bundle();
        extras.putSerializable("deviceBean", device);
        // The serial number, position and zehd_spart of the deviceBean feed the nearby searches.
        DeviceLocationActivity activity = AppTest.launch(DeviceLocationActivity.class, new Intent().putExtras(extras));
        assertTrue(AppTest.texts(activity).contains("附近服务"));
        BackendServer.RecordedRequest branch = BackendServer.lastRequest("portal/wkdata/allMachine/srvSite/nearby/get");
        assertEquals("28.2282", branch.query("lat"));
        assertEquals("112.9388", branch.query("lon"));
        // zehd_spart 28 is sent as zehd.
        assertEquals("28", branch.query("zehd"));
        // The second nearby search is also made on launch.
        assertNotNull(BackendServer.lastRequest("portal/wkdata/allMachine/2s3c/nearby/get"));
    }

    @Test
    public void operatorAlarmsOfTheDevice() {
        BackendServer.putData("v3/AppV3/macdata/machine/hikvision/getHistoricalAlarmInfo",
                "[{\"happenTimeStr\":\"2026-01-01 08:00\",\"workTypeName\":\"疲劳驾驶\",\"eventName\":\"打哈欠\"}]");
        OperatorWarningActivity activity = AppTest.launch(OperatorWarningActivity.class, new Intent().putExtra("mac_id", "SY20250006"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("行为分析") && texts.contains("疲劳驾驶") && texts.contains("打哈欠"));
        JsonObject sent = body("v3/AppV3/macdata/machine/hikvision/getHistoricalAlarmInfo");
        assertEquals("SY20250006", sent.get("serialNo").getAsString());
        // Alarm paging starts at page 0, with the mac_id extra sent as serialNo.
        assertEquals(0, sent.get("pageNumber").getAsInt());
    }

    @Test
    public void anAlarmRefreshTheServerRefusesStopsTheSpinner() {
        String path = "v3/AppV3/macdata/machine/hikvision/getHistoricalAlarmInfo";
        BackendServer.putData(path, "[{\"happenTimeStr\":\"2026-01-01 08:00\",\"workTypeName\":\"疲劳驾驶\",\"eventName\":\"打哈欠\"}]");
        OperatorWarningActivity activity = AppTest.launch(OperatorWarningActivity.class, new Intent().putExtra("mac_id", "SY20250006"));
        // Primed after launch, so only the pull-down refresh gets the error.
        BackendServer.putError(path, 0, "查询失败");
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh_view);

        AppTest.pullDownAndSettle(refresh);

        assertEquals("查询失败", AppTest.toast());
        // The refusal's message is toasted and the refresh spinner stops.
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void weatherDetailShowsNowAndWarnings() {
        BackendServer.putData("v3/AppV3/weather/all", "{\"nowWeatherM\":{\"now\":{\"temp\":\"26\",\"feelsLike\":\"28\",\"text\":\"晴\","
                + "\"windDir\":\"东风\",\"windScale\":\"3\",\"humidity\":\"60\"}}}");
        BackendServer.putData("v3/AppV3/weather/warningByMac", WARNINGS);
        Intent intent = new Intent().putExtra("macId", "SY20250001").putExtra("adCode", "430104").putExtra("addressDetail", "长沙市岳麓区");
        WeatherDetailActivity activity = AppTest.launch(WeatherDetailActivity.class, intent);
        String texts = AppTest.texts(activity);
        // temp 26 becomes 26 with a degree sign, feelsLike gets its own line, and text, wind
        // direction, wind scale and humidity are joined into one line.
        assertTrue(texts, texts.contains("26°") && texts.contains("体感28°") && texts.contains("晴 | 东风3级 湿度60%"));
        assertTrue(texts, texts.contains("注意高空作业安全") && texts.contains("长沙市岳麓区"));
        // The adCode extra is sent as countyCode and the macId extra as macNo.
        assertEquals("430104", BackendServer.lastRequest("v3/AppV3/weather/all").query("countyCode"));
        assertEquals("SY20250001", BackendServer.lastRequest("v3/AppV3/weather/warningByMac").query("macNo"));

        // Tapping the warning opens its detail with the same machine id.
        activity.findViewById(R.id.ll_warning_view).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(WarningDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SY20250001", next.getStringExtra("macId"));
    }

    @Test
    public void warningDetailShowsEachWarning() {
        BackendServer.putData("v3/AppV3/weather/warningByMac", WARNINGS);
        WarningDetailActivity activity = AppTest.launch(WarningDetailActivity.class, new Intent().putExtra("macId", "SY20250001"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("大风预警") && texts.contains("注意高空作业安全") && texts.contains("阵风7级"));
    }

    @Test
    public void weatherForecastShowsTheWarningsOfATappedDay() {
        ArrayList<WeatherBean> days = new Gson().fromJson("[{\"date\":\"2026-01-01\",\"week\":\"星期四\",\"textDay\":\"晴\",\"textNight\":\"多云\",\"high\":\"10\","
                + "\"low\":\"2\",\"isBad\":1,\"baiduWeatherWarnList\":[{\"dayOrNight\":1,\"warnName\":\"大风\",\"warnStandard\":\"6级\","
                + "\"warnContent\":\"停止吊装\"}]}]", new TypeToken<ArrayList<WeatherBean>>() { }.getType());
        Bundle extras = new Bundle();
        // The list is passed as a Serializable under weatherData, as the forecast screen reads it.
        extras.putSerializable("weatherData", (Serializable) days);
        WeatherInfoActivity activity = AppTest.launch(WeatherInfoActivity.class, new Intent().putExtras(extras));
        // The date's weekday is shown in its short form.
        assertTrue(AppTest.texts(activity).contains("周四"));
        ((RecyclerView) activity.findViewById(R.id.cl_weather_list)).getChildAt(0).performClick();
        String texts = AppTest.texts(activity);
        // dayOrNight 1 appears as a daytime warning; its line joins name, standard and content,
        // and the header uses the month and day of the date.
        assertTrue(texts, texts.contains("01-01预警") && texts.contains("日间大风：6级，停止吊装"));
    }

    @Test
    public void trialNoticeClosesOnConfirm() {
        TrialNoticeActivity activity = AppTest.launch(TrialNoticeActivity.class);
        activity.findViewById(R.id.btn_i_know).performClick();
        // Confirming the notice only finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
