/*
 * Lets the user edit their nickname. The cached nickname from the Hawk "user_info_v3" list is
 * shown URL-decoded in the edit field, and typing is capped at 16 characters. Tapping the toolbar
 * save text URL-encodes the trimmed input and passes it, with the stored "uniquecode", to
 * EditNickPresenter. The presenter calls back showEditNick with the server reply; on result 1 the
 * returned user list replaces the cached one and the screen closes.
 */
package com.elvinix.me.personalinfo.nickname;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CleanEditText;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改昵称
 */

public class EditNickNameActivity extends BaseActivity implements EditNickNameContract.View {

    private CleanEditText ed_nick;

    private EditNickPresenter mPresenter;

    /**
     * Cached user list read from Hawk; only its first entry is used, for the current nickname.
     */
    private List<UserBeanV3.UserDetail> userBean;

    private TextView tx_save;

    @Override
    protected void initView() {
        setContentView(R.layout.act_edit_nick);
        mPresenter = new EditNickPresenter(this, ModelRepository_V3.getInstance());
        ed_nick = (CleanEditText) getView(R.id.nick_ed_name);
        initToolbar(R.string.enn_toolbar_title);
        tx_save = (TextView) getView(R.id.tv_toolbar_right);
        tx_save.setVisibility(View.VISIBLE);
        tx_save.setText("保存");
    }

    @Override
    protected void initData() {

        // Expects a non-empty list under this key, since element 0 is read right away.
        userBean = Hawk.get("user_info_v3");

        ed_nick.setText(EmojiFilter.urlDecoded(userBean.get(0).getNick_name()));

    }


    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.tv_toolbar_right).setOnClickListener(this);
        ed_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the trimmed text, so leading and trailing spaces do not count
                // toward the limit. For example, 17 characters are cut to the first 16 and the
                // cursor moves to the end.
                String trim = ed_nick.getText().toString().trim();
                if (trim != null && trim.length() > 16) {
                    String temp = trim.substring(0, 16);
                    // Setting the text fires this watcher again, but the shortened text is at most
                    // 16 characters, so this branch is not entered a second time.
                    ed_nick.setText(temp);
                    ed_nick.setSelection(temp.length());

                    ToastUtils.show("昵称不得超过16字！");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_toolbar_right) {
            // Encoding comes after trimming, so the emptiness check below sees the encoded form of
            // the trimmed text.
            String trim = EmojiFilter.urlEncoded(ed_nick.getText().toString().trim());//防止保存特殊字符
            String userCode = (String) Hawk.get("uniquecode");
            // Input that is empty after trimming gets a toast, and no request or statistics event
            // is sent.
            if (!StringUtils.isEmpty(trim)) {
                mPresenter.fetchEditNick(userCode, trim);

                Map<String, String> params = new HashMap<>();
                params.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_My_User_Nick", "我-个人昵称", 1, params);
            } else {
                ToastUtils.show("昵称不能为空!");
            }
        }
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its subscriptions, which are collected as each request starts.
        mPresenter.unsubscribe();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showEditNick(HttpBeanV3<List<UserBeanV3.UserDetail>> userBean) {
        if (userBean != null) {
            // Only result 1 counts as success; any other result leaves the screen open with no
            // message.
            if (userBean.getResult() == 1) {
                //重新保存userBean对象
                if (userBean.getData() != null && userBean.getData().size() > 0) {
                    // An empty or missing data list keeps the old cache rather than overwriting
                    // it.
                    Hawk.put("user_info_v3", userBean.getData());
                }
                ToastUtils.show(StringUtils.checkEmpty(userBean.getMessage()));
                finishAnimActivity();
            }
        }
    }

    /**
     * Left empty because initView keeps the presenter it constructs; the presenter's constructor
     * calls this with itself.
     */
    @Override
    public void setPresenter(EditNickNameContract.Presenter presenter) {
    }
}
