package com.elvinix.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the "me" screens share: the last toast, the last dialog, and clicks on shown texts or ids. */
public final class MeScreens {

    private MeScreens() {
    }

    /** The text of the last toast that ToastUtils showed (its own layout), or null. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tips)).getText().toString();
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppTest.texts(dialog.getWindow().getDecorView());
    }

    /** Clicks a text of the dialog shown last. */
    public static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks the view with this id and lets the requests it makes come back. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTest.settle();
    }

    /** Clicks the nearest clickable view around the visible text view that shows exactly this text. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppTest.texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTest.settle();
    }

    /** Clicks the view with this id in the list row (a RecyclerView or ListView item) that shows this text. */
    public static void clickInRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppTest.texts(activity));
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        AppTest.settle();
    }

    /** Answers the image picker the screen started last with one small photo, as the picker hands it back. */
    public static void pickPhoto(Activity activity) {
        android.content.Intent picker = AppTest.started(activity);
        java.io.File photo = new java.io.File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getAbsolutePath();
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
        items.add(item);
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new android.content.Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, items));
        AppTest.settle();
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
}
