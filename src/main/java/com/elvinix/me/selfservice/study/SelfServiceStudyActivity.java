/*
 * Lets the user attach a course-study picture and an exam-result picture to a self-service
 * application passed in through the intent, then forwards that application to the signing screen.
 * Each image slot opens the shared image picker when it is empty, or a preview/delete screen when
 * it is filled. onActivityResult stores the returned list and, when an application exists, passes
 * it to compressImageData together with uploadImageHandler. That handler sends the shared parts
 * list to the presenter, whose getImagePath callback writes the returned path into the study or
 * test field chosen by imagePosition. Submitting requires both paths, rewrites the picture paths
 * and starts the signing activity with the updated bean.
 */
package com.elvinix.me.selfservice.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.me.selfservice.apply.SelfServiceApplyContract;
import com.elvinix.me.selfservice.apply.SelfServiceApplyPresenter;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.sign.SelfServiceSignActivity;
import com.elvinix.util.GlideUtil;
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

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SelfServiceStudyActivity extends BaseRxActivity implements SelfServiceApplyContract.View {
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImageView iv_study_image;
    private ImageView iv_test_image;
    private TextView tv_submit_apply;
    private SelfServiceApplyContract.Presenter mPresenter;
    /**
     * originalApplyData is the application from the "applyData" extra; it stays null when no extra
     * was sent, and then uploads and submission are skipped.
     */
    ApplyBean applyBean, originalApplyData;
    private List<ImageItem> imageStudy;
    private List<ImageItem> imageTest;
    List<MultipartBody.Part> parts;
    private CompositeDisposable mDisposable;
    /**
     * Slot selector shared by click handling, picker results and the presenter callback: 0 means
     * study image, 1 means test image; it keeps its value until the next image click, so an upload
     * result lands in the slot last tapped.
     */
    private int imagePosition;

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_study);
        initToolbar("上传学习成果");
        iv_study_image = (ImageView) getView(R.id.iv_study_image);
        iv_test_image = (ImageView) getView(R.id.iv_test_image);
        tv_submit_apply = (TextView) getView(R.id.tv_submit_apply);
    }

    @Override
    protected void initData() {
        mPresenter = new SelfServiceApplyPresenter(this);
        imageStudy = new ArrayList<>();
        imageTest = new ArrayList<>();
        mDisposable = new CompositeDisposable();
        initImagePicker();
        // The extra is read twice, once to test for null and once to cast it to ApplyBean.
        if (getIntent().getSerializableExtra("applyData") != null) {
            originalApplyData = (ApplyBean) getIntent().getSerializableExtra("applyData");
            initApplyData();
        }
    }

    private void initApplyData() {
        if (!StringUtils.isEmpty(originalApplyData.getStudy_pic()))
            GlideUtil.LoadImage(mContext, originalApplyData.getStudy_pic(), R.drawable.selector_image_add, iv_study_image);
        if (!StringUtils.isEmpty(originalApplyData.getTest_pic()))
            GlideUtil.LoadImage(mContext, originalApplyData.getTest_pic(), R.drawable.selector_image_add, iv_test_image);
        // Both slots and the submit button start read-only; only audit status 0 or 3 re-enables
        // them, and any other status leaves the screen display-only.
        iv_study_image.setEnabled(false);
        iv_test_image.setEnabled(false);
        tv_submit_apply.setVisibility(View.GONE);
        if (originalApplyData.getAudit_status() == 3 || originalApplyData.getAudit_status() == 0) {
            iv_study_image.setEnabled(true);
            iv_test_image.setEnabled(true);
            tv_submit_apply.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ImagePicker is a process-wide singleton, so these settings replace whatever another screen
     * configured; a select limit of 1 is why the rest of this class reads only item 0 of each
     * list.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void setListener() {
        iv_study_image.setOnClickListener(this);
        iv_test_image.setOnClickListener(this);
        tv_submit_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit instrumentation hooks wrap the handler in try/finally, so the exit hook
        // and click tracking still run on the early returns below.
        Callback.onClick_enter(view);
        try {
            if (view.getId() == R.id.iv_study_image) {
                imagePosition = 0;
                pickOrPreviewImage(imageStudy);
            } else if (view.getId() == R.id.iv_test_image) {
                imagePosition = 1;
                pickOrPreviewImage(imageTest);
            } else if (view.getId() == R.id.tv_submit_apply) {
                // Validation only runs when an application exists; without one
                // submitSelfServiceApply does nothing.
                if (originalApplyData != null) {
                    if (StringUtils.isEmpty(originalApplyData.getStudy_pic())) {
                        ToastUtils.show("请上传课程学习图片");
                        return;
                    }
                    if (StringUtils.isEmpty(originalApplyData.getTest_pic())) {
                        ToastUtils.show("请上传考试成绩图片");
                        return;
                    }
                }
                submitSelfServiceApply();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private void submitSelfServiceApply() {
        if (originalApplyData != null) {
            // 去掉图片地址的域名前缀，只提交相对路径
            originalApplyData.setId_card_pic_front(originalApplyData.getId_card_pic_front().replaceAll("https://storage.example", ""));
            originalApplyData.setId_card_pic_back(originalApplyData.getId_card_pic_back().replaceAll("https://storage.example", ""));
            originalApplyData.setId_card_pic_hand(originalApplyData.getId_card_pic_hand().replaceAll("https://storage.example", ""));
            originalApplyData.setStudy_pic(originalApplyData.getStudy_pic().replaceAll("https://storage.example", ""));
            originalApplyData.setTest_pic(originalApplyData.getTest_pic().replaceAll("https://storage.example", ""));
            Intent intent = new Intent(this, SelfServiceSignActivity.class);
            intent.putExtra("applyData", originalApplyData);
            startActivity(intent);
        }
    }

    private void pickOrPreviewImage(List<ImageItem> selImageList) {
        // A filled slot opens the preview/delete screen at index 0, and an empty slot opens the
        // grid selector; the two request codes tell the results apart in onActivityResult.
        if (selImageList.size() > 0) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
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
        // The picker answers a selection with RESULT_CODE_ITEMS under "extra_result_items" and a
        // preview with RESULT_CODE_BACK under "extra_image_items"; any other result code, such as
        // a cancel, changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    setImageList(images);
                } else {
                    // An empty list, for example after the only image was deleted in preview,
                    // resets the slot to the add placeholder and clears the stored path.
                    clearImage();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null && images.size() > 0) {
                    setImageList(images);
                } else {
                    clearImage();
                }
            }
        }
    }

    // 添加水印并压缩
    private void compressSingleImageData(ImageItem imageItem) {
        // The progress dialog is shown before the directory check, so the exception thrown there
        // leaves it open.
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        final File fileDir = new File(rootPath);
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
        }
        // parts is replaced before the thread starts, so the handler uploads exactly the parts
        // this call adds.
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Compresses into the pictures directory, limited to 1000x1000 at quality 80,
                    // then decodes the result and watermarks it.
                    File image = new Compressor(SelfServiceStudyActivity.this)
                            .setMaxHeight(1000)
                            .setMaxWidth(1000)
                            .setQuality(80)
                            .setDestinationDirectoryPath(rootPath)
                            .compressToFile(new File(imageItem.path));
                    Bitmap resultBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                    resultBitmap = WaterMask(resultBitmap, BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_water_masker, null));
                    // A random UUID name keeps each watermarked JPEG from overwriting an earlier
                    // one in the same directory.
                    String newPath = UUID.randomUUID().toString();
                    File file = new File(rootPath + "/" + newPath + ".jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    parts.add(body);
                } catch (Exception e) {
                    // On failure the method returns before the handler is messaged, so no upload
                    // starts and the dialog is hidden here instead.
                    hideDialog();
                    LogUtils.e("robin:" + e.getMessage());
                    ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                    return;
                }
                // A "dir" form field with value "selfService" is appended after the file part,
                // naming the same folder that setImageList passes to compressImageData.
                MultipartBody.Part dir = MultipartBody.Part.createFormData("dir", "selfService");
                parts.add(dir);
                uploadImageHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created with the no-arg constructor while the activity is built, so messages are handled on
     * the main thread's looper; any message uploads whatever parts currently holds.
     */
    Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.uploadSingleImage(parts);
        }

    };

    public Bitmap WaterMask(Bitmap src, Bitmap watermask) {
        int w = src.getWidth();
        int h = src.getHeight();
        float screenWidth = ScreenUtil.getScreenWidth(this);
        // The source is scaled to the screen width; for example, with a 1080 px screen and a
        // 2000x1500 image, scaleWidth is 0.54.
        float scaleWidth = screenWidth / w;
        float screenHeight = h;
        // This expression reduces to scaleWidth when h is non-zero, so both axes use the same
        // factor, and the 2000x1500 example becomes 1080x810.
        float scaleHeight = (screenHeight * scaleWidth) / screenHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newSrc = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        int shadowH = w / 5;
        //取得水印原图的宽和高
        int ww = watermask.getWidth();
        int wh = watermask.getHeight();
        Matrix m2 = new Matrix();
        m2.postScale(1, 1); // 长和宽放大缩小的比例
        watermask = Bitmap.createBitmap(watermask, 0, 0, ww, wh, m2, true);//被缩放的水印原图
        //取得被缩放过的水印的宽和高
        ww = watermask.getWidth();
        wh = watermask.getHeight();
        //以缩放后的src的宽、高为标准新建一个bitmap
        Bitmap newb = Bitmap.createBitmap(newSrc.getWidth(), newSrc.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        // 在0,0坐标开始画入原图
        canvas.drawBitmap(newSrc, 0, 0, null);
        // 在原图的（x,y）坐标开始画入水印
        canvas.drawBitmap(watermask, 20, newSrc.getHeight() - wh - 20, null);
        canvas.save();
        canvas.restore();
        return newb;
    }

    private void setImageList(List<ImageItem> selItemList) {
        // The list replaces the stored one for the slot, and its first path is shown in the
        // matching ImageView; an imagePosition other than 0 or 1 updates neither slot.
        if (imagePosition == 0) {
            imageStudy = selItemList;
            ImagePicker.getInstance().getImageLoader().displayImage(this, selItemList.get(0).path, iv_study_image, 0, 0);
        } else if (1 == imagePosition) {
            imageTest = selItemList;
            ImagePicker.getInstance().getImageLoader().displayImage(this, selItemList.get(0).path, iv_test_image, 0, 0);
        }
        // Uploading happens only for an existing application, because getImagePath writes into
        // originalApplyData.
        if (originalApplyData != null) {
            parts = new ArrayList<>();
            compressImageData(selItemList, parts, "selfService", uploadImageHandler, mDisposable);
        }
    }

    private void clearImage() {
        if (imagePosition == 0) {
            imageStudy = new ArrayList<>();
            iv_study_image.setImageResource(R.drawable.selector_image_add);
        } else if (1 == imagePosition) {
            imageTest = new ArrayList<>();
            iv_test_image.setImageResource(R.drawable.selector_image_add);
        }
        // The stored path is cleared as well, so the submit check in onClick rejects the empty
        // slot.
        if (originalApplyData != null) {
            if (imagePosition == 0) {
                originalApplyData.setStudy_pic("");
            } else if (1 == imagePosition) {
                originalApplyData.setTest_pic("");
            }
        }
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
    public void intentNextActivity() {

    }

    @Override
    public void getImagePath(String imagePath) {
        // Invoked by the presenter after an upload; the path goes to whichever slot imagePosition
        // names at that moment.
        if (imagePosition == 0) {
            originalApplyData.setStudy_pic(imagePath);
        } else if (1 == imagePosition) {
            originalApplyData.setTest_pic(imagePath);
        }
    }

    @Override
    public void submitApplySuccess() {
        // Closes the screen once the presenter reports a successful submission.
        finish();
    }

    @Override
    public void showAgentEngineerData(List<AgentBean> datas) {

    }

    @Override
    public void setPresenter(SelfServiceApplyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the disposables handed to compressImageData, so pending work stops with the
        // activity.
        mDisposable.clear();
    }
}
