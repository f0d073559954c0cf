package com.elvinix.call.onekey.engineer

import com.elvinix.call.onekey.bean.GrabMaintainPackageBean
import com.elvinix.call.onekey.bean.NearCheckRecommendBean
import com.elvinix.call.onekey.bean.NearCheckRecommendChooseBean
import com.elvinix.data.ModelRepository_V3
import com.elvinix.data.bean_v3.HttpBeanV3
import com.elvinix.util.LogUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the recommendation requests on the io scheduler and delivers results on the Android main
 * thread. fetch loads recommendations for one order. grabAndRecord grabs the chosen orders and
 * then records which recommendations were picked. Each method returns its Disposable, and the
 * caller must keep it and dispose of it.
 */
class NearCheckRecommendFlow(private val repository: ModelRepository_V3) {

    fun interface ListCallback {
        fun onResult(list: List<NearCheckRecommendBean>)
    }

    fun interface MessageCallback {
        fun onMessage(message: String?)
    }

    fun fetch(
        preOrderNo: String,
        onSuccess: ListCallback,
        onError: MessageCallback,
    ): Disposable {
        // If result is not 1, or data is null or empty, neither callback runs and the fetch ends
        // silently.
        return repository.fetchNearCheckRecommend(preOrderNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val list = result.data
                // result code 1 marks a successful response
                if (result.result == 1 && !list.isNullOrEmpty()) {
                    onSuccess.onResult(list)
                }
            }, { onError.onMessage(it.message) })
    }

    fun grabAndRecord(
        grabBean: GrabMaintainPackageBean,
        chooseBean: NearCheckRecommendChooseBean,
        onSuccess: MessageCallback,
        onError: MessageCallback,
    ): Disposable {
        return repository.fetchGrabCheckOrderPackage(grabBean)
            .subscribeOn(Schedulers.io())
            .flatMap { grabResult ->
                if (shouldRecord(grabResult, chooseBean)) {
                    recordChoice(chooseBean).map { grabResult }
                } else {
                    Observable.just(grabResult)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ grabResult ->
                if (grabResult.result == 1) {
                    onSuccess.onMessage(grabResult.data)
                } else {
                    onError.onMessage(grabResult.message)
                }
            }, { onError.onMessage(it.message) })
    }

    private fun shouldRecord(
        grabResult: HttpBeanV3<String>,
        chooseBean: NearCheckRecommendChooseBean,
    ): Boolean {
        // For example, result 1 with recommendIds null or empty returns false, and the record
        // request is skipped.
        return grabResult.result == 1 &&
            !chooseBean.recommendIds.isNullOrEmpty()
    }

    private fun recordChoice(
        chooseBean: NearCheckRecommendChooseBean,
    ): Observable<HttpBeanV3<Boolean>> {
        return repository.chooseNearCheckRecommend(chooseBean)
            .subscribeOn(Schedulers.io())
            .doOnNext { chooseResult ->
                if (chooseResult.result != 1 || chooseResult.data != true) {
                    LogUtils.e("NearCheckRecommend", "choose failed: ${chooseResult.message}")
                }
            }
            .doOnError { LogUtils.e("NearCheckRecommend", "choose error: ${it.message}") }
            .onErrorReturnItem(HttpBeanV3())
    }
}
