/*
 * Callbacks that receive a list of collections and the string result of a batch delete.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.CollectionBean;

import java.util.List;

public interface OperatorCollectionListView {
    void getMyCollectList(List<CollectionBean> operatorCollectionList);

    void batchDelMyCollect(String operatorDel);

}
