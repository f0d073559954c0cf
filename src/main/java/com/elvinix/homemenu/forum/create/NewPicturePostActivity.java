/*
 * Runs the screen for writing a forum post with text, a required post type, an optional division
 * and up to nine pictures, and sends it through a NewPostContract presenter. The presenter is
 * created in initData and asked for post types. Its callbacks (showPostTypeList, showDivisions,
 * showRepeatRate, showPostResult, showDeviceList) fill the grids and react to the server. On
 * submit, onClick checks the input and submitPost builds newPostBean. If pictures were picked,
 * compressImageData resizes, watermarks and re-saves each one on a worker thread, collects them as
 * multipart parts, and then posts a message to mHandler, which submits them on the main thread.
 * After posting, doNavigation either closes the screen or, when the order checkbox is on, asks for
 * the device list so CreateOrderActivity can be opened.
 */
package com.elvinix.homemenu.forum.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.adapter.DivisionTypeAdapter;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.PostTypeAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.create.bean.NewPostBean;
import com.elvinix.homemenu.forum.create.bean.NewPostResponseBean;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.CacheUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.GetPointDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.orhanobut.hawk.Hawk;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布带图片的论坛贴子
 */
public class NewPicturePostActivity extends BaseActivity implements NewPostContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnTouchListener {

    private TextView tv_right_text;
    private CustomGridView gv_post_type;
    private CustomGridView gv_division_type;
    private EditText et_post_detail;
    private TextView tv_word_length;
    private RecyclerView rv_image_selector;
    private CheckBox cb_create_order;
    private LinearLayout ll_repeat_rate_view;
    private ProgressBar pb_repeat_rate;
    private TextView tv_repeat_rate_percent;
    private PostTypeAdapter postTypeAdapter;
    private DivisionTypeAdapter divisionTypeAdapter;
    /**
     * Rebuilt on each picture submit. The worker thread fills it, and the main-thread handler
     * reads it once the loop has finished.
     */
    List<MultipartBody.Part> parts;     // 需要上传的图片列表

    /**
     * Set in initData and can be replaced through setPresenter. Every server request and result
     * goes through it.
     */
    private NewPostContract.Presenter mPresenter;
    /**
     * Read from Hawk under "uniquecode". It is passed to the post-type and device-list requests.
     */
    private String uid;

    private List<PostTypeBean> postTypeList;
    private List<DivisionBean> divisionList;
    /**
     * The first allowed type is preselected in showPostTypeList. The publish button refuses to
     * submit while this is null.
     */
    private PostTypeBean selectedPostType;
    /**
     * Optional. Clicking the selected division again clears it, so submitPost then sends an empty
     * division id.
     */
    private DivisionBean selectedDivision;
    /**
     * Starts at 0.0 and is overwritten by showRepeatRate. Its latest value is sent with the post.
     */
    private double repeatRate;

    /**
     * Built in submitPost. On the picture path it must outlive the worker thread, because mHandler
     * reads it afterwards.
     */
    NewPostBean newPostBean;

    /**
     * Position value the adapter reports for the add tile. It goes to the picker instead of the
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;  // 这里的IMAGE_ITEM_ADD是加号的点击事件
    public static final int REQUEST_CODE_SELECT = 100; // 这里的REQUEST_CODE_SELECT是添加照片的返回标识
    public static final int REQUEST_CODE_PREVIEW = 101; // 这里的REQUEST_CODE_PREVIEW是预览照片的返回标识

    private ImagePickerAdapter imagePickerAdapter;  // 上传图片的适配器
    /**
     * Caps both the adapter's tiles and the picker's selection limit.
     */
    private int maxImgCount = 9;               // 允许选择图片最大数
    /**
     * The same list instance is given to the adapter and read by the upload worker.
     * onActivityResult changes it in place with addAll or clear+addAll, so that shared reference
     * stays valid.
     */
    private List<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Only ever passed to the preview screen as the "imagePath" extra.
     */
    private List<String> selImagePath;
    /**
     * Flipped by each checkbox click. doNavigation reads it to decide whether to go on to order
     * creation.
     */
    private Boolean createOrder;
    /**
     * Set from the server's post in doNavigation. showDeviceList opens the order screen only when
     * it is non-empty.
     */
    private String newPostId;

