/*
 * Lets the user publish a forum post for a recorded video, whose thumbnail and file paths arrive
 * in the launching intent along with the forum group data. The screen checks the agreement box and
 * the text, then runs publishing as a chain of view callbacks, each starting the next presenter
 * request: fetch the COS config, build the video's object key, check whether a puzzle captcha is
 * needed, upload the video, then submit the post. After success it either closes with RESULT_OK or
 * fetches the user's machines and opens order creation. Topic selection, a 1000-character counter
 * and nested-scroll handling for the text box share the same fields.
 */
package com.elvinix.homemenu.forum2020.create;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum2020.create.bean.NewPostBean;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.elvinix.util.CacheUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 创建新的视频贴子
 */

public class NewVideoPostActivity extends BaseActivity implements NewPostContract.View, View.OnTouchListener {
    private EditText et_post_detail;
    private TextView tv_word_length;
    private CheckBox cb_create_order;
    private CheckBox ck_protocol;
    private COSConfigBean cosConfigData;
    private TextView tv_topic_desc;
    private FrameLayout fl_video_view;
    private ImageView iv_video_image, iv_play_video;
    private LinearLayout ll_post_type_view, ll_agreement_terms;
    private ImageView iv_arrow;

    /**
     * Flipped by each tap on cb_create_order; showPostResult reads it to choose between finishing
     * and fetching devices for an order.
     */
    private Boolean createOrder;
    /**
     * Pre-filled into the text box for group "10"; publishing there is refused while the text
     * still equals this template.
     */
    private String promptContent = "改装产品：\n机型：\n供方：\n属具：\n作业工况：";

    private String videoPath;
    private String imagePath;
    private String newPostId;
    private String uid;
    /**
     * Built in processCosUpload and reused by the upload and by submitVideoPost, so it is null
     * until the COS config has arrived.
     */
    private String videoCosPath;
    private final int GET_PERMISSION_REQUEST_PLAY = 0x85;

