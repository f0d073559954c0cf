/*
 * View and presenter pair for editing one published device. The presenter can update with new
 * photos, update without them, delete, or upload photos alone. Each result reaches the view as an
 * HttpBeanV3, and the view also offers showDialog and hideDialog for progress.
 */
package com.elvinix.homemenu.rentplatform.device.my.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Contract between the detail screen of one of the user's published devices and the presenter
 * that updates (with or without new photos) or deletes it.
 */
public interface MyPublishDeviceDetailContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        /**
         * Update and delete results arrive as raw HttpBeanV3, while the upload result is typed as
         * a list of Strings.
         */
        void showUpdateDevice(HttpBeanV3 bean);

        void showDeleteDevice(HttpBeanV3 bean);

        void showUpload(HttpBeanV3<List<String>> bean);
    }

    interface Presenter extends BasePresenter {
        //上传图片后修改
        void updateDevice(List<MultipartBody.Part> imgs, long id, String userUniquecode, String realName, String mobileTel,
                          String machineryNumber, String modelNumber, String modelBrand, String sellYears, String dayMonthly,
                          String placeProvince, String placeCity, String placeDistrict, String marketType, String profile,
                          String defaultImg);

        //不上传图片直接修改
        void updateDeviceWithNoImage(long id, String userUniquecode, String realName, String mobileTel,
                                     String machineryNumber, String modelNumber, String modelBrand, String sellYears, String dayMonthly,
                                     String placeProvince, String placeCity, String placeDistrict, String marketType, String profile,
                                     String defaultImg);

        /**
         * Takes the id as a String, while both update methods take it as a long.
         */
        void deleteDevice(String id);

        void uploadImgs(List<MultipartBody.Part> imgs);
    }
}
