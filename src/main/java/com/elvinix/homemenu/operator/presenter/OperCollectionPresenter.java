/*
 * Contract for a favourites presenter that pages a user's collection, checks, saves or cancels a
 * favourite, and deletes several at once.
 */
package com.elvinix.homemenu.operator.presenter;

public interface OperCollectionPresenter {

    int getPageNo();

    void setPageNo(int pageNo);

    /**
     * 判断是否已收藏
     */
    void getCollectStatus();

    /**
     * 保存收藏信息
     */
    void saveCollect();

    /**
     * 获取我的收藏列表
     */
    void getMyCollectList();

    /**
     * 取消收藏
     */
    void cancelCollect();

    void cleanList();

    void batchDelMyCollect(String ids);

}
