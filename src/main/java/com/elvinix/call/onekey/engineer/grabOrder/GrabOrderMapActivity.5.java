package com.elvinix.call.onekey.engineer.grabOrder;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.FinishOrderActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.FinishPileOrderActivity;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.CreateSysMaintainOrderActivity;
import com.elvinix.call.onekey.engineer.CustomerDeviceMapActivity;
import com.elvinix.call.onekey.engineer.EngineerCreateOrderActivity;
import com.elvinix.call.onekey.engineer.fragment.EngineerFinishOrderActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.WarningDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen for one grabbable order: marks the machine, shows health and warranty details, and
 * routes to the confirm or finish flows. Works from either a PreCallOrderBean or a grab result.
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {

    private GrabOrderBean mGrabOrderBean;

    private LocationClient mLocClient;

    /** 服务信息 */
    private EngineerInfoBean engineerInfo = null;

    /**
     * Machine position after any override by the order's location.
     */
    double diggerLat, diggerLon;


    private PreCallOrderBean preCallOrderData;

    private GrabOrderBean grabOrderData;
    private ImageView iv_reassign;
    private LinearLayout layout_finish;
    private LinearLayout ll_grab_view;
    private LinearLayout ll_health_check_part;
    private LinearLayout ll_health_fault;
    private LinearLayout ll_health_pre;
    private LinearLayout ll_heath_status;
    private LinearLayout ll_order_action;
    private LinearLayout ll_request_time_show;
    private GrabOrderMapActivity mActivity;
    private BaiduMap mBaiduMap;
    private DetailData mMachineDataSelected;
    private GrabOrderMapContract.Presenter mPresenter;
    private ArrayList<Marker> markerList;
    private BitmapDescriptor offlineMarker;
    private BitmapDescriptor onlineMarker;
    private TextView tv_call_user;
    private TextView tv_cancel;
    private TextView tv_device_sold_out;
    private TextView tv_device_sold_out_value;
    private TextView tv_engineer_status;
    private TextView tv_health_check_part;
    private TextView tv_health_fault;
    private TextView tv_health_index_value;
    private TextView tv_health_pre;
    private TextView tv_request_time_show;
    private View view_line_1;
    List<LatLng> points = new ArrayList<>();



    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        this.engineerInfo = engineerInfoBean;
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineData) {
        if(machineData != null) {
            DetailData data = new DetailData();
            data.setSerialno(machineData.getSerialNo());
            data.setDivision(machineData.getDivision());
            data.setZehd_spart(machineData.getZehdSpart());
            data.setLatitude(machineData.getLatitudeBd());
            data.setLongitude(machineData.getLongitudeBd());
            data.setState(machineData.getState());
            data.setLatitude_gd(machineData.getLatitudeGd());
            data.setLongitude_gd(machineData.getLongitudeGd());
            data.setLatitude_gps(machineData.getLatitude());
            data.setLongitude_gps(machineData.getLongitude());
            // getTotalWorktime() is dereferenced, so a null work time throws NullPointerException
            // before any marker is drawn.
            data.setTotalwktime(machineData.getTotalWorktime().floatValue());

            showMachineDetail(data, true);
        }
    }

    @Override
    public void showMachineDetail(DetailData bean, boolean newVersionRtData) {

        if (bean == null) {
            return;
        }

        // showNewMachineDetail passes true, so a bean rebuilt from real-time data skips this zero
        // check and cannot trigger another refetch from here.
        if(!newVersionRtData) {
            //老版本数据中工时和经纬度都为0时，重新获取实时数据
            if (bean.getTotalwktime().floatValue() == 0 && bean.getLatitude() == 0 && bean.getLongitude() == 0) {
                mPresenter.fetchMachineRealTimeData(bean.getSerialno(), bean);
                return;
            }
        }

        mPresenter.fetchHealthReportData(bean.getSerialno());
        ArrayList<String> serialNos = new ArrayList<>();
        serialNos.add(bean.getSerialno());
        UpgradeOTAListBean dto = new UpgradeOTAListBean();
        dto.setSerialNos(serialNos);
        mPresenter.fetchCheckOTAUpdateV2(dto, bean.getSerialno());
        mPresenter.fetchMachineDerust(bean.getSerialno());

            /*
            是预约单的情况，增加案例列表接口
             */
        if (null != preCallOrderData) {
            // Work time is sent only when positive; zero or negative hours go as null. Unboxing a
            // null getTotalwktime() here would throw.
            mPresenter.fetchCaseList(1, 1, "", preCallOrderData.getPreOrderNo(), "" ,bean.getTotalwktime() > 0 ? Double.valueOf(bean.getTotalwktime()) : null);
            mPresenter.fetchFixedCaseList(preCallOrderData.getSerialNo());
            // 以预约单中的位置来定
            if (!StringUtils.isEmpty(preCallOrderData.getLocation())) {
                // The location string is "longitude,latitude", so index 1 is latitude and index 0
                // is longitude; "121.5,31.2" gives latitude 31.2 and longitude 121.5. A value with
                // no comma throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                bean.setLatitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[1]));
                bean.setLongitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[0]));
            }
        } else if(null != mGrabOrderBean && !StringUtils.isEmpty(mGrabOrderBean.getLocation())) {
            //抢单情况下，以订单经纬度重新设定
            bean.setLatitude(Double.parseDouble(mGrabOrderBean.getLocation().split(",")[1]));
            bean.setLongitude(Double.parseDouble(mGrabOrderBean.getLocation().split(",")[0]));
        }

        // Stored after the order location has replaced the machine's own coordinates, so
        // confirmOrder later passes the order position, not the reported one.
        mMachineDataSelected = bean;


        diggerLat = bean.getLatitude();
        diggerLon = bean.getLongitude();

        // Only the list is emptied; nothing here removes overlays already added to mBaiduMap.
        // points is not cleared, so every call appends one more position.
        markerList.clear();
        List<MarkerOptions> options = new ArrayList<>();

        LatLng latLng = new LatLng(diggerLat, diggerLon);
        points.add(latLng);

        initMarker(bean);

        MarkerOptions oo = null;

        // State 0 means offline; any other value gets the online icon.
        if (bean.getState() == 0) {
            oo = new MarkerOptions().position(latLng).icon(offlineMarker);
        } else {
            oo = new MarkerOptions().position(latLng).icon(onlineMarker);
        }

        oo.animateType(MarkerOptions.MarkerAnimateType.grow);
        //地图上标出该车位置

        options.add(oo);

        Marker marker = (Marker) mBaiduMap.addOverlay(oo);
        markerList.add(marker);

        // A zero on either axis is treated as having no position, so the marker stays on the map
        // but hidden.
        if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0) {
            marker.setVisible(false);
        }

        getCurrentLocation(mBaiduMap, mLocClient);
        // Values are captured now so the delayed task uses this call's position even if
        // mMachineDataSelected is replaced within the 500 ms.
        final double latitude = mMachineDataSelected.getLatitude();
        final double longitude = mMachineDataSelected.getLongitude();
        Handler handler = new Handler();
        // 延迟定位到设备位置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locateCurrentDeviceLocation(latitude, longitude);

            }
        }, 500);

    }

    @Override
    public void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> httpBeanV3) {
        // Hidden whatever the result.
        tv_call_user.setVisibility(View.GONE);
        // Only result 1 counts as a successful grab. grabOrderData is set only here, and
        // finishOrder and confirmOrder read it when preCallOrderData is null, so they depend on a
        // prior successful grab.
        if (httpBeanV3 != null && httpBeanV3.getResult() == 1) {
            tv_engineer_status.setText("有新订单啦~");
            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);
            grabOrderData = httpBeanV3.getData();
            ll_request_time_show.setVisibility(View.VISIBLE);
            tv_request_time_show.setText(StringUtils.checkEmpty(grabOrderData.getReserveTime()));
            // Sources 1, 3, 4, 5 and 6 switch to the smart-order icon and hide the finish action;
            // 1 and 3 then replace the "取消" label. Other sources keep the layout's defaults.
            if ("1".equals(grabOrderData.getPreOrderSource()) || "3".equals(grabOrderData.getPreOrderSource()) || "4".equals(grabOrderData.getPreOrderSource()) || "5".equals(grabOrderData.getPreOrderSource()) || "6".equals(grabOrderData.getPreOrderSource())) {
                tv_cancel.setText("取消");
                if ("1".equals(grabOrderData.getPreOrderSource()) || "3".equals(grabOrderData.getPreOrderSource())) {
                    tv_cancel.setText("咨询结单");
                }
                iv_reassign.setImageResource(R.mipmap.ic_smart_order);
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);

            }

        } else {
            ll_grab_view.setVisibility(View.GONE);
            tv_engineer_status.setText("预订单已被抢走，下次赶早哦~");
        }
    }

    @Override
    public void showMacHealthInfo(MacHealthInfoBean macHealthInfo) {
        // The whole block is hidden unless both the predicted work time and the fault index are
        // non-empty.
        if (macHealthInfo == null || macHealthInfo.getFaultPreWorkTime() == null || macHealthInfo.getFaultPreWorkTime().length() == 0 || StringUtils.isEmpty(macHealthInfo.getFaultIndex()) ) {
            ll_heath_status.setVisibility(View.GONE);
        } else {
            ll_heath_status.setVisibility(View.VISIBLE);

            tv_health_index_value.setText(macHealthInfo.getFaultIndex());

            if (macHealthInfo.getFaultPreWorkTime() != null) {
                ll_health_pre.setVisibility(View.VISIBLE);
                tv_health_pre.setText("预计：" + macHealthInfo.getFaultPreWorkTime());
            } else {
                ll_health_pre.setVisibility(View.GONE);
            }

            if (macHealthInfo.getFaultTips() != null) {
                ll_health_fault.setVisibility(View.VISIBLE);
                tv_health_fault.setText( macHealthInfo.getFaultTips());
            } else {
                ll_health_fault.setVisibility(View.GONE);
            }

            if (macHealthInfo.getFaultLocationV2() != null) {
                ll_health_check_part.setVisibility(View.VISIBLE);
                String str = macHealthInfo.getFaultLocationV2();
                // Parts are ";"-separated and each is put on its own line; "A;B" becomes "A\nB\n".
                // Trailing empty parts are dropped by split.
                String arr[] = str.split(";");
                StringBuffer sb = new StringBuffer();
                for (String s : arr) {
                    sb.append(s + "\n");
                }
                tv_health_check_part.setText(sb);
            } else {
                ll_health_check_part.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showMachineInfo(MachineInfoBean bean) {
        // Views are only ever made visible here; with a null bean or empty date they keep whatever
        // visibility they already had.
        if(bean != null && !StringUtils.isEmpty(bean.getDeliveryDate())){
            tv_device_sold_out.setVisibility(View.VISIBLE);
            tv_device_sold_out_value.setVisibility(View.VISIBLE);
            String soldOutDate = bean.getDeliveryDate();
            if(!StringUtils.isEmpty(bean.getWarrantyStatusDesc())){
                //拼接描述
                soldOutDate = soldOutDate + "（" + bean.getWarrantyStatusDesc() + "）";
            }
            tv_device_sold_out_value.setText(soldOutDate);
        }

    }

    @Override
    public void finishOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
        // Pop type 0 finishes at once, 1 asks first and offers a call, 2 only offers a call; any
        // other value does nothing.
        if (preOrderCallStateBean.getPopType() == 0) {
            finishOrder();
        } else if (1 == preOrderCallStateBean.getPopType()) {
            WarningDialog wdialog = new WarningDialog(GrabOrderMapActivity.this, false);
            wdialog.setTitle(R.string.common_tips);
            wdialog.setContent(preOrderCallStateBean.getPopMessage());

            wdialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wdialog.dismiss();
                    finishOrder();
                }
            });
            wdialog.setNegative("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wdialog.dismiss();
                    callCustomer();
                }
            });

        } else if (2 == preOrderCallStateBean.getPopType()) {
            WarningDialog wdialog = new WarningDialog(GrabOrderMapActivity.this,
                    true);
            wdialog.setTitle(R.string.common_tips);
            wdialog.setContent(preOrderCallStateBean.getPopMessage());

            wdialog.setPositive("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wdialog.dismiss();
                    callCustomer();
                }
            });
        }
    }

    private void finishOrder() {
        Intent intent = null;
        // Source 0 with call source "fcast" uses the 2022 finish screens, with serial type 2
        // taking the pile variant; everything else uses EngineerFinishOrderActivity.
        if(preCallOrderData != null && 0 == preCallOrderData.getPreOrderSource() && "fcast".equals(preCallOrderData.getCallSource())) {
            if(2 == preCallOrderData.getSerialType()){
                intent = new Intent(GrabOrderMapActivity.this, FinishPileOrderActivity.class);
            }else {
                intent = new Intent(GrabOrderMapActivity.this, FinishOrderActivity.class);
            }
        }else{
            intent = new Intent(GrabOrderMapActivity.this, EngineerFinishOrderActivity.class);
        }

        if (null != preCallOrderData) {
            intent.putExtra("callPreOrder", preCallOrderData);
        } else {
            // Without a pre-order, an equivalent bean is built from the grab result; the user's
            // phone number fills both the user and call telephone fields.
            PreCallOrderBean bean = new PreCallOrderBean();
            bean.setPreOrderNo(grabOrderData.getPreOrderNo());
            bean.setLocation(grabOrderData.getLocation());
            bean.setSerialNo(grabOrderData.getSerialNo());
            bean.setMachineIco(grabOrderData.getMachineIco());
            bean.setMachineNickName(grabOrderData.getMachineNickName());
            bean.setSrvBp(grabOrderData.getSrvBp());
            bean.setSrvBpName(grabOrderData.getSrvBpName());
            bean.setSrvTelNo(grabOrderData.getSrvTelNo());
            bean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            bean.setUserCallTel(grabOrderData.getUserTelNo());
            bean.setUserName(grabOrderData.getUserName());
            bean.setUserTelNo(grabOrderData.getUserTelNo());
            bean.setUserUniquecode(grabOrderData.getUserUniquecode());
            bean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            bean.setReassignNum(grabOrderData.getReassignNum());
            intent.putExtra("callPreOrder", bean);
        }


        // The finish screen's result comes back with request code 102.
        startActivityForResult(intent, 102);
    }

    /**
     * Opens the follow-up screen for the order. Routing depends on the pre-order source and call
     * source; all routes except source 1 need mMachineDataSelected, so showMachineDetail must have
     * run first.
     */
    private void confirmOrder() {
        PreCallOrderBean pbean;

        if (preCallOrderData == null) {
            pbean = new PreCallOrderBean();
            pbean.setPreOrderNo(grabOrderData.getPreOrderNo());
            pbean.setLocation(grabOrderData.getLocation());
            pbean.setSerialNo(grabOrderData.getSerialNo());
            pbean.setMachineIco(grabOrderData.getMachineIco());
            pbean.setMachineNickName(grabOrderData.getMachineNickName());
            pbean.setSrvBp(grabOrderData.getSrvBp());
            pbean.setSrvBpName(grabOrderData.getSrvBpName());
            pbean.setSrvTelNo(grabOrderData.getSrvTelNo());
            pbean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            pbean.setUserCallTel(grabOrderData.getUserTelNo());
            pbean.setUserName(grabOrderData.getUserName());
            pbean.setUserTelNo(grabOrderData.getUserTelNo());
            pbean.setUserUniquecode(grabOrderData.getUserUniquecode());
            pbean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            /**
             * 保养相关
             */
            pbean.setReserveTime(grabOrderData.getReserveTime());
            pbean.setMaintainStep(grabOrderData.getMaintainStep());
            pbean.setDiyStatus(grabOrderData.getDiyStatus());
            pbean.setSrvWbBp(grabOrderData.getSrvWbBp());

            // A bean built from a grab is always source 2, so it never takes the maintenance
            // branch below.
            pbean.setPreOrderSource(2);
        } else {
            pbean = preCallOrderData;
        }

        Intent intent;
        if (1 != pbean.getPreOrderSource()) {
            MachineData data = new MachineData();
            data.setSerialno(mMachineDataSelected.getSerialno());
            //macid直接用序列号赋值
            data.setMacid(mMachineDataSelected.getSerialno());
            data.setTotalwktime(mMachineDataSelected.getTotalwktime());
            data.setWktime(mMachineDataSelected.getWktime());
            data.setLatitude(mMachineDataSelected.getLatitude());
            data.setLongitude(mMachineDataSelected.getLongitude());
            data.setDivision(mMachineDataSelected.getDivision());
            data.setZehd_spart(mMachineDataSelected.getZehd_spart());
            data.setUpdatetime(mMachineDataSelected.getUpdatetime());
            data.setWktime(mMachineDataSelected.getWktime());

            // Source 3 confirms an existing order; an empty call source opens the customer device
            // map without machine data; otherwise a new order is created.
            if (3 == pbean.getPreOrderSource()) {
                intent = new Intent(mActivity, EngineerConfirmOrderActivity.class);
                intent.putExtra("machineData", data);
            } else if (StringUtils.isEmpty(pbean.getCallSource())) {
                intent = new Intent(mActivity, CustomerDeviceMapActivity.class);
            } else {
                intent = new Intent(mActivity, EngineerCreateOrderActivity.class);
                intent.putExtra("machineData", data);
            }
            intent.putExtra("callPreOrder", pbean);
        } else {
            // engineerInfo stays null until showServiceInfo has been called.
            intent = new Intent(mActivity, CreateSysMaintainOrderActivity.class);
            intent.putExtra("callPreOrder", pbean);
            intent.putExtra("engineerInfo", engineerInfo);
        }
        startActivity(intent);
    }




}
