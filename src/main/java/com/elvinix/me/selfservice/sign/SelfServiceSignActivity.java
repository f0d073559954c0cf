/*
 * Lets the user attach one signed agreement image to a self-service application passed in under
 * the "applyData" extra, then resubmit that application. The image picker returns a selection or a
 * preview result to onActivityResult, which either shows the image and starts compression and
 * upload, or clears it. The upload work posts to uploadImageHandler, which calls the presenter,
 * and the presenter reports the stored path back through getImagePath into originalApplyData.
 * Submitting sets the audit status, strips the storage domain prefix from every image path and
 * calls updateApply. On success the screen returns to SelfServiceStepActivity.
 */
package com.elvinix.me.selfservice.sign;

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

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.me.selfservice.SelfServiceStepActivity;
import com.elvinix.me.selfservice.apply.SelfServiceApplyContract;
import com.elvinix.me.selfservice.apply.SelfServiceApplyPresenter;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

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

/**
 * 协议签订页
 */
public class SelfServiceSignActivity extends BaseRxActivity implements SelfServiceApplyContract.View {

    private ImageView iv_sign_image;
    private TextView tv_submit_apply,tv_audit_message;
    ApplyBean applyBean;

    private CompositeDisposable mDisposable;
    private SelfServiceApplyContract.Presenter mPresenter;
    /**
     * Holds the images currently chosen for the agreement. An empty list means nothing is chosen,
     * which makes a tap open the picker grid instead of the preview.
     */
    private ArrayList<ImageItem> imageSign;
    /**
     * Both request codes are checked in onActivityResult together with the picker's result code,
     * so a result is applied only when it answers the request that started it.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Multipart parts for the upload. They are built before uploadImageHandler is signalled and
     * read when it handles the message, so each new upload replaces the list.
     */
    List<MultipartBody.Part> parts;
    /**
     * Stays null when the intent has no "applyData" extra. Upload, path storage on clear and
     * submission all skip their work in that case.
     */
    ApplyBean originalApplyData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_sign);
        initToolbar("签订协议");
        iv_sign_image = getView(R.id.iv_sign_image);
        tv_submit_apply = getView(R.id.tv_submit_apply);
        tv_audit_message = getView(R.id.tv_audit_message);
    }

    @Override
    protected void initData() {
        mPresenter = new SelfServiceApplyPresenter(SelfServiceSignActivity.this);
        imageSign = new ArrayList<>();
        mDisposable = new CompositeDisposable();
        initImagePicker();
        if (null != getIntent().getSerializableExtra("applyData")){
            //从上个页面带过来的数据
            originalApplyData  = (ApplyBean) (getIntent().getSerializableExtra("applyData"));
            //设置初始值
            initApplyData();
        }
    }
    /**
     * Shows any existing agreement image, then locks both the image and the submit button unless
     * the status allows resubmission.
     */
    private void initApplyData() {
        if (!StringUtils.isEmpty(originalApplyData.getAgreement_pic())){
            GlideUtil.LoadImage(mContext,originalApplyData.getAgreement_pic(),R.drawable.selector_image_add,iv_sign_image);
        }
        //默认上传图片不可用，3,0可用
        iv_sign_image.setEnabled(false);
        //默认提交按钮不可见，3,0可见
        tv_submit_apply.setVisibility(View.GONE);
        //状态为3和0时可以重新上传并提交
        if (originalApplyData.getAudit_status() == 3 ||originalApplyData.getAudit_status() == 0){
            // With audit status 3 or 0, both the image and the submit button come back. For any
            // other status the existing agreement can only be viewed on this screen.
            iv_sign_image.setEnabled(true);
            tv_submit_apply.setVisibility(View.VISIBLE);
        }
    }

    private void initImagePicker() {
        // ImagePicker is a singleton, so these settings also affect other screens that use it, and
        // they are applied again each time initData runs.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        // A limit of 1 in multi mode makes the grid return a list with at most one item, which is
        // why later code reads only index 0.
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @Override
    protected void setListener() {
        iv_sign_image.setOnClickListener(this);
        tv_submit_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_sign_image){
            pickOrPreviewImage(imageSign);

        }else if(id == R.id.tv_submit_apply){
            // The agreement path is filled by getImagePath after an upload and emptied by
            // clearImage. Submission is blocked while it is empty.
            if (null != originalApplyData){
                if (StringUtils.isEmpty(originalApplyData.getAgreement_pic())){
                    ToastUtils.show("请上传协议图片");
                    return;
                }
            }
            submitSelfServiceApply();
        }
    }

    private void submitSelfServiceApply() {
        if (null != originalApplyData){
            //去掉图片地址的域名前缀
            originalApplyData.setAudit_status(7);
            // Before this, the audit status is set to 7. Each path then loses the storage domain
            // prefix, so the server gets relative paths. replaceAll reads its first argument as a
            // regular expression.
            originalApplyData.setId_card_pic_front(originalApplyData.getId_card_pic_front().replaceAll("https://files.storage.example",""));
            originalApplyData.setId_card_pic_back(originalApplyData.getId_card_pic_back().replaceAll("https://files.storage.example",""));
            originalApplyData.setId_card_pic_hand(originalApplyData.getId_card_pic_hand().replaceAll("https://files.storage.example",""));
            originalApplyData.setStudy_pic(originalApplyData.getStudy_pic().replaceAll("https://files.storage.example",""));
            originalApplyData.setTest_pic(originalApplyData.getTest_pic().replaceAll("https://files.storage.example",""));
            originalApplyData.setAgreement_pic(originalApplyData.getAgreement_pic().replaceAll("https://files.storage.example",""));
            // The presenter reports success through submitApplySuccess.
            mPresenter.updateApply(originalApplyData);
        }
    }
    /**
     * 选择&预览图片
     */
    private void pickOrPreviewImage(ArrayList<ImageItem> images) {
        // Once an image exists, a tap opens the delete-capable preview at position 0 so the user
        // can remove it. Otherwise it opens the selection grid.
        if (images.size() > 0){
            //进入预览页
            Intent intent = new Intent(SelfServiceSignActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", images);
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }else {
            Intent intent = new Intent(SelfServiceSignActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker answers a selection with RESULT_CODE_ITEMS and a return from preview with
        // RESULT_CODE_BACK. An empty or missing list clears the image.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The grid returns the chosen items under "extra_result_items". An empty or
                // missing list goes to clearImage.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    setImageList(images);
                } else {
                    clearImage();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the items left after deletions. Deleting the only image
                // yields an empty list, which clears the agreement.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null && images.size() > 0) {
                    setImageList(images);
                } else {
                    clearImage();
                }
            }
        }
    }
    /**
     * 图片压缩
     */
    private void compressSingleImageData(final ImageItem imageItem) {
        // The progress dialog opens on the calling thread before any work starts. If the pictures
        // directory is missing and cannot be created, an exception is thrown before the worker
        // thread starts.
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File dir = new File(rootPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
        }
        // A fresh list is created so parts from an earlier upload are not sent again.
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Scales to at most 1000×1000 at quality 80, writing into rootPath. The result
                    // is then decoded, watermarked and written again.
                    File compressedImageFile = new Compressor(SelfServiceSignActivity.this)
                            .setMaxHeight(1000)
                            .setMaxWidth(1000)
                            .setQuality(80)
                            .setDestinationDirectoryPath(rootPath)
                            .compressToFile(new File(imageItem.path));

                    Bitmap bitmap1 = BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath());
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null);
                    bitmap1 = WaterMask(bitmap1,bitmap);

                    String fileName = UUID.randomUUID().toString();//重命名

                    // A random UUID name keeps repeated uploads from overwriting each other in the
                    // same directory.
                    File compressedImageFile2 = new File(rootPath + "/"+fileName+".jpg");
                    FileOutputStream fos = new FileOutputStream(compressedImageFile2);
                    // Quality 100 here means the JPEG step does not compress the already
                    // compressed image any further.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedImageFile2);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", compressedImageFile2.getName(), requestFile);
                    parts.add(body);
                } catch (Exception e) {
                    hideDialog();
                    LogUtils.e("loki:"+e.getMessage());
                    ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                    return;
                }
                // The "dir" form field is added only after the file part succeeds. The failure
                // path returns before this, so no message reaches the handler.
                MultipartBody.Part body = MultipartBody.Part.createFormData("dir", "selfService");
                parts.add(body);
                uploadImageHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created in a field initializer with the no-argument constructor, so the handler is bound to
     * the looper of the thread that builds the activity. It ignores the message content and
     * uploads whatever is in parts at that moment.
     */
    Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.uploadSingleImage(parts);
        }
    };
    /**
     * Scales src to the screen width while keeping its aspect ratio, then draws the watermark at
     * its own size near the bottom-left corner. Example: with a 1080 px screen and a 540×720
     * source, both scales are 2.0 and the result is 1080×1440. A 200×100 watermark then lands at
     * x=20, y=1440−100−20=1320.
     */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();

        float nw = ScreenUtil.getScreenWidth(SelfServiceSignActivity.this);  //按屏幕宽度缩放
        float scaleWidth = nw / w;
        float nh = h * scaleWidth;    //由于要约束图片比例,因此需要改变高度
        float scaleHeight = nh / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        src = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);  ///重新指定图片的长和宽
        int paddingLeft = w/5;  ///水印图片左边留出间隙
        int width = watermark.getWidth();
        int height = watermark.getHeight();
        Matrix matrix1 = new Matrix(); //重新指定图片的长和宽
        // A scale of 1 copies the watermark at its original size.
        matrix1.postScale(1, 1);
        watermark = Bitmap.createBitmap(watermark, 0, 0, width, height, matrix1, true);
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();

        // ARGB_8888 gives the output four bytes per pixel, independent of the source's config.
        Bitmap newb = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);//创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src
        cv.drawBitmap(watermark, 20, (src.getHeight() - wh-20), null);//在src的左下角画入水印(20可根据情况调一下)
        cv.save();
        cv.restore();
        return newb;
    }
    /**
     * Replaces the selection and shows its first image. When there is application data, it starts
     * the upload through compressImageData with the "selfService" tag, the shared parts list, the
     * upload handler and the disposable set.
     */
    private void setImageList(ArrayList<ImageItem> images) {
        imageSign = images;
        ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, iv_sign_image, 0, 0);
        //压缩图片
        if (null != originalApplyData){
            parts = new ArrayList<>();
            String compressImageStatus = "selfService";
            compressImageData(images,parts,compressImageStatus,uploadImageHandler,mDisposable);
        }
    }

    private void clearImage() {
        imageSign = new ArrayList<>();
        iv_sign_image.setImageResource(R.drawable.selector_image_add);
        if (null != originalApplyData){
            // Emptying the stored path means a later submit is refused until a new image is
            // uploaded.
            originalApplyData.setAgreement_pic("");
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
    public void showAgentEngineerData(List<AgentBean> agentBean) {

    }
    @Override
    public void getImagePath(String path) {
        // Called by the presenter with the uploaded image's path. This is the only place the
        // screen sets a non-empty agreement path after load.
        originalApplyData.setAgreement_pic(path);
    }

    @Override
    public void intentNextActivity() {

    }
    @Override
    public void submitApplySuccess() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing
        // SelfServiceStepActivity in the task. This screen is finished explicitly as well.
        Intent intent = new Intent(SelfServiceSignActivity.this, SelfServiceStepActivity.class);
        //清空此类之上的所有的activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public void setPresenter(SelfServiceApplyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes whatever subscriptions were added to mDisposable, the set handed to
        // compressImageData, when the screen is destroyed.
        mDisposable.clear();
    }
}
