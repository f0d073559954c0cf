/*
 * Shows nearby service engineers as a grouped list, with this activity as the view side of
 * NearbyEngineerListContract. initView sets the layout and attaches an adapter that holds an empty
 * groups list. initData creates the presenter and asks it for the list only when a latitude is
 * stored in Hawk, using the stored province, city and district. The presenter then calls
 * showDialog, hideDialog and showNearbyEngineerList, and the last of these refills the groups list
 * that the adapter reads.
 */
package com.elvinix.call.smart;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.smart.adapter.ServiceEngineerAdapter;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.call.smart.bean.ServiceGroupBean;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyEngineerListActivity extends BaseActivity implements NearbyEngineerListContract.View {

    private RecyclerView mRecyclerView;
    private NearbyServiceBean nearbyServiceData;
    private ServiceEngineerAdapter serviceEngineerAdapter;
    private ArrayList<ServiceGroupBean> groups;
    private String uid;//用户ID
    private String province, city, district;

    private NearbyEngineerListContract.Presenter mPresenter;


    @Override
    protected void initView() {
        setContentView(R.layout.act_nearby_service_list);
        initToolbar("附近网点");
        mRecyclerView = getView(R.id.rv);
        initRecycleView();
    }

    private void initRecycleView() {
        // 纵向的LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        // The adapter gets this same list instance, and showNearbyEngineerList later clears and
        // refills it in place rather than building a new one.
        groups = new ArrayList<>();
        serviceEngineerAdapter = new ServiceEngineerAdapter(mContext,groups);
        mRecyclerView.setAdapter(serviceEngineerAdapter);
    }


    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");

        // The presenter's constructor calls setPresenter with itself, so mPresenter is assigned
        // there and then again here with the same object.
        mPresenter = new NearbyEngineerListPresenter(this);
        // Without a stored latitude no request is made and the list stays empty. When a latitude
        // is present, the three location strings are read from their own keys.
        if (Hawk.get("latitude") !=null){
            province = Hawk.get("province").toString();
            city = Hawk.get("city").toString();
            district = Hawk.get("district").toString();
            mPresenter.getNearbyEngineerList(province,city,district);
        }


    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

    }




    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * 返回附近网点
     * @param nearbyServiceData
     */
    @Override
    public void showNearbyEngineerList(NearbyServiceBean nearbyServiceData) {
        this.nearbyServiceData = nearbyServiceData;

        Map<String, List<NearbyServiceBean.NearbyEngineerBean>> hashMaps = new HashMap<>();
        // Clearing first makes each response replace the earlier groups instead of adding to them.
        groups.clear();
        // Each section that is present becomes one group, the getWjWDAround one before the
        // getZjWDAround one, so the list ends with zero, one or two groups. For example, a
        // response with only getZjWDAround gives one group whose header is its prefix joined to
        // getWdBpDesc.
        if (null != nearbyServiceData.getWjWDAround()  ) {
            ServiceGroupBean children = new ServiceGroupBean(   "挖机-"+nearbyServiceData.getWjWDAround().getWdBpDesc(), "" ,(ArrayList<NearbyServiceBean.NearbyEngineerBean>)nearbyServiceData.getWjWDAround().getEngineerList() );
            groups.add(children);

        }
        if  (null != nearbyServiceData.getZjWDAround()  ){
            ServiceGroupBean children = new ServiceGroupBean(   "桩机-"+nearbyServiceData.getZjWDAround().getWdBpDesc(), "" ,(ArrayList<NearbyServiceBean.NearbyEngineerBean>)nearbyServiceData.getZjWDAround().getEngineerList() );
            groups.add(children);

        }
        // groups is already the list the adapter holds, so this call mainly triggers a full
        // redraw.
        serviceEngineerAdapter.setDataList(groups);
    }


    @Override
    public void setPresenter(NearbyEngineerListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // mPresenter is first set in initData, so this line relies on initData having run before
        // the activity is destroyed.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
