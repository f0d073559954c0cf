/*
 * Exercises the AI service screens under Robolectric. It covers the entry that relays an order's
 * fault to the main screen, two of the entry's IVR actions, the history list and a question sent
 * to the server whose answer streams in over a local MQTT broker. It also covers the picture
 * preview for plain and GIF images. Every test signs in first. The streaming test leaves its model
 * client in a field, which tearDown closes together with the app's client, and the broker is
 * stopped once after all tests.
 */
package com.elvinix.aiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.aiservice.ai2024.AiServiceHistoryFragment;
import com.elvinix.aiservice.ai2024.AiServiceMainActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.memenu.complain.MyComplainActivity;
import com.elvinix.util.MQTTUtils;
import com.orhanobut.hawk.Hawk;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttBroker;
import com.tortevik.base.mqtt.MqttClientProxy;
import com.tortevik.base.mqtt.MqttConnOptions;
import com.tortevik.base.mqtt.MqttToken;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.server.BackendServer;

/** The AI service: its entry, a question answered by the model in a stream over MQTT, and an answer's picture. */
@RunWith(RobolectricTestRunner.class)
public class AiServiceScreensTest {

    /**
     * Path of the request that starts a chat; tests read its recorded body to see which question
     * was sent.
     */
    private static final String ASK = "v6/AppV6/llm/chat/new";

    /**
     * Client that publishes as the model; only the streaming test sets it, so tearDown closes
     * connections only when it is non-null.
     */
    private IMqttClient model;

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @After
    public void tearDown() {
        // Both the model client and the app's static MQTTUtils.mClient are closed, so neither
        // connection is carried into the next test on the shared broker.
        if (model != null) {
            MqttBroker.close(model);
            MqttBroker.close(MQTTUtils.mClient);
        }
    }

    /**
     * Runs once for the class, so every test in it uses the same broker.
     */
    @AfterClass
    public static void stopBroker() throws InterruptedException {
        MqttBroker.stop();
    }

