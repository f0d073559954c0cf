/*
 * Picks a region through three linked lists filled from PickerUtil data. A province tap refills
 * the city column and empties the district column. A city tap refills the district column from the
 * chosen province and city. A district tap, or a city that has no districts, dismisses the popup
 * and reports the names. provincePosition and cityPosition hold the current path through the
 * nested option lists, and each column's ItemInfo list is shared with its adapter, so changes
 * appear after notifyDataSetChanged.
 */
package com.elvinix.homemenu.rentplatform.project.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.OpeListSalaryPopAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.util.PickerUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Three-column region picker: provinces, the cities of the selected province and the districts of
 * the selected city. Tapping a district reports province, city and district; a city that has no
 * districts is reported at once, with a null district.
 */
public class ProjectListAddrPop extends PopupWindow {

    private Context mContext;
    private View popupView;

    // 省市区
    private ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * Indexed first by province, then by city: options2Items.get(p) holds the city names of
     * province p, and options3Items.get(p).get(c) holds the district names of city c in that
     * province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    private ListView lv_province, lv_city, lv_district;
    private OpeListSalaryPopAdapter<String> provinceAdapter, cityAdapter, districtAdapter;
    /**
     * The rows of each column. These same list objects are given to the adapters, so they are
     * cleared and refilled in place and never replaced.
     */
    private ArrayList<ItemInfo<String>> provinces = new ArrayList<ItemInfo<String>>();
    private ArrayList<ItemInfo<String>> cities = new ArrayList<ItemInfo<String>>();
    private ArrayList<ItemInfo<String>> districts = new ArrayList<ItemInfo<String>>();
    /**
     * Starts at 0 to match the first province, which is marked selected when the popup opens.
     */
    private int provincePosition = 0;
    /**
     * -1 means no city is chosen, and every province tap resets it. A district can only be tapped
     * after a city tap has set this value, because the district column is empty until then.
     */
    private int cityPosition = -1;

    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void OnSelectListener(String province, String city, String district);
    }

    public ProjectListAddrPop(Context context) {
        mContext = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_projectlist_addr, null);
        setContentView(popupView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        initPopView();

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable, here an empty ColorDrawable, is set together with outside touch
        // so that taps outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void initPopView() {
        // 解析省市区数据
        PickerUtil.initProvnice(mContext, options1Items, options2Items, options3Items, null, null);

        lv_province = (ListView) popupView.findViewById(R.id.lv_province);
        lv_city = (ListView) popupView.findViewById(R.id.lv_city);
        lv_district = (ListView) popupView.findViewById(R.id.lv_district);

        for (int i = 0; i < options1Items.size(); i++) {
            ItemInfo<String> info = new ItemInfo<String>();
            info.setData(options1Items.get(i));
            // 默认选中第一个省，右边两列从它开始
            if (i == 0) {
                info.setSelect(1);
            }
            provinces.add(info);
        }
        provinceAdapter = new OpeListSalaryPopAdapter<String>(mContext, false);
        provinceAdapter.setList(provinces);
        lv_province.setAdapter(provinceAdapter);

        cityAdapter = new OpeListSalaryPopAdapter<String>(mContext, false);
        cityAdapter.setList(cities);
        lv_city.setAdapter(cityAdapter);

        districtAdapter = new OpeListSalaryPopAdapter<String>(mContext, false);
        districtAdapter.setList(districts);
        lv_district.setAdapter(districtAdapter);

        // The city column starts with the first province's cities, and the district column stays
        // empty until a city is tapped.
        fill(cities, options2Items.get(0));

        setOnItemSelectedListener();
    }

    /**
     * Replaces the contents of list with unselected rows built from names; an empty names list
     * leaves the column empty.
     */
    private void fill(ArrayList<ItemInfo<String>> list, ArrayList<String> names) {
        list.clear();
        for (String str : names) {
            ItemInfo<String> info = new ItemInfo<String>();
            info.setData(str);
            list.add(info);
        }
    }

    /**
     * Marks the row at position as selected (1) and every other row as 0; a position outside the
     * list clears every row.
     */
    private void select(ArrayList<ItemInfo<String>> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == position ? 1 : 0);
        }
    }

    /**
     * Dismisses before notifying. With no listener set, nothing happens and the popup stays open.
     */
    private void report(String province, String city, String district) {
        if (onSelectListener != null) {
            dismiss();
            onSelectListener.OnSelectListener(province, city, district);
        }
    }

    private void setOnItemSelectedListener() {
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit hooks bracket the handler body, and because they sit in
                // finally, the exit hook and list tracking still run if the body throws.
                Callback.onItemClick_enter(view, position);
                try {
                    provincePosition = position;
                    // A new province makes the old city index meaningless.
                    cityPosition = -1;
                    select(provinces, position);
                    // 刷新城市列，清空区县列
                    fill(cities, options2Items.get(position));
                    districts.clear();
                    // All three adapters are notified because the province marks, the city rows
                    // and the district rows have all changed.
                    provinceAdapter.notifyDataSetChanged();
                    cityAdapter.notifyDataSetChanged();
                    districtAdapter.notifyDataSetChanged();
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    cityPosition = position;
                    select(cities, position);
                    // District names come from the stored province and the tapped city, so
                    // province 2 and city 0 read options3Items.get(2).get(0).
                    fill(districts, options3Items.get(provincePosition).get(position));
                    cityAdapter.notifyDataSetChanged();
                    districtAdapter.notifyDataSetChanged();
                    // The check runs after fill, so it sees the districts of the city just tapped.
                    if (districts.size() == 0) {
                        report(options1Items.get(provincePosition), cities.get(position).getData(), null);
                    }
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    select(districts, position);
                    districtAdapter.notifyDataSetChanged();
                    // The province and city names come from the stored positions, not from the
                    // tapped view.
                    report(options1Items.get(provincePosition), cities.get(cityPosition).getData(),
                            districts.get(position).getData());
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });
    }
}
