/*
 * Declares two argument-free Retrofit GETs, server/info and server/info/pre, each returning
 * ServerInfoBean wrapped in HttpBeanV3.
 */
package com.elvinix.http.api;

import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ApiService_Get_Server {

    /**
     *  服务版本管理所有接口
     */
    @GET("server/info")
    Observable<HttpBeanV3<ServerInfoBean>> fetchServerInfo();

    /**
     *  服务版本管理所有接口
     */
    @GET("server/info/pre")
    Observable<HttpBeanV3<ServerInfoBean>> fetchServerInfoPre();
}
