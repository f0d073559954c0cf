/*
 * Shows chat history as a grouped list: each AiHistoryGroupBean becomes a header showing its date,
 * followed by one row per AiHistoryBean in its day history, with no footers. A row shows the
 * question and, when the bean is open, the answer rendered as Markdown with Glide-loaded images
 * and tables. Tapping the row or its close view flips the bean's open flag and redraws every row,
 * so expansion state lives in the beans and survives rebinding. The again and delete views only
 * pass the row's group and child positions to the registered OnChildItemClickListener.
 */
package com.elvinix.aiservice.ai2024.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.ai2024.bean.AiHistoryGroupBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.util.ArrayList;
import java.util.List;

public class Communication2024HistoryAdapter extends GroupedRecyclerViewAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so open flags toggled here are visible to the
     * caller, and the caller's edits show after the next notifyDataSetChanged.
     */
    private ArrayList<AiHistoryGroupBean> mGroups;
    private OnChildItemClickListener mOnChildItemClickListener;

    public Communication2024HistoryAdapter(Context context, ArrayList<AiHistoryGroupBean> groups) {
        super(context);
        this.context = context;
        this.mGroups = groups;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        mOnChildItemClickListener = onChildItemClickListener;
    }

    /**
     * Replaces the groups and rebinds every header and row; passing null yields an empty list
     * because getGroupCount then returns 0.
     */
    public void setDataList(ArrayList<AiHistoryGroupBean> groups) {
        this.mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Called only for positions below getGroupCount, so mGroups is non-null here; a null day
        // list counts as a group with only its header and no rows.
        List<AiHistoryBean> dayHistory = mGroups.get(groupPosition).getDayHistory();
        return dayHistory == null ? 0 : dayHistory.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_ai_history_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // hasFooter is false for every group, so this layout id of 0 is never inflated.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_ai_history;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        AiHistoryGroupBean group = mGroups.get(groupPosition);
        holder.setText(R.id.tv_header, group.getDate());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        AiHistoryBean childBean = mGroups.get(groupPosition).getDayHistory().get(childPosition);
        LinearLayout ll_response = (LinearLayout) holder.get(R.id.ll_response);
        // Visibility is set in both branches because row views are reused: a view last bound to an
        // open bean must be collapsed again when bound to a closed one.
        if (childBean.isOpen()){
            ll_response.setVisibility(View.VISIBLE);
        }else {
            ll_response.setVisibility(View.GONE);
        }
        //提问
        holder.setText(R.id.tv_question, childBean.getQuestion());
        //回复
        try {
            // The answer is parsed as Markdown; the Glide plugin loads any images it references
            // and the table plugin draws Markdown tables inside tv_response.
            TextView tv_response = (TextView) holder.get(R.id.tv_response);
            GlideImagesPlugin markwonImagesPlugin = GlideImagesPlugin.create(mContext);
        Markwon markwon = Markwon.builder(mContext)
                .usePlugin(markwonImagesPlugin)
                .usePlugin(TablePlugin.create(mContext))
                .build();

        markwon.setMarkdown(tv_response, childBean.getAnswer());
        } catch (Exception e) {
        }
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The flag lives on the bean, so after the full refresh this row rebinds in
                    // its new state; for example, a closed row that is tapped becomes open and its
                    // ll_response is shown.
                    childBean.setOpen(!childBean.isOpen());

                    notifyDataSetChanged();
                    // Exit and tracking run in both the normal and the throwing path, so every
                    // onClick_enter is paired with onClick_exit before any error is rethrown.
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        // Same toggle as tapping the row; on an open bean it collapses the answer.
        holder.get(R.id.tv_ai_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    childBean.setOpen(!childBean.isOpen());
                    notifyDataSetChanged();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        holder.get(R.id.tv_ai_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnChildItemClickListener != null) {
                        // The positions are the ones captured when this row was last bound, and
                        // the listener resolves them against the groups list.
                        mOnChildItemClickListener.onAgainClick(v, holder, groupPosition, childPosition);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        holder.get(R.id.iv_history_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnChildItemClickListener != null) {
                        mOnChildItemClickListener.onDeleteClick(v, holder, groupPosition, childPosition);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
    }

    /**
     * The adapter neither changes nor reloads data for these taps, so a receiver that edits the
     * groups must call setDataList or a notify method for the change to appear.
     */
    public interface OnChildItemClickListener{
        void onAgainClick(View view, BaseViewHolder holder, int groupPosition, int childPosition);
        void onDeleteClick(View view, BaseViewHolder holder, int groupPosition, int childPosition);
    }

}
