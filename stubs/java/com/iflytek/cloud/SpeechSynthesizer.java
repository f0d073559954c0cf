// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not served): a speech device with no speech
// engine behind it (SpeechDevice). Each startSpeaking answers its listener's onCompleted with
// ErrorCode.ERROR_ENGINE_NOT_PRESENT, on the main looper. It never speaks.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechDevice {

    private SpeechSynthesizer(InitListener listener) {
        super(listener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(noEngine());
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
    }
}
