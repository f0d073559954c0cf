/*
 * Bridges JavaScript calls from an H5 container page to native features. These are sharing a web
 * page to WeChat through a bottom sheet, launching a checkout activity and returning its payment
 * result, and reading the stored login or a signed app-info payload. They also cover saving and
 * deleting page strings in Hawk under a fixed prefix, and closing the hosting activity. onPrepare
 * registers every name in API_NAMES with the event filter, and interceptEvent then dispatches on
 * the event's action, ignoring case. The share branch fills the share fields and shows the dialog;
 * onClick later reads those same fields, so a click shares whatever the most recent wxShareProgram
 * call stored.
 */
package com.elvinix.web;

import android.app.Activity;
import android.ccb.llbt.sdklibrary.LoadCheckDeskActivity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.hutool.crypto.digest.MD5;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.wxapi.WeChatShare;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Acts as its own click listener, so the two share buttons route back into onClick, where the
 * share fields and the WeChatShare instance are reachable.
 */
public class ALiJSApiPlugin extends H5SimplePlugin implements View.OnClickListener {


    /**
     * Each API_NAME_* value is an action string a page sends through the bridge; interceptEvent
     * compares with equalsIgnoreCase, so "PAYMETHODS" reaches the payment branch as well.
     */
    public static final String API_NAME_WX_SHARE = "wxShareProgram";

    public static final String API_NAME_PAY_METHOD = "payMethods";

    public static final String API_NAME_GET_TOKEN = "objForKey";

    public static final String API_NAME_STORE_OBJECT = "setObjForKey";

    public static final String API_NAME_REMOVE_OBJECT = "removeObjForKey";

    public static final String API_NAME_NATIVE_OPERATION = "nativeOperation";

    /**
     * COMP_KEY_TOKEN and COMP_KEY_SIGN are recognised values of the COMP_EVENT parameter in
     * objForKey; any other value is looked up as a key of data saved by setObjForKey.
     */
    private static final String COMP_KEY_TOKEN = "COMP_KEY_TOKEN";

    private static final String COMP_KEY_SIGN = "COMP_KEY_APPINFO";

    /**
     * Parameter name read by both objForKey and nativeOperation to pick the sub-operation.
     */
    private static final String COMP_EVENT = "COMP_EVENT";

    private static final String COMP_EVENT_BACK = "COMP_EVENT_BACK";

    /**
     * Prepended to every key in setObjForKey, removeObjForKey and the default objForKey lookup,
     * keeping page data apart from entries such as user_info_v3; key "cart" is stored as
     * LOCAL_DATA_PREFIX_PARTS_MALLcart.
     */
    private static final String LOCAL_DATA_PREFIX = "LOCAL_DATA_PREFIX_PARTS_MALL";

    /**
     * Joined with PART_APP_SECRET, a timestamp and the phone number to build the MD5 sign returned
     * for COMP_KEY_APPINFO.
     */
    private static final String PART_APP_ID = "YOUR_PART_APP_ID";

    private static final String PART_APP_SECRET = "YOUR_PART_APP_SECRET";


    /**
     * Registered in onPrepare; an action absent here never reaches interceptEvent.
     * "h5PageShouldLoadUrl" has no branch below, so it falls through to return false.
     */
    public static final String[] API_NAMES = new String[]{
            API_NAME_WX_SHARE, API_NAME_PAY_METHOD,
            API_NAME_GET_TOKEN, API_NAME_STORE_OBJECT, API_NAME_REMOVE_OBJECT,
            API_NAME_NATIVE_OPERATION,
            "h5PageShouldLoadUrl"
    };

