/*
 * Lets the user place a circular geofence on a Baidu map, set its radius in kilometres and pick
 * which devices on the map belong to it, for either a new fence or one passed in through the
 * intent. The device list comes from the Hawk cache or from the presenter and arrives in
 * showDeviceList, which draws one marker per device and, in edit mode, restores the saved centre,
 * radius, alarm mode and selected devices. Map taps move the centre, and the slider or the plus
 * and minus buttons change the radius; each change redraws the circle and, for new fences,
 * reselects the devices inside it. Saving reverse-geocodes the centre, fills a FenceBean and sends
 * it through the presenter; addFenceSuccess then attaches the selected devices' ids and sends the
 * update. markerList and diggerListData are parallel lists, so a marker's index is also its
 * device's index.
 */
package com.elvinix.devices.fence.edit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.bean.FenceDeviceBean;
import com.elvinix.devices.fence.list.FenceListActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of FenceMapContract; the presenter calls back into showDeviceList,
 * addFenceSuccess and updateFenceSuccess.
 */
public class FenceMapActivity extends BaseRxActivity implements FenceMapContract.View {

	private MapView mv_map_view;
	//输入框
	private EditText et_fence_name;
	//保存
	private TextView tv_save;
	//滑动条
	private SeekBar sb_circle_radius;
	//当前半径
	private TextView tv_current_radius;
	//减小半径
	private ImageView iv_seek_minus;
	//增加半径
	private ImageView iv_seek_add;
	private boolean fenceSaved;

	/**
	 * Scratch values written for each device while markers are built; they keep only the last
	 * device's position.
	 */
	double diggerLat;
	double diggerLon;

	private RadioButton rb_fence_type_1;
	private RadioButton rb_fence_type_2;
	private RadioButton rb_fence_type_3;

	/**
	 * Icon set chosen by initMarker for the device being drawn; they are overwritten on every
	 * call, so they must be set again just before each marker icon is assigned.
	 */
	private BitmapDescriptor onlineMarker, offlineMarker, selectedMarker;

	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private ImageView iv_my_location;
	private double mCurrentLat, mCurrentLon;
	public MyLocationListener myListener = new MyLocationListener();
	private boolean myLocationAdded;
	private int circleRadius;
	private FenceMapContract.Presenter mPresenter;
	private ArrayList<MachineData> diggerListData;
	private ArrayList<Marker> markerList;
	/**
	 * Every position added to the map, device and own location, used by showDevicePoint to fit the
	 * camera; entries are only ever appended.
	 */
	List<LatLng> points = new ArrayList<LatLng>();
	/**
	 * The circle currently drawn; drawCircleView removes it before adding a new one.
	 */
	private Overlay fenceCircleOverlay;
	/**
	 * Null until a centre is placed; marker clicks, radius changes and saving all depend on it
	 * being set.
	 */
	private Marker fenceCenterMarker;

	private String uid;
	//已选中的设备
	private ArrayList<MachineData> selectedDevice;
	private LinearLayout ll_radius_setting;
	/**
	 * True when a FenceBean arrived in the intent; it turns off automatic device selection in
	 * autoSelectDevice.
	 */
	private boolean isEditFence;
	private FenceBean fenceDetail;

	@Override
	protected void initView() {
		setContentView(R.layout.act_add_fence);
		Bundle bundle = getIntent().getExtras();

		// If the intent has no extras, the bundle is null and the exception is swallowed, so
		// fenceDetail stays null and the screen opens in new-fence mode.
		try {
			fenceDetail = (FenceBean) bundle.getSerializable("fenceDetail");
		} catch (Exception e) {
			//不是编辑围栏
		}
		if (fenceDetail != null) {
			isEditFence = true;
			initToolbar("编辑围栏");
		} else {
			isEditFence = false;
			initToolbar("新建围栏");
		}
		mv_map_view = findViewById(R.id.mv_map_view);
		mBaiduMap = mv_map_view.getMap();
		ll_radius_setting = findViewById(R.id.ll_radius_setting);
		sb_circle_radius = findViewById(R.id.sb_circle_radius);
		tv_current_radius = findViewById(R.id.tv_current_radius);
		//减小半径
		iv_seek_minus = findViewById(R.id.iv_seek_minus);
		//增加半径
		iv_seek_add = findViewById(R.id.iv_seek_add);
		et_fence_name = findViewById(R.id.et_fence_name);
		rb_fence_type_1 = findViewById(R.id.rb_fence_type_1);
		rb_fence_type_2 = findViewById(R.id.rb_fence_type_2);
		rb_fence_type_3 = findViewById(R.id.rb_fence_type_3);
		tv_save = findViewById(R.id.tv_save);
		iv_my_location = getView(R.id.iv_my_location);
	}


