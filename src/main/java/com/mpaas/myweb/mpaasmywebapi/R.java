package com.mpaas.myweb.mpaasmywebapi;

public final class R {
    private R() {
    }
}
