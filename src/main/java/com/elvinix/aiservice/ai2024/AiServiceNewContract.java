/*
 * Declares the view–presenter pair for the AI chat screen. View extends BaseView typed to this
 * Presenter and takes the data to show: model answers, protocol text, related and popular
 * questions, machine lists, topics, history and a loading dialog. Presenter extends BasePresenter
 * and takes the requests that produce those results, plus commentAIResponse and
 * deleteLLMAIHistory, which have no result callback declared here.
 */
package com.elvinix.aiservice.ai2024;

import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface AiServiceNewContract {
    /**
     * Each method receives either finished data or a display command; none of them return a value
     * to the caller.
     */
    interface View extends BaseView<Presenter> {
        void showLLMAIResponse(LLMResponseBean responseBean);

        void showAIResponse(AIResponseBean aiResponseBean);

        void showAIProtocol(String aiProtocol);

        /**
         * The source question is passed back with the list so the view can tie the related
         * questions to the question they came from.
         */
        void showRelateQuestion(String sourceQuestion, List<String> relateList);

        void showPopularQuestionList(Map<String, List<String>> questions);

        void showRecommendMind(String mind, List<RecommendMindBean> list);

        void showMachineList(ArrayList<MachineData> myCollectMachineList, ArrayList<MachineData> nearCollectMachineList);

        void showTopicList(List<TopicBean> bean);

        void goToSisSystem(String url);

        void showDialog();

        void hideDialog();

        void showCrmUserName(String usrId, String userName);

        void showLLMAIHistory(List<AiHistoryBean> aiLLmHistory);
    }

    /**
     * All methods return void, so any result can only reach the screen through the View methods
     * above.
     */
    interface Presenter extends BasePresenter {
        void fetchLLMAIResponse(LLMRequestBean llmRequestBean);

        void fetchAIResponse(AIRequestBean aiRequestBean);

        void fetchAIProtocol();

        /**
         * Takes the original question text together with an answer id, matching the sourceQuestion
         * that showRelateQuestion later receives.
         */
        void fetchRelateQuestion(String sourceQuestion, String aiResponseId);

        void fetchPopularQuestionList();

        void fetchRecommendMind(String source, String keyId, String key, String perRelateQuestion, boolean isHotWord);

        void fetchMachineRtList(String source, int num, int index);

        void fetchTopicList();

        void fetchSISNewH5Url(String content, String OrderNum, int callType, String serialNo);

        void commentAIResponse(String aiResponseId, int score, int nonsupportType);

        void fetchCRMUserName(String customerName, String telNum);

        void fetchLLMAIHistory(int num, int size);

        void deleteLLMAIHistory(String id);

    }
}
