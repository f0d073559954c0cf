/*
 * Shows the signed-in user's shipping addresses in a ListView. Depending on the "choose" extra, it
 * either just lists them, returns a tapped one to the caller, or submits it as the new address of
 * an order. Every network action goes through AddressListPresenter. Outcomes come back through the
 * AddressListContract.View callbacks, which refill the shared dataList, or reload the list after a
 * default change, a deletion or a return from the edit screen with result 100.
 */
package com.elvinix.memenu.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.adapter.AddressItemAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity implements AddressListContract.View {
    private ListView listView;
    private AddressItemAdapter adapter;
    private int type = 0;                                     // 0 仅浏览，188 修改订单地址，其他非0 选择地址并返回
    private AddressListPresenter mPresenter;
    /**
     * Backing list shared with the adapter; showAddressList refills it in place instead of
     * replacing it, so the adapter and the item click handler index the same items by position.
     */
    private List<AddressBean> dataList;
    /**
     * Cached user records read from Hawk; only the first entry's unique code is used, for every
     * list request.
     */
    private List<UserBeanV3.UserDetail> userBean;

    /**
     * Order fields passed through from the intent and used only in mode 188 when calling
     * editOrderAddress; getStringExtra leaves them null when the extras are absent.
     */
    private String commodityCode = "";
    private String commodityStandardCode = "";
    private String outTradeNo = "";
    private String userCode = "";

    @Override
    protected void initView() {
        setContentView(R.layout.act_addresslist);
        initToolbar(R.string.ala_toolbar_title);
        mPresenter = new AddressListPresenter(this, ModelRepository_V3.getInstance());
        listView = (ListView) getView(R.id.address_listView);
        dataList = new ArrayList<>();
        adapter = new AddressItemAdapter(this, dataList);
        adapter.setmListener(new EditListener());
        listView.setAdapter(adapter);
    }

    /**
     * Reads the mode and order extras, then requests the address list; it relies on mPresenter and
     * adapter already created in initView.
     */
    @Override
    protected void initData() {
        // A missing or zero "choose" extra leaves type at 0, the browse-only mode.
        if (getIntent().getIntExtra("choose", 0) != 0) {
            type = getIntent().getIntExtra("choose", 0);
        }
        commodityCode = getIntent().getStringExtra("commodityCode");
        commodityStandardCode = getIntent().getStringExtra("commodityStandardCode");
        outTradeNo = getIntent().getStringExtra("outTradeNo");
        userCode = getIntent().getStringExtra("userCode");
        // Replaces the list built in initView and rebinds it to the adapter below, so both hold
        // this instance when showAddressList fills it.
        dataList = new ArrayList<>();
        // Expects a non-empty list stored under "user_info_v3"; its first element supplies the
        // user code.
        userBean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        mPresenter.addressList(userBean.get(0).getUser_uniquecode());
        adapter.setDataList(dataList);
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.address_tx_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 makes onActivityResult reload the list when the editor comes
                // back with result 100.
                startActivityForResult(new Intent(AddressListActivity.this, EditAddressActivity.class), 101);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with choose=188 the tapped address id is sent as a string together with
                // the order fields; on a server result of 1, showEditAddressResult closes this
                // screen.
                if (type == 188) {
                    AddressBean bean = dataList.get(position);
                    mPresenter.editOrderAddress(bean.getAddress_id() + "", commodityCode,
                            commodityStandardCode, outTradeNo, userCode);
                } else if (type != 0) {
                    AddressBean bean = dataList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("address", bean);
                    // Result code 100 is the same value this screen itself expects back from
                    // EditAddressActivity.
                    setResult(100, intent);

                    // When the caller asks for it, region and address are concatenated (region "A"
                    // and address "B" give "AB") and passed to UniAppManager's string callback.
                    if (getIntent().getBooleanExtra("directReturnToUniapp", false)) {
                        UniAppManager.getInstance().invokeCallBackReturnString(bean.getRegion() + bean.getAddress());
                    }

                    finishAnimActivity();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void showAddressList(HttpBeanV3<List<AddressBean>> bean) {
        if (bean != null && 1 == bean.getResult()) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                getView(R.id.null_data).setVisibility(View.GONE);
                dataList.clear();
                dataList.addAll(bean.getData());
                adapter.setDataList(dataList);
            } else {
                listView.setVisibility(View.GONE);
                getView(R.id.null_data).setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.GONE);
            getView(R.id.null_data).setVisibility(View.VISIBLE);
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
    public void showAddressSet(HttpBeanV3<List<AddressBean>> bean) {
        // After a successful default change the whole list is fetched again, so the rows reflect
        // the server's state; other results show nothing.
        if (bean != null && 1 == bean.getResult()) {
            ToastUtils.show("设置成功");
            mPresenter.addressList(userBean.get(0).getUser_uniquecode());
        }
    }

    @Override
    public void showDeleteAddress(HttpBeanV3<List<AddressBean>> bean) {
        // Same reload-on-success path as showAddressSet, triggered by a deletion.
        if (bean != null && 1 == bean.getResult()) {
            ToastUtils.show("删除成功");
            mPresenter.addressList(userBean.get(0).getUser_uniquecode());
        }
    }

    /**
     * Called by the presenter only when the order-address edit returns result 1; closes the screen
     * after the toast.
     */
    @Override
    public void showEditAddressResult() {
        ToastUtils.show("订单地址修改成功");
        finishAnimActivity();
    }

    /**
     * Receives per-row actions from AddressItemAdapter: edit opens the editor with the bean,
     * delete asks for confirmation first, and setPress makes the row the default address.
     */
    class EditListener implements AddressItemAdapter.GetEditAddressLitener {
        @Override
        public void edit(AddressBean bean) {
            Intent intent = new Intent(AddressListActivity.this, EditAddressActivity.class);
            intent.putExtra("data", bean);
            startActivityForResult(intent, 101);
        }

        @Override
        public void delete(final AddressBean bean) {
            // The delete request is sent only from the positive button; the negative button just
            // dismisses the dialog.
            final WarningDialog dialog = new WarningDialog(AddressListActivity.this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.tips_content_editAddress);
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mPresenter.deleteAddress(bean.getUser_uniquecode(), bean.getAddress_id());
                    Map<String, String> map = new HashMap<>();
                    map.put("角色", EVIUtils.getRoles());
                    // Logs a Baidu Mobile Stats event carrying the current roles, after the delete
                    // request has been started.
                    StatService.onEvent(AddressListActivity.this, "V3_My_Address_Delete", "我-删除地址", 1, map);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void setPress(AddressBean bean) {
            // The row's fields are resent unchanged, with 1 passed as isdefault.
            mPresenter.addressSet(bean.getUser_uniquecode(), bean.getAddress_id(), bean.getRegion(),
                    bean.getAddress(), bean.getMobile(), bean.getUsername(), 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's result 100 on request 101 triggers a reload; any other result code
        // leaves the list as it is.
        if (requestCode == 101 && resultCode == 100) {
            mPresenter.addressList(userBean.get(0).getUser_uniquecode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Left empty; the activity holds the presenter through mPresenter, assigned in initView, not
     * through this callback.
     */
    @Override
    public void setPresenter(AddressListContract.Presenter presenter) {

    }
}
