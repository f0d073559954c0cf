/*
 * Callbacks that receive job data: one job's details, a status string from a save or edit, and a
 * list of jobs.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.JobInfo;

import java.util.List;

public interface JobInfoView {
    //根据职位ID获取职位基本信息
    void getEviModelJobInfo(JobInfo jobInfo);


    //根据职位Id保存或编辑修改职位信息（投递此职位）
    void saveOrEditEvimodelJob(String isSaveOrEdit);


    void getEviModelJobListByUserCode(List<JobInfo> evimodelJobs);
}
