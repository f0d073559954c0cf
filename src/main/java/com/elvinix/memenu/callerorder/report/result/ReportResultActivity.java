/*
 * Shows the report for one caller order. The order passed in the launching intent decides whether
 * the confirmation or the rejection section is visible, and its service number and process type go
 * to a ReportResultPresenter that fetches the report. showResultBean is the View callback that
 * takes the fetched report. It fills the device and fault fields, appends items to the recycler
 * list, and then fills either the evaluation or the rejection reason. Two lists are shared with
 * adapters and changed in place: mData with the recycler adapter and betterList with the grid
 * adapter.
 */
package com.elvinix.memenu.callerorder.report.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportBetterBean;
import com.elvinix.memenu.callerorder.report.take.EsItemListBean;
import com.elvinix.memenu.callerorder.report.take.RecyclerViewAdapter;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ReportResultActivity extends BaseActivity implements ReportResultContract.View {

    private LinearLayout ll_confirm;
    private TextView tv_server_location;
    private TextView tv_server_name;
    private TextView tv_server_phone;
    private TextView tv_device_num;
    private TextView tv_device_work_time;
    private TextView tv_device_factory_time;
    private TextView tv_device_protect_state;
    private TextView tv_device_location;
    private TextView tv_error_des;
    private TextView tv_error_method;
    private TextView tv_eva_error_result;
    private TextView tv_eva_serve;
    private TextView tv_eva_product;
    private TextView tv_other_better;

    private LinearLayout ll_reject;
    private TextView tv_reject_reason;

    private LinearLayout ll_comment_star;
    private ImageView iv_star_1;
    private ImageView iv_star_2;
    private ImageView iv_star_3;
    private ImageView iv_star_4;
    private ImageView iv_star_5;

    private LinearLayout ll_comment_1;
    private LinearLayout ll_comment_2;
    private LinearLayout ll_comment_3;


    private CustomGridView gv_evaluation_better;
    private RecyclerView rv_es_list;
    private RecyclerViewAdapter mAdapter;
    /**
     * Backing list for the recycler adapter. It is created in initRecyclerView and only appended
     * to after that.
     */
    private ArrayList<EsItemListBean> mData;
    private ReportResultContract.Presenter mPresenter;
    private GridViewAdapter<ReportBetterBean> betterAdapter;
    /**
     * Handed to betterAdapter through setList in initView, so showResultBean rebuilds this same
     * list and then notifies the adapter rather than replacing it.
     */
    private ArrayList<ItemInfo<ReportBetterBean>> betterList = new ArrayList<>();

    private String srvno;
    private String srvtype;
    private String usercode;

    /**
     * Order taken from the intent. Its confirm status is read again in showResultBean to choose
     * which section gets filled.
     */
    private CallerOrderData mCallerOrderData;

    /**
     * Binds every view used later and connects the improvement grid to betterList. initData and
     * showResultBean use these fields without null checks, so binding has to happen before either
     * of them runs.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_report_result);

        initToolbar("报告详情");

        tv_server_location = (TextView) getView(R.id.tv_server_location);
        tv_server_name = (TextView) getView(R.id.tv_server_name);
        tv_server_phone = (TextView) getView(R.id.tv_server_phone);
        tv_device_num = (TextView) getView(R.id.tv_device_num);
        tv_device_work_time = (TextView) getView(R.id.tv_device_work_time);
        tv_device_factory_time = (TextView) getView(R.id.tv_device_factory_time);
        tv_device_protect_state = (TextView) getView(R.id.tv_device_protect_state);
        tv_device_location = (TextView) getView(R.id.tv_device_location);
        tv_error_des = (TextView) getView(R.id.tv_error_des);
        tv_error_method = (TextView) getView(R.id.tv_error_method);

        rv_es_list = (RecyclerView) getView(R.id.rv_es_list);

        gv_evaluation_better = (CustomGridView) getView(R.id.gv_evaluation_better);

        ll_confirm = (LinearLayout) getView(R.id.ll_confirm);
        tv_eva_error_result = (TextView) getView(R.id.tv_eva_error_result);
        tv_eva_serve = (TextView) getView(R.id.tv_eva_serve);
        tv_eva_product = (TextView) getView(R.id.tv_eva_product);
        tv_other_better = (TextView) getView(R.id.tv_other_better);

        betterAdapter = new GridViewAdapter<>(mContext);
        betterAdapter.setList(betterList);
        gv_evaluation_better.setAdapter(betterAdapter);

        ll_reject = (LinearLayout) getView(R.id.ll_reject);
        tv_reject_reason = (TextView) getView(R.id.tv_reject_reason);

        ll_comment_star = (LinearLayout) getView(R.id.ll_comment_star);
        iv_star_1 = (ImageView) getView(R.id.iv_star_1);
        iv_star_2 = (ImageView) getView(R.id.iv_star_2);
        iv_star_3 = (ImageView) getView(R.id.iv_star_3);
        iv_star_4 = (ImageView) getView(R.id.iv_star_4);
        iv_star_5 = (ImageView) getView(R.id.iv_star_5);

        ll_comment_1 = (LinearLayout) getView(R.id.ll_comment_1);
        ll_comment_2 = (LinearLayout) getView(R.id.ll_comment_2);
        ll_comment_3 = (LinearLayout) getView(R.id.ll_comment_3);

    }

    @Override
    protected void initData() {
        // get intent data
        Bundle extras = this.getIntent().getExtras();
        // A missing extras bundle, or no order under this key, ends in a NullPointerException,
        // because both results are used without a null check.
        mCallerOrderData = (CallerOrderData) extras.getSerializable("caller_order_data");

        // Status 1 shows the confirmation section and status 2 the rejection section; any other
        // value leaves both as the layout defines them.
        if (mCallerOrderData.getComfirm_status() == 1) {
            ll_confirm.setVisibility(View.VISIBLE);
            ll_reject.setVisibility(View.GONE);
        } else if (mCallerOrderData.getComfirm_status() == 2) {
            ll_reject.setVisibility(View.VISIBLE);
            ll_confirm.setVisibility(View.GONE);
        }


        String code = (String) Hawk.get("uniquecode");
        usercode = code;
        srvno = mCallerOrderData.getSrv_no();
        srvtype = mCallerOrderData.getProcess_type();

        mPresenter = new ReportResultPresenter(this);
        // Starts the fetch with the order's service number and process type; showResultBean is the
        // callback that consumes the result.
        mPresenter.fetchReportResult(srvno, srvtype);

        initRecyclerView();

    }

    /**
     * Creates mData and the adapter that wraps it. showResultBean appends to this same list, so
     * the list has to exist before a result is shown.
     */
    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mData);
        rv_es_list.setAdapter(mAdapter);
        rv_es_list.setLayoutManager(new LinearLayoutManager(this));
        // Rows are spaced by a SpaceItemDecoration of 12, and setting a null item animator turns
        // off change animations.
        rv_es_list.addItemDecoration(new SpaceItemDecoration(12));
        rv_es_list.setItemAnimator(null);
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showResultBean(HttpBeanV3<ReportResultBean> bean) {
        // setView
        ReportResultBean data = bean.getData();
        // When the detail block is null, every device and fault field is skipped and keeps its
        // layout text.
        ReportResultBean.EsDetailBean es_detail = data.getEs_detail();

        if (es_detail != null) {
            tv_server_location.setText(es_detail.getSrvsite_NAME());
            tv_server_name.setText(es_detail.getSrvbp_NAME());
            tv_server_phone.setText(es_detail.getSrvbp_TEL());
            tv_device_num.setText(es_detail.getZzequipmentid());
            // The work time is the raw string with a unit suffix appended.
            tv_device_work_time.setText(es_detail.getZzovunittime() + "小时");
            tv_device_factory_time.setText(es_detail.getZzexdate());
            tv_device_protect_state.setText(es_detail.getZzqualassursta_DESC());
            tv_device_location.setText(es_detail.getCall_ADDRESS());
            tv_error_des.setText(es_detail.getDescription());
            tv_error_method.setText(es_detail.getText_Z027());

            // Items are appended to the existing list, not swapped in, and a null or empty list
            // leaves the recycler unchanged.
            if (es_detail.getEs_item_list() != null && es_detail.getEs_item_list().size() > 0) {
                mData.addAll(es_detail.getEs_item_list());
                mAdapter.setDataList(mData);
            }

        }

        ReportResultBean.EvaluationBean evaluation = data.getEvaluation();

        // The branch uses the confirm status of the intent's order, not the copy carried inside
        // the evaluation. Every status other than 1, including 0 and 2, takes the rejection
        // branch.
        if (mCallerOrderData.getComfirm_status() == 1) {
            // if == 1
            tv_eva_error_result.setText(evaluation.getIs_handle());

            // The rating getters return an empty string for codes outside 1 to 5. These two rows
            // are only ever made visible here, so an unrated item leaves its row as the layout
            // sets it.
            if (!StringUtils.isEmpty(evaluation.getSrv_evaluation())) {
                ll_comment_1.setVisibility(View.VISIBLE);
                tv_eva_serve.setText(evaluation.getSrv_evaluation());
            }
            if (!StringUtils.isEmpty(evaluation.getPro_evaluation())) {
                ll_comment_2.setVisibility(View.VISIBLE);
                tv_eva_product.setText(evaluation.getPro_evaluation());
            }

            // Unlike the two rows above, this text is hidden explicitly when it is empty.
            if (!StringUtils.isEmpty(evaluation.getOther_better())) {
                tv_other_better.setVisibility(View.VISIBLE);
                tv_other_better.setText(evaluation.getOther_better());
            } else {
                tv_other_better.setVisibility(View.GONE);
            }

            // Clearing first stops a second delivered result from duplicating cells.
            betterList.clear();
            List<String> listBetter = evaluation.getListBetter();
            if (listBetter != null && listBetter.size() > 0) {
                ll_comment_3.setVisibility(View.VISIBLE);
                for (int i = 0; i < listBetter.size(); i++) {
                    // A raw ItemInfo lets a String label be stored even though the grid is typed
                    // on ReportBetterBean; GridViewAdapter displays only String data.
                    ItemInfo itemInfo = new ItemInfo<>();
                    // Codes "1" to "7" map to fixed labels. An unknown code still adds an ItemInfo
                    // with no data, and the adapter renders it blank; for example, ["2","9"] gives
                    // two cells, the second one empty.
                    if ("1".equals(listBetter.get(i))) {
                        itemInfo.setData("及时到达现场");
                    } else if ("2".equals(listBetter.get(i))) {
                        itemInfo.setData("服务态度");
                    } else if ("3".equals(listBetter.get(i))) {
                        itemInfo.setData("故障解决能力");
                    } else if ("4".equals(listBetter.get(i))) {
                        itemInfo.setData("配件供应");
                    } else if ("5".equals(listBetter.get(i))) {
                        itemInfo.setData("远程指导");
                    } else if ("6".equals(listBetter.get(i))) {
                        itemInfo.setData("人员和车辆形象");
                    } else if ("7".equals(listBetter.get(i))) {
                        itemInfo.setData("其他");
                    }

                    betterList.add(itemInfo);
                }
            }

            // This runs even when the list stays empty, so the grid drops cells left over from an
            // earlier result.
            betterAdapter.notifyDataSetChanged();


            // All five stars are hidden first, then the first N are shown for N from 1 to 5; for
            // example, star 3 shows iv_star_1 to iv_star_3. A value above 5 shows the container
            // with no stars, and 0 or below hides the container.
            if (evaluation.getStar() > 0) {
                ll_comment_star.setVisibility(View.VISIBLE);

                iv_star_1.setVisibility(View.GONE);
                iv_star_2.setVisibility(View.GONE);
                iv_star_3.setVisibility(View.GONE);
                iv_star_4.setVisibility(View.GONE);
                iv_star_5.setVisibility(View.GONE);

                if (evaluation.getStar() == 1) {
                    iv_star_1.setVisibility(View.VISIBLE);
                } else if (evaluation.getStar() == 2) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                } else if (evaluation.getStar() == 3) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                } else if (evaluation.getStar() == 4) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                    iv_star_4.setVisibility(View.VISIBLE);
                } else if (evaluation.getStar() == 5) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                    iv_star_4.setVisibility(View.VISIBLE);
                    iv_star_5.setVisibility(View.VISIBLE);
                }

            } else {
                ll_comment_star.setVisibility(View.GONE);
            }


        } else {
            // With a non-empty disallowance, the reason is the dismissal, a period, a line break
            // and then the disallowance; for example, "A" and "B" give "A.\nB". Otherwise the
            // dismissal is shown alone.
            if (!StringUtils.isEmpty(evaluation.getDisallowance())) {
                tv_reject_reason.setText(evaluation.getDismissal() + ".\n" + evaluation.getDisallowance());
            } else {
                tv_reject_reason.setText(evaluation.getDismissal());
            }
        }


    }

    /**
     * Replaces the presenter that initData created with the one supplied.
     */
    @Override
    public void setPresenter(ReportResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Releases the presenter's subscriptions after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.unsubscribe();
    }
}
