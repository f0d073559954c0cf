/*
 * Lets the user compose a forum picture post: up to 1000 characters of text, grid images, a topic
 * and an agreement checkbox, and then submit it. Publishing validates the input and asks the
 * presenter whether a captcha is needed; `isNeedVerify` then runs `submitPost` directly or after
 * the puzzle. `submitPost` fills the shared `newPostBean`. With no images it submits at once;
 * otherwise it hands the images to `compressImageData` together with `parts` and `mHandler`, and
 * the handler submits `parts` when it gets a message. After success the agreement is remembered,
 * and when "create order" is ticked the device list is fetched and `CreateOrderActivity` is
 * opened.
 */
package com.elvinix.homemenu.forum2020.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.create.bean.NewPostBean;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.elvinix.util.CacheUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.orhanobut.hawk.Hawk;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Serves as the presenter's view, as the grid's item-click listener and as the touch listener for
 * the text editor, so one object receives every callback of this screen.
 */
public class NewPicturePostActivity extends BaseActivity implements NewPostContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnTouchListener {

    /**
     * Position the adapter reports for the "add" tile; `onItemClick` compares against it to choose
     * between picking new images and previewing existing ones.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private EditText et_post_detail;
    private TextView tv_word_length;
    private CheckBox cb_create_order;
    private TextView tv_topic_desc;
    private LinearLayout ll_post_type_view;
    private RecyclerView rv_image_selector;
    private ImagePickerAdapter imagePickerAdapter;

    private OptionsPickerView mTopicPickerView;
    private TextView tv_right_text;

    /**
     * Set to false in `initData` and flipped on each click of the order checkbox; `showPostResult`
     * reads it to decide whether to go on to order creation.
     */
    private Boolean createOrder;
    /**
     * True only when the topic group id is "10"; it switches on the three required special images,
     * the template text and the six-image grid limit.
     */
    private Boolean isRefit = false;
    /**
     * Written by `submitPost` and read by `mHandler`, so a handler message must not arrive before
     * `submitPost` has run; the `TextWatcher`'s local variable of the same name does not touch
     * this field.
     */
    NewPostBean newPostBean;

    private List<ImageItem> selImageList; //当前（默认）选择的图片信息

    private ImageView iv_arrow;
    private CheckBox ck_protocol;
    private LinearLayout ll_agreement_terms;

    private NewPostContract.Presenter mPresenter;
    private CompositeDisposable mDisposable;
    /**
     * `handleMessage` ignores the message's content: any message submits the current `parts` with
     * `newPostBean`, after the default handling.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mPresenter.submitNewPostWithImages(parts, newPostBean);
        }
    };

    private ImageView iv_upload_overall;
    private ImageView iv_upload_nameplate;
    private ImageView iv_upload_display;
    /*改装图片*/
    private List<ImageItem> selImageSpecialList;
    private ImageItem selectedOverAll; //改装整机图
    private ImageItem selectedDeviceIdImage;//场景图
    private ImageItem selectedScreenImage;//机器铭牌图
    /**
     * These three request codes differ from 100 and 101, so `onActivityResult` can tell the
     * single-image picks for the refit slots apart from the grid pick and the preview.
     */
    private int REQUEST_CODE_OVER_ALL = 0x009B;
    private int REQUEST_CODE_SELECT_DEVICE_ID = 0x00A6;
    private int REQUEST_CODE_SELECT_SCREEN = 0x00B1;
    private LinearLayout ll_update_image;


    /*实例化图片最终传给服务器的集合*/
    private List<ImageItem> selImageUploadList;
    List<MultipartBody.Part> parts;
    /**
     * Default grid limit of 9; `initData` lowers it to 6 for refit posts before the adapter is
     * built, and `onItemClick` derives the picker's remaining allowance from it.
     */
    private int maxImgCount = 9;
    private String uid;

    private List<SelectTopicBean> topicSelectDta;
    private TopicDetailBean topicData;
    private SelectTopicBean selectedTopic;
    private String newPostId;
    /**
     * Prefilled into the editor for refit posts; publishing is refused while the trimmed text
     * still equals this template.
     */
    private String promptContent = "改装产品：\n机型：\n供方：\n属具：\n作业工况：";
    /**
     * Index-aligned with `topicSelectDta`: entry i is the label shown for the topic bean at
     * position i, so the picker index selects both.
     */
    private ArrayList<String> topicOptions1Items = new ArrayList<>();
    private List<String> selImagePath; //图片的本地路径


