/*
 * Lets the user look up a machine by number, typed, passed in the starting intent or filled from a
 * QR scan, and shows the result in a bottom sheet. A search records history, then either asks the
 * presenter for the machine's coordinates (service engineers) or goes straight to the search
 * request. For engineers, the coordinates are reverse-geocoded into an area code before the search
 * request is sent. The presenter answers through the view callbacks. The last result fills the
 * shared deviceBean, which the work-data, follow and remark actions then read.
 */
package com.elvinix.home.search;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.home.search.data.DeviceDetailBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.home.search.data.SearchDeviceDataBean;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.memenu.device.remark.DeviceRemarkActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备搜索界面
 */
public class SearchDeviceActivity extends SearchActivity implements SearchDeviceResultContract.View {

    /**
     * Request code for the remark page opened after a successful follow; onActivityResult matches
     * it to update the follow button. The QR scan page uses the literal 250 instead.
     */
    private static final int REQUEST_CODE_DEVICE_RENAME = 101;

    /**
     * Built once in initData and reused for every result, so repeated searches refresh the same
     * views instead of stacking dialogs.
     */
    private BottomSheetDialog mCommentBottomSheetDialog;

    /**
     * Created in initData with this activity as its view; every request and the unsubscribe in
     * onDestroy go through it.
     */
    private SearchDeviceResultContract.Presenter mPresenter;

    private TextView tv_device_num;//设备编号
    private TextView tv_device_type;//设备类型
    private TextView tv_sale_name;//销售经销商名称
    private TextView tv_serve_name;//服务经销商名称
    private TextView tv_crm_master;//crm业主
    private TextView tv_crm_contact;//crm业主联系人
    private TextView tv_date_factory;//出厂日期
    private TextView tv_date_sale;//销售日期
    private TextView tv_date_out;//保修截止日期
    private TextView tv_date_out_notice;//保修截至日期 是否过保
    private TextView tv_show_work;//查看工况
    private TextView tv_continue_focus;//续期关注
    private TextView tv_focus_device;//关注设备
    private LinearLayout ll_attention_time;
    private ImageView iv_device;
    private ImageView iv_null_data;
    private LinearLayout ll_device;//详情页面
    private TextView tv_attention_time;//关注有效期截止时间

    /**
     * Latest search response. The renew-follow button reads its macid, and that button is only
     * made visible once a result has been shown.
     */
    private SearchDeviceDataBean mSearchResultBean;
    /**
     * Replaced with a fresh object by initDeviceBean on each result. The work-data, follow and
     * remark actions all read this field.
     */
    private MachineData deviceBean = new MachineData();
    /**
     * Read from Hawk under "uniquecode" and sent with both the search and follow requests.
     */
    private String uid;
    /**
     * Set by search() before any request goes out, so the location path and the plain path both
     * search the same number.
     */
    private String macid;//当前搜索的机号

    @Override
    protected void initData() {
        // The base setup runs first, because the lines below use its views (tv_1..tv_4, et_search,
        // iv_title_qrcode) and its history list.
        super.initData();
        uid = Hawk.get("uniquecode");
        mPresenter = new SearchDeviceResultPresenter(this);
        // Fixed sample strings for the four quick-pick labels from the base screen.
        tv_1.setText("SY021NBJ88888");
        tv_2.setText("SR155CBJ88888");
        tv_3.setText("15SY030388888");
        tv_4.setText("BC888BJ8888");

        // Type 3 is the value search() checks before saving history under the device key.
        searchType = 3;
        iv_title_qrcode.setVisibility(View.VISIBLE);
        // The dialog's views must exist before any search, including the one started below from
        // the intent, can deliver a result into them.
        initCommentBottomSheetDialog();

        showSearchHistory();

        iv_title_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only after camera permission is granted. A denial does
                // nothing.
                requestCameraPermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permission, boolean isAllGranted) {
                        goToQrCodePage();
                    }

