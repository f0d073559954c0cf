/*
 * Extends BaseActivity with two private RxJava disposable containers, named for destroy and stop.
 */
package com.elvinix.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRxActivity extends BaseActivity {

    private CompositeDisposable disposable2Destory;
    private CompositeDisposable disposable2Stop;
}
