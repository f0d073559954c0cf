/*
 * Binds a list of PointsDetailData to rows that show the record name, its formatted update time
 * and a signed points amount. The list is held by reference: deleteData removes from it,
 * setDataList replaces it, and addData only signals an insert the caller has already made.
 */
package com.elvinix.me.points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.points.bean.PointsDetailData;
import com.elvinix.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PointsDetailData> mPointsDetailData;

    public RecyclerViewAdapter(Context context, ArrayList<PointsDetailData> datas) {
        mContext = context;
        mPointsDetailData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mPointsDetailData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_points_type.setText(mPointsDetailData.get(position).getIntegral_name());
        holder.tv_update_time.setText(TimeUtils.parseTimeChina(mPointsDetailData.get(position).getUpdate_time()));
        int integral_num = mPointsDetailData.get(position).getIntegral_num();
        // Non-negative values get an explicit plus sign, and negatives keep their own minus: 5
        // gives "+5", 0 gives "+0", -3 gives "-3".
        holder.tv_points.setText(integral_num >= 0 ? "+" + integral_num : String.valueOf(integral_num));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_point_detail, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Nothing is added here. The caller must already have inserted the item at pos in the same
     * list instance, or the item count and the notification disagree.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * This mutates the list passed in by the caller. pos must be in 0..size-1, or remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteData(int pos) {
        mPointsDetailData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Replaces the whole list and rebinds every row, without item animations.
     */
    public void setDataList(List<PointsDetailData> dataList) {
        mPointsDetailData = dataList;

        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_points_type, tv_update_time, tv_points;

        public MyViewHolder(View view) {
            super(view);
            tv_points_type = view.findViewById(R.id.tv_points_type);
            tv_update_time = view.findViewById(R.id.tv_update_time);
            tv_points = view.findViewById(R.id.tv_points);
        }
    }
}
