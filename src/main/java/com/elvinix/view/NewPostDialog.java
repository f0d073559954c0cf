/*
 * Shows a post-type chooser dialog as soon as it is constructed, with a close button and picture,
 * video and used entries. The caller sets each click handler, and dismiss() closes the dialog;
 * clicks do not close it by themselves. The window content is set after show() and uses a replaced
 * background drawable.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvinix.R;

public class NewPostDialog {
    private AlertDialog ad;
    private Button btClose;
    private Context mContext;
    private LinearLayout ll_new_picture;
    private LinearLayout ll_new_video;
    private LinearLayout ll_new_used;

    public NewPostDialog(Context context) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_new_post_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_new_picture = (LinearLayout) window.findViewById(R.id.ll_new_picture);
        ll_new_video = (LinearLayout) window.findViewById(R.id.ll_new_video);
        // This lookup and the other three need the layout set just above; a missing id would give
        // null and fail when a listener is set.
        ll_new_used = (LinearLayout) window.findViewById(R.id.ll_new_used);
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

    public void setClickNewUsed(View.OnClickListener clickListener) {
        ll_new_used.setOnClickListener(clickListener);
    }

    /**
     * Makes the video entry visible; no method here hides it again.
     */
    public void showNewVideo() {
        ll_new_video.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
