/*
 * Shows a popup list of accessory entries, headed by a catch-all entry, and reports the chosen
 * entry's name to the listener. The constructor inserts that entry at index 0 of the list it
 * receives, so the caller's list grows by one and every original index shifts up by one. The
 * adapter renders that same list object. On a tap the popup closes, a string is reported, only the
 * tapped row is marked checked, and the list is handed back to the adapter to redraw.
 */
package com.elvinix.homemenu.forum.used.list.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.pile.move.adapter.AccessoriesInformationAdapter;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean2;

import java.util.List;

public class PileAccessoriesInformationPop extends PopupWindow {

    private View popupView;
    private RecyclerView rv_accessories_information;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnPopOnClickListener mOnPopOnClickListener;
    /**
     * Shared with the adapter; index 0 holds the entry that the constructor inserts.
     */
    private List<AccessoriesInformationBean2> list;
    private AccessoriesInformationAdapter accessoriesInformationAdapter;
    /**
     * Reported in place of a list label when the first row is tapped.
     */
    private String strModelName;
    public void setOnPopOnClickListener(OnPopOnClickListener onPopOnClickListener) {
        this.mOnPopOnClickListener = onPopOnClickListener;
    }

    public interface OnPopOnClickListener {
        void OnYearStartClicked();
        void OnChoosePosition(String position);

    }

    public PileAccessoriesInformationPop(Context context, List<AccessoriesInformationBean2> list ,String modelName ) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        strModelName=modelName;
        this.list = list;
        // Building the popup twice with the same list object inserts a second leading entry.
        this.list.add(0,new AccessoriesInformationBean2("全部",true));
        popupView = mInflater.inflate(R.layout.pop_pile_accessories_information, null);
        this.setContentView(popupView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.update();
        initView();
        setOnItemSelectedListener();
    }

    private void initView() {
        rv_accessories_information = (RecyclerView) popupView.findViewById(R.id.rv_accessories_information);
        rv_accessories_information.setLayoutManager(new LinearLayoutManager(mContext));
        // The list already holds the inserted entry at this point, so adapter row positions match
        // list indices.
        this.accessoriesInformationAdapter = new AccessoriesInformationAdapter(mContext, list);
        rv_accessories_information.setAdapter(accessoriesInformationAdapter);
    }

    private void setOnItemSelectedListener() {
        accessoriesInformationAdapter.setOnItemClickListener(new AccessoriesInformationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Dismisses before notifying, so the popup is already closed when the listener
                // runs.
                dismiss();
                // The first entry stands for "all" and reports the model name
                if (position==0){
                    mOnPopOnClickListener.OnChoosePosition(strModelName);
                }else {
                    // Example: original entries A and B become [all, A, B], so tapping position 2
                    // reports the getStrDrillPipe value of B.
                    mOnPopOnClickListener.OnChoosePosition(list.get(position).getStrDrillPipe());
                }
                // Sets the tapped row's check and clears every other row's, so exactly one row is
                // marked.
                for (int i = 0; i < list.size(); i++) {
                    if (i==position){
                        list.get(i).setShowCheck(true);
                    }else {
                        list.get(i).setShowCheck(false);
                    }
                }
                // Passes the same list back so the adapter redraws with the updated check marks.
                accessoriesInformationAdapter.setDataSource(list);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

    }

}
