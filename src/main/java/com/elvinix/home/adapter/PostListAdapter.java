/*
 * Binds a list of PostBean forum posts to list rows through BaseAdapter. The list comes from the
 * constructor or from setDataList, and getCount, getItem and getView all index into it. Each
 * getView call fills one item_hot_info row from the bean at that position: avatar, level, VIP
 * mark, text, a stats line, the first picture and a post-type marker.
 */
package com.elvinix.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.List;

public class PostListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and not copied; getCount calls size on it, so it must not be null.
     */
    private List<PostBean> dataList;

    public PostListAdapter(Context context, List<PostBean> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Stores the caller's list itself, then tells the attached view to rebuild its rows.
     */
    public void setDataList(List<PostBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and replaces the passed-in view, so each row starts
        // from the layout defaults and no visibility change made for one post carries over to
        // another.
        PostBean bean = dataList.get(i);
        ViewHolder viewHolder = new ViewHolder();
        view = View.inflate(context, R.layout.item_hot_info, null);
        view.setTag(viewHolder);

        viewHolder.tv_post_content = view.findViewById(R.id.tv_post_content);
        viewHolder.tv_post_detail = view.findViewById(R.id.tv_post_detail);
        viewHolder.tv_post_user_name = view.findViewById(R.id.tv_post_user_name);
        viewHolder.iv_post_image = view.findViewById(R.id.iv_post_image);
        viewHolder.iv_header_icon = view.findViewById(R.id.iv_header_icon);
        viewHolder.iv_vip = view.findViewById(R.id.iv_vip);
        viewHolder.tv_level = view.findViewById(R.id.tv_level);
        viewHolder.iv_post_type = view.findViewById(R.id.iv_post_type);

        // A non-empty icon URL is loaded through GlideUtil, passing forum_head_default. With no
        // icon, an empty nickname picks forum_web_header_default and a present nickname picks
        // forum_head_default.
        if (!StringUtils.isEmpty(bean.getHeadIco())){
            GlideUtil.LoadTestImage(context, bean.getHeadIco(), R.mipmap.forum_head_default, viewHolder.iv_header_icon);
        }else if (StringUtils.isEmpty(bean.getNickName())){
            viewHolder.iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
        }else {
            viewHolder.iv_header_icon.setImageResource(R.mipmap.forum_head_default);
        }

        // Only a null level hides the view; an empty string still shows an empty label.
        if (bean.getUserLevel() != null){
            viewHolder.tv_level.setText(bean.getUserLevel());
        }else {
            viewHolder.tv_level.setVisibility(View.GONE);
        }

        // Only the value 1 shows the VIP mark.
        if (bean.getIsServer() == 1){
            viewHolder.iv_vip.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_vip.setVisibility(View.GONE);
        }

        // Mode 2 shows the post title. Other modes show the content passed through
        // ForumUtils.contentUrlDecode, and any exception there leaves the text empty instead of
        // breaking the row.
        if (2 == bean.getUserMode()){
            viewHolder.tv_post_content.setText(StringUtils.checkEmpty(bean.getPostTitle()));
        }else {
            try {
                viewHolder.tv_post_content.setText(
                        ForumUtils.contentUrlDecode(bean.getContent()));
            } catch (Exception e) {
                viewHolder.tv_post_content.setText("");
            }
        }
        // An empty nickname, or one whose decoding throws, shows the fixed fallback name 论坛用户.
        try {
            if (StringUtils.isEmpty(bean.getNickName())){
                viewHolder.tv_post_user_name.setText("论坛用户");
            }else {
                viewHolder.tv_post_user_name.setText(ForumUtils.contentUrlDecode(bean.getNickName()));
            }

        } catch (Exception e) {
            viewHolder.tv_post_user_name.setText("论坛用户");
        }

        // Joins time, likes and replies into one line, and null or non-positive reply counts print
        // as 0. Example: thumbUpCount 5 and replyCount null give "<time>  5赞  0回复".
        String timeStr = DateUtils.displayTime(bean.getCreateTime());
        String thumbUp = bean.getThumbUpCount() == null ? "0" : bean.getThumbUpCount() + "";
        String strThumbUp = timeStr + "  " + thumbUp + "赞  ";
        if (bean.getReplyCount() != null && bean.getReplyCount() > 0) {
            strThumbUp += bean.getReplyCount() + "回复";
        } else {
            strThumbUp += 0 + "回复";
        }
        viewHolder.tv_post_detail.setText(strThumbUp);

        // Only the first picture is shown; a null or empty list hides the image.
        if (bean.getPictures() != null && bean.getPictures().size() > 0){
            viewHolder.iv_post_image.setVisibility(View.VISIBLE);
            GlideUtil.LoadEvaImage(context, bean.getPictures().get(0), R.mipmap.img_default_sany, viewHolder.iv_post_image);
        }else {
            viewHolder.iv_post_image.setVisibility(View.GONE);
        }

        // topType 0 shows ic_forum_type_top, 1 shows ic_forum_type_essence, and any other value
        // hides the marker.
        if (0 == bean.getTopType()){
            viewHolder.iv_post_type.setVisibility(View.VISIBLE);
            viewHolder.iv_post_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_forum_type_top));
        }else if (1 == bean.getTopType()){
            viewHolder.iv_post_type.setVisibility(View.VISIBLE);
            viewHolder.iv_post_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_forum_type_essence));
        }else {
            viewHolder.iv_post_type.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * getView builds a new holder for each row and attaches it as the row's tag.
     */
    class ViewHolder {
        TextView tv_post_content;
        TextView tv_post_detail;
        TextView tv_post_user_name;
        TextView tv_level;
        ImageView iv_post_image;
        ImageView iv_header_icon;
        ImageView iv_post_type;
        ImageView iv_vip;
    }
}