    /**
     * 在图片上绘制旋转 45 度的半透明文字
     */
    public static Bitmap drawCenterLable(Context context, Bitmap bmp, String text) {
        // Draws onto a new ARGB_8888 copy, so the bitmap passed in is left as it was. The text is
        // 200 px, white at alpha 50.
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap newBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bmp, 0, 0, null);
        canvas.save();
        // The canvas turns about its origin, so the drawText coordinates below are in the rotated
        // frame. That is why x is taken from the height and y from the width. save/restore keeps
        // the turn to this one draw.
        canvas.rotate(45);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(50, 255, 255, 255));
        paint.setTextSize(200);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        // Example with a 1000x800 bitmap and text 400 wide: x = 800/2 - 200 = 200, and y = (1000/2
        // - 200) * 1.4 = 420, both with integer division before the scaling.
        canvas.drawText(text, (int) (double) (bmp.getHeight() / 2 - textRect.width() / 2),
                (int) ((bmp.getWidth() / 2 - textRect.width() / 2) * 1.4), paint);
        canvas.restore();
        return newBitmap;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_new_post_picture);
        initToolbar("发布贴子");
        // The toolbar's right view is the publish button. onClick recognises it by
        // R.id.tv_toolbar_right.
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("发布");

        gv_post_type = (CustomGridView) getView(R.id.gv_post_type);
        gv_division_type = (CustomGridView) getView(R.id.gv_division_type);
        et_post_detail = (EditText) getView(R.id.et_post_detail);
        tv_word_length = (TextView) getView(R.id.tv_word_length);
        rv_image_selector = (RecyclerView) getView(R.id.rv_image_selector);
        cb_create_order = (CheckBox) getView(R.id.cb_create_order);
        ll_repeat_rate_view = (LinearLayout) getView(R.id.ll_repeat_rate_view);
        pb_repeat_rate = (ProgressBar) getView(R.id.pb_repeat_rate);
        tv_repeat_rate_percent = (TextView) getView(R.id.tv_repeat_rate_percent);
    }

    @Override
    protected void initData() {
        // Must already be in Hawk. If it is missing, null is passed to the presenter.
        uid = Hawk.get("uniquecode");
        // The picker singleton is configured before the adapter exists, so the first tap on the
        // add tile already uses these settings.
        initImagePicker();

        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        // Three picture tiles per row.
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);

        createOrder = false;

        mPresenter = new NewPostPresenter(this);
        // Asynchronous. The list arrives in showPostTypeList, which also creates postTypeAdapter,
        // so the type grid's click handler only works after that callback.
        mPresenter.fetchPostTypeList(uid);
        repeatRate = 0.0;
    }

    @Override
    protected void setListener() {
        tv_right_text.setOnClickListener(this);
        gv_post_type.setOnItemClickListener((parent, view, position, id) -> {
            // Single choice that can't be cleared: clicking the selected type keeps it selected,
            // and clicking another one moves the flag.
            PostTypeBean selType = postTypeList.get(position);
            selType.setSelected(true);
            if (selectedPostType != null && selectedPostType != selType) {
                selectedPostType.setSelected(false);
            }
            selectedPostType = selType;
            postTypeAdapter.notifyDataSetChanged();
        });

        gv_division_type.setOnItemClickListener((parent, view, position, id) -> {
            DivisionBean division = divisionList.get(position);
            // Toggle. With A selected, clicking A clears it, clicking B moves the flag to B, and
            // with nothing selected the clicked item becomes selected.
            if (selectedDivision != null) {
                if (selectedDivision == division) {
                    selectedDivision.setSelected(false);
                    selectedDivision = null;
                } else {
                    selectedDivision.setSelected(false);
                    division.setSelected(true);
                    selectedDivision = division;
                }
            } else {
                division.setSelected(true);
                selectedDivision = division;
            }
            divisionTypeAdapter.notifyDataSetChanged();
        });

        // Lets a long multi-line text scroll inside the page. See onTouch.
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
                // Counts trimmed text. Clearing the field hides the repeat-rate bar again.
                String content = et_post_detail.getText().toString().trim();
                if (content.length() == 0) {
                    ll_repeat_rate_view.setVisibility(View.GONE);
                }
                int length = content.length();
                StringBuffer sb = new StringBuffer();
                // Example: "  hello " gives "5/1000", because spaces at the ends are not counted.
                sb.append(length).append("/1000");
                tv_word_length.setText(sb.toString());

                int MAX_NUM = 1000;
                // Cuts text longer than 1000 characters back to 1000 and puts the cursor at the
                // end. setText runs this watcher again, but the new length is not above the limit,
                // so it stops there. The cut text is also trimmed, which removes any spaces at the
                // ends of the field.
                if (!"".equals(StringUtils.checkEmpty(content))) {
                    if (length > MAX_NUM) {
                        String str = content.substring(0, MAX_NUM);
                        content = str;
                        et_post_detail.setText(content);
                        et_post_detail.setSelection(content.length());
                    }
                }

                NewPostBean publishBean = new NewPostBean();
                try {
                    publishBean.setContent(URLEncoder.encode(content, "utf-8"));
                } catch (Exception e) {
                    publishBean.setContent("");
                }
            }
        });

        cb_create_order.setOnClickListener(this);
    }

    /**
     * 配置图片选择器
     */
    private void initImagePicker() {
        // The picker is a process-wide singleton, so these settings stay until changed again.
        // onItemClick changes the limit on each add.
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
        int viewId = view.getId();
        // The drawable is chosen from the old value before the flip. True shows the unselected
        // icon and then becomes false.
        if (viewId == R.id.cb_create_order) {
            if (createOrder) {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }
            createOrder = !createOrder;
        } else if (viewId == R.id.tv_toolbar_right) {
            // Checks in order: trimmed text, then post type. Each failure shows a toast and
            // returns without sending anything.
            if (StringUtils.isEmpty(et_post_detail.getText().toString().trim())) {
                ToastUtils.show("请输入贴子内容");
                return;
            }
            if (selectedPostType == null) {
                ToastUtils.show("请选择贴子类型");
                return;
            }
            submitPost();
        }
    }

    /**
     * 提交贴子到后台
     */
    private void submitPost() {
        // Unlike the check in onClick, the text is sent untrimmed.
        String content = et_post_detail.getText().toString();

        newPostBean = new NewPostBean();
        String lat = "";
        String lng = "";
        String province = "";
        String city = "";
        // Location is added only when a latitude is stored. Longitude, province and city are then
        // expected too, since toString is called on each.
        if (Hawk.get("latitude") != null) {
            lat = Hawk.get("latitude").toString();
            lng = Hawk.get("longitude").toString();
            province = Hawk.get("province").toString();
            city = Hawk.get("city").toString();
        }
        newPostBean.setLat(lat);
        newPostBean.setLon(lng);
        newPostBean.setProvince(province);
        newPostBean.setCity(city);
        // URL-encoded as UTF-8. If encoding throws, an empty content is sent instead.
        try {
            newPostBean.setContent(URLEncoder.encode(content, "utf-8"));
        } catch (Exception e) {
            newPostBean.setContent("");
        }

        String divisionId = "";
        if (selectedDivision != null) {
            // Concatenation into "" turns the id into a string. With no division the value stays
            // "".
            divisionId += selectedDivision.getId();
        }
        newPostBean.setDivisionDefId(divisionId);
        newPostBean.setTopicId(selectedPostType.getTopicId()); //话题类别
        // Fixed values for every post from this screen. Picture names are not set here; the files
        // travel as multipart parts.
        newPostBean.setUserMode(1);
        newPostBean.setRepeatRate(repeatRate);
        newPostBean.setPictures("");
        // With pictures, sending waits for the asynchronous compress step. Without them, the post
        // goes out at once.
        if (selImageList.size() > 0) {
            compressImageData();
        } else {
            mPresenter.submitNewPost(newPostBean);
        }
    }

    /**
     * 对多张图片进行一次压缩，然后上传
     */
    private void compressImageData() {
        // The progress dialog stays up through compression. The failure branches below hide it,
        // and doNavigation hides it on the path that finishes the screen.
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File rootFile = new File(rootPath);
        // If the pictures directory cannot be created, this hides the dialog, shows a toast and
        // returns before the worker starts.
        if (!rootFile.exists()) {
            boolean mkdirs = rootFile.mkdirs();
            if (!mkdirs) {
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }
        // A fresh list for each submit, so parts from an earlier attempt are not sent again.
        parts = new ArrayList<>();
        // Image decoding, compression and file writes run off the main thread. Results come back
        // to the main thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selImageList.size(); i++) {
                    try {
                        // 使用 Compressor 压缩图片
                        ImageItem imageItem = selImageList.get(i);
                        // Compressor scales each picture to at most 1000x1000 at quality 80 and
                        // writes it into rootPath. The source file stays as it was.
                        File file = new Compressor(NewPicturePostActivity.this)
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(imageItem.path));

                        // 增加水印
                        Bitmap bitMap = WaterMask(BitmapFactory.decodeFile(file.getAbsolutePath()), BitmapFactory
                                .decodeResource(getResources(), R.mipmap.ic_water_masker, null));
                        // A random UUID name keeps each watermarked copy from overwriting an
                        // earlier one in the same folder.
                        String fileName = UUID.randomUUID().toString();
                        File newfile = new File(rootPath + "/" + fileName + ".jpg");
                        FileOutputStream out = new FileOutputStream(newfile);
                        // Re-encodes the watermarked bitmap as JPEG at full quality, because the
                        // size was already reduced by Compressor.
                        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), newfile);
                        // MultipartBody.Part is used to send also the actual file name
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", newfile.getName(), requestFile);
                        // The form field is named "file" for every picture, and the file name is
                        // the UUID name.
                        parts.add(body);
                    } catch (Exception e) {
                        // The first picture that fails ends the whole loop. mHandler gets no
                        // message, so the post is not sent.
                        hideDialog();
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }
                // Reached only after every picture has become a part. The message's "what" value
                // is ignored by the handler.
                mHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * Created with the default constructor while the activity is being built, so it is bound to
     * that thread's looper. handleMessage therefore calls the presenter on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.submitNewPostWithImages(parts, newPostBean);
        }
    };

    /**
     * 往图片上添加水印 使用bitmap合成
     */
    public Bitmap WaterMask(Bitmap src, Bitmap water) {
        // Scales the photo to the screen width, then draws the watermark bitmap at its own size
        // into the lower-left corner.
        int w = src.getWidth();
        int h = src.getHeight();

        float scaleWidth = 0;
        float scaleHeight = 0;
        float newHeight;
        // 将背景图片按屏幕宽度等比缩放
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Height uses the same factor, so the proportions are kept. Example: a 1000x800 photo on a
        // 1080-wide screen gives a factor of 1.08 and a size of 1080x864.
        scaleWidth = screenWidth / (float) w;
        newHeight = h * scaleWidth;
        scaleHeight = newHeight / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        src = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);

        int gap = w / 5;
        int maskW = 0;
        int maskH = 0;
        //水印图片的压缩
        int waterWidth = water.getWidth(); //水印宽度
        int waterHeight = water.getHeight(); //水印高度
        int newScaleWidth = 1;
        int newScaleHeight = 1;
        Matrix waterMatrix = new Matrix();
        // A factor of 1 on both axes, so the watermark keeps its original pixel size.
        waterMatrix.postScale(newScaleWidth, newScaleHeight);
        water = Bitmap.createBitmap(water, 0, 0, waterWidth, waterHeight, waterMatrix, true);
        maskW = water.getWidth();
        maskH = water.getHeight();


        Bitmap newbitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbitmap);
        cv.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src

        // Inset 20 px from the left and bottom edges. With a scaled height of 864 and a watermark
        // 60 high, it is drawn at y = 784.
        cv.drawBitmap(water, 20, src.getHeight() - maskH - 20, null);//画入水印图片

        cv.save();
        cv.restore();
        return newbitmap;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 以下方法重写 NewPostContract.View
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void setPresenter(NewPostContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void processCosUpload(COSConfigBean bean) {
    }

    @Override
    public void showPostTypeList(List<PostTypeBean> postList) {
        // Rebuilds the filtered list on each call. Types with topic id 1 are kept only when some
        // user role has group id 5. In that case the grid also switches to 4 columns.
        postTypeList = new ArrayList<>();
        boolean isTeam = false;
        // 用户角色组中含有 5 时，才显示话题 1 的贴子类型
        if (Hawk.contains("user_config") && null != Hawk.get("user_config")) {
            UserConfigBean userConfigBean = Hawk.get("user_config");
            if (userConfigBean != null) {
                List<UserRoleBean> listRoles = userConfigBean.getListRole();
                for (UserRoleBean roleBean : listRoles) {
                    if (roleBean.getRole_group_id() == 5) {
                        isTeam = true;
                        gv_post_type.setNumColumns(4);
                        break;
                    }
                }
            }
        }

        for (PostTypeBean postType : postList) {
            if (postType.getTopicId() == 1) {
                if (isTeam) {
                    postTypeList.add(postType);
                }
            } else {
                postTypeList.add(postType);
            }
        }
        // The first kept type starts out selected. If none is kept, no adapter is set, and
        // selectedPostType stays null, so publishing is refused.
        if (postTypeList.size() > 0) {
            PostTypeBean postType = postTypeList.get(0);
            postType.setSelected(true);
            selectedPostType = postType;
            postTypeAdapter = new PostTypeAdapter(postTypeList);
            gv_post_type.setAdapter(postTypeAdapter);
        }
    }

    @Override
    public void showDivisions(List<DivisionBean> divisions) {
        // Stores the presenter's list as is. The selection flags in the click handler are set on
        // these same beans.
        divisionList = divisions;
        divisionTypeAdapter = new DivisionTypeAdapter(divisionList);
        gv_division_type.setAdapter(divisionTypeAdapter);
    }

    @Override
    public void showRepeatRate(double repeatRate) {
        this.repeatRate = repeatRate;
        ll_repeat_rate_view.setVisibility(View.VISIBLE);
        // Rate is a fraction. Example: 0.237 becomes 23.7, rounds to 24, sets progress 24 and
        // shows "24%".
        int progress = Math.round((float) repeatRate * 100);
        pb_repeat_rate.setProgress(progress);
        tv_repeat_rate_percent.setText(progress + "%");
    }

    @Override
    public void showPostResult(NewPostResponseBean postResponseBean) {
        // Result type 4 builds the campaign dialog and type 3 builds the points dialog. Both
        // branches return early, so the cache is not cleared here, and each dialog's dismiss
        // button carries on to doNavigation.
        if (postResponseBean.getResultType() != null) {
            if (postResponseBean.getResultType().getValue() == 4) {
                CampaignDialog campaignDialog = new CampaignDialog(this);
                campaignDialog.setImageSource(R.mipmap.ic_campaign_201903);
                campaignDialog.setNegative(view -> {
                    campaignDialog.dismiss();
                    doNavigation(postResponseBean.getForumPost());
                });
                // Joining opens the web page and closes this screen directly. This skips
                // doNavigation, so the order screen is never reached on this path.
                campaignDialog.setJoinNow(view -> {
                    campaignDialog.dismiss();
                    Intent intent = new Intent(NewPicturePostActivity.this, ReactWebViewActivity.class);
                    intent.putExtra("home_item_url", "http://campaign.example/web/index.html?uid=" + Hawk.get("uniquecode"));
                    intent.putExtra("home_item_title", "挖友组团寻宝藏");
                    intent.putExtra("shareType", 2);
                    startActivity(intent);
                    hideDialog();
                    ToastUtils.show("贴子发布成功");
                    finish();
                });
                return;
            } else if (postResponseBean.getResultType().getValue() == 3) {
                GetPointDialog dialog = new GetPointDialog(this);
                dialog.setMessage(postResponseBean.getResultType().getMsg());
                dialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doNavigation(postResponseBean.getForumPost());
                    }
                });
                return;
            }
        }
        try {
            // 删除缓存文件夹
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
        }
        doNavigation(postResponseBean.getForumPost());
    }

    private void doNavigation(PostBean postBean) {
        // Saved before the branch, because the device-list callback needs the post id.
        newPostId = postBean.getPostUniquecode();
        if (createOrder) {
            StatService.onEvent(this, "V9_Srv_Order_New_Post", "服务-论坛发贴-创建订单", 1);
            // Asynchronous. The screen stays open until showDeviceList answers.
            mPresenter.fetchMachineRtList(uid, 0, 0);
        } else {
            hideDialog();
            finish();
        }
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        // Opens the order screen only when devices exist and a post id was saved. With no devices
        // it shows a toast instead. The activity finishes on every path.
        if (bean != null && bean.size() > 0) {
            Bundle bundle = new Bundle();
            if (!StringUtils.isEmpty(newPostId)) {
                Intent intent = new Intent();
                bundle.putSerializable("deviceList", bean);
                intent.putExtras(bundle);
                intent.putExtra("postId", newPostId);
                intent.setClass(mContext, CreateOrderActivity.class);
                mContext.startActivity(intent);
                finish();
            }
        } else {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
        }
        finish();
    }

    @Override
    public void submitVideoPost() {
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile limits the picker to the free slots; for example, 4 chosen leaves 5. Any
        // other position opens the preview at that picture, where pictures can be removed.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the picker appends the new pictures. A result from the preview replaces
        // the whole list, which is how deletions made there are applied.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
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
        // While the text can scroll, the parent is told not to steal the gesture, and this is
        // released on ACTION_UP. Returning false lets the EditText still handle the touch itself.
        switch (v.getId()) {
            case R.id.et_post_detail:
                if (canVerticalScroll(et_post_detail)) {
                    //说明当前View是多行的，并且响应滚动事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 判断EditText是否可以垂直滑动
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
        // A content height equal to the visible height means there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: layout 900 high, view 500 with 20+20 padding, giving an extent of 460 and a
        // difference of 440. At scrollY 0 the test 0 < 439 is true. With short text the difference
        // is negative, and at scrollY 0 both tests are false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
