/*
 * Shows a paged list of pre-orders matching a search keyword passed in by intent, and fills in
 * missing device addresses by reverse geocoding. The presenter calls showCheckPreOrderList with
 * each page. That method appends the page to orderList, redraws the adapter, then starts an
 * address pass that may redraw again as geocoding replies arrive. Tapping an item opens the order
 * map screen. The previous-engineer call action asks for the phone permission and then dials that
 * order's virtual number. rowStart and orderList are shared by the refresh listener, the delayed
 * first fetch and the display callback.
 */
package com.elvinix.call.engineer.preorder.hammerMaintain;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.check.adapter.CheckPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.SpaceItemDecoration;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class HammerMaintainPreOrderSearchResultActivity extends BaseRxActivity implements HammerMaintainPreOrderListContract.View {
    private HammerMaintainPreOrderListContract.Presenter mPresenter;
    private CheckPreOrderAdapter maintainGrabOrderAdapter;
    private String uid;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private List<CheckPreOrderBean> orderList;
    /**
     * Page index sent to the presenter, starting at 1. Refresh resets it to 1 and load-more
     * increments it, and showCheckPreOrderList reads it to tell a first page from an appended one.
     */
    private int rowStart=1;
    private int pageSize=10;
    private String searchKeyWord;
    private TextView tv_null_data;
    /**
     * The order whose previous-engineer number is dialed; it is set just before getPermission so
     * that call() can read it after an asynchronous permission grant.
     */
    private CheckPreOrderBean selectedOrder;
    /**
     * deviceCount counts the orders visited in the current address pass and addressCount those
     * whose address is settled; the list is redrawn when the two match.
     */
    private int deviceCount ,addressCount;
    /**
     * Generation number of the address pass; geocoding replies from an older pass compare unequal
     * to it and are dropped.
     */
    private int addressPass;

    @Override
    protected void initView() {
        setContentView(R.layout.act_sys_maintain_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new HammerMaintainPreOrderListPresenter(this);
        searchKeyWord =getIntent().getStringExtra("searchKeyWord");
        initToolbar("搜索"+ StringUtils.checkEmpty(searchKeyWord));
        orderList=new ArrayList<>();
        maintainGrabOrderAdapter=new CheckPreOrderAdapter(this,orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(this));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        // The first page is requested 500 ms after setup, through a handler on the current
        // thread's looper, always from page 1 with the checkEmpty form of the keyword.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rowStart=1;
                mPresenter.fetchCheckPreOrderList(
                        rowStart,
                        pageSize, StringUtils.checkEmpty(searchKeyWord));
            }
        }, 500);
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
    protected void setListener() {
        maintainGrabOrderAdapter.setOnItemClickListener(new CheckPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean data)
            {
                Intent intent=new Intent(HammerMaintainPreOrderSearchResultActivity.this,GrabSysOrderMapActivity.class);
                intent.putExtra("grabOrderBean",data);
                intent.putExtra("preOrderSource",3);
                startActivityForResult(intent,300);
            }

            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean data) {

            }

            @Override
            public void onCallPreviousEngineer(View view, int position, CheckPreOrderBean data) {
                // Orders without a virtual number do nothing here, so selectedOrder keeps its
                // previous value.
                if(StringUtils.isEmpty(data.getLastContactSrvVirtualTel())){
                    return;
                }
                selectedOrder=data;
                getPermission();
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新加载
                rowStart=1;
                mPresenter.fetchCheckPreOrderList(
                       rowStart,
                        pageSize, StringUtils.checkEmpty(searchKeyWord));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page; for example, after pages 1 and 2 have loaded, this
                // requests page 3, which is appended.
                rowStart++;
                mPresenter.fetchCheckPreOrderList(
                       rowStart,
                        pageSize,  StringUtils.checkEmpty(searchKeyWord));
            }
        });
    }

    public void getPermission() {
        // ACTION_CALL dials directly and needs CALL_PHONE, so the permission is checked first. If
        // it is missing it is requested, and call() runs only from onGranted; a denial shows a
        // toast instead.
        int contactPermissionStatus= ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        if(contactPermissionStatus!= PackageManager.PERMISSION_GRANTED){
            XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    call();
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    ToastUtils.show("您拒绝了权限的申请,无法使用！");
                }
            });
        }else{
            call();
        }
    }


    private void call(){
        // Checks the selected order again because this can run later, from the permission
        // callback.
        if(selectedOrder==null||StringUtils.isEmpty(selectedOrder.getLastContactSrvVirtualTel())){
            return;
        }
        String phone=selectedOrder.getLastContactSrvVirtualTel();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**所有订单地址获取完成后刷新列表*/
    private void showAddressDetail() {
        // Redraws only when every visited order has a settled address. Because deviceCount grows
        // inside the loop, a redraw can also fire mid-loop when all orders seen so far settled
        // synchronously. For example, a first order that already has an address gives 1 == 1.
        if(addressCount==deviceCount)
        {
            maintainGrabOrderAdapter.setDataList(orderList);
        }

    }

    /**获取订单地址*/
    private void initOrderAddressDetail()
    {
        deviceCount=0;
        addressCount=0;
        // Each new pass increments addressPass; the callbacks capture pass and ignore themselves
        // if a later page or refresh has started another pass.
        final int pass=++addressPass;
        for(int i=0;i<orderList.size();i++)
        {
            deviceCount++;

            CheckPreOrderBean grapBean = orderList.get(i);

            // Orders that already have an address, have no location, or have a zero coordinate
            // count as settled at once; only the rest go to the reverse geocoder.
            if(!StringUtils.isEmpty(grapBean.getDeviceAddress()))
            {
                addressCount++;
                showAddressDetail();
            }
            else
            {
                if(StringUtils.isEmpty(grapBean.getLocation()))
                {
                    addressCount++;
                    showAddressDetail();
                    continue;
                }
                // The location is read as "lat,lng": the second field is the longitude and the
                // first is the latitude.
                double lng= Double.parseDouble(grapBean.getLocation().split(",")[1]);
                double lat= Double.parseDouble(grapBean.getLocation().split(",")[0]);
                if (lng == 0|lat==0) {
                    addressCount++;
                    showAddressDetail();
                    continue;
                }
                // A copy of the index for the callback, which writes the geocoded address back
                // into that slot of orderList.
                int finalI=i;
                BaiduUtils.getInstance().getAddressDetail_V3(lng, lat, new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult data) {
                        if(pass!=addressPass)
                        {
                            return;
                        }
                        // A null result still counts as settled, so the pass can complete and
                        // redraw with that address left empty.
                        addressCount++;
                        if(data==null)
                        {
                            showAddressDetail();
                        }
                        else
                        {
                            orderList.get(finalI).setDeviceAddress(data.getAddress());
                            showAddressDetail();
                        }
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult data) {

                    }
                });

            }
        }
    }
    @Override
    public void setPresenter(HammerMaintainPreOrderListContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public void refreshListDate() {

    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        // On the first page the list is replaced rather than cleared, and an empty or null result
        // hides the refresh layout behind the no-data text.
        if(rowStart==1){
            if(grabOrderList==null||grabOrderList.size()==0){
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }

            orderList=new ArrayList<>();
        }
        if(grabOrderList==null)grabOrderList=new ArrayList<>();
        if(grabOrderList.size()>0){
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A short page means there is no more data: 7 rows with pageSize 10 turns load-more off,
        // while exactly 10 rows keeps it on.
        if(grabOrderList.size()<pageSize)mrl_refresh.setLoadMore(false);
        else mrl_refresh.setLoadMore(true);
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

        orderList.addAll(grabOrderList);
        // Shows the rows at once with whatever addresses they already carry; the address pass
        // redraws again after geocoding.
        maintainGrabOrderAdapter.setDataList(orderList);//默认状态显示
        initOrderAddressDetail();
    }
}
