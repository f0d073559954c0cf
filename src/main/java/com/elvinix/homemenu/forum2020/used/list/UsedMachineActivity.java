/*
 * Shows a paged, filterable list of used machines and lets the user start a new listing or a video
 * post. initView and initData build the views, popups and year pickers and ask the
 * ForumHomeContract presenter for page 1; the presenter answers through showUsedMachineList, which
 * replaces or extends the list depending on rowStart. Three filter checkboxes open the year,
 * address and price popups over a shadow view; each confirm stores the chosen bounds, resets
 * rowStart to 1 and requests a filtered page, and pull-to-refresh and load-more use isDoFilter to
 * choose between the filtered and the plain request. A video picked from the media picker gets a
 * first-frame thumbnail and, above 10 MiB, is transcoded before NewVideoPostActivity opens with
 * both paths. The camera route first asks for storage, audio and camera permissions, in that
 * order.
 */
package com.elvinix.homemenu.forum2020.used.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.create.NewUsedMachineActivity;
import com.elvinix.homemenu.forum.create.NewVideoPostActivity;
import com.elvinix.homemenu.forum.home.ForumHomeContract;
import com.elvinix.homemenu.forum.home.ForumHomePresenter;
import com.elvinix.homemenu.forum.home.bean.NewPosttypeAuthBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.message.NewMessageActivity;
import com.elvinix.homemenu.forum.search.SearchResultActivity;
import com.elvinix.homemenu.forum.used.detail.UsedMachineDetailActivity;
import com.elvinix.homemenu.forum.used.list.adapter.UsedMachineAdapter;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.homemenu.forum.used.list.pop.DevicePricePop;
import com.elvinix.homemenu.forum.used.list.pop.DeviceYearPop;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.homemenu.rentplatform.project.pop.ProjectListAddrPop;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.ProgressDialog;
import com.elvinix.view.ProtocolDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 二手机列表界面
 */
public class UsedMachineActivity extends BaseRxActivity implements ForumHomeContract.View, DialogUtils.TakeImageDialogClickListener,CompoundButton.OnCheckedChangeListener{

    private final int GET_PERMISSION_REQUEST = 100 +32;

    private ForumHomeContract.Presenter mPresenter;

    private ProgressDialog compressProgressDialog;//视频压缩进度弹框
    /**
     * Request code 138; onActivityResult treats a result for this code that carries data as a
     * finished search and opens the result screen.
     */
    private static final int REQUEST_CODE_SEARCH_POST = 100 + 38;

    /**
     * Holds the last keyword returned from the search screen; it is also written to Hawk under
     * "forum_search_keyword".
     */
    private String mSearchContent = "";
    private String uid;
    private LinearLayout ll_forum_view, ll_header_tab_view;
    private RelativeLayout rl_filter,rl_root_view,rl_data_view,rl_null_data_view;
    private TextView tv_user_location;
    private View pop_shadow;
    private CheckBox cb_device_year,cb_device_address,cb_device_price;
    private ImageView iv_null_data;

    private List<UsedMachineBean> usedMachineList;
    private UsedMachineAdapter usedMachineAdapter;
    /**
     * 1-based page number sent with every list request. Each new query or refresh resets it to 1
     * and load-more increments it, and showUsedMachineList uses the value 1 to decide whether to
     * drop the rows already shown.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    /**
     * Becomes true only in showNewPostTypeList, when the auth list holds a "ForumVideoAuth" entry
     * whose status is 1.
     */
    private boolean canPostVideo;

    private ProjectListAddrPop addrPop;//选择地区弹框
    private DeviceYearPop deviceYearPop;//设备年份弹框
    private DevicePricePop devicePricePop;//设备价格弹框

    private OptionsPickerView startYearsPickerView;
    private OptionsPickerView endYearsPickerView;

    /**
     * yearsNian holds the labels shown in the pickers ("1990年"...), and years holds the bare
     * digits at the same index, so a picker index selects both.
     */
    private ArrayList<String> yearsNian;
    private ArrayList<String> years;

