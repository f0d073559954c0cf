/*
 * Displays the completion details of a self-service order. The order passed in the intent extras
 * supplies a pre-order code, the presenter fetches the result for it, and showOrderResult fills
 * three text fields and an image grid. Tapping a grid image opens a full-screen preview of the
 * whole list at that position, and long-pressing any text field copies its trimmed text to the
 * clipboard. The presenter also toggles a progress dialog through showDialog and hideDialog.
 */
package com.elvinix.call.engineer.selfService;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.selfService.bean.OrderResultBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum2020.detail.adapter.PostImageAdapter;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

public class OrderCompleteDetailActivity extends BaseActivity implements OrderCompleteDetailContract.View {

    private TextView et_fault_desc;
    private TextView et_fault_reason;
    private TextView et_result;
    private CustomGridView gv_image_list;
    private PostImageAdapter postImageAdapter;
    private OrderCompleteDetailContract.Presenter mPresenter;
    private List<UserBeanV3.UserDetail> userData;
    private List<String> imageList;
    private SelfServicePreOrderBean selfServicePreOrderBean;
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_order_complete_detail);
        initToolbar("完工详情");
        et_fault_desc = (TextView) getView(R.id.et_fault_desc);
        et_fault_reason = (TextView) getView(R.id.et_fault_reason);
        et_result = (TextView) getView(R.id.et_result);
        gv_image_list = (CustomGridView) getView(R.id.gv_image_list);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter with itself, so mPresenter is assigned
        // twice with the same object.
        mPresenter = new OrderCompleteDetailPresenter(this, ModelRepository_V3.getInstance());
        if (Hawk.contains("uniquecode")) {
            uid = (String) Hawk.get("uniquecode");
        }
        Bundle b = getIntent().getExtras();
        // Without extras no fetch is made and the fields stay empty. With extras, a
        // SelfServicePreOrderBean must be stored under "selfServiceOrder", since its code is read
        // without a null check.
        if (b != null) {
            this.selfServicePreOrderBean = (SelfServicePreOrderBean) b.getSerializable("selfServiceOrder");

            mPresenter.fetchCompleteOrderDetail(selfServicePreOrderBean.getPreOrderCode());
        }
    }

    @Override
    protected void setListener() {
        // Grid items exist only after showOrderResult has set both the adapter and imageList, so
        // imageList is non-null when an item is tapped.
        gv_image_list.setOnItemClickListener((parent, view, position, id) -> {
            com.dynatrace.android.callback.Callback.onItemClick_enter(view, position);
            try {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // putStringArrayList needs an ArrayList, and imageList comes from Arrays.asList,
                // hence the conversion. The preview receives all images plus the tapped index
                // under "position".
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(imageList));
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.setClass(this, ImagePreviewActivity.class);
                startActivity(intent);
            } finally {
                com.dynatrace.android.callback.Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        et_fault_desc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(et_fault_desc.getText().toString().trim());
                // Returning false leaves the event unconsumed, so the view's default long-press
                // handling still runs after the copy.
                return false;
            }
        });

        et_fault_reason.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(et_fault_reason.getText().toString().trim());
                return false;
            }
        });

        et_result.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(et_result.getText().toString().trim());
                return false;
            }
        });
    }

    /**
     * The toast is shown before copying; the clip is plain text with a fixed label.
     */
    public void copyText(String str) {
        ToastUtils.show("文本已复制");
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", str);
        clipboardManager.setPrimaryClip(clipData);
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showOrderResult(OrderResultBean orderResultBean) {
        // Images arrive as one comma-separated string: "a.jpg,b.jpg" becomes two grid entries, and
        // a trailing comma adds no empty entry because split drops trailing empty strings. A null
        // or empty string hides the grid.
        if (orderResultBean.getFault_result_images() != null && orderResultBean.getFault_result_images().length() > 0) {
            imageList = Arrays.asList(orderResultBean.getFault_result_images().split(","));
            gv_image_list.setVisibility(View.VISIBLE);
            postImageAdapter = new PostImageAdapter(this, imageList);
            gv_image_list.setAdapter(postImageAdapter);
        } else {
            gv_image_list.setVisibility(View.GONE);
        }

        et_fault_desc.setText(orderResultBean.getFault_phenomenon());
        et_fault_reason.setText(orderResultBean.getFault_reason());
        et_result.setText(orderResultBean.getFault_result());
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void setPresenter(OrderCompleteDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
