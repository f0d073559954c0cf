/*
 * Presenter for an AI assistant screen that turns view actions into network requests and hands the
 * replies back to the view. Each public method asks one of two repository singletons for an RxJava
 * stream, subscribes on the io scheduler and observes on the Android main thread, so view
 * callbacks run on the UI thread. Each subscription is added to the composite disposable inherited
 * from the base presenter. Data reaches the view only when the reply's result code is 1. Several
 * requests bracket themselves with showDialog and hideDialog, while the feedback and delete calls
 * report nothing back.
 */
package com.elvinix.aiservice.ai2024;

import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's presenter side; the view it drives is fixed at construction and never
 * replaced.
 */
public class AiServiceNewPresenter extends BaseRxPresenter implements AiServiceNewContract.Presenter{

    /**
     * View that receives every result and dialog call; it must be non-null because the constructor
     * calls into it right away.
     */
    private AiServiceNewContract.View mView;
    /**
     * Repository used for the protocol text and the machine list.
     */
    private ModelRepository_V3 mModelRepositoryV3;
    /**
     * Repository behind most AI, history, topic, recommendation and user-lookup calls.
     */
    private ModelRepository_Discover mModelRepositoryDiscover;

    /**
     * Binds presenter and view both ways: the view is stored first, the repositories are fetched,
     * and then the view is given this presenter through setPresenter.
     */
    public AiServiceNewPresenter(AiServiceNewContract.View view) {

        this.mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        // Runs after the fields are set, so the view can start calling presenter methods from
        // inside setPresenter without meeting null repositories.
        mView.setPresenter(this);
    }

