/*
 * Callbacks that each receive a collection status, save result or cancel result as a string.
 */
package com.elvinix.homemenu.operator.view;

public interface OperatorCollectionView {
    //getCollectStatus
    void getCollectStatus(String collectStatus);

    //保存收藏
    void saveCollect(String saveCollect);


    void cancelCollect(String cancelCollect);

}
