package com.elvinix.call.onekey.engineer.grabOrder;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.TechImpInfoDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.TcWebViewActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 抢单地图界面
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {

    private LinearLayout ll_request_time_show;
    private TextView tv_request_time_show;

    /**
     * Either preCallOrderData or grabOrderData describes the order. When both are set,
     * preCallOrderData always wins, and the other one is only used to build a PreCallOrderBean.
     */
    private PreCallOrderBean preCallOrderData;
    private GrabOrderBean grabOrderData;
    private GrabOrderMapContract.Presenter mPresenter;
    private EngineerInfoBean engineerInfo;
    private TechImpInfoDialog techImpInfoDialog;

    private List<TechImpInfoBean> techImpData = new ArrayList<>();
    /**
     * rowStart is a page index starting at 1, and each load-more call moves it up by one page of
     * pageSize rows.
     */
    private int rowStart = 1;
    private int pageSize = 50;

    private void cancelOrder() {
        Intent intent = new Intent(GrabOrderMapActivity.this, EngineerActionActivity.class);
        PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
        // The existing bean is used as the same object, not a copy. The fallback needs
        // grabOrderData to be non-null. Its preOrderSource must parse as an integer, or parseInt
        // throws NumberFormatException.
        if (null != preCallOrderData){
            preCallOrderBean = preCallOrderData;
        }else {
            preCallOrderBean.setPreOrderNo(grabOrderData.getPreOrderNo());
            preCallOrderBean.setLocation(grabOrderData.getLocation());
            preCallOrderBean.setPreOrderSource(Integer.parseInt(grabOrderData.getPreOrderSource()));
            preCallOrderBean.setSerialNo(grabOrderData.getSerialNo());
            preCallOrderBean.setMachineIco(grabOrderData.getMachineIco());
            preCallOrderBean.setMachineNickName(grabOrderData.getMachineNickName());
            preCallOrderBean.setSrvBp(grabOrderData.getSrvBp());
            preCallOrderBean.setSrvBpName(grabOrderData.getSrvBpName());
            preCallOrderBean.setSrvTelNo(grabOrderData.getSrvTelNo());
            preCallOrderBean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            // The customer call number is filled from the customer's own telephone number.
            preCallOrderBean.setUserCallTel(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserName(grabOrderData.getUserName());
            preCallOrderBean.setUserTelNo(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserUniquecode(grabOrderData.getUserUniquecode());
            preCallOrderBean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            preCallOrderBean.setReassignNum(grabOrderData.getReassignNum());
        }
        // Sources 1 and 3 first ask for the call state with action 2, and the answer comes back
        // through cancelOrder(PreOrderCallStateBean, …). Other sources open the action screen
        // directly with request code 102.
        if (preCallOrderBean.getPreOrderSource() == 1 || preCallOrderBean.getPreOrderSource() == 3) {
            mPresenter.fetchPreOrderCallState(2,preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        } else {
            intent.putExtra("callPreOrder", preCallOrderBean);
            startActivityForResult(intent, 102);
        }
    }


    private void goFinishOrder() {
        if(null != preCallOrderData) {
            // Action 1 is used when finishing the order. The result arrives through the View
            // callbacks.
            mPresenter.fetchPreOrderCallState(1, preCallOrderData.getPreOrderNo(), preCallOrderData);
        }else {
            PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
            preCallOrderBean.setPreOrderNo(grabOrderData.getPreOrderNo());
            preCallOrderBean.setLocation(grabOrderData.getLocation());
            preCallOrderBean.setPreOrderSource(Integer.parseInt(grabOrderData.getPreOrderSource()));
            preCallOrderBean.setSerialNo(grabOrderData.getSerialNo());
            preCallOrderBean.setMachineIco(grabOrderData.getMachineIco());
            preCallOrderBean.setMachineNickName(grabOrderData.getMachineNickName());
            preCallOrderBean.setSrvBp(grabOrderData.getSrvBp());
            preCallOrderBean.setSrvBpName(grabOrderData.getSrvBpName());
            preCallOrderBean.setSrvTelNo(grabOrderData.getSrvTelNo());
            preCallOrderBean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            preCallOrderBean.setUserCallTel(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserName(grabOrderData.getUserName());
            preCallOrderBean.setUserTelNo(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserUniquecode(grabOrderData.getUserUniquecode());
            preCallOrderBean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            preCallOrderBean.setReassignNum(grabOrderData.getReassignNum());
            mPresenter.fetchPreOrderCallState(1, preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        }
    }



    /**
     * 创建订单
     */
    private void createOrder() {
        if (null != preCallOrderData){
            // Action 0 is used when creating the order. The bean is built the same way as in
            // cancelOrder and goFinishOrder.
            mPresenter.fetchPreOrderCallState(0,preCallOrderData.getPreOrderNo(),preCallOrderData);
        }else {
            PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
            preCallOrderBean.setPreOrderNo(grabOrderData.getPreOrderNo());
            preCallOrderBean.setLocation(grabOrderData.getLocation());
            preCallOrderBean.setPreOrderSource(Integer.parseInt(grabOrderData.getPreOrderSource()));
            preCallOrderBean.setSerialNo(grabOrderData.getSerialNo());
            preCallOrderBean.setMachineIco(grabOrderData.getMachineIco());
            preCallOrderBean.setMachineNickName(grabOrderData.getMachineNickName());
            preCallOrderBean.setSrvBp(grabOrderData.getSrvBp());
            preCallOrderBean.setSrvBpName(grabOrderData.getSrvBpName());
            preCallOrderBean.setSrvTelNo(grabOrderData.getSrvTelNo());
            preCallOrderBean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            preCallOrderBean.setUserCallTel(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserName(grabOrderData.getUserName());
            preCallOrderBean.setUserTelNo(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserUniquecode(grabOrderData.getUserUniquecode());
            preCallOrderBean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            preCallOrderBean.setReassignNum(grabOrderData.getReassignNum());
            mPresenter.fetchPreOrderCallState(0, preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        }

    }

    /**
     * 去 SIS 系统
     */
    private void goToSis() {
        showDialog();

        // Nothing is fetched without engineerInfo. preCallOrderData's serial number is preferred
        // over grabOrderData's.
        if (null != engineerInfo) {
            if (null != preCallOrderData) {
                mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), preCallOrderData.getSerialNo());
            } else if (null != grabOrderData) {
                mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), grabOrderData.getSerialNo());
            }
        }
    }

    @Override
    public void showCrmUserName(String crmUserName, String SN) {
        // The CRM user name is lowercased before the SIS address is requested.
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(), SN, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        Intent intent = new Intent(GrabOrderMapActivity.this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    /**
     * 设置预约上门时间
     */
    private void setAppointmentTime(int type, String preOrderNo, String preOrderSource, int isShutDown, int stateCode) {
        // For source "0" with isShutDown 1, the time cannot be changed and no dialog is built.
        if ("0".equals(preOrderSource) && 1 == isShutDown) {
            ToastUtils.show("暂不允许修改预约时间（原因：订单为停机故障）");
            return;
        }

        final WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("预约时间将短信通知客户，请与客户做好沟通，擅自修改订单预约时间产生的责任均由本人承担！");

        dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
            dialog.dismiss();

            String mDateStart = "";
            String mDateEnd = "";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar calendar = Calendar.getInstance();
            // Earliest selectable time is two hours from now. Calendar is lenient, so an hour past
            // 23 rolls into the next day: 23:30 becomes 01:30 tomorrow, which the next check moves
            // to 08:00.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 2);
            // Times before 08:00 move to 08:00 the same day, dropping the minutes; later times
            // keep their minutes, so 10:15 gives 12:15.
            if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
            }
            // Anything from 20:00 on moves to 08:00 the next day: 18:10 gives 20:10, which becomes
            // 08:00 tomorrow. A result of 19:xx is kept as is.
            if (calendar.get(Calendar.HOUR_OF_DAY) > 19) {
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
            }

            // Source "0" gets a window ending tomorrow at 20:00; every other source gets one
            // ending seven days from today.
            int num = 1;
            if ("0".equals(preOrderSource)) {
                num = 1;
            } else {
                num = 7;
            }
            // The end is counted from the current date, not from the start time, so a start moved
            // to tomorrow shortens a one-day window to a single day.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) + num);
            endCalendar.set(Calendar.HOUR_OF_DAY, 20);
            endCalendar.set(Calendar.MINUTE, 00);

            mDateStart = simpleDateFormat.format(calendar.getTime());
            mDateEnd = simpleDateFormat.format(endCalendar.getTime());


            TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(GrabOrderMapActivity.this, result -> {
                if (type == R.id.ll_request_time_show) {
                    // The selector result has no seconds, so ":00" is added to match the
                    // yyyy-MM-dd HH:mm:ss form used for the bounds. Only the request-time row is
                    // handled; any other type is ignored.
                    tv_request_time_show.setText(result + ":00");
                    mPresenter.updatePreOrderReserveTime(preOrderNo, result + ":00");


                }
            }, mDateStart, mDateEnd, "08:00:00", "20:00:00");

            timeSelectorUtils.setIsLoop(false);
            timeSelectorUtils.setNextBtTip("确认");


            // The title counts today as well: num 1 shows "2日内", num 7 shows "8日内".
            timeSelectorUtils.setTitle("预约上门时间(" + (num + 1) + "日内)");
            timeSelectorUtils.show();
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), v -> {
            dialog.dismiss();
        });
    }


    @Override
    public void cancelOrder(PreOrderCallStateBean preOrderCallStateBean,
                            PreCallOrderBean preCallOrderBean) {
        // popType 0 goes straight on. Type 1 lets the user either go on or call the customer. Type
        // 2 only offers a call. Any other value does nothing.
        if (preOrderCallStateBean.getPopType() == 0) {
            Intent intent = new Intent(GrabOrderMapActivity.this, EngineerActionActivity.class);
            intent.putExtra("callPreOrder", preCallOrderBean);
            startActivity(intent);
        } else if (1 == preOrderCallStateBean.getPopType()) {

            final WarningDialog dialog = new WarningDialog(this, false);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();

                Intent intent = new Intent(GrabOrderMapActivity.this, EngineerActionActivity.class);
                intent.putExtra("callPreOrder", preCallOrderBean);
                startActivity(intent);
            });
            dialog.setNegative("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        } else if (2 == preOrderCallStateBean.getPopType()) {
            final WarningDialog dialog = new WarningDialog(this, true);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        }
    }

    /**
     * 显示技术信息弹框
     */
    private void showTechInfo() {
        // The dialog is built once and reused. The list and the load-more flag are only set here,
        // when it is built; later calls just show the existing instance.
        if (null == techImpInfoDialog) {
            techImpInfoDialog = new TechImpInfoDialog(GrabOrderMapActivity.this);
            techImpInfoDialog.setNegative(v -> techImpInfoDialog.dismiss());
            techImpInfoDialog.setOnItemClickListener(new TechImpInfoDialog.OnItemClickListener() {
                @Override
                public void onRefresh() {
                    rowStart = 1;
                    // Technical information is only loaded when preCallOrderData is present. An
                    // order opened from grabOrderData alone never requests it.
                    if (null != preCallOrderData) {
                        mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
                    }
                }

                @Override
                public void onLoadMore() {
                    rowStart += 1;
                    if (null != preCallOrderData) {
                        mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
                    }
                }

                @Override
                public void onItemClick(int position) {
                    // Keeps a single selection by clearing every flag before setting one. A
                    // position outside the list is ignored.
                    if (null != techImpData && techImpData.size() > position) {
                        for (int i = 0; i < techImpData.size(); i++) {
                            techImpData.get(i).setSelected(false);
                        }
                        techImpData.get(position).setSelected(true);
                        techImpInfoDialog.setTechImpInfoList(techImpData);
                    }
                }
            });

            // Load-more is offered only when a full page of 50 rows is held; fewer rows means the
            // end was reached.
            if (techImpData.size() < pageSize) {
                techImpInfoDialog.setLoadMore(false);
            } else {
                techImpInfoDialog.setLoadMore(true);
            }
            techImpInfoDialog.loadFinish();
            techImpInfoDialog.setTechImpInfoList(techImpData);
        } else {
            techImpInfoDialog.show();
        }
    }

    @Override
    public void confirmOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
        // Follows the same popType rules as cancelOrder, but continues with confirmOrder().
        if (preOrderCallStateBean.getPopType() == 0) {
            confirmOrder();
        } else if (1 == preOrderCallStateBean.getPopType()) {
            final WarningDialog dialog = new WarningDialog(this, false);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();
                confirmOrder();
            });
            dialog.setNegative("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        } else if (2 == preOrderCallStateBean.getPopType()) {
            final WarningDialog dialog = new WarningDialog(this, true);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        }
    }

    @Override
    public void showPreOrderReserveTime(String reserveTime) {
        tv_request_time_show.setText(reserveTime);
        // Both beans are updated, so the new time is kept whichever one is driving the screen.
        if (null != preCallOrderData) {
            preCallOrderData.setReserveTime(reserveTime);
        }
        if (null != grabOrderData) {
            grabOrderData.setReserveTime(reserveTime);
        }
    }
}
