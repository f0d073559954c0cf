/*
 * Screen where the engineer confirms that a service order is finished. Tapping the confirm text
 * hands the order number from the launching Intent to the presenter. The presenter shows and hides
 * the progress dialog around the request. When a reply arrives, it calls showOrderTrack, which
 * returns to the order list.
 */
package com.elvinix.memenu.serverorder.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.orhanobut.hawk.Hawk;

public class ServerOrderCompleteActivity extends BaseActivity implements ServerOrderCompleteContract.View {

    private ServerOrderCompleteContract.Presenter mPresenter;

    private String usercode;

    private TextView tv_confirm;

    @Override
    protected void initView() {
        setContentView(R.layout.act_complete_order);
        initToolbar("填写完工信息");
        tv_confirm = getView(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        // Created here rather than injected; setPresenter can still replace it afterwards.
        mPresenter = new ServerOrderCompletePresenter(this);
        usercode =  Hawk.get("uniquecode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity is its own click listener, and onClick tells the views apart by id.
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // The extra key is "srvNo" with a capital N; if the extra is absent, getStringExtra
            // returns null and that null is sent to the presenter.
            mPresenter.fetchUpdateMockOrder(getIntent().getStringExtra("srvNo"));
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

    /**
     * The bean is never read, so the null the completion presenter passes is harmless. CLEAR_TOP
     * reuses an order list already in the task and closes the activities above it. finish() also
     * closes this one.
     */
    @Override
    public void showOrderTrack(OrderTrackBean orderTrackBean) {
            Intent intent =
                    new Intent(this, ServerOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
    }

    @Override
    public void setPresenter(ServerOrderCompleteContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
