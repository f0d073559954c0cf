// Stand-in for the QWeather SDK's request callback com.qweather.sdk.b.h (not served): told the text the
// server answered, or the error that stopped the request.
package com.qweather.sdk.b;

public interface h {

    void onSuccess(String result);

    void onError(Throwable error);
}
