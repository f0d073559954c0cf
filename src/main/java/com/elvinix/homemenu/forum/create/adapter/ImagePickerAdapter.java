/*
 * Shows the picked images in a RecyclerView and turns taps into positions for a listener. Each
 * picked image sits at its own position, and a blank ImageItem appended at the end stands for the
 * add tile. Since mData holds that extra item, getImages strips it before handing the list out.
 * Taps are wrapped by analytics click hooks before and after the listener runs.
 */
package com.elvinix.homemenu.forum.create.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the images picked for an upload. While fewer than maxImgCount are picked, a last
 * add tile follows them; a tap on it reports position -1 (the screens' IMAGE_ITEM_ADD), a tap on
 * an image reports its position.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private Activity mContext;
    private List<ImageItem> mData;
    private int maxImgCount;
    /**
     * When true, the last entry of mData is the blank add-tile item and not a picked image.
     */
    private boolean isAdded;    // 是否在最后加了添加按钮
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * maxImgCount must be set before setImages, which compares the list size against it.
     */
    public ImagePickerAdapter(Activity context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list, so later changes to it show only after the next call.
     */
    public void setImages(List<ImageItem> data) {
        // data must not be null, because the ArrayList copy constructor needs a collection.
        mData = new ArrayList<>(data);
        // For example, with a limit of 9, three picks give four items with the tile last, while
        // nine picks give nine items and no tile.
        if (mData.size() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The picked images, without the add tile, in a new ArrayList.
     */
    public List<ImageItem> getImages() {
        if (isAdded) {
            // Drops the trailing tile item, so three picks plus the tile return three images.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return new ArrayList<>(mData);
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_view_photo, parent, false);
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_photo;
        private int clickPosition;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            // The delete icon is hidden in every cell, so this grid offers no delete per cell.
            itemView.findViewById(R.id.iv_delete_photo).setVisibility(View.GONE);
        }

        void bind(int position) {
            itemView.setOnClickListener(this);
            // Only the last position can be the tile, and only while isAdded holds.
            if (isAdded && position == getItemCount() - 1) {
                iv_photo.setImageResource(R.mipmap.ic_add_photo);
                // -1 tells the listener the add tile was tapped instead of an image.
                clickPosition = -1;
            } else {
                ImageItem item = mData.get(position);
                ImagePicker.getInstance().getImageLoader().displayImage(mContext, item.path, iv_photo, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // The listener call is bracketed by analytics hooks; finally runs the exit hooks even
            // if the listener throws.
            Callback.onClick_enter(v);
            try {
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
