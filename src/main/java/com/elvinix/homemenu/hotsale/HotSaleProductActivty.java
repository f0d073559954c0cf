/*
 * Shows a list of hot-selling products read from the bundled productHotSale.json asset. When a row
 * marked as jumpable is tapped, it opens ProductByTypeActivity with that product's category list.
 * initMachineInfo fills the shared data field, initData builds the adapter from it, and the tap
 * handler reads both adapter and data. Click handlers are wrapped in Callback and
 * SensorsDataAutoTrackHelper tracking calls.
 */
package com.elvinix.homemenu.hotsale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.adapter.ProductHotAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.hotsale.bean.ProductData;
import com.elvinix.homemenu.hotsale.bean.ProductInfo;
import com.elvinix.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.InputStream;
import java.io.Serializable;

public class HotSaleProductActivty extends BaseActivity{
    private ListView listView;
    private ProductHotAdapter adapter;
    private String[] types = {
            "热销挖机", "大挖", "中挖", "小挖", "迷你挖", "轮式挖掘机", "装载机"
    };
    private String[] titles = {
            "热销卖挖机", "大挖产品", "中挖产品", "小挖产品", "迷你型挖机产品", "轮式挖掘机产品", "装载机产品"
    };
    /**
     * Parsed asset contents. This stays null when the asset is missing, empty or fails to parse,
     * and is read again on each tap to pick the category list to forward.
     */
    private ProductData data;
    @Override
    protected void initData() {
        // This must run before the null check because it is the only place data is assigned;
        // listView must already be set by initView, since setAdapter is called on it.
        initMachineInfo();
        if (data!= null){
            // Only the hot-sale section is shown; the other category lists in data are used by the
            // tap handler.
            adapter = new ProductHotAdapter(data.getData().getProductHotSaleData(),this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_hot_sale);
        // The title is whatever the launching intent carries under home_item_title, or null if the
        // caller left it out.
        initToolbar(getIntent().getStringExtra("home_item_title"));
        listView =(ListView)getView(R.id.hotSale_listview);
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit tracking calls are paired through try/finally, so the exit
                // and the list-view event are recorded even if the body throws.
                Callback.onItemClick_enter(view, position);
                try {
                    ProductInfo info = adapter.getDataList().get(position);
                    // Rows whose isJump is false do nothing on tap.
                    if (info.isIsJump()){
                        Intent intent = new Intent(HotSaleProductActivty.this,ProductByTypeActivity.class);
                        tvTollbarTitle.setFocusable(true);
                        tvTollbarTitle.requestFocus();
                        tvTollbarTitle.setFocusableInTouchMode(true);
                        String name = info.getTitle();
                        // The product title picks which category list from data is forwarded and a
                        // label from 1 to 11, which ProductByTypeActivity uses as an index into
                        // its types and titles arrays. For example, SY365H sends the excavating
                        // list with label 3. A title matching no case adds no extras, yet the
                        // activity is still started and finds no data extra.
                        switch (name){
                            case "HQC4250T":
                                // The cast needs the list returned by the getter to implement
                                // Serializable; otherwise a ClassCastException is thrown here.
                                intent.putExtra("data", (Serializable) data.getData().getProductHeavyTruckData());
                                intent.putExtra("label",1);
                                break;
                            case "SYM5283THBDZ 380C-8":
                                intent.putExtra("data",(Serializable)data.getData().getProductConcreteMachineryData());
                                intent.putExtra("label",2);
                                break;
                            case "SY365H":
                                intent.putExtra("data",(Serializable)data.getData().getProductExcavatingMachineryData());
                                intent.putExtra("label",3);
                                break;
                            case "SYT80":
                                intent.putExtra("data",(Serializable)data.getData().getProductCraneData());
                                intent.putExtra("label",4);
                                break;
                            case "SMG200C-6":
                                intent.putExtra("data",(Serializable)data.getData().getProductRoadBuildingMachineryData());
                                intent.putExtra("label",5);
                                break;
                            case "SR155":
                                intent.putExtra("data",(Serializable)data.getData().getProductPilingMachineryData());
                                intent.putExtra("label",6);
                                break;
                            case "EBZ318H":
                                intent.putExtra("data",(Serializable)data.getData().getProductCoalMachineryData());
                                intent.putExtra("label",7);
                                break;
                            case "STS5501":
                                intent.putExtra("data",(Serializable)data.getData().getProductPortMachineryData());
                                intent.putExtra("label",8);
                                break;
                            case "SET230":
                                intent.putExtra("data",(Serializable)data.getData().getProductMineTDumpTruckData());
                                intent.putExtra("label",9);
                                break;
                            case "SY195C":
                                intent.putExtra("data",(Serializable)data.getData().getProductExcavatingNormalMachineryData());
                                intent.putExtra("label",10);
                                break;
                            case "SY16C":
                                intent.putExtra("data",(Serializable)data.getData().getProductExcavatingSmallMachineryData());
                                intent.putExtra("label",11);
                                break;
                            default:
                                break;
                        }
                        startActivity(intent);
                    }
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            super.onClick(v);
            switch (v.getId()){

            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    /**
     * Reads the whole asset in one read call with the buffer sized from available(), decodes it as
     * UTF-8, and parses it with Gson into ProductData. Any exception, such as a missing asset or
     * malformed JSON, is caught and ignored, so data keeps its previous value.
     */
    private void initMachineInfo(){
        try {
            InputStream is = getResources().getAssets().open("productHotSale.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String res = new String(buffer, "UTF-8");
            // Parsing is skipped when StringUtils.checkEmpty returns an empty string for the text.
            if (!"".equals(StringUtils.checkEmpty(res))){
                Gson gson = new Gson();
                data=gson.fromJson(res,new TypeToken<ProductData>(){}.getType());
            }
        }catch (Exception e){

        }
    }
}
