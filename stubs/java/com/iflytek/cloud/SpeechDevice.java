// Shared by the SpeechRecognizer and SpeechSynthesizer stand-ins (iFlytek speech SDK, not served): a speech
// device with no speech engine behind it. Parameters have no engine to go to; its
// InitListener is told ErrorCode.ERROR_ENGINE_NOT_PRESENT on the main looper.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

abstract class SpeechDevice {

    final Handler handler = new Handler(Looper.getMainLooper());

    SpeechDevice(final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_ENGINE_NOT_PRESENT);
                }
            });
        }
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** The error each start answers with: there is no engine. */
    static SpeechError noEngine() {
        return new SpeechError(ErrorCode.ERROR_ENGINE_NOT_PRESENT, "未找到语音引擎");
    }

    public boolean destroy() {
        return true;
    }
}
