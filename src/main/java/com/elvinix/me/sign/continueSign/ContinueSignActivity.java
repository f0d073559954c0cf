/*
 * Screen listing sign-in rewards. initData builds the adapter and presenter, reads the stored user
 * code from Hawk and asks the presenter for the list. The presenter pushes results back through
 * showRewardList, which refills the one list the adapter was built with. A row click asks the
 * presenter to claim that reward, and the presenter then reloads the list.
 */
package com.elvinix.me.sign.continueSign;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.me.sign.adapter.ContinueSignAdapter;
import com.elvinix.me.sign.bean.RewardBean;
import com.elvinix.util.LogUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ContinueSignActivity extends BaseActivity implements ContinueSignContract.View, View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter and refilled in place by showRewardList.
     */
    private ArrayList<RewardBean> rewardDataList;
    private ContinueSignAdapter mAdapter;
    private ContinueSignContract.Presenter mPresenter;
    private List<UserBeanV3.UserDetail> userBean;
    private String userCode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_continue_sign);
        initToolbar("连续签到");
        mRecyclerView = (RecyclerView) getView(R.id.rv_list);
    }

    @Override
    protected void initData() {
        rewardDataList = new ArrayList<>();
        mAdapter = new ContinueSignAdapter(this, rewardDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, each full refresh after a claim redraws the rows without change
        // animations.
        mRecyclerView.setItemAnimator(null);

        // The presenter's constructor calls setPresenter with itself, so mPresenter is assigned
        // twice with the same object.
        mPresenter = new ContinueSignPresenter(this);

        userBean = Hawk.get("user_info_v3");
        userCode = Hawk.get("uniquecode");

        mPresenter.userSignRewardList(userCode);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // mAdapter is created in initData, so this must run after initData, or this call throws a
        // NullPointerException.
        mAdapter.setOnItemClickListener(new ContinueSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RewardBean data) {
                LogUtils.e("data" + data.toString());
                mPresenter.signInReward(userCode, data.getReward_mark(), data.getIncessancy_days());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

    }

    @Override
    public void showDialog() {
        showProgressDialog(R.string.loading_message);
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showRewardList(List<RewardBean> data) {
        // data must not be null, since ArrayList.addAll throws NullPointerException on a null
        // argument.
        rewardDataList.clear();
        rewardDataList.addAll(data);
        mAdapter.setDataList(rewardDataList);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ContinueSignContract.Presenter presenter) {
        mPresenter = presenter;

    }
}
