/*
 * Lists the goods of one category, page by page, and opens a goods detail screen when an item is
 * tapped. The category comes from the Serializable "data" extra; without it, nothing is loaded and
 * the list has no adapter. Pull-to-refresh resets pageNo to 1 and load-more increments it, and
 * each one requests that page for the category id. showGoodsList clears the list only for page 1
 * before appending, so later pages build up below the earlier ones. The presenter's subscriptions
 * are released in onDestroy.
 */
package com.elvinix.homemenu.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.MarketGoodAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.homemenu.market.http.CateGoryGoodsContract;
import com.elvinix.homemenu.market.http.CateGoryGoodsPresent;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个种类商品展示
 */

public class CateGoryGoodsActivity extends BaseActivity implements CateGoryGoodsContract.View{

    private CustomListView       listView;
    private CateGoryGoodsPresent              mPresenter;
    private MaterialRefreshLayout refreshLayout;
    private List<GoodDetailBean>  goodsList;
    private MarketGoodAdapter             goodAdapter;
    /**
     * Page to request; it is shared by refresh, load-more and showGoodsList, which reads it to
     * decide whether to clear the list.
     */
    private int pageNo = 1;
    GoodsTypeBean bean;
    @Override
    protected void initView() {
        setContentView(R.layout.act_category_goods);
        listView = getView(R.id.goods_listview);
        refreshLayout = getView(R.id.refresh);
        // Enables the load-more gesture in addition to pull-to-refresh.
        refreshLayout.setLoadMore(true);
        mPresenter = new CateGoryGoodsPresent(this,ModelRepository_M.getInstance());
    }

    @Override
    protected void initData() {
        if(getIntent().getSerializableExtra("data") != null){
            bean = (GoodsTypeBean) getIntent().getSerializableExtra("data");
            initToolbar(StringUtils.checkEmpty(bean.getName()));
            goodsList = new ArrayList<>();
            goodAdapter = new MarketGoodAdapter(this,goodsList);
            listView.setAdapter(goodAdapter);
            // The first page is requested with the category id as a string and an empty third
            // argument.
            mPresenter.goodsList(pageNo,bean.getId()+"","");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The spinner is closed before the request is made, so it does not wait for the
                // response.
                materialRefreshLayout.finishRefreshLoadMore();
                // For example, after two load-mores pageNo is 3; a response with no items leaves
                // the list as it was.
                pageNo = pageNo+1;
                mPresenter.goodsList(pageNo,bean.getId()+"","");
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.finishRefresh();
                pageNo = 1;
                mPresenter.goodsList(pageNo,bean.getId()+"","");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList directly, so the adapter has to show this same list
                // in the same order.
                GoodDetailBean goodsBean = goodsList.get(position);
                Intent intent = new Intent(CateGoryGoodsActivity.this,GoodsDetailActivity.class);
                // The goods id is passed to the detail screen as a string extra named "id".
                intent.putExtra("id",goodsBean.getId()+"");
                startAnimActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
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
    public void showGoodsList(ResultObject<ListResult<List<GoodDetailBean>>> result) {
        // A code other than "000", a null payload or an empty page is ignored, and the current
        // list stays on screen.
        String code = StringUtils.checkEmpty(result.getCode());
        if("000".equals(code)){
            if(result.getData() != null){
                if(result.getData().getDatas() != null && result.getData().getDatas().size() > 0){
                    // a refresh reloads from the first page
                    if (pageNo == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(result.getData().getDatas());
                    goodAdapter.setDataList(goodsList);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(CateGoryGoodsContract.Presenter presenter) {

    }
}
