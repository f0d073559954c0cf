/*
 * Shows a list of accounts in a RecyclerView, one row per AccountBean with its name and a masked
 * ID card number. The list reference is held, not copied, and setDataList swaps it and redraws
 * every row. Each bind decrypts the stored card number and attaches a click handler only if a
 * listener is already registered, so setOnItemClickListener must be called before rows bind for
 * them to respond.
 */
package com.elvinix.me.bill.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.util.AESUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list shared with the caller; getItemCount and the click handler both read it, so
     * replacements go through setDataList.
     */
    private List<AccountBean> mData;

    public AccountAdapter(Context context, List<AccountBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bill_account_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        AccountBean bean = mData.get(position);
        holder.tv_account_name.setText(bean.getName());
        try {
            // The bean holds the card number encrypted; a decryption failure is caught and only
            // printed, and the ID text is not set for that bind.
            String cardID = AESUtils.aesDecrypt(bean.getIdCardNo());
            // Only numbers longer than six characters are shown, with the last six replaced by
            // asterisks; for example a ten-character value ABCDEFGHIJ is shown as ABCD******.
            if (cardID.length() > 6) {
                holder.tv_account_id_card.setText(cardID.substring(0, cardID.length() - 6) + "******");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setUpItemEvent(holder);
    }

    private void setUpItemEvent(final MyViewHolder holder) {
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read at click time rather than captured at bind, so it
                        // matches the row's current place in the layout.
                        int layoutPosition = holder.getLayoutPosition();
                        mListener.onItemClick(holder.itemView, layoutPosition, mData.get(layoutPosition));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_account_name;
        TextView tv_account_id_card;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_account_name = itemView.findViewById(R.id.tv_account_name);
            tv_account_id_card = itemView.findViewById(R.id.tv_account_id_card);
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, AccountBean data);
    }

    public void setDataList(List<AccountBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }
}
