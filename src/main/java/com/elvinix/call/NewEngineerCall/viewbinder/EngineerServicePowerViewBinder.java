/*
 * Renders the service-tool section of a multi-type RecyclerView list as a grid of tool buttons
 * taken from an EngineerCallAllBean. onBindViewHolder copies the bean's service tools into the
 * binder's own list, and the row's ViewHolder hands that list to its grid adapter. The adapter's
 * getView draws each tool's name, icon and red badge, and routes a tap through
 * EngineerCallMenuRouterManager with route code 1. The context, activity, fragment and last bound
 * bean live in binder fields that the inner adapter reads when it draws and when a tap happens, so
 * onCreateViewHolder must run before any cell is drawn.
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

public class EngineerServicePowerViewBinder extends
        ItemViewBinder<EngineerCallAllBean, EngineerServicePowerViewBinder.ViewHolder> {
    /**
     * Set from the inflated root in onCreateViewHolder and used by the adapter for image loading
     * and tap routing; it stays null until the first row is created.
     */
    private Context mContext;
    private Activity mActivity;
    private NewEngineerCallFragment mFragment;
    /**
     * One list per binder: each bind clears and refills it, and setDataList passes this same
     * object to the adapter, so every row this binder creates shows its latest contents.
     */
    private List<MeLayoutBean> mList;
    /**
     * Read when a tool is tapped, not when the cell is drawn, so the router gets whichever bean
     * was bound last.
     */
    private EngineerCallAllBean mEngineerCallAllBean;

    public EngineerServicePowerViewBinder(NewEngineerCallFragment fragment) {
        this.mFragment = fragment;
        // The activity is looked up once here, so taps route with the activity that was current
        // when the binder was built.
        this.mActivity = GetCurrentActivity.getCurrentActivity();
        mList = new ArrayList<>();
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_engineer_call_service_power, parent, false);
        mContext = root.getContext();
        // Replaces the last bound bean with an empty one until the next bind stores the real item.
        mEngineerCallAllBean = new EngineerCallAllBean();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, EngineerCallAllBean item) {
        // Marks this holder as not recyclable, so RecyclerView will not hand it to another
        // position while this flag is set.
        holder.setIsRecyclable(false);
        // A null item or a null tool list hides the whole section; an empty list still shows it,
        // with a grid of zero cells.
        if (item != null && item.getSrvEmpowerShowTools() != null) {
            mEngineerCallAllBean = item;
            // Clearing first keeps repeated binds from appending the same tools again; for
            // example, binding a bean with 4 tools twice leaves 4 entries, not 8.
            mList.clear();
            mList.addAll(item.getSrvEmpowerShowTools());
            holder.ll_engineer_cell_service_power.setVisibility(View.VISIBLE);
            holder.setDataList(mList);
        }else{
            holder.ll_engineer_cell_service_power.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static, so the adapter it owns can reach the binder's context, activity, fragment and
     * bean.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ExampleAdapter adapter;
        private CustomGridView gv_engineer_cell_service_power;
        private LinearLayout ll_engineer_cell_service_power;

        ViewHolder(View itemView) {
            super(itemView);
            gv_engineer_cell_service_power = (CustomGridView) itemView.findViewById(R.id.gv_engineer_cell_service_power);
            ll_engineer_cell_service_power = (LinearLayout) itemView.findViewById(R.id.ll_engineer_cell_service_power);
            adapter = new ExampleAdapter();
            gv_engineer_cell_service_power.setActionMove(true);
            gv_engineer_cell_service_power.setAdapter(adapter);
        }

        /**
         * Swaps in the list reference and asks the grid to redraw; later changes to the same list
         * show up only after another notify.
         */
        public void setDataList(List<MeLayoutBean> list) {
            adapter.setmList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter over MeLayoutBean tools; its own empty list keeps getCount at 0 until setmList
     * is called.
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
            // Ids are just positions, so they are not stable when the list changes.
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder here names the adapter's nested cell holder declared below, not the
            // binder's RecyclerView holder.
            ViewHolder holder = null;
            final MeLayoutBean serviceItem = mList.get(position);
            // A fresh cell is inflated without a parent and keeps its looked-up views in the tag;
            // a reused cell gets them back from the tag.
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
            // The listener is set on every call, so a reused cell always routes the tool now at
            // its position rather than one it showed earlier.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exit and click-tracking calls sit in finally, so they run even if
                    // routing throws.
                    Callback.onClick_enter(v);
                    try {
                        //此处调用路由转发方法
                        EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, serviceItem, mEngineerCallAllBean, mActivity, mFragment, 1);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.mTvCategory.setText(serviceItem.getName());
            // The bundled drawable is used only when there is no picture URL and the local id is
            // non-zero. For example, an empty tool_pic with a local id loads that resource, while
            // a set tool_pic, or an empty one with id 0, goes through GlideUtil along with the
            // default device image.
            if (StringUtils.isEmpty(serviceItem.getTool_pic()) && serviceItem.getLocalPicture() != 0) {
                holder.mIvCategory.setImageResource(serviceItem.getLocalPicture());
            } else {
                GlideUtil.LoadImage(mContext, serviceItem.getTool_pic(), R.mipmap.default_device, holder.mIvCategory);
            }
            //把控件变成顶层
            holder.iv_red_point.bringToFront();
            // The badge is reset to hidden before the check, so a reused cell never keeps an
            // earlier tool's badge.
            holder.iv_red_point.setVisibility(View.GONE);
            // The badge shows only with a non-empty push id and a positive count: push_id set with
            // pushTotal 3 shows it, and pushTotal 0 hides it.
            if (!StringUtils.isEmpty(serviceItem.getPush_id()) && serviceItem.getPushTotal() > 0) {
                holder.iv_red_point.setVisibility(View.VISIBLE);
            } else {
                holder.iv_red_point.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * Cached views of one grid cell, stored in the convertView tag so findViewById runs once
         * per inflated cell.
         */
        class ViewHolder {
            TextView mTvCategory;
            ImageView mIvCategory;
            FrameLayout fl_service_tool;
            ImageView iv_red_point;
        }
    }
}
