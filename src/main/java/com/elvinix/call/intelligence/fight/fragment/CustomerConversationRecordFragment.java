/*
 * Shows one paged list of the customer's pre-orders for the status passed in its arguments, and
 * hands every network request to a presenter that answers through the View callbacks. initData
 * reads the stored user code, builds the presenter and adapter, asks for the pre-order devices and
 * the bound machine list, and may open a feedback prompt from the host activity's intent extras.
 * Presenter callbacks fill machineList, preOrderDeviceList and mData, and later row clicks read
 * them. A batch order click runs through DeviceSelectActivity and comes back in onActivityResult.
 * The feedback fields (preOrderNo, serialNo, messageType, feedSourceType) are shared by the
 * intent-driven prompt and the row feedback click.
 */
package com.elvinix.call.intelligence.fight.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.intelligence.fight.CustomerCancelOrderActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.intelligence.fight.adapter.CustomerPreOrderViewAdapter;
import com.elvinix.call.intelligence.fight.bean.BatchOrderBean;
import com.elvinix.call.intelligence.fight.bean.CallRecordBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.WarningDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CustomerConversationRecordFragment extends BaseLazyFragment implements
        CustomerConversationRecordContract.View {
    /**
     * Set to true at the end of initView and read only by setlazyLoad.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private RecyclerView listView;
    private LinearLayout ll_no_data;
    private CustomerConversationRecordContract.Presenter mPresenter;
    private CustomerPreOrderViewAdapter mAdapter;
    private String uid;
    private ArrayList<MachineData> machineList;
    /**
     * Tab state from the "state" argument. When it is "0", showPushMsg shows no prompt and
     * showPreOrderList reports the row count to the host activity.
     */
    private String isStatus = "0";
    private MaterialRefreshLayout refreshLayout;
    /**
     * A page with fewer rows than this turns load-more off in showPreOrderList.
     */
    private final  int pageSize = 10;
    /**
     * Default only; initData replaces it with the "preOrderStatus" argument, and every list fetch
     * sends it.
     */
    private String mPreOrderStatus = PreOrderFragment.PRE_ORDER_STATE_UNDEAL;
    /**
     * Page number starting at 1. Pull-to-refresh, onResume and refreshListDate reset it to 1, and
     * load-more increments it.
     */
    private int currentPage = 1;
    /**
     * Rows gathered across pages; showPreOrderList creates a new list whenever a page-1 result
     * arrives.
     */
    private List<PreCallOrderBean> mData;
    /**
     * Set by the batch order click and read in onActivityResult as the source pre-order number of
     * the batch.
     */
    private PreCallOrderBean selectedPreOrder;
    private MachineData selectedDevice;
    /**
     * Must match the check in onActivityResult, or the device selection result is ignored.
     */
    private final static int REQUEST_CODE_SELECT_DEVICE = 401;
    private List<String> macIds;
    /**
     * Filled by showPreOrderDevices and passed to DeviceSelectActivity as "filterDevice"; null
     * until the presenter answers.
     */
    private String[] preOrderDeviceList;
    /**
     * Feedback context for feedbackOrderFinish: 0 when it comes from the intent extras, 1 when it
     * comes from a row's feedback click.
     */
    private int feedSourceType;
    private String preOrderNo;
    private String serialNo;
    private String messageType;

    /**
     * Stores name under "state" and status under "preOrderStatus"; initData reads both keys back,
     * so the names must stay in step.
     */
    public static final CustomerConversationRecordFragment Instance(String name, String
            status) {
        CustomerConversationRecordFragment fragment = new
                CustomerConversationRecordFragment();
        Bundle args = new Bundle(1);
        args.putString("state", name);
        args.putString("preOrderStatus", status);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView() {
        setContentView(R.layout.frag_engineer_conversation_list);
        refreshLayout = getView(R.id.refresh);
        listView = getView(R.id.listview);
        ll_no_data = getView(R.id.ll_no_data);
        // Load-more starts enabled, and each list result resets it from the page size.
        refreshLayout.setLoadMore(true);
        isPrepared = true;
    }
    @Override
    protected void initData() {
        // The stored user code is passed to the device and machine-list fetches below.
        uid = (String) Hawk.get("uniquecode");
        machineList = new ArrayList<>();
        isStatus = getArguments().getString("state");
        mPreOrderStatus = getArguments().getString("preOrderStatus");
        mPresenter = new CustomerConversationRecordPresenter(this);
        // mData is still null here; rows reach the adapter through setDataList in
        // showPreOrderList.
        mAdapter = new CustomerPreOrderViewAdapter(getActivity(), mData);
        listView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(mLayoutManager);
        setlazyLoad();
        // The answer arrives in showPreOrderDevices and later filters the device picker.
        mPresenter.fetchUserPreOrderDevice(uid);
        //获取用户绑定设备列表
        mPresenter.fetchMachineRtList(uid, 0, 0);

        //进入主界面显示提示
        String pushMsg = getActivity().getIntent().getStringExtra("pushMsg");
        // Marks feedback sent from this intent-driven prompt; the row feedback click sets 1
        // instead.
        feedSourceType = 0;
        preOrderNo = getActivity().getIntent().getStringExtra("preOrderNo");
        serialNo = getActivity().getIntent().getStringExtra("serialNo");
        messageType = getActivity().getIntent().getStringExtra("messageType");
        boolean naviToPreOrder = getActivity().getIntent().getBooleanExtra("naviToPreOrder", false);
        // The prompt is built only when this tab's state is not "0", naviToPreOrder is true and
        // pushMsg is not empty.
        showPushMsg(pushMsg,naviToPreOrder);

    }

    /**
     * Builds a WarningDialog whose two buttons each send a feedback type. Any exception thrown
     * while building it is caught and dropped, so a failure simply leaves no prompt.
     */
    private void showPushMsg(String pushMsg,boolean naviToPreOrder) {
        try {
            if (!"0".equals(isStatus) && naviToPreOrder && !StringUtils.isEmpty(pushMsg)) {
                final WarningDialog dialog = new WarningDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setCancelable(true);
                dialog.setContent(pushMsg);
                dialog.setPositive("忽略/认可", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button sends feedback type "A" and closes the dialog.
                        feedbackOrderFinish("A");
                        dialog.dismiss();
                    }
                });
                dialog.setNegative("电话投诉", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button closes the dialog, sends feedback type "B", then
                        // places a phone call, asking for CALL_PHONE first if it is not already
                        // granted.
                        dialog.dismiss();
                        feedbackOrderFinish("B");
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            XXPermissions.with(CustomerConversationRecordFragment.this.getActivity())
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .interceptor(new PermissionInterceptor())
                                    .request(new OnPermissionCallback() {

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // Calls only after the permission is granted; a denial
                                            // shows a toast and places no call.
                                            call();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            ToastUtils.show("您拒绝了权限的申请,无法使用！");
                                        }
                                    });
                        } else {
                            call();
                        }
                    }
                });
            }
        }catch(Exception e){

        }
    }

    /**
     * Sends feedback only when stored user info exists, and uses the first user's mobile, so that
     * list must hold at least one entry. The order and serial fields come from the intent extras
     * or from the last feedback row click.
     */
    private void feedbackOrderFinish(String type) {
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userDetail = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
            FeedbackOrderFinishBean bean = new FeedbackOrderFinishBean();
            bean.setCustomerPhone(userDetail.get(0).getMobile());
            bean.setPreOrderNo(preOrderNo);
            bean.setFeedBackType(type);
            bean.setMessageType(messageType);
            bean.setFeedSourceType(feedSourceType);
            bean.setSerialNo(serialNo);
            mPresenter.customerFeedbackOrderFinish(bean);
        }
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, so callers check or request
     * CALL_PHONE before getting here.
     */
    private void call() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0100000000"));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from the cancel or detail
        // screens shows current data.
        refreshListDate();
    }

    @Override
    protected void setListener() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh starts again from page 1, and showPreOrderList then replaces the
                // rows instead of appending.
                currentPage = 1;
                mPresenter.fetchCustomerPreOrderList(currentPage, pageSize, mPreOrderStatus);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is incremented before the fetch, so the result for page 2 or later is
                // appended to mData.
                currentPage++;
                mPresenter.fetchCustomerPreOrderList(currentPage, pageSize, mPreOrderStatus);
            }
        });
        mAdapter.setOnCancelOrderClickListener(new CustomerPreOrderViewAdapter.OnCancelOrderClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
                // CustomerCancelOrderActivity receives the row's bean under the "callPreOrder"
                // key.
                Intent intent = new Intent(CustomerConversationRecordFragment.this.getActivity(), CustomerCancelOrderActivity.class);
                intent.putExtra("callPreOrder",preCallOrderBean);
                startActivity(intent);
            }
        });

        mAdapter.setOnMessageClickListener(new CustomerPreOrderViewAdapter.OnMessageClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
            }
        });

        mAdapter.setOnStartCallClickListener(new CustomerPreOrderViewAdapter.OnStartCallClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
                // A row with a virtual number opens the dialer with it directly. Otherwise, if
                // stored user info exists, the presenter binds the user's mobile to the row's
                // service number, and the number to dial comes back in show4008BindingSuccess.
                String virtualTelNo = preCallOrderBean.getVirtualTelNo();
                if(!StringUtils.isEmpty(virtualTelNo)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualTelNo));
                    startActivity(intent);
                } else if(Hawk.contains("user_info_v3")) {
                    List<UserBeanV3.UserDetail> userList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                    // Both the caller's mobile and the row's service number must be non-empty; if
                    // either is missing, only a toast is shown.
                    if(userList !=null && userList.size()>0 && !StringUtils.isEmpty(userList.get(0).getMobile()) && !StringUtils.isEmpty(preCallOrderBean.getSrvTelNo())) {
                        mPresenter.fetch4008BindNew(userList.get(0).getMobile(), preCallOrderBean.getSrvTelNo(), 1, preCallOrderBean.getPreOrderNo());
                    }else{
                        ToastUtils.show("主叫、被叫号码不能为空，请核实");
                    }
                }
            }
        });
        mAdapter.setOnOrderBatchClickListener(new CustomerPreOrderViewAdapter.OnOrderBatchClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
                // Batch ordering needs at least one bound machine, which is supplied by
                // showDeviceList; with none, the click does nothing.
                if(machineList.size()>0) {
                    selectedPreOrder = preCallOrderBean;
                    final WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setTitle("提示");
                    dialog.setContent("选择多台设备，批量下单？");
                    dialog.setPositive("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Falls back to an empty MachineData when no bound machine has the
                            // row's serial number.
                            selectedDevice = new MachineData();
                            for(MachineData device:machineList){
                                if(device.getSerialno().equals(preCallOrderBean.getSerialNo())){
                                    selectedDevice = device;
                                    break;
                                }
                            }
                            Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
                            // The machine list goes to the picker through Hawk under
                            // "select_device_data" rather than through intent extras.
                            Hawk.put("select_device_data",machineList);
                            intent.putExtra("macClass",-1);//设备筛选
                            intent.putExtra("multiSelect",true);//设备筛选
                            intent.putExtra("filterDevice",preOrderDeviceList);//设备筛选
                            // The picker is set to multi-select, with macClass -1, the pre-order
                            // device filter and at most 5 choices. Its result returns in
                            // onActivityResult under REQUEST_CODE_SELECT_DEVICE.
                            intent.putExtra("maxSelectCount",5);//设备筛选
                            startActivityForResult(intent,REQUEST_CODE_SELECT_DEVICE);
                        }
                    });
                    dialog.setNegative(getResources().getString(com.elvinix.R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        mAdapter.setOnOrderDetailClickListener(new CustomerPreOrderViewAdapter.OnOrderDetailClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
                Intent intent = new Intent(getActivity(), UserDeviceMapActivity.class);
                intent.putExtra("preCallOrderBean",preCallOrderBean);
                startActivity(intent);
            }
        });
        mAdapter.setOnCustomerFeedBackClickListener(new CustomerPreOrderViewAdapter.OnCustomerFeedBackClickListener() {
            @Override
            public void OnItemClick(View view, int postion, PreCallOrderBean preCallOrderBean) {
                // Loads this row's order into the shared feedback fields and builds a prompt from
                // its create time, serial number and cancel reason. Passing true lets the prompt
                // appear on any tab whose state is not "0".
                feedSourceType=1;
                preOrderNo = preCallOrderBean.getPreOrderNo();
                serialNo = preCallOrderBean.getSerialNo();
                messageType = "咨询结单";
                String msg = "您"+preCallOrderBean.getCreateTime()+"发起的"+preCallOrderBean.getSerialNo()+"订单，已咨询结单【"+
                        preCallOrderBean.getCancelReason()+"】，订单已关闭，如果您有不同意见，请您及时联系我们，如无异议可忽略该提醒。";
                showPushMsg(msg,true);
            }
        });
    }
    @Override
    public void showPreOrderDevices(String[] deviceList) {
        preOrderDeviceList = deviceList;
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if(isPrepared){
            if(isVisible){}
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
    public void showDeviceList(ArrayList<MachineData> fingerprintData) {
        // Null or empty results are ignored, so machineList keeps its previous contents: the empty
        // list from initData, or the last non-empty answer.
        if(fingerprintData==null||fingerprintData.size()<=0){
        }else{
            machineList = fingerprintData;
        }

    }

    @Override
    public void refreshListDate() {
        // Resets to page 1 so showPreOrderList rebuilds mData instead of appending.
        currentPage = 1;
        mPresenter.fetchCustomerPreOrderList(currentPage, pageSize, mPreOrderStatus);
    }
    @Override
    public void showPreOrderList(HttpBeanV3<List<PreCallOrderBean>> result) {
        if(!mHasLoadedOnce){
            mHasLoadedOnce = true;
        }
        // On page 1, an empty result swaps the list for the no-data view. On the undealt status,
        // it also makes the host activity switch to its order list.
        if(currentPage==1){
            if (result.getData()==null||result.getData().size()==0) {
                refreshLayout.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                if(result.getData()==null||result.getData().size()==0){
                    if(PreOrderFragment.PRE_ORDER_STATE_UNDEAL.equals(mPreOrderStatus)){
                        ((CustomerConversationRecordActivity)getActivity()).switchToOrderList();
                    }
                }
            }
            // A page-1 result always starts a new list, so a refresh never keeps stale rows.
            mData = new ArrayList<>();
        }

        // a missing page is handled like an empty one
        List<PreCallOrderBean> pageData = result.getData() != null ? result.getData() : new ArrayList<PreCallOrderBean>();
        if (pageData.size()>0) {
            ll_no_data.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Example: a full page of 10 rows keeps load-more on, while 7 rows means the last page was
        // reached and turns it off.
        boolean isAddNewItem = (pageData.size()<pageSize) ? false : true;
        refreshLayout.setLoadMore(isAddNewItem);
        // Both indicators are finished so that either a refresh or a load-more spinner stops,
        // whichever started this fetch.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        mData.addAll(pageData);
        mAdapter.setDataList(mData);
        // Only the "0" tab reports its row count, and it uses the parsed state (0) as the tab
        // index in the host activity.
        if ("0".equals(isStatus)){
            if(mData!=null) {
                ((CustomerConversationRecordActivity) getActivity()).setMsgNum(Integer.parseInt(isStatus), mData.size());
            } else {
                ((CustomerConversationRecordActivity) getActivity()).setMsgNum(Integer.parseInt(isStatus), 0);
            }
        }
    }

    @Override
    public void setPresenter(CustomerConversationRecordContract.Presenter presenter) {
        // Replaces the presenter created in initData with the one supplied.
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending work when the fragment is destroyed.
        mPresenter.unsubscribe();
    }

    @Override
    public void show4008BindingSuccess(String callNumber) {
        // Opens the dialer with the number returned by the binding request from the start-call
        // click; ACTION_DIAL needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +callNumber));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK carrying REQUEST_CODE_SELECT_DEVICE is handled; every other result is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_SELECT_DEVICE) {
                    // A result without extras carries no selection, so nothing happens.
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    // The picker returns the chosen machines as a serializable list under
                    // "selectedDevices"; a null or empty list shows no dialog.
                    ArrayList<MachineData> list = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
                    // A new list is made for each result and holds the mac id of every selected
                    // device.
                    macIds = new ArrayList<>();
                    if(list!=null&&list.size()>0){
                        final WarningDialog dialog = new WarningDialog(getActivity());
                        for (MachineData machineData:list){
                            macIds.add(machineData.getMacid());
                        }
                        dialog.setTitle("提示");
                        dialog.setContent("是否确认为所选设备创建订单？");
                        dialog.setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Builds one PreOrderVO per selected device from its serial number
                                // and coordinates. It links the batch to the pre-order stored by
                                // the batch click, then sends it to the presenter.
                                BatchOrderBean bean = new BatchOrderBean();
                                List<PreOrderVO> preOrderVOList = new ArrayList<>();
                                for (MachineData machineData:list){
                                    PreOrderVO preOrderVO = new PreOrderVO();
                                    preOrderVO.setSerialNo(machineData.getSerialno());
                                    preOrderVO.setLatitude(machineData.getLatitude());
                                    preOrderVO.setLongitude(machineData.getLongitude());
                                    preOrderVOList.add(preOrderVO);
                                }
                                bean.setPreOrderInfoList(preOrderVOList);
                                bean.setSourcePreOrderNo(selectedPreOrder.getPreOrderNo());
                                mPresenter.customerBatchOrder(bean);
                            }
                        });
                        dialog.setNegative(getResources().getString(com.elvinix.R.string.common_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showOnekeyCallsRecords(List<CallRecordBean> callRecordBeans) {
    }

}
