/*
 * Shows a paged list of fault pre-orders and lets the engineer set one aside with a reason. The
 * fragment fetches page 1 on resume, on pull-to-refresh and on its first lazy load, and it
 * advances rowStart for load-more. The presenter answers through showPreOrderList, which replaces
 * or extends dataList. Item actions go to the hosting PreOrderListActivity, except two: the alarm
 * code opens FaultDetailActivity, and the feedback button opens a bottom sheet of reasons.
 * Submitting the sheet sends status 2 for selectedPreOrderBean, and on success reLoadList fetches
 * page 1 again.
 */
package com.elvinix.call.engineer.preorder.fault;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.fault.FaultDetailActivity;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.fault.adapter.FaultOrderAdapter;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FaultOrderListFragment extends BaseLazyFragment implements FaultOrderListContract.View {

    /**
     * Read from the arguments in onCreate; its type id is sent with every fetch.
     */
    private PreOrderTypeBean preOrderData;
    /**
     * Set by the first showPreOrderList call; once it is true, setlazyLoad stops fetching.
     */
    private boolean mHasLoadedOnce;
    /**
     * Set at the end of initView, so setlazyLoad never fetches before the views exist.
     */
    private boolean isPrepared;
    private RecyclerView rl_pre_order;
    private MaterialRefreshLayout mrl_refresh;
    private FaultOrderListContract.Presenter mPresenter;
    private List<PreOrderBean> dataList;
    private TextView tv_notice, tv_null_data;
    /**
     * rowStart is reset to 1 for every first-page fetch and grows by one on each load-more.
     * pageSize also decides, in showPreOrderList, whether more pages are offered.
     */
    private int rowStart = 1, pageSize = 10;
    private FaultOrderAdapter forumFeedbackAdapter;
    private PreOrderListActivity preOrderListActivity;
    private String uid;
    private CustomGridView gv_evaluation_comment;
    private LinearLayout ll_other_view, ll_comment_item, ll_comment_view;
    private EditText et_comment_reason;
    private String commentItem, commentValue;
    private TextView tv_word_length, tv_comment_commit;
    private BottomSheetDialog mCommentBottomSheetDialog;
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    private ArrayList<ItemInfo<CommentItemBean>> commentList = new ArrayList<>();
    /**
     * The order whose feedback button was tapped last; onClick submits the reason for this order.
     */
    private PreOrderBean selectedPreOrderBean;

    /**
     * The order type is passed only through this factory. onCreate reads the "preOrderData"
     * argument and fails with a null pointer if the fragment was built without arguments.
     */
    public static final FaultOrderListFragment Instance(PreOrderTypeBean preOrderTypeBean) {
        FaultOrderListFragment fragment = new FaultOrderListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("preOrderData", preOrderTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preOrderData = (PreOrderTypeBean) getArguments().getSerializable("preOrderData");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = getView(R.id.mrl_refresh);
        // Enabled at first; showPreOrderList turns it off when a page comes back short.
        mrl_refresh.setLoadMore(true);
        rl_pre_order = getView(R.id.rl_pre_order);
        tv_notice = getView(R.id.tv_notice);
        tv_null_data = getView(R.id.tv_null_data);
        tv_notice.setText("系统识别设备发生严重故障，请及时处理");
        isPrepared = true;
        // Built once here, so the feedback button only has to show it.
        initCommentBottomSheetDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches page 1 again. This relies on initData having already set mPresenter
        // and preOrderListActivity.
        rowStart = 1;
        mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize, preOrderListActivity.getEngineerInfo().getSrvBp());
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // The presenter's constructor also calls setPresenter on this fragment with this same
        // object.
        mPresenter = new FaultOrderListPresenter(this);
        // The cast requires the host to be a PreOrderListActivity. That activity supplies the
        // engineer's SrvBp, which every fetch sends as the user id.
        preOrderListActivity = (PreOrderListActivity) getActivity();
        dataList = new ArrayList<>();
        // The adapter starts with the empty list; showPreOrderList later hands it the current list
        // through setDataList.
        forumFeedbackAdapter = new FaultOrderAdapter(getActivity(), dataList);
        rl_pre_order.setAdapter(forumFeedbackAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        uid = (String) Hawk.get("uniquecode");
        // Runs the lazy-load check now that the presenter and adapter exist.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        forumFeedbackAdapter.setOnItemClickListener(new FaultOrderAdapter.OnItemClickListener() {
            @Override
            public void onCallClick(View view, int position, PreOrderBean data) {
                preOrderListActivity.contactCustomer(data.getSerial_no());
            }

            @Override
            public void onItemClick(View view, int position, PreOrderBean data) {
                preOrderListActivity.navigateToDeviceDetail(data.getSerial_no());
            }

            @Override
            public void onDeviceNoLongClick(View view, int position, PreOrderBean data) {
                preOrderListActivity.onDeviceNoLongClick(data.getSerial_no());
            }

            @Override
            public void onCheckFeedbackClick(View view, int position, PreOrderBean data) {
                // Remembered before the sheet is shown, because the sheet's submit button carries
                // no list position of its own.
                selectedPreOrderBean = data;
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            }

            @Override
            public void onCreateOrderClick(View view, int position, PreOrderBean data) {
                preOrderListActivity.onCreateOrder(data.getSerial_no(), 11, data.getPre_order_code());
            }

            @Override
            public void onAlarmCodeClick(View view, int position, PreOrderBean data) {
                Intent intent = new Intent(getActivity(), FaultDetailActivity.class);
                intent.putExtra("alarmCode", data.getAlarm_code());
                intent.putExtra("deviceNo", data.getSerial_no());
                startActivity(intent);
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize,
                        preOrderListActivity.getEngineerInfo().getSrvBp());
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page; after a first page, this request sends rowStart 2 with
                // pageSize 10.
                rowStart++;
                mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize,
                        preOrderListActivity.getEngineerInfo().getSrvBp());
            }
        });
    }

    @Override
    public void setPresenter(FaultOrderListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Also ends both pull animations. Because of this, the presenter's error and completion
        // paths stop a refresh or load-more spinner even when no list arrives.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_comment_commit) {//提交
            // Selected reason ids are joined with "|" into commentItem, while commentText takes
            // the label of the first selected reason. The grid allows at most one selection, so
            // choosing "系统误报" gives commentItem "2" and commentText "系统误报".
            commentItem = "";
            String commentText = "";
            if (commentList != null && commentList.size() > 0) {
                for (ItemInfo<CommentItemBean> itemInfo : commentList) {
                    if (itemInfo.getSelect() == 1) {
                        if (StringUtils.isEmpty(commentItem)) {
                            commentItem = String.valueOf(itemInfo.getId());
                            commentText = String.valueOf(itemInfo.getData());
                        } else {
                            commentItem = commentItem + "|" + itemInfo.getId();
                        }
                    }
                }
            }
            // When no reason is chosen and no text is typed, the sheet stays open and nothing is
            // sent.
            if (StringUtils.isEmpty(commentItem) && StringUtils.isEmpty(et_comment_reason.getText().toString().trim())) {
                ToastUtils.show("请选择或填写暂不处理原因");
                return;
            }

            // Typed text wins over a chosen reason: choosing reason 1 and typing "checked on site"
            // sends only "checked on site".
            if(!StringUtils.isEmpty(et_comment_reason.getText().toString().trim())){
                commentText = et_comment_reason.getText().toString().trim();
            }

            if (mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.dismiss();
            }
            // Sends status 2 with an empty sr_num for the order remembered when the sheet was
            // opened from a list item.
            mPresenter.updatePreOrderStatus(selectedPreOrderBean.getPre_order_code(),
                    commentText, 2, "");
        }

    }

    /**
     * 初始化暂不处理原因选择弹窗
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_pre_order_reject, null);
        gv_evaluation_comment = view.findViewById(R.id.gv_evaluation_comment);
        ll_other_view = view.findViewById(R.id.ll_other_view);
        et_comment_reason = view.findViewById(R.id.et_comment_reason);
        ll_comment_item = view.findViewById(R.id.ll_comment_item);
        ll_comment_view = view.findViewById(R.id.ll_comment_view);
        tv_word_length = view.findViewById(R.id.tv_word_length);
        tv_comment_commit = view.findViewById(R.id.tv_comment_commit);
        commentAdapter = new CommentChooseAdapter<>(mContext);
        // Cleared first, so a second call would not duplicate the two fixed reasons.
        commentList.clear();
        List<CommentItemBean> dataList = new ArrayList<>();
        // Two fixed reasons with ids 1 and 2. Each becomes an ItemInfo whose id and data (the
        // label) are what onClick reads.
        CommentItemBean noAnomalyReason = new CommentItemBean();
        noAnomalyReason.setId(1);
        noAnomalyReason.setName("与客户沟通无异常");
        dataList.add(noAnomalyReason);
        CommentItemBean falseAlarmReason = new CommentItemBean();
        falseAlarmReason.setId(2);
        falseAlarmReason.setName("系统误报");
        dataList.add(falseAlarmReason);
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                ItemInfo<CommentItemBean> itemInfo = new ItemInfo<CommentItemBean>();
                itemInfo.setId(dataList.get(i).getId());
                itemInfo.setData(dataList.get(i).getName());
                commentList.add(itemInfo);
            }
        }
        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);
        tv_comment_commit.setOnClickListener(this);
        gv_evaluation_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ItemInfo<CommentItemBean> itemInfo = commentList.get(position);
                // Single choice: tapping an unselected reason first clears every other one, and
                // tapping the selected one clears it. As a result, zero or one item has select 1.
                if (itemInfo.getSelect() == 0) {
                    for (int i = 0; i < commentList.size(); i++) {
                        commentList.get(i).setSelect(0);
                    }
                    itemInfo.setSelect(1);
                } else {
                    itemInfo.setSelect(0);
                }
                commentAdapter.notifyDataSetChanged();

            }

        });
        et_comment_reason.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString().trim();
                // Emoji are stripped and the field is rewritten, with the cursor moved to the end
                // of the filtered text.
                if (EmojiFilter.isContainsEmoji(editable)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String str = EmojiFilter.filterCharToNormal(editable);
                    et_comment_reason.setText(str);
                    et_comment_reason.setSelection(str.length());
                }

                // The counter shows the trimmed length over 100, for example "12/100" for twelve
                // characters. The watcher itself does not cut the text.
                int length = et_comment_reason.getText().toString().trim().length();
                StringBuffer ss = new StringBuffer();
                ss.append(length).append("/100");
                tv_word_length.setText(ss.toString());
            }
        });
        mCommentBottomSheetDialog.setContentView(view);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // Fetches page 1 only when initView has run, the base class reports the fragment visible,
        // and no result has arrived yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        rowStart = 1;
        mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize,
                preOrderListActivity.getEngineerInfo().getSrvBp());
    }

    @Override
    public void showPreOrderList(List<PreOrderBean> resultListDto) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        // On page 1 the old list is dropped for a new one, so a refresh replaces items instead of
        // appending. An empty or null first page also hides the list and shows the empty notice.
        if (rowStart == 1) {
            if (resultListDto == null || resultListDto.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<>();
        }
        // 接口未返回数据时按空列表处理
        if (resultListDto == null) {
            resultListDto = new ArrayList<>();
        }
        // Any non-empty page shows the list again, in case an earlier empty result had hidden it.
        if (resultListDto.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A page shorter than pageSize is taken as the last one. With pageSize 10, a page of 7
        // turns load-more off, while a page of 10 keeps it on.
        if (resultListDto.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        // dataList may be a new object after a first page, so it is passed to the adapter on every
        // call.
        dataList.addAll(resultListDto);
        forumFeedbackAdapter.setDataList(dataList);
    }

    @Override
    public void reLoadList() {
        // Called by the presenter after a successful status change, so page 1 is fetched again.
        ToastUtils.show("操作成功");
        rowStart = 1;
        mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize,
                preOrderListActivity.getEngineerInfo().getSrvBp());
    }

}
