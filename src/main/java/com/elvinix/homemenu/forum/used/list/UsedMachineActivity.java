/*
 * Shows a paged list of used-machine posts with year, address and price filters, plus a floating
 * button for creating new posts. initData builds the adapter and asks the presenter for page 1.
 * The presenter answers through showUsedMachineList, which replaces or appends to usedMachineList
 * depending on rowStart. The filter fields are shared by the pop callbacks, isDoFilter and the
 * refresh listeners, which choose between the plain and the filtered fetch. Video posting runs
 * through permission requests, a camera or picker activity and onActivityResult, which saves a
 * thumbnail, transcodes files over 10 MB and hands both paths to NewVideoPostActivity.
 */
package com.elvinix.homemenu.forum.used.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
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
import com.elvinix.base.BaseRxActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.create.NewPicturePostActivity;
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
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.NewPostDialog;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.ProgressDialog;
import com.elvinix.view.ProtocolDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.hawk.Hawk;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts at once as the presenter's view, as the listener for the take-or-pick dialog, and as the
 * checked-change listener for the three filter tabs. setListener uses the pops, pickers and
 * adapter that initData creates, so those must exist before it runs.
 */
public class UsedMachineActivity extends BaseRxActivity implements ForumHomeContract.View, DialogUtils.TakeImageDialogClickListener, CompoundButton.OnCheckedChangeListener {

    private final int GET_PERMISSION_REQUEST = 132;

    /**
     * Built by initPicker over yearsNian. Their selections only write startTempYear and
     * endTempYear; the applied years change when the year pop is confirmed.
     */
    private OptionsPickerView startYearsPickerView;
    private OptionsPickerView endYearsPickerView;

    private TextView tv_user_location;
    private ImageView iv_filter;
    private RecyclerView cl_used_machine_list;
    private LinearLayout ll_forum_view;
    private LinearLayout ll_header_view;
    private LinearLayout ll_header_tab_view;
    private ImageView iv_mine;
    private ImageView iv_null_data;
    private ImageView iv_new_message;
    private AppBarLayout tv_title;
    private LinearLayout ll_search;
    private LinearLayout ll_search_normal;
    private CheckBox cb_device_year;
    private CheckBox cb_device_address;
    private CheckBox cb_device_price;
    private MaterialRefreshLayout mrl_refresh_view;
    private MaterialRefreshLayout mrl_null_refresh_view;
    private RelativeLayout rl_root_view;
    private RelativeLayout rl_null_data_view;
    private RelativeLayout rl_filter;
    private RelativeLayout rl_data_view;
    private View pop_shadow;
    /**
     * The filter tab whose pop is open now. dismissListener unchecks it, so the tab returns to its
     * idle state whichever pop closed.
     */
    private CheckBox cb;

    private String uid;
    private ForumHomeContract.Presenter mPresenter;
    private DeviceYearPop deviceYearPop;
    private DevicePricePop devicePricePop;
    private ProjectListAddrPop addrPop;
    /**
     * Request code for SearchActivity; onActivityResult matches it to open the search result
     * screen with the returned keyword.
     */
    private static final int REQUEST_CODE_SEARCH_POST = 138; // 搜索
    private String mSearchContent = "";
    /**
     * Read when the floating button is tapped, so the video option reflects whatever
     * showNewPostTypeList has set by then.
     */
    private boolean canPostVideo;

    private UsedMachineAdapter usedMachineAdapter;
    private List<UsedMachineBean> usedMachineList;

    /**
     * 1-based page number sent with every fetch. A value of 1 makes showUsedMachineList replace
     * the list and higher values append to it; every new filter or refresh sets it back to 1 and
     * load-more adds one.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    /**
     * Applied year filter as bare numbers, set only when the year pop is confirmed; empty means no
     * year bound.
     */
    private String startYear;
    private String endYear;
    /**
     * Years picked in the pickers but not yet confirmed; OnConfirmClicked copies them into
     * startYear and endYear.
     */
    private String startTempYear;
    private String endTempYear;
    /**
     * Parallel lists with one entry per year: yearsNian holds the display labels with a suffix,
     * years holds the bare number at the same index.
     */
    private ArrayList<String> yearsNian;
    private ArrayList<String> years;
    /**
     * Price bounds in units of ten thousand, converted in getFilterUsedMachineList; null means
     * that bound is unset.
     */
    private Number startPrice;
    private Number endPrice;
    /**
     * Province, city and district joined into one string; empty means no address filter.
     */
    private String searchAddress;
    private ProgressDialog compressProgressDialog;
    /**
     * Paths that createVideoPost hands to NewVideoPostActivity. videoPath starts as the picked
     * file and is replaced by the transcoded target when compression succeeds.
     */
    private String videoPath;
    private String imagePath;

