/*
 * Shows how many faulty devices fall into each of four alarm levels, and opens the matching level
 * list or the real-time alarm screen when tapped. initData reads the user code from Hawk and asks
 * the presenter for the counts, which come back through showFaultDeviceNum keyed by level. Each
 * level panel launches FaultLevelDataActivity with "faultLevel" set to "1" to "4", the values that
 * screen uses to choose its title and query.
 */
package com.elvinix.call.engineer.fault;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.Map;

/**
 * 故障提醒
 */
public class FaultStatisticsActivity extends BaseActivity implements FaultStatisticsContract.View {

    //故障等级层
    private FrameLayout fl_fault_1;
    private FrameLayout fl_fault_2;
    private FrameLayout fl_fault_3;
    private FrameLayout fl_fault_4;

    private TextView tv_fault_level_1_num;
    private TextView tv_fault_level_2_num;
    private TextView tv_fault_level_3_num;
    private TextView tv_fault_level_4_num;

    //实时告警
    private RelativeLayout rl_real_time_alarm;


    private FaultStatisticsContract.Presenter mPresenter;
    /**
     * User code read from Hawk under "uniquecode", the same key the level list screen uses.
     */
    private String uid;


    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_statistics);

        initToolbar("故障提醒");

        fl_fault_1 = getView(R.id.fl_fault_1);
        fl_fault_2 = getView(R.id.fl_fault_2);
        fl_fault_3 = getView(R.id.fl_fault_3);
        fl_fault_4 = getView(R.id.fl_fault_4);

        tv_fault_level_1_num = getView(R.id.tv_fault_level_1_num);
        tv_fault_level_2_num = getView(R.id.tv_fault_level_2_num);
        tv_fault_level_3_num = getView(R.id.tv_fault_level_3_num);
        tv_fault_level_4_num = getView(R.id.tv_fault_level_4_num);

        rl_real_time_alarm = getView(R.id.rl_real_time_alarm);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");

        mPresenter = new FaultStatisticsPresenter(this);
        mPresenter.fetchFaultDeviceNum(uid);
    }

    @Override
    protected void setListener() {
        // The activity itself is the click listener, and onClick dispatches every registered view
        // by its id.
        fl_fault_1.setOnClickListener(this);
        fl_fault_2.setOnClickListener(this);
        fl_fault_3.setOnClickListener(this);
        fl_fault_4.setOnClickListener(this);

        rl_real_time_alarm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_fault_1) {
            Intent intent0 = new Intent(FaultStatisticsActivity.this, FaultLevelDataActivity.class);
            intent0.putExtra("faultLevel", "1");
            startAnimActivity(intent0);

        } else if (i == R.id.fl_fault_2) {
            Intent intent1 = new Intent(FaultStatisticsActivity.this, FaultLevelDataActivity.class);
            intent1.putExtra("faultLevel", "2");
            startAnimActivity(intent1);

        } else if (i == R.id.fl_fault_3) {
            Intent intent2 = new Intent(FaultStatisticsActivity.this, FaultLevelDataActivity.class);
            intent2.putExtra("faultLevel", "3");
            startAnimActivity(intent2);

        } else if (i == R.id.fl_fault_4) {
            Intent intent3 = new Intent(FaultStatisticsActivity.this, FaultLevelDataActivity.class);
            intent3.putExtra("faultLevel", "4");
            startAnimActivity(intent3);

        } else if (i == R.id.rl_real_time_alarm) {
            // No extras are passed to the real-time alarm screen.
            Intent intent4 = new Intent(FaultStatisticsActivity.this, RealTimeFaultActivity.class);
            startAnimActivity(intent4);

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
    public void showFaultDeviceNum(Map<String, Integer> data) {
        Object[] objects = data.keySet().toArray();
        // The keys are Strings, so the sort is lexical. Each key writes its own TextView, so the
        // order does not change the result. Example: {"2":5, "1":3} sorts to "1","2", setting
        // level 1 to "3" and level 2 to "5".
        Arrays.sort(objects);
        for(Object object: objects){
            // Keys other than "1" to "4" are ignored. A level absent from the map keeps whatever
            // its TextView showed before.
            if("1".equals(object.toString())){
                tv_fault_level_1_num.setText(data.get(object.toString()).toString());
            }else if("2".equals(object.toString())){
                tv_fault_level_2_num.setText(data.get(object.toString()).toString());
            }else if("3".equals(object.toString())){
                tv_fault_level_3_num.setText(data.get(object.toString()).toString());
            }else if("4".equals(object.toString())){
                tv_fault_level_4_num.setText(data.get(object.toString()).toString());
            }
        }
    }

    @Override
    public void setPresenter(FaultStatisticsContract.Presenter presenter) {
        // Called from the presenter's constructor, which sets this field before initData assigns
        // it again.
        this.mPresenter = presenter;

    }

}
