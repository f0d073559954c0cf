/*
 * Shows a call-options popup the moment it is constructed, using a custom layout in place of
 * AlertDialog's own, and lets the caller attach click handlers to its close button and option
 * rows.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvinix.R;

public class CallDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;
    private LinearLayout ll_call_type1,ll_call_type2,ll_call_type3;

    public CallDialog(Context context){
        this.mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would overwrite a layout set earlier.
        ad.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_call_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        ll_call_type1 = (LinearLayout) window.findViewById(R.id.ll_call_type1);
        ll_call_type2 = (LinearLayout) window.findViewById(R.id.ll_call_type2);
        ll_call_type3 = (LinearLayout) window.findViewById(R.id.ll_call_type3);
        // Only the first option row stays visible. Listeners passed to setCallType2 or
        // setCallType3 attach to rows that take no taps while they are GONE.
        ll_call_type2.setVisibility(View.GONE);
        ll_call_type3.setVisibility(View.GONE);
    }

    /**
     * No dismissal is built in, so the listener must call dismiss() itself to close the dialog.
     */
    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setCallType1(View.OnClickListener listener) {
        ll_call_type1.setOnClickListener(listener);
    }

    public void setCallType2(View.OnClickListener listener) {
        ll_call_type2.setOnClickListener(listener);
    }

    public void setCallType3(View.OnClickListener listener) {
        ll_call_type3.setOnClickListener(listener);
    }

    public void dismiss(){
        ad.dismiss();
    }


}
