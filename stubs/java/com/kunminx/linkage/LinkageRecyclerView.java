// Stand-in for the linkage-recyclerview's LinkageRecyclerView (not served): two linked lists side by side,
// the group names on the left and, on the right, each group's header, items and footer. Tapping a group
// scrolls the right list to it; scrolling the right list selects the group shown. The bind listeners
// are called for every row; an item row's view carries the id "level_2_item".
package com.kunminx.linkage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.bean.DefaultGroupedItem;

import java.util.ArrayList;
import java.util.List;

public class LinkageRecyclerView extends LinearLayout {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final RecyclerView primaryList;
    private final RecyclerView secondaryList;
    private final LinearLayoutManager secondaryLayoutManager;

    private final List<String> groupNames = new ArrayList<>();
    private final List<Integer> groupStarts = new ArrayList<>();
    // Right-hand rows: the item, and the group index of each row (footers carry the group's header item).
    private final List<DefaultGroupedItem> rows = new ArrayList<>();
    private final List<Integer> rowTypes = new ArrayList<>();
    private final List<Integer> rowGroups = new ArrayList<>();
    private int selectedGroup;
    private boolean scrollSmoothly = true;

    private OnPrimaryItemBindListener primaryItemBindListener;
    private OnPrimaryItemClickListener primaryItemClickListener;
    private OnSecondaryItemBindListener secondaryItemBindListener;
    private OnSecondaryHeaderBindListener secondaryHeaderBindListener;
    private OnSecondaryFooterBindListener secondaryFooterBindListener;

