/*
 * Shopping cart screen that lists the user's cart items, lets the user select them, and shows the
 * points total and count of the selection. The selection can be sent to order checkout or deleted.
 * The cart is reloaded through the presenter on every resume, using the unique code that initData
 * reads from Hawk, and showCartList refills the dataList that the adapter shares. Selection state
 * lives on each CartGoodsBean. The select-all box, the adapter callbacks in GetOptionListener and
 * the step after each load all recompute the totals from that state. Quantity changes go to the
 * server as cart-add requests, and a confirmed deletion refetches the list.
 */
package com.elvinix.homemenu.market;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.adapter.CartGoodsListAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.homemenu.market.commit.CommitOrderActivity;
import com.elvinix.homemenu.market.http.CartListContract;
import com.elvinix.homemenu.market.http.CartListPresenter;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartListActivity extends BaseActivity implements CartListContract.View {

    private TextView               tx_point, tx_pay;
    private ImageView              im_delete;
    private ListView               listView;
    private CheckBox               ck_all;
    private CartListPresenter      mPresenter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CartGoodsBean>    dataList;
    private CartGoodsListAdapter   adapter;
    /**
     * User's unique code from Hawk, sent with every cart request.
     */
    private String                 code;

    @Override
    protected void initView() {
        setContentView(R.layout.act_cartlist);
        initToolbar(R.string.cla_toolbar_title);
        listView = getView(R.id.cart_listView);
        tx_point = getView(R.id.cart_tx_pointAll);
        tx_pay = getView(R.id.cart_tx_pay);
        ck_all = getView(R.id.cart_im_choose);

        dataList = new ArrayList<>();
        adapter = new CartGoodsListAdapter(this, dataList);
        adapter.setmListener(new GetOptionListener());
        listView.setAdapter(adapter);

        mPresenter = new CartListPresenter(this, ModelRepository_M.getInstance());
        im_delete = getView(R.id.iv_toolbar_right);
        im_delete.setImageResource(R.mipmap.ic_market_delete);
        im_delete.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        code = Hawk.get("uniquecode");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume reloads the cart whenever this screen comes back to the
        // foreground.
        mPresenter.fetchCartList(code);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tx_pay.setOnClickListener(this);
        im_delete.setOnClickListener(this);
        ck_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the toggled state when the click runs, so checked here
                // means select every item.
                if (ck_all.isChecked()) {
                    tx_pay.setBackgroundColor(Color.parseColor("#FF2800"));
                    int point = 0;
                    if (dataList.size() > 0) {
                        for (CartGoodsBean bean : dataList) {
                            bean.setSelected(true);
                            // The total is the sum of price times count over every item; for
                            // example, items of 50 points with counts 2 and 1 give 150.
                            point += (bean.getPrice()) * (bean.getCount());
                        }
                        adapter.notifyDataSetChanged();
                        tx_point.setText(point + "积分");
                    }
                    // The number shown counts cart lines, not quantities, so three lines show as
                    // (3) whatever their counts are.
                    tx_pay.setText("去结算(" + dataList.size() + ")");
                }else{
                    // Unchecking clears every selection, resets the total and sets the grey
                    // background used when nothing is selected.
                    tx_pay.setBackgroundColor(Color.parseColor("#999999"));
                    tx_pay.setText("去结算");
                    if (dataList.size() > 0) {
                        for (CartGoodsBean bean : dataList) {
                            bean.setSelected(false);
                        }
                        adapter.notifyDataSetChanged();
                        tx_point.setText("0积分");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cart_tx_pay://提交订单
                // Only selected items go to checkout; the list is cast to Serializable so it can
                // be passed as an intent extra, with type 2 sent alongside it.
                List<CartGoodsBean> goodsBeanList = new ArrayList<>();
                for (CartGoodsBean bean : dataList) {
                    if (bean.getSelected()) {
                        goodsBeanList.add(bean);
                    }
                }
                if (goodsBeanList.size() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }

                Intent intent = new Intent(CartListActivity.this, CommitOrderActivity.class);
                intent.putExtra("dataList", ((Serializable) goodsBeanList));
                intent.putExtra("type", 2);
                startAnimActivity(intent);

                break;

            case R.id.iv_toolbar_right:
                // 删除
                if (dataList.size() == 0) {
                    return;
                }
                // Ids of the selected lines are collected as strings and joined with commas; for
                // example, ids 7, 9 and 12 become "7,9,12", with the last one appended without a
                // comma.
                final List<String> cartIdList = new ArrayList<>();
                for (CartGoodsBean bean : dataList) {
                    if (bean.getSelected()) {
                        cartIdList.add(bean.getId() + "");
                    }
                }
                if (cartIdList.size() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }

                final StringBuffer idList = new StringBuffer("");

                for (int i = 0; i < cartIdList.size(); i++) {
                    if (i != cartIdList.size() - 1) {
                        idList.append(cartIdList.get(i) + ",");
                    } else {
                        idList.append("" + cartIdList.get(i));
                    }
                }

                // The delete request is sent only from the confirm button, while the cancel button
                // only dismisses the dialog.
                final WarningDialog dialog_delete = new WarningDialog(this);
                dialog_delete.setTitle(R.string.common_tips);
                dialog_delete.setContent(R.string.tips_content_editCart);
                dialog_delete.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_delete.dismiss();
                        mPresenter.fetchDeleteCart(code, idList.toString());
                    }
                });
                dialog_delete.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_delete.dismiss();
                    }
                });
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
    public void showCartList(ResultObject<List<CartGoodsBean>> result) {
        // Only code "000" counts as success; a failure or an empty list hides the cart layout,
        // shows the empty view and resets the total and button colour.
        if (result!=null && ("000").equals(result.getCode())) {
            // Clearing first makes a reload replace the previous items rather than append to them.
            dataList.clear();
            adapter.setDataList(dataList);
            if (result.getData() != null && result.getData().size()>0) {
                getView(R.id.layout_cart).setVisibility(View.VISIBLE);
                getView(R.id.null_data).setVisibility(View.GONE);
                dataList.addAll(result.getData());
                adapter.setDataList(dataList);
                // Recomputes the totals and the select-all state from the selection flags that
                // came with the new data.
                new GetOptionListener().choose();
            } else {
                tx_point.setText("0积分");
                tx_pay.setBackgroundColor(Color.parseColor("#999999"));
                getView(R.id.layout_cart).setVisibility(View.GONE);
                getView(R.id.null_data).setVisibility(View.VISIBLE);
            }
        }else{
            tx_point.setText("0积分");
            tx_pay.setBackgroundColor(Color.parseColor("#999999"));
            getView(R.id.layout_cart).setVisibility(View.GONE);
            getView(R.id.null_data).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteCart(ResultObject<String> result) {
        if (result != null && "000".equals(result.getCode())) {
            ToastUtils.show(result.getData());
            // Reloads the cart so the removed items disappear and showCartList recomputes the
            // totals; a failed delete changes nothing.
            mPresenter.fetchCartList(code);//刷新列表
        }
    }

    @Override
    public void showCartAdd(ResultObject<CartAddResponseBean> result) {
        if (result!=null) {
            "".equals(result.getCode());
        }
    }

    @Override
    public void setPresenter(CartListContract.Presenter presenter) {

    }

    /**
     * Adapter callbacks; choose is also called directly after each successful list load.
     */
    class GetOptionListener implements CartGoodsListAdapter.OptionListener {

        @Override
        public void choose() {
            // Counts the selected items and sums their points. With none selected, select-all is
            // unchecked and the button turns grey. With all selected, select-all is checked. A
            // partial selection leaves select-all unchecked but still shows the count, for example
            // (2) when two of five are selected.
            int point = 0, num = 0;
            for (CartGoodsBean b : dataList) {
                if (b.getSelected()) {
                    point += (b.getPrice()) * (b.getCount());
                    num++;
                }
            }
            if (num==0){//全都不选中
                ck_all.setChecked(false);
                tx_pay.setBackgroundColor(Color.parseColor("#999999"));
                tx_pay.setText("去结算");
            }else {
                if (num == dataList.size()) {//全选中
                    ck_all.setChecked(true);
                } else {//部分选中
                    ck_all.setChecked(false);
                }
                tx_pay.setBackgroundColor(Color.parseColor("#FF2800"));
                tx_pay.setText("去结算(" + num + ")");
            }
            tx_point.setText(point + "积分");
        }

        @Override
        public void changeNum(CartGoodsBean bean,int num) {
            // Sends the new quantity as a cart-add request for the item's goods id and spec; the
            // list is not refetched here.
            mPresenter.fetchCartAdd(code,bean.getGoods_id()+"",num+"",bean.getSpeces());
        }
    }
}
