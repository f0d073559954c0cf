/*
 * Binds the engineer home screen's aggregated bean to a card of up to seven hot-option tool cells
 * for a multitype list adapter. The constructor keeps the owning fragment and the activity that is
 * current at that moment. onCreateViewHolder inflates the card and stores the view's context,
 * which binding later passes to image loading and routing, so binding depends on a holder having
 * been created first. onBindViewHolder maps each top-tool entry by id to a fixed cell and wires a
 * click that forwards the tool, the whole bean, the context, the activity and the fragment to
 * EngineerCallMenuRouterManager.srvToolMenuHandler with a final argument of 0. Each click is
 * wrapped in Dynatrace enter and exit calls plus Sensors Data click tracking.
 */
package com.elvinix.call.NewEngineerCall.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 工程师首页热门选项
 *
 */

public class EngineerHotOptionViewBinder extends ItemViewBinder<EngineerCallAllBean,
        EngineerHotOptionViewBinder.ViewHolder> {
    /**
     * Set on every onCreateViewHolder call, so it holds the context of the most recently inflated
     * card, which all bound cells and click handlers then share; it is null until the first holder
     * is created.
     */
    private Context mContext;

    /**
     * Passed unchanged to the router on every click and held for this binder's whole lifetime.
     */
    private NewEngineerCallFragment mFragment;

    /**
     * Captured once in the constructor, so clicks receive the activity that was current when this
     * binder was built, not the one current at click time.
     */
    private Activity mActivity;

    /**
     * Only the fragment and activity are set here; mContext stays null until the first view is
     * inflated.
     */
    public EngineerHotOptionViewBinder(NewEngineerCallFragment mFragment) {
        this.mFragment = mFragment;
        mActivity = GetCurrentActivity.getCurrentActivity();
    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the view itself while still
        // applying the parent's layout params.
        View view = layoutInflater.inflate(R.layout.item_engineer_call_hot_option, parent, false);
        mContext = view.getContext();
        return new ViewHolder(view);
    }

    /**
     * The hot-option block shows only when the bean, its menu and the top-tool list are all
     * non-null; otherwise the whole block is hidden. An empty list still shows the block, but no
     * cell is made visible here. Each known tool id fills one fixed cell, and ids other than 1, 5,
     * 7, 21, 25, 28 and 29 are ignored. Every cell is hidden first, so a cell whose id is absent
     * stays hidden.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, EngineerCallAllBean items) {
        // The checks run bean, then menu, then top-tool list, so each getter is only called on a
        // non-null receiver.
        if (items != null && items.getmEngineerMenuBean() != null && items.getmEngineerMenuBean().getTopTools() != null) {
            List<MeLayoutBean> mMeLayoutBeanList = items.getmEngineerMenuBean().getTopTools();
            // Resetting every cell first matters because holders are recycled: without it, a cell
            // shown for a previous bean would stay visible when the new list lacks its id.
            holder.rl_maintenance_of_code.setVisibility(View.GONE);
            holder.rl_maintenance_to_remind.setVisibility(View.GONE);
            holder.rl_maintenance_history.setVisibility(View.GONE);
            holder.rl_sis_system.setVisibility(View.GONE);
            holder.rl_fault_case_appreciation.setVisibility(View.GONE);
            holder.rl_accessories_intention.setVisibility(View.GONE);
            holder.rl_engineer_sts.setVisibility(View.GONE);
            // For example, top tools with ids 7, 28 and 99 leave five cells hidden, show the
            // maintenance history and accessories cells, and skip 99, after which the block is
            // made visible with two cells.
            for (int i = 0; i < mMeLayoutBeanList.size(); i++) {
                // bean is a fresh local per iteration, so each click listener below captures its
                // own tool rather than the last one in the list; the repeated get(i) calls return
                // this same element.
                MeLayoutBean bean = mMeLayoutBeanList.get(i);
                // Duplicate ids target the same cell, so a later entry replaces the earlier one's
                // icon and listener, and its non-null name and description replace the earlier
                // text.
                switch (mMeLayoutBeanList.get(i).getId()) {
                    case 1:
                        // A null picture skips loading, so the icon keeps whatever image the
                        // recycled view last showed; otherwise the URL goes through
                        // StringUtils.checkEmpty and a per-cell mipmap resource is passed along
                        // with it.
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_call_2,
                                    holder.iv_maintenance_of_code_icon);
                        }
                        // A null name or description leaves the existing text untouched rather
                        // than clearing it, so a recycled cell can keep a previous bean's text;
                        // the same rule holds in every case below.
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_maintenance_of_code_title.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_maintenance_of_code_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        holder.rl_maintenance_of_code.setVisibility(View.VISIBLE);
                        // A new listener replaces the previous one on each bind, so only the
                        // latest tool and bean are routed on click.
                        holder.rl_maintenance_of_code.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // onClick_enter and onClick_exit bracket the handler, and the
                                // finally block makes the exit call and the Sensors Data tracking
                                // run even if routing throws.
                                Callback.onClick_enter(view);
                                try {
                                    // All seven cells call this same handler with a final argument
                                    // of 0, so the only per-cell difference in what it receives is
                                    // the captured tool bean.
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        // Without the break, execution would fall through into the id 5 case and
                        // fill that cell with this tool's data too.
                        break;
                    // This and each later case repeat the id 1 steps against their own cell views
                    // and mipmap resource; only id 28 adds an extra step.
                    case 5:
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_call_3,
                                    holder.iv_maintenance_to_remind_icon);
                        }
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_maintenance_to_remind_title.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_maintenance_to_remind_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        holder.rl_maintenance_to_remind.setVisibility(View.VISIBLE);
                        holder.rl_maintenance_to_remind.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_enter(view);
                                try {
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        break;
                    case 7://维保历史
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_call_4,
                                    holder.iv_maintenance_history_icon);
                        }
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_maintenance_history_title.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_maintenance_history_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        holder.rl_maintenance_history.setVisibility(View.VISIBLE);
                        holder.rl_maintenance_history.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_enter(view);
                                try {
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        break;
                    case 21://SIS系统
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_call_6,
                                    holder.iv_sis_system_icon);
                        }
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_sis_system_title.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_sis_system_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        holder.rl_sis_system.setVisibility(View.VISIBLE);
                        holder.rl_sis_system.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_enter(view);
                                try {
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        break;
                    case 25://故障案例
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_call_1,
                                    holder.iv_fault_case_appreciation_icon);
                        }
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_fault_case_appreciation_title.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_fault_case_appreciation_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        holder.rl_fault_case_appreciation.setVisibility(View.VISIBLE);
                        holder.rl_fault_case_appreciation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_enter(view);
                                try {
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        break;
                    // Same fill steps as the other cells, plus a red point driven by the
                    // bean-level flag rather than by the tool entry.
                    case 28://配件意向
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_call_5,
                                    holder.iv_accessories_intention_icon);
                        }
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_accessories_intention_title.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_accessories_intention_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        // Only this case updates the red point; if no entry has id 28, the dot's
                        // visibility is left as a previous bind set it, while the accessories cell
                        // stays hidden by the reset above.
                        if (items.isShowAccessoriesIntentRedPoint()) {
                            holder.iv_red_point.setVisibility(View.VISIBLE);
                        } else {
                            // The explicit GONE branch is needed because a recycled holder may
                            // still show the dot from an earlier bean whose flag was true.
                            holder.iv_red_point.setVisibility(View.GONE);
                        }
                        holder.rl_accessories_intention.setVisibility(View.VISIBLE);
                        holder.rl_accessories_intention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_enter(view);
                                try {
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        break;
                    // The last known id, which fills the engineer status cell in the same way.
                    case 29://工程师状态
                        if (mMeLayoutBeanList.get(i).getTool_pic() != null) {
                            GlideUtil.LoadImage(mContext,
                                    StringUtils.checkEmpty(mMeLayoutBeanList.get(i).getTool_pic()),
                                    R.mipmap.ic_engineer_sts,
                                    holder.iv_engineer_sts);
                        }
                        if (mMeLayoutBeanList.get(i).getName() != null) {
                            holder.tv_engineer_sts.setText(mMeLayoutBeanList.get(i).getName());
                        }
                        if (mMeLayoutBeanList.get(i).getTool_desc() != null) {
                            holder.tv_engineer_sts_hint.setText(mMeLayoutBeanList.get(i).getTool_desc());
                        }
                        holder.rl_engineer_sts.setVisibility(View.VISIBLE);
                        holder.rl_engineer_sts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_enter(view);
                                try {
                                    EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean, items,
                                            mActivity, mFragment, 0);
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                        });
                        // The break on the last case keeps any case added after it from inheriting
                        // a fall-through.
                        break;
                }
            }
            // Shown even when no entry matched a known id, in which case the block is visible with
            // every cell hidden.
            holder.ll_engineer_cell_hot_option.setVisibility(View.VISIBLE);
        } else {
            // Hiding the whole block leaves the inner cells' visibility, text and listeners as a
            // previous bind left them.
            holder.ll_engineer_cell_hot_option.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder looks up each view once, so binding needs no lookups. Fields are grouped per
         * cell as container, icon, title and hint; the red point belongs to the accessories group,
         * and the engineer status views are named without the icon and title suffixes.
         */
        private LinearLayout ll_engineer_cell_hot_option;
        private RelativeLayout rl_fault_case_appreciation;//故障案例赏析
        private ImageView iv_fault_case_appreciation_icon;
        private TextView tv_fault_case_appreciation_title;
        private TextView tv_fault_case_appreciation_hint;
        private RelativeLayout rl_engineer_sts;//工程师状态
        private ImageView iv_engineer_sts;
        private TextView tv_engineer_sts;
        private TextView tv_engineer_sts_hint;
        private RelativeLayout rl_maintenance_of_code;
        private ImageView iv_maintenance_of_code_icon;
        private TextView tv_maintenance_of_code_title;
        private TextView tv_maintenance_of_code_hint;
        private RelativeLayout rl_maintenance_to_remind;
        private ImageView iv_maintenance_to_remind_icon;
        private TextView tv_maintenance_to_remind_title;
        private TextView tv_maintenance_to_remind_hint;
        private RelativeLayout rl_maintenance_history;//维保历史
        private ImageView iv_maintenance_history_icon;
        private TextView tv_maintenance_history_title;
        private TextView tv_maintenance_history_hint;
        private RelativeLayout rl_accessories_intention;//配件意向
        private ImageView iv_accessories_intention_icon;
        private TextView tv_accessories_intention_title;
        private TextView tv_accessories_intention_hint;
        /**
         * Toggled only by the id 28 case during binding.
         */
        private ImageView iv_red_point;
        private RelativeLayout rl_sis_system;//SIS系统
        private ImageView iv_sis_system_icon;
        private TextView tv_sis_system_title;
        private TextView tv_sis_system_hint;

        /**
         * Runs once per onCreateViewHolder call, so the lookups below are not repeated when a
         * holder is rebound.
         */
        ViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes the layout's view type: a mismatched type throws
            // ClassCastException when the holder is built, and an id absent from the layout gives
            // null, which fails later at the first visibility or text call.
            ll_engineer_cell_hot_option = (LinearLayout) itemView.findViewById(R.id.ll_engineer_cell_hot_option);
            rl_fault_case_appreciation = (RelativeLayout) itemView.findViewById(R.id.rl_fault_case_appreciation);
            iv_fault_case_appreciation_icon = (ImageView) itemView.findViewById(R.id.iv_fault_case_appreciation_icon);
            tv_fault_case_appreciation_title = (TextView) itemView.findViewById(R.id.tv_fault_case_appreciation_title);
            tv_fault_case_appreciation_hint = (TextView) itemView.findViewById(R.id.tv_fault_case_appreciation_hint);
            rl_engineer_sts = (RelativeLayout) itemView.findViewById(R.id.rl_engineer_sts);
            iv_engineer_sts = (ImageView) itemView.findViewById(R.id.iv_engineer_sts);
            tv_engineer_sts = (TextView) itemView.findViewById(R.id.tv_engineer_sts);
            tv_engineer_sts_hint = (TextView) itemView.findViewById(R.id.tv_engineer_sts_hint);
            rl_maintenance_of_code = (RelativeLayout) itemView.findViewById(R.id.rl_maintenance_of_code);
            iv_maintenance_of_code_icon = (ImageView) itemView.findViewById(R.id.iv_maintenance_of_code_icon);
            tv_maintenance_of_code_title = (TextView) itemView.findViewById(R.id.tv_maintenance_of_code_title);
            tv_maintenance_of_code_hint = (TextView) itemView.findViewById(R.id.tv_maintenance_of_code_hint);
            rl_maintenance_to_remind = (RelativeLayout) itemView.findViewById(R.id.rl_maintenance_to_remind);
            iv_maintenance_to_remind_icon = (ImageView) itemView.findViewById(R.id.iv_maintenance_to_remind_icon);
            tv_maintenance_to_remind_title = (TextView) itemView.findViewById(R.id.tv_maintenance_to_remind_title);
            tv_maintenance_to_remind_hint = (TextView) itemView.findViewById(R.id.tv_maintenance_to_remind_hint);
            rl_maintenance_history = (RelativeLayout) itemView.findViewById(R.id.rl_maintenance_history);
            iv_maintenance_history_icon = (ImageView) itemView.findViewById(R.id.iv_maintenance_history_icon);
            tv_maintenance_history_title = (TextView) itemView.findViewById(R.id.tv_maintenance_history_title);
            tv_maintenance_history_hint = (TextView) itemView.findViewById(R.id.tv_maintenance_history_hint);
            rl_accessories_intention = (RelativeLayout) itemView.findViewById(R.id.rl_accessories_intention);
            iv_accessories_intention_icon = (ImageView) itemView.findViewById(R.id.iv_accessories_intention_icon);
            tv_accessories_intention_title = (TextView) itemView.findViewById(R.id.tv_accessories_intention_title);
            tv_accessories_intention_hint = (TextView) itemView.findViewById(R.id.tv_accessories_intention_hint);
            iv_red_point = (ImageView) itemView.findViewById(R.id.iv_red_point);
            rl_sis_system = (RelativeLayout) itemView.findViewById(R.id.rl_sis_system);
            iv_sis_system_icon = (ImageView) itemView.findViewById(R.id.iv_sis_system_icon);
            tv_sis_system_title = (TextView) itemView.findViewById(R.id.tv_sis_system_title);
            tv_sis_system_hint = (TextView) itemView.findViewById(R.id.tv_sis_system_hint);
        }
    }
}
