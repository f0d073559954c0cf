/*
 * Shows the user's points total and a paged, filterable list of points records. On start it
 * requests page 1 with no type filter and the list of point types for the filter sheet. It also
 * requests the sign-in summary for the total, but only when no "points" extra was passed in.
 * Paging is tracked in rowstart with a page size of num: pull-to-refresh resets to page 1,
 * load-more increments the page, and picking a type in the bottom sheet stores it in types and
 * restarts from page 1. Replies come back through showPointsType and showPointsDetail, which
 * rebuild the list on page 1, append on later pages, and switch to an empty-data image when page 1
 * has nothing.
 */
package com.elvinix.me.points;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.forum2020.view.FixHeightBottomSheetDialog;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.adapter.RecyclerViewAdapter;
import com.elvinix.me.points.bean.PointsDetailBean;
import com.elvinix.me.points.bean.PointsDetailData;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity implements MyPointsContract.View {

    private TextView tv_points, tv_choose, tv_cancel, tv_sign_rule;
    private RecyclerView rv_points_list;
    private MyPointsContract.Presenter mPresenter;
    /**
     * points holds the total shown at the top, taken from the launching intent or from the sign-in
     * summary.
     */
    private String points, userCode;
    /**
     * Current type filter; null means no filter and is passed unchanged to every detail request.
     */
    private Integer types;
    /**
     * 1-based page index; it is set back to 1 on refresh or filter change and stepped back by one
     * when a later page fails.
     */
    private int rowstart = 1;
    /**
     * Page size; a reply with exactly this many rows keeps load-more enabled.
     */
    private int num = 30;
    private FixHeightBottomSheetDialog mPointsTypeDialog;
    private CustomGridView gv_points_type;
    private List<PointsTypeBean> mPointsTypeList = new ArrayList<>();
    /**
     * Currently selected filter entry, kept so its highlight can be cleared when another entry is
     * chosen.
     */
    private PointsTypeBean mPointsTypeBean;
    private GridViewAdapter mPointsTypeAdapter;
    private ArrayList<PointsDetailData> mPointsDetailData;
    private RecyclerViewAdapter mAdapter;
    private ImageView iv_null_data;
    private MaterialRefreshLayout mrl_refresh;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_points);

        initToolbar("积分明细");
        tv_choose = getToolbarRightView();
        tv_choose.setText("筛选");
        tv_points = (TextView) getView(R.id.tv_points);
        rv_points_list = (RecyclerView) getView(R.id.rv_points_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        tv_sign_rule = (TextView) getView(R.id.tv_sign_rule);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        initRecyclerView();

        userCode = Hawk.get("uniquecode");
        mPresenter = new MyPointsPresenter(this);
        // The first page is requested with a null filter, so all types are listed at start.
        mPresenter.fetchPointDetail(userCode, null, rowstart, num);
        mPresenter.fetchPointsType();
        points = getIntent().getStringExtra("points");
        if (StringUtils.isEmpty(points)) {
            mPresenter.fetchSignInSummary(userCode);
        } else {
            tv_points.setText(points);
        }

        initPointsTypeDialog();
    }

    private void initRecyclerView() {
        mPointsDetailData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mPointsDetailData);
        rv_points_list.setAdapter(mAdapter);
        rv_points_list.setLayoutManager(new LinearLayoutManager(this));
        rv_points_list.addItemDecoration(new SpaceItemDecoration(4));
    }

    private void initPointsTypeDialog() {
        mPointsTypeDialog = new FixHeightBottomSheetDialog(this);
        // Not cancelable, so the sheet closes only through the two cancel views or after a type is
        // picked.
        mPointsTypeDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog_fix, null);
        // Integer division happens first. For example, a 1000-pixel screen gives 1000 / 3 = 333,
        // and 333 * 2 = 666.
        mPointsTypeDialog.setMaxHeight(ScreenUtil.getScreenHeight(this) / 3 * 2);
        mPointsTypeDialog.setPeekHeight(ScreenUtil.getScreenHeight(this) / 3 * 2);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel_small).setOnClickListener(this);
        gv_points_type = (CustomGridView) view.findViewById(R.id.gv_points_type);

        mPointsTypeDialog.setContentView(view);
    }

    @Override
    protected void setListener() {
        tv_choose.setOnClickListener(this);
        tv_sign_rule.setOnClickListener(this);

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The refresh spinner closes at once rather than when the reply arrives; the
                // presenter's progress dialog covers the wait.
                materialRefreshLayout.finishRefresh();
                mPointsDetailData.clear();
                rowstart = 1;
                mPresenter.fetchPointDetail(userCode, types, rowstart, num);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                materialRefreshLayout.finishRefreshLoadMore();
                // rowstart is advanced before the request, and showPointsDetail steps it back if
                // the page fails.
                rowstart++;
                mPresenter.fetchPointDetail(userCode, types, rowstart, num);
            }
        });

        gv_points_type.setOnItemClickListener((parent, view, position, id) -> {
            PointsTypeBean bean = mPointsTypeList.get(position);
            bean.setSelect(1);
            // Keeps a single entry highlighted: the new entry is marked 1, and the previous one,
            // if different, is reset to 0.
            if (mPointsTypeBean != null && mPointsTypeBean != bean) {
                mPointsTypeBean.setSelect(0);
            }
            mPointsTypeBean = bean;

            mPointsTypeAdapter.notifyDataSetChanged();

            // type id 0 is the "all" entry: query without a type filter
            Integer types = null;
            if (mPointsTypeBean.getType_id() == 0) {
                types = null;
            } else {
                types = mPointsTypeBean.getType_id();
            }
            // The local variable shadows the field, so it is copied over explicitly for later
            // refresh and load-more calls.
            this.types = types;
            rowstart = 1;
            mPresenter.fetchPointDetail(userCode, types, rowstart, num);
            mPointsTypeDialog.dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches the toolbar right view, which is tv_choose as set up in initView.
        if (id == R.id.tv_toolbar_right) {
            StatService.onEvent(this, "V3_My_2018_PointsChooseBtn", "我-积分页面-筛选按钮", 1);

            mPointsTypeDialog.show();
        } else if (id == R.id.tv_cancel_small || id == R.id.tv_cancel) {
            if (mPointsTypeDialog.isShowing()) {
                mPointsTypeDialog.dismiss();
            }
        } else if (id == R.id.tv_sign_rule) {
            Intent intent = new Intent(this, ReactWebViewActivity.class);
            intent.putExtra("home_item_url", "https://h5.example/#/pages/privacy/integral");
            intent.putExtra("home_item_title", "积分规则");
            startActivity(intent);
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
    public void showPointsType(List<PointsTypeBean> pointsTypeList) {
        // The old list is emptied and then replaced by the reply's list, with a "全部" entry
        // inserted at index 0. The grid adapter is only created when the reply is non-empty.
        mPointsTypeList.clear();
        mPointsTypeList = pointsTypeList;

        if (pointsTypeList != null && pointsTypeList.size() > 0) {
            PointsTypeBean typeBean = new PointsTypeBean();
            typeBean.setType_name("全部");

            mPointsTypeList.add(0, typeBean);

            mPointsTypeAdapter = new GridViewAdapter(this, mPointsTypeList);
            gv_points_type.setAdapter(mPointsTypeAdapter);
        }

    }

    @Override
    public void showPointsDetail(PointsDetailBean pointsDetailBean) {
        if (pointsDetailBean != null && pointsDetailBean.getResult() == 1) {
            if (pointsDetailBean.getData() != null && pointsDetailBean.getData().size() > 0) {
                // Page 1 starts a fresh list, so rows from the previous filter or refresh are
                // dropped; later pages append to it.
                if (rowstart == 1) {
                    mPointsDetailData = new ArrayList<>();
                }
                mPointsDetailData.addAll(pointsDetailBean.getData());
                mAdapter.setDataList(mPointsDetailData);
                mrl_refresh.setVisibility(View.VISIBLE);
                iv_null_data.setVisibility(View.GONE);

                // With num 30, a reply of 30 rows keeps load-more on, while 12 rows turns it off
                // as the last page.
                mrl_refresh.setLoadMore(pointsDetailBean.getData().size() == num);
            } else {
                // An empty later page keeps the rows already shown and leaves rowstart advanced.
                if (rowstart == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    iv_null_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rowstart == 1) {
                mrl_refresh.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            } else if (rowstart > 1) {
                // Undoes the page step made in onRefreshLoadMore, so the next load-more asks for
                // the same page again.
                rowstart--;
                mrl_refresh.setLoadMore(pointsDetailBean != null && pointsDetailBean.getData() != null
                        && pointsDetailBean.getData().size() == num);
            }
        }
    }

    @Override
    public void showSignInView(SignInSummary signInSummary) {
        points = signInSummary.getIntegral() + "";
        tv_points.setText(points + "");
    }

    @Override
    public void setPresenter(MyPointsContract.Presenter presenter) {
        // Not called by MyPointsPresenter, which initData constructs directly.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}