    public LinkageRecyclerView(Context context) {
        this(context, null);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        primaryList = new RecyclerView(context);
        primaryList.setLayoutManager(new LinearLayoutManager(context));
        primaryList.setAdapter(new PrimaryAdapter());
        secondaryList = new RecyclerView(context);
        secondaryLayoutManager = new LinearLayoutManager(context);
        secondaryList.setLayoutManager(secondaryLayoutManager);
        secondaryList.setAdapter(new SecondaryAdapter());
        secondaryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = secondaryLayoutManager.findFirstVisibleItemPosition();
                if (first >= 0 && first < rowGroups.size() && rowGroups.get(first) != selectedGroup) {
                    selectedGroup = rowGroups.get(first);
                    primaryList.getAdapter().notifyDataSetChanged();
                    primaryList.scrollToPosition(selectedGroup);
                }
            }
        });
        addView(primaryList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(secondaryList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
    }

    public void init(List<DefaultGroupedItem> items) {
        groupNames.clear();
        groupStarts.clear();
        rows.clear();
        rowTypes.clear();
        rowGroups.clear();
        DefaultGroupedItem header = null;
        if (items != null) {
            for (DefaultGroupedItem item : items) {
                if (item.isHeader) {
                    if (header != null) {
                        addRow(header, TYPE_FOOTER);
                    }
                    header = item;
                    groupNames.add(item.header);
                    groupStarts.add(rows.size());
                    addRow(item, TYPE_HEADER);
                } else {
                    addRow(item, TYPE_ITEM);
                }
            }
        }
        if (header != null) {
            addRow(header, TYPE_FOOTER);
        }
        selectedGroup = 0;
        primaryList.getAdapter().notifyDataSetChanged();
        secondaryList.getAdapter().notifyDataSetChanged();
    }

    private void addRow(DefaultGroupedItem item, int type) {
        rows.add(item);
        rowTypes.add(type);
        rowGroups.add(Math.max(0, groupNames.size() - 1));
    }

    public void setScrollSmoothly(boolean scrollSmoothly) {
        this.scrollSmoothly = scrollSmoothly;
    }

    public void setDefaultOnItemBindListener(OnPrimaryItemBindListener primaryItemBindListener,
                                             OnPrimaryItemClickListener primaryItemClickListener,
                                             OnSecondaryItemBindListener secondaryItemBindListener,
                                             OnSecondaryHeaderBindListener secondaryHeaderBindListener,
                                             OnSecondaryFooterBindListener secondaryFooterBindListener) {
        this.primaryItemBindListener = primaryItemBindListener;
        this.primaryItemClickListener = primaryItemClickListener;
        this.secondaryItemBindListener = secondaryItemBindListener;
        this.secondaryHeaderBindListener = secondaryHeaderBindListener;
        this.secondaryFooterBindListener = secondaryFooterBindListener;
        primaryList.getAdapter().notifyDataSetChanged();
        secondaryList.getAdapter().notifyDataSetChanged();
    }

    /** Selects the group of that name and scrolls the right list to its header. */
    public void scrollToTargetPosition(String groupName) {
        int group = groupNames.indexOf(groupName);
        if (group >= 0) {
            selectGroup(group);
        }
    }

    private void selectGroup(int group) {
        selectedGroup = group;
        primaryList.getAdapter().notifyDataSetChanged();
        int position = groupStarts.get(group);
        if (scrollSmoothly) {
            secondaryList.smoothScrollToPosition(position);
        } else {
            secondaryLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private TextView newRowView(int textSizeSp) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** The holder of every row: finds the views of its row by id. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            if (itemView.getId() == viewId) {
                return (T) itemView;
            }
            return (T) itemView.findViewById(viewId);
        }
    }

    public interface OnPrimaryItemBindListener {

        void onBindViewHolder(ViewHolder holder, View selectedView, String title);
    }

    public interface OnPrimaryItemClickListener {

        void onItemClick(ViewHolder holder, String title);
    }

    public interface OnSecondaryItemBindListener {

        void onBindViewHolder(ViewHolder holder, DefaultGroupedItem item);
    }

    public interface OnSecondaryHeaderBindListener {

        void onBindHeaderViewHolder(ViewHolder holder, DefaultGroupedItem item);
    }

    public interface OnSecondaryFooterBindListener {

        void onBindFooterViewHolder(ViewHolder holder, DefaultGroupedItem item);
    }

    private class PrimaryAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(newRowView(14));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            String title = groupNames.get(position);
            view.setText(title);
            boolean selected = position == selectedGroup;
            view.setSelected(selected);
            view.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
            view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            view.setOnClickListener(v -> {
                int group = holder.getAdapterPosition();
                if (group == RecyclerView.NO_POSITION) {
                    return;
                }
                selectGroup(group);
                if (primaryItemClickListener != null) {
                    primaryItemClickListener.onItemClick(holder, groupNames.get(group));
                }
            });
            if (primaryItemBindListener != null) {
                primaryItemBindListener.onBindViewHolder(holder, view, title);
            }
        }

        @Override
        public int getItemCount() {
            return groupNames.size();
        }
    }

    private class SecondaryAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rowTypes.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                TextView header = newRowView(13);
                header.setTextColor(Color.GRAY);
                return new ViewHolder(header);
            }
            if (viewType == TYPE_FOOTER) {
                View footer = new View(getContext());
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (8 * getResources().getDisplayMetrics().density)));
                return new ViewHolder(footer);
            }
            TextView item = newRowView(14);
            item.setTextColor(Color.BLACK);
            item.setId(getResources().getIdentifier("level_2_item", "id", getContext().getPackageName()));
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DefaultGroupedItem item = rows.get(position);
            int type = rowTypes.get(position);
            if (type == TYPE_HEADER) {
                ((TextView) holder.itemView).setText(item.header);
                if (secondaryHeaderBindListener != null) {
                    secondaryHeaderBindListener.onBindHeaderViewHolder(holder, item);
                }
            } else if (type == TYPE_FOOTER) {
                if (secondaryFooterBindListener != null) {
                    secondaryFooterBindListener.onBindFooterViewHolder(holder, item);
                }
            } else {
                ((TextView) holder.itemView).setText(item.info != null ? item.info.getTitle() : "");
                if (secondaryItemBindListener != null) {
                    secondaryItemBindListener.onBindViewHolder(holder, item);
                }
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
