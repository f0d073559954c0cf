/*
 * Callbacks for search: a clear-history status string, a hot-search list, a search-history list,
 * and the string result of a save.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.SearchBean;

import java.util.List;

public interface OperSearchInfoView {
    //清除关键字搜索
    void clearSearchKeyListByUserCode(String searchKeyListByUserCode);

    //动态更新热门搜索
    void getEviModelSearcHotList(List<SearchBean> SearchHotListBean);

    //获取用户搜索历史记录
    void getEviModelSearchKeyList(List<SearchBean> SearchKeyListBean);

    //保存数据
    void saveMessage(String searchKeyListByUserCode);
}
