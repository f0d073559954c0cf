/*
 * Callbacks that receive search results as operator and job lists, plus the unread-message count
 * as a string rather than a number.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.OperatorInfo;

import java.util.List;

public interface OperSearchView {

    void getEviModelOperatorByParams(List<OperatorInfo> OperatorInfoList);

    void getEviModelJobByParams(List<JobInfo> JobInfoList);

    //通过用户编码获取 招聘 获取未读消息数量
    void getNoReadMyMessageListCount(String NoReadCount);

}
