/*
 * Shows a modal list of daily tasks as soon as it is constructed, using an AlertDialog whose
 * window content is replaced with a custom layout holding a RecyclerView and a close button.
 * Tapping a task's go button in the adapter dismisses the dialog and shows a toast built from the
 * task name.
 */
package com.elvinix.homemenu.forum2020.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.adapter.DailyTaskAdapter;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.util.ToastUtils;

import java.util.List;

public class DailyTaskDialog {
    private AlertDialog ad;
    private Button btClose;
    private Context mContext;
    private RecyclerView rv_daily_task;
    private DailyTaskAdapter dailyTaskAdapter;
    private List<TaskBean> dailyTaskData;

    public DailyTaskDialog(Context context, List<TaskBean> dailyTaskData) {
        mContext = context;
        this.dailyTaskData = dailyTaskData;
        ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is set, since AlertDialog installs its own
        // layout when first shown and would otherwise replace the custom view.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_daily_task_dialog);
        btClose = window.findViewById(R.id.bt_close);
        rv_daily_task = window.findViewById(R.id.rv_daily_task);
        dailyTaskAdapter = new DailyTaskAdapter(context, dailyTaskData);
        rv_daily_task.setAdapter(dailyTaskAdapter);
        rv_daily_task.setLayoutManager(new LinearLayoutManager(context));
        dailyTaskAdapter.setOnItemClickListener(new DailyTaskAdapter.OnItemClickListener() {
            @Override
            public void onGoForJobClick(View view, int position, TaskBean data) {
                ad.dismiss();
                StringBuilder stringBuilder = new StringBuilder(data.getTaskName());
                // Inserts a character after the first one, so a name "发帖" becomes "发个帖" and the
                // toast reads "去发个帖吧~"; an empty name makes insert throw.
                stringBuilder.insert(1, "个");
                ToastUtils.show("去" + stringBuilder.toString() + "吧~");
            }
        });
    }

    public void setNegative(View.OnClickListener listener) {
        // Nothing here dismisses the dialog on close, so the listener has to call dismiss()
        // itself.
        btClose.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
