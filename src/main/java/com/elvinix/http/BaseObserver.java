/*
 * Base RxJava observer that turns any Throwable reaching onError into a ResponseException and
 * passes it to the abstract onError overload that subclasses implement. onNext and onComplete do
 * nothing unless overridden.
 */
package com.elvinix.http;

import com.elvinix.http.exception.ExceptionHandle;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NetUtils;
import com.elvinix.util.UIUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        //检测网络是否可用，结果未使用
        NetUtils.isNetworkAvailable(UIUtils.getContext());
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("BaseObserver onError-> " + e.toString());
        // Throwables that are not Exceptions, such as Errors, skip ExceptionHandle.
        if (e instanceof Exception) {
            //访问获得对应的Exception
            onError(ExceptionHandle.handleException(e));
        } else {
            //将Throwable 和 未知错误的status code返回
            onError(new ResponseException(e, 1000));
        }
    }

    public abstract void onError(ResponseException e);

    @Override
    public void onComplete() {
    }
}
