package com.elvinix.login.auth.bean;

/**
 * 第三方应用基础信息（fetchThirdAppBase 的返回数据）。界面不读取其中的字段。
 */
public class AuthBaseBean {
}
