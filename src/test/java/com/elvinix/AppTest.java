package com.elvinix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import standin.server.BackendServer;

/**
 * What the app's tests share: the backend stand-in, a user signed in as the login screen stores him, starting a
 * screen as its caller does, and reading what the screen shows.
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

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** Starts a screen with the intent its caller builds, and lets its first requests come back. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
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
}
