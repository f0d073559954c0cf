/*
 * Contract that lets a view receive its presenter of type T.
 */
package com.elvinix.base;

public interface BaseView<T> {
    void setPresenter(T presenter);

}
