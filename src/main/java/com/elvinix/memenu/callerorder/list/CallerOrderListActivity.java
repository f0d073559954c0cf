/*
 * Shows the signed-in caller's service orders as a paged list, and lets the user open an order,
 * dial its engineer, send a reminder, cancel it, fetch its electronic report, or rate it. initData
 * builds the list and the rating bottom sheet, reads the stored user code, creates the presenter
 * and asks it for page 1 and for the rating tags. Results come back through the View callbacks,
 * such as showCallerOrder and showReportCommentItemsResult, which update shared state: the
 * rowstart page counter, the mCallerOrderData list, the commentList tags and commentOrderData, the
 * order being rated. A rating submit runs onClick, then fetchReportCommentResult,
 * showReportCommentResult, integralUpdate, showPointChanges and finally showPointsDialog.
 * setListener dereferences mAdapter and gv_evaluation_comment, so it needs initData to have built
 * them first.
 */
package com.elvinix.memenu.callerorder.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.memenu.callerorder.report.result.ReportResultActivity;
import com.elvinix.memenu.callerorder.report.take.ReportTakeActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CallerOrderListActivity extends BaseActivity implements CallerOrderListContract.View {

    /**
     * Page index sent to fetchCallerOrder, counted from 1. Pull-to-refresh sets it back to 1,
     * load-more adds one, and showCallerOrder takes one back off when a later page fails.
     */
    private int rowstart = 1;
    /**
     * Page size. showCallerOrder also uses it to decide whether more pages may exist: a full page
     * of 10 rows keeps load-more on, while 7 rows turns it off.
     */
    private int num = 10;
    private RecyclerView rl_server_order;

    private CallerOrderListContract.Presenter mPresenter;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerViewAdapter mAdapter;
    /**
     * Orders collected so far. When page 1 arrives, a new list replaces this one, and each change
     * is handed to the adapter through setDataList.
     */
    private ArrayList<CallerOrderData> mCallerOrderData;
    private String userCode;
    private TextView tv_null_data;
    private BottomSheetDialog mCommentBottomSheetDialog;

    private CustomGridView gv_evaluation_comment;
    private LinearLayout ll_other_view;
    private EditText et_comment_reason;
    private LinearLayout ll_comment_item;
    private LinearLayout ll_comment_view;
    private TextView tv_comment_commit;
    private RatingBar rc_rating_bar;
    //标签列表
    private ArrayList<ItemInfo<CommentItemBean>> commentList = new ArrayList<>();
    /**
     * Built over the same commentList instance. Tags are therefore changed in place and then shown
     * with notifyDataSetChanged.
     */
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    private String commentValue;
    /**
     * Ids of the selected tags joined with '|'. It is rebuilt on every submit.
     */
    private String commentItem;
    private TextView tv_rate;
    /**
     * The order whose rating sheet is open. onCommentOrderClick sets it, and a submit while it is
     * still null returns without doing anything.
     */
    private CallerOrderData commentOrderData;
    private ImageView iv_more;
    /**
     * Read from Hawk. Only the entry under key "1" is used, as the customer-service page URL.
     */
    private Map<String,String> onlineServiceBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_customer_order);
        initToolbar("我的订单");

        rl_server_order = getView(R.id.rl_server_order);
        tv_null_data = getView(R.id.tv_null_data);
        iv_more= getView(R.id.iv_toolbar_right);

        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more starts enabled. After that, showCallerOrder turns it on or off after each
        // page.
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // The stored user code is passed to every order fetch, cancel and rating call below.
        userCode = Hawk.get("uniquecode");
        mPresenter = new CallerOrderListPresenter(this);
        // Requests page 1. The two trailing arguments are passed as empty strings here and on
        // every later reload.
        mPresenter.fetchCallerOrder(userCode,rowstart,num,"","");
        mPresenter.fetchReportCommentItems();
        showCustomerService();

    }

    private void showCustomerService() {
        onlineServiceBean = Hawk.get("group_customer_service");
        // The toolbar's right icon becomes the service icon and is made visible only when entry
        // "1" is present and non-empty. Otherwise it keeps its layout state.
        if (onlineServiceBean!=null&&!StringUtils.isEmpty(onlineServiceBean.get("1"))){
            iv_more.setImageResource(R.mipmap.ic_group_service);
            iv_more.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mCallerOrderData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this,mCallerOrderData);
        rl_server_order.setAdapter(mAdapter);
        rl_server_order.setLayoutManager(new RecyclerViewAdapter.RecyclerViewNoBugLinearLayoutManager(this));
        rl_server_order.addItemDecoration(new SpaceItemDecoration(12));
        // Built here, before setListener runs, because setListener attaches the tag-grid click
        // listener to a view that lives inside this sheet.
        initCommentBottomSheetDialog();
    }

    /**
     * 底部弹框
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);//创建Dialog使用的这个style
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.widget_report_comment, null);
        rc_rating_bar = bottomSheetView.findViewById(R.id.rc_rating_bar);
        gv_evaluation_comment = bottomSheetView.findViewById(R.id.gv_evaluation_comment);

        ll_other_view = bottomSheetView.findViewById(R.id.ll_other_view);
        et_comment_reason = bottomSheetView.findViewById(R.id.et_comment_reason);
        ll_comment_item = bottomSheetView.findViewById(R.id.ll_comment_item);
        ll_comment_view = bottomSheetView.findViewById(R.id.ll_comment_view);
        tv_comment_commit = bottomSheetView.findViewById(R.id.tv_comment_commit);
        rc_rating_bar = bottomSheetView.findViewById(R.id.rc_rating_bar);
        tv_rate = bottomSheetView.findViewById(R.id.tv_rate);

        commentAdapter = new CommentChooseAdapter<CommentItemBean>(mContext);
        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);

        // The commit button is handled by this activity's onClick, in its tv_comment_commit
        // branch.
        tv_comment_commit.setOnClickListener(this);

        rc_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings below 4 show the reason area (tags plus free text), and 4 or 5 hide it.
                // The label text is set only for whole values 1 to 5. Any other value leaves the
                // previous label in place.
                tv_rate.setVisibility(View.VISIBLE);
                if (rating < 4) {
                    ll_comment_view.setVisibility(View.VISIBLE);

                    if (rating == 1) {
                        tv_rate.setText("非常不满意");
                    } else if (rating == 2) {
                        tv_rate.setText("不满意");
                    } else if (rating == 3) {
                        tv_rate.setText("一般");
                    }
                } else {
                    ll_comment_view.setVisibility(View.GONE);
                    if (rating == 4) {
                        tv_rate.setText("满意");
                    } else if (rating == 5) {
                        tv_rate.setText("非常满意");
                    }
                }
                // Reports the rating change to Sensors Data autotrack as a view click.
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });

        et_comment_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Tags and free text show one at a time: non-empty text hides the tag row, and
                // clearing the text brings it back.
                if (StringUtils.isEmpty(trim)) {
                    ll_comment_item.setVisibility(View.VISIBLE);
                } else {
                    ll_comment_item.setVisibility(View.GONE);
                }
                // setText re-enters this watcher with the filtered text, and setSelection moves
                // the cursor to the end. Because the watcher works on trimmed text, leading and
                // trailing spaces are also dropped when an emoji is removed.
                if(EmojiFilter.isContainsEmoji(trim)){
                    ToastUtils.show("暂不支持EMOJI");
                    // 过滤掉emoji
                    String filterCharToNormal = EmojiFilter.filterCharToNormal(trim);
                    et_comment_reason.setText(filterCharToNormal);
                    et_comment_reason.setSelection(filterCharToNormal.length());
                }

            }
        });

        /**
         * 设置内容视图
         */
        mCommentBottomSheetDialog.setContentView(bottomSheetView);
    }

    @Override
    protected void setListener() {
        iv_more.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes showCallerOrder replace the list rather than append
                // to it.
                rowstart = 1;
                mPresenter.fetchCallerOrder(userCode, rowstart, num,"","");

            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The counter is raised before the request. If that page fails, showCallerOrder
                // lowers it again, so the next load-more asks for the same page.
                rowstart++;
                mPresenter.fetchCallerOrder(userCode, rowstart, num,"","");
            }
        });

        gv_evaluation_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping an unselected tag clears every tag, selects that one, hides the
                // free-text area and empties it. Tapping a selected tag deselects it and shows the
                // text area again. Example: with tag A selected, tapping B leaves only B selected.
                ItemInfo<CommentItemBean> evaluation = commentList.get(i);
                if (evaluation.getSelect() == 0) {
                    for (int j = 0; j < commentList.size(); j++) {
                        commentList.get(j).setSelect(0);
                    }
                    evaluation.setSelect(1);
                    ll_other_view.setVisibility(View.GONE);
                    // Emptying the text fires the text watcher, which makes the tag row visible
                    // again.
                    et_comment_reason.setText("");
                } else {
                    ll_other_view.setVisibility(View.VISIBLE);
                    evaluation.setSelect(0);
                }
                commentAdapter.notifyDataSetChanged();

            }
        });


        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CallerOrderData report) {
                Intent intent = new Intent(CallerOrderListActivity.this, CallerOrderDetailActivity.class);
                Bundle data= new Bundle();
                data.putSerializable("caller_order_data",report);
                intent.putExtras(data);
                startActivity(intent);
            }

            @Override
            public void onCommentOrderClick(View view, int position, CallerOrderData report) {
                // Remembered for the submit in onClick. initCommentItems resets the sheet each
                // time, so no earlier rating carries over.
                commentOrderData = report;
                initCommentItems();
                if (!mCommentBottomSheetDialog.isShowing()){
                    mCommentBottomSheetDialog.show();
                }
            }

            @Override
            public void onItemPhoneClick(View view, int position, String phone) {
                showCallDialog(phone);
            }

            @Override
            public void onOrderRemindClick(View view, int position, CallerOrderData report) {
                // Sends the engineer's mobile number and the service number. Any result comes back
                // through the presenter, not here.
                mPresenter.orderRemind(report.getMobile_engineer(), report.getSrv_no());
            }

            @Override
            public void onEleReportClick(View view, int position, CallerOrderData report) {
                // The report URL is delivered to checkConfirmReport, which opens it in a web view.
                mPresenter.fetchEleReportUrl(report.getMobile_engineer(), report.getSrv_no());
            }

            @Override
            public void onDeviceAppraisalClick(View view, int position, CallerOrderData report) {
                // Opens the uni-app appraisal page with the order's ueId as a query parameter.
                UniAppManager.getInstance().showUniApp("pages/SanyAppraisal?ueId="+report.getUeId(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
            }

            @Override
            public void onItemReportClick(View view, int position, final CallerOrderData report) {
                // Orders with evaluation 1 and cancelState 0 get a cancel confirmation, and its
                // confirm button calls cancelCallerOrder, which answers in showCancelResult. Other
                // orders open ReportTakeActivity while comfirm_status is 0, and
                // ReportResultActivity otherwise.
                if(1 == report.getEvalution()&&report.getCancelState() == 0){
                    final WarningDialog dialog = new WarningDialog(CallerOrderListActivity.this);
                    dialog.setTitle("取消订单");
                    dialog.setContent("是否确认需要取消该订单");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mPresenter.cancelCallerOrder(userCode,report.getSrv_no(),report.getProcess_type());
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else{
                    if(report.getComfirm_status()==0){
                        Intent intent=new Intent(CallerOrderListActivity.this, ReportTakeActivity.class);
                        Bundle data= new Bundle();
                        data.putSerializable("caller_order_data",report);
                        intent.putExtras(data);
                        startAnimActivity(intent);
                    } else{
                        Intent intent=new Intent(CallerOrderListActivity.this, ReportResultActivity.class);
                        Bundle data= new Bundle();
                        data.putSerializable("caller_order_data",report);
                        intent.putExtras(data);
                        startAnimActivity(intent);
                    }
                }

            }

            @Override
            public void on2020OrderClick(View view, int position, CallerOrderData report) {
            }
        });
    }



    /**
     * Resets the sheet to 5 stars, no selected tags, empty text and a hidden reason area. Emptying
     * the text also fires the watcher, which shows the tag row.
     */
    private void initCommentItems() {
        rc_rating_bar.setRating(5.0f);
        for (int j = 0; j < commentList.size(); j++) {
            commentList.get(j).setSelect(0);
        }
        et_comment_reason.setText("");
        ll_other_view.setVisibility(View.VISIBLE);
        commentAdapter.notifyDataSetChanged();
        tv_rate.setText("非常满意");
        ll_comment_view.setVisibility(View.GONE);
    }

    /**
     * 拨打电话
     * @param phone
     */
    private void showCallDialog(final String phone) {
        // An empty phone number does nothing. ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
    public void showCallerOrder(CallerOrderBean callerOrder) {
        // Cases: on success with rows, page 1 replaces the list and later pages append to it. On
        // success with no rows, page 1 shows the empty view, while a later page changes nothing.
        // On failure or a null bean, page 1 shows the empty view, while a later page rolls
        // rowstart back and recomputes load-more from any data returned.
        if (callerOrder != null && callerOrder.getResult() == 1){
            if (callerOrder.getData()!=null&&callerOrder.getData().size()>0){
                if (rowstart == 1) {
                    mCallerOrderData = new ArrayList<>();
                }
                mCallerOrderData.addAll(callerOrder.getData());
                mAdapter.setDataList(mCallerOrderData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);
                mrl_refresh.setLoadMore(callerOrder.getData().size() == num);
            } else{
                if (rowstart == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            } else if (rowstart > 1) {
                rowstart--;
                if (callerOrder != null && callerOrder.getData() != null) {
                    mrl_refresh.setLoadMore(callerOrder.getData().size() == num);
                }
            }
        }
        // Both spinners are stopped on every path, because the same callback serves both refresh
        // and load-more.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showCancelResult(HttpBeanV3 result) {
        // Only a result of 1 shows the toast and reloads from page 1. Any other result produces no
        // feedback here.
        if (result.getResult() == 1){ //成功
            ToastUtils.show("订单取消成功，订单信息同步需要一段时间，稍后该订单将自动消失。");
            rowstart = 1;
            mPresenter.fetchCallerOrder(userCode, rowstart, num,"","");
        }
    }

    @Override
    public void setPresenter(CallerOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_comment_commit) {
            if (commentOrderData == null) {
                return;
            }
            // A zero-star rating is rejected before anything else is read.
            if (rc_rating_bar.getRating() == 0) {
                ToastUtils.show("请为本次服务选择星级评价");
                return;
            }
            // Collects the selected tag ids. For example, selected ids 3 and 7 give "3|7", and no
            // selection gives "".
            commentItem = "";
            if (commentList != null && commentList.size() > 0) {
                for (ItemInfo<CommentItemBean> evaluation : commentList) {
                    if (evaluation.getSelect() == 1) {
                        if (StringUtils.isEmpty(commentItem)) {
                            commentItem = String.valueOf(evaluation.getId());
                        } else {
                            commentItem = commentItem + "|" + evaluation.getId();
                        }
                    }
                }
            }
            String trim = et_comment_reason.getText().toString().trim();
            // 差评理由只在差评时提交
            String evaluationText = "";
            // Below 4 stars, at least one tag or some reason text is required. At 4 or 5 stars,
            // tags are dropped and the reason is sent empty. The star count sent is truncated to
            // int, so 3.5 becomes 3.
            if (rc_rating_bar.getRating() < 4) {//有差评
                if (StringUtils.isEmpty(commentItem) && StringUtils.isEmpty(et_comment_reason.getText().toString().trim())) {//未选择标签，忘填写差评原因
                    ToastUtils.show("请选择或填写差评理由，以供我们后续改进");
                    return;
                }
                evaluationText = trim;
            } else {
                commentItem = "";
            }
            // The sheet is closed before the request is sent. The result arrives later through
            // showReportCommentResult.
            if (mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.dismiss();
            }
            CommentRequestBean evaluateJob = new CommentRequestBean();
            evaluateJob.setSrvBp(commentOrderData.getSrvbp());
            evaluateJob.setSrvNo(commentOrderData.getSrv_no());
            evaluateJob.setProcessType(commentOrderData.getProcess_type());
            evaluateJob.setStar((int) rc_rating_bar.getRating());
            evaluateJob.setUserCode(userCode);
            evaluateJob.setUserCodeEngineer(commentOrderData.getUsercode_engineer());
            evaluateJob.setEvaluateIdsNew(commentItem);
            evaluateJob.setEvaluation(evaluationText);
            mPresenter.fetchReportCommentResult(evaluateJob);
        } else if (i == R.id.iv_toolbar_right) {
            // Checks again that the service URL exists, since this branch reads the entry
            // directly.
            if (onlineServiceBean!=null&&!StringUtils.isEmpty(onlineServiceBean.get("1"))){
                String url = onlineServiceBean.get("1");
                Intent intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", url);
                intent.putExtra("home_item_title","示例智能客服");
                startActivity(intent);
            }

        }
    }

    @Override
    public void showReportCommentItemsResult(List<CommentItemBean> dataList) {
        // Rebuilds the shared tag list in place. Each wrapper copies the tag's id and uses its
        // name as display data, and a null or empty list leaves no tags.
        commentList.clear();
        if (dataList != null && dataList.size() > 0) {
            for (int i=0;i<dataList.size();i++) {
                ItemInfo<CommentItemBean> evaluation = new ItemInfo<>();
                evaluation.setId(dataList.get(i).getId());
                evaluation.setData(dataList.get(i).getName());
                commentList.add(evaluation);
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showReportCommentResult(HttpBeanV3<Boolean> data,String srvNo) {
        // Only a true result starts the points update for this service number. Its answer comes
        // back in showPointChanges.
        if (data.getData()){
            mPresenter.integralUpdate(userCode, 2, srvNo);
        }
    }

    @Override
    public void showPointChanges(String result,String srvNo) {
        // The result string is not used. Only the service number is passed on.
        showPointsDialog(srvNo);
    }

    @Override
    public void checkConfirmReport(String result) {
        // Opens the report URL from fetchEleReportUrl in TcWebViewActivity.
        Intent intent = new Intent();
        intent.setClass(CallerOrderListActivity.this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", result);
        startActivity(intent);
    }

    /**
     * 积分变动提示
     */
    private void showPointsDialog(final String srvNo) {
        // Confirming marks the first order with a matching service number as comfirm_status 1 and
        // rebinds the list. After that, onItemReportClick sends that order to
        // ReportResultActivity.
        final WarningDialog dialog = new WarningDialog(this,true);
        dialog.setTitle("提示");
        dialog.setContent("评价成功，恭喜您获得50积分！");
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                for (int i = 0; i < mCallerOrderData.size(); i++) {
                    if (srvNo.equals(mCallerOrderData.get(i).getSrv_no())){
                        mCallerOrderData.get(i).setComfirm_status(1);
                        break;
                    }
                }
                mAdapter.setDataList(mCallerOrderData);
            }
        });
    }


}
