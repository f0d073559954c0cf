/*
 * Builds and at once shows a dialog for typing a group name, used both to add a group and to edit
 * one, with the title picked from the isAdd flag. The constructor loads the custom layout, fills
 * in the field, strips emoji as the user types and wires the confirm button to the
 * OnItemClickListener, which receives the current text. Callers attach the listener and button
 * labels after construction, because the dialog is already visible by then. Nothing here closes it
 * on confirm, so that is left to the listener or to dismiss().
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
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UpsertGroupDialog {

    private Context mContext;
    private AlertDialog alertDialog;
    private EditText et_group_name;

    private OnItemClickListener mListener;
    private Button btConfirm;
    private Button btCancel;
    private TextView titleView;
    private boolean isNew;

    public UpsertGroupDialog(Context context,boolean isAdd,String name) {
        mContext = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // Shown before the layout is set because AlertDialog installs its own content when first
        // shown; setting the custom view afterwards keeps it from being replaced.
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_upsert_group_dialog);
        //调整位置
        WindowManager.LayoutParams params = window.getAttributes();
        // Keeps the soft keyboard up when the window gets focus, so the name can be typed right
        // away.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Plain assignment, not OR, leaves dimming behind as the only window flag set here.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        isNew=isAdd;
        titleView = (TextView) window.findViewById(R.id.tv_wd_title);
        et_group_name = (EditText) window.findViewById(R.id.et_group_name);
        // name must be non-null. Longer names are cut to 16 characters and the cursor goes to the
        // end: a 20-character name shows its first 16 with the cursor at 16, while a 5-character
        // name keeps all 5 with the cursor at 5.
        et_group_name.setText(name.length()>16?name.substring(0,16):name);
        et_group_name.setSelection(name.length()>16?16:name.length());
        if(isNew) {
            titleView.setText("添加分组");
        } else {
            titleView.setText("编辑分组");
        }
        btConfirm = (Button) window.findViewById(R.id.bt_wd_confirm);
        btCancel = (Button) window.findViewById(R.id.bt_wd_cancel);
        et_group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on the trimmed text. When an emoji is found, the field is
                // replaced by the filtered trimmed text, so surrounding spaces are dropped too.
                // The 16-character cut applies only to the initial name, not to typed text.
                String editable = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(editable)) {
                    ToastUtils.show("不支持该输入类型!");
                    //去除输入字符中的emoji表情
                    String s1 = EmojiFilter.filterCharToNormal(editable);
                    // setText fires this watcher again with the filtered text.
                    et_group_name.setText(s1);
                    et_group_name.setSelection(s1.length());
                    return;
                }

            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // Tracking hooks wrap the click: the exit hook and view-click tracking run whether
                // the listener returns or throws, and any throwable is rethrown after them.
                try {
                    if (mListener != null) {
                        // The raw field text is passed without trimming, so it can still carry
                        // leading or trailing spaces.
                        mListener.onConfirmReplyClick(v,et_group_name.getText().toString());
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });


        // Unlike the warning dialog, this one closes on back or on an outside tap by default.
        setCancelable(true);
        setCanceledOnTouchOutside(true);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setPositive(String text) {

        btConfirm.setText(text);

    }

    /**
     * The cancel button has no click handler until this is called, so tapping it does nothing
     * before then.
     */
    public void setNegative(String text, View.OnClickListener listener) {

        btCancel.setText(text);
        btCancel.setOnClickListener(listener);

    }

    public void setCancelable(boolean cancel) {

        alertDialog.setCancelable(cancel);

    }

    public void setCanceledOnTouchOutside(boolean cancel) {

        alertDialog.setCanceledOnTouchOutside(cancel);

    }

    public void dismiss() {

        alertDialog.dismiss();
    }

    public boolean isShowing() {

        return alertDialog.isShowing();

    }


    public interface OnItemClickListener {

        void onConfirmReplyClick(View view,String remark);
    }
}
