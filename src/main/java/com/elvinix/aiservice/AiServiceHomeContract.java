/*
 * Declares the presenter-view contract for the AI service home screen. The Presenter side issues
 * requests (recommendations for a machine and location, topics, AI and LLM answers, notice tags,
 * feedback on an answer, machine lists, the protocol text and engineer info), and the View side
 * receives the resulting beans, plus showDialog and hideDialog calls for a progress dialog.
 */
package com.elvinix.aiservice;

import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.DialogTipsBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public interface AiServiceHomeContract {
    interface Presenter extends BasePresenter {
        /**
         * Location is passed as province, city and zone strings, and the boolean chooses whether
         * the request is encrypted.
         */
        void fetchRecommendMind(String machineId, String province, String city, String zone, boolean encrypt);
        void  fetchTopicList();
        void fetchAIResponse(AIRequestBean aiRequestBean);
        void fetchLLMAIResponse(LLMRequestBean llmRequestBean);
        void fetchAINoticeTag();
        /**
         * Sends feedback on an AI answer as integer useful and type codes; the View declares no
         * matching callback for it.
         */
        void commentAIResponse(String aiMessager, int useful, int type);
        void fetchMachineRtList(String province, int factoryId, int limit);
        void  fetchAIProtocol();
        void  fetchEngineerInfo(String workerId);
    }

    interface View extends BaseView<Presenter>{
        /**
         * Returns the machine id with the recommendations, so the view can match the results to
         * the machine they were requested for.
         */
        void  showRecommendMind(String machineId, List<RecommendMindBean> recommendMindBeans);
        void  showTopicList(List<TopicBean> list);
        void  showAIResponse(AIResponseBean aiResponse);
        void  showLLMAIResponse(LLMResponseBean llmResponseBean);
        void  showNoticeTags(DialogTipsBean dialogTipsBean);
        void  showDialog();
        void  hideDialog();
        /**
         * Delivers two machine lists at once, the second named as the real-time list.
         */
        void  showMachineList(ArrayList<MachineData> dataList, ArrayList<MachineData> machineRtList);
        void  showAIProtocol(String agreement);
        void  showServiceInfo(EngineerInfoBean engineerInfoBean);
    }
}
