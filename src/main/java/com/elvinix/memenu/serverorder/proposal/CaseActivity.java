/*
 * Shows one solution case in detail and lets the user like it, reply to it and quote it for a
 * service order. The presenter drives everything: initData asks for the case and its first page of
 * replies, and each answer comes back through showOrderCaseInfo. That method fills the three tab
 * fragments, the HTML text fields, the picture grids, the counters and the reply list in the
 * bottom sheet. Liking, replying and quoting go out through the presenter and return through
 * updateFavor, updateCommentResult and quoteSuccess. These use solutionCaseData, the last loaded
 * case, which stays null until the first load arrives.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum2020.detail.adapter.PostImageAdapter;
import com.elvinix.homemenu.forum2020.view.FixHeightBottomSheetDialog;
import com.elvinix.memenu.serverorder.proposal.adapter.CaseReplyAdapter;
import com.elvinix.memenu.serverorder.proposal.bean.CaseQuoteBean;
import com.elvinix.memenu.serverorder.proposal.bean.ReplySolutionBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseReplyBean;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.AutoHeightScrollViewPager;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class CaseActivity extends BaseActivity implements CaseContract.View {
    /**
     * Event name that is passed to the SensorTrackUtils timer when it starts in initView and again
     * when it ends in onDestroy.
     */
    private static final String SENSORS_ACTION_CASE_DETAIL = "CaseDetail";
    private TextView tv_toolbar_right;  //引用
    private TextView tv_title;
    private TextView tv_fault_phenomenon;    //故障现象
    private TextView tv_fault_removal;       //消除原因
    private TextView tv_preventive_measure;  //解决方案
    private GridView gv_image_list01;
    private GridView gv_image_list02;
    private GridView gv_image_list03;
    private SlidingTabLayout time_choice;
    private AutoHeightScrollViewPager time_pager;
    private LinearLayout ll_comment;
    private LinearLayout ll_favor;
    private TextView tv_quote_count;
    private TextView tv_view_no;
    private TextView tv_favor_count;
    private TextView tv_comment_count;
    private ImageView iv_favor;
    private CaseContract.Presenter mPresenter;
    private PostImageAdapter postImageAdapter1;
    private PostImageAdapter postImageAdapter2;
    private PostImageAdapter postImageAdapter3;
    private ProposalActivityAdapter proposalActivityAdapter;
    /**
     * Filled again on every showOrderCaseInfo call, in the same order as mTitles, so each tab
     * title matches its fragment.
     */
    private ArrayList<Fragment> mFragmentss = new ArrayList<>();
    /**
     * The tab width is the screen width divided by the length of this array, so changing the
     * number of titles changes the width of every tab.
     */
    private final String[] mTitles = {"基础信息", "故障部位", "配件信息"};
    /**
     * 回复列表
     */
    private RecyclerView cl_reply_list;
    /**
     * 回复数量
     */
    private TextView tv_reply_count;
    private LinearLayout ll_reply_count;
    /**
     * Replies shown in the bottom sheet: a new list when page 1 loads, and later pages are
     * appended to it.
     */
    private List<SolutionCaseReplyBean> solutionCaseReplyData = new ArrayList<>();
    private CaseReplyAdapter caseReplyAdapter;
    private FixHeightBottomSheetDialog mCommentListDialog;
    private MaterialRefreshLayout mrl_refresh_view;
    /**
     * Null until the first showOrderCaseInfo call; the send, like and quote handlers check it
     * before they use it.
     */
    private SolutionCaseBean solutionCaseData;
    /**评论发送按钮*/
    private TextView tv_send;
    /**回复输入*/
    private EditText et_reply_message;
    /**
     * Page number sent to fetchOrderCaseInfo, starting at 1; a refresh resets it to 1 and
     * load-more adds 1.
     */
    private int rowStart = 1;   //默认值
    /**
     * Replies per page; a page shorter than this turns off load-more in showOrderCaseInfo.
     */
    private int pageSize = 10;   //默认值

    @Override
    protected void initView() {
        setContentView(R.layout.act_case);
        initToolbar("案例详情");
        tv_toolbar_right = (TextView) getView(R.id.tv_toolbar_right);
        tv_toolbar_right.setText("引用");
        // The quote button appears only if the caller left showApply unset or true and also passed
        // a non-empty orderId, because a quote needs a target order.
        boolean showApply = getIntent().getBooleanExtra("showApply",true);
        if(showApply && !StringUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            tv_toolbar_right.setVisibility(View.VISIBLE);
        }else {
            tv_toolbar_right.setVisibility(View.GONE);
        }
        tv_title = getView(R.id.tv_title);
        tv_fault_phenomenon = getView(R.id.tv_fault_phenomenon);
        tv_fault_removal = getView(R.id.tv_fault_removal);
        tv_preventive_measure = getView(R.id.tv_preventive_measure);
        gv_image_list01 = getView(R.id.gv_image_list01);
        gv_image_list02 = getView(R.id.gv_image_list02);
        gv_image_list03 = getView(R.id.gv_image_list03);
        time_choice = getView(R.id.time_choice_proposal);
        time_pager = getView(R.id.time_pager_proposal);
        ll_comment = getView(R.id.ll_comment);
        ll_favor = getView(R.id.ll_favor);
        tv_quote_count = getView(R.id.tv_quote_count);
        tv_view_no = getView(R.id.tv_view_no);
        tv_favor_count = getView(R.id.tv_favor_count);
        tv_comment_count = getView(R.id.tv_comment_count);
        iv_favor = getView(R.id.iv_favor);
        initBottomSheet();
        // Starts the view-duration timer; onDestroy ends it only if a case with an id has loaded.
        SensorTrackUtils.trackTimerStart(SENSORS_ACTION_CASE_DETAIL);
    }

    @Override
    protected void setListener() {
        ll_comment.setOnClickListener(this);
        ll_favor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_comment) {
            // The dialog is built in initBottomSheet, and the isShowing check stops a second show
            // call while it is already open.
            if (mCommentListDialog != null && !mCommentListDialog.isShowing()) {
                mCommentListDialog.show();
            }
        } else if (id == R.id.ll_favor) {
            if (solutionCaseData != null) {
                // Sends the opposite of the current state: a case that is not liked sends 1 (like)
                // and a liked one sends 0 (cancel).
                int likeType = !solutionCaseData.getSolutionCaseLike()?1:0;   //（0取消即赞或1即赞）
                mPresenter.fetchCaseFavor(solutionCaseData.getId(),likeType);
            }
        }
    }

    @Override
    public void updateCommentResult() {
        ToastUtils.show("回复成功");
        // Updates the count locally so both counters change at once, without waiting for the
        // server.
        solutionCaseData.setSolutionCaseReplyCount(solutionCaseData.getSolutionCaseReplyCount()+1);
        tv_comment_count.setText(""+solutionCaseData.getSolutionCaseReplyCount());
        tv_reply_count.setText("全部回复("+solutionCaseData.getSolutionCaseReplyCount()+"条)");
        // Waits 300 ms on the main thread and then reloads page 1, so the new reply appears; the
        // rowStart reset makes showOrderCaseInfo replace the list instead of adding to it.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        rowStart = 1;
                        mPresenter.fetchOrderCaseInfo(getIntent().getStringExtra("caseId"), rowStart, pageSize);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void updateFavor(int likeType) {
        // likeType is the value sent from onClick; the count moves by one either way, so a liked
        // case with 5 likes shows 4 after a cancel.
        if (likeType == 0) {    //取消成功
            solutionCaseData.setSolutionCaseLike(false);
            solutionCaseData.setSolutionCaseLikeCount(solutionCaseData.getSolutionCaseLikeCount()-1);
        } else {                //收藏成功
            solutionCaseData.setSolutionCaseLike(true);
            solutionCaseData.setSolutionCaseLikeCount(solutionCaseData.getSolutionCaseLikeCount()+1);
        }
        tv_favor_count.setText(""+solutionCaseData.getSolutionCaseLikeCount());
        // The toast and the icon follow the resulting liked state, not likeType directly.
        if (solutionCaseData.getSolutionCaseLike()) {
            ToastUtils.show("收藏成功");
            iv_favor.setImageResource(R.mipmap.ic_case_favor_done);
        } else {
            ToastUtils.show("取消收藏成功");
            iv_favor.setImageResource(R.mipmap.ic_case_favor_undo);
        }
    }

    @Override
    public void quoteSuccess() {   //引用成功
        // Closes the detail screen once the presenter reports that the quote was saved.
        finish();
    }

    private void initBottomSheet() {
        // Builds the reply sheet once per activity; onClick only shows it.
        mCommentListDialog = new FixHeightBottomSheetDialog(this);
        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.widget_comment_list_dialog, null);
        // Two thirds of the screen height using integer division: for a height of 2000 px, 2000 /
        // 3 = 666 and then * 2 = 1332.
        mCommentListDialog.setMaxHeight(ScreenUtil.getScreenHeight(this) / 3 * 2);
        mCommentListDialog.setPeekHeight(ScreenUtil.getScreenHeight(this) / 3 * 2);
        mrl_refresh_view = bottomSheet.findViewById(R.id.mrl_refresh_view);
        cl_reply_list = (RecyclerView) bottomSheet.findViewById(R.id.cl_post_detail);
        ll_reply_count = (LinearLayout) bottomSheet.findViewById(R.id.ll_reply_count);
        ll_reply_count.setVisibility(View.VISIBLE);
        tv_reply_count = (TextView) bottomSheet.findViewById(R.id.tv_reply_count);
        // The adapter starts with the current list; showOrderCaseInfo later passes in each new
        // list through setDataList.
        caseReplyAdapter = new CaseReplyAdapter(this,solutionCaseReplyData);
        cl_reply_list.setAdapter(caseReplyAdapter);      //回复集合
        cl_reply_list.setLayoutManager(new LinearLayoutManager(this));
        cl_reply_list.addItemDecoration(new SpaceItemDecoration(5));
        et_reply_message = (EditText) bottomSheet.findViewById(R.id.et_reply_message);
        tv_send = (TextView) bottomSheet.findViewById(R.id.tv_send);
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh goes back to page 1, and showOrderCaseInfo then starts a new
                // list.
                rowStart = 1;
                mPresenter.fetchOrderCaseInfo(getIntent().getStringExtra("caseId"), rowStart, pageSize);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page; showOrderCaseInfo adds it to the existing replies
                // because rowStart is no longer 1.
                rowStart ++;
                mPresenter.fetchOrderCaseInfo(getIntent().getStringExtra("caseId"), rowStart, pageSize);
            }
        });
        et_reply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the trimmed text, so spaces at the start or end do not count
                // toward the limit.
                String content = et_reply_message.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(content))) {//不为空
                    // Only text over 500 characters is cut. The trimmed text becomes the new
                    // content, so outer spaces are removed only when the text is cut.
                    if (content.length() > 500) {//内容盘的超过500字
                        String newContent = content.substring(0, 500);
                        // setText runs this watcher again, but the text is now 500 characters
                        // long, which stops the loop after one more pass.
                        et_reply_message.setText(newContent);
                        // Moves the cursor to the end, because setText would otherwise reset it.
                        et_reply_message.setSelection(newContent.length());
                    }
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast and sends nothing.
                String content = et_reply_message.getText().toString();
                if (StringUtils.isEmpty(content.trim())) {
                    ToastUtils.show("请输入评论内容");
                    return;
                }
                // Without a loaded case there is no case id or author to reply to, so the tap does
                // nothing.
                if (solutionCaseData == null) {
                    return;
                }
                ReplySolutionBean replySolution = new ReplySolutionBean();
                replySolution.setSolutionCaseCode(solutionCaseData.getId());
                replySolution.setUserUniquecodeOriginal(solutionCaseData.getUserUniquecode());
                try{
                    // The trimmed text is URL-encoded as UTF-8 before it goes into the request
                    // bean; if encoding throws, an empty content is sent.
                    replySolution.setContent(URLEncoder.encode(content.trim(), "utf-8"));
                } catch (Exception e) {
                    replySolution.setContent("");
                }
                mPresenter.fetchReplySolution(replySolution);
                // Clears the input as soon as the request is sent, before the presenter reports
                // the result.
                et_reply_message.setText("");
            }
        });
        mCommentListDialog.setContentView(bottomSheet);
    }
    @Override
    protected void initData() {
        // The presenter must exist before the click handler and fetch calls below use it.
        mPresenter = new CasePresenter(this);
        // The quote button asks for confirmation first; only the positive button builds and sends
        // the quote.
        tv_toolbar_right.setOnClickListener(v -> {
           WarningDialog dialog = new WarningDialog(this, false);
            dialog.setTitle("提示");
            dialog.setContent(new StringBuffer(256)
                    .append("确认引用该案例方案解决当前问题？请确保后续在CRM完工时填写的故障部位包含当前被引用的案例部位，否则该案例将无法认定被引用采纳")
                    .toString());
            dialog.setPositive("确定", view -> {
                dialog.dismiss();
                // The dialog can be confirmed before the case arrives; in that case it closes and
                // nothing is sent.
                if (solutionCaseData == null) {
                    return;
                }
                // Copies the fault locations, case id, source order number and author of the case
                // into the quote, with orderId from the intent as the order that quotes it.
                CaseQuoteBean caseQuote = new CaseQuoteBean();
                caseQuote.setQuotedOrderFaultLocList(solutionCaseData.getOrderFaultLocList());
                caseQuote.setQuotedSolutionCaseCode(solutionCaseData.getId());
                caseQuote.setQuotedSrvOrderNo(solutionCaseData.getSrvOrderNo());
                caseQuote.setQuotedUserUniquecode(solutionCaseData.getUserUniquecode());
                caseQuote.setQuoteSrvOrderNo(getIntent().getStringExtra("orderId"));
                mPresenter.fetchQuoteCase(caseQuote);
            });
            dialog.setNegative("取消",view -> {
                dialog.dismiss();
            });
        });
        // First load of the case together with reply page 1; the result arrives in
        // showOrderCaseInfo.
        mPresenter.fetchOrderCaseInfo(getIntent().getStringExtra("caseId"), rowStart, pageSize);
        if (!StringUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            String orderId = getIntent().getStringExtra("orderId");
            // 单号不超过12位时为2，否则为1
            int viewFrom = orderId.length() <= 12 ? 2 : 1;
            // For example, a 12-character orderId sends viewFrom 2 and a 13-character one sends 1;
            // the second argument is 2 whenever an order id is present.
            mPresenter.fetchCaseView(getIntent().getStringExtra("caseId"), 2, viewFrom, orderId);
        } else {
            // Without an order, the view is recorded with type 1, viewFrom -1 and an empty order
            // id.
            mPresenter.fetchCaseView(getIntent().getStringExtra("caseId"),1,-1,"");
        }
    }

    /**
     * Runs for the first load and also for every refresh and load-more, so all header content is
     * rebuilt each time along with the reply page.
     */
    @Override
    public void showOrderCaseInfo(SolutionCaseBean solutionCase) {
        this.solutionCaseData = solutionCase;
        // Builds new fragments and a new pager adapter on each call, so every tab shows the latest
        // case data.
        mFragmentss = new ArrayList<>();
        ProposalBaseInformationFragment baseInformation = ProposalBaseInformationFragment.Instance(null, solutionCase);
        ProposalFaultlocationFragment faultlocation = ProposalFaultlocationFragment.Instance(null, solutionCase);
        ProposalPartsInformationFragment partsInformation = ProposalPartsInformationFragment.Instance(null, solutionCase);
        mFragmentss.add(baseInformation);
        mFragmentss.add(faultlocation);
        mFragmentss.add(partsInformation);
        proposalActivityAdapter = new ProposalActivityAdapter(getSupportFragmentManager());
        time_pager.setAdapter(proposalActivityAdapter);
        // Divides the screen width in pixels by the number of titles and converts it to dp for the
        // tab layout; for example, 1080 px gives 360 px per tab.
        time_choice.setTabWidth(UIUtils.px2dp(ScreenUtil.getScreenW(this)/mTitles.length));
        time_choice.setTabPadding(16);
        time_choice.setTextSelectColor(getResources().getColor(R.color.text_selected));
        time_choice.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        time_choice.setTextsize(16);
        time_choice.setIndicatorWidthEqualTitle(true);
        time_choice.setIndicatorColor(getResources().getColor(R.color.text_selected));
        time_choice.setViewPager(time_pager, mTitles, this, mFragmentss);
        tv_title.setText(solutionCase.getTitle());  //标题
        //故障现象
        if (!StringUtils.isEmpty(solutionCase.getPhenomenon())) {
            // Sets up the image loader before Html.fromHtml runs, because URLImageParser calls
            // ImageLoader.getInstance().loadImage for each image in the markup.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            URLImageParser p = new URLImageParser(tv_fault_phenomenon);
            MyTagHandler tag = new MyTagHandler(this);
            // The image getter gives each image an empty drawable that fills in later, and the tag
            // handler gets tags that Html passes on to it.
            Spanned htmlSpan = Html.fromHtml(solutionCase.getPhenomenon(), p, tag);
            tv_fault_phenomenon.setText(htmlSpan);
            // LinkMovementMethod is needed so that clickable spans in the text react to taps.
            tv_fault_phenomenon.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!StringUtils.isEmpty(solutionCase.getReason())) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            URLImageParser p = new URLImageParser(tv_fault_removal);
            MyTagHandler tag = new MyTagHandler(this);
            Spanned htmlSpan = Html.fromHtml(solutionCase.getReason(), p, tag);
            tv_fault_removal.setText(htmlSpan);
            tv_fault_removal.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!StringUtils.isEmpty(solutionCase.getSolution())) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            URLImageParser p = new URLImageParser(tv_preventive_measure);
            MyTagHandler tag = new MyTagHandler(this);
            Spanned htmlSpan = Html.fromHtml(solutionCase.getSolution(), p, tag);
            tv_preventive_measure.setText(htmlSpan);
            tv_preventive_measure.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!StringUtils.isEmpty(solutionCase.getPhenomenonPic())) {
            gv_image_list01.setVisibility(View.VISIBLE);
            // The field holds image URLs separated by commas; "a.jpg,b.jpg" becomes two grid
            // cells.
            List<String> postBean = Arrays.asList(solutionCase.getPhenomenonPic().split(","));
            postImageAdapter1 = new PostImageAdapter(this,postBean);
            gv_image_list01.setAdapter(postImageAdapter1);
            gv_image_list01.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes the whole list and the tapped index, so the preview opens at that image
                // and can move to the others.
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postBean));
                intent.putExtras(bundle);
                intent.putExtra("position",position);
                intent.setClass(this, ImagePreviewActivity.class);
                startActivity(intent);
            });
        } else {
            gv_image_list01.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(solutionCase.getReasonPic())) {
            gv_image_list02.setVisibility(View.VISIBLE);
            List<String> postBean = Arrays.asList(solutionCase.getReasonPic().split(","));
            postImageAdapter2 = new PostImageAdapter(this,postBean);
            gv_image_list02.setAdapter(postImageAdapter2);
            gv_image_list02.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postBean));
                intent.putExtras(bundle);
                intent.putExtra("position",position);
                intent.setClass(this, ImagePreviewActivity.class);
                startActivity(intent);
            });
        } else {
            gv_image_list02.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(solutionCase.getSolutionPic())) {
            gv_image_list03.setVisibility(View.VISIBLE);
            List<String> postBean = Arrays.asList(solutionCase.getSolutionPic().split(","));
            postImageAdapter3 = new PostImageAdapter(this,postBean);
            gv_image_list03.setAdapter(postImageAdapter3);
            gv_image_list03.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postBean));
                intent.putExtras(bundle);
                intent.putExtra("position",position);
                intent.setClass(this, ImagePreviewActivity.class);
                startActivity(intent);
            });
        } else {
            gv_image_list03.setVisibility(View.GONE);
        }
        // A rowStart of 1 means refresh or first load, so the old replies are dropped here before
        // this page is added.
        if (rowStart == 1) {
            solutionCaseReplyData = new ArrayList<>();
        }
        // The quote count is shown as the string the server sends, with no formatting.
        tv_quote_count.setText(solutionCase.getQuoteTime());
        tv_view_no.setText(""+ solutionCase.getPv());
        tv_favor_count.setText(""+solutionCase.getSolutionCaseLikeCount());
        tv_comment_count.setText(""+solutionCase.getSolutionCaseReplyCount());
        tv_reply_count.setText("全部回复("+solutionCase.getSolutionCaseReplyCount()+"条)");
        if (solutionCase.getSolutionCaseLike()) {
            iv_favor.setImageResource(R.mipmap.ic_case_favor_done);
        } else {
            iv_favor.setImageResource(R.mipmap.ic_case_favor_undo);
        }
        if (solutionCase != null && solutionCase.getSolutionCaseReplyDTOList() != null ) {
            // A page with fewer than pageSize replies is the last one: for example, 7 < 10 turns
            // load-more off, while exactly 10 leaves it on.
            if (solutionCase.getSolutionCaseReplyDTOList().size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            // Appends the page and passes the whole list to the adapter again.
            solutionCaseReplyData.addAll(solutionCase.getSolutionCaseReplyDTOList());
            caseReplyAdapter.setDataList(solutionCaseReplyData);
        }
        // Stops both the refresh and the load-more indicator, whichever one started this load.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void showRecommendMind(SolutionCaseBean solutionCase) {

    }

    @Override
    public void showDialog() {
        this.showProgressDialog();
    }

    @Override
    public void hideDialog() {
        this.hideProgressDialog();
    }

    @Override
    public void setPresenter(CaseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Reads mFragmentss and mTitles from the activity at call time, so it uses whatever list
     * showOrderCaseInfo last built.
     */
    private class ProposalActivityAdapter extends FragmentPagerAdapter {

        public ProposalActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list; getPageTitle expects it to match the number
            // of titles.
            return mFragmentss.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentss.get(position);
        }
    }
    /**
     * android html的img标签解析
     */
    public class URLImageParser implements Html.ImageGetter {
        /**
         * The text view whose text is set again once an image finishes loading.
         */
        TextView mTextView;

        public URLImageParser(TextView t) {
            this.mTextView = t;
        }

        /**
         * Returns a drawable with no bitmap at once, so the text can be laid out before the image
         * downloads.
         */
        @Override
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A failed or empty load leaves the drawable blank, and the text is not laid
                    // out again.
                    if (loadedImage == null) {
                        urlDrawable.bitmap = null;
                        return;
                    }
                    urlDrawable.bitmap = loadedImage;
                    // Bounds equal to the bitmap's pixel size give the image span its real width
                    // and height.
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    // Setting the same text again makes the text view measure the spans again, so
                    // space opens up for the loaded image.
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }

    /***
     * 图片的URLDrawable
     */
    public class URLDrawable extends BitmapDrawable {
        /**
         * Set by URLImageParser once loading completes; null until then.
         */
        protected Bitmap bitmap;

        /**
         * Draws nothing until a bitmap arrives, then draws it at the top-left corner of the bounds
         * using this drawable's paint.
         */
        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint()); // 绘制图片
            }
        }
    }
    /***
     * 图片的点击事件,在html里面加入img标签即可
     */
    public class MyTagHandler implements Html.TagHandler {

        /**
         * Stored as the application context.
         */
        private Context myContext;

        public MyTagHandler(Context context) {
            myContext = context.getApplicationContext();
        }

        /**
         * For an img tag, finds the ImageSpan on the last character of the output built so far and
         * puts a ClickableImage over that same character.
         */
        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                // The range covers only the last character, where an image span sits right after
                // its tag is parsed.
                ImageSpan[] images = output.getSpans(len - 1, len,
                        ImageSpan.class);
                String imgURL = images[0].getSource();
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range becomes
                // part of the clickable span.
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1,
                        len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        }

        /**
         * Holds one image URL and opens it full-screen when tapped.
         */
        private class ClickableImage extends ClickableSpan {
            private String url;
            private Context context;

            public ClickableImage(Context ct, String u) {
                context = ct;
                url = u;
            }

            /**
             * Starts the preview from the outer activity, not from the stored context, with the
             * image URL in the imageUrl extra.
             */
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl", url);
                intent.setClass(CaseActivity.this, com.elvinix.aiservice.ImagePreviewActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //神策自定义时间统计
        if (solutionCaseData != null && solutionCaseData.getId() != null) {
            try {
                JSONObject trackObj = new JSONObject();
                trackObj.put("caseId", solutionCaseData.getId());
                SensorTrackUtils.trackTimerEnd(SENSORS_ACTION_CASE_DETAIL, trackObj);
            } catch (JSONException e) {
                // A JSON error while building the properties is printed and skipped, so the timer
                // end is not recorded.
                e.printStackTrace();
            }

        }
    }
}
