/*
 * Shows the recorded driving route of a service order on a Baidu map, above a collapsible panel of
 * order details and an optional star rating. initData reads the order from the intent, picks the
 * track entity name and, after a 3-second delay, starts a paged history-track query.
 * onHistoryTrackCallback adds each page's non-zero points to trackPoints, asks the presenter for
 * the order's trace, and requests the next page until the total is covered; then drawHistoryTrack
 * draws start and end markers and a speed-coloured polyline. The presenter reports back through
 * showOrderTrace, which shows the mileage only once points exist.
 */
package com.elvinix.memenu.serverorder.trace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.baidu.eye.EyeUtils;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EVIApplication;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.trace.bean.OrderTraceBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class OrderTraceActivity extends BaseActivity implements OrderTraceContract.View {

    private BaiduMap mBaiduMap;

    private TextureMapView mMapView;

    private TextView tv_trail_way;
    private OrderTraceContract.Presenter mPresenter;

    /**
     * Trace client taken from the application object, not created here; all history queries go
     * through it.
     */
    private LBSTraceClient mTraceClient;

    /**
     * Track entity to query: the order's copy number when it is non-empty, otherwise its own
     * number. It is also passed to the presenter.
     */
    private String entityName;
    public Trace mTrace = null;
    private EVIApplication trackApp;

    public Overlay polylineOverlay = null;

    DistanceRequest distanceRequest = new DistanceRequest();
    /**
     * One request object is reused for every page; queryOrderTrail sets all of its fields again
     * before each query.
     */
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    private OnTrackListener mTrackListener = null;

    /**
     * 1-based page counter, moved forward by the history callback and read by queryOrderTrail.
     */
    private int pageIndex = 1;
    private int pageSize = 5000;
    /**
     * Points gathered across all pages. Only the last page's callback draws them, and
     * showOrderTrace checks whether any exist.
     */
    private List<TrackPoint> trackPoints = new ArrayList<>();
    private MapStatus mapStatus = null;// 地图状态实例
    /**
     * True while the detail panel is collapsed, that is, shifted up by its own height.
     */
    private boolean isDown = false;
    /**
     * Measured on the first layout pass by initAnimHeight. It stays 0 until then, so a tap before
     * layout animates from 0 to 0.
     */
    private int mAnimHeight = 0;
    private int mAnimPaddingLeft = 0;
    private int mAnimPaddingRight = 0;
    private int mAnimPaddingBottom = 0;
    public ImageView iv_arrow_down;
    private LinearLayout ll_order_detail;
    public TextView tv_customer_name;
    public TextView tv_digger_num;
    public TextView tv_server_name;
    public TextView tv_order_num;
    public TextView tv_relate_order_num;
    public TextView tv_navi_start_time;
    public TextView tv_navi_end_time;
    public LinearLayout ll_navi_start_time;
    public LinearLayout ll_navi_end_time;
    public LinearLayout ll_relate_order_num;
    private ServerOrderData mServerOrderData;
    TextView tv_user_no_comment;
    LinearLayout ll_user_comment, ll_user_comment_view;
    private ImageView iv_star_1,iv_star_2,iv_star_3,iv_star_4,iv_star_5;



    @Override
    protected void initView() {
        setContentView(R.layout.act_order_trail);
        initToolbar("订单轨迹");
        mMapView = getView(R.id.map_view);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setCompassEnable(false);

        tv_trail_way = getView(R.id.tv_trail);

        bmArrowPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_point);
        bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);

        StatService.onEvent(this, "V9_Order_Eng_Trail", "定位-工程师-订单轨迹", 1);

        iv_arrow_down = getView(R.id.iv_arrow_down);
        tv_customer_name = getView(R.id.tv_customer_name);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_server_name = getView(R.id.tv_server_name);
        tv_order_num = getView(R.id.tv_order_num);
        ll_relate_order_num = getView(R.id.ll_relate_order_num);
        tv_relate_order_num = getView(R.id.tv_relate_order_num);
        ll_navi_start_time = getView(R.id.ll_navi_start_time);
        tv_navi_start_time = getView(R.id.tv_navi_start_time);
        ll_navi_end_time = getView(R.id.ll_navi_end_time);
        tv_navi_end_time = getView(R.id.tv_navi_end_time);
        ll_order_detail = getView(R.id.ll_order_detail);
        tv_user_no_comment = getView(R.id.tv_user_no_comment);
        ll_user_comment = getView(R.id.ll_user_comment);
        ll_user_comment_view = getView(R.id.ll_user_comment_view);
        iv_star_1 = getView(R.id.iv_star_1);
        iv_star_2 = getView(R.id.iv_star_2);
        iv_star_3 = getView(R.id.iv_star_3);
        iv_star_4 = getView(R.id.iv_star_4);
        iv_star_5 = getView(R.id.iv_star_5);
    }

    @Override
    protected void initData() {
        // Resets paging and clears old points so that a repeated initData does not add to a
        // previous result.
        pageIndex = 1;
        trackPoints.clear();

        mPresenter = new OrderTracePresenter(this);
        // Needs intent extras that hold the order under "server_order_data"; without them this
        // line throws.
        mServerOrderData = (ServerOrderData) getIntent().getExtras().getSerializable("server_order_data");
        if (!StringUtils.isEmpty(mServerOrderData.getSrv_no_copy())) {
            entityName = mServerOrderData.getSrv_no_copy();
        } else {
            entityName = mServerOrderData.getSrv_no();
        }
        trackApp = (EVIApplication) getApplicationContext();
        mTraceClient = trackApp.getTraceClient();
        mTrace = new Trace(209200, entityName);



        initListener();
        showProgressDialog();
        // The first query runs 3000 ms later. The progress dialog shown just before stays up until
        // onHistoryTrackCallback hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryOrderTrail();
            }
        }, 3000);

        tv_customer_name.setText(mServerOrderData.getReal_name_caller());
        tv_digger_num.setText(mServerOrderData.getCall_serialno());
        // 获取用户信息
        List<UserBeanV3.UserDetail> user = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        // Shows the nick name when the real name is empty after checkEmpty, otherwise the real
        // name; both are URL-decoded first.
        if("".equals(StringUtils.checkEmpty(user.get(0).getReal_name()))){
            tv_server_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(user.get(0).getNick_name())));
        }else {
            tv_server_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(user.get(0).getReal_name())));
        }

        tv_order_num.setText(mServerOrderData.getSrv_no());
        if (!StringUtils.isEmpty(mServerOrderData.getSrv_no_copy())) {
            tv_relate_order_num.setText(mServerOrderData.getSrv_no_copy());
            ll_relate_order_num.setVisibility(View.VISIBLE);
        } else {
            ll_relate_order_num.setVisibility(View.GONE);
        }
        // A navigation or arrival time of 0 hides its row; any other value is formatted as a date.
        if (mServerOrderData.getNavigation_time() == 0) {
            ll_navi_start_time.setVisibility(View.GONE);
        } else {
            ll_navi_start_time.setVisibility(View.VISIBLE);
            tv_navi_start_time.setText(DateUtils.timeStamp2Date(mServerOrderData.getNavigation_time(), null));
        }
        if (mServerOrderData.getArrival_time() == 0) {
            ll_navi_end_time.setVisibility(View.GONE);
        } else {
            ll_navi_end_time.setVisibility(View.VISIBLE);
            tv_navi_end_time.setText(DateUtils.timeStamp2Date(mServerOrderData.getArrival_time(), null));
        }
        ll_order_detail = getView(R.id.ll_order_detail);
        // The rating panel appears only for order class 1 with process type "ZV04"; every other
        // order hides it.
        if ((mServerOrderData.getOrderclass() == 1) && "ZV04".equals(mServerOrderData.getProcess_type())) {
            ll_user_comment_view.setVisibility(View.VISIBLE);
            // 用户未评价
            if (mServerOrderData.getEvaluteStar() == null) {
                tv_user_no_comment.setVisibility(View.VISIBLE);
                ll_user_comment.setVisibility(View.GONE);
            } else {
                tv_user_no_comment.setVisibility(View.GONE);
                ll_user_comment.setVisibility(View.VISIBLE);
                // All five stars are hidden first and then the first N are shown; for example 3
                // shows stars 1–3. A value outside 1–5 leaves every star hidden.
                iv_star_1.setVisibility(View.GONE);
                iv_star_2.setVisibility(View.GONE);
                iv_star_3.setVisibility(View.GONE);
                iv_star_4.setVisibility(View.GONE);
                iv_star_5.setVisibility(View.GONE);

                if (mServerOrderData.getEvaluteStar() == 1) {
                    iv_star_1.setVisibility(View.VISIBLE);
                } else if (mServerOrderData.getEvaluteStar() == 2) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                } else if (mServerOrderData.getEvaluteStar() == 3) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                } else if (mServerOrderData.getEvaluteStar() == 4) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                    iv_star_4.setVisibility(View.VISIBLE);
                } else if (mServerOrderData.getEvaluteStar() == 5) {
                    iv_star_1.setVisibility(View.VISIBLE);
                    iv_star_2.setVisibility(View.VISIBLE);
                    iv_star_3.setVisibility(View.VISIBLE);
                    iv_star_4.setVisibility(View.VISIBLE);
                    iv_star_5.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ll_user_comment_view.setVisibility(View.GONE);
        }

        // Registered here so that the panel's height and paddings are captured once it has been
        // laid out.
        initAnimHeight();
    }

    private void initListener() {
        mTrackListener = new OnTrackListener() {

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                // Total number of points across all pages, used below to decide whether another
                // page is needed.
                int totalSize = historyTrackResponse.getTotal();
                hideProgressDialog();

                // A failed status only shows the SDK message, but the paging check below still
                // runs with the total from this response.
                if (historyTrackResponse.getStatus() != 0) {
                    ToastUtils.show(historyTrackResponse.message);
                } else {
                    if (totalSize == 0) {
                        ToastUtils.show("未查询到该订单轨迹");
                    } else {
                        List<TrackPoint> points = historyTrackResponse.getTrackPoints();
                        if (null != points) {
                            for (TrackPoint trackPoint : points) {
                                // Points at zero coordinates are skipped so that they never become
                                // markers or polyline vertices.
                                if (!BaiduUtils.isZeroPoint(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                                    trackPoints.add(trackPoint);
                                }
                            }
                        }
                        // Runs once for each page that reports a non-zero total, so a multi-page
                        // result asks the presenter more than once.
                        mPresenter.fetchOrderTrace(entityName);
                    }
                }

                // Example with pageSize 5000 and a total of 12000: after page 1, 12000 > 5000, so
                // page 2 is loaded; after page 2, 12000 > 10000, so page 3 is loaded; after page
                // 3, 12000 > 15000 is false, so the track is drawn.
                if (totalSize > pageSize * pageIndex) {
                    historyTrackRequest.setPageIndex(++pageIndex);
                    queryOrderTrail();
                } else {
                    // Drawn in ascending order, so the first collected point becomes the start
                    // marker and the last becomes the end marker.
                    drawHistoryTrack(trackPoints, SortType.asc);
                }
            }


            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

                if (distanceResponse.getStatus() != 0) {
                    return;
                }
                tv_trail_way.setVisibility(View.VISIBLE);
                // The distance is divided by 1000 to give km and then reduced to two decimals;
                // 12345 becomes 12.345 before that step.
                String desc = "您的行驶里程：" + "<font color='#FF0000'>" + NumberUtils.reservedNDecimal(2, (distanceResponse.getDistance() / 1000.0)) + "</font>" + "km";
                tv_trail_way.setText(Html.fromHtml(desc));
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                super.onLatestPointCallback(latestPointResponse);
            }
        };

    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_arrow_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrow_down) {
            ValueAnimator animator = new ValueAnimator();
            // Collapsing animates the panel's top padding from 0 to minus its height, which slides
            // the content up out of view; expanding reverses this. The arrow rotates in the
            // matching direction over the same 450 ms.
            if (isDown) {
                animator.setIntValues(-mAnimHeight, 0);
                AnimatorUtils.with(Animators.RotateCounterClockWiseAnimator)
                        .duration(450).playOn(iv_arrow_down);
            } else {
                animator.setIntValues(0, -mAnimHeight);
                AnimatorUtils.with(Animators.RotateClockWiseAnimator)
                        .duration(450).playOn(iv_arrow_down);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int value = (Integer) animation.getAnimatedValue();
                    // Only the top padding changes; the other three keep the values captured at
                    // layout.
                    ll_order_detail.setPadding(mAnimPaddingLeft, value, mAnimPaddingRight, mAnimPaddingBottom);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }
            });
            animator.setDuration(450).start();
            // The flag flips as soon as the animation starts, so a second tap during the animation
            // runs the opposite direction from that direction's fixed start value.
            isDown = !isDown;
        }
    }

    private void initAnimHeight() {
        // 预先绘制，可获取高度
        ll_order_detail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener is removed first so that the measurements are taken only on the
                // first layout pass.
                ll_order_detail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The panel's full height at first layout, used as the distance the panel is
                // shifted when collapsed.
                mAnimHeight = ll_order_detail.getHeight();
                mAnimPaddingLeft = ll_order_detail.getPaddingLeft();
                mAnimPaddingRight = ll_order_detail.getPaddingRight();
                mAnimPaddingBottom = ll_order_detail.getPaddingBottom();
            }
        });
    }

    /**
     * Redraws the map from points. An empty list leaves the map blank. A single point gets a start
     * marker and a zoom-18 view centred on it. Two or more points get start and end markers, a
     * textured polyline, and a camera that fits all points.
     */
    public void drawHistoryTrack(List<TrackPoint> points, SortType sortType) {
        // 绘制新覆盖物前，清空之前的覆盖物
        mBaiduMap.clear();
        if (points == null || points.size() == 0) {
            if (polylineOverlay != null) {
                polylineOverlay.remove();
                polylineOverlay = null;
            }
            return;
        }

        if (points.size() == 1) {

            LatLng latLng = BaiduUtils.convertTrace2Map(points.get(0).getLocation());
            OverlayOptions mStartOptions = new MarkerOptions().position(latLng).icon(bmStart).zIndex(9).draggable(true);
            mBaiduMap.addOverlay(mStartOptions);

            mapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.animateMapStatus(msUpdate);
        } else {
            LatLng startPoint = null;
            LatLng endPoint = null;
            // With ascending order the first point is the start; with any other sort type the last
            // point is treated as the start.
            if (sortType == SortType.asc) {
                startPoint = BaiduUtils.convertTrace2Map(points.get(0).getLocation());
                endPoint = BaiduUtils.convertTrace2Map(points.get(points.size() - 1).getLocation());
            } else {
                startPoint = BaiduUtils.convertTrace2Map(points.get(points.size() - 1).getLocation());
                endPoint = BaiduUtils.convertTrace2Map(points.get(0).getLocation());
            }

            // 添加起点图标
            OverlayOptions startOptions = new MarkerOptions().position(startPoint).icon(bmStart).zIndex(9).draggable(true);
            // 添加终点图标
            OverlayOptions endOptions = new MarkerOptions().position(endPoint).icon(bmEnd).zIndex(9).draggable(true);
            mBaiduMap.addOverlay(startOptions);
            mBaiduMap.addOverlay(endOptions);

            // 添加路线（轨迹）
            LatLng llB = null;
            if (points == null || points.isEmpty()) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<LatLng> points2 = new ArrayList<LatLng>();
            List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
            List<Integer> textureIndexs = new ArrayList<Integer>();
            // Each point is converted to map coordinates, added to the bounds and added to the
            // line. From the second point on, point i's speed picks the texture for the segment
            // from point i−1 to point i. For example, 3 points give 2 textures at indexes [0, 1].
            for (int i = 0; i < points.size(); i++) {
                TrackPoint p = points.get(i);
                llB = BaiduUtils.convertTrace2Map(p.getLocation());
                builder.include(llB);
                points2.add(llB);
                if (i > 0) {
                    // Below 50 the segment is red, from 50 up to but not including 80 it is
                    // yellow, and from 80 up it is green.
                    if (p.getSpeed() < 50.0) {
                        textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_red_arrow));
                    } else if (p.getSpeed() < 80.0) {
                        textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_yellow_arrow));
                    } else {
                        textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_road_green_arrow));
                    }

                    textureIndexs.add(i - 1);
                }
            }
            // Texture index k applies textureList[k] to segment k, so both lists always have one
            // entry fewer than points2.
            OverlayOptions ooPolyline2 = new PolylineOptions().width(10).points(points2).dottedLine(true).customTextureList(textureList).textureIndex(textureIndexs);
            polylineOverlay = mBaiduMap.addOverlay(ooPolyline2);

            // The camera zooms and pans so that the bounding box of every drawn point is visible.
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            mBaiduMap.animateMapStatus(statusUpdate);
        }

    }

    /**
     * Static marker icons loaded in initView and shared by every instance of this activity;
     * drawHistoryTrack uses the start and end icons.
     */
    public static BitmapDescriptor bmArrowPoint;
    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;

    private void queryOrderTrail() {
        try {
            // The query window runs from the navigation time for 24 hours. Milliseconds are
            // converted to seconds, so 1,000,000,000,000 ms gives a start of 1,000,000,000 and an
            // end of 1,000,086,400.
            long startTime = mServerOrderData.getNavigation_time() / 1000;
            long endTime = (mServerOrderData.getNavigation_time() + 86400000L) / 1000;

            // Asks the service for a processed track (denoised, thinned, matched to roads, with a
            // radius threshold of 100), treated as driving both for processing and for filling
            // gaps.
            historyTrackRequest.setProcessed(true);

            ProcessOption processOption = new ProcessOption();
            processOption.setTransportMode(TransportMode.driving);
            processOption.setNeedDenoise(true);// 是否去噪
            processOption.setNeedVacuate(true);// 是否抽稀
            processOption.setNeedMapMatch(true);// 是否绑路
            processOption.setRadiusThreshold(100);
            processOption.setTransportMode(TransportMode.driving);
            historyTrackRequest.setTag(EyeUtils.getTag());
            historyTrackRequest.setServiceId(209200);
            historyTrackRequest.setProcessOption(processOption);
            historyTrackRequest.setEntityName(entityName);
            historyTrackRequest.setStartTime(startTime);
            historyTrackRequest.setEndTime(endTime);
            // Sends the current page number; the history callback increments it before calling
            // this method again.
            historyTrackRequest.setPageIndex(pageIndex);
            historyTrackRequest.setPageSize(pageSize);
            historyTrackRequest.setSupplementMode(SupplementMode.driving);
            // The query is asynchronous; results arrive in mTrackListener's
            // onHistoryTrackCallback.
            mTraceClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the presenter show the activity's progress dialog.
     */
    public void showDialog() {
        showProgressDialog();
    }

    /**
     * Lets the presenter hide the activity's progress dialog.
     */
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Called with the presenter's result. It does nothing until track points exist. A positive
     * distance is shown in km with two decimals; a null bean or a distance of zero or less shows a
     * "mileage syncing" message instead.
     */
    public void showOrderTrace(OrderTraceBean orderTraceBean) {
        if (trackPoints.size() > 0) {
            tv_trail_way.setVisibility(View.VISIBLE);
            if(orderTraceBean != null && orderTraceBean.getDistance() > 0){
                String desc = "您的行驶里程：" + "<font color='#FF0000'>" + NumberUtils.reservedNDecimal(2, (orderTraceBean.getDistance() / 1000.0)) + "</font>" + "km";
                tv_trail_way.setText(Html.fromHtml(desc));
            } else {
                tv_trail_way.setText("订单里程同步中，请稍后重试");
            }

        }
    }

    @Override
    public void setPresenter(OrderTraceContract.Presenter presenter) {
        // Replaces the presenter that initData created, if the presenter registers itself through
        // this method.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the base activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
