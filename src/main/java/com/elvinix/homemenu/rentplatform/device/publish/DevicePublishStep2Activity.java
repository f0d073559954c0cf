/*
 * Second step of publishing a rental listing: the user collects up to three photos in a grid and
 * then submits. initData copies the listing fields from the serialized DevicePublishInputBean
 * passed in by the previous screen. The photo list always ends with a "last_photo" placeholder
 * that the adapter draws as the add button. On publish, a listing with no photos goes straight to
 * the presenter. Otherwise a background thread compresses each photo into multipart parts and
 * hands them to mHandler, which calls the presenter on the main thread; the presenter then reports
 * back through showDialog, hideDialog and showAddDevice.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListActivity;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.GridViewItemDecoration;
import com.elvinix.view.WarningDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布出租信息第2步(添加照片)
 */
public class DevicePublishStep2Activity extends BaseActivity implements DevicePublishStep2Contract.View {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 0x17;  //添加图片
    private RecyclerView rv_photo;
    private TextView tv_publish;
    private PhotoRecyclerViewAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so every change here must be followed by a notify call on
     * the adapter. Photo paths come first and the placeholder stays last; the upload loop, the
     * publish check and the click handling all rely on that order.
     */
    private ArrayList<String> imageUrls;
    private DevicePublishStep2Contract.Presenter mPresenter;
    private DevicePublishInputBean bean;

