/*
 * Binds one engineer-call list item: the signed-in user's name and, when the item carries engineer
 * info, an agent/branch line, a service car plate/address line, a virtual number, a status icon, a
 * bulletin button and a wrapping row of expertise labels. onCreateViewHolder captures the Context
 * that binding and click code later reuse for layout managers, adapters and starting the personas
 * screen. onBindViewHolder calls setAgentInfo, showServiceBulletin and setServiceCarInfo. Each
 * writes its text and then shows or hides its own row depending on whether that text ended up
 * empty. Items without engineer info hide all these parts, so a reused holder shows no engineer
 * data from an earlier item.
 */
package com.elvinix.call.NewEngineerCall.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.model.EngineerCallAllBean;
import com.elvinix.call.engineer.engineerPersonas.EngineerPersonasActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.adapter.DeviceLabelAdapter;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 服务人员信息
 */
public class EngineerInfoViewBinder extends ItemViewBinder<EngineerCallAllBean, EngineerInfoViewBinder.ViewHolder> {
    /**
     * Set from the inflated root's context when a view is created. The label layout manager and
     * adapter use it, and so does the Intent started from the bulletin button.
     */
    private Context mContext;
    /**
     * A new list is created on every bind and handed to that item's adapter, so it holds the
     * labels of the last bound item.
     */
    private List<DeviceLabelBean> deviceLabelBeanArrayList = new ArrayList<>();
    /**
     * Replaced on each bind with a new adapter over that item's fresh label list.
     */
    private DeviceLabelAdapter deviceLabelAdapter;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.item_engineer_call_people_info, parent, false);
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EngineerCallAllBean dataBean) {
        // The name comes from the stored user list under key user_info_v3, and only its first
        // entry is read. When the key is absent the name text is left as it was.
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> mData = Hawk.get("user_info_v3");
            // The real name wins. The nickname is used only when checkEmpty of the real name
            // yields an empty string. Either value passes through EmojiFilter.urlDecoded before
            // display.
            if ("".equals(StringUtils.checkEmpty(mData.get(0).getReal_name()))) {
                holder.tv_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(mData.get(0).getNick_name())));
            } else {
                holder.tv_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(mData.get(0).getReal_name())));
            }
        }

        // Without engineer info, the engineer rows, status icon, bulletin button and labels are
        // hidden below.
        if (dataBean.getmEngineerInfoBean() != null) {
            EngineerInfoBean mEngineerInfoBean = dataBean.getmEngineerInfoBean();

            setAgentInfo(holder, dataBean);
            showServiceBulletin(holder, dataBean);
            // A non-empty virtual number shows its row with a prefix. Otherwise the row is hidden
            // and the text cleared, so a reused holder keeps no old number.
            if (!StringUtils.isEmpty(mEngineerInfoBean.getVirtualTel())) {
                holder.tv_virtual_number.setText("虚拟号：" + mEngineerInfoBean.getVirtualTel());
                holder.ll_virtual_number.setVisibility(View.VISIBLE);
            } else {
                holder.ll_virtual_number.setVisibility(View.GONE);
                holder.tv_virtual_number.setText("");
            }
            // Status 0 hides the icon, and 1, 2 and 3 pick the busy, free and offline images. Any
            // other non-zero value makes the icon visible without calling setImageResource, so it
            // keeps whatever image the view already had.
            if (mEngineerInfoBean.getSrvStatus() != 0) {
                holder.iv_engineer_state.setVisibility(View.VISIBLE);
                switch (mEngineerInfoBean.getSrvStatus()) {
                    case 1:
                        holder.iv_engineer_state.setImageResource(R.mipmap.ic_state_busy);
                        break;
                    case 2:
                        holder.iv_engineer_state.setImageResource(R.mipmap.ic_state_free);
                        break;
                    case 3:
                        holder.iv_engineer_state.setImageResource(R.mipmap.ic_state_off_line);
                        break;
                }
            } else {
                holder.iv_engineer_state.setVisibility(View.GONE);
            }


            setServiceCarInfo(holder, dataBean);
            // A flexbox manager laid out in rows from the start edge wraps labels onto new lines
            // as the width runs out.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            // The adapter gets this item's own list, before it is filled below.
            deviceLabelBeanArrayList = new ArrayList<>();
            deviceLabelAdapter = new DeviceLabelAdapter(mContext, deviceLabelBeanArrayList);
            holder.rv_label.setLayoutManager(flexboxLayoutManager);
            holder.rv_label.setAdapter(deviceLabelAdapter);


            //设备标签
            deviceLabelBeanArrayList.clear();
            if (!StringUtils.isEmpty(mEngineerInfoBean.getExpertise())) {
                DeviceLabelBean deviceLabelBean;
                // Expertise is a comma-separated string, so "A,B,C" yields three labels A, B and
                // C. String.split drops trailing empty strings, so "A," gives one label. A leading
                // comma, as in ",A", gives an empty first label.
                String[] series = mEngineerInfoBean.getExpertise().split(",");
                for (String str : series) {
                    deviceLabelBean = new DeviceLabelBean();
                    deviceLabelBean.setTagName(str);
                    deviceLabelBeanArrayList.add(deviceLabelBean);
                }
            }
            // Hands the filled list to the adapter, which already holds this same list instance.
            deviceLabelAdapter.setDataList(deviceLabelBeanArrayList);
        } else {
            // The virtual number, status icon, bulletin button and labels are hidden in this
            // branch.
            holder.ll_agent_and_branch.setVisibility(View.GONE);
            holder.ll_plate_number_and_address.setVisibility(View.GONE);
            holder.ll_virtual_number.setVisibility(View.GONE);
            holder.tv_virtual_number.setText("");
            holder.iv_engineer_state.setVisibility(View.GONE);
            holder.bt_service_bulletin.setVisibility(View.GONE);
            // Removing the adapter clears any labels left from an earlier bind of this holder.
            holder.rv_label.setAdapter(null);
        }
    }

    /**
     * Caches the views of one item layout, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_user_name;
        private TextView tv_agent_and_branch;
        private TextView tv_plate_number_and_address;
        private RecyclerView rv_label;
        private Button bt_service_bulletin;
        private LinearLayout ll_agent_and_branch;
        private LinearLayout ll_plate_number_and_address;
        private LinearLayout ll_virtual_number;
        private TextView tv_virtual_number;
        private ImageView iv_engineer_state;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_virtual_number = itemView.findViewById(R.id.tv_virtual_number);
            tv_agent_and_branch = itemView.findViewById(R.id.tv_agent_and_branch);
            tv_plate_number_and_address = itemView.findViewById(R.id.tv_plate_number_and_address);
            iv_engineer_state = itemView.findViewById(R.id.iv_engineer_state);
            bt_service_bulletin = itemView.findViewById(R.id.bt_service_bulletin);
            ll_agent_and_branch = itemView.findViewById(R.id.ll_agent_and_branch);
            ll_plate_number_and_address = itemView.findViewById(R.id.ll_plate_number_and_address);
            rv_label = itemView.findViewById(R.id.rv_label);
            ll_virtual_number = itemView.findViewById(R.id.ll_virtual_number);
        }
    }

    //显示服务公告
    private void showServiceBulletin(ViewHolder mViewHolder, EngineerCallAllBean dataBean) {
        if (dataBean == null) return;
        // The flag comes from the item bean. When it is set, the button opens the engineer
        // personas screen, and the listener is set again on every bind that shows it.
        if (dataBean.isShowServiceBulletin()) {
            mViewHolder.bt_service_bulletin.setVisibility(View.VISIBLE);
            mViewHolder.bt_service_bulletin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click-tracking enter call is paired in finally with its exit call and
                    // the view-click tracking, so both still run if starting the activity throws.
                    Callback.onClick_enter(view);
                    try {
                        enterEngineerPersonasActivity();
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
        } else {
            mViewHolder.bt_service_bulletin.setVisibility(View.GONE);
        }
    }


    /**
     * 设置代理商及网点信息
     */
    private void setAgentInfo(ViewHolder mViewHolder, EngineerCallAllBean dataBean) {
        if (dataBean.getmEngineerInfoBean() == null) return;
        EngineerInfoBean mEngineerInfoBean = dataBean.getmEngineerInfoBean();
        // Builds the line from two optional parts, joined by " | " only when both exist. Agent A
        // and branch B give "代理商：A | 网点：B", and branch alone gives "网点：B". With neither, the
        // string stays empty and the row is hidden.
        String content = "";
        if (!StringUtils.isEmpty(mEngineerInfoBean.getAgentName())) {
            content = "代理商：" + mEngineerInfoBean.getAgentName();
        }
        if (!StringUtils.isEmpty(mEngineerInfoBean.getWdBpDesc())) {
            if (content.isEmpty()) {
                content = "网点：" + mEngineerInfoBean.getWdBpDesc();
            } else {
                content += " | ";
                content += "网点：" + mEngineerInfoBean.getWdBpDesc();
            }
        }
        mViewHolder.tv_agent_and_branch.setText(content);

        if (content.isEmpty()) {
            mViewHolder.ll_agent_and_branch.setVisibility(View.GONE);
        } else {
            mViewHolder.ll_agent_and_branch.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置服务车信息
     */
    private void setServiceCarInfo(ViewHolder mViewHolder, EngineerCallAllBean dataBean) {
        if (dataBean.getmEngineerInfoBean() == null) return;
        EngineerInfoBean mEngineerInfoBean = dataBean.getmEngineerInfoBean();
        // Same scheme as setAgentInfo but with no prefixes, so plate X1 and address Y give "X1 |
        // Y". The plate comes from the engineer bean and the address from the item bean itself.
        String content = "";
        if (mEngineerInfoBean.getCarNo() != null && !mEngineerInfoBean.getCarNo().isEmpty()) {
            content += mEngineerInfoBean.getCarNo();
        }

        if (dataBean.getServiceCarAddress() != null && !dataBean.getServiceCarAddress().isEmpty()) {// 服务车地址
            if (content.isEmpty()) {
                content = dataBean.getServiceCarAddress();
            } else {
                content += " | ";
                content += dataBean.getServiceCarAddress();
            }
        }
        mViewHolder.tv_plate_number_and_address.setText(content);

        if (content.isEmpty()) {
            mViewHolder.ll_plate_number_and_address.setVisibility(View.GONE);
        } else {
            mViewHolder.ll_plate_number_and_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入工程师画像页
     */
    private void enterEngineerPersonasActivity() {
        // Starts the personas screen with no extras, using the Context captured at view creation.
        Intent intent = new Intent(mContext, EngineerPersonasActivity.class);
        mContext.startActivity(intent);
    }

}
