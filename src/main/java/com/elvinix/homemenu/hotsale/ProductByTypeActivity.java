/*
 * Lists the products of one category, passed in by HotSaleProductActivty as a serialized
 * ProductInfo list, with a label number choosing the category name given to the adapter and the
 * toolbar title.
 */
package com.elvinix.homemenu.hotsale;

import android.view.View;
import android.widget.ListView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.adapter.ProductHotAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.hotsale.bean.ProductInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProductByTypeActivity extends BaseActivity {
    private List<ProductInfo> dataList;
    private ProductHotAdapter adapter;
    private ListView listView;
    private String[] types = {
            "热销挖机","示例重卡","混凝土机械","大挖掘机","起重机","筑路机械","桩工机械","煤炭机械","港口机械","矿用自卸车","中挖掘机","小挖掘机"
    };
    private String[] titles = {
            "热销卖挖机", "示例重卡产品","混凝土机械产品", "大挖掘机产品", "起重机产品", "筑路机械产品","桩工机械产品", "煤炭机械产品", "港口机械产品", "矿用自卸车产品", "中挖掘机产品", "小挖掘机产品"
    };

    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra("data") != null){
            // The unchecked cast assumes the sender put a List of ProductInfo under data, as
            // HotSaleProductActivty does.
            dataList = (List<ProductInfo>) getIntent().getSerializableExtra("data");
            // The label indexes both 12-entry arrays, so valid values are 0 to 11. The sender uses
            // 1 to 11, and a missing label falls back to 1; for example, label 3 gives types[3]
            // and titles[3]. Any other value throws ArrayIndexOutOfBoundsException.
            int lable =getIntent().getIntExtra("label",1);
            adapter = new ProductHotAdapter(dataList,this,types[lable]);
            listView.setAdapter(adapter);
            // The toolbar is set up only inside this branch, so without a data extra the list
            // stays empty and no title is set here.
            initToolbar(titles[lable]);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_product_type);
        listView = (ListView)getView(R.id.product_listview);
    }

    @Override
    protected void setListener() {
        super.setListener();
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
}
