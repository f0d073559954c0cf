/*
 * Walks every rental-platform screen under Robolectric: the entry and its agreement, both lists
 * with their filters, the details, chats, collections, the user's published items, publishing,
 * photo picking and search. Each test first loads canned replies with BackendServer.putData or
 * putError for the endpoints a screen will call. It then launches the screen through AppTest,
 * clicks views, calls AppTest.settle so pending work finishes, and checks the recorded request's
 * query or form fields, the toast, the visible texts or the next Intent. The DEVICE and PROJECT
 * JSON fixtures are shared by many tests; tests derive variants from them with String.replace,
 * inserting fields before a known key or swapping the owner code. setUp signs in a user whose code
 * shows up in requests as U20250001 and marks the rental agreement as accepted.
 */
package com.elvinix.homemenu.rentplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.rentplatform.chat.detail.ChatDetailActivity;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListActivity;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListBean;
import com.elvinix.homemenu.rentplatform.device.collection.ProjectCollectionActivity;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailActivity;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListActivity;
import com.elvinix.homemenu.rentplatform.device.my.detail.MyPublishDeviceDetailActivity;
import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean;
import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceListActivity;
import com.elvinix.homemenu.rentplatform.device.publish.DevicePublishActivity;
import com.elvinix.homemenu.rentplatform.device.publish.DevicePublishStep2Activity;
import com.elvinix.homemenu.rentplatform.device.publish.selected.TypeSelectedActivity;
import com.elvinix.homemenu.rentplatform.device.search.SearchProjectActivity;
import com.elvinix.homemenu.rentplatform.project.collection.DeviceCollectionActivity;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailActivity;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListActivity;
import com.elvinix.homemenu.rentplatform.project.my.detail.MyPublishProjectDetailActivity;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectListActivity;
import com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishActivity;
import com.elvinix.homemenu.rentplatform.project.search.SearchDeviceActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** The machine rental platform: its entry, lists, details (data binding), chats, collections, publishing. */
@RunWith(RobolectricTestRunner.class)
public class RentPlatformScreensTest {

    /**
     * Machine record with id 21 and owner code U9. The list, detail, chat and collection tests
     * each assert parts of it in the rendered text, such as brand and model joined as "三一 SY215C".
     */
    private static final String DEVICE = "{\"id\":21,\"userUniquecode\":\"U9\",\"realName\":\"李老板\",\"mobileTel\":\"13900000009\",\"machineryName\":\"挖掘机\","
            + "\"modelName\":\"SY215C\",\"modelBrand\":\"三一\",\"sellYears\":\"2019\",\"dayMonthly\":\"1000-2000\",\"placeProvince\":\"湖南省\","
            + "\"placeCity\":\"长沙市\",\"placeDistrict\":\"岳麓区\",\"marketType\":\"2\",\"profile\":\"车况良好\",\"defaultImg\":\"\","
            + "\"updateTime\":\"2025-01-02\"}";
    /**
     * Project record with id 31 and owner code U9, priced 面议. The price test removes the
     * payMonthly pair textually, and the own-project test swaps the owner code.
     */
    private static final String PROJECT = "{\"id\":31,\"userUniquecode\":\"U9\",\"realName\":\"张工\",\"mobileTel\":\"13900000009\",\"modelName\":\"SY75C\","
            + "\"payMonthly\":\"面议\",\"workPlaceProvince\":\"湖南省\",\"workPlaceCity\":\"株洲市\",\"workPlaceDistrict\":\"天元区\","
            + "\"profile\":\"土方施工三个月\",\"updateTime\":\"2025-01-03\"}";

    @Before
    public void setUp() {
        // The signed-in user's code, U20250001, is the one later asserted in userUniquecode fields
        // and inside chat ids.
        AppTest.signIn();
        AppTest.keepAreas();
        Hawk.put("ids_rent", true);
    }

    private static void confirmDialog() {
        // Presses confirm on the newest dialog, then settles so that the request or navigation it
        // triggers completes before any assertions.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
    }

