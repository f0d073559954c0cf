/*
 * Collects a fault report for one machine: the user picks a fault type from a two-column grid
 * loaded by the presenter, types a description, and attaches up to two pictures, one in slot 0 and
 * one in slot 1. Each picked picture is compressed, scaled to screen width, watermarked and
 * written as a new JPEG on a worker thread, then uploaded through the presenter; the returned URL
 * comes back via getImagePath. imagePosition is shared state: a click sets it, and both the picker
 * result and the later upload URL are filed under whatever slot it names. Submitting comma-joins
 * the stored URLs into mBean and sends the report, and a response toasts and closes the screen.
 */
package com.elvinix.devices.detail.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.feedback.adapter.DiggerDetailFeedbackAdapter;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackBOBean;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackTypeBean;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 破碎锤反馈
 */
public class DiggerDetailFeedBackActivity extends BaseActivity implements DiggerDetailFeedBackContract.View {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 100 opens
     * the picker grid, 101 opens the preview/delete screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private RecyclerView mRecyclerView;
    private DiggerDetailFeedbackAdapter mAdapter;
    /**
     * Backing list shared with the adapter; fetchFeedbackStyle changes it in place so the adapter
     * sees new items after notifyDataSetChanged.
     */
    private List<SmashFeedbackTypeBean> mArrayList;

    private DiggerDetailFeedBackContract.Presenter mPresenter;
    /**
     * Report body filled in stages: initData sets serial, work time and report time, a grid tap
     * sets the fault type id, and submit sets content and picture.
     */
    private SmashFeedbackBOBean mBean;
    private String serialNo;
    private double smashWorkTime;
    private long reportTime;

    private EditText mEditText;
    private Button btnUploadImageOne;
    private Button btnUploadImageTwo;
    private ImageView imgUploadImageOne;
    private ImageView imgUploadImageTwo;
    private Button btnSubmit;

    /**
     * Uploaded URLs for slot 0 and slot 1, set by getImagePath and reset to "" by clearImage.
     */
    private String ImagePathFront;
    private String ImagePathBack;

    /**
     * 0 selects the first slot, 1 the second; it must still name the slot being filled when the
     * asynchronous upload answers.
     */
    private int imagePosition;
    /**
     * Picker items per slot; a non-empty list makes a click open the preview instead of the
     * picker.
     */
    private ArrayList<ImageItem> imageFront;
    private ArrayList<ImageItem> imageBack;

    @Override
    protected void initView() {
        // Missing extras leave the work time and report time at 0.
        Intent intent = getIntent();
        serialNo = intent.getStringExtra("serialNo");
        smashWorkTime = intent.getDoubleExtra("smashWorkTime", 0);
        reportTime = intent.getLongExtra("reportTime", 0);
        setContentView(R.layout.act_digger_detail_feedback);
        initToolbar("反馈");
        mRecyclerView = (RecyclerView) getView(R.id.recycler_view);
        mEditText = (EditText) getView(R.id.ed_feedback_problem);
        btnUploadImageOne = (Button) getView(R.id.btn_upload_01);
        btnUploadImageTwo = (Button) getView(R.id.btn_upload_02);
        imgUploadImageOne = (ImageView) getView(R.id.img_upload_01);
        imgUploadImageTwo = (ImageView) getView(R.id.img_upload_02);
        btnSubmit = (Button) getView(R.id.btn_submit);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // Presenter is created here rather than through setPresenter, which does nothing.
        mPresenter = new DiggerDetailFeedBackPresenter(this);
        mBean = new SmashFeedbackBOBean();
        mArrayList = new ArrayList<>();
        mAdapter = new DiggerDetailFeedbackAdapter(this, mArrayList);

        // Configures the shared ImagePicker singleton before any picker screen can be opened.
        initImagePicker();

        mRecyclerView.setAdapter(mAdapter);
        mBean.setReportTime(reportTime);
        mBean.setSmashWorkTime(smashWorkTime);
        mBean.setSerialNo(serialNo);
        imageFront = new ArrayList<>();
        imageBack = new ArrayList<>();
        // The fault types arrive later in fetchFeedbackStyle.
        mPresenter.fetchAllMachineSmashFeedBackStyle();
    }

