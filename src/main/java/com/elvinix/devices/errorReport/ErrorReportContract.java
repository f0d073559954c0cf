/*
 * Defines the view and presenter pair for the fault report screen. The view shows progress,
 * receives the submission result and gets each uploaded image URL; the presenter submits reports
 * and uploads image parts.
 */
package com.elvinix.devices.errorReport;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ErrorReportContract {

    interface View extends BaseView<Presenter> {
        /*
        显示提示框
         */
        void showDialog();

        /*
        隐藏提示框
         */
        void hideDialog();

        /**
         * 创建报错/反馈结果
         *
         * @param httpBeanV3
         */
        void showCreateOrderResult(HttpBeanV3 httpBeanV3);

        /**
         * 图片上传成功
         */
        void imageUploadSuccess(String imageUrl, int compressType);

    }

    interface Presenter extends BasePresenter {
        /**
         * 创建报错
         *
         * @param errorReportRequestBean
         */
        void createErrorReport(ErrorReportRequestBean errorReportRequestBean);

        /**
         * compressType is returned unchanged through imageUploadSuccess to say which photo the URL
         * belongs to.
         */
        void uploadImage(List<MultipartBody.Part> parts, int compressType);

    }
}
