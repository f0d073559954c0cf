/*
 * Binds search-result posts to rows of a RecyclerView, where each row's text is the post's HTML
 * content. During binding, Html.fromHtml asks URLImageParser for each embedded image. It gets back
 * an empty URLDrawable at once, and the image is then fetched through Universal Image Loader. When
 * the bitmap arrives, the drawable is resized to it and the TextView's text is re-set so the
 * layout picks up the new size. A tap on the content is forwarded with the row position and bean
 * to the OnItemClickListener set from outside.
 */
package com.elvinix.homemenu.forum2020.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list for the rows: getItemCount and onBindViewHolder read it directly, and
     * setDataList swaps the reference.
     */
    private List<PostBean> mData;
    private LayoutInflater mInflater;

    private OnItemClickListener mListener;

    public SearchResultAdapter(Context mContext, List<PostBean> mDatas) {
        this.mContext = mContext;
        this.mData = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 刷新数据，将修改过得数据源重新传进来
     */
    public void setDataList(List<PostBean> dataList){
        // No diff is computed, so every visible row is rebound after the reference is replaced.
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mInflater.inflate(R.layout.item_forum_search_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final PostBean postBean = mData.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared loader is initialised with the default configuration before Html.fromHtml
        // runs, because URLImageParser calls loadImage on the same singleton.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        URLImageParser p = new URLImageParser(holder.tv_post_content);
        // fromHtml calls p.getDrawable synchronously, once for each img tag, and keeps the
        // returned drawables in the spanned text; the null tag handler leaves unknown tags to
        // Html's own handling.
        Spanned htmlSpan = Html.fromHtml(postBean.getContent(), p, null);
        holder.tv_post_content.setText(htmlSpan);

        holder.tv_post_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the index reported is the one
                // from the last bind of this holder.
                mListener.onPostItemClick(holder.itemView, position, postBean);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_post_content;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_post_content = (TextView)convertView.findViewById(R.id.tv_post_content);
        }
    }


    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView t) {
            this.mTextView = t;
        }

        @Override
        public Drawable getDrawable(final String source) {
            // The placeholder has zero bounds and no bitmap, so the image takes no space and draws
            // nothing until loading completes.
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    urlDrawable.bitmap = loadedImage;
                    // The bounds set here decide the size the image span is measured with, e.g. a
                    // 200x100 bitmap gets bounds 0,0,200,100.
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    // Setting the same text again forces a re-layout so the span is measured with
                    // its new bounds; invalidate alone only redraws at the old size. The TextView
                    // may have been rebound by then, in which case its current text is what gets
                    // re-set.
                    mTextView.setText(mTextView.getText());
                }
            });

            return urlDrawable;
        }
    }

    /**
     * Holds the bitmap delivered by URLImageParser and draws it at the canvas origin with the
     * drawable's paint; nothing is drawn while bitmap is null.
     */
    public class URLDrawable extends BitmapDrawable {
        protected  Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * item点击接口
     */
    public interface OnItemClickListener {
        void onPostItemClick(View view, int position, PostBean data);
    }
}
