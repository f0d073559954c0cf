/*
 * Creates a speech recognizer and sets it to return JSON results for Mandarin Chinese, with
 * punctuation and endpoint settings, recording audio to a wav file. setParams first clears earlier
 * parameters, then sets each value. It must follow recognizer creation because it configures the
 * stored instance.
 */
package com.elvinix.common.iflytek;

import android.content.Context;

import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.util.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;

public class SpeechRecognizerUtil {

    // 语音识别
    private String mEngineType = "cloud";
    private SpeechRecognizer mSpeechRecognizer;
    private Context mContext;
    /**
     * A nonzero init code is shown to the user as a toast; success is silent.
     */
    private InitListener mInitListener = code -> {
        if (code != 0) {
            ToastUtils.show("初始化失败，错误码：" + code);
        }
    };

    public SpeechRecognizer initSpeechRecognizer(Context context) {
        mContext = context;
        // Each call replaces the stored recognizer with a new one, which is then configured and
        // returned.
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(context, mInitListener);
        setParams();
        return mSpeechRecognizer;
    }

    // 设置识别参数
    private void setParams() {
        // 清空参数
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");

        //设置识别引擎语言
        mSpeechRecognizer.setParameter("language", "zh_cn");
        //设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin");
        //设置语音前端点
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        //设置语音后端点
        mSpeechRecognizer.setParameter("vad_eos", "1000");
        //设置标点符号
        mSpeechRecognizer.setParameter("asr_ptt", "0");
        //设置音频格式
        mSpeechRecognizer.setParameter("audio_format", "wav");
        //设置音频保存路径
        mSpeechRecognizer.setParameter("asr_audio_path", EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");
    }

}
