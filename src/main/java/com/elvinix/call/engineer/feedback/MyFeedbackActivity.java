/*
 * Screen with a grid menu for product problem feedback: the first cell opens
 * CreateFeedbackActivity and the second opens EngineerFeedbackListActivity. It also serves as the
 * view for MyFeedbackPresenter. In that role it shows or hides a progress dialog and, given a
 * non-empty device list, starts CreateFeedbackActivity with that list in its extras.
 */
package com.elvinix.call.engineer.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.feedback.adapter.EngineerFeedbackAdapter;
import com.elvinix.call.engineer.feedback.create.CreateFeedbackActivity;
import com.elvinix.call.engineer.feedback.list.EngineerFeedbackListActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class MyFeedbackActivity extends BaseActivity implements MyFeedbackContract.View {

    private GridView gv_complain_action;
    private MyFeedbackContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_feedback);
        initToolbar("产品问题反馈");
        gv_complain_action = (GridView) getView(R.id.gv_complain_action);
        initComlainMenu();
    }

    @Override
    protected void initData() {
        // The presenter is built here with this activity as its view, and a later setPresenter
        // call replaces it.
        mPresenter = new MyFeedbackPresenter(this);
    }

    @Override
    protected void setListener() {
        gv_complain_action.setOnItemClickListener((parent, view, position, id) -> {

            // Only positions 0 and 1 are handled, and a tap on any other cell does nothing.
            if (position == 0) {
                String userId = (String) Hawk.get("uniquecode");
                startActivity(new Intent(this, CreateFeedbackActivity.class));

            } else if (position == 1) {
                startActivity(new Intent(this, EngineerFeedbackListActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void initComlainMenu() {
        // EngineerFeedbackAdapter decides which cells appear and in what order, so the positions
        // checked in setListener depend on that adapter's item order.
        EngineerFeedbackAdapter adapter = new EngineerFeedbackAdapter(this);
        gv_complain_action.setAdapter(adapter);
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
    public void showDeviceList(ArrayList<MachineData> bean) {

        // A null or empty list shows a toast instead of opening the create screen, so this path
        // starts that screen only with at least one device.
        if (bean != null && bean.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The list goes under the key deviceList, and the receiving screen has to read it with
            // that same key.
            bundle.putSerializable("deviceList", bean);
            intent.putExtras(bundle);
            intent.setClass(this, CreateFeedbackActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showLong("没有查询到可创建投诉订单的设备。");
        }


    }

    @Override
    public void setPresenter(MyFeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
