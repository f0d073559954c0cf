/*
 * Binds a list of FansBean entries into RecyclerView rows showing an avatar, a decoded nickname, a
 * role, a server badge and a follow button whose style follows the isFollow flag. Row taps and
 * follow-button taps go to the listener set through setOnItemClickListener, along with the bound
 * position and bean, and each listener call is wrapped by click-tracking helpers. The follow
 * button is hidden on the signed-in user's own row, whose code is read from Hawk under uniquecode,
 * and avatar loads are cleared when a row is recycled.
 */
package com.elvinix.homemenu.forum.userInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.userInfo.bean.FansBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FansBean> mData;

    public FansAdapter(Context context, List<FansBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Takes the caller's list reference instead of copying its items, then redraws every row.
     */
    public void setDataList(List<FansBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_forum_fans_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final FansBean fansBean = mData.get(position);

        // When the avatar URL is empty, nothing is loaded and no default image is set in this
        // method.
        if (!StringUtils.isEmpty(fansBean.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, fansBean.getHeadIco(), R.mipmap.forum_head_default, holder.iv_head_icon);
        }

        holder.tv_me_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(fansBean.getNickName())));
        holder.tv_user_role.setText(fansBean.getRoleName());

        // isFollow is compared as the string "1", so any other value, null included, shows the
        // unfollowed style; both branches set background, colour and label because a reused holder
        // may still carry the other state.
        if("1".equals(fansBean.getIsFollow())){
            holder.tv_follow.setBackgroundResource(R.drawable.shape_follow_done);
            holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.important_grey));
            holder.tv_follow.setText("已关注");
        } else {
            holder.tv_follow.setBackgroundResource(R.drawable.shape_follow_todo);
            holder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.md_white));
            holder.tv_follow.setText("关注");
        }

        // A getIsServer value of 1 shows the badge and any other value hides it; the else branch
        // is needed because holders are reused.
        if (fansBean.getIsServer() == 1) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this bind's position and bean, so
        // a click made after items move without a rebind reports the old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onUserInfoClick(holder.itemView, position, fansBean);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    // On the exception path the exit and tracking calls still run before the
                    // Throwable is rethrown, so the tracking stays balanced whether or not the
                    // listener fails.
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        holder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onFollowClick(holder.itemView, position, fansBean);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        // The current user cannot follow themselves
        if (Hawk.contains("uniquecode") &&
                Hawk.get("uniquecode").equals(fansBean.getUserCode())) {
            holder.tv_follow.setVisibility(View.GONE);
        } else {
            // The button is shown again explicitly because a reused holder may have been hidden
            // for the current user's row.
            holder.tv_follow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // Cancels any avatar request bound to this ImageView so a late load cannot land in the
            // reused row; exceptions are swallowed so that recycling still completes.
            Glide.with(mContext).clear(holder.iv_head_icon);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list was given last, through the constructor or setDataList.
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_head_icon;
        private ImageView iv_vip;
        private TextView tv_me_user_name;
        private TextView tv_user_role;
        private TextView tv_follow;

        public MyViewHolder(View convertView) {
            super(convertView);

            iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            tv_me_user_name = (TextView) convertView.findViewById(R.id.tv_me_user_name);
            tv_user_role = (TextView) convertView.findViewById(R.id.tv_user_role);
            tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
        }

    }

    /**
     * Set through setOnItemClickListener; both click handlers call it directly with no null check,
     * so it must be set before rows can be tapped.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * Both callbacks receive the row view, the bind-time position and the bound bean; the adapter
     * never changes isFollow itself, so the follow state shown only changes when new data is
     * bound.
     */
    public interface OnItemClickListener{
        void onUserInfoClick(View itemView, int position, FansBean fansBean);
        void onFollowClick(View itemView, int position, FansBean fansBean);
    }
}
