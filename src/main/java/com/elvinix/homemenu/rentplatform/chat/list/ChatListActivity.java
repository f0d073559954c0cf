/*
 * Lists the current user's conversations of one type, with pull-to-refresh, paged load-more, and
 * an edit mode for deleting several conversations at once. The type comes from the launching
 * intent and the user code from Hawk. Each load calls getMyMessageList with pageNo and pageSize.
 * Results come back through showMessageList, which replaces the list when pageNo is 1 and appends
 * otherwise. Tapping a row opens ChatDetailActivity with that row's ChatListBean. When the
 * presenter reports a delete through showDeleteMessage, the list reloads from page 1.
 */
package com.elvinix.homemenu.rentplatform.chat.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.chat.detail.ChatDetailActivity;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备租售：站内信
 */
public class ChatListActivity extends BaseActivity implements ChatListContract.View {

    private Toolbar mToolbar;
    private String type;
    private TextView tv_toolbar_right;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Page to request next: reset to 1 by resume, refresh and delete, and incremented by
     * load-more.
     */
    private int pageNo = 1;
    /**
     * Also serves as the full-page test: a page whose size differs from this is treated as the
     * last one.
     */
    private int pageSize = 10;

    private RecyclerView rv_chat_list;
    private ChatListContract.Presenter mPresenter;
    private RecyclerViewAdapter mAdapter;
    private ArrayList<ChatListBean> mData;
    private String user_uniquecode;
    private TextView tv_list_empty;
    private ImageView iv_delete;
    private RelativeLayout rl_delete;

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_chat_list);
        initToolbar("我的留言");
        tv_toolbar_right = getToolbarRightView();
        tv_toolbar_right.setText("编辑");

        rv_chat_list = (RecyclerView) getView(R.id.rv_chat_list);
        tv_list_empty = (TextView) getView(R.id.tv_list_empty);
        iv_delete = (ImageView) getView(R.id.iv_delete);
        rl_delete = (RelativeLayout) getView(R.id.rl_delete);

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Enabled up front; showMessageList switches it off when a short page arrives.
        refreshLayout.setLoadMore(true);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        initRecyclerView();
    }

    /**
     * Must run before setListener, which attaches the click listener to the mAdapter created here.
     */
    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mData);
        rv_chat_list.setAdapter(mAdapter);
        rv_chat_list.setLayoutManager(new LinearLayoutManager(this));
        rv_chat_list.setItemAnimator(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        user_uniquecode = Hawk.get("uniquecode");
        // Runs on every resume, so the list reloads from page 1 after returning from a chat.
        mPresenter = new ChatListPresenter(this);
        pageNo = 1;
        mPresenter.getMyMessageList(type, user_uniquecode, pageNo, pageSize);
    }

    @Override
    protected void setListener() {
        tv_toolbar_right.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // The whole bean goes into the Bundle as a Serializable extra under the key chatList,
        // which requires ChatListBean to implement Serializable.
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, ChatListBean data) {
                Intent intent = new Intent(ChatListActivity.this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatList", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The spinner stops at once, not when the response arrives; the list is cleared so
                // that page 1 replaces it.
                refreshLayout.finishRefresh();
                pageNo = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getMyMessageList(type, user_uniquecode, pageNo, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // pageNo advances before the request, so showMessageList appends the result
                // because pageNo is no longer 1.
                pageNo++;
                mPresenter.getMyMessageList(type, user_uniquecode, pageNo, pageSize);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_toolbar_right) {
            // The toolbar button toggles edit mode. Leaving it hides the delete bar. Entering it
            // first clears every row's selection, so choices left from an earlier edit session are
            // not deleted.
            if (mAdapter.isChecked()) {
                mAdapter.setChecked(false);
                tv_toolbar_right.setText(R.string.editor);
                rl_delete.setVisibility(View.GONE);
            } else {
                tv_toolbar_right.setText(R.string.common_cancel);
                rl_delete.setVisibility(View.VISIBLE);
                if (mData != null && mData.size() > 0) {
                    for (ChatListBean bean : mData){
                        bean.setSelected(false);
                    }
                }
                mAdapter.setChecked(true);
            }

        } else if (id== R.id.iv_delete) {
            if (mData != null && mData.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (ChatListBean bean : mData){
                    if (bean.isSelected()) {
                        // Each selected id gets a leading comma: ids 3 and 7 give ",3,7", and
                        // substring(1) yields "3,7". A length of 1 or less means no row was
                        // selected.
                        sb.append("," + String.valueOf(bean.getId()));
                    }
                }
                String string = sb.toString();
                if (string.length()>1) {
                    mPresenter.deleteMessageList(string.substring(1));
                } else {
                    ToastUtils.show("请选择要删除的留言！");
                }
            }
        }
        // The analytics hook runs for every click, whichever branch handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
    public void showMessageList(List<ChatListBean> beans) {
        if (beans != null && beans.size() > 0) {
            // Page 1 starts a new list; later pages append to the current one, and the result is
            // handed to the adapter.
            if (pageNo == 1) {
                mData = new ArrayList<>();
            }
            mData.addAll(beans);
            LogUtils.e(mData.toString());
            mAdapter.setDataList(mData);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_list_empty.setVisibility(View.GONE);
            // A page whose size differs from pageSize, for example 7 of 10, ends paging, so
            // load-more is switched off; a full page keeps it on.
            if (beans.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            // An empty later page leaves the current list on screen; only an empty first page
            // hides the list and shows the empty-state text.
            if (pageNo == 1) {
                refreshLayout.setVisibility(View.GONE);
                tv_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showDeleteMessage(HttpBeanV3<Boolean> bean) {
        // Reloads from page 1 without reading the result flag in bean.
        pageNo = 1;
        mPresenter.getMyMessageList(type, user_uniquecode, pageNo, pageSize);
    }

    @Override
    public void setPresenter(ChatListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
