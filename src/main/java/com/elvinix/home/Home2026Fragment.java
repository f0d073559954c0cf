/*
 * Builds the newer home screen from a layout bean and a list of alerts. The bean fills a fixed
 * grid of first-level items and, below it, one titled four-column grid per second-level group,
 * which are created in code on each refresh. Taps on any grid go through onMenuClick, which checks
 * login and hands the item's redirect code to the presenter. Tapping an alert sends its code to
 * the presenter without that login check. The last layout bean is kept so that initMenu can redraw
 * the grids when the red-point flag changes.
 */
package com.elvinix.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.home.adapter.AbnormalAlertAdapter;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.elvinix.home.bean.HomeLayoutItemBean;
import com.elvinix.home.bean.NewHomeLayoutBean;
import com.elvinix.home.bean.RedirectDataBean;
import com.elvinix.home.bean.SecondHomeLayoutGroupBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版首页：头图、常用功能、分组功能、异常提醒、设备数量、导览、资讯和热门帖子
 */
public class Home2026Fragment extends BaseHomePageFragment<Home2026Contract.Presenter> implements Home2026Contract.View {

    private CustomGridView gv_first_layout;
    private LinearLayout ll_second_layout;
    private RecyclerView rv_abnormal_alert;

    private AbnormalAlertAdapter mAbnormalAlertAdapter;
    private NewHomeLayoutBean mHomeLayout;
    /**
     * Red-point flag set by initMenu and read by LayoutItemAdapter when it draws each item.
     */
    private boolean hasNew;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_home_2026);
        gv_first_layout = getView(R.id.gv_first_layout);
        ll_second_layout = getView(R.id.ll_second_layout);
        rv_abnormal_alert = getView(R.id.rv_abnormal_alert);

        // The alert adapter starts empty and is filled later by showHomeSubMsg; alerts with no
        // redirect code do nothing when tapped.
        rv_abnormal_alert.setLayoutManager(new LinearLayoutManager(mContext));
        mAbnormalAlertAdapter = new AbnormalAlertAdapter(mContext, new ArrayList<>());
        mAbnormalAlertAdapter.setOnItemClickListener(bean -> {
            if (!StringUtils.isEmpty(bean.getRedirectCode())) {
                mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
            }
        });
        rv_abnormal_alert.setAdapter(mAbnormalAlertAdapter);
        // The base setup runs only after this fragment's own views and adapter exist.
        super.initView();
    }

    @Override
    protected void initData() {
        // The presenter is created before any call on mPresenter below.
        mPresenter = new Home2026Presenter(this);
        fetchHomeData();
        // User-specific requests are made only when a uid is present.
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchUserConfigV2();
            mPresenter.fetchHomeSubMsg();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        gv_first_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's getItem, which is the bean itself.
                onMenuClick((HomeLayoutItemBean) parent.getItemAtPosition(position));
            }
        });
    }

    private void onMenuClick(HomeLayoutItemBean bean) {
        if (!checkLogin()) {
            return;
        }
        if (!StringUtils.isEmpty(bean.getRedirectCode())) {
            mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
        } else {
            // Items with no redirect code only show a toast prompt.
            ToastUtils.show("请升级最新版易维讯");
        }
    }

    /**
     * 首页图标：名称和图标，布局同功能菜单
     */
    private class LayoutItemAdapter extends BaseAdapter {
        private final List<HomeLayoutItemBean> items;

        LayoutItemAdapter(List<HomeLayoutItemBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when the grid passes one in, and inflates a new one
            // otherwise.
            View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_grid_view_new, null);
            HomeLayoutItemBean bean = items.get(position);
            ((TextView) view.findViewById(R.id.tv_category)).setText(bean.getName());
            GlideUtil.LoadEvaImageWithoutPlaceHolder(mContext, bean.getPicture(), (ImageView) view.findViewById(R.id.iv_category));
            // The red point shows only on the item whose id equals 9, and only while hasNew is
            // true.
            view.findViewById(R.id.iv_red_point).setVisibility(9 == bean.getId() && hasNew ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    @Override
    public void initMenu(boolean newMenu) {
        hasNew = newMenu;
        // Redraws from the cached layout so every grid picks up the new flag; nothing is drawn if
        // no layout has arrived yet.
        refreshHomeLayout(mHomeLayout);
    }

    @Override
    public void refreshUserConfig(UserConfigBean userConfig) {
        if (userConfig == null) {
            return;
        }
        showHomeList(userConfig);
    }

    @Override
    public void refreshHomeLayout(NewHomeLayoutBean data) {
        // Stored even when null, so a later initMenu redraws from the same value.
        mHomeLayout = data;
        if (data == null || data.getNewHomeLayout() == null) {
            return;
        }
        List<HomeLayoutItemBean> first = data.getNewHomeLayout().getFirstHomeLayout();
        gv_first_layout.setAdapter(new LayoutItemAdapter(first == null ? new ArrayList<>() : first));
        // Cleared first so that repeated refreshes do not stack duplicate groups; if there are no
        // groups, the section stays empty.
        ll_second_layout.removeAllViews();
        List<SecondHomeLayoutGroupBean> groups = data.getNewHomeLayout().getSecondHomeLayout();
        if (groups == null) {
            return;
        }
        for (SecondHomeLayoutGroupBean group : groups) {
            // Each group adds a title and then its grid. For example, two groups add four
            // children.
            TextView title = new TextView(mContext);
            title.setText(group.getGroupName());
            title.setTextSize(16);
            title.setTextColor(getResources().getColor(R.color.color_333333));
            // These padding values are raw pixels, while setTextSize(16) above is in sp.
            title.setPadding(0, 24, 0, 8);
            ll_second_layout.addView(title);
            CustomGridView gridView = new CustomGridView(mContext);
            gridView.setNumColumns(4);
            gridView.setAdapter(new LayoutItemAdapter(group.getItems() == null ? new ArrayList<>() : group.getItems()));
            gridView.setOnItemClickListener((parent, view, position, id) -> onMenuClick((HomeLayoutItemBean) parent.getItemAtPosition(position)));
            ll_second_layout.addView(gridView);
        }
    }

    @Override
    public void showHomeSubMsg(List<AbnormalAlertBean> result) {
        // Replaces the alert list with the latest result.
        mAbnormalAlertAdapter.setmDataList(result);
    }

    @Override
    public void doCommonRedirect(RedirectDataBean bean, int status) {
        // The status is ignored, and the redirect goes to the base single-argument handler.
        doCommonRedirect(bean);
    }
}
