/*
 * Shows a paged list of condition-feedback reports and lets the user create new ones. The list can
 * be scoped to one device passed in under "deviceBean". initData builds the presenter and adapter
 * and asks for page 1. Pull-to-refresh resets currentPage to 1 and load-more increments it, and
 * both go through getFeedbackList to the presenter; results come back through showFeedbackList,
 * which replaces or extends errorFeedbackList and toggles load-more. Creating a report opens
 * ErrorReportActivity directly when a device is known, otherwise device selection first, and
 * request codes 250 and 251 route those screens back to onActivityResult.
 */
package com.elvinix.devices.errorReport.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.errorReport.ErrorReportActivity;
import com.elvinix.devices.errorReport.detail.ErrorFeedbackDetailActivity;
import com.elvinix.devices.errorReport.list.adapter.ErrorFeedbackAdapter;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ErrorFeedbackListActivity extends BaseActivity implements ErrorFeedbackListContract.View {

    private TextView tv_right_text;
    private RecyclerView rl_error_feedback_list;
    private RelativeLayout rl_list_data;
    private MaterialRefreshLayout mrl_refresh_view;
    private LinearLayout ll_data_empty;

    private ErrorFeedbackAdapter errorFeedbackAdapter;

    private List<ErrorFeedbackBean> errorFeedbackList;
    private ErrorFeedbackListContract.Presenter mPresenter;

    /**
     * 1-based page index shared by the refresh, load-more and result paths; showFeedbackList reads
     * it to decide whether a response replaces the list or is appended to it.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request and also the load-more threshold: a response shorter than
     * this is taken as the last page.
     */
    private int pageSize = 10;
    private String uid;
    /**
     * Device the list is scoped to, or null to request with an empty serial number; when set, the
     * add button skips device selection.
     */
    protected MachineData deviceBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_error_feedback_list);
        initToolbar("工况反馈");
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("新增");
        tv_right_text.setVisibility(View.VISIBLE);
        rl_list_data = (RelativeLayout) getView(R.id.rl_list_data);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        rl_error_feedback_list = (RecyclerView) getView(R.id.rl_error_feedback_list);
        ll_data_empty = (LinearLayout) getView(R.id.ll_data_empty);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras deviceBean stays null, so requests go out with an empty serial number
            // and the add button opens device selection.
            deviceBean = (MachineData) bundle.getSerializable("deviceBean");
        }

        mPresenter = new ErrorFeedbackListPresenter(this);
        errorFeedbackList = new ArrayList<>();
        // The adapter starts with this same list instance; page-1 responses later swap in a new
        // list and hand it over through setDataList.
        errorFeedbackAdapter = new ErrorFeedbackAdapter(this, errorFeedbackList);
        rl_error_feedback_list.setAdapter(errorFeedbackAdapter);
        rl_error_feedback_list.setLayoutManager(new LinearLayoutManager(this));
        rl_error_feedback_list.addItemDecoration(new SpaceItemDecoration(8));

        //获取列表（下拉）
        currentPage = 1;
        getFeedbackList();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Sends the current page to the presenter; the answer arrives asynchronously in
     * showFeedbackList, which relies on currentPage still matching the request.
     */
    private void getFeedbackList() {
        String serialNo = "";
        if(deviceBean != null) {
            serialNo = deviceBean.getSerialno();
        }
        mPresenter.fetchCustomerFeedbackList(serialNo, currentPage, pageSize);
    }

    @Override
    protected void setListener() {
        tv_right_text.setOnClickListener(this);

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                getFeedbackList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // currentPage is advanced before the request so showFeedbackList appends the
                // response; a failed load steps it back.
                currentPage++;
                getFeedbackList();
            }
        });

        //添加点击listener
        errorFeedbackAdapter.setOnItemClickListener(new ErrorFeedbackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ErrorFeedbackBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("feedbackData", data);
                intent.setClass(ErrorFeedbackListActivity.this, ErrorFeedbackDetailActivity.class);
                intent.putExtras(bundle);
                startAnimActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 250 returns from device selection, opened with multi-select off; only exactly
                // one selected device opens the report form. That form is started without a
                // request code, so finishing it does not trigger the 251 reload.
                case 250:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<MachineData> macList = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
                        if (macList.size() > 0) {
                            if (macList.size() == 1) {
                                MachineData deviceBean = macList.get(0);
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("deviceBean", deviceBean);
                                Intent intent = new Intent();
                                intent.putExtras(bundle1);
                                intent.setClass(this, ErrorReportActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                // 251 returns from the report form opened in goCreateFeedback: reload from page 1
                // so a new entry shows.
                case 251:
                    currentPage = 1;
                    getFeedbackList();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter/exit and view-click tracking run both on the normal path and when
        // the handler throws; the throwable is then rethrown unchanged.
        Callback.onClick_enter(v);
        try {
            if (v.getId() == R.id.tv_toolbar_right) {
                goCreateFeedback();
            }
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable e) {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            throw e;
        }
    }

    /**
     * 去新增反馈页面（去设备选择）
     */
    private void goCreateFeedback() {
        // With a known device the form opens directly and answers with 251; otherwise device
        // selection opens with class 0 and single selection and answers with 250.
        if(deviceBean != null) {//跳到工况反馈页面
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle1);
            intent.setClass(this, ErrorReportActivity.class);
            startActivityForResult(intent, 251);
        } else {
            Intent intent = new Intent(this, DeviceSelectActivity.class);
            intent.putExtra("macClass", 0);
            intent.putExtra("multiSelect", false);
            startActivityForResult(intent, 250);
        }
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
    public void showFeedbackList(List<ErrorFeedbackBean> feedbackData) {
        // A null list means the request failed, as the presenter's onError passes null.
        if(feedbackData != null) {
            // Page 1 replaces the list with a fresh ArrayList; an empty first page also sends the
            // user straight to creating a report.
            if(currentPage == 1) {
                if(feedbackData.size() == 0){
                    goCreateFeedback();
                }
                errorFeedbackList = new ArrayList<>();
            }
            // With pageSize 10: 7 items means no further page, so load-more is turned off; exactly
            // 10 keeps it on, and an empty following page then turns it off.
            if(feedbackData.size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);//下拉加载更多
            } else {
                mrl_refresh_view.setLoadMore(true);
            }

            // Both indicators are finished because the response may answer either a refresh or a
            // load-more.
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            errorFeedbackList.addAll(feedbackData);
            // Passing the list again points the adapter at the current instance, which matters
            // after page 1 swapped it, and redraws all rows.
            errorFeedbackAdapter.setDataList(errorFeedbackList);
        } else{
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            // A failed first page also leads to report creation; a failed later page steps
            // currentPage back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
            if(currentPage == 1) {
                //去创建反馈
                goCreateFeedback();
            } else {
                currentPage--;
            }
        }
    }

    @Override
    public void setPresenter(ErrorFeedbackListContract.Presenter presenter) {
        // Replaces the presenter created in initData; later requests go to whichever presenter was
        // set last.
        mPresenter = presenter;
    }
}
