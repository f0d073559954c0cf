/*
 * Shows a modal choice between a fix option and a tech-improvement option, each toggled by its own
 * row, with a selected or unselected icon and a notice line stating which orders will be created.
 * The two boolean flags are the shared state: the row click handlers and setSelectedService change
 * them and then refresh the icons and the notice. A third row lazily opens a TechImpInfoDialog
 * listing the given TechImpInfoBean items; picking an item marks it as the single selected entry,
 * and refresh and load-more requests are forwarded to the OnItemClickListener. Confirm passes both
 * flags and the selected item's number to that listener.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选择服务类型的对话框
 */
public class SelectServiceTypeDialog {
    private AlertDialog ad;
    private Button btClose;
    private LinearLayout ll_fix;//抢修单按钮
    private LinearLayout ll_tech_imp;//查看技改方案按钮
    private TextView tv_confirm;//确定选择服务类型按钮
    private ImageView iv_fix;//抢修单选中状态图标
    private ImageView iv_tech_imp;//技改单选中状态图标
    private TextView tv_notice;

    /**
     * Built on the first tap of the details row and reused afterwards; it stays null until then
     * unless it is set through setTechImpInfoDialog.
     */
    private TechImpInfoDialog techImpInfoDialog;

    /**
     * The details dialog shares these same bean objects: item taps flip their selected flags, and
     * confirm reads those flags back.
     */
    private List<TechImpInfoBean> techImpInfo;//技改方案信息

    /**
     * Both flags start false. The toggle handlers refuse to clear whichever option is the only one
     * selected, so once either is chosen at least one stays true, unless setSelectedService sets
     * both to false.
     */
    private boolean isFixSelected;
    private boolean isTechImpSelected;
    private Context mContext;

    private LinearLayout ll_tech_imp_service;


    public TechImpInfoDialog getTechImpInfoDialog() {
        return techImpInfoDialog;
    }

    public void setTechImpInfoDialog(TechImpInfoDialog techImpInfoDialog) {
        this.techImpInfoDialog = techImpInfoDialog;
    }

    public SelectServiceTypeDialog(Context context, List<TechImpInfoBean> techImpBean) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because the AlertDialog builds its own content when
        // first shown, which would replace a layout set earlier. The findViewById calls below need
        // this layout in place.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_select_service_type_dialog);

        btClose = window.findViewById(R.id.bt_close);
        ll_fix = window.findViewById(R.id.ll_fix);
        ll_tech_imp_service = window.findViewById(R.id.ll_tech_imp_service);
        ll_tech_imp = window.findViewById(R.id.ll_tech_imp);
        tv_confirm = window.findViewById(R.id.tv_confirm);
        iv_fix = window.findViewById(R.id.iv_fix);
        iv_tech_imp = window.findViewById(R.id.iv_tech_imp);
        tv_notice = window.findViewById(R.id.tv_notice);

        techImpInfo = techImpBean;

