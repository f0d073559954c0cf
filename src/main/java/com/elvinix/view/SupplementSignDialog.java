/*
 * Shows a make-up sign-in popup on construction with a title set by the caller, an HTML-formatted
 * body and an action button whose click listener the caller supplies. Its own close button always
 * dismisses it. Because showDialog and isShowing are available, the caller can keep one instance,
 * show it again after dismissal and check whether it is already on screen.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;

public class SupplementSignDialog {

    private AlertDialog ad;

    private Context     mContext;

    private Button       bt_close;
    private TextView     tv_sign_title;
    private TextView     tv_info;
    private AppCompatButton bt_supplement_sign;



    public SupplementSignDialog(Context context) {

        mContext = context;

        // Not cancelable, so the back key and touches outside do not close it; only the close
        // button or a dismiss call from the caller does.
        ad = new AlertDialog.Builder(context).setCancelable(false).create();
        ad.show();
        Window window = ad.getWindow();

        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_supplement_sign_dialog);

        tv_sign_title = window.findViewById(R.id.tv_sign_title);
        tv_info = window.findViewById(R.id.tv_info);
        bt_supplement_sign = window.findViewById(R.id.bt_supplement_sign);

        bt_close = window.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(v -> {
            dismiss();
        });

    }

    public void setTitleContent(String title, String content) {
        tv_sign_title.setText(title);
        // The content is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown literally.
        tv_info.setText(Html.fromHtml(content));
    }

    public void setSupplementSignListener(View.OnClickListener onClickListener) {
        bt_supplement_sign.setOnClickListener(onClickListener);
    }

    public void showDialog() {
        ad.show();
    }

    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }
}
