/*
 * Runs an engineer home screen as the view side of EngineerCallContract: it builds one
 * RecyclerView backed by a MultiTypeAdapter, asks EngineerCallPresenter for data, and passes each
 * result to NewEngineerCallViewModel, which redraws the list. Data is requested in two waves.
 * initData fetches the device list and bulletin once. onResume refetches engineer info, to-do
 * counts, menus, config, pre-orders and other-brand counts each time the fragment resumes. The
 * login identifier "uniquecode", user details and several results are read from or cached in Hawk
 * storage, and the title bar buttons send users with no stored "uniquecode" to the login screen
 * instead of scanning, search or messages.
 */
package com.elvinix.call.NewEngineerCall;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.EngineerCallContract;
import com.elvinix.call.EngineerCallPresenter;
import com.elvinix.call.baiduAr.BaiduArAuthActivity;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.home.search.SearchDeviceActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.DragPointView;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewEngineerCallFragment extends BaseLazyFragment implements  EngineerCallContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Key sent to fetchSystemConfig in onResume and compared in showSysConfig; only this exact
     * reply turns on the device appraisal entry.
     */
    private static final String MORE_FUNCTION_DEVICE_APPRAISAL = "DEVICE_APPRAISAL";

    private AppCompatImageView iv_title_qrcode,iv_title_search,iv_title_message;
    private DragPointView dpv_num;
    private RecyclerView recyclerView;
    /**
     * Set at the end of view setup so setlazyLoad knows the title views exist before it touches
     * them.
     */
    private boolean isPrepared;

    private String userLoginName;
    private MultiTypeAdapter adapter;
    private NewEngineerCallViewModel viewModel;
    private EngineerCallContract.Presenter mPresenter;
    /**
     * Login identifier from Hawk "uniquecode"; when it is null or empty, initData and onResume
     * skip every uid-based request.
     */
    private String uid;
    private ArrayList<MachineData> deviceList;
    /**
     * Engineer id taken from the first stored user detail; it stays null when none is stored,
     * which skips the pre-order and CRM lookups.
     */
    private String srvbp;

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_push_to_talk);
        dpv_num = (DragPointView) getView(R.id.dpv_num);
        iv_title_qrcode = (AppCompatImageView) getView(R.id.iv_title_qrcode);
        iv_title_search = (AppCompatImageView) getView(R.id.iv_title_search);
        iv_title_message = (AppCompatImageView) getView(R.id.iv_title_message);

        recyclerView = (RecyclerView) getView(R.id.rv_push_to_talk);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Must be true before setlazyLoad below runs, or that method returns early and the search
        // icon is left untouched.
        isPrepared = true;


        adapter = new MultiTypeAdapter();
        // The view model registers its binders and fills the adapter with its six rows in its
        // constructor, so the adapter already has both when it is attached on the next line.
        viewModel = new NewEngineerCallViewModel(adapter,this);
        recyclerView.setAdapter(adapter);
        setlazyLoad();
    }

    @Override
    protected void initData() {
        userLoginName = Hawk.get("login_name", "");

        mPresenter = new EngineerCallPresenter(this);

        uid = Hawk.get("uniquecode");
        deviceList = new ArrayList<>();
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }

        //查询客户给工程师上传的通知信息
        mPresenter.fetchShowEngineerPersona();

        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
            // Guards against an empty list or a blank id, leaving srvbp null in those cases.
            if (userInfo != null && userInfo.size() > 0 && !StringUtils.isEmpty(userInfo.get(0).getSrvengineer_cid())) {
                srvbp = userInfo.get(0).getSrvengineer_cid();
            }
        }

    }

    @Override
    protected void setListener() {
        iv_title_qrcode.setOnClickListener(this);
        iv_title_search.setOnClickListener(this);
        iv_title_message.setOnClickListener(this);
        dpv_num.setOnClickListener(this);
    }

    /**
     * 未登录时进入登录界面
     */
    private void redirectToConversationList() {
        // Acts only when no login identifier is stored; otherwise it returns without doing
        // anything.
        if (!Hawk.contains("uniquecode")) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the fragment refreshes the engineer data;
        // nothing is fetched while logged out.
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchEngineerInfo(uid);
            mPresenter.fetchEngineerTodoNum(uid);
            mPresenter.fetchEngineerMenu(uid);
            mPresenter.fetchSystemConfig(MORE_FUNCTION_DEVICE_APPRAISAL);

            if(!StringUtils.isEmpty(srvbp)) {
                mPresenter.fetchPreOrderTypeList(srvbp);
            }

            // The fixed array {1, 2, 3} is sent with 2 in the other-brand order count request.
            int[] params = new int[3];
            params[0] = 1;
            params[1] = 2;
            params[2] = 3;
            mPresenter.fetchOtherBrandOrderCount(2,params);

        }


    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // Needs initView to have run and the fragment to be visible; otherwise nothing changes.
        if (!isPrepared || !isVisible) {
            return;
        }
        // With no stored user_config, the search icon keeps the visibility set in the layout.
        if (!Hawk.contains("user_config") || Hawk.get("user_config") == null) {
        } else {
            UserConfigBean data = Hawk.get("user_config");
            boolean isSrv = false;
            // The search icon is shown if any role has group id 3 or 5. For example, roles with
            // groups 1 and 5 give VISIBLE, and roles with groups 1 and 2 give GONE.
            for (UserRoleBean bean : data.getListRole()) {
                if ((bean.getRole_group_id() == 3) || bean.getRole_group_id() == 5) {
                    isSrv = true;
                }
            }
            if (isSrv) {
                iv_title_search.setVisibility(View.VISIBLE);
            } else {
                iv_title_search.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_qrcode) {
            //扫一扫
            if (!Hawk.contains("uniquecode")) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                return;
            }
            // The scanner opens only after camera permission is granted; a denial does nothing.
            requestCameraPermissions(new BaseFragment.PermissionCallBack() {
                @Override
                public void onGranted(List<String> permissionsGranted, boolean isAllGranted) {
                    startActivity(new Intent(getActivity(), QRScanActivity.class));
                }

                @Override
                public void onDenied(List<String> permissionsDenied, boolean isAllDenied) {

                }
            });
            // The statistics event below is sent right after the permission request whatever its
            // outcome, tagged with the user's roles.
            Map<String, String> predefine_msdt_scan = new HashMap<>();
            predefine_msdt_scan.put("角色", EVIUtils.getRoles());

            // 点击扫一扫按钮次数
            StatService.onEvent(getActivity(),"V3_Home_QR_Scan","扫码",1,predefine_msdt_scan);
        } else if (v.getId() == R.id.iv_title_search) {
            //搜索
            if (!Hawk.contains("uniquecode")) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                return;
            }
            startActivity(new Intent(getActivity(), SearchDeviceActivity.class));
        } else if (v.getId() == R.id.dpv_num || v.getId() == R.id.iv_title_message) {
            //消息
            if (!Hawk.contains("uniquecode")) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                return;
            }
            redirectToConversationList();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void showDialog() {
        // The progress dialog appears only while the fragment is visible to the user, while
        // hideDialog hides it with no such check.
        if (getUserVisibleHint()) {
            showProgressDialog();
        }
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        // Caches the engineer info in Hawk under "engineer_info" before handing it to the view
        // model and resolving the car address.
        Hawk.put("engineer_info",engineerInfoBean);
        viewModel.updateEngineerInfoData(engineerInfoBean);
        getServiceCarAddress(engineerInfoBean.getCarLat(),engineerInfoBean.getCarLon());
    }

    private void getServiceCarAddress(double latitude, double longitude) {
        // Coordinates of exactly 0,0 are treated as no car location, so no lookup is made and the
        // previously shown address stays.
        if(latitude == 0 && longitude == 0){
            return;
        }
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                // A null result clears the shown address by passing null to the view model.
                if (result != null) {
                    viewModel.updateServiceCarLocationInfo(result.getAddress());
                } else {
                    viewModel.updateServiceCarLocationInfo(null);
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }


    public void onServiceItemClick(MeLayoutBean model) {
        // push_id must hold a decimal integer, or Integer.parseInt throws NumberFormatException.
        mPresenter.updatePushNumber(uid,Integer.parseInt(model.getPush_id()), 0);
    }

    @Override
    public void showServiceItems(EngineerMenuBean engineerMenuBean) {
        viewModel.updateMenuInfo(engineerMenuBean);
    }

    /**
     * 切换快捷菜单的折叠状态
     * @param typeModule --- 服务赋能: 1  故障排查: 2
     */
    public void updateMenuListFoldState(int typeModule) {
        viewModel.updateMenuFoldState(typeModule);
    }

    @Override
    public void setPresenter(EngineerCallContract.Presenter presenter) {
        // Replaces the presenter created in initData.
        mPresenter = presenter;
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> responseBean) {
        // Null or empty results are ignored, keeping the previous list and cached value.
        if (responseBean == null || responseBean.size() <= 0) {
            return;
        }
        deviceList = responseBean;
        // Caches the list in Hawk under "select_device_data".
        Hawk.put("select_device_data", responseBean);
    }

    @Override
    public void showEngineerPersona(boolean show) {
        viewModel.updateServiceBulletin(show);
    }

    @Override
    public void showPreOrderType(List<PreOrderTypeBean> preOrderTypeBeanList) {
        viewModel.updateHaveNewPreorderData(preOrderTypeBeanList);
    }

    public void getCrmUserName() {
        // Without an engineer id, no CRM lookup is made.
        if (!StringUtils.isEmpty(srvbp)) {
            mPresenter.fetchCRMUserName(srvbp, "");
        }
    }

    @Override
    public void showCrmUserName(String userName, String qrCode) {
        // userName must not be null because toLowerCase is called on it; the lower-cased name and
        // QR code are used to request the SIS page address.
        mPresenter.fetchSISNewH5Url(userName.toLowerCase(), qrCode, 3, null);
    }

    @Override
    public void goToSisSystem(String sisH5Url) {
        // 进入sis系统产品页面
        Intent webIntent = new Intent(getActivity(),TcWebViewActivity.class);
        webIntent.putExtra("home_item_url",sisH5Url);
        webIntent.putExtra("home_item_title","SIS系统");
        startActivity(webIntent);
    }

    @Override
    public void showTodoNum(Map<String,Integer> data) {
        viewModel.updateTodayTaskData(data);
    }

    @Override
    public void showOtherBrandOrderCount(int count) {
        viewModel.updateOtherBrandOrderCount(count);

    }

    @Override
    public void takephotoBtnClicked() {
        Intent intent3 = new Intent(mContext,BaiduArAuthActivity.class);
        // authType 1 marks the photo button, and imageboxClicked sends 2 to the same activity.
        intent3.putExtra("authType",1);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent3);
    }

    @Override
    public void imageboxClicked() {
        Intent intent3 = new Intent(mContext,BaiduArAuthActivity.class);
        intent3.putExtra("authType",2);
        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent3);
    }

    @Override
    public void showSysConfig(String msg) {
        // Any other reply leaves the appraisal entry hidden.
        if(MORE_FUNCTION_DEVICE_APPRAISAL.equals(msg)) {
            //设备评估
            viewModel.showDeviceAppraisal();
        }
    }
}
