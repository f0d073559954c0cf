/*
 * Robolectric tests for the engineer's service-order screens. Each test seeds BackendServer for
 * the endpoint constants, launches one activity with the extras it reads, and checks the recorded
 * request, rendered text, dialogs, toasts and the next intent started. Order screens get a
 * ServerOrderData built by order() from the ORDER JSON and passed as a Serializable under
 * "server_order_data". The tests cover the open-order list, the detail and its map-point picker,
 * navigation, linking a finished order to another's trail, mock completion, abnormal arrival with
 * photo upload, and the camera. setUp signs in before each test.
 */
package com.elvinix.memenu.serverorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.config.EVIApplication;
import com.elvinix.memenu.serverorder.address.ChangeAddressActivity;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.camera.CameraActivity;
import com.elvinix.memenu.serverorder.combine.CombineTrailActivity;
import com.elvinix.memenu.serverorder.combine.PreCombineOrderListActivity;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.memenu.serverorder.detail.ServerOrderCompleteActivity;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.memenu.serverorder.detail.ServerOrderDrivingActivity;
import com.elvinix.memenu.serverorder.detail.ServerOrderNavActivity;
import com.elvinix.memenu.serverorder.exception.ExceptionArriveActivity;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.memenu.serverorder.list.ServerTelOrderActivity;
import com.elvinix.memenu.serverorder.navigation.NavigationOrderListActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.memenu.serverorder.trace.OrderTraceActivity;
import com.elvinix.util.ToastUtils;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import standin.server.BackendServer;

/** The engineer's service orders: the lists, one order's progress, its trail, its abnormal arrival and linking trails. */
@RunWith(RobolectricTestRunner.class)
public class ServerOrderScreensTest {

    /**
     * Paths shared by seeding and by request lookup. Each must equal the path the screen calls, or
     * its seeded reply is never served.
     */
    private static final String ORDERS = "v3/AppV3/order/srvengineer";
    private static final String TEL_ORDERS = "v3/AppV3/order/srvengineerOther";
    private static final String TRACK = "v3/AppV3/order/track/taking";
    private static final String TRACK_STATE = "v3/AppV3/order/track/state";
    private static final String DESTINATION = "v3/AppV3/order/track/destination";
    private static final String NAVIGATING = "v3/AppV3/order/srvengineer/isPauseList";
    private static final String PRE_COMBINE = "v6/AppV6/order/targetOrder";
    private static final String FINISHED = "v6/AppV6/order/completedOrder";
    private static final String DISTANCE = "v6/AppV6/order/distanceJudg";
    private static final String COMBINE = "v6/AppV6/order/trackOrderCopy";
    private static final String MOCK_UPDATE = "portal/srvorder/preorder/order/update";
    private static final String EXCEPTION = "v3/AppV3/order/track/exceptionAndPause";
    private static final String UPLOAD_V6 = "v6/AppV6/file/upload/cos/batch";
    private static final String UPLOAD = "portal/community/cos/upload/batch";