    /** Opens a picker row and submits the picker's first choice. */
    private static void pickFirst(Activity activity, int rowId) {
        // Presses 确定 without moving the wheel, so the value submitted is whatever entry the picker
        // opens on; see the notes in deviceIsPublishedInTwoSteps.
        activity.findViewById(rowId).performClick();
        AppTest.clickInDialog("确定");
    }

    @Test
    public void entryAsksForTheAgreementFirst() {
        // Removing the accepted flag makes the entry screen show the agreement dialog on launch.
        Hawk.delete("ids_rent");
        RentPlatformActivity entry = AppTest.launch(RentPlatformActivity.class, new Intent().putExtra("home_item_title", "设备租赁"));
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        protocol.findViewById(R.id.bt_wd_confirm).performClick();
        // Confirming stores Boolean.TRUE under the same key that setUp writes.
        assertEquals(Boolean.TRUE, Hawk.get("ids_rent"));

        Hawk.delete("ids_rent");
        RentPlatformActivity refused = AppTest.launch(RentPlatformActivity.class, new Intent().putExtra("home_item_title", "设备租赁"));
        // Cancelling finishes only the screen that was refused; the earlier, confirmed entry keeps
        // running.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_cancel).performClick();
        assertTrue(refused.isFinishing());
        assertTrue(!entry.isFinishing());
    }

    @Test
    public void entryOpensTheListOrThePublishFormByWhatTheUserHas() {
        RentPlatformActivity entry = AppTest.launch(RentPlatformActivity.class, new Intent().putExtra("home_item_title", "设备租赁"));
        // The "home_item_title" extra becomes the first text on the screen.
        assertTrue(AppTest.texts(entry).startsWith("设备租赁"));
        // The "is empty" answer picks the next screen: "false" for machines leads to the project
        // list…
        BackendServer.putData("v3/TabEvimodelMachine/app/userMachineIsEmpty", "false");
        entry.findViewById(R.id.iv_device).performClick();
        AppTest.settle();
        // …and the check is made for the signed-in user's code.
        assertEquals("U20250001", BackendServer.lastRequest("v3/TabEvimodelMachine/app/userMachineIsEmpty").query("userUniquecode"));
        assertEquals(ProjectListActivity.class.getName(), AppTest.next(entry));

        // …while "true" for projects leads to the project publish form.
        BackendServer.putData("v3/TabEvimodelEngineering/app/userEngineeringIsEmpty", "true");
        entry.findViewById(R.id.tv_project).performClick();
        AppTest.settle();
        assertEquals(ProjectPublishActivity.class.getName(), AppTest.next(entry));
    }

    @Test
    public void projectListShowsPagesAndFiltersBySalary() {
        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList", "[" + PROJECT + "]");
        ProjectListActivity list = AppTest.launch(ProjectListActivity.class);
        String texts = AppTest.texts(list);
        // The list prefixes the description with "描述：".
        assertTrue(texts, texts.contains("SY75C") && texts.contains("株洲市") && texts.contains("描述：土方施工三个月"));
        // The first load asks for page 1.
        assertEquals("1", BackendServer.lastRequest("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList").query("pageNo"));

        // The empty reply makes the filtered reload show the empty-list view.
        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList", "[]");
        ((android.widget.CheckBox) list.findViewById(R.id.cb_other)).setChecked(true);
        android.widget.PopupWindow pop = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView salaries = pop.getContentView().findViewById(R.id.gv_salary_choose);
        // Selects the second salary cell; for position 1, the row view, position and id are all 1.
        salaries.performItemClick(salaries.getAdapter().getView(1, null, salaries), 1, 1);
        pop.getContentView().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        // Confirming the popup sends the chosen salary, 面议, as the payMonthly query.
        assertEquals("面议", BackendServer.lastRequest("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList").query("payMonthly"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_list_empty).getVisibility());
    }

