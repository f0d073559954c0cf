/*
 * Caches the server's A/B experiment results under the Hawk key ab_test_all_result and reads one
 * experiment's result number back from that cache. getAllABTestResultInfo has to store a list
 * before getABTestResult can return anything but null, and the key is the only link between them.
 */
package com.elvinix.abtest

import com.elvinix.data.ModelRepository_V3
import com.elvinix.data.bean_v3.HttpBeanV3
import com.elvinix.http.BaseObserver
import com.elvinix.http.exception.ResponseException
import com.orhanobut.hawk.Hawk

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * @Description: ab实验结果
 */


// 获取所有ab实验结果
fun getAllABTestResultInfo() {
    ModelRepository_V3.getInstance().fetchABTestResulet()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .safeSubscribe(object : BaseObserver<HttpBeanV3<ArrayList<ABTestResultBean>>>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: HttpBeanV3<ArrayList<ABTestResultBean>>) {
                // The whole list is written as delivered, with no null check on data.
                Hawk.put("ab_test_all_result", t.data)
            }

            // Errors are dropped, so any earlier cached list stays in use.
            override fun onError(e: ResponseException) {

            }

            override fun onComplete() {

            }
        })
}

// 获取当前ab实验结果
// @Return String 结果编号
fun getABTestResult(abTestNo: String):String? {
    var result:String? = null
    // Without this check a lookup before any fetch would fail.
    val hasResult = Hawk.contains("ab_test_all_result")
    if(hasResult){
        val arrayListResult = Hawk.get<Object>("ab_test_all_result") as ArrayList<ABTestResultBean>
        if(arrayListResult.size>0){
            for(i in 0 until arrayListResult!!.size){
                // The loop never breaks, so a repeated experimentNo gives the last match; entries
                // (A,1) and (A,2) return 2 for A.
                if(abTestNo == arrayListResult[i].experimentNo){
                    result = arrayListResult[i].resultNo
                }
            }
        }
    }
    // Null when nothing is cached, the list is empty or no entry matches.
    return result
}
