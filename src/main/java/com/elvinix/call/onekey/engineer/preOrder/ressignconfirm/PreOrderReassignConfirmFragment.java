/*
 * Shows a paged list of pre-orders for one status, passed in at creation. From each row the user
 * can accept the order, reject it back to the reassigner, dispatch it to another engineer, or open
 * a map detail. Presenter replies arrive through the View callbacks, which rebuild the list, show
 * popups or open screens. Pages load on the first visible lazy load, on every onResume, on
 * pull-to-refresh and on load-more, and all of these share currentPage. Calling a customer runs
 * startCall, then callCustomer, then either a binding request or do4008Call; each step reads
 * selectedPreCallOrderBean, so that field must be set first.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.CreateSysMaintainOrderActivity;
import com.elvinix.call.onekey.engineer.CustomerDeviceMapActivity;
import com.elvinix.call.onekey.engineer.EngineerCreateOrderActivity;
import com.elvinix.call.onekey.engineer.fragment.EngineerFinishOrderActivity;
import com.elvinix.call.onekey.engineer.preOrder.PreOrderRecordContract;
import com.elvinix.call.onekey.engineer.preOrder.PreOrderRecordPresenter;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.adapter.ReassignConfirmAdapter;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.detail.ReassignConfirmOrderMapActivity;
import com.elvinix.call.onekey.pop.EngineerDivideSelectPop;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerPreOrderCallDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PreOrderReassignConfirmFragment extends BaseLazyFragment  implements PreOrderRecordContract.View, DialogUtils.TakeImageDialogClickListener {


    /**
     * Request code for DeviceSelectActivity, started in showDeviceList and matched in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    /**
     * 要筛选的设备
     */
    private  String[] preOrderDeviceList;
    /**
     * Order that the call and order-creation flows act on. It is set before startCall and before
     * fetchMachineDetail, and read by callCustomer, do4008Call and showMachineDetail.
     */
    private PreCallOrderBean selectedPreCallOrderBean;
    /**
     * Set true at the end of initView; together with mHasLoadedOnce it gates the fetch in
     * setlazyLoad.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private String uid;
    private List<PreCallOrderBean> dataList;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private TextView tv_null_data;

    /**
     * Created in initData with this fragment as its view; setPresenter can replace it.
     */
    private PreOrderRecordContract.Presenter mPresenter;

    /**
     * Page number starting at 1. Every fresh load resets it to 1 and only load-more increments it.
     * showPreOrderRecord reads it to decide between replacing the list and appending to it.
     */
    private int currentPage=1;
    private int pageSize=10;
    /**
     * The default is overwritten from the arguments in initData; only the undealt status keeps the
     * tips bar visible.
     */
    private String mPreOrderStatus= PreOrderFragment.PRE_ORDER_STATE_UNDEAL;

    private PreOrderListActivity preOrderListActivity;

    private ReassignConfirmAdapter mAdapter;

    private LinearLayout ll_tips;
    private TextView tv_notice;

    /**
     * Order chosen through the handle button. showReassignEngineer, showPreOrderDevices and
     * onActivityResult read it.
     */
    private PreCallOrderBean selectedPreOrder;

    /**
     * A single instance reused for every call. callCustomer refills it, and the select-call-type
     * dialog callbacks read it later.
     */
    private PhoneBindingBean phoneBindingBean=new PhoneBindingBean();
    /**
     * Factory method; it stores the status under "preOrderStatus", which initData reads back.
     */
    public static final PreOrderReassignConfirmFragment Instance(String preOrderStatus) {

        PreOrderReassignConfirmFragment loginFragment = new PreOrderReassignConfirmFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("preOrderStatus", preOrderStatus);
        loginFragment.setArguments(bundle);
        return loginFragment;
    }



    /**
     * Binds the list, empty-state and tips views. isPrepared is set last, so setlazyLoad only
     * fetches once the views exist.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh= (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);

        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);

        ll_tips= (LinearLayout) getView(R.id.ll_tips);
        tv_notice=(TextView) getView(R.id.tv_notice);
        tv_null_data=(TextView) getView(R.id.tv_null_data);

        tv_notice.setText("温馨提示:以下订单未处理，请及时处理");

        isPrepared=true;
    }


    /**
     * Reads the status, builds the presenter and adapter, then calls setlazyLoad. That call comes
     * last because it needs both the presenter and the attached adapter. The cast requires the
     * host activity to be a PreOrderListActivity.
     */
    @Override
    protected void initData() {

        uid= (String) Hawk.get("uniquecode");

        mPreOrderStatus=getArguments().getString("preOrderStatus");

        //创建并关联Presenter
        mPresenter=new PreOrderRecordPresenter(this);

        preOrderListActivity=(PreOrderListActivity)getActivity();


        dataList=new ArrayList<>();


        mAdapter = new ReassignConfirmAdapter(getActivity(), dataList);

        rl_pre_order.setAdapter(mAdapter);

        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));

        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        // The tips bar is shown only for the undealt status.
        if(!PreOrderFragment.PRE_ORDER_STATE_UNDEAL.equals(mPreOrderStatus)){
            ll_tips.setVisibility(View.GONE);
        }


        //添加自动刷新
        setlazyLoad();
    }

    /**
     * Reloads page 1 on every resume, whether or not mHasLoadedOnce is set, so returning from an
     * opened screen shows current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage=1;
        mPresenter.fetchOnekeyPreOrder(currentPage,pageSize,mPreOrderStatus);
    }

    /**
     * Wires pull-to-refresh, load-more and the five row actions. Plain accept and reject go
     * through reassignConfirm with operation type 1 or 2. The dispatch-side reject and engineer
     * selection go through reassignLeaderConfirm instead.
     */
    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                currentPage=1;
                mPresenter.fetchOnekeyPreOrder(currentPage,pageSize,mPreOrderStatus);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Increments before fetching, so the first load-more after a refresh asks for page
                // 2 with size 10.
                currentPage++;
                mPresenter.fetchOnekeyPreOrder(currentPage,pageSize,mPreOrderStatus);
            }
        });


        //接收订单操作
        mAdapter.setOnAcceptOrderClickListener(new ReassignConfirmAdapter.OnAcceptOrderClickListener() {
            @Override
            public void OnItemClick(View v, int position, PreCallOrderBean bean) {

                // A new dialog is built per click; both buttons dismiss it, and only the positive
                // one sends the request.
                WarningDialog warningDialog = new WarningDialog(getActivity(), false);
                warningDialog.setTitle(R.string.common_tips);
                warningDialog.setContent("是否确认接收此订单？");
                warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                        ReassignConfirmBean confirmBean=new ReassignConfirmBean();
                        confirmBean.setPreOrderNo(bean.getPreOrderNo());
                        // Type 1 means accept; reassignConfirmResult uses it to switch the
                        // parent's tab.
                        confirmBean.setOperationType(1);
                        mPresenter.reassignConfirm(confirmBean);

                    }
                });
                warningDialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                    }
                });

            }
        });

        //驳回订单至改派人
        mAdapter.setOnAvoidOrderClickListener(new ReassignConfirmAdapter.OnAvoidOrderClickListener() {
            @Override
            public void OnItemClick(View v, int position, PreCallOrderBean bean) {

                WarningDialog warningDialog = new WarningDialog(getActivity(), false);
                warningDialog.setTitle(R.string.common_tips);
                warningDialog.setContent("是否确认驳回此订单至改派人？");
                warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                        ReassignConfirmBean confirmBean=new ReassignConfirmBean();
                        confirmBean.setPreOrderNo(bean.getPreOrderNo());
                        // Type 2 sends the order back to the reassigner through the same
                        // reassignConfirm call.
                        confirmBean.setOperationType(2);
                        mPresenter.reassignConfirm(confirmBean);
                    }
                });
                warningDialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                    }
                });
            }
        });


        //订单详情
        mAdapter.setOnOrderDetailClickListener(new ReassignConfirmAdapter.OnOrderDetailClickListener() {
            @Override
            public void OnItemClick(View v, int position, PreCallOrderBean bean) {
                //订单详情页面,仅状态8、9可查看地图
                if(bean.getPreOrderStatus()==8||bean.getPreOrderStatus()==9){
                    Intent intent=new Intent(getActivity(), ReassignConfirmOrderMapActivity.class);
                    intent.putExtra("preCallOrderBean",bean);
                    startActivity(intent);
                }

            }
        });

        //获取可改派的工程师
        mAdapter.setOnHandleOrderClickListener(new ReassignConfirmAdapter.OnHandleOrderClickListener() {
            @Override
            public void OnItemClick(View v, int position, PreCallOrderBean bean) {

                // Remembered here because the reply, showReassignEngineer, carries only the
                // engineer lists and needs this order's number.
                selectedPreOrder=bean;
                mPresenter.fetchReassignEngineer(bean.getPreOrderNo());
            }
        });


        // Same confirmation as the reject action, but the type-2 request goes to
        // reassignLeaderConfirm.
        mAdapter.setOnHandleAvoidOrderClickListener(new ReassignConfirmAdapter.OnHandleAvoidOrderClickListener() {
            @Override
            public void OnItemClick(View v, int position, PreCallOrderBean bean) {

                WarningDialog warningDialog = new WarningDialog(getActivity(), false);
                warningDialog.setTitle(R.string.common_tips);
                warningDialog.setContent("是否确认驳回此订单至改派人？");
                warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                        ReassignConfirmBean confirmBean=new ReassignConfirmBean();
                        confirmBean.setPreOrderNo(bean.getPreOrderNo());
                        confirmBean.setOperationType(2);
                        mPresenter.reassignLeaderConfirm(confirmBean);
                    }
                });
                warningDialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Shows the server message and reloads page 1. After an accept (type 1) it also switches the
     * parent activity to tab 0.
     */
    @Override
    public void reassignConfirmResult(String msg, ReassignConfirmBean reassignConfirmBean) {
        ToastUtils.show(msg);
        refreshPreOrderList();
        if(1==reassignConfirmBean.getOperationType()){
            preOrderListActivity.setCurrentTab(0);
        }
    }

    /**
     * Shows a popup built from the local and other engineer lists. Only the first selected entry
     * is used: its dictCode becomes srvBpAfter in a type-1 leader request. An empty selection, or
     * no selectedPreOrder, sends nothing.
     */
    @Override
    public void showReassignEngineer(ReassignEngineerDataBean reassignEngineerDataBean) {
        EngineerDivideSelectPop engineerDivideSelectPop=new EngineerDivideSelectPop(getActivity(), reassignEngineerDataBean.getLocalData(),reassignEngineerDataBean.getOtherData(),"服务主任调度");
        engineerDivideSelectPop.setOnSelectListener(new EngineerDivideSelectPop.OnSelectListener() {
            @Override
            public void OnSelectListener(List<CancelResignReasonBean> selectDatas) {

                if(selectDatas!=null&&selectDatas.size()>0&&selectedPreOrder!=null){

                    ReassignConfirmBean bean=new ReassignConfirmBean();
                    bean.setPreOrderNo(selectedPreOrder.getPreOrderNo());
                    bean.setOperationType(1);
                    bean.setSrvBpAfter(selectDatas.get(0).getDictCode());

                    mPresenter.reassignLeaderConfirm(bean);

                }

            }
        });
        showFilterPopupWindow(engineerDivideSelectPop);
    }

    /**
     * If the given popup is already showing, it is dismissed and the local reference cleared, so
     * the second block is skipped and it is not shown again. Otherwise it is anchored bottom-left
     * to mrl_refresh with a y offset of minus that view's screen top; for a view whose top is at
     * 300 px, the offset is -300.
     */
    public void showFilterPopupWindow(PopupWindow pop) {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
                pop = null;
            }
        }
        if (pop != null) {
            pop.setAnimationStyle(R.style.popview_anim_style);
            int[] location = new int[2];
            mrl_refresh.getLocationOnScreen(location);
            pop.showAtLocation(mrl_refresh, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        }
    }

    /**
     * If the contact number is empty or equals the user number, the user is called directly (index
     * 0). Otherwise a dialog shows both contacts and passes the chosen index to callCustomer.
     */
    private void startCall(){

        if(StringUtils.isEmpty(selectedPreCallOrderBean.getSblxrTel())||selectedPreCallOrderBean.getSblxrTel().equals(selectedPreCallOrderBean.getUserTelNo())){

            callCustomer(0);

        }else{
            EngineerPreOrderCallDialog dialog=new EngineerPreOrderCallDialog(getActivity());
            dialog.setNegative(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });
            dialog.setCustomerInfo(selectedPreCallOrderBean);
            dialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(int index) {

                    callCustomer(index);

                }
            });

        }

    }


    /**
     * Acts on the presenter's popType. At 0 it proceeds straight to order creation. At 1 it shows
     * the message with a choice to continue or call. At 2 it offers only a call button. Any other
     * value does nothing.
     */
    @Override
    public void confirmOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean bean) {

        if(preOrderCallStateBean.getPopType()==0){
            confirmOrder(bean);

        }else if(1==preOrderCallStateBean.getPopType()){
            WarningDialog warningDialog = new WarningDialog(getActivity(), false);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent(preOrderCallStateBean.getPopMessage());
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    confirmOrder(bean);
                }
            });
            warningDialog.setNegative("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    selectedPreCallOrderBean=bean;
                    startCall();
                }
            });


        }else if(2==preOrderCallStateBean.getPopType()){
            WarningDialog warningDialog = new WarningDialog(getActivity(), true);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent(preOrderCallStateBean.getPopMessage());
            warningDialog.setPositive("打电话",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    selectedPreCallOrderBean=bean;
                    startCall();
                }
            });
        }

    }

    /**
     * Same popType rules as confirmOrder, but proceeding opens EngineerFinishOrderActivity with
     * the pre-order.
     */
    @Override
    public void finishOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean bean) {
        if(preOrderCallStateBean.getPopType()==0){
            Intent intent=new Intent(getActivity(), EngineerFinishOrderActivity.class);
            intent.putExtra("callPreOrder",bean);

            startActivity(intent);
        }else if(1==preOrderCallStateBean.getPopType()){
            WarningDialog warningDialog = new WarningDialog(getActivity(), false);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent(preOrderCallStateBean.getPopMessage());
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    Intent intent=new Intent(getActivity(), EngineerFinishOrderActivity.class);
                    intent.putExtra("callPreOrder",bean);

                    startActivity(intent);
                }
            });
            warningDialog.setNegative("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    selectedPreCallOrderBean=bean;
                    startCall();
                }
            });

        }else if(2==preOrderCallStateBean.getPopType()){
            WarningDialog warningDialog = new WarningDialog(getActivity(), true);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent(preOrderCallStateBean.getPopMessage());
            warningDialog.setPositive("打电话",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    selectedPreCallOrderBean=bean;
                    startCall();
                }
            });

        }
    }

    /**
     * Fills the binding with the service number as A, the virtual number as X and the order number
     * as user data. B is the user number for index 0 and the contact number for any other index.
     * Without a virtual number it goes straight to do4008Call; otherwise the select-call-type
     * dialog opens, with this fragment receiving its callbacks.
     */
    private void callCustomer(int index){
        phoneBindingBean.setTelA(selectedPreCallOrderBean.getSrvTelNo());
        phoneBindingBean.setTelX(selectedPreCallOrderBean.getVirtualTelNo());
        phoneBindingBean.setUserData(selectedPreCallOrderBean.getPreOrderNo());
        if(index==0){ //call user
            phoneBindingBean.setTelB(selectedPreCallOrderBean.getUserTelNo());
        }else {
            phoneBindingBean.setTelB(selectedPreCallOrderBean.getSblxrTel());
        }
        if(StringUtils.isEmpty(selectedPreCallOrderBean.getVirtualTelNo())){
            do4008Call(phoneBindingBean);

        }else{
            //本机号码包含主叫号码时直接选择拨打方式
            if(!StringUtils.isEmpty(EVIUtils.getPhoneNo())&&EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA())>-1){
                Dialog dialog=DialogUtils.GetSelectCallTypeDialog(getActivity(),this);
                DialogUtils.showDialog(dialog,getActivity());
            }else{
                WarningDialog warningDialog = new WarningDialog(getActivity(), false);
                warningDialog.setTitle("提示");
                StringBuffer sb=new StringBuffer(256);
                sb.append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户");
                warningDialog.setContent(sb.toString());
                warningDialog.setPositive("继续拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                        Dialog dialog=DialogUtils.GetSelectCallTypeDialog(getActivity(),PreOrderReassignConfirmFragment.this);
                        DialogUtils.showDialog(dialog,getActivity());
                    }
                });
                warningDialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Requests the virtual-number binding, using the bean that callCustomer last filled.
     */
    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * Takes the 4008 path with the same bean that callCustomer filled.
     */
    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }



    /**
     * Routes by pre-order source. Source 1 opens the system-maintenance order screen, and sources
     * 3 to 6 open the engineer confirm screen. Any other source opens the device map when there is
     * no call source. With a call source it first fetches machine details, and showMachineDetail
     * finishes the flow.
     */
    private void confirmOrder(PreCallOrderBean bean){

        if(bean.getPreOrderSource()==1){ //创建系统运维订单
            Intent intent=new Intent(getActivity(), CreateSysMaintainOrderActivity.class);
            intent.putExtra("callPreOrder",bean);
            intent.putExtra("engineerInfo",preOrderListActivity.getEngineerInfo());
            startActivity(intent);
        }else if(bean.getPreOrderSource()==3||bean.getPreOrderSource()==4||bean.getPreOrderSource()==5||bean.getPreOrderSource()==6){
            Intent intent=new Intent(getActivity(), EngineerConfirmOrderActivity.class);
            intent.putExtra("callPreOrder",bean);
            intent.putExtra("engineerInfo",preOrderListActivity.getEngineerInfo());
            startActivity(intent);
        } else{
            if(StringUtils.isEmpty(bean.getCallSource())){
                //没有呼叫来源
                Intent intent=new Intent(getActivity(), CustomerDeviceMapActivity.class);
                intent.putExtra("callPreOrder",bean);
                startActivity(intent);

            }else{
                //有呼叫来源，先获取设备详情
                selectedPreCallOrderBean=bean;
                mPresenter.fetchMachineDetail(bean.getSerialNo());


            }
        }
    }



    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
     */
    @Override
    public void show4008BindingSuccess(String targetNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + targetNumber));
        startActivity(intent);
    }

    /**
     * Requires both caller A and callee B to be non-empty, otherwise it shows a toast. The order
     * number comes from selectedPreCallOrderBean, which must already be set.
     */
    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean){
        if(!StringUtils.isEmpty(phoneBindingBean.getTelA())&&!StringUtils.isEmpty(phoneBindingBean.getTelB())){
            mPresenter.fetch4008BindEngineer(selectedPreCallOrderBean.getPreOrderNo(),phoneBindingBean.getTelA(),phoneBindingBean.getTelB());
        }else{
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        }
    }

    /**
     * If no "user_info_v3" entry is stored in Hawk, it opens the login screen.
     */
    @Override
    public void onClick(View v) {

        if (!Hawk.contains("user_info_v3")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

    }


    /**
     * Fetches page 1 only when the views are ready, the fragment is visible and nothing has loaded
     * yet. showPreOrderRecord sets mHasLoadedOnce, so later visibility changes do not refetch from
     * here.
     */
    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();

        if(isPrepared&&isVisible&&!mHasLoadedOnce){

            currentPage=1;
            mPresenter.fetchOnekeyPreOrder(currentPage,pageSize,mPreOrderStatus);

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

    /**
     * A null result is treated as empty. On page 1 the list is replaced, and an empty page shows
     * the empty text. Any non-empty page shows the list. Load-more stays on only for a full page:
     * 10 items keeps it on, while 7 turns it off. Both spinners are stopped before the items are
     * appended and handed to the adapter.
     */
    @Override
    public void showPreOrderRecord(List<PreCallOrderBean> preCallOrderBeanList) {

        if(!mHasLoadedOnce){
            mHasLoadedOnce=true;
        }

        if(preCallOrderBeanList==null){
            preCallOrderBeanList=new ArrayList<>();
        }
        if(currentPage==1){
            if(preCallOrderBeanList==null||preCallOrderBeanList.size()==0){

                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);

            }
            // A new list rather than a clear, so earlier pages are dropped; the adapter receives
            // it through setDataList below.
            dataList=new ArrayList<>();
        }
        if(preCallOrderBeanList.size()>0){
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        if (preCallOrderBeanList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {

            mrl_refresh.setLoadMore(true);
        }
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

        dataList.addAll(preCallOrderBeanList);

        mAdapter.setDataList(dataList);

    }

    @Override
    public void showDeviceContact(FollowUpContactBean followUpContactBean) {

    }

    @Override
    public void showDeviceExtra(List<DeviceExtraBean> deviceExtra) {

    }

    /**
     * Opens the dialer with the given number.
     */
    @Override
    public void callCustomer(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void cancelOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean bean) {
    }

    /**
     * Reloads from page 1; showPreOrderRecord then replaces the whole list.
     */
    @Override
    public void refreshPreOrderList() {
        currentPage=1;
        mPresenter.fetchOnekeyPreOrder(currentPage,pageSize,mPreOrderStatus);
    }

    /**
     * A null or empty list does nothing. The devices pass through Hawk under "select_device_data",
     * not the intent. The filter array comes from showPreOrderDevices, and only one device may be
     * picked.
     */
    @Override
    public void showDeviceList(ArrayList<MachineData> deviceList) {

        if(deviceList!=null&&deviceList.size()>0){
            Intent intent = new Intent(getActivity(),
                    DeviceSelectActivity.class);
            Hawk.put("select_device_data", deviceList);
            intent.putExtra("macClass", -1);
            intent.putExtra("filterDevice",preOrderDeviceList);
            intent.putExtra("multiSelect", false);
            startActivityForResult(intent,REQUEST_CODE_SELECT_DEVICE);
        }

    }

    /**
     * Keeps the order's device numbers for the selection filter, then asks for the machine list of
     * selectedPreOrder's user, which must not be null.
     */
    @Override
    public void showPreOrderDevices(String[] devices) {

        preOrderDeviceList=devices;
        mPresenter.fetchMachineRtList(selectedPreOrder.getUserUniquecode(),0,1);

    }

    /**
     * Copies the fetched machine fields into a MachineData and opens order creation with it and
     * selectedPreCallOrderBean. A location on the pre-order replaces the machine's coordinates.
     */
    @Override
    public void showMachineDetail(DetailData data) {

        MachineData machineData=new MachineData();
        machineData.setSerialno(data.getSerialno());
        machineData.setMacid(data.getSerialno());
        machineData.setTotalwktime(data.getTotalwktime());
        machineData.setWktime(data.getWktime());
        machineData.setLatitude(data.getLatitude());
        machineData.setLongitude(data.getLongitude());


        machineData.setDivision(data.getDivision());
        machineData.setZehd_spart(data.getZehd_spart());
        machineData.setUpdatetime(data.getUpdatetime());
        machineData.setWktime(data.getWktime());

        //预订单带有位置时使用预订单的位置
        if(selectedPreCallOrderBean!=null&&!StringUtils.isEmpty(selectedPreCallOrderBean.getLocation())){

            // The location holds the longitude first: "120.5,30.2" gives longitude 120.5 and
            // latitude 30.2.
            machineData.setLatitude(Double.parseDouble(selectedPreCallOrderBean.getLocation().split(",")[1]));
            machineData.setLongitude(Double.parseDouble(selectedPreCallOrderBean.getLocation().split(",")[0]));

        }
        Intent intent = new Intent(getActivity(),EngineerCreateOrderActivity.class);
        intent.putExtra("callPreOrder",selectedPreCallOrderBean);
        intent.putExtra("machineData",machineData);

        startActivity(intent);
    }

    @Override
    public void setPresenter(PreOrderRecordContract.Presenter presenter) {
        mPresenter =presenter;
    }

    /**
     * Unsubscribes the presenter after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Acts only on an OK result from device selection that has extras. The first selected device's
     * coordinates and serial number go into a PreOrderVO, together with selectedPreOrder's number
     * as the source. fetchCopyPreOrder then copies the pre-order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode ==REQUEST_CODE_SELECT_DEVICE)&&resultCode == Activity.RESULT_OK
                && data != null&&data.getExtras()!=null) {
            ArrayList<MachineData> selectedDevices = (ArrayList<MachineData>) data
                    .getExtras().getSerializable("selectedDevices");

            if (selectedDevices != null && selectedDevices.size() > 0) {
                MachineData data2 = selectedDevices.get(0);

                //选中设备后复制预订单
                PreOrderVO preOrderVO=new PreOrderVO();

                preOrderVO.setLatitude(data2.getLatitude());
                preOrderVO.setLongitude(data2.getLongitude());

                preOrderVO.setSourcePreOrderNo(selectedPreOrder.getPreOrderNo());

                preOrderVO.setSerialNo(data2.getSerialno());


                mPresenter.fetchCopyPreOrder(preOrderVO);

            }

        }
    }
}
