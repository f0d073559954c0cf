/*
 * Shows the signed-in user's collected projects as a paged list with pull-to-refresh and
 * load-more. It also lets the user tick entries and delete them in one batch. The activity owns
 * the paging state (dataList, rowStart, pageSize). Resume, refresh, load-more and a successful
 * delete all call getMyProjectCollectList, whose result comes back through
 * showProjectCollectionList. The toolbar's right button switches the adapter between normal and
 * checkable mode and shows or hides the delete button. The presenter is created in initData and
 * unsubscribed in onDestroy.
 */
package com.elvinix.homemenu.rentplatform.device.collection;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.rentplatform.device.collection.adapter.ProjectCollectionAdapter;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailActivity;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.view.SpaceItemDecoration;
import com.jimmy.common.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的项目收藏
 */
public class ProjectCollectionActivity extends BaseActivity implements ProjectCollectionContract.View {

    private ProjectCollectionAdapter adapter;

    private RecyclerView collect_lv;

    private TextView tv_list_empty;

    private MaterialRefreshLayout refreshLayout;

    /**
     * Handed to the adapter at construction. When page 1 arrives, showProjectCollectionList
     * replaces it with a new list and passes that list to the adapter through setDataList.
     */
    private List<ProjectDetailBean> dataList = new ArrayList<>();

    /**
     * 1-based page number sent as pageNo. It is reset to 1 by resume, refresh and delete, and
     * incremented by load-more.
     */
    private int rowStart = 1;

    /**
     * A returned page shorter than this is taken as the last one and switches load-more off.
     */
    private int pageSize = 10;

    private ProjectCollectionContract.Presenter mPresenter;

    private TextView rightBtn;

    private View btn_collect_del;
    /**
     * Read from the Hawk key "uniquecode" and passed with every list request.
     */
    private String userUniquecode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_project_collection);

        initToolbar(R.string.ope_collect_title);

        rightBtn = getToolbarRightView();
        rightBtn.setText(R.string.editor);

        btn_collect_del = getView(R.id.btn_collect_del);

        collect_lv = (RecyclerView) getView(R.id.collect_lv);
        tv_list_empty = (TextView) getView(R.id.tv_list_empty);
        adapter = new ProjectCollectionAdapter(this, dataList);

        collect_lv.setAdapter(adapter);
        collect_lv.setLayoutManager(new LinearLayoutManager(this));
        collect_lv.addItemDecoration(new SpaceItemDecoration(12));

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Load-more starts enabled. showProjectCollectionList later switches it on or off
        // depending on the size of each returned page.
        refreshLayout.setLoadMore(true);//加载控件是否显示
    }

    @Override
    protected void initData() {
        mPresenter = new ProjectCollectionPresenter(this);

        userUniquecode = (String) Hawk.get("uniquecode");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume restarts from page 1, so coming back from the detail screen reloads the
        // whole list.
        dataList.clear();
        rowStart = 1;
        mPresenter.getMyProjectCollectList(userUniquecode, "2", 1, pageSize);
        showProgressDialog();
    }

    @Override
    protected void setListener() {
        rightBtn.setOnClickListener(this);
        btn_collect_del.setOnClickListener(this);
        adapter.setOnItemClickListener(new ProjectCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ProjectDetailBean data) {
                Intent intent = new Intent(ProjectCollectionActivity.this, ProjectDetailActivity.class);
                intent.putExtra("ID", data.getId());
                intent.putExtra("otherUniquecode", data.getUserUniquecode());
                startActivity(intent);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The pull indicator is stopped at once rather than when data arrives; the
                // progress dialog covers the wait instead.
                ProjectCollectionActivity.this.refreshLayout.finishRefresh();
                rowStart = 1;
                dataList.clear();
                mPresenter.getMyProjectCollectList(userUniquecode, "2", rowStart, pageSize);
                showProgressDialog();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                ProjectCollectionActivity.this.refreshLayout.finishRefreshLoadMore();
                // The page number is advanced before the call. After page 1, for example, rowStart
                // becomes 2 and the request asks for pageNo 2 with pageSize 10.
                rowStart += 1;
                mPresenter.getMyProjectCollectList(userUniquecode, "2", rowStart, pageSize);
                showProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect_del) {
            // Each selected entry appends a comma and its id. With ids 5 and 9 this gives ",5,9",
            // and substring(1) sends "5,9".
            String idArr = "";
            // With an empty list the click does nothing, not even the "nothing selected" toast.
            if (dataList != null && dataList.size() > 0) {
                for (ProjectDetailBean pdb : dataList) {
                    // The id sent is that of the collection record from getIsCollect(), not the
                    // project's own id.
                    if (pdb.getSelect() == 1) {// 勾选
                        idArr += "," + pdb.getIsCollect().getId();
                    }
                }

                // A length of 0 or 1 means no id was appended, so the user is told to select
                // something instead.
                if (idArr.length() > 1) {
                    mPresenter.batchDelMyCollect(idArr.substring(1));
                } else {
                    ToastUtils.showLongToast(this, "请选择需要删除的收藏!");
                }
            }
        } else if (v == rightBtn) {
            // Toggles edit mode: the adapter's checked state, the button label and the delete
            // button's visibility always change together.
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
    public void showProjectCollectionList(List<ProjectDetailBean> listData) {
        if (listData != null && listData.size() > 0) {
            // Page 1 starts a fresh list; later pages are appended to the existing one.
            if (rowStart == 1) {
                dataList = new ArrayList<>();
            }

            dataList.addAll(listData);
            adapter.setDataList(dataList);

            refreshLayout.setVisibility(View.VISIBLE);
            tv_list_empty.setVisibility(View.GONE);

            // With pageSize 10, a page of 7 items turns load-more off, while a page of exactly 10
            // leaves it on for the next request.
            if (listData.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            // An empty first page switches to the empty-text view. An empty later page leaves the
            // shown list untouched.
            if (rowStart == 1) {
                refreshLayout.setVisibility(View.GONE);
                tv_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateCollectionList() {
        ToastUtils.showLongToast(this, "删除成功");
        // After a confirmed delete the list is reloaded from page 1, since the remaining entries
        // and their positions have changed.
        rowStart = 1;
        dataList.clear();
        mPresenter.getMyProjectCollectList(userUniquecode, "2", rowStart, pageSize);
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
    public void setPresenter(ProjectCollectionContract.Presenter presenter) {
        // Replaces the presenter created in initData, if this is called.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the activity is torn down, so it can release its
        // pending requests first.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
