/*
 * Carries one parsed parts QR code as strings; errorMsg is the only field with a setter, so code
 * holding a bean can mark it failed without the other fields being filled. Being Serializable,
 * QRScanActivity passes it to the result screen in a Bundle under "qr_code_bean", together with
 * the raw code.
 */
package com.elvinix.home.qrcode;

import java.io.Serializable;

/**
 * 配件二维码解析结果。errorMsg 不为空时表示解析失败
 */
public class QRCodeBean implements Serializable {
    private String materialName;
    private String materialCode;
    private String time;
    private String productflowcode;
    private String updatetime;
    private String message;
    private String productType;
    private String errorMsg;

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getTime() {
        return time;
    }

    public String getProductflowcode() {
        return productflowcode;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getMessage() {
        return message;
    }

    public String getProductType() {
        return productType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
