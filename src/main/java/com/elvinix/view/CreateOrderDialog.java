/*
 * Builds a full-width dialog of fixed height, centred on screen, that holds a vertical
 * RecyclerView and cannot be cancelled by the user. The constructor shows it at once, so creating
 * an instance is enough to display it. Callers get the list through getRecyclerView to attach an
 * adapter, and only dismiss() closes it.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

public class CreateOrderDialog {
    private AlertDialog ad;
    private Context mContext;
    private RecyclerView rv;

    public CreateOrderDialog(Context context) {
        this.mContext = context;

        ad = new AlertDialog.Builder(context).create();
        // show() must run before the window is set up, because AlertDialog installs its own
        // content when first shown and would replace the custom layout set below.
        ad.show();

        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_create_order_dialog);
        // -1 is MATCH_PARENT, so the width fills the screen; the height is 284 dp converted to
        // pixels.
        window.setLayout(-1, UIUtils.dp2px(284));
        window.setGravity(Gravity.CENTER);

        rv = window.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new SpaceItemDecoration(1));

        // With both flags off, neither the back key nor a touch outside closes the dialog.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
    }

    /**
     * 获取RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return rv;
    }

    /**
     * 取消弹窗
     */
    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing(){
        return ad.isShowing();
    }
}
