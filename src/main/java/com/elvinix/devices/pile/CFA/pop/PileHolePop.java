/*
 * Shows a full-width popup that lists pile holes in a flexbox row layout inside a pull-to-refresh
 * container, with cancel and confirm buttons. The constructor inflates the layout and finds the
 * views, builds the adapter over the caller's own list and creates a presenter bound to this
 * popup. It then sets the touch flags and the refresh listener. Cancel only closes the popup,
 * while confirm calls the OnSelectListener and then closes it. The class also acts as the
 * presenter's view through PileCFAMethodContract.View.
 */
package com.elvinix.devices.pile.CFA.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.pile.CFA.PileCFAMethodContract;
import com.elvinix.devices.pile.CFA.PileCFAMethodPresenter;
import com.elvinix.devices.pile.CFA.adapter.PileHoleAdapter;
import com.elvinix.devices.pile.CFA.bean.CFADataBean;
import com.elvinix.devices.pile.CFA.bean.PileHoleBean;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class PileHolePop extends PopupWindow implements PileCFAMethodContract.View {

    private View popupView;
    private LayoutInflater mInflater;
    private Context mContext;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView rl_pile_hole_list;

    private PileHoleAdapter pileHoleAdapter;
    /**
     * The same list object the caller passed in, handed on to the adapter, so changes to its beans
     * appear in the popup on the next bind.
     */
    private List<PileHoleBean> pileHoleList;

    private PileCFAMethodContract.Presenter mPresenter;
    private OnSelectListener onSelectListener;

    public PileHolePop(Context context, List<PileHoleBean> pileHoleData) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        pileHoleList = pileHoleData;
        // Inflated with no parent, so the width and height set on the popup below decide its size.
        popupView = mInflater.inflate(R.layout.pop_pile_hole, null);
        setContentView(popupView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

        // Must run after the content view is inflated, since it looks up child views of popupView.
        initPopView();

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        update();
        // Called after initPopView because it uses mrl_refresh_view, which stays null until that
        // lookup runs.
        setListener();
    }

    public interface OnSelectListener {
        /**
         * Takes no arguments, so the popup passes no selection to the listener.
         */
        void OnSelectListener();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private void initPopView() {
        mrl_refresh_view = popupView.findViewById(R.id.mrl_refresh_view);
        // Turns on the load-more gesture of the refresh layout.
        mrl_refresh_view.setLoadMore(true);
        rl_pile_hole_list = popupView.findViewById(R.id.rl_pile_hole_list);

        // Builds the adapter and layout manager before the buttons are wired; the presenter is
        // created in between and keeps a reference to this popup.
        initRecyclerView();
        initData();
        setOnItemSelectedListener();
    }

    private void initData() {
        // The presenter gets this popup as its view.
        mPresenter = new PileCFAMethodPresenter(this);
    }


    private void initRecyclerView() {
        pileHoleAdapter = new PileHoleAdapter(mContext, pileHoleList);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);//左侧对齐
        rl_pile_hole_list.setAdapter(pileHoleAdapter);
        rl_pile_hole_list.setLayoutManager(manager);
    }

    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Closes both the refresh indicator and the load-more indicator at once, so a pull
                // ends right away without fetching anything.
                mrl_refresh_view.finishRefresh();
                mrl_refresh_view.finishRefreshLoadMore();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                //加载更多
            }
        });
    }

    private void setOnItemSelectedListener() {
        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // When no listener is set, a confirm tap neither notifies anyone nor closes
                    // the popup.
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener();
                        dismiss();
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }


    @Override
    public void setPresenter(PileCFAMethodContract.Presenter presenter) {
        // Overwrites the presenter created in initData.
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showPileEarthData(CFADataBean cfaDataBean) {

    }

    @Override
    public void showPileWorkTimeData(CFADataBean cfaDataBean) {

    }

    @Override
    public void showSingleHoleDetail(Map<String, List<SingleHoleBean>> dataDetail) {

    }
}
