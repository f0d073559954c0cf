/*
 * Lets the user pick an address on a Baidu map by moving the map until its centre sits on the
 * wanted place, then returns that point to the caller. initData reads the starting coordinates,
 * the city and optional district outlines from the intent. initMarker then draws those outlines
 * and centres the map once it has loaded. Each time a map move finishes, updateMapState stores the
 * new centre and reverse-geocodes it into diggerAddress and the address label. The keyboard search
 * moves the map to a suggestion in the given city, and confirming sends the stored address and
 * coordinates back as the activity result.
 */
package com.elvinix.call.create;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @Description：选择地址（地图）
 */
public class ChooseAddressActivity extends BaseActivity {
    // 百度地图与控件
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tv_address;
    private TextView tv_confirm;
    private ImageView iv_ding;
    private EditText et_search;
    private SuggestionSearch mSuggestionSearch;
    // 参数传递
    private String srvno;
    /**
     * Zero means "not set": onMapLoaded falls back when either coordinate is 0, and both stay 0
     * when the intent lacks them.
     */
    private double diggerLatitude; //地址纬度
    private double diggerLongitude; //地址经度
    /**
     * Stays empty until the first reverse-geocode result arrives, so confirming before then
     * returns an empty address with the current coordinates.
     */
    private String diggerAddress = "";
    private String targetCity;//地址所属城市
    /**
     * Each inner list is one outline; all of them are drawn, and their points together define the
     * bounds the map is fitted to.
     */
    private List<List<LatLng>> districtListLatLng;//地址所属区域

    @Override
    protected void initView() {
        setContentView(R.layout.act_choose_address);
        initToolbar("选择地址");
        tv_address = this.getView(R.id.tv_address);
        tv_confirm = this.getView(R.id.tv_confirm);
        iv_ding = this.getView(R.id.iv_ding);
        et_search = this.getView(R.id.et_search);
        // Focus goes to the search field at once so the user can type a keyword without tapping it
        // first.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        mMapView = this.getView(R.id.map_view);
        // 设置比例尺
        mMapView.showScaleControl(true);
        // 设置logo位置
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Plays the animation on the pin image once, lasting 1500 ms, when the screen is built.
        AnimatorUtils.with(Animators.TadaAnimator)
                .duration(1500)
                .playOn(iv_ding);
    }

    @Override
    protected void initData() {
        // Missing extras give 0 for the coordinates and null for the city and outlines; a null
        // city is passed as is to the suggestion search.
        diggerLatitude = getIntent().getDoubleExtra("diggerLatitude", 0);
        diggerLongitude = getIntent().getDoubleExtra("diggerLongitude", 0);
        targetCity = getIntent().getStringExtra("city");
        districtListLatLng = (List<List<LatLng>>) getIntent().getSerializableExtra("districtListLatLng");
        //初始化地图--添加地址商业圈区域
        initMarker();
    }

    private void initMarker() {
        // Removes earlier overlays before drawing, so calling this again does not stack outlines
        // on the map.
        mBaiduMap.clear();
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MapStatus.Builder statusBuilder = new MapStatus.Builder();
                // The centre is the intent point if both coordinates are non-zero, otherwise the
                // location saved in Hawk under "latitude" and "longitude", otherwise a fixed
                // coordinate. For example, an intent with latitude 0 and a real longitude still
                // falls through to Hawk. Only "latitude" is checked for null, so "longitude" has
                // to be stored alongside it.
                if (diggerLatitude != 0 && diggerLongitude != 0) {
                    statusBuilder.target(new LatLng(diggerLatitude, diggerLongitude));
                } else {
                    if (Hawk.get("latitude") != null) {
                        double latitude = Hawk.get("latitude");
                        double longitude = Hawk.get("longitude");
                        statusBuilder.target(new LatLng(latitude, longitude));
                    } else {
                        statusBuilder.target(new LatLng(31.410560, 121.066837));
                    }
                }
                statusBuilder.zoom(15f);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(statusBuilder.build());
                // Animates to the chosen centre at zoom 15 over 1500 ms, and runs only once the
                // map reports it has loaded.
                mBaiduMap.animateMapStatus(mapStatusUpdate, 1500);
            }
        });

        // With outlines present, each one is drawn twice, as a dotted polyline and as a filled
        // polygon, and every vertex widens one shared bounds box. The map is then fitted to that
        // box right away, while the centring above waits for the map-loaded callback.
        if (districtListLatLng != null && districtListLatLng.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (List<LatLng> latlngs : districtListLatLng) {
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(10)
                        .points(latlngs)
                        .dottedLine(true)
                        .color(0xAA00FF00);
                mBaiduMap.addOverlay(polylineOptions);

                PolygonOptions polygonOptions = new PolygonOptions()
                        .points(latlngs)
                        .stroke(new Stroke(5, 0xAA00FF88))
                        .fillColor(0x22FDE0DC);
                mBaiduMap.addOverlay(polygonOptions);
                //包含多边形的每个点
                for (LatLng latLng : latlngs) {
                    builder.include(latLng);
                }
            }
            //最后调整地图区域
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    protected void setListener() {
        tv_confirm.setOnClickListener(this);
        iv_ding.setOnClickListener(this);
        // Only the finish event does work, so the address lookup runs once per completed move
        // rather than on every step of a drag.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                updateMapState(mapStatus);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the search action. A blank entry is still consumed by returning
                // true but starts no search, while other actions return false so their default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    if (!StringUtils.isEmpty(keyword)) {
                        hideSoftKeyboard();
                        search(keyword.trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Each call builds a new SuggestionSearch limited to targetCity and stores it in
     * mSuggestionSearch, which onDestroy releases. The result handler moves the map to the first
     * suggestion that has coordinates; if none has any, the update sets only zoom 15.
     */
    protected void search(String keyword) {
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null result or a null suggestion list leaves the map as it is.
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                    List<SuggestionResult.SuggestionInfo> suggest = suggestionResult.getAllSuggestions();
                    MapStatus.Builder statusBuilder = new MapStatus.Builder();
                    if (suggest.size() > 0) {
                        for (int i = 0; i < suggest.size(); i++) {
                            if (suggest.get(i).pt != null) {
                                statusBuilder.target(new LatLng(suggest.get(i).pt.latitude, suggest.get(i).pt.longitude));
                                break;
                            }
                        }
                    }
                    statusBuilder.zoom(15f);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(statusBuilder.build());
                    mBaiduMap.animateMapStatus(mapStatusUpdate, 1500);
                }
            }
        };
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city(targetCity));
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            // Only tv_confirm has an action here: it puts the current address and centre
            // coordinates into a result intent, sets RESULT_OK and closes. Clicks on iv_ding only
            // pass through the instrumentation and tracking in finally.
            if (view.getId() == R.id.tv_confirm) {
                Intent intent = new Intent(this, ServerOrderDetailActivity.class);
                intent.putExtra("diggerAddress", diggerAddress);
                intent.putExtra("latitude", diggerLatitude);
                intent.putExtra("longitude", diggerLongitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 更新中心点地址
     */
    private void updateMapState(MapStatus mapStatus) {
        // The new map centre becomes the chosen point right away, before the asynchronous address
        // lookup returns.
        LatLng latLng = mapStatus.target;
        diggerLatitude = latLng.latitude;
        diggerLongitude = latLng.longitude;
        //根据经纬度反查地址
        BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The label text joins the formatted address with the semantic description; on a
                // null result the previous address text is kept.
                if (reverseGeoCodeResult != null) {
                    diggerAddress = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                    tv_address.setText(diggerAddress);
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        // Null when the user never searched, because the search object is created only in
        // search().
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }
}