	@Override
	protected void initData() {
		// The user key read from Hawk is passed to the presenter when the device list has to be
		// fetched.
		uid = (String) Hawk.get("uniquecode");
		// Radius starts at 5 km; the seek bar progress and the label both hold kilometres, while
		// the map and the saved fence use metres.
		circleRadius = 5;
		sb_circle_radius.setProgress(circleRadius);
		tv_current_radius.setText("围栏半径：" + circleRadius + "千米");
		diggerListData = new ArrayList<>();
		markerList = new ArrayList<>();
		selectedDevice = new ArrayList<>();
		mPresenter = new FenceMapPresenter(this);
		// A cached device list skips the network request; otherwise the presenter fetches it and
		// delivers the result through showDeviceList.
		if (Hawk.contains("digger_list_data")) {
			diggerListData = (ArrayList<MachineData>) Hawk.get("digger_list_data");
			showDeviceList(diggerListData);
		} else {
			mPresenter.fetchMachineRtList(uid, 0, 0);

		}
		//初始化定位
		try {
			// Creation is wrapped because the location client can throw; when it fails, listener
			// registration and options are skipped and the screen works without its own position.
			mLocClient = new LocationClient(this);
		} catch (Exception e) {
		}
		if (mLocClient == null) {
			return;
		}
		//注册监听函数
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms in Baidu's bd09ll coordinates, the same system the map
		// markers use; the listener stops the client after its first fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
	}