    @Override
    protected void setListener() {
        btnUploadImageOne.setOnClickListener(this);
        btnUploadImageTwo.setOnClickListener(this);
        imgUploadImageOne.setOnClickListener(this);
        imgUploadImageTwo.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // mBean's fault type id stays 0 until a grid item is tapped, and handleMessage refuses to
        // submit while it is 0.
        mAdapter.setOnItemClickListener(new DiggerDetailFeedbackAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(View view, int position, SmashFeedbackTypeBean data) {
                mBean.setFaultTypeId(data.getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Enter/exit tracking calls wrap the click; finally makes the exit calls run even if a
        // branch throws.
        Callback.onClick_enter(v);
        try {
            // The button and the thumbnail of the same slot behave the same way.
            if (v.getId() == R.id.btn_upload_01) {
                imagePosition = 0;
                pickOrPreviewImage(imageFront);
            } else if (v.getId() == R.id.btn_upload_02) {
                imagePosition = 1;
                pickOrPreviewImage(imageBack);
            } else if (v.getId() == R.id.img_upload_01) {
                imagePosition = 0;
                pickOrPreviewImage(imageFront);
            } else if (v.getId() == R.id.img_upload_02) {
                imagePosition = 1;
                pickOrPreviewImage(imageBack);
            } else if (v.getId() == R.id.btn_submit) {
                // Submission runs later in mHandler.handleMessage on the handler's message queue.
                mHandler.sendEmptyMessage(0);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without a fault type only a toast is shown and nothing is sent.
            if (mBean.getFaultTypeId() != 0) {
                String content = StringUtils.checkEmpty(mEditText.getText().toString());
                mBean.setContent(content);
                // Joins the slot URLs, skipping empty ones: front "a" and back "b" give "a,b",
                // only back gives "b", neither gives "".
                String picture = "";
                if (!StringUtils.isEmpty(ImagePathFront)) {
                    picture = ImagePathFront;
                }

                if (!StringUtils.isEmpty(ImagePathBack)) {
                    if (!StringUtils.isEmpty(picture)) {
                        picture = picture + "," + ImagePathBack;
                    } else {
                        picture = ImagePathBack;
                    }
                }
                mBean.setPicture(picture);
                mPresenter.uploadMachineSmashFeedBack(mBean);
            } else {
                ToastUtils.show("请选择报错类型");
            }
        }
    };

    /**
     * Lets the worker thread hand the finished parts list back to the main looper, where the
     * presenter upload is started.
     */
    Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.uploadSingleImage(parts);
        }
    };

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        // A limit of 1 with multi mode on makes the grid return a list holding at most one item.
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 设置或显示图片
     */
    private void pickOrPreviewImage(ArrayList<ImageItem> mImageFront) {
        // Preview always opens at index 0 because each slot holds one picture.
        if (mImageFront.size() > 0) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", mImageFront);
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS comes from the grid and RESULT_CODE_BACK from the preview; each is
        // accepted only with its own request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    setImageList(images);
                } else {
                    clearImage();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // An empty list from the preview means the picture was deleted, so the slot is
                // cleared.
                if (images != null && images.size() > 0) {
                    setImageList(images);
                } else {
                    clearImage();
                }
            }
        }
    }

    /**
     * Multipart parts for the pending upload; each compress method swaps in a new list, and the
     * worker thread fills it before posting to a handler.
     */
    List<MultipartBody.Part> parts;

