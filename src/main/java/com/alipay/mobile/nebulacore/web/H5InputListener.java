package com.alipay.mobile.nebulacore.web;

/**
 * Told when a page resource's stream has opened, or when it could not be opened.
 */
public interface H5InputListener {
    void onInputOpen(H5InputStream inputStream);

    void onInputException();
}
