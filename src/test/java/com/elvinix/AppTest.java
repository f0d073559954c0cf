package com.elvinix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.HomeActivity;
import com.elvinix.homemenu.productorder.bean.Province;
import com.elvinix.login.login.data.UserConfigBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * What the app's tests share: the backend stand-in, a user signed in as the login screen stores him, starting a
 * screen as its caller does, reading what the screen shows (texts, toasts, dialogs) and tapping it.
 */
public final class AppTest {

    private AppTest() {
    }

    /** Starts the backend stand-in (once a JVM; later calls clear what earlier tests put and recorded). */
    public static void server() {
        try {
            BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the stand-in's user in through the app's own repository, keeping what LoginPresenter keeps. */
    public static void signIn() {
        server();
        ModelRepository_V3 repository = ModelRepository_V3.getInstance();
        UserBeanV3 user = repository.fetchLogin("13800000001", "pwd", "", 1, 0, 1).blockingFirst();
        String code = user.getData().get(0).getUser_uniquecode();
        Hawk.put("login_name", "13800000001");
        Hawk.put("uniquecode", code);
        Hawk.put("user_info_v3", user.getData());
        HttpBeanV3<UserConfigBean> config = repository.fetchUserConfig(code).blockingFirst();
        Hawk.put("user_config", config.getData());
        BackendServer.reset();
    }

    /** Keeps a small region tree (湖南省, 长沙市, 岳麓区 and 芙蓉区) as HomeActivityPresenter.fetchProvinceCityData keeps it for the region pickers. */
    public static void keepAreas() {
        List<Province> area = new Gson().fromJson("[{\"name\":\"湖南省\",\"city\":[{\"name\":\"长沙市\",\"area\":[\"岳麓区\",\"芙蓉区\"]}]}]",
                new TypeToken<List<Province>>() { }.getType());
        Hawk.put("area_info", area);
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** Starts a screen with the intent its caller builds, and lets its first requests come back. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        launched().add(controller);
        settle();
        return controller.get();
    }

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
    private static Application launchedIn;

    /** The screens this test started; those of earlier tests, whose application is gone, are forgotten. */
    private static List<ActivityController<?>> launched() {
        if (launchedIn != org.robolectric.RuntimeEnvironment.getApplication()) {
            LAUNCHED.clear();
            launchedIn = org.robolectric.RuntimeEnvironment.getApplication();
        }
        return LAUNCHED;
    }

    /** Leaves the screens this test started, as a user does, so that polls they stop at destroy end with the test. */
    public static void leaveScreens() {
        for (ActivityController<?> controller : launched()) {
            controller.pause().stop().destroy();
        }
        LAUNCHED.clear();
    }

    /** Starts the home screen with its caller's intent and waits for its news list, the last of its first requests. */
    public static HomeActivity home(Intent intent) {
        HomeActivity home = launch(HomeActivity.class, intent);
        await("v3/AppV3/news/newsList", 0);
        return home;
    }

    /** Shows a fragment in a plain host activity, as a tab host adds it. */
    public static <T extends Fragment> T show(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Runs the main looper until the requests on background threads have answered (or two seconds pass). */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(i < 4 ? 25 : 100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views of a screen, joined by " | ". */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The next screen a screen started (or null). */
    public static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the screen an activity (or, without one, the application) started next, or null. */
    public static String next(Activity activity) {
        Intent intent = started(activity);
        if (intent == null) {
            intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the last toast (ToastUtils shows it in its own layout), or null. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast().toString()
                : ((TextView) view.findViewById(R.id.tv_tips)).getText().toString();
    }

    /** The texts of the dialogs that are showing (a screen may show more than one). */
    public static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts.toString();
    }

    /** The last showing dialog that holds a view with this id (a progress dialog may have come after it), or null. */
    public static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Taps the view with this id in the showing dialog that has one (the one shown last first). */
    public static void clickInDialog(int id) {
        Dialog dialog = dialogWith(id);
        if (dialog == null) {
            throw new AssertionError("no dialog with that view is showing: " + dialogTexts());
        }
        dialog.findViewById(id).performClick();
        settle();
    }

    /** Taps a text of the dialog shown last. */
    public static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view with this id and lets the requests it makes come back. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Taps the view with this id and lets the main looper run until a new request to this path has come and its
     * answer is handled (a chain of requests takes more than one settle).
     */
    public static void click(Activity activity, int id, String awaitedPath) {
        int before = BackendServer.requests(awaitedPath).size();
        activity.findViewById(id).performClick();
        await(awaitedPath, before);
    }

    /** Lets the main looper run until there are more than {@code before} requests to this path (or 20 settles). */
    public static void await(String path, int before) {
        for (int i = 0; i < 20 && BackendServer.requests(path).size() <= before; i++) {
            settle();
        }
        settle();
    }

    /** Taps the view around the visible text view that shows exactly this text (the one that listens for taps). */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.hasOnClickListeners()) {
            target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
        }
        target.performClick();
        settle();
    }

    /** Taps the view with this id in the list row (a RecyclerView or ListView item) that shows this text. */
    public static void clickInRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        settle();
    }

    /** The visible text view that shows exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the image picker the screen started last with one small photo, as the picker hands it back. */
    public static void pickPhoto(Activity activity) {
        Intent picker = started(activity);
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new ArrayList<>();
        items.add(item);
        Shadows.shadowOf(activity).receiveResult(picker, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, items));
        settle();
    }

    /** A phone with WeChat installed (its launcher activity), as the share sheets look for it. */
    public static void installWeChat() {
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), weChat);
    }

    /** Pulls a refresh layout down as a finger does, checks that its spinner shows, then lets the request end. */
    public static void pullDownAndSettle(ViewGroup layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 200, 0));
        if (!spinning(layout)) {
            throw new AssertionError("the pull started no refresh");
        }
        settle();
    }

    /** Whether a refresh layout shows one of its spinners. */
    public static boolean spinning(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ProgressBar && layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
