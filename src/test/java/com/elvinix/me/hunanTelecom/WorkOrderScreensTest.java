/*
 * Tests the work-order screens. Orders are parsed with Gson from the OPEN and DONE JSON constants
 * and passed by order() together with an isDealt flag. The list sends one request per tab and
 * routes a row tap by the order's state: an open order goes to WorkOrderDetailActivity, a handled
 * one to WorkOrderDealActivity. The deal screen checks its form, uploads the photo to UPLOAD
 * first, and sends HANDLE with the returned picture URL. A handled order is only displayed there,
 * without a submit button.
 */
package com.elvinix.me.hunanTelecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.BackendServer;

/** The cable-alarm work orders: the list in three tabs, one order's detail, and handling it with photos. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderScreensTest {

    private static final String LIST = "portal/srvorder/cable/warn/list";
    private static final String HANDLE = "portal/srvorder/cable/order/handle";
    private static final String UPLOAD = "portal/community/cos/upload/batch";

    /**
     * An unhandled order with status 0, an owner mobile and machine and cable coordinates.
     */
    private static final String OPEN = "{\"orderNo\":\"GD001\",\"serialNo\":\"SY215C001\",\"orderStatus\":0,\"orderStatusDesc\":\"待处理\","
            + "\"identificationPointName\":\"岳麓识别点\",\"opticalCableName\":\"长沙一号光缆\",\"region\":\"长沙\","
            + "\"realNamePatrol\":\"李巡查\",\"mobileMacOwner\":\"13900001111\",\"machineLongitude\":112.9,\"machineLatitude\":28.2,"
            + "\"cableLongitude\":112.91,\"cableLatitude\":28.21}";
    /**
     * A handled order with status 1, macStatus 4, actualDistance 50.0 and the recorded handling
     * text and picture.
     */
    private static final String DONE = "{\"orderNo\":\"GD002\",\"serialNo\":\"SY365H002\",\"orderStatus\":1,\"orderStatusDesc\":\"已处理\","
            + "\"macStatus\":4,\"isEffective\":1,\"actualDistance\":50.0,\"handleDesc\":\"已离开现场\",\"handlePic\":\"https://img.example/a.jpg\","
            + "\"machineLongitude\":112.9,\"machineLatitude\":28.2,\"cableLongitude\":112.91,\"cableLatitude\":28.21}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Builds the extras the list passes: the parsed order plus the isDealt flag.
     */
    private static Intent order(String json, boolean dealt) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("workOrderListBeans", new Gson().fromJson(json, WorkOrderListBean.class));
        bundle.putBoolean("isDealt", dealt);
        return new Intent().putExtras(bundle);
    }

    @Test
    public void theListAsksForEachTabAndOpensTheDetailOrTheHandling() {
        BackendServer.putData(LIST, "[" + OPEN + "," + DONE + "]");
        WorkOrderListActivity screen = AppTest.launch(WorkOrderListActivity.class);
        // The tab requests run asynchronously after launch, so the test waits for one before
        // reading.
        AppTest.await(LIST, 1);
        // Among the per-tab requests there must be one for orderStatus "2" on page "1".
        assertTrue(BackendServer.requests(LIST).toString(), BackendServer.requests(LIST).stream()
                .anyMatch(sent -> "2".equals(sent.query("orderStatus")) && "1".equals(sent.query("currentPage"))));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY215C001 | 待处理"));

        // The same ll_detail view in each row leads to a different screen depending on that row's
        // order.
        AppTest.clickInRow(screen, "SY215C001", R.id.ll_detail);
        Intent detail = AppTest.started(screen);
        assertEquals(WorkOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GD001", ((WorkOrderListBean) detail.getSerializableExtra("workOrderListBeans")).getOrderNo());
        AppTest.clickInRow(screen, "SY365H002", R.id.ll_detail);
        Intent handled = AppTest.started(screen);
        assertEquals(WorkOrderDealActivity.class.getName(), handled.getComponent().getClassName());
        assertTrue(handled.getBooleanExtra("isDealt", false));
    }

    @Test
    public void anEmptyOrFailedListShowsTheNotice() {
        WorkOrderListActivity screen = AppTest.launch(WorkOrderListActivity.class);
        assertTrue(screen.findViewById(R.id.tv_null_data).isShown());
        BackendServer.putError(LIST, 0, "无工单权限");
        AppTest.launch(WorkOrderListActivity.class);
        assertEquals("无工单权限", AppTest.toast());
    }

    @Test
    public void theDetailShowsTheOrderWithTheOwnersNumberHidden() {
        WorkOrderDetailActivity screen = AppTest.launch(WorkOrderDetailActivity.class, order(OPEN, false));
        String texts = AppTest.texts(screen);
        // 13900001111 is shown as 139****1111: the first three and last four digits stay, and the
        // middle four are masked.
        assertTrue(texts, texts.contains("SY215C001") && texts.contains("139****1111") && texts.contains("岳麓识别点")
                && texts.contains("长沙一号光缆") && texts.contains("李巡查"));
        AppTest.click(screen, R.id.ll_deal);
        Intent next = AppTest.started(screen);
        assertEquals(WorkOrderDealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GD001", ((WorkOrderListBean) next.getSerializableExtra("workOrderListBeans")).getOrderNo());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void handlingChecksTheFormThenUploadsThePhotoAndSendsTheOrder() throws Exception {
        BackendServer.putData(UPLOAD, "[\"https://img.example/p1.jpg\"]");
        BackendServer.putData(HANDLE, "true");
        WorkOrderDealActivity screen = AppTest.launch(WorkOrderDealActivity.class, order(OPEN, false));
        AppTest.click(screen, R.id.tv_confirm);
        // The checks run in the order distance, description, photo, and none of them sends HANDLE.
        assertEquals("请选择挖掘机距离电缆实际距离", AppTest.toast());
        // Choosing rb_1 is expected to be sent as actualDistance 50.0.
        screen.findViewById(R.id.rb_1).performClick();
        AppTest.click(screen, R.id.tv_confirm);
        assertEquals("请输入现场描述信息", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_post_detail)).setText("挖机在光缆旁施工");
        AppTest.click(screen, R.id.tv_confirm);
        assertEquals("请上传现场图片", AppTest.toast());
        assertNull(BackendServer.lastRequest(HANDLE));

        // A real 40x30 PNG is written into the cache directory, so the upload has a readable file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rv_image_selector)).getChildAt(0).performClick();
        Intent picker = AppTest.started(screen);
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result code and extra carry back the one chosen image.
        Shadows.shadowOf(screen).receiveResult(picker,
                ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        AppTest.click(screen, R.id.tv_confirm);
        // The upload and the HANDLE request both finish asynchronously.
        AppTest.settle();
        // The upload is sent as a multipart body with a filename part.
        assertTrue(BackendServer.lastRequest(UPLOAD).body.contains("filename="));
        String body = BackendServer.lastRequest(HANDLE).body;
        assertTrue(body, body.contains("\"orderNo\":\"GD001\"") && body.contains("\"actualDistance\":50.0")
                && body.contains("\"macStatus\":3") && body.contains("\"handlePic\":\"https://img.example/p1.jpg\""));
        assertEquals("工单提交成功", AppTest.toast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void aHandledOrderIsShownAsItWasHandledWithoutSubmitting() {
        WorkOrderDealActivity screen = AppTest.launch(WorkOrderDealActivity.class, order(DONE, true));
        // macStatus 4 is shown as 已离开, actualDistance 50.0 checks rb_1, and handleDesc fills the
        // description.
        assertTrue(AppTest.texts(screen).contains("已离开"));
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.rb_1)).isChecked());
        assertEquals("已离开现场", ((EditText) screen.findViewById(R.id.et_post_detail)).getText().toString());
        // With isDealt true, the confirm row is hidden, so nothing can be submitted.
        assertFalse(screen.findViewById(R.id.rl_confirm).isShown());
    }
}
