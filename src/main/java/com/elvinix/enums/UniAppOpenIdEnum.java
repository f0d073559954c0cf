/*
 * Names a set of app identifiers, each bound to a fixed id string that getValue returns.
 */
package com.elvinix.enums;

public enum UniAppOpenIdEnum {

    UNI_APP_ID_NEWS("__UNI__APPID01"),//资讯
    UNI_APP_ID_HEALTH_CHECK("__UNI__APPID02"),//检测
    UNI_APP_ID_OTHER_BRAND("__UNI__APPID03"),
    UNI_APP_ID_APP_COMMON("__UNI__APPID04"),
    UNI_APP_ID_SERVER_TOOLS("__UNI__APPID05"),//工具
    UNI_APP_ID_ATS("__UNI__APPID06"),
    UNI_APP_ID_PARTS_LOGISTICS("__UNI__APPID07"),//物流
    UNI_APP_ID_STS("__UNI__APPID08"),
    UNI_APP_ID_PLIE_PAY("__UNI__APPID09"),
    UNI_APP_ID_PARTS("__UNI__APPID10"),//零件
    UNI_APP_ID_E7_DEBUG("__UNI__APPID11"),//E7调试
    UNI_APP_ID_VUE3_ENGINEER("__UNI__APPID12"),
    UNI_APP_ID_VUE3_WORK("__UNI__APPID13"),//工单
    /**
     * This constant has the same id string as UNI_APP_ID_VUE3_ENGINEER, so a lookup by value
     * cannot tell these two constants apart.
     */
    UNI_APP_ID_APPRAISAL_ENGINEER("__UNI__APPID12"),
    UNI_APP_ID_APPRAISAL_OWNER("__UNI__APPID14"),
    UNI_APP_ID_KMS("__UNI__APPID15"),//知识库
    UNI_APP_ID_FORUM("__UNI__APPID16");//论坛

    /**
     * Set once by the constructor, and nothing in this enum changes it.
     */
    private String value;

    UniAppOpenIdEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static void main(String[] args) {

    }


}
