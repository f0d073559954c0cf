/*
 * Lets the user pick or change a device's service location on a Baidu map and hands the chosen
 * point back to the caller. initData centers the map on coordinates from the launching intent (or
 * a stored fallback), reverse-geocodes them to fill the address line and the search city, asks the
 * presenter for device details, and sets up a location client. The presenter answers through
 * showMachineDetail, which draws the device marker. The fields diggerLatitude, diggerLongitude and
 * diggerAddress hold the current pick and are rewritten by location fixes, marker or tip taps and
 * each finished map move. On confirm the pick is either returned as an activity result or passed
 * to UniAppManager after another reverse geocode.
 */
package com.elvinix.call.onekey.engineer.address;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.search.adapter.SearchHistoryAdapter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc： 定位页 -> 变更地址、选择地址
 */
public class ChangeAddressActivity extends BaseActivity implements ChangeAddressContract.View {

    /**
     * Map view whose onResume, onPause and onDestroy are forwarded from this activity's lifecycle;
     * onDestroy sets it to null, and the location listener uses that null as its signal to ignore
     * late fixes.
     */
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    //标记图片
    private BitmapDescriptor deviceMarker;

    /**
     * 定位SDK的声明
     */
    private LocationClient mLocClient;
    /**
     * Created with the activity so it can be registered on the location client in initData; each
     * valid fix recenters the map and then stops the client.
     */
    public MyLocationListener myListener = new MyLocationListener();

    private EditText et_search;
    private RelativeLayout rl_search;
    private ImageView iv_my_location, iv_ding;
    private TextView tv_confirm, tv_address, tv_tips;

    /**
     * Past search terms, newest first, loaded from and saved to Hawk under one key; the adapter
     * shows this list and the focus listener reads its size to decide whether the history panel
     * appears.
     */
    protected List<String> searchHistoryList;
    private RecyclerView rv_search_history;
    private RelativeLayout rl_search_history;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Stays null until the presenter delivers details, so marker and tip taps do nothing before
     * then.
     */
    private DetailData deviceData;

    /**
     * The currently selected point, in the bd09ll coordinate type the location client is set to.
     * It is written by the intent extras, the stored fallback, location fixes, device jumps and
     * every finished map move, and is what confirm sends back.
     */
    private double diggerLatitude, diggerLongitude;
    /**
     * Last reverse-geocoded text, built as address plus semantic description; stays empty until
     * the first geocode result arrives, so an early confirm returns an empty address.
     */
    private String diggerAddress = "";

    private SuggestionSearch mSuggestionSearch;

    /**
     * targetCity is filled only by queryAddressDetail, and search sends no request while it is
     * empty, so searches typed before the first reverse geocode returns have no effect on the map.
     */
    private String deviceId, targetCity;
    /**
     * Chooses the confirm path: true hands the location to UniAppManager, false returns it as an
     * activity result.
     */
    private Boolean otherBrandService;

    private String userCode;

    /**
     * Created in initData; setPresenter can replace it.
     */
    private ChangeAddressContract.Presenter mPresenter;

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup below, or those lookups have nothing to
        // find.
        setContentView(R.layout.act_change_address);

        tv_address = getView(R.id.tv_address);
        tv_confirm = getView(R.id.tv_confirm);
        iv_ding = getView(R.id.iv_ding);

        mMapView = getView(R.id.map_view);
        // 显示比例尺
        mMapView.showScaleControl(true);
        // 设置LOGO的位置
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        // 隐藏地图缩放按钮
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();

        tv_tips = getView(R.id.tv_tips);

        rl_search = getView(R.id.rl_search);
        et_search = getView(R.id.et_search);
        iv_my_location = getView(R.id.iv_my_location);
        // Making the search box focusable in touch mode lets a tap give it focus, which in turn
        // drives the history panel through the focus listener set in setListener.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);

        rl_search_history = getView(R.id.rl_search_history);
        rv_search_history = getView(R.id.rv_search_history);


        // ObjectAnimator动画
        AnimatorUtils.with(Animators.TadaAnimator).duration(1000).playOn(iv_ding);

