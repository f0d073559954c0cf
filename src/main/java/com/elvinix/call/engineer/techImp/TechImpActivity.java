/*
 * Lists technical items page by page with pull-to-refresh, load-more and keyword search, all
 * through TechImpContract.Presenter. keyword and currentPage hold the query last sent. Refresh and
 * search reset currentPage to 1 and load-more increments it, and showTechImpList uses currentPage
 * to decide whether the incoming page replaces techImpList or extends it. Tapping an item asks the
 * presenter to record the read, marks the item read locally and opens TechImpFileActivity with it.
 */
package com.elvinix.call.engineer.techImp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.techImp.adapter.TechImpAdapter;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class TechImpActivity extends BaseRxActivity implements TechImpContract.View {

    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_tech_imp_list;
    private TextView null_data;
    private TextView bt_cancel;
    private EditText et_search;
    private AppCompatImageView iv_back;

    private TechImpAdapter techImpAdapter;
    private List<TechImpBean> techImpList;

    private TechImpContract.Presenter mPresenter;
    private String keyword;
    /**
     * Number of the most recently requested page, starting at 1. pageSize of 10 is also the
     * threshold that decides whether load-more stays enabled.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_tech_imp_list);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        cl_tech_imp_list = getView(R.id.cl_tech_imp_list);
        null_data = getView(R.id.null_data);
        iv_back = getView(R.id.iv_back);

        bt_cancel = getView(R.id.bt_cancel);
        et_search = getView(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
    }

    @Override
    protected void initData() {
        // mPresenter is assigned here directly. The first request uses an empty keyword and page
        // 1.
        mPresenter = new TechImpPresenter(this);
        techImpList = new ArrayList<>();
        keyword = "";
        uid = (String) Hawk.get("uniquecode");
        techImpList = new ArrayList<>();
        techImpAdapter = new TechImpAdapter(this, techImpList);
        cl_tech_imp_list.setAdapter(techImpAdapter);
        cl_tech_imp_list.setLayoutManager(new LinearLayoutManager(this));
        cl_tech_imp_list.addItemDecoration(new SpaceItemDecoration(1));

        mPresenter.fetchTechImpList(keyword, currentPage, pageSize);
    }

    @Override
    protected void setListener() {
        bt_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchTechImpList(keyword, currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number is advanced before the response arrives, so showTechImpList sees
                // a value above 1 and appends.
                currentPage += 1;
                mPresenter.fetchTechImpList(keyword, currentPage, pageSize);
            }
        });

        // techImpAdapter is created in initData, which has to run before this, or the call throws
        // NullPointerException.
        techImpAdapter.setOnItemClickListener(new TechImpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, TechImpBean techImpBean) {
                mPresenter.readTechImpFile(techImpBean.getTechImpUniquecode());

                // pos indexes techImpList, so it must match the adapter's current list. The read
                // flag is set to 1 locally and the adapter refreshed without waiting for the
                // presenter.
                TechImpBean readStatusChangedData = techImpList.get(pos);
                readStatusChangedData.setUserRead(1);

                techImpAdapter.setDataList(techImpList);

                //打开文件
                Bundle bundle = new Bundle();
                bundle.putSerializable("techImpData", techImpBean);
                Intent intent = new Intent(TechImpActivity.this, TechImpFileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed with true; other actions
                // return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = view.getText().toString();
                    // The text cleaned by EmojiFilter is written back with the cursor at its end,
                    // and that cleaned, trimmed text is what gets searched.
                    if (EmojiFilter.isContainsEmoji(search)) {
                        ToastUtils.show("暂不支持EMOJI");
                        search = EmojiFilter.filterCharToNormal(search);
                        et_search.setText(search);
                        et_search.setSelection(search.length());
                    }
                    hideSoftKeyboard();
                    search(search.trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button runs the same emoji cleanup and search as the keyboard's search
        // action.
        if (id == R.id.bt_cancel) {
            String s = et_search.getText().toString();
            if (EmojiFilter.isContainsEmoji(s)) {
                ToastUtils.show("暂不支持EMOJI");
                s = EmojiFilter.filterCharToNormal(s);
                et_search.setText(s);
                et_search.setSelection(s.length());
            }
            hideSoftKeyboard();
            search(s.trim());
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Stores the keyword so refresh and load-more reuse it, and always requests page 1.
     */
    protected void search(String search) {
        keyword = search;
        currentPage = 1;
        mPresenter.fetchTechImpList(search, 1, pageSize);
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
    public void showTechImpList(List<TechImpBean> techImpBeanList) {
        // Page 1 starts a new list, so a refresh or search replaces earlier rows; an empty page 1
        // hides the list and shows null_data.
        if (currentPage == 1) {
            if (techImpBeanList.size() == 0) {
                mrl_refresh_view.setVisibility(View.GONE);
                null_data.setVisibility(View.VISIBLE);
            }
            techImpList = new ArrayList<>();
        }

        // Any non-empty page brings the list back after an earlier empty result.
        if (techImpBeanList.size() > 0) {
            null_data.setVisibility(View.GONE);
            mrl_refresh_view.setVisibility(View.VISIBLE);
        }

        // A short page means no more data: 7 items against pageSize 10 turns load-more off, while
        // exactly 10 keeps it on.
        if (techImpBeanList.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }

        // Both refresh indicators are stopped, whichever gesture started the request.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        techImpList.addAll(techImpBeanList);
        techImpAdapter.setDataList(techImpList);
    }

    @Override
    public void setPresenter(TechImpContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
