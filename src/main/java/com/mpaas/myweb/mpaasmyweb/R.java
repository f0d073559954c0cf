package com.mpaas.myweb.mpaasmyweb;

public final class R {
    private R() {
    }
}
