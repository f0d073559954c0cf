/*
 * Exposes the rental platform's network calls through one shared object that implements the same
 * RentPlatformApi interface it wraps. The private constructor asks HttpHelper_V3 for a
 * RentPlatformApi implementation and keeps it in mApiService. Every public method passes its
 * arguments to that object in the same order and returns its Observable unchanged. Nothing here
 * subscribes, so threading and error handling are left to callers, as DeviceCollectionPresenter
 * does with subscribeOn and observeOn. Machinery and search lookups use the older HttpBean
 * wrapper, while listings, collections, publishing and messages use HttpBeanV3.
 */
package com.elvinix.homemenu.rentplatform.http;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.chat.detail.ChatContentBean;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListBean;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListBean;
import com.elvinix.homemenu.rentplatform.device.my.detail.MyPublishDeviceDetailBean;
import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;
import com.elvinix.homemenu.rentplatform.project.my.detail.MyPublishProjectDetailBean;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean;
import com.elvinix.http.helper.HttpHelper_V3;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * @Description 二手租赁请求api
 */
public class RentPlatformApiService implements RentPlatformApi {

    /**
     * The shared instance; it stays null until the first getInstance call and is never cleared by
     * this class, so later calls reuse it.
     */
    private static RentPlatformApiService instance;

    /**
     * The RentPlatformApi object from HttpHelper_V3 that does the real work; it is set once in the
     * constructor, and each override below forwards to the method of the same name here.
     */
    private RentPlatformApi mApiService;

    private RentPlatformApiService() {
        // The constructor is private, so getInstance is the only place that runs this.
        mApiService = HttpHelper_V3.getInstance().createService(RentPlatformApi.class);
    }

