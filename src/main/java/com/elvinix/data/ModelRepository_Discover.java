/*
 * Implements Model_Discover by forwarding each interface call to a second Model_Discover, which it
 * gets from RemoteModel_Discover.getInstance(). Arguments go through unchanged and in the same
 * order, and the delegate's Observable is returned as is. Callers reach one shared repository
 * through getInstance(), which builds it lazily on first use. The delegate is fetched only during
 * construction, so every later call goes to that same object. The repository holds no other state
 * and adds no caching, retry, threading or mapping. Subscription timing, schedulers, errors and
 * the shape of each HttpBeanV3 payload therefore come entirely from the delegate.
 */
package com.elvinix.data;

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
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.source.remote.RemoteModel_Discover;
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
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.calendar.bean.NewEventBean;
import com.elvinix.me.calendar.bean.ScheduleItemBean;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.view.captcha.bean.CaptchaBean;
import com.elvinix.view.captcha.bean.CaptchaCheckBean;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Each method here has the same signature and return value as the Model_Discover method it
 * overrides. Code typed against Model_Discover therefore gets the same results whether it holds
 * this repository or the delegate.
 */
public class ModelRepository_Discover implements Model_Discover {

    /**
     * Holds the one shared instance. It is null until the first getInstance() call completes, and
     * nothing in the class ever clears or replaces it afterwards.
     */
    private static ModelRepository_Discover INSTANCE = null;

    /**
     * Typed as the Model_Discover interface rather than RemoteModel_Discover, so the forwarding
     * methods depend only on the interface's contract. Because it is final, it is assigned once in
     * the constructor and every method reads the same reference.
     */
    private final Model_Discover mRemoteModel;

    /**
     * Private, so getInstance() is the only way to obtain a repository, and there is a single
     * delegate reference for all of its callers.
     */
    private ModelRepository_Discover() {
        // Whatever RemoteModel_Discover.getInstance() returns here is kept for the life of the
        // repository. If that call throws, construction fails and INSTANCE stays null, so the next
        // getInstance() call tries again from the start.
        mRemoteModel = RemoteModel_Discover.getInstance();
    }

