package com.elvinix.call.onekey.dialog;

/**
 * 搜索工程师弹窗
 */
public class SearchEngineerDialog {
}
