/*
 * Contract for presenters of search keywords: saving, per-user history, the hot list and clearing.
 */
package com.elvinix.homemenu.operator.presenter;

public interface OperSearchInfoPresenter {

    /**
     * 用户搜索关键字保存
     */
    void saveMessage(String key, String code);

    /**
     * 根据用户获取搜索关键字
     */
    void getEviModelSearchKeyList(String userUniquecode);

    /**
     * 获取热搜
     */
    void getEviModelSearcHotList();

    /**
     * Clears the stored keyword history of one user.
     */
    void clearSearchKeyListByUserCode(String userUniquecode);

}
