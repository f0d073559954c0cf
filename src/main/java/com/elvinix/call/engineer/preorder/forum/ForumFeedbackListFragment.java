/*
 * Shows a paged list of pre-orders for the type passed in through Instance, and lets the engineer
 * act on each entry through the host PreOrderListActivity or record a reason through a
 * bottom-sheet form. Page requests go to the presenter, which calls back showPreOrderList.
 * rowStart is the shared page counter: refresh, resume, lazy load and reLoadList reset it,
 * load-more advances it, and showPreOrderList reads it to decide whether to replace or append.
 * Submitting the form sends a status update for the entry held in selectedPreOrderBean, and a
 * successful update comes back through reLoadList, which refetches page one.
 */
package com.elvinix.call.engineer.preorder.forum;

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
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.forum.adapter.ForumFeedbackAdapter;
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

public class ForumFeedbackListFragment extends BaseLazyFragment implements ForumFeedbackListContract.View {
    /**
     * Type bean read from the arguments in onCreate; its pre-order type id is sent with every page
     * request.
     */
    private PreOrderTypeBean preOrderData;

    private ForumFeedbackListContract.Presenter mPresenter;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private TextView tv_notice, tv_null_data;
    private List<PreOrderBean> dataList;
    private ForumFeedbackAdapter forumFeedbackAdapter;
    /**
     * One-based page number, not a row offset: 1 means the first page of pageSize entries, and
     * load-more advances it by one.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    private PreOrderListActivity preOrderListActivity;
    /**
     * Set in initView once the views exist; setlazyLoad refuses to fetch before that.
     */
    private boolean isPrepared;
    /**
     * Becomes true the first time a page is delivered, so later setlazyLoad calls do not fetch
     * again.
     */
    private boolean mHasLoadedOnce;
    private BottomSheetDialog mCommentBottomSheetDialog;
    private CustomGridView gv_evaluation_comment;
    private LinearLayout ll_other_view;
    private EditText et_comment_reason;
    private LinearLayout ll_comment_view, ll_comment_item;
    private TextView tv_comment_commit, tv_word_length;
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    /**
     * Backs the reason grid; each entry's select flag, 0 or 1, is the only record of which tag is
     * chosen.
     */
    private ArrayList<ItemInfo<CommentItemBean>> commentList = new ArrayList<>();
    private String commentItem;
    private String commentValue;
    /**
     * Entry whose check-feedback button opened the sheet; the submit handler uses its pre-order
     * code.
     */
    private PreOrderBean selectedPreOrderBean;
    private String uid;

    /**
     * Factory that stores the type bean as a serializable argument under "preOrderData", the key
     * onCreate reads back; a fragment made another way has no arguments to read.
     */
    public static final ForumFeedbackListFragment Instance(PreOrderTypeBean preOrderData) {
        ForumFeedbackListFragment fragment = new ForumFeedbackListFragment();
        Bundle data = new Bundle(1);
        data.putSerializable("preOrderData", preOrderData);
        fragment.setArguments(data);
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

        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_null_data = (TextView) getView(R.id.tv_null_data);

        tv_notice.setText("客户因设备问题在社群吐槽，请及时处理");
        // Marks the views as ready for setlazyLoad.
        isPrepared = true;

        // The sheet is built once here and reused for every entry; only selectedPreOrderBean
        // changes between openings.
        initCommentBottomSheetDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the foreground reloads from the first page, so a list extended by
        // load-more is replaced rather than extended further. This relies on mPresenter and
        // preOrderListActivity already being set by initData.
        rowStart = 1;

        mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize, preOrderListActivity.getEngineerInfo().getSrvBp());
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");

        // The presenter's constructor also hands itself back through setPresenter, so mPresenter
        // ends up pointing at this same instance either way.
        mPresenter = new ForumFeedbackListPresenter(this);

        preOrderListActivity = (PreOrderListActivity) getActivity();

        dataList = new ArrayList<>();

