/*
 * Hosts a two-page ViewPager for adding an authorization, with the authorize page at index 0 and
 * the transfer page at index 1. The two header tabs move the pager when clicked. Every page
 * change, whether from a tap or a swipe, comes back through onPageSelected to recolor the tab
 * labels, so the highlighted label follows the visible page. Views must be bound in initView
 * before initData sets up the adapter and listener.
 */
package com.elvinix.memenu.authorization.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AddAuthorizationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private List<BaseFragment> fragmentList;
    private AuthPagerAdapter fragmentPagerAdapter;
    private TextView tv_auth, tv_transfer;
    private LinearLayout ll_auth, ll_transfer;
    private ViewPager viewPager;


    @Override
    protected void initView() {
        setContentView(R.layout.act_add_auth);
        initToolbar("新增授权");
        tv_auth = getView(R.id.tv_auth);
        tv_transfer = getView(R.id.tv_transfer);
        ll_auth = getView(R.id.ll_auth);
        ll_transfer = getView(R.id.ll_transfer);
        viewPager = getView(R.id.vg_pager);
    }

    @Override
    protected void initData() {
        //初始化fragment
        AuthFragment authFragment = new AuthFragment();
        TransferFragment transferFragment = new TransferFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(authFragment);
        fragmentList.add(transferFragment);
        fragmentPagerAdapter = new AuthPagerAdapter(getSupportFragmentManager(), fragmentList);
        //viewpage设置数据适配器
        viewPager.setAdapter(fragmentPagerAdapter);
        // With two pages, a limit of one keeps the page that is off screen alive, so each fragment
        // keeps what was typed into it when the user switches tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Selecting page 0 while it is already current does not call onPageSelected, so the first
        // highlight is applied here directly.
        setBackground(0);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_auth.setOnClickListener(this);
        ll_transfer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_auth) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_transfer) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        setBackground(position);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Greys both labels first and then makes the label for the given position red; any position
     * other than 0 or 1 leaves both labels grey.
     */
    void setBackground(int position) {
        tv_auth.setTextColor(getResources().getColor(R.color.color_text_666));
        tv_transfer.setTextColor(getResources().getColor(R.color.color_text_666));
        switch (position) {
            case 0:
                tv_auth.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 1:
                tv_transfer.setTextColor(getResources().getColor(R.color.important_red));

                break;
        }
    }

}