    /**
     * Applied year bounds, which are sent with the filtered request. They change only on confirm
     * or reset, while the picker writes into startTempYear and endTempYear.
     */
    private String startYear;
    private String endYear;
    /**
     * Price bounds as entered in the price popup; getFilterUsedMachineList multiplies them by
     * 10000 before sending, and null means the bound is not set.
     */
    private Number startPrice;
    private Number endPrice;
    private String searchAddress;
    private String startTempYear;
    private String endTempYear;

    private MaterialRefreshLayout mrl_refresh_view,mrl_null_refresh_view;

    /**
     * Checkbox whose popup is currently open; the shared popup dismiss listener unchecks it.
     */
    private CheckBox cb;//当前点击的选项
    private RecyclerView cl_used_machine_list;

    /**
     * Opens the default camera and writes its parameters back unchanged; any exception along the
     * way returns false. The camera is released in both outcomes, so the check holds nothing open
     * afterwards.
     */
    public static boolean isCameraUseable(){
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        }
        catch(Exception e){
            canUse = false;
        }
        if(mCamera != null){
            mCamera.release();
        }
        return canUse;
    }
    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_used_machine);
        initToolbar("二手机列表");
        ll_header_tab_view = (LinearLayout) getView(R.id.ll_header_tab_view);
        ll_forum_view = (LinearLayout) getView(R.id.ll_forum_view);
        tv_user_location = (TextView) getView(R.id.tv_user_location);

        pop_shadow = getView(R.id.pop_shadow);
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);

        rl_filter = (RelativeLayout) getView(R.id.rl_filter);
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showUsedMachineList turns it off once a page returns fewer
        // than pageSize rows.
        mrl_refresh_view.setLoadMore(true);

        cl_used_machine_list = (RecyclerView) getView(R.id.cl_used_machine_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);

        cb_device_year = (CheckBox) getView(R.id.cb_device_year);
        cb_device_address = (CheckBox) getView(R.id.cb_device_address);
        cb_device_price = (CheckBox) getView(R.id.cb_device_price);

        rl_null_data_view = (RelativeLayout) getView(R.id.rl_null_data_view);
        mrl_null_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_null_refresh_view);

        initHeader();
        // Adds a draggable floating button to the root layout; a tap opens the new used-machine
        // form.
        FloatDragView.addFloatDragView(this, rl_root_view, R.mipmap.ic_forum_new_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入发布二手机界面
                startActivity(new Intent(UsedMachineActivity.this, NewUsedMachineActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // User code read from Hawk; onClick passes it to UserInfoActivity as "userUid".
        uid = (String)Hawk.get("uniquecode");
        //初始化mPresenter
        mPresenter = new ForumHomePresenter(this);

        addrPop = new ProjectListAddrPop(this);
        deviceYearPop = new DeviceYearPop(this);
        devicePricePop = new DevicePricePop(this);

        initPicker();

        // The city text is read only when a "latitude" entry exists; otherwise the location label
        // is left empty.
        String city = Hawk.get("latitude") != null?Hawk.get("city").toString():"";
        tv_user_location.setText(city);
        canPostVideo = false;
        // canPostVideo stays false until the presenter answers through showNewPostTypeList.
        mPresenter.fetchNewPostTypeAuth();

        // Callers can pass "hideTopTab" = true to hide the header tab row; without the extra it
        // stays visible.
        boolean isHideTopTab = getIntent().getBooleanExtra("hideTopTab",false);
        if(isHideTopTab){
            ll_header_tab_view.setVisibility(View.GONE);
        }

        usedMachineList = new ArrayList<>();
        // The adapter starts with this empty list; showUsedMachineList later hands it a fresh list
        // through setDataList.
        usedMachineAdapter = new UsedMachineAdapter(this,usedMachineList);
        cl_used_machine_list.setAdapter(usedMachineAdapter);
        cl_used_machine_list.setLayoutManager(new LinearLayoutManager(this));
        cl_used_machine_list.addItemDecoration(new SpaceItemDecoration(12));

        // First load is the unfiltered page 1 with 10 rows.
        mPresenter.fetchUsedMachineList(rowStart,pageSize);

        // The usage agreement appears when "ids_used" is missing or stored as false; once the user
        // confirms, it is stored as true and the check passes on later visits.
        if(Hawk.get("ids_used") == null){
            showProtocolDialog();
        }else{
            Boolean isAccepted = Hawk.get("ids_used",false);
            if(!isAccepted){
                showProtocolDialog();
            }
        }
    }

    private void initPicker() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int startYear = 1990;
        // The range covers 1990 up to the current calendar year inclusive, so both pickers list
        // (currentYear - 1990 + 1) entries.
        int endYear = calendar.get(Calendar.YEAR);

        yearsNian = new ArrayList<>();
        years = new ArrayList<>();

        for (int i = startYear; i <= endYear; i++) {
            yearsNian.add(i + "年");
            years.add(String.valueOf(i));
        }

        // A pick only updates the popup label and the pending year; nothing is queried until the
        // year popup's confirm button is pressed.
        startYearsPickerView = PickerHelper.initPicker(this, yearsNian, "开始年份", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                deviceYearPop.setStartYear(yearsNian.get(options1));
                startTempYear = years.get(options1);
            }
        });
        endYearsPickerView = PickerHelper.initPicker(this, yearsNian, "结束年份", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                deviceYearPop.setEndYear(yearsNian.get(options1));
                endTempYear = years.get(options1);
            }
        });
    }

    /**
     * 显示用户协议弹框
     */
    private void showProtocolDialog(){
        final ProtocolDialog dialog = new ProtocolDialog(this);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores acceptance so initData skips the dialog next time.
                Hawk.put("ids_used",true);
                dialog.dismiss();
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the list screen as well as the dialog.
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initHeader() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);

        ///初始化
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); // 激活应用程序图标上显示后退按钮
            actionBar.setDisplayShowTitleEnabled(false);//隐藏toolbar自带 的title
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow returns RESULT_OK with an empty intent to the caller before
                // finishing.
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * 查询筛选的列表
     */
    private void getFilterUsedMachineList() {
        // Unset bounds stay null, so the presenter receives null for any filter the user has not
        // chosen.
        Integer minYear = null;
        Integer maxYear = null;
        Double minPrice = null;
        Double maxPrice = null;

        if(!StringUtils.isEmpty(startYear)){
            // Year strings come only from the years list, so they always hold digits when not
            // empty.
            minYear = Integer.parseInt(startYear);
        }
        if(!StringUtils.isEmpty(endYear)){
            maxYear = Integer.parseInt(endYear);
        }
        if(startPrice != null){
            // Prices are scaled by 10000, so an entered 5 is sent as 50000.0.
            minPrice = startPrice.doubleValue() * 10000;
        }
        if(endPrice != null){
            maxPrice = endPrice.doubleValue() * 10000;
        }

        //查询二手机列表
        mPresenter.fetchFilterUsedMachineList(rowStart,pageSize,minPrice,maxPrice,minYear,maxYear,searchAddress);
    }
    @Override
    protected void setListener() {
        //为控件添加监听器
        ll_forum_view.setOnClickListener(this);
        cb_device_year.setOnCheckedChangeListener(this);
        cb_device_address.setOnCheckedChangeListener(this);
        cb_device_price.setOnCheckedChangeListener(this);
        // One listener serves all three popups: it unchecks the active checkbox and hides the
        // shadow.
        addrPop.setOnDismissListener(dismissListener);
        deviceYearPop.setOnDismissListener(dismissListener);
        devicePricePop.setOnDismissListener(dismissListener);
        addrPop.setOnSelectListener(new ProjectListAddrPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String province, String city, String area) {
                // Choosing an area starts again from page 1. The address filter is province, city
                // and area joined with no separator, with city and area passed through
                // StringUtils.checkEmpty.
                rowStart = 1;
                searchAddress = province + StringUtils.checkEmpty(city) + StringUtils.checkEmpty(area);
                addrPop.dismiss();
                getFilterUsedMachineList();
            }
        });

        deviceYearPop.setOnPopOnClickListener(new DeviceYearPop.OnPopOnClickListener() {
            @Override
            public void OnYearStartClicked() {
                // While a year picker is open, the year popup is made non-focusable and not
                // outside-touchable; the picker dismiss listeners set below turn both back on.
                startYearsPickerView.show();
                deviceYearPop.setFocusable(false);
                deviceYearPop.setOutsideTouchable(false);
            }

            @Override
            public void OnYearEndClicked() {
                endYearsPickerView.show();
                deviceYearPop.setFocusable(false);
                deviceYearPop.setOutsideTouchable(false);
            }

            @Override
            public void OnResetClicked() {
                // Reset clears both the applied and the pending years and the popup labels but
                // sends no request; the list changes on the next confirm or refresh.
                deviceYearPop.setStartYear("");
                deviceYearPop.setEndYear("");
                startYear = "";
                endYear = "";
                startTempYear = "";
                endTempYear = "";
            }

            @Override
            public void OnConfirmClicked() {
                rowStart = 1;
                // Both years must be chosen; with either one missing the popup stays open and only
                // a toast is shown.
                if(StringUtils.isEmpty(startTempYear) || StringUtils.isEmpty(endTempYear)){
                    ToastUtils.show("请选择起止年份");
                }else{
                    // Reversed bounds are swapped rather than rejected: picking 2015 as start and
                    // 2010 as end applies 2010 to 2015 and rewrites both labels to match.
                    if(Integer.parseInt(startTempYear) > Integer.parseInt(endTempYear)){//当开始年份大于结束年份的时候
                        startYear = endTempYear;
                        endYear = startTempYear;
                        endTempYear = endYear;
                        startTempYear = startYear;
                        deviceYearPop.setStartYear(startYear);
                        deviceYearPop.setEndYear(endYear);
                    }else{
                        startYear = startTempYear;
                        endYear = endTempYear;
                    }
                    deviceYearPop.dismiss();
                    getFilterUsedMachineList();
                }
            }
        });

        devicePricePop.setOnPopOnClickListener(new DevicePricePop.OnPopOnClickListener() {
            @Override
            public void OnResetClicked() {
                // Only the popup's inputs are cleared; startPrice and endPrice keep their applied
                // values.
                devicePricePop.resetPrice();
            }

            @Override
            public void OnConfirmClicked(double startPriceNum, double endPriceNum) {
                rowStart = 1;
                // Both bounds are always set here, so after any price confirm isDoFilter reports a
                // filter.
                startPrice = startPriceNum;
                endPrice = endPriceNum;
                devicePricePop.dismiss();
                getFilterUsedMachineList();
            }
        });

        // Re-enables focus and outside touch on the year popup once a picker closes, undoing
        // OnYearStartClicked and OnYearEndClicked.
        startYearsPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                deviceYearPop.setFocusable(true);
                deviceYearPop.setOutsideTouchable(true);
            }
        });
        endYearsPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                deviceYearPop.setFocusable(true);
                deviceYearPop.setOutsideTouchable(true);
            }
        });
        usedMachineAdapter.setOnItemClickListener(new UsedMachineAdapter.OnUsedMachineItemClickListener() {
            @Override
            public void onItemClick(View view, int position, UsedMachineBean data) {
                Intent intent = new Intent();
                intent.setClass(UsedMachineActivity.this, UsedMachineDetailActivity.class);
                // The detail screen is keyed by the item's old-machine message code, passed as
                // "postId".
                intent.putExtra("postId",data.getOldMachineMsgCode());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, int position, UsedMachineBean data) {

            }

            @Override
            public void onEditPriceClick(View view, int position, UsedMachineBean data) {

            }
        });
        // The empty-state layout only refreshes; it never pages.
        mrl_null_refresh_view.setLoadMore(false);

        mrl_null_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refreshing from the empty state clears every filter and reloads the unfiltered
                // first page.
                rowStart = 1;
                //重置筛选条件
                resetFilter();
                mPresenter.fetchUsedMachineList(rowStart,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh keeps the current filters and goes back to page 1.
                rowStart = 1;
                if (isDoFilter()) {
                    getFilterUsedMachineList();
                }else {
                    mPresenter.fetchUsedMachineList(rowStart,pageSize);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more asks for the next page with the same filter choice, and
                // showUsedMachineList appends the rows because rowStart is no longer 1.
                rowStart ++ ;
                if (isDoFilter()) {
                    getFilterUsedMachineList();
                }else {
                    mPresenter.fetchUsedMachineList(rowStart,pageSize);
                }

            }
        });
    }

    /**
     * 重置筛选条件
     */
    private void resetFilter() {
        // Unlike OnResetClicked, this also clears the price and address filters, but it leaves the
        // pending years and the popup labels alone.
        startYear = "";
        endYear = "";
        startPrice = null;
        endPrice = null;
        searchAddress = "";
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; ll_forum_view, which setListener registers, closes the
        // screen.
        switch (v.getId()){
            case R.id.iv_mine://进入“我的”界面
                Intent intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                intent.putExtra("userUid",uid);
                startActivity(intent);
                break;
            case R.id.iv_new_message://进入消息界面
                Intent intent1 = new Intent();
                intent1.setClass(this, NewMessageActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_forum_view://点击返回
                finish();
                break;
        }
    }
    private void selectVideo() {
        Intent intent = new Intent(this, PickerActivity.class);
        // Opens the media picker for a single video of at most 1048576000 bytes (1000 MiB); the
        // result returns under request code 200.
        intent.putExtra("select_mode", 102);
        long maxSize = 1048576000L;
        intent.putExtra("max_select_size", maxSize);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 200);
    }

    /**
     * 判断筛选框是否选中了选项
     */
    private boolean isDoFilter() {
        // A filter counts only when both year bounds are set, when both price bounds are set, or
        // when an address is set; a single year bound alone does not count.
        if (!StringUtils.isEmpty(startYear) && !StringUtils.isEmpty(endYear)) {
            return true;
        }
        if (startPrice != null && endPrice != null) {
            return true;
        }
        if (!StringUtils.isEmpty(searchAddress)) {
            return true;
        }
        return false;
    }
    private void videoRecord(){
        // Permissions are requested one after another, storage then audio then camera, and only a
        // grant of all three steps opens CameraActivity.
        requestStoragePermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                checkAudioPermissions();
            }

            @Override
            public void onDenied(List<String> denied, boolean isAsk) {
                if (!isAsk) {
                    // When isAsk is false, the permission is requested again with no callback, so
                    // a grant from that second request does not continue the chain.
                    requestStoragePermissions(null);
                }
            }
        });
    }

    private void checkAudioPermissions(){
        requestAudioPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                checkCameraPermissions();
            }

            @Override
            public void onDenied(List<String> denied, boolean isAsk) {
                if (!isAsk) {
                    requestAudioPermissions(null);
                }
            }
        });
    }

    private void checkCameraPermissions(){
        requestCameraPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                // Opens the recorder under request code 100; onActivityResult reads its outcome
                // from the result code.
                startActivityForResult(new Intent(UsedMachineActivity.this,CameraActivity.class), 100);
            }

            @Override
            public void onDenied(List<String> denied, boolean isAsk) {
                if (!isAsk) {
                    requestCameraPermissions(null);
                }
            }
        });
    }

    @Override
    public void setPresenter(ForumHomeContract.Presenter presenter) {
        //绑定Presenter
        mPresenter = presenter;
    }


    @Override
    public void showPostTypeList(List<PostTypeBean> postTypeList) {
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
    public void showNewPostTypeList(List<NewPosttypeAuthBean> postTypeList) {
        // Scans the auth list and stops at the first "ForumVideoAuth" entry with status 1; without
        // such an entry the flag keeps its earlier value.
        for(NewPosttypeAuthBean bean:postTypeList){//遍历判断是否有发布视频权限
            if("ForumVideoAuth".equals(bean.getAuthName())){
                if(1 == bean.getIsStatus()){
                    canPostVideo = true;
                    break;
                }
            }
        }
    }

    @Override
    public void showNewMessage(List<PostBean> newMessageList) {

    }

    public void showFilterPopupWindow(PopupWindow sharePopupWindow) {

        // A popup that is already showing is dismissed and the local reference cleared, so this
        // call does not show it again, and the dismiss listener unchecks the box and hides the
        // shadow. Otherwise the shadow appears and the popup drops down below the filter bar.
        if(sharePopupWindow!=null && sharePopupWindow.isShowing()){
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
        pop_shadow.setVisibility(View.VISIBLE);
        if(sharePopupWindow != null){
            sharePopupWindow.setAnimationStyle(R.style.popview_anim_style);
            sharePopupWindow.showAsDropDown(rl_filter);
        }
    }

    /**
     * Initialised with the instance, so it is already set when setListener attaches it to the
     * popups. Unchecking the box calls onCheckedChanged with false, which opens nothing.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (UsedMachineActivity.this.cb != null) {
                UsedMachineActivity.this.cb.setChecked(false);
            }
            pop_shadow.setVisibility(View.GONE);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A search result is stored in Hawk and opened at once in SearchResultActivity.
        if(requestCode == REQUEST_CODE_SEARCH_POST && data != null){
            mSearchContent = data.getStringExtra("SEARCH_CONTENT");
            Hawk.put("forum_search_keyword",mSearchContent);
            Intent intent = new Intent();
            intent.setClass(this, SearchResultActivity.class);
            intent.putExtra("searchKeyword",mSearchContent);
            startAnimActivity(intent);
        }

        // Result codes from CameraActivity: 101 for a photo, 102 for a video, 103 for a permission
        // problem. A video opens the post screen only when both the cover path and the video path
        // are present.
        switch (resultCode) {
            case 101:
                Log.i("CJT", "picture");
                String picPath = data.getStringExtra("path");
                break;
            case 102:
                Log.i("CJT", "video");
                String path = data.getStringExtra("path");
                String videoPath = data.getStringExtra("videoPath");
                if(!StringUtils.isEmpty(path) && !StringUtils.isEmpty(videoPath)){
                    Intent intent = new Intent();
                    intent.setClass(UsedMachineActivity.this, NewVideoPostActivity.class);
                    intent.putExtra("imagePath",path);
                    intent.putExtra("videoPath",videoPath);
                    startActivity(intent);
                }
                break;
            case 103:
                Toast.makeText(UsedMachineActivity.this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
        }

        // The media picker reports its selection under request 200 with this result code; only the
        // first selected item is used.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if(select != null && select.size() > 0){
                compressProgressDialog = new ProgressDialog(this);
                compressProgressDialog.setCanceledOnTouchOutside(false);
                compressProgressDialog.show();
                compressProgressDialog.setMessage("视频压缩处理中...");
                Media videoCache = select.get(0);

                //获取视频的第一帧图片的方法
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoCache.path);// videoPath 本地视频的路径
                // Takes the sync frame closest to 1 microsecond as the cover image, which is then
                // written as a JPEG named by the current time in milliseconds.
                Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                String path = EnvironmentFilesPath.DIRECTORY_PICTURES;
                File iconDir = new File(path);
                if (!iconDir.exists()) {
                    iconDir.mkdir();
                }
                String filename = System.currentTimeMillis()+".jpg";
                saveFile(bitmap, iconDir, filename);

                imagePath = path+File.separator+filename;
                videoPath = videoCache.path;

                // Files over 10 MiB (10485760 bytes) are transcoded first: a 15 MiB video goes to
                // compressVideoResouce, while a 4 MiB one goes straight to createVideoPost.
                if(videoCache.size > 10*1024*1024){
                    compressVideoResouce(videoCache.path);
                }else{
                    createVideoPost();
                }
            }
        }
    }

    /**
     * 跳转到视频帖发布界面
     */
    private void createVideoPost(){
        // Closes the compression dialog, which is still open on the direct path for small videos.
        if(compressProgressDialog != null && compressProgressDialog.isShowing()){//隐藏已打开的等待框
            compressProgressDialog.dismiss();
        }
        // Both paths must be non-empty; otherwise nothing opens and no message is shown.
        if(!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)){
            Intent intent = new Intent();
            intent.setClass(UsedMachineActivity.this, NewVideoPostActivity.class);
            intent.putExtra("imagePath",imagePath);
            intent.putExtra("videoPath",videoPath);
            startActivity(intent);
        }
    }

    private String imagePath;
    private String videoPath;
    /**
     * Bitrate choices for the transcoder, from 500000 to 8000000, picked by index through
     * getEncodingBitrateLevel.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000,
            800 * 1000,
            1000 * 1000,
            1200 * 1000,
            1600 * 1000,
            2000 * 1000,
            2500 * 1000,
            4000 * 1000,
            8000 * 1000
    };

    private int getEncodingBitrateLevel(int mEncodingSizeLevel) {
        // Valid levels are 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
        return ENCODING_BITRATE_LEVEL_ARRAY[mEncodingSizeLevel];
    }
    public void compressVideoResouce(String mSrcVideoFile){
        if (StringUtils.isEmpty(mSrcVideoFile)) {
            ToastUtils.show("请先选择转码文件！");
            return;
        }
        // Output goes to a fixed name built from the pictures directory string, so every transcode
        // writes to the same target path.
        final String targetPath = EnvironmentFilesPath.DIRECTORY_PICTURES+"transCoded.mp4";
        PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(mContext, mSrcVideoFile, targetPath);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mSrcVideoFile);
        String heightStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String widthStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String rotationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        //开始转码
        mShortVideoTranscoder.transcode(Integer.parseInt(widthStr), Integer.parseInt(heightStr),getEncodingBitrateLevel(3),false,new PLVideoSaveListener() {

            @Override
            public void onSaveVideoSuccess(String s) {
                // Callbacks switch to the UI thread before touching the dialog and the path
                // fields. On success only videoPath changes to the transcoded file, and the
                // thumbnail path stays the same.
                UsedMachineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(compressProgressDialog != null && compressProgressDialog.isShowing()){
                            compressProgressDialog.dismiss();
                        }
                        videoPath = targetPath;
                        createVideoPost();
                    }
                });
            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                UsedMachineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(compressProgressDialog != null && compressProgressDialog.isShowing()){
                            compressProgressDialog.dismiss();
                        }
                        ToastUtils.show("视频压缩失败，请重试");
                    }
                });
            }
            @Override
            public void onProgressUpdate(float v) {

            }

            @Override
            public void onSaveVideoCanceled() {
            }
        });
    }
    @Override
    public void showUsedMachineList(List<UsedMachineBean> usedMachineList) {
        // Page 1 replaces the list, and an empty page 1 switches to the empty-state view. Later
        // pages are appended to the rows already shown.
        if (rowStart == 1) {
            if (usedMachineList.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                rl_null_data_view.setVisibility(View.VISIBLE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            this.usedMachineList = new ArrayList<>();
        }
        if (usedMachineList.size() > 0) {
            rl_data_view.setVisibility(View.VISIBLE);
            rl_null_data_view.setVisibility(View.GONE);
            iv_null_data.setVisibility(View.GONE);
        }
        // A short page means no more data: with pageSize 10, a page of 7 rows turns load-more off,
        // and a full page of 10 keeps it on.
        if (usedMachineList.size()<pageSize) {
            mrl_refresh_view.setLoadMore(false);
        }else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Every refresh and load-more indicator is stopped here, whichever layout started the
        // request.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        mrl_null_refresh_view.finishRefresh();
        this.usedMachineList.addAll(usedMachineList);
        usedMachineAdapter.setDataList(this.usedMachineList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter cancel its pending subscriptions when the screen goes away.
        mPresenter.unsubscribe();
    }

    @Override
    public void takephotoBtnClicked() {
        // The take-photo choice of the image dialog starts the permission chain that leads to the
        // camera recorder.
        videoRecord();
    }


    @Override
    public void imageboxClicked() {
        // The gallery choice of the image dialog opens the video picker.
        selectVideo();
    }

    public void saveFile(Bitmap bmp, File appDir,String fileName) {
        // A null bitmap writes nothing. File errors are only printed, so callers get no signal
        // that the cover image is missing.
        if (bmp == null) {
            return;
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes JPEG at quality 80, then flushes and closes the stream.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a checkbox turning on opens its popup, after it is recorded in cb; turning off does
        // nothing here.
        if (this.cb_device_year == buttonView) {
            if (isChecked) {
                this.cb = this.cb_device_year;
                showFilterPopupWindow(deviceYearPop);
            }
        } else if (this.cb_device_address == buttonView) {
            if (isChecked) {
                this.cb = this.cb_device_address;
                showFilterPopupWindow(addrPop);
            }
        } else if (this.cb_device_price == buttonView) {
            if (isChecked) {
                this.cb = this.cb_device_price;
                showFilterPopupWindow(devicePricePop);
            }
        }
    }
}
