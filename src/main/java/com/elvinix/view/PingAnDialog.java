/*
 * Wraps an AlertDialog that is shown as soon as it is constructed, with a custom layout set on its
 * window, and exposes its close button and image view so callers can attach click actions and set
 * an image from a resource or a URL.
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

/**
 * @Info 保险弹窗
 */

public class PingAnDialog {
    private AlertDialog ad;
    private Button btClose;
    private ImageView iv_enter_pingan;
    private Context mContext;

    public PingAnDialog(Context context) {
        this.mContext=context;
        // The layout is set after show(), and both views are looked up in the constructor, so
        // every setter can be used right after construction.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_pingan_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        iv_enter_pingan = (ImageView) window.findViewById(R.id.iv_enter_pingan);
    }

    //关闭事件
    public void setNegative(View.OnClickListener action){
        btClose.setOnClickListener(action);
    }

    //确认事件
    public void setEnterAction(View.OnClickListener action){
        iv_enter_pingan.setOnClickListener(action);
    }

    //设置图片
    public void setImageSource(int source){
        iv_enter_pingan.setImageResource(source);
    }

    /**
     * Loads through GlideUtil with 0 as the third argument, using the context kept from the
     * constructor.
     */
    public void setImageUrl(String url){
        GlideUtil.LoadImage(mContext,url,0,iv_enter_pingan);
    }

    public void dismiss(){
        ad.dismiss();
    }

    public boolean isShowing(){
        return ad.isShowing();
    }
}