        //百度移动统计
        StatService.onEvent(this, "V9_Srv_Order_Edit_Add", "服务-工程师-编辑目的地", 1);
    }

    @Override
    protected void initData() {

        // The presenter is created before any intent handling so fetchMachineDetail further down
        // has an instance to call.
        mPresenter = new ChangeAddressPresenter(this);

        /**
         * 根据intent携带参数定位
         */
        deviceId = getIntent().getStringExtra("deviceId");
        // The extra defaults to false when absent, so the field is never left null; onClick
        // unboxes it without a null check.
        Boolean otherBrandService = getIntent().getBooleanExtra("otherBrandService", false);
        if (otherBrandService) {
            this.otherBrandService = otherBrandService;
        } else {
            this.otherBrandService = false;
        }
        diggerLatitude = getIntent().getDoubleExtra("diggerLatitude", 0.0);
        diggerLongitude = getIntent().getDoubleExtra("diggerLongitude", 0.0);


        // A zero in either coordinate counts as "no location": for example latitude 30.5 with
        // longitude 0 falls into this branch. The stored values replace both only when Hawk holds
        // both keys; otherwise the intent values stay as they are.
        if (diggerLatitude == 0 || diggerLongitude == 0) {
            ToastUtils.show("设备无定位信息，默认定位到您的当前位置；请通过缩放地图、挪动大头针位置，选中设备实际位置");
            // The stored values are cast straight to double, so whatever saved them under these
            // keys must have stored numbers.
            if (Hawk.contains("latitude") && Hawk.contains("longitude")) {
                diggerLatitude = (double) Hawk.get("latitude");
                diggerLongitude = (double) Hawk.get("longitude");
            }
        }

        // Centering and the reverse geocode both read the coordinates settled just above, so they
        // must run after the fallback step.
        updateMapView();
        // This geocode is the only place targetCity is set, which search depends on.
        queryAddressDetail(diggerLatitude, diggerLongitude);

        userCode = (String) Hawk.get("uniquecode");

        // Device details are fetched only when the intent carried a device id; without one no
        // marker or tip ever appears.
        if (!StringUtils.isEmpty(deviceId)) {
            mPresenter.fetchMachineDetail(deviceId);
        }


        // Construction failures are swallowed and leave mLocClient null; every use in this class
        // checks for null before touching it.
        try {
            mLocClient = new LocationClient(this);  //声明LocationClient类
        } catch (Exception e) {
        }
        if (mLocClient != null) {
            //注册监听函数
            mLocClient.registerLocationListener(myListener);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Requests a fix every 1000 ms, but the listener stops the client after the first
            // valid fix, so in practice each start yields one recenter.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }

        // Needs the search history views looked up in initView and must run before setListener
        // attaches the focus listener that reads searchHistoryList.
        initSearchHistory();

        //动态申请定位权限
        requestLocalPermissions(new PermissionCallBack() {
            // Only when permission is granted does the map jump to the user's position; otherwise
            // it stays on the device or fallback point.
            @Override
            public void onGranted(List<String> granted, boolean isAllGranted) {
                //定位到当前位置
                getCurrentLocation(mBaiduMap, mLocClient);
            }

            // Left empty, so a denial here leaves the map where initData put it.
            @Override
            public void onDenied(List<String> denied, boolean shouldShowRequest) {

            }
        });

    }

    /**
     * 获取搜索历史
     */
    protected void initSearchHistory() {
        // Starts empty so the list is never null even when nothing is stored; the size check in
        // the focus listener relies on that.
        searchHistoryList = new ArrayList<>();
        // When the key exists the stored list replaces the empty one, and the adapter below is
        // built over that same list object.
        if (Hawk.contains("search_history_change_device_location")) {
            searchHistoryList = Hawk.get("search_history_change_device_location");
        }

        searchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryList);
        rv_search_history.setAdapter(searchHistoryAdapter);

        // Flexbox in a row starting at the left makes the history terms wrap like tags instead of
        // stacking in one column.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_search_history.setLayoutManager(flexboxLayoutManager);

        searchHistoryAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onHistoryItemClick(View view, int position) {
                // A tap only fills the box and moves the cursor to the end; no search runs until
                // the keyboard's search action.
                et_search.setText(searchHistoryList.get(position));
                et_search.setSelection(searchHistoryList.get(position).length());

            }
        });
    }

    @Override
    public void showMachineDetail(DetailData bean) {
        // Kept so locationToDevice can jump back to the device later.
        deviceData = bean;//用于marker的点击事件
        String division = bean.getDivision();//工厂代码
        String zehd_spart = bean.getZehd_spart();//物料组

        // 构建Marker图标
        BitmapDescriptor bitmapDescriptor1;
        BitmapDescriptor bitmapDescriptor2;
        // Picks an online and offline icon pair from the division and material-group codes; the
        // first matching branch wins and anything unmatched falls to the default pair.
        if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "AS".equals(zehd_spart)
                || "SD".equals(zehd_spart) || "AD".equals(zehd_spart))) {
            bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);

            // Inside the first branch, "AS" overrides the pair just chosen, so it ends with its
            // own icons rather than the shared ones.
            if ("AS".equals(zehd_spart)) {
                bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) {
            bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(zehd_spart)) {//抓斗
            bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) {//破碎站
            bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("SL".equals(zehd_spart)) {
            bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            // Fallback pair for every combination not matched above.
            bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }

        // Clearing first keeps only one device marker on the map even if details arrive more than
        // once.
        mBaiduMap.clear();

        // A device with a zero in either coordinate gets no marker and no tip text, matching the
        // zero-means-missing rule in initData.
        if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            // 构建MarkerOption，用于在地图上添加Marker
            LatLng target = new LatLng(bean.getLatitude(), bean.getLongitude());
            OverlayOptions option;
            //设备状态 0为离线
            String machineStatus = "";
            // State 0 selects the offline icon and label; any other value is shown as working.
            if (bean.getState() == 0) {
                option = new MarkerOptions()
                        .position(target)
                        .icon(bitmapDescriptor2);
                machineStatus = "离线";
            } else {
                option = new MarkerOptions()
                        .position(target)
                        .icon(bitmapDescriptor1);
                machineStatus = "工作";
            }

            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);

            tv_tips.setVisibility(View.VISIBLE);
            // The tip becomes tappable through setListener and sends the map back to the device
            // position.
            tv_tips.setText("该订单设备当前状态为：" + machineStatus + "，数据更新时间为：" + TimeUtils.parseTimeChina(bean.getUpdatetime()) + "；点击此处可快速定位到设备位置。");
        }
    }

    /**
     * Moves the map to the current coordinates at zoom 15 with a 1500 ms animation; it does not
     * change the pick itself, which is updated when the map move finishes.
     */
    private void updateMapView() {
        LogUtils.e("loki_updateMapView:2222222");
        // Posting to the UI thread lets this be called from any thread, since map calls must
        // happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置中心点经纬度
                MapStatus.Builder builder = new MapStatus.Builder();

                builder.target(new LatLng(diggerLatitude,
                                diggerLongitude))
                        //设置缩放级别
                        .zoom(15f);
                //设置跳转
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                //执行跳转并给个过渡时间
                mBaiduMap.animateMapStatus(update, 1500);
            }
        });

    }

    @Override
    protected void setListener() {
        // All four views share the onClick handler below, which tells them apart by view id.
        tv_confirm.setOnClickListener(this);
        iv_my_location.setOnClickListener(this);
        iv_ding.setOnClickListener(this);
        tv_tips.setOnClickListener(this);

        //地图中点击marker事件
        mBaiduMap.setOnMarkerClickListener(marker -> {
            // Returning true marks the marker tap as handled after jumping to the device.
            locationToDevice();
            return true;
        });

        //地图上点击事件，及地图内部点击事件，用于隐藏输入法
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {

                // Clearing focus hides the history panel through the focus listener.
                et_search.clearFocus();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

                et_search.clearFocus();
            }
        });

        //地图状态变化监听事件
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // 手势操作地图，设置地图状态等操作导致地图状态开始改变。
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LogUtils.e("loki_onMapStatusChangeFinish:111111");
                // A finished move makes the map center the new pick and triggers a reverse geocode
                // for its address.
                updateMapState(mapStatus);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; other actions return false so the
                // default behaviour applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String etSearchTxt = textView.getText().toString();
                    if (!StringUtils.isEmpty(etSearchTxt)) {//如果不为空
                        hideSoftKeyboard();
                        et_search.clearFocus();
                        search(etSearchTxt.trim());
                    }
                    // Returned for empty input too, so the search action is consumed even when
                    // nothing is searched.
                    return true;
                }
                return false;
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The panel shows only while the box has focus and there is history; losing focus
                // or an empty list hides both views.
                if (hasFocus && searchHistoryList.size() > 0) {
                    rl_search_history.setVisibility(View.VISIBLE);
                    rv_search_history.setVisibility(View.VISIBLE);
                } else {
                    rl_search_history.setVisibility(View.GONE);
                    rv_search_history.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 点击marker事件，定位到设备当前位置
     */
    private void locationToDevice() {
        // Uses the device's stored coordinates, so a device with zero coordinates moves the map to
        // (0,0).
        if (this.deviceData != null) {
            diggerLatitude = this.deviceData.getLatitude();
            diggerLongitude = this.deviceData.getLongitude();

            // The address line is updated asynchronously; if the geocode returns null the previous
            // address text stays.
            BaiduUtils.getInstance().getAddressDetail_V3(
                    diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                            if (reverseGeoCodeResult != null) {
                                // Address plus semantic description, the same form every geocode
                                // callback writes to diggerAddress.
                                diggerAddress = reverseGeoCodeResult.getAddress()
                                        + reverseGeoCodeResult.getSematicDescription();
                                tv_address.setText(diggerAddress);
                            }
                        }

                        @Override
                        public void getGeoCode(GeoCodeResult geoCodeResult) {
                            //不响应
                        }
                    });
            LatLng target = new LatLng(this.deviceData.getLatitude(), this.deviceData.getLongitude());

            //设置缩放级别
            MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder()
                            .target(target)
                            .zoom(15f)
                            .build());
            // setMapStatus jumps without animation, unlike updateMapView and search which animate
            // over 1500 ms.
            mBaiduMap.setMapStatus(status);
        }
    }

    /**
     * 搜索地点，并将地图移动到第一个有坐标的结果处
     */
    protected void search(String searchText) {
        // A term is added only if new and non-empty, and always at the front: with history
        // ["A","B"], searching "C" gives ["C","A","B"], while searching "A" again leaves the order
        // unchanged.
        if (!searchHistoryList.contains(searchText) && !StringUtils.isEmpty(searchText)) {
            searchHistoryList.add(0, searchText);
            searchHistoryAdapter.setDataList(searchHistoryList);
            // The whole list is saved after each addition, so the history survives restarts.
            Hawk.put("search_history_change_device_location", searchHistoryList);
        }

        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // A null result or a null suggestion list leaves the map where it is.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                List<SuggestionResult.SuggestionInfo> resultList = res.getAllSuggestions();

                MapStatus.Builder builder = new MapStatus.Builder();

                if (resultList != null && resultList.size() > 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        // Results without a point are skipped; the loop stops at the first one
                        // that has coordinates.
                        if (resultList.get(i).pt != null) {
                            builder.target(new LatLng(resultList.get(i).pt.latitude,
                                    resultList.get(i).pt.longitude));
                            break;
                        }
                    }
                }

                //设置跳转
                builder.zoom(15f);
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                //执行跳转并给个过渡时间
                mBaiduMap.animateMapStatus(update, 1500);
            }
        };
        // A new search instance is created and given the listener on every call.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        // The request is sent only with a non-empty term and a known city; the city comes from the
        // first reverse geocode in initData.
        if (!StringUtils.isEmpty(searchText) && !StringUtils.isEmpty(targetCity)) {
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(searchText)
                    .city(targetCity));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.tv_confirm) {//确定
            // The two paths differ in who gets the location: one hands it to UniAppManager, the
            // other returns it to the calling activity.
            if (otherBrandService) {
                otherBrandServiceLocationCallBack(diggerLatitude, diggerLongitude);
            } else {
                // Extras carry the address text and both coordinates under the keys the receiving
                // screen reads.
                intent = new Intent(this, ServerOrderDetailActivity.class);
                intent.putExtra("diggerAddress", diggerAddress);
                intent.putExtra("latitude", diggerLatitude);
                intent.putExtra("longitude", diggerLongitude);

                // Result code RESULT_OK plus the extras above reach the caller through its
                // activity-result callback.
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.iv_my_location) {//回到我的位置
            // 获取当前位置
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.tv_tips) {//回到工程机位置
            // Same jump as tapping the device marker.
            locationToDevice();
        }
    }

    /***
     * 其他品牌服务：逆地理编码后回传位置信息并关闭页面
     */
    private void otherBrandServiceLocationCallBack(double lat, double lon) {
        // The activity closes only after the geocode answers; if the result is null it stays open
        // and nothing is sent.
        BaiduUtils.getInstance().getAddressDetail_V3(lat, lon, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null)
                    return;
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                // The administrative code and town code come from the address component of the
                // result, alongside the plain address without the semantic description.
                int addressCode = addressDetail.adcode;
                String townCode = addressDetail.townCode;
                String address = result.getAddress();
                // Passes the current fields rather than the lat and lon parameters; onClick calls
                // this with those same fields.
                UniAppManager.getInstance().otherBrandLocationCallBack(
                        diggerLatitude,
                        diggerLongitude,
                        addressCode,
                        townCode,
                        address);
                // Finishing without setResult, so the caller gets no activity result on this path.
                finish();
            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });
    }

    /**
     * 百度地图逆地理编码，查询位置的城市和具体地址
     */
    private void queryAddressDetail(double lat, double lon) {
        // Reverse-geocodes the given point and, on a non-null result, sets the search city and the
        // address line.
        BaiduUtils.getInstance().getAddressDetail_V3(
                lat, lon, new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult == null) {
                            return;
                        }
                        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                        // Every later search uses this city, so searches stay limited to the city
                        // of the starting point.
                        targetCity = addressDetail.city;
                        diggerAddress = reverseGeoCodeResult.getAddress()
                                + reverseGeoCodeResult.getSematicDescription();
                        tv_address.setText(diggerAddress);
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult geoCodeResult) {
                        //不响应
                    }
                });
    }

    /**
     * 地图移动，手势操作地图执行结束,更新状态
     *
     * @param mapStatus
     */
    private void updateMapState(MapStatus mapStatus) {
        // The map center becomes the pick, so moving the map under the fixed pin is how the user
        // chooses a location.
        LatLng target = mapStatus.target;
        diggerLatitude = target.latitude;
        diggerLongitude = target.longitude;

        // The address line lags behind the move until the geocode answers; a null result keeps the
        // previous text.
        BaiduUtils.getInstance().getAddressDetail_V3(
                diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null) {
                            diggerAddress = reverseGeoCodeResult.getAddress()
                                    + reverseGeoCodeResult.getSematicDescription();
                            tv_address.setText(diggerAddress);
                        }
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult geoCodeResult) {
                        //不响应
                    }
                });
    }

    @Override
    protected void onResume() {
        // Forwarding the lifecycle keeps the map rendering correctly after the activity comes back
        // to the foreground.
        super.onResume();
        //地图声明周期的管理，onResume()保证地图的渲染可以正确
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing the map here stops its rendering while the activity is in the background.
        super.onPause();
        //地图声明周期的管理，onPause()暂停地图
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //地图声明周期的管理，onDestroy()保证资源及时正确的释放。
        mMapView.onDestroy();
        //关闭定位
        if (mLocClient != null) {
            // Stops location updates so no fix arrives after the map is gone.
            mLocClient.stop();
        }
        // Nulling the view makes the location listener ignore any fix still in flight.
        mMapView = null;
        // Only one instance is destroyed here, the one created by the last search; it stays null
        // if no search was made.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * 获取用户当前位置
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when null or after onDestroy has nulled the map view.
            if (location != null && mMapView != null) {
                // A fix overwrites the current pick, so granting permission or tapping my-location
                // replaces the device or dragged point.
                diggerLatitude = location.getLatitude();
                diggerLongitude = location.getLongitude();
                //获取定位地址
                BaiduUtils.getInstance().getAddressDetail_V3(
                        diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                                if (reverseGeoCodeResult != null) {
                                    diggerAddress = reverseGeoCodeResult.getAddress()
                                            + reverseGeoCodeResult.getSematicDescription();
                                    tv_address.setText(diggerAddress);
                                }
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult geoCodeResult) {
                                //不响应
                            }
                        });

                //移动至当前用户位置
                LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                //设置缩放级别
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder()
                                .target(target)
                                .zoom(15f)
                                .build());
                mBaiduMap.setMapStatus(status);
                // Stopping after the first valid fix turns the 1000 ms periodic client into a
                // one-shot locate.
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.stop();
                }
            }
        }
    }

    @Override
    public void setPresenter(ChangeAddressContract.Presenter presenter) {
        // Replaces the presenter created in initData.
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
     * 定位权限授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 is handled; results for other codes go only to the superclass.
        if (requestCode == 0) {
            // Granted: the map moves to the user's position through the same call used on launch
            // and by the my-location button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限全部通过
                getCurrentLocation(mBaiduMap, mLocClient);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Denied but still askable: shows the location rationale so the request can be
                // retried with the same code.
                showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
            } else {
                // Denied with no rationale to show: points the user to system settings instead.
                skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
            }
        }
    }
}