    /**
     * Returns the shared instance, creating it on first use. The outer null check lets later
     * callers skip the lock. The inner check runs while the class lock is held, so a thread that
     * was waiting on the lock does not build a second object after another thread has already set
     * the field.
     */
    public static RentPlatformApiService getInstance() {
        if (instance == null) {
            synchronized (RentPlatformApiService.class) {
                if (instance == null) {
                    instance = new RentPlatformApiService();
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有的机械大类
     */
    @Override
    public Observable<HttpBean<List<Machine>>> getAllMachinerys() {
        // This call answers with the older HttpBean wrapper rather than HttpBeanV3, so callers
        // unpack the machinery categories through that type.
        return mApiService.getAllMachinerys();
    }

    /**
     * 根据机械序号获取对应的机型列表
     */
    @Override
    public Observable<HttpBean<List<MachineModel>>> getMachineryModelsByMachineryNum(String machineryNumber) {
        // Takes the machinery number as a String and returns the model list, also in the older
        // HttpBean wrapper.
        return mApiService.getMachineryModelsByMachineryNum(machineryNumber);
    }

    /**
     * 获取二手机械列表
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceListBean>>> getDeviceList(Object id, String userUniquecode, String realName,
                                                                      String mobileTel, String machineryNumber, String modelNumber,
                                                                      String modelBrand, String sellYears, String dayMonthly,
                                                                      String placeProvince, String placeCity, String placeDistrict,
                                                                      String marketType, String profile, int pageNo, int pageSize) {
        // Forwards all sixteen filter and paging values by position. Most of them are Strings, so
        // swapping two arguments would still compile but would send the wrong field. The id is
        // typed Object and passes through whatever the caller holds, and pageNo and pageSize pick
        // the page of results.
        return mApiService.getDeviceList(id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict, marketType, profile, pageNo, pageSize);
    }

    /**
     * 获取我的设备收藏列表
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceDetailBean>>> getMyDeviceCollection(String user_uniquecode,
                                                                                String type, int pageNo, int pageSize) {
        // DeviceCollectionActivity reaches this through its presenter with pages counted from 1
        // and a page size of 10. Each row uses the same DeviceDetailBean type as a single device's
        // detail.
        return mApiService.getMyDeviceCollection(user_uniquecode, type, pageNo, pageSize);
    }

    /**
     * 获取我的项目收藏列表
     */
    @Override
    public Observable<HttpBeanV3<List<ProjectDetailBean>>> getMyProjectCollection(String user_uniquecode,
                                                                                  String type, int pageNo, int pageSize) {
        return mApiService.getMyProjectCollection(user_uniquecode, type, pageNo, pageSize);
    }

    /**
     * 删除我的设备关注数据
     */
    @Override
    public Observable<HttpBeanV3> delMyDeviceCollection(String idArr) {
        // idArr is one string of ids joined by commas. DeviceCollectionActivity builds it from the
        // collect ids of checked rows, so ids 5 and 9 become "5,9". The reply is an untyped
        // HttpBeanV3, and the presenter reads its data as a Boolean success flag.
        return mApiService.delMyDeviceCollection(idArr);
    }


    /**
     * 获取二手机械详情
     */
    @Override
    public Observable<HttpBeanV3<DeviceDetailBean>> getDeviceDetail(long id, String userUniquecode) {
        // The device id is a long here, while getProjectDetail takes an Object and deleteDevice
        // takes a String, so callers must convert the id to the type each call declares.
        return mApiService.getDeviceDetail(id, userUniquecode);
    }

    /**
     * 收藏或取消
     */
    @Override
    public Observable<HttpBeanV3> collectAction(Object id, String status, String user_uniquecode, String type,
                                                String collect_id) {
        // One call covers both collecting and cancelling. All five values are passed through
        // without any check in this class.
        return mApiService.collectAction(id, status, user_uniquecode, type, collect_id);
    }

    /**
     * 检查当前用户是否有机械
     */
    @Override
    public Observable<HttpBeanV3> getMachineIsEmpty(String userUniquecode) {
        // The answer is an untyped HttpBeanV3, so the caller decides how to read its data.
        return mApiService.getMachineIsEmpty(userUniquecode);
    }


    /**
     * 新增二手机械
     */
    @Override
    public Observable<HttpBeanV3> addDevice(String userUniquecode, String realName, String mobileTel, String machineryNumber,
                                            String modelNumber, String modelBrand, String sellYears, String dayMonthly,
                                            String placeProvince, String placeCity, String placeDistrict,
                                            String marketType, String profile, String defaultImg) {
        // Sends fourteen String fields in the order the interface declares them; updateDevice
        // sends the same fourteen after a long id.
        return mApiService.addDevice(userUniquecode, realName, mobileTel, machineryNumber, modelNumber, modelBrand, sellYears,
                dayMonthly, placeProvince, placeCity, placeDistrict, marketType, profile, defaultImg);
    }

    /**
     * 新增我的项目
     */
    @Override
    public Observable<HttpBeanV3> addProject(String userUniquecode, String realName, String mobileTel, String machineryNumber,
                                             String modelNumber, String payMonthly, String workPlaceProvince, String workPlaceCity,
                                             String workPlaceDistrict, String profile) {
        // Sends ten String fields; updateProject sends the same ten after a long id.
        return mApiService.addProject(userUniquecode, realName, mobileTel, machineryNumber, modelNumber, payMonthly,
                workPlaceProvince, workPlaceCity, workPlaceDistrict, profile);
    }


    /**
     * 项目机械列表
     */
    @Override
    public Observable<HttpBeanV3<List<ProjectListBean>>> getProjectList(Object id, String userUniquecode, String realName,
                                                                        String mobileTel, String machineryNumber, String modelNumber,
                                                                        String payMonthly, String workPlaceProvince, String workPlaceCity,
                                                                        String workPlaceDistrict, String profile, int pageNo, int pageSize) {
        // Follows the same pattern as getDeviceList but with project fields: thirteen positional
        // values ending with pageNo and pageSize.
        return mApiService.getProjectList(id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber, payMonthly,
                workPlaceProvince, workPlaceCity, workPlaceDistrict, profile, pageNo, pageSize);
    }

    /**
     * 获取机械项目详情
     */
    @Override
    public Observable<HttpBeanV3<ProjectDetailBean>> getProjectDetail(Object id, String userUniquecode) {
        // The project id is typed Object, unlike the long id that getDeviceDetail takes.
        return mApiService.getProjectDetail(id, userUniquecode);
    }

    /**
     * 检查当前用户是否有项目
     */
    @Override
    public Observable<HttpBeanV3> getProjectIsEmpty(String userUniquecode) {
        return mApiService.getProjectIsEmpty(userUniquecode);
    }

    /**
     * 获取我发布的设备
     */
    @Override
    public Observable<HttpBeanV3<List<MyPublishDeviceBean>>> getMyPublishDevice(String userUniquecode, int pageNo, int pageSize) {
        // Paged like the other lists. Published devices come back as MyPublishDeviceBean rows, not
        // the DeviceListBean rows used by the public list.
        return mApiService.getMyPublishDevice(userUniquecode, pageNo, pageSize);
    }

    /**
     * 获取我发布的项目
     */
    @Override
    public Observable<HttpBeanV3<List<MyPublishProjectBean>>> getMyPublishProject(String userUniquecode, int pageNo, int pageSize) {
        return mApiService.getMyPublishProject(userUniquecode, pageNo, pageSize);
    }

    /**
     * 获取我发布的设备详情
     */
    @Override
    public Observable<HttpBeanV3<MyPublishDeviceDetailBean>> getMyPublishDeviceDetail(long id, String userUniquecode) {
        return mApiService.getMyPublishDeviceDetail(id, userUniquecode);
    }

    /**
     * 获取我发布的项目详情
     */
    @Override
    public Observable<HttpBeanV3<MyPublishProjectDetailBean>> getMyPublishProjectDetail(long id, String userUniquecode) {
        return mApiService.getMyPublishProjectDetail(id, userUniquecode);
    }

    /**
     * 修改二手机械
     */
    @Override
    public Observable<HttpBeanV3> updateDevice(long id, String userUniquecode, String realName, String mobileTel, String machineryNumber,
                                               String modelNumber, String modelBrand, String sellYears, String dayMonthly, String placeProvince,
                                               String placeCity, String placeDistrict, String marketType, String profile, String defaultImg) {
        // Takes the same fields as addDevice, with the record's long id added at the front.
        return mApiService.updateDevice(id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict, marketType, profile, defaultImg);
    }

    /**
     * 删除二手机械
     */
    @Override
    public Observable<HttpBeanV3> deleteDevice(String id) {
        // The id is a String here, so a caller holding the long id from a detail call has to
        // convert it first.
        return mApiService.deleteDevice(id);
    }

    /**
     * 修改我的项目
     */
    @Override
    public Observable<HttpBeanV3> updateProject(long id, String userUniquecode, String realName, String mobileTel, String machineryNumber, String modelNumber,
                                                String payMonthly, String workPlaceProvince, String workPlaceCity, String workPlaceDistrict, String profile) {
        return mApiService.updateProject(id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                payMonthly, workPlaceProvince, workPlaceCity, workPlaceDistrict, profile);
    }

    /**
     * 删除我的项目
     */
    @Override
    public Observable<HttpBeanV3> deleteProject(String id) {
        // As with deleteDevice, the id is a String rather than the long that updateProject takes.
        return mApiService.deleteProject(id);
    }

    /**
     * 关键字搜索机械项目
     */
    @Override
    public Observable<HttpBeanV3<List<ProjectListBean>>> searchProject(String keywords, int pageNo, int pageSize) {
        // Results come back as the same ProjectListBean rows that getProjectList returns.
        return mApiService.searchProject(keywords, pageNo, pageSize);
    }

    /**
     * 关键字搜索机械设备
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceListBean>>> searchDevice(String keywords, int pageNo, int pageSize) {
        // Results come back as the same DeviceListBean rows that getDeviceList returns.
        return mApiService.searchDevice(keywords, pageNo, pageSize);
    }

    /**
     * 获取热点搜索
     */
    @Override
    public Observable<HttpBean<List<SearchBean>>> getSearchHotList() {
        // Like the other search-history calls below, this uses the older HttpBean wrapper.
        return mApiService.getSearchHotList();
    }

    /**
     * 保存搜索历史
     */
    @Override
    public Observable<HttpBean<String>> saveSearchKey(SearchBean searchBean) {
        // The whole SearchBean is handed over as one argument, and the reply's data is a String.
        return mApiService.saveSearchKey(searchBean);
    }

    /**
     * 历史搜索
     */
    @Override
    public Observable<HttpBean<List<SearchBean>>> getSearchHistoryList(String userUniquecode) {
        return mApiService.getSearchHistoryList(userUniquecode);
    }

    /**
     * 清空历史搜索记录
     */
    @Override
    public Observable<HttpBean<String>> clearSearchHistoryList(String userUniquecode) {
        return mApiService.clearSearchHistoryList(userUniquecode);
    }

    /**
     * 上传图片
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> uploadImgs(List<MultipartBody.Part> imgs) {
        // Takes a list of multipart parts that the caller has already built and returns a list of
        // strings.
        return mApiService.uploadImgs(imgs);
    }

    /**
     * 获取我的消息列表
     */
    @Override
    public Observable<HttpBeanV3<List<ChatListBean>>> getMyMessageList(String type, String user_uniquecode, int pageNo, int pageSize) {
        return mApiService.getMyMessageList(type, user_uniquecode, pageNo, pageSize);
    }

    /**
     * 获取未读消息数
     */
    @Override
    public Observable<HttpBeanV3<Integer>> getNoReadMyMessageListCount(String user_uniquecode) {
        // The unread count arrives as Integer data inside HttpBeanV3.
        return mApiService.getNoReadMyMessageListCount(user_uniquecode);
    }

    /**
     * 删除消息
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> deleteMessageList(String ids) {
        // ids is a single string, passed on unchanged, in the same way as idArr in
        // delMyDeviceCollection; the Boolean data reports the result.
        return mApiService.deleteMessageList(ids);
    }

    /**
     * 获取聊天内容列表
     */
    @Override
    public Observable<HttpBeanV3<List<ChatContentBean>>> getMessageContentList(String chat_id) {
        return mApiService.getMessageContentList(chat_id);
    }

    /**
     * 发送消息内容
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> saveMessage(String type, String collect_id, String collect_realName,
                                                       String user_uniquecode, String message, String collect_id_uniquecode,
                                                       String user_realName, String send_uniquecode) {
        // Forwards eight Strings by position. Several of them look alike (user_uniquecode,
        // collect_id_uniquecode, send_uniquecode), so argument order matters at the call site.
        return mApiService.saveMessage(type, collect_id, collect_realName, user_uniquecode, message,
                collect_id_uniquecode, user_realName, send_uniquecode);
    }

    /**
     * Forwards a message id given as a long and returns Boolean data; this is the only method in
     * the class without a doc comment.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> updateMessageStatus(long id) {
        return mApiService.updateMessageStatus(id);
    }

    /**
     * 撤销消息
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> backMessage(String type, String chatId, String message, String userUniquecode) {
        // Takes four Strings and answers with Boolean data, like the other message calls.
        return mApiService.backMessage(type, chatId, message, userUniquecode);
    }
}
