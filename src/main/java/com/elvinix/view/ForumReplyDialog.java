/*
 * Builds and shows a reply dialog with a title, a message, a text box with a used/limit counter,
 * and confirm and cancel buttons. The constructor shows the dialog first, then loads the custom
 * layout, looks up the views and attaches the listeners, so every setter works on a dialog that is
 * already visible. The counter and the length cut both read textLimit, which setTextLimit can
 * change later. The confirm button hands the text box contents to the registered listener.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ForumReplyDialog {
    /**
     * item的字数限制
     **/
    private int textLimit=500;
    private Context mContext;
    private AlertDialog alertDialog;
    private TextView titleView, contentView;
    private EditText et_reply_detail;
    private TextView tv_word_length;
    private Button btConfirm, btCancel;
    private OnItemClickListener mListener;

    public ForumReplyDialog(Context context) {
        mContext = context;

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(com.elvinix.R.drawable.shape_trans_rectangle);
        window.setContentView(com.elvinix.R.layout.widget_forum_reply_dialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus. The flags
        // assignment below replaces all window flags with dim-behind only.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);

        titleView = (TextView) window.findViewById(com.elvinix.R.id.tv_wd_title);
        contentView = (TextView) window.findViewById(com.elvinix.R.id.tv_wd_content);
        et_reply_detail=(EditText) window.findViewById(com.elvinix.R.id.et_reply_detail);
        tv_word_length=(TextView)window.findViewById(R.id.tv_word_length);
        btConfirm = (Button) window.findViewById(com.elvinix.R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(com.elvinix.R.id.bt_wd_cancel);


        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes sure the exit call and click tracking run even if the
                // listener throws.
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // The text is passed untrimmed, even though the counter counts only the
                        // trimmed length.
                        mListener.onConfirmReplyClick(v, et_reply_detail.getText().toString());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // By default the dialog closes on back and on outside taps, and callers can change this
        // through the setters.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        et_reply_detail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means surrounding spaces are not counted toward the limit.
                String tempStr=et_reply_detail.getText().toString().trim();
                final int len=tempStr.length();
                StringBuffer sb=new StringBuffer();
                sb.append(len).append("/").append(textLimit);
                tv_word_length.setText(sb.toString());
                if(!"".equals(StringUtils.checkEmpty(tempStr))){
                    // With the default limit of 500, a 501-character trimmed text is cut to 500.
                    // The setText call re-enters this watcher, which then shows "500/500" and
                    // stops because the length no longer exceeds the limit. Surrounding whitespace
                    // is dropped by the replacement.
                    if(len>textLimit){
                       String str= tempStr.substring(0,textLimit);
                    et_reply_detail.setText(str);
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start.
                    et_reply_detail.setSelection(str.length());
                    }

                }
            }
        });
    }

    public interface OnItemClickListener {
        void onConfirmReplyClick(View view, String replyDetail);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
            titleView.setText(title);
    }

    public void setContent(String msg) {
        contentView.setText(msg);
    }

    public void setInput(String input) {
        // Setting text fires the watcher, so the counter is refreshed and text over the limit is
        // cut.
        et_reply_detail.setText(input);
    }

    public void setPositive(String positiveName) {
        btConfirm.setText(positiveName);
    }
    public void setTextLimit(int limit){
        // The counter is reset to "0/limit" whatever text is present. setFilters replaces any
        // earlier filters with a length filter, so new input stops at the limit before the watcher
        // runs.
        this.textLimit=limit;
        tv_word_length.setText("0/"+ this.textLimit);
        et_reply_detail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.textLimit)});
    }

    public void setNegative(String negativeName, View.OnClickListener listener) {
        btCancel.setText(negativeName);
        // The given listener is the only cancel behaviour, so it must dismiss the dialog if
        // needed.
        btCancel.setOnClickListener(listener);
    }

    public void setCancelable(boolean flag) {
        alertDialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        alertDialog.setCanceledOnTouchOutside(cancel);
    }

    public void dismiss(){
        alertDialog.dismiss();
    }

    public boolean isShowing(){
        return alertDialog.isShowing();
    }
}
