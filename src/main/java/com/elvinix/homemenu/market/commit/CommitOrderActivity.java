/*
 * Checkout screen that lists goods handed over in the launching Intent, shows their point total,
 * picks a delivery address and submits the order through CommitOrderPresenter. Addresses are
 * loaded on every resume until the user picks one from AddressListActivity, which stops further
 * reloads. Submitting takes the single-item path (type 1, one goods id with spec and count) or the
 * cart path (type 2, comma-joined cart ids). Either success callback opens OrderPayActivity with
 * the returned order and closes this screen. Failures only re-enable the submit button.
 */
package com.elvinix.homemenu.market.commit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.adapter.OrderGoodsAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.OrderPayActivity;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.address.AddressListActivity;
import com.elvinix.memenu.address.AddressListBean;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomListView;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 *  商城提交订单
 */

public class CommitOrderActivity extends BaseActivity implements CommitOrderContract.View {
    private CommitOrderPresenter mPresenter;

    /* 0：默认 1：立即购买 2:购物车购买*/
    private int type = 0;

    private String userCode;
    private List<CartGoodsBean> dataList;
    private CustomListView listView;
    private OrderGoodsAdapter adapter;

    private TextView tx_payTitle;
    private LinearLayout layout_address;
    private TextView tx_addressTitle;
    private TextView tx_addressInfo;
    private TextView tx_amount;
    private TextView tx_submit;
    private TextView tx_nullAddress;

    private EditText ed_remark;

    /**
     * Stays null until showAddressList or onActivityResult fills it; while null, submit stops at
     * the address prompt.
     */
    private AddressListBean addressBean = null;

    /*是否刷新*/
    private boolean IsUpdate = true;

