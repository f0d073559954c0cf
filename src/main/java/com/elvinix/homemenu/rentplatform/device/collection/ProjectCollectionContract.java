/*
 * Defines the calls between the project-collection screen and its presenter. The presenter loads
 * one page and batch-deletes. The view shows a page, reloads after a delete, and shows or hides a
 * progress dialog.
 */
package com.elvinix.homemenu.rentplatform.device.collection;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;

import java.util.List;

/**
 * @Description: 项目收藏Contract
 */
public interface ProjectCollectionContract {

    public interface Presenter extends BasePresenter {
        void getMyProjectCollectList(String user_uniquecode, String type, int pageNo, int pageSize);
        /**
         * idArr is a comma-separated list of collection ids, such as "5,9".
         */
        void batchDelMyCollect(String idArr);
    }

    public interface View extends BaseView<Presenter> {
        void showProjectCollectionList(List<ProjectDetailBean> listData);
        void updateCollectionList();
        void showDialog();
        void hideDialog();
    }

}
