/*
 * Declares Retrofit calls for the lucky-draw endpoints: querying and adding draw chances, a reward
 * page and a reward count. Every call returns the raw HttpBeanV3 type, so callers receive an
 * untyped payload.
 */
package com.elvinix.http.api;

import com.elvinix.data.bean_v3.HttpBeanV3;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 抽奖接口
 * </pre>
 */
public interface ApiService_LD {
    /**
     * 查询抽奖机会
     */
    @FormUrlEncoded
    @POST("ajax/luckly_select_ajax.html")
    Observable<HttpBeanV3> fetchLuckyChance(@Field("scene") int scene,
                                          @Field("uid") String userId,
                                          @Field("utype") int utype);

    /**
     * 增加抽奖机会
     */
    @FormUrlEncoded
    @POST("ajax/luckly_chance_ajax.html")
    Observable<HttpBeanV3> insertLuckyChance(@Field("scene") int scene,
                                           @Field("uid") String userId,
                                           @Field("utype") int utype,
                                           @Field("userorderid") String userOrderId,
                                           @Field("engrorderid") String engrOrderId);

    /**
     * reward.html
     *
     * @param userId
     * @return
     */
    @GET("reward.html")
    Observable<HttpBeanV3> queryLuckList(@Query("uid") String userId);

    @FormUrlEncoded
    @POST("ajax/luckly_reward_count_ajax.html")
    Observable<HttpBeanV3> queryLuckyCount(@Field("uid") String userId);
}
