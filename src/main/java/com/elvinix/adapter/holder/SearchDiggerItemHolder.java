/*
 * Fills one list row with an item's serial number, total work time, address and work state, and
 * forwards taps on the follow text to a listener set from outside. initHolderView must run first,
 * because it finds the views that refreshHolderView writes to.
 */
package com.elvinix.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.adapter.BaseHolder;
import com.elvinix.home.search.data.SearchDiggerBean;
import com.elvinix.util.UIUtils;

/*
 * 显示一个Digger信息的holder
 */
public class SearchDiggerItemHolder extends BaseHolder<SearchDiggerBean> {

    private TextView tv_digger_name;
    private TextView tv_work_time;
    private TextView tv_location;
    private TextView tv_work_state;
    private TextView tv_follow;
    private OnFollowButtonClickListener mListener;
    private SearchDiggerBean mData;


    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_search_digger_info, null);
        tv_digger_name = view.findViewById(R.id.tv_digger_serial_number);
        tv_work_time = view.findViewById(R.id.tv_total_work_time);
        tv_location = view.findViewById(R.id.tv_location);
        tv_work_state = view.findViewById(R.id.tv_work_state);
        tv_follow = view.findViewById(R.id.tv_follow);

        return view;
    }

    @Override
    public void refreshHolderView(final SearchDiggerBean data) {
        mData = data;
        tv_digger_name.setText(data.getM_SERIALNO());
        tv_work_time.setText(data.getST_TOTALWKTIME());
        tv_location.setText(data.getM_WHOLEADRESS());
        // The handler captures this refresh's bean, so a tap reports the item bound at that
        // moment; the listener is read only at tap time, so it may be set after binding.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onFollowButttonClick(tv_follow, data);
                }
            }
        });
        changSate2Text(tv_work_state, data.getST_STATE());
    }

    /**
     * The state string is parsed as an int, so null or non-numeric text throws
     * NumberFormatException. Only 0, 1 and 2 set the label and a grey, green or blue background;
     * any other value leaves what the row showed before.
     */
    private void changSate2Text(TextView view, String st_state) {
        int i = Integer.parseInt(st_state);
        switch (i) {
            case 0:
                view.setBackgroundResource(R.drawable.bg_radius_grey_30);
                tv_work_state.setText("离线");
                break;
            case 1:
                view.setBackgroundResource(R.drawable.bg_radius_green_30);
                tv_work_state.setText("工作");
                break;
            case 2:
                view.setBackgroundResource(R.drawable.bg_radius_blue_30);
                tv_work_state.setText("上电");
                break;
        }
    }

    /**
     * Holds one listener; a later call replaces it, and null makes a follow tap do nothing.
     */
    public void setOnFollowButtonClickListener(OnFollowButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnFollowButtonClickListener {
        void onFollowButttonClick(TextView view, SearchDiggerBean mData);
    }
}
