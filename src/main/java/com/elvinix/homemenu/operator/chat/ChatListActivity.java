/*
 * Shows the user's chat messages in a paged list with pull-to-refresh. A ChatPresenter fetches the
 * messages, and an OperatorChatAdapter that shares this activity's dataList displays them. Every
 * request sets pageNo first; the presenter answers through getMyMessageList, which reads pageNo to
 * decide whether to replace the rows or append to them. The toolbar button switches an edit mode
 * whose delete button sends the selected message ids for batch deletion, and the deletion reply
 * reloads page one. The toolbar title and the type value sent with each request follow the static
 * user type chosen in OperatorChooseActivity.
 */
package com.elvinix.homemenu.operator.chat;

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
import com.elvinix.homemenu.operator.OperatorChooseActivity;
import com.elvinix.homemenu.operator.adapter.OperatorChatAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.MessageList;
import com.elvinix.homemenu.operator.presenter.ChatPresenter;
import com.elvinix.homemenu.operator.presenter.IChatPresenter;
import com.elvinix.homemenu.operator.view.MessageListView;
import com.jimmy.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity implements MessageListView
{
    private ListView collect_lv;
    private View btn_collect_del;

    private TextView rightBtn;
    private String userUniquecode;

    /**
     * Page being requested, shared by onResume, both refresh gestures and the reply handler; it
     * must be set before each request because getMyMessageList reads it when the answer arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    /**
     * Backing list of the adapter, which receives this same list in initView; item clicks and
     * deletions index into it, so it must stay in step with what the adapter shows.
     */
    private List<ItemInfo<MessageList>> dataList = new ArrayList<ItemInfo<MessageList>>();

    private OperatorChatAdapter adapter;
    private ChatPresenter chatPresenter;
    private MaterialRefreshLayout refreshLayout;
    // 1 for operators, 2 for bosses
    private int type = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.act_opeartor_chatlist);

        // Any user type other than boss is treated as an operator and keeps type at 1.
        if(OperatorChooseActivity.userType != OperatorChooseActivity.UserType.boss ){
            initToolbar(R.string.ola_center_op2);
        }else{
            initToolbar(R.string.ola_center_job2);
            type = 2;
        }

        rightBtn = getToolbarRightView();
        rightBtn.setText(R.string.editor);

        btn_collect_del = getView(R.id.btn_collect_del);
        collect_lv = (ListView) getView(R.id.collect_lv);

        adapter = new OperatorChatAdapter(this);
        adapter.setDataList(dataList);
        collect_lv.setAdapter(adapter);

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Enables the pull-up gesture that drives onRefreshLoadMore.
        refreshLayout.setLoadMore(true);

    }

    @Override
    protected void initData() {
        userUniquecode = getIntent().getStringExtra("userUniquecode");
        // chatPresenter must exist before onResume or either refresh gesture runs, since all of
        // them call it.
        chatPresenter = new IChatPresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page one, so the reply replaces the list instead
        // of appending to it.
        pageNo = 1;
        chatPresenter.getMyMessageList(userUniquecode,type+"",pageNo+"",pageSize+"");
        showProgressDialog();
    }

    @Override
    protected void setListener() {

        rightBtn.setOnClickListener(this);

        btn_collect_del.setOnClickListener(this);

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The pull indicator is closed at once; the progress dialog stands in until the
                // reply hides it.
                refreshLayout.finishRefresh();
                pageNo=1;
                chatPresenter.getMyMessageList(userUniquecode,type+"",pageNo+"",pageSize+"");
                showProgressDialog();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // Advances before asking: after a reset to 1, the third load-more asks for page 4
                // with pageSize 10, and that reply is appended.
                pageNo++;
                chatPresenter.getMyMessageList(userUniquecode,type+"",pageNo+"",pageSize+"");
                showProgressDialog();
            }
        });

        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position maps straight onto dataList because the adapter was given the same
                // list.
                MessageList item = dataList.get(position).getData();
                Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
                intent.putExtra("jobId",item.getJobId()+"");
                intent.putExtra("userUniquecode",userUniquecode);
                intent.putExtra("chatId",item.getChatId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect_del) {

            String delIds = "";
            if (dataList != null && dataList.size() > 0) {

                for (ItemInfo<MessageList> i : dataList) {
                    if (i.getSelect() == 1) {
                        // Builds a comma-led id string: selected ids 7 and 12 give ",7,12", and
                        // substring(1) sends "7,12".
                        delIds += "," + i.getData().getId();
                    }
                }

                // Length 0 means no row was selected; with an empty list neither a request nor a
                // toast happens.
                if(delIds.length() > 1){
                    chatPresenter.batchDelMyMessageList(delIds.substring(1));
                    showProgressDialog();
                }else{
                    ToastUtils.showLongToast(this,"请选择需要删除的消息");
                }

            }

        }else if(v == rightBtn){

            // Toggles edit mode, changing the adapter's checked flag, the button label and the
            // delete button's visibility together.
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
    public void batchDelMyMessageList(String resultCode) {
        // After a deletion the whole list is reloaded from page one; the progress dialog shown by
        // onClick is hidden when that reply arrives.
        pageNo = 1;
        chatPresenter.getMyMessageList(userUniquecode,type+"",pageNo+"",pageSize+"");
    }

    @Override
    public void getMyMessageList(List<MessageList> messageLists) {
        Log.e("getMyMessageList ", "getMyMessageList "  );
        // Page one replaces the list, later pages append to it.
        if (pageNo == 1) {
            dataList.clear();
        }

        // A null reply (a failed request) adds no rows and steps a later page back, so the next
        // load-more asks for it again; the empty view and the progress dialog are still updated.
        if (messageLists != null) {
            for (MessageList collectionBean : messageLists) {
                ItemInfo<MessageList> item = new ItemInfo<MessageList>();
                item.setData(collectionBean);
                dataList.add(item);
            }
        } else if (pageNo > 1) {
            pageNo--;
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
