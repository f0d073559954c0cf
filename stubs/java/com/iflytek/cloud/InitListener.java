// Stand-in for the iFlytek speech SDK's InitListener (not served): told the result code of a
// recognizer's or synthesizer's initialisation.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
