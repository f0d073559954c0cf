/*
 * Shows up to three device to-do rows, each made visible by its own boolean Intent extra, and acts
 * on taps. The OTA row asks the presenter for an upgrade tip, and the result arrives through
 * showUpgradeOTATip, which opens either a web page or a live-stream page. The rust-protection row
 * shows a warning dialog, and the case row opens CaseSetActivity with the order and device
 * identifiers. The identifiers are read from the starting Intent in initData and reused on every
 * tap.
 */
package com.elvinix.call.onekey.faultCase;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

public class DeviceTodoActivity extends BaseActivity implements DeviceTodoContract.View {

  private RelativeLayout rl_ota_guide;
  private RelativeLayout rl_desert;
  private RelativeLayout rl_device_todo;
  private DeviceTodoContract.Presenter mPresenter;
  private String preOrderNo;
  private String orderNo;
  private String deviceNo;
  private String uid;
  private boolean otaFlag;
  private boolean desertFlag;
  private boolean caseFlag;

  @Override
  protected void initView() {
    setContentView(R.layout.act_device_todo);
    rl_ota_guide = (RelativeLayout) getView(R.id.rl_ota_guide);
    rl_desert = (RelativeLayout) getView(R.id.rl_desert);
    rl_device_todo = (RelativeLayout) getView(R.id.rl_device_todo);
    initToolbar("设备待办");
  }

  @Override
  protected void initData() {
    // The presenter is created here with this activity as its view, and setPresenter can later
    // replace it.
    mPresenter = new DeviceTodoPresenter(this);
    uid = (String) Hawk.get("uniquecode");
    preOrderNo = getIntent().getStringExtra("preOrderNo");
    orderNo = getIntent().getStringExtra("orderNo");
    deviceNo = getIntent().getStringExtra("deviceNo");

    // Each flag defaults to false, so a row whose extra is absent stays GONE.
    otaFlag = getIntent().getBooleanExtra("otaFlag", false);
    desertFlag = getIntent().getBooleanExtra("desertFlag", false);
    caseFlag = getIntent().getBooleanExtra("caseFlag", false);

    rl_ota_guide.setVisibility(otaFlag ? View.VISIBLE : View.GONE);
    rl_desert.setVisibility(desertFlag ? View.VISIBLE : View.GONE);
    rl_device_todo.setVisibility(caseFlag ? View.VISIBLE : View.GONE);

  }

  @Override
  protected void setListener() {
    super.setListener();
    rl_ota_guide.setOnClickListener(this);
    rl_desert.setOnClickListener(this);
    rl_device_todo.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int i = v.getId();
    if (i == R.id.rl_ota_guide) {
      // deviceNo is null if the Intent lacked it, and it is passed to the presenter as is.
      mPresenter.fetchUpgradeOTATip(deviceNo);

    } else if (i == R.id.rl_desert) {
      WarningDialog dialog = new WarningDialog(DeviceTodoActivity.this, true);
      dialog.setTitle("提示");
      dialog.setContent("请及时协助客户对设备进行防锈：\n" +
              "1. 发动机启动后怠速运转3-5分钟\n" +
              "2. 缓慢操作各油缸动作，转动左右回转，顶起机器转动履带，分别预热左、右行走马达，以上动作3-5分钟");
      dialog.setPositive("确定", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });


    } else if (i == R.id.rl_device_todo) {
      Intent intent = new Intent(DeviceTodoActivity.this, CaseSetActivity.class);
      // Each identifier goes through StringUtils.checkEmpty before forwarding. workTime is read
      // straight from this activity's Intent, with 0f as the default, and is never stored in a
      // field.
      intent.putExtra("preOrderNo", StringUtils.checkEmpty(preOrderNo));
      intent.putExtra("orderNo", StringUtils.checkEmpty(orderNo));
      intent.putExtra("deviceNo", StringUtils.checkEmpty(deviceNo));
      intent.putExtra("workTime", getIntent().getFloatExtra("workTime", 0f));
      startActivity(intent);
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
  public void showUpgradeOTATip(UpgradeOTABean data) {
    if (data != null) {
      if (!StringUtils.isEmpty(data.getParamValue())) {
        // Nothing happens unless the data is non-null and paramValue is non-empty. Remark "1"
        // passes paramValue as the web view URL, remark "2" passes it as a live-room resource id,
        // and any other remark is ignored.
        if ("1".equals(data.getRemark())) {
          // 升级引导
          Intent intent2 = new Intent(this, ReactWebViewActivity.class);
          intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent2.putExtra("home_item_url", data.getParamValue());
          intent2.putExtra("home_item_title", "OTA引导");
          startActivity(intent2);
        } else if ("2".equals(data.getRemark())) {
          // 工程直播
          Intent intent = new Intent();
          intent.setClass(DeviceTodoActivity.this, LiveHomePageActivity.class);
          // 跳转到直播间详情
          intent.putExtra("resourceId", data.getParamValue());
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public void setPresenter(DeviceTodoContract.Presenter presenter) {
    mPresenter = presenter;
  }
}
