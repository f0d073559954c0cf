/*
 * Shows search-result posts in a RecyclerView, one TextView per row whose text is the post's
 * content parsed from HTML. For each img tag, URLImageParser hands Html an empty URLDrawable at
 * once and asks Universal Image Loader for the bitmap. When the bitmap arrives, it fills that
 * drawable, sizes it and re-sets the TextView's text so the row is laid out again with the image.
 * Taps on the content go to the registered OnItemClickListener. setDataList replaces the whole
 * list and rebinds every row.
 */
package com.elvinix.homemenu.forum.search.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder>
{
	/**
	 * Backs the rows; getItemCount calls size() on it, so it has to be non-null once the adapter
	 * is attached.
	 */
	private List<PostBean> mData;
	private Context mContext;
	private LayoutInflater mInflater ;

	private OnItemClickListener mListener;
	
	
	public interface OnItemClickListener
	{
		void onPostItemClick(View view, int position, PostBean postBean);
	}
	

	public SearchResultAdapter(Context context, List<PostBean> datas)
	{
		mContext = context;
		mData = datas;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Only swaps the reference and calls notifyDataSetChanged, so every visible row is rebound,
	 * with no per-item change animation.
	 */
	public void setDataList(List<PostBean> dataList)
	{
		this.mData = dataList;
		notifyDataSetChanged();
	}
	
	public void setOnItemClickListener(OnItemClickListener mListener)
	{
		this.mListener = mListener;
	}
	
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = mInflater.inflate(R.layout.item_forum_search_item, parent , false);
		return new MyViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position)
	{
		final PostBean postBean = mData.get(position);

		// loadImage inside URLImageParser needs ImageLoader to be initialised, so init runs here
		// before Html.fromHtml calls getDrawable for each img tag.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		URLImageParser p = new URLImageParser(holder.tv_post_content);
		// Html.fromHtml calls p.getDrawable once per img source; the null tag handler leaves
		// unknown tags to the default handling.
		Spanned htmlSpan = Html.fromHtml(postBean.getContent(), p, null);

		holder.tv_post_content.setText(htmlSpan);
		
		holder.tv_post_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// position and postBean are the values captured when this row was bound, passed
				// back together with the row's itemView.
				mListener.onPostItemClick(holder.itemView, position, postBean);
			}
		});
	}
	
	@Override
	public void onViewRecycled(MyViewHolder holder)
	{
		super.onViewRecycled(holder);
	}
	
	@Override
	public int getItemCount()
	{
		return mData.size();
	}
	
	
	class MyViewHolder extends RecyclerView.ViewHolder
	{

		private TextView tv_post_content;
		
		public MyViewHolder(View convertView)
		{
			super(convertView);
			tv_post_content = convertView.findViewById(R.id.tv_post_content);
		}
		
	}

	/**
	 * Starts with no bitmap and empty bounds, so it takes no space and draw paints nothing until
	 * onLoadingComplete fills it.
	 */
	public class URLDrawable extends BitmapDrawable
	{
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas)
		{
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	public class URLImageParser implements Html.ImageGetter
	{
		TextView mTextView;
		public URLImageParser(TextView tv) {
			this.mTextView = tv;
		}

		@Override
		public Drawable getDrawable(String source)
		{
			final URLDrawable urlDrawable = new URLDrawable();

			// load the image asynchronously, then re-set the text so it is redrawn
			ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					// Bounds follow the bitmap's pixel size; for example, a 200x100 image gets
					// bounds (0, 0, 200, 100), drawn at the drawable's top-left.
					urlDrawable.bitmap = loadedImage;
					urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
					mTextView.invalidate();
					// invalidate only redraws; setting the same text again makes the TextView lay
					// out again, so the span takes the new bounds.
					mTextView.setText(mTextView.getText());
				}
			});

			// Returned empty straight away; the image fills it later through the listener above.
			return urlDrawable;
		}
	}//end class URLImageParser
}
