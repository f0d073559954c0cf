package com.elvinix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.BackendServer;

/** What the tests of the start screens (splash, login, home and its tabs) share: toasts, dialogs, taps. */
public final class StartScreens {

    private StartScreens() {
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

    /** The texts of the dialogs that are showing (a screen may show more than one, e.g. a notice and a GPS prompt). */
    public static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.append(AppTest.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts.toString();
    }

    /**
     * Taps the view with this id and lets the main looper run until a new request to this path has come and
     * its answer is handled: a chain of requests (each answered on the main thread before the next is sent)
     * takes more than one settle, and more still while the JVM warms up.
     */
    public static void click(Activity activity, int id, String awaitedPath) {
        int before = BackendServer.requests(awaitedPath).size();
        activity.findViewById(id).performClick();
        await(awaitedPath, before);
    }

    /** Lets the main looper run until there are more than {@code before} requests to this path (or 20 settles). */
    public static void await(String path, int before) {
        for (int i = 0; i < 20 && BackendServer.requests(path).size() <= before; i++) {
            AppTest.settle();
        }
        AppTest.settle();
    }

    /** Taps the view with this id and lets the requests it makes come back. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTest.settle();
    }

    /** Taps the view with this id in the showing dialog that has one (the one shown last first). */
    public static void clickInDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                dialogs.get(i).findViewById(id).performClick();
                AppTest.settle();
                return;
            }
        }
        throw new AssertionError("no dialog with that view is showing: " + dialogTexts());
    }

    /** The class name of the screen an activity (or, without one, the application) started next, or null. */
    public static String next(Activity activity) {
        Intent intent = AppTest.started(activity);
        if (intent == null) {
            intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
