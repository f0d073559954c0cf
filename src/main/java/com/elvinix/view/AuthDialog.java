/*
 * Shows a dialog with a title, a message, an action text view and a close button, filled and wired
 * by the setters after the constructor has already shown it. No cancelable flags are set here, so
 * AlertDialog's default back and outside-touch behavior applies. Neither the close button nor the
 * action view does anything until setNegative or setConfirmBtnListen attaches a listener.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvinix.R;

public class AuthDialog {

    private Context mContext;

    private AlertDialog alertDialog;

    private Button btClose;

    private TextView tv_auth_title;
    private TextView tv_auth_message;
    private TextView tv_auth_action;

    public AuthDialog(Context context){
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() precedes setContentView so the custom layout replaces AlertDialog's own content
        // instead of being replaced by it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_auth_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_auth_title = (TextView)window.findViewById(R.id.tv_auth_title);
        tv_auth_message = (TextView)window.findViewById(R.id.tv_auth_message);
        tv_auth_action = (TextView)window.findViewById(R.id.tv_auth_action);
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setAuthTitle(String authTitle) {
        tv_auth_title.setText(authTitle);
    }

    public void setAuthMessage(String authMessage) {
        tv_auth_message.setText(authMessage);
    }

    public void hideConfirmBtn() {
        // GONE removes the action view from layout, so it takes no space and its listener cannot
        // be reached.
        tv_auth_action.setVisibility(View.GONE);
    }

    public void setConfirmBtnListen( View.OnClickListener listener){
        tv_auth_action.setOnClickListener(listener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
