/*
 * Shows a dialog with a close button and two text areas, one for a numbered list of fault entries
 * and one for a prediction text. The constructor shows the dialog and then loads the custom layout
 * into it. Each setter fills and reveals its area only when given non-empty input, and otherwise
 * leaves it untouched.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.StringUtils;

public class FaultLocationDialog {

    private Context mContext;
    private AlertDialog alertDialog;
    private Button btClose;
    private TextView tv_fault_location;
    private TextView tv_fault_prediction;


    public FaultLocationDialog(Context context) {
        mContext = context;

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(com.elvinix.R.drawable.shape_trans_rectangle);
        window.setContentView(com.elvinix.R.layout.widget_fault_location_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_fault_location = (TextView) window.findViewById(R.id.tv_fault_location);
        tv_fault_prediction = (TextView) window.findViewById(R.id.tv_fault_prediction);

    }

    public void setNegative( View.OnClickListener listener) {
        // Closing has no built-in behaviour, so this listener must dismiss the dialog.
        btClose.setOnClickListener(listener);
    }

    public void setFaultDetail(String faultDetail){
        if(!StringUtils.isEmpty(faultDetail)){
           // Entries are separated by ";", and numbering follows each entry's position in the
           // split rather than a running count. For example, "a;;b" gives "1. a" and "3. b" on two
           // lines because the empty middle entry is skipped.
           String[]faultNums =  faultDetail.split(";");
            String details="";
            for (int i=0;i<faultNums.length;i++){
                if(StringUtils.isEmpty(faultNums[i]))
                    continue;
                // The first kept entry starts the text, and every later one is added after a
                // newline.
                if(StringUtils.isEmpty(details)){
                    details=(i+1)+". "+faultNums[i];
                }else {
                    details=details+"\n"+((i+1)+". "+faultNums[i]);
                }
            }
            // The view is made visible even when every entry was empty and details stayed empty.
            tv_fault_location.setVisibility(View.VISIBLE);
            tv_fault_location.setText(details);
        }
    }
    public void setFaultPrediction(String prediction){
        if(!StringUtils.isEmpty(prediction)){
            tv_fault_prediction.setVisibility(View.VISIBLE);
            tv_fault_prediction.setText(prediction);
        }
    }


    public void dismiss(){
        alertDialog.dismiss();
    }

}
