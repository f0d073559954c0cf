/*
 * Screen where a daily report is written for one special service order and then submitted. The
 * order id arrives as the intent extra orderId. The text field keeps its trimmed content in text,
 * shows a count out of 500 and cuts longer input down to 500 characters. The toolbar's right
 * button sends text and orderId in a DailyBean through the submission presenter. A true reply ends
 * the screen with result code 1, and touch handling lets the multi-line field scroll inside a
 * scrolling parent.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.DailyBean;
import com.elvinix.homemenu.forum2020.create.bean.NewPostBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.net.URLEncoder;

/**
 * 特服单日报填写界面
 */


public class SpecialServiceOrderSubmissionActivity extends BaseActivity implements View.OnTouchListener, SpecialServiceOrderSubmissionContract.View {
    private SpecialServiceOrderSubmissionContract.Presenter presenter;
    private TextView tv_toolbar_right, tv_word_length;
    private EditText et_post_detail;
    /**
     * Trimmed copy of the field's content, refreshed after every edit; submission reads this
     * value, not the field.
     */
    private String text = "";
    private String orderId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_special_service_order_submission);
        initToolbar("填写日报");
        tv_toolbar_right = (TextView) getView(R.id.tv_toolbar_right);
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText("提交");
        //内容
        et_post_detail = (EditText) getView(R.id.et_post_detail);
        //文字长度
        tv_word_length = (TextView) getView(R.id.tv_word_length);
    }

    @Override
    protected void initData() {
        // The presenter is kept from this assignment; setPresenter further down leaves the field
        // untouched.
        presenter = new SpecialServiceOrderSubmissionPresenter(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");

    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_toolbar_right.setOnClickListener(this);
        //多行滑动
        //解决EditText嵌套Scrollview无法滑动问题
        et_post_detail.setOnTouchListener(this);
        et_post_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming happens before counting, so leading and trailing spaces are not counted
                // and not submitted.
                text = et_post_detail.getText().toString().trim();
                int number = text.length();
                StringBuffer minusNumber = new StringBuffer();
                minusNumber = minusNumber.append(number).append("/500");
                tv_word_length.setText(minusNumber.toString());
                if (!"".equals(StringUtils.checkEmpty(text)) && number > 500) {
                    //切割字符串
                    text = text.substring(0, 500);
                    // Setting the cut text fires afterTextChanged once more. That pass sees
                    // exactly 500 characters and does not cut again, and the cursor is then moved
                    // to the end.
                    et_post_detail.setText(text);
                    et_post_detail.setSelection(text.length());
                }
                NewPostBean newPostBean = new NewPostBean();
                try {
                    newPostBean.setContent(URLEncoder.encode(text, "utf-8"));
                } catch (Exception e) {
                    newPostBean.setContent("");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_toolbar_right) {
            // Because text is trimmed, input made only of whitespace counts as empty and is not
            // sent.
            if (!text.isEmpty()) {
                DailyBean dailyBean = new DailyBean();
                dailyBean.setText(text);
                dailyBean.setOrderId(orderId);
                presenter.fetchSpecialServiceOrderSubmissionParameters(dailyBean);
            } else {
                ToastUtils.show("请先编写日报内容");
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_post_detail) {
            // While the field can still scroll, the parent is asked not to intercept, so drags
            // move the text. The request is released on ACTION_UP, and returning false lets the
            // field handle the event as usual.
            if (canVerticalScroll(et_post_detail)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDiffer = scrollRange - scrollExtent;

        // Example: a layout height of 900 and a view height of 400, with 20 top and 20 bottom
        // padding, give an extent of 360 and a difference of 540. With scrollY at 0, the method
        // returns true. If the content is shorter than the view, the difference is negative, both
        // tests fail and the result is false.
        if (scrollDiffer == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDiffer - 1;
    }

    @Override
    public void setPresenter(SpecialServiceOrderSubmissionContract.Presenter presenter) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showSpecialServiceOrderSubmissionBean(boolean flag) {
        if (flag) {
            ToastUtils.show("提交成功");
            Intent intent = new Intent(this, SpecialServiceOrderDailyActivity.class);
            // The caller receives result code 1 with an intent naming
            // SpecialServiceOrderDailyActivity.
            setResult(1, intent);
            finish();
        } else {
            ToastUtils.show("提交失败");
        }
    }
}
