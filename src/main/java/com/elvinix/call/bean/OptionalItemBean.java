package com.elvinix.call.bean;

import java.io.Serializable;

/**
 * 差异化服务请求的一项筛选项
 */
public class OptionalItemBean implements Serializable {
}
