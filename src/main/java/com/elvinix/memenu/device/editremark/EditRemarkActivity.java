/*
 * Lets a user pick one of their remark labels from a grid or type a new one, and hands the chosen
 * text back to the caller under the "label" extra with result code 100. initView inflates the
 * layout and creates the presenter. initData seeds the edit box from the incoming extra, reads the
 * user code from Hawk and requests the label list. showLabelList later fills the shared dataList
 * and marks the matching label. Saving a name not already in dataList also asks the presenter to
 * add it on the server.
 */
package com.elvinix.memenu.device.editremark;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.adapter.RemarkLabelAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class EditRemarkActivity extends BaseActivity implements EditRemarkContract.View {

    private EditRemarkContract.Presenter mPresenter;
    private TextView tx_right;
    private EditText ed_addLabel;
    private GridView gridView;
    /**
     * Single list shared by the grid adapter, the click handlers and FindLabel; it starts empty
     * and only grows when showLabelList appends server data.
     */
    private List<RemarkLabelBean> dataList;
    private RemarkLabelAdapter adapter;
    private String userCode;
    private String label = "";

    @Override
    protected void setListener() {
        super.setListener();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing every flag first keeps at most one label selected, which the save
                // handler relies on when it takes the first selected entry.
                for (RemarkLabelBean bean : dataList) {
                    bean.setSelected(false);
                }
                dataList.get(i).setSelected(true);

                ed_addLabel.setText(dataList.get(i).getTag_name());

                adapter.setDataList(dataList);
            }
        });

        tx_right.setOnClickListener(this);

        ed_addLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked on the trimmed text, so a 25-character entry triggers the
                // toast and becomes its first 20 characters; the setText call re-enters this
                // watcher, but the second pass sees 20 characters and stops.
                String content = ed_addLabel.getText().toString().trim();
                if (!("".equals(StringUtils.checkEmpty(content)))) {
                    if (content.length() > 20) {
                        ToastUtils.show("分组名称长度不得超过20！");
                        ed_addLabel.setText(content.substring(0, 20));
                        ed_addLabel.setSelection(20);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_edit_remark);
        mPresenter = new EditRemarkPresenter(this, ModelRepository_V3.getInstance());
        initToolbar(R.string.er_toolbar_title);
        tx_right = (TextView) getView(R.id.tv_toolbar_right);
        tx_right.setVisibility(View.VISIBLE);
        tx_right.setText("保存");
        ed_addLabel = (EditText) getView(R.id.er_ed_addLabel);
        gridView = (GridView) getView(R.id.label_gridview);
    }

    @Override
    protected void initData() {
        if (getIntent().getStringExtra("label") != null) {
            label = getIntent().getStringExtra("label");
            ed_addLabel.setText(label);
        }

        userCode = Hawk.get("uniquecode", "");

        // The response arrives through the main-thread scheduler after initData returns, so
        // dataList and the adapter created below exist by the time showLabelList runs.
        mPresenter.fetchLabelList(userCode);

        dataList = new ArrayList<>();
        adapter = new RemarkLabelAdapter(this, dataList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_toolbar_right:
                String s = ed_addLabel.getText().toString().trim();
                // An empty box or the literal placeholder "添加标签" counts as no input, so the first
                // selected grid label is tried instead; if that also gives nothing usable, a toast
                // asks for a label and the screen stays open.
                if (("".equals(StringUtils.checkEmpty(s))) || "添加标签".equals(StringUtils.checkEmpty(s))) {

                    for (RemarkLabelBean bean : dataList) {
                        if (bean.getSelected()) {
                            s = bean.getTag_name();
                            break;
                        }
                    }

                    if ("".equals(StringUtils.checkEmpty(s)) || "添加标签".equals(StringUtils.checkEmpty(s))) {
                        ToastUtils.show("请选择标签!");
                        return;
                    } else {
                        Intent i = new Intent();

                        // The add request is only started here; the result is set and the screen
                        // closes right away without waiting for its response.
                        if (!(FindLabel(s))) {
                            mPresenter.fetchLabelAdd(userCode, s);
                        }

                        i.putExtra("label", s);

                        setResult(100, i);
                        finishAnimActivity();
                    }
                    return;
                } else {
                    if (!(FindLabel(s))) {
                        mPresenter.fetchLabelAdd(userCode, s);
                    }

                    Intent i = new Intent();
                    i.putExtra("label", s);

                    setResult(100, i);
                    finishAnimActivity();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void setPresenter(EditRemarkContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showLabelAdd(HttpBeanV3<Object> res) {

    }

    @Override
    public void showLabelList(HttpBeanV3<List<RemarkLabelBean>> res) {
        // Anything other than a non-null response with result 1 and a non-empty list is ignored,
        // leaving the grid empty.
        if (res != null) {
            if (res.getResult() == 1) {
                if (res.getData() != null && res.getData().size() > 0) {
                    dataList.addAll(res.getData());

                    if (!("".equals(StringUtils.checkEmpty(label)))) {
                        Boolean isFind = false;

                        for (RemarkLabelBean bean : dataList) {
                            // Exact, case-sensitive match, and only the first equal name is
                            // selected; for example, label "A" with names "a" and "A" selects the
                            // second entry only.
                            if (bean.getTag_name().equals(label)) {
                                bean.setSelected(true);
                                isFind = true;
                                break;
                            }
                        }

                        // When no label matches, the caller's text is kept in the edit box so
                        // saving can add it as a new label.
                        if (!(isFind)) {
                            ed_addLabel.setText(label);
                        }
                    }

                    adapter.setDataList(dataList);
                }
            }
        }
    }

    //检查是否重复添加标签
    Boolean FindLabel(String s) {
        Boolean isFind = false;

        // Compares with String.equals against each tag name; an empty dataList gives false, so
        // saving a non-empty name before the list loads always sends an add request.
        for (RemarkLabelBean bean : dataList) {
            if (s.equals(bean.getTag_name())) {
                isFind = true;
                break;
            }
        }
        return isFind;
    }
}
