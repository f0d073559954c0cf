/*
 * Lets a user edit an existing used-machine listing: initData fetches the listing by the id passed
 * in the launching intent, and the presenter's callback showUsedMachineDetail fills the form and
 * the grid of already uploaded pictures. Type and brand radio buttons, text fields, a year picker,
 * a region picker and an image picker feed a row of red or green dots that refreshPointsState
 * recomputes after each change. submitPost validates the form and builds a NewUsedMachineBean. It
 * then either submits the bean with the kept picture list alone or, when new images were picked,
 * compresses and watermarks them on a worker thread into multipart parts that mHandler hands to
 * the presenter on the main thread. The loaded detail bean is shared state: its picture list is
 * edited by the delete buttons, caps how many new images can be picked and is sent with each
 * submission.
 */
package com.elvinix.homemenu.forum.used.edit;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.used.edit.adapter.EditUsedMachineImageAdapter;
import com.elvinix.homemenu.forum.used.edit.bean.EditUsedMachineDetailBean;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.orhanobut.hawk.Hawk;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the contract's view for its presenter, as the item click listener of the new-image grid
 * and as a touch listener for the description box.
 */
public class EditUsedMachineActivity extends BaseActivity implements EditUsedMachineContract.View,
        ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnTouchListener {

    /**
     * Position value that onItemClick treats as the add tile: it opens the image picker instead of
     * a preview.
     */
    public final static int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult pairs with the picker's result codes to tell a fresh
     * selection from a return from preview.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private TextView tv_right_text;
    private TextView tv_select_year;
    private TextView tv_device_area;
    private RadioButton rb_digger;
    private RadioButton rb_pile;
    private RadioButton rb_other;
    private RadioButton rb_sany;
    private RadioButton rb_other_brand;
    private EditText et_order_detail;
    private EditText et_device_series;
    private EditText et_device_price;
    private EditText et_device_work_time;
    private ImageView iv_point_digger_type;
    private ImageView iv_device_series;
    private ImageView iv_point_year;
    private ImageView iv_point_price;
    private ImageView iv_point_device_time;
    private ImageView iv_point_device_area;
    private ImageView iv_point_select_image;
    private ImageView iv_point_brand_type;
    private RecyclerView rv_image_selector;
    private ImagePickerAdapter imagePickerAdapter;
    private GridView gv_image_list;//显示已经上传了的多张图片
    private EditUsedMachineImageAdapter editUsedMachineImageAdapter;

    private OptionsPickerView addressPickerView;

    /**
     * Upper bound on pictures per listing; it starts at nine and resetMaxCount lowers it to the
     * room left after existing and newly picked pictures.
     */
    private int maxImgCount = 9;
    /**
     * Region data for the address picker: provinces, the cities of each province, and the
     * districts of each city, indexed so a picker choice (i, j, k) reads
     * options3Items.get(i).get(j).get(k).
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    private final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView yearsPickerView;
    private String uid;
    private String usedMachineId;
    /**
     * Picker currently open, remembered so onClick can dismiss it before acting on another tap.
     */
    private BasePickerView showPickerView;

    private ArrayList<String> yearsNian; //年份，显示用
    private ArrayList<String> years; //年份，提交用
    /**
     * Address parts set by the region picker; placeProvince is what the address dot and check
     * read, and an empty placeCity tells submitPost to keep the loaded address.
     */
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    /**
     * Production year in submit form, for example 1990 rather than the display text with its
     * suffix; set by the year picker or from the loaded listing.
     */
    private String sellYears;


    /**
     * Listing as returned by the presenter; null until showUsedMachineDetail runs, after which its
     * picture list is non-null.
     */
    private EditUsedMachineDetailBean editUsedMachineDetail;
    private EditUsedMachineContract.Presenter mPresenter;
    /**
     * Bean built by submitPost and read again by mHandler once the worker thread has finished the
     * image parts.
     */
    NewUsedMachineBean newUsedMachineBean;
    /**
     * Multipart image parts filled on the worker thread in compressImageData and passed on by
     * mHandler.
     */
    List<MultipartBody.Part> parts;
    private List<ImageItem> selImageList; //当前选择的所有图片
    private List<String> selImagePath; //当前选择的所有图片路径
    private String newPostId;


    @Override
    protected void initView() {
        // Binds every form view; initData and setListener use these fields, so this has to run
        // before them.
        setContentView(R.layout.act_edit_used_machine);
        initToolbar("编辑二手机");
        tv_right_text = getToolbarRightView();
        tv_right_text.setText(("发布"));
        tv_select_year = (TextView) getView(R.id.tv_select_year);
        tv_device_area = (TextView) getView(R.id.tv_device_area);
        rb_digger = (RadioButton) getView(R.id.rb_digger);
        rb_pile = (RadioButton) getView(R.id.rb_pile);
        rb_other = (RadioButton) getView(R.id.rb_other);
        rb_sany = (RadioButton) getView(R.id.rb_sany);
        rb_other_brand = (RadioButton) getView(R.id.rb_other_brand);
        et_order_detail = (EditText) getView(R.id.et_order_detail);
        et_device_series = (EditText) getView(R.id.et_device_series);
        et_device_price = (EditText) getView(R.id.et_device_price);
        et_device_work_time = (EditText) getView(R.id.et_device_work_time);
        iv_point_digger_type = (ImageView) getView(R.id.iv_point_digger_type);
        iv_device_series = (ImageView) getView(R.id.iv_device_series);
        iv_point_year = (ImageView) getView(R.id.iv_point_year);
        iv_point_price = (ImageView) getView(R.id.iv_point_price);
        iv_point_device_time = (ImageView) getView(R.id.iv_point_device_time);
        iv_point_device_area = (ImageView) getView(R.id.iv_point_device_area);
        iv_point_select_image = (ImageView) getView(R.id.iv_point_select_image);
        iv_point_brand_type = (ImageView) getView(R.id.iv_point_brand_type);
        rv_image_selector = (RecyclerView) getView(R.id.rv_image_selector);
        gv_image_list = (GridView) getView(R.id.gv_image_list);

    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        // Pickers are built before the default radio selections so both pickers exist before any
        // click can open them.
        initImagePicker();
        initPicker();
        rb_digger.setChecked(true);
        rb_sany.setChecked(true);

        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        // The adapter is given the same selImageList instance that onActivityResult later fills
        // and passes back.
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);
        // Runs after selImageList is created, since it reads its size; at this point the type and
        // brand dots are green from the defaults and the rest red.
        refreshPointsState();

        //读取后台发布的二手机详情并显示
        mPresenter = new EditUsedMachinePresenter(this);
        // The listing id comes from the launching intent under usedMachineId; the form is filled
        // later, when the presenter calls showUsedMachineDetail.
        usedMachineId = getIntent().getStringExtra("usedMachineId");
        mPresenter.fetchEditUsedMachineDetail(usedMachineId);
    }

    @Override
    protected void setListener() {
        // Toolbar button, year field and area field all route to onClick; the three text fields
        // recompute the dots on each edit.
        tv_right_text.setOnClickListener(this);
        tv_select_year.setOnClickListener(this);
        tv_device_area.setOnClickListener(this);
        et_device_price.addTextChangedListener(textWatcher);
        et_device_series.addTextChangedListener(textWatcher);
        et_device_work_time.addTextChangedListener(textWatcher);

        // Tapping an uploaded picture opens a full preview of the listing's current picture list,
        // starting at the tapped position.
        gv_image_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(editUsedMachineDetail.getPictures()));
            intent.putExtras(bundle);
            intent.putExtra("position", position);
            intent.setClass(this, ImagePreviewActivity.class);
            startActivity(intent);
        });
    }

    /** * 初始化图片选择器 * */
    private void initImagePicker() {
        // Configures the shared ImagePicker singleton: camera tile on, no cropping, multiple
        // selection up to maxImgCount, output size 1000 by 1000.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);//设置为多选模式
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }


    /** * 初始化选择器 * */
    private void initPicker() {

        // Fills the three region lists before the picker is built on them.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
        // Selections update placeProvince, placeCity and placeDistrict, which submitPost joins
        // into the address.
        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level is read only when its index is inside its list; an out-of-range
                // district leaves placeDistrict unchanged, and the area text is set once a city is
                // found.
                if (null != options1Items && options1 < options1Items.size()) {
                    placeProvince = options1Items.get(options1); //省
                    if (null != options2Items.get(options1) && options2 < options2Items.get(options1).size()) {
                        placeCity = options2Items.get(options1).get(options2); //城市
                        if (null != options3Items.get(options1).get(options2) && options3 < options3Items.get(options1).get(options2).size()) {
                            placeDistrict = options3Items.get(options1).get(options2).get(options3); //县级
                        }
                        tv_device_area.setText(placeProvince + placeCity + placeDistrict);
                    }
                }
                refreshPointsState();
            }
        });

        // The year list runs from 1990 through the current year inclusive, with the display and
        // submit lists kept at the same index.
        Calendar calendar = Calendar.getInstance();//此时打印它获取的是系统当前时间
        calendar.setTimeInMillis(System.currentTimeMillis());

        //获取年
        int year = calendar.get(Calendar.YEAR);

        yearsNian = new ArrayList<>();
        years = new ArrayList<>();
        // Index 0 holds 1990 with the year suffix for display and the bare 1990 for submission, so
        // the picker's options1 picks the same year from both lists.
        for (int i = 1990; i <= year; i++) {
            yearsNian.add(i + "年");
            years.add(String.valueOf(i));
        }

        // The year picker shows the suffixed labels but stores the bare year in sellYears.
        yearsPickerView = PickerHelper.initPicker(this, yearsNian, "出厂年份", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_select_year.setText(yearsNian.get(options1));
                sellYears = years.get(options1);
                refreshPointsState();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Closes any picker still open so two pickers are not shown at once; showPickerView then
        // tracks the one just opened.
        if (showPickerView != null && showPickerView.isShowing()) {
            showPickerView.dismiss();
        }
        int id = v.getId();
        if (id == R.id.tv_toolbar_right) {//点击发布
            submitPost();
        } else if (id == R.id.tv_select_year) {
            // The keyboard is hidden first so it does not sit over the picker being opened.
            hideSoftKeyboard();
            yearsPickerView.show();
            showPickerView = yearsPickerView;
        } else if (id == R.id.tv_device_area) {
            hideSoftKeyboard();
            addressPickerView.show();
            showPickerView = addressPickerView;
        }
    }


    /**
     * Shared by the price, model and work-time fields; only afterTextChanged acts, recomputing the
     * dots from the final text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshPointsState();
        }
    };

    //根据输入的状态，决定点状态颜色
    private void refreshPointsState() {
        //挖掘机类型，是否选择
        iv_point_digger_type.setImageResource(rb_digger.isChecked() || rb_pile.isChecked() || rb_other.isChecked() ? R.drawable.shape_green_point_little : R.drawable.shape_red_point_little);
        //品牌，是否选择
        iv_point_brand_type.setImageResource(rb_sany.isChecked() || rb_other_brand.isChecked() ? R.drawable.shape_green_point_little : R.drawable.shape_red_point_little);
        //机型
        iv_device_series.setImageResource(StringUtils.isEmpty(et_device_series.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        //年份
        iv_point_year.setImageResource(StringUtils.isEmpty(sellYears) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        //价格
        iv_point_price.setImageResource(StringUtils.isEmpty(et_device_price.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        //工时
        iv_point_device_time.setImageResource(StringUtils.isEmpty(et_device_work_time.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        //地址
        iv_point_device_area.setImageResource(StringUtils.isEmpty(placeProvince) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        //图片
        iv_point_select_image.setImageResource(selImageList.size() == 0 ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        // The image dot counts existing pictures too: with any loaded picture it is green even
        // when no new image is picked; with none, it follows selImageList as set just above.
        // Before the detail loads this block is skipped.
        if (editUsedMachineDetail != null) {
            if (editUsedMachineDetail.getPictures().size() > 0) {
                iv_point_select_image.setImageResource(R.drawable.shape_green_point_little);
            } else if (selImageList.size() == 0) {
                iv_point_select_image.setImageResource(R.drawable.shape_red_point_little);
            }
        }
    }

    //提交发帖
    private void submitPost() {
        //挖掘机类型，是否选择
        if (!rb_digger.isChecked() && !rb_pile.isChecked() && !rb_other.isChecked()) {
            // Each check stops at the first missing field and names it in a toast, in the same
            // order as the dots.
            ToastUtils.show("请选择设备类型");
            return;
        }
        //品牌，是否选择
        if (!rb_sany.isChecked() && !rb_other_brand.isChecked()) {
            ToastUtils.show("请选择设备品牌");
            return;
        }
        //机型
        if (StringUtils.isEmpty(et_device_series.getText().toString())) {
            ToastUtils.show("请输入设备型号");
            return;
        }
        //年份
        if (StringUtils.isEmpty(sellYears)) {
            ToastUtils.show("请选择设备出厂年份");
            return;
        }
        //价格
        if (StringUtils.isEmpty(et_device_price.getText().toString())) {
            ToastUtils.show("请请输入设备价格");
            return;
        }
        //工时
        if (StringUtils.isEmpty(et_device_work_time.getText().toString())) {
            ToastUtils.show("请输入设备工时");
            return;
        }

        //地址
        if (StringUtils.isEmpty(placeProvince)) {
            ToastUtils.show("请选择设备地址");
            return;
        }

        //图片
        if (selImageList.size() == 0 && editUsedMachineDetail.getPictures().size() == 0) {
            // Passes when either new images or kept pictures exist; the condition reads
            // editUsedMachineDetail, so it expects the detail to have loaded.
            ToastUtils.show("请至少上传一张设备图片");
            return;
        }


        // Carries the loaded listing's code into the bean built for the update.
        newUsedMachineBean = new NewUsedMachineBean();
        newUsedMachineBean.setOldMachineMsgCode(editUsedMachineDetail.getOldMachineMsgCode());

        //地址
        if (StringUtils.isEmpty(placeCity)) {
            // An empty placeCity means no city was picked, so the loaded address text is kept;
            // otherwise province, city and district are joined into one string.
            newUsedMachineBean.setMachineAddress(editUsedMachineDetail.getMachineAddress());
        } else {
            newUsedMachineBean.setMachineAddress(placeProvince + placeCity + placeDistrict);
        }
        //详情
        newUsedMachineBean.setMachineDesc(et_order_detail.getText().toString().trim());
        //机型
        newUsedMachineBean.setMachineModel(et_device_series.getText().toString().trim());
        //价格
        newUsedMachineBean.setMachinePrice(Float.parseFloat(et_device_price.getText().toString().trim()));
        //设备类型
        if (rb_other.isChecked()) {
            // Type codes: other is 3, pile is 2 and anything else, including digger, is 1, the
            // same mapping showUsedMachineDetail reads back.
            newUsedMachineBean.setMachineType(3);
        } else if (rb_pile.isChecked()) {
            newUsedMachineBean.setMachineType(2);
        } else {
            newUsedMachineBean.setMachineType(1);
        }
        //品牌
        if (rb_other_brand.isChecked()) {
            // Brand is sent as a string code, 2 for rb_other_brand and 1 for rb_sany, matching the
            // check in showUsedMachineDetail.
            newUsedMachineBean.setMachineBrand("2");
        } else {
            newUsedMachineBean.setMachineBrand("1");
        }
        //工时
        newUsedMachineBean.setMachineWorkTime(Float.parseFloat(et_device_work_time.getText().toString().trim()));
        //年份
        newUsedMachineBean.setProductionYear(sellYears);
        // With new images the submission waits for compressImageData and mHandler; without them
        // the kept picture URLs are joined into one string and sent at once.
        if (selImageList.size() > 0) {
            compressImageData();
        } else {
            // replaceAll strips the storage host prefix from each kept URL before the joined list
            // is sent.
            newUsedMachineBean.setPics(((StringUtils.listToString(editUsedMachineDetail.getPictures())).replaceAll("https://storage.example", ""))); //多张
            mPresenter.submitEditUsedMachinePostWithNoImages(newUsedMachineBean);
        }
    }


    private void compressImageData() {
        // The progress dialog stays up across the worker thread; the failure paths below hide it.
        showDialog();

        // Compressed and watermarked files are written under this pictures directory, created on
        // first use; if it can't be created, nothing is submitted.
        String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File rootPathFile = new File(rootPath);
        if (!rootPathFile.exists()) {
            //若不存在，创建目录，可以在应用启动的时候创建
            boolean mkdirs = rootPathFile.mkdirs();
            if (!mkdirs) {
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }

        //3.压缩数据
        parts = new ArrayList<>();
        // Compression, decoding and file writing run on a worker thread; parts is filled here and
        // only read after mHandler gets the message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File destinationFile = null;
                FileOutputStream fileOutputStream;
                RequestBody resultRequestBody;
                Bitmap resultBitMap;
                File resultPhoto;
                MultipartBody.Part part;
                // Each selected image goes through three steps: compress to at most 1000 by 1000
                // at quality 80, watermark, and write as a new JPEG named by a random UUID so
                // names do not clash.
                for (int i = 0; i < selImageList.size(); i++) {
                    try {
                        ImageItem imageItem = selImageList.get(i);
                        //3.1 compress 加载被压缩
                        destinationFile = new Compressor(EditUsedMachineActivity.this)//
                                .setMaxHeight(1000)//
                                .setMaxWidth(1000)//
                                .setQuality(80)//
                                .setDestinationDirectoryPath(rootPath)//
                                .compressToFile(new File(imageItem.path));
                        // Decoding the compressed file gives the bitmap the watermark is drawn on;
                        // the watermark resource is decoded again for every image.
                        Bitmap bitmap1 = BitmapFactory.decodeFile(destinationFile.getAbsolutePath());
                        //3.2添加水印
                        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null);
                        resultBitMap = WaterMask(bitmap1, bitmap2);

                        //保存文件     文件写入后将文件保存在file
                        String officialImgName = UUID.randomUUID().toString();
                        resultPhoto = new File(rootPath + "/" + officialImgName + ".jpg");
                        //这里的bitmap是你修改过后的Bitmap
                        fileOutputStream = new FileOutputStream(resultPhoto);
                        // Quality 100 keeps the watermarked bitmap at full JPEG quality; the
                        // stream is closed before the file is wrapped in a request body.
                        resultBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        //3.3 将资源文件转移至 MultipartBody 体中
                        resultRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), resultPhoto);
                        // Every part uses the form field name file, with the written file's own
                        // name as the upload name.
                        part = MultipartBody.Part.createFormData("file", resultPhoto.getName(), resultRequestBody);
                        parts.add(part);
                    } catch (Exception e) {
                        // A failure on any image ends the loop without sending the handler
                        // message, so no partial set of parts is submitted.
                        hideDialog();
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }
                // Message 0 carries no data; mHandler only uses it as the signal that parts is
                // complete.
                mHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    //对bitmap水印
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        // Scales src to the screen width, keeping its aspect ratio, then draws the watermark at
        // its own size in the bottom-left corner with a 20 px margin.
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb;

        //0、调整水印出的大小，跟原始图切相同
        //1、获取屏幕宽度高度
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Both axes use the same factor, since (h * scale) / h is scale; e.g. a 1000 px wide image
        // on a 1080 px screen gives 1.08 and becomes 1080 wide and 1.08 times as tall.
        float scale = screenWidth / (float) w; //缩放比
        Matrix matrix = new Matrix();
        matrix.postScale(scale, (h * scale) / h);
        //e、处理要加滴水印图片
        newb = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);

        int ww = w / 5;

        int w_src = watermark.getWidth();
        int h_src = watermark.getHeight();
        Matrix wmatrix = new Matrix();
        // A scale of 1 keeps the watermark at its decoded size, so w_src and h_src read back the
        // same values.
        wmatrix.postScale(1, 1);
        //f、水印原始图
        watermark = Bitmap.createBitmap(watermark, 0, 0, w_src, h_src, wmatrix, true);
        // Example: on a 1080 by 1440 result with a 100 px tall watermark, its top-left lands at
        // (20, 1320), leaving 20 px below it.
        w_src = watermark.getWidth();
        h_src = watermark.getHeight();

        //g、创建一个空的bitmap
        Bitmap finalBitmap = Bitmap.createBitmap(newb.getWidth(), newb.getHeight(), Bitmap.Config.ARGB_8888);
        //h、创建画布
        Canvas canvas = new Canvas(finalBitmap);
        //j、处理需要加水印的原始图
        canvas.drawBitmap(newb, 0, 0, null);
        //l、处理水印图
        canvas.drawBitmap(watermark, 20, newb.getHeight() - h_src - 20, null);
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }


    /**
     * Copies src onto a new ARGB bitmap and draws str across it in white at alpha 50 of 255, text
     * size 200, on a canvas rotated 45 degrees about the origin.
     */
    public static Bitmap drawCenterLable(Context context, Bitmap src, String str) {
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);

        //旋转
        canvas.save();
        // Coordinates after this rotation are in the turned frame; the restore at the end puts the
        // canvas back.
        canvas.rotate(45);

        //创建画笔
        //Paint.ANTI_ALIAS_FLAG表示抗锯齿
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(50, 255, 255, 255));
        paint.setTextSize(200);
        paint.setDither(true); //获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);

        // The x offset is half the height minus half the text width, and the y offset is half the
        // width minus half the text width, times 1.4, both measured in the rotated frame.
        canvas.drawText(str, src.getHeight() / 2 - bounds.width() / 2, (int) ((src.getWidth() / 2 - bounds.width() / 2) * 1.4), paint);

        canvas.restore();
        return newBitmap;
    }

    @Override
    public void setPresenter(EditUsedMachineContract.Presenter presenter) {
        // Lets the presenter hand itself in; initData also assigns mPresenter directly.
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
    public void showUsedMachineDetail(EditUsedMachineDetailBean usedMachineDetailBean) {
        // A post loaded without pictures keeps an empty list, which the dots, the picker limit and
        // both submit paths read.
        if (usedMachineDetailBean.getPictures() == null) {
            usedMachineDetailBean.setPictures(new ArrayList<>());
        }
        // From here the detail is shared state for the dots, the picker limit and both submit
        // paths. Price and work time are shown rounded half up to two places, e.g. a price of
        // 12.345 shows as 12.35.
        this.editUsedMachineDetail = usedMachineDetailBean;
        //二手机类型
        if (3 == usedMachineDetailBean.getMachineType()) {
            rb_other.setChecked(true);
        } else if (2 == usedMachineDetailBean.getMachineType()) {
            rb_pile.setChecked(true);
        } else {
            rb_digger.setChecked(true);
        }
        //二手机品牌
        if ("2".equals(usedMachineDetailBean.getMachineBrand())) {
            rb_other_brand.setChecked(true);
        } else {
            rb_sany.setChecked(true);
        }
        //机型
        et_device_series.setText(usedMachineDetailBean.getMachineModel());
        //出厂年份
        tv_select_year.setText(usedMachineDetailBean.getProductionYear() + "年");
        // sellYears and, just below, placeProvince are filled so the year and address checks in
        // submitPost pass without either picker; placeCity stays empty, which keeps the loaded
        // address on submit.
        sellYears = usedMachineDetailBean.getProductionYear();
        //价格
        et_device_price.setText("" + usedMachineDetailBean.getMachinePrice().setScale(2, BigDecimal.ROUND_HALF_UP));
        //工时
        et_device_work_time.setText("" + usedMachineDetailBean.getMachineWorkTime().setScale(2, BigDecimal.ROUND_HALF_UP));
        //地址
        tv_device_area.setText(usedMachineDetailBean.getMachineAddress());
        //二手机地址
        placeProvince = "北京市";
        //详细描述
        et_order_detail.setText(usedMachineDetailBean.getMachineDesc());
        //显示原贴上传的图片
        if (usedMachineDetailBean.getPictures() != null
                && usedMachineDetailBean.getPictures().size() > 0) {
            // The uploaded-picture grid shows only when the listing has pictures, with an adapter
            // built on that picture list.
            gv_image_list.setVisibility(View.VISIBLE);
            editUsedMachineImageAdapter = new EditUsedMachineImageAdapter(this, usedMachineDetailBean.getPictures());
            gv_image_list.setAdapter(editUsedMachineImageAdapter);
            editUsedMachineImageAdapter.setOnItemClickListener(new EditUsedMachineImageAdapter.OnItemClickListener() {
                @Override
                public void onDeleteClick(View v, int position) {
                    // Deleting removes the entry from the detail's list and resets the bean and
                    // the grid to it, so later submissions and the picker limit no longer count
                    // that picture; the dots are not recomputed here.
                    List<String> resultPictures = editUsedMachineDetail.getPictures();
                    resultPictures.remove(position);
                    editUsedMachineDetail.setPictures(resultPictures);
                    editUsedMachineImageAdapter.setDataList(resultPictures);
                }
            });
        } else {
            gv_image_list.setVisibility(View.GONE);
        }

        // All dots are set green after loading, without checking the loaded values.
        iv_point_digger_type.setImageResource(R.drawable.shape_green_point_little);
        iv_point_brand_type.setImageResource(R.drawable.shape_green_point_little);
        iv_device_series.setImageResource(R.drawable.shape_green_point_little);
        iv_point_year.setImageResource(R.drawable.shape_green_point_little);
        iv_point_price.setImageResource(R.drawable.shape_green_point_little);
        iv_point_device_time.setImageResource(R.drawable.shape_green_point_little);
        iv_point_device_area.setImageResource(R.drawable.shape_green_point_little);
        iv_point_select_image.setImageResource(R.drawable.shape_green_point_little);

    }

    @Override
    public void showPostResult() {
        ToastUtils.show("二手机更新成功");
        // Closes the screen once the presenter reports success.
        finish();
    }


    /**
     * Created on the main thread with the activity, so handleMessage runs there; it submits kept
     * pictures, new parts and the bean together.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.submitEditUsedMachinePostWithImages(editUsedMachineDetail.getPictures(), parts, newUsedMachineBean);
        }
    };


    /**
     * Room left for new images: 9 minus loaded pictures minus already picked ones, e.g. 3 loaded
     * and 2 picked leave 4. Before the detail loads, it subtracts from the current value instead.
     */
    private void resetMaxCount() {
        if (editUsedMachineDetail != null) {
            maxImgCount = 9 - editUsedMachineDetail.getPictures().size();
        }
        maxImgCount = maxImgCount - selImageList.size();
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                resetMaxCount();
                // The limit is pushed to the shared ImagePicker before each open, so a pick is
                // capped at the remaining room.
                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                Intent intent = new Intent(EditUsedMachineActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Preview gets the adapter's images and the start position; onActivityResult reads
                // the edited list back on RESULT_CODE_BACK.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection appends to the picked images; a return from preview replaces them, so
        // deletions made there take effect.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
        // Dots are recomputed for any result, including a cancelled picker.
        refreshPointsState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the description box can scroll, the parent is asked not to intercept touches so
        // the text scrolls instead of the page; the request is dropped on ACTION_UP. Returning
        // false leaves normal handling to the view.
        if (v.getId() == R.id.et_post_detail) {
            if (canVerticalScroll(et_order_detail)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // The difference is content height minus visible height; e.g. 600 of content in a 400 tall
        // box gives 200, and at scrollY 0 the test 0 < 199 reports scrollable. When the content
        // fits, the difference is zero or negative and, at scrollY 0, the result is false.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
