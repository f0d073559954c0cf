/*
 * Lists the used-machine posts of the user named by the userUid extra, with paging, detail
 * navigation, price editing and deletion. initData compares userUid with the stored uniquecode to
 * choose the toolbar title and the adapter's owner mode. Each onResume reloads page 1, so changes
 * made on the detail or edit screens appear on return. Presenter results come back through
 * showUsedMachineList, updateList and updateDeletedList, which share rowStart with the refresh
 * listener.
 */
package com.elvinix.homemenu.forum.userInfo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.used.detail.UsedMachineDetailActivity;
import com.elvinix.homemenu.forum.used.edit.EditUsedMachineActivity;
import com.elvinix.homemenu.forum.used.list.adapter.UsedMachineAdapter;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MyUsedMachineActivity extends BaseRxActivity implements MyUsedMachineContract.View {
    private RelativeLayout rl_data_view;

    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_used_machine_list;
    private ImageView iv_null_data;

    private List<UsedMachineBean> usedMachineList;
    private UsedMachineAdapter usedMachineAdapter;

    /**
     * A 1-based page number; a value of 1 tells showUsedMachineList to replace the list instead of
     * appending to it.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    private String uid;
    private String userUid;

    private MyUsedMachineContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_my_used_machine);

        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);

        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        cl_used_machine_list = (RecyclerView) getView(R.id.cl_used_machine_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");

        userUid = getIntent().getStringExtra("userUid");
        // isMine picks the toolbar title and is passed to the adapter, which receives it only
        // once, at construction.
        boolean isMine = false;
        if (uid.equals(userUid)) {
            initToolbar("我的二手机");
            isMine = true;
        } else {
            try {
                // Another user's name is URL-decoded as UTF-8. If decoding throws, for example on
                // a missing extra, the toolbar gets an empty title.
                initToolbar(URLDecoder.decode(getIntent().getStringExtra("userName"), "utf-8") + "的二手机");
            } catch (Exception e) {
                initToolbar("");
            }
        }

        mPresenter = new MyUsedMachinePresenter(this);

        usedMachineList = new ArrayList<>();
        usedMachineAdapter = new UsedMachineAdapter(this, usedMachineList, isMine);
        cl_used_machine_list.setAdapter(usedMachineAdapter);

        cl_used_machine_list.setLayoutManager(new LinearLayoutManager(this));
        cl_used_machine_list.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches page 1 on every resume, so both the first load and a return from another
        // screen show current data.
        rowStart = 1;
        mPresenter.fetchUsedMachineList(userUid, 1, pageSize);
    }

    @Override
    protected void setListener() {
        // Uses usedMachineAdapter, so initData must have created it before setListener runs.
        usedMachineAdapter.setOnItemClickListener(new UsedMachineAdapter.OnUsedMachineItemClickListener() {
            @Override
            public void onItemClick(View view, int position, UsedMachineBean data) {
                Intent intent = new Intent();
                intent.setClass(MyUsedMachineActivity.this, UsedMachineDetailActivity.class);
                intent.putExtra("postId", data.getOldMachineMsgCode());
                startActivity(intent);
            }

            @Override
            public void onEditPriceClick(View view, int position, UsedMachineBean data) {
                Intent intent = new Intent();
                intent.setClass(MyUsedMachineActivity.this, EditUsedMachineActivity.class);
                intent.putExtra("usedMachineId", data.getOldMachineMsgCode());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, int position, UsedMachineBean data) {
                WarningDialog dialog = new WarningDialog(MyUsedMachineActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该二手机信息");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is carried through so that updateDeletedList can remove the
                        // same row when the presenter calls it.
                        mPresenter.deleteUsedMachine(data.getOldMachineMsgCode(), position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                mPresenter.fetchUsedMachineList(userUid, rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advances the page before requesting it; the response is appended to the current
                // rows.
                rowStart++;
                mPresenter.fetchUsedMachineList(userUid, rowStart, pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void setPresenter(MyUsedMachineContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showUsedMachineList(List<UsedMachineBean> dataList) {
        // Page 1 replaces usedMachineList with a new list. An empty page 1 hides the list area and
        // shows the empty-data image.
        if (rowStart == 1) {
            if (dataList.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            usedMachineList = new ArrayList<>();
        }

        if (dataList.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // Fewer than pageSize items ends paging: if 10 are requested and 4 come back, load-more is
        // turned off.
        if (dataList.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        usedMachineList.addAll(dataList);
        usedMachineAdapter.setDataList(usedMachineList);
    }

    @Override
    public void updateList() {
        ToastUtils.show("价格更新成功");
        // Reset to 1 so that the reloaded first page replaces the current rows.
        rowStart = 1;
        mPresenter.fetchUsedMachineList(uid, 1, pageSize);
    }

    @Override
    public void updateDeletedList(int position) {
        ToastUtils.show("删除成功");
        // Removes the row at the position captured when it was tapped, then gives the list to the
        // adapter again.
        usedMachineList.remove(position);
        usedMachineAdapter.setDataList(usedMachineList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.unsubscribe();
    }
}
