/*
 * Screen for reporting that a service order arrived abnormally. The user picks a reason from a
 * fixed list, types a description and attaches one to three photos, while a location fix is taken
 * in the background. On submit, a worker thread compresses each photo and stamps it with the date,
 * the time and the resolved address. It turns the results into multipart parts, and a main-thread
 * Handler passes them to the presenter for upload. The returned image paths are joined into the
 * request bean, the presenter submits it, and on success the screen returns to the order list.
 */
package com.elvinix.memenu.serverorder.exception;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.baidu.LocationService;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EVIApplication;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.memenu.serverorder.detail.GPSUtils;
import com.elvinix.memenu.serverorder.exception.bean.OrderStateRequestBean;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * View side of the contract and click target for the photo grid; the presenter calls back into
 * showDialog, hideDialog, imageUploadSuccess and showUpdateResult.
 */
public class ExceptionArriveActivity extends BaseActivity implements ExceptionArriveContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * 调起选图页面
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview screen, where images can be removed; its result replaces the
     * whole selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * 添加图片按钮对应的位置
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Created in initData with this activity as its view; setPresenter can replace it.
     */
    private ExceptionArriveContract.Presenter mPresenter;

    private TextView tv_order_number, tv_reason, bt_error_report;
    private EditText et_exception_reason;
    /**
     * Upload parts built by the worker thread in compressImageData and read by mHandler once every
     * image is processed; replaced with a new list on each submit.
     */
    List<MultipartBody.Part> parts;
    private RecyclerView rv_image_selector;
    /**
     * orderNo comes from the "orderNo" intent extra; address stays null until reverse geocoding
     * returns a result, and until then the watermark shows a fallback text.
     */
    private String orderNo, address;
    /**
     * Remain 0.0 until the first accepted location callback, so a submit before any fix sends
     * "0.0" for both.
     */
    private double latitude,longitude;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's Looper; the worker thread sends an empty message, and
     * handleMessage ignores its content and starts the upload of parts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.uploadImage(parts);
        }
    };
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Shared cap: it sizes the adapter, sets the picker limit, and is reduced by the current count
     * when more images are added.
     */
    private int maxImgCount = 3;  //允许选择图片最大数
    private List<String> selImagePath;
    /**
     * Images shown in the grid; the adapter receives this same list, and submit is refused while
     * it is empty.
     */
    private List<ImageItem> selImageList; //当前选择的所有图片

    private OptionsPickerView mReasonPickerView;

    /**
     * Filled with reason, description, coordinates and order number at submit; image paths are
     * added later in imageUploadSuccess, just before it is sent.
     */
    private OrderStateRequestBean orderStateRequestBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_nav_exception_arrive);

        initToolbar("异常到达");

        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        bt_error_report = (TextView) findViewById(R.id.bt_error_report);
        et_exception_reason = (EditText) findViewById(R.id.et_exception_reason);

        rv_image_selector = (RecyclerView) getView(R.id.rv_image_selector);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        mPresenter = new ExceptionArrivePresenter(this);

        initReasonPicker();
        initImagePicker();

        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);

        tv_order_number.setText(orderNo);

        // The location service is held by the application object; this activity only registers its
        // listener and starts or stops it.
        locationService =((EVIApplication) getApplication()).locationService;

        // With a SIM card, location starts at once; without one, openGPSSettings starts location
        // only when GPS is enabled.
        if (EVIUtils.hasSimCard()) {
            locationService.registerListener(mListener);
            locationService.start();
        } else {
            //无SIM卡时先检查GPS是否开启
            openGPSSettings();
        }

    }

    /**
     * Runs at startup and again after returning from the system location settings, so turning GPS
     * on there starts location, while leaving it off shows the dialog again.
     */
    private void openGPSSettings() {
        if (!GPSUtils.checkGPSIsOpen(ExceptionArriveActivity.this)) {
            showOpenGPSDialog();
        } else {
            locationService.registerListener(mListener);
            locationService.start();
        }
    }
    //显示打开GPS的弹出窗体
    private void showOpenGPSDialog() {
        final WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提示");
        dialog.setContent("GPS未开启，是否马上设置？");
        dialog.setPositive("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //点击确定按钮，打开GPS设置页
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The result arrives in onActivityResult under GPS_REQUEST_CODE, which re-runs the
                // GPS check.
                startActivityForResult(intent, GPS_REQUEST_CODE);
            }
        });
    }

    /**
     * Request code for the system location settings screen, distinct from REQUEST_CODE_SELECT and
     * REQUEST_CODE_PREVIEW so the results can be told apart.
     */
    private  int  GPS_REQUEST_CODE=10;
    private LocationService locationService;
    private BDAbstractLocationListener  mListener=new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes flagged as server errors are ignored and keep the previous coordinates; each
            // accepted fix triggers a reverse geocode, which stops the service once an address is
            // found.
            if(null != location && location.getLocType() != BDLocation.TypeServerError){
                longitude = location.getLongitude();
                latitude = location.getLatitude();

                queryAddressDetail(latitude,longitude);
            }
        }
    };

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        // Initial limit; onItemClick lowers it to the remaining free slots before each pick.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Reason labels; the picker's first-column index options1 selects the text shown in tv_reason,
     * which submit then sends as the exception reason.
     */
    private ArrayList<String> mReasonData = new ArrayList();
    private void initReasonPicker() {
        mReasonData.clear();
        mReasonData.add("设备GPS已拆除无信号");
        mReasonData.add("地区偏远手机信号弱");
        mReasonData.add("设备定位不准");
        mReasonData.add("手机定位不准");
        mReasonData.add("其他");


        mReasonPickerView = PickerHelper.initPicker(this, mReasonData, "请选择异常到达原因", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_reason.setText(mReasonData.get(options1));
            }
        });
    }

    @Override
    protected void setListener() {
        bt_error_report.setOnClickListener(this);
        tv_reason.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_error_report:
                // Checks run in order: reason, then description, then at least one image; the
                // first failing check shows a toast and nothing is submitted.
                if (StringUtils.isEmpty(tv_reason.getText().toString().trim())) {
                    ToastUtils.show("请选择异常到达原因");
                } else if (StringUtils.isEmpty(et_exception_reason.getText().toString().trim())) {
                    ToastUtils.show("请输入异常到达原因描述");
                } else if (selImageList.size() == 0) {
                    ToastUtils.show("请至少上传一张图片");
                } else{
                    orderStateRequestBean = new OrderStateRequestBean();
                    orderStateRequestBean.setExceptionReason(tv_reason.getText().toString().trim());
                    orderStateRequestBean.setExceptionDesc(et_exception_reason.getText().toString().trim());
                    orderStateRequestBean.setIsException(1);
                    // Concatenating with an empty string turns the double into its decimal text,
                    // such as 0.0 when no fix has arrived.
                    orderStateRequestBean.setPauseLatitude(latitude + "");
                    orderStateRequestBean.setPauseLongitude(longitude + "");
                    orderStateRequestBean.setSrvNo(orderNo);
                    // Upload and submit continue asynchronously from here; the bean is completed
                    // in imageUploadSuccess.
                    compressImageData();
                }
                break;
            case R.id.tv_reason:
                mReasonPickerView.show();
                break;
        }
    }

    /**
     * 压缩图片并加水印，生成上传用的文件
     */
    private void compressImageData() {
        // The progress dialog stays up through compression, upload and submit; it is hidden on
        // folder failure, on an image error, or by the presenter.
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File localFile = new File(rootPath);
        // If the folder can't be created, the dialog is hidden, a toast is shown and no image is
        // processed.
        if (!localFile.exists()) {
            boolean flag = localFile.mkdirs();
            if (!flag) {
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }
        // A fresh list per submit, so parts from an earlier attempt are not uploaded again.
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The index advances only after an image succeeds; any exception hides the dialog,
                // shows a toast and ends the thread, so no upload starts for a partly processed
                // batch.
                for (int i = 0; i < selImageList.size(); ) {
                    try {
                        ImageItem imageItem = selImageList.get(i);
                        // Scales down to fit within 1000 by 1000 pixels at JPEG quality 80 and
                        // writes the result into rootPath.
                        File file = new Compressor(ExceptionArriveActivity.this)
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(imageItem.path));

                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap markBitmap = WaterMask(bitmap);

                        // A random UUID name keeps watermarked files from overwriting each other
                        // or the compressed copies.
                        String fileName = UUID.randomUUID().toString();
                        File file_mask = new File(rootPath + "/" + fileName + ".jpg");
                        FileOutputStream outStream = null;
                        outStream = new FileOutputStream(file_mask);
                        markBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                        outStream.close();
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file_mask);
                        // Every image is sent under the same form field name, "file", with its own
                        // file name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file_mask.getName(), requestBody);
                        parts.add(body);
                        i++;
                    } catch (Exception e) {
                        hideDialog();
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }
                // Reached only after every image has produced a part; the message moves the upload
                // onto the main thread via mHandler.
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Scales the photo to the screen width, then draws a logo, date, time, location icon and
     * address near its bottom-left corner onto a new ARGB_8888 bitmap, which is returned.
     */
    public Bitmap WaterMask(Bitmap markBitmap) {
        Bitmap photoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_bg, null);

        int w = markBitmap.getWidth();
        int h = markBitmap.getHeight();

        // 设置想要的大小
        int newWidth = ScreenUtil.getScreenWidth(ExceptionArriveActivity.this);

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / w;
        // scaleWidth * h / h equals scaleWidth, so both axes use one factor and the aspect ratio
        // holds: a 1000 by 750 image on a 1080 pixel wide screen scales by 1.08 to 1080 by 810.
        float scaleHeight = scaleWidth * h / h;

        // 取得想要缩放的matrix参数
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        markBitmap = Bitmap.createBitmap(markBitmap, 0, 0, w, h, matrix,
                true);

        int width = w / 5;
        int width_photo = photoBitmap.getWidth();
        int height_photo = photoBitmap.getHeight();
        Matrix matrix_photo = new Matrix();
        // A 1 to 1 scale, so the logo keeps its resource size.
        matrix_photo.postScale(1, 1);
        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, width_photo,
                height_photo, matrix_photo, true);

        width_photo = photoBitmap.getWidth();
        height_photo = photoBitmap.getHeight();

        Bitmap newBitmap = Bitmap.createBitmap(markBitmap.getWidth(), markBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(markBitmap, 0, 0, null);

        int mutual = 20;
        // The logo sits 20 px from the left with its top at height minus logo height minus 60, so
        // its bottom edge is 60 px above the image bottom.
        canvas.drawBitmap(photoBitmap, 0 + mutual, markBitmap.getHeight() - height_photo - mutual * 3, null);

        canvas.save();

        Date date = new Date();
        SimpleDateFormat sfdate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currentDate = sfdate.format(date);

        Paint textPaint = new Paint();
        textPaint.setFilterBitmap(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.parseColor("#575757"));
        textPaint.setTextSize(18);
        // The first ten characters of the yyyy-MM-dd HH:mm:ss text are the date part, drawn at 18
        // px with its baseline 25 px below the logo's top, at x 40, over the logo.
        canvas.drawText(currentDate.substring(0, 10), mutual * 2, markBitmap.getHeight() - height_photo - mutual - 15, textPaint);

        canvas.save();

        textPaint.setColor(Color.parseColor("#575757"));
        textPaint.setTextSize(28);
        // substring(11) skips the date and the separating space, leaving HH:mm:ss, drawn larger at
        // 28 px and 30 px lower than the date.
        canvas.drawText(currentDate.substring(11), mutual * 2, markBitmap.getHeight() - height_photo - mutual + 15, textPaint);
        canvas.save();

        Bitmap dwInfoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_location_ope, null);
        // Location icon 50 px above the bottom edge; the address text follows at x 52 with its
        // baseline 25 px above the bottom.
        canvas.drawBitmap(dwInfoBitmap, mutual, markBitmap.getHeight() - 50, null);
        canvas.save();
        textPaint.setColor(Color.parseColor("#616161"));
        textPaint.setTextSize(20);
        // While address is null or empty, the fallback text is drawn instead.
        canvas.drawText(StringUtils.isEmpty(address)  ? "暂时无法定位" : address, mutual * 2 + 12, markBitmap.getHeight() - 25, textPaint);
        canvas.save();

        canvas.restore();
        return newBitmap;
    }

    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD marks the add tile; any other position opens the preview at that image.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(ExceptionArriveActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
            intent.putExtra("imagePath", (ArrayList<String>) selImagePath);

            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            // Only the free slots may be picked: with 1 of 3 images chosen, the limit becomes 2.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());

            Intent intent = new Intent(ExceptionArriveActivity.this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked apart from the image result codes, so returning from location settings re-runs
        // the GPS check whatever the result code.
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended to the current selection.
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview returns the list that remains after deletions, so it replaces
                    // the selection rather than adding to it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }
    //根据经纬度查询地址信息
    private void queryAddressDetail(double lat, double lot) {
        BaiduUtils.getInstance().getAddressDetail_V3(lat, lot, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                //详细地址信息
                if (result == null)
                    return;
                // Full address followed by the semantic description; location stops after the
                // first address, so later fixes no longer update it.
                address = result.getAddress() + result.getSematicDescription();
                locationService.stop();
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    @Override
    protected void onStop() {
        // The listener is unregistered and location stopped when the screen is no longer visible;
        // nothing in this class restarts it.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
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
    public void showUpdateResult() {
        ToastUtils.show("上报成功");
        Intent intent=new Intent(this, ServerOrderActivity.class);
        // CLEAR_TOP brings back an existing order list and closes the screens above it, and finish
        // removes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void imageUploadSuccess(List<String> imagePath){
        String imagePaths=StringUtils.listToString(imagePath);
        orderStateRequestBean.setExceptionPics(imagePaths);
        mPresenter.submitExceptionArrive(orderStateRequestBean);
    }

    @Override
    public void setPresenter(ExceptionArriveContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


}
