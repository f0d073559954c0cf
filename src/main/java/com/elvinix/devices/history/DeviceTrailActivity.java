/*
 * Replays a device's stored history positions on a Baidu map as markers joined by line segments,
 * adding one point every two seconds on a background thread, then lets the user tap a marker, see
 * its address and start navigation in an external map app. initView builds the map and the map-app
 * picker, initData reads the intent extras and starts the replay, and the toolbar button restarts
 * it through initLocation, which always stops the previous thread first. The replay fills several
 * parallel lists whose indexes line up per drawn point. dataIndex selects the entry that the
 * navigation dialog uses, and deviceLat/deviceLon carry the chosen coordinates from that dialog to
 * the picker.
 */
package com.elvinix.devices.history;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LocationUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceTrailActivity extends BaseActivity {

	private TextureMapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView tv_replay;

	private MachineData deviceBean;

	private BottomSheetDialog mMapAppPickerDialog;
	private double deviceLat;
	private double deviceLon;

	/**
	 * points holds every valid point drawn so far and is what addPolyline fits the camera to;
	 * newPoints is reused as the current two-point segment.
	 */
	List<LatLng> points = new ArrayList<>();
	List<LatLng> newPoints = new ArrayList<>();

	/**
	 * Set by the map-loaded callback; until it is true, segment drawing is deferred to a load
	 * callback instead of drawing directly.
	 */
	boolean isMapLoaded = false;
	/**
	 * Replaced in initData by the list passed in the extras, so this initial empty list only
	 * matters before initData runs.
	 */
	private List<HistoryBean.HistoryData> historyData = new ArrayList<>();

	@Override
	protected void initView() {
		setContentView(R.layout.act_device_trail);
		initToolbar("周位置统计");
		initMapBottomSheetDialog();
		tv_replay = (TextView) getView(R.id.tv_toolbar_right);
		tv_replay.setVisibility(View.VISIBLE);
		tv_replay.setText("回放");

		mMapView = (TextureMapView) getView(R.id.map_view);
		//显示缩放比例 尺
		mMapView.showScaleControl(true);
		//logo位置  为百度
		mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
		//显示缩放按钮
		mMapView.showZoomControls(true);
		//百度地图属性
		mBaiduMap = mMapView.getMap();
		// 关闭指南针
		mBaiduMap.setCompassEnable(false);

		// Records one statistics event each time the screen is created.
		StatService.onEvent(this, "V9_Device_Loc_Week_His_Full", "定位-历史工时-周位置-全屏", 1);
	}

	@Override
	protected void initData() {
		// Expects Serializable extras under "historyData" (a list of HistoryBean.HistoryData) and
		// "deviceBean" (a MachineData).
		Bundle b = getIntent().getExtras();
		historyData.clear();
		historyData = (List<HistoryBean.HistoryData>) b.getSerializable("historyData");
		deviceBean = (MachineData)b.getSerializable("deviceBean");

		// Only flips the flag; if the replay starts before loading finishes, initLocation
		// registers its own load callback that also draws.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				//百度地图加载后再加载折线
				isMapLoaded = true;
			}
		});
		// The replay starts as soon as data is read, without waiting for the user.
		initLocation(historyData);
	}

	/**************** 配置mark点  *******************************/
	protected BitmapDescriptor initMarker() {
		// Chooses the marker icon from the division and zehd_spart pair, and the first matching
		// branch wins; for example division "03" with zehd_spart "12" yields
		// ic_marker_online_bc_s, while "41", "AS" or "SL" match whatever the division is.
		BitmapDescriptor bitmap;

		// Every test calls equals on the literal, so a null division or zehd_spart simply fails
		// each test and ends in the default icon.
		String divisi = deviceBean.getDivision();
		String zehd_spart = deviceBean.getZehd_spart();

		if ("01".equals(divisi) && ("28".equals(zehd_spart) || "NE".equals(zehd_spart))) {
			//挖掘机
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);

		} else if ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart)) {
			//旋挖钻
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
		} else if ("AS".equals(zehd_spart)) {
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
		} else if ("01".equals(divisi) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) {
			//装载机
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
		} else if ("02".equals(divisi) && "29".equals(zehd_spart)) {
			//起重机
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
		} else if ("03".equals(divisi) && "11".equals(zehd_spart)) {
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
		} else if ("03".equals(divisi) && "12".equals(zehd_spart)) {
			//泵车
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
		} else if ("03".equals(divisi) && "14".equals(zehd_spart)) {
			//车载泵
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
		} else if ("03".equals(divisi) && "17".equals(zehd_spart)) {
			//搅拌站
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
		} else if ("03".equals(divisi) && "18".equals(zehd_spart)) {
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
		} else if ("05".equals(divisi) && "79".equals(zehd_spart)) {
			//抓斗
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
		} else if ("100234831".equals(divisi) && "scm001".equals(zehd_spart)) {
			//破碎锤
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
		} else if ("SL".equals(zehd_spart)) {
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
		} else {
			//默认 挖掘机
			bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
		}
		return bitmap;
	}

	/**
	 * Stops and joins the previous replay thread before clearing the shared lists, so an old
	 * thread cannot keep appending to lists that are being reset.
	 */
	private void initLocation(final List<HistoryBean.HistoryData> data) {
		stopReplay();
		historyData = data;
		//清除上次图层
		mBaiduMap.clear();
		points.clear();
		newPoints.clear();
		markerList.clear();
		markerDataList.clear();
		// Clearing all parallel lists together keeps index k in markerList, timeList and
		// markerDataList referring to the same point.
		timeList.clear();

		replayThread = new Thread() {
			@Override
			public void run() {
				super.run();
				// A single icon, chosen once per replay, is shared by every marker.
				BitmapDescriptor df = initMarker();
				List<OverlayOptions> optionsList = new ArrayList<>();

				//把历史位置的点用线连接起来
				LatLng lastLatLng = null;
				// Any exception ends the loop, including the InterruptedException thrown from
				// sleep when stopReplay interrupts this thread.
				try {
					for (int i = 0; i < data.size(); i++) {
						//遍历经纬度信息，并转换成点和折线
						double latitude = data.get(i).getLatitude();
						double longitude = data.get(i).getLongitude();

						// Entries with a zero latitude or longitude get no marker and leave
						// lastLatLng unchanged, so the next valid point joins the last valid one;
						// for example, valid A, zero, then valid B gives the segment A–B.
						if (latitude != 0 && longitude != 0) {
							LatLng point = new LatLng(latitude, longitude);//构建地理坐标点
							// For the first entry newPoints stays empty, so addPolyline draws
							// nothing; if the first entry was skipped, the next segment holds a
							// single point and also draws nothing.
							if (i != 0) {
								//从第二个点开始添加折线数组
								newPoints.clear();
								if (lastLatLng != null)
									newPoints.add(lastLatLng);
								newPoints.add(point);
							}
							if (isMapLoaded) {
								addPolyline(newPoints);
							} else {
								mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
									@Override
									public void onMapLoaded() {
										isMapLoaded = true;
										addPolyline(newPoints);
									}
								});
							}
							// This point is appended after addPolyline ran, so the bounds fitted
							// in that call cover only earlier points.
							points.add(point);
							OverlayOptions option = new MarkerOptions()
									.position(point)
									.icon(df);
							((MarkerOptions) option).animateType(MarkerOptions.MarkerAnimateType.grow);
							optionsList.add(option);
							Marker marker = (Marker) mBaiduMap.addOverlay(option);
							marker.setZIndex(100);
							markerList.add(marker);
							TextView textView;
							// 第一个位置到第二个位置  视野移动
							if (points.size() == 1 && points.get(0).latitude != 0) {
								mBaiduMap.animateMapStatus(
										MapStatusUpdateFactory.newLatLng(points.get(0)), 1800);
							}

							//创建InfoWindow展示的view
							textView = new TextView(mContext);
							textView.setBackgroundResource(R.mipmap.popup);
							textView.setTextColor(mContext.getResources().getColor(R.color.important_red));
							textView.setPadding(15, 15, 15, 25);
							textView.setText(TimeUtils.parseTimeDay(data.get(i).getUpdatetime()) + "\n查看位置");
							// The same formatted time is kept so a marker tap can rebuild its
							// label without going back to the history data.
							timeList.add(TimeUtils.parseTimeDay(data.get(i).getUpdatetime()));

							//定义用于显示该InfoWindow的坐标点
							final LatLng llInfo = marker.getPosition();
							// Points the selection at the newest marker, so tapping the info
							// window shown automatically navigates to the latest point.
							dataIndex = markerList.size() - 1;
							markerDataList.add(data.get(i));
							InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick() {
									 /*
                                        点击后跳转
                                     */

									showNavigationDialog();
								}
							};
							//创建InfoWindow
							final InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView),
									llInfo, -60, listener);
							//显示InfoWindow
							mBaiduMap.showInfoWindow(mInfoWindow);
							// Paces the replay at one point every two seconds; an interrupt during
							// this sleep throws and ends the replay.
							Thread.sleep(2000);
							// Updated only for valid points, which is what lets segments skip over
							// zero entries.
							lastLatLng = point;
						}
					}

				} catch (Exception err) {
					//中断线程
					super.interrupt();
				}
			}
		};
		replayThread.start();
	}

	// 点击上次地址
	private InfoWindow mInfoWindow;

	/**
	 * markerList, timeList and markerDataList grow together, one entry per drawn point, and a
	 * marker's position in markerList is the index into the other two.
	 */
	private ArrayList<Marker> markerList = new ArrayList<>();
	private ArrayList<String> timeList = new ArrayList<>();
	private ArrayList<HistoryBean.HistoryData> markerDataList = new ArrayList<>();
	/**
	 * -1 means no point has been selected yet; showNavigationDialog rejects it.
	 */
	private int dataIndex = -1;
	private Thread replayThread;

	/**
	 * join blocks the caller until the replay thread exits, so callers can safely reset state or
	 * destroy the map afterwards; if the wait itself is interrupted, the interrupt flag is
	 * restored on the calling thread.
	 */
	private void stopReplay() {
		if (replayThread != null) {
			replayThread.interrupt();
			try {
				replayThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			replayThread = null;
		}
	}

	private void showNavigationDialog() {
		// Shows a "no details" toast when nothing is selected or the selected point has a zero
		// latitude.
		if (markerDataList == null || markerDataList.isEmpty() || dataIndex <= -1 || markerDataList.get(dataIndex).getLatitude() == 0) {
			ToastUtils.show("暂无详情");
			return;
		}
		final HistoryBean.HistoryData item = markerDataList.get(dataIndex);
		// With no cached address, a reverse geocode runs asynchronously and the dialog appears
		// only when its callback arrives; otherwise the dialog opens at once.
		if (StringUtils.isEmpty(markerDataList.get(dataIndex).getAddressDetail())) {
			BaiduUtils.getInstance().getAddressDetail_V3(markerDataList.get(dataIndex).getLatitude(), markerDataList.get(dataIndex).getLongitude(), new BaiduUtils.CallBack() {
				@Override
				public void getAddressDetail(ReverseGeoCodeResult result) {
					// A null result ends silently, with no dialog and no toast.
					if (result == null) {
						return;
					}
					// The address and its semantic description are cached on the item, so a later
					// tap on the same point skips the lookup.
					item.setAddressDetail(result.getAddress() + result.getSematicDescription());
					navigationDialog(result.getAddress() + result.getSematicDescription(), item.getLatitude(), item.getLongitude());
				}

				@Override
				public void getGeoCode(GeoCodeResult result) {

				}
			});
		} else {
			navigationDialog(markerDataList.get(dataIndex).getAddressDetail(), markerDataList.get(dataIndex).getLatitude(), markerDataList.get(dataIndex).getLongitude());
		}
	}

	/**
	 * Stores the coordinates into deviceLat/deviceLon because the map-app picker reads them from
	 * these fields rather than from its arguments.
	 */
	private void navigationDialog(String address, double latitude, double longitude) {

		final WarningDialog warningDialog = new WarningDialog(this);
		warningDialog.setTitle(R.string.common_tips);
		deviceLat = latitude;
		deviceLon = longitude;
		warningDialog.setContent("地址：" + address + "\n是否立即导航前往");
		warningDialog.setPositive("立即导航", v -> {
			warningDialog.dismiss();
			mBaiduMap.hideInfoWindow();
			// A zero coordinate blocks navigation before the picker opens.
			if (deviceLat == 0 || deviceLon == 0) {
				ToastUtils.show("设备位置无法确定，无法导航！");
				return;
			}
			mMapAppPickerDialog.show();
		});
		warningDialog.setNegative(getResources().getString(R.string.common_cancel), v -> {
			warningDialog.dismiss();

		});
	}

	@Override
	protected void setListener() {
		// Both map-click handlers are empty, so plain map and POI taps do nothing.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {

			}

			@Override
			public void onMapPoiClick(MapPoi mapPoi) {
			}
		});

		// 点击刷新数据
		tv_replay.setOnClickListener(this);

		// Finds the tapped marker by identity in markerList, shows its time label and moves
		// dataIndex to it, so the info-window tap navigates to that point.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {

				for (Marker m : markerList) {
					if (m == marker) {
						int num = markerList.indexOf(m);
						//创建InfoWindow展示的view
						TextView textView = new TextView(mContext);
						textView.setBackgroundResource(R.mipmap.popup);
						textView.setTextColor(mContext.getResources().getColor(R.color.important_red));
						textView.setPadding(15, 15, 15, 25);
						textView.setText(timeList.get(num) + "\n查看位置");

						dataIndex = num;
						//创建InfoWindow的点击事件监听者
						InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
							@Override
							public void onInfoWindowClick() {
								/*
									点击后跳转
								 */
								showNavigationDialog();
							}
						};
						//定义用于显示该InfoWindow的坐标点
						final LatLng llInfo = marker.getPosition();
						//创建InfoWindow
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView),
								llInfo, -60, listener);
						//显示InfoWindow
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}

				// Returning true consumes the tap even when the marker is not in markerList.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_toolbar_right) {
			// Replays from the start with the same history list; initLocation stops any replay
			// still running.
			initLocation(historyData);
		}
	}

	/**
	 * 绘制折线
	 *
	 * @param points 折线的点
	 */
	private void addPolyline(List<LatLng> points) {
		// A segment needs at least two points; the color 0xaaFF0000 is ARGB, a partly transparent
		// red.
		if (points.size() > 1) {
			PolylineOptions polylineOptions = new PolylineOptions()
					.width(3)
					.color(0xaaFF0000)
					.points(points)
					.visible(true)
					.focus(false);

			mBaiduMap.addOverlay(polylineOptions);
		}

		// 让所有的点都显示在可视化范围
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Zero coordinates are left out of the bounds, mirroring the filter in the replay loop.
		for (LatLng templatlng : this.points) {
			if (templatlng.latitude != 0 && templatlng.longitude != 0) {
				builder = builder.include(templatlng);
			}
		}
		// The padding passed is half the map view's width and height.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
				mMapView.getWidth() / 2, mMapView.getHeight() / 2);
		mBaiduMap.setMapStatus(u);
	}

	@Override
	public void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause(),实现基地图生命周期管理
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView.onResume()，实现基地图生命周期管理
		mMapView.onResume();
	}

	@Override
	public void onDestroy() {

		// The replay thread is stopped first so it cannot touch the map after
		// mMapView.onDestroy().
		stopReplay();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		//可以让它在创建的来消掉，有些时候mMapView.onPause() and mMapView.onResume()无效果，暂停和恢复mapView。
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * The list order fixes the grid positions that the item click handler tests: 0 is Baidu Map, 1
	 * is AMap.
	 */
	private void initMapBottomSheetDialog() {
		// 列出所有地图应用
		ArrayList<PointsTypeBean> pointsTypeBeans = new ArrayList<>();
		PointsTypeBean pointsTypeBean_bd = new PointsTypeBean();
		pointsTypeBean_bd.setSelect(0);
		pointsTypeBean_bd.setType_name("百度地图");
		pointsTypeBeans.add(pointsTypeBean_bd);
		PointsTypeBean pointsTypeBean_gd = new PointsTypeBean();
		pointsTypeBean_gd.setSelect(0);
		pointsTypeBean_gd.setType_name("高德地图");
		pointsTypeBeans.add(pointsTypeBean_gd);

		mMapAppPickerDialog = new BottomSheetDialog(this);
		View sheetView = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
		// 定义GridView控件
		CustomGridView gridView_type = sheetView.findViewById(R.id.gv_points_type);
		//将GridView显示两列
		gridView_type.setNumColumns(2);
		mMapAppPickerDialog.setContentView(sheetView);

		TextView title = sheetView.findViewById(R.id.tv_title);
		title.setText("选择地图");
		gridView_type.setAdapter(new GridViewAdapter(this, pointsTypeBeans));
		sheetView.findViewById(R.id.tv_cancel)
				.setOnClickListener(v -> {
					if (mMapAppPickerDialog.isShowing()) {
						mMapAppPickerDialog.dismiss();
					}
				});
		// Both branches refuse zero coordinates; otherwise the installed package list decides
		// between launching the app and a fallback.
		gridView_type.setOnItemClickListener((parent, view, position, id) -> {
			if (position == 0) {
				if (deviceLat == 0 || deviceLon == 0) {
					ToastUtils.show("暂时无法定位，请稍后重试");
					return;
				} else {
					if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
						startBaiduMapNative(deviceLat, deviceLon);
					} else {
						startDownloadBaiduMapApp();
					}
				}
			} else if (1 == position) {
				//高德地图
				double latitude = deviceLat;
				double longitude = deviceLon;
				if (deviceLat == 0 || deviceLon == 0) {
					ToastUtils.show("暂时无法定位，请稍后重试");
					return;
				} else {
					// Coordinates are converted with LocationUtils.bd2gd before being handed to
					// AMap; the Baidu branch passes them unchanged.
					LatLng latLng = LocationUtils.bd2gd(latitude, longitude);
					if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
						startAMapNative(latLng.latitude, latLng.longitude);
					} else {
						startAMapWeb(latLng.latitude, latLng.longitude);
					}
				}
			}
			// Reached after any handled item, but not after the zero-coordinate returns, which
			// leave the sheet open.
			mMapAppPickerDialog.dismiss();
		});
	}

	/**
	 * 使用百度地图客户端，需要设备经纬度
	 */
	private void startBaiduMapNative(double deviceLat, double deviceLon) {
		// The Baidu URI takes "lat,lon" as the destination and asks for driving directions.
		String pathUri = "baidumap://map/direction?destination=" + deviceLat + "," + deviceLon + "&mode=driving";
		Intent intent = new Intent();
		intent.setData(Uri.parse(pathUri));
		startActivity(intent);
	}

	/**
	 * 下载百度地图客户端
	 */
	private void startDownloadBaiduMapApp() {
		final WarningDialog warningDialog = new WarningDialog(this);
		warningDialog.setTitle("提示");
		warningDialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
		warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				warningDialog.dismiss();
				String pkname = "com.baidu.BaiduMap";
				openApplicationMarket(pkname);
			}
		});
		warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				warningDialog.dismiss();
			}
		});
	}

	/**
	 * 使用高德地图客户端
	 */
	private void startAMapNative(double lat, double lon) {
		// Setting the package makes only the AMap app receive the intent; the destination name is
		// the device serial number followed by a location suffix.
		String pathUri = "amapuri://route/plan?sourceApplication=evi&dlat=" + lat + "&dlon=" + lon + "&dname=" + deviceBean.getSerialno() + "的位置&dev=0&t=0";
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setPackage("com.autonavi.minimap");
		intent.setData(Uri.parse(pathUri));
		startActivity(intent);
	}

	/**
	 * 使用高德地图网页版
	 */
	private void startAMapWeb(double lat, double lon) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		String dname = deviceBean.getSerialno() + "的位置";
		// The AMap web URI lists longitude before latitude, the reverse of the native URIs, and
		// leaves the start point empty.
		Uri uri = Uri.parse("http://uri.amap.com/navigation?" + "from=&" + "to=" + lon + "," + lat + "," + dname + "&mode=car");
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * Opens the store page for the package; if starting it throws, for example
	 * ActivityNotFoundException when no store is installed, a failure toast is shown and a fixed
	 * web page opens in the browser instead.
	 */
	private void openApplicationMarket(String appPkgName) {
		try {
			String url = "market://details?id=" + appPkgName;
			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.setData(Uri.parse(url));
			startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
			openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
		}
	}

	private void openLinkBySystem(String url) {
		Intent brower_intent = new Intent(Intent.ACTION_VIEW);
		brower_intent.setData(Uri.parse(url));
		startActivity(brower_intent);

	}


}
