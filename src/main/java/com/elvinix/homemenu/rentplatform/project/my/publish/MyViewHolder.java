/*
 * Caches the six views of one list row so that binding needs no repeated lookups. Each view is
 * found once in the constructor from the item layout. If the layout lacks one of the ids,
 * findViewById returns null and the matching field stays null.
 */
package com.elvinix.homemenu.rentplatform.project.my.publish;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;

/**
 * Package-private, so only code in this package can use it.
 */
class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tv_device_name;
    TextView tv_location;
    TextView tv_pay;
    TextView tv_check_status;
    TextView tv_update_time;
    RelativeLayout rl_item;
    public MyViewHolder(View itemView) {
        super(itemView);
        tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
        tv_location = (TextView) itemView.findViewById(R.id.tv_location);
        tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        tv_check_status = (TextView) itemView.findViewById(R.id.tv_check_status);
        tv_update_time = (TextView) itemView.findViewById(R.id.tv_update_time);
        rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
    }
}
