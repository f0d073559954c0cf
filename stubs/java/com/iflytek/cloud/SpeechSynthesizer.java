// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not served): a speech device with no speech
// engine behind it. It keeps its parameters (setting PARAMS to null clears them); its InitListener is told
// ErrorCode.ERROR_ENGINE_NOT_PRESENT, and each startSpeaking answers its listener's onCompleted with that
// error, on the main looper. It never speaks.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer(final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_ENGINE_NOT_PRESENT);
                }
            });
        }
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_PRESENT, "未找到语音引擎"));
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