    /**
     * Returns a new ARGB_8888 copy of `bmp` with `lableText` drawn in white at alpha 50 and size
     * 200 on a canvas rotated 45 degrees about its top-left corner; `bmp` is left unchanged.
     */
    public static Bitmap drawCenterLable(Context context, Bitmap bmp, String lableText) {
        // 缩放密度
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap emptyBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        // 设置畫板
        Canvas canvas = new Canvas(emptyBmp);
        canvas.drawBitmap(bmp, 0, 0, null);
        // 保存当前状态
        canvas.save();
        // 旋转45°
        canvas.rotate(45);
        // 设置字体相关属性
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.argb(50, 255, 255, 255));
        textPaint.setTextSize(200);// 注意字体大小
        textPaint.setDither(true);// 获取跟清晰的画质
        textPaint.setFilterBitmap(true);// 滤镜
        // 计算绘制文字的开始位置
        Rect rect = new Rect();// 绘制的文本的区域
        textPaint.getTextBounds(lableText, 0, lableText.length(), rect);
        // Coordinates are in the rotated frame and use integer division. Example: width 1000,
        // height 800, text width 600 gives x = 400 - 300 = 100 and y = (500 - 300) * 1.4 = 280.
        canvas.drawText(lableText, bmp.getHeight() / 2 - rect.width() / 2, (int)((bmp.getWidth() / 2 - rect.width() / 2) * 1.4), textPaint);
        // 恢复之前保存的状态
        canvas.restore();
        return emptyBmp;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_new_post_picture);
        initToolbar("发布贴子");
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("发布");
        et_post_detail = (EditText) getView(R.id.et_post_detail);
        tv_word_length = (TextView) getView(R.id.tv_word_length);
        rv_image_selector = (RecyclerView) getView(R.id.rv_image_selector);
        cb_create_order = (CheckBox) getView(R.id.cb_create_order);
        tv_topic_desc = (TextView) getView(R.id.tv_topic_desc);
        ll_post_type_view = (LinearLayout) getView(R.id.ll_post_type_view);
        iv_arrow = (ImageView) getView(R.id.iv_arrow);
        iv_upload_overall = (ImageView) getView(R.id.iv_upload_overall);
        iv_upload_nameplate = (ImageView) getView(R.id.iv_upload_nameplate);
        iv_upload_display = (ImageView) getView(R.id.iv_upload_display);
        ll_update_image = (LinearLayout) getView(R.id.ll_update_image);
        ck_protocol = (CheckBox) getView(R.id.ck_protocol);
        ll_agreement_terms = (LinearLayout) getView(R.id.ll_agreement_terms);

    }

    @Override
    protected void initData() {
        selImageUploadList = new ArrayList<>();
        mDisposable = new CompositeDisposable();
        parts = new ArrayList<>();
        // User id read from Hawk; it is passed later to `fetchMachineRtList` when an order is to
        // be created.
        uid = (String) Hawk.get("uniquecode");
        initImagePicker();


        // The launching intent must carry a serialized `TopicDetailBean` under "topicData";
        // without extras or that key, the calls here and below throw.
        topicData = (TopicDetailBean) getIntent().getExtras().getSerializable("topicData");

        // Runs after `initImagePicker`, so the picker keeps its limit of 9 here; the adapter built
        // below gets 6, and `onItemClick` resets the picker limit before each launch.
        if (topicData.getTopicGroupId().equals("10")) {
            //判断是不是改装帖
            ll_update_image.setVisibility(View.VISIBLE);
            et_post_detail.setText(promptContent);
            isRefit = true;
            maxImgCount = 6;
        }
        //设置选择图片的布局
        initTopicPickerView();
        selImageList = new ArrayList<>();
        // The three placeholders let `onActivityResult` call `set(0..2)`; on an empty list those
        // calls would throw `IndexOutOfBoundsException`.
        selImageSpecialList = new ArrayList<>();
        selImageSpecialList.add(new ImageItem());
        selImageSpecialList.add(new ImageItem());
        selImageSpecialList.add(new ImageItem());
        selImagePath = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);

        createOrder = false;

        mPresenter = new NewPostPresenter(this);

        // The key is stored after a successful post, so returning users find the agreement already
        // ticked.
        if (Hawk.contains("forum_accept_protocol")){
            ck_protocol.setChecked(true);
        }
    }

    /**
     * Builds `selectedTopic` in three cases. With no subtopics it stays group-only and has no
     * topic id. With one subtopic it is fixed to that subtopic and no picker is shown. With two or
     * more, a picker lists "group-subtopic" labels and selection starts at index 0.
     */
    private void initTopicPickerView(){
        selectedTopic = new SelectTopicBean();
        selectedTopic.setTopicGroupId(topicData.getTopicGroupId());
        selectedTopic.setTopicGroupName(topicData.getTopicGroupName());
        topicSelectDta = new ArrayList<>();
        if (topicData.getCommunityPostTopicVOList() == null || topicData.getCommunityPostTopicVOList().size() == 0 || topicData.getCommunityPostTopicVOList().size() == 1) {
            /* 二级话题列表为空或只有一个，需要隐藏下拉框箭头之类的 */
            topicOptions1Items.clear();
            topicSelectDta.clear();
            iv_arrow.setVisibility(View.GONE);
            tv_topic_desc.setClickable(false);
            String topicDescText = topicData.getTopicGroupName();

            // Only the single-subtopic case reaches here, so index 0 is that subtopic; it is
            // appended to the label, for example "Parts-Hydraulics".
            if (topicData.getCommunityPostTopicVOList() != null && topicData.getCommunityPostTopicVOList().size() > 0){
                topicDescText += ("-" + topicData.getCommunityPostTopicVOList().get(0).getTopicName());
                selectedTopic.setTopicId(topicData.getCommunityPostTopicVOList().get(0).getTopicId());
                selectedTopic.setTopicName(topicData.getCommunityPostTopicVOList().get(0).getTopicName());
            }

            tv_topic_desc.setText(topicDescText);
        } else {
            //长度 >= 2 ，利用拼接名称弹出选择框
            for (int i = 0; i < topicData.getCommunityPostTopicVOList().size(); i++) {
                TopicSubTypeBean topicSubTypeBean = topicData.getCommunityPostTopicVOList().get(i);
                SelectTopicBean selectTopicBean = new SelectTopicBean();
                selectTopicBean.setTopicGroupId(topicData.getTopicGroupId());
                selectTopicBean.setTopicGroupName(topicData.getTopicGroupName());
                selectTopicBean.setTopicId(topicSubTypeBean.getTopicId());
                selectTopicBean.setTopicName(topicSubTypeBean.getTopicName());
                topicSelectDta.add(selectTopicBean);
                topicOptions1Items.add(topicData.getTopicGroupName() + "-" + topicSubTypeBean.getTopicName());
            }

            // Replaces the group-only bean created at the start with the first full entry, so a
            // topic id is always set when a picker exists.
            selectedTopic = topicSelectDta.get(0);
            tv_topic_desc.setText(topicOptions1Items.get(0));

            mTopicPickerView = PickerHelper.initPicker(this, topicOptions1Items, "请选择论坛版块", new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    boolean isSelect = topicOptions1Items != null & !(options1 >= topicOptions1Items.size());
                    if (isSelect) {
                        selectedTopic = topicSelectDta.get(options1);
                        tv_topic_desc.setText(topicOptions1Items.get(options1));
                    }
                }
            });
        }
    }

    @Override
    protected void setListener() {
        // All of these clicks go to `onClick`, which dispatches on the view id.
        tv_right_text.setOnClickListener(this);
        tv_topic_desc.setOnClickListener(this);
        et_post_detail.setOnTouchListener(this);

        iv_upload_overall.setOnClickListener(this);
        iv_upload_nameplate.setOnClickListener(this);
        iv_upload_display.setOnClickListener(this);

        et_post_detail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length; for example, 12 visible characters show
                // "12/1000".
                String input = et_post_detail.getText().toString().trim();
                int len = input.length();

                StringBuffer limit = new StringBuffer().append(len).append("/1000");
                tv_word_length.setText(limit.toString());

                if (!"".equals(StringUtils.checkEmpty(input))) {
                    // `setText` fires `afterTextChanged` again, but that second pass sees exactly
                    // 1000 characters and does not truncate, so the loop stops; the cursor is then
                    // moved to the end.
                    if (len > 1000) {
                        input = input.substring(0, 1000);
                        et_post_detail.setText(input);
                        et_post_detail.setSelection(input.length());
                    }
                }

                NewPostBean newPostBean = new NewPostBean();
                try {
                    String url = URLEncoder.encode(input, "utf-8");
                    newPostBean.setContent(url);
                } catch (Exception e) {
                    newPostBean.setContent("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        cb_create_order.setOnClickListener(this);
    }


    /**
     * Configures the process-wide `ImagePicker` singleton; its select limit is changed again
     * before each launch, because that setting persists between screens.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.cb_create_order) {
            // The icon is chosen from the value before the toggle, so it shows the state that
            // follows this click.
            if (createOrder){
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            }else {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }

            createOrder = !createOrder;

        } else if (id == R.id.tv_toolbar_right) {
            // Checks run in a fixed order: agreement first, then text, then (refit only) whole
            // machine, nameplate and scene images; the first failure shows a toast and stops.
            if (!ck_protocol.isChecked()){
                ToastUtils.show("请选择是否同意以下授权");
                return;
            }
            String content = et_post_detail.getText().toString().trim();
            if (isRefit) {
                if (promptContent.equals(content) || StringUtils.isEmpty(content)) {
                    ToastUtils.show("请输入贴子内容");
                    return;
                } else if (selectedOverAll == null) {
                    //判断是不是改装贴  如果是改装贴需要强制上传改装三张图片
                    ToastUtils.show("请上传整机图");
                    return;
                } else if (selectedScreenImage == null) {
                    ToastUtils.show("请上传铭牌图");
                    return;
                } else if (selectedDeviceIdImage == null) {
                    ToastUtils.show("请上传场景图");
                    return;
                }
            } else if (StringUtils.isEmpty(content)) {
                //如果不是改装贴  图片可以不传 但是内容必须要有
                ToastUtils.show("请输入贴子内容");
                return;
            }
            // The presenter answers through `isNeedVerify`, which is where submission actually
            // starts.
            mPresenter.needVerify();
        } else if (id == R.id.tv_topic_desc) {
            if (mTopicPickerView != null) {
                mTopicPickerView.show();
            }
        } else if (id == R.id.iv_upload_overall) {
            //整机三张图的选择
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_OVER_ALL);
        } else if (id == R.id.iv_upload_nameplate) {
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE_ID);
        } else if (id == R.id.iv_upload_display) {
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_SCREEN);
        }
    }


    /**
     * Validation used trimmed text, but the content sent here is untrimmed and URL-encoded as
     * UTF-8; if encoding throws, the content is sent empty.
     */
    private void submitPost() {
        String content = et_post_detail.getText().toString();
        newPostBean = new NewPostBean();

        String latitude = "";
        String longitude = "";
        String province = "";
        String city = "";
        // Location is read only when a latitude is stored, and `toString` is then called on all
        // four values, so longitude, province and city must be stored with it.
        if (Hawk.get("latitude") != null) {
            latitude = Hawk.get("latitude").toString();
            longitude = Hawk.get("longitude").toString();
            province = Hawk.get("province").toString();
            city = Hawk.get("city").toString();
        }

        newPostBean.setLat(latitude);
        newPostBean.setLon(longitude);
        newPostBean.setProvince(province);
        newPostBean.setCity(city);

        try {
            String url = URLEncoder.encode(content, "utf-8");
            newPostBean.setContent(url);
        } catch (Exception e) {
            newPostBean.setContent("");
        }

        // The group id must be a numeric string or `parseInt` throws; the topic id is sent only
        // when one was selected, so group-only topics omit it.
        newPostBean.setTopicGroupId(Integer.parseInt(selectedTopic.getTopicGroupId()));
        if (!StringUtils.isEmpty(selectedTopic.getTopicId())) {
            newPostBean.setTopicId(Integer.parseInt(selectedTopic.getTopicId()));
        }
        newPostBean.setUserMode(1);
        //图文
        newPostBean.setPicture("");

        // Cleared first so that repeated submits do not duplicate images. Refit posts upload the
        // grid images followed by the three special images in slot order; plain posts without
        // images skip the handler path and submit at once.
        selImageUploadList.clear();
        if (isRefit) {
            selImageUploadList.addAll(selImageList);
            selImageUploadList.addAll(selImageSpecialList);
            compressImageData(selImageUploadList, parts, "Community", mHandler, mDisposable);
        } else {
            if (selImageList.size() > 0) {
                selImageUploadList.addAll(selImageList);
                compressImageData(selImageUploadList, parts, "Community", mHandler, mDisposable);
            } else {
                mPresenter.submitNewPost(newPostBean);
            }
        }
    }


    @Override
    public void isNeedVerify(boolean needVerify) {
        if (needVerify) {
            BlockPuzzleDialog clickDialog = new BlockPuzzleDialog(this);
            clickDialog.show();
            clickDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean result) {
                    if (result != null) {
                        submitPost();
                    }
                }
            });
        } else {
            submitPost();
        }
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
    public void submitVideoPost() {

    }

    @Override
    public void processCosUpload(COSConfigBean bean) {

    }

    @Override
    public void showTopicList(List<TopicBean> topicList) {

    }

    @Override
    public void showDeviceList(ArrayList<MachineData> deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            Bundle bundle = new Bundle();
            if (!StringUtils.isEmpty(newPostId)){
                Intent intent = new Intent();
                bundle.putSerializable("deviceList", deviceList);
                intent.putExtras(bundle);
                intent.putExtra("postId", newPostId);
                intent.setClass(this, CreateOrderActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
        }
        finish();
    }

    @Override
    public void showPostResult(String postId) {

        //清除缓存
        try {
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {

        }
        newPostId = postId;

        ToastUtils.show("上传完成，请等待人工审核");

        Hawk.put("forum_accept_protocol", true);

        if (createOrder) {
            StatService.onEvent(this, "V9_Srv_Order_New_Post", "服务-论坛发贴-创建订单", 1);
            mPresenter.fetchMachineRtList(uid, 0, 0);
        } else {
            hideDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void doNavigation(PostBean postBean) {

        newPostId = postBean.getPostUniquecode();

        if (createOrder) {
            StatService.onEvent(this, "V9_Srv_Order_New_Post", "服务-论坛发贴-创建订单", 1);
            mPresenter.fetchMachineRtList(uid, 0, 0);
        } else {
            hideDialog();
            finish();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            /*打开预览*/
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
            intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath);
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Grid picks are appended, so earlier choices stay and the count grows toward
                    // `maxImgCount`.
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            } else if (data != null && requestCode == REQUEST_CODE_OVER_ALL) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems != null) {
                    // Only the first picked image is used; it is shown in the slot's `ImageView`
                    // and replaces placeholder 0.
                    selectedOverAll = imageItems.get(0);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, selectedOverAll.path, iv_upload_overall, 0, 0);
                    selImageSpecialList.set(0, selectedOverAll);
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_DEVICE_ID) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems != null) {
                    // The nameplate button uses this request code, so the image goes into
                    // `selectedScreenImage` and slot 1.
                    selectedScreenImage = imageItems.get(0);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, selectedScreenImage.path, iv_upload_nameplate, 0, 0);
                    selImageSpecialList.set(1, selectedScreenImage);
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT_SCREEN) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems != null) {
                    // The scene button uses this request code, so the image goes into
                    // `selectedDeviceIdImage` and slot 2.
                    selectedDeviceIdImage = imageItems.get(0);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, selectedDeviceIdImage.path, iv_upload_display, 0, 0);
                    selImageSpecialList.set(2, selectedDeviceIdImage);
                }
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the whole remaining list after deletions, so the grid is
                // replaced rather than appended to.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.et_post_detail) {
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
     * Compares the text layout height with the visible height inside the compound padding.
     * Example: layout 600, view 300 with padding 20 + 20 gives an extent of 260 and a difference
     * of 340; scrollY 0 returns true because 0 < 339.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // When the text exactly fills the view there is nothing to scroll; when the text is
        // shorter, the difference is negative and both tests below are false at scrollY 0.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onDestroy() {
        // Clearing the `CompositeDisposable` disposes any compression work still pending, so it
        // cannot post to `mHandler` after the activity is gone.
        super.onDestroy();
        mDisposable.clear();
    }
}
