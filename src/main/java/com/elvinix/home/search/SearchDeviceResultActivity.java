/*
 * Shows the device found by a serial or plate search and lets the user follow it or open its live
 * status. initData reads the search text from the intent and the user id from Hawk, then asks the
 * presenter for a match. showSearchResult or showError then toggles between the detail panel and
 * the empty image. A result fills deviceBean, which both buttons use afterwards. A successful
 * follow opens the remark screen, and its result re-enables or keeps disabled the follow button.
 */
package com.elvinix.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.DiggerDetailActivity;
import com.elvinix.devices.detail.DiggerDetailActivityOld;
import com.elvinix.devices.detail.PileDetailActivity;
import com.elvinix.devices.detail.ZhongQiDetailActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.search.data.DeviceDetailBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.home.search.data.SearchDeviceDataBean;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.memenu.device.remark.DeviceRemarkActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * <p>描述：通过序列号或车牌号查找到的设备详情</p>
 */
public class SearchDeviceResultActivity extends BaseActivity implements SearchDeviceResultContract.View {
    private SearchDeviceResultContract.Presenter mPresenter;
    private String uid, strSearch;//用户id，查找内容

    //搜索结果相关View
    private TextView tv_device_num,//设备编号
            tv_device_type,//设备类型
            tv_sale_name,//代理商名称
            tv_serve_name,//服务站名称
            tv_crm_master,//所有人名称
            tv_crm_contact,//用户名称
            tv_date_factory,//出厂日期
            tv_date_sale,//销售日期
            tv_show_work,//显示实时工况
            tv_focus_device;//关注设备
    private ImageView iv_device;
    private LinearLayout ll_device;
    private ImageView iv_null_data;

    private SearchDeviceDataBean mSearchResultBean;
    /**
     * Starts as an empty MachineData, so a tap before any result arrives reads empty fields rather
     * than null. showSearchResult overwrites it in place.
     */
    private MachineData deviceBean = new MachineData();//设备信息封装

    /**
     * Request code for the remark screen; onActivityResult only handles results carrying this
     * code.
     */
    private static final int REQUEST_CODE_DEVICE_RENAME = 101;