    @Test
    public void projectDetailBindsTheProjectAndCollectsIt() {
        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById", PROJECT);
        // The long extra "ID" is sent as the id query: 31L becomes "31".
        ProjectDetailActivity detail = AppTest.launch(ProjectDetailActivity.class,
                new Intent().putExtra("ID", 31L).putExtra("otherUniquecode", "U9"));
        assertEquals("31", BackendServer.lastRequest("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById").query("id"));
        String texts = AppTest.texts(detail);
        // the bound views (tags binding_1..5) and the plain ones
        assertTrue(texts, texts.contains("2025-01-03") && texts.contains("湖南省") && texts.contains("株洲市")
                && texts.contains("天元区") && texts.contains("土方施工三个月") && texts.contains("SY75C") && texts.contains("面议"));

        // A "true" reply to the collect toggle produces the 已收藏 toast.
        BackendServer.putData("v3/TabEvimodelCollect/app/updataCollectSturs", "true");
        detail.findViewById(R.id.cb_collection).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest collect = BackendServer.lastRequest("v3/TabEvimodelCollect/app/updataCollectSturs");
        // A project is collected with type "2", the same type the project collection screen later
        // queries with.
        assertEquals("2", collect.form("type"));
        assertEquals("31", collect.form("collect_id"));
        assertEquals("已收藏", AppTest.toast());

        detail.findViewById(R.id.tv_chat).performClick();
        Intent chat = AppTest.started(detail);
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // A project chat opens with type "2"; a device chat uses "1".
        assertEquals("2", chat.getStringExtra("type"));
    }

