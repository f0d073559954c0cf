/*
 * Shows a list of TechImpInfoBean items in a pull-to-refresh list inside a dialog that appears as
 * soon as it is constructed. Row taps from the adapter and refresh or load-more gestures from the
 * refresh layout are all forwarded to one listener that the caller registers. The dialog fetches
 * nothing itself. The caller loads the data, hands it over with setTechImpInfoList and then calls
 * loadFinish to end the indicators. Load-more starts disabled and has to be turned on with
 * setLoadMore(true).
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.adapter.TechImpAdapter;

import java.util.ArrayList;
import java.util.List;

public class TechImpInfoDialog {

    private AlertDialog ad;

    private Context     mContext;
    private Button      btClose;

    private TextView               tv_dialog_title;
    private MaterialRefreshLayout  mrl_refresh_view;
    private RecyclerView           rv_tech_imp_list;
    private List<TechImpInfoBean>  techImpList;
    private TechImpAdapter         mAdapter;

    /**
     * A single callback covers three events: a row tap with its adapter position, a pull-down
     * refresh and a pull-up load more.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Starts as null, and each forwarding path checks it, so any event that arrives before
     * setOnItemClickListener is called is dropped.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public TechImpInfoDialog(Context context) {

        mContext = context;

        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();

        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_tech_imp_info_dialog);

        btClose = window.findViewById(R.id.bt_close);

        tv_dialog_title = window.findViewById(R.id.tv_dialog_title);

        mrl_refresh_view = window.findViewById(R.id.mrl_refresh_view);
        // Pull-up load-more stays disabled until the caller calls setLoadMore(true).
        mrl_refresh_view.setLoadMore(false);
        rv_tech_imp_list = window.findViewById(R.id.rv_tech_imp_list);

        // The adapter is built over an empty list, and real items arrive only through
        // setTechImpInfoList.
        techImpList = new ArrayList<>();
        mAdapter = new TechImpAdapter(mContext, techImpList);
        rv_tech_imp_list.setAdapter(mAdapter);
        rv_tech_imp_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_tech_imp_list.addItemDecoration(new SpaceItemDecoration(1));

        mAdapter.setOnItemClickListener(new TechImpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (null != mListener) {
                    mListener.onItemClick(position);
                }
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                if (null != mListener) {
                    mListener.onRefresh();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (null != mListener) {
                    mListener.onLoadMore();
                }
            }
        });

    }

    public void setLoadMore(boolean isLoadMore) {
        mrl_refresh_view.setLoadMore(isLoadMore);
    }

    public void setDialogTitle(String dialogTitle) {
        tv_dialog_title.setText(dialogTitle);
    }

    /**
     * Ends both the refresh and the load-more indicators because this method cannot tell which
     * gesture started the request. Call it once the work for onRefresh or onLoadMore has finished.
     */
    public void loadFinish() {
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    public void setNegative(View.OnClickListener onClickListener) {
        btClose.setOnClickListener(onClickListener);
    }

    /**
     * After this assignment the field refers to the caller's list itself, not a copy, and the
     * adapter receives that same list through setDataList.
     */
    public void setTechImpInfoList(List<TechImpInfoBean> techImpInfoList) {
        this.techImpList = techImpInfoList;
        mAdapter.setDataList(techImpInfoList);
    }

    /**
     * Only switches the adapter into selection display; nothing in this class switches it off
     * again.
     */
    public void showSelector() {
        mAdapter.setShowSelect(true);
    }

    /**
     * The constructor already shows the dialog once, so this call is for showing it again after a
     * dismiss.
     */
    public void show() {
        ad.show();
    }

    public void dismiss() {
        ad.dismiss();
    }
}
