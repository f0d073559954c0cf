/*
 * Pairs a solution-case screen with its presenter. The presenter loads paged cases and recommended
 * cases for an order, and sends favor, view, reply and quote requests. The view shows and hides a
 * progress dialog, receives the loaded SolutionCaseBean data, and gets a callback after a favor,
 * reply or quote goes through.
 */
package com.elvinix.memenu.serverorder.proposal;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.proposal.bean.CaseQuoteBean;
import com.elvinix.memenu.serverorder.proposal.bean.ReplySolutionBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;

public interface CaseContract {

    interface Presenter extends BasePresenter {
        void fetchOrderCaseInfo(String orderNo, int pageNo, int pageSize);
        void fetchCaseFavor(String solutionCaseCode, int i);
        void fetchCaseView(String solutionCaseCode, int i, int ordertype, String orderNo);

        void fetchReplySolution(ReplySolutionBean replySolutionBean);

        void fetchQuoteCase(CaseQuoteBean caseQuoteBean);

        void fetchRecommendMindInfo(String orderNo, String type);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();
        void hideDialog();
        void showOrderCaseInfo(SolutionCaseBean data);
        /**
         * Receives the same int that was passed to fetchCaseFavor.
         */
        void updateFavor(int i);

        void updateCommentResult();

        void quoteSuccess();

        void showRecommendMind(SolutionCaseBean data);
    }

}
