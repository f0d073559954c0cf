/*
 * Maps flat adapter positions to group and child indexes by walking the groups from the first on
 * every call, counting each group row plus the children of each expanded group. Expansion is
 * tracked by group index in one set. getItemCount, getItemViewType and onBindViewHolder all read
 * that set and the subclass counts, so those counts must agree between calls. Each expand or
 * collapse that changes the set refreshes the whole list.
 */
package com.elvinix.view.expandList;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * RecyclerView adapter for a two-level list: each group row is followed by its child rows while
 * the group is expanded. Groups start collapsed. Subclasses give the counts and create and bind
 * the group and child holders; positions passed to them are group and child indexes.
 */
public abstract class ExpandableAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Holds indexes, not items: when groups are inserted or removed, flags stay on the old
     * indexes, and indexes at or above the group count are skipped by the walks.
     */
    private final Set<Integer> mExpandedGroups = new HashSet<>();

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupIndex);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupIndex);

    protected abstract void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex);

    public boolean isExpanded(int groupIndex) {
        return mExpandedGroups.contains(groupIndex);
    }

    public void expandGroup(int groupIndex) {
        // Set.add returns false for a group already expanded, so a repeated call causes no
        // refresh.
        if (mExpandedGroups.add(groupIndex)) {
            notifyDataSetChanged();
        }
    }

    public void collapseGroup(int groupIndex) {
        // Set has only remove(Object), so the int is boxed and removed by value rather than by
        // position.
        if (mExpandedGroups.remove(groupIndex)) {
            notifyDataSetChanged();
        }
    }

    public void expandAllGroup() {
        for (int i = 0; i < getGroupCount(); i++) {
            mExpandedGroups.add(i);
        }
        notifyDataSetChanged();
    }

    public void collapseAllGroup() {
        mExpandedGroups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count++;
            if (isExpanded(i)) {
                count += getChildCount(i);
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the groups on each call, so the cost grows with the number of groups and shown
        // rows.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Subclasses receive the same view type, 0 for a group or 1 for a child.
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            // Unchecked cast: the subclass's create methods must return the holder types they
            // bind.
            onBindGroupViewHolder((GVH) holder, location[0]);
        } else {
            onBindChildViewHolder((CVH) holder, location[0], location[1]);
        }
    }

    /**
     * Returns {groupIndex, childIndex} for an adapter position; childIndex is -1 for a group row.
     */
    private int[] locate(int position) {
        // E.g. group 0 expanded with 2 children, group 1 collapsed: position 0 is {0, -1}, 1 and 2
        // are {0, 0} and {0, 1}, 3 is {1, -1}.
        int current = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            if (current == position) {
                return new int[]{i, -1};
            }
            current++;
            if (isExpanded(i)) {
                int childCount = getChildCount(i);
                if (position < current + childCount) {
                    return new int[]{i, position - current};
                }
                current += childCount;
            }
        }
        // Reached only for a position past the last row; the -1 child index makes it count as a
        // group row with group index -1.
        return new int[]{-1, -1};
    }
}
