/*
 * Contract for presenters that release their work through unsubscribe.
 */
package com.elvinix.base;

public interface BasePresenter {
    void unsubscribe();
}
