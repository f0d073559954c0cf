/*
 * Collects a fault report for one machine: the user picks one of four fault types, writes up to
 * 500 characters, and supplies a nameplate photo and a screen photo. Each picked photo is
 * compressed and watermarked on a worker thread, then handed through mHandler to the presenter's
 * uploadImage. The presenter reports the stored URL back through imageUploadSuccess, which files
 * it by compressType (0 nameplate, 1 screen). Submitting requires both URLs and builds an
 * ErrorReportRequestBean; for type 4 it also adds machine and user coordinates with the addresses
 * filled in by getAddressDetails. On result 1 it optionally opens HomeActivity, then finishes with
 * RESULT_OK.
 */
package com.elvinix.devices.errorReport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.errorReport.adapter.ErrorReportAdapter;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.devices.errorReport.bean.ErrorReportTypeBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.HomeActivity;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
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

/**
 * 报错页面
 */
public class ErrorReportActivity extends BaseActivity implements ErrorReportContract.View {

    private EditText et_error_detail;
    private CustomGridView gv_error_type;
    private ImageView iv_screen; //屏幕照片
    private ImageView iv_device_id; //铭牌照片
    private AppCompatButton bt_error_report;
    private CheckBox cb_create_order;

    /**
     * Holds the four fixed type beans in display order; index 0 starts selected.
     */
    private ArrayList<ErrorReportTypeBean> gridViewItems;
    private ErrorReportAdapter errorReportAdapter;
    private ErrorReportContract.Presenter mPresenter;

    /**
     * Replaced by each compressImageData call, filled on the worker thread with a file part and a
     * dir part, then passed to the presenter when mHandler runs.
     */
    List<MultipartBody.Part> parts;

    private ImageItem selectedScreenImage; //屏幕照片
    private ImageItem selectedDeviceIdImage; //铭牌照片

    /**
     * Currently selected type bean, kept so the previous choice can be deselected when another is
     * tapped.
     */
    private ErrorReportTypeBean errorReportBean;

    /**
     * Sent as the report type; the value 4 adds the location fields and the location check.
     */
    private int errorTypeId;

    /**
     * Holds the URL delivered to imageUploadSuccess, not a local file path; checkInput requires
     * it.
     */
    private String imageDeviceScreenPath; //屏幕照片地址
    private String imageDeviceIdPath; //铭牌照片地址

    /**
     * Request codes tell onActivityResult which photo slot the picker was opened for.
     */
    public final static int REQUEST_CODE_SELECT_SCREEN = 166; //屏幕照片
    public final static int REQUEST_CODE_SELECT_DEVICE_ID = 177; //铭牌照片

    private String uid;

    private List<UserBeanV3.UserDetail> userData;

    //设备基本信息
    protected MachineData deviceBean;

    /**
     * Flipped on each checkbox click rather than read from the checkbox state.
     */
    private Boolean createOrder;

    private LinearLayout ll_location;
    private TextView tv_device_no;
    private TextView tv_device_location;
    private TextView tv_my_location;

    /**
     * Stay 0 when Hawk has no stored location, which checkInput treats as location unavailable.
     */
    private double userLat;
    private double userLon;
    private String deviceAddress;
    private String userAddress;

    private TextView tv_word_length;

