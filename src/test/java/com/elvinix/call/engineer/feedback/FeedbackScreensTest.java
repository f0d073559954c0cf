/*
 * Tests of the engineer feedback screens. They cover the menu, the create form, the paged reply
 * list and the detail view. The menu test checks which activity each grid position starts. The
 * create tests load the type and model answers, walk the form's checks one prompt at a time, and
 * read the JSON body sent to the create path. The detail test builds beans with Gson and launches
 * the detail screen with each one as a serializable extra. Each test signs in first.
 */
package com.elvinix.call.engineer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;
import com.elvinix.call.engineer.feedback.create.CreateFeedbackActivity;
import com.elvinix.call.engineer.feedback.detail.FeedbackDetailActivity;
import com.elvinix.call.engineer.feedback.list.EngineerFeedbackListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackScreensTest {

    private static final String TYPES = "v3/AppV3/srvAssistant/macModel/feedback/list";
    private static final String MODELS = "v3/AppV3/srvAssistant/macModel/optList";
    private static final String CREATE = "v3/AppV3/srvAssistant/macModel/feedback";
    private static final String LIST = "v3/AppV3/srvAssistant/macModel/list";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Builds the item view from the adapter with no convertView and clicks it, passing the
     * position as both position and id. It only works where the adapter can create the view at
     * that position.
     */
    private static void tapItem(AbsListView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void myFeedbackMenuOpensCreateAndList() {
        MyFeedbackActivity activity = AppTest.launch(MyFeedbackActivity.class);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("新建问题反馈 | 查看反馈回复"));
        GridView menu = activity.findViewById(R.id.gv_complain_action);
        tapItem(menu, 0);
        // started returns the latest started intent, so each tap is checked right after it
        // happens.
        assertEquals(CreateFeedbackActivity.class.getName(), AppTest.started(activity).getComponent().getClassName());
        tapItem(menu, 1);
        assertEquals(EngineerFeedbackListActivity.class.getName(), AppTest.started(activity).getComponent().getClassName());
    }

    @Test
    public void createFeedbackAsksForTheProductThenSendsTheChoices() {
        BackendServer.putData(TYPES, "[{\"id\":1,\"name\":\"产品问题\"},{\"id\":2,\"name\":\"服务问题\"}]");
        // typeDetail is a comma list. "SY215,SY365" becomes two options under the group named by
        // type.
        BackendServer.putData(MODELS, "[{\"typeId\":\"1\",\"type\":\"挖掘机\",\"typeDetail\":\"SY215,SY365\"},"
                + "{\"typeId\":\"5\",\"type\":\"部位\",\"typeDetail\":\"发动机,液压\"}]");

        CreateFeedbackActivity activity = AppTest.launch(CreateFeedbackActivity.class);

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("产品问题") && texts.contains("服务问题") && texts.contains("王建国"));
        activity.findViewById(R.id.bt_create_feedback).performClick();
        // The first type is preselected, and it needs a product, so submitting at once stops at
        // the product prompt.
        assertEquals("请选择产品", AppTest.toast());

        activity.findViewById(R.id.tv_device_type).performClick();
        AppTest.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup groups = sheet.findViewById(R.id.ll_machine_model_view);
        // The sheet's children alternate between a group label and its option grid. That is why
        // children 1 and 3 are the grids tapped below.
        assertEquals("挖掘机 | SY215 | SY365 | 部位 | 发动机 | 液压 | ", AppTest.texts(groups));
        // Position 1 of the first grid is SY365, and position 0 of the second grid is the first
        // part option.
        tapItem((AbsListView) groups.getChildAt(1), 1);
        tapItem((AbsListView) groups.getChildAt(3), 0);
        sheet.findViewById(R.id.bt_wd_confirm).performClick();
        // After confirming, the group name goes to the type field and the two picks fill model and
        // part.
        assertEquals("挖掘机", ((TextView) activity.findViewById(R.id.tv_device_type)).getText().toString());
        assertEquals("SY365", ((TextView) activity.findViewById(R.id.tv_device_model)).getText().toString());
        assertEquals("发动机", ((TextView) activity.findViewById(R.id.tv_device_part)).getText().toString());

        activity.findViewById(R.id.bt_create_feedback).performClick();
        // With the product set, the next check that blocks submitting is the empty content.
        assertEquals("请输入问题或建议内容", AppTest.toast());
        ((EditText) activity.findViewById(R.id.et_feedback_detail)).setText("动臂油缸漏油");
        activity.findViewById(R.id.bt_create_feedback).performClick();
        AppTest.settle();

        JsonObject body = JsonParser.parseString(BackendServer.lastRequest(CREATE).body).getAsJsonObject();
        // The preselected first type sends its id 1, and the picked model and part go in mac_model
        // and mac_position.
        assertEquals(1, body.get("feedback_type_id").getAsInt());
        assertEquals("SY365", body.get("mac_model").getAsString());
        assertEquals("发动机", body.get("mac_position").getAsString());
        assertEquals("动臂油缸漏油", body.get("feedback_content").getAsString());
        // mobile is filled without any field on this form being set.
        assertEquals("13800000001", body.get("mobile").getAsString());
        assertEquals("您的问题或建议已提交，感谢您的支持", AppTest.toast());
        // A successful submit shows the thank-you toast and closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherTypeNeedsNoProductAndSendsNone() {
        BackendServer.putData(TYPES, "[{\"id\":1,\"name\":\"产品问题\"},{\"id\":2,\"name\":\"服务问题\"}]");
        BackendServer.putError(CREATE, 0, "提交失败");

        CreateFeedbackActivity activity = AppTest.launch(CreateFeedbackActivity.class);
        // Position 1 is the type with id 2. Choosing it hides the product section, so no product
        // is required.
        tapItem(activity.findViewById(R.id.gv_feedback_type), 1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_product_view).getVisibility());
        ((EditText) activity.findViewById(R.id.et_feedback_detail)).setText("服务态度好");
        activity.findViewById(R.id.bt_create_feedback).performClick();
        AppTest.settle();

        JsonObject body = JsonParser.parseString(BackendServer.lastRequest(CREATE).body).getAsJsonObject();
        assertEquals(2, body.get("feedback_type_id").getAsInt());
        // With the product section hidden, mac_model is left out of the body entirely, not sent
        // empty.
        assertNull(body.get("mac_model"));
        assertEquals("提交失败", AppTest.toast());
        // On the error answer its message is shown as a toast and the screen stays open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void feedbackListShowsThePageAndOpensADetail() {
        BackendServer.putData(LIST, "[{\"name\":\"产品问题\",\"feedback_content\":\"动臂油缸漏油\",\"update_time\":0,"
                + "\"reply_content\":\"已安排更换\",\"feedback_type_id\":1}]");

        EngineerFeedbackListActivity activity = AppTest.launch(EngineerFeedbackListActivity.class);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("产品问题 | 动臂油缸漏油"));
        // The list asks for page 1 on launch.
        assertEquals("1", BackendServer.lastRequest(LIST).query("currentPage"));
        RecyclerView list = activity.findViewById(R.id.rl_feedback_list);
        list.getChildAt(0).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(FeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole bean goes to the detail screen as a serializable extra, with its reply kept.
        assertEquals("已安排更换", ((EngineerFeedbackBean) next.getSerializableExtra("feedbackData")).getReply_content());
    }

    @Test
    public void feedbackDetailShowsTheReplyOrHidesItWhenThereIsNone() {
        // This bean has no reply_content, so the detail screen has no reply to show.
        EngineerFeedbackBean bean = new Gson().fromJson("{\"name\":\"服务问题\",\"feedback_content\":\"到场慢\","
                + "\"feedback_type_id\":2,\"mac_model\":\"SY215\"}", EngineerFeedbackBean.class);

        FeedbackDetailActivity activity = AppTest.launch(FeedbackDetailActivity.class, new Intent().putExtra("feedbackData", bean));

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("服务问题") && texts.contains("到场慢"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reply_view).getVisibility());
        // The machine section is hidden too, even though this bean has a mac_model.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_machineId_view).getVisibility());

        bean = new Gson().fromJson("{\"name\":\"产品问题\",\"feedback_content\":\"漏油\",\"feedback_type_id\":1,"
                + "\"reply_content\":\"已安排更换\"}", EngineerFeedbackBean.class);
        // A second activity is launched with a bean that has a reply, to show the visible branch.
        activity = AppTest.launch(FeedbackDetailActivity.class, new Intent().putExtra("feedbackData", bean));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_reply_view).getVisibility());
        assertEquals("已安排更换", ((TextView) activity.findViewById(R.id.tv_reply)).getText().toString());
    }
}
