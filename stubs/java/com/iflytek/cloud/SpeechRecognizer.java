// Stand-in for the iFlytek speech SDK's SpeechRecognizer (not served): a dictation device with no speech
// engine behind it (SpeechDevice). Each startListening answers its listener's onError with
// ErrorCode.ERROR_ENGINE_NOT_PRESENT, on the main looper. It never listens.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechDevice {

    private SpeechRecognizer(InitListener listener) {
        super(listener);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(noEngine());
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