    /**
     * Gathers both slots' items, then on a worker thread compresses, watermarks and rewrites each
     * one, adds one "file" part per image plus a trailing "dir" part, and posts message 0 to
     * mHandler. If the picture directory is missing and cannot be created it throws on the calling
     * thread with the progress dialog already shown.
     */
    private void compressImageData() {
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File mRootPath = new File(rootPath);
        if (!mRootPath.exists()) {
            if (!mRootPath.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
        }
        final List<ImageItem> selImageList = new ArrayList<>();
        selImageList.addAll(imageFront);
        selImageList.addAll(imageBack);
        parts = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < selImageList.size(); i++) {
                        ImageItem item = selImageList.get(i);
                        //对图片进行压缩处理
                        File imageFile = new Compressor(DiggerDetailFeedBackActivity.this)
                                .setMaxHeight(1000).setMaxWidth(1000).setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(item.path));

                        //添加水印
                        Bitmap bitmap_src = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        Bitmap watermarkBitmap = BitmapFactory.decodeResource(
                                getResources(), R.mipmap.ic_water_masker, null);
                        Bitmap realBitmap = WaterMask(bitmap_src, watermarkBitmap);

                        //将加过缩放和添加过水印的图片重新保存,给新imageFile重新赋值
                        String fileName = UUID.randomUUID().toString();
                        // A random UUID name gives each watermarked output its own file, separate
                        // from the compressor's output.
                        imageFile = new File(rootPath + "/" + fileName + ".jpg");
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        realBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                        RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), uploadFile);
                        parts.add(body);
                    }
                    MultipartBody.Part body1 = MultipartBody.Part.createFormData("dir", "MachineData");
                    parts.add(body1);
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    hideDialog();
                    LogUtils.e("loki:" + e.getMessage());
                    ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                }
            }
        }).start();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Same pipeline for one picture: the parts list ends up with exactly one "file" part followed
     * by the "dir" part, and uploadImageHandler passes it to uploadSingleImage, whose URL returns
     * through getImagePath.
     */
    private void compressSingleImageData(final ImageItem imageItem) {
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File mRootPath = new File(rootPath);
        if (!mRootPath.exists()) {
            // Returns on the calling thread before the worker starts, after hiding the progress
            // dialog that is already shown.
            if (!mRootPath.mkdirs()) {
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }
        // A fresh list keeps parts from an earlier upload out of this one.
        parts = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //对图片进行压缩处理
                    File imageFile = new Compressor(DiggerDetailFeedBackActivity.this)
                            .setMaxHeight(1000).setMaxWidth(1000).setQuality(80)
                            .setDestinationDirectoryPath(rootPath)
                            .compressToFile(new File(imageItem.path));

                    //添加水印
                    Bitmap bitmap_src = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    Bitmap watermarkBitmap = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.ic_water_masker, null);
                    Bitmap realBitmap = WaterMask(bitmap_src, watermarkBitmap);

                    //将加过缩放和添加过水印的图片重新保存,给新imageFile重新赋值
                    String fileName = UUID.randomUUID().toString();
                    imageFile = new File(rootPath + "/" + fileName + ".jpg");
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    realBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    // The file is read from the new watermarked JPEG, not from the picker's
                    // original path.
                    RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), uploadFile);
                    parts.add(body);
                    MultipartBody.Part body1 = MultipartBody.Part.createFormData("dir", "MachineData");
                    parts.add(body1);
                    uploadImageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    hideDialog();
                    LogUtils.e("loki:" + e.getMessage());
                    ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                }
            }
        }).start();
    }

    /**
     * Scales the source so its width matches the screen, with the same factor on height, then
     * draws the watermark at its own size 20 px in from the left and bottom edges onto a new
     * ARGB_8888 bitmap. For example, a 1000x750 picture on a 1080 px screen gets factor 1.08 and
     * becomes 1080x810.
     */
    public Bitmap WaterMask(Bitmap src_bitmap, Bitmap watermarkBitmap) {
        int w = src_bitmap.getWidth();
        int h = src_bitmap.getHeight();

        // 按屏幕宽度等比例缩放图片，然后加水印
        float sdefaultScale = ScreenUtil.getScreenWidth(this) / (float) w;
        float tempH = h;
        Matrix mmatrix = new Matrix();
        // tempH * s / tempH reduces to s, so both axes use the same factor and the aspect ratio is
        // kept.
        mmatrix.postScale(sdefaultScale, tempH * sdefaultScale / tempH);
        src_bitmap = Bitmap.createBitmap(src_bitmap, 0, 0, w, h, mmatrix, true);

        // w is the width before scaling.
        int watermarkBw = w / 5;

        // 设置放大倍数
        int watermarkW = watermarkBitmap.getWidth();
        int watermarkH = watermarkBitmap.getHeight();
        Matrix matrix = new Matrix();
        float changeW;
        float changeH;
        changeW = 1.0f;
        changeH = 1.0f;
        // A factor of 1.0 on both axes keeps the watermark at its decoded size.
        matrix.postScale(changeW, changeH);

        // 得到缩放后的水印
        watermarkBitmap = Bitmap.createBitmap(watermarkBitmap, 0, 0,
                watermarkW, watermarkH, matrix, true);
        watermarkW = watermarkBitmap.getWidth();
        watermarkH = watermarkBitmap.getHeight();

        //  创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(src_bitmap.getWidth(),
                src_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The source is drawn first so the watermark lands on top of it.
        Canvas cv = new Canvas(newb);
        //  在 0,0坐标开始画入src
        cv.drawBitmap(src_bitmap, 0, 0, null);
        //  在src的左下角画入水印
        cv.drawBitmap(watermarkBitmap, 20, src_bitmap.getHeight()
                - watermarkH - 20, null);
        //  保存
        cv.save();
        //  存储
        cv.restore();

        return newb;
    }

    /**
     * Callers pass only non-empty lists. Stores the list in the current slot, shows its first
     * picture, and starts uploading that picture at once.
     */
    private void setImageList(ArrayList<ImageItem> images) {
        if (imagePosition == 0) {
            imageFront = images;
            ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, imgUploadImageOne, 0, 0);
        } else if (1 == imagePosition) {
            imageBack = images;
            ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, imgUploadImageTwo, 0, 0);
        }
        compressSingleImageData(images.get(0));
    }

    /**
     * Only the thumbnail is hidden; the slot's button stays, so the next click opens the picker
     * again.
     */
    private void clearImage() {
        if (imagePosition == 0) {
            imageFront = new ArrayList<>();
            ImagePathFront = "";
            imgUploadImageOne.setVisibility(View.GONE);
        } else if (1 == imagePosition) {
            imageBack = new ArrayList<>();
            ImagePathBack = "";
            imgUploadImageTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(DiggerDetailFeedBackContract.Presenter presenter) {
    }

    @Override
    public void showSmashWorkInfo(SmashWorkingConditionBean mSmashWorkingConditionBean) {

    }

    /**
     * The thumbnail becomes visible only once the upload returns a URL, although setImageList has
     * already loaded the picture into it.
     */
    @Override
    public void getImagePath(String targetUrl) {
        if (imagePosition == 0) {
            ImagePathFront = targetUrl;
            imgUploadImageOne.setVisibility(View.VISIBLE);
        } else if (1 == imagePosition) {
            ImagePathBack = targetUrl;
            imgUploadImageTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void uploadFeedbackRespond(HttpBeanV3 isSuccess) {
        ToastUtils.show("已收到您的反馈，我们将尽快核实处理");
        finish();
    }

    @Override
    public void fetchFeedbackStyle(List<SmashFeedbackTypeBean> list) {
        // A null or empty result leaves the grid as it was.
        if (list != null && list.size() > 0) {
            mArrayList.clear();
            mArrayList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
