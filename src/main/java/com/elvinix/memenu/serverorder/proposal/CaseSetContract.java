/*
 * Pairs the fetch calls of the case list presenter with the View callbacks that receive their
 * results. Each fetch reports to one show method, and showDialog and hideDialog bracket every
 * request. CaseSetActivity and FavorCaseSetActivity both implement View and act only on the
 * callbacks for the fetches they issue.
 */
package com.elvinix.memenu.serverorder.proposal;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;

import java.util.List;

public interface CaseSetContract {
    interface Presenter extends BasePresenter {

        void fetchCaseList(int currentPage,int pageSize,String keyword,String preOrderNo,String srvOrderNo,Double workTime);

        void fetchFavorCaseList(int currentPage,int pageSize);

        void fetchQuotedCase(String srvNo);

        void fetchFixedCaseList(String serialNo);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showSolutionCase(List<SolutionCaseBean> caseBeanList);

        void showFixedSolutionCase(List<SolutionCaseBean> caseBeanList);

        void showFavorCase(List<SolutionCaseBean> caseBeanList);

        void showQuotedSolutionCase(SolutionCaseBean quotedCase);

    }
}
