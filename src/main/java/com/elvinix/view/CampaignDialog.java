/*
 * Shows a campaign image popup with a close button as soon as it is constructed. The caller
 * supplies the image, either as a resource id or as a string handed to GlideUtil, along with the
 * handlers for tapping the image and the close button.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;

public class CampaignDialog {

    private Context mContext;
    private AlertDialog ad;
    private Button btClose;
    private ImageView iv_campaign_image;

    public CampaignDialog(Context context){
        this.mContext = context;
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_campaign_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        iv_campaign_image = (ImageView) window.findViewById(R.id.iv_campaign_image);
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    /**
     * The whole image acts as the tap target, and the dialog stays open unless the listener calls
     * dismiss().
     */
    public void setJoinNow(View.OnClickListener listener) {
        iv_campaign_image.setOnClickListener(listener);
    }

    public void setImageSource(int source){
        iv_campaign_image.setImageResource(source);
    }

    public void setImageSource(String imageSource){
        GlideUtil.LoadImage(mContext,imageSource, R.mipmap.img_default_sany,iv_campaign_image);
    }

    /**
     * With the close button GONE, the dialog can still be closed by dismiss() or by AlertDialog's
     * default cancel on back press.
     */
    public void hideCloseBtn(){
        btClose.setVisibility(View.GONE);
    }

    public void dismiss(){
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

}