    @Test
    public void theEntryHandsTheOrdersFaultOnToTheAiScreen() {
        // ServerOrderFragment's "智能诊断" on an order.
        Intent intent = new Intent();
        intent.putExtra("searchIntelligentCase", true);
        intent.putExtra("orderNo", "S1");
        intent.putExtra("serialNo", "SY001");
        intent.putExtra("faultDesc", "挖机冒黑烟");
        AiServiceHomeActivity entry = AppTest.launch(AiServiceHomeActivity.class, intent);

        // The entry must start the main screen at once with the order's extras and then finish
        // itself.
        Intent next = AppTest.started(entry);
        assertEquals(AiServiceMainActivity.class.getName(), next.getComponent().getClassName());
        // The three extras are joined with spaces so that one assertion checks all of them.
        assertEquals("S1 SY001 挖机冒黑烟", next.getStringExtra("orderNo") + " " + next.getStringExtra("serialNo") + " " + next.getStringExtra("faultDesc"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void thePointsMallActionOpensTheMallOfTheSignedInUser() {
        AiServiceHomeActivity entry = AppTest.launch(AiServiceHomeActivity.class, new Intent());
        // Consumes the main-screen intent the entry starts on launch, so the next started intent
        // is the one the action opens.
        AppTest.started(entry);

        entry.onIVR("pointsMall");
        // The mall page's uid is the signed-in user's code, U20250001.
        assertTrue(AppTest.started(entry).getStringExtra("home_item_url").endsWith("pointsMall/goodList?uid=U20250001"));
    }

    @Test
    public void theComplaintActionOpensAnOwnersComplaints() {
        // The stand-in's user is an owner (role group 1).
        AiServiceHomeActivity entry = AppTest.launch(AiServiceHomeActivity.class, new Intent());
        AppTest.started(entry);

        entry.onIVR("complaint");
        // next gives the class name of the next started activity.
        assertEquals(MyComplainActivity.class.getName(), AppTest.next(entry));
    }

    @Test
    public void pastQuestionsAreListedAndANewOneIsAnsweredByTheModelsStreamOverMqtt() throws Exception {
        // The broker's URI is read before anything connects; the model client connects to it
        // further down.
        String broker = MqttBroker.uri();
        Hawk.put("agreeAiProtocol", true);
        // The MQTT settings point the app at the local broker's port, with the same password the
        // model client uses below.
        BackendServer.putData("portal/attached/paramsetting/mqttParam",
                "{\"host\":\"127.0.0.1\",\"port\":\"" + MqttBroker.port() + "\",\"username\":\"evi\",\"password\":\"pwd\"}");
        // HomeActivityPresenter.fetchMqttConfig keeps the server's answer so.
        Hawk.put("mqtt_config", ModelRepository_V3.getInstance().fetchMqttConfig().blockingFirst().getData());
        BackendServer.putData("v6/AppV6/llm/chat/history", "[{\"chat_id\":\"H1\",\"question\":\"多久保养一次\",\"answer\":\"每250小时保养一次\"}]");
        // A fresh chat id per run gives a fresh topic, so a retained message left on the shared
        // broker by an earlier run cannot reach this chat.
        String chat = "C" + System.nanoTime();
        BackendServer.putData(ASK, "{\"chatId\":\"" + chat + "\",\"stream\":true}");

        // The home-screen widget's AI entry, relayed without extras.
        AiServiceMainActivity activity = AppTest.launch(AiServiceMainActivity.class, new Intent());
        // MqttBroker.await polls the condition, so the test fails if the app's client never
        // connects to the local broker.
        assertTrue("connected", MqttBroker.await(() -> MQTTUtils.isConnected));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("多久保养一次") && texts.contains("每250小时保养一次"));

        // Sends the fault as a new question; settle lets the ask request finish before its body is
        // read.
        activity.switchToAiSearch("挖机冒黑烟");
        AppTest.settle();
        assertTrue(BackendServer.lastRequest(ASK).body, BackendServer.lastRequest(ASK).body.contains("\"question\":\"挖机冒黑烟\""));

        // The model streams its answer on the chat's topic; kept (retained) so that it reaches the screen
        // whenever its subscription lands.
        model = new MqttClientProxy(new IMqttClient.CallBack() {
            // The callbacks are left empty because the model client only publishes.
            @Override
            public void connectionSuccess() {
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, String message) {
            }

            @Override
            public void deliveryComplete(MqttToken token) {
            }
        });
        model.connect(RuntimeEnvironment.getApplication(), new MqttConnOptions.Builder().serverURI(broker)
                .clientId("model-" + System.nanoTime()).password("pwd".toCharArray()).build(), null);
        assertTrue(MqttBroker.await(() -> model.isConnected()));
        // QoS 1 and retained true; the topic is MQTT_TOPIC_LLM plus the chat id that the ask
        // answer returned, which is the chat the app is following.
        model.publish(MQTTUtils.MQTT_TOPIC_LLM + chat, "{\"status\":1,\"chatId\":\"" + chat + "\",\"message\":\"请检查喷油嘴\"}", 1, true, null);

        // The texts are joined with " | ", so the answer followed by the regenerate button shows
        // that the answer reached the screen.
        assertTrue(AppTest.texts(activity), MqttBroker.await(() -> AppTest.texts(activity).contains("请检查喷油嘴 | 重新生成")));
        // The ended answer asks for related questions on the question asked.
        assertTrue(MqttBroker.await(() -> BackendServer.lastRequest("v6/AppV6/llm/chat/relate") != null));
        // The related-questions request must carry the question that was asked, not the answer.
        assertEquals("挖机冒黑烟", BackendServer.lastRequest("v6/AppV6/llm/chat/relate").query("question"));
    }

    @Test
    public void anOrdersFaultIsAskedAtOnceByAUserWithNoPastQuestions() {
        Hawk.put("agreeAiProtocol", true);
        BackendServer.putData("v6/AppV6/llm/chat/history", "[]");
        // With an empty history and the order's extras, the fault must be sent as the question
        // without any typing.
        BackendServer.putData(ASK, "{\"chatId\":\"C1\",\"stream\":true}");
        Intent intent = new Intent();
        intent.putExtra("searchIntelligentCase", true);
        intent.putExtra("faultDesc", "挖机冒黑烟");
        AppTest.launch(AiServiceMainActivity.class, intent);
        AppTest.settle();
        BackendServer.RecordedRequest ask = BackendServer.lastRequest(ASK);
        assertTrue(ask != null && ask.body.contains("\"question\":\"挖机冒黑烟\""));
    }

    @Test
    public void aPastQuestionsAnswerOpensOnATapOfTheQuestionAndClosesOnItsCollapseButton() {
        Hawk.put("agreeAiProtocol", true);
        BackendServer.putData("v6/AppV6/llm/chat/history",
                "[{\"_id\":\"H1\",\"question\":\"多久保养一次\",\"answer\":\"每250小时保养一次\",\"create_date\":\"2026-12-15\"}]");
        // The home-screen widget's AI entry, relayed without extras; the history is its second tab.
        AiServiceMainActivity activity = AppTest.launch(AiServiceMainActivity.class, new Intent());
        View history = null;
        // Finds the history tab's view among the activity's fragments; if there were several
        // matches, the last one would win.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AiServiceHistoryFragment) {
                history = fragment.getView();
            }
        }
        // Collapsed, the row shows the date and the question but not the answer.
        assertTrue(AppTest.texts(history), AppTest.texts(history).contains("2026-12-15 | 多久保养一次") && !AppTest.texts(history).contains("每250小时保养一次"));

        AppTest.click(history, "多久保养一次");
        // Once expanded, the answer appears after the question, followed by the ask-again and
        // collapse buttons.
        assertTrue(AppTest.texts(history), AppTest.texts(history).contains("多久保养一次 | 每250小时保养一次 | 再问一次 | 收起"));

        AppTest.click(history, "收起");
        assertTrue(AppTest.texts(history), !AppTest.texts(history).contains("每250小时保养一次"));
    }

