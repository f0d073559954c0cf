/*
 * Screen for posting a used machine: it collects type, brand, model, factory year, price, work
 * hours, region, an optional description and up to nine photos. Every change to a picker, text
 * field or photo list reruns refreshPointsState, which turns the marker dot beside each required
 * field green or red. On publish, submitPost checks the same fields in the same order, builds a
 * NewUsedMachineBean, then passes the photos, the shared parts list, mHandler and mDisposable to
 * compressImageData. When mHandler receives a message it hands parts and the bean to the
 * presenter, whose showPostResult closes the screen. Year and region come from two option pickers;
 * photos come back from the ImagePicker grid and preview screens through onActivityResult.
 */
package com.elvinix.homemenu.forum.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.homemenu.forum.create.bean.NewUsedMachineBean;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Serves as the contract view, the photo adapter's click listener and a touch listener at once.
 */
public class NewUsedMachineActivity extends BaseActivity implements NewUsedMachineContract.View,
        ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnTouchListener {

    private EditText et_order_detail, et_device_series, et_device_price, et_device_work_time;
    private TextView tv_right_text;
    private TextView tv_device_area, tv_select_year;
    private RadioButton rb_digger, rb_pile, rb_other, rb_sany, rb_other_brand;
    private RecyclerView rv_image_selector;
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Photos currently chosen. It is given to imagePickerAdapter and read by refreshPointsState
     * and submitPost, so it must exist before any of them runs.
     */
    private List<ImageItem> selImageList;
    private List<String> selImagePath;
    /**
     * Position that onItemClick treats as the add tile; any other position opens the preview at
     * that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;      // 添加图片
    public static final int REQUEST_CODE_PREVIEW = 101;     // 预览照片

    private ImageView iv_point_digger_type, iv_device_series, iv_point_year, iv_point_price, iv_point_device_time, iv_point_device_area, iv_point_select_image, iv_point_brand_type;

    /**
     * Caps the total number of photos. The adapter receives it, and each grid launch allows only
     * what remains, e.g. 9 - 4 already selected = 5.
     */
    private int maxImgCount = 9;  // 最大可选取图片数

    private String uid;
    private String newPostId;

    private NewUsedMachineContract.Presenter mPresenter;
    /**
     * Multipart image parts handed to compressImageData and later sent to the presenter from
     * mHandler; created once in initData.
     */
    List<MultipartBody.Part> parts;
    private CompositeDisposable mDisposable;
    private OptionsPickerView addressPickerView;
    private OptionsPickerView yearsPickerView;
    /**
     * Set by the region picker callback. Only placeProvince is tested, both for the area dot and
     * for validation.
     */
    private String placeProvince, placeCity, placeDistrict;
    /**
     * Bare year string taken from years. It stays null until a year is picked, which keeps the
     * year dot red and blocks submitPost.
     */
    private String sellYears;
    /**
     * Nested lists where [i] is a province, [i][j] a city in it and [i][j][k] a district in that
     * city, indexed the same way as the picker's three wheels.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Picker opened last by onClick, dismissed at the start of the next click so two pickers never
     * stay open together.
     */
    private BasePickerView showPickerView;
    /**
     * Paired by index with years: this list holds the label shown in the picker, years holds the
     * number stored as productionYear.
     */
    private ArrayList<String> yearsNian;
    private ArrayList<String> years;

    @Override
    protected void initView() {
        setContentView(R.layout.act_new_used_machine);
        initToolbar("发布二手机");
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("发布");

        tv_select_year = getView(R.id.tv_select_year);
        tv_device_area = getView(R.id.tv_device_area);
        rb_digger = getView(R.id.rb_digger);
        rb_pile = getView(R.id.rb_pile);
        rb_other = getView(R.id.rb_other);
        rb_sany = getView(R.id.rb_sany);
        rb_other_brand = getView(R.id.rb_other_brand);
        et_order_detail = getView(R.id.et_order_detail);
        et_device_series = getView(R.id.et_device_series);
        et_device_price = getView(R.id.et_device_price);
        et_device_work_time = getView(R.id.et_device_work_time);

        iv_point_digger_type = getView(R.id.iv_point_digger_type);
        iv_device_series = getView(R.id.iv_device_series);
        iv_point_year = getView(R.id.iv_point_year);
        iv_point_price = getView(R.id.iv_point_price);
        iv_point_device_time = getView(R.id.iv_point_device_time);
        iv_point_device_area = getView(R.id.iv_point_device_area);
        iv_point_select_image = getView(R.id.iv_point_select_image);
        iv_point_brand_type = getView(R.id.iv_point_brand_type);

        rv_image_selector = getView(R.id.rv_image_selector);

    }

    @Override
    protected void initData() {

        uid = (String) Hawk.get("uniquecode");
        mDisposable = new CompositeDisposable();

        initImagePicker();
        initPicker();

        parts = new ArrayList<>();
        // Type and brand start preselected, so their dots begin green and their checks in
        // submitPost pass by default.
        rb_digger.setChecked(true);
        rb_sany.setChecked(true);

        //image picker 图片选取器
        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);
        // Called only after selImageList is created, since refreshPointsState reads its size.
        refreshPointsState();

        mPresenter = new NewUsedMachinePresenter(this);

    }

    @Override
    protected void setListener() {
        tv_right_text.setOnClickListener(this);
        tv_select_year.setOnClickListener(this);
        tv_device_area.setOnClickListener(this);


        et_device_price.addTextChangedListener(textWatcher);
        et_device_series.addTextChangedListener(textWatcher);
        et_device_work_time.addTextChangedListener(textWatcher);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void initPicker() {
        // Fills the three nested lists in place before the region picker is built from them.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);

        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 选择省市区

                if (options1Items != null && options1 < options1Items.size()) {
                    // Each level is bounds-checked. The area text is rewritten only when the
                    // province and city indexes are valid, and placeDistrict keeps its previous
                    // value if the district index is out of range.
                    placeProvince = options1Items.get(options1);
                    if (options2Items.get(options1) != null && options2 < options2Items.get(options1).size()) {
                        placeCity = options2Items.get(options1).get(options2);
                        if (options3Items.get(options1).get(options2) != null && options3 < options3Items.get(options1).get(options2).size()) {
                            placeDistrict = options3Items.get(options1).get(options2).get(options3);
                        }
                        tv_device_area.setText(placeProvince + placeCity + placeDistrict);
                    }
                }
                refreshPointsState();
            }
        });

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int year = cal.get(Calendar.YEAR);

        yearsNian = new ArrayList<>();
        years = new ArrayList<>();
        // Years run from 1990 up to the current year inclusive, so index 0 is 1990 and options1 =
        // 5 selects "1995年" and "1995".
        for (int i = 1990; i <= year; i++) {
            yearsNian.add(i + "年");
            years.add(String.valueOf(i));
        }
        yearsPickerView = PickerHelper.initPicker(this, yearsNian, "出厂年份", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 选择出厂年份
                tv_select_year.setText(yearsNian.get(options1));
                sellYears = years.get(options1);

                refreshPointsState();
            }
        });

    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            //  点击其他控件，隐藏键盘或其他选择框
            if (null != showPickerView && showPickerView.isShowing()) {
                showPickerView.dismiss();
            }

            int id = view.getId();

            // The toolbar's right-hand text, set to "发布" in initView, triggers validation and
            // upload.
            if (id == R.id.tv_toolbar_right) {
                submitPost();
            } else if (id == R.id.tv_select_year) {
                hideSoftKeyboard();
                // The keyboard is hidden first so it does not cover the picker; showPickerView
                // remembers which picker to dismiss next time.
                yearsPickerView.show();
                showPickerView = yearsPickerView;
            } else if (id == R.id.tv_device_area) {
                hideSoftKeyboard();
                addressPickerView.show();
                showPickerView = addressPickerView;
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Only afterTextChanged does work: each edit to model, price or work time reruns
     * refreshPointsState so the dot follows the text as it is typed.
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

    /**
     * Mirrors the checks in submitPost, one dot per required field: green when filled, red
     * otherwise. The description field has no dot and is never validated.
     */
    private void refreshPointsState() {
        iv_point_digger_type.setImageResource((rb_digger.isChecked() || rb_pile.isChecked() || rb_other.isChecked()) ? R.drawable.shape_green_point_little : R.drawable.shape_red_point_little);
        iv_point_brand_type.setImageResource((rb_sany.isChecked() || rb_other_brand.isChecked()) ? R.drawable.shape_green_point_little : R.drawable.shape_red_point_little);
        iv_device_series.setImageResource(StringUtils.isEmpty(et_device_series.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_year.setImageResource(StringUtils.isEmpty(sellYears) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_price.setImageResource(StringUtils.isEmpty(et_device_price.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_device_time.setImageResource(StringUtils.isEmpty(et_device_work_time.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_device_area.setImageResource(StringUtils.isEmpty(placeProvince) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_select_image.setImageResource((selImageList.size() == 0) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
    }

    private void submitPost() {
        // Checks stop at the first missing field and show one toast, in the same order as the dots
        // on screen.
        if (!rb_digger.isChecked() && !rb_pile.isChecked() && !rb_other.isChecked()) {
            ToastUtils.show("请选择设备类型");
            return;
        }

        if (!rb_sany.isChecked() && !rb_other_brand.isChecked()) {
            ToastUtils.show("请选择设备品牌");
            return;
        }

        if (StringUtils.isEmpty(et_device_series.getText().toString())) {
            ToastUtils.show("请输入设备型号");
            return;
        }

        if (StringUtils.isEmpty(sellYears)) {
            ToastUtils.show("请选择设备出厂年份");
            return;
        }

        if (StringUtils.isEmpty(et_device_price.getText().toString())) {
            ToastUtils.show("请请输入设备价格");
            return;
        }

        if (StringUtils.isEmpty(et_device_work_time.getText().toString())) {
            ToastUtils.show("请输入设备工时");
            return;
        }

        if (StringUtils.isEmpty(placeProvince)) {
            ToastUtils.show("请选择设备地址");
            return;
        }

        if (selImageList.size() == 0) {
            ToastUtils.show("请至少上传一张设备图片");
            return;
        }


        // Both numbers are parsed only after the emptiness checks pass. For example "12.5" gives
        // 12.5f, while "abc" shows the error toast and stops.
        float machinePrice, machineWorkTime;
        try {
            machinePrice = Float.parseFloat(et_device_price.getText().toString().trim());
            machineWorkTime = Float.parseFloat(et_device_work_time.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入正确的设备价格和工时");
            return;
        }

        newUsedMachineBean = new NewUsedMachineBean();

        newUsedMachineBean.setMachineAddress(placeProvince + placeCity + placeDistrict);
        newUsedMachineBean.setMachineDesc(et_order_detail.getText().toString().trim());
        newUsedMachineBean.setMachineModel(et_device_series.getText().toString().trim());
        newUsedMachineBean.setMachinePrice(machinePrice);

        // Type codes: other is 3, pile is 2, and anything else, meaning digger, is 1. Other is
        // tested first, so it wins if several buttons are checked.
        if (rb_other.isChecked()) {
            newUsedMachineBean.setMachineType(3);
        } else if (rb_pile.isChecked()) {
            newUsedMachineBean.setMachineType(2);
        } else {
            newUsedMachineBean.setMachineType(1);
        }

        // Brand is sent as a string: "2" for other brands, otherwise "1".
        if (rb_other_brand.isChecked()) {
            newUsedMachineBean.setMachineBrand("2");
        } else {
            newUsedMachineBean.setMachineBrand("1");
        }
        newUsedMachineBean.setMachineWorkTime(machineWorkTime);
        newUsedMachineBean.setProductionYear(sellYears);

        // The bean is fully built before compression starts, because mHandler reads
        // newUsedMachineBean when its message arrives.
        if (selImageList.size() > 0) {
            compressImageData(selImageList, parts, "UsedMachine", mHandler, mDisposable);
        }

    }

    NewUsedMachineBean newUsedMachineBean;

    @Override
    public void setPresenter(NewUsedMachineContract.Presenter presenter) {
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
    public void showPostResult() {
        ToastUtils.show("二手机发布成功");
        finish();
    }

    /**
     * Any message reaching this handler submits the current parts and bean. It is passed to
     * compressImageData as its completion signal.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.submitNewPostWithImages(parts, newUsedMachineBean);
        }
    };


    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(NewUsedMachineActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's images and the starting position. What it returns
                // is handled under REQUEST_CODE_PREVIEW.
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
        // Results are routed by both result code and request code. A grid result appends the new
        // images to the current selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the full remaining list, so the selection is replaced rather
                // than appended, which applies deletions made there.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }

        // Runs for every result, including cancelled ones, so the photo dot always matches
        // selImageList.
        refreshPointsState();
    }

    /**
     * Returns a new ARGB_8888 copy of the bitmap with the label drawn on it, semi-transparent
     * white (alpha 50) at text size 200 and rotated 45 degrees. The source bitmap is only read.
     */
    public static Bitmap drawCenterLable(Context context, Bitmap bitmap, String chineseWeek) {
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();

        // save and restore bracket the rotation, so only the label is drawn rotated.
        canvas.rotate(45);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.argb(50, 255, 255, 255));
        p.setTextSize(200);
        p.setDither(true);
        p.setFilterBitmap(true);

        Rect r = new Rect();
        p.getTextBounds(chineseWeek, 0, chineseWeek.length(), r);

        // Integer division sets the position. For a 1000 by 1000 bitmap and a label 400 wide, x =
        // 500 - 200 = 300 and y = 1.4 × 300 = 420, in rotated canvas coordinates.
        canvas.drawText(chineseWeek, bitmap.getHeight() / 2 - r.width() / 2, (int) (1.4 * (bitmap.getWidth() / 2 - r.width() / 2)), p);


        canvas.restore();
        return newBitmap;
    }

    /**
     * Reports whether the text can still scroll vertically by comparing the laid-out text height
     * with the visible height inside the compound padding. It needs a non-null layout, so the view
     * must already be laid out.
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

        if (scrollDifference == 0) {
            return false;
        }

        // For example, content 300 high in a 200-high area gives a difference of 100: scrollY 0
        // returns true because 0 < 99. When the content fits, the difference is negative and
        // scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_post_detail) {
            if (canVerticalScroll(et_order_detail)) {
                // While the text can scroll, the parent is asked not to take the gesture, so
                // dragging scrolls the text instead of the page. ACTION_UP hands control back.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the CompositeDisposable given to compressImageData drops any of its work still
        // registered when the screen is destroyed.
        mDisposable.clear();
    }
}
