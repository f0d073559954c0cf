/*
 * Defines the contract between the group-list screen and its presenter: the view receives progress
 * and list callbacks, and the presenter offers one list fetch and three group edits, each of
 * which, in the shown presenter, ends in showGroupUpdate on success.
 */
package com.elvinix.devices.list.group;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.device.editremark.RemarkLabelBean;

import java.util.List;

public interface GroupListContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showGroupList(List<RemarkLabelBean> groupBeanList);

        void showGroupUpdate();
    }

    interface Presenter extends BasePresenter {
        void fetchGroupList(String userCode);

        void fetchLabelAdd(String usercode, String tagName);

        void fetchLabelUpdate(String macGroupId, String macGroupName);

        void fetchLabelDelete(String macGroupId);
    }
}
