/*
 * Binds MachineListBean items to RecyclerView rows from item_mine_device. The adapter-wide
 * macClass given at construction decides which date label and action buttons appear.
 * onBindViewHolder fills the texts and loads the icon. It also shows a section header on rows
 * flagged as first of their group, and wires click handlers that forward to one
 * OnItemClickListener. showMachineLock and setDataList change shared state and redraw every row.
 * The listener must be set before rows bind, or its click handlers are not attached.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SwipeItemLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MineDeviceAdapter extends RecyclerView.Adapter<MineDeviceAdapter.MyViewHolder> {

    private List<MachineListBean> dataList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Keeps only the year-month-day part of each bean's dtime, in the device's default time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Picks the row variant by its date label: 1 certification, 2 authorization, 3 follow, 4
     * certification plus a device-show button. Any other value leaves the date label without a
     * prefix.
     */
    private int macClass = 0;
    /**
     * When true, rows of macClass 1 show the machine-lock button. It has no effect for the other
     * classes.
     */
    private boolean canMachineLock = false;

    public MineDeviceAdapter(Context context, List<MachineListBean> dataList, int macClass){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.macClass = macClass;
    }

    public void setDataList(List<MachineListBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Flips the lock flag for all rows at once and rebinds everything, since visibility is decided
     * in onBindViewHolder.
     */
    public void showMachineLock(boolean canMachineLock){
        this.canMachineLock = canMachineLock;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_mine_device, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position while the flag is set.
        holder.setIsRecyclable(false);
        final MachineListBean bean = dataList.get(position);
        if (StringUtils.isEmpty(bean.getMachine_nick_name())) {
            // An empty nickname shows a fixed placeholder label that means remark name.
            holder.title.setText("备注名");
        }else{
            holder.title.setText(StringUtils.checkEmpty(bean.getMachine_nick_name()));
        }
        // Optional buttons are hidden first and then shown again per class below, so each bind
        // starts from the same visibility state.
        holder.item_tv_device_show.setVisibility(View.GONE);
        holder.tv_contacts.setVisibility(View.GONE);
        holder.tv_device_auth.setVisibility(View.GONE);
        String date = "";
        // dtime is read as epoch milliseconds.
        Date da = new Date(bean.getDtime());
        String dateTitle = "";
        holder.num.setText("设备机号：" + StringUtils.checkEmpty(bean.getSerialno()));
        holder.tv_machine_lock.setVisibility(View.GONE);
        holder.ll_attention_time.setVisibility(View.GONE);
        if (this.macClass == 1){
            holder.item_im_contact.setVisibility(View.VISIBLE);
            if (this.canMachineLock){
                holder.tv_machine_lock.setVisibility(View.VISIBLE);
            }
            // The emergency contact line joins the person and the phone number with a space after
            // the label.
            holder.item_im_contact.setText("紧急联系人：" + StringUtils.checkEmpty(bean.getEmergency_contact_person()) + " " + StringUtils.checkEmpty(bean.getEmergency_contact_mobile()));
            // The contacts button and the authorization button never both show. The authorization
            // button appears only when contacts are hidden and insert_type is 2 or 3, so
            // insert_type 1 with showContacts false shows neither.
            if (bean.isShowContacts()){
                holder.tv_contacts.setVisibility(View.VISIBLE);
            }else{
                if (2 == bean.getInsert_type()
                        || 3 == bean.getInsert_type()){
                    holder.tv_device_auth.setVisibility(View.VISIBLE);
                }
            }
            dateTitle = "认证时间：";
        }else if(this.macClass == 2){
            holder.item_im_contact.setVisibility(View.GONE);
            dateTitle = "授权时间：";
        }else if(this.macClass == 3){
            holder.item_im_contact.setVisibility(View.GONE);
            dateTitle = "关注时间：";
        }else if(this.macClass == 4){
            holder.item_tv_device_show.setVisibility(View.VISIBLE);
            dateTitle = "认证时间：";
        }
        // For a macClass outside 1 to 4 the prefix stays empty, so the label is just the bare
        // date.
        date = dateTitle + simpleDateFormat.format(da);
        holder.date.setText(date);
        holder.label.setText(StringUtils.checkEmpty(bean.getMachine_group_name()));
        // The header text follows the bean's own macclass, not the adapter's macClass. For a value
        // outside 1 to 3, the header is shown with whatever text it already had.
        if (bean.getIsFirst() == 1){
            holder.type.setVisibility(View.VISIBLE);
            switch (bean.getMacclass()) {
                case 1:
                    holder.type.setText("我的认证设备");
                    break;
                case 2:
                    holder.type.setText("我的被授权设备");
                    break;
                case 3:
                    holder.type.setText("我的关注设备");
                    break;
                default:
                    break;
            }
        }else{
            holder.type.setVisibility(View.GONE);
        }

        // The engineer line shows the name and the site separated by a space. Without a name the
        // line is hidden.
        if (!StringUtils.isEmpty(bean.getSrvName())){
            holder.item_im_service.setText("服务工程师：" + StringUtils.checkEmpty(bean.getSrvName()) + " " +StringUtils.checkEmpty(bean.getSrvSite()));
        }else{
            holder.item_im_service.setVisibility(View.GONE);
        }
        // The machine icon is preferred. Without it the bean's picture is loaded instead, both
        // with default_device as placeholder.
        if (StringUtils.isEmpty(bean.getMachine_ico())){
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(bean.getPicture()), R.mipmap.default_device, holder.icon);
        }else{
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(bean.getMachine_ico()), R.mipmap.default_device, holder.icon);
        }
        // Click handlers are attached only if a listener exists at bind time. A listener set later
        // takes effect for a row only after that row binds again, for example after
        // showMachineLock or setDataList.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.item_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read from the holder at click time rather than captured
                        // at bind, so the bean passed along matches where the row sits now.
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position,dataList.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.tv_machine_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onMachineLockClick(v, position, dataList.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.item_tv_device_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onDeviceShowClick(v, position, dataList.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.tv_contacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onDeviceUserInfoClick(holder.itemView, position, dataList.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
            holder.tv_device_auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onDeviceAuthClick(holder.itemView, position, dataList.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
            holder.tv_attention_time_extend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onDeviceAttentionExtendClick(holder.itemView, position, dataList.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
        }
        // The long-press handler is attached on every bind and checks for the listener only when
        // pressed, so it works even if the listener is set after binding.
        holder.num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onDeviceNoLongClick(v, position, dataList.get(position));
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Caches the row's child views, looked up once per created holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView num;
        private RelativeLayout item_main;
        private TextView date;
        private TextView person;
        private TextView type;
        private TextView label;
        private RelativeLayout layout_label;
        private LinearLayout layout_content;
        private TextView item_im_service;
        private TextView item_im_contact;
        private TextView tv_machine_lock;
        private TextView item_tv_device_show;
        private SwipeItemLayout root_swipe_layout;
        private TextView tv_contacts;
        private TextView tv_device_auth;
        private LinearLayout ll_attention_time;
        private TextView tv_attention_time;
        private TextView tv_attention_time_extend;

        public MyViewHolder(View view)
        {
            super(view);
            icon = view.findViewById(R.id.item_im_deviceIcon);
            title = view.findViewById(R.id.item_tx_deviceName);
            num = view.findViewById(R.id.item_im_deviceNum);
            item_main = view.findViewById(R.id.item_main);
            date = view.findViewById(R.id.item_im_deviceDate);
            person = view.findViewById(R.id.item_im_devicePerson);
            type = view.findViewById(R.id.device_tx_type);
            label = view.findViewById(R.id.item_im_deviceLabel);
            layout_label = view.findViewById(R.id.item_layout_deviceLabel);
            layout_content = view.findViewById(R.id.item_device_content);
            item_im_service = view.findViewById(R.id.item_im_service);
            item_im_contact = view.findViewById(R.id.item_im_contact);
            tv_machine_lock = view.findViewById(R.id.tv_machine_lock);
            item_tv_device_show = view.findViewById(R.id.item_tv_device_show);
            root_swipe_layout = view.findViewById(R.id.root_swipe_layout);
            tv_contacts = view.findViewById(R.id.tv_contacts);
            tv_device_auth = view.findViewById(R.id.tv_device_auth);
            ll_attention_time = view.findViewById(R.id.ll_attention_time);
            tv_attention_time = view.findViewById(R.id.tv_attention_time);
            tv_attention_time_extend = view.findViewById(R.id.tv_attention_time_extend);
        }
    }

    /**
     * Callbacks for the row and its buttons. Each gets a view (the whole row for some callbacks,
     * the tapped button for others), the holder's position at click time and the bean at that
     * position.
     */
    public interface OnItemClickListener
    {
        public void onItemClick(View view, int position, MachineListBean machineListBean);
        public void onMachineLockClick(View view, int position, MachineListBean machineListBean);
        void onDeviceShowClick(View view, int position, MachineListBean item);
        void onDeviceNoLongClick(View view, int position, MachineListBean item);
        void onDeviceUserInfoClick(View view, int position, MachineListBean item);
        void onDeviceAuthClick(View view, int position, MachineListBean item);
        void onDeviceAttentionExtendClick(View view, int position, MachineListBean item);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Call this before the list binds its rows, because onBindViewHolder attaches the click
     * handlers only when a listener is already set.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
