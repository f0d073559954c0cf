package com.elvinix.homemenu.forum.live;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.forum.live.bean.ValvoZaRequestBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaResponseBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.valvoza.shop.webcore.core.XEToken;
import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.JsCallbackResponse;

import java.util.List;

/**
 * Hosts the live course page in a ValvoZaWeb view. The view is only built in loginToValvoZa, after the
 * token request has either succeeded or failed.
 */
public class LiveHomePageActivity extends BaseRxActivity implements LiveHomePageContract.View {
    private Toolbar mToolbar;
    private TextView tv_toolbar_title;

    private RelativeLayout webLayout;
    private LiveHomePageContract.Presenter mPresenter;
    private ValvoZaWeb valvoZaWeb;

    @Override
    protected void onResume() {
        super.onResume();
        // valvoZaWeb stays null until the token reply arrives, so a resume before that must skip it.
        if(valvoZaWeb != null) {
            valvoZaWeb.onResume();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_live_home_page);
        webLayout  = (RelativeLayout) findViewById(R.id.web_layout);
        mToolbar        =   (Toolbar) getView(R.id.toolbar);
        initToolbar("");
    }

    @Override
    protected void initData() {
        mPresenter = new LiveHomePagePresenter(this);
        userLogin();
    }

    /**
     * Only the first cached user is used. With no cached user no token request is sent, so
     * loginToValvoZa is never called and no web view is built.
     */
    private void userLogin() {
        List<UserBeanV3.UserDetail> userList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        ValvoZaRequestBean requestBean = new ValvoZaRequestBean();

        if(userList != null && userList.size() > 0) {
            String headIco = StringUtils.checkEmpty(userList.get(0).getHead_ico());
            if(!StringUtils.isEmpty(headIco)) {
                // Backslashes become forward slashes so the avatar path can be joined into a URL.
                headIco = headIco.replace("\\","/");
                // relative avatar paths are resolved against the image storage host
                if(!headIco.contains("http") && !headIco.contains("storage")) {
                    headIco = "https://media.example/" + headIco;
                }
                requestBean.setAvatar_url(headIco);
            }
            String userName = StringUtils.checkEmpty(StringUtils.hideNickNamePhoneNumber(userList.get(0).getNick_name()));
            requestBean.setNickname(EmojiFilter.urlDecoded(userName));
            mPresenter.fetchValvoZaToken(requestBean);
        }
    }

    private void doLogin(String userName) {
    }

    private void initEvent() {
        valvoZaWeb.setJsBridgeListener(new JsBridgeListener() {
            @Override
            public void onJsInteract(int i, JsCallbackResponse jsCallbackResponse) {
                // Code 2 re-runs the login, which fetches a new token and builds a new web view
                // through loginToValvoZa. Code 4 uses the response data as the toolbar title.
                switch (i){
                    case 2:
                        userLogin();
                        break;
                    case 4:
                        initToolbar(jsCallbackResponse.getResponseData());
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if( viewId == R.id.rl_close_page){
            finishAnimActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // valvoZaWeb is null before the token reply arrives. The empty catch absorbs that case here
        // and in onDestroy.
        try {
            valvoZaWeb.onPause();
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            valvoZaWeb.syncNot();
            valvoZaWeb.onDestroy();
        }catch (Exception e){}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first. Only keys it does not handle fall through to the
        // default handling.
        if (valvoZaWeb != null && valvoZaWeb.handlerKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void loginToValvoZa(ValvoZaResponseBean responseBean) {
        // A bare resource id is put into the course URL, e.g. "abc" becomes
        // ".../alive/abc?type=4". A value containing "http" is loaded as it is.
        String rid =  getIntent().getStringExtra("resourceId");
        String url;
        if(rid != null && !rid.contains("http")) {
            url = "https://live.example/v1/course/alive/"+rid+"?type=4";
        }else {
            url = rid;
        }
        valvoZaWeb = ValvoZaWeb.with(this)
                .setWebParent(webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultUI().useDefaultTopIndicator(getResources().getColor(R.color.colorPrimaryDark))
                .buildWeb()
                .loadUrl(url);

        // responseBean is null when the token request failed. The page then loads without syncing
        // a token.
        if(responseBean != null) {
            XEToken token = new XEToken(responseBean.getToken_key(), responseBean.getToken_value());
            valvoZaWeb.sync(token);
        }

        // This must run after the web view is built, because the listener is attached to valvoZaWeb.
        initEvent();
    }
    @Override
    public void setPresenter(LiveHomePageContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