    /**
     * Sends one AI request and shows the reply. Unlike the other fetch methods, a reply whose
     * result is not 1 is not dropped quietly; its server message is shown as a toast.
     */
    @Override
    public void fetchAIResponse(AIRequestBean aiRequestBean) {
        // io scheduler for the network work, main thread for the callbacks that touch the view.
        mModelRepositoryDiscover.fetchAIResponse(aiRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<AIResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the base presenter cancel the request
                        // later; the loading dialog opens at the same moment.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<AIResponseBean> postTypeBean) {
                        // Result 1 is the success code used by every handler in this class.
                        if (postTypeBean.getResult() == 1) {
                            mView.showAIResponse(postTypeBean.getData());
                        } else {
                            ToastUtils.show(postTypeBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failure path: the error message is toasted and the dialog closed, since
                        // onComplete does not follow an error.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads the protocol text for the AI feature; on failure the dialog is closed but no message
     * is shown.
     */
    @Override
    public void fetchAIProtocol() {

        mModelRepositoryV3.fetchAIProtocol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> postTypeBean) {
                        // A non-1 result is ignored, so the view gets no protocol text and the
                        // dialog is still closed by onComplete.
                        if (1 == postTypeBean.getResult()) {
                            mView.showAIProtocol(postTypeBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                });
    }

    /**
     * Sends a question to the LLM endpoint; errors are toasted, while a non-1 result is dropped
     * without notice.
     */
    @Override
    public void fetchLLMAIResponse(LLMRequestBean question) {
        mModelRepositoryDiscover.fetchLLMAIResponse(question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<LLMResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<LLMResponseBean> llmResponse) {
                        if (llmResponse.getResult() == 1) {
                            mView.showLLMAIResponse(llmResponse.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads one page of chat history. pageNumber and pageSize go to the repository unchanged; any
     * paging rules are applied there.
     */
    @Override
    public void fetchLLMAIHistory(int pageNumber, int pageSize) {
        mModelRepositoryDiscover.fetchLLMAIHistory(pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AiHistoryBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AiHistoryBean>> llmResponse) {
                        // Only a successful page reaches the view; errors just close the dialog.
                        if (llmResponse.getResult() == 1) {
                            mView.showLLMAIHistory(llmResponse.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Deletes a history entry by chatId with no dialog and no feedback: all three result callbacks
     * are empty, so the view is not told whether the delete worked.
     */
    @Override
    public void deleteLLMAIHistory(String chatId) {
        mModelRepositoryDiscover.deleteLLMAIHistory(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Still registered so the request can be cancelled with the presenter's
                        // other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 llmResponse) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a rating for an AI answer identified by sessionId and aiType; like the delete call, it
     * shows no dialog and passes no outcome to the view.
     */
    @Override
    public void commentAIResponse(String sessionId, int rating, int aiType) {
        mModelRepositoryDiscover.commentAIResponse(sessionId, rating, aiType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 beanV3) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the user's machines and splits out those whose function_machine_service flag is 1. The
     * observer takes MachineRtListBean directly, not the HttpBeanV3 wrapper used elsewhere.
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        mModelRepositoryV3.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // The filtered list is built only on success; on any other result the view
                        // gets nothing.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> list = new ArrayList<>();
                            // Keeps source order; for three machines flagged 1, 0, 1 the filtered
                            // list holds the first and third.
                            for (MachineData data : machineRtListBean.getData()) {
                                if (data.getFunction_machine_service() == 1) {
                                    list.add(data);
                                }
                            }
                            // The view receives both lists: the full response data and the
                            // service-enabled subset.
                            mView.showMachineList(machineRtListBean.getData(), list);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads forum topics with no loading dialog. hideDialog is still called on error and on
     * completion, so a dialog opened by another request may be closed by this one.
     */
    @Override
    public void fetchTopicList() {
        mModelRepositoryDiscover.fetchTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TopicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TopicBean>> topicListBean) {
                        if (topicListBean.getResult() == 1) {
                            mView.showTopicList(topicListBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads popular questions grouped in a map of string keys to question lists.
     */
    @Override
    public void fetchPopularQuestionList() {
        mModelRepositoryDiscover.fetchPopularQuestionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, List<String>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, List<String>>> questionListBean) {
                        // The one handler here that also checks for null data before calling the
                        // view, so showPopularQuestionList is not given a null map.
                        if (questionListBean.getResult() == 1 && questionListBean.getData() != null) {
                            mView.showPopularQuestionList(questionListBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Asks for recommendations from a fault description, order and serial numbers, and the
     * serviceOrderOnly flag. chatId is not part of the request; the observer captures it and
     * passes it back with the results.
     */
    @Override
    public void fetchRecommendMind(String chatId, String faultDesc, String orderNo, String serialNo,
                                   boolean serviceOrderOnly) {
        mModelRepositoryDiscover.fetchRecommendMind(faultDesc, orderNo, serialNo, serviceOrderOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<RecommendMindBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<RecommendMindBean>> recommendData) {
                        if (recommendData.getResult() == 1) {
                            // Handing chatId back with the list pairs the recommendations with the
                            // chat that asked for them, even if several requests are in flight.
                            mView.showRecommendMind(chatId, recommendData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Fetches questions related to the given text. As with recommendations, chatId stays local and
     * is returned to the view with the list.
     */
    @Override
    public void fetchRelateQuestion(String chatId, String question) {
        mModelRepositoryDiscover.fetchRelateQuestion(question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> relateData) {
                        if (relateData.getResult() == 1) {
                            mView.showRelateQuestion(chatId, relateData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Looks up a CRM user name by bp only. deviceNo is not sent; it is passed to showCrmUserName
     * together with the returned name.
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        mModelRepositoryDiscover.fetchCRMUserName(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        // A non-1 result leaves the view without a name; only the dialog is
                        // closed.
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(), deviceNo);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Requests a string for the SIS system from account, equipment code, type and user code, then
     * passes it to goToSisSystem.
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {

        mModelRepositoryDiscover.fetchSISNewH5Url(account, equCode, type, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        // Navigation happens only on result 1; on failure or a non-1 result the
                        // dialog closes and the user stays on the screen with no message.
                        if (data.getResult() == 1) {
                            mView.goToSisSystem(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
