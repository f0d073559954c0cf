/*
 * Renders the troubleshooting section of the engineer call list as a grid of tool buttons from an
 * EngineerCallAllBean, using its own layout and tool list. onBindViewHolder copies
 * getTroubleshootingShowTools into a binder-owned list, and the row's grid adapter shows that list
 * by reference. getView draws each tool's name, icon and red badge, and routes a tap through
 * EngineerCallMenuRouterManager with route code 2. The inner adapter reads the binder's context,
 * activity, fragment and last bound bean, so these fields are shared by every row the binder
 * creates.
 */
package com.elvinix.call.NewEngineerCall.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.EngineerCallMenuRouterManager;
import com.elvinix.call.NewEngineerCall.NewEngineerCallFragment;
import com.elvinix.call.NewEngineerCall.model.EngineerCallAllBean;
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.util.GetCurrentActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.CustomGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * D: call页面
 */

public class EngineerTroubleshootingViewBinder extends
        ItemViewBinder<EngineerCallAllBean, EngineerTroubleshootingViewBinder.ViewHolder> {
    /**
     * Taken from the inflated root in onCreateViewHolder; the adapter uses it to load images and
     * route taps.
     */
    private Context mContext;
    private Activity mActivity;
    private NewEngineerCallFragment mFragment;
    /**
     * Cleared and refilled on each bind and passed as-is to the adapter, so all rows of this
     * binder show one shared list.
     */
    private List<MeLayoutBean> mList;
    /**
     * Holds the last bound bean; the tap handler reads it at click time.
     */
    private EngineerCallAllBean mEngineerCallAllBean;

    public EngineerTroubleshootingViewBinder(NewEngineerCallFragment fragment) {
        this.mFragment = fragment;
        // Looked up once, when the binder is built.
        this.mActivity = GetCurrentActivity.getCurrentActivity();
        mList = new ArrayList<>();
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_engineer_call_troubleshooting, parent, false);
        mContext = root.getContext();
        // Empty placeholder until onBindViewHolder stores the real item.
        mEngineerCallAllBean = new EngineerCallAllBean();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, EngineerCallAllBean item) {
        // Keeps RecyclerView from recycling this holder for another position.
        holder.setIsRecyclable(false);
        // With no item or no troubleshooting tools the section is hidden; a non-null empty list
        // keeps it visible with no cells.
        if (item != null && item.getTroubleshootingShowTools() != null) {
            mEngineerCallAllBean = item;
            // Clearing before addAll stops repeat binds from stacking entries; 3 tools bound twice
            // stay 3.
            mList.clear();
            mList.addAll(item.getTroubleshootingShowTools());
            holder.ll_engineer_cell_troubleshooting.setVisibility(View.VISIBLE);
            // Turns off nested scrolling on the section's container view.
            holder.ll_engineer_cell_troubleshooting.setNestedScrollingEnabled(false);
            holder.setDataList(mList);
        } else {
            holder.ll_engineer_cell_troubleshooting.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class, so its adapter can reach the binder fields used when routing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ExampleAdapter adapter;
        private CustomGridView gv_engineer_cell_troubleshooting;
        private LinearLayout ll_engineer_cell_troubleshooting;

        ViewHolder(View itemView) {
            super(itemView);
            gv_engineer_cell_troubleshooting = (CustomGridView) itemView.findViewById(R.id.gv_engineer_cell_troubleshooting);
            ll_engineer_cell_troubleshooting = (LinearLayout) itemView.findViewById(R.id.ll_engineer_cell_troubleshooting);
            adapter = new ExampleAdapter();
            gv_engineer_cell_troubleshooting.setActionMove(true);
            gv_engineer_cell_troubleshooting.setAdapter(adapter);
        }

        /**
         * Passes the list reference and triggers a redraw of the grid.
         */
        public void setDataList(List<MeLayoutBean> list) {
            adapter.setmList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter for troubleshooting tools; the count is 0 until setmList supplies a list.
     */
    public class ExampleAdapter extends BaseAdapter {
        private List<MeLayoutBean> mList = new ArrayList<>();

        public void setmList(List<MeLayoutBean> mList) {
            this.mList = mList;
        }

        public List<MeLayoutBean> getmList() {
            return mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids change when items move.
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Refers to the adapter's nested cell holder declared below.
            ViewHolder holder = null;
            final MeLayoutBean serviceItem = mList.get(position);
            // New cells are inflated with the app context from UIUtils and no parent, with their
            // views cached in the tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_button_tool, null);
                convertView.setTag(holder);
                holder.mTvCategory = (TextView) convertView.findViewById(R.id.tv_category);
                holder.mIvCategory = (ImageView) convertView.findViewById(R.id.iv_category);
                holder.iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
                holder.fl_service_tool = (FrameLayout) convertView.findViewById(R.id.fl_service_tool);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebound on every getView, so a recycled cell routes the tool at its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trailing calls are in finally, so monitoring exit and click tracking
                    // happen even if routing throws.
                    Callback.onClick_enter(v);
                    try {
                        //此处调用路由转发方法
                        EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, serviceItem, mEngineerCallAllBean, mActivity, mFragment, 2);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.mTvCategory.setText(serviceItem.getName());
            // A local drawable is used only when tool_pic is empty and the local id is non-zero;
            // every other case, including an empty URL with id 0, loads tool_pic through GlideUtil
            // with the default device image.
            if (StringUtils.isEmpty(serviceItem.getTool_pic()) && serviceItem.getLocalPicture() != 0) {
                holder.mIvCategory.setImageResource(serviceItem.getLocalPicture());
            } else {
                GlideUtil.LoadImage(mContext, serviceItem.getTool_pic(), R.mipmap.default_device, holder.mIvCategory);
            }
            //把控件变成顶层
            holder.iv_red_point.bringToFront();
            // Hidden first, so a reused cell drops an earlier tool's badge.
            holder.iv_red_point.setVisibility(View.GONE);
            // Visible only for a non-empty push_id with pushTotal above 0; pushTotal 2 shows it,
            // and 0 hides it.
            if (!StringUtils.isEmpty(serviceItem.getPush_id()) && serviceItem.getPushTotal() > 0) {
                holder.iv_red_point.setVisibility(View.VISIBLE);
            } else {
                holder.iv_red_point.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * Views of one grid cell, kept in the tag of convertView.
         */
        class ViewHolder {
            TextView mTvCategory;
            ImageView mIvCategory;
            FrameLayout fl_service_tool;
            ImageView iv_red_point;
        }
    }
}