    /**
     * 检测设备有没有摄像头
     */
    public static boolean isCameraUseable() {
        // Opens the default camera and writes its own parameters back; any exception during either
        // step marks the camera unusable.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // If open succeeded but the parameter round trip threw, the camera is still released here,
        // so it is not left held.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_used_machine);
        ll_header_view = getView(R.id.ll_header_view);
        tv_title = getView(R.id.tv_title);
        ll_search = getView(R.id.ll_search);
        ll_search_normal = getView(R.id.ll_search_normal);
        iv_mine = getView(R.id.iv_mine);
        iv_filter = getView(R.id.iv_filter);
        iv_new_message = getView(R.id.iv_new_message);
        ll_header_tab_view = getView(R.id.ll_header_tab_view);
        ll_forum_view = getView(R.id.ll_forum_view);
        tv_user_location = getView(R.id.tv_user_location);
        pop_shadow = getView(R.id.pop_shadow);
        rl_root_view = getView(R.id.rl_root_view);
        rl_filter = getView(R.id.rl_filter);
        rl_data_view = getView(R.id.rl_data_view);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showUsedMachineList later turns it off when a page comes back
        // short.
        mrl_refresh_view.setLoadMore(true);
        cl_used_machine_list = getView(R.id.cl_used_machine_list);
        iv_null_data = getView(R.id.iv_null_data);
        cb_device_year = getView(R.id.cb_device_year);
        cb_device_address = getView(R.id.cb_device_address);
        cb_device_price = getView(R.id.cb_device_price);
        rl_null_data_view = getView(R.id.rl_null_data_view);
        mrl_null_refresh_view = getView(R.id.mrl_null_refresh_view);
        initHeader();
        // The floating button opens NewPostDialog with picture, video and used-machine options;
        // each option dismisses the dialog before acting.
        FloatDragView.addFloatDragView(this, rl_root_view, R.mipmap.ic_forum_new_post, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPostDialog newPostDialog = new NewPostDialog(UsedMachineActivity.this);
                newPostDialog.setNegative(v -> {
                    newPostDialog.dismiss();
                });
                newPostDialog.setClickNewPicture(v -> {
                    newPostDialog.dismiss();
                    Intent newPostIntent = new Intent(UsedMachineActivity.this, NewPicturePostActivity.class);
                    startActivity(newPostIntent);
                });
                newPostDialog.setClickNewVideo(v -> {
                    newPostDialog.dismiss();
                    // The video option first asks for storage permission and then for camera
                    // permission.
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissionsList, boolean allGranted) {
                            requestCameraPermissions(new PermissionCallBack() {
                                @Override
                                public void onGranted(List<String> permissionsList, boolean allGranted) {

                                }

                                @Override
                                public void onDenied(List<String> permissionsList, boolean isNeverAskClick) {
                                    // GetTakeImageDialog receives this activity as its click
                                    // listener, so its buttons call takephotoBtnClicked or
                                    // imageboxClicked.
                                    DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(UsedMachineActivity.this, UsedMachineActivity.this),UsedMachineActivity.this);
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissionsList, boolean isNeverAskClick) {

                        }
                    });
                });

                newPostDialog.setClickNewUsed(v -> {
                    newPostDialog.dismiss();
                    startActivity(new Intent(UsedMachineActivity.this, NewUsedMachineActivity.class));
                });
                // The video option stays hidden unless canPostVideo is true at tap time.
                if (canPostVideo) {
                    newPostDialog.showNewVideo();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The stored user code is later passed to UserInfoActivity when the user icon is tapped.
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new ForumHomePresenter(this);
        addrPop = new ProjectListAddrPop(this);
        deviceYearPop = new DeviceYearPop(this);
        devicePricePop = new DevicePricePop(this);
        initPicker();
        String cityName = "";
        // The city label is only filled when a latitude has been stored; otherwise it stays empty.
        if(Hawk.get("latitude")!=null) {
            cityName = Hawk.get("city").toString();
        }
        tv_user_location.setText(cityName);
        // The filter icon is made visible only when the stored config lists a role with group id 5
        // and role id 1; the loop stops at the first match.
        if (Hawk.contains("user_config") && Hawk.get("user_config") != null) {
            UserConfigBean userConfigBean = Hawk.get("user_config");
            if (userConfigBean != null) {
                List<UserRoleBean> userRoleBeans = userConfigBean.getListRole();
                for (UserRoleBean userRoleBean : userRoleBeans) {
                    if (userRoleBean.getRole_group_id() == 5 && userRoleBean.getRole_id() == 1) {
                        iv_filter.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        // Cleared before the auth fetch; only showNewPostTypeList can switch it back on.
        canPostVideo = false;
        mPresenter.fetchNewPostTypeAuth();

        // Callers can pass hideTopTab to remove the header tab row.
        if (getIntent().getBooleanExtra("hideTopTab", false)) {
            ll_header_tab_view.setVisibility(View.GONE);
        }
        // This list object is handed to the adapter. showUsedMachineList swaps in a fresh list on
        // page 1 and pushes it back through setDataList.
        usedMachineList = new ArrayList<>();
        usedMachineAdapter = new UsedMachineAdapter(this, usedMachineList);
        cl_used_machine_list.setAdapter(usedMachineAdapter);
        cl_used_machine_list.setLayoutManager(new LinearLayoutManager(this));
        cl_used_machine_list.addItemDecoration(new SpaceItemDecoration(12));
        // The first load is always page 1 without filters.
        mPresenter.fetchUsedMachineList(rowStart, pageSize);
        // The protocol dialog is set up until the user has confirmed it once; both a missing key
        // and a stored false lead here.
        if (Hawk.get("ids_used") == null) {
            showProtocolDialog();
        } else if (!Hawk.get("ids_used", false)) {
            showProtocolDialog();
        }
    }

    /**
     * Fills both year lists from 1990 through the current year inclusive, so index n stands for
     * 1990 + n; index 0 is 1990.
     */
    private void initPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        yearsNian = new ArrayList<>();
        years = new ArrayList<>();
        for (int i = 1990; i <= year; i++) {
            yearsNian.add(i + "年");
            years.add(String.valueOf(i));
        }
        // Choosing an option updates only the pop label and the pending year at the same index;
        // nothing is fetched until confirm.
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
     * Confirm stores ids_used as true so initData skips this dialog next time; cancel closes the
     * dialog and finishes the activity.
     */
    private void showProtocolDialog() {
        ProtocolDialog dialog = new ProtocolDialog(this);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Hawk.put("ids_used", true);
                dialog.dismiss();
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The back arrow reports RESULT_OK with an empty intent before closing.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Colour 0 is fully transparent ARGB, so the header shows what lies behind it.
        ll_header_view.setBackgroundColor(0);
        ll_search_normal.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
    }

    /**
     * Turns the applied filter fields into typed bounds, leaving each unset bound null. Prices go
     * from ten-thousands to single units; for example startPrice 1.5 becomes priceLow 15000.0.
     */
    private void getFilterUsedMachineList() {
        Integer yearStart = null, yearEnd = null;
        Double priceLow = null, priceHigh = null;
        if (!StringUtils.isEmpty(startYear)) {
            yearStart = Integer.parseInt(startYear);
        }
        if (!StringUtils.isEmpty(endYear)) {
            yearEnd = Integer.parseInt(endYear);
        }
        if (startPrice != null) {
            priceLow = startPrice.doubleValue() * 10000; // 万元->元
        }
        if (endPrice != null) {
            priceHigh = endPrice.doubleValue() * 10000;
        }
        // Uses the current rowStart, so callers set it first: 1 for a new filter or refresh, an
        // incremented value for load-more.
        mPresenter.fetchFilterUsedMachineList(rowStart, pageSize, priceLow, priceHigh, yearStart, yearEnd, searchAddress);
    }

    @Override
    protected void setListener() {
        ll_search.setOnClickListener(this);
        ll_search_normal.setOnClickListener(this);
        iv_mine.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
        iv_new_message.setOnClickListener(this);
        ll_forum_view.setOnClickListener(this);
        cb_device_year.setOnCheckedChangeListener(this);
        cb_device_address.setOnCheckedChangeListener(this);
        cb_device_price.setOnCheckedChangeListener(this);
        // All three pops share one dismiss listener, which unchecks the active tab and hides the
        // shadow.
        addrPop.setOnDismissListener(dismissListener);
        deviceYearPop.setOnDismissListener(dismissListener);
        devicePricePop.setOnDismissListener(dismissListener);
        addrPop.setOnSelectListener(new ProjectListAddrPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String province, String city, String district) {
                rowStart = 1;
                // City and district pass through checkEmpty before being joined to the province;
                // choosing an address restarts from page 1 with the filter applied.
                searchAddress = province + StringUtils.checkEmpty(city) + StringUtils.checkEmpty(district);
                addrPop.dismiss();
                getFilterUsedMachineList();
            }
        });
        deviceYearPop.setOnPopOnClickListener(new DeviceYearPop.OnPopOnClickListener() {
            @Override
            public void OnYearStartClicked() {
                // While a year picker is open, the year pop is made non-focusable and not
                // outside-touchable so it stays open under the picker; the picker dismiss
                // listeners restore both flags.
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
                // Reset clears both applied and pending years and the pop labels, but fetches
                // nothing; the list keeps its current rows until the next fetch.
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
                // Both pending years are required. Reversed years are swapped, e.g. start 2010 and
                // end 2005 become start 2005 and end 2010, and the pop labels are updated to
                // match.
                if (!StringUtils.isEmpty(startTempYear) && !StringUtils.isEmpty(endTempYear)) {
                    int iStart = Integer.parseInt(startTempYear), iEnd = Integer.parseInt(endTempYear);
                    if (iStart > iEnd) { // 如果开始年份大于了结束年份，则进行交换位置
                        startYear = endTempYear;
                        endYear = startTempYear;
                        deviceYearPop.setStartYear(startYear);
                        deviceYearPop.setEndYear(endYear);
                    } else {
                        startYear = startTempYear;
                        endYear = endTempYear;
                    }
                    deviceYearPop.dismiss();
                    // 点击确定后进行年份筛选
                    getFilterUsedMachineList();
                } else {
                    // Missing either year shows a toast asking for both years and leaves the pop
                    // open.
                    ToastUtils.show("请选择起止年份");
                }
            }
        });
        devicePricePop.setOnPopOnClickListener(new DevicePricePop.OnPopOnClickListener() {
            @Override
            public void OnResetClicked() {
                // Resets only the pop's own fields; the applied startPrice and endPrice stay until
                // the next confirm or a clearing refresh.
                devicePricePop.resetPrice();
            }

            @Override
            public void OnConfirmClicked(double priceLow, double priceHigh) {
                rowStart = 1;
                // The doubles arrive in ten-thousands and are boxed into Number;
                // getFilterUsedMachineList does the conversion.
                startPrice = priceLow;
                endPrice = priceHigh;
                devicePricePop.dismiss();
                // 点击确定后进行价格筛选
                getFilterUsedMachineList();
            }
        });

        // Restores the flags that OnYearStartClicked turned off.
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
                // The detail screen receives the item's machine message code under the postId key.
                intent.putExtra("postId", data.getOldMachineMsgCode());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, int position, UsedMachineBean data) {

            }

            @Override
            public void onEditPriceClick(View view, int position, UsedMachineBean data) {

            }
        });

        // The empty-state view has no load-more. Pulling it clears every filter and fetches page 1
        // unfiltered.
        mrl_null_refresh_view.setLoadMore(false);
        mrl_null_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                resetFilter();
                mPresenter.fetchUsedMachineList(rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

            }
        });
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                // A pull on the main list keeps any active filter and reloads from page 1.
                if (isDoFilter()) {
                    getFilterUsedMachineList();
                } else {
                    mPresenter.fetchUsedMachineList(rowStart, pageSize);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more moves to the next page and keeps whichever fetch, filtered or plain,
                // isDoFilter selects.
                rowStart++;
                if (isDoFilter()) {
                    getFilterUsedMachineList();
                } else {
                    mPresenter.fetchUsedMachineList(rowStart, pageSize);
                }

            }
        });
    }

    /**
     * Sets each filter field to the value isDoFilter treats as unset. Pending years and pop labels
     * are left as they are.
     */
    private void resetFilter() {
        startYear = "";
        endYear = "";
        startPrice = null;
        endPrice = null;
        searchAddress = "";
    }

    /**
     * Opens SearchActivity in search type 2; the chosen keyword comes back through
     * onActivityResult under REQUEST_CODE_SEARCH_POST.
     */
    public void doSearch() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, SearchActivity.class);
        intent.putExtra("searchType", 2);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_POST);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; both search bars open the same search, and the forum view just
        // closes this screen.
        int i = v.getId();
        if (i == R.id.iv_mine) {
            Intent intent = new Intent();
            intent.setClass(this, UserInfoActivity.class);
            intent.putExtra("userUid", uid);
            startActivity(intent);
        } else if (i == R.id.iv_new_message) {
            Intent intent = new Intent();
            intent.setClass(this, NewMessageActivity.class);
            startActivity(intent);
        } else if (i == R.id.ll_search) {
            doSearch();
        } else if (i == R.id.ll_search_normal) {
            doSearch();
        } else if (i == R.id.ll_forum_view) {
            finish();
        }
    }

    /**
     * Opens the media picker in mode 102 for one item, capped at 1048576000 bytes, which is 1000 ×
     * 1024 × 1024. The result comes back with request code 200.
     */
    private void selectVideo() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        long maxSize = 1048576000L;
        intent.putExtra("max_select_size", maxSize);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 200);
    }

    /**
     * A filter counts as active only with both years set, both prices set, or a non-empty address.
     * One bound alone does not count: startYear "2015" with an empty endYear is not a year filter.
     */
    private boolean isDoFilter() {
        if ((!StringUtils.isEmpty(startYear)) && !StringUtils.isEmpty(endYear)) return true;
        else if ((startPrice != null) && (endPrice != null)) return true;
        else if (!StringUtils.isEmpty(searchAddress)) return true;
        return false;
    }

    /**
     * Recording needs storage, then audio, then camera permission, each granted step starting the
     * next. On denial, one plain re-request is made unless the user chose never to be asked again.
     */
    private void videoRecord() {
        requestStoragePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissionsList, boolean allGranted) {
                checkAudioPermissions();
            }

            @Override
            public void onDenied(List<String> permissionsList, boolean isNeverAskClick) {
                if (!isNeverAskClick) {
                    requestStoragePermissions(null);
                }
            }
        });
    }

    private void checkAudioPermissions() {
        requestAudioPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissionsList, boolean allGranted) {
                checkCameraPermissions();
            }

            @Override
            public void onDenied(List<String> permissionsList, boolean isNeverAskClick) {
                if (!isNeverAskClick) {
                    requestAudioPermissions(null);
                }
            }
        });
    }

    private void checkCameraPermissions() {
        requestCameraPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissionsList, boolean allGranted) {
                // Once camera permission is granted, CameraActivity starts with request code 100;
                // its result codes are handled in onActivityResult.
                Intent intent = new Intent(UsedMachineActivity.this, CameraActivity.class);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onDenied(List<String> permissionsList, boolean isNeverAskClick) {
                if (!isNeverAskClick) {
                    requestCameraPermissions(null);
                }
            }
        });
    }

    @Override
    public void setPresenter(ForumHomeContract.Presenter presenter) {
        mPresenter = presenter;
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
     * Sets canPostVideo when an entry named ForumVideoAuth has status 1. It never sets it back to
     * false; initData does that before the fetch.
     */
    @Override
    public void showNewPostTypeList(List<NewPosttypeAuthBean> postTypeAuthList) {
        for (NewPosttypeAuthBean newPosttypeAuthBean : postTypeAuthList) {
            if ("ForumVideoAuth".equals(newPosttypeAuthBean.getAuthName())) {
                if (1 == newPosttypeAuthBean.getIsStatus()) {
                    canPostVideo = true;
                    break;
                }
            }
        }
    }

    @Override
    public void showPostTypeList(List<PostTypeBean> postTypeBeanList) {

    }

    @Override
    public void showNewMessage(List<PostBean> postBeanList) {

    }

    public void showFilterPopupWindow(PopupWindow window) {
        // If this pop is already showing, it is dismissed and the local reference cleared, so the
        // drop-down below is skipped and the call only closes it.
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        pop_shadow.setVisibility(View.VISIBLE);
        if (window != null) {
            window.setAnimationStyle(R.style.popview_anim_style);
            // The pop drops down under the filter bar with the shared pop animation.
            window.showAsDropDown(rl_filter);
        }
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Unchecking the tab calls onCheckedChanged with false, which opens nothing and only
            // records the click.
            if (cb != null) cb.setChecked(false);
            pop_shadow.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result stores the keyword under forum_search_keyword and opens
        // SearchResultActivity with it.
        if (requestCode == REQUEST_CODE_SEARCH_POST && data != null) {
            mSearchContent = data.getStringExtra("SEARCH_CONTENT");
            Hawk.put("forum_search_keyword", mSearchContent);
            Intent intent = new Intent();
            intent.setClass(this, SearchResultActivity.class);
            intent.putExtra("searchKeyword", mSearchContent);
            startAnimActivity(intent);
        }
        switch (resultCode) {
            case 101:
                Log.i("CJT", "picture");
                data.getStringExtra("path");
                break;
            // Result from CameraActivity: a recorded video with its cover image goes straight to
            // NewVideoPostActivity, skipping compression.
            case 102:
                Log.i("CJT", "video");
                String imagePath = data.getStringExtra("path");
                String videoPath = data.getStringExtra("videoPath");
                if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewVideoPostActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("videoPath", videoPath);
                    startActivity(intent);
                }

                break;
            // This result code is shown as a toast asking the user to check camera permission.
            case 103:
                Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
        }

        // Picker result with the picker's success code; only the first selected media item is
        // used.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<? extends Media> result = data.getParcelableArrayListExtra("select_result");
            if (result != null && result.size() > 0) {
                //进行视频处理
                compressProgressDialog = new ProgressDialog(this);
                compressProgressDialog.setCanceledOnTouchOutside(false);
                compressProgressDialog.show();
                compressProgressDialog.setMessage("视频压缩处理中...");
                Media media = result.get(0);
                MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                media1.setDataSource(media.path);// videoPath 本地视频的路径
                // getFrameAtTime takes microseconds, so this takes the sync frame closest to the
                // very start of the video as the cover.
                Bitmap bitmap = media1.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                String filepath = EnvironmentFilesPath.DIRECTORY_PICTURES;
                File file1 = new File(filepath);
                if (!file1.exists()) {
                    file1.mkdir();
                }
                // The cover file is named by the current millisecond, so each pick gets its own
                // file.
                String imageName = System.currentTimeMillis() + ".jpg";
                saveFile(bitmap, file1, imageName);
                // This sets the imagePath field, because the local imagePath in the switch above
                // is out of scope here.
                imagePath = filepath + File.separator + imageName;

                this.videoPath = media.path;
                // Files over 10 × 1024 × 1024 = 10485760 bytes are transcoded first; smaller ones
                // are posted as picked.
                if (media.size > 10 * 1024 * 1024) {
                    compressVideoResouce(media.path);
                } else {
                    //保存的是原视频的路径
                    createVideoPost();
                }
            }
        }
    }

    /**
     * Closes the compression dialog if it is up, then opens the post editor only when both the
     * cover and video paths are set.
     */
    private void createVideoPost() {
        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
            compressProgressDialog.dismiss();
        }
        if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent();
            intent.setClass(this, NewVideoPostActivity.class);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("videoPath", videoPath);
            startActivity(intent);
        }
    }


    /**
     * Encoding bitrates in bits per second, from 500,000 up to 8,000,000.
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

    //视频压缩
    private int getEncodingBitrateLevel(int index) {
        // Index 3 gives 1,200,000, the level compressVideoResouce uses.
        return ENCODING_BITRATE_LEVEL_ARRAY[index];
    }

    public void compressVideoResouce(String filepath) {
        if (StringUtils.isEmpty(filepath)) {
            ToastUtils.show("请先选择转码文件！");
            return;
        }
        // The output name is fixed, so each transcode writes to the same target file.
        final String targetPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded" + ".mp4";
        final PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(mContext, filepath, targetPath);

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(filepath);// videoPath 本地视频的路径
        String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // The width and height read from metadata are passed back unchanged, so only the bitrate
        // changes; Integer.parseInt needs both keys to be present.
        mShortVideoTranscoder.transcode(Integer.parseInt(width), Integer.parseInt(height), getEncodingBitrateLevel(3),
                false, new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(String s) {
                        // Callbacks go through runOnUiThread so the dialog and the activity launch
                        // run on the main thread, whatever thread the transcoder calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                                    compressProgressDialog.dismiss();
                                }
                                // On success the post uses the transcoded file instead of the
                                // original.
                                videoPath = targetPath;
                                createVideoPost();
                            }
                        });
                    }

                    @Override
                    public void onSaveVideoFailed(int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                                    compressProgressDialog.dismiss();
                                }
                                // On failure no post is opened; the user sees a retry toast.
                                ToastUtils.show("视频压缩失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onSaveVideoCanceled() {

                    }

                    @Override
                    public void onProgressUpdate(float v) {

                    }
                });
    }

    @Override
    public void showUsedMachineList(List<UsedMachineBean> usedMachineBeanList) {
        // Page 1 replaces the list with a fresh one and, when empty, swaps in the empty-state
        // view.
        if (rowStart == 1) {
            if (usedMachineBeanList.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                rl_null_data_view.setVisibility(View.VISIBLE);
                iv_null_data.setVisibility(View.VISIBLE);

            }
            usedMachineList = new ArrayList<>();
        }
        if (usedMachineBeanList.size() > 0) {
            rl_data_view.setVisibility(View.VISIBLE);
            rl_null_data_view.setVisibility(View.GONE);
            iv_null_data.setVisibility(View.GONE);
        }
        // A short page means no more data: with pageSize 10, a reply of 7 rows turns load-more
        // off, while 10 rows keeps it on.
        if (usedMachineBeanList.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }


        // Both refresh layouts are finished whichever one started the fetch, so no spinner is left
        // running.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        mrl_null_refresh_view.finishRefresh();
        usedMachineList.addAll(usedMachineBeanList);
        // The adapter always gets the full accumulated list, not only the new page.
        usedMachineAdapter.setDataList(usedMachineList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter when the screen is destroyed.
        mPresenter.unsubscribe();
    }

    //下拉框Dialog里面的点击事件实现
    @Override
    public void takephotoBtnClicked() {
        // The take option in the take-or-pick dialog starts the permission chain for recording.
        videoRecord();
    }

    @Override
    public void imageboxClicked() {
        // The pick option opens the media picker for an existing video.
        selectVideo();
    }

    /**
     * 保存数据
     */
    public void saveFile(Bitmap bm, File fileFolder, String fileName) {
        // A null bitmap, for example when no frame could be read, is skipped and no file is
        // written.
        if (bm == null) {
            return;
        }
        File saveFile = new File(fileFolder, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            //  100表示不进行压缩
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Only a tab turning checked opens its pop and is remembered in cb; unchecking just falls
        // through to click tracking.
        if (cb_device_year == compoundButton) {
            if (isCheck) {
                cb = cb_device_year;
                showFilterPopupWindow(deviceYearPop);
            }
        } else if (cb_device_address == compoundButton) {
            if (isCheck) {
                cb = cb_device_address;
                showFilterPopupWindow(addrPop);
            }
        } else if (cb_device_price == compoundButton) {
            if (isCheck) {
                cb = cb_device_price;
                showFilterPopupWindow(devicePricePop);
            }
        }
        // Every check change on the three tabs is reported to the analytics tracker as a click.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

}
