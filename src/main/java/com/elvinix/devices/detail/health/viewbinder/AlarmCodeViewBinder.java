/*
 * Binds a health-state item to a row that shows its error content as a two-level foldable list, or
 * hides the row when there is nothing to show. onBindViewHolder checks the item and calls
 * showAlarmCodeList, which rebuilds mapBeanList from the map and gives it to a new FoldAdapter on
 * the row's RecyclerView. In that list each map key becomes a level-0 parent, and each string in
 * the key's array becomes a level-1 child. mContext is captured in onCreateViewHolder, so a holder
 * must be created before a bind uses it for the layout manager. mapBeanList belongs to the binder,
 * not the holder, and is cleared on every bind.
 */
package com.elvinix.devices.detail.health.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.health.adapter.FoldAdapter;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.devices.detail.health.bean.MapBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

public class AlarmCodeViewBinder extends ItemViewBinder<HealthStateResponseBean, AlarmCodeViewBinder.ViewHolder> {
    private Context mContext;
    private FoldAdapter adapter;
    private List<MapBean> mapBeanList = new ArrayList<>();
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_health_state_alarm_code, parent,false);
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HealthStateResponseBean item) {
        // The row is shown only when the item is non-null, its error map is non-empty and it is
        // not flagged noData. Any other case sets the row to GONE, so a recycled view does not
        // keep a previous item's list.
        if(item!=null && item.getErrorContent()!=null && item.getErrorContent().size()>0 && !item.isNoData()){
            showAlarmCodeList(holder.rv_state_alarm,item.getErrorContent());
            holder.rl_health_state_alarm_code_parent.setVisibility(View.VISIBLE);
        }else{
            holder.rl_health_state_alarm_code_parent.setVisibility(View.GONE);
        }
    }

    private void showAlarmCodeList(RecyclerView rv_alarm,Map<String, String[]> mMap) {
        initMapBeanList(mMap);
        // A fresh layout manager and adapter are set on each bind, so a recycled RecyclerView
        // shows only the current item's entries.
        rv_alarm.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FoldAdapter(mapBeanList);
        rv_alarm.setAdapter(adapter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_state_alarm;
        private RelativeLayout rl_health_state_alarm_code_parent;

        ViewHolder(View root) {
            super(root);
            rv_state_alarm = (RecyclerView) root.findViewById(R.id.rv_state_alarm);
            rl_health_state_alarm_code_parent = (RelativeLayout) root.findViewById(R.id.rl_health_state_alarm_code_parent);
        }
    }

    //初始化mapBeanList,封装子项数据
    private void initMapBeanList(Map<String, String[]> mMap){
        // Clearing first stops entries from an earlier bind from piling up, because the same list
        // object is reused across binds.
        mapBeanList.clear();
        Set<Map.Entry<String, String[]>> mySet = mMap.entrySet();
        // Parents come out in the map's entrySet iteration order, so the list order depends on the
        // map implementation the bean returns.
        for (Map.Entry<String, String[]> entry : mySet) {
            String key = entry.getKey();
            MapBean parent = new MapBean(entry.getKey(),0);
            // A key whose array is null or empty gets no child list and stays a childless parent.
            // A key with two strings yields one level-0 entry holding two level-1 entries.
            if (entry.getValue() != null && entry.getValue().length > 0){
                List<MapBean> children = new ArrayList<>();
                for (int i = 0; i < entry.getValue().length; i++){
                    children.add(new MapBean(entry.getValue()[i],1));
                }
                parent.setChildList(children);
            }
            mapBeanList.add(parent);
        }
    }
}
