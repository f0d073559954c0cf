/*
 * Acts as the remote data source behind the Model_Discover interface. Most overriding methods pass
 * their arguments, in the same order, to the matching method of one shared ApiService_Discover
 * object and return that call's RxJava Observable unchanged. The service object is built through
 * HttpHelper_Discover when the single instance is constructed, and getInstance() is the only way
 * callers reach that instance. No method here subscribes, picks schedulers, unwraps the HttpBeanV3
 * envelope or maps errors, so whoever subscribes takes on those duties. The private filterStatus,
 * ResultFilter and HttpResponseFilter hold a result-code check and an error translation as
 * reusable RxJava functions.
 */
package com.elvinix.data.source.remote;

import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.DialogTipsBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderDiagnoseBean;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderLogBean;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderReportBean;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.order2019.bean.CheckOrderBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.Model_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.NearbyScvCarResponseBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.bean.FenceListBean;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.devices.list.data.PreCreateOrderBean;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.create.bean.ImageResponseBean;
import com.elvinix.homemenu.forum.create.bean.NewPostBean;
import com.elvinix.homemenu.forum.create.bean.NewPostResponseBean;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
import com.elvinix.homemenu.forum.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum.detail.bean.UserActionRequestBean;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.NewPosttypeAuthBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaRequestBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaResponseBean;
import com.elvinix.homemenu.forum.search.bean.SearchBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineDetailBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyReplyBean;
import com.elvinix.homemenu.forum.used.edit.bean.EditUsedMachineDetailBean;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.homemenu.forum.userInfo.bean.FansBean;
import com.elvinix.homemenu.forum.userInfo.bean.PostNumBean;
import com.elvinix.homemenu.forum2020.detail.bean.PostDetailBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyDataBean;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.userInfo.bean.ForumUserInfoBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.http.api.ApiService_Discover;
import com.elvinix.http.exception.ExceptionHandle;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.http.helper.HttpHelper_Discover;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.calendar.bean.NewEventBean;
import com.elvinix.me.calendar.bean.ScheduleItemBean;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.util.LogUtils;
import com.elvinix.view.captcha.bean.CaptchaBean;
import com.elvinix.view.captcha.bean.CaptchaCheckBean;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds no per-call state: its only fields are the shared instance and the service object, so
 * concurrent callers share nothing here beyond that one service object.
 */
public class RemoteModel_Discover implements Model_Discover {
    /**
     * volatile is needed for the double-checked locking in getInstance(). Without it, another
     * thread could see a non-null reference before the constructor's field initialisation,
     * including apiService, is visible to it.
     */
    private static volatile RemoteModel_Discover instance;
    /**
     * Initialised during construction, so createService runs once, when getInstance() first builds
     * the object. If it throws, the constructor fails, instance stays null, and the next
     * getInstance() call tries again. Nothing in this class reassigns the field.
     */
    private ApiService_Discover apiService = HttpHelper_Discover.getInstance().createService(ApiService_Discover.class);

    /**
     * Private, so getInstance() is the only way to get an object; a second instance would build a
     * second service object.
     */
    private RemoteModel_Discover() {
    }

    /**
     * Double-checked locking. The outer null test lets every call after creation skip the lock.
     * The inner test stops two threads that both saw null from each building an object. Example:
     * threads A and B both pass the outer check; A takes the lock and constructs; B then takes the
     * lock, sees a non-null instance and returns A's object.
     */
    public static RemoteModel_Discover getInstance() {

        if (instance == null) {
            synchronized (RemoteModel_Discover.class) {
                if (instance == null)
                    instance = new RemoteModel_Discover();
            }
        }

        // Returns the same object on every call after the first successful construction.
        return instance;
    }

    @Override
    public Observable<HttpBeanV3<List<NearbyScvCarResponseBean>>> getNearbyScvCar(double lat, double lng) {
        return apiService.getNearbyScvCar(lat, lng);
    }

    @Override
    public Observable<HttpBeanV3<List<NearbyBranchResponseBean>>> getNearbyBranch(double lat, double lng, String serviceRadius) {
        // serviceRadius is a String, not a number, so its formatting is left to the caller and is
        // forwarded unchanged.
        return apiService.getNearbyBranch(lat, lng, serviceRadius);
    }