    //图片压缩的回调
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.uploadImage(parts, msg.what);
        }
    };


    /**
     * Fixed fault types; their ids become errorTypeId, and id 4 shows the location panel.
     */
    private ErrorReportTypeBean errorReportBean1 = new ErrorReportTypeBean(1, "工况不显示");
    private ErrorReportTypeBean errorReportBean2 = new ErrorReportTypeBean(2, "开工时间不准确");
    private ErrorReportTypeBean errorReportBean3 = new ErrorReportTypeBean(3, "油位不准确");
    private ErrorReportTypeBean errorReportBean4 = new ErrorReportTypeBean(4, "设备位置不准确");


    @Override
    protected void initView() {
        setContentView(R.layout.act_create_error_report);
        initToolbar("工况报错");
        et_error_detail = getView(R.id.et_error_detail);
        bt_error_report = getView(R.id.bt_error_report);
        gv_error_type = getView(R.id.gv_error_type);
        iv_screen = getView(R.id.iv_screen);
        iv_device_id = getView(R.id.iv_device_id);
        cb_create_order = getView(R.id.cb_create_order);
        tv_word_length = getView(R.id.tv_word_length);

        tv_device_no = getView(R.id.tv_device_no);
        ll_location = getView(R.id.ll_location);
        tv_device_location = getView(R.id.tv_device_location);
        tv_my_location = getView(R.id.tv_my_location);
        // Must run after gv_error_type has been looked up, since it sets the adapter on it.
        initGridView();
    }

    @Override
    protected void initData() {
        mPresenter = new ErrorReportPresenter(this);

        // May be overwritten by initUserInfo if a stored user list exists.
        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }
        createOrder = false;
        initImagePicker();
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        tvTollbarTitle.setTextSize(17);
        // A null deviceBean leaves the serial number and device address views untouched.
        if (deviceBean != null) {
            tv_device_no.setText(deviceBean.getSerialno()); //机身号
            // Type 0 writes the result into deviceAddress.
            getAddressDetails(deviceBean.getLatitude(), deviceBean.getLongitude(), tv_device_location, 0); //机器定位
        }
        // Both keys must be present; otherwise userLat and userLon stay 0.
        if (Hawk.contains("latitude") && Hawk.contains("longitude")) { //人的定位
            userLat = Hawk.get("latitude");
            userLon = Hawk.get("longitude");
            // Type 1 writes the result into userAddress.
            getAddressDetails(Hawk.get("latitude"), Hawk.get("longitude"), tv_my_location, 1);
        }
        initUserInfo();
    }

    /**
     * Sets up the ImagePicker singleton for single selection with the camera shown and no
     * cropping.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * 通过经纬度获取地址信息
     *
     * @param latitudes
     * @param longitudes
     */
    public void getAddressDetails(Double latitudes, Double longitudes, TextView tv, int type) {

        // The lookup is asynchronous, so deviceAddress and userAddress stay unset until this
        // callback runs.
        BaiduUtils.getInstance().getAddressDetail_V3(latitudes, longitudes, new BaiduUtils.CallBack() {

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }

            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {

                // A null result stores and shows the same "无法定位" text in the field and the view.
                if (result == null) {
                    if (type == 0) {
                        deviceAddress = "无法定位";
                    } else {
                        userAddress = "无法定位";
                    }
                    tv.setText("无法定位");
                } else {
                    // Joins the formatted address and the semantic description with no separator.
                    String address = result.getAddress() + result.getSematicDescription();
                    if (type == 0) {
                        deviceAddress = address;
                    } else {
                        userAddress = address;
                    }
                    tv.setText(address);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        bt_error_report.setOnClickListener(this);
        iv_screen.setOnClickListener(this);
        iv_device_id.setOnClickListener(this);
        cb_create_order.setOnClickListener(this);

        // Marks the tapped type selected, clears item 0 (preselected by initGridView) and the
        // previous choice, and toggles the location panel; for example, tapping position 3 selects
        // id 4 and shows ll_location.
        gv_error_type.setOnItemClickListener((parent, view, position, id) -> {
            ErrorReportTypeBean errorReportBean = gridViewItems.get(position);
            if (position != 0) {
                gridViewItems.get(0).setSelected(false);
            }
            errorReportBean.setSelected(true);
            // Re-tapping the current item skips deselection, so it stays selected.
            if (this.errorReportBean != null && this.errorReportBean != errorReportBean) {
                this.errorReportBean.setSelected(false);
            }
            if (4 == errorReportBean.getErrorTypeId()) { //如果选择设备位置不准确
                ll_location.setVisibility(View.VISIBLE);
            } else { //其他选项
                ll_location.setVisibility(View.GONE);
            }
            this.errorReportBean = errorReportBean;
            this.errorTypeId = this.errorReportBean.getErrorTypeId();
            errorReportAdapter.notifyDataSetChanged();
        });

        et_error_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  ab " displays 2/500.
                String content = s.toString().trim();
                int wordSize = content.length();
                tv_word_length.setText(wordSize + "/500");
                if (!"".equals(StringUtils.checkEmpty(content))) {//原曾值不为空，限制字数
                    // Truncating calls setText, which runs this watcher again with the shortened
                    // text; setSelection puts the caret at the end.
                    if (wordSize > 500) {
                        content = content.substring(0, 500);
                        et_error_detail.setText(content);
                        et_error_detail.setSelection(content.length());

                    }
                }
                // Emoji are stripped and the text rewritten, which also runs this watcher again.
                if (EmojiFilter.isContainsEmoji(content)) {
                    ToastUtils.show("不支持该输入类型!");
                    content = EmojiFilter.filterCharToNormal(content);
                    et_error_detail.setText(content);
                    et_error_detail.setSelection(content.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both photo buttons open the same picker; only the request code decides which slot
        // receives the image.
        if (id == R.id.iv_screen) { //屏幕照片
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(ErrorReportActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_SCREEN);
        } else if (id == R.id.iv_device_id) { //铭牌照片
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(ErrorReportActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE_ID);
        } else if (id == R.id.bt_error_report) { //报错
            // Nothing is sent unless both photo URLs exist and, for type 4, a latitude is known.
            if (checkInput()) {
                ErrorReportRequestBean errorReportRequestBean = new ErrorReportRequestBean();
                errorReportRequestBean.setSerialNo(deviceBean.getSerialno());
                errorReportRequestBean.setType(errorTypeId);
                errorReportRequestBean.setContent(et_error_detail.getText().toString().trim());
                errorReportRequestBean.setNameplatePic(imageDeviceIdPath); //标牌照片
                // Communication and environment pictures are always sent as empty strings.
                errorReportRequestBean.setCommunicationPic("");
                errorReportRequestBean.setEnvironmentPic("");
                errorReportRequestBean.setDisplayPic(imageDeviceScreenPath); //屏幕照片
                // Type 4 sends the machine's reported location and the user's actual location;
                // without deviceBean the reported fields fall back to "无法定位" and "0.0".
                if (4 == errorTypeId) { //设备位置不准确
                    if (deviceBean != null) {
                        errorReportRequestBean.setLocGpsAddr(deviceAddress);
                        // String concatenation gives the plain decimal form, for example 39.9
                        // becomes "39.9".
                        errorReportRequestBean.setLocGpsLat("" + deviceBean.getLatitude());
                        errorReportRequestBean.setLocGpsLong("" + deviceBean.getLongitude());
                    } else {
                        errorReportRequestBean.setLocGpsAddr("无法定位");
                        errorReportRequestBean.setLocGpsLat("0.0");
                        errorReportRequestBean.setLocGpsLong("0.0");
                    }
                    errorReportRequestBean.setActlGpsLat("" + userLat);
                    errorReportRequestBean.setActlGpsLong("" + userLon);
                    errorReportRequestBean.setActlGpsAddr(userAddress);
                }
                mPresenter.createErrorReport(errorReportRequestBean);
            }
        } else if (id == R.id.cb_create_order) {
            // The icon is chosen from the old flag before it is flipped, so the first click shows
            // the selected icon and sets createOrder to true.
            if (createOrder) {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }
            createOrder = !createOrder;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result with non-null data is handled.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (requestCode == REQUEST_CODE_SELECT_SCREEN && images != null) { //屏幕照片
                // Only the first item is used, matching the select limit of 1.
                selectedScreenImage = images.get(0);
                ImagePicker.getInstance().getImageLoader().displayImage(this, selectedScreenImage.path, iv_screen, 0, 0);
                // compressType 1 marks the screen photo and 0 the nameplate, matching
                // imageUploadSuccess.
                compressImageData(selectedScreenImage, 1);
            } else if (requestCode == REQUEST_CODE_SELECT_DEVICE_ID && images != null) { //铭牌照片
                selectedDeviceIdImage = images.get(0);
                ImagePicker.getInstance().getImageLoader().displayImage(this, selectedDeviceIdImage.path, iv_device_id, 0, 0);
                compressImageData(selectedDeviceIdImage, 0);
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImageData(ImageItem imageItem, int compressType) {

        // The dialog is hidden in this method only on the directory failure and on a compression
        // exception.
        showDialog();

        String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File pathFile = new File(rootPath);
        // Hides the dialog and shows a toast instead of compressing when the picture directory is
        // missing and cannot be created.
        if (!pathFile.exists() && !pathFile.mkdirs()) {
            hideDialog();
            ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            return;
        }

        // A new list is assigned before the thread starts; each run adds exactly two parts.
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resizes to fit within 1000 by 1000 at quality 80, writing into the picture
                    // directory.
                    File file = new Compressor(ErrorReportActivity.this)
                            .setMaxHeight(1000)
                            .setMaxWidth(1000)
                            .setQuality(80)
                            .setDestinationDirectoryPath(rootPath)
                            .compressToFile(new File(imageItem.path));
                    String compressPath = file.getAbsolutePath();
                    Bitmap originImage = BitmapFactory.decodeFile(compressPath);//取得图片

                    // The watermark is drawn onto the decoded compressed image, not onto the
                    // original pick.
                    Bitmap watermark = WaterMask(
                            originImage,
                            BitmapFactory.decodeResource(ErrorReportActivity.this.getResources(), R.mipmap.ic_water_masker, null));
                    // A random UUID name keeps successive watermarked files from overwriting each
                    // other.
                    String fileName = UUID.randomUUID().toString();
                    File waterFile = new File(rootPath + "/" + fileName + ".jpg");
                    FileOutputStream out = new FileOutputStream(waterFile);
                    watermark.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    // The upload carries the image under form field "file" and a "dir" field with
                    // value "MachineData".
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), waterFile);
                    MultipartBody.Part file_name = MultipartBody.Part.createFormData("file", waterFile.getName(), requestFile);
                    MultipartBody.Part dir = MultipartBody.Part.createFormData("dir", "MachineData");
                    parts.add(file_name);
                    parts.add(dir);
                } catch (Exception e) {
                    hideDialog();
                    return;
                }
                // Posts compressType as msg.what so mHandler uploads on the main thread.
                mHandler.sendEmptyMessage(compressType);
            }
        }).start();
    }


    /**
     * 加水印
     *
     * @param src
     * @param watermark
     * @return
     */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        // Scales the image to screen width and draws the watermark bottom-left with 20 px margins;
        // for example, a 1000x750 image on a 1080 px screen becomes 1080x810, and a 200x60 mark is
        // drawn at (20, 730).
        int bitmapWidth = src.getWidth();
        int bitmapHeight = src.getHeight();
        float bitmapScale = ScreenUtil.getScreenWidth(this) / (float) bitmapWidth;
        Matrix matrix = new Matrix();
        // The vertical factor reduces to bitmapScale, so both axes scale equally and the aspect
        // ratio is kept.
        matrix.postScale(bitmapScale, bitmapScale * bitmapHeight / (float) bitmapHeight);
        src = Bitmap.createBitmap(src, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        int nWidth = bitmapWidth / 5;


        // 设置 mask bitmap 的尺寸和比例
        int w = watermark.getWidth();
        int h = watermark.getHeight();
        Matrix matrix2 = new Matrix();
        // 设置缩放比例
        matrix2.postScale(1.0f, 1.0f);
        // An identity scale keeps the watermark at its original pixel size.
        watermark = Bitmap.createBitmap(watermark, 0, 0, w, h, matrix2, true);
        w = watermark.getWidth();
        h = watermark.getHeight();

        // The output canvas matches the scaled source size.
        Bitmap mRealMaskedBitmap_v2 = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(mRealMaskedBitmap_v2);
        cv.drawBitmap(src, 0, 0, null);
        cv.drawBitmap(watermark, 20, src.getHeight() - h - 20, null);
        cv.save();
        cv.restore();

        return mRealMaskedBitmap_v2;
    }

    /**
     * Checks run in order, nameplate, screen, then location; the first failure shows its toast and
     * returns false.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(imageDeviceIdPath)) {
            ToastUtils.show("请上传铭牌照片");
            return false;
        } else if (StringUtils.isEmpty(imageDeviceScreenPath)) {
            ToastUtils.show("请上传显示屏照片");
            return false;
        } else if (4 == errorTypeId && 0 == userLat) { //设备位置问题且未取得定位
            ToastUtils.show("请打开定位后重试");
            return false;
        }
        return true;
    }


    /**
     * Preselects the first type, so errorTypeId starts at 1.
     */
    private void initGridView() {
        gridViewItems = new ArrayList<>();
        gridViewItems.add(errorReportBean1);
        gridViewItems.add(errorReportBean2);
        gridViewItems.add(errorReportBean3);
        gridViewItems.add(errorReportBean4);
        gridViewItems.get(0).setSelected(true);
        errorReportBean = gridViewItems.get(0);
        errorTypeId = gridViewItems.get(0).getErrorTypeId();
        errorReportAdapter = new ErrorReportAdapter(gridViewItems);
        gv_error_type.setAdapter(errorReportAdapter);
    }


    /**
     * Takes uid from the first entry of the stored user list, replacing any value read in
     * initData.
     */
    private void initUserInfo() {
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();
        }
    }


    @Override
    public void setPresenter(ErrorReportContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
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
     * 报错提交结果
     *
     * @param httpBeanV3
     */
    @Override
    public void showCreateOrderResult(HttpBeanV3 httpBeanV3) {
        // Only result 1 is handled; any other result leaves the screen open with no message from
        // this method.
        if (1 == httpBeanV3.getResult()) {
            ToastUtils.show("已收到您的反馈，我们将尽快核实处理");
            if (createOrder) {
                StatService.onEvent(this, "V9_Srv_Order_Error_Rep", "服务-工况报错-创建订单", 1);
                Intent intent = new Intent(this, HomeActivity.class);

                // HomeActivity receives the "call_fragment" extra when a service order was
                // requested.
                intent.putExtra("call_fragment", "call_fragment");

                startActivity(intent);
            }
            // Runs whether or not createOrder was set, so the report screen always closes on
            // success.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void imageUploadSuccess(String imageUrl, int compressType) {
        // compressType 0 stores the nameplate URL and 1 the screen URL; other values are ignored.
        if (compressType == 0) { //铭牌照
            imageDeviceIdPath = imageUrl;
        } else if (1 == compressType) { //屏幕照
            imageDeviceScreenPath = imageUrl;
        }
    }
}
