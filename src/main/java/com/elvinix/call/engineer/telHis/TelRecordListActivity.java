/*
 * Shows the call history of the last three months as a paged list with pull-to-refresh, and starts
 * calls back to a customer, either from a tapped record or from a phone number typed in the top
 * field. Pages are requested through the presenter and arrive in showTelRecordListNew, which
 * either replaces or extends telRecordData depending on rowStart. Calls go through doCallCustomer.
 * With no X number, the two parties are bound on the 400 line and the returned number is dialled.
 * With an X number, a call-type dialog chooses between the virtual-number binding and the 400
 * line. The phoneBindingBean field carries the numbers between these steps and the dialog
 * callbacks.
 */
package com.elvinix.call.engineer.telHis;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.telHis.adapter.TelRecordAdapter;
import com.elvinix.call.engineer.telHis.bean.TelRecordBean;
import com.elvinix.call.engineer.telHis.bean.TelRecordBeanNew;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.RegexUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DialogUtils.TakeImageDialogClickListener so that the two buttons of the call-type
 * dialog land in takephotoBtnClicked and imageboxClicked.
 */
public class TelRecordListActivity extends BaseActivity implements TelRecordListContract.View, DialogUtils.TakeImageDialogClickListener {
    private TelRecordListContract.Presenter mPresenter;
    private RecyclerView rv_live_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private List<TelRecordBeanNew> telRecordData;
    private ImageView iv_null_data; // 空数据时显示
    private EditText et_search;//搜索的内容
    private TextView tv_search;//点击搜索
    private RelativeLayout rl_root_view;//下面的内容区域
    private LinearLayout rl_search;
    private TelRecordAdapter liveAdapter;
    private String keyword = "";
    /**
     * Holds the 1-based number of the last requested page. It is reset to 1 on refresh, advanced
     * on load-more and stepped back when a load-more fails.
     */
    private int rowStart = 1;
    /**
     * Sets the rows per page; a reply with fewer rows than this turns load-more off.
     */
    private int pageSize = 10;
    private String uid;
    /**
     * Holds the numbers for the call being set up. It is set before doCallCustomer runs and read
     * again by the dialog callbacks, which receive no arguments.
     */
    private PhoneBindingBean phoneBindingBean ;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_video_list);
        initToolbar("通话记录");
        rv_live_list = (RecyclerView) getView(R.id.rv_video_list);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more stays off until the first full page arrives.
        mrl_refresh_view.setLoadMore(false);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        rl_search= (LinearLayout) getView(R.id.rl_search);
        et_search = (EditText) getView(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        tv_search=(TextView) getView(R.id.tv_search);
        rl_search.setVisibility(View.VISIBLE);
        rl_root_view=(RelativeLayout)getView(R.id.rl_root_view);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new TelRecordListPresenter(this);
        telRecordData = new ArrayList<>();
        liveAdapter = new TelRecordAdapter(mContext, telRecordData);
        rv_live_list.setAdapter(liveAdapter);
        rv_live_list.setLayoutManager(new LinearLayoutManager(this));
        rv_live_list.addItemDecoration(new SpaceItemDecoration(2));
        // Requests the first page: page 1, minimum duration 0, 10 rows, last 3 months. mPresenter
        // has already been set here through setPresenter, called from the presenter constructor.
        mPresenter.fetchTelRecordListNew(rowStart, 0,pageSize,3);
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
    protected void setListener() {
        tv_search.setOnClickListener(this);
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // 下拉刷新
                rowStart = 1;
                // A refresh restarts at page 1, so showTelRecordListNew replaces the old rows
                // instead of appending to them.
                mPresenter.fetchTelRecordListNew(rowStart,0,pageSize,3);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                //上拉加载更多
                rowStart++;
                // rowStart is advanced before the request. If the request fails, the null callback
                // steps it back so the same page is requested again.
                mPresenter.fetchTelRecordListNew(rowStart,0,pageSize,3);
            }
        });
        liveAdapter.setOnItemClickListener(new TelRecordAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position, TelRecordBeanNew data) {
                WarningDialog dialog = new WarningDialog(TelRecordListActivity.this);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent("确定联系客户？");

                dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                    dialog.dismiss();
                    phoneBindingBean = new PhoneBindingBean();
                    phoneBindingBean.setTelX(data.getXnumber());
                    // Direction "O" keeps the caller as party A and the called number as party B;
                    // any other value swaps them. For example, caller 111 and called 222 give
                    // A=111, B=222 for "O", but A=222, B=111 otherwise.
                    if ("O".equals(data.getDirection())) {
                        phoneBindingBean.setTelA(data.getCallerNumber());
                        phoneBindingBean.setTelB(data.getCalledNumber());
                    } else {
                        phoneBindingBean.setTelA(data.getCalledNumber());
                        phoneBindingBean.setTelB(data.getCallerNumber());
                    }
                    doCallCustomer(phoneBindingBean);
                });

                dialog.setNegative(getResources().getString(R.string.common_cancel), v -> {
                            dialog.dismiss();
                        }
                );
            }

            @Override
            public void onItemClick2(View view, int position, String callId,Long callTime) {
                // Opens CommunicationRecordActivity with the record's callId and callTime as
                // extras.
                Intent intent = new Intent(TelRecordListActivity.this, CommunicationRecordActivity.class);
                intent.putExtra("callId", callId);
                intent.putExtra("callTime", callTime);
                startActivity(intent);
            }

        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_search){
            // The typed text does not filter the list; it is used as the number to call.
            keyword = et_search.getText().toString();
            hideSoftKeyboard();
            if (RegexUtils.checkPhone(keyword)) {
                // If no stored user info exists, nothing happens and no message is shown.
                // Otherwise party A is the mobile of the first stored user detail, and X comes
                // from the engineerX extra passed through StringUtils.checkEmpty.
                if (Hawk.contains("user_info_v3")) {
                    List<UserBeanV3.UserDetail> list = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                    phoneBindingBean = new PhoneBindingBean();
                    phoneBindingBean.setTelX(StringUtils.checkEmpty(getIntent().getStringExtra("engineerX")));
                    phoneBindingBean.setTelA(list.get(0).getMobile());
                    phoneBindingBean.setTelB(keyword);
                    doCallCustomer(phoneBindingBean);
                }
            } else {
                ToastUtils.show("请输入正确的手机号码");
            }
        }
    }

    /**
     * An empty X number goes straight to the 400 binding. Otherwise the call-type dialog is shown,
     * preceded by a warning when the device number from EVIUtils.getPhoneNo does not contain party
     * A. The check is a substring match, so a device number "+8613800000000" passes for A
     * "13800000000".
     */
    private void doCallCustomer(PhoneBindingBean phoneBindingBean) {
        //是否需要绑定服务虚拟号
        if (StringUtils.isEmpty(phoneBindingBean.getTelX())) {
            //不需要服务虚拟号绑定则直接呼叫
            do4008Call(phoneBindingBean);
        } else {
            //判断是否使用服务虚拟号拨号
            if (!StringUtils.isEmpty(EVIUtils.getPhoneNo())
                    && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                //使用服务虚拟号拨号
                DialogUtils.showDialog(
                        DialogUtils.GetSelectCallTypeDialog(
                                TelRecordListActivity.this,
                                TelRecordListActivity.this),
                        TelRecordListActivity.this);
            } else {
                // The warning is only advice; its positive button still opens the same call-type
                // dialog.
                WarningDialog dialog = new WarningDialog(
                        TelRecordListActivity.this, false);
                dialog.setTitle("提示");
                dialog.setContent(new StringBuffer(256)
                        .append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                dialog.setPositive("继续拨打", v -> {
                    dialog.dismiss();
                    DialogUtils.showDialog(
                            DialogUtils.GetSelectCallTypeDialog(
                                    TelRecordListActivity.this,
                                    TelRecordListActivity.this),
                            TelRecordListActivity.this);
                });
                dialog.setNegative("取消", v -> {
                            dialog.dismiss();
                        }
                );
            }
        }
    }

    // 拨打虚拟号码绑定
    @Override
    public void callCustomer(String srvVirNo) {
        if (!StringUtils.isEmpty(srvVirNo)) {
            // ACTION_DIAL only fills in the dialer; the user still places the call. This runs
            // after the virtual-number binding succeeds, with X as the number to dial.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + srvVirNo));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // 不使用服务虚拟号拨号
    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
        // Both parties must be present, and traceId is sent empty. On success,
        // show4008BindingSuccess dials the number the server returns.
        if (!StringUtils.isEmpty(phoneBindingBean.getTelA())
                && !StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            mPresenter.fetch4008BindEngineer("", phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
        } else {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        }
    }

    /**
     * Dials the number returned by the 400 binding, without the NEW_TASK flag that callCustomer
     * adds.
     */
    @Override
    public void show4008BindingSuccess(String number) {
        //绑定400电话成功后直接拨打返回的号码
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number)));
    }

    @Override
    public void takephotoBtnClicked() {
        // This dialog option binds the virtual number for the current phoneBindingBean; on success
        // the presenter calls callCustomer with its X number.
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        // This dialog option skips the virtual number and binds through the 400 line instead.
        do4008Call(phoneBindingBean);
    }

    @Override
    public void showTelRecordList(List<TelRecordBean> telRecordList) {

    }

    @Override
    public void showTelRecordListNew(List<TelRecordBeanNew> list) {
        // A null list is the presenter's signal that the request failed.
        if(list!=null){
            // On page 1, the backing list is replaced by a new one so that a refresh drops earlier
            // rows. An empty first page also hides the content and shows the empty-data image.
            if (rowStart == 1) {
                if (list.size() == 0) {
                    rl_root_view.setVisibility(View.GONE);
                    rv_live_list.setVisibility(View.GONE);
                    iv_null_data.setVisibility(View.VISIBLE);
                }
                telRecordData = new ArrayList<>();
            }
            // Any non-empty page brings the list back and hides the empty-data image.
            if (list.size()>0){
                iv_null_data.setVisibility(View.GONE);
                rl_root_view.setVisibility(View.VISIBLE);
                rv_live_list.setVisibility(View.VISIBLE);
            }
            // A short page means there is no more data: for example, 7 rows with pageSize 10 turns
            // load-more off, while 10 rows keeps it on.
            if (list.size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            // Both indicators are stopped because this method answers refreshes and load-mores
            // alike.
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            telRecordData.addAll(list);
            // The adapter is handed the list again because telRecordData may be a new instance
            // after page 1.
            liveAdapter.setDataList(telRecordData);
        } else {
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            // Undoes the rowStart++ of a failed load-more so the next pull retries that page; page
            // 1 is left as it is.
            if (rowStart > 1) {
                rowStart--;
            }
        }
    }

    @Override
    public void setPresenter(TelRecordListContract.Presenter presenter) {
        // Called from the presenter's constructor with the same instance that initData creates.
        mPresenter = presenter;
    }

}
