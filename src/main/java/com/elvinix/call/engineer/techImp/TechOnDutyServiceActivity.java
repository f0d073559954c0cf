/*
 * Shows today's on-duty service engineers in a two-column grid and lets the user dial one of them
 * or open the duty-schedule PDF. initData creates an OnDutyServicePresenter and asks it for both
 * the staff list and the schedule file, and results come back through showDutyStaffList and
 * showDutySchedulePdf. Tapping an engineer requests the CALL_PHONE permission and then opens the
 * dialer. Tapping ll_duty_info opens the stored schedule URL in TechImpFileReaderActivity.
 * onDestroy tells the presenter to unsubscribe.
 */
package com.elvinix.call.engineer.techImp;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.techImp.adapter.ServiceDutyEngineerAdapter;
import com.elvinix.call.engineer.techImp.bean.DutyStaffBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class TechOnDutyServiceActivity extends BaseRxActivity implements OnDutyServiceContract.View {

    private LinearLayout ll_duty_info;
    private TextView tv_engineer_num;
    private RecyclerView gv_engineer_view;

    private OnDutyServiceContract.Presenter mPresenter;
    private ServiceDutyEngineerAdapter mAdapter;
    /**
     * Set only by showDutySchedulePdf, and only with a non-empty URL.
     */
    private String mOnDutyInfoUrl;
    private List<DutyStaffBean> mList;
    /**
     * Holds the getXphone number of the last tapped engineer, which the permission callback reads
     * once the request returns.
     */
    private String virtualTelNo;

    @Override
    protected void initView() {
        setContentView(R.layout.act_tech_on_duty_service);
        tv_engineer_num = (TextView) getView(R.id.tv_engineer_num);
        gv_engineer_view = (RecyclerView) getView(R.id.gv_engineer_view);
        ll_duty_info = (LinearLayout) getView(R.id.ll_duty_info);
        // Hidden here. setListener shows it again and attaches the click handler.
        ll_duty_info.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        initToolbar("服务值班表");

        mPresenter = new OnDutyServicePresenter(this);

        mList = new ArrayList<>();

        // The grid starts with this empty list and is filled when showDutyStaffList runs.
        mAdapter = new ServiceDutyEngineerAdapter(this, mList);
        gv_engineer_view.setAdapter(mAdapter);
        gv_engineer_view.setLayoutManager(new GridLayoutManager(this, 2));

        // Both requests start before either result arrives, so their answers can come back in any
        // order.
        mPresenter.fetchDutyStaffList();
        mPresenter.fetchDutySchedulePdf();

        mAdapter.setOnItemClickListener(new ServiceDutyEngineerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int position, DutyStaffBean serviceDutyBean) {
                //点击打电话
                //拨打电话
                virtualTelNo = serviceDutyBean.getXphone();
                XXPermissions.with(TechOnDutyServiceActivity.this)
                        .permission(Manifest.permission.CALL_PHONE)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Dials the getXphone number when it is non-empty and falls back
                                // to getPhone otherwise. ACTION_DIAL only opens the dialer with
                                // the number filled in, and the user still places the call.
                                if (StringUtils.isEmpty(virtualTelNo)) {
                                    Intent playIntent = new Intent(Intent.ACTION_DIAL);
                                    Uri playUri = Uri.parse("tel:" + serviceDutyBean.getPhone());
                                    playIntent.setData(playUri);
                                    startActivity(playIntent);
                                } else {
                                    Intent playIntent = new Intent(Intent.ACTION_DIAL);
                                    Uri playUri = Uri.parse("tel:" + virtualTelNo);
                                    playIntent.setData(playUri);
                                    startActivity(playIntent);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // On denial, nothing is dialed and only this toast is shown.
                                ToastUtils.show("您拒绝了权限的申请,无法使用！");
                            }
                        });
            }
        });

    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_duty_info.setVisibility(View.VISIBLE);
        ll_duty_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_duty_info) {
            // If no schedule URL has arrived yet, mOnDutyInfoUrl is passed as it stands, and the
            // reader's own check on the URL decides what happens.
            Intent techImpFileIntent = new Intent(this, TechImpFileReaderActivity.class);
            techImpFileIntent.putExtra("fileName", "服务值班表");
            techImpFileIntent.putExtra("fileUrl", mOnDutyInfoUrl);

            startActivity(techImpFileIntent);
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
    public void showDutySchedulePdf(String file) {
        if (!StringUtils.isEmpty(file)) {
            mOnDutyInfoUrl = file;
        }
    }

    @Override
    public void showDutyStaffList(List<DutyStaffBean> list) {
        //填充数据适配器
        if (list != null && list.size() != 0) {
            gv_engineer_view.setVisibility(View.VISIBLE);

            if (mAdapter == null) {
                // The count label shows the list size. For example, three engineers give
                // "今日值班：3人".
                tv_engineer_num.setText("今日值班：" + list.size() + "人");
                mAdapter = new ServiceDutyEngineerAdapter(this, list);
                gv_engineer_view.setAdapter(mAdapter);
            } else {
                tv_engineer_num.setText("今日值班：" + list.size() + "人");
                // The adapter is created in initData, so this branch is the one that normally
                // runs, and new data replaces the adapter's list through setDataList.
                mAdapter.setDataList(list);
            }
        }
    }

    @Override
    public void setPresenter(OnDutyServiceContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on mPresenter having been assigned in initData.
        mPresenter.unsubscribe();
    }

}
