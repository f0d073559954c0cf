/*
 * RecyclerView adapter for a list of FansBean users. Each row shows an avatar, nickname,
 * comma-joined role names and a follow button styled by follow state. Taps on the row and on the
 * button go to the OnItemClickListener given to setOnItemClickListener, together with the position
 * and bean; the follow action itself is left to that listener.
 */
package com.elvinix.homemenu.forum2020.userInfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.userInfo.bean.FansBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.MyViewHolder> {
    private Context mContext;
    private List<FansBean> mData;
    private LayoutInflater mInflater;
    private FansAdapter.OnItemClickListener mListener;
    /**
     * Callbacks for the two tap targets of a row. Both receive the row's itemView, not the view
     * that was tapped.
     */
    public interface OnItemClickListener {
        void onUserInfoClick(View v, int position, FansBean fansBean);
        void onFollowClick(View v, int position, FansBean fansBean);
    }
    public FansAdapter(Context context, List<FansBean> datas) {
        this.mContext=context;
        this.mData=datas;
        this.mInflater = LayoutInflater.from(context);
    }
    /**
     * Stores the given list reference and redraws every row.
     */
    public void setDataList(List<FansBean> dataList) {
        this.mData=dataList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(FansAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public FansAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_forum_fans_item, viewGroup, false);
        return new FansAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FansAdapter.MyViewHolder holder, int position) {
        FansBean fansBean=mData.get(position);
        // The avatar is requested only when getHeadIco() is non-empty, with forum_head_default
        // passed to GlideUtil as the fallback resource.
        if(!StringUtils.isEmpty(fansBean.getHeadIco())){
            GlideUtil.LoadTestImage(mContext,fansBean.getHeadIco(),R.mipmap.forum_head_default,holder.iv_head_icon);
        }
        // The nickname goes through StringUtils.checkEmpty first and then EmojiFilter.urlDecoded
        // before it is shown.
        holder.tv_me_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(fansBean.getNickName())));
        // Role names are joined with commas, so a list [A, B] shows as "A,B". A null or empty list
        // sets empty text, so a reused row does not keep the previous user's roles.
        if(fansBean.getRoleGroupNameList()!=null && fansBean.getRoleGroupNameList().size()>0){
            holder.tv_user_role.setText(TextUtils.join(",",fansBean.getRoleGroupNameList()));
        }else{
            holder.tv_user_role.setText("");
        }
        // Only an isFollowed of exactly 1 gets the followed background, grey text and label. Any
        // other value gets the to-follow style.
        if(1==fansBean.getIsFollowed()){
            holder.tv_follow.setBackgroundResource(R.drawable.shape_follow_done);
            holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.important_grey));
            holder.tv_follow.setText("已关注");
        }else{
            holder.tv_follow.setBackgroundResource(R.drawable.shape_follow_todo);
            holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.md_white));
            holder.tv_follow.setText("关注");
        }
        //item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onUserInfoClick(holder.itemView, position, fansBean);

            }
        });

        holder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFollowClick(holder.itemView, position, fansBean);
            }
        });
        // The current user cannot follow themselves
        if(Hawk.contains("uniquecode") && Hawk.get("uniquecode").equals(fansBean.getUserUniquecode())){
            // Hawk.contains is checked before get, so get is only called when the key exists. The
            // button is GONE for the stored user's own row and set VISIBLE otherwise, which resets
            // rows reused from that case.
            holder.tv_follow.setVisibility(View.GONE);
        }else{
            holder.tv_follow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(FansAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // Clearing the Glide target when a row is recycled stops a pending avatar load from
            // landing in a row that now shows another user. Any exception from this step is
            // ignored.
            Glide.with(mContext).clear(holder.iv_head_icon);
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head_icon;
        private TextView tv_me_user_name;
        private TextView tv_user_role;
        private TextView tv_follow;
        public MyViewHolder(View convertView) {
            super(convertView);
            iv_head_icon=(ImageView)convertView.findViewById(R.id.iv_head_icon);
            tv_me_user_name=(TextView)convertView.findViewById(R.id.tv_me_user_name);
            tv_user_role=(TextView)convertView.findViewById(R.id.tv_user_role);
            tv_follow=(TextView)convertView.findViewById(R.id.tv_follow);
        }
    }
}