    @Test
    public void anAnswersPictureShowsFullScreenInTheZoomViewAndClosesOnATap() throws IOException {
        // A small real PNG in the cache gives the preview a local file URI to load.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 image; PNG is lossless, so the quality value of 100 is ignored.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // AiServiceNewFragment's answer picture tapped.
        ImagePreviewActivity preview = AppTest.launch(ImagePreviewActivity.class,
                new Intent().putExtra("imageUrl", Uri.fromFile(picture).toString()));
        SubsamplingScaleImageView zoom = preview.findViewById(R.id.iv_ai_response_image);
        // A non-GIF picture must go to the zoom view, with the GIF view hidden.
        assertTrue(zoom.isShown() && zoom.hasImage());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_ai_response_image_gif).getVisibility());

        // A tap on the zoom view closes the preview.
        AppTest.click(preview, R.id.iv_ai_response_image);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aGifPictureShowsInThePlainViewAndAFailedDownloadIsTold() {
        // What BaseActivity.requestStoragePermissions asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The GIF path answers 404, so the download started by the save button fails; the URL is
        // built from the server's address in the PROPERTY system property.
        BackendServer.putStatus("ai/answer.gif", 404);
        ImagePreviewActivity preview = AppTest.launch(ImagePreviewActivity.class,
                new Intent().putExtra("imageUrl", System.getProperty(BackendServer.PROPERTY) + "ai/answer.gif"));
        // The .gif address switches the preview to the plain view and hides the zoom view.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_ai_response_image_gif).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_ai_response_image).getVisibility());

        AppTest.click(preview, R.id.iv_download_image);
        // The failed save is reported by a toast saying the picture could not be saved.
        assertEquals("图片保存失败！", AppTest.toast());
    }
}
