/*
 * Bridges script in a web page to the hosting screen: page code calls the annotated methods to
 * hand back a maintenance code as the activity result or to close the screen. It also serves as
 * the view for a call presenter built in the constructor. Of the view callbacks, only the mall
 * login does anything: it opens a web activity with the decoded URL. The context must be an
 * Activity, because both bridge methods cast it.
 */
package com.elvinix.fittings.maintenance.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.elvinix.call.CallContract;
import com.elvinix.call.CallPresenter;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.web.ReactWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

public class JavaScriptInterface implements CallContract.View {
    Context mContext;
    private String postId, machineNumber;
    private CallContract.Presenter mPresenter;

    /**
     * Instantiate the interface and set the context
     */
    JavaScriptInterface(Context c) {
        this.mContext = c;
        // The presenter receives this object as its view, and setPresenter can later replace it.
        mPresenter = new CallPresenter(this);
    }

    @SuppressWarnings({"JavascriptInterface"})
    @JavascriptInterface
    public void createMaintenanceCode(String uniqueCode) {
        //返回
        Intent intent = new Intent();
        // The code goes back under "unique_code" with RESULT_OK, and setResult has to run before
        // finish or the result is not delivered.
        intent.putExtra("unique_code", uniqueCode);

        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }

    /**
     * This sets no result, so the caller gets RESULT_CANCELED unless a result was set earlier.
     */
    @SuppressWarnings({"JavascriptInterface"})
    @JavascriptInterface
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    @Override
    public void setPresenter(CallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }



    @Override
    public void showDeviceList(ArrayList<MachineData> machineDataList) {

    }



    @Override
    public void showSmartIcon() {
    }

    @Override
    public void showGroupService(Map<String, String> mapCount) {
    }

    @Override
    public void loginToCustomerCloudMall(String url) {
        Intent intent = new Intent(mContext, ReactWebViewActivity.class);
        try {
            // The URL arrives percent-encoded, so "a%2Fb" becomes "a/b". If the encoding exception
            // is thrown, it is swallowed and nothing starts.
            intent.putExtra("home_item_url", URLDecoder.decode(url, "utf-8"));
            intent.putExtra("home_item_title", "配件商城");
            mContext.startActivity(intent);
        } catch (UnsupportedEncodingException ignored) {
        }
    }

}
