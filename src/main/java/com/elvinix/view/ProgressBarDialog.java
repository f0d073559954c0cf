/*
 * Non-cancelable dialog whose content is a layout holding a HorizontalProgressBarWithProgress. It
 * exposes that bar and passes progress values straight on to it.
 */
package com.elvinix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvinix.R;

public class ProgressBarDialog extends Dialog {

    private HorizontalProgressBarWithProgress pb_progress;

    public ProgressBarDialog(Context context) {
        super(context);
        createLoadingDialog(context);

    }

    /**
     * 得到自定义样式的Dialog
     */
    private void createLoadingDialog(Context context) {
        // The layout is inflated without a parent. The relative layout found by id inside it then
        // becomes the dialog content at full width and height.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_progress_bar_dialog,
                null);// 得到加载view
        pb_progress = v.findViewById(R.id.pb_progress);

        RelativeLayout layout = v
                .findViewById(R.id.progressbar_dialog_view);// 加载布局


        // The back key and taps outside the window are both ignored, so only a dismiss call closes
        // this dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);// 不可取消
        // 创建自定义样式dialog界面
        setContentView(layout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public HorizontalProgressBarWithProgress getProgressBar(){
        return pb_progress;
    }

    /**
     * Passes the value to the bar unchanged; no range check is done here.
     */
    public void setProgress(int progress){
        pb_progress.setProgress(progress);
    }
}
