/*
 * Shows a modal dialog that lists a day's work periods in a RecyclerView, wrapped between two
 * marker entries. The constructor does all the work: it copies the periods, adds a leading entry
 * of data type 1 and a trailing one of data type 2, shows the dialog, puts the custom layout in
 * its window, binds the list and the close button, and caps the dialog height. setTitle works only
 * after construction, since the title view is looked up there.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.util.UIUtils;
import com.elvinix.view.adapter.WorkTimeLineAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeDetailsDialog {
    private Context mContext;
    private AlertDialog ad;
    private RecyclerView rv_time_line;
    private WorkTimeLineAdapter mAdapter;
    /**
     * Own copy, so adding the marker entries leaves the caller's list unchanged.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes = new ArrayList<>();
    private TextView tv_wd_title;
    private Button btClose;
    private LinearLayout ll_parent_view;

    public WorkTimeDetailsDialog(Context context, List<MachineWorkDayTimeBean> workDayTimes) {
        this.mContext = context;
        // A null list throws here, before the dialog is created.
        for (MachineWorkDayTimeBean bean : workDayTimes) {
            mWorkDayTimes.add(bean);
        }
        MachineWorkDayTimeBean startBean = new MachineWorkDayTimeBean();
        startBean.setDataType(1);
        mWorkDayTimes.add(0,startBean);

        MachineWorkDayTimeBean endBean = new MachineWorkDayTimeBean();
        endBean.setDataType(2);
        mWorkDayTimes.add(endBean);

        ad = new AlertDialog.Builder(context).create();
        // The dialog is shown first; its window then gets the custom layout, and every view below
        // is found in that layout.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_work_time_details_dialog);
        rv_time_line = (RecyclerView) window.findViewById(R.id.rv_time_line);
        tv_wd_title = (TextView) window.findViewById(R.id.tv_wd_title);
        ll_parent_view = (LinearLayout) window.findViewById(R.id.ll_parent_view);
        initListView();
        btClose = (Button) window.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        // Back presses and outside taps do not close it, so the close button is the only way out.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ll_parent_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Caps the panel at 500dp; the listener stays registered, but once capped the
                // height no longer exceeds the limit, so no further layout is requested.
                int maxHeight = UIUtils.dp2px(500);
                int trueHeight = ll_parent_view.getHeight();
                if (trueHeight > maxHeight) {
                    ll_parent_view.getLayoutParams().height = maxHeight;
                    ll_parent_view.requestLayout();
                }
            }
        });
    }

    private void initListView() {
        mAdapter = new WorkTimeLineAdapter(mContext, mWorkDayTimes);
        rv_time_line.setAdapter(mAdapter);
        rv_time_line.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void setTitle(String title) {
        tv_wd_title.setText(title);
    }
}
