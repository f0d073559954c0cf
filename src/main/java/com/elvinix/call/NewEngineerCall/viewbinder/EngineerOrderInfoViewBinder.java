/*
 * Binds the engineer order section: a hint text that launches a WeChat mini program, and a
 * four-cell grid for preorder, unfinished, completed and overdue orders. onBindViewHolder rebuilds
 * the shared cell list, hands it to the holder's grid adapter, and stores the item's engineer info
 * in a binder field. ExampleAdapter draws each cell and routes its click by position to
 * onServiceItemClick. That method reads the stored field and the captured Context to start the
 * matching screen. Only the preorder cell can show a red dot, and only when the preorder count is
 * positive.
 */
package com.elvinix.call.NewEngineerCall.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.model.EngineerCallAllBean;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.CustomGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 工程师订单相关信息
 */
public class EngineerOrderInfoViewBinder extends ItemViewBinder<EngineerCallAllBean, EngineerOrderInfoViewBinder.ViewHolder> {
    /**
     * One list instance is reused across binds. It is cleared and refilled on each bind and passed
     * by reference to every holder's adapter.
     */
    private List<MeLayoutBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Written on every bind. Cell clicks read it at tap time, so they send the engineer info of
     * the most recently bound item.
     */
    private EngineerInfoBean mEngineerInfoBean;
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_engineer_call_people_order_info, parent, false);
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EngineerCallAllBean dataBean) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to the pool for
        // reuse with another item.
        holder.setIsRecyclable(false);
        mEngineerInfoBean = dataBean.getmEngineerInfoBean();
        holder.tv_my_order_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Builds a mini-program launch request, identified by its userName field, and
                    // sends it through an SDK API object created for this Context.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    req.miniprogramType = 0;
                    api.sendReq(req);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        mList.clear();
        int preorderNum = dataBean.getPreorderNum();
        // Positions 0 to 3 here must match the cases in onServiceItemClick, which picks the target
        // screen by grid position.
        for (int i = 0; i < 4; i++) {
            MeLayoutBean mBean = new MeLayoutBean();
            switch (i) {
                case 0:
                    mBean.setTool_pic("");
                    mBean.setName("预订单");
                    mBean.setLocalPicture(R.mipmap.ic_engineer_cell_preorder);
                    // The red dot needs a non-empty push id and a positive total. A count of 3
                    // sets id "order" and total 3, so the dot shows. A count of 0 or less sets an
                    // empty id, and the dot stays hidden.
                    if (preorderNum > 0) {
                        mBean.setPush_id("order");
                        mBean.setPushTotal(preorderNum);
                    } else {
                        mBean.setPush_id("");
                        mBean.setPushTotal(preorderNum);
                    }
                    break;
                case 1:
                    // An empty tool_pic together with a local resource makes getView show the
                    // local icon instead of loading a URL.
                    mBean.setTool_pic("");
                    mBean.setName("未完成");
                    mBean.setLocalPicture(R.mipmap.ic_engineer_cell_unfinished);
                    break;
                case 2:
                    mBean.setTool_pic("");
                    mBean.setName("已完成");
                    mBean.setLocalPicture(R.mipmap.ic_engineer_cell_completed);
                    break;
                case 3:
                    mBean.setTool_pic("");
                    mBean.setName("已逾期");
                    mBean.setLocalPicture(R.mipmap.ic_engineer_cell_already);
                    break;
            }
            mList.add(mBean);
        }
        holder.setDataList(mList);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomGridView gv_my_order;
        private ExampleAdapter adapter;
        private TextView tv_my_order_hint;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_my_order_hint = itemView.findViewById(R.id.tv_my_order_hint);
            gv_my_order = itemView.findViewById(R.id.gv_my_order);
            gv_my_order.setActionMove(true);
            adapter = new ExampleAdapter();
            gv_my_order.setAdapter(adapter);
        }

        /**
         * Swaps the adapter's list reference and redraws the grid. The list is not copied.
         */
        public void setDataList(List<MeLayoutBean> mybeans) {
            adapter.setmList(mybeans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter for the order cells, where each item id equals its position.
     */
    public class ExampleAdapter extends BaseAdapter {
        private List<MeLayoutBean> mList = new ArrayList<>();

        public void setmList(List<MeLayoutBean> mList) {
            this.mList = mList;
        }

        public List<MeLayoutBean> getmList() {
            return this.mList;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder here resolves to this adapter's nested tag class, not the RecyclerView
            // holder above.
            ViewHolder viewHolder = null;
            final MeLayoutBean mBean = mList.get(position);

            // A new cell view is inflated only when none is offered for reuse. Its child views are
            // cached in the tag and read back on later calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_button_tool, null);
                convertView.setTag(viewHolder);

                viewHolder.mTvCategory = (TextView) convertView.findViewById(R.id.tv_category);
                viewHolder.mIvCategory = (ImageView) convertView.findViewById(R.id.iv_category);
                viewHolder.iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
                viewHolder.fl_service_tool = (FrameLayout) convertView.findViewById(R.id.fl_service_tool);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced on every call, so a reused cell view fires for its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        onServiceItemClick(position, mEngineerInfoBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            viewHolder.mTvCategory.setText(mBean.getName());

            // Every cell built in onBindViewHolder has an empty tool_pic and a local icon, so it
            // takes this branch. A non-empty URL or a zero resource goes through GlideUtil
            // instead, with default_device passed as the default image.
            if (StringUtils.isEmpty(mBean.getTool_pic()) && mBean.getLocalPicture() != 0) {
                viewHolder.mIvCategory.setImageResource(mBean.getLocalPicture());
            } else {
                //显示默认图
                GlideUtil.LoadImage(mContext, mBean.getTool_pic(), R.mipmap.default_device, viewHolder.mIvCategory);
            }

            // The dot is raised above its siblings, hidden first, then shown only under the rule
            // set in onBindViewHolder, so a reused cell view never keeps a stale dot.
            viewHolder.iv_red_point.bringToFront();
            viewHolder.iv_red_point.setVisibility(View.GONE);
            if (StringUtils.isEmpty(mBean.getPush_id()) || mBean.getPushTotal() <= 0) {
                viewHolder.iv_red_point.setVisibility(View.GONE);
            } else {
                viewHolder.iv_red_point.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView mIvCategory;
            TextView mTvCategory;
            ImageView iv_red_point;
            FrameLayout fl_service_tool;
        }
    }


    /**
     * Position 0 opens the preorder list with the engineer info as the serializable extra
     * engineerInfo, which may be null when the item had none. Positions 1, 2 and 3 open the server
     * order screen with tabType 0, 1 and 2. Any other position does nothing.
     */
    private void onServiceItemClick(int position, EngineerInfoBean mEngineerInfoBean) {
        switch (position) {
            case 0://预订单
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("engineerInfo", mEngineerInfoBean);
                Intent intent0 = new Intent(mContext, PreOrderListActivity.class);
                intent0.putExtras(mBundle);
                mContext.startActivity(intent0);
                break;
            case 1://未完成
                Intent intent1 = new Intent(mContext, ServerOrderActivity.class);
                intent1.putExtra("tabType", 0);
                mContext.startActivity(intent1);
                break;
            case 2://已完成
                Intent intent2 = new Intent(mContext, ServerOrderActivity.class);
                intent2.putExtra("tabType", 1);
                mContext.startActivity(intent2);
                break;
            case 3://已逾期
                Intent intent3 = new Intent(mContext, ServerOrderActivity.class);
                intent3.putExtra("tabType", 2);
                mContext.startActivity(intent3);
                break;
        }
    }
}