    private NewPostContract.Presenter mPresenter;
    private TextView tv_right_text;
    /**
     * Kept parallel to topicSelectDta: label i describes bean i, so the index the picker returns
     * selects from both lists.
     */
    private ArrayList<String> topicOptions1Items = new ArrayList<>();
    private OptionsPickerView mTopicPickerView;
    private TopicDetailBean topicData;
    private SelectTopicBean selectedTopic;
    private List<SelectTopicBean> topicSelectDta;
    private Boolean isRefit = false;


    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_new_post_video);
        initToolbar("发布贴子");
        // The toolbar's right text view is the publish button; onClick matches it by the id
        // tv_toolbar_right.
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("发布");
        et_post_detail = getView(R.id.et_post_detail);
        tv_word_length = getView(R.id.tv_word_length);
        cb_create_order = getView(R.id.cb_create_order);
        tv_topic_desc = getView(R.id.tv_topic_desc);
        fl_video_view = getView(R.id.fl_video_view);
        iv_video_image = getView(R.id.iv_video_image);
        iv_play_video = getView(R.id.iv_play_video);

        ll_post_type_view = getView(R.id.ll_post_type_view);
        iv_arrow = getView(R.id.iv_arrow);

        ck_protocol = getView(R.id.ck_protocol);
        ll_agreement_terms = getView(R.id.ll_agreement_terms);
    }

    @Override
    protected void initData() {
        // uid goes into the video's object key and into the device request after posting.
        uid = (String) Hawk.get("uniquecode");

        imagePath = getIntent().getStringExtra("imagePath");
        videoPath = getIntent().getStringExtra("videoPath");
        //显示视频展示图片
        fl_video_view.setVisibility(View.VISIBLE);
        // imagePath must be present in the intent, since new File(null) throws
        // NullPointerException.
        File file = new File(imagePath);
        Glide.with(this).load(file).into(iv_video_image);

        createOrder = false;
        mPresenter = new NewPostPresenter(this);
        topicData = (TopicDetailBean) getIntent().getExtras().getSerializable("topicData");//获取板块信息

        // Group id "10" turns on the template text and the template check in onClick.
        if (topicData.getTopicGroupId().equals("10")) {
            et_post_detail.setText(promptContent);
            isRefit = true;
        }
        initTopicPickerView();

        // The key is written in showPostResult after a successful post, so the agreement box
        // starts checked on later visits.
        if (Hawk.contains("forum_accept_protocol")) {
            ck_protocol.setChecked(true);
        }
    }

    /**
     * With zero or one subtype no picker is built and the label is fixed; with one subtype the
     * label becomes "group-subtype" and that subtype is selected, with none the topic id stays
     * unset. With several, e.g. group "A" with subtypes "x" and "y", the labels are "A-x" and
     * "A-y" and "A-x" is selected by default.
     */
    private void initTopicPickerView() {
        //发贴类型选择器，有多个子类型时默认选中第一个
        selectedTopic = new SelectTopicBean();
        selectedTopic.setTopicGroupId(topicData.getTopicGroupId());
        selectedTopic.setTopicGroupName(topicData.getTopicGroupName());
        topicSelectDta = new ArrayList<>();
        if (topicData.getCommunityPostTopicVOList() == null || topicData.getCommunityPostTopicVOList().size() == 0 || topicData.getCommunityPostTopicVOList().size() == 1) {
            topicOptions1Items.clear();
            topicSelectDta.clear();
            // mTopicPickerView stays null on this path, so the null check in onClick keeps any
            // picker from opening.
            iv_arrow.setVisibility(View.GONE);
            tv_topic_desc.setClickable(false);

            String showText = topicData.getTopicGroupName();
            if (topicData.getCommunityPostTopicVOList() != null && topicData.getCommunityPostTopicVOList().size() > 0) {
                showText += "-" + topicData.getCommunityPostTopicVOList().get(0).getTopicName();
                selectedTopic.setTopicId(topicData.getCommunityPostTopicVOList().get(0).getTopicId());
                selectedTopic.setTopicName(topicData.getCommunityPostTopicVOList().get(0).getTopicName());
            }
            tv_topic_desc.setText(showText);

        } else {
            for (int i = 0; i < topicData.getCommunityPostTopicVOList().size(); i++) {
                TopicSubTypeBean data = topicData.getCommunityPostTopicVOList().get(i);
                SelectTopicBean selectData = new SelectTopicBean();
                selectData.setTopicGroupId(topicData.getTopicGroupId());
                selectData.setTopicGroupName(topicData.getTopicGroupName());
                selectData.setTopicId(data.getTopicId());
                selectData.setTopicName(data.getTopicName());
                topicSelectDta.add(selectData);

                topicOptions1Items.add(topicData.getTopicGroupName() + "-" + data.getTopicName());
            }
            selectedTopic = topicSelectDta.get(0);
            tv_topic_desc.setText(topicOptions1Items.get(0));
            //创建板块选择器
            mTopicPickerView = PickerHelper.initPicker(NewVideoPostActivity.this, topicOptions1Items, "请选择论坛版块", new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the chosen row, valid for both parallel lists.
                    if (topicOptions1Items != null & options1 < topicOptions1Items.size()) {
                        selectedTopic = topicSelectDta.get(options1);
                        tv_topic_desc.setText(topicOptions1Items.get(options1));
                    }
                }
            });

        }
    }

    @Override
    protected void setListener() {
        tv_right_text.setOnClickListener(this);
        tv_topic_desc.setOnClickListener(this);

        et_post_detail.setOnTouchListener(this);
        et_post_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts trimmed text. Pasting 1200 characters keeps the first 1000,
                // and the setText call fires this watcher again, which then sees length 1000 and
                // stops, leaving the cursor at the end.
                String trim = et_post_detail.getText().toString().trim();
                int length = trim.length();
                StringBuffer text = new StringBuffer().append(length).append("/1000");
                tv_word_length.setText(text.toString());
                if (!"".equals(StringUtils.checkEmpty(trim)) && length > 1000) {
                    trim = trim.substring(0, 1000);
                    et_post_detail.setText(trim);
                    et_post_detail.setSelection(trim.length());
                }
                NewPostBean newPostBean = new NewPostBean();
                try {
                    newPostBean.setContent(java.net.URLEncoder.encode(trim, "utf-8"));
                } catch (Exception e) {
                    newPostBean.setContent("");
                }
            }
        });

        cb_create_order.setOnClickListener(this);
        iv_play_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cb_create_order) {
            // The icon is swapped from the old flag value before the flag flips, so the drawable
            // always shows the new state.
            if (this.createOrder) {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }
            this.createOrder = !this.createOrder;
        } else if (i == R.id.tv_toolbar_right) {//发布
            // Checks run in order: agreement box, then text; the upload chain starts only when
            // both pass.
            if (!ck_protocol.isChecked()) {
                ToastUtils.show("请选择是否同意以下授权");
                return;
            }
            String trim = et_post_detail.getText().toString().trim();
            if (isRefit) {
                // For group "10" an untouched template counts as empty.
                if (promptContent.equals(trim) || TextUtils.isEmpty(trim)) {
                    ToastUtils.show("请输入贴子内容");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.show("请输入贴子内容");
                    return;
                }
            }
            // First step of the publish chain; processCosUpload continues it with the returned
            // config.
            mPresenter.getCOSKey();
        } else if (i == R.id.iv_play_video) {
            videoPlay();
        } else if (i == R.id.tv_topic_desc) {//选择贴子类型
            if(mTopicPickerView!=null) {
                mTopicPickerView.show();
            }
        }
    }

    // 视频播放就要检测权限
    private void videoPlay() {
        // Runtime storage permission exists only from API 23 (M); on older versions it is granted
        // at install, so playback starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(NewVideoPostActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                navigateToVideoPlay();
            } else {
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> grantedPermission, boolean all) {
                        navigateToVideoPlay();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean never) {
                    }
                });
            }
        } else {
            navigateToVideoPlay();
        }
    }

    /**
     * 跳转到视频播放页面
     */
    private void navigateToVideoPlay() {
        // Preview opens only when both the thumbnail and the video path are set.
        if (StringUtils.isEmpty(imagePath) || StringUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("videoPath", videoPath);
        startActivity(intent);
    }

    @Override
    public void setPresenter(NewPostContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void processCosUpload(COSConfigBean data) {
        // Stored because the captcha listener in isNeedVerify uploads with it later, after this
        // method has returned.
        cosConfigData = data;
        // The first 8 characters of this 17-character stamp, the yyyyMMdd part, become the date
        // folder of the key.
        String timestamp = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
        int dotPos = videoPath.lastIndexOf('.');
        // The object key is /TorteVik/Community/<yyyyMMdd>/<uid>/<uid>_<17-digit
        // timestamp><extension>. A video at ".../clip.mp4" keeps ".mp4". videoPath must contain a
        // dot, because lastIndexOf returns -1 otherwise and substring(-1) throws
        // StringIndexOutOfBoundsException.
        videoCosPath = "/TorteVik/Community/" + timestamp.substring(0, 8) + "/" + uid + "/" + uid + "_" + timestamp + videoPath.substring(dotPos);
        // Next step: isNeedVerify decides whether a captcha comes before the upload.
        mPresenter.needVerify();
    }

    @Override
    public void isNeedVerify(boolean isNeed) {
        // When a puzzle is required, the upload starts only from the dialog's listener and only
        // for a non-null result; a null result starts nothing.
        if (isNeed) {
            BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this);
            blockPuzzleDialog.show();
            blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean captchaCheckResultBean) {
                    if (captchaCheckResultBean != null) {
                        mPresenter.uploadVideoToCOS(cosConfigData, videoCosPath, videoPath);
                    }
                }
            });
        } else {
            mPresenter.uploadVideoToCOS(cosConfigData, videoCosPath, videoPath);
        }
    }

    @Override
    public void submitVideoPost() {
        // Unlike the counter, the submitted text is not trimmed; it is URL-encoded as UTF-8, and
        // on any encoding failure the content is sent empty.
        String trim = et_post_detail.getText().toString();
        NewPostBean newPostBean = new NewPostBean();

        String latUrl = "";
        String lonUrl = "";
        String province = "";
        String city = "";
        // Only latitude is tested; when it is stored, longitude, province and city are read as
        // well, otherwise all four go out as empty strings.
        if (Hawk.get("latitude") != null) {
            latUrl = Hawk.get("latitude").toString();
            lonUrl = Hawk.get("longitude").toString();
            province = Hawk.get("province").toString();
            city = Hawk.get("city").toString();
        }
        newPostBean.setLat(latUrl);
        newPostBean.setLon(lonUrl);
        newPostBean.setProvince(province);
        newPostBean.setCity(city);

        try {
            newPostBean.setContent(java.net.URLEncoder.encode(trim, "utf-8"));
        } catch (Exception e) {
            newPostBean.setContent("");
        }
        // The group id must be a numeric string, since Integer.parseInt throws
        // NumberFormatException otherwise; the topic id is sent only when a subtype was selected.
        newPostBean.setTopicGroupId(Integer.parseInt(selectedTopic.getTopicGroupId()));
        if (!StringUtils.isEmpty(selectedTopic.getTopicId())) {//没有子类型时topicId为空
            newPostBean.setTopicId(Integer.parseInt(selectedTopic.getTopicId()));
        }
        newPostBean.setUserMode(1);
        newPostBean.setPicture("");

        // The thumbnail travels as a multipart "file" part with "dir" set to "Community", while
        // the video is referenced by its object key.
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        parts.add(MultipartBody.Part.createFormData("dir", "Community"));

        mPresenter.submitNewPostWithVideo(parts, videoCosPath, newPostBean);
    }

    @Override
    public void showPostResult(String message) {
        try {
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
        }

        newPostId = message;
        ToastUtils.show("上传完成，请等待人工审核");
        // Remembering acceptance here pre-checks the agreement box next time.
        Hawk.put("forum_accept_protocol", true);
        if (this.createOrder) {
            StatService.onEvent(this, "V9_Srv_Order_New_Post", "服务-论坛发贴-创建订单", 1);

            // The device list comes back through showDeviceList, which finishes this screen.
            mPresenter.fetchMachineRtList(uid, 0, 0);
        } else {
            hideDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> message) {
        // Without any device no order can be created, so the screen closes after a long toast.
        if (message == null || message.size() <= 0) {

            ToastUtils.showLong(R.string.croa_toast_no_device_create);

            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // The order screen opens only when a post id was received, and gets the device list and
        // that id; finish runs on every path.
        if (!StringUtils.isEmpty(newPostId)) {
            Intent intent = new Intent();
            bundle.putSerializable("deviceList", message);
            intent.putExtras(bundle);
            intent.putExtra("postId", newPostId);
            intent.setClass(this, CreateOrderActivity.class);
            startActivity(intent);

            finish();
        }

        finish();
    }

    @Override
    public void showTopicList(List<TopicBean> topicListData) {
    }

    /**
     * 解决EditText和父布局的滑动冲突
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the text box can still scroll, the parent is told not to intercept, so drags move
        // the text rather than the page; ACTION_UP releases the parent again. Returning false lets
        // the EditText handle the touch as usual.
        if ((view.getId() == R.id.et_post_detail) && canVerticalScroll(et_post_detail)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * scrollRange is the text layout height minus the visible content height. Text 900 px tall in
     * a 400 px view with 20 px top and bottom padding gives 900 - 360 = 540. A range of 0 means
     * nothing to scroll. A negative range, when the text is shorter than the view, also gives
     * false because scrollY is then 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        //垂直方向滚动的偏移量
        int scrollY = editText.getScrollY();
        //垂直方向滚动的范围
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;
        // True when scrolled below the top or not yet within 1 px of the bottom; with range 540
        // and scrollY 0 it is 0 < 539, so true.
        return (scrollY > 0) | (scrollY < scrollRange - 1);
    }
}
