/*
 * Binds each published-device bean to a row: title, year and place line, rent, update time, a
 * coloured review-status label and the first image. The list it shows is the activity's list,
 * passed in at construction and replaced through setDataList. Row clicks go to the listener
 * registered with setOnItemClickListener. Images are cleared from recycled rows through Glide.
 */
package com.elvinix.homemenu.rentplatform.device.my.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyPublishDeviceBean> mData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Scratch values shared by all onBindViewHolder calls; they only ever hold the most recently
     * bound row's text.
     */
    String modelName;
    String location;
    String dayMonthly;
    String imageUrl;
    private String status;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MyPublishDeviceBean myPublishDeviceBean);

    }

    public RecyclerViewAdapter(Context context, ArrayList<MyPublishDeviceBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyPublishDeviceBean myPublishDeviceBean = mData.get(position);

        // When the model name is null the machinery name is used, so the title is the brand
        // followed by one of the two.
        modelName = myPublishDeviceBean.getModelName() == null ? myPublishDeviceBean.getMachineryName() : myPublishDeviceBean.getModelName();
        // Joins the sell years, the 年 marker, a bar, then province, city and district separated by
        // spaces.
        location = myPublishDeviceBean.getSellYears() + "年 | " + myPublishDeviceBean.getPlaceProvince() + " "
                + myPublishDeviceBean.getPlaceCity() + " " + myPublishDeviceBean.getPlaceDistrict();

        holder.tv_device_name.setText(myPublishDeviceBean.getModelBrand()+" "+modelName);
        holder.tv_update_time.setText(myPublishDeviceBean.getUpdateTime());
        holder.tv_location.setText(location);

        dayMonthly = myPublishDeviceBean.getDayMonthly();
        // A 面议 rent is shown as is; any other value gets the per-day unit, so 200 becomes "200
        // 元/天".
        if ("面议".equals(dayMonthly)) {
            holder.tv_pay.setText(dayMonthly);
        } else {
            holder.tv_pay.setText(dayMonthly + " 元/天");
        }

        checkStatus(holder.tv_check_status, myPublishDeviceBean.getCheckStatus());

        // An image is loaded only when the string is non-null. It is a comma-separated list and
        // only its first entry is shown; otherwise no image is loaded for the row.
        if ("" != myPublishDeviceBean.getDefaultImg() && null != myPublishDeviceBean.getDefaultImg()) {
            // 取第一张图片
            String firstImage = myPublishDeviceBean.getDefaultImg().split(",")[0];
            GlideUtil.LoadCircleYellowImage(mContext, firstImage, R.mipmap.img_default_sany, holder.iv_device);
        }

        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final MyViewHolder holder) {
        // Rows bound before a listener is registered get no click handler.
        if (mOnItemClickListener != null) {
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so the bean
                    // passed on matches the row even after items shift.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition, mData.get(layoutPosition));
                }
            });
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing on recycle stops a reused row from keeping the previous device's picture, since
        // a bind without an image loads nothing.
        Glide.with(mContext).clear(holder.iv_device);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_publish_device, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Only notifies; the caller must already have put the bean into the shared list at pos.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    public void deleteData(int pos) {
        // Removes the item from the shared list, so the activity's mData shrinks as well.
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setDataList(List<MyPublishDeviceBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Maps status codes 1, 2 and 3 to pending, approved and rejected, with orange, green and red
     * backgrounds. Any other value, including null, shows unknown on orange.
     */
    private void checkStatus(TextView textView, String checkStatus) {
        if ("1".equals(checkStatus)) {
            status = "待审核";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_orange));
        } else if ("2".equals(checkStatus)) {
            status = "已通过";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_green));
        } else if ("3".equals(checkStatus)) {
            status = "未通过";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_red));
        } else {
            status = "未知";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_orange));
        }
        textView.setText(status);
    }
}
