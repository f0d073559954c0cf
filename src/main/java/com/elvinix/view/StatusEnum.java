package com.elvinix.view;

/**
 * Load state of a view: in progress, succeeded or failed.
 */
public enum StatusEnum {
    //加载中
    Loading,
    //加载成功
    LoadSuccess,
    //加载失败
    LoadFailure,
}
