/*
 * Shows a complaint menu grid and routes each tapped cell to one of four actions: dialing a
 * support number after confirmation, asking the presenter for devices to complain about, opening
 * the complaint list, or opening an online service page in a web view. initView builds the menu
 * adapter. initData then adds the online-service cell only when a stored customer-service map
 * holds a non-empty entry "2", so position 3 exists only in that case. Device requests go through
 * MyComplainPresenter, which calls back showDialog, hideDialog and showDeviceList.
 */
package com.elvinix.memenu.complain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.complain.adapter.ComplainMenuAdapter;
import com.elvinix.memenu.complain.create.CreateComplainActivity;
import com.elvinix.memenu.complain.list.ComplainListActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyComplainActivity extends BaseActivity implements MyComplainContract.View {

    private GridView gv_complain_action;

    private MyComplainContract.Presenter mPresenter;

    /**
     * Map read from Hawk under "group_customer_service". Its entry "2" is the base URL for the
     * online-service page, and the map stays null when nothing is stored.
     */
    private Map<String, String> onlineServiceBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_complain);
        initToolbar("问题投诉");

        gv_complain_action = (GridView) getView(R.id.gv_complain_action);
        initComlainMenu();
    }

    @Override
    protected void initData() {
        mPresenter = new MyComplainPresenter(this);

        showCustomerService();
    }


    /**
     * 是否显示在线客服
     */
    private void showCustomerService() {
        onlineServiceBean = Hawk.get("group_customer_service");
        if (onlineServiceBean == null || StringUtils.isEmpty(onlineServiceBean.get("2"))) {
            return;
        }
        // Relies on initComlainMenu having already created complainMenuAdapter; otherwise this
        // call would hit a null field.
        complainMenuAdapter.showGroupService();
    }

    @Override
    protected void setListener() {
        // Positions follow the adapter's list order, so these cases must stay in step with the
        // titles added in ComplainMenuAdapter.
        gv_complain_action.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:// 联系投诉中心
                    WarningDialog contactDialog = new WarningDialog(this);
                    contactDialog.setTitle("4001234567");
                    contactDialog.setContent(R.string.hf_contact_server);
                    contactDialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                        //set what would happen when positive button is clicked
                        contactDialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:4001234567"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    });
                    contactDialog.setNegative(getResources().getString(R.string.common_cancel), v -> {
                        //set what should happen when negative button is clicked
                        contactDialog.dismiss();
                    });
                    break;
                case 1:// 创建投诉订单
                    String uniqueCode = Hawk.get("uniquecode");
                    // The result arrives later in showDeviceList. The two zeros are passed
                    // unchanged as macClass and isFuzzy.
                    mPresenter.fetchMachineRtList(uniqueCode, 0, 0);
                    break;
                case 2:
                    Intent detailIntent = new Intent(this, ComplainListActivity.class);
                    startActivity(detailIntent);
                    break;
                case 3:
                    // 在线客服
                    if (onlineServiceBean == null || StringUtils.isEmpty(onlineServiceBean.get("2"))) {
                        return;
                    }
                    String mainUrl = onlineServiceBean.get("2");

                    // Picks the separator for the parameters appended below. A URL that already
                    // has a query, such as "page?a=1", gets "&", giving "page?a=1&thirdId=...";
                    // one without a query gets "?". A "?" at index 0 is not counted, so "?a"
                    // becomes "?a?".
                    if (mainUrl.indexOf("?") > 0) {
                        mainUrl += "&";
                    } else {
                        mainUrl += "?";

                    }
                    //客服URL拼接用户信息
                    List<UserBeanV3.UserDetail> detailList = Hawk.get("user_info_v3");
                    // With no stored user details, the URL is sent ending in the bare separator.
                    if (detailList != null && detailList.size() > 0) {
                        final String headUrl = StringUtils.checkEmpty(detailList.get(0).getHead_ico());

                        if (!StringUtils.isEmpty(headUrl)) {
                            String tmp = headUrl.replace("\\", "/");
                            if (!tmp.contains("http") && !tmp.contains("storage")) {
                            }
                        }
                        // Only the first stored user detail is used. It supplies thirdId, and its
                        // nickname goes through hideNickNamePhoneNumber and then
                        // EmojiFilter.urlDecoded to form username.
                        mainUrl += "thirdId=" + StringUtils.checkEmpty(detailList.get(0).getUser_uniquecode());
                        mainUrl += "&username=" + EmojiFilter.urlDecoded(StringUtils.checkEmpty(StringUtils.hideNickNamePhoneNumber(detailList.get(0).getNick_name())));
                    }

                    //填写完整url
                    Intent onlineIntent = new Intent(this, ReactWebViewActivity.class);
                    onlineIntent.putExtra("home_item_url", mainUrl);
                    onlineIntent.putExtra("home_item_title", "在线智能助手");
                    startActivity(onlineIntent);
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private ComplainMenuAdapter complainMenuAdapter;

    /**
     * Creates the adapter with its three fixed cells. This must run before showCustomerService,
     * which may append the fourth.
     */
    public void initComlainMenu() {
        complainMenuAdapter = new ComplainMenuAdapter(this);
        gv_complain_action.setAdapter(complainMenuAdapter);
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
    public void showDeviceList(ArrayList<MachineData> machineDataList) {
        // Receives the presenter's filtered list. A null or empty list gives a toast instead of
        // opening the create screen; otherwise the list is put in the extras as a Serializable
        // under "deviceList".
        if (machineDataList != null && machineDataList.size() > 0) {
            Intent complainIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceList", machineDataList);
            complainIntent.putExtras(bundle);
            complainIntent.setClass(this, CreateComplainActivity.class);
            this.startActivity(complainIntent);
        } else {
            ToastUtils.showLong("没有查询到可创建投诉订单的设备。");
        }
    }

    @Override
    public void setPresenter(MyComplainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
