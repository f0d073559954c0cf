/*
 * Shows the signed-in user's collected devices as a paged list with pull-to-refresh, plus an edit
 * mode for deleting several at once. initView builds the views and adapter, and initData creates
 * the presenter and reads the user code. onResume reloads page one each time the screen comes
 * back. The presenter answers through showDeviceCollectionList, or through updateCollectionList
 * after a delete, which starts a fresh page-one load. rowStart and dataList hold the shared paging
 * state: refresh and delete reset them, load-more advances rowStart, and the list callback appends
 * or replaces rows depending on it.
 */
package com.elvinix.homemenu.rentplatform.project.collection;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.rentplatform.project.collection.adapter.DeviceCollectionAdapter;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailActivity;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.view.SpaceItemDecoration;
import com.jimmy.common.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 机械-我的关注
 */

public class DeviceCollectionActivity extends BaseActivity implements DeviceCollectionContract.View {

    private RecyclerView collect_lv;//关注列表
    private MaterialRefreshLayout refreshLayout;
    private View btn_collect_del;
    private TextView rightBtn;
    private TextView tv_list_empty;//暂无提示

    private DeviceCollectionContract.Presenter mPresenter;
    private DeviceCollectionAdapter adapter;
    /**
     * The rows the adapter shows. It is replaced by a new list when page 1 arrives, and each row's
     * select flag decides which rows a batch delete includes.
     */
    private List<DeviceDetailBean> dataList = new ArrayList<>();

    /**
     * rowStart is the 1-based page number of the latest request. pageSize is 10, and it is also
     * the test for whether more pages remain.
     */
    private int rowStart = 1, pageSize = 10;
    private String userUniquecode;//用户唯一编码

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_collection);
        initToolbar(R.string.ope_collect_title);
        rightBtn = getToolbarRightView();
        rightBtn.setText(R.string.editor);
        btn_collect_del = getView(R.id.btn_collect_del);
        collect_lv = (RecyclerView) getView(R.id.collect_lv);
        tv_list_empty = (TextView) getView(R.id.tv_list_empty);
        adapter = new DeviceCollectionAdapter(DeviceCollectionActivity.this, dataList);
        collect_lv.setAdapter(adapter);
        collect_lv.setLayoutManager(new LinearLayoutManager(this));
        //设置item间距
        collect_lv.addItemDecoration(new SpaceItemDecoration(12));
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(true);
    }

    @Override
    protected void initData() {
        mPresenter = new DeviceCollectionPresenter(DeviceCollectionActivity.this);
        // Read from Hawk storage under the key "uniquecode"; every collection request sends this
        // value.
        userUniquecode = Hawk.get("uniquecode");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the rows and resetting the page here means that each return to this screen
        // reloads from page one instead of keeping old rows.
        dataList.clear();
        rowStart = 1;
        mPresenter.getMyDeviceCollectList(userUniquecode, "1", 1, pageSize);
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        rightBtn.setOnClickListener(this);
        btn_collect_del.setOnClickListener(this);
        adapter.setOnItemClickListener(new DeviceCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DeviceDetailBean data) {
                Intent intent = new Intent(DeviceCollectionActivity.this, DeviceDetailActivity.class);
                intent.putExtra("ID", data.getId());
                intent.putExtra("otherUniquecode", data.getUserUniquecode());
                startActivity(intent);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                refreshLayout.finishRefresh();
                // The pull indicator is closed straight away, and the progress dialog takes its
                // place while page one reloads.
                rowStart = 1;
                dataList.clear();
                mPresenter.getMyDeviceCollectList(userUniquecode, "1", rowStart, pageSize);
                showProgressDialog();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                //加载更多
                refreshLayout.finishRefreshLoadMore();
                // The page number goes up before the request, so the second load asks for page 2.
                rowStart++;
                mPresenter.getMyDeviceCollectList(userUniquecode, "1", rowStart, pageSize);
                showProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect_del) {
            if (dataList != null && dataList.size() > 0) {
                // Each checked row adds a comma and its collect id, not its device id. Checked
                // collect ids 5 and 9 give ",5,9", and substring(1) then sends "5,9". If nothing
                // is checked the string stays empty, so its length of 0 fails the test and a toast
                // asks for a selection instead.
                String idArr = "";
                for (DeviceDetailBean bean : dataList) {
                    if (bean.getSelect() == 1) {
                        idArr += "," + bean.getCollect().getId();
                    }
                }
                if (idArr.length() > 1) {
                    mPresenter.batchDelMyCollect(idArr.substring(1));
                    showProgressDialog();
                } else {
                    ToastUtils.showLongToast(DeviceCollectionActivity.this, "请选择需要删除的收藏!");
                }
            }
        } else if (v == rightBtn) {
            // Toggles edit mode: the adapter's checked state, the right button's label and the
            // delete button's visibility always change together.
            if (adapter.isChecked()) {
                adapter.setChecked(false);
                rightBtn.setText(R.string.editor);
                btn_collect_del.setVisibility(View.GONE);
            } else {
                adapter.setChecked(true);
                rightBtn.setText(R.string.common_cancel);
                btn_collect_del.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showDeviceCollectionList(List<DeviceDetailBean> listData) {
        if (listData != null && listData.size() > 0) {
            // On page 1 the old rows are replaced by a new list; later pages are appended to it.
            if (rowStart == 1) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(listData);
            adapter.setDataList(dataList);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_list_empty.setVisibility(View.GONE);
            // A page shorter than pageSize means the end has been reached, for example 7 rows out
            // of 10, so load-more is turned off; a full page keeps it on.
            if (listData.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            // An empty first page hides the list and shows the empty hint; an empty later page
            // leaves the screen as it is.
            if (rowStart == 1) {
                refreshLayout.setVisibility(View.GONE);
                tv_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateCollectionList() {
        ToastUtils.showLongToast(DeviceCollectionActivity.this, "删除成功");
        // Reloads from page 1 after a successful delete so that the removed rows drop out of the
        // list.
        rowStart = 1;
        dataList.clear();
        mPresenter.getMyDeviceCollectList(userUniquecode, "1", rowStart, pageSize);
        showProgressDialog();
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
    public void setPresenter(DeviceCollectionContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
