/*
 * Pairs the remark-label presenter, which asks the server to add a label or list a user's labels,
 * with the view that shows progress and receives each HttpBeanV3 response.
 */
package com.elvinix.memenu.device.editremark;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public class EditRemarkContract {

    public interface Presenter extends BasePresenter {
        void fetchLabelAdd(String user_code, String tag_name);

        void fetchLabelList(String user_code);
    }

    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showLabelAdd(HttpBeanV3<Object> res);

        void showLabelList(HttpBeanV3<List<RemarkLabelBean>> res);
    }

}
