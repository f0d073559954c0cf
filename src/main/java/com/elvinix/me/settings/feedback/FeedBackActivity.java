/*
 * Collects a feedback message and a feedback type, then submits them through FeedBackPresenter.
 * initView creates the presenter, and initData asks it for the type list. The reply arrives in
 * showFetchAdviceType, which builds the option picker; until then, tapping the type row does
 * nothing. The toolbar's right button checks that a type was picked and the text is not blank,
 * then sends the user code read from Hawk together with typeId and the text. showFetchAdviceAdd
 * closes the screen once the presenter reports success.
 */
package com.elvinix.me.settings.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View {

    private TextView tx_right,tx_count,tx_type;
    private EditText ed_content;
    private List<AdviceTypeBean> typeList;
    private RelativeLayout layout_chooseType;
    private OptionsPickerView optionsPickerView;
    private String[] types = new String[]{"物流","服务"};
    private FeedBackPresenter mPresenter;
    private String userCode;
    /**
     * Stays -1 until the user picks an entry in the picker, and the submit handler refuses to send
     * while it is -1.
     */
    private int typeId = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.act_feed);
        initToolbar(R.string.fd_toolbar_title);
        tx_right = (TextView) getView(R.id.tv_toolbar_right);
        tx_right.setVisibility(View.VISIBLE);
        tx_right.setText("提交");
        tx_count = (TextView) getView(R.id.fd_tx_count);
        ed_content = (EditText) getView(R.id.fd_ed_content);
        tx_type = (TextView) getView(R.id.fd_tx_type);
        mPresenter = new FeedBackPresenter(this,ModelRepository_V3.getInstance());
        layout_chooseType = (RelativeLayout) getView(R.id.layout_feed_type);
    }

    @Override
    protected void initData() {
        typeList = new ArrayList<>();
        mPresenter.fetchAdviceType();
        userCode = (String) Hawk.get("uniquecode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString().trim();
                //是否包含了emoji表情，如果包含，过滤掉emoji
                if (EmojiFilter.isContainsEmoji(text)) {
                    ToastUtils.show("暂不支持EMOJI");
                    text = EmojiFilter.filterCharToNormal(text);
                    ed_content.setText(text);
                    ed_content.setSelection(text.length());
                }
                // The count is taken from the trimmed text, so leading and trailing spaces are not
                // counted toward the 500 shown.
                tx_count.setText(StringUtils.checkEmpty(text).length()+"/500");
            }
        });
        layout_chooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the picker is shown; the null check covers taps
                // made before the type list has loaded or after that load failed, when no picker
                // exists yet.
                hideSoftKeyboard();
                if (optionsPickerView != null && !optionsPickerView.isShowing()){
                    optionsPickerView.show();
                }
            }
        });

        tx_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the type first and the non-blank content second; each failed check shows
                // a toast and returns without sending anything.
                if (typeId == -1){
                    ToastUtils.show("请选择反馈类型!");
                    return;
                }
                String content = ed_content.getText().toString().trim();
                if ("".equals(StringUtils.checkEmpty(content))){
                    ToastUtils.show("请填写反馈意见！");
                    return;
                }
                // The statistics event below is recorded as soon as the request is started,
                // whether or not the submission later succeeds.
                mPresenter.fetchAdviceAdd(userCode,typeId,content);
                final Map<String,String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(FeedBackActivity.this, "V3_My_Setting_Opinion","我-意见反馈", 1,map);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands cleanup of the presenter's subscriptions to its unsubscribe method once the screen
        // is destroyed.
        mPresenter.unsubscribe();
    }

    @Override
    public void showFetchAdviceType(HttpBeanV3<List<AdviceTypeBean>> httpBeanV3) {
        // A null reply, or any result code other than 1, leaves the picker unbuilt, so the type
        // row stays inert and submission stays blocked by typeId being -1.
        if (httpBeanV3== null || httpBeanV3.getResult()!= 1)return;
        typeList.addAll(httpBeanV3.getData());
        ArrayList<String> strings = new ArrayList<>();
        // Names are listed in typeList order, so the picker index i maps straight to
        // typeList.get(i) in the listener below.
        for (AdviceTypeBean typeBean : typeList){
            strings.add(typeBean.getName());
        }
        optionsPickerView = PickerHelper.initPicker(FeedBackActivity.this, strings, "选择反馈类型", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                tx_type.setText(StringUtils.checkEmpty(typeList.get(i).getName()));
                typeId = typeList.get(i).getId();
            }
        });
    }

    @Override
    public void showFetchAdviceAdd(String s) {
        // Reached from the presenter's onNext, so the screen closes only after the request emits a
        // value; on an error the presenter only shows a toast, and the entered text stays on
        // screen.
        ToastUtils.show("意见提交成功!");
        finishAnimActivity();
    }

    @Override
    public void setPresenter(FeedBackContract.Presenter presenter) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
}
