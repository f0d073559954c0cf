/*
 * Shows a post-type chooser dialog as soon as it is constructed. It has a close button and picture
 * and video entries, and their click handlers are set by the caller. Clicks do not close the
 * dialog; the caller must call dismiss().
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvinix.R;

public class New2020PostDialog {
    private AlertDialog ad;
    private Button btClose;
    private Context mContext;
    private LinearLayout ll_new_picture;
    private LinearLayout ll_new_video;

    public New2020PostDialog(Context context) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // show() comes before setContentView so the window is already set up, and the custom
        // layout replaces the alert's default content. The view lookups below depend on that
        // layout.
        ad.show();
        Window window = ad.getWindow();
        // The drawable replaces the default dialog background, so only the custom layout's own
        // shapes are visible.
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_new_post_2020_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_new_picture = (LinearLayout) window.findViewById(R.id.ll_new_picture);
        ll_new_video = (LinearLayout) window.findViewById(R.id.ll_new_video);
    }

    public void setNegative(View.OnClickListener clickListener) {
        btClose.setOnClickListener(clickListener);
    }

    public void setClickNewPicture(View.OnClickListener clickListener) {
        ll_new_picture.setOnClickListener(clickListener);
    }

    public void setClickNewVideo(View.OnClickListener clickListener) {
        ll_new_video.setOnClickListener(clickListener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