        // The adapter starts with the fragment's list; showPreOrderList later passes it the
        // replaced or extended list through setDataList.
        forumFeedbackAdapter = new ForumFeedbackAdapter(getActivity(), dataList);

        rl_pre_order.setAdapter(forumFeedbackAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        uid = (String) Hawk.get("uniquecode");

        // Attempts the first load now that the presenter and adapter exist; it only fetches if the
        // fragment is also prepared and visible.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        forumFeedbackAdapter.setOnItemClickListener(new ForumFeedbackAdapter.OnItemClickListener() {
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
                selectedPreOrderBean = data;
                // The guard keeps a second tap from calling show on a sheet that is already open.
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            }

            @Override
            public void onCreateOrderClick(View view, int position, PreOrderBean data) {
                // Forwards the serial number, the fixed value 12 and the pre-order code to the
                // activity, which handles order creation.
                preOrderListActivity.onCreateOrder(data.getSerial_no(), 12, data.getPre_order_code());
            }
        });

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page one; showPreOrderList sees rowStart == 1 and
                // discards the old entries.
                rowStart = 1;
                mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize, preOrderListActivity.getEngineerInfo().getSrvBp());
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // Load-more requests the next page; after a refresh sets rowStart to 1, the third
                // load-more asks for page 4.
                rowStart++;

                mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize, preOrderListActivity.getEngineerInfo().getSrvBp());
            }
        });
    }

    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);
        // Inflates with a null parent because the view is handed to the dialog through
        // setContentView at the end of this method.
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_pre_order_reject, null);

        gv_evaluation_comment = sheetView.findViewById(R.id.gv_evaluation_comment);
        ll_other_view = sheetView.findViewById(R.id.ll_other_view);
        et_comment_reason = sheetView.findViewById(R.id.et_comment_reason);
        ll_comment_item = sheetView.findViewById(R.id.ll_comment_item);
        ll_comment_view = sheetView.findViewById(R.id.ll_comment_view);
        tv_word_length = sheetView.findViewById(R.id.tv_word_length);
        tv_comment_commit = sheetView.findViewById(R.id.tv_comment_commit);

        // 配置评论标签
        commentAdapter = new CommentChooseAdapter<>(mContext);
        // Clearing first makes the list hold only the two fixed tags built below, even if this
        // method runs again.
        commentList.clear();
        List<CommentItemBean> commentItemBeanList = new ArrayList<>();
        CommentItemBean commentItemBean = new CommentItemBean();
        commentItemBean.setId(1);
        commentItemBean.setName("与客户沟通无异常");
        commentItemBeanList.add(commentItemBean);
        commentItemBean = new CommentItemBean();
        commentItemBean.setId(2);
        commentItemBean.setName("E站站长误操作");
        commentItemBeanList.add(commentItemBean);
        // Each built tag is copied into an ItemInfo wrapper: the tag id goes to its id and the
        // label to its data, which the submit handler later reads back as the reason text.
        if (commentItemBeanList != null && commentItemBeanList.size() > 0) {
            for (int i = 0; i < commentItemBeanList.size(); i++) {
                ItemInfo<CommentItemBean> itemBeanItemInfo = new ItemInfo<>();
                itemBeanItemInfo.setId(commentItemBeanList.get(i).getId());
                itemBeanItemInfo.setData(commentItemBeanList.get(i).getName());
                commentList.add(itemBeanItemInfo);
            }
        }
        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);

        // The fragment itself handles the submit tap in onClick.
        tv_comment_commit.setOnClickListener(this);

        gv_evaluation_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice with toggle: tapping an unselected tag clears every flag and then
                // selects it, while tapping the selected tag clears it. After any tap through this
                // listener, at most one tag is selected.
                ItemInfo<CommentItemBean> itemInfo = commentList.get(position);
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on the trimmed text, so when emoji are found the field is
                // rewritten with the filtered, trimmed text and the caret is moved to its end;
                // that setText fires this watcher again.
                String editStr = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(editStr)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String unInputEmoji = EmojiFilter.filterCharToNormal(editStr);
                    et_comment_reason.setText(unInputEmoji);
                    et_comment_reason.setSelection(unInputEmoji.length());
                }
                // The counter shows the trimmed length against 100; for example, "  abc " displays
                // "3/100". This watcher only updates the counter text.
                int wordLength = et_comment_reason.getText().toString().trim().length();
                StringBuffer buffer = new StringBuffer()
                        .append(wordLength)
                        .append("/" + 100);
                tv_word_length.setText(buffer.toString());
            }
        });

        mCommentBottomSheetDialog.setContentView(sheetView);
    }

    @Override
    public void setPresenter(ForumFeedbackListContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // Fetches only when the views exist, the fragment is visible and no page has yet been
        // delivered; isVisible comes from the base class.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        rowStart = 1;
        mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize, preOrderListActivity.getEngineerInfo().getSrvBp());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comment_commit) {
            // Rebuilds the selected ids from the grid flags on every submit. Several selected ids
            // would be joined with "|", as in "1|2", and only the first selected tag's label is
            // kept in commentValue.
            commentItem = "";
            if (commentList != null && commentList.size() > 0) {
                for (ItemInfo<CommentItemBean> itemInfo : commentList) {
                    if (itemInfo.getSelect() == 1) {
                        if (StringUtils.isEmpty(commentItem)) {
                            commentItem = String.valueOf(itemInfo.getId());
                            commentValue = String.valueOf(itemInfo.getData());
                        } else {
                            commentItem = commentItem + "|" + itemInfo.getId();
                        }
                    }
                }
            }
            // A submit needs either a selected tag or non-blank text; with neither, it shows a
            // hint toast and leaves the sheet open.
            if (StringUtils.isEmpty(commentItem) && StringUtils.isEmpty(et_comment_reason.getText().toString().trim())) {
                ToastUtils.show("请选择或填写暂不处理原因");
                return;
            }
            String commentItemTxt;
            // Typed text wins over the tag: with tag 2 selected and the text "abc", the reason
            // sent is "abc"; with the text blank, it is the label of tag 2.
            if (!StringUtils.isEmpty(et_comment_reason.getText().toString().trim())) {
                commentItemTxt = et_comment_reason.getText().toString().trim();
            } else {
                commentItemTxt = commentValue;
            }
            if (mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.dismiss();
            }
            // Sends the reason for the remembered entry with status value 2 and an empty service
            // number; success leads to reLoadList through the presenter.
            mPresenter.updatePreOrderStatus(selectedPreOrderBean.getPre_order_code(), commentItemTxt, 2, "");
        }
    }

    @Override
    public void showPreOrderList(List<PreOrderBean> preOrderList) {
        // Marks that a page has arrived, which stops setlazyLoad from fetching again.
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        // On page one, an empty result swaps the list for the empty-data text, and a fresh list
        // replaces the old entries so that a refresh does not append to stale data.
        if (rowStart == 1) {
            if (preOrderList == null || preOrderList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<PreOrderBean>();
        }
        // a missing list is handled as an empty page
        if (preOrderList == null) {
            preOrderList = new ArrayList<>();
        }
        if (preOrderList.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A short page means no more data: with pageSize 10, a page of 7 entries turns load-more
        // off, while a full page of 10 keeps it on even if the next page turns out empty.
        if (preOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        // Both indicators are stopped whichever request this page answers, since the same callback
        // serves refresh and load-more.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        dataList.addAll(preOrderList);
        forumFeedbackAdapter.setDataList(dataList);
    }

    @Override
    public void reLoadList() {
        ToastUtils.show("操作成功");
        // After a successful status update, the list reloads from page one so the changed entry's
        // new state is shown.
        rowStart = 1;
        mPresenter.fetchPreOrderList(preOrderData.getPre_order_type_id(), rowStart, pageSize, preOrderListActivity.getEngineerInfo().getSrvBp());
    }

}
