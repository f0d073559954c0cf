/*
 * Lets the user pick maintenance parts for one machine, taking the machine and any parts chosen
 * earlier from the launching intent. On start it asks the presenter for the machine type name, and
 * the reply builds the filter popup. Choosing in the popup sends the device's fields plus the
 * three filter values back to the presenter, and the returned parts replace the list. The three
 * filter checkboxes open that popup, and the popup's dismissal unchecks them again. The toolbar
 * confirm button hands the current list back as the activity result.
 */
package com.elvinix.call.intelligence.fight.maintainpackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.fight.maintainpackage.adapter.MaintainPackageAdapter;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;
import com.elvinix.call.intelligence.fight.maintainpackage.pop.MaintainPackageFilterPop;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MaintainPackageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, MaintainPackageContract.View {
    private Toolbar mToolbar;
    private CheckBox cb_device_model;
    private CheckBox cb_device_exhaust;
    private CheckBox cb_engine_model;
    private View pop_shadow;
    private RelativeLayout rl_filter;
    private RecyclerView rv_maintain_package_list;
    private MaintainPackageAdapter mAdapter;
    private TextView tv_list_empty;
    private List<MaintainPartBean> mData;
    private TextView tv_right_text;
    /**
     * The filter checkbox checked most recently; the dismiss listener unchecks it so its checked
     * state follows the popup's visibility.
     */
    private CheckBox cb;

    private MachineData deviceData;
    /**
     * Parts handed in by the caller; when non-empty they are shown instead of opening the filter
     * automatically.
     */
    private ArrayList<MaintainPartBean> maintainpartData;
    /**
     * Stays null until showMachineTypeName runs, and each call there replaces it with a new popup.
     */
    private MaintainPackageFilterPop maintainPackagePop;
    private MaintainPackageContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_maintain_package_list);
        mToolbar = initToolbar("保养配件");
        cb_device_model = (CheckBox) getView(R.id.cb_device_model);
        cb_device_exhaust = (CheckBox) getView(R.id.cb_device_exhaust);
        cb_engine_model = (CheckBox) getView(R.id.cb_engine_model);
        pop_shadow = getView(R.id.pop_shadow);
        rl_filter = (RelativeLayout) getView(R.id.rl_filter);
        rv_maintain_package_list = (RecyclerView) getView(R.id.rv_maintain_package_list);
        tv_list_empty = (TextView) getView(R.id.tv_list_empty);
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("确认");
    }

    @Override
    protected void initData() {
        initRecyclerView();

        // The keys must match the caller's spelling exactly ("deviceDta", "maintainParData");
        // deviceData is dereferenced right away, so the machine must be present.
        Bundle mbundle = getIntent().getExtras();
        deviceData = (MachineData) mbundle.getSerializable("deviceDta");
        maintainpartData = (ArrayList<MaintainPartBean>) mbundle.getSerializable("maintainParData");

        // The presenter is built here rather than through setPresenter, and the type-name request
        // starts at once; its reply builds the popup.
        mPresenter = new MaintainPackagePresenter(this);
        mPresenter.fetchMaintainTypeName(deviceData.getSerialno());
    }

    private void initRecyclerView() {
        // The adapter starts on this empty list; later lists reach it through setDataList.
        mData = new ArrayList<>();
        mAdapter = new MaintainPackageAdapter(this, mData);
        rv_maintain_package_list.setAdapter(mAdapter);
        rv_maintain_package_list.setLayoutManager(new LinearLayoutManager(this));
        rv_maintain_package_list.addItemDecoration(new SpaceItemDecoration(12));
        rv_maintain_package_list.setItemAnimator(null);//取消RecyclerView默认动画效果
    }

    @Override
    protected void setListener() {
        //设置监听
        tv_right_text.setOnClickListener(this);
        cb_device_model.setOnCheckedChangeListener(this);
        cb_device_exhaust.setOnCheckedChangeListener(this);
        cb_engine_model.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm returns mData under "maintainPartData" with RESULT_OK and closes the screen;
            // if nothing was loaded, that is the initial empty list.
            case R.id.tv_toolbar_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("maintainPartData", (ArrayList<MaintainPartBean>) mData);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check is handled, so the programmatic uncheck from the dismiss listener or below
        // does nothing here and cannot loop.
        if (isChecked) {
            if (cb_device_exhaust == buttonView) {
                cb = cb_device_exhaust;
            } else if (cb_device_model == buttonView) {
                cb = cb_device_model;
            } else if (cb_engine_model == buttonView) {
                cb = cb_engine_model;
            }
            // Before the type-name reply arrives there is no popup, so the box is unchecked at
            // once and nothing opens.
            if (maintainPackagePop == null) {
                buttonView.setChecked(false);
                return;
            }
            // For example, checking the engine-model box records it in cb and opens the popup;
            // dismissing the popup later unchecks that same box.
            showFilterPopupWindow(maintainPackagePop);
        }
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {//popu消失监听
        @Override
        public void onDismiss() {
            // cb is null only while no checkbox has been checked yet, as when the popup opened
            // automatically from showMachineTypeName.
            if (cb != null) {
                cb.setChecked(false);
            }

            pop_shadow.setVisibility(View.GONE);
        }
    };

    /**
     * 显示筛选弹框
     */
    public void showFilterPopupWindow(PopupWindow pop) {

        // Works as a toggle: a showing popup is dismissed, which fires its dismiss listener, and
        // the local reference is cleared so the branch below does not reopen it.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;

        }
        if (pop != null) {
            // The shadow appears before the popup and is hidden again by dismissListener.
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);// 设置显示和隐藏的动画
            pop.showAsDropDown(rl_filter);//显示在筛选栏正下方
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
    public void showMachineTypeName(String machineTypeName) {
        maintainPackagePop = new MaintainPackageFilterPop(this, machineTypeName);
        maintainPackagePop.setOnDismissListener(dismissListener);
        // A selection fetches parts using the serial number, total work time, division and
        // zehd_spart from deviceData, followed by the three values picked in the popup.
        maintainPackagePop.setOnSelectListener(new MaintainPackageFilterPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String machineTypeName, String displacement, String engineNumber) {
                mPresenter.fetchMaintainPartData(deviceData.getSerialno(), deviceData.getTotalwktime(), deviceData.getDivision(), deviceData.getZehd_spart(), machineTypeName, displacement, engineNumber);
            }
        });
        // Parts passed in are shown, and mData points at them so confirming without changes
        // returns them; otherwise the filter opens at once so a first selection can be made.
        if (maintainpartData != null && maintainpartData.size() > 0) {
            mData = maintainpartData;
            mAdapter.setDataList(maintainpartData);
        } else {
            showFilterPopupWindow(maintainPackagePop);
        }
    }

    @Override
    public void showMaintainPartData(List<MaintainPartBean> maintainPartData) {
        // Each required quantity comes from the zzpjsl string, parsed as a float and truncated
        // toward zero: "2.0" gives 2 and "1.5" gives 1. A non-numeric string throws
        // NumberFormatException, and null throws NullPointerException.
        for (MaintainPartBean data : maintainPartData) {
            data.setRequireQuantity((int) Float.parseFloat(data.getZzpjsl()));
        }
        // Replacing mData makes confirm return these parts, overriding any list the caller passed
        // in.
        mData = maintainPartData;
        mAdapter.setDataList(maintainPartData);
    }

    @Override
    public void setPresenter(MaintainPackageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter's unsubscribe runs before the activity's own teardown.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
