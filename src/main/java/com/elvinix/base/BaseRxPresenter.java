/*
 * Presenter base that holds one CompositeDisposable per instance. unsubscribe clears it, which
 * disposes every held subscription and leaves the container usable afterwards.
 */
package com.elvinix.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRxPresenter implements BasePresenter {

    protected final CompositeDisposable mCompositeDisposable;

    public BaseRxPresenter() {
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

}