    @Test
    public void ownProjectCannotBeMessaged() {
        // The owner code is set to the signed-in user's, which turns the project into the user's
        // own.
        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById", PROJECT.replace("\"U9\"", "\"U20250001\""));
        ProjectDetailActivity detail = AppTest.launch(ProjectDetailActivity.class, new Intent().putExtra("ID", 31L));
        detail.findViewById(R.id.tv_chat).performClick();
        // The chat button then refuses with a toast and starts nothing.
        assertEquals("您无法给自己留言！", AppTest.toast());
        assertNull(AppTest.started(detail));
    }

    @Test
    public void projectWithoutPriceIsListedAndItsDetailWaitsForTheData() {
        // Removing the whole "payMonthly":"面议", pair leaves valid JSON with no price, and the row
        // still renders.
        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList", "[" + PROJECT.replace("\"payMonthly\":\"面议\",", "") + "]");
        ProjectListActivity list = AppTest.launch(ProjectListActivity.class);
        assertTrue(AppTest.texts(list).contains("SY75C"));

        // The detail request fails, so the screen never receives its data.
        BackendServer.putError("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById", 0, "服务异常");
        ProjectDetailActivity detail = AppTest.launch(ProjectDetailActivity.class, new Intent().putExtra("ID", 31L));
        // Without the loaded detail, neither the collect toggle nor the chat button acts: no chat
        // starts and no collect request is recorded.
        detail.findViewById(R.id.cb_collection).performClick();
        detail.findViewById(R.id.tv_chat).performClick();
        assertNull(AppTest.started(detail));
        assertNull(BackendServer.lastRequest("v3/TabEvimodelCollect/app/updataCollectSturs"));
    }

    @Test
    public void deviceListAndDetailShowTheMachine() {
        BackendServer.putData("v3/TabEvimodelMachine/app/getTabEvimodelMachineList", "[" + DEVICE + "]");
        DeviceListActivity list = AppTest.launch(DeviceListActivity.class);
        String texts = AppTest.texts(list);
        // A row shows brand and model joined by a space, and the daily price with the suffix "
        // 元/天".
        assertTrue(texts, texts.contains("三一 SY215C") && texts.contains("1000-2000 元/天"));

        BackendServer.putData("v3/TabEvimodelMachine/app/getTabEvimodelMachineListById", DEVICE);
        DeviceDetailActivity detail = AppTest.launch(DeviceDetailActivity.class, new Intent().putExtra("ID", 21L).putExtra("otherUniquecode", "U9"));
        texts = AppTest.texts(detail);
        // In the detail, marketType "2" shows as 出售, the year gains 年, and city and district are
        // joined with "-".
        assertTrue(texts, texts.contains("三一 SY215C") && texts.contains("出售") && texts.contains("2019年")
                && texts.contains("长沙市-岳麓区") && texts.contains("车况良好"));
        detail.findViewById(R.id.tv_chat).performClick();
        Intent chat = AppTest.started(detail);
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("type"));
        // A device chat opens with type "1" and marks that it comes from a detail page, the same
        // extras the chat test below passes.
        assertTrue(chat.getBooleanExtra("isFromDetailPage", false));
    }

    @Test
    public void deviceListFiltersByMachineKind() {
        // One machine kind with one model, so the kind filter's starting selection is M01/SY215.
        BackendServer.putData("v3/TabEvimodelMachinery/app/getAllMachinerys", "[{\"machineryNumber\":\"M01\",\"machineryName\":\"挖掘机\"}]");
        BackendServer.putData("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum",
                "[{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY215\",\"modelName\":\"SY215C\"}]");
        DeviceListActivity list = AppTest.launch(DeviceListActivity.class);
        ((android.widget.CheckBox) list.findViewById(R.id.cb_device)).setChecked(true);
        android.widget.PopupWindow pop = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the first kind and its first model start chosen
        pop.getContentView().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest filtered = BackendServer.lastRequest("v3/TabEvimodelMachine/app/getTabEvimodelMachineList");
        // Confirming the kind filter reloads the machine list with both the kind number and the
        // model number.
        assertEquals("M01", filtered.query("machineryNumber"));
        assertEquals("SY215", filtered.query("modelNumber"));
        assertTrue(!pop.isShowing());
    }

    @Test
    public void chatFromADetailSendsTheFirstMessage() {
        // Builds the chat as a detail page would, handing over the device parsed from DEVICE as
        // the deviceDetail extra.
        Intent intent = new Intent().putExtra("type", "1").putExtra("isFromDetailPage", true)
                .putExtra("deviceDetail", new Gson().fromJson(DEVICE, com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean.class));
        BackendServer.putData("v3/TabEvimodelUsersPlatformMessage/app/getMessageContentList",
                "[{\"type\":\"1\",\"chat_id\":\"21_U9_U20250001\",\"user_uniquecode\":\"U9\",\"message\":\"可以看车\"}]");
        ChatDetailActivity chat = AppTest.launch(ChatDetailActivity.class, intent);
        // The chat id is built as device id, owner code and user code: 21, U9 and U20250001 give
        // "21_U9_U20250001".
        assertEquals("21_U9_U20250001", BackendServer.lastRequest("v3/TabEvimodelUsersPlatformMessage/app/getMessageContentList").query("chat_id"));
        String texts = AppTest.texts(chat);
        // The header starts with the owner's name and shows the model, and the fetched history
        // appears below it.
        assertTrue(texts, texts.startsWith("李老板") && texts.contains("SY215C") && texts.contains("可以看车"));

        chat.findViewById(R.id.tv_send).performClick();
        // An empty message is rejected with a toast before any request is made.
        assertEquals("发送消息不能为空", AppTest.toast());
        BackendServer.putData("v3/TabEvimodelUsersPlatformMessage/app/saveMessage", "true");
        ((EditText) chat.findViewById(R.id.et_message)).setText("明天看车");
        chat.findViewById(R.id.tv_send).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("v3/TabEvimodelUsersPlatformMessage/app/saveMessage");
        // A non-empty message goes to saveMessage as the message form field and is appended to the
        // visible conversation.
        assertEquals("明天看车", sent.form("message"));
        assertTrue(AppTest.texts(chat).contains("明天看车"));
    }

    @Test
    public void chatListOpensAChatWhichRepliesAndIsMarkedRead() {
        // A project-type (type "2") row with id 5. Its chat_id puts the signed-in user second,
        // unlike the device chat above.
        String row = "{\"id\":5,\"type\":\"2\",\"chat_id\":\"31_U20250001_U9\",\"collect_id\":\"31\",\"last_message\":\"还招人吗\","
                + "\"tittle\":\"SY75C 工程\",\"updateTime\":\"2025-01-04\"}";
        BackendServer.putData("v3/TabEvimodelUsersPlatformMessageList/app/getMyMessageList", "[" + row + "]");
        ChatListActivity list = AppTest.launch(ChatListActivity.class, new Intent().putExtra("type", "2"));
        // The type extra is passed through as the list's type query.
        assertEquals("2", BackendServer.lastRequest("v3/TabEvimodelUsersPlatformMessageList/app/getMyMessageList").query("type"));
        assertTrue(AppTest.texts(list).contains("还招人吗"));
        // edit mode with nothing checked
        list.findViewById(R.id.tv_toolbar_right).performClick();
        // In edit mode, deleting with no row checked only shows a toast.
        list.findViewById(R.id.iv_delete).performClick();
        assertEquals("请选择要删除的留言！", AppTest.toast());

        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById", PROJECT);
        ChatDetailActivity chat = AppTest.launch(ChatDetailActivity.class,
                new Intent().putExtra("chatList", new Gson().fromJson(row, ChatListBean.class)));
        // Opening a chat from a list row marks it read by the row's id and reloads the project as
        // the signed-in user.
        assertEquals("5", BackendServer.lastRequest("v3/TabEvimodelUsersPlatformMessageList/app/updateReadStatusOfJobDetail").form("id"));
        assertEquals("U20250001", BackendServer.lastRequest("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringById").query("userUniquecode"));
        assertTrue(AppTest.texts(chat).contains("株洲市"));
        BackendServer.putData("v3/TabEvimodelUsersPlatformMessage/app/backMessage", "true");
        ((EditText) chat.findViewById(R.id.et_message)).setText("还招");
        chat.findViewById(R.id.tv_send).performClick();
        AppTest.settle();
        // A reply from a list row goes to backMessage and reuses the row's chat_id as chatId.
        assertEquals("31_U20250001_U9", BackendServer.lastRequest("v3/TabEvimodelUsersPlatformMessage/app/backMessage").form("chatId"));
    }

    @Test
    public void collectionsListTheCollectedDevicesAndProjects() {
        BackendServer.putData("v3/TabEvimodelCollect/app/getMyCollect", "[" + PROJECT + "]");
        ProjectCollectionActivity projects = AppTest.launch(ProjectCollectionActivity.class);
        // The project collection queries type "2", and the device collection below queries type
        // "1".
        assertEquals("2", BackendServer.lastRequest("v3/TabEvimodelCollect/app/getMyCollect").query("type"));
        assertTrue(AppTest.texts(projects).contains("SY75C"));

        BackendServer.putData("v3/TabEvimodelCollect/app/getMyCollect", "[" + DEVICE + "]");
        DeviceCollectionActivity devices = AppTest.launch(DeviceCollectionActivity.class);
        assertEquals("1", BackendServer.lastRequest("v3/TabEvimodelCollect/app/getMyCollect").query("type"));
        assertTrue(AppTest.texts(devices).contains("三一 SY215C"));
        devices.findViewById(R.id.tv_toolbar_right).performClick();
        // The toolbar's right button switches the collection into edit mode, whose label becomes
        // 取消.
        assertTrue(AppTest.texts(devices).contains("取消"));
    }

    @Test
    public void myPublishedListsShowTheCheckStatus() {
        BackendServer.putData("v3/TabEvimodelMachine/app/getTabEvimodelMachineListByUniquecode",
                "[" + DEVICE.replace("\"updateTime\"", "\"checkStatus\":\"3\",\"updateTime\"") + "]");
        MyPublishDeviceListActivity devices = AppTest.launch(MyPublishDeviceListActivity.class);
        assertTrue(AppTest.texts(devices), AppTest.texts(devices).contains("三一 SY215C") && AppTest.texts(devices).contains("未通过"));
        devices.findViewById(R.id.tv_toolbar_right).performClick();
        Intent add = AppTest.started(devices);
        assertEquals(DevicePublishActivity.class.getName(), add.getComponent().getClassName());
        // Adding a machine from this list opens step one of publishing with my_publish_no_skip
        // set.
        assertTrue(add.getBooleanExtra("my_publish_no_skip", false));

        BackendServer.putData("v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringListByUniquecode",
                "[" + PROJECT.replace("\"updateTime\"", "\"checkStatus\":\"2\",\"updateTime\"") + "]");
        MyPublishProjectListActivity projects = AppTest.launch(MyPublishProjectListActivity.class);
        assertTrue(AppTest.texts(projects).contains("SY75C") && AppTest.texts(projects).contains("已通过"));
    }

    @Test
    public void myPublishedDeviceIsBoundAndUpdatedOrDeleted() {
        // Adds machineryNumber and modelNumber to the bean so that the update can send them back.
        MyPublishDeviceBean bean = new Gson().fromJson(DEVICE.replace("\"modelName\"", "\"machineryNumber\":\"M01\",\"modelNumber\":\"SY215\",\"modelName\""),
                MyPublishDeviceBean.class);
        MyPublishDeviceDetailActivity detail = AppTest.launch(MyPublishDeviceDetailActivity.class, new Intent().putExtra("deviceData", bean));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("SY215C") && texts.contains("1000-2000") && texts.contains("车况良好")
                && texts.contains("2019年") && texts.contains("出售"));

        BackendServer.putData("v3/TabEvimodelMachine/app/updateMachineById", "true");
        // The toolbar button is pressed before tv_confirm.
        detail.findViewById(R.id.tv_toolbar_right).performClick();
        detail.findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest update = BackendServer.lastRequest("v3/TabEvimodelMachine/app/updateMachineById");
        // The update resends the bean's own values: its id, kind number and district.
        assertEquals("21", update.form("id"));
        assertEquals("M01", update.form("machineryNumber"));
        assertEquals("岳麓区", update.form("placeDistrict"));
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修改成功！"));

        // The delete fails with a server message, which is then shown as the toast.
        BackendServer.putError("v3/TabEvimodelMachine/app/deleteUserMachine", 0, "设备有未完成的留言");
        detail.findViewById(R.id.iv_delete).performClick();
        confirmDialog();
        // The delete is sent only after the confirm dialog is accepted, and it carries the device
        // id.
        assertEquals("21", BackendServer.lastRequest("v3/TabEvimodelMachine/app/deleteUserMachine").form("id"));
        assertEquals("设备有未完成的留言", AppTest.toast());
    }

    @Test
    public void myPublishedProjectChecksAndUpdates() {
        MyPublishProjectBean bean = new Gson().fromJson(PROJECT.replace("\"modelName\"", "\"machineryNumber\":\"M02\",\"modelNumber\":\"SY75\",\"modelName\""),
                MyPublishProjectBean.class);
        MyPublishProjectDetailActivity detail = AppTest.launch(MyPublishProjectDetailActivity.class, new Intent().putExtra("projectData", bean));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("SY75C") && texts.contains("面议") && texts.contains("土方施工三个月"));

        ((EditText) detail.findViewById(R.id.et_project_desc)).setText("");
        detail.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请简单描述一下工程情况", AppTest.toast());
        assertNull(BackendServer.lastRequest("v3/TabEvimodelEngineering/app/updateEngineeringById"));

        ((EditText) detail.findViewById(R.id.et_project_desc)).setText("土方施工两个月");
        detail.findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest update = BackendServer.lastRequest("v3/TabEvimodelEngineering/app/updateEngineeringById");
        assertEquals("31", update.form("id"));
        // After a valid edit, the update carries the new profile and keeps the stored district.
        assertEquals("土方施工两个月", update.form("profile"));
        assertEquals("天元区", update.form("workPlaceDistrict"));
    }

    @Test
    public void typeSelectionReturnsTheMachineAndItsModel() {
        BackendServer.putData("v3/TabEvimodelMachinery/app/getAllMachinerys",
                "[{\"machineryNumber\":\"M01\",\"machineryName\":\"挖掘机\"},{\"machineryNumber\":\"M02\",\"machineryName\":\"起重机\"}]");
        BackendServer.putData("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum",
                "[{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY215\",\"modelName\":\"SY215C\"}]");
        TypeSelectedActivity types = AppTest.launch(TypeSelectedActivity.class);
        // After loading the kinds, the screen asks for the models of the first kind, M01.
        assertEquals("M01", BackendServer.lastRequest("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum").query("machineryNumber"));
        String texts = AppTest.texts(types);
        assertTrue(texts, texts.contains("挖掘机") && texts.contains("起重机") && texts.contains("SY215C"));
        types.findViewById(R.id.bt_wd_confirm).performClick();
        Intent result = Shadows.shadowOf(types).getResultIntent();
        // Confirming returns result code 200 with the model name, kind number and model number,
        // the same extras the publish tests feed back.
        assertEquals(200, Shadows.shadowOf(types).getResultCode());
        assertEquals("SY215C", result.getStringExtra("type_selected"));
        assertEquals("M01", result.getStringExtra("machineryNumber"));
        assertEquals("SY215", result.getStringExtra("modelNumber"));
    }

    @Test
    public void projectIsPublishedFromTheFilledForm() {
        ProjectPublishActivity form = AppTest.launch(ProjectPublishActivity.class);
        // The form is prefilled with the signed-in user's name and phone.
        assertTrue(AppTest.texts(form).contains("王建国") && AppTest.texts(form).contains("13800000001"));
        form.findViewById(R.id.tv_toolbar_right).performClick();
        // Submitting before a machine type is chosen is refused with a toast.
        assertEquals("请选择设备类型", AppTest.toast());

        form.findViewById(R.id.rl_device_model).performClick();
        // Answers the type-selection activity that rl_device_model started with a 200 result, as
        // TypeSelectedActivity would.
        Shadows.shadowOf(form).receiveResult(AppTest.started(form), 200, new Intent()
                .putExtra("type_selected", "SY75C").putExtra("machineryNumber", "M02").putExtra("modelNumber", "SY75"));
        pickFirst(form, R.id.rl_price);
        pickFirst(form, R.id.rl_device_location);
        ((EditText) form.findViewById(R.id.et_project_desc)).setText("土方施工三个月");
        assertTrue(AppTest.texts(form).contains("SY75C"));

        form.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest add = BackendServer.lastRequest("v3/TabEvimodelEngineering/app/addEngineering");
        assertNotNull(add);
        assertEquals("M02", add.form("machineryNumber"));
        // The price picker's starting entry submits 1000以下, and the region picker's submits 岳麓区.
        assertEquals("1000以下", add.form("payMonthly"));
        assertEquals("岳麓区", add.form("workPlaceDistrict"));
        assertEquals("U20250001", add.form("userUniquecode"));
        confirmDialog();
        // Confirming the success dialog opens DeviceListActivity and finishes the form.
        assertEquals(DeviceListActivity.class.getName(), AppTest.next(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void deviceIsPublishedInTwoSteps() {
        DevicePublishActivity step1 = AppTest.launch(DevicePublishActivity.class);
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        // Step one refuses to continue until a machine type is chosen.
        assertEquals("请选择设备类型", AppTest.toast());

        step1.findViewById(R.id.rl_device_model).performClick();
        Shadows.shadowOf(step1).receiveResult(AppTest.started(step1), 200, new Intent()
                .putExtra("type_selected", "SY215C").putExtra("machineryNumber", "M01").putExtra("modelNumber", "SY215"));
        pickFirst(step1, R.id.rl_device_category);
        pickFirst(step1, R.id.rl_year);
        pickFirst(step1, R.id.rl_price);
        pickFirst(step1, R.id.rl_device_location);
        pickFirst(step1, R.id.rl_rent_category);
        ((EditText) step1.findViewById(R.id.et_device_desc)).setText("车况良好");
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        // Step one does not send anything itself; it starts step two, whose Intent carries every
        // value chosen here.
        Intent next = AppTest.started(step1);
        assertEquals(DevicePublishStep2Activity.class.getName(), next.getComponent().getClassName());

        // Step two is launched from that same Intent, so the addMachine request it sends holds
        // step one's choices.
        DevicePublishStep2Activity step2 = AppTest.launch(DevicePublishStep2Activity.class, next);
        step2.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest add = BackendServer.lastRequest("v3/TabEvimodelMachine/app/addMachine");
        assertEquals("M01", add.form("machineryNumber"));
        // the pickers open on their second entry, the region picker on its first
        assertEquals("其它", add.form("modelBrand"));
        assertEquals("1991", add.form("sellYears"));
        assertEquals("1000以下", add.form("dayMonthly"));
        assertEquals("岳麓区", add.form("placeDistrict"));
        // The rent-category picker's starting entry gives marketType "2".
        assertEquals("2", add.form("marketType"));
        assertEquals("车况良好", add.form("profile"));
        confirmDialog();
        assertEquals(ProjectListActivity.class.getName(), AppTest.next(step2));
        // Confirming success opens ProjectListActivity and finishes both steps.
        assertTrue(step1.isFinishing() && step2.isFinishing());
    }

    /** The phone's pictures as MediaStore lists them: a GIF of 100×100 and a photo. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add("_id", 1).add("_data", "/sdcard/a.gif").add("_size", 2000).add("mime_type", "image/gif")
                    .add("width", 100).add("height", 100);
            cursor.newRow().add("_id", 2).add("_data", "/sdcard/b.jpg").add("_size", 50000).add("mime_type", "image/jpeg")
                    .add("width", 800).add("height", 600);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void thePublishFormsPhotoPickerTakesNoGifSmallerThanItAllows() {
        // Registers Gallery under the MediaStore authority so the photo picker's queries read
        // these two rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The no_skip extra is set before launch, and the first cell of the photo row is the one
        // that opens the picker.
        DevicePublishStep2Activity step2 = AppTest.launch(DevicePublishStep2Activity.class, new Intent().putExtra("no_skip", true));
        ((ViewGroup) step2.findViewById(R.id.rv_photo)).getChildAt(0).findViewById(R.id.iv_photo).performClick();
        // The picker is launched from the Intent that step two just started.
        MatisseActivity picker = AppTest.launch(MatisseActivity.class, AppTest.started(step2));
        View root = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The media grid is taken as the second child of the picker's content root.
        GridView grid = (GridView) ((ViewGroup) root).getChildAt(1);

        // the cells after 拍照: the GIF, then the photo
        grid.performItemClick(null, 1, 1);
        assertEquals("GIF 图片不能小于320×320，不能超过5M", AppTest.toast());
        assertNotNull(AppTest.find(root, "使用(0)"));
        // The JPEG at position 2 is accepted, and the count rises to 1.
        grid.performItemClick(null, 2, 2);
        assertNotNull(AppTest.find(root, "使用(1)"));
    }

    @Test
    public void searchesSaveTheKeyAndListWhatIsFound() {
        BackendServer.putData("v3/TabEvimodelEngineering/app/likeSearch", "[" + PROJECT + "]");
        SearchProjectActivity projects = AppTest.launch(SearchProjectActivity.class, new Intent().putExtra("userUniquecode", "U20250001"));
        EditText key = projects.findViewById(R.id.et_search);
        key.setText("土方");
        // The search runs on the IME search action, not on text change.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTest.settle();
        assertEquals("土方", BackendServer.lastRequest("v3/TabEvimodelEngineering/app/likeSearch").query("str"));
        // The key is also saved through a separate request, checked here only as contained in the
        // body.
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelSearchKey/app/saveEvimodelSearchKey").body.contains("土方"));
        assertTrue(AppTest.texts(projects).contains("SY75C"));

        BackendServer.putData("v3/TabEvimodelMachine/app/likeSearch", "[]");
        SearchDeviceActivity devices = AppTest.launch(SearchDeviceActivity.class, new Intent().putExtra("userUniquecode", "U20250001"));
        key = devices.findViewById(R.id.et_search);
        key.setText("挖机");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTest.settle();
        assertEquals("挖机", BackendServer.lastRequest("v3/TabEvimodelMachine/app/likeSearch").query("str"));
        // An empty result array shows the empty-list view.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.tv_list_empty).getVisibility());
    }
}