    /**
     * Overwritten on every intercepted event; onClick and the payment launch use the latest value.
     */
    private Activity mActivity;


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);

        //注意:一定要调用注册的 action
        for (String apiName : API_NAMES) {
            filter.addAction(apiName);
        }
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {

        String act = event.getAction();

        // If the event carries no activity, the plugin declines the event before touching any
        // state.
        this.mActivity = event.getActivity();
        if (mActivity == null) return false;

        // A new WeChatShare is created and registered on every event, not only share events,
        // replacing the instance onClick uses.
        mWeChatShare = new WeChatShare(mActivity);
        mWeChatShare.register();


        // Any exception in a branch, such as a NullPointerException when the params object is
        // absent, turns into return false instead of propagating.
        try {
            //微信小程序分享
            if (API_NAME_WX_SHARE.equalsIgnoreCase(act)) {
                // Cleared first so values from an earlier share don't carry over when the new
                // params omit a key.
                shareUrl = "";
                shareImg = "";
                shareTitle = "";
                shareDesc = "";

                JSONObject param = event.getParam();
                if (param != null) {
                    if (param.containsKey("programType")) {
                        int programType = param.getInteger("programType");
                    }

                    if (param.containsKey("path")) {
                        shareUrl = param.getString("path");
                    }

                    if (param.containsKey("title")) {
                        shareTitle = param.getString("title");
                    }

                    // Read after path, so when both keys are present webpageUrl is the URL that
                    // gets shared.
                    if (param.containsKey("webpageUrl")) {
                        shareUrl = param.getString("webpageUrl");
                    }

                    if (param.containsKey("hdImageData")) {
                        shareImg = param.getString("hdImageData");
                    }

                    // The sheet is shown only when params exist, yet the call is reported as
                    // handled either way.
                    shareDialog = new BottomSheetDialog(mActivity);
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.widget_bottom_share_dialog, null);
                    view.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
                    view.findViewById(R.id.ll_share_moments).setOnClickListener(this);
                    shareDialog.setContentView(view);
                    shareDialog.show();

                }

                return true;
            } else if (API_NAME_PAY_METHOD.equalsIgnoreCase(act)) {
                //支付

                JSONObject param = event.getParam();

                // getString returns null for a missing key, which the emptiness check below treats
                // like an empty value.
                String orderNo = param.getString("Py_Ordr_No");

                String billCode = param.getString("contractBillcode");

                String url = param.getString("url");

                // Any empty field ends the call as handled without opening checkout, so the page
                // never receives payResult.
                if (StringUtils.isEmpty(orderNo) || StringUtils.isEmpty(billCode) || StringUtils.isEmpty(url)) {
                    return true;
                }
                Intent intent = new Intent();
                intent.putExtra("Py_Ordr_No", orderNo);
                intent.putExtra("url", url);
                intent.putExtra("contractBillcode", billCode);
                intent.setClass(mActivity, LoadCheckDeskActivity.class);
                // The listener is set through a class-level call before the activity starts, so
                // the result goes to this event's bridge context; a later payment call replaces
                // it.
                LoadCheckDeskActivity.setListener(result -> context.sendBridgeResult(new JSONObject().fluentPut("payResult", result)));
                mActivity.startActivity(intent);

                return true;
            } else if (API_NAME_GET_TOKEN.equalsIgnoreCase(act)) {
                JSONObject param = event.getParam();

                // A null event_id makes the string switch throw, which the catch reports as false.
                String event_id = param.getString(COMP_EVENT);

                switch (event_id) {
                    case COMP_KEY_TOKEN:

                        //读取token sing 对象
                        UserBeanV3.UserDetail user = null;
                        // Only the first UserDetail in the stored list is used; with no list or an
                        // empty list nothing is sent back.
                        if (Hawk.get("user_info_v3") != null) {
                            List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
                            if (userList != null && userList.size() > 0) {
                                user = userList.get(0);
                                JSONObject json = new JSONObject();
                                json.put("userId", user.getUser_uniquecode());
                                json.put("ticketTokenid", user.getX_Auth_Token());
                                context.sendBridgeResult(json);
                            }
                        }

                        break;
                    case COMP_KEY_SIGN:
                        UserBeanV3.UserDetail mUser = null;

                        if (Hawk.get("user_info_v3") != null) {
                            List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
                            if (userList != null && userList.size() > 0) {
                                mUser = userList.get(0);

                                String mPhoneNo = mUser.getMobile();

                                MD5 md5 = new MD5();
                                long currentTimeMillis = System.currentTimeMillis();
                                JSONObject json = new JSONObject();
                                json.put("appId", PART_APP_ID);
                                json.put("userPhone", mPhoneNo);
                                json.put("tm", currentTimeMillis);
                                // sign is hutool's 16-character hex MD5 of appId, secret,
                                // millisecond timestamp and phone concatenated in that order and
                                // encoded as UTF-8; tm carries the same timestamp that went into
                                // it.
                                json.put("sign", md5.digestHex16(PART_APP_ID + PART_APP_SECRET + currentTimeMillis + mPhoneNo, Charset.forName("utf-8")));
                                context.sendBridgeResult(json);
                            }

                        }


                        break;
                    default:
                        // Returns the string saved by setObjForKey under the same key, parsed as a
                        // JSON object; a key that was never stored sends no result.
                        if (Hawk.contains(LOCAL_DATA_PREFIX + event_id)) {
                            JSONObject obj = JSONObject.parseObject(Hawk.get(LOCAL_DATA_PREFIX + event_id));
                            context.sendBridgeResult(obj);
                        }
                        break;
                }
                return true;
            } else if (API_NAME_STORE_OBJECT.equalsIgnoreCase(act)) {
                JSONObject param = event.getParam();

                String key = param.getString("key");
                String data = param.getString("data");

                // data is saved as the raw string; a null key concatenates to "null", giving
                // LOCAL_DATA_PREFIX_PARTS_MALLnull.
                Hawk.put(LOCAL_DATA_PREFIX + key, data);

                return true;
            } else if (API_NAME_REMOVE_OBJECT.equalsIgnoreCase(act)) {
                JSONObject param = event.getParam();

                String key = param.getString("key");

                // Uses the same prefixing as the store branch, so only page-saved entries can be
                // removed here.
                Hawk.delete(LOCAL_DATA_PREFIX + key);

                return true;
            } else if (API_NAME_NATIVE_OPERATION.equalsIgnoreCase(act)) {
                JSONObject param = event.getParam();

                String sendEvent = param.getString(COMP_EVENT);

                switch (sendEvent) {

                    case COMP_EVENT_BACK:
                        // Only COMP_EVENT_BACK has an effect, finishing the hosting activity;
                        // other values are accepted and ignored.
                        mActivity.finish();
                        break;
                    default:
                        break;
                }

                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }


    /**
     * Written by the wxShareProgram branch and read by onClick when a share button is pressed.
     */
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareDesc;

    /**
     * Kept so onClick can dismiss the sheet before handing off to WeChat.
     */
    private BottomSheetDialog shareDialog;

    private WeChatShare mWeChatShare;

    @Override
    public void onClick(View v) {
        // tv_toolbar_right is matched but does nothing.
        switch (v.getId()) {
            case R.id.tv_toolbar_right:
                break;
            case R.id.ll_share_wechat:

                // The sheet is dismissed before the WeChat check, so it closes even when the toast
                // is shown instead.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }

                if (WeChatShare.isWeChatInstalled()) {
                    LogUtils.e("dev:" + shareUrl);
                    // The final argument is 0 for the ll_share_wechat button and 1 for
                    // ll_share_moments; otherwise both buttons pass identical share data.
                    mWeChatShare.shareWeb(shareUrl, shareImg, shareTitle, shareDesc, 0);
                } else {
                    ToastUtils.showLong("需安装微信才能发送给朋友！");
                }

                break;
            case R.id.ll_share_moments:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }

                if (WeChatShare.isWeChatInstalled()) {
                    mWeChatShare.shareWeb(shareUrl, shareImg, shareTitle, shareDesc, 1);
                } else {
                    ToastUtils.showLong("需安装微信才能分享到朋友圈！");
                }
                break;
        }
    }
}
