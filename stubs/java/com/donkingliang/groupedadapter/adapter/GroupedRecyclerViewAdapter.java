// Stand-in for GroupedRecyclerViewAdapter (not served): a RecyclerView.Adapter over groups, each an
// optional header, its children and an optional footer, laid out one after another. The subclass gives the
// counts, the layouts and the binding; a tap on a child calls the OnChildClickListener; changeChild rebinds a child.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += groupItemCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[2];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] location = locate(position);
        final int groupPosition = location[0];
        final int childPosition = location[1];
        if (location[2] == TYPE_HEADER) {
            // Header and footer taps do nothing in this stub, which offers only a child listener.
            // The library also has header and footer click listeners, which such taps would call.
            holder.itemView.setOnClickListener(null);
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (location[2] == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(null);
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            if (mOnChildClickListener != null) {
                holder.itemView.setOnClickListener(v -> mOnChildClickListener.onChildClick(
                        GroupedRecyclerViewAdapter.this, holder, groupPosition, childPosition));
            } else {
                holder.itemView.setOnClickListener(null);
            }
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    /** Rebinds one child. */
    public void changeChild(int groupPosition, int childPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += groupItemCount(i);
        }
        position += (hasHeader(groupPosition) ? 1 : 0) + childPosition;
        notifyItemChanged(position);
    }

    private int groupItemCount(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** The group, the child (-1 for a header or footer) and the item type at an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int count = groupItemCount(group);
            if (position < start + count) {
                int offset = position - start;
                boolean header = hasHeader(group);
                if (header && offset == 0) {
                    return new int[]{group, -1, TYPE_HEADER};
                }
                int child = offset - (header ? 1 : 0);
                if (child < getChildrenCount(group)) {
                    return new int[]{group, child, TYPE_CHILD};
                }
                return new int[]{group, -1, TYPE_FOOTER};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " is past the last group");
    }

    public interface OnChildClickListener {

        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
