/*
 * Shows the user's collected items in a list with pull-to-refresh, fed by an
 * OperCollectionPresenter built in initData from a UsersCollect that holds the user code and a
 * type string. The presenter holds the page number. This activity resets it to 1 and clears
 * dataList for a fresh load, while load-more simply asks again, and getMyCollectList appends
 * whatever arrives. The toolbar button switches an edit mode whose delete button sends the
 * selected ids for batch deletion, and the reply reloads from page one. Tapping a row opens
 * operator or job details, depending on the static user type.
 */
package com.elvinix.homemenu.operator.collection;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.JobInfoActivity;
import com.elvinix.homemenu.operator.OperatorChooseActivity;
import com.elvinix.homemenu.operator.OperatorInfoActivity;
import com.elvinix.homemenu.operator.adapter.OperatorCollectAdapter;
import com.elvinix.homemenu.operator.bean.CollectionBean;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.UsersCollect;
import com.elvinix.homemenu.operator.presenter.IOperCollectionPresenter;
import com.elvinix.homemenu.operator.presenter.OperCollectionPresenter;
import com.elvinix.homemenu.operator.view.OperatorCollectionListView;
import com.jimmy.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OperatorCollectActivity extends BaseActivity implements OperatorCollectionListView
{
    private ListView collect_lv;
    private View btn_collect_del;

    private TextView rightBtn;
    private String userUniquecode;

    /**
     * Shared with the adapter through setDataList, so positions from item clicks index into it
     * directly; getMyCollectList only appends to it, and it is emptied before each fresh load.
     */
    private List<ItemInfo<CollectionBean>> dataList = new ArrayList<ItemInfo<CollectionBean>>();

    private OperatorCollectAdapter adapter;
    private OperCollectionPresenter operCollectionPresenter;
    private MaterialRefreshLayout refreshLayout;


    @Override
    protected void initView() {
        setContentView(R.layout.act_opeartor_collect);
        initToolbar(R.string.ope_collect_title);
        rightBtn = getToolbarRightView();
        rightBtn.setText(R.string.editor);
        btn_collect_del = getView(R.id.btn_collect_del);
        collect_lv = (ListView) getView(R.id.collect_lv);

        adapter = new OperatorCollectAdapter(this);
        adapter.setDataList(dataList);
        collect_lv.setAdapter(adapter);

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(true);

    }

    @Override
    protected void initData() {
        userUniquecode = getIntent().getStringExtra("userUniquecode");
        UsersCollect usersCollect = new UsersCollect();
        usersCollect.setUserUniquecode(userUniquecode);

        // Operators send type "2" and every other user type sends "1"; the value is set once here,
        // before the presenter is created with it.
        if(OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator ){
            usersCollect.setType("2");
        }else{
            usersCollect.setType("1");
        }
        operCollectionPresenter = new IOperCollectionPresenter(this,usersCollect);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request keeps the reply from being appended to rows left from an
        // earlier visit.
        dataList.clear();
        operCollectionPresenter.setPageNo(1);
        operCollectionPresenter.getMyCollectList();
        showProgressDialog();
    }

    @Override
    protected void setListener() {

        rightBtn.setOnClickListener(this);

        btn_collect_del.setOnClickListener(this);

        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectionBean item = dataList.get(position).getData();

                // Operators open OperatorInfoActivity with the row's jobId, and all other users
                // open JobInfoActivity with its operatorId; both ids are sent as strings.
                if(OperatorChooseActivity.userType == OperatorChooseActivity.UserType.operator ) {
                    Intent intent = new Intent(OperatorCollectActivity.this, OperatorInfoActivity.class);
                    intent.putExtra("jobId", item.getJobId() + "");
                    intent.putExtra("userUniquecode", userUniquecode);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(OperatorCollectActivity.this, JobInfoActivity.class);
                    intent.putExtra("operatorId", item.getOperatorId() + "");
                    intent.putExtra("userUniquecode", userUniquecode);
                    startActivity(intent);
                }

            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshLayout.finishRefresh();
                // The page is reset before asking, and dataList is emptied so that the reply,
                // which always appends, starts from an empty list.
                operCollectionPresenter.setPageNo(1);
                operCollectionPresenter.getMyCollectList();
                dataList.clear();
                showProgressDialog();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // No page number is set here, so the request uses whatever page the presenter
                // currently holds; the reply is appended to the existing rows.
                operCollectionPresenter.getMyCollectList();
                showProgressDialog();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect_del) {

            String delIds = "";
            if (dataList != null && dataList.size() > 0) {

                for (ItemInfo<CollectionBean> i : dataList) {
                    if (i.getSelect() == 1) {
                        // Joins selected ids with a leading comma: ids 3 and 9 build ",3,9", which
                        // is sent as "3,9" once the first character is dropped.
                        delIds += "," + i.getData().getId();
                    }
                }

                // An empty string means no row was selected; with an empty list neither a request
                // nor a toast happens.
                if(delIds.length() > 1){
                    operCollectionPresenter.batchDelMyCollect(delIds.substring(1));
                    showProgressDialog();
                }else{
                    ToastUtils.showLongToast(this,"请选择需要删除的收藏!");
                }

            }

        }else if(v == rightBtn){

            // Switches edit mode on or off, keeping the adapter's checked flag, the button label
            // and the delete button's visibility in step.
            if (adapter.isChecked()) {

                adapter.setChecked(false);
                rightBtn.setText(R.string.editor);
                btn_collect_del.setVisibility(View.GONE);

            } else {

                adapter.setChecked(true);
                rightBtn.setText(R.string.common_cancel);
                btn_collect_del.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void batchDelMyCollect(String resultCode) {
        // Reloads from page one after a deletion and empties dataList so the new rows replace the
        // old ones; edit mode is left as it was.
        operCollectionPresenter.setPageNo(1);
        operCollectionPresenter.getMyCollectList();
        dataList.clear();
        ToastUtils.showLongToast(this,"删除成功");
        // The progress dialog is hidden here, before the reload's reply has come back.
        hideProgressDialog();
    }


    @Override
    public void getMyCollectList(List<CollectionBean> collectionBeans) {

        // A null reply adds nothing and keeps the rows already listed, yet the empty view and the
        // dialog are still updated.
        if (collectionBeans != null) {
            for (CollectionBean collectionBean : collectionBeans) {
                ItemInfo<CollectionBean> item = new ItemInfo<CollectionBean>();
                item.setData(collectionBean);
                dataList.add(item);
            }
        }
        noData(dataList.size() == 0);
        adapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    /**
     * Shows the empty-list view when isempty is true and hides it otherwise; if the layout has no
     * such view, nothing changes.
     */
    private void noData(boolean isempty){
        View noDataView = getView(R.id.tv_list_empty);
        Log.e("noData", "noData   "+ isempty  );
        if(noDataView != null){
            if(isempty){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.GONE);
            }
        }
    }

}
