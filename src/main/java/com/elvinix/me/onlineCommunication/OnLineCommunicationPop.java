/*
 * Shows a list of strings as a wrapping row of items in a full-width popup window and reports
 * which item was tapped. The constructor inflates the layout, configures the window, builds the
 * adapter over the given list and then attaches the adapter's click listener. That listener
 * forwards the clicked position to whichever OnPopOnClickListener is registered at that moment.
 */
package com.elvinix.me.onlineCommunication;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.onlineCommunication.adapter.OnlineCommunicationPopAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class OnLineCommunicationPop extends PopupWindow {
    private LayoutInflater mInflater;
    private View popupView;
    private Context mContext;
    private OnlineCommunicationPopAdapter adapter;
    private RecyclerView rv_entity;
    private List<String> stringList;

    public OnLineCommunicationPop(Context context,List<String> stringList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.stringList = stringList;
        popupView = mInflater.inflate(R.layout.pop_online_communication, null);
        this.setContentView(popupView);
        this.setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a non-null background let a tap outside
        // the window dismiss it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.update();
        // initView must come first, because setOnItemSelectedListener dereferences the adapter
        // that initView creates.
        initView();
        setOnItemSelectedListener();
    }

    public void setOnPopOnClickListener(OnPopOnClickListener onPopOnClickListener) {
        this.onPopOnClickListener = onPopOnClickListener;
    }

    /**
     * Optional receiver of item taps. It can be set after construction because it is read only at
     * click time.
     */
    private OnPopOnClickListener onPopOnClickListener;

    public void setDataSource(List<String> listData) {
        this.stringList = listData;
        this.update();
    }

    private void initView() {
        rv_entity = (RecyclerView) popupView.findViewById(R.id.rv_entity);
        adapter = new OnlineCommunicationPopAdapter(mContext, stringList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        // Items run left to right and wrap onto new lines, packed toward the start of each line.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);                        //设置主轴排列方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_entity.setLayoutManager(flexboxLayoutManager);
        rv_entity.setAdapter(adapter);
    }

    private void setOnItemSelectedListener() {
        adapter.setOnItemClickListener(new OnlineCommunicationPopAdapter.OnItemClickListener() {
            @Override
            public void onItemEntityClick(View view, int position) {
                // Taps made before a listener is registered are dropped.
                if (onPopOnClickListener != null){
                    onPopOnClickListener.OnItemEntityClicked(position);
                }
            }
        });
    }

    public interface OnPopOnClickListener {
        /**
         * position is the adapter position of the tapped string.
         */
        void OnItemEntityClicked(int position);
    }
}
