/*
 * Runs the device search screen: the user types a keyword or taps one from the hot or history
 * grids, and matching devices appear in a paged, pull-to-refresh list whose items open the device
 * detail screen. The keyword panel (sv_search_key) is shown while the field is being edited and
 * hidden once a search runs. The presenter sends its network results back through the show*
 * callbacks. pageNo is shared state: it is reset to 1 for each new keyword or refresh, incremented
 * on load-more, and read by showDeviceList to choose between replacing and appending. setListener
 * registers on mAdapter, which is created in initData, so setListener must run after initData.
 */
package com.elvinix.homemenu.rentplatform.project.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.adapter.SearchAdapter;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailActivity;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;
import com.elvinix.homemenu.rentplatform.project.list.RecyclerViewAdapter;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchDeviceActivity extends BaseActivity implements SearchDeviceContract.View {

    private EditText et_search;
    private TextView tv_cancel;
    private CustomGridView gv_search_hot_list, gv_search_history;
    private RecyclerView rv_device_list;
    private TextView tv_list_empty;
    /**
     * Each adapter is given the matching list field below, and the show* callbacks refill those
     * fields in place before notifying, so the fields must never be reassigned.
     */
    private SearchAdapter searchHotAdapter, searchHistoryAdapter;
    private ArrayList<SearchBean> hotListData = new ArrayList<>();   //热门搜索
    private ArrayList<SearchBean> searchHistory = new ArrayList<>(); //历史搜索
    private TextView tv_search_clean;
    private RelativeLayout rl_history_search;
    private RecyclerViewAdapter mAdapter;
    private SearchDeviceContract.Presenter mPresenter;
    private String userUniquecode;
    /**
     * Rows shown in the result list; showDeviceList replaces it with a new list on page 1 and
     * appends on later pages.
     */
    private ArrayList<DeviceListBean> mData;
    private MaterialRefreshLayout refreshLayout;
    private AppCompatImageView iv_back;
    /**
     * Also the threshold for more pages: a reply with a different number of rows switches
     * load-more off.
     */
    private int pageSize = 10;
    /**
     * 1-based page index sent with each device search.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.act_search_device);
        gv_search_hot_list = getView(R.id.gv_search_hot_list);
        gv_search_history = getView(R.id.gv_search_history);
        rl_history_search = getView(R.id.rl_history_search);
        tv_search_clean = getView(R.id.tv_search_clean);
        rv_device_list = getView(R.id.rv_device_list);
        et_search = getView(R.id.et_search);
        tv_cancel = getView(R.id.tv_cancel);
        tv_list_empty = getView(R.id.tv_list_empty);
        refreshLayout = getView(R.id.refresh);
        iv_back = getView(R.id.iv_back);
        // Enabled up front; showDeviceList turns it on or off after each reply.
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
        // User code from Hawk storage, sent with every history save, load and clear.
        userUniquecode = (String) Hawk.get("uniquecode");
        mPresenter = new SearchDevicePresenter(this);
        // Both requests run at once, and each shows the progress dialog on subscribe and hides it
        // when done.
        mPresenter.searchHotList();
        mPresenter.getSearchHistoryList(userUniquecode);
        // Creates mAdapter, which setListener needs before it can attach the item click listener.
        initRecyclerView();
    }


    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mData);
        rv_device_list.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_device_list.setLayoutManager(layoutManager);
        rv_device_list.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void setListener() {
        tv_search_clean.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Fires on both gaining and losing focus, so any focus change reopens the keyword panel
        // and empties the result list.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getView(R.id.sv_search_key).setVisibility(View.VISIBLE);
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, and it returns true even when the
                // field is empty and nothing is searched; other actions return false so default
                // handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = v.getText().toString();
                    if (!StringUtils.isEmpty(searchKey)) {
                        // Only typed searches are saved to history; tapping a hot or history
                        // keyword does not call saveSearchKey.
                        mPresenter.saveSearchKey(searchKey, userUniquecode);
                        hideSoftKeyboard();
                        pageNo = 1;
                        initDeviceList();
                    }
                    return true;
                }
                return false;
            }
        });

        gv_search_hot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword goes into the field first because initDeviceList reads the search
                // text back from et_search.
                et_search.setText(searchHotAdapter.getList().get(position).getSearchKey());
                pageNo = 1;
                initDeviceList();
            }
        });


        gv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText(searchHistoryAdapter.getList().get(position).getSearchKey());
                pageNo = 1;
                initDeviceList();
            }
        });


        // The detail screen gets the device id and its owner's user code as extras.
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DeviceListBean data) {
                Intent intent = new Intent(SearchDeviceActivity.this, DeviceDetailActivity.class);
                intent.putExtra("ID", data.getId());
                intent.putExtra("otherUniquecode", data.getUserUniquecode());
                startActivity(intent);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The spinner is stopped right away, and the list is cleared before page 1 is
                // requested again with the field's current text.
                refreshLayout.finishRefresh();
                pageNo = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initDeviceList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // For example, after a full first page of 10 rows pageNo becomes 2 and the same
                // keyword is requested again; showDeviceList then appends the result.
                pageNo++;
                initDeviceList();
            }
        });
    }

    /**
     * Shared by every search trigger: it logs a tracking event, hides the keyword panel, and
     * requests page pageNo. With an empty field the panel is still hidden but no request is sent.
     */
    private void initDeviceList() {
        // Clearing focus fires the focus listener, which shows the panel; the panel is hidden
        // below, after this call, so the results stay visible.
        et_search.clearFocus();
        String searchKey = et_search.getText().toString();
        // Tracking errors are swallowed so that the search still runs.
        try {
            if (!StringUtils.isEmpty(searchKey)) {
                JSONObject eventPros = new JSONObject();
                eventPros.put("SearchText", searchKey);
                eventPros.put("Type","FindEquipment");
                SensorTrackUtils.sensorCommonTrack("SearchEvent", eventPros);
            }
        } catch (Exception e) {

        }


        getView(R.id.sv_search_key).setVisibility(View.GONE);
        if (!StringUtils.isEmpty(searchKey)) {
            mPresenter.searchDevice(searchKey, pageNo, pageSize);
        }
    }

    /**
     * Handles the clear-history text, the search field, the cancel text and the back arrow.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search_clean) {
            mPresenter.clearSearchHistoryList(userUniquecode);
        } else if (id == R.id.et_search) {
            getView(R.id.sv_search_key).setVisibility(View.VISIBLE);
            mData.clear();
            mAdapter.notifyDataSetChanged();

        } else if (id == R.id.tv_cancel) {
            String searchKey = et_search.getText().toString();
            if (!StringUtils.isEmpty(searchKey)) {
                mPresenter.saveSearchKey(searchKey, userUniquecode);
                hideSoftKeyboard();
                pageNo = 1;
                initDeviceList();
            }
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void setPresenter(SearchDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The save result is not used; the presenter also calls this with null when saving fails.
     */
    @Override
    public void showSaveSearchKey(HttpBean<String> bean) {

    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Page 1 starts a new list and later pages append. For example, with pageSize 10, a reply of 7
     * rows turns load-more off and a reply of 10 keeps it on. A null or empty reply on page 1
     * hides the list and shows the empty text; on later pages it changes nothing, so load-more
     * keeps its last setting.
     */
    @Override
    public void showDeviceList(List<DeviceListBean> bean) {
        if (bean != null && bean.size() > 0) {
            if (pageNo == 1)
                mData = new ArrayList<DeviceListBean>();
            mData.addAll(bean);
            mAdapter.setDataList(mData);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_list_empty.setVisibility(View.GONE);
            if (bean.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            if (pageNo == 1) {
                refreshLayout.setVisibility(View.GONE);
                tv_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A null list leaves the hot grid empty.
     */
    @Override
    public void showSearchHotList(List<SearchBean> bean) {
        hotListData.clear();
        if (bean != null) {
            hotListData.addAll(bean);
        }
        searchHotAdapter.notifyDataSetChanged();
    }

    /**
     * A null bean, which the presenter sends on error, or an empty list hides the whole history
     * section.
     */
    @Override
    public void showSearchHistoryList(HttpBean<List<SearchBean>> bean) {
        searchHistory.clear();
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            rl_history_search.setVisibility(View.VISIBLE);
            searchHistory.addAll(bean.getData());
        } else {
            rl_history_search.setVisibility(View.GONE);
        }
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * The history is cleared on screen whatever the argument, including the null that the
     * presenter passes when clearing fails.
     */
    @Override
    public void showClearSearch(HttpBean<String> string) {
        rl_history_search.setVisibility(View.GONE);
        searchHistory.clear();
        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request's Disposable was added to the presenter's mCompositeDisposable; unsubscribe
        // is the presenter's hook for ending them when the screen closes.
        mPresenter.unsubscribe();
    }
}
