/*
 * Loads the data for the AI customer-service screen and posts a rating. The data covers notice
 * tags, AI and large-model replies, the protocol text, the device list, engineer info, topics and
 * follow-up suggestions. Each method calls a repository, runs the request on the IO scheduler and
 * delivers the result on the Android main thread. Every subscription is added to the inherited
 * mCompositeDisposable in onSubscribe. Most calls show the view's dialog on subscribe and hide it
 * on error or completion. Data reaches the view only when the response result is 1, except in
 * fetchAINoticeTag, which passes it on unchecked, and commentAIResponse, which forwards nothing.
 */
package com.elvinix.aiservice;

import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.DialogTipsBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AiServiceHomePresenter extends BaseRxPresenter implements AiServiceHomeContract.Presenter {

    private AiServiceHomeContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;
    private ModelRepository_Discover mModelRepositoryDiscover;

    /**
     * Both repositories are assigned before setPresenter runs, so they are already in place if the
     * view calls back into the presenter right away.
     */
    public AiServiceHomePresenter(AiServiceHomeContract.View view) {
        this.mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * 获取AI客服提示语
     */
    @Override
    public void fetchAINoticeTag() {
        // Uses a plain RxJava Observer rather than BaseObserver, so onError receives the raw
        // Throwable and onNext hands the data to the view without checking the result code.
        mModelRepositoryDiscover.fetchDialogTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<DialogTipsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog shown next is hidden in both onError and onComplete, the two
                        // terminal events, so it is hidden whichever way the request ends.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DialogTipsBean> bean) {
                        mView.showNoticeTags(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * 获取AI回复
     *
     * @param aiRequestBean 请求参数
     */
    @Override
    public void fetchAIResponse(AIRequestBean aiRequestBean) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // makes every callback below run on the thread where view methods may touch widgets.
        mModelRepositoryDiscover.fetchAIResponse(aiRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<AIResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<AIResponseBean> postTypeBean) {
                        // A result of 1 counts as success and the reply goes to the view. Any
                        // other value shows the server's message as a toast instead, and
                        // onComplete still hides the dialog.
                        if (postTypeBean.getResult() == 1) {
                            mView.showAIResponse(postTypeBean.getData());
                        } else {
                            ToastUtils.show(postTypeBean.getMessage());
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
     * 获取AI协议
     */
    @Override
    public void fetchAIProtocol() {
        // Fetches the protocol text as a plain String payload.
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
                        // If the result is not 1, or if an error occurs, the only visible effect
                        // is that the dialog is hidden again.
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
     * @description 大模型AI回复
     * @param question
     */
    @Override
    public void fetchLLMAIResponse(LLMRequestBean question) {
        // Sends the question to the large-model endpoint. Handling matches fetchAIResponse, except
        // that a result other than 1 is dropped without a toast.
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
     * Posts the user's rating of a reply for the given session and AI type. No dialog is shown,
     * and both the response and any error are ignored, so the call gives no visible feedback.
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
     * 获取用户设备列表
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // Loads the user's devices. On result 1 it also picks out those whose
        // function_machine_service flag is 1 and passes both lists to the view.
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
                        if (machineRtListBean.getResult() == 1) {
                            // Example: machines A, B and C with flags 1, 0 and 1 give list = [A,
                            // C], while showMachineList still receives all three as its first
                            // argument.
                            ArrayList<MachineData> list = new ArrayList<>();
                            for (MachineData data : machineRtListBean.getData()) {
                                if (data.getFunction_machine_service() == 1) {
                                    list.add(data);
                                }
                            }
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
     * 获取工程师信息
     */
    @Override
    public void fetchEngineerInfo(String userCode) {
        // Loads engineer info quietly: no dialog is shown, errors are ignored, and the view is
        // updated only on result 1.
        mModelRepositoryV3.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showServiceInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                        // Leaves completion handling to BaseObserver.
                        super.onComplete();
                    }
                });
    }

    /**
     * @description 获取话题列表
     */
    @Override
    public void fetchTopicList() {
        // No dialog is shown on subscribe here, yet both error and completion still call
        // hideDialog.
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
     * @description 获取思维联想推荐追问
     * @param chatId
     * @param faultDesc 问题
     * @param orderNo 工单号
     * @param serialNo
     * @param serviceOrderOnly
     */
    @Override
    public void fetchRecommendMind(String chatId, String faultDesc, String orderNo, String serialNo, boolean serviceOrderOnly) {
        // chatId is not sent to the repository. It is only handed back, together with the
        // suggestions, in showRecommendMind.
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

}
