/*
 * Searches products by title with paged results and keeps a search history in Hawk under
 * "search_his". initData reads that history, removes duplicates and shows it newest first. A tap
 * on the search icon appends the typed title to the stored history and requests page 1, while a
 * tap on a history row requests page 1 for that word without changing the stored history.
 * Pull-to-refresh and load-more move pageNo and call the presenter, whose answer in showGoodsList
 * replaces or extends dataList, and tapping a result opens GoodsDetailActivity with the product
 * id.
 */
package com.elvinix.homemenu.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.MarketGoodAdapter;
import com.elvinix.adapter.SearchHisAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.homemenu.market.http.GoodsSearchContract;
import com.elvinix.homemenu.market.http.GoodsSearchPresenter;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsSearchActivity extends BaseActivity implements GoodsSearchContract.View{

    private GoodsSearchPresenter mPresenter;
    private ImageView im_cart;
    private CustomListView listView;
    private MaterialRefreshLayout refreshLayout;
    private EditText ed_title;
    /**
     * Page last requested; showGoodsList reads it to choose between replacing and appending, so it
     * must be set before each goodsList call.
     */
    private int pageNo = 1;
    /**
     * The same list object is given to the adapter, so positions in the result ListView index
     * straight into it.
     */
    private List<GoodDetailBean> dataList;
    private MarketGoodAdapter adapter;
    private ListView hisListView;
    private TextView tx_clear,tx_null;
    private LinearLayout layout_his;
    private SearchHisAdapter hisAdapter;
    /**
     * Mirrors the history rows shown, newest first; it is filled only in initData.
     */
    private List<String> hisList;

    @Override
    protected void initView() {
        setContentView(R.layout.act_goods_search);
        initToolbar(R.string.gsa_toolbar_title);
        mPresenter = new GoodsSearchPresenter(this, ModelRepository_M.getInstance());
        im_cart = (ImageView) getView(R.id.iv_toolbar_right);
        listView = (CustomListView) getView(R.id.goods_listView);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        ed_title = (EditText) getView(R.id.search_ed_title);
        hisListView = (ListView) getView(R.id.his_listView);
        tx_clear = (TextView) getView(R.id.search_tx_clear);
        layout_his = (LinearLayout) getView(R.id.layout_search_his);
        tx_null = (TextView) getView(R.id.null_his);
        im_cart.setImageResource(R.mipmap.ic_market_cart);
        im_cart.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new MarketGoodAdapter(GoodsSearchActivity.this, dataList);
        listView.setAdapter(adapter);

        hisList = new ArrayList<>();
        hisAdapter = new SearchHisAdapter(this,hisList);
        hisListView.setAdapter(hisAdapter);
        if (Hawk.contains("search_his")){//有搜索记录
            tx_null.setVisibility(View.GONE);
            layout_his.setVisibility(View.VISIBLE);
            List<String> hisList_cache = Hawk.get("search_his");
            //用LinkedHashSet去重并保持顺序
            Set<String> set = new LinkedHashSet<>();
            // A duplicate keeps the position of its first occurrence, and adding stops once the
            // set holds 11 titles, so at most 11 are shown. Example: stored ["a","b","a","c"]
            // gives {a,b,c}, reversed to c, b, a.
            for (String title2 : hisList_cache){
                if (set.size()<11) {
                    set.add(title2);
                }
            }
            hisList.addAll(set);
            //数据翻转
            List<String> reverseList = new ArrayList<>();
            // The stored history has the newest title at the end, so reversing puts the latest
            // search on top.
            for (int i=hisList.size()-1; i>=0; i--){
                reverseList.add(hisList.get(i));
            }
            hisAdapter.setDataList(reverseList);
            hisList.clear();
            hisList.addAll(reverseList);
        }else {//无搜索记录
            tx_null.setVisibility(View.VISIBLE);
            layout_his.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        im_cart.setOnClickListener(this);
        getView(R.id.im_search).setOnClickListener(this);
        getView(R.id.search_tx_clear).setOnClickListener(this);
        //下拉刷新 上拉加载
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The loading indicator is closed at once and pageNo is raised before the request.
                // If that page fails, showGoodsList steps pageNo back, so the next pull asks for
                // the same page again.
                super.onRefreshLoadMore(materialRefreshLayout);
                materialRefreshLayout.finishRefreshLoadMore();
                pageNo++;
                String title = ed_title.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(title)))
                    mPresenter.goodsList(pageNo, "", title);
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.finishRefresh();
                // Refresh restarts at page 1, which makes showGoodsList clear the old results.
                pageNo = 1;
                String title = ed_title.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(title)))
                    mPresenter.goodsList(pageNo, "", title);
            }
        });
        hisListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击后直接显示该词的查询数据
                String title = hisAdapter.getItem(position).toString();
                ed_title.setText(title);
                pageNo = 1;
                mPresenter.goodsList(pageNo, "", title);
                tx_null.setVisibility(View.GONE);
                layout_his.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsSearchActivity.this, GoodsDetailActivity.class);
                // The id is sent as a string under "id", the extra GoodsDetailActivity reads to
                // fetch the product.
                intent.putExtra("id", dataList.get(position).getId() + "");
                startAnimActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_toolbar_right://商城-购物车列表
                Map<String,String> map = new HashMap<>();
                map.put("角色",EVIUtils.getRoles());
                StatService.onEvent(this,"V3_Home_Store_ShopCar","商城-购物车",1,map);
                startAnimActivity(new Intent(GoodsSearchActivity.this, CartListActivity.class));
                break;
            case R.id.im_search:
                String title = ed_title.getText().toString().trim();
                // Blank input neither searches nor changes the history.
                if ("".equals(StringUtils.checkEmpty(title)))
                    return;
                //点击搜索后添加历史
                if (Hawk.contains("search_his")) {//搜索记录存在
                    List<String> hisList_add = Hawk.get("search_his");
                    // The new title is appended and the list deduplicated, so a title already
                    // stored keeps its older position and the size does not grow. If more than 10
                    // remain, index 0, the oldest, is dropped: with a through j stored, searching
                    // k gives 11 entries and a is removed.
                    hisList_add.add(title);
                    //用LinkedHashSet去重并保持顺序
                    Set<String> set = new LinkedHashSet<>();
                    for (String title2 : hisList_add){
                        set.add(title2);
                    }
                    hisList_add.clear();
                    hisList_add.addAll(set);
                    if (hisList_add.size()>10){
                        hisList_add.remove(0);
                    }
                    Hawk.put("search_his", hisList_add);
                }else {//第一次创建搜索记录
                    List<String> hisList_add = new ArrayList<>();
                    hisList_add.add(title);
                    Hawk.put("search_his", hisList_add);
                }

                tx_null.setVisibility(View.GONE);
                layout_his.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                // Each new search starts from page 1, so earlier results are replaced.
                pageNo = 1;
                mPresenter.goodsList(pageNo, "", title);
                Map<String,String> map1 = new HashMap<>();
                map1.put("角色",EVIUtils.getRoles());
                StatService.onEvent(this,"V3_Home_Store_Search","商城-搜索商品",1,map1);
                break;
            case R.id.search_tx_clear://清除搜索记录
                // Clearing removes the stored key and hides both the history panel and the result
                // list.
                Hawk.delete("search_his");
                //初始页面无搜索历史
                tx_null.setVisibility(View.VISIBLE);
                layout_his.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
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
    public void showGoodsList(ResultObject<ListResult<List<GoodDetailBean>>> resultObject) {
        // Only "000" updates the list. Page 1 replaces the whole of dataList; later pages are
        // appended.
        if (resultObject != null && "000".equals(resultObject.getCode())) {
                if (pageNo == 1)
                    dataList.clear();
                if (resultObject.getData() != null && resultObject.getData().getDatas() != null)
                    dataList.addAll(resultObject.getData().getDatas());
                // The adapter is handed the same dataList each time, even when the page held no
                // items.
                adapter.setDataList(dataList);
        } else if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void setPresenter(GoodsSearchContract.Presenter presenter) {

    }
}
