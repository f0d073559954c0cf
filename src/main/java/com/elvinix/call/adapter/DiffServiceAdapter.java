/*
 * Lists task types for dispatch in a RecyclerView, one card per service bean, each with a type
 * title, an optional engineer section and item rows built at bind time. chooseDefault on the beans
 * holds which card is chosen. A card tap clears it on all beans, sets it on the tapped one and
 * redraws. Tapping an item row's value changes no state here; it hands the card's bean and that
 * item to the listener, so the edit itself happens outside this adapter, and a later setDataList
 * or redraw shows the result.
 */
package com.elvinix.call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.call.bean.DiffItemBean;
import com.elvinix.call.bean.DiffServiceBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * 异类任务分派---可选择工程师列表
 */
public class DiffServiceAdapter extends RecyclerView.Adapter<DiffServiceAdapter.MyViewHolder> {
    private Context mContext;
    private List<DiffServiceBean> mData;
    private LayoutInflater mInflater;
    /**
     * May be null; item-value taps then do nothing, while card selection still works because it
     * does not check the listener.
     */
    private OnItemClickListener mListener;

    public DiffServiceAdapter(Context mContext, List<DiffServiceBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<DiffServiceBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //视图填充器 关联item布局 得到view对象
        View view = mInflater.inflate(R.layout.item_bottom_diff_service_dialog, parent, false);
        //创建ViewHolder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);//item 不重用 避免 不确定性复杂逻辑
        //给RecyclerView Item视图数据填充
        final DiffServiceBean engineerInfoBean = mData.get(position);

        // Only chooseDefault 1 shows the chosen style: visible mark, tinted card, and a red title
        // chip with white text. Any other value restores all four, so no style carries over
        // between binds.
        if(1 == engineerInfoBean.getChooseDefault()){
            //x已选择
            holder.iv_selected.setVisibility(View.VISIBLE);
            //bg选中
            holder.itemView.setBackgroundColor(Color.parseColor("#FFEEEB"));
            //title选中
            holder.tv_diff_type.setBackgroundResource(R.drawable.shape_diff_red_bg);
            holder.tv_diff_type.setText(engineerInfoBean.getTitleName());
            holder.tv_diff_type.setTextColor(Color.parseColor("#ffffff"));
        }else{
            //x改为 无状态
            holder.iv_selected.setVisibility(View.GONE);
            //bg未选中
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            //title未选中
            holder.tv_diff_type.setBackgroundResource(R.drawable.shape_diff_grey_bg);
            holder.tv_diff_type.setText(engineerInfoBean.getTitleName());
            holder.tv_diff_type.setTextColor(Color.parseColor("#333333"));
        }

        // The engineer section shows only when an info object exists. Inside it, intValue is
        // called on the expected arrive time, so that value must be non-null.
        if(engineerInfoBean.getInfo() != null){
            holder.rl_engineer_info.setVisibility(View.VISIBLE);
            GlideUtil.LoadTestImage(mContext, engineerInfoBean.getInfo().getHeadIco(), R.mipmap.ic_me_head, holder.iv_head_icon);
            // Status is a nullable wrapper here; only 2 shows the free icon, and null or any other
            // value shows busy.
            if (engineerInfoBean.getInfo().getSrvStatus() != null && 2 == engineerInfoBean.getInfo().getSrvStatus()){
                holder.iv_status_icon.setImageResource(R.mipmap.ic_state_free);
            }else {
                holder.iv_status_icon.setImageResource(R.mipmap.ic_state_busy);
            }
            holder.tv_name.setText(engineerInfoBean.getInfo().getSrvBpName());
            holder.tv_level.setText(engineerInfoBean.getInfo().getSrvLevel());
            holder.tv_time.setText("预计到达时长："+ TimeUtils.formatDateTime(engineerInfoBean.getInfo().getExpectArriveTime().intValue()));
            holder.tv_distance.setText("工程师距离："+ engineerInfoBean.getInfo().getNavigateDistance());
            holder.tv_stand.setText("服务区域网点："+ engineerInfoBean.getInfo().getSrvWbName());

            // The honor badge shows only for the exact string X; null or any other value hides it.
            if("X".equals(engineerInfoBean.getInfo().getHonorEng())){
                holder.tv_honor_engineer.setVisibility(View.VISIBLE);
            }else {
                holder.tv_honor_engineer.setVisibility(View.GONE);
            }


        }else {
            holder.rl_engineer_info.setVisibility(View.GONE);
        }

        //展示选择项
        if(engineerInfoBean.getItems() != null && engineerInfoBean.getItems().size() > 0){
            //动态添加 注意清空已有数据
            holder.ll_type_selector.removeAllViews();
            //动态 创建
            for(int i=0;i<engineerInfoBean.getItems().size();i++){
                final DiffItemBean diffItemBean = engineerInfoBean.getItems().get(i);
                //每条item之间添加分割线
                if(i > 0){
                    TextView line = new TextView(mContext);
                    line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 10));
                    holder.ll_type_selector.addView(line);
                }
                // Inflated with the container as parent so it gets the right layout params, but
                // not attached, so it is added explicitly after it is filled.
                View v = mInflater.inflate(R.layout.item_bottom_diff_service_item, holder.ll_type_selector, false);
                TextView tv_item_name = (TextView)v.findViewById(R.id.tv_item_name);
                TextView tv_item_select_value = (TextView)v.findViewById(R.id.tv_item_select_value);

                //是选择 选择项目类型
                if(diffItemBean.getConfigList() != null && diffItemBean.getConfigList().size() > 0){
                    // The first selected description starts the string and later ones are appended
                    // after a comma, so selected A and C give A,C. With none selected, the value
                    // is set to the empty string.
                    String selectedInfo = "";
                    //拼接选中项目的描述
                    for(CancelResignReasonBean cancelResignReasonBean : diffItemBean.getConfigList()){
                        if(1 == cancelResignReasonBean.getSelect()){
                            if(StringUtils.isEmpty(selectedInfo)){
                                selectedInfo = cancelResignReasonBean.getDictDesc();
                            }else
                                selectedInfo = selectedInfo+","+cancelResignReasonBean.getDictDesc();
                        }
                    }
                    tv_item_select_value.setText(selectedInfo);
                }else if(!StringUtils.isEmpty(diffItemBean.getFaultDesc())){
                    //输入项 显示故障描述
                    tv_item_select_value.setText(diffItemBean.getFaultDesc());
                }

                tv_item_name.setText(diffItemBean.getItemName());
                holder.ll_type_selector.addView(v);

                // The listener captures this card's bean and this item, so the callback learns
                // which card and item were tapped, whether or not that card is the chosen one.
                tv_item_select_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mListener != null){
                            mListener.onSelectItemClick(holder.itemView, engineerInfoBean, diffItemBean);
                        }
                    }
                });
            }
            holder.ll_type_selector.setVisibility(View.VISIBLE);
        }

        //设置item的点击事件 点击item 则进行选中 在其他其他的holder中  记录该selected， 其他置位消除
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is single across the whole list: every bean is cleared, then the bean
                // at the bind-time position is set, and all cards rebind. For example, tapping
                // card 2 while card 0 is chosen leaves only card 2 with chooseDefault 1.
                for(DiffServiceBean diffServiceBean : mData){
                    diffServiceBean.setChooseDefault(0);
                }
                mData.get(position).setChooseDefault(1);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof MyViewHolder){
                // Clears the avatar through Glide, cancelling any pending load into it when the
                // card is recycled; any exception from this cleanup is caught and ignored.
                Glide.with(mContext).clear(holder.iv_head_icon);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getItemCount() {
        // Reads mData directly, so the list must not be null.
        return mData.size();
    }

    /**
     * 创建ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        //异类名称
        private TextView tv_diff_type;
        //item选择器列表
        private LinearLayout ll_type_selector;

        //第一行 服务工程师信息
        //工程师信息容器
        private RelativeLayout rl_engineer_info;
        //被选中标记
        private ImageView iv_selected;
        //头像
        private ImageView iv_head_icon;
        //状态图标
        private ImageView iv_status_icon;
        //名称
        private TextView tv_name;
        //时间
        private TextView tv_time;
        //等级
        private TextView tv_level;
        //距离
        private TextView tv_distance;
        //站点
        private TextView tv_stand;
        //荣誉工程师
        private TextView tv_honor_engineer;
        public MyViewHolder(View convertView) {
            super(convertView);

            tv_diff_type = (TextView)convertView.findViewById(R.id.tv_diff_type);
            ll_type_selector = (LinearLayout)convertView.findViewById(R.id.ll_type_selector);

            rl_engineer_info = (RelativeLayout)convertView.findViewById(R.id.rl_engineer_info);
            iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            iv_status_icon = (ImageView) convertView.findViewById(R.id.iv_status_icon);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_stand = (TextView) convertView.findViewById(R.id.tv_stand);
            tv_honor_engineer = (TextView) convertView.findViewById(R.id.tv_honor_engineer);
        }
    }

    /**
     * item的点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * Called with the card's view, the card's bean and the tapped item; the adapter changes no
         * selection before calling it.
         */
        void onSelectItemClick(View view, DiffServiceBean engineerInfoBean, DiffItemBean diffItemData);
    }
}