    /**
     * Listing fields copied from the input bean in initData and passed unchanged to the presenter.
     */
    private String userUniquecode;
    private String realName;
    private String mobileTel;
    private String machineryNumber;
    private String modelNumber;
    private String modelBrand;
    private String modelName;
    private String sellYears;
    private String dayMonthly;
    private String placeCity;
    private String placeProvince;
    private String placeDistrict;
    private String marketType;
    private String profile;
    private String machineryName;
    /**
     * Set on the main thread from the list the compression thread builds, once mHandler
     * receives its message.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    /**
     * Image value the presenter sends when it has no uploaded photo paths to use.
     */
    private String defaultImg = "";

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_publish_step2);
        initToolbar("发布租赁信息(2/2)");
        rv_photo = (RecyclerView) getView(R.id.rv_photo);
        tv_publish = getToolbarRightView();
        tv_publish.setText("发布");
        initRecyclerView();
    }

    private void initRecyclerView() {
        imageUrls = new ArrayList<>();
        //如果图片大小为0,则添加默认图片
        if (imageUrls.size() == 0) {
            imageUrls.add("last_photo");// 最后一张是+号
        }
        mAdapter = new PhotoRecyclerViewAdapter(DevicePublishStep2Activity.this, imageUrls);
        rv_photo.setAdapter(mAdapter);
        rv_photo.addItemDecoration(new GridViewItemDecoration(6));
        // Three columns, so the three photos plus the add button fit in at most two rows.
        rv_photo.setLayoutManager(new GridLayoutManager(DevicePublishStep2Activity.this, 3));
    }

    @Override
    protected void initData() {
        mPresenter = new DevicePublishStep2Presenter(this);
        // getExtras() is dereferenced below, so this screen must be started with extras that carry
        // the "device_info_bean" entry.
        Bundle bundle = getIntent().getExtras();
        // When true, confirming the success dialog only closes the publishing screens instead of
        // also opening ProjectListActivity.
        no_skip = getIntent().getBooleanExtra("no_skip", false);
        bean = (DevicePublishInputBean) bundle.getSerializable("device_info_bean");
        if (bean != null) {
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
            LogUtils.e(bean.toString());
        }

    }

    @Override
    protected void setListener() {
        tv_publish.setOnClickListener(this);

        mAdapter.setOnItemClickLitener(new PhotoRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Only the last cell, the placeholder, opens the picker; taps on existing photos
                // do nothing.
                if (position == imageUrls.size() - 1)
                    checkPermission();
            }

            @Override
            public void onDeleteClick(int position) {
                // The placeholder has no visible delete icon, so this position always refers to a
                // real photo.
                imageUrls.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        });
    }

    /**
     * 开始选择图片
     */
    private void addPhotoButtonClick() {
        // The size includes the placeholder, so a size below 4 means fewer than three photos. For
        // example, with one photo chosen the size is 2 and maxSelectable is 2, capping the total
        // at three.
        if (imageUrls.size() < 4) {
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)//图片类型
                    .showSingleMediaType(true)//是否展示图片类型
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.elvinix.fileprovider"))
                    .maxSelectable(4 - imageUrls.size())//最大选择图片数量
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(
                                @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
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
    //动态申请相机权限
    private void checkPermission() {
        // The picker opens only after permission is granted; a denial leaves the grid unchanged.
        requestCameraPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                addPhotoButtonClick();
            }

            @Override
            public void onDenied(List<String> permissions, boolean isAlwaysDenied) {

            }
        });
    }

    private void initListMultipartBody() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MultipartBody.Part> newParts = new ArrayList<>();
                // Stops before the last index so the placeholder is skipped.
                for (int i = 0; i < imageUrls.size() - 1; i++) {
                    try {
                        // Each photo is compressed before upload. A file that fails to compress is
                        // logged and left out, so newParts can be shorter than the photo list or
                        // even empty.
                        File file = new Compressor(DevicePublishStep2Activity.this).compressToFile(new File(imageUrls.get(i)));
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        newParts.add(part);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Hands the finished list back to the main thread: mHandler was created on the
                // activity's thread, so handleMessage runs there.
                mHandler.obtainMessage(0, newParts).sendToTarget();
            }
        }).start();

    }
    /**
     * Receives the compressed parts from initListMultipartBody and starts the presenter's
     * upload-then-add chain.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            parts = (List<MultipartBody.Part>) msg.obj;
            mPresenter.addDevice(parts, userUniquecode,
                    realName,
                    mobileTel,
                    machineryNumber,
                    modelNumber,
                    modelBrand,
                    sellYears,
                    dayMonthly,
                    placeProvince,
                    placeCity,
                    placeDistrict,
                    marketType,
                    profile,
                    defaultImg);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_toolbar_right) {
            //先添加全部照片,再添加购机信息
            if (imageUrls == null || imageUrls.size() <= 1) {
                mPresenter.addDeviceWithNoImage(userUniquecode,
                        realName,
                        mobileTel,
                        machineryNumber,
                        modelNumber,
                        modelBrand,
                        sellYears,
                        dayMonthly,
                        placeProvince,
                        placeCity,
                        placeDistrict,
                        marketType,
                        profile,
                        defaultImg);
            } else
                initListMultipartBody();
        }

    }

    private boolean no_skip = false;//控制发布后是否跳转

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data are checked before the paths are read.
        if (requestCode == REQUEST_CODE_ADD_PHOTO && data != null) {
            List<String> photos = Matisse.obtainPathResult(data);

            LogUtils.e("图片路径：" + photos.toString());
            for (int i = 0; i < photos.size(); i++) {
                // Each path is inserted at index 0, so the chosen photos appear in reverse order
                // and the placeholder stays last. For example, picking A then B gives [B, A,
                // last_photo].
                imageUrls.add(0, photos.get(i));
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

    @Override
    public void showAddDevice() {
        final WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提交成功！");
        dialog.setContent("24小时内（节假日除外）管理员将对您的个人信息进行审核，请耐心等待。在此期间您可以对您的个人信息进行修改。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!no_skip) {
                    startAnimActivity(new Intent(DevicePublishStep2Activity.this, ProjectListActivity.class));
                }
                // Also closes the first step through its static instance, which must still be set
                // when this runs.
                DevicePublishActivity.instance.finish();

                finish();
            }
        });

    }

    @Override
    public void setPresenter(DevicePublishStep2Contract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending parts message so the presenter is not called after destroy, then calls
        // the presenter's unsubscribe.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.unsubscribe();
    }
}
