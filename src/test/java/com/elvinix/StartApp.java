package com.elvinix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start command (README): runs the app as a phone would, against the backend stand-in. The manifest's
 * Application, then the launcher activity, then the screens a first-time user meets: the privacy dialog
 * (both documents read, then agreed), the guide pages swiped to the end, home and its tabs, login with the
 * stand-in's user, and home again, logged in. For each screen it prints the screen's class and visible texts
 * (dialogs and toasts too) and saves a picture of it under target/start/ (NN-Screen.png).
 * <p>
 * Left out of the normal test run; run it with {@code mvn -B -pl app test -Pstart}.
 * <p>
 * The pictures are drawn by Robolectric's native graphics (its runtime for Linux x86_64 and aarch64, macOS and
 * Windows comes with the SDK 35 jar).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    /** The stand-in's user (stubs/server/data/v3/AppV3/user/login.json). */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "evi123456";

    private static final File OUT = new File(System.getProperty("start.dir", "target/start"));

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private int shot;
    private int served;

    @Test
    public void start() throws Exception {
        String base = BackendServer.start(0);
        System.out.println("server stand-in: " + base);
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        OUT.mkdirs();
        for (File old : OUT.listFiles()) {
            old.delete();
        }

        // The launcher, as the phone's home screen starts it.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Activity splash = start(launch);
        screen("launch", splash);

        // Privacy dialog: read the user agreement to its end, next, read the privacy terms to its end, agree.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", privacy);
        scrollToEnd(privacy, R.id.webContent1);
        click(privacy.findViewById(R.id.btAgree));
        scrollToEnd(privacy, R.id.webContent2);
        screen("privacy terms read", splash);
        click(privacy.findViewById(R.id.btAgree));
        // the logo animation (700 ms), then the next screen
        idle(Duration.ofSeconds(1));
        screen("privacy agreed", splash);

        // First launch: the guide, swiped page by page to its end.
        Activity guide = next(splash);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        screen("guide page 1", guide);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            // a swipe ends on the next page (without the fling's animation, which only a drawn frame moves)
            pager.setCurrentItem(page, false);
            screen("guide page " + (page + 1), guide);
        }
        click(guide.findViewById(R.id.tv_enter));

        // Home, not logged in, and its tabs.
        Activity home = next(guide);
        screen("home", home);
        tabs(home, "");

        // The me tab's user line opens login.
        click(home.findViewById(R.id.ll_user_info));
        Activity login = next(home);
        screen("login", login);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        click(login.findViewById(R.id.sign_ck_protocol));
        settle();
        screen("login filled in", login);
        click(login.findViewById(R.id.iv_login));

        // Back at home, logged in, and its tabs.
        Activity loggedIn = next(login);
        screen("home, logged in", loggedIn);
        tabs(loggedIn, ", logged in");
        assertEquals(PHONE, Hawk.get("login_name"));
        assertNotNull(Hawk.get("user_info_v3"));
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** Taps the home screen's other tabs (the device tab shows only with the new home page) in turn. */
    private void tabs(Activity home, String state) throws IOException {
        for (int tab : new int[]{R.id.rb_device, R.id.rb_service, R.id.rb_me}) {
            View button = home.findViewById(tab);
            if (button.getVisibility() == View.VISIBLE) {
                click(button);
                screen("tab " + ((TextView) button).getText() + state, home);
            }
        }
    }

    /** Starts an activity from an intent, as the system does, and lets it come up. */
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        settle();
        return controller.get();
    }

    /** The screen that {@code from} (or the application) started next, started; {@code from} leaves if it finished. */
    private Activity next(Activity from) throws ClassNotFoundException {
        settle();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        for (ActivityController<? extends Activity> controller : running) {
            if (controller.get() == from) {
                controller.pause().stop();
                if (from.isFinishing()) {
                    controller.destroy();
                }
            }
        }
        return start(intent);
    }

    private static void click(View view) {
        assertNotNull(view);
        assertTrue(view + " cannot be tapped", view.isShown() && view.isEnabled());
        view.performClick();
        settle();
    }

    /** Scrolls a document of the dialog to its end, as the reader's thumb does. */
    private static void scrollToEnd(Dialog dialog, int id) {
        View document = dialog.findViewById(id);
        document.scrollTo(0, Math.max(1, document.getHeight()));
        settle();
    }

    private static void settle() {
        AppTest.settle();
    }

    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Prints the screen's class and visible texts (and those of its dialogs and last toast), and saves its picture. */
    private void screen(String step, Activity activity) throws IOException {
        // let the views' own animations (a ticked box, a pressed button) end
        idle(Duration.ofMillis(300));
        shot++;
        System.out.println();
        System.out.printf("[%02d] %s: %s%n", shot, step, activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        System.out.println("     texts: " + visibleTexts(decor));
        List<View> layers = new ArrayList<>();
        layers.add(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogDecor = dialog.getWindow().getDecorView();
                System.out.println("     dialog " + dialog.getClass().getName() + ": " + visibleTexts(dialogDecor));
                layers.add(dialogDecor);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            // ToastUtils shows its text in a layout of its own
            View toast = ShadowToast.getLatestToast().getView();
            System.out.println("     toast: " + (toast == null ? ShadowToast.getTextOfLatestToast() : AppTest.texts(toast)));
            ShadowToast.reset();
        }
        List<BackendServer.RecordedRequest> requests = BackendServer.requests();
        if (requests.size() > served) {
            StringBuilder calls = new StringBuilder();
            for (BackendServer.RecordedRequest request : requests.subList(served, requests.size())) {
                calls.append(calls.length() == 0 ? "" : ", ").append(request.method).append(' ').append(request.path);
            }
            served = requests.size();
            System.out.println("     server: " + calls);
        }
        File file = new File(OUT, String.format("%02d-%s.png", shot, activity.getClass().getSimpleName()));
        save(layers, file);
        System.out.println("     picture: " + file.getPath());
    }

    /** The texts of the text views that can be seen on the screen (pages of a pager out of sight are left out). */
    static String visibleTexts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            boolean hint = textView instanceof EditText && textView.length() == 0;
            CharSequence text = hint ? textView.getHint() : textView.getText();
            if (!hint && textView.getTransformationMethod() != null) {
                // as shown: a password as dots
                text = textView.getTransformationMethod().getTransformation(text, textView);
            }
            if (text != null && text.length() > 0) {
                sb.append(sb.length() == 0 ? "" : " | ").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws the screen's window and, over it, each dialog's window (centred, the screen dimmed) into a PNG. */
    private static void save(List<View> layers, File file) throws IOException {
        View screen = layers.get(0);
        int width = Math.max(1, screen.getWidth());
        int height = Math.max(1, screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // state animations (a ticked box) at their end, as the user sees them a moment later
        screen.jumpDrawablesToCurrentState();
        screen.draw(canvas);
        for (View dialog : layers.subList(1, layers.size())) {
            canvas.drawColor(0x99000000);
            int save = canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
