/*
 * Collects a text description and three required photos for a device, uploads each photo, then
 * submits a report. Tapping a photo slot opens the image picker with that slot's request code.
 * `onActivityResult` shows the picked image and passes it to `compressImageData`, which on a
 * worker thread compresses it, draws a watermark, writes a JPEG and builds multipart parts. The
 * worker then posts the image type (0, 1 or 2) to `mHandler`, which asks the presenter to upload
 * the parts. `imageUploadSuccess` stores the returned path for that type, and the report button
 * sends the report only when `checkInput` finds all three paths set.
 */
package com.elvinix.devices.errorReport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.orhanobut.hawk.Hawk;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EngineerErrorReportActivity extends BaseActivity implements ErrorReportContract.View{

    private EditText et_error_detail;
    private AppCompatButton bt_error_report;

    protected MachineData deviceBean;
    private ErrorReportContract.Presenter mPresenter;
    private String uid;

    private List<UserBeanV3.UserDetail> userData;
    /**
     * Paths returned by uploads; each stays null until `imageUploadSuccess` sets it for its image
     * type.
     */
    private String imageDeviceIdPath;//铭牌
    private String imageDeviceCommunicationPath;//通信指示
    private String imageDeviceEnvironmentPath;//施工环境

    /**
     * Request codes let `onActivityResult` tell which of the three slots a picked image belongs
     * to.
     */
    public static final int REQUEST_CODE_SELECT_DEVICE_ID = 111;
    private ImageItem selectedDeviceIdImage;

    public static final int REQUEST_CODE_SELECT_COMMUNICATION = 122;
    private ImageItem selectedCommunicationImage;

    public static final int REQUEST_CODE_SELECT_ENVIRONMENT= 133;
    private ImageItem selectedEnvironmentImage;

    private ImageView iv_device_id;
    private ImageView iv_communication;
    private ImageView iv_environment;


    @Override
    protected void initView() {
        setContentView(R.layout.act_create_enginner_error_report);
        initToolbar("回传上报");

        et_error_detail = getView(R.id.et_error_detail);
        bt_error_report = getView(R.id.bt_error_report);

        iv_device_id = getView(R.id.iv_device_id);
        iv_communication = getView(R.id.iv_communication);
        iv_environment = getView(R.id.iv_environment);
    }

    @Override
    protected void initData() {
        // Created before any listener is set, since both uploads and report submission go through
        // it.
        mPresenter = new ErrorReportPresenter(this);

        if (Hawk.contains("uniquecode")){
            uid = Hawk.get("uniquecode");
        }

        initImagePicker();

        Bundle bundle = getIntent().getExtras();
        // The starting Intent must carry a Bundle holding the `MachineData` under "deviceBean";
        // its serial number is copied into the report.
        deviceBean = (MachineData) bundle.getSerializable("deviceBean");

        initUserInfo();
    }

    private void initImagePicker(){

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        // Single selection of one image, so `onActivityResult` reads only the first returned item.
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setMultiMode(false);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void setListener() {
        bt_error_report.setOnClickListener(this);

        iv_device_id.setOnClickListener(this);
        iv_communication.setOnClickListener(this);
        iv_environment.setOnClickListener(this);

        et_error_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // `setText` triggers this watcher again; the second pass changes nothing unless
                // the filtered text still contains emoji. `setSelection` puts the cursor back at
                // the end after the text is replaced.
                if (EmojiFilter.isContainsEmoji(content)){//当前内容中包含了emoji
                    ToastUtils.show("不支持该输入类型!");
                    String newContent = EmojiFilter.filterCharToNormal(content);
                    et_error_detail.setText(newContent);
                    et_error_detail.setSelection(newContent.length());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_device_id) {
            // `ImagePicker` is a shared instance, so the limit is set again before each launch
            // rather than relying on `initImagePicker`.
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT_DEVICE_ID);
        }  else if (vId == R.id.iv_communication) {
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT_COMMUNICATION);

        } else if (vId == R.id.iv_environment) {

            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT_ENVIRONMENT);
        } else if (vId == R.id.bt_error_report) {
            // The report is built only after all three uploads have returned paths; the type is
            // fixed at 5 and the display picture is sent as an empty string.
            if (checkInput()) {

                ErrorReportRequestBean errorReportRequestBean = new ErrorReportRequestBean();
                errorReportRequestBean.setSerialNo(deviceBean.getSerialno());
                errorReportRequestBean.setType(5);
                errorReportRequestBean.setContent(et_error_detail.getText().toString().trim());
                errorReportRequestBean.setNameplatePic(imageDeviceIdPath);
                errorReportRequestBean.setCommunicationPic(imageDeviceCommunicationPath);
                errorReportRequestBean.setEnvironmentPic(imageDeviceEnvironmentPath);
                errorReportRequestBean.setDisplayPic("");
                mPresenter.createErrorReport(errorReportRequestBean);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored; the selected items come back as a list under
        // "extra_result_items".
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (requestCode == REQUEST_CODE_SELECT_COMMUNICATION) {//通信指示
                if (images != null) {

                    selectedCommunicationImage = images.get(0);
                    ImagePicker.getInstance().getImageLoader().displayImage(this,selectedCommunicationImage.path, iv_communication, 0, 0);
                    // The second argument is the image type carried through compression and upload
                    // back to `imageUploadSuccess`: 1 for this communication slot, 0 for the
                    // nameplate, 2 for the environment.
                    compressImageData(selectedCommunicationImage, 1);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_DEVICE_ID) {//铭牌
                if (images != null) {

                    selectedDeviceIdImage = images.get(0);
                    ImagePicker.getInstance().getImageLoader().displayImage(this,selectedDeviceIdImage.path, iv_device_id, 0, 0);
                    compressImageData(selectedDeviceIdImage, 0);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_ENVIRONMENT) {//施工环境

                if (images != null) {

                    selectedEnvironmentImage = images.get(0);
                    ImagePicker.getInstance().getImageLoader().displayImage(this,selectedEnvironmentImage.path, iv_environment, 0, 0);
                    compressImageData(selectedEnvironmentImage, 2);
                }
            }
        }
    }

    private void compressImageData(final ImageItem imageItem, final int imageType) {

        // Shown before the directory check so that both the failed-mkdirs path and the worker's
        // catch have a dialog to hide.
        showDialog();

        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File rootFile = new File(rootPath);
        if(!rootFile.exists()){
            boolean mkdirs = rootFile.mkdirs();
            // Returns on the UI thread before any work starts if the picture directory cannot be
            // created.
            if (!mkdirs) {
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }
        // A fresh list for each compression; the worker fills it and `mHandler` hands the same
        // list to the presenter.
        parts = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Caps the image at 1000×1000 with quality 80 and writes it into `rootPath`;
                    // the written file is then decoded and watermarked.
                    File file = new Compressor(EngineerErrorReportActivity.this)
                            .setMaxHeight(1000)
                            .setMaxWidth(1000)
                            .setQuality(80)
                            .setDestinationDirectoryPath(rootPath)
                            .compressToFile(new File(imageItem.path));
                    Bitmap newBitmap = WaterMask(BitmapFactory.decodeFile(file.getAbsolutePath()),
                            BitmapFactory.decodeResource(getResources(),R.mipmap.ic_water_masker,null));

                    // A random name gives the watermarked JPEG its own file beside the compressed
                    // output in the same directory.
                    String filename = UUID.randomUUID().toString();

                    File tempFile = new File(rootPath+"/"+filename + ".jpg");
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    // Re-encodes the watermarked bitmap at full quality, so the size reduction
                    // comes from the earlier Compressor step.
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
                    MultipartBody.Part imageParts = MultipartBody.Part.createFormData("file", tempFile.getName(), requestBody);
                    // Each upload sends two parts: the image as form field "file" and a "dir"
                    // field with the value "MachineData".
                    MultipartBody.Part dirParts = MultipartBody.Part.createFormData("dir", "MachineData");

                    parts.add(imageParts);
                    parts.add(dirParts);
                }catch (Exception e){
                    hideDialog();
                    return;
                }

                // The message's `what` carries the image type to `handleMessage`, which runs on
                // the thread that created `mHandler`.
                mHandler.sendEmptyMessage(imageType);
            }
        }).start();
    }

    /**
     * The no-argument `Handler` binds to the looper of the thread that constructs the activity, so
     * the presenter is called there rather than on the worker thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mPresenter.uploadImage(parts, msg.what);
        }
    };

    List<MultipartBody.Part> parts;

    /**
     * Scales `src` uniformly to the screen width, because `(h*wr)/h` equals `wr`. For example, a
     * 1000 px wide image on a 1080 px screen gets factor 1.08 in both directions and becomes 1080
     * px wide. The watermark is copied at scale 1 and drawn 20 px in from the left and bottom
     * edges.
     */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();

        float width = ScreenUtil.getScreenWidth(this);
        float wr = width/w;

        float height = (h*wr)/h;

        Matrix ntx = new Matrix();
        ntx.postScale(wr, height);
        src = Bitmap.createBitmap(src, 0, 0, w, h,ntx, true);// 更改宽高

       int padding = w/5;

        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        Matrix ntx1 = new Matrix();
        ntx1.postScale(1, 1);
        watermark = Bitmap.createBitmap(watermark, 0, 0, ww, wh,ntx1, true);// 更改宽高

        ww = watermark.getWidth();
        wh = watermark.getHeight();

        // The output canvas matches the scaled source, so the watermark's position is computed
        // from the scaled height.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(result);
        cv.drawBitmap(src, 0, 0, null);

        cv.drawBitmap(watermark, 20, src.getHeight() - wh -20, null);// 在src的左下角画入水印
        cv.save();
        cv.restore();
        return result;
    }

    /**
     * Checks the nameplate, communication and environment paths in that order, and shows a toast
     * for the first one missing.
     */
    private boolean checkInput(){

        if (StringUtils.isEmpty(imageDeviceIdPath)){
            ToastUtils.show("请上传铭牌照片");
            return false;
        }

        if (StringUtils.isEmpty(imageDeviceCommunicationPath)){
            ToastUtils.show("请上传通信指示照片");
            return false;
        }

        if (StringUtils.isEmpty(imageDeviceEnvironmentPath)){
            ToastUtils.show("请上传施工环境照片");
            return false;
        }

        return true;
    }

    private void initUserInfo() {
        // When stored user info exists, the unique code of its first entry replaces any uid read
        // in `initData`.
        if(Hawk.get("user_info_v3")!=null){

            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();

        }

    }

    @Override
    public void setPresenter(ErrorReportContract.Presenter presenter) {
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
    public void showCreateOrderResult(HttpBeanV3 bean) {
        // Only result 1 shows the thank-you message and closes the screen; any other result leaves
        // the screen open with no message here.
        if(1 == bean.getResult()){
            ToastUtils.show("非常感谢您的反馈");
            finish();
        }
    }

    @Override
    public void imageUploadSuccess(String imagePath, int imageType) {

        // Image types match the values passed to `compressImageData`: 0 nameplate, 1
        // communication, 2 environment. Any other value is ignored.
        if(imageType == 0){//铭牌
            imageDeviceIdPath = imagePath;
        } else if(1 == imageType){//通讯
            imageDeviceCommunicationPath = imagePath;
        } else if(2 == imageType){//环境
            imageDeviceEnvironmentPath = imagePath;
        }
    }
}
