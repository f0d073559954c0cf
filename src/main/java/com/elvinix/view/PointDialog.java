/*
 * Shows an AlertDialog with a custom layout at construction and exposes its close button, a text
 * line and an image loaded from a URL. The dialog is already on screen before any setter runs, so
 * text and image change after it appears.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;

/**
 * @Info 积分弹窗
 */

public class PointDialog {
    private AlertDialog ad;
    private Button btClose;
    private TextView tv_get_point;
    private ImageView iv_point_image;
    private Context mContext;

    public PointDialog(Context context) {
        this.mContext=context;
        // Views are looked up from the window only after the content view is set, so the setters
        // work once the constructor returns.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_point_dialog);

        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_get_point = (TextView) window.findViewById(R.id.tv_get_point);
        iv_point_image = (ImageView) window.findViewById(R.id.iv_point_image);
    }

    //关闭事件
    public void setNegative(View.OnClickListener action){
        btClose.setOnClickListener(action);
    }

    //获得积分
    public void setPoint(String message){
        tv_get_point.setText(message);
    }

    //设置图片
    public void setImageSource(String  url){
        // Takes a URL rather than a resource id and passes R.mipmap.ic_point_get_2 as GlideUtil's
        // third argument, using the stored context.
        GlideUtil.LoadImage(mContext,url,R.mipmap.ic_point_get_2,iv_point_image);
    }

    public void dismiss(){
        ad.dismiss();
    }
}
