/*
 * Shows one project's detail, loaded through ProjectDetailPresenter, and lets the user message its
 * owner or collect and uncollect it. initData reads the project id from the intent and the current
 * user's code from Hawk, then asks the presenter for the detail; showProjectDetail stores the
 * bean, fills the views and derives isCollected. Clicks do nothing until that bean arrives. A
 * collect tap sends the current collection record to the presenter, and updateCollectionStatus
 * then reloads the detail so the checkbox follows the server's record.
 */
package com.elvinix.homemenu.rentplatform.device.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.databinding.ActProjectDetailBinding;
import com.elvinix.homemenu.rentplatform.chat.detail.ChatDetailActivity;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 租机平台-工程信息详情
 */
public class ProjectDetailActivity extends BaseActivity implements ProjectDetailContract.View {

    private ProjectDetailContract.Presenter mPresenter;
    private ActProjectDetailBinding mBinding;
    private TextView tv_price_rent;
    private TextView tv_chat;
    private TextView tv_model_name;
    private CheckBox cb_collection;

    /**
     * Null until the first detail load; onClick checks it before acting.
     */
    private ProjectDetailBean bean;
    /**
     * True only when the loaded record's collection status is "1"; the checkbox is reset to it
     * after each load and on early taps.
     */
    private boolean isCollected;

    private long id;
    private String userUniquecode;
    private String otherUniquecode;

    @Override
    protected void initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_project_detail);
        initToolbar("工程详情");
        tv_price_rent = getView(R.id.tv_price_rent);
        tv_chat = getView(R.id.tv_chat);
        tv_model_name = getView(R.id.tv_model_name);

        cb_collection = getView(R.id.cb_collection);
    }

    @Override
    protected void initData() {
        mPresenter = new ProjectDetailPresenter(this);
        // Falls back to 0 when the intent carries no "ID" extra.
        id = getIntent().getLongExtra("ID", 0);
        otherUniquecode = getIntent().getStringExtra("otherUniquecode");
        userUniquecode = (String) Hawk.get("uniquecode");
        mPresenter.getProjectDetail(id, userUniquecode);
    }

    @Override
    protected void setListener() {
        tv_chat.setOnClickListener(this);
        cb_collection.setOnClickListener(this);
    }

    @Override
    public void onClick(View sourceView) {
        com.dynatrace.android.callback.Callback.onClick_enter(sourceView);
        try {
            // This local id is the tapped view's id and hides the project id field inside this
            // method.
            int id = sourceView.getId();
            // A CheckBox flips itself when tapped, so before the detail is loaded the box is set
            // back to isCollected and the tap is ignored.
            if (bean == null) {
                cb_collection.setChecked(isCollected);
                return;
            }
            if (id == R.id.tv_chat) {
                // Compares the owner's code with the signed-in user's code so nobody opens a chat
                // with themselves.
                if (bean.getUserUniquecode().equals(Hawk.get("uniquecode"))) {
                    ToastUtils.show("您无法给自己留言！");
                    return;
                }
                Intent intent = new Intent(this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("projectDetail", bean);
                intent.putExtras(bundle);
                intent.putExtra("type", "2");
                intent.putExtra("isFromDetailPage", true);
                startActivity(intent);
            } else if (id == R.id.cb_collection) {
                // With no collection record yet, a null id and empty status are sent; otherwise
                // the record's id and status go to the presenter, with type "2" and the project id
                // as text.
                Long collectId = null;
                String status = "";
                if (bean.getIsCollect() != null) {
                    collectId = bean.getIsCollect().getId();
                    status = bean.getIsCollect().getStatus();
                }
                mPresenter.collectProject(collectId, status, userUniquecode, "2", bean.getId() + "");
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(sourceView);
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
    public void showProjectDetail(ProjectDetailBean bean) {
        this.bean = bean;
        String payMonthly = bean.getPayMonthly();
        // Same price rule as the list: text starting with 面 is shown as it is, other text gets
        // " 元/天" appended, and a missing price shows nothing.
        if (payMonthly == null) {
            tv_price_rent.setText("");
        } else if (payMonthly.startsWith("面")) {
            tv_price_rent.setText(payMonthly);
        } else {
            tv_price_rent.setText(payMonthly + " 元/天");
        }
        String modelName = bean.getModelName();

        tv_model_name.setText(modelName);

        mBinding.setBean(bean);

        // E.g. status "1" checks the box; a null record or any other status leaves it unchecked.
        if (bean.getIsCollect() != null && "1".equals(bean.getIsCollect().getStatus())) {
            isCollected = true;
        } else {
            isCollected = false;
        }
        cb_collection.setChecked(isCollected);

    }

    @Override
    public void updateCollectionStatus() {
        // isCollected still holds the state from before the tap, so a collected project shows the
        // cancel message and an uncollected one the collected message; the reload below then
        // refreshes it.
        if (isCollected) {
            ToastUtils.show("已取消");
        } else {
            ToastUtils.show("已收藏");
        }
        mPresenter.getProjectDetail(id, userUniquecode);
    }

    @Override
    public void setPresenter(ProjectDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so no callback reaches this screen after it is gone; relies on
        // mPresenter having been set in initData.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