        ll_fix.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (!isTechImpSelected && isFixSelected) {
                    // 技改未选中且抢修已选中时，不能取消抢修
                    return;
                }
                // For example, with fix off and tech on, a tap turns fix on and the notice
                // switches to the both-orders text.
                isFixSelected = !isFixSelected;
                if (isFixSelected) {
                    iv_fix.setImageResource(R.mipmap.ic_fix_selected);
                } else {
                    iv_fix.setImageResource(R.mipmap.ic_fix_unselect);
                }
                showNotice();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_tech_imp_service.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (!isFixSelected && isTechImpSelected) {
                    // 抢修未选中且技改已选中时，不能取消技改
                    return;
                }
                isTechImpSelected = !isTechImpSelected;
                if (isTechImpSelected) {
                    iv_tech_imp.setImageResource(R.mipmap.ic_tech_imp_selected);
                } else {
                    iv_tech_imp.setImageResource(R.mipmap.ic_tech_imp_unselect);
                }
                showNotice();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The first tap builds and configures the details dialog and hands it the list. Later taps
        // only show the same instance, so its listeners and load-more state are set once.
        ll_tech_imp.setOnClickListener(view -> {
            Callback.onClick_enter(view);
            try {
                if (techImpInfoDialog == null) {
                    techImpInfoDialog = new TechImpInfoDialog(context);
                    techImpInfoDialog.setNegative(view1 -> {
                        Callback.onClick_enter(view1);
                        try {
                            techImpInfoDialog.dismiss();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                        }
                    });
                    techImpInfoDialog.setOnItemClickListener(new TechImpInfoDialog.OnItemClickListener() {

                        @Override
                        public void onRefresh() {
                            if (mListener != null) {
                                mListener.onRefresh();
                            }
                        }

                        @Override
                        public void onLoadMore() {
                            if (mListener != null) {
                                mListener.onLoadMore();
                            }
                        }

                        @Override
                        public void onItemClick(int position) {
                            // Positions at or beyond the list size are ignored. Otherwise every
                            // bean is cleared first, so exactly one ends up selected, and the list
                            // is pushed back to the dialog to redraw.
                            if (techImpInfo == null) {
                                return;
                            }
                            if (techImpInfo.size() <= position) {
                                return;
                            }
                            for (int i = 0; i < techImpInfo.size(); i++) {
                                techImpInfo.get(i).setSelected(false);
                            }
                            techImpInfo.get(position).setSelected(true);
                            techImpInfoDialog.setTechImpInfoList(techImpInfo);
                        }
                    });
                    techImpInfoDialog.showSelector();
                    techImpInfoDialog.setDialogTitle("请选择技改信息");
                    // A list with fewer than 10 entries turns load-more off, so 7 items disable it
                    // while 10 or more enable it.
                    if (techImpInfo.size() < 10) {
                        techImpInfoDialog.setLoadMore(false);
                    } else {
                        techImpInfoDialog.setLoadMore(true);
                    }
                    techImpInfoDialog.loadFinish();
                    techImpInfoDialog.setTechImpInfoList(techImpInfo);
                } else {
                    techImpInfoDialog.show();
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });

        tv_confirm.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                if (mListener != null) {
                    // With no listener set, the tap does nothing, not even the toast.
                    if (isFixSelected || isTechImpSelected) {
                        // This stays empty when only fix is chosen or when no bean is marked
                        // selected. Otherwise it takes the number from the first selected bean; if
                        // the second of three items was picked, that item's number is sent.
                        String techImpNum = "";
                        if (isTechImpSelected) {
                            for (TechImpInfoBean bean : techImpInfo) {
                                if (bean.isSelected()) {
                                    techImpNum = bean.getZztechupgrdnum();
                                    break;
                                }
                            }
                        }
                        mListener.onCommitSelection(v, isFixSelected, isTechImpSelected, techImpNum);
                    } else {
                        ToastUtils.show("请选择服务订单类型！");
                    }
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces the list that the item handler and confirm read, and passes it to the details
     * dialog. That dialog must already exist here, either from a tap on the details row or from
     * setTechImpInfoDialog.
     */
    public void setTechInfoData(List<TechImpInfoBean> techImpBean) {
        this.techImpInfo = techImpBean;
        techImpInfoDialog.setTechImpInfoList(techImpBean);
    }

    /**
     * 设置已选中的状态
     *
     * @param fix     抢修单 是否选中
     * @param techImp 技改单 是否选中
     */
    public void setSelectedService(boolean fix, boolean techImp) {
        // Sets both flags directly, bypassing the rule that keeps one option selected, then syncs
        // both icons and the notice.
        isFixSelected = fix;
        isTechImpSelected = techImp;
        if (fix) {
            iv_fix.setImageResource(R.mipmap.ic_fix_selected);
        } else {
            iv_fix.setImageResource(R.mipmap.ic_fix_unselect);
        }

        if (isTechImpSelected) {
            iv_tech_imp.setImageResource(R.mipmap.ic_tech_imp_selected);
        } else {
            iv_tech_imp.setImageResource(R.mipmap.ic_tech_imp_unselect);
        }
        showNotice();
    }

    /**
     * There are three texts: one for both flags, one for fix only, and a third for every other
     * case. That third, tech-only text is also what appears when neither option is selected.
     */
    private void showNotice() {
        if (isFixSelected && isTechImpSelected) {
            tv_notice.setText("提示：客户召请与技改部分相关，将创建一个召请订单、一个技改订单");
        } else if (isFixSelected) {
            tv_notice.setText("提示：客户召请与技改无关，仅创建召请订单");
        } else {
            tv_notice.setText("提示：客户召请与技改一致，仅创建技改订单");
        }
    }

    /**
     * Only the close button gets this listener; nothing in this class dismisses the dialog on
     * close, so the listener passed in decides what happens.
     */
    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the confirm, refresh and load-more calls. onItemClick is never called from this
     * class, because item taps are handled internally.
     */
    private OnItemClickListener mListener;

    public void dismiss() {
        ad.dismiss();
    }

    /**
     * Reshows the same dialog with its current selection state; the constructor has already shown
     * it once.
     */
    public void show() {
        ad.show();
    }

    public interface OnItemClickListener {
        /**
         * 切换技改选项
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 选择完成
         *
         * @param v
         * @param isFixSelected      抢修单 是否选中
         * @param isTechImpSelected  技改单 是否选中
         * @param zzTechUpgrdNumName 技改编号
         */
        void onCommitSelection(View v, boolean isFixSelected, boolean isTechImpSelected, String zzTechUpgrdNumName);

        /**
         * 刷新当前页面
         */
        void onRefresh();

        /**
         * 加载下一页
         */
        void onLoadMore();
    }


}