	//定位到国心，缩放到全图
	private void showChinaCenter() {
		LatLng latLng = new LatLng(35.563611, 103.388611);
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(5.0f).build());
		mBaiduMap.setMapStatus(u);
	}

	//初始化设备位置
	private void initDiggerListLocation() {
		// The marker list is rebuilt from scratch so that index i in markerList keeps matching
		// index i in diggerListData.
		markerList.clear();
		LatLng latLng;
		MarkerOptions options;
		List<OverlayOptions> optionsList = new ArrayList<>();
		for (MachineData data : diggerListData) {
			diggerLat = data.getLatitude();
			diggerLon = data.getLongitude();
			latLng = new LatLng(diggerLat, diggerLon);
			points.add(latLng);
			// initMarker must run before the icon is chosen, because it replaces the three shared
			// icon fields for this device's type.
			initMarker(data);
			// A selected device gets the selected icon whatever its state; otherwise state 0 picks
			// the offline icon and any other state the online one.
			if (data.isSelected()) {
				options = new MarkerOptions().position(latLng).icon(selectedMarker);
			} else if (data.getState() == 0) {
				options = new MarkerOptions().position(latLng).icon(offlineMarker);
			} else {
				options = new MarkerOptions().position(latLng).icon(onlineMarker);
			}
			options.animateType(MarkerOptions.MarkerAnimateType.none);
			optionsList.add(options);
			Marker marker = (Marker) (mBaiduMap.addOverlay(options));
			markerList.add(marker);
			// Devices reported at latitude or longitude 0 still get a marker, keeping the two
			// lists aligned, but it is hidden.
			if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0) {
				marker.setVisible(false);
			}
		}
	}

	//设备列表信息
	@Override
	public void showDeviceList(ArrayList<MachineData> bean) {
		// In edit mode the saved fence is applied on top of the list: its name, its alarm mode,
		// the devices it contains and its centre and radius.
		diggerListData = bean;
		//编辑围栏，显示特定位置和半径
		if (fenceDetail != null) {
			//围栏名称
			et_fence_name.setText(fenceDetail.getFenceName());
			//围栏模式
			if (fenceDetail.getAreaAlarm() == 0) {
				// The radio buttons map to areaAlarm values in reverse order: button 1 is 2,
				// button 2 is 1, button 3 is 0, matching the mapping used when saving.
				rb_fence_type_3.setChecked(true);
			} else if (2 == fenceDetail.getAreaAlarm()) {
				rb_fence_type_1.setChecked(true);
			} else if (1 == fenceDetail.getAreaAlarm()) {
				rb_fence_type_2.setChecked(true);
			}
			if (fenceDetail.getMachineInfoList() != null) {
				for (FenceDeviceBean deviceBean : fenceDetail.getMachineInfoList()) {
					for (MachineData machineData : diggerListData) {
						// Devices are matched by serial number against macid; the inner loop stops
						// at the first match, so each fence entry marks at most one device.
						if (deviceBean.getSerialNo().equals(machineData.getMacid())) {
							machineData.setSelected(true);
							break;
						}
					}
				}
			}


			//获取半径
			circleRadius = fenceDetail.getMaxDistance().intValue() / 1000;
			// The stored distance is in metres and is truncated to whole kilometres, so 2500 m
			// becomes a 2 km radius.
			tv_current_radius.setText("围栏半径：" + circleRadius + "千米");
			sb_circle_radius.setProgress(circleRadius);
			//获取坐标
			String coordinate = fenceDetail.getCoordinates();
			// The coordinate string is stored as "[lon,lat]"; for "[116.4,39.9]" the brackets are
			// stripped, the split gives {"116.4","39.9"}, and the point becomes latitude 39.9,
			// longitude 116.4.
			coordinate = coordinate.replace("[", "");
			coordinate = coordinate.replace("]", "");
			String[] coor_arr = coordinate.split(",");
			LatLng point = new LatLng(Double.parseDouble(coor_arr[1]), Double.parseDouble(coor_arr[0]));
			// Device markers are drawn first, then the fence centre and circle on top of them.
			initDiggerListLocation();
			updateFenceCircle(point);
		} else {
			//定位到设备列表中心
			showDeviceList();
		}
	}

	private void showDevicePoint() {
		// Only points with nonzero latitude and longitude are included in the bounds, so devices
		// without a fix and the default (0,0) do not stretch the view.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			if (point.latitude != 0 && point.longitude != 0) {
				builder = builder.include(point);
			}
		}
		LatLngBounds bounds = builder.build();
		// The bounds are fitted to the map view's current pixel size and animated over 1500 ms.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds, mv_map_view.getWidth(), mv_map_view.getHeight());
		mBaiduMap.animateMapStatus(u, 1500);
	}

	private void initMarker(MachineData deviceBean) {
		// Chooses the online, offline and selected icons from the device's division and zehd_spart
		// codes; the branches are tested in order, and any combination not listed falls to the
		// last branch.
		String division = deviceBean.getDivision();
		String zehd_spart = deviceBean.getZehd_spart();
		if ("02".equals(division) && "29".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s_selected);
		}
		else if ("03".equals(division) && "11".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s_selected);
		}
		//泵车
		else if ("03".equals(division) && "12".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s_selected);
		}
		else if ("03".equals(division) && "14".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb_s);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s_selected);
		}
		else if ("03".equals(division) && "17".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s_selected);
		}
		else if ("03".equals(division) && "18".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s_selected);
		}
		//桩机
		else if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart))) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online_selected);
			// AS devices keep the pile driver selected icon but get their own online and offline
			// icons.
			if ("AS".equals(zehd_spart)) {
				onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
				offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
			}
		}
		//装载机
		else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online_selected);
		}
		//抓斗
		else if ("05".equals(division) && "79".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online_selected);
		}
		else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_selected);
		}
		else if ("SL".equals(zehd_spart)) {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_selected);
		}
		//默认挖机
		else {
			onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
			offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
			selectedMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_selected);
		}
	}

	@Override
	protected void setListener() {
		// All four views share the activity's onClick, which tells them apart by id.
		iv_seek_minus.setOnClickListener(this);
		iv_seek_add.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		iv_my_location.setOnClickListener(this);
		sb_circle_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				// Progress is the radius in kilometres; setProgress calls from code also arrive
				// here.
				circleRadius = i;
				tv_current_radius.setText("围栏半径：" + circleRadius + "千米");
				// An edited fence whose device list arrives after this listener is set moves the
				// bar before its centre is placed; updateFenceCircle then draws the circle.
				if (fenceCenterMarker == null) {
					return;
				}
				drawCircleView(fenceCenterMarker.getPosition());
				autoSelectDevice(fenceCenterMarker.getPosition());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				// Only finger-up has an action: scroll gestures are turned back on after every
				// touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
				}
			}
		});
		// A map tap sets or moves the centre; a POI tap does nothing.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				//更新围栏位置
				updateFenceCircle(latLng);
				//检测范围内是否有设备，自动关联
				autoSelectDevice(latLng);
			}

			@Override
			public void onMapPoiClick(MapPoi mapPoi) {

			}
		});

		et_fence_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the text contains emoji, it is replaced with the filtered, trimmed text and
				// the cursor moved to its end; setText runs this watcher again on the new text.
				String setStr = s.toString().trim();
				if (EmojiFilter.isContainsEmoji(setStr)) {
					ToastUtils.show("不支持该输入类型!");
					String infoStr = EmojiFilter.filterCharToNormal(setStr);
					et_fence_name.setText(infoStr);
					et_fence_name.setSelection(infoStr.length());
				}
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// The clicked marker is found by identity, and its index in markerList gives the
				// matching device in diggerListData.
				for (Marker selectedMarker : markerList) {
					if (selectedMarker == marker) {
						final int pos = markerList.indexOf(selectedMarker);
						final MachineData deviceBean = diggerListData.get(pos);
						//如果还未设置中心围栏位置,不允许选择设备
						if (fenceCenterMarker == null) {
							// Before any centre exists, tapping a device only zooms to it at level
							// 15 and tells the user to place the fence first.
							LatLng point = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
							MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(15.0f).build());
							mBaiduMap.setMapStatus(u);
							ToastUtils.show("请先点击地图位置设置围栏，再选择设备加入围栏");
						} else {
							//选择或排除设备
							if (!deviceBean.isSelected()) {
								WarningDialog dialog = new WarningDialog(FenceMapActivity.this);
								dialog.setTitle(deviceBean.getSerialno() + "(" + deviceBean.getMachine_nick_name() + ")");
								dialog.setContent("是否将该台设备关联到围栏中？");
								dialog.setPositive("好的", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
										selectDeviceToFence(pos, deviceBean);
									}
								});
								dialog.setNegative("暂不", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
							} else {
								WarningDialog dialog = new WarningDialog(FenceMapActivity.this);
								dialog.setTitle("提示");
								dialog.setContent(deviceBean.getSerialno() + "是否将该台设备与该围栏解除关联？");
								dialog.setPositive("好的", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
										removeDeviceFromFence(pos, deviceBean);
									}
								});
								dialog.setNegative("暂不", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
							}
						}
					}
				}
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_my_location) {
			getCurrentLocation(mBaiduMap, mLocClient);
		} else if (id == R.id.iv_seek_minus) {
			// The buttons keep the radius between 1 and 200 km; at either end the click does
			// nothing.
			if (circleRadius == 1) {
				return;
			}
			circleRadius--;
			tv_current_radius.setText("围栏半径：" + circleRadius + "千米");
			// Setting the progress keeps the slider in step with the new radius.
			sb_circle_radius.setProgress(circleRadius);
			drawCircleView(fenceCenterMarker.getPosition());
			autoSelectDevice(fenceCenterMarker.getPosition());
		} else if (id == R.id.iv_seek_add) {
			if (circleRadius == 200) {
				return;
			}
			circleRadius++;
			tv_current_radius.setText("围栏半径：" + circleRadius + "千米");
			sb_circle_radius.setProgress(circleRadius);
			drawCircleView(fenceCenterMarker.getPosition());
			autoSelectDevice(fenceCenterMarker.getPosition());
		} else if (id == R.id.tv_save) {
			// 确定按钮提交信息到服务器
			if (fenceCenterMarker == null) {
				ToastUtils.show("请点击地图设置围栏位置");
				return;
			}
			if (StringUtils.isEmpty(et_fence_name.getText().toString().trim())) {
				ToastUtils.show("请填写围栏名称");
				return;
			}
			LatLng point = fenceCenterMarker.getPosition();
			// The rest of the save runs asynchronously in the reverse-geocoding callback.
			queryAddressDetail(point.latitude, point.longitude);
		}
	}

	//更新围栏范围圆圈
	private void updateFenceCircle(LatLng point) {
		// The radius controls appear once a centre exists.
		ll_radius_setting.setVisibility(View.VISIBLE);
		//已有中心围栏
		if (fenceCenterMarker != null) {
			//清除原有数据
			mBaiduMap.clear();
			fenceCenterMarker = null;
			//重新初始化设备信息
			initDiggerListLocation();
		}


		BitmapDescriptor fenceCenterPointMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_fence_point);
		MarkerOptions options = new MarkerOptions().position(point).icon(fenceCenterPointMarker);
		options.animateType(MarkerOptions.MarkerAnimateType.grow);
		// The centre marker is kept so radius changes and saving can read its position.
		fenceCenterMarker = (Marker) mBaiduMap.addOverlay(options);

		mBaiduMap.addOverlay(options);

		// Draws the circle at the current radius and moves the camera to it.
		drawCircleView(point);
	}

	//检测范围内是否有设备，自动关联
	private void autoSelectDevice(LatLng point) {
		// Only new fences are selected automatically; in edit mode the saved set is kept and
		// changed only by tapping markers.
		if (isEditFence){
			return;
		}
		LatLng deviceLatLng;
		MachineData deviceBean = null;
		for (int i = 0; i < diggerListData.size(); i++) {
			deviceBean = diggerListData.get(i);
			//跳过无效位置
			if (deviceBean.getLatitude() == 0) {
				continue;
			}
			deviceLatLng = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
			//判断坐标是否在圆圈内
			if (SpatialRelationUtil.isCircleContainsPoint(point, circleRadius * 1000, deviceLatLng)) {
				//在范围内，自动关联进去
				selectDeviceToFence(i, deviceBean);
			} else {
				//不在范围内，从选中中排除
				removeDeviceFromFence(i, deviceBean);
			}
		}
	}

	//从选中中排除
	private void removeDeviceFromFence(int i, MachineData deviceBean) {

		deviceBean.setSelected(false);
		// initMarker refreshes the shared icons for this device type before its marker icon is
		// reset from its state.
		initMarker(deviceBean);
		if (deviceBean.getState() == 0) {
			markerList.get(i).setIcon(offlineMarker);
		} else {
			markerList.get(i).setIcon(onlineMarker);
		}

	}

	//关联设备到围栏
	private void selectDeviceToFence(int i, MachineData deviceBean) {
		//判断是否已选中20台，如果超过，则不允许继续添加
		int counter = 0;
		// Counts every selected device in the list before this one is added; once 20 are selected,
		// the toast is shown and nothing changes.
		for (MachineData data : diggerListData) {
			if (data.isSelected()) {
				counter++;
			}
		}
		if (counter >= 20) {
			ToastUtils.show("一个围栏只可关联20台设备");
			return;
		}

		String division = deviceBean.getDivision();
		String zehd_spart = deviceBean.getZehd_spart();

		// Only these division and zehd_spart combinations can join a fence; any other device gets
		// a message and stays unselected.
		if (("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart)))
				|| ("01".equals(division) && ("28".equals(zehd_spart) || "NE".equals(zehd_spart)))
				|| ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart)))
				|| ("05".equals(division) && "79".equals(zehd_spart))) {
			deviceBean.setSelected(true);
			// The selected icon comes from initMarker, so for 01 with 28 or NE, which initMarker
			// does not list, it is the last-branch icon.
			initMarker(deviceBean);
			markerList.get(i).setIcon(selectedMarker);
		} else {
			ToastUtils.show("该设备暂不支持关联围栏");
		}
	}

	//画圆圈
	private void drawCircleView(LatLng point) {
		//先清除原有围栏圈
		if (fenceCircleOverlay != null) {
			fenceCircleOverlay.remove();
		}
		// The radius is given in metres; the fill and stroke share the same colour, with a lower
		// alpha byte on the fill.
		OverlayOptions ooCircle = new CircleOptions()
				.center(point)
				.radius(circleRadius * 1000)
				.fillColor(0x33ff2900)
				.stroke(new Stroke(1, 0xffff2900));
		fenceCircleOverlay = mBaiduMap.addOverlay(ooCircle);
		// The camera centres on the fence at a zoom chosen from the radius so the whole circle
		// stays in view.
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(getZoom()).build());
		mBaiduMap.animateMapStatus(u);
	}

	@Override
	protected void onPause() {
		// Each lifecycle step is passed on to the MapView, which needs these calls to manage its
		// rendering.
		mv_map_view.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mv_map_view.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mv_map_view.onDestroy();
		super.onDestroy();
	}


	@Override
	public void showDialog() {
		showProgressDialog();
	}

	@Override
	public void hideDialog() {
		hideProgressDialog();
	}

	//显示设备位置，无设备跳转到中国中心
	public void showDeviceList() {
		// A null or empty list shows a hint and falls back to the national centre view.
		if (diggerListData == null || diggerListData.size() <= 0) {
			ToastUtils.show(R.string.dmf_no_device_tips);
			showChinaCenter();
			return;
		}
		double firstLat = 0.0;
		// Only whether some device has a nonzero latitude matters here; the loop keeps the last
		// such value.
		for (MachineData data : diggerListData) {
			if (data.getLatitude() != 0.0) {
				firstLat = data.getLatitude();
			}
		}
		if (firstLat == 0) {
			ToastUtils.show(R.string.dmf_no_device_gps_tips);
			showChinaCenter();
		} else {
			initDiggerListLocation();
			// The bounds fit is run now and again once the map has loaded, because before layout
			// the view's width and height can still be zero.
			mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
				@Override
				public void onMapLoaded() {
					showDevicePoint();
				}
			});
			showDevicePoint();
		}
	}

	private float getZoom() {
		// Larger radii give lower zoom levels: 3 km gives 14, 5 km gives 13, 25 km gives 11 and
		// 200 km gives 8.
		float zoom = 12;

		if (circleRadius < 5) {
			zoom = 14;
		} else if (circleRadius < 10) {
			zoom = 13;
		} else if (circleRadius < 20) {
			zoom = 12;
		} else if (circleRadius < 40) {
			zoom = 11;
		} else if (circleRadius < 80) {
			zoom = 10;
		} else if (circleRadius < 150) {
			zoom = 9;
		} else {
			zoom = 8;
		}
		return zoom;
	}

	@Override
	public void setPresenter(FenceMapContract.Presenter presenter) {
		// Replaces the presenter created in initData.
		mPresenter = presenter;
	}

	private void queryAddressDetail(final double latitude, final double longitude) {
		BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
			@Override
			public void getAddressDetail(ReverseGeoCodeResult reverseCodeResult) {
				// A null geocoding result ends the save without a message.
				if (reverseCodeResult == null) {
					return;
				}
				//拼接地址
				String detailAddress = reverseCodeResult.getAddress()
						+ reverseCodeResult.getSematicDescription();
				FenceBean fenceBean = new FenceBean();
				// In edit mode the loaded FenceBean is modified in place so its other fields are
				// sent back unchanged.
				if (fenceDetail != null) {
					fenceBean = fenceDetail;
				}
				fenceBean.setAddress(detailAddress);
				fenceBean.setFenceName(et_fence_name.getText().toString().trim());
				fenceBean.setFenceType("002");
				Integer areaAlarm = null;
				if (rb_fence_type_1.isChecked()) {
					areaAlarm = 2;
				} else if (rb_fence_type_2.isChecked()) {
					areaAlarm = 1;
				} else if (rb_fence_type_3.isChecked()) {
					areaAlarm = 0;
				}
				fenceBean.setAreaAlarm(areaAlarm);
				fenceBean.setFenceUse(1);
				// Stored longitude first, in the same "[lon,lat]" form that showDeviceList parses.
				fenceBean.setCoordinates("[" + longitude + "," + latitude + "]");
				// The radius is saved in metres, e.g. 12 km becomes 12000.0.
				fenceBean.setMaxDistance((double) (circleRadius * 1000));
				// An existing fence skips the create request and goes straight to attaching
				// devices and updating.
				if (fenceDetail != null) {
					addFenceSuccess(fenceBean);
				} else {
					//发送请求
					mPresenter.addNewFence(fenceBean);
				}
			}

			@Override
			public void getGeoCode(GeoCodeResult geoCodeResult) {

			}
		});
	}

	//添加围栏成功，下一步同时关联设备
	@Override
	public void addFenceSuccess(FenceBean bean) {
		//填写关联设备
		String serialnos = "";
		// Builds a comma-separated list of the selected devices' macid values in list order, e.g.
		// "A1,B2"; with none selected it stays empty.
		for (MachineData machineData : diggerListData) {
			if (machineData.isSelected()) {
				if (serialnos.length() == 0) {
					serialnos = machineData.getMacid();
				} else {
					serialnos = serialnos + "," + machineData.getMacid();
				}
			}
		}
		bean.setSerialnos(serialnos);
		//发送请求
		mPresenter.updateFence(bean);
	}

	@Override
	public void updateFenceSuccess(FenceBean bean) {
		ToastUtils.show("围栏保存成功！");
		//已有围栏编辑跳转到列表页
		if (fenceDetail != null) {
			Intent intent = new Intent(this, FenceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Handles location fixes: the first draws the user's own marker, and each adds the position to
	 * the fit-bounds points.
	 */
	public class MyLocationListener extends BDAbstractLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mv_map_view == null) {
				return;
			}
			mCurrentLat = location.getLatitude();
			mCurrentLon = location.getLongitude();

			LatLng point = new LatLng(mCurrentLat, mCurrentLon);
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding);

			MarkerOptions option = new MarkerOptions().position(point).icon(bitmapDescriptor);

			if (!myLocationAdded) {
				// The own-location marker is added only once, even if more fixes arrive.
				mBaiduMap.addOverlay(option);
				myLocationAdded = true;
			}
			LatLng myPoint = new LatLng(location.getLatitude(), location.getLongitude());
			points.add(myPoint);
			if (mLocClient != null) {
				// The client is stopped after a fix, so the one-second scan interval does not keep
				// moving the camera.
				if (mLocClient.isStarted()) {
					mLocClient.stop();
				}
			}
			// Refits the camera so the user's position and the devices are all in view.
			showDevicePoint();

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 0 is the location permission request; when granted, locating runs again
		// straight away.
		if (requestCode == 0) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getCurrentLocation(mBaiduMap, mLocClient);
			} else {
				// When the system will still show a rationale, one is displayed; otherwise the
				// user is pointed to the system settings to grant location.
				if (ActivityCompat.shouldShowRequestPermissionRationale(FenceMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
					showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
				} else {
					skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
				}
			}
		}
	}

}
