package com.elvinix.homemenu.operator;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.adapter.OperatorListAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.adapter.SearchAdapter;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.operator.presenter.IOperSearchPresenter;
import com.elvinix.homemenu.operator.presenter.ISearchListPresenter;
import com.elvinix.homemenu.operator.presenter.OperSearchInfoPresenter;
import com.elvinix.homemenu.operator.presenter.OperSearchPresenter;
import com.elvinix.homemenu.operator.view.OperSearchInfoView;
import com.elvinix.homemenu.operator.view.OperSearchView;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OperatorSearchActivity extends BaseActivity implements OperSearchInfoView, OperSearchView {
    private GridView machines_gv, models_gv;
    private ArrayList<SearchBean> hot = new ArrayList<>();
    private ArrayList<SearchBean> searchKey = new ArrayList<>();
    private EditText search_et;
    private View ll_search_key, history_rl;
    private TextView sreach_clean_tv;
    private SearchAdapter hotAdapter, searchKeyAdapter;
    private OperSearchInfoPresenter searchListPresenter;
    private String userUniquecode;
    private AppCompatImageView iv_back;
    private int pageSize = 10, pageNo = 1;
    private MaterialRefreshLayout refreshLayout;
    private List<JobInfo> dataList = new ArrayList<>();
    private List<OperatorInfo> dataList2 = new ArrayList<>();
    private CustomListView listView;
    private OperatorListAdapter adapter;
    private OperSearchPresenter operSearchPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_operator_search);
        machines_gv = (GridView) getView(R.id.machine_choose_gridView);
        models_gv = (GridView) getView(R.id.model_choose_gridView);
        search_et = (EditText) getView(R.id.search_et);
        sreach_clean_tv = (TextView) getView(R.id.sreach_clean_tv);
        history_rl = getView(R.id.history_rl);
        iv_back = (AppCompatImageView) getView(R.id.iv_back);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Load-more starts enabled; each result page switches it off or on again.
        refreshLayout.setLoadMore(true);
        listView = (CustomListView) getView(R.id.search_lv);
        initGridView();
    }

    private void noData(boolean isempty) {
        // The empty view is looked up on each call, and its absence is tolerated.
        View emptyView = getView(R.id.tv_list_empty);
        Log.e("noData", "noData   " + isempty);
        if (emptyView != null) {
            if (isempty) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        searchListPresenter = new ISearchListPresenter(this);
        userUniquecode = getIntent().getStringExtra("userUniquecode");
        Log.e("userUniquecode ", "userUniquecode " + userUniquecode);
        searchListPresenter.getEviModelSearcHotList();
        searchListPresenter.getEviModelSearchKeyList(userUniquecode);
        // The adapter starts on the job list; the operator handler swaps in dataList2 with
        // setDataList.
        adapter = new OperatorListAdapter(this, dataList);
        listView.setAdapter(adapter);
        operSearchPresenter = new IOperSearchPresenter(this);
    }

    private void initGridView() {
        hotAdapter = new SearchAdapter(this);
        hotAdapter.setList(hot);
        searchKeyAdapter = new SearchAdapter(this);
        searchKeyAdapter.setList(searchKey);

        models_gv.setAdapter(hotAdapter);
        machines_gv.setAdapter(searchKeyAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_back.setOnClickListener(this);
        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This runs on both gaining and losing focus: the suggestion panel is shown and
                // old results are dropped.
                getView(R.id.sv_search_key).setVisibility(View.VISIBLE);
                dataList.clear();
                dataList2.clear();
                adapter.notifyDataSetChanged();
            }
        });

        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only reports to the tracking hooks.
                Callback.onClick_enter(view);
                try {
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //判断是否是“SEARCH”键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String voiceMessge = textView.getText().toString();
                    // Empty text is neither saved nor searched, yet the search key is still
                    // consumed.
                    if (!StringUtils.isEmpty(voiceMessge)) {
                        searchListPresenter.saveMessage(voiceMessge, userUniquecode);
                        hideSoftKeyboard();
                        pageNo = 1;
                        initList();
                    }
                    return true;
                }
                // Other editor actions keep their default handling.
                return false;
            }
        });
        getView(R.id.btnCancel).setOnClickListener(this);
        sreach_clean_tv.setOnClickListener(this);
        models_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Callback.onItemClick_enter(view, i);
                try {
                    // The tapped hot word becomes the query and is searched at once, starting from
                    // the first page.
                    search_et.setText(hotAdapter.getList().get(i).getSearchKey());
                    pageNo = 1;
                    initList();
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            }
        });
        machines_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Callback.onItemClick_enter(view, i);
                try {
                    search_et.setText(searchKeyAdapter.getList().get(i).getSearchKey());
                    pageNo = 1;
                    initList();
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            }
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The pull spinner is closed at once; the progress dialog from initList covers the
                // request instead.
                refreshLayout.finishRefresh();
                // Going back to page 1 makes the response handler replace the list rather than
                // append to it.
                pageNo = 1;
                initList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // The page number is advanced before initList, which sends it with the request.
                pageNo++;
                initList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Callback.onItemClick_enter(view, i);
                try {
                    Intent intent;
                    // The static userType picks which list the tapped index refers to. Operators
                    // see jobs from dataList; everyone else sees operators from dataList2.
                    if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                        JobInfo current = dataList.get(i);
                        if (current != null) {
                            intent = new Intent(OperatorSearchActivity.this, OperatorInfoActivity.class);
                            // Ids are passed as string extras.
                            intent.putExtra("jobId", current.getId() + "");
                            intent.putExtra("userUniquecode", userUniquecode);
                            startActivity(intent);
                        }
                    } else {
                        OperatorInfo current = dataList2.get(i);
                        if (current != null) {
                            intent = new Intent(OperatorSearchActivity.this, JobInfoActivity.class);
                            intent.putExtra("operatorId", current.getId() + "");
                            intent.putExtra("userUniquecode", userUniquecode);
                            startActivity(intent);
                        }
                    }
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            // The base class handles the click first; the ids below are handled after it.
            super.onClick(view);
            int id = view.getId();
            if (id == R.id.sreach_clean_tv) {
                searchListPresenter.clearSearchKeyListByUserCode(userUniquecode);
                // clearSearchKeyListByUserCode dismisses this dialog once the server replies.
                showProgressDialog();
            } else if (id == R.id.btnCancel) {
                // The cancel button submits the typed text the same way as the keyboard search
                // key.
                String voiceMessge = search_et.getText().toString();
                if (!StringUtils.isEmpty(voiceMessge)) {
                    searchListPresenter.saveMessage(voiceMessge, userUniquecode);
                    hideSoftKeyboard();
                    pageNo = 1;
                    initList();
                }
            } else if (id == R.id.iv_back) {
                finish();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @Override
    public void getEviModelSearchKeyList(List<SearchBean> data) {
        // The history panel is shown only when at least one saved key comes back; on null or empty
        // it is hidden.
        searchKey.clear();
        if (data != null && data.size() > 0) {
            history_rl.setVisibility(View.VISIBLE);
            searchKey.addAll(data);
        } else {
            history_rl.setVisibility(View.GONE);
        }
        searchKeyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getEviModelSearcHotList(List<SearchBean> data) {
        hot.clear();
        if (data != null) {
            hot.addAll(data);
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearSearchKeyListByUserCode(String data) {
        getView(R.id.history_rl).setVisibility(View.GONE);
        searchKey.clear();
        searchKeyAdapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    @Override
    public void saveMessage(String data) {
    }

    @Override
    public void getEviModelJobByParams(List<JobInfo> systemMessageList) {
        hideProgressDialog();
        // On the first page the list is replaced, not cleared in place. The adapter gets the new
        // list through setDataList below, and the row click handler reads the field, so both see
        // it.
        if (pageNo == 1) dataList = new ArrayList<>();
        if (pageNo > 1 && systemMessageList == null) pageNo--;
        if (systemMessageList != null && systemMessageList.size() > 0) {
            dataList.addAll(systemMessageList);
            // A page shorter than pageSize is taken as the last one. With pageSize 10, a reply of
            // 7 turns load-more off; exactly 10 keeps it on. A null or empty reply leaves the
            // load-more state as it was.
            if (systemMessageList.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        }
        // The empty view follows the whole accumulated list, not just the latest page.
        noData(dataList.size() == 0);
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getEviModelOperatorByParams(List<OperatorInfo> systemMessageList) {
        hideProgressDialog();
        // Same paging rules as the job list, applied to the operator list.
        if (pageNo == 1) dataList2 = new ArrayList<>();
        if (pageNo > 1 && systemMessageList == null) pageNo--;
        if (systemMessageList != null && systemMessageList.size() > 0) {
            dataList2.addAll(systemMessageList);
            if (systemMessageList.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        }
        noData(dataList2.size() == 0);
        adapter.setDataList(dataList2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNoReadMyMessageListCount(String data) {
        // This callback reloads the saved search keys for userUniquecode.
        searchListPresenter.getEviModelSearchKeyList(userUniquecode);
    }

    /**
     * Clearing focus may fire the focus listener, which shows the suggestion panel and empties
     * both result lists, so the panel is hidden after this call, not before it. pageNo is read as
     * it stands: callers reset or advance it first.
     */
    private void initList() {
        search_et.clearFocus();
        String voiceMessge = search_et.getText().toString();
        // An analytics failure is swallowed so that it never stops the search request below.
        try {
            if (!StringUtils.isEmpty(voiceMessge)) {
                JSONObject sensorsData = new JSONObject();
                sensorsData.put("SearchText", voiceMessge);
                if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                    sensorsData.put("Type", "FindJob");
                } else {
                    sensorsData.put("Type", "FindWorker");
                }
                SensorTrackUtils.sensorCommonTrack("SearchEvent", sensorsData);
            }
        } catch (Exception e) {

        }

        getView(R.id.sv_search_key).setVisibility(View.GONE);
        // Empty text sends no request and shows no dialog, but the suggestion panel stays hidden.
        if (!StringUtils.isEmpty(voiceMessge)) {
            if (OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator) {
                operSearchPresenter.getJobListBySearchName(voiceMessge, pageNo, pageSize);
            } else {
                operSearchPresenter.getOperatorListBySearchName(voiceMessge, pageNo, pageSize);
            }
            // The response handlers dismiss this dialog.
            showProgressDialog();
        }
    }
}
