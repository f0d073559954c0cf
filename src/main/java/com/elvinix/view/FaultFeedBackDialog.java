/*
 * Builds and immediately shows a feedback dialog in which the user picks one of two options and
 * types a short note, then passes both to a registered listener when confirm is pressed. The
 * constructor shows the AlertDialog, loads a custom layout into its window, looks up the views and
 * wires every listener, so the setters act on a dialog that is already visible. The selection flag
 * is shared by the two option handlers and the confirm handler. A text watcher keeps a used/limit
 * counter current and cuts text longer than the limit.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FaultFeedBackDialog {
    /**
     * item的字数限制
     **/
    private int textLimit=100;
    private Context mContext;
    private AlertDialog alertDialog;
    private EditText et_reply_detail;
    private TextView tv_word_length;
    private Button btConfirm, btCancel;
    private LinearLayout ll_select_right, ll_select_wrong;
    private ImageView iv_selected_right, iv_selected_wrong;
    /**
     * Starts true, so confirming without tapping either option reports "0".
     */
    private boolean selectRight=true;
    private OnItemClickListener mListener;

    public FaultFeedBackDialog(Context context) {
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would otherwise replace the custom one.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(com.elvinix.R.drawable.shape_trans_rectangle);
        window.setContentView(com.elvinix.R.layout.widget_fault_feed_back_dialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        // Assigning rather than OR-ing leaves dim-behind as the only window flag, and the soft
        // input state above asks for the keyboard when the window gains focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);

        et_reply_detail= (EditText) window.findViewById(R.id.et_reply_detail);
        tv_word_length = (TextView) window.findViewById(R.id.tv_word_length);
        btConfirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        ll_select_right = (LinearLayout) window.findViewById(R.id.ll_select_right);
        ll_select_wrong = (LinearLayout) window.findViewById(R.id.ll_select_wrong);
        iv_selected_right = (ImageView) window.findViewById(R.id.iv_selected_right);
        iv_selected_wrong = (ImageView) window.findViewById(R.id.iv_selected_wrong);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter/exit calls bracket the handler body, and the finally block makes sure
                // exit and click tracking still run if the listener throws.
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // The first option maps to "0" and the second to "1"; the note is trimmed,
                        // so surrounding whitespace never reaches the listener.
                        mListener.onConfirmClick(v, selectRight?"0":"1", et_reply_detail.getText().toString().trim());
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The dialog closes on back and on taps outside it unless the caller changes this
        // afterwards through the two setters.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ll_select_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Swapping both images keeps exactly one option looking selected, and the flag
                    // records the choice for the confirm handler.
                    iv_selected_right.setImageResource(com.elvinix.R.mipmap.ic_collect_selected);
                    iv_selected_wrong.setImageResource(com.elvinix.R.mipmap.ic_collect_unselect);
                    selectRight=true;
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        ll_select_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    iv_selected_right.setImageResource(com.elvinix.R.mipmap.ic_collect_unselect);
                    iv_selected_wrong.setImageResource(com.elvinix.R.mipmap.ic_collect_selected);
                    selectRight=false;
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        et_reply_detail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the trimmed text is counted, so leading and trailing spaces do not use up
                // the limit.
                String tempStr=et_reply_detail.getText().toString().trim();
                final int len=tempStr.length();
                StringBuffer sb=new StringBuffer();
                sb.append(len).append("/").append(textLimit);
                tv_word_length.setText(sb.toString());
                if(!"".equals(StringUtils.checkEmpty(tempStr))){
                    // With the limit at 100, typing a 101st character first shows "101/100", then
                    // the text is cut to 100 characters.
                    if(len>textLimit){
                        String str=   tempStr.substring(0,textLimit);
                        // setText re-enters afterTextChanged, and on that pass the length equals
                        // the limit, so no further cut happens and the counter reads "100/100".
                        // The replacement is taken from the trimmed text, so surrounding
                        // whitespace is dropped too.
                        et_reply_detail.setText(str);
                        // Puts the cursor at the end of the shortened text so typing continues
                        // from there.
                        et_reply_detail.setSelection(str.length());
                    }

                }
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * selectCheck is "0" or "1" depending on the chosen option, and replyDetail is the trimmed
         * note.
         */
        void onConfirmClick(View view, String selectCheck, String replyDetail);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }



    public void setPositive(String positiveName) {
        btConfirm.setText(positiveName);
    }

    /**
     * The cancel button has no handler of its own, so the given listener is its only behaviour and
     * must dismiss the dialog itself if that is wanted.
     */
    public void setNegative(String negativeName, View.OnClickListener listener) {
        btCancel.setText(negativeName);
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
