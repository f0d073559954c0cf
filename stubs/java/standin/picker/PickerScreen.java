// Shared by the picker stand-ins (com.lzy.imagepicker's ImageGridActivity, com.zhihu.matisse's MatisseActivity,
// com.dmcbig.mediapicker's PickerActivity; none is served): the screen they build in code, a top bar (返回, the
// title, the done button) over the list or grid, and the cells of an image grid.
package standin.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PickerScreen {

    private PickerScreen() {
    }

    /**
     * Sets the activity's screen: a top bar (返回, which closes the activity; the title; the views given; the
     * done button, which runs onDone) over the content, which takes the rest of the height. Returns the done
     * button.
     */
    public static Button show(final Activity activity, String title, View content, final Runnable onDone, View... barViews) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvBack = new TextView(activity);
        tvBack.setText("返回");
        tvBack.setPadding(30, 30, 30, 30);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        Button btnDone = new Button(activity);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone.run();
            }
        });
        topBar.addView(tvBack);
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        for (View view : barViews) {
            topBar.addView(view);
        }
        topBar.addView(btnDone);
        root.addView(topBar);

        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
        return btnDone;
    }

    /** The 拍照 cell of an image grid, size pixels high. */
    public static View cameraCell(Context context, int size) {
        TextView camera = new TextView(context);
        camera.setText("拍照");
        camera.setGravity(Gravity.CENTER);
        camera.setBackgroundColor(Color.DKGRAY);
        camera.setTextColor(Color.WHITE);
        camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return camera;
    }

    /**
     * An image cell of an image grid, size pixels high: the image view (center-cropped) fills it, and a selected
     * image carries a mark in its top corner (mark is its text, or null for an image not selected).
     */
    public static FrameLayout imageCell(Context context, int size, ImageView imageView, String mark, int markColor) {
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mark != null) {
            TextView check = new TextView(context);
            check.setText(mark);
            check.setTextColor(Color.WHITE);
            check.setBackgroundColor(markColor);
            check.setPadding(12, 4, 12, 4);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return cell;
    }
}