    @Override
    public Observable<HttpBeanV3<List<Get2S3CResponseBean>>> getNearby2S3CList(double lat, double lng) {
        // Same lat/lng pass-through as getNearbyScvCar; only the service method and the list's
        // element type differ.
        return apiService.getNearby2S3CList(lat, lng);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsZjEngineerNew() {
        // Takes no arguments, so nothing in this call identifies a user; the result depends only
        // on what the service method itself sends.
        return apiService.fetchIsZjEngineerNew();
    }

    @Override
    public Observable<HttpBeanV3<List<Object>>> fetRemindList(String userCode) {
        // The two trailing arguments are fixed to 1 and 10 here instead of coming from the caller,
        // so callers of fetRemindList cannot vary them. fetchRemindList further down takes them as
        // parameters.
        return apiService.fetRemindList(userCode, 1, 10);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchTopList(int topicId, int topicGroupId) {
        // The list holds the imported forum2020 PostBean, unlike fetchPostList below, which names
        // the older forum home PostBean in full because the simple name is already taken.
        return apiService.fetchTopList(topicId, topicGroupId);
    }

    @Override
    public Observable<HttpBeanV3<List<PostTypeBean>>> fetchPostTypeList(String userCode) {
        return apiService.fetchPostTypeList(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<DivisionBean>>> fetchDivisions() {
        return apiService.fetchDivisions();
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchTags() {
        return apiService.fetchTags();
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchPostList(String userCode,
                                                                Integer topicId, int currentPage, int pageSize,
                                                                int sorter, String tagStr, String keyword,
                                                                String machineTypeCode) {
        // All eight arguments pass straight through in order. topicId stays a boxed Integer in
        // this method, so a null is not rejected here.
        return apiService.fetchPostList(userCode, topicId, currentPage, pageSize, sorter, tagStr, keyword,
                machineTypeCode);
    }

    @Override
    public Observable<HttpBeanV3<com.elvinix.homemenu.forum.home.bean.PostBean>> fetchPostDetail(String postCode,
                                                                String userCode, int currentPage, int pageSize) {
        // Returns a single older-forum PostBean even though it takes paging arguments; both paging
        // values are forwarded as given.
        return apiService.fetchPostDetail(postCode, userCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> postThumbUp(String userCode, String postCode, int topicType) {
        // The raw HttpBeanV3 type carries no type argument, so callers get no typed payload and
        // must cast anything they read from it.
        return apiService.postThumbUp(userCode, postCode, topicType);
    }

    @Override
    public Observable<HttpBeanV3> postThumbDown(String userCode, String postCode, int topicType) {
        // Mirrors postThumbUp, with the same three arguments in the same order; only the service
        // method differs.
        return apiService.postThumbDown(userCode, postCode, topicType);
    }

    @Override
    public Observable<HttpBeanV3> replyPost(UserReplyBean userReplyBean) {
        // The bean is handed over by reference; this method neither checks nor fills any of its
        // fields.
        return apiService.replyPost(userReplyBean);
    }

    @Override
    public Observable<HttpBeanV3> replyThumbUp(String postCode, String replyCode, String userCodeOriginal
            , String userCodeRely, String replyReplyCode, int thumbUp) {
        // The last int is named thumbUp here and tread in replyThumbDown; each method forwards its
        // value without interpreting it.
        return apiService.replyThumbUp(postCode, replyCode, userCodeOriginal, userCodeRely, replyReplyCode, thumbUp);
    }

    @Override
    public Observable<HttpBeanV3> replyThumbDown(String postCode, String replyCode, String userCodeOriginal
            , String userCodeRely, String replyReplyCode, int tread) {
        // Five Strings in a row: the compiler cannot catch two swapped codes, so callers must keep
        // the order matching this signature.
        return apiService.replyThumbDown(postCode, replyCode, userCodeOriginal, userCodeRely, replyReplyCode, tread);
    }

    @Override
    public Observable<HttpBeanV3> replyReply(UserReplyBean userReplyBean) {
        // Takes the same UserReplyBean type as replyPost; which kind of reply is made depends only
        // on which service method is called.
        return apiService.replyReply(userReplyBean);
    }

    @Override
    public Observable<HttpBeanV3<List<ReplyReplyBean>>> fetchReplyList(String userCode, String postId, String replyId
            , int currentPage, int pageSize) {
        // postId and replyId are Strings and go through unchanged, along with the currentPage and
        // pageSize pair.
        return apiService.fetchReplyList(userCode, postId, replyId, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchRemindList(String userCode,
                                                                int currentPage, int pageSize) {
        // Unlike fetRemindList, this lets the caller choose currentPage and pageSize, and its list
        // element is the older forum PostBean.
        return apiService.fetchRemindList(userCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> updateRemind(String postBoolean, String replyBoolean) {
        // Both flags are Strings rather than booleans, so their textual form is entirely up to the
        // caller.
        return apiService.updateRemind(postBoolean, replyBoolean);
    }

    @Override
    public Observable<HttpBeanV3<PostNumBean>> fetchUserPostInfo(String userCode) {
        return apiService.fetchUserPostInfo(userCode);
    }

    @Override
    public Observable<HttpBeanV3<String[]>> fetchUserPointInfo(String userCode) {
        // The payload is a String array; this class imposes no length or content on it.
        return apiService.fetchUserPointInfo(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchUserPostList(String userCode,
            String otherUserCode, int topicType, int currentPage, int pageSize) {
        // Same five arguments in the same order as fetchUserReplyList below; the two differ only
        // in the service method called.
        return apiService.fetchUserPostList(userCode, otherUserCode, topicType, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchUserReplyList(String userCode,
            String otherUserCode, int topicType, int currentPage, int pageSize) {
        return apiService.fetchUserReplyList(userCode, otherUserCode, topicType, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> deletePost(String postCode) {
        return apiService.deletePost(postCode);
    }

    @Override
    public Observable<HttpBeanV3> deleteReply(String postCode, String replyCode, String replyReplyCode) {
        // None of the three codes is checked for null here; all go to the service as received.
        return apiService.deleteReply(postCode, replyCode, replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3> checkRepeatRate(NewPostBean newPostBean) {
        // checkRepeatRate and submitNewPost take the same NewPostBean type, but nothing in this
        // class links them. Any required order between the check and the submit has to be kept by
        // the caller.
        return apiService.checkRepeatRate(newPostBean);
    }

    @Override
    public Observable<HttpBeanV3<NewPostResponseBean>> submitNewPost(NewPostBean newPostBean) {
        return apiService.submitNewPost(newPostBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> needVerify() {
        // needVerify, captchaGet and captchaCheck are independent pass-throughs. This class keeps
        // no captcha state between them, so whatever the check needs must travel in the
        // CaptchaCheckBean the caller builds.
        return apiService.needVerify();
    }

    @Override
    public Observable<HttpBeanV3<CaptchaBean>> captchaGet() {
        return apiService.captchaGet();
    }

    @Override
    public Observable<HttpBeanV3<CaptchaCheckResultBean>> captchaCheck(CaptchaCheckBean captchaCheckBean) {
        return apiService.captchaCheck(captchaCheckBean);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchResultList(SearchBean searchBean) {
        // Takes the older forum SearchBean imported above; fetchSearchResultList near the end
        // takes the forum2020 SearchBean, named in full.
        return apiService.fetchResultList(searchBean);
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> batchUploadImages(List<MultipartBody.Part> list) {
        // The multipart parts are built by the caller; this method makes no copy and passes the
        // caller's list reference on.
        return apiService.batchUploadImages(list);
    }

    @Override
    public Observable<HttpBeanV3<ImageResponseBean>> batchUploadImagesNew(List<MultipartBody.Part> list) {
        // Same input as batchUploadImages, but the payload is one ImageResponseBean instead of a
        // list of Strings.
        return apiService.batchUploadImagesNew(list);
    }

    @Override
    public Observable<HttpBeanV3<List<NewPosttypeAuthBean>>> fetchNewPostTypeAuth() {
        return apiService.fetchNewPostTypeAuth();
    }

    @Override
    public Observable<HttpBeanV3<COSConfigBean>> getCOSKey() {
        // Shares its COSConfigBean payload type with get2020COSKey; the two differ only in the
        // service method called.
        return apiService.getCOSKey();
    }

    @Override
    public Observable<HttpBeanV3<TopicInfo>> getTopicInfo(int topicCode) {
        return apiService.getTopicInfo(topicCode);
    }

    @Override
    public Observable<HttpBeanV3<AIResponseBean>> fetchAIResponse(AIRequestBean aiRequestBean) {
        // The request bean goes through as is; the response is wrapped in HttpBeanV3 like most
        // calls here.
        return apiService.fetchAIResponse(aiRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<List<RecommendMindBean>>> fetchRecommendMind(String keyWord, String creationUSerCode,
                                                                              String machineCode, boolean isServerOrder) {
        // creationUSerCode is used as spelled. isServerOrder is a primitive boolean, so it can
        // never be null on its way to the service.
        return apiService.fetchRecommendMind(keyWord, creationUSerCode, machineCode, isServerOrder);
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchRelateQuestion(String keyWord) {
        return apiService.fetchRelateQuestion(keyWord);
    }

    @Override
    public Observable<HttpBeanV3<LLMResponseBean>> fetchLLMAIResponse(LLMRequestBean llmRequestBean) {
        // Unlike fetchAIResponse, this takes an LLMRequestBean and yields an LLMResponseBean; no
        // state is shared between the two.
        return apiService.fetchLLMAIResponse(llmRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<Map<String, List<String>>>> fetchPopularQuestionList() {
        // The payload is a map from String keys to lists of Strings, returned exactly as the
        // service produces it.
        return apiService.fetchPopularQuestionList();
    }

    @Override
    public Observable<HttpBeanV3<List<AiHistoryBean>>> fetchLLMAIHistory(int currentPage, int pageSize) {
        // Paging values are forwarded without bounds checks; zero or negative numbers reach the
        // service unchanged.
        return apiService.fetchLLMAIHistory(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> deleteLLMAIHistory(String historyId) {
        return apiService.deleteLLMAIHistory(historyId);
    }

    @Override
    public Observable<HttpBeanV3> commentAIResponse(String historyId, int score, int modelType) {
        // score and modelType are plain ints forwarded without any range check.
        return apiService.commentAIResponse(historyId, score, modelType);
    }

    @Override
    public Observable<HttpBeanV3<DialogTipsBean>> fetchDialogTips() {
        return apiService.fetchDialogTips();
    }

    @Override
    public Observable<HttpBeanV3<NearbyServiceBean>> getNearbyEngineerList(double lat, double lng, int pageNumber, Integer orderBy) {
        // orderBy is a boxed Integer, so this method lets null through; pageNumber is a plain int
        // and cannot be null.
        return apiService.getNearbyEngineerList(lat, lng, pageNumber, orderBy);
    }

    @Override
    public Observable<HttpBeanV3> fetchShowSmartOrNot() {
        return apiService.fetchShowSmartOrNot();
    }

    @Override
    public Observable<HttpBeanV3> commentEngineer(String userCode, String serverUserCode, int praiseOrCritical) {
        // praiseOrCritical is an int passed through untouched; this class gives no meaning to its
        // values.
        return apiService.commentEngineer(userCode, serverUserCode, praiseOrCritical);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchInsuranceToken() {
        // The caller supplies nothing. The service's single argument is fixed here to an empty
        // string literal, so it cannot vary per call.
        return apiService.fetchInsuranceToken("");
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUserInfoUpdatedOrNot() {
        return apiService.fetchUserInfoUpdatedOrNot();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdateUserInfo(String userName, String birthday, int projectId,
                                                               int genderType) {
        // birthday travels as a String, so its format is the caller's responsibility; projectId
        // and genderType are plain ints.
        return apiService.fetchUpdateUserInfo(userName, birthday, projectId, genderType);
    }

    @Override
    public Observable<HttpBeanV3<List<ScheduleItemBean>>> fetchUserMonthEvent(String queryMonth) {
        // queryMonth is a free-form String; no date parsing or validation happens in this class.
        return apiService.fetchUserMonthEvent(queryMonth);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> addUserEvent(NewEventBean newEventBean) {
        // The Boolean payload comes straight from the service; this class does not check it.
        return apiService.addUserEvent(newEventBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> deleteEvent(String eventCode) {
        return apiService.deleteEvent(eventCode);
    }

    @Override
    public Observable<HttpBeanV3<CalendarUserInfo>> fetchCalendarUserInfo() {
        return apiService.fetchCalendarUserInfo();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchBirthdayIntegral() {
        return apiService.fetchBirthdayIntegral();
    }

    @Override
    public Observable<CheckOrderBean> fetchCheckOrder(int currentPage, int pageSize) {
        // Unlike every other method here, the result type is CheckOrderBean itself rather than an
        // HttpBeanV3 wrapper, so an HttpBeanV3 result-code check such as ResultFilter cannot be
        // applied to it.
        return apiService.fetchCheckOrder(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> uploadOrderToJG(String checkNoticeNo) {
        return apiService.uploadOrderToJG(checkNoticeNo);
    }

    @Override
    public Observable<HttpBeanV3<CustomerInfoBean>> fetchRecentCustomerInfo(String srvNo) {
        // srvNo is forwarded unchanged; the payload is a single CustomerInfoBean rather than a
        // list.
        return apiService.fetchRecentCustomerInfo(srvNo);
    }

    @Override
    public Observable<HttpBeanV3> engineerActionLog(String assesMobile, String assesUserCode,
                                                    String connectCode, String orderCode, String operateType,
                                                    String device, String mobile) {
        // Seven Strings in a fixed order. Because they share one type, the compiler cannot catch
        // two swapped arguments, so the order must keep matching the service method.
        return apiService.engineerActionLog(assesMobile, assesUserCode, connectCode, orderCode, operateType, device,
                mobile);
    }

    @Override
    public Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchFinishedServerOrder(String userCode) {
        // fetchFinishedServerOrder and fetchPreCombineOrder return the same FinishedOrderBean list
        // type from different service methods.
        return apiService.fetchFinishedServerOrder(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchPreCombineOrder(String cusUserCode) {
        return apiService.fetchPreCombineOrder(cusUserCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchOrderDistance(String orderCode1, String orderCode2) {
        // Takes two order codes; the payload is a Boolean, not a numeric distance.
        return apiService.fetchOrderDistance(orderCode1, orderCode2);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> combineOrder(String masterOrderCode, String combineOrderCode) {
        // Argument order matters: masterOrderCode goes first and combineOrderCode second, exactly
        // as received.
        return apiService.combineOrder(masterOrderCode, combineOrderCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> followUser(String followingUserCode) {
        return apiService.followUser(followingUserCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> cancelFollowUser(String followingUserCode) {
        // Counterpart of followUser, with the same single String argument; only the service method
        // differs.
        return apiService.cancelFollowUser(followingUserCode);
    }

    @Override
    public Observable<HttpBeanV3<List<FansBean>>> fetchUserFollowList(
            String userCode, int showType, int currentPage, int pageSize) {
        // Uses the older forum FansBean imported above; fetchFollowList later names the forum2020
        // FansBean in full.
        return apiService.fetchUserFollowList(userCode, showType, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> createErrorReport(ErrorReportRequestBean errorReportRequestBean) {
        return apiService.createErrorReport(errorReportRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<List<FenceListBean>>> fetchFenceList(int currentPage, int pageSize) {
        return apiService.fetchFenceList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<FenceBean>> addNewFence(FenceBean newFenceBean) {
        // addNewFence and updateFence both take and return FenceBean; the method called is the
        // only difference.
        return apiService.addNewFence(newFenceBean);
    }

    @Override
    public Observable<HttpBeanV3<FenceBean>> updateFence(FenceBean newFenceBean) {
        return apiService.updateFence(newFenceBean);
    }

    @Override
    public Observable<HttpBeanV3<FenceBean>> fetchFenceDetail(String fenceCode) {
        return apiService.fetchFenceDetail(fenceCode);
    }

    @Override
    public Observable<HttpBeanV3<List<FenceNoticeBean>>> fetchFenceNotice(String gFenceId, int currentPage, int pageSize) {
        // gFenceId is forwarded unchanged along with the paging pair.
        return apiService.fetchFenceNotice(gFenceId, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<CallerBean>>> fetchCallerList(String mobileNumber) {
        return apiService.fetchCallerList(mobileNumber);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchLoginToCustomerMall(String userName, String mobile) {
        return apiService.fetchLoginToCustomerMall(userName, mobile);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchPreCreateOrder(PreCreateOrderBean preCreateOrderBean) {
        // The whole PreCreateOrderBean is passed by reference; the result is only a Boolean
        // envelope.
        return apiService.fetchPreCreateOrder(preCreateOrderBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdatePreOrder(String srvNo, int createSrvSource, String connectNo) {
        // createSrvSource is an int between two Strings; a swap of srvNo and connectNo would
        // compile, so their order must match this signature.
        return apiService.fetchUpdatePreOrder(srvNo, createSrvSource, connectNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> submitNewUsedMachine(NewUsedMachineBean newUsedMachineBean) {
        // submitNewUsedMachine and submitEditUsedMachine share the NewUsedMachineBean type; only
        // the service method called differs.
        return apiService.submitNewUsedMachine(newUsedMachineBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> submitEditUsedMachine(NewUsedMachineBean newUsedMachineBean) {
        return apiService.submitEditUsedMachine(newUsedMachineBean);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineBean>>> fetchUsedMachineList(int currentPage, int pageSize) {
        return apiService.fetchUsedMachineList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineBean>>> fetchFilterUsedMachineList(int currentPage, int pageSize
            , Number startPrice, Number endPrice, Integer startYear, Integer endYear, String areaCode) {
        // startPrice and endPrice are Number and the years are Integer, so any filter bound may be
        // null. Nothing here checks that a start is not above its end. Example: startPrice 50000
        // with endPrice 10000 reaches the service exactly as given.
        return apiService.fetchFilterUsedMachineList(currentPage, pageSize, startPrice, endPrice, startYear, endYear,
                areaCode);
    }

    @Override
    public Observable<HttpBeanV3<UsedMachineDetailBean>> fetchUsedMachineDetail(String oldMachineMsgCode,
                                                                                int currentPage, int pageSize) {
        // Returns the detail bean together with a paged portion chosen by currentPage and
        // pageSize, all forwarded as given.
        return apiService.fetchUsedMachineDetail(oldMachineMsgCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<EditUsedMachineDetailBean>> fetchEditUsedMachineDetail(String
                                                                                                oldMachineMsgCode) {
        // Returns EditUsedMachineDetailBean, a different type from fetchUsedMachineDetail, for the
        // same oldMachineMsgCode argument.
        return apiService.fetchEditUsedMachineDetail(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3> replyUsedMachine(UserReplyBean userReplyBean) {
        // Reuses the forum UserReplyBean type for used-machine replies; the bean is not inspected
        // here.
        return apiService.replyUsedMachine(userReplyBean);
    }

    @Override
    public Observable<HttpBeanV3> usedMachineThumbUp(String oldMachineMsgCode) {
        return apiService.usedMachineThumbUp(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3> usedMachineThumbDown(String oldMachineMsgCode) {
        // Mirrors usedMachineThumbUp, with the same single code argument.
        return apiService.usedMachineThumbDown(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3> deleteUsedMachineReply(String oldMachineMsgCode,
                                                         String replyCode,
                                                         String replyReplyCode) {
        // Same three-code shape as deleteReply, but the first code names a used-machine message
        // instead of a post.
        return apiService.deleteUsedMachineReply(oldMachineMsgCode, replyCode, replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3> replyUsedMachineReply(UserReplyBean userReplyBean) {
        return apiService.replyUsedMachineReply(userReplyBean);
    }

    @Override
    public Observable<HttpBeanV3> UsedMachineReplyThumbUp(String userCodeOriginal,
                                                          String oldMachineMsgCode,
                                                          String replyCode,
                                                          String replyReplyCode) {
        // The capitalised method name is used as it stands. userCodeOriginal comes first here,
        // before oldMachineMsgCode, unlike the other used-machine calls that start with the
        // message code.
        return apiService.UsedMachineReplyThumbUp(userCodeOriginal, oldMachineMsgCode, replyCode,
                replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3> UsedMachineReplyThumbDown(String userCodeOriginal,
                                                            String oldMachineMsgCode,
                                                            String replyCode,
                                                            String replyReplyCode) {
        // Same four Strings in the same order as UsedMachineReplyThumbUp; only the service method
        // differs.
        return apiService.UsedMachineReplyThumbDown(userCodeOriginal, oldMachineMsgCode, replyCode,
                replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineReplyReplyBean>>> fetchUsedMachineReplyDetail(String replyCode,
                                                                                               String oldMachineMsgCode,
                                                                                               int currentPage,
                                                                                               int pageSize) {
        // replyCode comes before oldMachineMsgCode in this signature, the reverse of
        // deleteUsedMachineReply, so callers must not assume one shared order.
        return apiService.fetchUsedMachineReplyDetail(replyCode, oldMachineMsgCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineBean>>> fetchUserUsedMachineList(String oldUserCode,
                                                                                  int currentPage,
                                                                                  int pageSize) {
        // oldUserCode selects the owner; paging values pass through unchanged.
        return apiService.fetchUserUsedMachineList(oldUserCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> updateUsedMachinePrice(String oldMachineMsgCode, double valuePriceAfter) {
        // valuePriceAfter is a plain double forwarded without rounding, so any decimal precision
        // issues stay with the caller.
        return apiService.updateUsedMachinePrice(oldMachineMsgCode, valuePriceAfter);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchIntegralNotice() {
        return apiService.fetchIntegralNotice();
    }

    @Override
    public Observable<HttpBeanV3> userActionImpeach(UserActionRequestBean userActionRequestBean) {
        // userActionImpeach and userActionShield take the same UserActionRequestBean; only the
        // service method decides which action applies.
        return apiService.userActionImpeach(userActionRequestBean);
    }

    @Override
    public Observable<HttpBeanV3> userActionShield(UserActionRequestBean userActionRequestBean) {
        return apiService.userActionShield(userActionRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchJgActiveId() {
        // fetchJgActiveId yields its id as a String while fetchActivityDetails takes an int. A
        // caller chaining them has to parse the string, and a non-numeric value would fail that
        // parse.
        return apiService.fetchJgActiveId();
    }

    @Override
    public Observable<HttpBeanV3<ActivityDetailBean>> fetchActivityDetails(int activeId) {
        return apiService.fetchActivityDetails(activeId);
    }

    @Override
    public Observable<HttpBeanV3> deleteUsedMachine(String oldMachineMsgCode) {
        return apiService.deleteUsedMachine(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3<List<WeatherBean>>> fetchWeatherInfo(String areaCode) {
        // areaCode is forwarded as a String; the payload is a list of WeatherBean.
        return apiService.fetchWeatherInfo(areaCode);
    }

    @Override
    public Observable<HttpBeanV3<ValvoZaResponseBean>> fetchValvoZaToken(ValvoZaRequestBean valvoZaRequestBean) {
        // Request and response beans pass through as is; no token is cached in this class.
        return apiService.fetchValvoZaToken(valvoZaRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<List<TechImpBean>>> fetchTechImpList(String userCode, int currentPage, int pageSize) {
        // userCode plus the paging pair go through unchanged.
        return apiService.fetchTechImpList(userCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> readTechImpFile(String fileCode) {
        return apiService.readTechImpFile(fileCode);
    }

    @Override
    public Observable<HttpBeanV3> setTimeFormat(int timeType) {
        // timeType is an int with no range check here.
        return apiService.setTimeFormat(timeType);
    }

    @Override
    public Observable<HttpBeanV3<List<TopicBean>>> fetchTopicList() {
        return apiService.fetchTopicList();
    }

    @Override
    public Observable<HttpBeanV3<List<TaskBean>>> fetchDailyTask() {
        return apiService.fetchDailyTask();
    }

    @Override
    public Observable<HttpBeanV3<List<InterestBean>>> fetchInterest() {
        return apiService.fetchInterest();
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSelectedInterest() {
        // fetchSelectedInterest returns a String and choiceInterest takes a String interestValue,
        // so the two use the same textual form, which this class never parses.
        return apiService.fetchSelectedInterest();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchInterestSelected() {
        // Unlike fetchSelectedInterest, this returns only a Boolean envelope.
        return apiService.fetchInterestSelected();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> choiceInterest(String interestValue) {
        return apiService.choiceInterest(interestValue);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchHomeList(int currentPage, int pageSize) {
        // fetchHomeList and fetchHomeVideoList share signature and payload type; only the service
        // method differs.
        return apiService.fetchHomeList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchHomeVideoList(int currentPage, int pageSize) {
        return apiService.fetchHomeVideoList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<COSConfigBean>> get2020COSKey() {
        // Same payload type as getCOSKey; this class caches neither result.
        return apiService.get2020COSKey();
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> batch2020UploadImages(List<MultipartBody.Part> list) {
        // Same list-of-parts input as batchUploadImages, sent to a separate service method.
        return apiService.batch2020UploadImages(list);
    }

    @Override
    public Observable<HttpBeanV3<String>> submit2020NewPost(com.elvinix.homemenu.forum2020.create.bean.NewPostBean newPostBean) {
        // Takes the forum2020 NewPostBean, named in full because the older NewPostBean is
        // imported; the payload is a String rather than NewPostResponseBean.
        return apiService.submit2020NewPost(newPostBean);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetch2020PostList(int currentPage, int pageSize, int topicId
            , Integer divisionCode) {
        // topicId is a plain int, while divisionCode is a boxed Integer that this method lets
        // through as null.
        return apiService.fetch2020PostList(currentPage, pageSize, topicId, divisionCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> reply2020Post(ReplyBean replyBean) {
        // reply2020Post and reply2020Reply take the same ReplyBean; the method called decides the
        // target.
        return apiService.reply2020Post(replyBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> post2020Thumb(String userCodePost, String userCodeCurrent,
                                                         String postCode, int thumbType, String thumbValue) {
        // Five arguments, four of them Strings; the compiler cannot catch swapped user codes, so
        // callers must follow this order.
        return apiService.post2020Thumb(userCodePost, userCodeCurrent, postCode, thumbType, thumbValue);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> post2020ThumbCancel(String userCodePost, String userCodeCurrent,
                                                                String postCode, int thumbType, String thumbPropertyValue) {
        // Delegates to apiService.post2020CancelThumb, whose name differs from this method's. The
        // fifth argument is called thumbPropertyValue here, versus thumbValue in post2020Thumb.
        return apiService.post2020CancelThumb(userCodePost, userCodeCurrent, postCode, thumbType, thumbPropertyValue);
    }

    @Override
    public Observable<HttpBeanV3<PostDetailBean>> fetch2020PostDetail(int currentPage, int pageSize, String postCode) {
        // Paging comes first and postCode last, the reverse of fetchPostDetail's order; arguments
        // keep this method's order on the way out.
        return apiService.fetch2020PostDetail(currentPage, pageSize, postCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> reply2020Reply(ReplyBean replyBean) {
        return apiService.reply2020Reply(replyBean);
    }

    @Override
    public Observable<HttpBeanV3<List<ReplyDataBean>>> fetchReply2020Detail(int currentPage, int pageSize,
                                                                            String replyCode) {
        // Paging first, then replyCode, matching fetch2020PostDetail's layout.
        return apiService.fetchReply2020Detail(currentPage, pageSize, replyCode);
    }

    @Override
    public Observable<HttpBeanV3<ForumUserInfoBean>> fetchUser2020Info(String userCode) {
        return apiService.fetchUser2020Info(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchUser2020PostList(int currentPage, int pageSize, int topicId
            , String userCode) {
        // userCode comes last here, after topicId, unlike fetchUser2020Info, which takes it alone.
        return apiService.fetchUser2020PostList(currentPage, pageSize, topicId, userCode);
    }

    @Override
    public Observable<HttpBeanV3> viewDetails(String userCode) {
        return apiService.viewDetails(userCode);
    }

    @Override
    public Observable<HttpBeanV3> shareDetails(String userCode) {
        // viewDetails and shareDetails both take one userCode and return a raw envelope; only the
        // service method differs.
        return apiService.shareDetails(userCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> deletePostOrReply(String delCode, String userCodeDelete
            , String userCodeOriginal) {
        // Three Strings: the code to delete, then the deleting user, then the original user,
        // forwarded in exactly that order.
        return apiService.deletePostOrReply(delCode, userCodeDelete, userCodeOriginal);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> userFollow(int follow, String followedCode) {
        // follow is an int, not a boolean, so this one method carries whatever values the service
        // accepts for it.
        return apiService.userFollow(follow, followedCode);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum2020.userInfo.bean.FansBean>>> fetchFollowList(
            int currentPage, int pageSize, String userCode, int followType) {
        // Uses the forum2020 FansBean, named in full since the older FansBean is imported;
        // followType is forwarded last.
        return apiService.fetchFollowList(currentPage, pageSize, userCode, followType);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsFollow(String followedCode) {
        return apiService.fetchIsFollow(followedCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsLike(String postCode) {
        return apiService.fetchIsLike(postCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchLike(String userCode, int topicId) {
        // Takes userCode and topicId and returns only a Boolean envelope, unlike fetchLikeList
        // below, which returns posts.
        return apiService.fetchLike(userCode, topicId);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchLikeList(int currentPage, int pageSize, String userCode) {
        return apiService.fetchLikeList(currentPage, pageSize, userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<LiveBean>>> fetchForumLiveList() {
        return apiService.fetchForumLiveList();
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchSearchResultList(com.elvinix.homemenu.forum2020.search.bean.SearchBean searchBean) {
        // Takes the forum2020 SearchBean, named in full, and returns forum2020 PostBeans.
        return apiService.fetchSearchResultList(searchBean);
    }

    @Override
    public Observable<HttpBeanV3<List<ReplyNoticeBean>>> fetchReplyNoticeList(int currentPage, int pageSize) {
        return apiService.fetchReplyNoticeList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<ThumbUpNoticeBean>>> fetchThumbUpNoticeList(int currentPage, int pageSize) {
        // Same paging shape as fetchReplyNoticeList; only the service method and element type
        // differ.
        return apiService.fetchThumbUpNoticeList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> msgClean(int topicId) {
        // topicId is an int; the Boolean payload is passed back unchecked.
        return apiService.msgClean(topicId);
    }

    @Override
    public Observable<HttpBeanV3<Map<String, String>>> fetchOnlineServiceInfo(String fixedGroup) {
        // The payload is a String-to-String map handed back exactly as the service produces it.
        return apiService.fetchOnlineServiceInfo(fixedGroup);
    }

    @Override
    public Observable<HttpBeanV3<List<PreOrderDiagnoseBean>>> fetchFaultPreOrderDetailList(String srvBp, int currentPage, int pageSize) {
        // srvBp is forwarded with the paging pair; the payload is a list of PreOrderDiagnoseBean.
        return apiService.fetchFaultPreOrderDetailList(srvBp, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<PreOrderLogBean>>> fetchCheckDetail(String srvNo) {
        return apiService.fetchCheckDetail(srvNo);
    }

    @Override
    public Observable<HttpBeanV3<PreOrderReportBean>> fetchReportDetail(String srvNo) {
        // fetchReportDetail and submitReportDetail use the same PreOrderReportBean type, so a
        // caller can read a report, change it and send the same object back.
        return apiService.fetchReportDetail(srvNo);
    }

    @Override
    public Observable<HttpBeanV3> submitReportDetail(PreOrderReportBean reportBean) {
        return apiService.submitReportDetail(reportBean);
    }

    @Override
    public Observable<HttpBeanV3> updatePreOrder(String oldSrvNo, String newSrvNo) {
        // Old and new service numbers are both Strings; their order must match this signature,
        // because a swap would still compile.
        return apiService.updatePreOrder(oldSrvNo, newSrvNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSisUrl() {
        return null;
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSISNewH5Url(String bp, String cardId, int type, String cardCompanyId) {
        // Four arguments in a fixed order, with type as the only int; they are forwarded exactly
        // as received.
        return apiService.fetchSISNewH5Url(bp, cardId, type, cardCompanyId);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchCRMUserName(String productCode) {
        return apiService.fetchCRMUserName(productCode);
    }

    /**
     * Works on raw Observable types, so generic checking is lost and the caller must cast. The
     * mapped stream emits each envelope's data, or ends in error when the result code is not 1.
     */
    private Observable filterStatus(Observable observable) {
        // Creates a new ResultFilter on each call; being an inner class, each one holds a
        // reference to this singleton.
        return observable.map(new ResultFilter<>());
    }

    /**
     * Non-static inner class, so it can only be instantiated through an instance of
     * RemoteModel_Discover.
     */
    private class ResultFilter<T> implements Function<HttpBeanV3<T>, T> {
        @Override
        public T apply(HttpBeanV3<T> tBaseResponse) {
            // Only a result of exactly 1 passes. Example: an envelope with result 0 and message m
            // is logged, then ServerRuntimeException(0, m) is thrown, which RxJava's map turns
            // into an onError downstream instead of an emitted value.
            if (tBaseResponse.getResult() != 1) {
                // Logs the whole envelope through toString before throwing, so the error log shows
                // the server response that failed the check.
                LogUtils.e("ResultFilter: " + tBaseResponse.toString());
                throw new ServerRuntimeException(tBaseResponse.getResult(), tBaseResponse.getMessage());
            }
            // On success, only the payload moves on and the result code and message are dropped.
            // RxJava 2's map does not accept a null return, so a null payload ends the stream with
            // a NullPointerException.
            return tBaseResponse.getData();
        }
    }

    /**
     * Its Function from Throwable to Observable matches what RxJava's onErrorResumeNext accepts,
     * replacing an upstream error with a new error rather than a value.
     */
    private class HttpResponseFilter<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            LogUtils.e("HttpResponseFilter: " + throwable.toString());
            // Logs the original throwable, then emits whatever ExceptionHandle.handleException
            // returns for it; the stream still ends in onError, and only the exception object
            // changes.
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
}
