/*
 * Shows a dialog with a title, an error code line, a message line and one confirm button whose
 * action the caller supplies. Text and the listener are stored by the setters and applied to the
 * views only in onCreate, so they must be set before the dialog is first shown; later setter calls
 * change the fields but not the views.
 */
package android.ccb.llbt.sdklibrary.utils;

import android.app.Dialog;
import android.ccb.llbt.sdklibrary.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;

public class HttpDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView titleTv;
    private TextView messageTv1;
    private TextView messageTv2;

    private String titleStr;
    private String messageStr1;
    private String messageStr2;
    private String yesStr;
    private String noStr;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public interface onYesOnclickListener{
        public void onYesClick();
    }
    public interface onNoOnclickListener{
        public void onNoClick();
    }

    /**
     * A null label keeps the layout's own button text, while the listener is replaced even when
     * null, which makes a click do nothing.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if(str != null){
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if(str != null){
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public HttpDialog(Context context) {
        super(context,R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_dialog_layout);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the listener, and the finally makes exit run
                // even if onYesClick throws.
                Callback.onClick_enter(view);
                try {
                    if(yesOnclickListener != null){
                        yesOnclickListener.onYesClick();
                    }
                } finally {
                    Callback.onClick_exit();
                }
            }
        });
    }

    private void initData() {
        if(titleStr != null){
            titleTv.setText(titleStr);
        }
        if(messageStr1 != null){
            // The first message is shown as a code, for example setMessage("500", "...") displays
            // ErrorCode:500.
            messageTv1.setText("ErrorCode:" + messageStr1);
        }
        if(messageStr2 != null){
            messageTv2.setText(messageStr2);
        }
        if(yesStr != null){
            yes.setText(yesStr);
        }
        if(noStr != null && no != null){
            no.setText(noStr);
        }
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        titleTv = (TextView) findViewById(R.id.tittle);
        messageTv1 = (TextView) findViewById(R.id.message1);
        messageTv2 = (TextView) findViewById(R.id.message2);
    }

    /**
     * Takes a String, so calls with a String pick this overload over Dialog's
     * setTitle(CharSequence) and only store the text for titleTv rather than setting the window
     * title.
     */
    public void setTitle(String text){
        titleStr = text;
    }

    public void setMessage(String w1, String c){
        messageStr1 = w1;
        messageStr2 = c;
    }


}
