package com.elvinix.homemenu.operator;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.OperatorListAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.JobSeachInput;
import com.elvinix.homemenu.operator.bean.OperInfoSearch;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.pop.OperatorCenterPop;
import com.elvinix.homemenu.operator.pop.OperatorListAddrPop;
import com.elvinix.homemenu.operator.pop.OperatorListOtherPop;
import com.elvinix.homemenu.operator.pop.OperatorListSalaryPop;
import com.elvinix.homemenu.operator.presenter.IJobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.IOperSearchPresenter;
import com.elvinix.homemenu.operator.presenter.IOperatorInfoPresenter;
import com.elvinix.homemenu.operator.presenter.JobInfoPresenter;
import com.elvinix.homemenu.operator.presenter.OperSearchPresenter;
import com.elvinix.homemenu.operator.presenter.OperatorInfoPresenter;
import com.elvinix.homemenu.operator.view.JobInfoView;
import com.elvinix.homemenu.operator.view.OperSearchView;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomListView;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen with two modes, picked by OperatorChooseActivity.userType. Operator mode searches
 * with operInfoSearch and lists JobInfo items in dataList. The other mode searches with
 * jobSeachInput and lists OperatorInfo items in dataList2. Both modes share one adapter.
 */
public class OperatorListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OperatorInfoView, OperSearchView, JobInfoView {

    private CustomListView listView;
    private int pageSize = 10;
    private int pageCount = 1;
    private MaterialRefreshLayout refreshLayout;
    private OperatorListAdapter adapter;
    private ImageView im_right;
    private View pop_shadow;
    private PopupWindow pop;
    private Toolbar initToolbar;
    private RelativeLayout rl_filter;
    private CheckBox cb,cb_addr,cb_salary,cb_other;
    private OperatorListSalaryPop<String> mPopupWindow;
    private OperatorListAddrPop addrPop;
    private OperatorListOtherPop otherPop;
    private ArrayList<ItemInfo<String>> models;
    private OperatorCenterPop centerPop;
    private JobInfoPresenter jobInfoPresenter;
    private OperatorInfoPresenter infoPresenter;
    private OperatorInfo operatorInfo;
    private List<JobInfo> dataList = new ArrayList<>();
    private OperInfoSearch operInfoSearch;
    private JobSeachInput jobSeachInput;
    private OperSearchPresenter operSearchPresenter;
    private List<OperatorInfo> dataList2 = new ArrayList<>();
    private ArrayList<ItemInfo<String>> filterSalarys = new ArrayList<>();
    /**
     * Index 0 means no limit and clears the filter. Every other index sends its label text itself
     * as the filter value.
     */
    private String[] rentPri = new String[]{"不限", "2000以下","2-3千","3-4.5千", "4.5-6千", "6-8千", "0.8-1万", "1-1.5万", "1.5-2万"};
    private String userUniquecode2 = "10987654321";
    private String userUniquecode = "12345678901";

    /**
     * Shared by every filter popup. It unchecks the checkbox that opened the popup, so the same
     * checkbox can fire again next time. onCheckedChanged ignores unchecking, so this does not
     * reopen anything.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (cb!=null){
                cb.setChecked(false);
            }
            pop_shadow.setVisibility(View.GONE);
        }
    };
    private int readCount=0;
    /**
     * The page number sent as pageNo, starting at 1. Result handlers replace the list when it is 1
     * and append to it otherwise.
     */
    private int rowStart;

    @Override
    protected void initView() {
        setContentView(R.layout.act_opeartor_list);
        initToolbar = initToolbarSearch();
        im_right = (ImageView) getView(R.id.iv_toolbar_insurance);
        im_right.setVisibility(View.VISIBLE);
        im_right.setImageResource(R.mipmap.ic_me_head);
        TextView tv_search = (TextView) getView(R.id.tv_toolbar_search);
        tv_search.setText(R.string.osa_title);

        // The first stored user's unique code replaces both default codes. The head icon is loaded
        // only when its URL is non-empty.
        if (Hawk.get("user_info_v3")!=null){
            List<UserBeanV3.UserDetail> users = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
            userUniquecode2 = users.get(0).getUser_uniquecode();

            userUniquecode = users.get(0).getUser_uniquecode();
            if(!StringUtils.isEmpty(users.get(0).getHead_ico())){
                GlideUtil.LoadTestImage(this,users.get(0).getHead_ico(),R.mipmap.ic_me_head,im_right);
            }
        }

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(true);
        listView = (CustomListView) getView(R.id.operator_listview);
        rl_filter = (RelativeLayout) getView(R.id.rl_filter);
        cb_addr = (CheckBox) getView(R.id.cb_addr);
        cb_salary = (CheckBox) getView(R.id.cb_salary);
        cb_other = (CheckBox) getView(R.id.cb_other);
        pop_shadow = getView(R.id.pop_shadow);
    }