    /**
     * Lazy, double-checked creation. After the first successful assignment, every caller gets the
     * same object back.
     */
    public static ModelRepository_Discover getInstance() {
        // Fast path: once INSTANCE is set, calls return without taking the class lock.
        if (INSTANCE == null) {
            synchronized (ModelRepository_Discover.class) {
                // Checked again under the lock because two threads can both see null at the outer
                // test. The thread that enters the block second finds the instance already built
                // and skips the constructor.
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository_Discover();
                }
            }
        }
        // On normal completion this is non-null. Either the outer test found an existing instance,
        // or the block above has just assigned one.
        return INSTANCE;
    }

    /**
     * Latitude and longitude go through as raw doubles. For example, getNearbyScvCar(31.2, 121.5)
     * reaches the delegate as exactly (31.2, 121.5), with no rounding, range check or swap.
     * Callers must therefore supply the pair in lat, lon order, which is the order used by all
     * three nearby lookups that follow.
     */
    @Override
    public Observable<HttpBeanV3<List<NearbyScvCarResponseBean>>> getNearbyScvCar(double lat, double lon) {
        return mRemoteModel.getNearbyScvCar(lat, lon);
    }

    /**
     * carType is forwarded untouched, including a null or empty string. This method does not
     * filter or validate it.
     */
    @Override
    public Observable<HttpBeanV3<List<NearbyBranchResponseBean>>> getNearbyBranch(double lat, double lon, String carType) {
        return mRemoteModel.getNearbyBranch(lat, lon, carType);
    }

    @Override
    public Observable<HttpBeanV3<List<Get2S3CResponseBean>>> getNearby2S3CList(double lat, double lon) {
        return mRemoteModel.getNearby2S3CList(lat, lon);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsZjEngineerNew() {
        return mRemoteModel.fetchIsZjEngineerNew();
    }

    /**
     * The payload is a List of plain Object, so the caller must cast or inspect each element. The
     * repository does no mapping into a bean type.
     */
    @Override
    public Observable<HttpBeanV3<List<Object>>> fetRemindList(String userCode) {
        return mRemoteModel.fetRemindList(userCode);
    }

    /**
     * Paged reads forward currentPage and pageSize exactly as given. The repository does not shift
     * the page base or clamp the size. A call with (2, 10) asks the delegate for page 2 with size
     * 10, and zero or negative values also reach it unchanged.
     */
    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchTopList(int currentPage, int pageSize) {
        return mRemoteModel.fetchTopList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<PostTypeBean>>> fetchPostTypeList(String userCode) {
        return mRemoteModel.fetchPostTypeList(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<DivisionBean>>> fetchDivisions() {
        return mRemoteModel.fetchDivisions();
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchTags() {
        return mRemoteModel.fetchTags();
    }

    /**
     * Returns the PostBean from the forum home package, which is a different type from the
     * imported forum2020 PostBean. That is why it is written in full here and in fetchPostDetail,
     * fetchRemindList, fetchUserPostList, fetchUserReplyList and fetchResultList. topicId is a
     * boxed Integer, so null is a legal argument and is passed on as null rather than unboxed.
     */
    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchPostList(String userCode, Integer topicId, int page, int pageSize, int sorter, String tags, String keyword, String machineTypeCode) {
        return mRemoteModel.fetchPostList(userCode, topicId, page, pageSize, sorter, tags, keyword, machineTypeCode);
    }

    @Override
    public Observable<HttpBeanV3<com.elvinix.homemenu.forum.home.bean.PostBean>> fetchPostDetail(String userCode, String postId, int page, int pageSize) {
        return mRemoteModel.fetchPostDetail(userCode, postId, page, pageSize);
    }

    /**
     * Returns a raw HttpBeanV3 with no type argument, so the caller receives only the envelope and
     * no typed payload. extNum is forwarded as a plain int with no range check.
     */
    @Override
    public Observable<HttpBeanV3> postThumbUp(String userCode, String postCode, int extNum) {
        return mRemoteModel.postThumbUp(userCode, postCode, extNum);
    }

    /**
     * Same parameters and raw envelope as postThumbUp. The repository does not track which of the
     * two was last called for a post, so the caller must keep the up and down calls consistent.
     */
    @Override
    public Observable<HttpBeanV3> postThumbDown(String userCode, String postCode, int extNum) {
        return mRemoteModel.postThumbDown(userCode, postCode, extNum);
    }

    /**
     * replyPost and replyReply take the same UserReplyBean type. The repository never looks inside
     * the bean, so only the caller's choice of method decides which delegate call runs.
     */
    @Override
    public Observable<HttpBeanV3> replyPost(UserReplyBean userReplyBean) {
        return mRemoteModel.replyPost(userReplyBean);
    }

    /**
     * The five String arguments (postCode, replyCode, userCode, userCodeAu, replyReplyCode) are
     * forwarded by position. Swapping any two still compiles, so callers must match the declared
     * order exactly. The same applies to replyThumbDown below.
     */
    @Override
    public Observable<HttpBeanV3> replyThumbUp(String postCode, String replyCode, String userCode, String userCodeAu,String replyReplyCode, int extNum) {
        return mRemoteModel.replyThumbUp(postCode, replyCode, userCode, userCodeAu,replyReplyCode, extNum);
    }

    @Override
    public Observable<HttpBeanV3> replyThumbDown(String postCode, String replyCode, String userCode, String userCodeAu,String replyReplyCode, int extNum) {
        return mRemoteModel.replyThumbDown(postCode, replyCode, userCode, userCodeAu,replyReplyCode, extNum);
    }

    @Override
    public Observable<HttpBeanV3> replyReply(UserReplyBean userReplyBean) {
        return mRemoteModel.replyReply(userReplyBean);
    }

    /**
     * servicesForumCode and servicesForumReplyCode select the thread, and they come before the
     * paging pair. As with other paged calls, page and pageSize are not adjusted.
     */
    @Override
    public Observable<HttpBeanV3<List<ReplyReplyBean>>> fetchReplyList(String userCode, String servicesForumCode, String servicesForumReplyCode, int page, int pageSize) {
        return mRemoteModel.fetchReplyList(userCode, servicesForumCode, servicesForumReplyCode, page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchRemindList(String userCode, int page, int pageSize) {
        return mRemoteModel.fetchRemindList(userCode, page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> updateRemind(String userCode, String servicesForumCode) {
        return mRemoteModel.updateRemind(userCode, servicesForumCode);
    }

    @Override
    public Observable<HttpBeanV3<PostNumBean>> fetchUserPostInfo(String userCode) {
        return mRemoteModel.fetchUserPostInfo(userCode);
    }

    /**
     * The payload is a String array rather than a List. The repository passes it through without
     * converting it.
     */
    @Override
    public Observable<HttpBeanV3<String[]>> fetchUserPointInfo(String userCode) {
        return mRemoteModel.fetchUserPointInfo(userCode);
    }

    /**
     * isMine is an int flag passed through unchanged. The repository does not compare it with
     * creater or userCode, so a contradictory combination is sent as given.
     */
    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchUserPostList(String userCode, String creater,
                                                                    int isMine, int page, int pageSize) {
        return mRemoteModel.fetchUserPostList(userCode, creater, isMine, page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchUserReplyList(String userCode, String creater, int isMine, int page, int pageSize) {
        return mRemoteModel.fetchUserReplyList(userCode, creater, isMine, page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> deletePost(String servicesForumCode) {
        return mRemoteModel.deletePost(servicesForumCode);
    }

    /**
     * The three codes go to the delegate in the order postCode, replyCode, replyPlayCode. A null
     * in any position is not caught here.
     */
    @Override
    public Observable<HttpBeanV3> deleteReply(String postCode, String replyCode, String replyPlayCode) {
        return mRemoteModel.deleteReply(postCode, replyCode,replyPlayCode);
    }

    /**
     * Takes the same NewPostBean type as submitNewPost, but the repository does not chain the two
     * calls. Any check-then-submit order has to be arranged by the caller.
     */
    @Override
    public Observable<HttpBeanV3> checkRepeatRate(NewPostBean newPostBean) {
        return mRemoteModel.checkRepeatRate(newPostBean);
    }

    /**
     * needVerify, captchaGet and captchaCheck are independent pass-throughs. The repository keeps
     * no captcha state between them, so whatever links one step to the next must be carried by the
     * caller.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> needVerify() {
        return mRemoteModel.needVerify();
    }

    @Override
    public Observable<HttpBeanV3<CaptchaBean>> captchaGet() {
        return mRemoteModel.captchaGet();
    }

    @Override
    public Observable<HttpBeanV3<CaptchaCheckResultBean>> captchaCheck(CaptchaCheckBean captchaCheck) {
        return mRemoteModel.captchaCheck(captchaCheck);
    }

    @Override
    public Observable<HttpBeanV3<NewPostResponseBean>> submitNewPost(NewPostBean newPostBean) {
        return mRemoteModel.submitNewPost(newPostBean);
    }

    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum.home.bean.PostBean>>> fetchResultList(SearchBean searchBean) {
        return mRemoteModel.fetchResultList(searchBean);
    }

    /**
     * Passes the same List reference it receives. It does not check whether the list is empty, or
     * whether any element is null.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> batchUploadImages(List<MultipartBody.Part> parts) {
        return mRemoteModel.batchUploadImages(parts);
    }

    /**
     * Differs from batchUploadImages only in its payload type: an ImageResponseBean instead of a
     * list of strings.
     */
    @Override
    public Observable<HttpBeanV3<ImageResponseBean>> batchUploadImagesNew(List<MultipartBody.Part> images) {
        return mRemoteModel.batchUploadImagesNew(images);
    }

    @Override
    public Observable<HttpBeanV3<List<NewPosttypeAuthBean>>> fetchNewPostTypeAuth() {
        return mRemoteModel.fetchNewPostTypeAuth();
    }

    @Override
    public Observable<HttpBeanV3<COSConfigBean>> getCOSKey() {
        return mRemoteModel.getCOSKey();
    }

    @Override
    public Observable<HttpBeanV3<TopicInfo>> getTopicInfo(int cid) {
        return mRemoteModel.getTopicInfo(cid);
    }

    /**
     * fetchAIResponse and fetchLLMAIResponse use separate request and response types. The
     * repository never chooses between them, so the caller decides which path to use.
     */
    @Override
    public Observable<HttpBeanV3<AIResponseBean>> fetchAIResponse(AIRequestBean question) {
        return mRemoteModel.fetchAIResponse(question);
    }

    /**
     * serviceOrderOnly is a primitive boolean and cannot be null. keyword, orderNo and serialNo
     * may each be null and are not checked.
     */
    @Override
    public Observable<HttpBeanV3<List<RecommendMindBean>>> fetchRecommendMind(String keyword, String orderNo, String serialNo, boolean serviceOrderOnly) {
        return mRemoteModel.fetchRecommendMind(keyword, orderNo, serialNo, serviceOrderOnly);
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchRelateQuestion(String question) {
        return mRemoteModel.fetchRelateQuestion(question);
    }

    @Override
    public Observable<HttpBeanV3<LLMResponseBean>> fetchLLMAIResponse(LLMRequestBean question) {
        return mRemoteModel.fetchLLMAIResponse(question);
    }

    /**
     * The payload is a map from String keys to lists of strings. Any grouping the keys express
     * comes from the delegate, since the repository does not reorder or filter the map.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, List<String>>>> fetchPopularQuestionList() {
        return mRemoteModel.fetchPopularQuestionList();
    }

    @Override
    public Observable<HttpBeanV3<List<AiHistoryBean>>> fetchLLMAIHistory(int pageNumber, int pageSize) {
        return mRemoteModel.fetchLLMAIHistory(pageNumber, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> deleteLLMAIHistory(String chatId) {
        return mRemoteModel.deleteLLMAIHistory(chatId);
    }

    /**
     * rating and aiType are plain ints with no range check here, so out-of-range values reach the
     * delegate as sent.
     */
    @Override
    public Observable<HttpBeanV3> commentAIResponse(String sessionId, int rating, int aiType) {
        return mRemoteModel.commentAIResponse(sessionId, rating, aiType);
    }

    @Override
    public Observable<HttpBeanV3<DialogTipsBean>> fetchDialogTips() {
        return mRemoteModel.fetchDialogTips();
    }

    /**
     * type is a primitive int, while sortType is a boxed Integer that may be null. Both reach the
     * delegate unchanged, together with the two coordinates in latitude, longitude order.
     */
    @Override
    public Observable<HttpBeanV3<NearbyServiceBean>> getNearbyEngineerList(double userLatitude, double userLongitude, int type, Integer sortType) {
        return mRemoteModel.getNearbyEngineerList(userLatitude, userLongitude, type, sortType);
    }

    /**
     * No payload type is declared, so any flag this call reports must be read from the raw
     * HttpBeanV3 envelope itself.
     */
    @Override
    public Observable<HttpBeanV3> fetchShowSmartOrNot() {
        return mRemoteModel.fetchShowSmartOrNot();
    }

    @Override
    public Observable<HttpBeanV3> commentEngineer(String userCode, String targetUserCode, int commentType) {
        return mRemoteModel.commentEngineer(userCode, targetUserCode, commentType);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchInsuranceToken() {
        return mRemoteModel.fetchInsuranceToken();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUserInfoUpdatedOrNot() {
        return mRemoteModel.fetchUserInfoUpdatedOrNot();
    }

    /**
     * birthday is a String, not a date type, so its format is whatever the caller builds. sex and
     * type are plain ints with no validation.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdateUserInfo(String realName, String birthday, int sex, int type) {
        return mRemoteModel.fetchUpdateUserInfo(realName, birthday, sex, type);
    }

    /**
     * dueDatetime is forwarded as a String, and the repository does not parse or normalise it.
     */
    @Override
    public Observable<HttpBeanV3<List<ScheduleItemBean>>> fetchUserMonthEvent(String dueDatetime) {
        return mRemoteModel.fetchUserMonthEvent(dueDatetime);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> addUserEvent(NewEventBean newEventData) {
        return mRemoteModel.addUserEvent(newEventData);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> deleteEvent(String eventCode) {
        return mRemoteModel.deleteEvent(eventCode);
    }

    @Override
    public Observable<HttpBeanV3<CalendarUserInfo>> fetchCalendarUserInfo() {
        return mRemoteModel.fetchCalendarUserInfo();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchBirthdayIntegral() {
        return mRemoteModel.fetchBirthdayIntegral();
    }

    /**
     * This is the only method whose Observable emits a CheckOrderBean directly instead of an
     * HttpBeanV3 wrapper. Callers therefore handle its result differently from every other call in
     * the class.
     */
    @Override
    public Observable<CheckOrderBean> fetchCheckOrder(int page, int pageSize) {
        return mRemoteModel.fetchCheckOrder(page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> uploadOrderToJG(String orderNo) {
        return mRemoteModel.uploadOrderToJG(orderNo);
    }

    @Override
    public Observable<HttpBeanV3<CustomerInfoBean>> fetchRecentCustomerInfo(String orderNo) {
        return mRemoteModel.fetchRecentCustomerInfo(orderNo);
    }

    /**
     * Takes seven String arguments in a fixed order, and the compiler cannot catch a swapped pair.
     * The order cusMobile, cusUserCode, srvBp, srvMobile, type, resource, number must be kept
     * exactly.
     */
    @Override
    public Observable<HttpBeanV3> engineerActionLog(String cusMobile,String cusUserCode, String srvBp,String srvMobile,String type,String resource,String number) {
        return mRemoteModel.engineerActionLog(cusMobile,cusUserCode,srvBp,srvMobile,type,resource,number);
    }

    @Override
    public Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchFinishedServerOrder(String orderDate) {
        return mRemoteModel.fetchFinishedServerOrder(orderDate);
    }

    @Override
    public Observable<HttpBeanV3<List<FinishedOrderBean>>> fetchPreCombineOrder(String srvBp) {
        return mRemoteModel.fetchPreCombineOrder(srvBp);
    }

    /**
     * fetchOrderDistance and combineOrder take the same (orderNo, targetOrderNo) pair but are
     * separate calls. The repository never runs one before the other, so any check-then-combine
     * order belongs to the caller.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchOrderDistance(String orderNo, String targetOrderNo) {
        return mRemoteModel.fetchOrderDistance(orderNo, targetOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> combineOrder(String orderNo, String targetOrderNo) {
        return mRemoteModel.combineOrder(orderNo, targetOrderNo);
    }

    /**
     * Following here is split into followUser and cancelFollowUser. The forum2020 userFollow
     * further down selects the action with a single int instead. Both paths go straight to the
     * delegate.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> followUser(String userCode) {
        return mRemoteModel.followUser(userCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> cancelFollowUser(String userCode) {
        return mRemoteModel.cancelFollowUser(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<FansBean>>> fetchUserFollowList(String userCode, int status, int currentPage, int pageSize) {
        return mRemoteModel.fetchUserFollowList(userCode, status, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> createErrorReport(ErrorReportRequestBean requestBean) {
        return mRemoteModel.createErrorReport(requestBean);
    }

    /**
     * Paging for fences uses the names page and limit. Both are forwarded exactly as given, with
     * no default applied for zero.
     */
    @Override
    public Observable<HttpBeanV3<List<FenceListBean>>> fetchFenceList(int page, int limit) {
        return mRemoteModel.fetchFenceList(page, limit);
    }

    /**
     * addNewFence and updateFence both take and return a FenceBean. The repository does not merge
     * the returned bean back into the one passed in.
     */
    @Override
    public Observable<HttpBeanV3<FenceBean>> addNewFence(FenceBean newFenceBean) {
        return mRemoteModel.addNewFence(newFenceBean);
    }

    @Override
    public Observable<HttpBeanV3<FenceBean>> updateFence(FenceBean newFenceBean) {
        return mRemoteModel.updateFence(newFenceBean);
    }

    @Override
    public Observable<HttpBeanV3<FenceBean>> fetchFenceDetail(String enclosureCode) {
        return mRemoteModel.fetchFenceDetail(enclosureCode);
    }

    @Override
    public Observable<HttpBeanV3<List<FenceNoticeBean>>> fetchFenceNotice(String enclosureCode, int page, int pageSize) {
        return mRemoteModel.fetchFenceNotice(enclosureCode, page, pageSize);
    }

    /**
     * The vin string is forwarded without any format or length check.
     */
    @Override
    public Observable<HttpBeanV3<List<CallerBean>>> fetchCallerList(String vin) {
        return mRemoteModel.fetchCallerList(vin);
    }

    /**
     * username and password are forwarded as plain Strings. The repository stores neither of them
     * in any field.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchLoginToCustomerMall(String username, String password) {
        return mRemoteModel.fetchLoginToCustomerMall(username, password);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchPreCreateOrder(PreCreateOrderBean preCreateOrderBean) {
        return mRemoteModel.fetchPreCreateOrder(preCreateOrderBean);
    }

    /**
     * advanceOrderCode, isStatus and srvNo are forwarded in that order. isStatus is a primitive
     * int, so unlike the Strings it can never be null.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdatePreOrder(String advanceOrderCode, int isStatus, String srvNo) {
        return mRemoteModel.fetchUpdatePreOrder(advanceOrderCode, isStatus, srvNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> submitNewUsedMachine(NewUsedMachineBean machineBean) {
        return mRemoteModel.submitNewUsedMachine(machineBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> submitEditUsedMachine(NewUsedMachineBean machineBean) {
        return mRemoteModel.submitEditUsedMachine(machineBean);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineBean>>> fetchUsedMachineList(int page, int pageSize) {
        return mRemoteModel.fetchUsedMachineList(page, pageSize);
    }

    /**
     * The filter bounds are boxed types (Number for price, Integer for registration time), so any
     * of them may be null. The repository passes nulls through instead of substituting defaults.
     * For example, (1, 20, null, 50000, 2018, null, null) reaches the delegate exactly as written.
     */
    @Override
    public Observable<HttpBeanV3<List<UsedMachineBean>>> fetchFilterUsedMachineList(int page, int pageSize, Number priceMin, Number priceMax, Integer timeRegistrationMin, Integer timeRegistrationMax, String provinceName) {
        return mRemoteModel.fetchFilterUsedMachineList(page, pageSize, priceMin, priceMax, timeRegistrationMin, timeRegistrationMax, provinceName);
    }

    @Override
    public Observable<HttpBeanV3<UsedMachineDetailBean>> fetchUsedMachineDetail(String oldMachineMsgCode, int page, int pageSize) {
        return mRemoteModel.fetchUsedMachineDetail(oldMachineMsgCode, page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<EditUsedMachineDetailBean>> fetchEditUsedMachineDetail(String oldMachineMsgCode) {
        return mRemoteModel.fetchEditUsedMachineDetail(oldMachineMsgCode);
    }

    /**
     * Takes the same UserReplyBean type as replyPost, but goes to the used-machine endpoint of the
     * delegate instead.
     */
    @Override
    public Observable<HttpBeanV3> replyUsedMachine(UserReplyBean userReplyBean) {
        return mRemoteModel.replyUsedMachine(userReplyBean);
    }

    @Override
    public Observable<HttpBeanV3> usedMachineThumbUp(String oldMachineMsgCode) {
        return mRemoteModel.usedMachineThumbUp(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3> usedMachineThumbDown(String oldMachineMsgCode) {
        return mRemoteModel.usedMachineThumbDown(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3> deleteUsedMachineReply(String oldMachineMsgCode, String replyCode, String replyReplyCode) {
        return mRemoteModel.deleteUsedMachineReply(oldMachineMsgCode, replyCode, replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3> replyUsedMachineReply(UserReplyBean userReplyBean) {
        return mRemoteModel.replyUsedMachineReply(userReplyBean);
    }

    @Override
    public Observable<HttpBeanV3> UsedMachineReplyThumbUp(String oldMachineMsgCode, String replyCode, String userCode, String replyReplyCode) {
        return mRemoteModel.UsedMachineReplyThumbUp(oldMachineMsgCode, replyCode, userCode, replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3> UsedMachineReplyThumbDown(String oldMachineMsgCode, String replyCode, String userCode, String replyReplyCode) {
        return mRemoteModel.UsedMachineReplyThumbDown(oldMachineMsgCode, replyCode, userCode, replyReplyCode);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineReplyReplyBean>>> fetchUsedMachineReplyDetail(String oldMachineMsgCode, String replyCode, int page, int pageSize) {
        return mRemoteModel.fetchUsedMachineReplyDetail(oldMachineMsgCode, replyCode, page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<UsedMachineBean>>> fetchUserUsedMachineList(String userCode, int currentPage, int pageSize) {
        return mRemoteModel.fetchUserUsedMachineList(userCode, currentPage, pageSize);
    }

    /**
     * machinePrice is a double, so a fractional price such as 12.5 is sent as is, with no rounding
     * to whole units.
     */
    @Override
    public Observable<HttpBeanV3> updateUsedMachinePrice(String oldMachineMsgCode, double machinePrice) {
        return mRemoteModel.updateUsedMachinePrice(oldMachineMsgCode, machinePrice);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchIntegralNotice() {
        return mRemoteModel.fetchIntegralNotice();
    }

    @Override
    public Observable<HttpBeanV3> userActionImpeach(UserActionRequestBean requestBean) {
        return mRemoteModel.userActionImpeach(requestBean);
    }

    @Override
    public Observable<HttpBeanV3> userActionShield(UserActionRequestBean requestBean) {
        return mRemoteModel.userActionShield(requestBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchJgActiveId() {
        return mRemoteModel.fetchJgActiveId();
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSisUrl() {
        return mRemoteModel.fetchSisUrl();
    }

    @Override
    public Observable<HttpBeanV3<ActivityDetailBean>> fetchActivityDetails(int homeActivityId) {
        return mRemoteModel.fetchActivityDetails(homeActivityId);
    }

    @Override
    public Observable<HttpBeanV3> deleteUsedMachine(String oldMachineMsgCode) {
        return mRemoteModel.deleteUsedMachine(oldMachineMsgCode);
    }

    @Override
    public Observable<HttpBeanV3<List<WeatherBean>>> fetchWeatherInfo(String adCode) {
        return mRemoteModel.fetchWeatherInfo(adCode);
    }

    /**
     * The request bean goes in and the response bean comes back without being inspected or altered
     * here.
     */
    @Override
    public Observable<HttpBeanV3<ValvoZaResponseBean>> fetchValvoZaToken(ValvoZaRequestBean requestBean) {
        return mRemoteModel.fetchValvoZaToken(requestBean);
    }

    @Override
    public Observable<HttpBeanV3<List<TechImpBean>>> fetchTechImpList(String content, int page, int limit) {
        return mRemoteModel.fetchTechImpList(content, page, limit);
    }

    @Override
    public Observable<HttpBeanV3> readTechImpFile(String techImpCode) {
        return mRemoteModel.readTechImpFile(techImpCode);
    }

    /**
     * timeFormat is a plain int. The repository keeps no local copy of the chosen format.
     */
    @Override
    public Observable<HttpBeanV3> setTimeFormat(int timeFormat) {
        return mRemoteModel.setTimeFormat(timeFormat);
    }

    @Override
    public Observable<HttpBeanV3<List<TopicBean>>> fetchTopicList() {
        return mRemoteModel.fetchTopicList();
    }

    @Override
    public Observable<HttpBeanV3<List<TaskBean>>> fetchDailyTask() {
        return mRemoteModel.fetchDailyTask();
    }

    @Override
    public Observable<HttpBeanV3<List<InterestBean>>> fetchInterest() {
        return mRemoteModel.fetchInterest();
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSelectedInterest() {
        return mRemoteModel.fetchSelectedInterest();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchInterestSelected() {
        return mRemoteModel.fetchInterestSelected();
    }

    /**
     * interestIdStr is a single String, so any set of ids the caller means must already be packed
     * into it. The repository does not split or validate it.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> choiceInterest(String interestIdStr) {
        return mRemoteModel.choiceInterest(interestIdStr);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchHomeList(int page, int pageSize) {
        return mRemoteModel.fetchHomeList(page, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchHomeVideoList(int page, int pageSize) {
        return mRemoteModel.fetchHomeVideoList(page, pageSize);
    }

    /**
     * get2020COSKey and batch2020UploadImages have the same signatures as getCOSKey and
     * batchUploadImages. They are distinct interface methods, and the caller picks which set to
     * use.
     */
    @Override
    public Observable<HttpBeanV3<COSConfigBean>> get2020COSKey() {
        return mRemoteModel.get2020COSKey();
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> batch2020UploadImages(List<MultipartBody.Part> parts) {
        return mRemoteModel.batch2020UploadImages(parts);
    }

    /**
     * Takes the forum2020 NewPostBean, not the forum one used by submitNewPost and
     * checkRepeatRate. Its payload is a String rather than a NewPostResponseBean.
     */
    @Override
    public Observable<HttpBeanV3<String>> submit2020NewPost(com.elvinix.homemenu.forum2020.create.bean.NewPostBean newPostBean) {
        return mRemoteModel.submit2020NewPost(newPostBean);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetch2020PostList(int currentPage, int pageSize, int topicGroupId, Integer topicId) {
        return mRemoteModel.fetch2020PostList(currentPage, pageSize, topicGroupId, topicId);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> reply2020Post(ReplyBean replyBean) {
        return mRemoteModel.reply2020Post(replyBean);
    }

    /**
     * post2020Thumb and post2020ThumbCancel share the same five parameters. thumbType is an int
     * selector, and objUserCode comes last, after the three codes.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> post2020Thumb(String topicCode, String replyCode, String replyReplyCode, int thumbType, String objUserCode) {
        return mRemoteModel.post2020Thumb(topicCode, replyCode, replyReplyCode, thumbType, objUserCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> post2020ThumbCancel(String topicCode, String replyCode, String replyReplyCode, int thumbType, String objUserCode) {
        return mRemoteModel.post2020ThumbCancel(topicCode, replyCode, replyReplyCode, thumbType, objUserCode);
    }

    @Override
    public Observable<HttpBeanV3<PostDetailBean>> fetch2020PostDetail(int currentPage, int pageSize, String postCode) {
        return mRemoteModel.fetch2020PostDetail(currentPage, pageSize, postCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> reply2020Reply(ReplyBean replyBean) {
        return mRemoteModel.reply2020Reply(replyBean);
    }

    @Override
    public Observable<HttpBeanV3<List<ReplyDataBean>>> fetchReply2020Detail(int currentPage, int pageSize, String replyCode) {
        return mRemoteModel.fetchReply2020Detail(currentPage, pageSize, replyCode);
    }

    @Override
    public Observable<HttpBeanV3<ForumUserInfoBean>> fetchUser2020Info(String objUserCode) {
        return mRemoteModel.fetchUser2020Info(objUserCode);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchUser2020PostList(int currentPage, int pageSize, int listType, String userCode) {
        return  mRemoteModel.fetchUser2020PostList(currentPage, pageSize, listType, userCode);
    }

    @Override
    public Observable<HttpBeanV3> viewDetails(String topicCode) {
        return mRemoteModel.viewDetails(topicCode);
    }

    @Override
    public Observable<HttpBeanV3> shareDetails(String topicCode) {
        return mRemoteModel.shareDetails(topicCode);
    }

    /**
     * Returns a Boolean payload, unlike the raw envelopes returned by deletePost and deleteReply
     * above.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> deletePostOrReply(String topicCode, String replyCode, String replyReplyCode) {
        return mRemoteModel.deletePostOrReply(topicCode, replyCode, replyReplyCode);
    }

    /**
     * follow is an int rather than a boolean, so any value the caller passes reaches the delegate
     * unchecked.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> userFollow(int follow, String objUserCode) {
        return mRemoteModel.userFollow(follow, objUserCode);
    }

    /**
     * Uses the forum2020 FansBean, which is distinct from the forum FansBean returned by
     * fetchUserFollowList.
     */
    @Override
    public Observable<HttpBeanV3<List<com.elvinix.homemenu.forum2020.userInfo.bean.FansBean>>> fetchFollowList(int currentPage, int pageSize, String userCode, int userType) {
        return mRemoteModel.fetchFollowList(currentPage, pageSize, userCode, userType);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsFollow(String objUserCode) {
        return mRemoteModel.fetchIsFollow(objUserCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsLike(String topicCode) {
        return mRemoteModel.fetchIsLike(topicCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchLike(String topicCode, int like) {
        return mRemoteModel.fetchLike(topicCode, like);
    }

    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchLikeList(int currentPage, int pageSize, String userCode) {
        return mRemoteModel.fetchLikeList(currentPage, pageSize, userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<LiveBean>>> fetchForumLiveList() {
        return mRemoteModel.fetchForumLiveList();
    }

    /**
     * Takes the forum2020 SearchBean, which is a different type from the SearchBean accepted by
     * fetchResultList.
     */
    @Override
    public Observable<HttpBeanV3<List<PostBean>>> fetchSearchResultList(com.elvinix.homemenu.forum2020.search.bean.SearchBean search) {
        return mRemoteModel.fetchSearchResultList(search);
    }

    @Override
    public Observable<HttpBeanV3<List<ReplyNoticeBean>>> fetchReplyNoticeList(int currentPage, int pageSize) {
        return mRemoteModel.fetchReplyNoticeList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<ThumbUpNoticeBean>>> fetchThumbUpNoticeList(int currentPage, int pageSize) {
        return mRemoteModel.fetchThumbUpNoticeList(currentPage, pageSize);
    }

    /**
     * type is forwarded as given. Zero and negative values are not rejected here.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> msgClean(int type) {
        return mRemoteModel.msgClean(type);
    }

    /**
     * The payload is a String-to-String map, returned without any key lookup or defaulting.
     */
    @Override
    public Observable<HttpBeanV3<Map<String,String>>> fetchOnlineServiceInfo(String userName) {
        return mRemoteModel.fetchOnlineServiceInfo(userName);
    }

    @Override
    public Observable<HttpBeanV3<List<PreOrderDiagnoseBean>>> fetchFaultPreOrderDetailList(String bp, int page, int pageSize) {
        return mRemoteModel.fetchFaultPreOrderDetailList(bp,page,pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<PreOrderLogBean>>> fetchCheckDetail(String serialNo) {
        return mRemoteModel.fetchCheckDetail(serialNo);
    }

    /**
     * fetchReportDetail and submitReportDetail use the same PreOrderReportBean type. A bean read
     * with the first can therefore be passed to the second, and the repository holds neither copy.
     */
    @Override
    public Observable<HttpBeanV3<PreOrderReportBean>> fetchReportDetail(String serialNo) {
        return  mRemoteModel.fetchReportDetail(serialNo);
    }

    @Override
    public Observable<HttpBeanV3> submitReportDetail(PreOrderReportBean preOrderLogBean) {
        return  mRemoteModel.submitReportDetail(preOrderLogBean);
    }

    /**
     * Separate from fetchUpdatePreOrder, which also takes an int status and returns a Boolean.
     * This call returns only a raw envelope.
     */
    @Override
    public Observable<HttpBeanV3> updatePreOrder(String preOrderNo, String srvNo) {
        return mRemoteModel.updatePreOrder(preOrderNo, srvNo);
    }

    /**
     * type is an int, and the three Strings are not checked, so an empty account or equCode still
     * reaches the delegate.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        return mRemoteModel.fetchSISNewH5Url(account, equCode, type, userCode);
    }

    /**
     * Like every method above, this returns the delegate's Observable directly, so errors surface
     * only when the caller subscribes to it.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchCRMUserName(String bp) {
        return mRemoteModel.fetchCRMUserName(bp);
    }
}
