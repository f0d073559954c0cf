/*
 * Contract for a presenter that loads one job by id or a user's job list, and saves a job.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.homemenu.operator.bean.JobInfo;

public interface JobInfoPresenter {

    /**
     * 查询岗位信息
     */
    void getEviModelJobById(String id);

    void getEviModelJobListByUserCode(String userUniquecode);

    void saveOrEditEvimodelJob(JobInfo jobInfo);

}
