/*
 * Immediately shows a dialog that displays a birthday string, with a close button and two
 * clickable rows for a right or wrong answer. Each click action comes from the caller through a
 * setter, and none is wired by default. isShowing lets the caller check the dialog state before
 * dismissing it or acting again.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;

public class BirthdayGuessDialog {

    private Context mContext;

    private AlertDialog alertDialog;

    private Button btClose;

    private TextView tv_birthday;

    private LinearLayout ll_right;
    private LinearLayout ll_wrong;

    public BirthdayGuessDialog(Context context){
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() is called before setContentView so the custom layout replaces the content
        // AlertDialog builds instead of being overwritten by it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_birthday_guess_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_birthday = (TextView)window.findViewById(R.id.tv_birthday);
        ll_right = (LinearLayout)window.findViewById(R.id.ll_right);
        ll_wrong = (LinearLayout)window.findViewById(R.id.ll_wrong);

       }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setConfirmClick( View.OnClickListener l){
        // The whole ll_right row is the tap target for a right answer, just as ll_wrong is for a
        // wrong one.
        ll_right.setOnClickListener(l);
    }

    public void setWrongClick(View.OnClickListener l){
        ll_wrong.setOnClickListener(l);
    }

    public void setBirthDayText(String birthday){
        tv_birthday.setText(birthday);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public boolean isShowing(){
        // Reports the live state of the wrapped AlertDialog, which is true right after
        // construction because the constructor shows it.
        return alertDialog.isShowing();
    }
}
