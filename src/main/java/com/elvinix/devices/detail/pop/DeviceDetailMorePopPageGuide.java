/*
 * Covers the whole screen with a guide overlay: an animated image loaded through Glide above a
 * single button. The window does not take focus but still accepts touches. Tapping the button
 * reports position 2 to the listener and closes the overlay, but only if a listener was set.
 */
package com.elvinix.devices.detail.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvinix.R;

public class DeviceDetailMorePopPageGuide extends PopupWindow {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnSelectListener onSelectListener;
    private View popupView;

    private ImageView iv_Gif;
    private Button btn_i_know;

    public interface OnSelectListener {
        void OnSelectListener(int position);
    }
    public DeviceDetailMorePopPageGuide(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        //导入布局
        popupView = mInflater.inflate(R.layout.pop_device_detail_more_page_guide, null);
        setContentView(popupView);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions match the parent so the overlay fills the screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //初始化界面
        initPopView(context);
        //popupWindow不获取焦点
        setFocusable(false);
        //让popupWindow可以触摸
        setTouchable(true);
        //点击外部不消失（true是可以消失）
        setOutsideTouchable(false);
        //设置背景
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener=onSelectListener;
    }
    private void initPopView(Context context) {
        //初始化控件
        iv_Gif = (ImageView) popupView.findViewById(R.id.iv_Gif);
        btn_i_know = (Button) popupView.findViewById(R.id.btn_i_know);

        // RESOURCE caches the decoded image on disk, so later shows of the guide skip decoding the
        // drawable again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(R.drawable.ic_one_click_call2).apply(options).into(iv_Gif);

        setOnItemSelectedListener();
    }
    //定义按钮点击事件处理方法
    private void setOnItemSelectedListener() {
        btn_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // 2 is the only code this popup reports; without a listener the button neither
                    // reports nor dismisses.
                    onSelectListener.OnSelectListener(2);
                    dismiss();
                }
            }
        });
    }

}
