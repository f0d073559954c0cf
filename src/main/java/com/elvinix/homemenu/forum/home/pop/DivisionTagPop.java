/*
 * A full-width popup that lets the user pick at most one division and at most one tag from two
 * grids, and reports the pair when confirmed. Building it creates a DivisionTagPresenter, starts
 * both list requests and binds each grid to an adapter over a shared list. The presenter later
 * refills those lists through showDivisions and showTags, wrapping each entry in an ItemInfo. A
 * tap toggles the select flag and updates division or tag, which the confirm button then reads.
 */
package com.elvinix.homemenu.forum.home.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DivisionTagPop extends PopupWindow implements DivisionTagContract.View{

    private Context mContext;
    private LayoutInflater mInflater;
    private OnSelectListener onSelectListener;
    private View popupView;
    private GridView gv_division;
    private GridView gv_tag;

    private DivisionTagContract.Presenter mPresenter;
    private ChooseAdapter<DivisionBean> divisionAdapter;
    private ChooseAdapter<String> tagAdapter;

    /**
     * The same list objects are handed to the adapters in initGridView. Later they are cleared and
     * refilled in place and are never reassigned.
     */
    private ArrayList<ItemInfo<DivisionBean>> divisions = new ArrayList<>();
    private ArrayList<ItemInfo<String>> tags = new ArrayList<>();

    /**
     * These hold the current choices, or null when nothing is picked. Each is compared by
     * reference with the tapped ItemInfo to detect a second tap on the same cell.
     */
    private ItemInfo<DivisionBean> division;
    private ItemInfo<String> tag;

    /**
     * The content view is set and popupView assigned before initPopView, because it looks up the
     * grids and buttons inside popupView. Focusable and outside-touchable with a non-null
     * background let a touch outside close the popup.
     */
    public DivisionTagPop(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        View view = mInflater.inflate(R.layout.pop_forum_division_tag, null);
        setContentView(view);
        popupView = view;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        gv_division = popupView.findViewById(R.id.gv_division);
        gv_tag = popupView.findViewById(R.id.gv_tag);
        initData();
        setOnItemSelectedListener();
    }

    /**
     * This only starts the requests. Their results arrive later on the main thread through
     * observeOn, and the handlers call notifyDataSetChanged, so initGridView must have created
     * both adapters by then. When the popup is built on the main thread, those callbacks cannot
     * run before this method returns.
     */
    private void initData() {
        mPresenter = new DivisionTagPresenter(this);
        mPresenter.getDivisions();
        mPresenter.getTags();
        initGridView();
    }

    private void initGridView() {
        divisionAdapter = new ChooseAdapter<>(mContext);
        divisionAdapter.setList(divisions);
        gv_division.setAdapter(divisionAdapter);

        tagAdapter = new ChooseAdapter<>(mContext);
        tagAdapter.setList(tags);
        gv_tag.setAdapter(tagAdapter);
    }

    private void setOnItemSelectedListener() {
        gv_division.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    // Keeps a single choice that toggles. With nothing chosen, tapping cell 2
                    // selects it; tapping cell 3 then clears 2 and selects 3; tapping cell 3 again
                    // clears it and leaves division null. The adapter is then notified so the
                    // select flags are redrawn.
                    ItemInfo<DivisionBean> itemInfo = divisions.get(position);
                    if (division != null) {
                        if (division == itemInfo) {
                            division.setSelect(0);
                            division = null;
                        } else {
                            division.setSelect(0);
                            itemInfo.setSelect(1);
                            division = itemInfo;
                        }
                    } else {
                        itemInfo.setSelect(1);
                        division = itemInfo;
                    }
                    divisionAdapter.notifyDataSetChanged();
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                } catch (Throwable e) {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    throw e;
                }
            }
        });

        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    // Applies the same toggle rule as the division grid, this time to tags and the
                    // tag field.
                    ItemInfo<String> itemInfo = tags.get(position);
                    if (tag != null) {
                        if (tag == itemInfo) {
                            tag.setSelect(0);
                            tag = null;
                        } else {
                            tag.setSelect(0);
                            itemInfo.setSelect(1);
                            tag = itemInfo;
                        }
                    } else {
                        itemInfo.setSelect(1);
                        tag = itemInfo;
                    }
                    tagAdapter.notifyDataSetChanged();
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                } catch (Throwable e) {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    throw e;
                }
            }
        });

        popupView.findViewById(R.id.bt_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    dismiss();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });

        popupView.findViewById(R.id.bt_wd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // If no listener is set, confirming does nothing and the popup stays open.
                    // Otherwise a missing division is reported as null but a missing tag as an
                    // empty string, so receivers must test the two differently.
                    if (onSelectListener != null) {
                        DivisionBean d = null;
                        if (division != null) d = division.getData();
                        String t = "";
                        if (tag != null) t = tag.getData();
                        onSelectListener.OnSelectListener(d, t);
                        dismiss();
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });
    }

    public interface OnSelectListener {
        void OnSelectListener(DivisionBean data, String tag);
    }

    @Override
    public void showDivisions(List<DivisionBean> divisionBeans) {
        // Clears the old entries first, so null or empty input leaves the list empty. The adapter
        // is notified only when at least one entry was added.
        divisions.clear();
        if (divisionBeans != null && divisionBeans.size() > 0) {
            for (int i=0; i< divisionBeans.size(); i++) {
                ItemInfo<DivisionBean> itemInfo = new ItemInfo<>();
                itemInfo.setData(divisionBeans.get(i));
                divisions.add(itemInfo);
            }
            divisionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTags(List<String> tags) {
        // Unlike showDivisions, this notifies the tag adapter even when the new list is null or
        // empty.
        this.tags.clear();
        if (tags != null && tags.size() > 0) {
            for (int i=0;i<tags.size(); i++) {
                ItemInfo<String> itemInfo = new ItemInfo<>();
                itemInfo.setData(tags.get(i));
                this.tags.add(itemInfo);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Both dialog hooks are empty, so the presenter's showDialog and hideDialog calls have no
     * visible effect in this popup.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void setPresenter(DivisionTagContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
