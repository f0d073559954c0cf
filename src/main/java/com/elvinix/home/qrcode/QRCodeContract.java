/*
 * Pairs the scan screen's view with its presenter: QRScanActivity implements View, builds the
 * Presenter, calls one fetch method per scanned code and receives answers through the View
 * methods. The CRM lookup is chained, since the activity handles showCrmUserName by calling
 * fetchSISNewH5Url with the lower-cased name and the device number.
 */
package com.elvinix.home.qrcode;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * 扫一扫
 */
public interface QRCodeContract {

    interface View extends BaseView<Presenter> {

        /**
         * QRScanActivity maps these to its progress dialog.
         */
        void showDialog();

        void hideDialog();

        /**
         * 二维码解析结果
         */
        void showQRResult(QRCodeBean bean);

        /**
         * 防伪验证地址
         */
        void showVerificationAddressResult(String url);

        /**
         * deviceNo comes back alongside the name so the next request can use it without extra
         * state.
         */
        void showCrmUserName(String userName, String deviceNo);

        void goToSisSystem(String path);
    }

    interface Presenter extends BasePresenter {

        /**
         * 解析二维码
         */
        void fetchQRScan(String code, String uid, String lng, String lat, String address);

        /**
         * 获取防伪验证结果
         */
        void fetchAntiCounterfeitingVerificationAddress(String tinyUrlCode);

        /**
         * 获取CRM用户名称
         */
        void fetchCRMUserName(String bp, String deviceNo);

        /**
         * 跳转SIS系统(新)
         */
        void fetchSISNewH5Url(String account, String equCode, int type, String userCode);
    }
}
