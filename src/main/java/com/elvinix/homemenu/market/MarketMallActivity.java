/*
 * Shows the points-mall home screen: a banner of activities, a grid of goods categories, a list of
 * goods and the user's current points. The presenter is created in initView, and initData relies
 * on it to build the backing lists and adapters before it requests activities, categories, the
 * first goods page and, for role group 1 users, agent info. Each request answers through a
 * MarketContract.View callback, which appends to the lists that the adapters and click listeners
 * index by position. Points are re-requested on every resume, and the presenter is unsubscribed in
 * onDestroy.
 */
package com.elvinix.homemenu.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.elvinix.R;
import com.elvinix.adapter.MarketCategoryAdapter;
import com.elvinix.adapter.MarketGoodAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.homemenu.market.bean.ActivityBean;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.home.bean.UserAgentBean;
import com.elvinix.homemenu.market.http.MarkeMallPresenter;
import com.elvinix.homemenu.market.http.MarketContract;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.BannnerHolder;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomListView;
import com.elvinix.web.WebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城首页
 */
public class MarketMallActivity extends BaseActivity implements MarketContract.View {
    private ConvenientBanner convenientbanner;
    private CustomGridView gridView;
    private CustomListView listView;
    /**
     * Shared by the grid adapter and the grid click listener, so a clicked position always maps to
     * the same category the grid shows.
     */
    private List<GoodsTypeBean> categoryList;
    private List<GoodDetailBean> goodsList;
    /**
     * Backs the banner pages and is indexed directly by the banner click position.
     */
    private List<ActivityBean>activityBeanList;
    private MarketCategoryAdapter categoryAdapter;
    private MarketGoodAdapter goodAdapter;
    private ImageView im_cart;
    private TextView tx_integral;
    /**
     * Sent with the initial category and goods requests; nothing in this class changes them, so
     * only page 1 and level 1 are ever requested.
     */
    private int pageNo = 1, level = 1;
    private MarkeMallPresenter markeMallPresenter;
    /**
     * Read from Hawk key "uniquecode" in initData and sent with both the points request and the
     * agent request.
     */
    private String userCode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_market);
        initToolbar(R.string.mma_toolbar_title);
        im_cart = getView(R.id.iv_toolbar_right);
        im_cart.setImageResource(R.mipmap.ic_market_cart);
        im_cart.setVisibility(View.VISIBLE);
        tx_integral = getView(R.id.market_tx_integral);
        convenientbanner = getView(R.id.convenientbanner);
        gridView = getView(R.id.category_gridView);
        listView = getView(R.id.goods_listView);
        // Built here, before initData and onResume use it, with this screen as its view and the
        // repository singleton as its data source.
        markeMallPresenter = new MarkeMallPresenter(this, ModelRepository_M.getInstance());
    }

    @Override
    protected void initData() {
        categoryList = new ArrayList<>();
        goodsList = new ArrayList<>();
        activityBeanList = new ArrayList<>();
        categoryAdapter = new MarketCategoryAdapter(this, categoryList);
        gridView.setAdapter(categoryAdapter);
        goodAdapter = new MarketGoodAdapter(this, goodsList);
        listView.setAdapter(goodAdapter);
        // The three requests are independent; each callback appends its results, so calling this
        // again would duplicate list entries.
        markeMallPresenter.activityList();
        markeMallPresenter.categoryList(level);
        markeMallPresenter.goodsList(pageNo, "","");
        userCode =(String) Hawk.get("uniquecode");
        // Agent info is fetched only for users holding role group 1, and its callback goes on to
        // save or update the user.
        if(findRole()){
            markeMallPresenter.fetchUserAgent(userCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the points label is refreshed whenever the screen returns to
        // the foreground, for example after a payment screen finishes.
        markeMallPresenter.integralToal(userCode);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The search area is routed through this activity's onClick instead of its own listener.
        getView(R.id.layout_market_search).setOnClickListener(this);
        convenientbanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is valid here because the banner pages were built from this same
                // list in initBanner.
                ActivityBean activityBean = activityBeanList.get(position);
                Intent intent2 = new Intent(MarketMallActivity.this, WebViewActivity.class);
                intent2.putExtra("url", activityBean.getUrl());
                // The page title is fixed and does not come from the activity bean.
                intent2.putExtra("title","积分计划");
                startAnimActivity(intent2);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsTypeBean goodsTypeBean = categoryList.get(position);
                Intent intent = new Intent(MarketMallActivity.this, CateGoryGoodsActivity.class);
                intent.putExtra("data", goodsTypeBean);
                startAnimActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDetailBean goodDetailBean = goodsList.get(position);
                Intent intent = new Intent(MarketMallActivity.this, GoodsDetailActivity.class);
                // The id is turned into a String by concatenation, because the detail screen
                // receives it under the "id" extra as text.
                intent.putExtra("id", goodDetailBean.getId() + "");
                startAnimActivity(intent);
            }
        });
        im_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                // The analytics event is tagged with the user's roles and is sent before the cart
                // screen opens.
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(MarketMallActivity.this, "V3_Home_Store_ShopCar", "商城-购物车", 1, map);
                Intent intent = new Intent(MarketMallActivity.this, CartListActivity.class);
                startAnimActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_market_search) {
            startAnimActivity(new Intent(this, GoodsSearchActivity.class));
        }
    }

    /**
     * Binds the banner to activityBeanList through BannnerHolder and is called after each
     * successful activity response. Pages can always be swiped by hand, but auto-turning every
     * 5000 ms starts only when there are at least two pages, so a single activity stays still.
     */
    private void initBanner() {
        convenientbanner.setPages(new CBViewHolderCreator<BannnerHolder>() {
            @Override
            public BannnerHolder createHolder() {
                return new BannnerHolder();
            }
        }, activityBeanList);
        convenientbanner.setManualPageable(true);
        convenientbanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        if (activityBeanList != null && activityBeanList.size() > 1) {
            convenientbanner.startTurning(5000);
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
    public void showActivityList(ResultObject<List<ActivityBean>> listResultObject) {
        // Only code "000" counts as success; any other code, or a missing or empty data list,
        // leaves the banner unchanged.
        if ("000".equals(StringUtils.checkEmpty(listResultObject.getCode()))) {
            if (listResultObject.getData() != null && listResultObject.getData().size() > 0) {
                activityBeanList.addAll(listResultObject.getData());
                initBanner();
            }
        }
    }

    @Override
    public void showCategoryList(ResultObject<ListResult<List<GoodsTypeBean>>> listListResult) {
        if ("000".equals(StringUtils.checkEmpty(listListResult.getCode()))) {
            if (listListResult.getData() != null && listListResult.getData().getDatas() != null && listListResult.getData().getDatas().size() > 0) {
                categoryList.addAll(listListResult.getData().getDatas());
                // The adapter gets back the same list instance it already holds, now with the new
                // categories appended.
                categoryAdapter.setDataList(categoryList);
            }
        }
    }

    @Override
    public void showGoodsList(ResultObject<ListResult<List<GoodDetailBean>>> listResultObject) {
        if ("000".equals(StringUtils.checkEmpty(listResultObject.getCode()))) {
            if (listResultObject.getData() != null && listResultObject.getData().getDatas() != null && listResultObject.getData().getDatas().size() > 0) {
                // New goods are appended to what is already there, not replacing it.
                goodsList.addAll(listResultObject.getData().getDatas());
                goodAdapter.setDataList(goodsList);
            }
        }
    }

    @Override
    public void setPresenter(MarketContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        markeMallPresenter.unsubscribe();
    }

    @Override
    public void showIntegralTotal(ResultObject<IntegralTotalBean> utilBeanResultObject) {
        if ("000".equals(StringUtils.checkEmpty(utilBeanResultObject.getCode()))) {
            if (utilBeanResultObject.getData() != null) {
                IntegralTotalBean integralTotalBean = utilBeanResultObject.getData();
                // For example, 120 bonus points produces the label "当前积分120".
                String str = "当前积分" + integralTotalBean.getBonus_points();
                tx_integral.setText(str);
            }
        }
    }

    @Override
    public void showUserAgent(HttpBeanV3<UserAgentBean> userAgentInfoBeanHttpBeanV3) {
        // For this response a result of 1 means success; anything else is ignored.
        if (userAgentInfoBeanHttpBeanV3.getResult()==1){
            if (userAgentInfoBeanHttpBeanV3.getData()!=null){
                String realName = "";
                // Stored user details are read from Hawk key "user_info_v3".
                List<UserBeanV3.UserDetail> userDetails = (List<UserBeanV3.UserDetail>)Hawk.get("user_info_v3");
                if (userDetails!=null&&userDetails.size()>0){
                    // The real name is preferred and the nickname is the fallback when it is
                    // empty. Only the first stored user detail is used.
                    if (!"".equals(StringUtils.checkEmpty(userDetails.get(0).getReal_name()))){
                        realName = StringUtils.checkEmpty(userDetails.get(0).getReal_name());
                    }else {
                        realName = StringUtils.checkEmpty(userDetails.get(0).getNick_name());
                    }
                    // Sends the user's unique code, the chosen name, the mobile number and the
                    // agent description from this response; its reply goes to showSaveOrUodate,
                    // which does nothing with it.
                    markeMallPresenter.saveOrUpdateUser(userDetails.get(0).getUser_uniquecode(),realName,
                            userDetails.get(0).getMobile(),userAgentInfoBeanHttpBeanV3.getData().getZsrv_agtdesc());
                }
            }
        }
    }

    @Override
    public void showSaveOrUodate(ResultObject<Object> ob) {

    }

    /**
     * Returns true when the stored "user_config" has any role with group id 1, stopping at the
     * first match; it returns false when the key is absent or the role list is null or empty. For
     * example, roles with group ids 3 and 1 return true on the second.
     */
    private boolean findRole() {
        if (Hawk.contains("user_config")) {
            UserConfigBean userConfigBean = (UserConfigBean) Hawk.get("user_config");
            if (userConfigBean.getListRole() != null && userConfigBean.getListRole().size() > 0) {
                for (UserRoleBean role : userConfigBean.getListRole()) {
                    if (role.getRole_group_id() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
