/*
 * Shows one service call order and lets the user rate it once it is finished. initData reads the
 * order number and a serialized summary from the launching Intent, fills the order number,
 * creation time and status, and asks the presenter for the order detail and the maintenance info.
 * The presenter answers through the show callbacks, which fill the status, the handler and
 * supervisor contacts, and the timeline. When the latest status is ended and on-site completed,
 * the appraisal detail is requested. That detail decides whether the five star views or the saved
 * rating is shown.
 */
package com.elvinix.memenu.call.detail;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.adapter.OrderTimeAxisAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.memenu.call.detail.bean.MaintainInfoBean;
import com.elvinix.memenu.maintain.MainTainDetailBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomListView;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：呼单详情
 */

public class CallDetailActivity extends BaseActivity implements CallDetailContract.View {
    private TextView tx_time,tx_orderNum, tx_status, tx_employeeName, tx_employeePhone, tx_headName, tx_headPhone, tx_appResult;
    private OrderTimeAxisAdapter adapter;
    private CustomListView lv_time_line;
    private RatingBar ratingBar;
    /**
     * Read from Hawk under "uniquecode" in initData and passed with every appraisal submit and
     * appraisal detail request.
     */
    String userCode;
    private CallDetailContract.Presenter mPresnter;
    private TextView tx_dec;
    private TextView orderDetail_tx_work_time;
    private TextView orderDetail_tx_maintain_point;
    /**
     * Filled in showCallOrderDetail from the latest status. onClick reads it to choose between a
     * toast and the dial dialog.
     */
    private String emPhone;
    /**
     * srv_no comes from the Intent's "num" extra and keys every presenter request made by this
     * screen.
     */
    private String headPhone, srv_no;
    /**
     * Pattern gives year-month-day then 24-hour time to the second. It formats the summary bean's
     * millisecond creation time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected void initView() {
        setContentView(R.layout.act_invation_detail);
        initToolbar(R.string.da_toolbar_title);

        // The presenter receives this view and both repositories. setPresenter can later replace
        // mPresnter, so all requests go through the field.
        mPresnter = new CallDetailPresenter(this,ModelRepository.getInstance(),ModelRepository_V3.getInstance());

        tx_time = (TextView) getView(R.id.orderDetail_tx_createTime);
        tx_orderNum = (TextView) getView(R.id.orderDetail_tx_orderNo);
        tx_status = (TextView) getView(R.id.orderDetail_tx_orderStatus);
        tx_employeeName = (TextView) getView(R.id.order_tx_enge);//工程师姓名
        tx_employeePhone = (TextView) getView(R.id.order_tx_engePhone);//工程师电话
        tx_headName = (TextView) getView(R.id.order_tx_head);//服务主任姓名
        tx_headPhone = (TextView) getView(R.id.order_tx_headPhone);//服务主任电话
        lv_time_line = (CustomListView) getView(R.id.lv_time_line);
        tx_appResult = (TextView) getView(R.id.appra_tx_result);//评价结果
        ratingBar = (RatingBar) getView(R.id.ratebar);
        tx_dec = (TextView) getView(R.id.orderDetail_tx_orderDec);
        orderDetail_tx_work_time = (TextView) getView(R.id.orderDetail_tx_work_time);
        orderDetail_tx_maintain_point = (TextView) getView(R.id.orderDetail_tx_maintain_point);

    }

    @Override
    protected void initData() {
        userCode = (String) Hawk.get("uniquecode");
        // Nothing is loaded unless the Intent carries "num". Without it the views keep their
        // layout defaults.
        if (getIntent().getStringExtra("num") != null) {
            // getIntExtra falls back to 0 when the extra is absent.
            macClass = getIntent().getIntExtra("macClass", 0);
            srv_no = getIntent().getStringExtra("num");
            // The order number is first shown from the "num" extra, then overwritten by the
            // summary bean's own srv_no under the same label.
            tx_orderNum.setText("订单编号："+ StringUtils.checkEmpty(srv_no));
            // The detail request is sent before the summary bean is read. showCallOrderDetail also
            // writes tx_time and tx_status, so whichever write comes last decides between creation
            // time and update time.
            mPresnter.fetchCallOrderDetail(srv_no);
            MainTainDetailBean bean = (MainTainDetailBean) getIntent().getSerializableExtra("data");
            tx_orderNum.setText("订单编号：" + StringUtils.checkEmpty(bean.getSrv_no()));
            long time = bean.getCreatetime();
            // A zero creation time counts as absent and leaves tx_time as it was.
            if (time != 0) {
                Date date = new Date(time);
                tx_time.setText("创建时间：" + format.format(date));
            }
            tx_status.setText("订单状态：" + StringUtils.checkEmpty(bean.getState_text()));
            // The answer arrives in showMaintainInfo, which fills or hides the work-time and
            // maintenance-node lines.
            mPresnter.fetchMaintainInfo(srv_no);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.layout_now_enge).setOnClickListener(this);//处理人
        getView(R.id.layout_now_head).setOnClickListener(this);//服务主任
        getView(R.id.order_tx_appOne).setOnClickListener(this);
        getView(R.id.order_tx_appThree).setOnClickListener(this);
        getView(R.id.order_tx_appTwo).setOnClickListener(this);
        getView(R.id.order_tx_appFive).setOnClickListener(this);
        getView(R.id.order_tx_appFour).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_now_enge://处理人
                // emPhone is unset until showCallOrderDetail has run. An empty number shows a
                // toast instead of the dial dialog.
                if (StringUtils.isEmpty(emPhone)) {
                    ToastUtils.show("当前处理人暂无联系方式!");
                    return;
                }
                final WarningDialog dialog = new WarningDialog(CallDetailActivity.this);
                dialog.setTitle(R.string.tips_title_comm);
                dialog.setContent("Tel:" + emPhone);
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stats event is logged only when the user confirms, before the dialer
                        // opens.
                        Map<String, String> map = new HashMap<>();
                        map.put("角色", EVIUtils.getRoles());
                        StatService.onEvent(CallDetailActivity.this, "V3_My_Order_Call", "我-订单联系工程师", 1,map);//我的-订单联系工程师

                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself. The flag starts it as a new task.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + emPhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.layout_now_head://服务主任
                // headPhone is assigned in showCallOrderDetail through StringUtils.checkEmpty. The
                // row itself becomes visible only when both supervisor name and phone are
                // non-empty strings.
                if ("".equals(headPhone)) {
                    ToastUtils.show("服务主任暂无联系方式!");
                    return;
                }
                final WarningDialog dialog1 = new WarningDialog(CallDetailActivity.this);
                dialog1.setTitle(R.string.tips_title_comEm);
                dialog1.setContent("Tel:" + headPhone);
                dialog1.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + headPhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                dialog1.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                break;
            // Each star view submits its own rating, 1 to 5, with the order number and user code.
            // The outcome arrives in showCallOrderAppraise. The stats event is logged right after
            // the request is issued, whatever the result.
            case R.id.order_tx_appOne://一星

                mPresnter.fetchCallOrderAppraise(srv_no, 1, userCode);
                baiduOrderAppraise();

                break;
            case R.id.order_tx_appTwo://二星

                mPresnter.fetchCallOrderAppraise(srv_no, 2, userCode);
                baiduOrderAppraise();
                break;
            case R.id.order_tx_appThree://三星,一般
                mPresnter.fetchCallOrderAppraise(srv_no, 3, userCode);
                baiduOrderAppraise();
                break;
            case R.id.order_tx_appFour://四星
                mPresnter.fetchCallOrderAppraise(srv_no, 4, userCode);
                baiduOrderAppraise();
                break;
            case R.id.order_tx_appFive://五星
                mPresnter.fetchCallOrderAppraise(srv_no, 5, userCode);
                baiduOrderAppraise();
                break;
        }
    }

    /**
     * 百度统计
     */
    private void baiduOrderAppraise(){
        // Logs one count of the order-appraisal event, tagged with the current role from
        // EVIUtils.getRoles.
        Map<String, String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        StatService.onEvent(this, "V3_My_Order_Appraise", "我-订单评价", 1, map);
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
    public void setPresenter(CallDetailContract.Presenter presenter) {
        mPresnter = presenter;
    }

    private int macClass = 0;

    @Override
    public void showCallOrderDetail(HttpBean<CallOrderDetailInfoBean> bean) {
        if (bean != null) {
            if ("200".equals(bean.getCODE())) {
                if (bean.getData() != null) {
                    CallOrderDetailInfoBean callOrderInfoBean = bean.getData();
                    if (callOrderInfoBean.getLatestStatu() == null) {
                        return;
                    }

                    // Replaces the creation-time line written in initData with the latest update
                    // time.
                    tx_time.setText("更新时间：" + StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getUpdateTime()));
                    String mStatus = StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSTATUS_TXT());
                    // The order counts as ended only when End is exactly "true". For example,
                    // STATUS_TXT "现场完工" with End "true" becomes "现场完工(订单结束)". It still contains
                    // the completion text, so fetchAppraiseDetail is called to show either the
                    // star views or the saved rating.
                    if ("true".equals(StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getEnd()))) {
                        mStatus = mStatus + "(订单结束)";
                        if (mStatus.contains("现场完工")) {
                            mPresnter.fetchAppraiseDetail(srv_no, userCode);
                        }
                    }

                    // Html.fromHtml renders only the status part in red after the plain label.
                    String status = "订单状态：<font color='red'>" + mStatus + "</font>";
                    tx_status.setText(Html.fromHtml(status));
                    tx_dec.setText(StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getCALLREASON()));

                    emPhone = StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSRVBP_TEL());
                    // The handler row is made visible when a phone exists but is never hidden
                    // here. A row shown by an earlier response stays shown.
                    if (!StringUtils.isEmpty(emPhone)) {
                        getView(R.id.layout_now_enge).setVisibility(View.VISIBLE);
                    }
                    headPhone = StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSRVMGER_TEL());
                    tx_employeeName.setText("当前处理人：" + StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSRVBP_NAME()));
                    tx_employeePhone.setText("当前处理人电话：" + StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSRVBP_TEL()));
                    // The supervisor row and both its texts are set only when name and phone are
                    // both non-empty strings. Otherwise the previous supervisor texts remain.
                    if (!"".equals(callOrderInfoBean.getLatestStatu().getSRVMGER_NAME()) && !"".equals(callOrderInfoBean.getLatestStatu().getSRVMGER_TEL())) {
                        getView(R.id.layout_now_head).setVisibility(View.VISIBLE);
                        tx_headName.setText("服务主任：" + StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSRVMGER_NAME()));
                        tx_headPhone.setText("服务主任电话：" + StringUtils.checkEmpty(callOrderInfoBean.getLatestStatu().getSRVMGER_TEL()));
                    }
                    // The timeline adapter is replaced only for a non-empty log list, so an empty
                    // or missing list keeps the previous timeline.
                    if (callOrderInfoBean.getLogStatu() != null && callOrderInfoBean.getLogStatu().size() > 0) {
                        adapter = new OrderTimeAxisAdapter(CallDetailActivity.this, callOrderInfoBean.getLogStatu());
                        lv_time_line.setAdapter(adapter);
                    }
                }
            }
        }
    }

    @Override
    public void showCallOrderAppraise(HttpBean<Object> resultBean) {
        if (resultBean != null && "200".equals(StringUtils.checkEmpty(resultBean.getCODE()))) {
            final WarningDialog dialog = new WarningDialog(CallDetailActivity.this, true);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.tips_content_eva);
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mPresnter.fetchAppraiseDetail(srv_no, userCode);
                }
            });
        } else {
            ToastUtils.show(StringUtils.checkEmpty(resultBean.getMessage()));
        }
    }

    @Override
    public void showAppraiseDetail(HttpBean<AppraiseContentBean> appraiseDetailBean) {

        if (appraiseDetailBean != null && "200".equals(StringUtils.checkEmpty(appraiseDetailBean.getCODE()))) {
            if (appraiseDetailBean.getData() != null) {

                // Only the string "1" means the order has been rated. Any other value, including
                // an empty one, shows the star views again.
                boolean isAppraise = "1".equals(StringUtils.checkEmpty(appraiseDetailBean.getData().getIsAppraise()));
                if (isAppraise) {
                    getView(R.id.order_layout_app).setVisibility(View.GONE);
                    getView(R.id.layout_app_result).setVisibility(View.VISIBLE);
                    String appStr = "";
                    String star = appraiseDetailBean.getData().getAppraiseContent().getStar_number();
                    // Maps the star string to the rating bar and a label. For example, "4" sets
                    // the rating to 4.0 and the label to "满意". A value outside "1" to "5" leaves
                    // the rating bar unchanged and the label empty.
                    switch (star) {
                        case "1":
                            ratingBar.setRating(Float.valueOf("1"));
                            appStr = "非常不满意";
                            break;
                        case "2":
                            ratingBar.setRating(Float.valueOf("2"));
                            appStr = "不满意";
                            break;
                        case "3":
                            ratingBar.setRating(Float.valueOf("3"));
                            appStr = "一般";
                            break;
                        case "4":
                            ratingBar.setRating(Float.valueOf("4"));
                            appStr = "满意";
                            break;
                        case "5":
                            ratingBar.setRating(Float.valueOf("5"));
                            appStr = "非常满意";
                            break;
                    }

                    // The label is shown in orange after the fixed completed-appraisal prefix. An
                    // unmatched star value leaves only the prefix.
                    String res = "评价已完成：<font color='#F76B1C'>" + appStr + "</font>";
                    tx_appResult.setText(Html.fromHtml(res));
                } else {
                    // Not yet rated, so the five star views are shown and the result area is
                    // hidden.
                    getView(R.id.order_layout_app).setVisibility(View.VISIBLE);
                    getView(R.id.layout_app_result).setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.showLong(appraiseDetailBean.getMessage());
        }
    }

    /**
     * 维修-信息请求的回调
     *
     * @param maintainInfoBean
     */
    @Override
    public void showMaintainInfo(MaintainInfoBean maintainInfoBean) {

        // The total time is parsed as a float before DateUtils.workTimeFormat formats it. For
        // example, "12.5" is passed on as 12.5f. An empty value hides the line.
        if (!StringUtils.isEmpty(maintainInfoBean.getTotaltime())) {
            orderDetail_tx_work_time.setVisibility(View.VISIBLE);
            orderDetail_tx_work_time.setText("设备当时工时：" + DateUtils.workTimeFormat(Float.parseFloat(maintainInfoBean.getTotaltime())));
        } else {
            orderDetail_tx_work_time.setVisibility(View.GONE);
        }

        // The maintenance node is shown as received, without parsing. An empty value hides the
        // line.
        if (!StringUtils.isEmpty(maintainInfoBean.getMaintenance_time())) {
            orderDetail_tx_maintain_point.setVisibility(View.VISIBLE);
            orderDetail_tx_maintain_point.setText("保养节点："+maintainInfoBean.getMaintenance_time());
        }else{
            orderDetail_tx_maintain_point.setVisibility(View.GONE);
        }

    }


}
