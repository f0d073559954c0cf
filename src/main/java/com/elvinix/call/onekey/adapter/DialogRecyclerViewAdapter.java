/*
 * Lists MachineData entries in a dialog. Each row shows the nickname and the serial number in
 * separate text views, a round machine image, and a status view driven by the entry's load state.
 * Every value is read from the entry at the bound position. To change a row's status, the caller
 * updates the entry's load state and rebinds, for example through setDataList.
 */
package com.elvinix.call.onekey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomStatusView;

import java.util.ArrayList;
import java.util.List;

public class DialogRecyclerViewAdapter extends RecyclerView.Adapter<DialogRecyclerViewAdapter.MyViewHolder> {

    private List<MachineData> mMachineDataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public DialogRecyclerViewAdapter(Context context, ArrayList<MachineData> datas) {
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

        // Unlike the other adapters, the serial number is not appended to the nickname here; it
        // gets its own view below, wrapped in parentheses.
        if ("".equals(StringUtils.checkEmpty(machineData.getMachine_nick_name()))) {
            holder.tv_nickname.setText(mContext.getResources().getString(R.string.cola_remarkName));

        } else {
            holder.tv_nickname.setText(StringUtils.checkEmpty(machineData.getMachine_nick_name()));
        }

        holder.tv_digger_serial_number.setText("(" + machineData.getSerialno() + ")");


        // The machine icon is preferred, and the picture is used only when the icon is empty.
        if (StringUtils.isEmpty(machineData.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(machineData.getPicture()), R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(machineData.getMachine_ico()), R.mipmap.img_default_sany, holder.iv_digger);
        }

        // A load state of 1 shows success and 2 shows failure. Any other value, such as 0, shows
        // the loading animation.
        if (machineData.getLoadState() == 1) {//loadsuccess
            holder.mStatusView.loadSuccess();
        }else if(machineData.getLoadState() == 2) {
            holder.mStatusView.loadFailure();
        } else {
            holder.mStatusView.loadLoading();
        }
    }

    @Override
    public DialogRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_create_order, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname;
        TextView tv_digger_serial_number;
        ImageView iv_digger;
        CustomStatusView mStatusView;


        public MyViewHolder(View view) {
            super(view);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_digger_serial_number = (TextView) view.findViewById(R.id.tv_digger_serial_number);
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            // The status view is found under the id iv_selected, not an id of its own.
            mStatusView = (CustomStatusView) view.findViewById(R.id.iv_selected);


        }
    }

    /**
     * Replaces the list and rebinds all rows, which is how updated load states reach the status
     * views.
     */
    public void setDataList(List<MachineData> dataList) {
        this.mMachineDataList = dataList;
        notifyDataSetChanged();
    }

}
