/*
 * Adapter for the photo grid of the publishing screen, bound to the caller's list of image paths
 * or URLs. A "last_photo" entry is drawn as an add button with no delete icon. Other entries show
 * a delete icon and load either as a local file bitmap or through Glide. Clicks on the image and
 * on the delete icon go to the registered OnItemClickListener with the holder's layout position,
 * and the adapter itself never edits the list.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The same list object the activity edits, so the activity must send notify calls after
     * changing it.
     */
    private List<String> imageUrls;
    private View view;
    private ViewHolder viewHolder;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onPhotoClick(int position);

        void onDeleteClick(int position);
    }

    public PhotoRecyclerViewAdapter(Context mContext, ArrayList<String> imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_view_photo, null);// 含有删除控件的itemlayout
        return viewHolder = new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 最后一张默认显示加号图片
        if (imageUrls.get(position).equals("last_photo")) {
            holder.iv_photo.setBackgroundColor(mContext.getResources().getColor(R.color.md_grey_300));
            holder.iv_photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_add_photo));
            holder.iv_delete_photo.setVisibility(View.GONE);
        } else {
            holder.iv_delete_photo.setVisibility(View.VISIBLE);
            //若为本地文件
            if (imageUrls.get(position).contains("storage")) {
                try {
                    File f = new File(imageUrls.get(position));
                    Bitmap bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(f));
                    new BitmapDrawable(bm);
                    holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.iv_photo.setImageBitmap(bm);// 选择本地图片
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The URL is trimmed before loading, and img_default_evision is used as the
                // fallback image.
                GlideUtil.LoadImage(mContext, imageUrls.get(position).trim(), R.mipmap.img_default_evision, holder.iv_photo);
            }

        }

    }

    //设置数据源
    void setData(List<String> data) {
        // Replaces the list reference and redraws every item, so later edits to the old list no
        // longer reach this adapter.
        this.imageUrls = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo, iv_delete_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_delete_photo = itemView.findViewById(R.id.iv_delete_photo);

            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition gives the position as currently drawn, which the
                        // activity uses as an index into its list.
                        int position = getLayoutPosition();
                        listener.onPhotoClick(position);
                    }

                }
            });

            iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getLayoutPosition();
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
