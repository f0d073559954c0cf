/*
 * Contract for a search-screen presenter that keeps two paged criteria objects and queries jobs,
 * operators and unread messages.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.homemenu.operator.bean.JobSeachInput;
import com.elvinix.homemenu.operator.bean.OperInfoSearch;

public interface OperSearchPresenter {

    void getEviModelJobByParams();

    void getEviModelOperatorByParams();

    OperInfoSearch getOperInfoSearch();

    void setOperInfoSearch(OperInfoSearch operInfoSearch);

    JobSeachInput getJobSeachInput();

    void setJobSeachInput(JobSeachInput jobSeachInput);

    void getNoReadMyMessageListCount(String userCode);

    /**
     * Searches jobs by text, with paging given per call rather than taken from the stored
     * criteria.
     */
    void getJobListBySearchName(String searchName, int pageNo, int pagesize);

    void getOperatorListBySearchName(String searchName, int pageNo, int pagesize);

}
