/*
 * Declares one call that maps an int id to an Observable of a wrapped ServerInfoBean.
 */
package com.elvinix.data;

import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;

import io.reactivex.Observable;

public interface Model_Get_Server {
    Observable<HttpBeanV3<ServerInfoBean>> fetchServerInfo(int srvId);
}
