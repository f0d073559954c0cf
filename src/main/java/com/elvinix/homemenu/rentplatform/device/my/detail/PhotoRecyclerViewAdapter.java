/*
 * Binds a list of image strings to photo tiles in a RecyclerView. An entry equal to "last_photo"
 * becomes an add-photo tile, an entry containing "storage" is decoded from a local file, and every
 * other entry is loaded through GlideUtil. A shared flag controls whether non-add tiles show a
 * delete icon. Taps on a photo or its delete icon are reported by layout position to an optional
 * listener. setData and setDeleteButtonVisibility both redraw every item.
 */
package com.elvinix.homemenu.rentplatform.device.my.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the list reference the caller passed in. setData swaps in another reference instead of
     * copying the entries.
     */
    private List<String> imageUrls;
    /**
     * view and viewHolder keep only the most recently created item; binding uses the holder passed
     * to onBindViewHolder.
     */
    private View view;
    private ViewHolder viewHolder;
    private boolean isShowDeleteButton;

    public PhotoRecyclerViewAdapter(Context context, ArrayList<String> imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_view_photo, null);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        LogUtils.e("我的发布-图片路径：" + imageUrls.toString());
        // For example, with three entries where the last is "last_photo", positions 0 and 1 load
        // as images. Position 2 shows the add icon on a grey background and hides its delete icon,
        // whatever isShowDeleteButton is.
        if (imageUrls.get(position).equals("last_photo")) {//最后一张图片是加号
            viewHolder.iv_photo.setBackgroundColor(mContext.getResources().getColor(R.color.md_grey_300));
            viewHolder.iv_photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_add_photo));
            viewHolder.iv_delete_photo.setVisibility(View.GONE);
        } else {
            viewHolder.iv_delete_photo.setVisibility(isShowDeleteButton ? View.VISIBLE : View.GONE);
            // The branch is chosen by a substring test, so any entry containing "storage" is read
            // as a file path.
            if (imageUrls.get(position).contains("storage")) {
                //相册原图加载
                try {
                    File file = new File(imageUrls.get(position));
                    // The bitmap is decoded synchronously while binding. If reading fails, the
                    // exception is printed and the tile's image is not set.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(file));
                    new BitmapDrawable(bitmap);
                    viewHolder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.iv_photo.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {//网络图片加载
                // The entry is trimmed of surrounding whitespace before it is handed to GlideUtil
                // together with img_default_evision.
                GlideUtil.LoadImage(mContext, imageUrls.get(position).trim(), R.mipmap.img_default_evision, viewHolder.iv_photo);
            }
        }
    }

    void setData(List<String> data) {
        imageUrls = data;
        notifyDataSetChanged();
    }

    void setDeleteButtonVisibility(boolean isShow) {
        isShowDeleteButton = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_photo;
        ImageView iv_delete_photo;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_delete_photo = itemView.findViewById(R.id.iv_delete_photo);

            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click callbacks do nothing until setOnItemClickListener has supplied a
                    // listener.
                    if (listener != null) {
                        listener.onPhotoClick(getLayoutPosition());
                    }
                }
            });
            iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onPhotoClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
