/*
 * Holds the views of one device row from item_my_publish_device, so the adapter can bind data
 * without repeating the lookups.
 */
package com.elvinix.homemenu.rentplatform.device.my.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;

class MyViewHolder extends RecyclerView.ViewHolder {

    TextView tv_device_name;//设备名称
    TextView tv_location;//设备所在地
    TextView tv_pay;//租金
    TextView tv_check_status;//审核状态
    TextView tv_update_time;//发布时间
    ImageView iv_device;//设备图片
    /**
     * Click target for the whole row; the adapter attaches its item listener here rather than to
     * itemView.
     */
    RelativeLayout rl_item;//整个条目

    /**
     * Each view is found once when the holder is created; the fields are package-private so the
     * adapter in this package can read them.
     */
    public MyViewHolder(View itemView) {
        super(itemView);

        tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
        tv_location = (TextView) itemView.findViewById(R.id.tv_location);
        tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        tv_check_status = (TextView) itemView.findViewById(R.id.tv_check_status);
        tv_update_time = (TextView) itemView.findViewById(R.id.tv_update_time);
        iv_device = (ImageView) itemView.findViewById(R.id.iv_device);
        rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
    }

}
