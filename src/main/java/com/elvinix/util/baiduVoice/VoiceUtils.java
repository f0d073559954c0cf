/*
 * Wraps the platform SpeechRecognizer and TextToSpeech for spoken dispatch prompts. startRecognize
 * listens for Mandarin and passes the top result to the listener, and startSpeak reads text aloud
 * once its engine has initialised. Each start call replaces the previous recogniser or TTS engine
 * of that kind. admitOrDeny maps recognised text to a command code. release sets a flag and frees
 * both, so a TTS engine that is still initialising when release runs never speaks.
 */
package com.elvinix.util.baiduVoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 派单语音交互：播报派单内容（TTS），识别工程师的语音指令
 */
public class VoiceUtils {

    private Context mContext;
    private SpeechRecognizer mRecognizer;
    private TextToSpeech mTts;
    private OnVoiceListener mOnVoiceListener;
    /**
     * Set by release and never reset, so speaking stays disabled for this instance afterwards.
     */
    private boolean released;

    public VoiceUtils(Context context) {
        mContext = context;
    }

    public void setOnVoiceListener(OnVoiceListener listener) {
        mOnVoiceListener = listener;
    }

    /**
     * 开始识别中文普通话，识别到的第一句交给 onRecognised
     */
    public void startRecognize() {
        // When no recognition service exists, the call returns and the listener gets no callback
        // at all.
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            return;
        }
        if (mRecognizer != null) {
            // The old recogniser is destroyed first, so only one listening session and its
            // listener stay active.
            mRecognizer.destroy();
        }
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                if (mOnVoiceListener != null) {
                    // onRecognising fires when the recogniser is ready for audio, before the user
                    // has spoken.
                    mOnVoiceListener.onRecognising();
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            // Errors are not forwarded, so after a recognition error the listener receives no
            // callback.
            @Override
            public void onError(int error) {
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (mOnVoiceListener != null && texts != null && !texts.isEmpty()) {
                    // Recognition results are ordered by confidence, so index 0 is the best guess.
                    mOnVoiceListener.onRecognised(texts.get(0));
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        mRecognizer.startListening(intent);
    }

    /**
     * 播报文字。语音引擎初始化完成后开始播报；这之前已调用过 release 则不播报。
     */
    public void startSpeak(String text) {
        if (mTts != null) {
            // The previous engine is stopped and shut down so that earlier text does not keep
            // speaking over the new text.
            mTts.stop();
            mTts.shutdown();
        }
        mTts = new TextToSpeech(mContext, status -> {
            if (status == TextToSpeech.SUCCESS && !released) {
                mTts.setLanguage(Locale.CHINA);
                // QUEUE_FLUSH drops anything still queued on this engine, and every call uses the
                // same utterance id.
                mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "voice_utils");
            }
        });
    }

    /**
     * 识别到的话对应的指令：4 处理完成（建单），3 结单，2 SIS，1 通话，空话为 0（继续听），
     * 其他的话为 -1（关闭对话框）
     */
    public int admitOrDeny(String text) {
        // The checks run in order and the first match wins: "处理完成，结单" returns 4, because the 4
        // check comes before the 3 check.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        if (text.contains("处理完成") || text.contains("建单")) {
            return 4;
        }
        if (text.contains("结单")) {
            return 3;
        }
        // Upper-casing with Locale.ROOT lets "sis" or "Sis" match without depending on the device
        // locale.
        if (text.toUpperCase(Locale.ROOT).contains("SIS")) {
            return 2;
        }
        if (text.contains("通话") || text.contains("电话")) {
            return 1;
        }
        return -1;
    }

    /**
     * 停止识别和播报并释放，可重复调用
     */
    public void release() {
        // The flag is set first so that a pending TTS init callback sees it and skips speaking.
        released = true;
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
    }

    public interface OnVoiceListener {
        void onRecognised(String text);

        void onRecognising();
    }
}