    @Override
    protected void initView() {
        setContentView(R.layout.act_search_device_result);
        initToolbar("搜索结果");
        tv_device_num = (TextView) getView(R.id.tv_device_num);
        tv_device_type = (TextView) getView(R.id.tv_device_type);
        tv_sale_name = (TextView) getView(R.id.tv_sale_name);
        tv_serve_name = (TextView) getView(R.id.tv_serve_name);
        tv_crm_master = (TextView) getView(R.id.tv_crm_master);
        tv_crm_contact = (TextView) getView(R.id.tv_crm_contact);
        tv_date_factory = (TextView) getView(R.id.tv_date_factory);
        tv_date_sale = (TextView) getView(R.id.tv_date_sale);
        tv_show_work = (TextView) getView(R.id.tv_show_work);
        tv_focus_device = (TextView) getView(R.id.tv_focus_device);
        iv_device = (ImageView) getView(R.id.iv_device);
        ll_device = (LinearLayout) getView(R.id.ll_device);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {
        strSearch = getIntent().getStringExtra("SEARCH_CONTENT");
        // User id saved under "uniquecode". It is sent with both the search and the follow
        // request.
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new SearchDeviceResultPresenter(this);
        // This view's showSearchResult and showError are the callbacks for this request.
        mPresenter.fetchMachineSearch(uid, strSearch);

    }

    @Override
    protected void setListener() {
        tv_show_work.setOnClickListener(this);
        tv_focus_device.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_work:
                //显示实时工况
                boolean rtDataExist = deviceBean.getRtDataExist() == 1;
                if (rtDataExist) {
                    skip2DeviceDetailActivity(deviceBean);
                } else {
                    ToastUtils.show("暂时无法查看该设备实时工况数据！");
                }
                break;
            case R.id.tv_focus_device:
                //关注设备
                mPresenter.followDigger(uid, deviceBean.getSerialno());
                break;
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
    public void showSearchResult(HttpBeanV3<SearchDeviceDataBean> bean) {
        iv_null_data.setVisibility(View.GONE);
        ll_device.setVisibility(View.VISIBLE);
        mSearchResultBean = bean.getData();
        // The button is disabled if any of the three flags equals 1.
        if (mSearchResultBean.getMattention() == 1 || mSearchResultBean.getMgrant() == 1 || mSearchResultBean.getMcertificate() == 1) {
            //已关注，或者被授权，或被被认证，则关注按钮置灰
            tv_focus_device.setEnabled(false);
        } else {
            tv_focus_device.setEnabled(true);
        }

        // Copies only the real-time fields. The identity fields are set below, so both parts are
        // in place before any button can act on deviceBean.
        initDeviceBean(mSearchResultBean);
        tv_device_num.setText(mSearchResultBean.getSerialno());
        tv_device_type.setText(mSearchResultBean.getZehd_spart_name());
        tv_sale_name.setText(mSearchResultBean.getAgent_desc());
        tv_serve_name.setText(mSearchResultBean.getZsrv_agtdesc());
        tv_crm_master.setText(mSearchResultBean.getSjgmrmc());
        tv_crm_contact.setText(mSearchResultBean.getMygmrmc());
        tv_date_factory.setText(mSearchResultBean.getZeexdate());
        tv_date_sale.setText(mSearchResultBean.getZejjdate());

        // Falls back to the default image resource when the picture cannot be loaded.
        GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(mSearchResultBean.getPicture()), R.mipmap.img_default_sany, iv_device);

        // Serial, division and product-line fields drive the detail-screen routing and the follow
        // request.
        deviceBean.setSerialno(mSearchResultBean.getSerialno());
        deviceBean.setMacid(mSearchResultBean.getMacid());
        deviceBean.setDivision(mSearchResultBean.getDivision());
        deviceBean.setZehd_spart(mSearchResultBean.getZehd_spart());
        deviceBean.setPicture(mSearchResultBean.getPicture());


    }

    private void initDeviceBean(SearchDeviceDataBean bean) {
        DeviceDetailBean rtData = bean.getRtData();
        // With no rtData, neither the real-time fields are copied nor any toast is shown.
        if (rtData != null) {
            deviceBean.setRtDataExist(rtData.getRtDataExist());
            deviceBean.setGps(rtData.getGps());
            deviceBean.setUpdatetime(rtData.getUpdatetime());
            deviceBean.setTotalwktime(rtData.getTotalwktime());
            deviceBean.setLatitude(rtData.getLatitude());
            deviceBean.setLongitude(rtData.getLongitude());
            deviceBean.setLatitude_gd(rtData.getLatitude_gd());
            deviceBean.setLongitude_gd(rtData.getLongitude_gd());
            deviceBean.setLatitude_gps(rtData.getLatitude_gps());
            deviceBean.setLongitude_gps(rtData.getLongitude_gps());
            deviceBean.setDataVersion(rtData.getDataVersion());

            // Only the first matching flag is reported, checked in the order attention, grant,
            // certificate.
            if (bean.getMattention() == 1) {
                ToastUtils.show("您已关注过此设备，无需关注");
            } else if (bean.getMgrant() == 1) {
                ToastUtils.show("您已被授权过此设备，无需关注");
            } else if (bean.getMcertificate() == 1) {
                ToastUtils.show("您已被认证过此设备，无需关注");
            }
        }
    }

    @Override
    public void showError(ResponseException e) {
        // Hides the detail panel and shows the empty-data image, so stale fields from an earlier
        // result are not visible.
        iv_null_data.setVisibility(View.VISIBLE);
        ll_device.setVisibility(View.GONE);
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void showFollowDiggerResult(FollowResultBean bean) {
        //关注/取消关注设备的回调
        if (bean.getResult() == 1) {
            //关注成功
            //还是将按钮设置为不可用，需要重新取消关注，才会变成可用
            tv_focus_device.setEnabled(false);
            // The remark screen receives the serial number with macclass 3. Its result comes back
            // through onActivityResult.
            skip2DeviceRemarkActivity(deviceBean);
        } else {
            //关注失败，则关注按钮置为可用
            tv_focus_device.setEnabled(true);
        }
        ToastUtils.show(bean.getMessage());
    }

    @Override
    public void setPresenter(SearchDeviceResultContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 跳转到设备实时工况详情界面
     */
    private void skip2DeviceDetailActivity(MachineData deviceBean) {
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("deviceBean", deviceBean);
        Intent intent1 = new Intent();
        intent1.putExtras(bundle1);

        // Routing: division "01" with part "28" opens the new digger screen when dataVersion is at
        // least 13.0 (12.5 opens the old one). Parts 41, 80 or 82 open the pile screen. Divisions
        // "02" and "03" open the ZhongQi screen. Any other combination opens nothing.
        if ("01".equals(deviceBean.getDivision())) {
            String zehd_spart = deviceBean.getZehd_spart();
            if ("28".equals(zehd_spart))//挖机
            {
                if (deviceBean.getDataVersion() >= 13.0f) {
                    intent1.setClass(this, DiggerDetailActivity.class);
                } else {
                    intent1.setClass(this, DiggerDetailActivityOld.class);
                }
                startAnimActivity(intent1);
            } else if ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart)) {
                intent1.setClass(this, PileDetailActivity.class);
                startAnimActivity(intent1);
            }
        }
        if ("02".equals(deviceBean.getDivision()) || "03".equals(deviceBean.getDivision())) {
            intent1.setClass(this, ZhongQiDetailActivity.class);
            startAnimActivity(intent1);
        }
    }

    private void skip2DeviceRemarkActivity(MachineData deviceBean){
        MachineListBean machineListBean = new MachineListBean();
        machineListBean.setSerialno(deviceBean.getSerialno());
        machineListBean.setMacclass(3);

        Intent intent = new Intent(this, DeviceRemarkActivity.class);
        intent.putExtra("data",machineListBean);
        startActivityForResult(intent, REQUEST_CODE_DEVICE_RENAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the remark screen returns no intent, the button keeps its disabled state from the
        // successful follow.
        if (requestCode == REQUEST_CODE_DEVICE_RENAME && data != null) {
            boolean focusSuccess = data.getBooleanExtra("cancel_focus", false);
            // The button becomes enabled only when the remark screen reports that the follow was
            // cancelled.
            tv_focus_device.setEnabled(focusSuccess);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work so no callback reaches this finished screen.
        mPresenter.unsubscribe();
    }
}
