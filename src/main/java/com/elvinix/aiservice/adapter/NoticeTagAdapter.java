/*
 * Shows a list of strings as tappable tags in a RecyclerView, one TextView row per entry, and
 * passes the tapped string to a registered listener. The adapter keeps the caller's list by
 * reference, and getItemCount reads its size, so the list must not be null.
 */
package com.elvinix.aiservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;

import java.util.List;

/**
 * Adapter for the notice tags. A tap reports the bound tip text to the listener.
 */
public class NoticeTagAdapter extends RecyclerView.Adapter<NoticeTagAdapter.MyViewHolder> {

    private OnItemClickListener mListener;

    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;

    public NoticeTagAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Swaps the list reference without copying and calls notifyDataSetChanged, so every visible
     * row rebinds.
     */
    public void setDataList(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    //点击的监听事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        View view = mInflater.inflate(R.layout.item_ai_notice_tag, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The click listener captures this text; each bind sets a new listener, so a recycled
            // holder reports its latest text.
            String tipBean = mData.get(position);

                holder.tv_notice_tag.setText(tipBean);
                holder.tv_notice_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the tip bound at bind time. mListener must be set before
                        // any tag is tapped.
                        mListener.onSelectTagClick(holder.itemView,tipBean);
                    }
                });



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
        private TextView tv_notice_tag;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so binds skip findViewById.
            tv_notice_tag = itemView.findViewById(R.id.tv_notice_tag);

        }

    }

    public interface OnItemClickListener {
        /**
         * view is the row's root view rather than the TextView.
         */
        void onSelectTagClick(View view, String questionStr);
    }
}