                    @Override
                    public void onDenied(List<String> permission, boolean isNeverAsk) {

                    }
                });
            }
        });

        showSearchDeviceTips();

        //直接搜索传过来的新机号
        if(!StringUtils.isEmpty(SearchDeviceActivity.this.getIntent().getStringExtra("deviceNo"))){
            // A machine number passed in the intent is put in the box and searched at once, taking
            // the same path as a typed search.
            macid = SearchDeviceActivity.this.getIntent().getStringExtra("deviceNo");
            et_search.setText(macid);
            search(macid);
        }
    }

    //跳转二维码页面
    private void goToQrCodePage(){
        Intent intent = new Intent(this, QRScanActivity.class);
        intent.putExtra("directReturn", true);
        startActivityForResult(intent, 250);
    }

    /**
     * 搜索
     */
    @Override
    protected void search(String text) {
        //增加搜索记录
        et_search.clearFocus();
        // New, non-empty text goes to index 0, so history stays newest-first without duplicates.
        // Text already present keeps its old position.
        if (!searchHistoryList.contains(text) && !StringUtils.isEmpty(text)) {
            searchHistoryList.add(0, text);
            if (SearchDeviceActivity.this.searchType==3){
                Hawk.put("search_history_focus_device",searchHistoryList);
            }
        }
        showSearchHistory();
        // Stored before branching, because both branches end in getMachineSearchResult, which
        // reads this field rather than a parameter.
        macid = text;
        //工程师才需要获取地址
        if(HomeActivity.isServiceEngineer){
            // Engineers get an extra round trip: the GPS answer arrives in getGPS, which continues
            // to the address lookup and then the search.
            mPresenter.fetchMachineGPS(macid);
        }else{
            getMachineSearchResult("");
        }

        // Any failure while building or sending the tracking event is swallowed, so it cannot
        // affect the search already started above.
        try {
            //神策：搜索事件
            if(!StringUtils.isEmpty(text)){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SearchText", text);
                jsonObject.put("Type", "Home");
                SensorTrackUtils.sensorCommonTrack("SearchEvent", jsonObject);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取设备搜索信息
     */
    private void getMachineSearchResult(String areaCode) {
        // An empty areaCode means no location is available; it is used for non-engineers and for
        // every failed location step.
        mPresenter.fetchMachineSearch(uid, macid, areaCode);
    }

    /**
     * 初始化搜索结果dialog
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View resultView = LayoutInflater.from(this).inflate(R.layout.widget_search_device_result, null);
        tv_device_num = (TextView) resultView.findViewById(R.id.tv_device_num);
        tv_device_type = (TextView) resultView.findViewById(R.id.tv_device_type);
        tv_sale_name = (TextView) resultView.findViewById(R.id.tv_sale_name);
        tv_serve_name = (TextView) resultView.findViewById(R.id.tv_serve_name);
        tv_crm_master = (TextView) resultView.findViewById(R.id.tv_crm_master);
        tv_crm_contact = (TextView) resultView.findViewById(R.id.tv_crm_contact);
        tv_date_factory = (TextView) resultView.findViewById(R.id.tv_date_factory);
        tv_date_sale = (TextView) resultView.findViewById(R.id.tv_date_sale);
        tv_show_work = (TextView) resultView.findViewById(R.id.tv_show_work);
        ll_attention_time = resultView.findViewById(R.id.ll_attention_time);
        tv_attention_time = resultView.findViewById(R.id.tv_attention_time);
        tv_continue_focus = (TextView) resultView.findViewById(R.id.tv_continue_focus);
        tv_focus_device = (TextView) resultView.findViewById(R.id.tv_focus_device);
        iv_device = (ImageView) resultView.findViewById(R.id.iv_device);
        ll_device = (LinearLayout) resultView.findViewById(R.id.ll_device);
        iv_null_data = (ImageView) resultView.findViewById(R.id.iv_null_data);
        tv_date_out = (TextView) resultView.findViewById(R.id.tv_date_out);
        tv_date_out_notice = (TextView) resultView.findViewById(R.id.tv_date_out_notice);

        tv_show_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the detail page only when the last result carried real-time data with the
                // flag set to 1; otherwise it shows a toast.
                if (deviceBean.getRtDataExist() == 1) {
                    skip2DeviceDetailActivity(deviceBean);
                } else {
                    ToastUtils.show("暂时无法查看该设备实时工况数据！");
                }
            }
        });

        tv_continue_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the follow-list mini app page with a limit of 5 and this machine's macid
                // as the preset device.
                UniAppManager.getInstance().showUniApp("pages/attentionDeviceList?maxCount=5&deviceNos=" + mSearchResultBean.getMacid(), null, UniAppOpenIdEnum.UNI_APP_ID_VUE3_ENGINEER.getValue());
            }
        });


        tv_focus_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow result comes back in showFollowDiggerResult.
                mPresenter.followDigger(uid, deviceBean.getSerialno());
            }
        });

        mCommentBottomSheetDialog.setContentView(resultView);
    }

    @Override
    public void setPresenter(SearchDeviceResultContract.Presenter presenter) {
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

    /**
     * 设备查询结果回调
     */
    @Override
    public void showSearchResult(HttpBeanV3<SearchDeviceDataBean> httpBeanV3) {
        // Resets the sheet from a possible earlier error state (see showError) and hides the renew
        // button until expiry is checked again.
        iv_null_data.setVisibility(View.GONE);
        ll_device.setVisibility(View.VISIBLE);
        tv_continue_focus.setVisibility(View.GONE);
        //查询到已关注过，已授权过，已认证过的设备
        mSearchResultBean = httpBeanV3.getData();
        //已关注过，已授权，已认证，设备灰色不可点击，显示查看工况
        if (mSearchResultBean.getMattention() == 1 || mSearchResultBean.getMgrant() == 1 || mSearchResultBean.getMcertificate() == 1) {
            tv_focus_device.setEnabled(false);
            tv_show_work.setVisibility(View.VISIBLE);
            //关注失效时间
            if (mSearchResultBean.getEffective_time() != null && EVIUtils.isEngineer()) {
                tv_attention_time.setText(TimeUtils.parseTimeDay(mSearchResultBean.getEffective_time()));
                if (mSearchResultBean.getEffective_time() < System.currentTimeMillis()) {
                    tv_continue_focus.setVisibility(View.VISIBLE);
                    tv_attention_time.setTextColor(getResources().getColor(R.color.important_red));
                }
            }
        } else {
            tv_focus_device.setEnabled(true);
            tv_show_work.setVisibility(View.GONE);
        }

        // Must run before the setters below. It swaps in a new MachineData, so values set earlier
        // would be lost.
        initDeviceBean(mSearchResultBean);

        tv_device_num.setText(mSearchResultBean.getSerialno());//设备编号
        tv_device_type.setText(mSearchResultBean.getZehd_spart_name());//设备类型
        tv_sale_name.setText(mSearchResultBean.getAgent_desc());//销售经销商名称
        tv_serve_name.setText(mSearchResultBean.getZsrv_agtdesc());//服务经销商名称
        tv_crm_master.setText(mSearchResultBean.getSjgmrmc());//crm业主
        tv_crm_contact.setText(mSearchResultBean.getZelx_sblxr());//crm业主联系人
        tv_date_factory.setText(mSearchResultBean.getZeexdate());//出厂日期
        tv_date_sale.setText(mSearchResultBean.getZejjdate());//销售日期
        tv_date_out.setText(mSearchResultBean.getZebxjzdate());//保修截止日期
        GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(mSearchResultBean.getPicture()), R.mipmap.img_default_sany, iv_device);

        //用于查看工况
        deviceBean.setSerialno(mSearchResultBean.getSerialno());
        deviceBean.setMacid(mSearchResultBean.getMacid());
        deviceBean.setDivision(mSearchResultBean.getDivision());
        deviceBean.setZehd_spart(mSearchResultBean.getZehd_spart());
        deviceBean.setPicture(mSearchResultBean.getPicture());

        //是否过保判断
        try {
            if (mSearchResultBean.getZebxjzdate() != null) {
                // A date beginning with "0" is treated as having no warranty end, and both
                // warranty views are hidden.
                if (mSearchResultBean.getZebxjzdate().startsWith("0")) {
                    tv_date_out_notice.setVisibility(View.GONE);
                    tv_date_out.setVisibility(View.GONE);
                } else {
                    tv_date_out_notice.setVisibility(View.VISIBLE);
                    tv_date_out.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date guoBaoDay = sdf.parse(mSearchResultBean.getZebxjzdate());
                    // The parsed date is midnight at the start of the end day, so any moment later
                    // on that day already counts as out of warranty. A parse failure lands in the
                    // empty catch, leaving the notice as the previous result set it.
                    boolean isOutOfWarranty = (new Date()).after(guoBaoDay);
                    if (isOutOfWarranty) {
                        tv_date_out_notice.setText("(已过保)");
                        tv_date_out_notice.setTextColor(getResources().getColor(R.color.important_red));
                    } else {
                        tv_date_out_notice.setText("(未过保)");
                        tv_date_out_notice.setTextColor(getResources().getColor(R.color.important_grey));
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Not showing on a finishing activity avoids attaching a window to a closing screen. The
        // isShowing check lets a repeat search just refresh the open sheet.
        if (!isFinishing() && !mCommentBottomSheetDialog.isShowing()) {
            mCommentBottomSheetDialog.show();
        }
    }

    /**
     * 初始化DeviceBean 详情页面会用到
     */
    private void initDeviceBean(SearchDeviceDataBean mSearchResultBean) {
        DeviceDetailBean rtData = mSearchResultBean.getRtData();
        // Always a fresh object, so values from a previous machine do not carry over. Real-time
        // fields are copied only when rtData is present.
        deviceBean = new MachineData();
        if(rtData != null){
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
            deviceBean.setHaveFuleConsume(rtData.isHaveFuleConsume());
            deviceBean.setState(rtData.getState());
            deviceBean.setDataVersion(rtData.getDataVersion());

            // The "already followed/granted/certified" toasts are chosen in the same priority
            // order as the check in showSearchResult. They appear only when real-time data exists.
            // For engineers, an expired follow time asks for renewal instead.
            if (mSearchResultBean.getMattention() == 1){//已关注
                if(mSearchResultBean.getEffective_time() != null && EVIUtils.isEngineer()) {//有关注时间
                    if(mSearchResultBean.getEffective_time() < System.currentTimeMillis()){//已经过关注时间
                        ToastUtils.show("关注已失效，请续期");
                    }else{
                        ToastUtils.show("您已关注过此设备，无需关注");
                    }
                } else{//没关注时间
                    ToastUtils.show("您已关注过此设备，无需关注");
                }
            }else if (mSearchResultBean.getMgrant() == 1) {//已授权
                ToastUtils.show("您已被授权过此设备，无需关注");
            }else if (mSearchResultBean.getMcertificate() == 1) {//已认证
                ToastUtils.show("您已被认证过此设备，无需关注");
            }
        }
    }

    /**
     * 设备查询失败返回界面
     */
    @Override
    public void showError(ResponseException error) {
        // Shows the empty-state image in place of the device block; showSearchResult reverses this
        // on the next success.
        iv_null_data.setVisibility(View.VISIBLE);
        ll_device.setVisibility(View.GONE);
        ToastUtils.show(error.getMessage());
    }

    /**
     * 关注设备结果回调
     */
    @Override
    public void showFollowDiggerResult(FollowResultBean followResultBean) {
        // A result of 1 means the follow worked: the button is disabled and the remark page opens.
        // Any other value re-enables the button. The server message is shown either way.
        if (followResultBean.getResult() == 1) {
            tv_focus_device.setEnabled(false);
            skip2DeviceRemarkActivity(deviceBean);
        } else {
            tv_focus_device.setEnabled(true);
        }
        ToastUtils.show(followResultBean.getMessage());
    }

    /*************** 获取定位相关 ***************/

    /**
     * 获取设备当前经纬度回调
     */
    @Override
    public void getGPS(MachineRealTimeDataBean bean) {
        // Coordinates are used only when both values are present; otherwise the search goes ahead
        // without an area code.
        if(bean != null && bean.getLatitudeBd() != null && bean.getLongitudeBd() != null){
            getMachineAddress(bean.getLatitudeBd(), bean.getLongitudeBd());
        }else{
            getMachineSearchResult("");
        }
    }

    /**
     * 根据经纬度获取地址
     */
    private void getMachineAddress(double deviceLat, double deviceLon) {

        // (0, 0) is taken as no position, so the geocoder is skipped and the search is sent
        // without an area code.
        if(deviceLat == 0 && deviceLon == 0){
            getMachineSearchResult("");
            return;
        }

        BaiduUtils.getInstance().getAddressDetail_V3(deviceLat, deviceLon, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {

                if(reverseGeoCodeResult != null){
                    // The geocoder's area code is turned into text and sent as the search's
                    // areaCode; a null result falls back to an empty code.
                    getMachineSearchResult(reverseGeoCodeResult.getAdcode() + "");
                }else {
                    getMachineSearchResult("");
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    /*************** 页面跳转 ***************/

    /**
     * 跳转设备详情页面（查看工况）
     */
    private void skip2DeviceDetailActivity(MachineData data) {
        // Uses the deviceBean field filled by the last result, with 0 as the router's third
        // argument.
        DeviceDetailActivityRouter.showDeviceDetailActivity(this, deviceBean,0);
    }

    /**
     * 设备备注页面（关注设备）
     */
    private void skip2DeviceRemarkActivity(MachineData bean) {
        MachineListBean listBean = new MachineListBean();
        listBean.setSerialno(bean.getSerialno());
        // Sends the serial number with class 3, plus the full MachineData under "deviceData". The
        // result comes back under REQUEST_CODE_DEVICE_RENAME.
        listBean.setMacclass(3);
        Intent intent = new Intent(this, DeviceRemarkActivity.class);
        intent.putExtra("data", listBean);
        //机器数据信息
        intent.putExtra("deviceData", bean);
        //改备注和关注
        startActivityForResult(intent, REQUEST_CODE_DEVICE_RENAME);
    }

    /**
     * 页面跳转回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //关注成功后，返回该页面
            case REQUEST_CODE_DEVICE_RENAME://101
                if (data != null) {
                    // The remark page reports through "cancel_focus": true re-enables the follow
                    // button, false or absent keeps it disabled. No returned intent leaves the
                    // button unchanged.
                    boolean isCancelAtt = data.getBooleanExtra("cancel_focus", false);
                    //取消关注成功
                    if (isCancelAtt) {
                        tv_focus_device.setEnabled(true);
                    } else {//关注设备成功
                        tv_focus_device.setEnabled(false);
                    }
                }
                break;
            //二维码返回
            case 250:
                // Only a successful scan fills the search box, with the "searchStr" extra passed
                // through StringUtils.checkEmpty.
                if (resultCode == Activity.RESULT_OK) {
                    //将扫码结果填入搜索框
                    String codeContent = data.getStringExtra("searchStr");
                    et_search.setText(StringUtils.checkEmpty(codeContent));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, telling the presenter to unsubscribe.
        mPresenter.unsubscribe();
    }

}