    @Override
    protected void initView() {
        setContentView(R.layout.act_commit_order);
        initToolbar(R.string.coa_toolbar_title);
        // The presenter is kept here directly because setPresenter below ignores the callback the
        // presenter constructor makes.
        mPresenter = new CommitOrderPresenter(this, ModelRepository_M.getInstance());
        listView = getView(R.id.order_listView);
        layout_address = getView(R.id.layout_address);
        tx_addressInfo = getView(R.id.order_tx_addressInfo);
        tx_addressTitle = getView(R.id.order_tx_addressTitle);
        tx_amount = getView(R.id.order_tx_amount);
        tx_submit = getView(R.id.order_tx_submit);
        tx_nullAddress = getView(R.id.order_tx_add);
        tx_payTitle = getView(R.id.order_tx_title);
        ed_remark = getView(R.id.order_ed_remark);
        // The list is created empty and bound to the adapter before initData fills it, so the
        // adapter is never handed a null list.
        dataList = new ArrayList<>();
        adapter = new OrderGoodsAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        userCode = Hawk.get("uniquecode");
        // With no "dataList" extra the list stays empty and type stays 0, so submit reaches
        // neither request branch after the address check.
        if (getIntent().getSerializableExtra("dataList") != null) {
            dataList.addAll((List<CartGoodsBean>) getIntent().getSerializableExtra("dataList"));
            type = getIntent().getIntExtra("type", 0);
            adapter.setDataList(dataList);
            // The count is the number of list entries, not the sum of quantities: two lines of 3
            // and 1 pieces show 2.
            tx_payTitle.setText("购物清单(共" + dataList.size() + "件)");
            // Each line adds price times count: lines priced 50×2 and 30×1 give 130, shown as
            // "130积分".
            int payAmount = 0;
            for (CartGoodsBean item : dataList) {
                payAmount += item.getPrice() * item.getCount();
            }
            tx_amount.setText(payAmount+"积分");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.layout_address_manager).setOnClickListener(this);
        getView(R.id.layout_order).setOnClickListener(this);
        tx_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_address_manager:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("choose", 1);
                // Request code 101 is the one onActivityResult checks, together with result code
                // 100, to accept a picked address.
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_order:
                hideSoftKeyboard();
                break;
            case R.id.order_tx_submit:
                // Without an address, a WarningDialog is built whose confirm button opens the same
                // picker with request code 101; the order is not sent.
                if(addressBean == null) {
                    final WarningDialog dialog = new WarningDialog(this);
                    dialog.setTitle(R.string.common_tips);
                    dialog.setContent(R.string.tips_content_address);
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(CommitOrderActivity.this, AddressListActivity.class);
                            intent.putExtra("choose", 1);
                            startActivityForResult(intent, 101);
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                String remark = StringUtils.checkEmpty(ed_remark.getText().toString());
                // The single-item path uses only the first list entry; its spec is sent as an
                // empty string when it equals "默认".
                if (type == 1) {

                    String specs = "";
                    if(!"默认".equals(dataList.get(0).getSpeces())) {
                        specs = dataList.get(0).getSpeces();
                    }

                    mPresenter.fetchOrderCommit(userCode, dataList.get(0).getGoods_id() + "", specs
                            , dataList.get(0).getCount() + "", addressBean.getId() + "", remark);
                    // The button stays disabled until showOrderCommit, showCartCalc or showError
                    // re-enables it, so a second tap cannot send a duplicate order while one is
                    // pending.
                    tx_submit.setEnabled(false);
                    tx_submit.setText("提交中..");
                } else if (type == 2) {
                    // Joins cart-row ids (getId, not goods ids) with commas and no trailing comma:
                    // ids 3, 7, 9 give "3,7,9"; an empty list gives "".
                    StringBuffer goodsIds = new StringBuffer("");
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i != dataList.size() - 1) {
                            goodsIds.append(dataList.get(i).getId() + ",");
                        } else {
                            goodsIds.append(dataList.get(i).getId() + "");
                        }
                    }
                    mPresenter.fetchCartCalc(userCode, goodsIds.toString(), addressBean.getId() + "", remark);
                    tx_submit.setEnabled(false);
                    tx_submit.setText("提交中..");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the picker, onActivityResult runs before onResume and clears IsUpdate, so
        // the reload cannot overwrite the chosen address.
        if (IsUpdate) {
            mPresenter.addressList(userCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter adds each request's Disposable to mCompositeDisposable; unsubscribe is its
        // release hook when this screen ends.
        mPresenter.unsubscribe();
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
    public void setPresenter(CommitOrderContract.Presenter presenter) {
    }

    @Override
    public void showCartCalc(ResultObject<CommitOrderBean> result) {
        tx_submit.setEnabled(true);
        tx_submit.setText("提交订单");
        // Only code "000" with non-null data moves on to payment; any other result just restores
        // the button, with no message from this screen.
        if (result != null && "000".equals(result.getCode())) {
            if (result.getData() != null) {
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("order", result.getData());
                startAnimActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void showAddressList(ResultObject<List<AddressListBean>> result) {
        if (result != null && "000".equals(result.getCode())) {
            if (result.getData() != null && result.getData().size() > 0) {
                tx_nullAddress.setVisibility(View.GONE);
                layout_address.setVisibility(View.VISIBLE);
                // Takes the first address whose status, after checkEmpty, is not "一般". If none
                // matches, the first address is used, but only when addressBean was still null, so
                // an earlier choice survives a reload.
                for (AddressListBean item : result.getData()) {
                    if (!"一般".equals(StringUtils.checkEmpty(item.getStatus()))) {
                        addressBean = item;
                        break;
                    }
                }
                if (addressBean == null) {
                    addressBean = result.getData().get(0);
                }
                tx_addressTitle.setText(addressBean.getUsername() + "    " + addressBean.getMobile());
                tx_addressInfo.setText(addressBean.getAddress());
            } else {
                // An empty list and a failed response both show the "add address" placeholder and
                // hide the address block.
                tx_nullAddress.setVisibility(View.VISIBLE);
                layout_address.setVisibility(View.GONE);
            }
        } else {
            tx_nullAddress.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderCommit(ResultObject<CommitOrderBean> result) {
        tx_submit.setEnabled(true);
        tx_submit.setText("提交订单");
        if (result != null && "000".equals(result.getCode())) {
            if (result.getData() != null) {
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("order", result.getData());
                startAnimActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void showError(ResponseException e) {
        tx_submit.setEnabled(true);
        tx_submit.setText("提交订单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code 100 counts. Clearing IsUpdate keeps the picked address
        // from being replaced by the next onResume reload.
        if (requestCode == 101 && resultCode == 100) {
            if (data != null) {
                addressBean = (AddressListBean) data.getSerializableExtra("address");
                IsUpdate = false;
                tx_nullAddress.setVisibility(View.GONE);
                layout_address.setVisibility(View.VISIBLE);
                tx_addressTitle.setText(addressBean.getUsername() + "    " + addressBean.getMobile());
                tx_addressInfo.setText(addressBean.getAddress());
            }
        }
    }
}
