/*
 * Shows a paged list of used-machine posts for the user named by the "userUid" intent extra, with
 * owner mode turned on when that id equals the "uniquecode" value stored in Hawk.
 * MyUsedMachinePresenter does the network work and calls back into the View methods here. The
 * shared field rowStart is the page number; it must be set before each fetch because
 * showUsedMachineList reads it to decide whether to replace or append. setListener uses the
 * adapter built in initData, so it depends on initData having run first.
 */
package com.elvinix.homemenu.forum2020.userInfo;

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
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MyUsedMachineActivity extends BaseRxActivity implements MyUsedMachineContract.View{

    private RecyclerView cl_used_machine_list;
    private UsedMachineAdapter usedMachineAdapter;
    private List<UsedMachineBean> usedMachineList;
    private RelativeLayout rl_data_view;
    private ImageView iv_null_data;
    private MaterialRefreshLayout mrl_refresh_view;

    private String uid;
    /**
     * rowStart is a page number starting at 1, not a row offset; pageSize is sent with each
     * request and also used to detect the last page.
     */
    private int rowStart = 1, pageSize = 10;
    private MyUsedMachineContract.Presenter mPresenter;
    private String userUid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_my_used_machine);
        rl_data_view = getView(R.id.rl_data_view);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showUsedMachineList turns it off once a page comes back
        // shorter than pageSize.
        mrl_refresh_view.setLoadMore(true);
        cl_used_machine_list = getView(R.id.cl_used_machine_list);
        iv_null_data = getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        userUid = getIntent().getStringExtra("userUid");
        boolean isMine = false;
        // Equality with the stored id selects owner mode, which the adapter receives as isMine.
        if(uid.equals(userUid)){
            isMine = true;
            initToolbar("我的二手机");
        }else{
            try{
                // The "userName" extra is decoded with ForumUtils.contentUrlDecode; any exception,
                // including a missing extra, falls back to an empty title.
                initToolbar(ForumUtils.contentUrlDecode(getIntent().getStringExtra("userName")) + "的二手机");
            }catch (Exception e){
                initToolbar("");
            }
        }

        // The presenter constructor calls setPresenter on this activity, so mPresenter ends up
        // holding the same object twice over.
        mPresenter = new MyUsedMachinePresenter(this);

        // The adapter starts with this list instance; showUsedMachineList may later swap in a new
        // list and pass it on through setDataList.
        usedMachineList = new ArrayList<>();
        usedMachineAdapter = new UsedMachineAdapter(MyUsedMachineActivity.this, usedMachineList,isMine);
        cl_used_machine_list.setAdapter(usedMachineAdapter);
        cl_used_machine_list.setLayoutManager(new LinearLayoutManager(MyUsedMachineActivity.this));
        cl_used_machine_list.addItemDecoration(new SpaceItemDecoration(12));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, for example from the edit screen, reloads page 1;
        // resetting rowStart makes the response replace the list rather than append to it.
        rowStart =1;
        mPresenter.fetchUsedMachineList(userUid, 1 , pageSize);
    }

    @Override
    protected void setListener() {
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
                        // The position captured at click time travels through the presenter back
                        // to updateDeletedList, which removes that index.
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
                mPresenter.fetchUsedMachineList(userUid, rowStart , pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page advances before the request, so the second load-more asks for page 3
                // with the same pageSize of 10.
                rowStart ++;
                mPresenter.fetchUsedMachineList(userUid, rowStart , pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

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
        // Page 1 rebuilds the list and shows the empty image if nothing came back. Later pages
        // only append: rowStart 2 with 3 items adds them after the existing ones.
        if (rowStart==1) {
            if(dataList.size() == 0){
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            usedMachineList = new ArrayList<>();
        }
        if (dataList.size()>0){
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }
        // A full page of 10 leaves load-more on; 7 items means there is nothing further to load,
        // so it is turned off.
        if (dataList.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);

        }
        // Both indicators are stopped, since the response does not record whether a refresh or a
        // load-more started it.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        usedMachineList.addAll(dataList);
        usedMachineAdapter.setDataList(usedMachineList);
    }

    @Override
    public void updateList() {
        ToastUtils.show("价格更新成功");
        rowStart =1;
        // After a price change, page 1 is fetched again with rowStart reset, so the list is
        // replaced.
        mPresenter.fetchUsedMachineList(uid, 1 , pageSize);
    }

    @Override
    public void updateDeletedList(int position) {
        ToastUtils.show("删除成功");
        // Removes the row locally instead of refetching, using the index the click handler passed
        // along.
        usedMachineList.remove(position);
        usedMachineAdapter.setDataList(usedMachineList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter can end the request subscriptions it
        // collected.
        mPresenter.unsubscribe();
    }
}
