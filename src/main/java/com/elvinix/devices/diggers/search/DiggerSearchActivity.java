/*
 * Lets the user find devices in a list passed in by the caller, either by typing a keyword or by
 * dictating one, and opens the device list screen with the matches. Both paths end in
 * searchDevice, which filters the shared list by serial number or nick name. It then launches
 * DiggerListActivity, or only shows a toast when nothing matches. The recognizer is created in
 * initData, configured by setParam before each dictation and released in onDestroy. parseResult
 * merges its partial results into the search box, and the last one triggers a search.
 */
package com.elvinix.devices.diggers.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.diggers.list.DiggerListActivity;
import com.elvinix.devices.diggers.list.MachineRtListBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DiggerSearchActivity extends BaseActivity {
    private TextView bt_cancel;
    private ImageView iv_speech;
    private EditText et_search;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_tips;

    /**
     * Full device list taken from the launching intent; it is the only source searched and also
     * supplies the four sample hints.
     */
    private ArrayList<MachineRtListBean.MachineData> diggerListData;
    /**
     * Reused for each search and cleared first, then passed as the intent extra to the result
     * screen.
     */
    private ArrayList<MachineRtListBean.MachineData> searchResultDeviceListData;

    // 语音听写对象
    private SpeechRecognizer mSpeechRecognizer;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 听写引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Trimmed text of the current dictation, rebuilt by parseResult on every partial result and
     * reset to empty after the final one is searched.
     */
    private String speechResult = "";

    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_search);
        bt_cancel = getView(R.id.bt_cancel);
        iv_speech = getView(R.id.iv_speech);
        et_search = getView(R.id.et_search);
        tv_1 = getView(R.id.tv_1);
        tv_2 = getView(R.id.tv_2);
        tv_3 = getView(R.id.tv_3);
        tv_4 = getView(R.id.tv_4);
        tv_tips = getView(R.id.tv_tips);
        // Focus plus an always-visible soft input mode open the keyboard as soon as the screen
        // appears, ready for typing.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        diggerListData = (ArrayList<MachineRtListBean.MachineData>) bundle.getSerializable("digger_list_data");
        searchResultDeviceListData = new ArrayList<>();


        // Four independent random picks fill the hint texts, alternating serial number and nick
        // name; the same device can be picked more than once, and the list must not be empty
        // because nextInt rejects a bound of zero.
        int index = new Random().nextInt(diggerListData.size());
        tv_1.setText(diggerListData.get(index).getSerialno());
        index = new Random().nextInt(diggerListData.size());
        tv_2.setText(diggerListData.get(index).getMachine_nick_name());
        index = new Random().nextInt(diggerListData.size());
        tv_3.setText(diggerListData.get(index).getSerialno());
        index = new Random().nextInt(diggerListData.size());
        tv_4.setText(diggerListData.get(index).getMachine_nick_name());


        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    @Override
    protected void setListener() {
        bt_cancel.setOnClickListener(this);
        iv_speech.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String strFilter = v.getText().toString();
                    // Emoji are stripped and written back into the box with the cursor at the end,
                    // and the search goes on with the cleaned text; if only emoji were typed the
                    // text becomes empty and no search runs.
                    if (EmojiFilter.isContainsEmoji(strFilter)) {
                        ToastUtils.show("暂不支持EMOJI");
                        strFilter = EmojiFilter.filterCharToNormal(strFilter);
                        et_search.setText(strFilter);
                        et_search.setSelection(strFilter.length());
                    }
                    if (!StringUtils.isEmpty(strFilter)) {
                        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchDevice(strFilter.trim());
                    }
                    // Returning true marks the search action handled even when the text was empty;
                    // other actions return false and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 关键字搜索设备
     *
     * @param keyWords 搜索关键字
     */
    private void searchDevice(String keyWords) {
        // Needed for the voice path, which can pass an empty dictation result.
        if (StringUtils.isEmpty(keyWords)) {
            return;
        }
        searchResultDeviceListData.clear();
        for (MachineRtListBean.MachineData device : diggerListData) {
            // Rather than a case-insensitive compare, the keyword is tried in all-lower and
            // all-upper form: "sy" finds serial "SY215" through "SY", but no form of it finds a
            // nick name written "Sy-01".
            if (device.getSerialno().contains(keyWords.toLowerCase()) || device.getMachine_nick_name().contains(keyWords.toLowerCase())
                    || device.getSerialno().contains(keyWords.toUpperCase()) || device.getMachine_nick_name().contains(keyWords.toUpperCase())) {
                searchResultDeviceListData.add(device);
            }
        }
        skip2SearchResultActivity();
    }

    /**
     * 跳转到数据列表
     */
    private void skip2SearchResultActivity() {
        // An empty result ends with a toast, and the user stays on this screen.
        if (searchResultDeviceListData == null || searchResultDeviceListData.size() == 0) {
            ToastUtils.show("没有查到符合条件的设备");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The flag tells the list screen it is showing a filtered result, and the matches travel
        // under the same key this screen reads its own input from.
        bundle.putBoolean("is_show_filter_result", true);
        bundle.putSerializable("digger_list_data", searchResultDeviceListData);
        intent.setClass(this, DiggerListActivity.class);
        intent.putExtras(bundle);
        startAnimActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                finish();
                break;

            case R.id.iv_speech:
                // Below Android 6 the permission is granted at install, so dictation starts
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 4 is the value onRequestPermissionsResult checks, so
                        // dictation starts there once the user grants access.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
                    } else {
                        initSpeechRecognizer();
                    }
                } else {
                    initSpeechRecognizer();
                }
                break;

            default:
                break;
        }
    }

    private void initSpeechRecognizer() {
        StatService.onEvent(this, "V3_Home_2018_AudioInput", "所有语音输入", 1);
        // A null recognizer ends the attempt with a toast before any recognizer call.
        if (mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        // The box and the per-segment results are cleared so a new dictation does not append to
        // earlier text.
        et_search.setText("");
        mIatResults.clear();
        // 设置参数
        setParam();
        // 开始听写
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        // Only a failed start is reported here; recognition errors arrive later through
        // mRecognizerListener.onError.
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.show("听写失败,错误码：" + ret);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (null != mSpeechRecognizer) {
            // Any running dictation is cancelled before the recognizer is destroyed.
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        }
    }

    /**
     * 权限请求结果回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 权限结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            // An empty results array is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSpeechRecognizer();
            } else {
                ToastUtils.show("须允许录音权限才能使用此功能!");
            }
        }
    }


    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A non-success code is only reported by toast; nothing is reset.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            tv_tips.setText("请开始说话...");
        }

        @Override
        public void onError(SpeechError error) {
            // 获取错误码描述
            tv_tips.setText("你可以这样说");
            ToastUtils.show(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            tv_tips.setText("你可以这样说");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            tv_tips.setText("语音识别中...");
            // Each partial result rewrites the search box with all the text received so far.
            parseResult(results);
            tv_tips.setText("你可以这样说");
            // 最后一段结果到达后再搜索
            if (isLast) {
                // Only the final segment triggers a search, using the accumulated text, after
                // which speechResult is cleared for the next dictation.
                searchDevice(speechResult);
                speechResult = "";
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
    };

    /**
     * 参数设置
     **/
    public void setParam() {
        // 清空参数
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");

        // 设置音频保存格式与保存路径
        mSpeechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // All dictations use one fixed file path under the external storage root.
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 解析听写结果
     **/
    private void parseResult(RecognizerResult recognizerResult) {
        // Text and segment number are both read from the same JSON result string; extracting the
        // text is left to JsonParser.
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
            // which the LinkedHashMap accepts.
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keying by segment number means a segment sent again replaces its earlier text in place,
        // while the LinkedHashMap keeps first-arrival order, so segments 1 and 2 holding "SY" and
        // "215" join to "SY215".
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        et_search.setText(resultBuffer.toString());
        et_search.setSelection(et_search.length());
        // The trimmed copy is what the final callback searches with, while the box keeps the
        // untrimmed text.
        speechResult = resultBuffer.toString().trim();
    }

}
