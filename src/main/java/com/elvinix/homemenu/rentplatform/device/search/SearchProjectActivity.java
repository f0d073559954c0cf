/*
 * Project search screen: before a search it shows a panel of hot keywords and the user's saved
 * history, both fetched through SearchProjectPresenter, and after a search it hides that panel and
 * shows a paged list of matching projects. A search starts from the keyboard search action, the
 * tv_cancel button, or a tap on a hot or history keyword. Each of these resets pageNo to 1 and
 * goes through initProjectList, which reads the key from et_search. The presenter answers on the
 * main thread through the show* callbacks. Pull-to-refresh reloads page 1 and load-more fetches
 * the next page.
 */
package com.elvinix.homemenu.rentplatform.device.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.adapter.SearchAdapter;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailActivity;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListAdapter;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListBean;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchProjectActivity extends BaseActivity implements SearchProjectContract.View {

    private CustomGridView gv_search_hot_list;
    private ArrayList<SearchBean> hotListData = new ArrayList<>();
    private SearchAdapter searchHotAdapter;
    private SearchAdapter searchHistoryAdapter;
    private ArrayList<SearchBean> searchHistory = new ArrayList<>();
    private CustomGridView gv_search_history;
    private TextView tv_search_clean;
    /**
     * Read from Hawk in initData and sent with every history load, save and clear.
     */
    private String userUniquecode;
    private EditText et_search;
    private TextView tv_list_empty;
    /**
     * Sent with every search; showProjectList also compares each returned page against it to
     * decide whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * 1-based page of the current search: reset to 1 for each new search or refresh, incremented
     * by load-more, and read by showProjectList to choose between replacing and appending.
     */
    private int pageNo = 1;
    private SearchProjectContract.Presenter mPresenter;
    private List<ProjectListBean> mProjectDataList;
    private ProjectListAdapter mProjectListAdapter;
    private TextView tv_cancel;
    private MaterialRefreshLayout refreshLayout;
    private RelativeLayout rl_history_search;
    private CustomListView lv_project;
    private AppCompatImageView iv_back;

    @Override
    protected void initView() {
        setContentView(R.layout.act_search_project);
        gv_search_hot_list = getView(R.id.gv_search_hot_list);
        gv_search_history = getView(R.id.gv_search_history);
        rl_history_search = getView(R.id.rl_history_search);
        tv_search_clean = getView(R.id.tv_search_clean);
        lv_project = getView(R.id.lv_project);
        et_search = getView(R.id.et_search);
        tv_cancel = getView(R.id.tv_cancel);
        tv_list_empty = getView(R.id.tv_list_empty);
        refreshLayout = getView(R.id.refresh);
        iv_back = getView(R.id.iv_back);
        // Load-more starts enabled; showProjectList turns it off once a page comes back short.
        refreshLayout.setLoadMore(true);
        initGridView();
    }

    private void initGridView() {
        searchHotAdapter = new SearchAdapter(this);
        searchHotAdapter.setList(hotListData);
        gv_search_hot_list.setAdapter(searchHotAdapter);
        searchHistoryAdapter = new SearchAdapter(this);
        searchHistoryAdapter.setList(searchHistory);
        gv_search_history.setAdapter(searchHistoryAdapter);
    }

    @Override
    protected void initData() {
        userUniquecode = Hawk.get("uniquecode");
        // The listeners call mPresenter, so they need initData to have run; the hot list and
        // history are requested together.
        mPresenter = new SearchProjectPresenter(this);
        mPresenter.searchHotList();
        mPresenter.getSearchHistoryList(userUniquecode);
        mProjectDataList = new ArrayList<>();
        mProjectListAdapter = new ProjectListAdapter(this, mProjectDataList);
        lv_project.setAdapter(mProjectListAdapter);
    }

    @Override
    protected void setListener() {
        tv_search_clean.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Runs on every focus change, gained or lost: it shows the keyword panel again and empties
        // the result list.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getView(R.id.sv_search_key).setVisibility(View.VISIBLE);
                mProjectDataList.clear();
                mProjectListAdapter.notifyDataSetChanged();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the text is empty, in which case nothing
                // is sent; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString();
                    if (!StringUtils.isEmpty(key)) {
                        // Only a typed search saves the key to history; the hot and history taps
                        // below search without saving.
                        mPresenter.saveSearchKey(key, userUniquecode);
                        hideSoftKeyboard();
                        pageNo = 1;
                        initProjectList();
                    }
                    return true;
                }
                return false;
            }
        });

        gv_search_hot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword goes into the box because initProjectList reads the key from
                // et_search.
                et_search.setText(searchHotAdapter.getList().get(position).getSearchKey());
                pageNo = 1;
                initProjectList();
            }
        });

        gv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText(searchHistoryAdapter.getList().get(position).getSearchKey());
                pageNo = 1;
                initProjectList();
            }
        });
        lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(SearchProjectActivity.this, ProjectDetailActivity.class);
                // Positions map straight onto mProjectDataList, the list last handed to the
                // adapter.
                ProjectListBean bean = mProjectDataList.get(position);
                mIntent.putExtra("ID", bean.getId());
                mIntent.putExtra("otherUniquecode",bean.getUserUniquecode());
                startActivity(mIntent);
            }
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshLayout.finishRefresh();
                pageNo = 1;
                initProjectList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // Example: after page 1 returned 10 items, pageNo becomes 2 and showProjectList
                // appends the next page.
                pageNo++;
                initProjectList();
            }
        });
    }

    /**
     * Reports a tracking event for a non-empty key, hides the keyword panel and requests page
     * pageNo. With an empty key the panel is still hidden, but no event or request is made.
     */
    private void initProjectList() {
        // Clearing focus fires the focus listener, which shows the keyword panel, so the panel is
        // hidden only after this call.
        et_search.clearFocus();
        String key = et_search.getText().toString();
        try {
            if (!StringUtils.isEmpty(key)) {
                JSONObject info = new JSONObject();
                info.put("SearchText",key);
                info.put("Type", "EquipmentRenal");
                SensorTrackUtils.sensorCommonTrack("EquipmentRenal",info);
            }
        } catch (Exception ex) {
            // tracking failures are ignored
        }
        getView(R.id.sv_search_key).setVisibility(View.GONE);
        if (!StringUtils.isEmpty(key)) {
            mPresenter.searchProject(key, pageNo, pageSize);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search_clean) {
            mPresenter.clearSearchHistoryList(userUniquecode);
        } else if (id == R.id.et_search) {
            getView(R.id.sv_search_key).setVisibility(View.VISIBLE);
            mProjectDataList.clear();
            mProjectListAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_cancel) {
            // Same steps as the keyboard search action: save the key, close the keyboard and load
            // page 1; an empty box does nothing.
            String key = et_search.getText().toString();
            if (!StringUtils.isEmpty(key)) {
                mPresenter.saveSearchKey(key, userUniquecode);
                hideSoftKeyboard();
                pageNo = 1;
                initProjectList();
            }
        } else if (id == R.id.iv_back) {
            finish();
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
    public void showSaveSearchKey(HttpBean<String> bean) {
    }

    @Override
    public void showProjectList(List<ProjectListBean> bean) {
        // Only a non-empty page changes the list: page 1 starts a fresh list so earlier results
        // are dropped, and later pages append.
        if (bean != null && bean.size() > 0) {
            if (pageNo == 1) {
                mProjectDataList = new ArrayList<>();
            }
            mProjectDataList.addAll(bean);
            mProjectListAdapter.setDataList(mProjectDataList);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_list_empty.setVisibility(View.GONE);
            // A page shorter than pageSize is taken as the last. With pageSize 10, a page of 7
            // turns load-more off, while a full page of 10 keeps it on.
            if (bean.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            // An empty first page shows the empty text; an empty later page leaves the list and
            // the load-more state unchanged.
            if (pageNo == 1) {
                refreshLayout.setVisibility(View.GONE);
                tv_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSearchHotList(List<SearchBean> bean) {
        // Refilled in place because this is the list given to searchHotAdapter in initGridView; a
        // null reply leaves it empty.
        hotListData.clear();
        if (bean != null) {
            hotListData.addAll(bean);
        }
        searchHotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchHistoryList(HttpBean<List<SearchBean>> bean) {
        searchHistory.clear();
        // Null comes from the presenter's error path; null and an empty list both hide the history
        // section.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            rl_history_search.setVisibility(View.VISIBLE);
            searchHistory.addAll(bean.getData());
        } else {
            rl_history_search.setVisibility(View.GONE);
        }
        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showClearSearch(HttpBean<String> bean) {
        // Also called with null when the clear request fails, so local history is emptied either
        // way.
        rl_history_search.setVisibility(View.GONE);
        searchHistory.clear();
        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(SearchProjectContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}
