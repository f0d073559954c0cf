/*
 * Shows a tabbed contact screen. initData asks the presenter for all contacts, and showAllContacts
 * turns the returned organisation list into one tab title and one page per organisation, after a
 * leading "全部" page. The drop-down pop-up lists the same titles, and picking an entry switches the
 * sliding tab to that index, so its list order must match the tab order. The toolbar icons open
 * the group screen, or the login screen when no login code is stored. When the response is null or
 * has no organisations, the tab area is hidden and an empty-data text is shown instead.
 */
package com.elvinix.me.onlineCommunication;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class OnlineCommunicationActivity extends BaseActivity implements OnlineCommunicationContract.View{
    private OnlineCommunicationContract.Presenter presenter;
    private ImageView iv_details;
    private TextView tv_null_data;
    private LinearLayout ll;
    private SlidingTabLayout stl_online_communication;
    private ImageView iv_dialogue;
    private ImageView iv_group;
    private ViewPager vg_online_communication;
    /**
     * Built in initView around stringList. That same list object is filled later in
     * showAllContacts and handed over again through setDataSource.
     */
    private OnLineCommunicationPop onLineCommunicationPop;
    private View pop_shadow;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private List<String> stringList = new ArrayList<>();
    /**
     * Becomes true only when at least one organisation arrives. showFilterPopupWindow checks it,
     * so the pop-up is not shown over an empty tab bar.
     */
    private boolean isHaveEntity = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_online_communication);
        initToolbar("在线沟通");
        tv_null_data = getView(R.id.tv_null_data);
        ll = getView(R.id.ll);
        iv_details = getView(R.id.iv_details);
        iv_dialogue = getView(R.id.iv_toolbar_right);
        iv_dialogue.setImageResource(R.mipmap.upgrade_ic_top_message);
        iv_dialogue.setVisibility(View.VISIBLE);

        iv_group = getView(R.id.iv_toolbar_insurance);
        iv_group.setImageResource(R.mipmap.ic_group_black);
        iv_group.setVisibility(View.VISIBLE);
        // Margins in MarginLayoutParams are pixel values, so this gives 10 px rather than 10 dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_group.getLayoutParams();
        layoutParams.rightMargin = 10;
        stl_online_communication = getView(R.id.stl_online_communication);
        vg_online_communication = getView(R.id.vg_online_communication);
        pop_shadow = getView(R.id.pop_shadow);
        // Created here so that the pop-up exists when setListener attaches its dismiss and
        // item-click listeners.
        onLineCommunicationPop = new OnLineCommunicationPop(this, stringList);

    }

    @Override
    protected void initData() {
        presenter = new OnlineCommunicationPresenter(this);
        // The result comes back through showAllContacts.
        presenter.fetchAllContacts();
    }

    @Override
    protected void setListener() {
        iv_dialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToConversationList();
            }
        });
        iv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineCommunicationActivity.this, CommunicationGroupActivity.class);
                startActivity(intent);
            }
        });
        iv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopupWindow(onLineCommunicationPop);
            }
        });
        // Runs however the pop-up closes, including the dismiss in the item-click handler, so the
        // shadow overlay always goes away with it.
        onLineCommunicationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop_shadow.setVisibility(View.GONE);
            }
        });
        onLineCommunicationPop.setOnPopOnClickListener(new OnLineCommunicationPop.OnPopOnClickListener() {
            @Override
            public void OnItemEntityClicked(int sel) {
                onLineCommunicationPop.dismiss();
                // The pop-up position maps straight to the tab index, because both lists start
                // with "全部" and then list the organisations in response order. An exception from
                // setCurrentTab is swallowed, and the pop-up is already closed by then.
                try {
                    stl_online_communication.setCurrentTab(sel);
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void setPresenter(OnlineCommunicationContract.Presenter presenter) {
        this.presenter = presenter;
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
    public void showAllContacts(AllContactsBean allContactsBeans) {
        if (allContactsBeans != null) {
            if (allContactsBeans.getOrgEntityDTOList() != null && allContactsBeans.getOrgEntityDTOList().size() > 0) {
                isHaveEntity = true;
                //标签栏
                stringList.clear();
                stringList.add("全部");
                for (AllContactsBean.OrgEntityDTO dto : allContactsBeans.getOrgEntityDTOList()) {
                    stringList.add(dto.getOrgName());
                }
                onLineCommunicationPop.setDataSource(stringList);

                //fragment
                mTitles = new String[allContactsBeans.getOrgEntityDTOList().size() + 1];
                mTitles[0] = "全部";
                // An empty org id with the flag set to true makes this page load every contact
                // rather than one organisation's.
                OnlineCommunicationFragment onlineCommunicationFragment = OnlineCommunicationFragment.newInstance("", true);
                mFragments.add(0, onlineCommunicationFragment);
                for (int i = 0; i < allContactsBeans.getOrgEntityDTOList().size(); i++) {
                    OnlineCommunicationFragment fragment = OnlineCommunicationFragment.newInstance(allContactsBeans.getOrgEntityDTOList().get(i).getOrgId(), false);
                    mFragments.add(fragment);
                    if (allContactsBeans.getOrgEntityDTOList().get(i).getOrgName() != null) {
                        mTitles[i + 1] = allContactsBeans.getOrgEntityDTOList().get(i).getOrgName();
                    }

                }
                stl_online_communication.setTextSelectColor(getResources().getColor(R.color.text_selected));
                stl_online_communication.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
                stl_online_communication.setTextsize(16f);
                stl_online_communication.setIndicatorWidthEqualTitle(true);
                stl_online_communication.setIndicatorColor(getResources().getColor(R.color.text_selected));
                // Builds the pager pages and tab labels from mTitles and mFragments by position,
                // so both must have the same length.
                stl_online_communication.setViewPager(vg_online_communication, mTitles, OnlineCommunicationActivity.this, mFragments);
            } else {
                tv_null_data.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            }
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }


    }

    /**
     * The presence of the Hawk key "uniquecode" counts as being logged in. When the key is absent
     * the login screen opens; when it is present this method starts nothing.
     */
    private void redirectToConversationList(){
        //判断登陆生效
        if(!Hawk.contains("uniquecode")){
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Serves pages from mFragments and titles from mTitles at the same index. getPageTitle needs
     * mTitles to have been built by showAllContacts.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * If the pop-up is already showing, it is dismissed and the local reference is cleared, so the
     * show branch is skipped and the call only closes it. Otherwise the pop-up opens below the tab
     * bar together with the shadow, but only once organisations have loaded.
     */
    public void showFilterPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (isHaveEntity) {
            pop_shadow.setVisibility(View.VISIBLE);
            if (popupWindow != null) {
                popupWindow.setAnimationStyle(R.style.popview_anim_style);  //设置加载动画
                popupWindow.showAsDropDown(stl_online_communication);
            }
        }
    }
}
