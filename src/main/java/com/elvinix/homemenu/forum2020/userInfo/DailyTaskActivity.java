/*
 * Shows the list of daily tasks, using DailyTaskPresenter to fetch them. initView inflates the
 * layout and turns off load-more, because the list is not paged. initData creates the presenter,
 * which registers itself back through setPresenter, attaches an adapter over an empty list and
 * requests the tasks. Pull-to-refresh requests them again, and the presenter's callbacks show and
 * hide progress and hand over the new list. setListener uses the adapter created in initData, so
 * it has to run after initData.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum2020.home.ForumHomeActivity;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.homemenu.forum2020.userInfo.adapter.UserDailyTaskAdapter;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskActivity extends BaseRxActivity implements DailyTaskContract.View {

    private DailyTaskContract.Presenter mPresenter;

    private RelativeLayout rl_data_view;

    private List<TaskBean> dailyTaskList;
    private UserDailyTaskAdapter dailyTaskAdapter;
    private RecyclerView rv_daily_task;

    private MaterialRefreshLayout mrl_refresh_view;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_daily_task);
        initToolbar("每日任务");
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);

        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Only pull-to-refresh is used; every fetch returns the whole task list.
        mrl_refresh_view.setLoadMore(false);
        rv_daily_task = (RecyclerView) getView(R.id.rv_daily_task);
    }

    @Override
    protected void initData() {
        mPresenter = new DailyTaskPresenter(this);

        dailyTaskList = new ArrayList<>();
        dailyTaskAdapter = new UserDailyTaskAdapter(this, dailyTaskList);
        rv_daily_task.setAdapter(dailyTaskAdapter);
        rv_daily_task.setLayoutManager(new LinearLayoutManager(this));
        rv_daily_task.addItemDecoration(new SpaceItemDecoration(10));

        // First load; the presenter calls showDialog when it subscribes and hideDialog when the
        // stream ends.
        mPresenter.fetchDailyTask();
    }

    @Override
    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.fetchDailyTask();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Unreachable in practice while load-more is disabled; it only defers to the
                // default.
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

        dailyTaskAdapter.setOnItemClickListener(new UserDailyTaskAdapter.OnItemClickListener() {
            @Override
            public void onGoForJobClick(View view, int position, TaskBean data) {
                StringBuilder name = new StringBuilder(data.getTaskName());
                // Inserts 个 after the first character, e.g. a task name 发帖 becomes 发个帖 and the
                // toast reads 去发个帖吧~; the name must have at least one character or insert(1)
                // throws.
                name.insert(1,"个");
                ToastUtils.show("去"+name.toString() + "吧~");
                Intent  intent = new Intent(DailyTaskActivity.this, ForumHomeActivity.class);
                // With CLEAR_TOP, if the forum home screen is already in the task, the activities
                // above it, including this one, are closed rather than a new home screen being
                // stacked on top.
                intent = intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Ending the refresh here covers the error path, where showDailyTask is never called and
        // the spinner would otherwise keep turning.
        mrl_refresh_view.finishRefresh();
    }

    @Override
    public void showDailyTask(List<TaskBean> taskList) {
        // The field is pointed at the presenter's list, and the adapter receives the same
        // reference below.
        dailyTaskList = taskList;
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        dailyTaskAdapter.setDataList(dailyTaskList);
    }


    @Override
    public void setPresenter(DailyTaskContract.Presenter presenter) {
        // Called from the presenter's constructor with the same instance initData assigns, so both
        // assignments agree.
        this.mPresenter = presenter;
    }
}
