/*
 * Pairs the view and presenter interfaces for the device remark screen, which edits a device's
 * nickname, icon and group name, cancels a focus and stops an authorization. Presenter methods
 * start the requests; each view callback receives the raw HttpBeanV3 response, so checking the
 * result code is left to the view, while showDialog and hideDialog mark the request's duration.
 */
package com.elvinix.memenu.device.remark;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.device.bean.MachineListBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DeviceRemarkContract {

    public interface View extends BaseView<Presenter> {

        void showEditIcon(HttpBeanV3<MachineListBean> bean);

        void showEdiGroupName(HttpBeanV3<MachineListBean> bean);

        void showEditNick(HttpBeanV3<MachineListBean> bean);

        void showCancelFocus(HttpBeanV3<Object> bean);

        void hideDialog();

        void showDialog();

        void showStopAuth(HttpBeanV3<String> bean);
    }

    public interface Presenter extends BasePresenter {

        void fetchEditNick(String usercode, String macid, int macclass, String nickname, String topname, String macname, String optionname);

        /**
         * The icon change is a multipart upload: the image travels as imgFile and the description
         * as its own request body beside the plain string and int fields.
         */
        void fetchEditIcon(RequestBody description, MultipartBody.Part imgFile, String usercode, String oldiconame, String macid, int macclass);

        void fetchEditGroup(String usercode, String macid, int macclass, String groupname);

        void fetchCancelFocus(String usercode, String assetNo);

        void fetchStopAuth(String usercode, String authusercode, String macid, int roleid);
    }


}
