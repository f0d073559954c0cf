/*
 * Keeps the selection in its own list, apart from the shown list. getView builds a fresh TextView
 * on each call, ignoring convertView, and styles it by whether its bean is in the selection. A tap
 * toggles membership and restyles that one tag. contains and remove use the bean's equals, so
 * whether two reasons count as the same depends on CancelResignReasonBean.
 */
package com.elvinix.view.flexbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.call.onekey.bean.CancelResignReasonBean;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;

/**
 * Tags of a LabelFlowLayout, one per reason, showing its dictValue. Tapping a tag selects or
 * deselects it (several may be selected), and every change reports the whole selection to the
 * subscribe listener. Tags in the selected list given at construction start selected.
 */
public class StringTagAdapter extends BaseAdapter {
    private static final int COLOR_SELECTED = Color.parseColor("#ff2800");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private Context mContext;
    private List<CancelResignReasonBean> mSource;
    /**
     * Starts as a copy of the constructor's list, so later changes to the caller's list do not
     * reach it; the beans themselves are shared.
     */
    private List<CancelResignReasonBean> mSelected = new ArrayList<>();
    private OnFlexboxSubscribeListener<CancelResignReasonBean> mOnSubscribeListener;

    public StringTagAdapter(Context context, List<CancelResignReasonBean> source, List<CancelResignReasonBean> selected) {
        this.mContext = context;
        // A null source becomes an empty list, so getCount returns 0 instead of throwing.
        this.mSource = source == null ? new ArrayList<CancelResignReasonBean>() : source;
        if (selected != null) {
            mSelected.addAll(selected);
        }
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<CancelResignReasonBean> onSubscribeListener) {
        this.mOnSubscribeListener = onSubscribeListener;
    }

    /**
     * Shows another list of tags. The selection is kept.
     */
    public void refreshData(List<CancelResignReasonBean> source) {
        // Selected beans missing from the new list stay selected and are still reported on the
        // next tap.
        this.mSource = source == null ? new ArrayList<CancelResignReasonBean>() : source;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSource.size();
    }

    @Override
    public CancelResignReasonBean getItem(int position) {
        return mSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CancelResignReasonBean bean = mSource.get(position);
        // A new view on every call, so each tag's click listener holds its own bean and view and
        // nothing is reused.
        final TextView tag = new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        tag.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        tag.setText(bean.getDictValue());
        showSelected(tag, mSelected.contains(bean));
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.contains(bean)) {
                    // A tap only adds a bean that is not yet present, so taps never put the same
                    // bean in twice.
                    mSelected.remove(bean);
                } else {
                    mSelected.add(bean);
                }
                showSelected(tag, mSelected.contains(bean));
                if (mOnSubscribeListener != null) {
                    // The listener gets a copy, so keeping or changing it leaves the adapter's
                    // selection as it is.
                    mOnSubscribeListener.onSubscribe(new ArrayList<>(mSelected));
                }
            }
        });
        return tag;
    }

    private void showSelected(TextView tag, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        // Corner radius is 4 dp, while the stroke below is 1 raw pixel.
        background.setCornerRadius(4 * mContext.getResources().getDisplayMetrics().density);
        background.setStroke(1, selected ? COLOR_SELECTED : COLOR_NORMAL);
        tag.setBackground(background);
        // The text colour follows the same rule as the border, so a selected tag reads red on
        // both.
        tag.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
