/*
 * Shows a popup where the user picks one of three call options with radio buttons and confirms
 * with a call button. The caller registers an OnItemClickListener, which receives the tapped view
 * and a code string derived from whichever button is checked at tap time. setDefaultCheck can
 * preselect a button, and the close button does nothing until setNegative supplies a handler.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CallTypeDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;
    private RadioGroup rg_call_type;
    private RadioButton rg_call_type_1,rg_call_type_2,rg_call_type_3;
    private TextView tv_call;
    private OnItemClickListener mListener;

    public CallTypeDialog(Context context){
        this.mContext = context;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_call_type_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        rg_call_type = (RadioGroup) window.findViewById(R.id.rg_call_type);
        rg_call_type_1 = (RadioButton) window.findViewById(R.id.rg_call_type_1);
        rg_call_type_2 = (RadioButton) window.findViewById(R.id.rg_call_type_2);
        rg_call_type_3 = (RadioButton) window.findViewById(R.id.rg_call_type_3);
        tv_call = (TextView) window.findViewById(R.id.tv_call);
    }

    /**
     * Each call installs a new click handler on the call button and overwrites mListener, which is
     * read only when the button is tapped. A null listener makes a later tap throw a
     * NullPointerException.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The code stays empty when no button is checked. For example, after
                    // setDefaultCheck(1) with no further change, a tap passes "102".
                    String telecomType = "";
                    if (rg_call_type_1.isChecked()){
                        telecomType = "101";
                    }else if (rg_call_type_2.isChecked()){
                        telecomType = "102";
                    }else if (rg_call_type_3.isChecked()){
                        telecomType = "103";
                    }
                    mListener.onCallClick(v,telecomType);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    /**
     * Maps 0, 1 and 2 to the first, second and third button. Any other value leaves the current
     * selection unchanged.
     */
    public void setDefaultCheck(int type){
        if (type == 0){
            rg_call_type_1.setChecked(true);
        }else if (type == 1){
            rg_call_type_2.setChecked(true);
        }else if (type == 2){
            rg_call_type_3.setChecked(true);
        }
    }

    public void dismiss(){
        ad.dismiss();
    }

    public interface OnItemClickListener {
        void onCallClick(View view, String telecomType);
    }


}