    @Override
    protected void initData() {
        // The adapter is bound to a fresh list. filterSalarys is built in rentPri order, so a
        // popup position also indexes rentPri.
        dataList = new ArrayList<>();
        adapter = new OperatorListAdapter(this, dataList);
        listView.setAdapter(adapter);
        for (int i = 0; i < rentPri.length; i++) {
            ItemInfo<String> dataBean = new ItemInfo<>();
            dataBean.setData(rentPri[i]);
            filterSalarys.add(dataBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts again from the first page.
        pageCount = 1;
        rowStart = 1;
        operSearchPresenter = new IOperSearchPresenter(this);
        if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
            // The search inputs are created only once and then kept across resumes, so the chosen
            // filters survive returning to this screen.
            if (operInfoSearch==null){
                operInfoSearch = new OperInfoSearch();
                operInfoSearch.setPageNo(1);
                operInfoSearch.setPageSize(10);
            }
            infoPresenter = new IOperatorInfoPresenter(this);
            infoPresenter.getEviModelOperatorByUserCode(userUniquecode);
            operInfoSearch.setPageNo(rowStart);
            operSearchPresenter.setOperInfoSearch(operInfoSearch);
            operSearchPresenter.getEviModelJobByParams();
            operSearchPresenter.getNoReadMyMessageListCount(userUniquecode);
        } else {
            if (jobSeachInput==null){
                jobSeachInput = new JobSeachInput();
                jobSeachInput.setPageNo(1);
                jobSeachInput.setPageSize(10);
            }

            // In this mode the code is taken from userUniquecode2, so every later request and the
            // intent extras use that value.
            userUniquecode = userUniquecode2;
            jobInfoPresenter = new IJobInfoPresenter(this);
            jobInfoPresenter.getEviModelJobListByUserCode(userUniquecode);
            jobSeachInput.setPageNo(rowStart);
            operSearchPresenter.setJobSeachInput(jobSeachInput);
            operSearchPresenter.getEviModelOperatorByParams();
            operSearchPresenter.getNoReadMyMessageListCount(userUniquecode);
        }
        // Each request's result handler calls hideProgressDialog.
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        super.setListener();
        im_right.setOnClickListener(this);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshLayout.finishRefresh();
                // Resetting to page 1 makes the result handler replace the list rather than append
                // to it.
                rowStart=1;
                dataList.clear();
                dataList2.clear();
                initList();
                showProgressDialog();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // Asks for the next page; the handler appends its rows to the current list.
                rowStart+=1;
                initList();
                showProgressDialog();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list that belongs to the current mode. The id is passed as
                // a String extra.
                if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                    JobInfo jobInfo = dataList.get(position);
                    if (jobInfo!=null){
                        Intent intent = new Intent(OperatorListActivity.this, OperatorInfoActivity.class);
                        intent.putExtra("jobId", "" + jobInfo.getId());
                        intent.putExtra("userUniquecode", userUniquecode);
                        startActivity(intent);
                    }
                } else {
                    OperatorInfo operatorInfo=dataList2.get(position);
                    if (operatorInfo!=null){
                        Intent intent = new Intent(OperatorListActivity.this, JobInfoActivity.class);
                        intent.putExtra("operatorId", "" + operatorInfo.getId());
                        intent.putExtra("userUniquecode", userUniquecode);
                        startActivity(intent);
                    }
                }
            }
        });
        cb_addr.setOnCheckedChangeListener(this);
        cb_salary.setOnCheckedChangeListener(this);
        cb_other.setOnCheckedChangeListener(this);

        mPopupWindow = new OperatorListSalaryPop<>(this, filterSalarys);
        mPopupWindow.setOnSelectListener(new OperatorListSalaryPop.OnSelectListener() {

            @Override
            public void OnSelectListener(Object selectd, int posetion) {
                rowStart=1;
                if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                    // Position 0 ("不限") removes the salary filter by sending null.
                    if (posetion==0){
                        operInfoSearch.setHopeMonthly(null);
                    }else{
                        operInfoSearch.setHopeMonthly(rentPri[posetion]);
                    }
                } else {
                    if (posetion==0){
                        jobSeachInput.setPayMonthly(null);
                    }else{
                        jobSeachInput.setPayMonthly(rentPri[posetion]);
                    }
                }
                initList();
                showProgressDialog();
            }
        });
        mPopupWindow.setOnDismissListener(dismissListener);

        addrPop = new OperatorListAddrPop(this);
        addrPop.setOnSelectListener(new OperatorListAddrPop.OnSelectListener() {

            @Override
            public void OnSelectListener(String selectd) {
                // A new filter starts paging again from page 1.
                rowStart=1;
                if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                    operInfoSearch.setHopePlaceCity(selectd);
                } else {
                    jobSeachInput.setWorkPlaceCity(selectd);
                }
                initList();
                showProgressDialog();
            }
        });
        addrPop.setOnDismissListener(dismissListener);

        otherPop = new OperatorListOtherPop(this);
        otherPop.setOnSelectListener(new OperatorListOtherPop.OnSelectListener() {

            @Override
            public void OnSelectListener(String s, String model, String year) {
                rowStart=1;
                if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                    operInfoSearch.setMachineryNumber(s);
                    operInfoSearch.setModelNumber(model);
                    operInfoSearch.setWorkingYears(year);
                } else {
                    jobSeachInput.setMachineryNumber(s);
                    jobSeachInput.setModelNumber(model);
                    jobSeachInput.setWorkingYears(year);
                }
                initList();
                showProgressDialog();
            }
        });
        otherPop.setOnDismissListener(dismissListener);

        // This popup gets userUniquecode as it stands here; later reassignments of that field do
        // not reach it.
        centerPop = new OperatorCenterPop(this, userUniquecode);
        centerPop.setOnDismissListener(dismissListener);
        initToolbar.findViewById(R.id.ll_toolbar_search).setOnClickListener(this);
    }

    /**
     * Sends the current mode's search input. pageNo and pageSize are overwritten with rowStart and
     * pageSize just before the request, so values set elsewhere on the input are replaced.
     */
    private void initList() {

        Gson gson = new Gson();

        if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
            operSearchPresenter.setOperInfoSearch(operInfoSearch);
            operSearchPresenter.getOperInfoSearch().setPageNo(rowStart);
            operSearchPresenter.getOperInfoSearch().setPageSize(pageSize);

            Log.e("operSearchPresenter","operSearchPresenter  "+gson.toJson(operInfoSearch));
            operSearchPresenter.getEviModelJobByParams();
        } else {
            operSearchPresenter.setJobSeachInput(jobSeachInput);
            operSearchPresenter.getJobSeachInput().setPageNo(rowStart);
            operSearchPresenter.getJobSeachInput().setPageSize(pageSize);
            Log.e("operSearchPresenter","operSearchPresenter  "+gson.toJson(jobSeachInput));
            operSearchPresenter.getEviModelOperatorByParams();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_toolbar_insurance:
                pop_shadow.setVisibility(View.VISIBLE);
                centerPop.setOperatorInfo(operatorInfo);
                centerPop.setReadCount(readCount);
                centerPop.showAsDropDown(initToolbar);
                break;

            case R.id.ll_toolbar_search:
                Intent intent = new Intent(mContext, OperatorSearchActivity.class);
                intent.putExtra("userUniquecode", userUniquecode);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns result code 100 with the keyword in "key", which becomes the
        // title filter. The request code is not checked.
        if (resultCode == 100) {
            rowStart=1;
            String key = data.getStringExtra("key");
            if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                operInfoSearch.setTitle(key);
            } else {
                jobSeachInput.setTitle(key);
            }
            initList();
            showProgressDialog();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked state opens a popup. cb remembers which box did it so dismissListener
        // can uncheck that box.
        if (cb_addr == buttonView) {
            if (isChecked) {
                cb = cb_addr;
                showFilterPopupWindow(addrPop);
            }
        } else if (cb_salary == buttonView) {
            if (isChecked) {
                cb = cb_salary;
                showFilterPopupWindow(mPopupWindow);
            }
        } else if (cb_other == buttonView) {
            if (isChecked) {
                cb = cb_other;
                showFilterPopupWindow(otherPop);
            }
        }
    }

    public void showFilterPopupWindow(PopupWindow pop2) {
        if (pop2 != null && pop2.isShowing()) {
            pop2.dismiss();
            return;
        }
        // The shadow is hidden again by dismissListener. The popup is anchored below the filter
        // bar.
        pop_shadow.setVisibility(View.VISIBLE);
        pop2.setAnimationStyle(R.style.popview_anim_style);
        pop2.showAsDropDown(rl_filter);
    }

    @Override
    public void getEviModelOperator(OperatorInfo operatorInfo) {
        hideProgressDialog();
        // A null result keeps the operatorInfo that was loaded before.
        if (operatorInfo != null) {
            this.operatorInfo = operatorInfo;
        }
    }


    @Override
    public void getEviModelJobByParams(List<JobInfo> jobInfos) {
        hideProgressDialog();
        // Page 1 starts a new list; later pages are appended to it.
        if(rowStart==1){
            dataList = new ArrayList<>();
        }else if(jobInfos==null){
            rowStart-=1;
        }
        if (jobInfos != null && jobInfos.size() > 0) {
                dataList.addAll(jobInfos);
                // A short page ends paging. For example, with pageSize 10, a page of 7 rows turns
                // load-more off, while a page of 10 keeps it on. An empty or null page leaves the
                // load-more state as it was.
                if (jobInfos.size() != pageSize) {
                    refreshLayout.setLoadMore(false);
                } else {
                    refreshLayout.setLoadMore(true);
                }
            }
        // The empty view is shown only when the whole list is empty, not merely the latest page.
        boolean isEmpty=dataList.size()==0 ?true:false;
        noData(isEmpty);
        // The adapter is handed the new list object, since page 1 replaces dataList.
        adapter.setDataList(dataList);

    }

    @Override
    public void getEviModelOperatorByParams(List<OperatorInfo> operatorInfo) {
        hideProgressDialog();
        // Same paging rules as getEviModelJobByParams, applied to dataList2.
        if(rowStart==1){
            dataList2 = new ArrayList<>();
        }else if(operatorInfo==null){
            rowStart-=1;
        }
            if (operatorInfo != null && operatorInfo.size() > 0) {
                    dataList2.addAll(operatorInfo);
                    if (operatorInfo.size() != pageSize) {
                        refreshLayout.setLoadMore(false);
                    } else {
                        refreshLayout.setLoadMore(true);
                    }
            }
        boolean isEmpty=dataList2.size()==0 ?true:false;
        noData(isEmpty);
        adapter.setDataList(dataList2);

    }

    @Override
    public void saveOrEditEvimodelOpeInfo(String operatorId) {

    }

    @Override
    public void getNoReadMyMessageListCount(String count) {
        try {
            // A null or non-numeric count falls back to 0, because Integer.parseInt throws
            // NumberFormatException for both.
            readCount = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            readCount = 0;
        }
    }

    @Override
    public void getEviModelJobInfo(JobInfo jobInfo) {

    }

    @Override
    public void getEviModelJobListByUserCode(List<JobInfo> jobInfos) {
        hideProgressDialog();
        Log.e(" JobListByUserCode","getEviModelJobListByUserCode "+jobInfos);
    }

    @Override
    public void saveOrEditEvimodelJob(String jobId) {

    }

    /**
     * Toggles the empty-list view. If the layout has no such view, nothing happens.
     */
    private void noData(boolean isEmpty){
        View tv_list_empty = getView(R.id.tv_list_empty);
        Log.e("noData","noData   "+isEmpty);
        if (tv_list_empty!=null){
            if (isEmpty){
                tv_list_empty.setVisibility(View.VISIBLE);
            }else{
                tv_list_empty.setVisibility(View.GONE);
            }
        }
    }
}
