/*
 * Declares four calls, each returning an Observable<HttpBeanV3>; ModelRepository_LD implements it
 * by delegation.
 */
package com.elvinix.data;

import com.elvinix.data.bean_v3.HttpBeanV3;

import io.reactivex.Observable;

public interface Model_LD {
    Observable<HttpBeanV3> fetchLuckyChance(int type, String phoneNo, int count);

    Observable<HttpBeanV3> insertLuckyChance(int type, String wxACCID, int gift_id, String gift_name, String mobile);

    Observable<HttpBeanV3> queryLuckyCount(String wxAcc);

    Observable<HttpBeanV3> queryLuckList(String wxAcc);
}
