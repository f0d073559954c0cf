/*
 * Declares the calls between the photo step of device publishing and its presenter. The view has
 * calls to show and hide a dialog and a showAddDevice callback. The presenter can upload a
 * multipart image list, add the device together with such a list, or add it with no images.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Contract between the second publishing step (photos) and the presenter that uploads the photos
 * and adds the device.
 */
public interface DevicePublishStep2Contract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showAddDevice();
    }

    interface Presenter extends BasePresenter {
        //上传图片后添加
        void addDevice(List<MultipartBody.Part> imgs, String userUniquecode, String realName, String mobileTel,
                       String machineryNumber, String modelNumber, String modelBrand, String sellYears, String dayMonthly,
                       String placeProvince, String placeCity, String placeDistrict, String marketType, String profile,
                       String defaultImg);

        //没有图片直接添加
        void addDeviceWithNoImage(String userUniquecode, String realName, String mobileTel,
                                  String machineryNumber, String modelNumber, String modelBrand, String sellYears, String dayMonthly,
                                  String placeProvince, String placeCity, String placeDistrict, String marketType, String profile,
                                  String defaultImg);

        /**
         * Takes the same multipart image list as addDevice, without any of the listing fields.
         */
        void uploadImgs(List<MultipartBody.Part> imgs);
    }
}
