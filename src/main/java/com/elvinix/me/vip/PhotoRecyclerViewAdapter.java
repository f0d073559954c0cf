/*
 * Shows photo thumbnails from a list of strings, where the entry "last_photo" draws an add-photo
 * tile with no delete icon. Entries containing "storage" are decoded as local files through
 * MediaStore, and all other entries load through GlideUtil with a default placeholder. Taps on a
 * photo or its delete icon go to one OnItemClickListener along with the holder's layout position.
 * The adapter keeps the list reference it is given, so a caller that changes that list must call a
 * notify method itself.
 */
package com.elvinix.me.vip;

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

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.GlideUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The same list object the caller passed in, so the caller's own adds and removes show up
     * here.
     */
    private List<String> imageUrls;

    /**
     * Only the holder and view created most recently; onBindViewHolder uses its own parameter
     * instead.
     */
    private ViewHolder viewHolder;
    private View view;

    private OnItemClickListener listener;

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
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if (imageUrls.get(position).equals("last_photo")) {
            // The sentinel tile gets a grey background and the add icon, and its delete icon is
            // hidden, so onDeleteClick can never fire for it.
            viewHolder.iv_photo.setBackgroundColor(mContext.getResources().getColor(R.color.md_grey_300));
            viewHolder.iv_photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_add_photo));
            viewHolder.iv_delete_photo.setVisibility(View.GONE);
        } else {
            // Set to visible again because a recycled holder may have last shown the sentinel.
            viewHolder.iv_delete_photo.setVisibility(View.VISIBLE);
            // A path such as one under /storage/... is decoded from the file here. If decoding
            // throws IOException, the view keeps whatever it showed before.
            if (imageUrls.get(position).contains("storage")){
                try {
                    File f = new File(imageUrls.get(position));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(f));
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    viewHolder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.iv_photo.setImageBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                // Remote entries are trimmed before loading, and the placeholder shows until the
                // image arrives.
                GlideUtil.LoadImage(mContext, imageUrls.get(position).trim(), R.mipmap.img_default_evision, viewHolder.iv_photo);

            }
        }
    }

    /**
     * Swaps in a new list and redraws every item.
     */
    void setData(List<String> list) {
        this.imageUrls = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        ImageView iv_delete_photo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_delete_photo = itemView.findViewById(R.id.iv_delete_photo);
            iv_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The tracking exit calls sit in finally, so they still run if the listener
                    // throws.
                    Callback.onClick_enter(view);
                    try {
                        if (listener != null) {
                            // The layout position matches the index into the caller's list while
                            // the list and the notify calls stay in step.
                            listener.onPhotoClick(getLayoutPosition());
                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                }
            });

            iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {

                        if (listener != null)
                            listener.onDeleteClick(getLayoutPosition());
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

        }
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the adapter position of the tapped item.
     */
    public interface OnItemClickListener {
        // 图片
        void onPhotoClick(int position);

        //删除
        void onDeleteClick(int position);
    }
}
