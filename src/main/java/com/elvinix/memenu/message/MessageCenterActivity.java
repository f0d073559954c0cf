/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more, fetched through
 * MessageCenterPresenter with the "uniquecode" value from Hawk. On start it asks the presenter to
 * update the messages for that id and then to fetch page 1; each response arrives in
 * showMessageList, which replaces or extends dataList depending on rowStart and switches load-more
 * on or off. Tapping a message opens ReactWebViewActivity on the message URL with the uid
 * appended, and the call text offers a dialog that opens the phone dialer.
 */
package com.elvinix.memenu.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.login.login.data.DZBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.bean.MessageBean;
import com.elvinix.me.bean.MessageDetailBean;
import com.elvinix.memenu.message.adapter.MessageAdapter;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements MessageCenterContract.View {
    private MessageAdapter adapter;
    private RecyclerView listView;
    private TextView mc_tx_call;
    private MaterialRefreshLayout refreshLayout;
    private List<MessageDetailBean> dataList = new ArrayList<>();
    private MessageCenterContract.Presenter mPresenter;
    /**
     * rowStart is the 1-based page number sent to the presenter; pageSize is the number of
     * messages asked for per page and is also used to judge whether another page may exist.
     */
    private int rowStart = 1, pageSize = 10;
    private List<String> divisionId = new ArrayList<>();
    private UserConfigBean userConfig;
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_message_center);
        initToolbar(R.string.mca_toolbar_title);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(false);
        listView = (RecyclerView) getView(R.id.message_listView);
        mc_tx_call = (TextView) getView(R.id.mc_tx_call);
        dataList = new ArrayList<>();
        adapter = new MessageAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpaceItemDecoration(12));
    }

    @Override
    protected void initData() {
        // Replaces both the list and the adapter built in initView, so setListener must run after
        // this for the item click to reach the adapter in use.
        dataList = new ArrayList<>();
        mPresenter = new MessageCenterPresenter(this);
        userConfig = Hawk.get("user_config");
        uid = Hawk.get("uniquecode");
        // Assumes a "user_config" entry is stored; the loop keeps each entry's division id in
        // order.
        if (userConfig.getListDZ() != null && userConfig.getListDZ().size() > 0) {
            divisionId.clear();
            List<DZBean> listDZ = userConfig.getListDZ();
            for (int i = 0; i < listDZ.size(); i++) {
                divisionId.add(listDZ.get(i).getDivision_id());
            }
        }
        adapter = new MessageAdapter(this, dataList);
        listView.setAdapter(adapter);

        // Both requests need the stored unique code; without it nothing is fetched and the list
        // stays empty.
        if (Hawk.contains("uniquecode")){
            mPresenter.updateMessage(Hawk.get("uniquecode").toString());
            mPresenter.fetchMessage(Hawk.get("uniquecode").toString(),rowStart,pageSize);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mc_tx_call.setOnClickListener(this);
        refreshLayout.setMaterialRefreshListener(new ImMaterialRefreshListener());
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MessageDetailBean data) {
                Intent intent = new Intent();
                intent.setClass(MessageCenterActivity.this, ReactWebViewActivity.class);
                // The stored uid is added as a query parameter, so a message URL ending in /detail
                // opens as /detail?uid= followed by the uid.
                intent.putExtra("home_item_url", data.getUrl() + "?uid=" + uid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mc_tx_call) {
            //拨打客服电话
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.hf_contact_server);
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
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
    public void showMessageList(HttpBeanV3<MessageBean> listHttpBeanV3) {
        // A null response hides the list and shows the empty text, whatever page was asked for.
        if(listHttpBeanV3!=null){
            List<MessageDetailBean> messageBeanList =listHttpBeanV3.getData().getMessageList();
            if(messageBeanList!=null&&messageBeanList.size()>0){
                // Page 1 starts a new list and later pages append to the existing one.
                if (rowStart == 1) {
                    dataList = new ArrayList<>();
                }
                dataList.addAll(messageBeanList);
                adapter.setDataList(dataList);
                refreshLayout.setVisibility(View.VISIBLE);
                getView(R.id.tv_list_empty).setVisibility(View.GONE);

                // A full page means more may follow: with pageSize 10, a page of 10 results turns
                // load-more on and a page of 7 turns it off.
                if (messageBeanList.size() != pageSize) {
                    refreshLayout.setLoadMore(false);
                } else {
                    refreshLayout.setLoadMore(true);
                }
            }else{
                // An empty later page keeps the rows already shown; only an empty first page
                // switches to the empty view.
                if (rowStart == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    getView(R.id.tv_list_empty).setVisibility(View.VISIBLE);
                }
            }
        }else{
            refreshLayout.setVisibility(View.GONE);
            getView(R.id.tv_list_empty).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setPresenter(MessageCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Both callbacks stop the layout's own refresh animation at once, and loading progress is then
     * shown through showDialog from the presenter.
     */
    class ImMaterialRefreshListener extends MaterialRefreshListener {


        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            materialRefreshLayout.finishRefresh();
            if (Hawk.contains("uniquecode")) {
                // Resetting to page 1 makes showMessageList replace the list instead of appending
                // to it.
                rowStart = 1;
                dataList.clear();
                mPresenter.fetchMessage(Hawk.get("uniquecode").toString(),rowStart,pageSize);
            }
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
            super.onRefreshLoadMore(refreshLayout);
            refreshLayout.finishRefreshLoadMore();
            if (Hawk.contains("uniquecode")) {
                // Moves to the next page before the request is sent, and showMessageList then
                // appends the results.
                rowStart++;
                mPresenter.fetchMessage(Hawk.get("uniquecode").toString(),rowStart,pageSize);
            }

        }
    }

}
