/*
 * Shows one product's detail screen. initData asks the presenter for the customer-service phone
 * number and, when the launching intent carries an "id" extra, for the product itself; the
 * presenter answers through showServiceMobile and showGoodsDetail. showGoodsDetail stores the
 * product in infoBean and fills the banner, the texts and an HTML description view, and the
 * add-to-cart and buy buttons do nothing until infoBean is set. Both buttons open one spec dialog
 * whose GetSpecListener either sends a cart-add request, answered by showCartAdd, or builds a
 * one-item order and opens CommitOrderActivity. The dial paths read the phone field, which is
 * filled asynchronously.
 */
package com.elvinix.homemenu.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.CustomServiceMobileBean;
import com.elvinix.homemenu.market.bean.GoodsInfoBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.homemenu.market.commit.CommitOrderActivity;
import com.elvinix.homemenu.market.http.GoodsDetailContract;
import com.elvinix.homemenu.market.http.GoodsDetailPresenter;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.GoodsBannerHolder;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GoodsDetailActivity extends BaseActivity implements GoodsDetailContract.View {

    private GoodsDetailPresenter mPresenter;
    private TextView tx_buy, tx_addCar;
    private TextView tx_title, tx_subTitle, tx_ingetral;
    private WebView webView;
    private ConvenientBanner convenientBanner;
    /**
     * Holds the most recently opened spec dialog so showCartAdd and onPause can dismiss it; each
     * button press replaces it with a new dialog.
     */
    private Dialog CartDialog;
    /**
     * Null until a detail response with code "000" arrives, and again after onDestroy; the button
     * handlers return early while it is null, and buy reads its title.
     */
    private GoodsInfoBean infoBean;
    private String goodsId;
    /**
     * Set only by showServiceMobile; the dial intents read it at tap time, so they use whatever
     * value it holds then.
     */
    private String phone;

    @Override
    protected void initView() {
        setContentView(R.layout.act_goods_detail);
        // The presenter is created here from the shared repository instance, so setPresenter has
        // nothing to store.
        mPresenter = new GoodsDetailPresenter(this, ModelRepository_M.getInstance());
        convenientBanner = (ConvenientBanner) getView(R.id.goods_info_banner);
        tx_title = (TextView) getView(R.id.goods_tx_title);
        tx_subTitle = (TextView) getView(R.id.goods_tx_subTitle);
        tx_ingetral = (TextView) getView(R.id.goods_tx_point);
        webView = (WebView) getView(R.id.goods_info_web);
        // JavaScript and DOM storage are switched on for the description HTML, and a plain
        // WebChromeClient is attached to handle browser-level callbacks.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        initToolbar(R.string.gda_toolbar_title);
    }

    @Override
    protected void initData() {
        mPresenter.fetchServiceMobile();
        // Without an "id" extra no detail request is made, so infoBean stays null and the cart and
        // buy buttons stay inert.
        if (getIntent().getStringExtra("id") != null) {
            goodsId = getIntent().getStringExtra("id");
            mPresenter.fetchGoodsDetail(goodsId);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.info_layout_cart).setOnClickListener(this);
        getView(R.id.info_layout_call).setOnClickListener(this);
        getView(R.id.info_tx_buy).setOnClickListener(this);
        getView(R.id.info_tx_addCar).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.info_layout_call://咨询电话
                // On API 21 and above CALL_PHONE is checked first; when it is missing, request
                // code 101 is sent and the dial moves to onRequestPermissionsResult instead of
                // happening here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//动态权限判断
                    List<String> permissionList = new ArrayList<>();
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.CALL_PHONE);
                    }
                    if (permissionList.size() > 0) {
                        ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 101);
                    } else {
                        // Each direct dial path logs the same analytics event with the user's
                        // roles before opening the dialer with the service number.
                        Map<String,String> map = new HashMap<>();
                        map.put("角色",EVIUtils.getRoles());
                        StatService.onEvent(this,"V3_Home_Store_Call","商城-咨询电话",1,map);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    Map<String,String> map = new HashMap<>();
                    map.put("角色",EVIUtils.getRoles());
                    StatService.onEvent(this,"V3_Home_Store_Call","商城-咨询电话",1,map);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.info_layout_cart://购物车列表
                Map<String,String> map = new HashMap<>();
                map.put("角色",EVIUtils.getRoles());
                StatService.onEvent(this,"V3_Home_Store_ShopCar","商城-购物车",1,map);
                startAnimActivity(new Intent(this,CartListActivity.class));
                break;
            case R.id.info_tx_addCar://加入购物车
                // The dialog needs the loaded product, so a tap before showGoodsDetail succeeds is
                // ignored; this button passes 1 and the buy button passes 2, both with a new
                // GetSpecListener.
                if (infoBean == null) return;
                CartDialog = DialogUtils.PlaceOrderDialog(this, infoBean, 1, new GetSpecListener());
                DialogUtils.showDialog(CartDialog, this);
                break;
            case R.id.info_tx_buy://立即购买
                if (infoBean == null) return;
                CartDialog = DialogUtils.PlaceOrderDialog(this, infoBean, 2, new GetSpecListener());
                DialogUtils.showDialog(CartDialog, this);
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
    public void showGoodsDetail(ResultObject<GoodsInfoBean> resultObject) {
        if ("000".equals(StringUtils.checkEmpty(resultObject.getCode()))) {
            infoBean = resultObject.getData();
            // Images arrive as one space-separated string: "a.jpg b.jpg" becomes two banner pages,
            // and a string without spaces gives one page.
            String [] strArr = infoBean.getImages().split(" ");
            List<String> bannerList = new ArrayList<>();
            bannerList.addAll(Arrays.asList(strArr));
            initBanner(bannerList);
            tx_title.setText(StringUtils.checkEmpty(infoBean.getTitle()));
            tx_subTitle.setText(StringUtils.checkEmpty(infoBean.getSub_title()));
            // Only the first spec's price is shown; with no specs the price text keeps its layout
            // value.
            if (infoBean.getSpeces() != null && infoBean.getSpeces().size() > 0){
                tx_ingetral.setText("" + infoBean.getSpeces().get(0).getPrice());//显示第一个规格的价格
            }
            // The description is loaded as inline UTF-8 HTML with no base URL, after getNewContent
            // has fitted its images to the view width.
            webView.loadDataWithBaseURL(null, getNewContent(StringUtils.checkEmpty(infoBean.getDescription())), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Here the dial starts once the request completes, granted or denied, since
                // ACTION_DIAL needs no permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // An empty grantResults array, which Android delivers when the request is
                    // cancelled, skips the dial; below API 23 nothing happens here.
                    if (grantResults.length > 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Pages are built by GoodsBannerHolder from the URL list and can also be swiped by hand.
     */
    private void initBanner(List<String> bannerList) {
        convenientBanner.setPages(new CBViewHolderCreator<GoodsBannerHolder>() {
            @Override
            public GoodsBannerHolder createHolder() {
                return new GoodsBannerHolder();
            }
        }, bannerList);
        convenientBanner.setManualPageable(true);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //开始自动轮播
        if (bannerList != null && bannerList.size()>1) {
            convenientBanner.startTurning(5000);
        }
    }

    /**
     * Parses the HTML with Jsoup and sets width="100%" and height="auto" on every img, overwriting
     * any values already there. For example, "<img src=a>" comes back as a full document with
     * html, head and body around <img src="a" width="100%" height="auto">, and empty input gives
     * just those wrappers.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element ele : elements) {
            ele.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 客服电话
     *
     * @param resultObject
     */
    @Override
    public void showServiceMobile(ResultObject<CustomServiceMobileBean> resultObject) {
        // A null response or any other code leaves phone unchanged.
        if (resultObject != null && "000".equals(StringUtils.checkEmpty(resultObject.getCode()))) {
            phone = resultObject.getData().getMobile();
        }
    }

    @Override
    public void showCartAdd(ResultObject<CartAddResponseBean> resultObject) {
        // On success the server's tip is shown and the spec dialog is closed. A null response or
        // any other code only shows the failure toast and leaves the dialog open for another try.
        if (resultObject != null && "000".equals(StringUtils.checkEmpty(resultObject.getCode()))) {
            ToastUtils.show(resultObject.getData().getTip());
            if (CartDialog != null && CartDialog.isShowing()) {
                CartDialog.dismiss();
            }
        } else {
            ToastUtils.show("添加失败");
        }
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {

    }

    /**
     * Receives the dialog's choice as a SpecesBean carrying goods id, count, price and the spec
     * value.
     */
    class GetSpecListener implements DialogUtils.TakeSpecModelClickListener {

        @Override
        public void addCar(GoodsInfoBean.SpecesBean addBean) {
            // A count of zero means nothing was picked, so no request is sent and the dialog stays
            // open.
            if (addBean.getCount() == 0) {
                ToastUtils.show("请选择加入购物车数量!");
                return;
            }
            String specStr = "";
            // The spec value is typed as Object; only a String is forwarded, and null or any other
            // type sends an empty spec.
            if (addBean.getSpeces() != null) {
                if (addBean.getSpeces() instanceof String) {
                    specStr = (String) addBean.getSpeces();
                }
            }
            // The cart request is keyed by the uniquecode stored in Hawk, and ids and counts are
            // sent as strings: goods 12 with count 3 becomes "12" and "3".
            String uniquecode = Hawk.get("uniquecode");
            mPresenter.fetchCartAdd(uniquecode, addBean.getGoods_id() + "",
                    addBean.getCount() + "", specStr);

        }

        @Override
        public void buy(GoodsInfoBean.SpecesBean buyBean) {
            if (buyBean.getCount() == 0) {
                ToastUtils.show("请选择购买数量!");
                return;
            }
            CartGoodsBean cartGoodsBean = new CartGoodsBean();
            cartGoodsBean.setCount(buyBean.getCount());
            cartGoodsBean.setGoods_id(buyBean.getGoods_id());
            // A missing, non-String or empty spec reaches the order screen as "默认".
            if (buyBean.getSpeces() instanceof String &&
                    !"".equals(StringUtils.checkEmpty((String) buyBean.getSpeces()))) {
                cartGoodsBean.setSpeces((String) buyBean.getSpeces());
            } else {
                cartGoodsBean.setSpeces("默认");
            }
            cartGoodsBean.setPrice(buyBean.getPrice());
            // infoBean is set at this point because the dialog only opens after the product has
            // loaded.
            cartGoodsBean.setTitle(infoBean.getTitle());

            List<CartGoodsBean> cartGoodsBeanList = new ArrayList<>();
            cartGoodsBeanList.add(cartGoodsBean);
            //跳转结算页面
            Map<String,String> map = new HashMap<>();
            map.put("角色",EVIUtils.getRoles());
            StatService.onEvent(GoodsDetailActivity.this,"V3_Home_Store_Buy","立即购买",1,map);
            Intent intent = new Intent(GoodsDetailActivity.this, CommitOrderActivity.class);
            // The one-item list travels as a Serializable extra, so CartGoodsBean must stay
            // serializable for this intent.
            intent.putExtra("dataList", (Serializable) cartGoodsBeanList);
            intent.putExtra("type", 1);//type=1为立即购买
            startAnimActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions with the activity before the product is dropped.
        mPresenter.unsubscribe();
        infoBean = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog on pause means it is not left showing when the user leaves; a later
        // tap opens a fresh one.
        if (CartDialog != null && CartDialog.isShowing()) {
            CartDialog.dismiss();
        }
    }
}
