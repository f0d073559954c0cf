/*
 * Shows one complaint, passed in through the intent extras, together with a progress timeline of
 * up to three steps fetched from the server. initData writes into text views that initView looks
 * up, so initView has to run first. initData then creates the presenter and asks it for the
 * process list, which comes back through showComplainDetail. That method chooses how many of the
 * three steppers to show, and which status label and icon to use, from the number of entries
 * returned.
 */
package com.elvinix.memenu.complain.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.complain.detail.bean.ComplainProcessBean;
import com.elvinix.memenu.complain.list.bean.ComplainBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import moe.feng.common.stepperview.VerticalStepperItemView;

public class ComplainDetailActivity extends BaseActivity implements ComplainDetailContract.View {

    private ComplainDetailContract.Presenter mPresenter;

    //投诉处理进度列表
    private List<ComplainProcessBean> complainProcessList = new ArrayList<>();

    private ComplainBean complainDetail;

    /**
     * Read from Hawk storage in initData only when the key exists; otherwise it stays null.
     */
    private String uid;

    private TextView tv_device_number, tv_order_number, tv_complain_detail, tv_order_state, tv_order_datetime, tv_device_contact, tv_contact_phone;
    private LinearLayout ll_process_view;

    /**
     * Three fixed slots. Slot 0 carries the step-3 icon and slot 2 the step-1 icon, and
     * showComplainDetail fills them from slot 2 backwards as more entries arrive.
     */
    private VerticalStepperItemView[] mSteppers = new VerticalStepperItemView[3];

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_complain_detail);

        initToolbar("查询投诉进展");

        tv_device_number = (TextView) getView(R.id.tv_device_number);
        tv_order_number = (TextView) getView(R.id.tv_order_number);
        tv_complain_detail  = (TextView) getView(R.id.tv_complain_detail);
        tv_order_state = (TextView) getView(R.id.tv_order_state);
        tv_order_datetime = (TextView) getView(R.id.tv_order_datetime);
        tv_device_contact = (TextView) getView(R.id.tv_device_contact);
        tv_contact_phone = (TextView) getView(R.id.tv_contact_phone);

        ll_process_view = (LinearLayout) getView(R.id.ll_process_view);

        // Each stepper gets a white normal color and the step icon that matches its slot; the
        // status icon in showComplainDetail reuses the same three images.
        mSteppers[0] = (VerticalStepperItemView) findViewById(R.id.stepper_0);
        mSteppers[0].setNormalColorResource(R.color.md_white);
        mSteppers[0].setStepPointImageResource(R.mipmap.ic_complain_step3);

        mSteppers[1] = (VerticalStepperItemView) findViewById(R.id.stepper_1);
        mSteppers[1].setNormalColorResource(R.color.md_white);
        mSteppers[1].setStepPointImageResource(R.mipmap.ic_complain_step2);

        mSteppers[2] = (VerticalStepperItemView) findViewById(R.id.stepper_2);
        mSteppers[2].setNormalColorResource(R.color.md_white);
        mSteppers[2].setStepPointImageResource(R.mipmap.ic_complain_step1);
    }

    @Override
    protected void initData() {

        // Created here with this activity as its view; a later setPresenter call replaces it.
        mPresenter = new ComplainDetailPresenter(this);

        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }

        Bundle bundle = this.getIntent().getExtras();
        // Without extras, or without a complainDetail entry, the text fields keep their layout
        // values and no fetch is made.
        if (bundle != null) {
            complainDetail = (ComplainBean) bundle.getSerializable("complainDetail");
            if (complainDetail != null){
                tv_device_number.setText(complainDetail.getMacid());
                tv_order_number.setText(complainDetail.getComplaintNo());
                tv_complain_detail.setText(complainDetail.getContent());
                // The submit-time prefix is a literal label put in front of the raw time string
                // from the complaint.
                tv_order_datetime.setText("提交时间："+complainDetail.getComplaintTime());
                tv_device_contact.setText(complainDetail.getCallUser());
                tv_contact_phone.setText(complainDetail.getCallPhone());
                // The fetch uses the complaint number just shown, and its result arrives later on
                // the main thread through showComplainDetail.
                mPresenter.fetchComplainOrderDetail(complainDetail.getComplaintNo());
            }
        }
    }

    @Override
    public void showComplainDetail(List<ComplainProcessBean> data) {
        // The field is pointed at the server's list, so later reads see only the new data; data
        // must be non-null because size() is called on it below.
        complainProcessList.clear();
        complainProcessList = data;

        VerticalStepperItemView.bindSteppers(mSteppers);

        // Three or more entries: all slots are shown, entries 0 to 2 go into slots 0 to 2, and the
        // status reads processed with the step-3 icon; entries past the third are ignored.
        if (complainProcessList.size() > 2){
            ll_process_view.setVisibility(View.VISIBLE);
            mSteppers[0].setVisibility(View.VISIBLE);
            mSteppers[1].setVisibility(View.VISIBLE);
            mSteppers[2].setVisibility(View.VISIBLE);

            mSteppers[0].setSummary(complainProcessList.get(0).getName());
            mSteppers[1].setSummary(complainProcessList.get(1).getName());
            mSteppers[2].setSummary(complainProcessList.get(2).getName());

            // Times are cut by position. For a time laid out like yyyy-MM-dd HH:mm:ss,
            // substring(5,10) keeps MM-dd and substring(11,16) keeps HH:mm, so every time string
            // must be at least 16 characters or substring throws.
            mSteppers[0].setStepDate(complainProcessList.get(0).getTime().substring(5,10));
            mSteppers[0].setStepTime(complainProcessList.get(0).getTime().substring(11,16));
            mSteppers[1].setStepDate(complainProcessList.get(1).getTime().substring(5,10));
            mSteppers[1].setStepTime(complainProcessList.get(1).getTime().substring(11,16));
            mSteppers[2].setStepDate(complainProcessList.get(2).getTime().substring(5,10));
            mSteppers[2].setStepTime(complainProcessList.get(2).getTime().substring(11,16));

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_complain_step3);
            // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized to 40
            // by 40 pixels before it is placed left of the status text.
            drawable.setBounds(0, 0, 40, 40);
            tv_order_state.setCompoundDrawables(drawable, null, null, null);
            tv_order_state.setText("已处理");

        }else if (complainProcessList.size() > 1){
            // Exactly two entries: slot 0 is hidden, entries 0 and 1 shift into slots 1 and 2, and
            // the status reads processing with the step-2 icon.
            ll_process_view.setVisibility(View.VISIBLE);
            mSteppers[0].setVisibility(View.GONE);
            mSteppers[1].setVisibility(View.VISIBLE);
            mSteppers[2].setVisibility(View.VISIBLE);

            mSteppers[1].setSummary(complainProcessList.get(0).getName());
            mSteppers[2].setSummary(complainProcessList.get(1).getName());

            mSteppers[1].setStepDate(complainProcessList.get(0).getTime().substring(5,10));
            mSteppers[1].setStepTime(complainProcessList.get(0).getTime().substring(11,16));
            mSteppers[2].setStepDate(complainProcessList.get(1).getTime().substring(5,10));
            mSteppers[2].setStepTime(complainProcessList.get(1).getTime().substring(11,16));

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_complain_step2);
            drawable.setBounds(0, 0, 40, 40);
            tv_order_state.setCompoundDrawables(drawable, null, null, null);
            tv_order_state.setText("处理中");
        }else if (complainProcessList.size() > 0){
            ll_process_view.setVisibility(View.VISIBLE);
            mSteppers[0].setVisibility(View.GONE);
            mSteppers[1].setVisibility(View.GONE);
            mSteppers[2].setVisibility(View.VISIBLE);

            mSteppers[2].setSummary(complainProcessList.get(0).getName());

            mSteppers[2].setStepDate(complainProcessList.get(0).getTime().substring(5,10));
            mSteppers[2].setStepTime(complainProcessList.get(0).getTime().substring(11,16));

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_complain_step1);
            drawable.setBounds(0, 0, 40, 40);
            tv_order_state.setCompoundDrawables(drawable, null, null, null);
            tv_order_state.setText("已提交");
        }else {
            ll_process_view.setVisibility(View.GONE);

            tv_order_state.setText("待处理");
        }
    }

    @Override
    public void onClick(View v) {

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
    public void setPresenter(ComplainDetailContract.Presenter presenter) {
        // Replaces the presenter that initData created.
        mPresenter = presenter;
    }
}
