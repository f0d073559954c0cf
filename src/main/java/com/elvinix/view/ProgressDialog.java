/*
 * Loading dialog with a rotating image and a message line. Its views are inflated in onCreate, so
 * both view fields stay null until the dialog is first created. super.show() triggers that
 * creation, after which show starts the rotate animation, and dismiss clears the animation again.
 */
package com.elvinix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;

public class ProgressDialog extends Dialog {

    private ImageView mLoadingImageview;
    private TextView mLoadingTextView;
    private Context mContext;

    public ProgressDialog(Context context) {
        // The one-argument form uses the common_progress_dialog theme.
        this(context , R.style.common_progress_dialog);
        mContext = context;
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with the stored context and no parent, then set as the whole content view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_progress_dialog, null);

        mLoadingImageview = (ImageView)view.findViewById(R.id.loading_animation);
        mLoadingTextView  = (TextView)view.findViewById(R.id.loading_text);

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), which has run onCreate by then, so mLoadingImageview is
        // set. The animation is loaded again and restarted on every show.
        mLoadingImageview.startAnimation(AnimationUtils.loadAnimation(mContext , R.anim.rotate_anim));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers dismiss being called before the dialog was ever shown, when
        // onCreate has not yet filled the field.
        if (mLoadingImageview != null) {
            mLoadingImageview.clearAnimation();
        }
    }

    public void setMessage(int resId) {
        
    }
    /**
     * Works only after the dialog has been created; before that mLoadingTextView is null.
     */
    public void setMessage(String msg){
        mLoadingTextView.setText(msg);
    }


}
