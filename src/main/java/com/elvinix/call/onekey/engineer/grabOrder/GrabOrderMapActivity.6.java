package com.elvinix.call.onekey.engineer.grabOrder;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.onekey.adapter.ExtraAdapter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerPreOrderCallDialog;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import java.util.List;

public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack,
    DialogUtils.TakeImageDialogClickListener {

  private GrabOrderMapContract.Presenter mPresenter;

  private GrabOrderBean mGrabOrderBean;

  private PreCallOrderBean preCallOrderData;
  private GrabOrderBean grabOrderData;

  private TextView tv_count_time;
  private TextView tv_distance_text;
  private TextView tv_distance;
  private TextView tv_tips;
  private TextView tv_startime_value;

  private TextView tv_maintain_info;
  private TextView tv_call_info;
  private TextView tv_call_fault_detail;
  private TextView tv_handle_history;
  private String cancelInfoStr;
  private LinearLayout ll_last_maintain;
  private LinearLayout ll_last_call;
  LinearLayout ll_order_extra_tips;
  RecyclerView rv_extra_list;

  private ImageView iv_fee;

  private int ttl;
  private boolean grabOrder = false;

  private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

  private boolean voiceDone = false;//首次进入页面时获取预呼语音
  private EngineerActionAdapter engineerActionAdapter;
  private List<UserMenuBean> engineerActionList;
  private EngineerInfoBean engineerInfo;

  private boolean orderQuoteAdded = false;

  /**
   * Fills phoneBindingBean from the first available source: preCallOrderData, then grabOrderData,
   * then mGrabOrderBean. TelA is the engineer's number, TelX the virtual number and UserData the
   * pre-order number.
   */
  private void buildCallRequest() {
    PreCallOrderBean customerInfo = new PreCallOrderBean();
    String srvTelNo;
    String virtualTelNo;
    String userTelNo;
    String sblxrTel;
    String preOrderNo;
    if (preCallOrderData != null) {
      customerInfo = preCallOrderData;
      srvTelNo = preCallOrderData.getSrvTelNo();
      virtualTelNo = preCallOrderData.getVirtualTelNo();
      userTelNo = preCallOrderData.getUserTelNo();
      sblxrTel = preCallOrderData.getSblxrTel();
      preOrderNo = preCallOrderData.getPreOrderNo();
    } else if (grabOrderData != null) {
      customerInfo.setUserName(grabOrderData.getUserName());
      customerInfo.setUserTelNo(grabOrderData.getUserTelNo());
      customerInfo.setSblxr(grabOrderData.getSblxr());
      customerInfo.setSblxrTel(grabOrderData.getSblxrTel());
      srvTelNo = grabOrderData.getSrvTelNo();
      virtualTelNo = grabOrderData.getVirtualTelNo();
      userTelNo = grabOrderData.getUserTelNo();
      sblxrTel = grabOrderData.getSblxrTel();
      preOrderNo = grabOrderData.getPreOrderNo();
    } else {
      virtualTelNo = "";
      if (mGrabOrderBean == null) {
        srvTelNo = "";
        userTelNo = "";
        sblxrTel = "";
        preOrderNo = "";
      } else {
        customerInfo.setUserName(mGrabOrderBean.getUserName());
        customerInfo.setUserTelNo(mGrabOrderBean.getUserTelNo());
        customerInfo.setSblxr(mGrabOrderBean.getSblxr());
        customerInfo.setSblxrTel(mGrabOrderBean.getSblxrTel());
        // The engineer's number comes from the first stored user entry, and the virtual number
        // from engineerInfo. Without both of them, TelA stays empty and TelX stays "", so the call
        // later goes the 4008 route and fails its empty-number check.
        if (Hawk.contains("user_info_v3") && engineerInfo != null) {
          List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
          srvTelNo = userList.get(0).getMobile();
          virtualTelNo = engineerInfo.getVirtualTel();
        } else {
          srvTelNo = "";
        }
        userTelNo = mGrabOrderBean.getUserTelNo();
        sblxrTel = mGrabOrderBean.getSblxrTel();
        preOrderNo = mGrabOrderBean.getPreOrderNo();
      }
    }
    phoneBindingBean.setTelA(srvTelNo);
    phoneBindingBean.setTelX(virtualTelNo);
    phoneBindingBean.setUserData(preOrderNo);
    // 设备联系人与客户号码不同时，让工程师选择拨打对象
    if (!StringUtils.isEmpty(sblxrTel) && !sblxrTel.equals(userTelNo)) {
      EngineerPreOrderCallDialog callDialog = new EngineerPreOrderCallDialog(this);
      callDialog.setNegative(v -> callDialog.dismiss());
      callDialog.setCustomerInfo(customerInfo);
      String finalCustomerTelNo = userTelNo;
      String finalSblxrTelNo = sblxrTel;
      callDialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
        @Override
        public void OnCallClick(int type) {
          // Type 0 means the customer's number; any other value means the equipment contact's
          // number.
          if (type == 0) {
            phoneBindingBean.setTelB(finalCustomerTelNo);
          } else {
            phoneBindingBean.setTelB(finalSblxrTelNo);
          }
          callCustomer(phoneBindingBean);
        }
      });
    } else {
      phoneBindingBean.setTelB(userTelNo);
      callCustomer(phoneBindingBean);
    }
  }

  private void callCustomer() {
    // For this combination of pre-order fields, a notice must be confirmed before the call starts.
    // Closing the dialog any other way starts no call.
    if (preCallOrderData != null && preCallOrderData.getSerialType() == 1
        && preCallOrderData.getPreOrderSource() == 0
        && "fcast".equals(preCallOrderData.getCallSource())) {
      WarningDialog dialog = new WarningDialog(this, true);
      dialog.setTitle(R.string.common_tips);
      dialog.setContent("请及时与客户沟通能否进行现场检查，并创建巡检订单，在易维迅APP上完成订单反馈信息即可获得订单费用补贴");
      dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
        dialog.dismiss();
        buildCallRequest();
      });
    } else {
      buildCallRequest();
    }
  }

  /**
   * An empty virtual number goes straight to the 4008 bridge. A virtual number only forwards to
   * the customer when dialled from the phone bound to it. The engineer is therefore warned when
   * the device's number does not contain TelA, but can still continue.
   */
  private void callCustomer(PhoneBindingBean bean) {
    if (StringUtils.isEmpty(bean.getTelX())) {
      do4008Call(bean);
    } else if (!StringUtils.isEmpty(EVIUtils.getPhoneNo())
        && EVIUtils.getPhoneNo().indexOf(bean.getTelA()) > -1) {
      DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
    } else {
      WarningDialog dialog = new WarningDialog(this, false);
      dialog.setTitle("提示");
      dialog.setContent("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户");
      dialog.setPositive("继续拨打", v -> {
        dialog.dismiss();
        DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
      });
      dialog.setNegative("取消", v -> dialog.dismiss());
    }
  }

  /**
   * Callback from the call-type dialog that uses the 4008 bridge with the numbers already
   * prepared.
   */
  @Override
  public void imageboxClicked() {
    do4008Call(phoneBindingBean);
  }

  @Override
  public void do4008Call(PhoneBindingBean bean) {
    if (StringUtils.isEmpty(bean.getTelA()) || StringUtils.isEmpty(bean.getTelB())) {
      ToastUtils.show("主叫、被叫号码不能为空，请核实");
      return;
    }
    // Takes the order number from mGrabOrderBean rather than from the bean, so mGrabOrderBean must
    // already be set. Only a detail call with a non-zero type sets it.
    mPresenter.fetch4008BindEngineer(mGrabOrderBean.getPreOrderNo(), bean.getTelA(), bean.getTelB());
  }

  @Override
  public void callCustomer(String srvVirNo) {
    try {
      // ACTION_CALL dials without user confirmation. Without the call permission, startActivity
      // throws, and that is shown as a toast.
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + srvVirNo));
      startActivity(intent);
    } catch (Exception ex) {
      ToastUtils.show("请打开直接拨打电话的权限");
    }
  }

  private void showTips(String tips) {
    WarningDialog dialog = new WarningDialog(this, true);
    dialog.setTitle(R.string.common_tips);
    dialog.setContent(tips);
    dialog.setPositive(getResources().getString(R.string.common_confirm),
        v -> dialog.dismiss());
  }

  /**
   * A type of 0 only refreshes the displayed details. Any other type also stores the bean and acts
   * on its grab status.
   */
  @Override
  public void showGrabOrderDetail(GrabOrderBean bean, int type) {
    if (bean == null) {
      return;
    }
    // Hidden first, so that a refresh without extras clears the hint row from an earlier one.
    ll_order_extra_tips.setVisibility(View.GONE);
    if (bean.getExtras() != null && bean.getExtras().size() > 0) {
      ll_order_extra_tips.setVisibility(View.VISIBLE);
      ExtraAdapter extraAdapter = new ExtraAdapter(this, bean.getExtras());
      extraAdapter.setOnItemClickListener(new ExtraAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos, PreOrderExtrasBean bean) {
          showTips(bean.getTips());
        }
      });
      LinearLayoutManager layoutManager = new LinearLayoutManager(GrabOrderMapActivity.this);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      layoutManager.setReverseLayout(true);
      rv_extra_list.setAdapter(extraAdapter);
      rv_extra_list.setLayoutManager(layoutManager);
      rv_extra_list.setItemAnimator(null);
    }
    // The cancel record is built only when name, reason and time are all present. It is kept in
    // cancelInfoStr for later display.
    if(!StringUtils.isEmpty(bean.getCancelSrvName()) && !StringUtils.isEmpty(bean.getCancelReason()) && !StringUtils.isEmpty(bean.getCancelTime())) {
      StringBuilder builder = new StringBuilder();
      builder.append("工程师：" + bean.getCancelSrvName() + "\n");
      builder.append("时间：" + bean.getCancelTime() + "\n");
      builder.append("原因：" + bean.getCancelReason());
      cancelInfoStr = builder.toString();
      tv_handle_history.setVisibility(View.VISIBLE);
    }
    if(!StringUtils.isEmpty(bean.getCreateTime())) {
      tv_startime_value.setVisibility(View.VISIBLE);
      tv_startime_value.setText(bean.getCreateTime());
    }
    if ("1".equals(bean.getSpotCheck())) {
      iv_fee.setVisibility(View.VISIBLE);
    } else {
      iv_fee.setVisibility(View.GONE);
    }

    if (bean.getDeviceServiceInfo() != null) {
      if (!StringUtils.isEmpty(bean.getDeviceServiceInfo().getMaintainInfo())) {
        ll_last_maintain.setVisibility(View.VISIBLE);
        tv_maintain_info.setText(bean.getDeviceServiceInfo().getMaintainInfo());
      }
      if (!StringUtils.isEmpty(bean.getDeviceServiceInfo().getRepairTimes()) && !StringUtils.isEmpty(bean.getDeviceServiceInfo().getLatestFaultDesc())) {
        ll_last_call.setVisibility(View.VISIBLE);
        tv_call_info.setText(bean.getDeviceServiceInfo().getRepairTimes());
        tv_call_fault_detail.setText(bean.getDeviceServiceInfo().getLatestFaultDesc());
      }
    }
    if (!StringUtils.isEmpty(bean.getLocErrorTips())) {
      tv_tips.setVisibility(View.VISIBLE);
      tv_tips.setText(bean.getLocErrorTips());
    }

    // The pre-order voice is fetched once per page, not on every refresh.
    if(!voiceDone){
      voiceDone = true;
      mPresenter.fetchPreOrderVoiceInfo(bean);
    }

    if(1 == bean.getSerialType()) {
      if("0".equals(bean.getPreOrderSource()) || "2".equals(bean.getPreOrderSource())) {
        UserMenuBean userMenuBean = new UserMenuBean(7, R.mipmap.ic_new_pre_quote, "订单报价");
        // The flag keeps repeated refreshes from adding the quote action more than once.
        if(!orderQuoteAdded) {
          engineerActionList.add(userMenuBean);
          engineerActionAdapter.setDataList(engineerActionList);
          orderQuoteAdded = true;
        }
      }
    }

    if (type == 0) {
      return;
    }

    mGrabOrderBean = bean;
    // Status 0 means the order is still open. Status 1 means someone has taken it; the page closes
    // unless grabOrder is set. Status 2 means the order no longer exists, and 3 means the customer
    // cancelled. Any other value changes nothing.
    if (bean.getGrabStatus() == 0) {
      // A countdown runs only for a positive TTL; otherwise the timer view keeps its space but is
      // hidden.
      if (mGrabOrderBean.getTtl() > 0) {
        tv_count_time.setVisibility(View.VISIBLE);
        ttl = mGrabOrderBean.getTtl();
        startDismissTopBottomTimer();
      } else {
        tv_count_time.setVisibility(View.INVISIBLE);
      }
      if (StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
        tv_distance_text.setVisibility(View.GONE);
        tv_distance.setVisibility(View.GONE);
      } else {
        tv_distance_text.setVisibility(View.VISIBLE);
        tv_distance.setVisibility(View.VISIBLE);
        tv_distance.setText(mGrabOrderBean.getNavigateDistance());
      }
      // Listens over MQTT for updates to this order number while it is open.
      startMQTTConnect(bean.getPreOrderNo());
    } else if (mGrabOrderBean.getGrabStatus() == 1) {
      if (!grabOrder) {
        ToastUtils.show("订单已经被人抢走啦~");
        finish();
      }
    } else if (mGrabOrderBean.getGrabStatus() == 2) {
      ToastUtils.show("订单不存在~");
      finish();
    } else if (mGrabOrderBean.getGrabStatus() == 3) {
      ToastUtils.show("客户已取消");
      finish();
    }
  }

/**
 * Callback for the other choice in the call-type dialog, which requests a phone binding through
 * the virtual number.
 */
@Override
  public void takephotoBtnClicked() {
    mPresenter.fetchPhoneBinding(phoneBindingBean);
  }

}
