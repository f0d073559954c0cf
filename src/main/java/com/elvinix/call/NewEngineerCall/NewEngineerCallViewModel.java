/*
 * Holds the state of the engineer screen in one EngineerCallAllBean and keeps the MultiTypeAdapter
 * showing it. The same bean is added six times as the list items, and the linker maps position i
 * to the i-th registered binder, so each row is a different view of the shared state. Every update
 * method writes into the bean and then calls notifyDataSetChanged, redrawing all six rows. Menu
 * lists are also reshaped here into folded or unfolded forms with a trailing more or collapse
 * entry.
 */
package com.elvinix.call.NewEngineerCall;

import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.model.EngineerCallAllBean;
import com.elvinix.call.NewEngineerCall.viewbinder.EngineerHotOptionViewBinder;
import com.elvinix.call.NewEngineerCall.viewbinder.EngineerInfoViewBinder;
import com.elvinix.call.NewEngineerCall.viewbinder.EngineerOrderInfoViewBinder;
import com.elvinix.call.NewEngineerCall.viewbinder.EngineerServicePowerViewBinder;
import com.elvinix.call.NewEngineerCall.viewbinder.EngineerTodayTaskViewBinder;
import com.elvinix.call.NewEngineerCall.viewbinder.EngineerTroubleshootingViewBinder;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.login.login.data.MeLayoutBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewEngineerCallViewModel {

    private MultiTypeAdapter adapter;
    /**
     * Must equal the number of binders registered below, because the linker uses the row position
     * as the binder index.
     */
    private int VIEW_BINDER_COUNTS = 6;
    private EngineerCallAllBean dataBean;
    private NewEngineerCallFragment fragment;


    /**
     * Registers the binders before initItems sets the items, so the adapter is ready to display as
     * soon as this constructor returns.
     */
    public NewEngineerCallViewModel(MultiTypeAdapter adapter,NewEngineerCallFragment fragment) {
        this.adapter = adapter;
        dataBean = new EngineerCallAllBean();
        this.fragment = fragment;

        registerAllViewBinders();
        initItems();
    }

    public EngineerCallAllBean getDataBean() {
        return dataBean;
    }


    /**
     * 注册所有的 viewBinder
     */
    private void registerAllViewBinders() {
        //注册 MultiTypeAdapter
        adapter
                .register(EngineerCallAllBean.class)
                .to(new EngineerInfoViewBinder(),
                        new EngineerOrderInfoViewBinder(),
                        new EngineerTodayTaskViewBinder(),
                        new EngineerHotOptionViewBinder(fragment),
                        new EngineerServicePowerViewBinder(fragment),
                        new EngineerTroubleshootingViewBinder(fragment))
                .withLinker(new Linker<EngineerCallAllBean>() {
                    @Override
                    public int index(int position, EngineerCallAllBean engineerCallAllBean) {
                        // Position 0 uses EngineerInfoViewBinder and position 5
                        // EngineerTroubleshootingViewBinder, following registration order.
                        return position;
                    }
                });
    }

    /**
     * 更新所有的 viewBinder
     */
    private void updateAllViewBinders() {
        // Refreshes every row whatever field changed, since all rows read the same bean.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化 items
     */
    private void initItems() {
        Items items = new Items();
        for (int i = 0; i < VIEW_BINDER_COUNTS; i++) {
            // Adds the same instance each time, so a change to dataBean reaches every row.
            items.add(dataBean);
        }
        adapter.setItems(items);
    }

    // ============================================ 数据更新方法 =============================================== //

    public void updateEngineerInfoData(EngineerInfoBean engineerInfoBean) {
        dataBean.setmEngineerInfoBean(engineerInfoBean);
        updateAllViewBinders();
    }

    public void updateServiceBulletin(boolean serviceBulletin) {
        dataBean.setShowServiceBulletin(serviceBulletin);
        updateAllViewBinders();

    }

    public void updateServiceCarLocationInfo(String serviceCarAddress) {
        dataBean.setServiceCarAddress(serviceCarAddress);
        updateAllViewBinders();

    }

    public void updateTodayTaskData(Map<String,Integer> todo) {
        dataBean.setmTodayTaskMap(todo);
        updateAllViewBinders();

    }

    public void updateMenuInfo(EngineerMenuBean engineerMenuBean) {
        // Rebuilds both display lists from the new menu using the current fold flags; each rebuild
        // also refreshes the adapter, as does the call after them.
        dataBean.setmEngineerMenuBean(engineerMenuBean);
        updateMenuDisplayStyle(1);
        updateMenuDisplayStyle(2);
        updateAllViewBinders();
    }

    public void setShowAccessoriesIntentRedPoint(boolean b) {
        dataBean.setShowAccessoriesIntentRedPoint(b);
        updateAllViewBinders();
    }

    public void updateOtherBrandOrderCount(int otherBrandOrderCount) {
        dataBean.setOtherBrandOrderCount(otherBrandOrderCount);
        updateAllViewBinders();
    }

    public void updateHaveNewPreorderData(List<PreOrderTypeBean> preOrderTypeBeanList) {
        // Sums the unhandled amounts and skips entries whose value fails to parse. For example,
        // "3", "x" and "2" give 5, and a null list gives 0.
        int tempValue = 0;
        if(preOrderTypeBeanList != null ) {
            for(PreOrderTypeBean temp:preOrderTypeBeanList) {
                try {
                    tempValue += Integer.parseInt(temp.getPre_order_unhandled_amount());
                } catch (Exception e) {

                }
            }
        }
        dataBean.setPreorderNum(tempValue);
        dataBean.setmPreOrderTypeBeanList(preOrderTypeBeanList);

        updateAllViewBinders();
    }

    public void showDeviceAppraisal() {
        dataBean.setShowDeviceAppraisal(true);
        updateAllViewBinders();
    }



    /**
     * 修改折叠状态
     * @param typeModule --- 服务赋能: 1  故障排查: 2
     */
    public void updateMenuFoldState(int typeModule) {
        // Only 1 and 2 toggle a flag; any other value just refreshes the adapter.
        if(typeModule == 1) {
            boolean mFoldStateSrv = dataBean.isFoldStateSrv();
            dataBean.setFoldStateSrv(!mFoldStateSrv);
        } else if(typeModule == 2) {
            boolean foldStateTrouble = dataBean.isFoldStateTrouble();
            dataBean.setFoldStateTrouble(!foldStateTrouble);
        }

        updateMenuDisplayStyle(typeModule);
    }

    private void updateMenuDisplayStyle(int typeModule) {

        if(typeModule == 1) {
            if( dataBean.getmEngineerMenuBean() != null &&  dataBean.getmEngineerMenuBean().getSrvEmpowerTools() != null) {
                List<MeLayoutBean> resultsList = formatResultMenuList(dataBean.getmEngineerMenuBean().getSrvEmpowerTools(), dataBean.isFoldStateSrv());
                dataBean.setSrvEmpowerShowTools(resultsList);
            }
        } else if(typeModule == 2) {
            if(dataBean.getmEngineerMenuBean() != null && dataBean.getmEngineerMenuBean().getTroubleshootingTools() != null) {
                List<MeLayoutBean> resultsList = formatResultMenuList(dataBean.getmEngineerMenuBean().getTroubleshootingTools(), dataBean.isFoldStateTrouble());
                dataBean.setTroubleshootingShowTools(resultsList);
            }
        }

        updateAllViewBinders();
    }

    /**
     * 根据状态 格式化menu list 的数据
     */
    private List<MeLayoutBean> formatResultMenuList(List<MeLayoutBean> inputList, boolean isFold) {
        // Lists at or under the bean's minimum fold count are shown whole, with no toggle entry.
        int constFoldCounts = dataBean.getMinFoldCounts();
        if(inputList == null ) {
            return null;
        } else if(inputList.size() <= constFoldCounts) {
            return inputList;
        }



        List<MeLayoutBean> resultsList = new ArrayList<>();
        MeLayoutBean moreData = new MeLayoutBean();

        // Folded shows the first 7 entries and unfolded shows all of them; the loop then runs one
        // step further to append the toggle entry, so 10 tools give 8 entries folded and 11
        // unfolded.
        int inputSize = isFold ? 7 : inputList.size();

        for(int i = 0; i <= inputSize;i++) {
            if(i == inputSize) {
                // Id 100 marks the toggle entry, whose name and icon depend on the fold state.
                moreData.setId(100);
                if(isFold) {
                    moreData.setName("更多");
                    moreData.setLocalPicture(R.mipmap.upgrade_ic_more);

                } else {
                    moreData.setName("收起");
                    moreData.setLocalPicture(R.mipmap.upgrade_ic_pack_up);
                }
                resultsList.add(moreData);

            } else {
                resultsList.add(inputList.get(i));
            }
        }
        return resultsList;
    }

}
