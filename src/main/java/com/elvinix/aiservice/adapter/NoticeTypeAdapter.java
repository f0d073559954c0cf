/*
 * Shows a vertical list of tip categories, each row holding a title, a nested tag list and a
 * delete icon. The nested NoticeTagAdapter reports tag taps, and the delete icon reports its own
 * taps; both go to the one OnItemClickListener given to setOnItemClickListener, which receives the
 * outer row's itemView. That listener must be set before the user taps, because both click
 * handlers call it directly. setDataList swaps in a new list and redraws every row.
 */
package com.elvinix.aiservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.aiservice.bean.TipBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class NoticeTypeAdapter extends RecyclerView.Adapter<NoticeTypeAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TipBean> mData;
    private OnItemClickListener mListener;
    /**
     * Reassigned on every bind, so it only ever refers to the nested adapter of the row bound most
     * recently.
     */
    private NoticeTagAdapter noticeTagAdapter;

    public NoticeTypeAdapter(Context context, List<TipBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy; notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setDataList(List<TipBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_ai_notice_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Marks the holder non-recyclable, so its view is not handed to another position; each
        // bind also builds a fresh nested adapter and layout manager for the row.
        holder.setIsRecyclable(false);
        TipBean bean = mData.get(position);
        holder.tv_notice_type_name.setText(bean.getTipTypeName());

        // Each row gets its own nested adapter over that category's tip list.
        noticeTagAdapter = new NoticeTagAdapter(mContext, bean.getTipList());
        holder.rv_notice_tag.setAdapter(noticeTagAdapter);

        // ROW with FLEX_START makes the tags flow left to right, wrap onto new lines as the width
        // fills, and pack at the start of each line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        holder.rv_notice_tag.setLayoutManager(flexboxLayoutManager);

        noticeTagAdapter.setOnItemClickListener(new NoticeTagAdapter.OnItemClickListener() {
            @Override
            public void onSelectTagClick(View view, String questionStr) {
                // Forwards the outer row's itemView instead of the tapped tag view, together with
                // the question text the nested adapter supplied.
                mListener.onSelectTagClick(holder.itemView, questionStr);
            }
        });

        // Let the parent intercept horizontal drags, keep vertical drags in the tag list
        holder.rv_notice_tag.setOnTouchListener(new View.OnTouchListener() {
            // These values live in this listener instance, so each row's tag list tracks its own
            // gesture from ACTION_DOWN onward.
            private float startX;
            private float startY;
            private float offsetX;
            private float offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = event.getX() - startX;
                        offsetY = event.getY() - startY;
                        // A move of dx=30, dy=10 gives 30 > 10, so the parent may take the
                        // gesture; dx=5, dy=20 keeps it in the tag list, and an exact tie also
                        // keeps it there.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger restores normal interception so the next gesture
                        // starts undecided.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the tag list still scrolls and
                // its items still receive taps.
                return false;
            }
        });

        // The delete icon appears only for the category whose name exactly equals this literal.
        // Each bind sets the visibility explicitly in both branches.
        if ("历史问题".equals(bean.getTipTypeName())) {
            holder.iv_delete_history.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_history.setVisibility(View.GONE);
        }
        holder.iv_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking hooks wrap the listener call. The finally block makes the exit hook
                // and click tracking run even if the listener throws.
                Callback.onClick_enter(v);
                try {
                    mListener.onDeleteHistoryClick(holder.itemView);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Counts the list most recently supplied by the constructor or setDataList, so that list
        // must not be null.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_delete_history;
        private TextView tv_notice_type_name;
        private RecyclerView rv_notice_tag;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_notice_type_name = convertView.findViewById(R.id.tv_notice_type_name);
            rv_notice_tag = convertView.findViewById(R.id.rv_notice_tag);
            iv_delete_history = convertView.findViewById(R.id.iv_delete_history);
        }
    }

    /**
     * Both callbacks receive the outer row view, not the inner view that was tapped.
     */
    public interface OnItemClickListener {

        void onSelectTagClick(View itemView, String questionStr);

        void onDeleteHistoryClick(View itemView);

    }
}
