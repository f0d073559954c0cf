/*
 * Shows one order on a map with a marker for the machine position, a live marker for the service
 * engineer, and optional route start and end markers, plus a timeline list that slides open and
 * closed. The machine position comes from the "lat"/"lng" extras or, when those are absent, from
 * the presenter's order-track reply, which also fills the timeline and asks for the route markers.
 * The engineer position is polled every 10 seconds through the trace client's entity-list and
 * latest-point queries. Any failed or empty answer falls back to the presenter's CRM lookup. Every
 * answer writes the shared server/digger coordinate fields, then either redraws the whole map or
 * just moves the existing engineer marker.
 */
package com.elvinix.memenu.callerorder.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mobstat.StatService;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.TraceLocation;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.baidu.eye.EyeCommonUtil;
import com.elvinix.baidu.eye.EyeUtils;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EVIApplication;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.bean.ServerCRMLocationBean;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackData;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NetUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomListView;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class CallerOrderDetailActivity extends BaseActivity implements CallerOrderDetailContract.View {
    /**
     * Order state codes turned into status text by getStatusDescri; code 4 is matched there as a
     * bare literal.
     */
    public static final int STATE_ARRIVAL = 3;
    public static final int STATE_NAV = 2;
    public static final int STATE_READY = 1;
    public static final int STATE_UNREADY = 0;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tv_server_status, tv_call_server;
    private ImageView iv_arrow_down;
    private CustomListView lv_time_line;
    /**
     * Points currently on the map; updateBaiduMap refills it and updateMapView fits the camera
     * around all of them.
     */
    List<LatLng> points = new ArrayList<>();//加入的点
    private CallerOrderDetailContract.Presenter mPresenter;
    private int mapViewWidth, mapViewHeight;
    private CallerOrderData mCallerOrderData;
    private String srvno;
    private String usercode;
    private LatestPointRequest mLatestPointRequest;
    private LBSTraceClient mTraceClient;

    private EVIApplication trackApp;
    List<String> entityNames = new ArrayList<>();
    /**
     * Page size and page index passed to EntityListRequest, so one poll asks for page 1 with up to
     * 1000 entities.
     */
    int pageSize = 1000;
    int pageIndex = 1;
    CoordType coordTypeOutput = CoordType.bd09ll;
    private int state = 0;
    private OnEntityListener entityListener = null;
    private OnTrackListener trackListener = null;

    /**
     * Only used to post and repost QueryRunnable; onDestroy removes all its callbacks, which stops
     * the polling.
     */
    private RealTimeHandler realTimeHandler = new RealTimeHandler();
    private BitmapDescriptor serverBitmap, diggerBitmap;// 服务工程师和掘机司机点
    /**
     * Null until initServerMarker runs; callbacks use null to choose a full redraw over just
     * moving the marker.
     */
    private Marker serverMarker;
    /**
     * Trace service id sent with both the entity-list and latest-point requests.
     */
    private long serviceId = 209200L; // 鹰眼服务轨迹
    private long lastUpdateTime;
    /**
     * A value of 0 means unknown: updateBaiduMap skips a marker when either of its coordinates is
     * exactly 0.
     */
    private double serverLatitude, serverLongitude, diggerLatitude, diggerLongitude, serverStartLatitude, serverStartLongitude;
    private OrderTrackData mOrderTrackData;
    private CallerOrderTimelineAdapter mAdapter;
    /**
     * True while the timeline is collapsed; onClick flips it each time it starts an animation.
     */
    private boolean isDown = false;
    /**
     * Measured once by getListViewWidthAndHeight; stays 0 until the order track has been shown and
     * laid out.
     */
    private int mTimeLineHeight = 0;
    private int mTimeLinePaddingLeft = 0;
    private int mTimeLinePaddingRight = 0;
    private int mTimeLinePaddingBottom = 0;
    /**
     * Kept so updateBaiduMap can re-add the start and end markers after mBaiduMap.clear() wipes
     * them.
     */
    private ServerLocationBean serverLocationBean;

    /**
     * Returns null for a null location or one within 1e-6 of (0,0). A wgs84 point is converted to
     * map coordinates through CoordinateConverter, and any other coordinate type is returned
     * unchanged. For example, (0.0000005, 0) gives null, while a GPS fix at (31.2, 121.4) comes
     * back shifted into map coordinates.
     */
    public  static LatLng convertTraceLocation2Map(TraceLocation traceLocation) {
        if (null == traceLocation) {
            return null;
        }
        double latitude = traceLocation.getLatitude();
        double longitude = traceLocation.getLongitude();
        // 将实时位置坐标（wgs84）转成地图坐标（bd09ll）
        if (Math.abs(latitude - 0.0) < 0.000001 && Math.abs(longitude - 0.0) < 0.000001) {
            return null;
        }
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        if (CoordType.wgs84 == traceLocation.getCoordType()) {
            // 将GPS设备采集的原始GPS坐标转换成百度坐标
            CoordinateConverter converter  = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(sourceLatLng);
            sourceLatLng = converter.convert();
        }

        return sourceLatLng;
    }

    /**
     * Copies latitude and longitude as they are, with no coordinate conversion.
     */
    public   static LatLng convertTrace2Map(com.baidu.trace.model.LatLng trace) {
        return new LatLng(trace.latitude, trace.longitude);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_caller_order_detail);
        initToolbar("订单详情");
        mMapView = getView(R.id.map_view);
        // Hides the zoom buttons but keeps the scale bar; the logo goes to the bottom right
        // corner.
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mBaiduMap = mMapView.getMap();
        tv_server_status = getView(R.id.tv_server_status);
        tv_call_server = getView(R.id.tv_call_server);
        iv_arrow_down = getView(R.id.iv_arrow_down);
        lv_time_line = getView(R.id.lv_time_line);
        // Records one analytics event each time the screen opens.
        StatService.onEvent(this, "V9_Order_Loc_Cus", "定位-客户-查看订单", 1);
    }

    @Override
    protected void initData() {
        trackApp = (EVIApplication) getApplicationContext();
        mTraceClient = trackApp.getTraceClient();
        // The launching intent must carry a serializable "caller_order_data" extra, or the lines
        // below throw.
        mCallerOrderData = (CallerOrderData) getIntent().getExtras().getSerializable("caller_order_data");
        // The call button is shown only when both the engineer's mobile number and real name are
        // non-empty.
        if (!StringUtils.isEmpty(mCallerOrderData.getMobile_engineer()) && !StringUtils.isEmpty(mCallerOrderData.getReal_name_engineer()))
            tv_call_server.setVisibility(View.VISIBLE);
        else
            tv_call_server.setVisibility(View.GONE);
        // The user code is read from Hawk storage under "uniquecode".
        usercode = (String) Hawk.get("uniquecode");
        srvno = mCallerOrderData.getSrv_no();
        initMarker();
        // Screen size is used in updateMapView when fitting the map bounds.
        mapViewWidth = ScreenUtil.getScreenWidth(this);
        mapViewHeight = ScreenUtil.getScreenHeight(this);
        mPresenter = new CallerOrderDetailPresenter(this);
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        //未传入挖机位置时才请求订单轨迹
        if (!StringUtils.isEmpty(lat)) {
            diggerLatitude = Double.valueOf(lat);
            diggerLongitude = Double.valueOf(lng);
            updateBaiduMap();
        } else {
            // The reply arrives in showOrderTrack, which sets the machine coordinates and redraws.
            mPresenter.fetchGetOrderTrack(srvno);
        }
        //开启服务工程师定位
        queryServerLocation();
    }

    //开始定位服务工程师
    private void queryServerLocation() {
        QueryRunnable runnable = new QueryRunnable();
        // Runs the first query on the handler's looper; QueryRunnable then reschedules itself.
        realTimeHandler.post(runnable);
    }

    private void initMarker() {
        serverBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_server_location);
        diggerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_digger_location);
    }

    @Override
    protected void setListener() {
        tv_server_status.setOnClickListener(this);
        tv_call_server.setOnClickListener(this);
        iv_arrow_down.setOnClickListener(this);
        // Handles the latest-point reply. A non-zero status, a missing point or a (0,0) point each
        // falls back to the CRM lookup by srvbp.
        trackListener = new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                if (response.getStatus() != 0) {
                    //鹰眼查询失败，改用CRM接口定位
                    mPresenter.fetchServerLocationCrm(mCallerOrderData.getSrvbp(), "entity_name");
                    return;
                }
                LatestPoint point = response.getLatestPoint();
                if ((point == null)
                        || EyeCommonUtil.isZeroPoint(point.getLocation()
                        .getLatitude(), point.getLocation().getLongitude())) {
                    //鹰眼查询失败，改用CRM接口定位
                    mPresenter.fetchServerLocationCrm(mCallerOrderData.getSrvbp(), "entity_name");
                    return;
                }

                // Only the plain coordinate copy is used here, so the point is not run through the
                // wgs84 conversion.
                LatLng currentLatLng = convertTrace2Map(point.getLocation());
                if (null == currentLatLng) {
                    //鹰眼查询失败，改用CRM接口定位
                    mPresenter.fetchServerLocationCrm(mCallerOrderData.getSrvbp(), "entity_name");
                    return;
                }
                LogUtils.e("tracer:location1");
                // Remembers the point's own location time.
                lastUpdateTime = point.getLocTime();
                serverLatitude = currentLatLng.latitude;
                serverLongitude = currentLatLng.longitude;
                // With no engineer marker yet, a full redraw creates one (if both coordinates are
                // non-zero); after that, only its position is updated.
                if (serverMarker == null) {
                    updateBaiduMap();
                } else {
                    serverMarker.setPosition(new LatLng(serverLatitude, serverLongitude));
                }
            }
        };
        // Handles the entity-list reply and pushed locations. Only the first returned entity's
        // latest location is used, and an empty or null list falls back to CRM.
        entityListener = new OnEntityListener() {
            @Override
            public void onEntityListCallback(final EntityListResponse entityListResponse) {
                super.onEntityListCallback(entityListResponse);
                if (entityListResponse.getEntities() != null && entityListResponse.getEntities().size() > 0) {
                    LogUtils.e("tracer:location2");
                    entityListResponse.getEntities().get(0).toString();
                    serverLatitude = entityListResponse.getEntities().get(0).getLatestLocation().getLocation().getLatitude();
                    serverLongitude = entityListResponse.getEntities().get(0).getLatestLocation().getLocation().getLongitude();
                    entityListResponse.getEntities().get(0).getModifyTime();
                    if (serverMarker == null) {
                        updateBaiduMap();
                    } else {
                        serverMarker.setPosition(new LatLng(serverLatitude, serverLongitude));
                    }
                } else {
                    //鹰眼查询失败，改用CRM接口定位
                    mPresenter.fetchServerLocationCrm(mCallerOrderData.getSrvbp(), "entity_name");

                }
            }

            @Override
            public void onReceiveLocation(TraceLocation location) {
                // A non-zero status, a (0,0) fix, or a null after conversion each sends the
                // request to the CRM fallback instead of moving the marker.
                Log.e("locdebug", "entityListener-->" + location.toString());
                if ((location.getStatus() != 0) || EyeCommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                    //鹰眼查询失败，改用CRM接口定位
                    mPresenter.fetchServerLocationCrm(mCallerOrderData.getSrvbp(), "entity_name");
                    return;
                }

                LatLng currentLatLng = convertTraceLocation2Map(location);
                if (null == currentLatLng) {
                    //鹰眼查询失败，改用CRM接口定位
                    mPresenter.fetchServerLocationCrm(mCallerOrderData.getSrvbp(), "entity_name");
                    return;
                }
                LogUtils.e("tracer:location3");
                // The location's time text is converted to a timestamp through the helper.
                lastUpdateTime = EyeCommonUtil.toTimeStamp(location.getTime());
                serverLatitude = currentLatLng.latitude;
                serverLongitude = currentLatLng.longitude;
                if (serverMarker == null) {
                    updateBaiduMap();
                } else {
                    serverMarker.setPosition(new LatLng(serverLatitude, serverLongitude));
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Slides the timeline by animating its top padding. Collapsing goes from 0 to
        // -mTimeLineHeight and expanding goes back, both over 450 ms. For example, a 600 px list
        // moves its content from padding 0 to -600. If the height was never measured, both values
        // are 0 and nothing moves.
        if (vId == R.id.iv_arrow_down || vId == R.id.tv_server_status) {
            final ValueAnimator animator = new ValueAnimator();
            if (!isDown) {
                animator.setIntValues(0, -mTimeLineHeight);
                // The arrow rotates in step with the list: clockwise when collapsing and
                // counter-clockwise when expanding.
                AnimatorUtils.with(Animators.RotateClockWiseAnimator).duration(450).playOn(iv_arrow_down);
            } else {
                animator.setIntValues(-mTimeLineHeight, 0);
                AnimatorUtils.with(Animators.RotateCounterClockWiseAnimator).duration(450).playOn(iv_arrow_down);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curValue = (int) animation.getAnimatedValue();
                    // Left, right and bottom padding are restored from the values captured at
                    // measurement, so only the top changes.
                    lv_time_line.setPadding(mTimeLinePaddingLeft, curValue, mTimeLinePaddingRight, mTimeLinePaddingBottom);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            animator.setDuration(450);
            animator.start();
            // Flipped as the animation starts, so a second tap during it plays the opposite
            // direction from that direction's fixed start value.
            isDown = !isDown;
        } else if (vId == R.id.tv_call_server) {
            // Confirming opens the dialer prefilled with the engineer's mobile number; ACTION_DIAL
            // only fills in the number and does not place the call.
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("联系服务工程师：" + mCallerOrderData.getReal_name_engineer());
            dialog.setPositive(getResources().getString(R.string.common_confirm), view1 -> {
                //拨打电话
                dialog.dismiss();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCallerOrderData.getMobile_engineer()));
                // Starts the dialer as a new task.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), view1 -> {
                //取消
                dialog.dismiss();
            });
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
    public void showOrderTrack(OrderTrackBean data) {
        // Result 1 is success; any other result only shows the server message.
        if (data.getResult() == 1) {
            mOrderTrackData = data.getData();
            diggerLatitude = mOrderTrackData.getLatitude();
            diggerLongitude = mOrderTrackData.getLongitude();
            // Sets the status line from the order state, and unknown codes fall back to the
            // waiting text.
            tv_server_status.setText(getStatusDescri(mOrderTrackData.getState()));
            updateBaiduMap();
            mAdapter = new CallerOrderTimelineAdapter(this, mOrderTrackData);
            lv_time_line.setAdapter(mAdapter);
            // Measurement has to wait for the list to lay out with its new adapter, so it is
            // deferred to a layout listener.
            getListViewWidthAndHeight();
            // Asks for the route start and end points; the answer arrives in showServerLocation.
            mPresenter.fetchServerLocation(srvno);
        } else {
            ToastUtils.show(data.getMessage());
        }
    }

    @Override
    public void showServerLocation(ServerLocationBean data) {
        // Cached before drawing so later redraws can add these markers again.
        serverLocationBean = data;
        // The start marker is drawn only when both of its strings are non-empty. Non-numeric text
        // makes parseDouble throw.
        if (!StringUtils.isEmpty(data.getZzenggps_latr())
                && !StringUtils.isEmpty(data.getZzenggps_longr())) {
            LatLng sPoint = new LatLng(Double.parseDouble(data.getZzenggps_latr()), Double.parseDouble(data.getZzenggps_longr()));
            BitmapDescriptor bitmap_a = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_start);
            MarkerOptions option_a = new MarkerOptions().position(sPoint).icon(bitmap_a);
            mBaiduMap.addOverlay(option_a);
        }
        // The end marker follows the same rule, using the other pair of fields.
        if (!StringUtils.isEmpty(data.getZzenggps_lata())
                && !StringUtils.isEmpty(data.getZzenggps_longa())) {
            LatLng ePoint = new LatLng(Double.parseDouble(data.getZzenggps_lata()), Double.parseDouble(data.getZzenggps_longa()));
            BitmapDescriptor bitmap_b = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_end);
            MarkerOptions option_b = new MarkerOptions().position(ePoint).icon(bitmap_b);
            mBaiduMap.addOverlay(option_b);
        }
    }

    @Override
    public void showServerCRMLocation(ServerCRMLocationBean data) {
        try {
            // A null reply or one without a latest location is ignored.
            if (data == null || data.getLatest_location() == null) {
                return;
            }
            // The CRM location is applied only if it belongs to this order number. Any exception
            // in this block is swallowed, leaving the map as it was.
            if (srvno.equals(data.getLatest_location().getServ_order())) {
                serverLatitude = data.getLatest_location().getLatitude();
                serverLongitude = data.getLatest_location().getLongitude();
                if (serverMarker == null) {
                    updateBaiduMap();
                } else {
                    serverMarker.setPosition(new LatLng(serverLatitude, serverLongitude));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A one-shot layout listener that removes itself first, so the list is measured only on its
     * first layout after the adapter is set.
     */
    private void getListViewWidthAndHeight() {
        lv_time_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lv_time_line.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mTimeLineHeight = lv_time_line.getMeasuredHeight();
                mTimeLinePaddingLeft = lv_time_line.getPaddingLeft();
                mTimeLinePaddingRight = lv_time_line.getPaddingRight();
                mTimeLinePaddingBottom = lv_time_line.getPaddingBottom();
            }
        });
    }

    /**
     * Unknown codes keep the default waiting text.
     */
    private String getStatusDescri(int state) {
        String value = "等待服务工程师接单中";
        switch (state) {
            case STATE_UNREADY:
                value = "等待服务工程师接单中";
                break;
            case STATE_READY:
                value = "服务工程师已接单";
                break;
            case STATE_NAV:
                value = "服务工程师已出发";
                break;
            case STATE_ARRIVAL:
                value = "服务工程师已到达";
                break;
            case 4:
                value = "订单已结束";
                break;
        }
        return value;
    }

    @Override
    public void setPresenter(CallerOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has to follow the activity's lifecycle calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down the map and stops the 10-second polling before detaching the presenter.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        realTimeHandler.removeCallbacksAndMessages(null);
        mPresenter.unsubscribe();
        super.onDestroy();
    }


    /**
     * Rebuilds every overlay from the shared fields. It clears the point list and the map, adds
     * the engineer marker (which replaces serverMarker), adds the machine marker, and fits the
     * camera. It then re-adds the cached start and end markers, because clear() removed them.
     */
    private void updateBaiduMap() {
        if (points.size() > 0) {
            points.clear();
        }
        mBaiduMap.clear();
        // Each marker is skipped when either of its coordinates is exactly 0, as the location is
        // then unknown. For example, an engineer at (31.2, 0) is not drawn.
        if (serverLatitude != 0 && serverLongitude != 0) {
            initServerMarker();
        }
        if ((diggerLongitude != 0) && (diggerLatitude != 0)) {
            LatLng point = new LatLng(diggerLatitude, diggerLongitude);
            points.add(point);
            MarkerOptions option = new MarkerOptions().position(point).icon(diggerBitmap);
            mBaiduMap.addOverlay(option);
        }
        updateMapView();
        if (serverLocationBean != null) {
            showServerLocation(serverLocationBean);
        }
    }

    /**
     * 初始化服务工程师点
     */
    private void initServerMarker() {
        // Added to the point list so the camera bounds include the engineer.
        LatLng point = new LatLng(serverLatitude, serverLongitude);
        points.add(point);
        MarkerOptions option = new MarkerOptions().position(point).icon(serverBitmap);
        // The overlay is kept so later updates can move it without a full redraw.
        serverMarker = (Marker) mBaiduMap.addOverlay(option);
    }

    //设置地图显示范围
    private void updateMapView() {
        // The bounds grow to cover every point added during this redraw.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder = builder.include(latLng);
        }
        // Passes the bounds with half the screen size; a 1080x1920 screen gives 540 and 960. The
        // camera then animates over 1500 ms.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewWidth / 2, mapViewHeight / 2);
        mBaiduMap.animateMapStatus(update, 1500);
    }

    /**
     * entityListener获取实时位置信息
     * 先调用queryEntityList,在调用queryLatestPoint
     */
    public void getServerOrderLocation(OnEntityListener entityListener, OnTrackListener trackListener) {
        // 网络可用时查询服务工程师实时位置，否则提示没有网络
        if (NetUtils.isNetworkAvailable(getApplicationContext())) {
            // One tag is shared by both requests sent in this poll.
            int tag = EyeUtils.getTag();
            //查询多个entity
            FilterCondition condition = new FilterCondition();
            entityNames.clear();
            entityNames.add(srvno);
            //查询12小时内活跃的entity
            condition.setActiveTime((int) (System.currentTimeMillis() / 1000 - 12 * 60 * 60));
            // Filters on a single entity whose name is the order number.
            condition.setEntityNames(entityNames);
            // 创建查询entity请求类
            EntityListRequest entityListRequest = new EntityListRequest(tag, serviceId, condition, coordTypeOutput, pageIndex, pageSize);
            //首先调用queryEntityList
            mTraceClient.queryEntityList(entityListRequest, entityListener);
            mLatestPointRequest = new LatestPointRequest(tag, serviceId, srvno);

            mTraceClient.queryLatestPoint(mLatestPointRequest, trackListener);
        } else {
            // With no network, only a toast is shown; the runnable still reschedules, so the check
            // repeats every 10 seconds.
            Toast.makeText(trackApp, "没有网络！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Does no message handling of its own; it is bound to the looper of the thread that constructs
     * the activity and is used only to run posted runnables.
     */
    static class RealTimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    // 开启服务工程师定位
    class QueryRunnable implements Runnable {
        @Override
        public void run() {
            //entityListener获取实时位置信息
            getServerOrderLocation(entityListener, trackListener);
            // Reposts itself for 10 seconds later, so the engineer position keeps refreshing until
            // onDestroy removes the callbacks.
            realTimeHandler.postDelayed(this, 10 * 1000);
        }
    }

}
