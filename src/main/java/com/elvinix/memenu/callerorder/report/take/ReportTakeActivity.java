/*
 * Shows a service report for a caller order and lets the user either reject it with reasons or
 * rate it with stars, comment items and free text, sending each choice through a
 * ReportTakeContract presenter. initData picks the source of the order: with an "orderNo" extra it
 * fetches the order detail first and then the report, and otherwise it reads a serialized
 * CallerOrderData from the extras and fetches the report at once. The presenter answers through
 * the show* callbacks, which fill the header views, the item list and the lists behind the two
 * bottom-sheet grids. A successful rejection or rating ends by returning to
 * CustomerConversationRecordActivity. setListener relies on the grids that initView builds.
 */
package com.elvinix.memenu.callerorder.report.take;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportDismissalBean;
import com.elvinix.memenu.callerorder.report.result.ReportResultActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ReportTakeActivity extends BaseActivity implements ReportTakeContract.View {

    private LinearLayout ll_other_view;
    private TextView tv_server_location;
    private TextView tv_server_name;
    private TextView tv_server_phone;
    private TextView tv_device_num;
    private TextView tv_device_work_time;
    private TextView tv_device_factory_time;
    private TextView tv_device_protect_state;
    private TextView tv_device_location;
    private TextView tv_error_des;
    private TextView tv_error_method;
    private TextView tv_reject;
    private TextView tv_confirm;
    private CustomGridView gv_evaluation_dismissal;
    /**
     * Rejection sheet, built once in initView and reused, so its reason selections and typed text
     * stay between openings.
     */
    private BottomSheetDialog mDismissalBottomSheetDialog;
    private TextView tv_reject_commit;
    private EditText et_reject_reason;
    private ChooseAdapter<ReportDismissalBean> dismissalAdapter;
    /**
     * Rows of the rejection grid; showReportDismissalResult refills this same instance in place,
     * and then the grid adapter is notified.
     */
    private ArrayList<ItemInfo<ReportDismissalBean>> dismissalList = new ArrayList<>();
    private TextView tv_word_length;
    // 评价弹窗
    private BottomSheetDialog mCommentBottomSheetDialog;

    private RecyclerView rv_es_list;
    /**
     * Holds the report's item rows; showReportTakeResult appends to it and never clears it.
     */
    private ArrayList<EsItemListBean> mData;
    private RecyclerViewAdapter mAdapter;
    //评价按钮选择
    private RatingBar rc_rating_bar;
    //评价项adapter
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    private CustomGridView gv_evaluation_comment;
    //评价差评理由
    private EditText et_comment_reason;
    private LinearLayout ll_comment_view;
    private LinearLayout ll_comment_item;
    private TextView tv_comment_commit;
    private TextView tv_rate;
    /**
     * Rows of the comment grid; refilled in place by showReportCommentItemsResult, and scanned by
     * onClick for the entries whose select flag is 1.
     */
    private ArrayList<ItemInfo<CommentItemBean>> commentList = new ArrayList<>();

    private ReportTakeContract.Presenter mPresenter;
    private String orderNo;
    /**
     * Set from the intent extras or from showOrderDetail; the comment submit reads the engineer
     * user code from it.
     */
    private CallerOrderData mCallerOrderData;

    /**
     * srvno and srvtype come from the order data and are sent with the report fetch and with both
     * submits; usercode is read from Hawk under "uniquecode".
     */
    private String srvno, usercode, srvtype;
    private String dismiasal;//驳回理由
    /**
     * Passed to the commit call; onClick sets it to 2 only on the rejection path.
     */
    private int comfirm = 0;
    /**
     * Latest report body; the comment submit reads the service partner and process type from it,
     * so the report must have loaded first.
     */
    private ReportTakeBean reportData;
    private String disallowance;
    private String commentItem;//服务评价项
    private String commentValue;//服务差评理由

    @Override
    protected void initView() {
        // Both bottom sheets are inflated here, before any data arrives, so their adapters already
        // hold the empty lists that the presenter callbacks later fill.
        setContentView(R.layout.act_report_take);
        initToolbar("服务报告");
        tv_server_location = getView(R.id.tv_server_location);
        tv_server_name = getView(R.id.tv_server_name);
        tv_server_phone = getView(R.id.tv_server_phone);
        tv_device_num = getView(R.id.tv_device_num);
        tv_device_work_time = getView(R.id.tv_device_work_time);
        tv_device_factory_time = getView(R.id.tv_device_factory_time);
        tv_device_protect_state = getView(R.id.tv_device_protect_state);
        tv_device_location = getView(R.id.tv_device_location);
        tv_error_des = getView(R.id.tv_error_des);
        tv_error_method = getView(R.id.tv_error_method);
        tv_reject = getView(R.id.tv_reject);
        tv_confirm = getView(R.id.tv_confirm);
        rv_es_list = getView(R.id.rv_es_list);
        initDismissalBottomSheetDialog();
        initCommentBottomSheetDialog();
    }

    /**
     * Builds the rating sheet: a star bar, a single-choice grid of comment items and a free-text
     * reason, with tv_comment_commit routed to onClick.
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_report_comment, null);
        rc_rating_bar = view.findViewById(R.id.rc_rating_bar);
        gv_evaluation_comment = view.findViewById(R.id.gv_evaluation_comment);
        et_comment_reason = view.findViewById(R.id.et_comment_reason);
        ll_comment_view = view.findViewById(R.id.ll_comment_view);
        ll_other_view = view.findViewById(R.id.ll_other_view);
        ll_comment_item = view.findViewById(R.id.ll_comment_item);
        tv_comment_commit = view.findViewById(R.id.tv_comment_commit);
        rc_rating_bar = view.findViewById(R.id.rc_rating_bar);
        tv_rate = view.findViewById(R.id.tv_rate);
        commentAdapter = new CommentChooseAdapter<>(mContext);
        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);
        tv_comment_commit.setOnClickListener(this);
        // Sets tv_rate to a label for whole ratings 1 to 5 and shows the low-rating section only
        // below 4; a rating outside those whole values keeps the previous label.
        rc_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_rate.setVisibility(View.VISIBLE);
                // For example, a rating of 2.0 shows ll_comment_view and the label "不满意", while
                // 4.0 hides that section and shows "满意".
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
            }
        });
        /**
         * textchange监听
         */
        et_comment_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text and the item grid are alternatives: any non-blank text hides
                // ll_comment_item, and clearing the text shows it again.
                String stringCount = s.toString().trim();
                if (StringUtils.isEmpty(stringCount)) {
                    ll_comment_item.setVisibility(View.VISIBLE);
                } else {
                    ll_comment_item.setVisibility(View.GONE);
                }
                // Writing the filtered text back with setText runs this watcher again; the text
                // written is the trimmed one, so leading and trailing spaces go too.
                if (EmojiFilter.isContainsEmoji(stringCount)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String e = EmojiFilter.filterCharToNormal(stringCount); // 过滤特殊字符
                    et_comment_reason.setText(e);
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start.
                    et_comment_reason.setSelection(e.length());
                }
            }
        });
        mCommentBottomSheetDialog.setContentView(view);
    }

    /**
     * Builds the rejection sheet: a multi-select grid of reasons, a free-text reason with a live
     * length counter, and tv_reject_commit routed to onClick.
     */
    private void initDismissalBottomSheetDialog() {
        mDismissalBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.widget_report_reject, null);
        et_reject_reason = contentView.findViewById(R.id.et_reject_reason);
        tv_word_length = contentView.findViewById(R.id.tv_word_length);
        tv_reject_commit = contentView.findViewById(R.id.tv_reject_commit);
        gv_evaluation_dismissal = contentView.findViewById(R.id.gv_evaluation_dismissal);
        dismissalAdapter = new ChooseAdapter<>(mContext);
        dismissalAdapter.setList(dismissalList);
        gv_evaluation_dismissal.setAdapter(dismissalAdapter);
        tv_reject_commit.setOnClickListener(this);
        /**
         * textchange监听
         */
        et_reject_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter measures the trimmed text, so "  abc " shows "3/100".
                String stringCount = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(stringCount)) {
                    ToastUtils.show("暂不支持EMOJI");
                    stringCount = EmojiFilter.filterCharToNormal(stringCount); // 过滤特殊字符
                    et_reject_reason.setText(stringCount);
                    et_reject_reason.setSelection(stringCount.length());
                }
                // Runs after any emoji filtering, so the count reflects the text left in the
                // field.
                tv_word_length.setText(StringUtils.checkEmpty(stringCount).length() + "/100");
            }
        });
        mDismissalBottomSheetDialog.setContentView(contentView);
    }

    @Override
    protected void initData() {
        // The presenter is created before any fetch below; setPresenter can replace it later.
        mPresenter = new ReportTakePresenter(this);
        orderNo = getIntent().getStringExtra("orderNo");
        usercode = Hawk.get("uniquecode");
        // An order number means the order detail must come first; showOrderDetail then decides
        // between redirecting and fetching the report.
        if (!StringUtils.isEmpty(orderNo)) {
            mPresenter.fetchOrderDetail(orderNo);
        } else {
            // Without an order number, this path needs a Serializable "caller_order_data" extra to
            // supply the service number and process type.
            mCallerOrderData = (CallerOrderData) getIntent().getExtras().getSerializable("caller_order_data");
            srvno = mCallerOrderData.getSrv_no();
            srvtype = mCallerOrderData.getProcess_type();
            mPresenter.fetchReportTaking(srvno, srvtype);
        }
        // The rejection reasons and comment items are fetched on both paths, whatever the order's
        // state.
        mPresenter.fetchReportDismissal();
        mPresenter.fetchReportCommentItems();
        initRecyclerView();
    }

    /**
     * The adapter and mData must exist before showReportTakeResult appends rows to them.
     */
    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mData);
        rv_es_list.setAdapter(mAdapter);
        rv_es_list.setLayoutManager(new LinearLayoutManager(this));
        rv_es_list.addItemDecoration(new SpaceItemDecoration(12));
        // A null item animator turns off change and move animations on the list.
        rv_es_list.setItemAnimator(null);
    }

    @Override
    protected void setListener() {
        tv_reject.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Rejection reasons are multi-select: each tap flips only the tapped row's select flag
        // between 0 and 1.
        gv_evaluation_dismissal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemInfo<ReportDismissalBean> itemInfo = dismissalList.get(position);
                if (itemInfo.getSelect() == 0) {
                    itemInfo.setSelect(1);
                    et_comment_reason.setText("");
                } else {
                    itemInfo.setSelect(0);
                }
                dismissalAdapter.notifyDataSetChanged();
            }
        });
        // Comment items are single-select: picking a row clears every flag first, so at most one
        // row holds 1.
        gv_evaluation_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemInfo<CommentItemBean> itemInfo = commentList.get(position);
                if (itemInfo.getSelect() == 0) {
                    // Resets all rows before marking the new one, so the earlier choice is
                    // dropped.
                    for (int i = 0; i < commentList.size(); i++) {
                        commentList.get(i).setSelect(0);
                    }
                    ll_other_view.setVisibility(View.GONE);
                    itemInfo.setSelect(1);
                } else {
                    // Tapping the selected row clears it and shows ll_other_view again; picking a
                    // row hides it.
                    ll_other_view.setVisibility(View.VISIBLE);
                    itemInfo.setSelect(0);
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reject) {
            // The isShowing check keeps a repeated tap from calling show on a sheet already open.
            if (!mDismissalBottomSheetDialog.isShowing()) {
                mDismissalBottomSheetDialog.show();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (!mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.show();
            }
        } else if (v.getId() == R.id.tv_reject_commit) {
            // Reset on every submit so reasons from an earlier attempt are not carried over.
            dismiasal = "";
            // Joins the names of the selected reasons with commas, so selecting "A" and "B" gives
            // "A,B".
            if (dismissalList != null && dismissalList.size() > 0) {
                for (ItemInfo<ReportDismissalBean> bean : dismissalList) {
                    if (bean.getSelect() == 1) {
                        if (StringUtils.isEmpty(dismiasal)) {
                            dismiasal = String.valueOf(bean.getData());
                        } else {
                            dismiasal = dismiasal + "," + bean.getData();
                        }
                    }
                }
            }
            // At least one grid reason is required; the free text alone does not satisfy this
            // check.
            if (StringUtils.isEmpty(dismiasal)) {
                ToastUtils.show("至少选择一个驳回理由！");
                return;
            }
            comfirm = 2;
            disallowance = et_reject_reason.getText().toString().trim();
            // The last four arguments are null because a rejection sends no rating data.
            mPresenter.fetchReportCommit(usercode, srvno, srvtype, comfirm, dismiasal, disallowance, null, null, null, null);
        } else if (v.getId() == R.id.tv_comment_commit) {
            // Zero stars means no rating was chosen, and nothing is sent.
            if (rc_rating_bar.getRating() == 0) {
                ToastUtils.show("请为本次服务选择星级评价");
                return;
            } else {
                // Joins the ids of the selected comment items with "|", for example 3 and 7 give
                // "3|7"; the single-select grid normally leaves one id at most.
                commentItem = "";
                if (commentList != null && commentList.size() > 0) {
                    for (ItemInfo<CommentItemBean> bean : commentList) {
                        if (bean.getSelect() == 1) {
                            if (StringUtils.isEmpty(commentItem)) {
                                commentItem = String.valueOf(bean.getId());
                            } else {
                                commentItem = commentItem + "|" + bean.getId();
                            }
                        }
                    }
                }
                commentValue = et_comment_reason.getText().toString().trim();
                // Below 4 stars a reason is required, either a grid item or non-blank text; at 4
                // or more both values are blanked so nothing of the kind is sent.
                if (rc_rating_bar.getRating() < 4) {
                    if (StringUtils.isEmpty(commentItem) && StringUtils.isEmpty(et_comment_reason.getText().toString().trim())) {
                        ToastUtils.show("请选择或填写差评理由，以供我们后续改进");
                        return;
                    }
                } else {
                    commentValue = "";
                    commentItem = "";
                }
            }

            // Needs reportData and mCallerOrderData to be set already; both are filled only by the
            // fetch callbacks.
            CommentRequestBean commentRequestBean = new CommentRequestBean();
            commentRequestBean.setSrvBp(reportData.getSrvbp());
            commentRequestBean.setSrvNo(srvno);
            commentRequestBean.setProcessType(reportData.getProcess_TYPE());
            // The float rating is cast to int, so 3.0 is sent as 3.
            commentRequestBean.setStar((int) rc_rating_bar.getRating());
            commentRequestBean.setUserCode(usercode);//提交人
            commentRequestBean.setUserCodeEngineer(mCallerOrderData.getUsercode_engineer());//工程师
            commentRequestBean.setEvaluateIdsNew(commentItem);//服务评价项
            commentRequestBean.setEvaluation(commentValue);//服务差评理由
            mPresenter.fetchReportCommentResult(commentRequestBean);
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
    public void showReportTakeResult(HttpBeanV3<ReportTakeBean> httpBeanV3) {
        ReportTakeBean bean = httpBeanV3.getData();
        // reportData takes the response body before the null check, so an empty response also
        // clears it.
        reportData = httpBeanV3.getData();
        if (bean == null) return;
        tv_server_location.setText(bean.getSrvsite_NAME());
        tv_server_name.setText(bean.getSrvbp_NAME());
        tv_server_phone.setText(bean.getSrvbp_TEL());
        tv_device_num.setText(bean.getZzequipmentid());
        tv_device_work_time.setText(bean.getZzovunittime());
        tv_device_factory_time.setText(bean.getZzexdate());
        tv_device_protect_state.setText(bean.getZzqualassursta_DESC());
        tv_device_location.setText(bean.getCall_ADDRESS());
        tv_error_des.setText(bean.getDescription());
        tv_error_method.setText(bean.getText_Z027());
        // Rows are appended to mData and handed to the adapter; a second response adds to the rows
        // already there.
        if (bean.getEs_item_list() != null && bean.getEs_item_list().size() > 0) {
            mData.addAll(bean.getEs_item_list());
            mAdapter.setDataList(mData);
        }
    }

    @Override
    public void showReportCommitResult(HttpBeanV3<Boolean> httpBeanV3) {
        // Any commit response leads back to the record list; its body is not read.
        skip2ListActivity();
    }

    @Override
    public void showReportCommentResult(HttpBeanV3<Boolean> httpBeanV3) {
        // Points are updated only when the body is true; showPointChanges then follows.
        if (httpBeanV3.getData()) {
            //更新积分
            mPresenter.integralUpdate(usercode, 2);
        }
    }

    @Override
    public void showPointChanges(String result) {
        // The text returned by the points update is not used; a successful update always leads to
        // the points dialog.
        showPointsDialog();
    }

    @Override
    public void showOrderDetail(CallerOrderData orderData) {
        mCallerOrderData = orderData;
        // A non-zero comfirm_status opens ReportResultActivity with the order under the same
        // "caller_order_data" key; this activity is not finished there.
        if (orderData.getComfirm_status() != 0) {
            Intent intent = new Intent(this, ReportResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("caller_order_data", mCallerOrderData);
            intent.putExtras(bundle);
            startAnimActivity(intent);
        } else {
            // Status 0 continues here with the same report fetch that the extras path makes in
            // initData.
            srvno = mCallerOrderData.getSrv_no();
            srvtype = mCallerOrderData.getProcess_type();
            mPresenter.fetchReportTaking(srvno, srvtype);
        }
    }

    /**
     * 弹出提交成功积分确认窗口
     */
    private void showPointsDialog() {
        // The positive button both closes the dialog and leaves for the record list.
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提示");
        dialog.setContent("评价成功，恭喜您获得50积分！");
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                skip2ListActivity();
            }
        });
    }

    private void skip2ListActivity() {
        Intent intent = new Intent(this, CustomerConversationRecordActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance of the
        // target, and finish then closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startAnimActivity(intent);
        finish();
    }

    @Override
    public void showReportDismissalResult(List<ReportDismissalBean> results) {
        // Cleared first, so an empty or null result leaves the grid empty.
        dismissalList.clear();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                ItemInfo<ReportDismissalBean> info = new ItemInfo<>();
                info.setId(results.get(i).getId());
                // Each row keeps the reason's name as its data, and the rejection submit sends
                // those names rather than the ids.
                info.setData(results.get(i).getName());
                dismissalList.add(info);
            }
        }
        dismissalAdapter.notifyDataSetChanged();
    }

    @Override
    public void showReportCommentItemsResult(List<CommentItemBean> results) {
        commentList.clear();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                ItemInfo<CommentItemBean> info = new ItemInfo<>();
                // Each row keeps the item's id, which the rating submit joins, and its name as
                // data.
                info.setId(results.get(i).getId());
                info.setData(results.get(i).getName());
                commentList.add(info);
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ReportTakeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops presenter work from calling back into a destroyed activity.
        mPresenter.unsubscribe();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before the reference is dropped.
        if (mDismissalBottomSheetDialog != null) {
            if (mDismissalBottomSheetDialog.isShowing()) {
                mDismissalBottomSheetDialog.dismiss();
            }
            mDismissalBottomSheetDialog = null;
        }
    }
}
