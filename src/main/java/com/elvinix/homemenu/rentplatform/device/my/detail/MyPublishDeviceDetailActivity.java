/*
 * Shows one published device's details from the launching intent and lets the user switch into
 * edit mode, change fields, add or remove photos, and then update or delete the device through the
 * presenter. The form values live twice: in the plain String fields that are sent to the
 * presenter, and in `bean`, which is bound to the layout. Each picker listener writes both and
 * then rebinds. On confirm, local photos are compressed on a worker thread and passed back to the
 * main thread through `mHandler`, which makes the update call; with no photos the update goes out
 * at once. Presenter replies come back through the `show*` callbacks, which toast a message or
 * finish the activity.
 */
package com.elvinix.homemenu.rentplatform.device.my.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.databinding.ActMyPublishDeviceDetailBinding;
import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean;
import com.elvinix.homemenu.rentplatform.device.publish.GifSizeFilter;
import com.elvinix.homemenu.rentplatform.device.publish.selected.TypeSelectedActivity;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.GridViewItemDecoration;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyPublishDeviceDetailActivity extends BaseActivity implements MyPublishDeviceDetailContract.View {

    /**
     * Holds the compressed upload parts that the handler most recently received; it is only
     * replaced when a worker thread's message is handled.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    private ActMyPublishDeviceDetailBinding mBinding;
    private TextView tv_change;
    /**
     * Bound to the layout through `mBinding`. It starts as a fresh object for the stored user info
     * and is then replaced by the intent's device bean in `showMyPublishDeviceDetailBean`.
     */
    private MyPublishDeviceBean bean;
    //上传图片需要提交的参数
    //设备id
    private long id;
    //用户唯一标识码
    private String userUniquecode;
    //用户姓名
    private String realName;
    //用户手机号码
    private String mobileTel;
    //设备类型
    private String machineryNumber;
    //型号编号
    private String modelNumber;
    //设备品牌
    private String modelBrand;
    //出厂年份
    private String sellYears;
    //日月租金
    private String dayMonthly;
    //省份
    private String placeProvince;
    //城市
    private String placeCity;
    //区域
    private String placeDistrict;
    //市场类型  1-出租，2-出售，3-租售结合
    private String marketType;
    //设备简单描述
    private String profile;
    //默认图片
    private String defaultImg = "";
    //设备型号
    private String modelName;
    /**
     * Declared but not assigned anywhere in this class; the model name shown in the layout comes
     * from `bean.setModelName` instead.
     */
    private String machineryName;

    private EditText et_user_name;
    private EditText et_phone;
    private TextView tv_select_year;
    private EditText et_device_desc;
    /**
     * Photo grid model: image paths or URLs, followed by the "last_photo" add-button entry that
     * the picking, upload and click code expect to stay last.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<String> newImageUrls;
    private TextView tv_rent_category;
    private RecyclerView rv_photo;
    private PhotoRecyclerViewAdapter mAdapter;
    private RelativeLayout rl_delete_device;
    private ImageView iv_delete;
    private MyPublishDeviceDetailContract.Presenter mPresenter;
    private MyPublishDeviceBean deviceBean;
    private OptionsPickerView addressPickerView;
    private OptionsPickerView yearsPickerView;
    private OptionsPickerView pricePickerView;
    private OptionsPickerView deviceCategoryPickerView;
    private OptionsPickerView rentCategoryPickerView;
    /**
     * The picker opened last, kept so that any later click can close it before handling its own
     * view.
     */
    private BasePickerView showPickerView;
    private TextView tv_confirm;
    private ArrayList<String> yearsNian;
    private ArrayList<String> years;

    /**
     * Picker labels whose selected text, or for rent category the position plus one, is stored as
     * the form value.
     */
    private String[] deviceCategoryArray = new String[]{"三一", "其它"};
    private String[] rentCategoryArray = new String[]{"出租", "出售", "租售"};
    private String[] priceArray = new String[]{"面议", "1000以下", "1000-2000", "2000-3000", "3000-4000", "4000以上",};
    /**
     * Province, city and district levels for the region picker; options2Items and options3Items
     * are indexed by the upper-level positions.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<UserBeanV3.UserDetail> userData;
    private static final int REQUEST_CODE_ADD_PHOTO = 23;

    /**
     * The default Handler constructor binds to the looper of the constructing thread, which is the
     * main thread here, so the update call below runs on the UI thread even though the parts are
     * built on a worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message object is the part list built by `initListMultipartBody`; the other
            // arguments are read from the fields as they are when the message is handled.
            parts = (List<MultipartBody.Part>) msg.obj;
            mPresenter.updateDevice(parts, id, userUniquecode, realName, mobileTel, machineryNumber, modelNumber,
                    modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict, marketType,
                    profile, defaultImg);
        }
    };
    /**
     * False while viewing and true while editing: the first toolbar tap sets it to true, shows the
     * confirm button and turns on the photo delete buttons.
     */
    private boolean isCancel = false;
    /**
     * Matched in `onActivityResult` together with result code 200 from `TypeSelectedActivity`.
     */
    private int TYPE_SELECTED_REQUEST_CODE = 103;

    @Override
    protected void initView() {
        // The binding inflates and sets the content view, so the `getView` lookups below can only
        // succeed after this call.
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_my_publish_device_detail);
        initToolbar("设备信息详情");
        // The toolbar's right-hand text acts as the edit/cancel toggle handled in `onClick`.
        tv_change = getToolbarRightView();
        tv_change.setText("修改");
        et_user_name = (EditText) getView(R.id.et_user_name);
        et_phone = (EditText) getView(R.id.et_phone);
        tv_select_year = (TextView) getView(R.id.tv_select_year);
        et_device_desc = (EditText) getView(R.id.et_device_desc);
        tv_rent_category = (TextView) getView(R.id.tv_rent_category);
        rl_delete_device = (RelativeLayout) getView(R.id.rl_delete_device);
        iv_delete = (ImageView) getView(R.id.iv_delete);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
        rv_photo = (RecyclerView) getView(R.id.rv_photo);

        // `initData` and `setListener` use `mAdapter` and `imageUrls`, so they depend on this
        // setup having run.
        initRecyclerView();
    }

    private void initRecyclerView() {
        imageUrls = new ArrayList<>();
        if (imageUrls.size() == 0) {
            // placeholder item for the "add photo" button
            imageUrls.add("last_photo");
        }
        // The adapter is given the same list instance, so later changes to `imageUrls` must be
        // followed by notify calls for the grid to update.
        mAdapter = new PhotoRecyclerViewAdapter(this, imageUrls);
        rv_photo.setAdapter(mAdapter);
        rv_photo.addItemDecoration(new GridViewItemDecoration(6));
        // Three columns with six units of item spacing; together with the four-entry limit, a full
        // grid is two rows.
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        bean = new MyPublishDeviceBean();
        initUserInfo();
        // The field's current value is only the fallback. `initArgs` later overwrites `id` with
        // `deviceBean.getId()`, so the bean's id is the one sent to the presenter.
        id = getIntent().getLongExtra("device_id", id);
        deviceBean = (MyPublishDeviceBean) getIntent().getExtras().get("deviceData");
        // This must run after `initUserInfo`. It replaces `bean` and reloads every form field from
        // the device, so the user name and phone copied there are overwritten in the fields.
        showMyPublishDeviceDetailBean(deviceBean);
        mPresenter = new MyPublishDeviceDetailPresenter(this);

        // Picker setup reads `bean` when a selection is made, so it must see the device bean
        // installed just above.
        initPicker();
    }

    private void initUserInfo() {
        // Only the first cached user entry is used, so a stored list must have at least one
        // element. A null name or mobile leaves the matching field as it was.
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            userUniquecode = userData.get(0).getUser_uniquecode();
            String real_name = userData.get(0).getReal_name();
            String mobile = userData.get(0).getMobile();

            if (real_name != null) {
                realName = real_name;
            }
            if (mobile != null) {
                mobileTel = mobile;
            }
            bean.setUserUniquecode(userUniquecode);
            bean.setRealName(real_name);
            bean.setMobileTel(mobileTel);
            mBinding.setBean(bean);

            et_user_name.setText(realName);
            et_phone.setText(mobileTel);
        }
    }

    private void initPicker() {
        // The three option lists passed here are the same ones the region picker and its listener
        // read below.
        PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
        addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Each level is read only while its index is in range. If a level fails
                        // the check, that field and the levels below it keep their earlier values,
                        // for example an old district with a new province.
                        if (options1Items != null && options1 < options1Items.size()) {
                            placeProvince = options1Items.get(options1);
                            if (options2Items.get(options1) != null && options2 < options2Items.get(options1).size()) {
                                placeCity = options2Items.get(options1).get(options2);
                                if (options3Items.get(options1).get(options2) != null && options3 < options3Items.get(options1).get(options2).size()) {
                                    placeDistrict = options3Items.get(options1).get(options2).get(options3);
                                }
                            }
                        }

                        // The bean is updated even when the guards skipped a level, and rebinding
                        // pushes the combined values to the layout.
                        bean.setPlaceProvince(placeProvince);
                        bean.setPlaceCity(placeCity);
                        bean.setPlaceDistrict(placeDistrict);
                        mBinding.setBean(bean);
                    }
                });

        ArrayList<String> priceList = new ArrayList<>();
        priceList.addAll(Arrays.asList(priceArray));
        pricePickerView = PickerHelper.initPicker(this, priceList, "租赁价格(元/天)",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        dayMonthly = priceArray[options1];
                        bean.setDayMonthly(dayMonthly);
                        mBinding.setBean(bean);
                    }
                });

        ArrayList<String> deviceList = new ArrayList<>();
        deviceList.addAll(Arrays.asList(deviceCategoryArray));
        deviceCategoryPickerView = PickerHelper.initPicker(this, deviceList, "品牌",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        modelBrand = deviceCategoryArray[options1];
                        bean.setModelBrand(modelBrand);
                        mBinding.setBean(bean);
                    }
                });

        ArrayList<String> rentList = new ArrayList<>();
        rentList.addAll(Arrays.asList(rentCategoryArray));
        rentCategoryPickerView = PickerHelper.initPicker(this, rentList, "租售类型",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        marketType = String.valueOf(options1 + 1);
                        bean.setMarketType(marketType);
                        mBinding.setBean(bean);
                        tv_rent_category.setText(rentCategoryArray[options1]);
                    }
                });

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);

        yearsNian = new ArrayList<>();
        years = new ArrayList<>();
        // Builds parallel lists from 1990 through the current year inclusive, so there are (year −
        // 1989) entries. Position 0 displays "1990年" and stores "1990".
        for (int i = 1990; i <= year; i++) {
            yearsNian.add(i + "年");
            years.add(String.valueOf(i));
        }
        yearsPickerView = PickerHelper.initPicker(this, yearsNian, "出厂年份",
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tv_select_year.setText(yearsNian.get(options1));
                        // The stored year comes from `years`, not from the displayed label, so the
                        // "年" suffix never reaches the request.
                        sellYears = years.get(options1);
                        bean.setSellYears(sellYears);
                        mBinding.setBean(bean);
                    }
                });

    }

    @Override
    protected void setListener() {
        // Every listed view routes into `onClick`, which tells them apart by view id.
        tv_change.setOnClickListener(this);
        rl_delete_device.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        getView(R.id.rl_device_location).setOnClickListener(this);
        getView(R.id.rl_price).setOnClickListener(this);
        getView(R.id.rl_year).setOnClickListener(this);
        getView(R.id.rl_device_category).setOnClickListener(this);
        getView(R.id.rl_rent_category).setOnClickListener(this);
        getView(R.id.rl_device_model).setOnClickListener(this);

        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String disText = et_user_name.getText().toString();
                if (EmojiFilter.isContainsEmoji(disText)) { //判断输入的字符串中是否包含emoji表情
                    ToastUtils.show("暂不支持EMOJI");//提示信息 是Toast工具类，自定义
                    String filter = EmojiFilter.filterCharToNormal(disText);//过滤后的内容
                    // `setText` calls this watcher again with the filtered text, and
                    // `setSelection` puts the cursor back at the end, since `setText` moves it.
                    et_user_name.setText(filter);//重新设置过滤后的内容
                    et_user_name.setSelection(filter.length());//设置光标移动到最后
                }
            }
        });

        et_device_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted on the trimmed text, so leading and trailing spaces are
                // not counted against the 50-character limit.
                String disText = et_device_desc.getText().toString().trim();
                int length = disText.length();
                StringUtils.setTextView(length + "/50", R.id.tv_word_length, MyPublishDeviceDetailActivity.this);
                //过滤emoji表情
                if (EmojiFilter.isContainsEmoji(disText)) { //判断输入的字符串中是否包含emoji表情
                    ToastUtils.show("暂不支持EMOJI");//提示信息 是Toast工具类，自定义
                    String filter = EmojiFilter.filterCharToNormal(disText);//过滤后的内容
                    et_device_desc.setText(filter);//重新设置过滤后的内容
                    et_device_desc.setSelection(filter.length());//设置光标移动到最后
                    // Returning here leaves the length check to the nested call that `setText`
                    // makes with the filtered text.
                    return;
                }
                //超出长度限制
                if ("".equals(StringUtils.checkEmpty(disText))) {
                    return;
                }
                // For example, a 53-character paste is cut to its first 50 characters. The
                // `setText` call re-enters this watcher, which then shows "50/50".
                if (length > 50) {
                    disText = disText.substring(0, 50);
                    et_device_desc.setText(disText);//重新设置过滤后的内容
                    et_device_desc.setSelection(disText.length());//设置光标移动到最后
                }
            }
        });

        mAdapter.setOnItemClickListener(new PhotoRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Only the last cell, the add-photo placeholder, opens the picker, and only after
                // the camera permission is granted.
                if (position == imageUrls.size() - 1) {
                    checkPermission();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // The removed entry is also dropped from the comma-joined `defaultImg` so the
                // update no longer lists that remote image. For example, "a,b,c" with "b" deleted
                // becomes "a,c". A local path that is not in the list leaves `defaultImg`
                // unchanged.
                String removed = imageUrls.remove(position);
                if (!StringUtils.isEmpty(defaultImg)) {
                    List<String> kept = new ArrayList<>(Arrays.asList(defaultImg.split(",")));
                    kept.remove(removed);
                    defaultImg = TextUtils.join(",", kept);
                }
                mAdapter.notifyItemRemoved(position);
            }
        });
    }

    private void addPhotoButtonClick() {
        // The limit counts the placeholder, so at most three real photos fit. With two photos plus
        // the placeholder (size 3), `maxSelectable` allows 4 − 3 = 1 more.
        int maxSize = 4;
        if (imageUrls.size() < maxSize) {
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .showSingleMediaType(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.elvinix.fileprovider"))
                    .maxSelectable(maxSize - imageUrls.size())
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(List<Uri> uriList, List<String> pathList) {
                            LogUtils.e("onSelected: pathList=" + pathList);
                        }
                    })
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .setOnCheckedListener(new OnCheckedListener() {
                        @Override
                        public void onCheck(boolean isChecked) {
                            LogUtils.e("onCheck: isChecked=" + isChecked);
                        }
                    })
                    .forResult(REQUEST_CODE_ADD_PHOTO);
        } else {
            ToastUtils.show("最多只能选择3张图片");
        }
    }

    private void checkPermission() {
        // A denial does nothing, so the picker stays closed without any message.
        requestCameraPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAll) {
                addPhotoButtonClick();
            }

            @Override
            public void onDenied(List<String> permissions, boolean hasNeverAsk) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Closes any open picker first, so only one picker is on screen at a time.
        if (null != showPickerView && showPickerView.isShowing()) {
            showPickerView.dismiss();
        }
        int i = v.getId();
        // Each tap flips between viewing and editing. Entering edit mode shows confirm and hides
        // the delete icon; leaving it reverses both. The adapter's per-photo delete buttons follow
        // `isCancel`.
        if (i == R.id.tv_toolbar_right) {
            if (isCancel) {
                tv_change.setText("修改");
                iv_delete.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                rl_delete_device.setBackgroundColor(getResources().getColor(R.color.color_delete_bg));
            } else {
                tv_change.setText("取消");
                iv_delete.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                rl_delete_device.setBackgroundColor(getResources().getColor(R.color.important_red));
            }
            isCancel = !isCancel;
            mAdapter.setDeleteButtonVisibility(isCancel);
        } else if (i == R.id.rl_device_location) {
            addressPickerView.show();
            showPickerView = addressPickerView;
        } else if (i == R.id.rl_price) {
            pricePickerView.show();
            showPickerView = pricePickerView;
        } else if (i == R.id.rl_device_model) {
            Intent intent = new Intent(this, TypeSelectedActivity.class);
            // The reply carries the type name and two codes, read in `onActivityResult` only when
            // the result code is 200.
            startActivityForResult(intent, TYPE_SELECTED_REQUEST_CODE);
        } else if (i == R.id.rl_year) {
            yearsPickerView.show();
            showPickerView = yearsPickerView;
        } else if (i == R.id.rl_device_category) {
            deviceCategoryPickerView.show();
            showPickerView = deviceCategoryPickerView;
        } else if (i == R.id.rl_rent_category) {
            rentCategoryPickerView.show();
            showPickerView = rentCategoryPickerView;
        } else if (i == R.id.rl_delete_device) {

        } else if (i == R.id.tv_confirm) {
            // Only these three values are read from text fields; all other values come from the
            // pickers or from the device bean.
            realName = et_user_name.getText().toString().trim();
            mobileTel = et_phone.getText().toString().trim();
            profile = et_device_desc.getText().toString().trim();

            if (check()) {
                // A size above 1 means at least one entry besides the placeholder, so the grid is
                // compressed and uploaded. Otherwise the update goes straight out with an empty
                // image string instead of `defaultImg`.
                if (imageUrls != null && imageUrls.size() > 1) {
                    initListMultipartBody();
                } else {
                    mPresenter.updateDeviceWithNoImage(id, userUniquecode, realName, mobileTel, machineryNumber,
                            modelNumber, modelBrand, sellYears, dayMonthly, placeProvince, placeCity, placeDistrict,
                            marketType, profile, "");
                }

            }

        } else if (i == R.id.iv_delete) {
            showDeleteDeviceDialog();
        }
    }

    /**
     * Compression does file I/O, so it runs on a new thread, and the presenter call is made from
     * `mHandler` on the main thread.
     */
    private void initListMultipartBody() {
        LogUtils.e(imageUrls.size() + "->imageUrls.size");

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MultipartBody.Part> newParts = new ArrayList<>();
                //去除占位图片
                for (int i = 0; i < imageUrls.size() - 1; i++) {
                    try {
                        // Each entry is opened as a local file and compressed to a new file, which
                        // becomes a "file" form part named after the compressed file.
                        File index0024 = new Compressor(MyPublishDeviceDetailActivity.this).compressToFile(new File(imageUrls.get(i)));

                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), index0024);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", index0024.getName(), requestFile);
                        newParts.add(body);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.e(newParts.size() + "->parts.size");
                // Message what = 0 and obj = the new list; the handler ignores `what` and casts
                // `obj` back to the part list.
                mHandler.sendMessage(mHandler.obtainMessage(0, newParts));
            }
        }).start();
    }

    private void showDeleteDeviceDialog() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("删除设备");
        dialog.setContent("确定要删除这个发布的设备吗？");
        // Confirming closes the dialog and sends the id as a string; the reply arrives in
        // `showDeleteDevice`.
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //传递需要删除的参数
                mPresenter.deleteDevice(String.valueOf(id));
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first missing value, showing its toast. A value
     * counts as missing when `StringUtils.checkEmpty` returns an empty string. For location only
     * the district is checked, and model number is not checked.
     */
    private boolean check() {
        if ("".equals(StringUtils.checkEmpty(realName))) {
            ToastUtils.show("请填写姓名");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(mobileTel))) {
            ToastUtils.show("请填写手机号码");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(machineryNumber))) {
            ToastUtils.show("请选择设备类型");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(modelBrand))) {
            ToastUtils.show("请选择设备品牌");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(sellYears))) {
            ToastUtils.show("请选择出厂年份");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(dayMonthly))) {
            ToastUtils.show("请选择租赁价格");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(placeDistrict))) {
            ToastUtils.show("请选择设备地址");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(marketType))) {
            ToastUtils.show("请选择租售类型");
            return false;
        }

        if ("".equals(StringUtils.checkEmpty(profile))) {
            ToastUtils.show("请简单描述一下设备");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the reply code `TypeSelectedActivity` uses here, not `RESULT_OK`, so a cancelled
        // selection leaves the fields unchanged.
        if (resultCode == 200 && requestCode == TYPE_SELECTED_REQUEST_CODE) {
            String type_selected = data.getStringExtra("type_selected");
            machineryNumber = data.getStringExtra("machineryNumber");
            modelNumber = data.getStringExtra("modelNumber");
            bean.setModelName(type_selected);
            bean.setModelNumber(modelNumber);
            bean.setMachineryNumber(machineryNumber);

            mBinding.setBean(bean);
        }
        // Checks only the request code and non-null data, not the result code.
        if (requestCode == REQUEST_CODE_ADD_PHOTO && data != null) {
            ArrayList<String> paths = (ArrayList<String>) Matisse.obtainPathResult(data);
            for (int i = 0; i < paths.size(); i++) {
                // Each path goes to the front, so the placeholder stays last and the picks end up
                // in reverse. For example, picks [p1, p2] give [p2, p1, …, last_photo].
                imageUrls.add(0, paths.get(i));
                mAdapter.notifyItemInserted(0);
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


    public void showMyPublishDeviceDetailBean(MyPublishDeviceBean bean) {
        this.bean = bean;
        initArgs(bean);
        tv_select_year.setText(bean.getSellYears() + "年");
        // The stored code minus one indexes the labels, so "2" gives position 1. A null or
        // non-numeric code throws `NumberFormatException`, and a code outside 1 to 3 throws
        // `ArrayIndexOutOfBoundsException`.
        tv_rent_category.setText(rentCategoryArray[Integer.valueOf(bean.getMarketType()) - 1]);
        mBinding.setBean(bean);
        if (StringUtils.isEmpty(defaultImg)){
            return;
        }
        // Walks the URLs from last to first, inserting each at the front, so they keep their
        // original order ahead of the placeholder. For example, "a,b" gives [a, b, last_photo].
        String[]urls = defaultImg.split(",");
        for (int i = 0; i < urls.length; i++) {
           imageUrls.add(0,urls[urls.length - 1 - i]);
           mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Copies every request field from the bean, replacing any values set earlier, including the
     * user info and the intent's device id.
     */
    private void initArgs(MyPublishDeviceBean bean) {
        id = bean.getId();
        userUniquecode = bean.getUserUniquecode();
        realName = bean.getRealName();
        mobileTel = bean.getMobileTel();
        machineryNumber = bean.getMachineryNumber();
        modelNumber = bean.getModelNumber();
        modelBrand = bean.getModelBrand();
        sellYears = bean.getSellYears();
        dayMonthly = bean.getDayMonthly();
        placeProvince = bean.getPlaceProvince();
        placeCity = bean.getPlaceCity();
        placeDistrict = bean.getPlaceDistrict();
        marketType = bean.getMarketType();
        profile = bean.getProfile();
        defaultImg = bean.getDefaultImg();
    }

    @Override
    public void showUpdateDevice(HttpBeanV3 bean) {
        // A result of 1 means success. The dialog's confirm button is the only path here that
        // closes the screen; any other result just shows the server message.
        if (bean.getResult() == 1) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("修改成功！");
            dialog.setContent("24小时内（节假日除外）管理员将对您的修改信息进行审核，请耐心等待。在此期间您可以对相关信息进行修改。");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    @Override
    public void showDeleteDevice(HttpBeanV3 bean) {
        // The message is shown whatever the result, and the screen closes only when the result is
        // 1.
        ToastUtils.show(bean.getMessage());
        if (bean.getResult() == 1) {
            finish();
        }
    }

    @Override
    public void showUpload(HttpBeanV3<List<String>> bean) {
        if (bean.getData() != null){
            // Removes the first and last characters of the list's `toString`. For example, [a, b]
            // becomes "a, b", with a space after each comma, and an empty list becomes "".
            String str = bean.getData().toString();
            defaultImg = str.substring(1,str.length()-1);
            LogUtils.e(defaultImg);
        }
    }

    @Override
    public void setPresenter(MyPublishDeviceDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped before the presenter unsubscribes, so a compression
        // result that arrives late cannot start an update after teardown.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
