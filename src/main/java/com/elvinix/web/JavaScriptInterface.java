/*
 * Exposes native actions to pages in a WebView: the @JavascriptInterface methods are callable from
 * page script and mostly start an activity with extras taken from their arguments, while
 * getUserInfo and getLocation return JSON strings built from Hawk storage. The constructor builds
 * a CallPresenter with this object as its view, and the CallContract.View callbacks react to
 * presenter results; for example, showDeviceList opens CreateOrderActivity. mContext must be an
 * Activity for wxPayNew and finishActivity, which cast it. wxPayNew also expects that activity to
 * hold a WebView with id webview, into which the payment result is pushed.
 */
package com.elvinix.web;

import android.app.Activity;
import android.ccb.llbt.sdklibrary.LoadCheckDeskActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.elvinix.R;
import com.elvinix.call.CallContract;
import com.elvinix.call.CallPresenter;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.call.engineer.fault.FaultStatisticsActivity;
import com.elvinix.call.engineer.techImp.TechImpActivity;
import com.elvinix.call.engineer.techImp.TechOnDutyServiceActivity;
import com.elvinix.call.order2019.CheckOrderListActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.wanlixing.DeviceListActivityForWanliXing;
import com.elvinix.fittings.maintenance.FittingsMaintenanceCodeActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.homemenu.pointsMall.OrderPayActivity;
import com.elvinix.me.vip.VIPActivity;
import com.elvinix.memenu.address.AddressListActivity;
import com.elvinix.memenu.maintain.MineMainTainListActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.web.bean.UserLocationBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface implements CallContract.View{
    /**
     * Starts every activity here; cast to Activity wherever the code needs findViewById or finish.
     */
    Context mContext;
    /**
     * Read by showDeviceList, where a non-empty machineNumber takes precedence over postId.
     */
    private String postId;
    private String machineNumber;
    private CallContract.Presenter mPresenter;

    JavaScriptInterface(Context c) {
        mContext = c;
        // Creating the presenter with this as its view routes its callbacks to showDeviceList and
        // the other View methods; setPresenter can replace it.
        mPresenter = new CallPresenter(this);
    }

    //js调用微信支付，参数为json格式
    @JavascriptInterface
    public void wxPayNew(String jsonStrArg) {
        try {
            // Malformed JSON throws JSONException, which is only printed, so the page gets no
            // payResult; missing keys give empty strings through optString.
            JSONObject jsonObject = new JSONObject(jsonStrArg);
            String orderNo = jsonObject.optString("Supr_Ordr_No");
            String url = jsonObject.optString("Cshdk_Url");
            Intent intent = new Intent();
            // Maps the page's Supr_Ordr_No and Cshdk_Url onto the Py_Ordr_No and url extras, the
            // same names the H5 plugin passes to this activity.
            intent.putExtra("Py_Ordr_No", orderNo);
            intent.putExtra("url", url);
            intent.setClass(mContext, LoadCheckDeskActivity.class);
            // The result is JSON-quoted before being spliced into script, so ab"c becomes "ab\"c"
            // and payResult receives it as one string argument.
            LoadCheckDeskActivity.setListener(result -> ((WebView) ((Activity) mContext).findViewById(R.id.webview))
                    .evaluateJavascript("javascript:payResult(" + JSONObject.quote(result) + ")", null));
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //js调用获取用户信息，参数为无
    @JavascriptInterface
    public String getUserInfo() {
        // Returns an empty string rather than JSON when no user is stored; otherwise it returns
        // the first UserDetail serialized by Gson.
        String uInfo = "";
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
            if (userList != null && userList.size() > 0) {
                UserBeanV3.UserDetail userInfo = userList.get(0);
                Gson mGson = new Gson();
                uInfo = mGson.toJson(userInfo);
            }
        }
        return uInfo;
    }

    //js调用跳转用户反馈页面，参数为无
    @JavascriptInterface
    public void navigateToAddFeedback() {
        Intent intent = new Intent(mContext, VIPActivity.class);
        mContext.startActivity(intent);
    }

    //js调用打电话，参数为电话号码
    @JavascriptInterface
    public void makePhoneCall(String value) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
        // NEW_TASK lets the dialer start even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //js调用跳转个案搜集页面，参数为无
    @JavascriptInterface
    public void navigateToCaseList() {
        Intent intent = new Intent(mContext, CaseSetActivity.class);
        // showFavor is passed as true.
        intent.putExtra("showFavor", true);
        mContext.startActivity(intent);
    }

    //js调用跳转收银台付款，参数为订单号
    @JavascriptInterface
    public void orderPay(String orderNo) {
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    //js调用跳转创建保养单页面，参数为设备序列号，uid
    @JavascriptInterface
    public void navigateToCreateMaintainOrder(String uid, String deviceNo) {
        // Neither argument is forwarded; the call only opens HomeActivity with the call_fragment
        // extra.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("call_fragment", "call_fragment");
        mContext.startActivity(intent);
    }

    //js调用打开微信小程序页面，参数为路径
    @JavascriptInterface
    public void openMiniProgramPage(String webpageUrl) {
        // Builds a release-type launch request with the page-supplied path and sends it through a
        // WeChat API handle created for this call.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        req.path = webpageUrl;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    //js调用打开健康检查在线预约，参数为无
    @JavascriptInterface
    public void navigateToHealthCheck() {
        Intent intent = new Intent(mContext, CheckOrderListActivity.class);
        mContext.startActivity(intent);
    }

    //js调用打开故障诊断，参数为无
    @JavascriptInterface
    public void navigateToFaultDiagnosis() {
        Intent intent = new Intent(mContext, DeviceListActivityForWanliXing.class);
        intent.putExtra("is_fault_diagnosis", true);
        mContext.startActivity(intent);
    }

    //js调用打开故障提示，参数为无
    @JavascriptInterface
    public void navigateToFaultReminder() {
        Intent intent = new Intent(mContext, FaultStatisticsActivity.class);
        mContext.startActivity(intent);
    }

    //js调用获取地理位置，返回值为json格式
    @JavascriptInterface
    public String getLocation() {
        UserLocationBean bean = new UserLocationBean();
        // Coordinates are copied only when both keys exist; otherwise fastjson serializes the bean
        // with its default fields.
        if (Hawk.contains("latitude") && Hawk.contains("longitude")) {
            bean.setLat(Hawk.get("latitude"));
            bean.setLng(Hawk.get("longitude"));
        }
        return JSON.toJSONString(bean);
    }

    //js调用跳转地址列表页面，参数为commodityCode，commodityStandardCode，outTradeNo，userCode
    @JavascriptInterface
    public void navigateToChangeAddress(String commodityCode, String commodityStandardCode, String outTradeNo, String userCode) {
        // The four arguments are passed unchanged as extras under their own names, alongside a
        // fixed choose value.
        Intent intent = new Intent(mContext, AddressListActivity.class);
        intent.putExtra("choose", 188);
        intent.putExtra("commodityCode", commodityCode);
        intent.putExtra("commodityStandardCode", commodityStandardCode);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("userCode", userCode);
        mContext.startActivity(intent);
    }

    //js调用创建服务单
    @JavascriptInterface
    public void navigateToCreateOrder(String value, String declaration) {

    }

    //js调用展示维修人员维保单列表
    @JavascriptInterface
    public void navigateToMaintainList() {
        Intent intent = new Intent(mContext, MineMainTainListActivity.class);
        mContext.startActivity(intent);
    }

    //js调用展示技术支援列表
    @JavascriptInterface
    public void navigateToTechImpList() {
        Intent intent = new Intent(mContext, TechImpActivity.class);
        mContext.startActivity(intent);
    }

    //js调用创建配件服务单
    @JavascriptInterface
    public void createMaintenanceCode(String uniqCode) {
        // uniqCode becomes the unique_code extra.
        Intent intent = new Intent(mContext, FittingsMaintenanceCodeActivity.class);
        intent.putExtra("unique_code", uniqCode);
        mContext.startActivity(intent);
    }

    //js调用展示维修人员值班报告页面
    @JavascriptInterface
    public void navigateToOnDutyReport(String fileUrl) {
        // fileUrl is not passed on to the report screen.
        Intent intent = new Intent(mContext, TechOnDutyServiceActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void copyText(String copyValue) {
        // Places copyValue on the system clipboard as plain text under a fixed label.
        ClipboardManager clipboard = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", copyValue));
    }

    /**
     * Casts mContext, so a context that is not an Activity throws ClassCastException.
     */
    @JavascriptInterface
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void setPresenter(CallContract.Presenter presenter) {
        // Replaces the presenter created in the constructor.
        this.mPresenter = presenter;
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        // A null or empty list shows the no-device toast and starts nothing.
        if (bean != null && bean.size() > 0) {
            Bundle bundle = new Bundle();
            // With machineNumber set, only the first device whose serial equals it opens
            // CreateOrderActivity in maintain mode; with no match nothing opens, and the return
            // skips the postId case.
            if (!StringUtils.isEmpty(machineNumber)) {
                for (int i = 0; i < bean.size(); i++) {
                    if (bean.get(i).getSerialno().equals(machineNumber)) {
                        bundle.putSerializable("deviceBean", bean.get(i));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.putExtra("isMaintain", true);
                        intent.setClass(mContext, CreateOrderActivity.class);
                        mContext.startActivity(intent);
                        break;
                    }
                }
                return;
            }
            // Otherwise the whole list is sent together with postId; if both selectors are empty,
            // nothing happens.
            if (!StringUtils.isEmpty(postId)) {
                Intent intent = new Intent();
                bundle.putSerializable("deviceList", bean);
                intent.putExtras(bundle);
                intent.putExtra("postId", postId);
                intent.setClass(mContext, CreateOrderActivity.class);
                mContext.startActivity(intent);
            }
        } else {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
        }
    }

    @Override
    public void showGroupService(Map<String, String> bean) {

    }

    @Override
    public void showSmartIcon() {

    }

    @Override
    public void loginToCustomerCloudMall(String loginUrl) {
        Intent intent = new Intent(mContext, ReactWebViewActivity.class);
        try {
            // loginUrl is URL-decoded as UTF-8 before being passed, so %2F becomes /; the title
            // extra is fixed. Java guarantees UTF-8 support, so the empty catch is not reached by
            // this name.
            intent.putExtra("home_item_url", URLDecoder.decode(loginUrl, "utf-8"));
            intent.putExtra("home_item_title", "配件商城");
            mContext.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
        }
    }
}
