/*
 * Takes one photo with the image picker once camera permission is granted. A worker thread then
 * compresses it, stamps a watermark in the lower-left corner, saves the result as a new JPEG and
 * wraps it as a multipart part. The worker appends a fixed directory field and signals mHandler,
 * which on the main thread hands the shared parts list to the presenter for upload. The presenter
 * reports back through postImageUrl, which forwards the first returned path and closes the screen,
 * while showDialog and hideDialog bracket the request.
 */
package com.elvinix.memenu.serverorder.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CameraActivity extends BaseActivity implements CameraContract.View {
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;

    private ImagePicker imagePicker;

    private CameraContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_complete_order_camera);
        initToolbar("相机");

    }

    @Override
    protected void initData() {
        imagePicker = ImagePicker.getInstance();
        mPresenter = new CameraPresenter(this);
        // The camera is launched only after the presenter exists, because handling the result in
        // onActivityResult ends in a presenter call.
        openCamera();
    }

    private void openCamera() {
        requestCameraPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // Request code 1001 must match the check in onActivityResult, which is the only
                // branch that handles the photo.
                imagePicker.takePicture(CameraActivity.this, 1001);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // On denial only a toast is shown; the activity stays open and no capture is
                // started.
                ToastUtils.show("权限被禁止，无法打开相机");
            }
        });

    }

    public boolean checkPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (resultCode == RESULT_OK && requestCode == 1001) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(mContext, imagePicker.getTakeImageFile());
            // The picker keeps the file it told the camera to write, so the path is read from
            // there rather than from the returned Intent.
            String path = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            // Clearing before inserting at index 0 leaves exactly one selected item, so
            // compressImageData processes just this photo.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            compressImageData(imagePicker.getSelectedImages());

        }
    }


    private void compressImageData(ArrayList<ImageItem> images) {
        // Both the compressed copy and the watermarked file are written into this directory, which
        // is created up front on the calling thread.
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            if (!rootFile.mkdirs()) {
                // Returns on the calling thread before the worker starts, so nothing is compressed
                // or uploaded.
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }
        // A fresh list is made for each run. The worker thread fills it and mHandler later reads
        // it on the main thread, and sending the message only after the loop orders that hand-off.
        parts = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < images.size(); i++) {
                    try {
                        ImageItem item = images.get(i);
                        //转成file
                        File originalFile = new File(item.path);
                        // Compressor scales the photo to fit within 1000 by 1000 pixels at quality
                        // 80 and writes a copy into rootPath; that copy is then decoded for
                        // watermarking.
                        File actualImage = null;
                        //压缩
                        actualImage = new Compressor(mContext)
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(originalFile);
                        File actuFile = new File(actualImage.getAbsolutePath());

                        //------------水印开始-----------------
                        Bitmap imageBitmap = BitmapFactory.decodeFile(actuFile.getAbsolutePath());
                        Bitmap markBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null);
                        Bitmap bitmap = WaterMask(imageBitmap, markBitmap);
                        //------------水印结束-----------------

                        //存进本地

                        String imageFileName = UUID.randomUUID().toString();
                        // A random UUID name keeps each watermarked file separate from the
                        // compressed copy and from earlier runs. Because it is written at quality
                        // 100, the size reduction comes from the Compressor step.
                        actualImage = new File(rootPath + "/" + imageFileName + ".jpg");
                        FileOutputStream out = new FileOutputStream(actualImage);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                        //创建 RequestBody，用于封装请求RequestBody
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), actualImage);
                        //MultipartBody.Part  和后端约定好Key，这里的partName是file
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", actualImage.getName(), requestBody);
                        parts.add(part);

                    } catch (Exception e) {
                        // A failure on any image aborts the whole batch: the worker returns
                        // without adding the dir field or sending the message, so nothing is
                        // uploaded.
                        LogUtils.e("dev_imageUpload:" + e.getMessage());
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }
                // Only after every image succeeds is a plain form field named dir appended, so the
                // request carries one file part per image plus this field.
                String commt = "Community";
                MultipartBody.Part part = MultipartBody.Part.createFormData("dir", commt);
                parts.add(part);
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The no-argument constructor binds the Handler to the looper of the thread that creates the
     * activity, which is the main thread, so the upload call runs on the UI thread. Every message
     * triggers the upload and msg.what is not checked.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.submitNewPostWithImages(parts);
        }
    };

    List<MultipartBody.Part> parts;


    /**
     * Scales src to the screen width, then draws the watermark at its own size 20 pixels in from
     * the left and bottom edges, onto a new ARGB_8888 bitmap the size of the scaled image.
     */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        float screenWidth = ScreenUtil.getScreenWidth(mContext);
        float screenHeight = h;
        // scaleHeight below reduces to the same value as scale (h * scale / h), so the aspect
        // ratio is kept. For example, a 1000 by 750 photo on a 1080-pixel-wide screen gives scale
        // 1.08 and becomes 1080 by 810.
        float scale = screenWidth / w;
        //按屏幕宽度进行缩放（拉伸或压缩）
        float scaleHeight = screenHeight * scale / screenHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scaleHeight);

        src = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);

        int inverval = w / 5;

        int ww = watermark.getWidth();
        int hh = watermark.getHeight();
        //创建操作图片用的 Matrix 对象
        Matrix matrix1 = new Matrix();

        int newWidth;
        int newHeight;

        //设置缩放比例
        matrix1.postScale(1, 1);

        // matrix1 scales by 1, so newbm keeps the watermark's own size.
        Bitmap newbm = Bitmap.createBitmap(watermark, 0, 0, ww, hh, matrix1, true);


        //获取水印处理过的图片的宽高，会作为参数用在drawBitmap方法
        newWidth = newbm.getWidth();
        newHeight = newbm.getHeight();


        // This is the margin in pixels from the left and bottom edges. With the 1080 by 810
        // example and a 100 by 40 mark, the mark's top-left corner lands at (20, 750), using the
        // scaled height.
        int tempInverval = 20;

        //create a bitmap same with source bitmap's size
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        //create a canvas same with source bitmap's size
        Canvas canvas = new Canvas(result);

        //start to draw picture
        canvas.drawBitmap(src, 0, 0, null);
        //draw pictuer
        //第四个参数是Paint画笔，用来把水印画上去
        canvas.drawBitmap(newbm, 0 + tempInverval, (src.getHeight() - newHeight - tempInverval), null);

        canvas.save();
        canvas.restore();
        return result;
    }


    @Override
    public void setPresenter(CameraContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void postImageUrl(List<String> url) {
        if (url != null && url.size() > 0) {
            // Only the first returned path is used, prefixed with a fixed base address before it
            // is handed to UniAppManager.
            UniAppManager.getInstance().postImageUrl("https://data-bucket.cos.example" + url.get(0));
        }
        // finish runs whether or not a path arrived. The presenter's error path calls this method
        // with null, so a failed upload also closes the screen.
        finish();
    }

    @Override
    public void showDialog() {
        showProgressDialog();

    }

    @Override
    public void hideDialog() {
        hideProgressDialog();

    }
}
