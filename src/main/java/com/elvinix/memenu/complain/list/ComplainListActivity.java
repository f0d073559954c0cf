/*
 * Shows the complaint orders for a phone number and opens a tapped one in a detail screen. On
 * start it takes the saved user's mobile number, fills the search box with it and has the
 * presenter fetch that number's list. Later searches come from the search button or the keyboard's
 * search key, once the number passes validation. The presenter calls showDialog, showComplainList
 * and hideDialog, and the delivered list is shared by the adapter and the click handler, so row
 * positions match.
 */
package com.elvinix.memenu.complain.list;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.memenu.complain.detail.ComplainDetailActivity;
import com.elvinix.memenu.complain.list.adapter.ComplainListAdapter;
import com.elvinix.memenu.complain.list.bean.ComplainBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 投诉订单列表
 */
public class ComplainListActivity extends BaseActivity implements ComplainListContract.View {

    /**
     * Set from Hawk only when the key "uniquecode" exists; otherwise it stays null.
     */
    private String uid;

    /**
     * After a non-empty result this is the same list object the adapter draws, which is why the
     * click handler can index it by row position.
     */
    private List<ComplainBean> complainList = new ArrayList<>();

    private TextView tv_search_action;
    private TextView tv_no_order;
    private EditText et_device_contact;
    private CustomListView lv_complain_list;

    private ComplainListAdapter complainListAdapter;
    private ComplainListContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_complain_list);
        initToolbar("投诉订单列表");
        et_device_contact = (EditText) getView(R.id.et_device_contact);
        tv_search_action = (TextView) getView(R.id.tv_search_action);
        tv_no_order = (TextView) this.findViewById(R.id.tv_no_order);
        lv_complain_list = (CustomListView) getView(R.id.lv_complain_list);
        // A zero color is fully transparent, so neither the scroll cache hint nor the pressed-row
        // selector paints anything.
        lv_complain_list.setCacheColorHint(0);
        lv_complain_list.setFastScrollEnabled(true);
        lv_complain_list.setSelector(new ColorDrawable(0));
    }

    @Override
    protected void initData() {
        // The presenter is created here, so every fetch, including those from searchComplainList,
        // depends on initData having run first.
        mPresenter = new ComplainListPresenter(this);
        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }
        // Fetches at once for the first saved user detail's mobile number, without the format
        // check a manual search applies, and copies the number into the box when it is not null.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userDetailList = Hawk.get("user_info_v3");
            String mobile = userDetailList.get(0).getMobile();
            mPresenter.fetchComplainOrderList(mobile);
            if (mobile != null) {
                et_device_contact.setText(mobile);
            }
        }
    }

    @Override
    protected void setListener() {
        tv_search_action.setOnClickListener(this);
        // Sends the tapped row's bean to the detail screen as a Serializable extra under
        // "complainDetail".
        lv_complain_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("complainDetail", complainList.get(position));
            intent.putExtras(bundle);
            intent.setClass(ComplainListActivity.this, ComplainDetailActivity.class);
            startActivity(intent);
        });

        et_device_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so when emoji are removed the rewritten text also
                // loses its leading and trailing spaces.
                String content = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(content)) {
                    ToastUtils.show("不支持该输入类型!");
                    String newContent = EmojiFilter.filterCharToNormal(content);
                    // setText fires this watcher again; the rewrite repeats only while the
                    // filtered text still reports emoji, and setSelection puts the cursor at the
                    // end.
                    et_device_contact.setText(newContent);
                    et_device_contact.setSelection(newContent.length());
                }
            }
        });
        et_device_contact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchComplainList();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_action) {
            searchComplainList();
        }
    }

    /**
     * Empty input or a badly formed number shows a toast and returns, so no request is sent.
     */
    private void searchComplainList() {
        if (StringUtils.isEmpty(et_device_contact.getText().toString().trim())) {
            ToastUtils.show("请输入需要查询的电话号码");
            return;
        }
        // Exactly 11 digits, first 1, second 2 to 9: "13812345678" passes, "11812345678" and
        // "1381234567" fail.
        if (!Pattern.matches("^[1][23456789][0-9]{9}$", et_device_contact.getText().toString().trim())) {
            ToastUtils.show("请输入正确的电话号码");
            return;
        }
        mPresenter.fetchComplainOrderList(et_device_contact.getText().toString().trim());
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showComplainList(List<ComplainBean> dataList) {
        // A non-empty result replaces the field with dataList; an empty one keeps the cleared list
        // and shows the no-order label.
        complainList.clear();
        if (dataList.size() > 0) {
            complainList = dataList;
            tv_no_order.setVisibility(View.GONE);
        } else {
            tv_no_order.setVisibility(View.VISIBLE);
        }
        complainListAdapter = new ComplainListAdapter(this, complainList);
        lv_complain_list.setAdapter(complainListAdapter);
    }

    @Override
    public void setPresenter(ComplainListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe once the screen is destroyed.
        mPresenter.unsubscribe();
    }
}
