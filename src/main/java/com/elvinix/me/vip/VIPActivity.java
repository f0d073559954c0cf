/*
 * Feedback form where the user picks a type tag, writes a message and can attach photos, then
 * submits through VIPPresenter. imageUrls is shared with PhotoRecyclerViewAdapter and keeps the
 * "last_photo" sentinel as its last entry, because picked paths are inserted at index 0 and the
 * sentinel has no delete icon. initView builds the grid, initData creates the presenter and
 * requests the types, and setListener needs the adapter that initView made. When photos are
 * attached, submit compresses them on a worker thread and passes the parts through mHandler to the
 * multipart presenter call. Without photos, it sends a text-only request.
 */
package com.elvinix.me.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.device.publish.GifSizeFilter;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.GridViewItemDecoration;
import com.elvinix.view.flowlayout.FlowLayout;
import com.elvinix.view.flowlayout.TagAdapter;
import com.elvinix.view.flowlayout.TagFlowLayout;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VIPActivity extends BaseActivity implements VIPContract.View {
    /**
     * Ties the Matisse picker result back to onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 123;
    private VIPContract.Presenter mPresenter;
    private String usercode;
    private PhotoRecyclerViewAdapter mAdapter;
    private ArrayList<String> imageUrls;

    private TagFlowLayout fl_advice_type;
    private List<String> adviceTypeList;
    private TagAdapter<String> mAdviceAdapter;
    private List<VIPAdviceBean> adviceBeanList;

    private TextView tv_commit, tv_count;
    private RecyclerView rv_photo;
    private EditText et_content;

    /**
     * -1 means no type is selected, and onClick refuses to submit in that case.
     */
    private int typeid = -1;
    /**
     * Trimmed text with emoji removed, kept up to date by the text watcher.
     */
    private String message;
    /**
     * Never assigned in this class, so it stays null when passed to the multipart submit.
     */
    private String picture;

    /**
     * Built by the compress thread and handed to mHandler, which assigns it on the main thread
     * before submitting.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();

    /**
     * True from the start of a compress-and-submit run until mHandler submits it.
     */
    private boolean compressing = false;

    /**
     * Created during activity construction, so handleMessage runs on the main thread. Each message
     * carries its parts and submits them with the current field values.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Cleared before the call so that a later tap can start a new run.
            compressing = false;
            parts = (List<MultipartBody.Part>) msg.obj;
            mPresenter.fetchCommitAdvice(parts, usercode, typeid, message, picture);
        }
    };


    @Override
    protected void initView() {
        setContentView(R.layout.act_vip);
        initToolbar("建议反馈");
        tv_commit = getView(R.id.tv_commit);
        tv_count = getView(R.id.tv_count);
        rv_photo = getView(R.id.rv_photo);
        fl_advice_type = getView(R.id.fl_advice_type);
        et_content = getView(R.id.et_content);

        initRecyclerView();
    }

    private void initRecyclerView() {
        imageUrls = new ArrayList<>();
        // The list was just created, so this check is always true and the sentinel is always
        // added.
        if (imageUrls.size() == 0) {
            imageUrls.add("last_photo");
        }

        mAdapter = new PhotoRecyclerViewAdapter(VIPActivity.this, imageUrls);
        rv_photo.setAdapter(mAdapter);
        rv_photo.addItemDecoration(new GridViewItemDecoration(6));
        // A three-column grid with decoration spacing of 6.
        rv_photo.setLayoutManager(new GridLayoutManager(VIPActivity.this, 3));
    }


    @Override
    protected void initData() {
        // The user code saved under the Hawk key "uniquecode".
        usercode = (String) Hawk.get("uniquecode");

        adviceTypeList = new ArrayList<>();
        // Backed by adviceTypeList, which stays empty until showVIPAdviceBean fills it.
        mAdviceAdapter = new TagAdapter<String>(adviceTypeList) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_advice_type, fl_advice_type, false);
                tv.setText(value);
                return tv;
            }
        };
        fl_advice_type.setAdapter(mAdviceAdapter);

        // The VIPPresenter constructor calls setPresenter back, so mPresenter ends up holding this
        // same object.
        mPresenter = new VIPPresenter(VIPActivity.this);
        mPresenter.fetchVIPAdviceType();
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);

        // 图片
        mAdapter.setOnItemClickLitener(new PhotoRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Only the last tile, the sentinel, opens the picker; tapping a photo does
                // nothing.
                if (position == imageUrls.size() - 1) {
                    checkPermission();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                //remove the item at 'position'
                imageUrls.remove(position);
                //notify the item removed by position
                mAdapter.notifyItemRemoved(position);
            }
        });

        // 留言
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading and trailing spaces do not count toward the limit.
                message = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(message)) {
                    ToastUtils.show("暂不支持EMOJI");
                    message = EmojiFilter.filterCharToNormal(message);
                    // Setting the text fires afterTextChanged again. That second pass finds no
                    // emoji and stops, so this does not loop.
                    et_content.setText(message);
                    et_content.setSelection(message.length());
                }
                // For example, "hello" shows "5/500".
                tv_count.setText(StringUtils.checkEmpty(message).length() + "/" + 500);
            }
        });

        // 类型
        fl_advice_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Kept inside this listener to remember which tag is currently toggled on.
            int selectPosition = -1;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the selected tag again clears the choice back to -1.
                if (selectPosition == position) {
                    typeid = -1; //再次点击时默认-1
                    selectPosition = -1;
                } else {
                    // Before the type list loads, any tap leaves typeid at -1. After it loads,
                    // tapping position 2 sets typeid to adviceBeanList.get(2).getId().
                    if (adviceBeanList != null && adviceBeanList.size() > 0) {
                        typeid = adviceBeanList.get(position).getId();
                    } else {
                        typeid = -1;
                    }
                    selectPosition = position;
                }
                LogUtils.e("typeid:" + typeid);
                return true;
            }
        });
    }

    private void checkPermission() {
        requestCameraPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // The picker opens only when permission is granted; a denial does nothing.
                addPhotoButtonClick();
            }

            @Override
            public void onDenied(List<String> permissions, boolean isAllDenied) {

            }
        });
    }

    private void addPhotoButtonClick() {
        // The size includes the sentinel, so at most four photos can be attached. For example, two
        // photos make the size 3, which allows 5 - 3 = 2 more; four photos make the size 5, which
        // shows the toast instead.
        if (imageUrls.size() < 5) {
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .showSingleMediaType(true)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.elvinix.fileprovider"))
                    .maxSelectable(5 - imageUrls.size())
                    .addFilter(new GifSizeFilter(320, 320, 5242880))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                            LogUtils.e("onSelected: pathList=" + pathList);
                        }
                    })
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .setOnCheckedListener(new OnCheckedListener() {
                        @Override
                        public void onCheck(boolean isChecked) {
                            LogUtils.e("onCheck: isChecked=" + isChecked);
                        }
                    })
                    .forResult(REQUEST_CODE_ADD_PHOTO);
        } else {
            ToastUtils.show("最多只能选择4张图片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picked path is inserted at index 0, which keeps the sentinel last. Picking [a, b]
        // gives [b, a, last_photo].
        if (requestCode == REQUEST_CODE_ADD_PHOTO && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            LogUtils.e("图片路径：" + pathList.toString());
            for (int i = 0; i < pathList.size(); i++) {
                imageUrls.add(0, pathList.get(i));
                mAdapter.notifyItemInserted(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            if (v.getId() == R.id.tv_commit) {
                // Checks the type first, then the message, so the type toast wins when both are
                // missing.
                if (typeid == -1) {
                    ToastUtils.show("请选择反馈类型");
                    return;
                }
                if (StringUtils.isEmpty(message)) {
                    ToastUtils.show("建议不能为空");
                    return;
                }

                // A size above 1 means at least one photo besides the sentinel.
                if (imageUrls != null && imageUrls.size() > 1) {
                    initListMultipartBody();
                } else {
                    // With no photos, the literal string "null" is sent as the picture.
                    mPresenter.fetchCommitAdvice(usercode, typeid, message, "null");
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * 先压缩 后上传
     */
    private void initListMultipartBody() {
        // Compression runs off the main thread on a copy of the paths that leaves out the last
        // entry, which is the sentinel.
        if (compressing) {
            return;
        }
        compressing = true;
        // The copy is taken on the main thread, so later edits to imageUrls do not affect the
        // worker.
        final List<String> paths = new ArrayList<>(imageUrls.subList(0, imageUrls.size() - 1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Part body;
                List<MultipartBody.Part> newParts = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    try {
                        // A file that fails to compress is skipped, and the rest are still sent.
                        // If every file fails, an empty list is still submitted.
                        File img = new Compressor(VIPActivity.this).compressToFile(new File(paths.get(i)));
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), img);
                        body = MultipartBody.Part.createFormData("file", img.getName(), requestFile);
                        newParts.add(body);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Passes the parts as the message object; mHandler receives them on the main
                // thread.
                mHandler.obtainMessage(0, newParts).sendToTarget();
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        // Drops a pending compress result so it is not submitted after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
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
    public void showVIPAdviceBean(List<VIPAdviceBean> bean) {
        // Type names are appended in server order, so a tag's position indexes the same bean in
        // adviceBeanList.
        adviceBeanList = bean;
        for (VIPAdviceBean tmp : bean) {
            adviceTypeList.add(tmp.getName());
        }
        mAdviceAdapter.notifyDataChanged();
    }

    @Override
    public void showCommitAdvice(HttpBeanV3<Boolean> bean) {
        // Only result 1 shows the toast and closes the screen; any other result shows nothing
        // here.
        if (bean.getResult() == 1) {
            ToastUtils.show("提交成功！");
            finish();
        }
    }

    @Override
    public void setPresenter(VIPContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
