/*
 * Builds and immediately shows a centred modal alert whose whole content is replaced by one of
 * three inflated layouts, then exposes setters that restyle the looked-up title, content, image,
 * fault-detail text, checkbox and two buttons. Construction does all view lookup, so every setter
 * works only on views present in the chosen layout. The pay-standard row is wired in the
 * constructor to ask UniAppManager's singleton to open an image-detail page. The dialog starts
 * non-cancellable by back press or outside touch; callers re-enable this with setCancelable and
 * close it with dismiss.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.UniAppManager;

public class WarningDialog {
    private AlertDialog alertDialog;
    private TextView titleView;
    private LinearLayout ll_pay_standard;
    private TextView contentView;
    private TextView tv_fault_details;
    private Button btConfirm;
    private Button btCancel;
    private ImageView contentImageView;
    private boolean isSingle;
    private Context mContext;
    private CheckBox cb_serious;
    private boolean isSerious = false;
    private  int layoutId;

    public WarningDialog(Context context) {
        this(context, false);
    }

    public WarningDialog(Context context, boolean isSingle) {
        this(context,isSingle, 0);
    }

    /**
     * Showing happens here, before any setter runs, so callers configure an already visible
     * dialog; a non-zero layoutId always selects the landscape layout, whatever its value,
     * otherwise isSingle picks the single-button or two-button layout.
     */
    public WarningDialog(Context context, boolean isSingle, int layoutId) {
        this.isSingle = isSingle;
        this.mContext = context;

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);

        // Content is set on the window after show, so the custom layout replaces the builder's
        // default body and all findViewById calls below search that layout.
        if(layoutId!=0){
            window.setContentView(R.layout.widget_warning_dialog_landscape);
        }else{
            window.setContentView(isSingle?R.layout.widget_warning_dialog_single:R.layout.widget_warning_dialog);
        }

        titleView = window.findViewById(R.id.tv_wd_title);
        contentView = window.findViewById(R.id.tv_wd_content);
        tv_fault_details = window.findViewById(R.id.tv_fault_details);
        ll_pay_standard = window.findViewById(R.id.ll_pay_standard);
        // The click target is the whole pay-standard row; it stays inert for the user until
        // showPayStandard makes the row visible.
        ll_pay_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniAppManager.getInstance().showUniApp("component/ImageDetailView?url=https://files.example/Manual/20240719/null/null_2024071911452443420240719114524441.jpg", null, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
            }
        });
        contentImageView = window.findViewById(R.id.iv_wd_content);

        btConfirm = window.findViewById(R.id.bt_wd_confirm);
        btCancel = window.findViewById(R.id.bt_wd_cancel);
        cb_serious = window.findViewById(R.id.cb_serious);


        // The order matters only in that both calls end with touch-outside disabled;
        // setCancelable(false) already covers both flags.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showPayStandard(){
        ll_pay_standard.setVisibility(View.VISIBLE);
    }

    public void showSeriousCheckBox(){
        cb_serious.setVisibility(View.VISIBLE);
    }
    public void setSeriousCheckIcon(int id){
        cb_serious.setButtonDrawable(id);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setTitleColor(int coclor) {
        titleView.setTextColor(coclor);
    }

    public void setContentImage(int res) {
        contentImageView.setImageResource(res);
    }

    public void setContentImageVisibility(int visibility) {
        contentImageView.setVisibility(visibility);
    }

    /**
     * Passing false leaves the alignment unchanged rather than resetting it, so centring cannot be
     * undone through this method.
     */
    public void setTextAlignCenter(boolean b){
        if(b){
            contentView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }

    public void setContent(int message) {
        contentView.setText(message);
    }

    public void setContent(String message) {
        contentView.setText(message);
    }

    public void setContentFontSize(float size) {
        contentView.setTextSize(size);
    }

    public void seFaultDetailsVisibility(int visibility) {
        tv_fault_details.setVisibility(visibility);
    }

    public void seFaultDetails(String message) {
        tv_fault_details.setText(message);
    }

    public void setSelectFaultDetailClickListener(View.OnClickListener listener) {
        tv_fault_details.setOnClickListener(listener);
    }


    /**
     * The style is a Typeface style constant such as Typeface.BOLD, applied to the default
     * typeface, so any custom font on the content view is replaced.
     */
    public void setContentStyle(int style) {
        contentView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setPositive(String text, View.OnClickListener listener) {
        btConfirm.setText(text);
        btConfirm.setOnClickListener(listener);
    }
    public void setCheckBoxChangeListener(View.OnClickListener listener) {
        cb_serious.setOnClickListener(listener);
    }

    /**
     * In single mode the call returns at once, leaving the cancel button's text and listener
     * untouched.
     */
    public void setNegative(String text, View.OnClickListener listener) {
        if (isSingle) return;
        btCancel.setText(text);
        btCancel.setOnClickListener(listener);
    }

    /**
     * This sets both back-press and outside-touch cancelling, so calling setCanceledOnTouchOutside
     * afterwards is needed to make them differ.
     */
    public void setCancelable(boolean flag) {
        alertDialog.setCancelable(flag);
        alertDialog.setCanceledOnTouchOutside(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        alertDialog.setCanceledOnTouchOutside(flag);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * Redisplays the same dialog and views after dismiss, keeping every earlier setter's effect.
     */
    public void show() {
        alertDialog.show();
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }
}
