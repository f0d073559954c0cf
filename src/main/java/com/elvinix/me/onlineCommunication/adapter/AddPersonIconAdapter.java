/*
 * Shows one portrait per contact in a ContactDTO list, inflating item_add_person_icon for each
 * row, with no click handling. setDataSource swaps the list and redraws all rows.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.onlineCommunication.bean.AddPersonBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.List;

public class AddPersonIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AddPersonBean.ContactDTO> contactDTOList;

    public AddPersonIconAdapter(Context context, List<AddPersonBean.ContactDTO> contactDTOList){
        mContext=context;
        this.contactDTOList=contactDTOList;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void setDataSource(List<AddPersonBean.ContactDTO> contactDTOList){
        this.contactDTOList = contactDTOList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_add_person_icon, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        // Skips loading when the list is null or empty.
        if(contactDTOList!=null&&contactDTOList.size()>0){
            // Passes the portrait URL through StringUtils.checkEmpty, and passes
            // R.mipmap.default_device with it to the loader.
            GlideUtil.LoadTestImage(mContext, StringUtils.checkEmpty(this.contactDTOList.get(position).getUserPortrait())
                    , R.mipmap.default_device, myHeaderViewHolder.iv_icon);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is always the current list's size.
        return contactDTOList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_icon;
        public MyViewHolder(View convertView) {
            super(convertView);
            iv_icon =  convertView.findViewById(R.id.iv_icon);
        }
    }

}
