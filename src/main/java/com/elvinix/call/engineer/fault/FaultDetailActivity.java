/*
 * Shows the details of one alarm on one device and lets the user send feedback about it. initData
 * reads alarmCode and deviceNo from the launching intent and asks the presenter for the detail,
 * which comes back through showFaultDetail to fill the text views. Tapping the feedback view opens
 * a dialog. On confirm with non-empty content, it builds a FaultFeedBackBean from the dialog
 * input, the stored user code and the intent extras, and passes it to the presenter.
 */
package com.elvinix.call.engineer.fault;

import android.view.View;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.fault.bean.FaultDetailBean;
import com.elvinix.call.engineer.fault.bean.FaultFeedBackBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.FaultFeedBackDialog;
import com.orhanobut.hawk.Hawk;

public class FaultDetailActivity extends BaseActivity implements FaultDetailContract.View {

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_detail);
        initToolbar("故障详情");
        tv_device_no_name = (TextView) getView(R.id.tv_device_no_name);
        tv_fault_code = (TextView) getView(R.id.tv_fault_code);
        tv_fault_level = (TextView) getView(R.id.tv_fault_level);
        tv_fault_desc = (TextView) getView(R.id.tv_fault_desc);
        tv_fault_type = (TextView) getView(R.id.tv_fault_type);
        tv_fault_handle = (TextView) getView(R.id.tv_fault_handle);
        tv_fault_count = (TextView) getView(R.id.tv_fault_count);
        tv_fault_time_list = (TextView) getView(R.id.tv_fault_time_list);
        tv_feed_back = (TextView) getView(R.id.tv_feed_back);

    }

    @Override
    protected void initData() {
        // The user unique code is read from Hawk storage and attached to any feedback this screen
        // sends.
        uid = Hawk.get("uniquecode");
        mPresenter = new FaultDetailPresenter(this);
        tv_device_no_name.setText(getIntent().getStringExtra("deviceNo"));
        // The same deviceNo extra fills the header and, together with alarmCode, keys the request.
        mPresenter.fetchDeviceFaultDetail(getIntent().getStringExtra("alarmCode"),
                getIntent().getStringExtra("deviceNo"));
    }

    @Override
    protected void setListener() {
        // The activity itself is the listener, so the click arrives in onClick below.
        tv_feed_back.setOnClickListener(this);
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
    public void showFaultDetail(FaultDetailBean faultDetailBean) {
        tv_fault_code.setText(faultDetailBean.getAlarmCode());
        // Levels 1 to 4 map to fixed labels; any other level leaves the level text as laid out.
        if (1 ==faultDetailBean.getAlarmLevel()){
            tv_fault_level.setText("1级（严重故障）");
        }else if (2 ==faultDetailBean.getAlarmLevel()){
            tv_fault_level.setText("2级（一般故障）");
        } else if (3 ==faultDetailBean.getAlarmLevel()){
            tv_fault_level.setText("3级（轻微故障）");
        } else if (4 ==faultDetailBean.getAlarmLevel()){
            tv_fault_level.setText("4级（提醒故障）");
        }
        tv_fault_desc.setText(faultDetailBean.getAlarmDesc());
        tv_fault_type.setText(faultDetailBean.getAlarmType());
        // Each occurrence of the two characters n and space becomes a line break, so "step1n
        // step2" shows on two lines.
        tv_fault_handle.setText(faultDetailBean.getAlarmSolution().replace("n ", "\n"));
        // The count is followed by 次, so 3 shows as "3次".
        tv_fault_count.setText(faultDetailBean.getAlarmNum()+"次");
        String alarmTimeList = "";
        // Joins the formatted alarm times with line breaks, with none before the first; an empty
        // array leaves the text empty.
        for (int i=0; i<faultDetailBean.getAlarmTime().length; i++){
            long[] toArray = faultDetailBean.getAlarmTime();
            if (alarmTimeList.length() == 0){
                alarmTimeList = TimeUtils.parseTimeChina(toArray[i]);
            }else {
                alarmTimeList = alarmTimeList + "\n" +  TimeUtils.parseTimeChina(toArray[i]);
            }
        }
        tv_fault_time_list.setText(alarmTimeList);
    }

    @Override
    public void setPresenter(FaultDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.tv_feed_back) {
            final FaultFeedBackDialog dialog = new FaultFeedBackDialog(this);

            dialog.setPositive("确定");
            dialog.setOnItemClickListener(new FaultFeedBackDialog.OnItemClickListener() {
                @Override
                public void onConfirmClick(View view, String accuracy,String content) {
                    // Empty content keeps the dialog open and only shows a toast; nothing is sent.
                    if (StringUtils.isEmpty(content)){
                        ToastUtils.show("请输入");
                    }else {
                        // The dialog closes before the feedback bean is built and sent.
                        dialog.dismiss();
                        FaultFeedBackBean feedBackBean = new FaultFeedBackBean();
                        feedBackBean.setUserUniquecode(uid);
                        feedBackBean.setAccuracy(accuracy);
                        feedBackBean.setDescription(content);
                        feedBackBean.setFaultCode(getIntent().getStringExtra("alarmCode"));
                        feedBackBean.setOrderNo(StringUtils.checkEmpty(getIntent().getStringExtra("orderNo")));
                        feedBackBean.setPreOrderNo(StringUtils.checkEmpty(getIntent().getStringExtra("preOrderNo")));
                        feedBackBean.setSerialno(getIntent().getStringExtra("deviceNo"));
                        mPresenter.fetchFaultFeedBack(feedBackBean);
                    }
                }
            });
            // Cancel only dismisses the dialog; no feedback is sent.
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Read once in initData and reused for every feedback submission.
     */
    private String uid;
    private TextView tv_device_no_name ;
    private TextView tv_fault_code ;
    private TextView tv_fault_level ;
    private TextView tv_fault_desc ;
    private TextView tv_fault_type ;
    private TextView tv_fault_handle;
    private TextView tv_fault_count;
    private TextView tv_fault_time_list;
    private TextView tv_feed_back;

    private FaultDetailContract.Presenter mPresenter;

}
