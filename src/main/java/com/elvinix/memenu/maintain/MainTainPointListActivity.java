/*
 * Lists the maintenance entries recorded for one device, whose serial number arrives as the
 * "deviceNo" extra from MainTainFragment. initView builds the list and its adapter over dataList.
 * initData creates the presenter and, when the extra is present, shows the empty image and
 * requests the entries. showDeviceMaintainList reveals the list once entries arrive, and tapping
 * one opens CallDetailActivity.
 */
package com.elvinix.memenu.maintain;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvinix.R;
import com.elvinix.adapter.MainTainPointAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.call.detail.CallDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MainTainPointListActivity extends BaseActivity implements MainTainContract.View {

    private ListView listView;
    private ImageView iv_empty;
    private MainTainPointAdapter adapter;
    private List<MainTainDetailBean> dataList;
    private MainTainContract.Presenter mPresenter;

    @Override
    protected void setListener() {
        super.setListener();
        // The tapped entry is passed whole as "data", with its service number as "num" and a fixed
        // macClass of 1.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MainTainPointListActivity.this, CallDetailActivity.class);
            intent.putExtra("num", dataList.get(position).getSrv_no());
            intent.putExtra("data", dataList.get(position));
            intent.putExtra("macClass", 1);
            startAnimActivity(intent);
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_maintain_point);
        initToolbar(R.string.mtp_toolbar_title);
        listView = (ListView) getView(R.id.point_listview);
        iv_empty = (ImageView) getView(R.id.iv_empty);
        dataList = new ArrayList<>();
        adapter = new MainTainPointAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter = new MainTainPresenter(this, ModelRepository_V3.getInstance());
        // Without a "deviceNo" extra, no request is made and the visibilities are left untouched.
        if (getIntent().getStringExtra("deviceNo") != null){
            listView.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
            mPresenter.fetchDeviceMaintainList(getIntent().getStringExtra("deviceNo"));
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
    public void showMainTainList(HttpBeanV3<List<MaintainBean>> bean) {

    }

    @Override
    public void showDeviceMaintainList(List<MainTainDetailBean> bean) {
        if (bean != null && !bean.isEmpty()){
            listView.setVisibility(View.VISIBLE);
            iv_empty.setVisibility(View.GONE);
            // dataList keeps the entries that item clicks index into, while the adapter is handed
            // the received list itself.
            dataList.addAll(bean);
            adapter.setDataList(bean);
        }else{
            listView.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setPresenter(MainTainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
