/*
 * Shows a paged, searchable list of solution cases and opens CaseActivity when a row is tapped.
 * Intent extras set the search context: pre-entry order, service order, work time and an optional
 * initial fault code. That context goes unchanged with every page request through
 * CaseSetPresenter. rowStart holds the 1-based page number, shared by refresh, load-more, search
 * and the result callbacks. After showSolutionCase replaces or appends rows, it may request fixed
 * cases to put at the head of the list and the quoted case to mark in it.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.serverorder.adapter.CaseSetAdapter;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CaseSetActivity extends BaseActivity implements CaseSetContract.View {
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rv_case_set;
    private LinearLayout ll_no_data;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_toolbar_right;

    /**
     * Backing list for the adapter. showSolutionCase swaps in a new list on page 1, so every
     * change is followed by setDataSource to keep the adapter and the row click handler on the
     * same list.
     */
    private List<SolutionCaseBean> caseSetBeanList=new ArrayList<>();
    private CaseSetAdapter caseSetAdapter;
    /**
     * Page number sent as currentPage. It is reset to 1 on refresh and search and incremented on
     * load-more. The callbacks read it to choose between replacing and appending.
     */
    private int rowStart=1;
    private int pageSize=10;

    private String keyword="";//关键字
    private String preOrderNo="";//预入厂
    private String srvOrderNo="";//服务单号(推送案例)
    /**
     * Sent as null whenever it is not positive, so the default 0 from a missing extra becomes null
     * in every fetchCaseList call.
     */
    private Double workTime;//工时

    private CaseSetContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_case_set);
        initToolbar("案例查找");

        iv_toolbar_right = getView(R.id.iv_toolbar_right);
        iv_toolbar_right.setImageResource(R.mipmap.ic_case_favor);
        iv_toolbar_right.setVisibility(View.GONE);

        rv_case_set=getView(R.id.rv_case_set);
        ll_no_data=getView(R.id.ll_no_data);
        et_search=getView(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        tv_search=getView(R.id.tv_search);
        mrl_refresh=getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);

        // The favourites button stays hidden unless the caller passes showFavor=true. Tapping it
        // opens FavorCaseSetActivity.
        if (getIntent().getBooleanExtra("showFavor",false)){
            iv_toolbar_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        mPresenter=new CaseSetPresenter(this);
        preOrderNo=StringUtils.checkEmpty(getIntent().getStringExtra("preOrderNo"));
        srvOrderNo=StringUtils.checkEmpty(getIntent().getStringExtra("orderNo"));
        // getFloatExtra yields 0 when the extra is absent. The float is widened, so 1.5f becomes
        // 1.5.
        workTime=Double.valueOf(getIntent().getFloatExtra("workTime",0));

        // A fault code from the caller pre-fills the search box and becomes the keyword, so the
        // very first page request is already filtered by it.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("faultCode"))){
            et_search.setText(getIntent().getStringExtra("faultCode"));
            keyword=StringUtils.checkEmpty(getIntent().getStringExtra("faultCode"));
        }

        // With neither order number set, the screen is opened on its own and the toolbar title is
        // replaced.
        if (StringUtils.isEmpty(preOrderNo)&&StringUtils.isEmpty(srvOrderNo)){
            initToolbar("案例赏析");
        }
        caseSetAdapter=new CaseSetAdapter(this,caseSetBeanList);
        caseSetAdapter.setOnItemClickListener(myItemClickListener);
        rv_case_set.setLayoutManager(new LinearLayoutManager(this));
        rv_case_set.setAdapter(caseSetAdapter);
        rv_case_set.addItemDecoration(new SpaceItemDecoration(1));

        // First load. rowStart is 1 here, so showSolutionCase replaces the list.
        mPresenter.fetchCaseList(rowStart,pageSize,keyword,preOrderNo,srvOrderNo,workTime>0?workTime:null);
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        iv_toolbar_right.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart=1;
                mPresenter.fetchCaseList(rowStart,pageSize,keyword,preOrderNo,srvOrderNo, workTime>0?workTime:null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advanced before the request so that showSolutionCase sees rowStart>1 and appends
                // instead of replacing.
                rowStart++;
                mPresenter.fetchCaseList(rowStart,pageSize,keyword,preOrderNo,srvOrderNo,workTime>0?workTime:null);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves other
                // actions to default handling.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    searchCase();
                    return true;
                }
                return false;
            }
        });
    }

    private void searchCase(){
        // The keyword is captured here. Refresh and load-more reuse this stored value, not the
        // current text of the box.
        keyword=et_search.getText().toString();
        //埋点
        try{
            // The analytics event is sent only for a non-empty keyword. Any exception while
            // building or sending it is caught, so the search still runs.
            if (!StringUtils.isEmpty(keyword)){
                JSONObject object=new JSONObject();
                object.put("SearchText",keyword);
                object.put("Type","SolutionCase");
                SensorTrackUtils.sensorCommonTrack("SearchEvent",object);
            }
        }catch (Exception e){ }
        hideSoftKeyboard();
        // Searching restarts at page 1, so the results replace the current rows.
        rowStart=1;
        mPresenter.fetchCaseList(1,pageSize,keyword,preOrderNo,srvOrderNo,workTime>0?workTime:null);
    }

    private CaseSetAdapter.OnItemClickListener myItemClickListener=new CaseSetAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(View view, int position) {
            Intent intent=new Intent(CaseSetActivity.this,CaseActivity.class);
            // position indexes caseSetBeanList. This matches the rows shown only because each
            // change is followed by setDataSource with this same list.
            intent.putExtra("caseId",caseSetBeanList.get(position).getId());
            // The service order number is forwarded under the key orderId. It is an empty string
            // when absent.
            intent.putExtra("orderId", StringUtils.checkEmpty(getIntent().getStringExtra("orderNo")));
            startActivity(intent);
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    @Override
    public void onClick(View v) {
        // The enter/exit hooks and click tracking wrap the handler in try/finally, so the exit
        // hook and tracking run even if the handler throws.
        Callback.onClick_enter(v);
        try {
            int id=v.getId();
            if (id==R.id.tv_search){
                searchCase();
            }else if (id==R.id.iv_toolbar_right){
                startActivity(new Intent(CaseSetActivity.this,FavorCaseSetActivity.class));
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // The presenter calls this on both completion and error, so it also ends both refresh
        // indicators.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showSolutionCase(List<SolutionCaseBean> caseSetList) {
        // Worked case with pageSize 10. Page 1 returns 10 rows, so the list is replaced with 10
        // and load-more stays on. Page 2 returns 4 rows, so the list grows to 14 and load-more
        // turns off because 4 != 10.
        if (caseSetList!=null&&caseSetList.size()>0){
            if (rowStart==1){
                caseSetBeanList=new ArrayList<>();
            }
            caseSetBeanList.addAll(caseSetList);
            caseSetAdapter.setDataSource(caseSetBeanList);
            mrl_refresh.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            mrl_refresh.setLoadMore(caseSetList.size()==pageSize);

            // Fixed cases for the device are requested only after page 1, so they are put at the
            // head once per reload, not on every page.
            if (rowStart==1&&!StringUtils.isEmpty(getIntent().getStringExtra("deviceNo"))) {
                mPresenter.fetchFixedCaseList(getIntent().getStringExtra("deviceNo"));
            }
        }else {
            // An empty first page swaps the list for the no-data view. An empty later page keeps
            // the existing rows, and setLoadMore receives false because the result is null or
            // empty.
            if (rowStart==1){
                mrl_refresh.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }else if (rowStart>1){
                mrl_refresh.setLoadMore(caseSetList!=null&&caseSetList.size()==pageSize);
            }
        }

        //自动推送
        if (!StringUtils.isEmpty(getIntent().getStringExtra("orderNo"))){
            // This runs after every page result, including empty ones, so the quoted marker is
            // applied again to rows just loaded.
            mPresenter.fetchQuotedCase(getIntent().getStringExtra("orderNo"));
        }

        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showFixedSolutionCase(List<SolutionCaseBean> caseSetList) {
        if (caseSetList!=null&&caseSetList.size()>0){
            if (rowStart==1){
                // Fixed cases go in front of the current rows only while rowStart is still 1. A
                // result that arrives after load-more has advanced the page only resets the
                // adapter.
                caseSetBeanList.addAll(0,caseSetList);
            }
            caseSetAdapter.setDataSource(caseSetBeanList);
        }
    }

    @Override
    public void showFavorCase(List<SolutionCaseBean> caseSetList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //自动推送
        if (!StringUtils.isEmpty(getIntent().getStringExtra("orderNo"))){
            // The quoted case is requested again on every resume, so returning to this screen
            // refreshes which row is marked.
            mPresenter.fetchQuotedCase(getIntent().getStringExtra("orderNo"));
        }
    }

    @Override
    public void showQuotedSolutionCase(SolutionCaseBean quotedCase) {
        // Every row's flag is cleared first and set again only where the id equals the quoted id,
        // so an earlier marker does not persist.
        if (caseSetBeanList!=null&&caseSetBeanList.size()>0&&quotedCase!=null){
            for (SolutionCaseBean bean:caseSetBeanList){
                bean.setQuoted(false);
                if (bean.getId().equals(quotedCase.getId())){
                    bean.setQuoted(true);
                }
            }
            caseSetAdapter.setDataSource(caseSetBeanList);
        }
    }

    @Override
    public void setPresenter(CaseSetContract.Presenter presenter) {
        // This replaces the presenter created in initData.
        mPresenter=presenter;
    }
}