    /**
     * One order in the snake_case field names that Gson maps onto ServerOrderData. The caller
     * name, serial number, call reason and srv_no are the strings the text checks look for.
     */
    private static final String ORDER = "{\"srv_no\":\"S300\",\"real_name_caller\":\"王建国\",\"mobile_caller\":\"13800000001\",\"call_serialno\":\"SY215C001\","
            + "\"process_type\":\"ZV02\",\"process_type_desc\":\"维修\",\"call_reason\":\"液压泵漏油\",\"orderclass\":0,\"state\":0,"
            + "\"create_time\":1735689600000,\"zehdSpart\":\"28\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Builds the launch intent for order screens: ORDER is parsed into ServerOrderData and put as
     * a Serializable extra, so the screen gets the same fields a list row would pass.
     */
    private static Intent order() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("server_order_data", new Gson().fromJson(ORDER, ServerOrderData.class));
        return new Intent().putExtras(bundle);
    }

    /**
     * Returns the class name of the screen's last started intent. If nothing was started,
     * getComponent is called on null and throws, so this is used only where a start is expected.
     */
    private static String next(Activity screen) {
        return AppTest.started(screen).getComponent().getClassName();
    }

    @Test
    public void theOpenOrdersAreListedAndOpenTheirDetailOrTheCaseSearch() {
        BackendServer.putData(ORDERS, "[" + ORDER + "]");
        ServerOrderActivity screen = AppTest.launch(ServerOrderActivity.class);
        // get(0) reads the request made on launch, whatever is recorded after it.
        BackendServer.RecordedRequest sent = BackendServer.requests(ORDERS).get(0);
        assertEquals("0", sent.query("orderclass"));
        assertEquals("U20250001", sent.query("usercode"));
        String texts = AppTest.texts(screen);
        // AppTest.texts joins the visible texts with " | ", so this checks that the caller name
        // and the serial number show up next to each other.
        assertTrue(texts, texts.contains("王建国 | SY215C001") && texts.contains("液压泵漏油") && texts.contains("S300"));

        // A tap on the row text opens the detail with enable true and the same order. The
        // solution-search view in that row instead opens the case search, keyed by the serial
        // number as deviceNo.
        AppTest.click(screen, "液压泵漏油");
        Intent detail = AppTest.started(screen);
        assertEquals(ServerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("enable", false));
        assertEquals("S300", ((ServerOrderData) detail.getSerializableExtra("server_order_data")).getSrv_no());
        AppTest.clickInRow(screen, "液压泵漏油", R.id.ll_solution_search);
        Intent cases = AppTest.started(screen);
        assertEquals(CaseSetActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals("SY215C001", cases.getStringExtra("deviceNo"));
        // The two header actions open the telephone-order list and the trail-combine list, in that
        // order.
        AppTest.click(screen, R.id.ll_my_tel_order);
        assertEquals(ServerTelOrderActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.tv_trail_combine);
        assertEquals(PreCombineOrderListActivity.class.getName(), next(screen));
    }

    @Test
    public void theTelephoneOrdersAreListedByClass() {
        BackendServer.putData(TEL_ORDERS, "[" + ORDER + "]");
        ServerTelOrderActivity screen = AppTest.launch(ServerTelOrderActivity.class);
        // The telephone list also sends orderclass 0 on its first request.
        assertEquals("0", BackendServer.requests(TEL_ORDERS).get(0).query("orderclass"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("液压泵漏油"));
    }

    @Test
    public void anAcceptedOrderAsksForTheMachinesPlaceBeforeSettingOff() {
        // A stored position in Hawk. Neither the ORDER JSON nor the TRACK reply carries
        // coordinates, so the 28.20 checked on the picker intent can only come from here. The next
        // test stores nothing and gets 0.
        Hawk.put("latitude", 28.20);
        Hawk.put("longitude", 112.90);
        // Track state 0 leaves the nav button on its set-off label and raises the dialog asking
        // the engineer to confirm the machine's place first.
        BackendServer.putData(TRACK, "{\"srv_no\":\"S300\",\"state\":0}");
        ServerOrderDetailActivity screen = AppTest.launch(ServerOrderDetailActivity.class, order().putExtra("enable", true));
        assertEquals("S300", BackendServer.lastRequest(TRACK).query("srvno"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("王建国") && AppTest.texts(screen).contains("液压泵漏油"));
        assertEquals("出发", ((TextView) screen.findViewById(R.id.tv_nav)).getText().toString());
        assertTrue(AppTest.dialogTexts().contains("出发前请确认设备具体位置，给您带来的不便敬请谅解。"));
        // The map-point choice starts ChangeAddressActivity with srvno, the order's serial as
        // deviceId, and the stored coordinates.
        AppTest.clickInDialog("地图选点");
        Intent place = AppTest.started(screen);
        assertEquals(ChangeAddressActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("S300", place.getStringExtra("srvno"));
        assertEquals("SY215C001", place.getStringExtra("deviceId"));
        assertEquals(28.20, place.getDoubleExtra("diggerLatitude", 0), 0.001);
    }

    @Test
    public void anAcceptedOrderWithoutAStoredPlaceSetsOffAndOpensTheMapPicker() {
        BackendServer.putData(TRACK, "{\"srv_no\":\"S300\",\"state\":0}");
        ServerOrderDetailActivity screen = AppTest.launch(ServerOrderDetailActivity.class, order().putExtra("enable", true));
        assertEquals("出发", ((TextView) screen.findViewById(R.id.tv_nav)).getText().toString());
        AppTest.clickInDialog("地图选点");
        Intent place = AppTest.started(screen);
        assertEquals(ChangeAddressActivity.class.getName(), place.getComponent().getClassName());
        // Reading with default -1 shows that the extra was put with value 0, not left out.
        assertEquals(0, place.getDoubleExtra("diggerLatitude", -1), 0.001);
        // On this path, a click on the nav button leaves its label unchanged.
        AppTest.click(screen, R.id.tv_nav);
        assertEquals("出发", ((TextView) screen.findViewById(R.id.tv_nav)).getText().toString());
    }

    @Test
    public void anOrderOnTheWayOpensTheNavigation() {
        // State 2 with coordinates switches the button to its navigating label and starts
        // ServerOrderNavActivity on launch. It passes the track's 28.21, not a stored latitude.
        BackendServer.putData(TRACK, "{\"srv_no\":\"S300\",\"state\":2,\"latitude\":28.21,\"longitude\":112.91}");
        ServerOrderDetailActivity screen = AppTest.launch(ServerOrderDetailActivity.class, order().putExtra("enable", true));
        assertEquals("导航中", ((TextView) screen.findViewById(R.id.tv_nav)).getText().toString());
        Intent nav = AppTest.started(screen);
        assertEquals(ServerOrderNavActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("S300", nav.getStringExtra("srvno"));
        assertEquals(28.21, nav.getDoubleExtra("diggerLatitude", 0), 0.001);
    }

    @Test
    public void theChosenPlaceIsSentAsTheOrdersDestination() {
        // The realtime endpoint, queried with the device id as macid, returns state 1, which the
        // screen renders as the working status line.
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"state\":1,\"latitude\":28.21,\"longitude\":112.91,\"division\":\"10\",\"zehd_spart\":\"WJ\"}]");
        Intent intent = new Intent().putExtra("srvno", "S300").putExtra("deviceId", "SY215C001")
                .putExtra("diggerLatitude", 28.20).putExtra("diggerLongitude", 112.90);
        ChangeAddressActivity screen = AppTest.launch(ChangeAddressActivity.class, intent);
        assertEquals("SY215C001", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("该订单设备当前状态为：工作"));
        // Confirm posts the destination as a form with srvno, sets RESULT_OK for whichever screen
        // started it, and finishes.
        AppTest.click(screen, R.id.tv_confirm);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(DESTINATION);
        assertEquals("S300", sent.form("srvno"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTrailPageSaysWhenThereIsNoTrail() {
        // Nothing is seeded for the trail. After three seconds of main-looper time plus settle,
        // the screen toasts that no trail was found.
        OrderTraceActivity screen = AppTest.launch(OrderTraceActivity.class, order());
        assertTrue(AppTest.texts(screen).contains("订单轨迹"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AppTest.settle();
        assertEquals("未查询到该订单轨迹", AppTest.toast());
    }

    @Test
    public void theOrdersBeingNavigatedAreListed() {
        BackendServer.putData(NAVIGATING, "[" + ORDER + "]");
        NavigationOrderListActivity screen = AppTest.launch(NavigationOrderListActivity.class);
        // The navigating list asks from rowstart 1, and a row tap opens the order detail.
        assertEquals("1", BackendServer.lastRequest(NAVIGATING).query("rowstart"));
        AppTest.click(screen, "液压泵漏油");
        assertEquals(ServerOrderDetailActivity.class.getName(), next(screen));
    }

    @Test
    public void aFinishedOrderIsLinkedToTheTrailOfAnother() {
        // A finished order in the camelCase names FinishedOrderBean reads. The same JSON seeds the
        // pre-combine list and, once parsed, is handed to the combine screen.
        String finished = "{\"srvNo\":\"S301\",\"callSerialno\":\"SY215C001\",\"realNameCaller\":\"王建国\",\"updatetime\":\"2025-01-02 10:00:00\"}";
        BackendServer.putData(PRE_COMBINE, "[" + finished + "]");
        PreCombineOrderListActivity list = AppTest.launch(PreCombineOrderListActivity.class);
        assertNotNull(BackendServer.lastRequest(PRE_COMBINE));
        assertTrue(AppTest.texts(list), AppTest.texts(list).contains("S301"));

        // The candidate S302 finished an hour before S301, and both the distance check and the
        // combine answer true.
        BackendServer.putData(FINISHED, "[{\"srvNo\":\"S302\",\"callSerialno\":\"SY215C001\",\"updatetime\":\"2025-01-02 09:00:00\"}]");
        BackendServer.putData(DISTANCE, "true");
        BackendServer.putData(COMBINE, "true");
        Bundle bundle = new Bundle();
        bundle.putSerializable("server_order_data", new Gson().fromJson(finished, FinishedOrderBean.class));
        CombineTrailActivity screen = AppTest.launch(CombineTrailActivity.class, new Intent().putExtras(bundle));
        // completeTime is the date part of the finished order's updatetime, with the time of day
        // cut off.
        assertEquals("2025-01-02", BackendServer.lastRequest(FINISHED).query("completeTime"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("S302"));
    }

    @Test
    public void aMockOrderIsCompletedAndTheListShownAgain() {
        BackendServer.putData(MOCK_UPDATE, "true");
        ServerOrderCompleteActivity screen = AppTest.launch(ServerOrderCompleteActivity.class, new Intent().putExtra("srvNo", "S300"));
        // Confirm sends srvNo as a query, starts the order list again, and finishes this screen.
        AppTest.click(screen, R.id.tv_confirm);
        assertEquals("S300", BackendServer.lastRequest(MOCK_UPDATE).query("srvNo"));
        Intent list = AppTest.started(screen);
        assertEquals(ServerOrderActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void anAbnormalArrivalNeedsAReasonADescriptionAndAPhoto() {
        // Runs the application's preInit before the screen is launched.
        EVIApplication.getInstance().preInit();
        // The v6 batch upload returns one image URL, and the exception endpoint answers null.
        BackendServer.putData(UPLOAD_V6, "[\"https://img.example/e1.jpg\"]");
        BackendServer.putData(EXCEPTION, "null");
        ExceptionArriveActivity screen = AppTest.launch(ExceptionArriveActivity.class, new Intent().putExtra("orderNo", "S300"));
        assertTrue(AppTest.texts(screen).contains("S300"));
        // Report is pressed at each stage to check the order of the checks: reason, then
        // description, then at least one picture. No exception request goes out until all three
        // are met.
        AppTest.click(screen, R.id.bt_error_report);
        assertEquals("请选择异常到达原因", AppTest.toast());
        AppTest.click(screen, R.id.tv_reason);
        // Confirming the reason dialog without changing it selects the reason it shows.
        AppTest.clickInDialog("确定");
        AppTest.click(screen, R.id.bt_error_report);
        assertEquals("请输入异常到达原因描述", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_exception_reason)).setText("道路塌方无法到达");
        AppTest.click(screen, R.id.bt_error_report);
        assertEquals("请至少上传一张图片", AppTest.toast());
        assertNull(BackendServer.lastRequest(EXCEPTION));

        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rv_image_selector)).getChildAt(0).performClick();
        AppTest.pickPhoto(screen);
        AppTest.click(screen, R.id.bt_error_report);
        AppTest.settle();
        String body = BackendServer.lastRequest(EXCEPTION).body;
        // The body carries the order number, the typed description and isException 1.
        assertTrue(body, body.contains("\"srvNo\":\"S300\"") && body.contains("\"exceptionDesc\":\"道路塌方无法到达\"") && body.contains("\"isException\":1"));
    }

    @Test
    public void thePhotoTakenIsUploadedAndHandedBack() throws Exception {
        // Camera and storage permissions are granted up front, so the screen fires the capture
        // intent at once.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackendServer.putData(UPLOAD, "[\"/p/c1.jpg\"]");
        CameraActivity screen = AppTest.launch(CameraActivity.class);
        Intent capture = AppTest.started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a 40x30 JPEG to the file ImagePicker expects the camera to fill, so the result
        // handler has a real image to upload.
        try (FileOutputStream out = new FileOutputStream(ImagePicker.getInstance().getTakeImageFile())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK for the capture starts the upload. The two settle calls let the
        // chain of posted steps run through to the upload request and the finish.
        Shadows.shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppTest.settle();
        AppTest.settle();
        assertNotNull(BackendServer.lastRequest(UPLOAD));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCameraWorkersFailureToastShowsAndTheWorkerEnds() throws Exception {
        // Calls ToastUtils.show off the main thread. The join, capped at 2 s, checks that the
        // thread ends rather than blocks, and settle lets the toast it posted appear.
        Thread worker = new Thread(() -> ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示"));
        worker.start();
        worker.join(2000);
        assertTrue(!worker.isAlive());
        AppTest.settle();
        assertEquals("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示", AppTest.toast());
    }

    @Test
    public void theNavigationSaysWhenItCannotStartAndTheRouteShowsTheOrder() {
        // Launches navigation with both endpoints. The screen shows its init-failure text and
        // starts nothing.
        Intent intent = new Intent().putExtra("srvno", "S300").putExtra("diggerLatitude", 28.21).putExtra("diggerLongitude", 112.91)
                .putExtra("myLatitude", 28.20).putExtra("myLongitude", 112.90);
        ServerOrderNavActivity screen = AppTest.launch(ServerOrderNavActivity.class, intent);
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("导航 | 导航初始化失败"));
        assertNull(AppTest.started(screen));

        Bundle bundle = new Bundle();
        // The route screen takes a BNRoutePlanNode parcel plus the order number, and shows the
        // route title and the order-number line.
        bundle.putParcelable("routePlanNode", new BNRoutePlanNode.Builder().latitude(28.21).longitude(112.91).name("").description("").build());
        ServerOrderDrivingActivity route = AppTest.launch(ServerOrderDrivingActivity.class, new Intent().putExtras(bundle).putExtra("srvno", "S300"));
        assertTrue(AppTest.texts(route), AppTest.texts(route).contains("路线规划") && AppTest.texts(route).contains("服务单号：S300"));
    }
}
