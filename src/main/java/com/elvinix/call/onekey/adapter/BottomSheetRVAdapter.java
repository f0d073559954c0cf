/*
 * Shows a flat list of MachineData rows in a RecyclerView. Each row has a nickname with the serial
 * number, a round machine image, an optional service row and a delete icon. onBindViewHolder fills
 * a row from the list entry at its position and then calls setUpItemEvent. setUpItemEvent wires
 * the delete icon to report the row's current position and data to the registered
 * OnItemClickListener. The listener must be set before rows are bound, or their delete icons stay
 * inert. setDataList swaps the backing list and redraws every row.
 */
package com.elvinix.call.onekey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetRVAdapter extends RecyclerView.Adapter<BottomSheetRVAdapter.MyViewHolder> {

    private List<MachineData> mMachineDataList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call pick up the listener, because setUpItemEvent reads the field
     * during binding.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BottomSheetRVAdapter(Context context, ArrayList<MachineData> datas) {
        mContext = context;
        mMachineDataList = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The backing list must be non-null; there is no null guard here.
        return mMachineDataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MachineData machineData = mMachineDataList.get(position);

        // When the checked nickname equals the empty string, the remark-name resource text is
        // shown instead. Both branches append the serial number in parentheses, so nickname A with
        // serial 123 shows A(123).
        if ("".equals(StringUtils.checkEmpty(machineData.getMachine_nick_name()))){
            holder.tv_nickname.setText(mContext.getResources().getString(R.string.cola_remarkName)+"("+machineData.getSerialno()+")");

        }else {
            holder.tv_nickname.setText(StringUtils.checkEmpty(machineData.getMachine_nick_name())+"("+machineData.getSerialno()+")");
        }

        holder.iv_selected.setImageResource(R.mipmap.ic_delete_device);

        // The machine icon is preferred, and the picture is used only when the icon is empty. The
        // default mipmap is passed to GlideUtil along with whichever URL is chosen.
        if (StringUtils.isEmpty(machineData.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(mContext,StringUtils.checkEmpty(machineData.getPicture()),R.mipmap.img_default_sany,  holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext,StringUtils.checkEmpty(machineData.getMachine_ico()),R.mipmap.img_default_sany,  holder.iv_digger);
        }

        // Replaces any handler left on a recycled holder with one that does nothing.
        // setUpItemEvent then overrides it when a listener and a non-empty list exist.
        holder.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (!StringUtils.isEmpty(machineData.getSrvName())){
            holder.ll_service_row.setVisibility(View.VISIBLE);
            holder.tv_service_name.setText(StringUtils.checkEmpty(machineData.getSrvName()) + " " + StringUtils.checkEmpty(machineData.getSrvSite()));
        }
        else {
            // Both visibility states are set because holders are reused, and a row without a
            // service would otherwise keep a previous row's service line.
            holder.ll_service_row.setVisibility(View.GONE);

        }
        setUpItemEvent(holder);
    }

    /**
     * Attaches the real delete handler only when a listener is registered and the list has
     * entries. Otherwise the no-op handler from binding stays in place.
     */
    protected void setUpItemEvent(final MyViewHolder holder) {

        if (mOnItemClickListener != null &&
                mMachineDataList != null && mMachineDataList.size() > 0 ) {
            holder.iv_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time rather than captured at bind time,
                    // so the index and the list entry match the row's place when it is tapped.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemDeletedClick(holder.itemView,
                            layoutPosition,
                            mMachineDataList.get(layoutPosition));
                }

            });
        }

    }

    public interface OnItemClickListener {
        void onItemDeletedClick(View view, int position, MachineData itemData);
    }

    @Override
    public BottomSheetRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_create_order layout as the child rows of CreateOrderListRVAdapter.
        View view = mInflater.inflate(R.layout.item_create_order, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname;
        TextView tv_digger_serial_number;
        TextView tv_service_name;
        ImageView iv_digger;
        ImageView iv_selected;
        LinearLayout ll_service_row;

        public MyViewHolder(View view) {
            super(view);
            ll_service_row = (LinearLayout) view.findViewById(R.id.ll_service_row);
            tv_service_name = (TextView) view.findViewById(R.id.tv_service_info);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_digger_serial_number = (TextView) view.findViewById(R.id.tv_digger_serial_number);
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

    /**
     * The new list is used as given, and every row is rebound by notifyDataSetChanged.
     */
    public void setDataList(List<MachineData> dataList) {
        this.mMachineDataList = dataList;
        notifyDataSetChanged();
    }

}
