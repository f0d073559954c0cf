/*
 * Collects a completion report for a pre-order: three required text fields plus at least one photo
 * picked through the ImagePicker grid. On the button click, checkInput gates the input, the texts
 * and the pre-order code from the extras go into requestBean, and compressImageData compresses,
 * watermarks and re-saves each photo on a worker thread, building multipart parts. When that loop
 * finishes, a message to mHandler hands parts and requestBean to the presenter on the main thread.
 * The View methods show or hide the progress dialog, and completeResult returns RESULT_OK and
 * closes the screen.
 */
package com.elvinix.me.selfservice.operation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.me.selfservice.operation.bean.CompleteOrderRequestBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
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
 * Description:  自服务 ---服务完成页面的Activity
 */

public class OrderCompleteActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, OrderCompleteContract.View {
    /**
     * Request codes for the picker grid and the preview screen; onActivityResult only accepts a
     * result whose request code matches the screen that produced it.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * onItemClick treats position -1 as the add tile and any other position as an index into the
     * selected images.
     */
    public static final int  IMAGE_ITEM_ADD = -1;
    private EditText et_fault_desc;
    private EditText et_fault_reason;
    private EditText et_result;
    private AppCompatButton bt_complete;
    private RecyclerView rv_image_selector;

    private OrderCompleteContract.Presenter mPresenter;
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Upper bound for selected photos: passed to the adapter and the picker, and used in
     * onItemClick to compute how many more may be picked.
     */
    private int maxImgCount = 9;
    private List<ImageItem> selImageList;
    private List<String> selImagePath;
    private List<UserBeanV3.UserDetail> userData;
    private String uid;
    private SelfServicePreOrderBean selfServicePreOrderBean;
    private CompleteOrderRequestBean requestBean;

    /**
     * Replaced by a new list on each compressImageData call and filled on the worker thread;
     * mHandler reads it only after the worker posts its message.
     */
    List<MultipartBody.Part> parts; // 这里可以复用
    /**
     * Built with the no-argument constructor on the main thread, where the activity is
     * constructed, so handleMessage runs there; the message carries nothing and only moves the
     * presenter call off the worker thread, reading parts and requestBean as they are when it
     * runs.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.fetchCompleteOrder(parts,requestBean);
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_order_complete);
        initToolbar("上报完工");
        et_fault_desc = (EditText)getView(R.id.et_fault_desc);
        et_fault_reason = (EditText)getView(R.id.et_fault_reason);
        et_result = (EditText)getView(R.id.et_result);
        bt_complete = (AppCompatButton)getView(R.id.bt_complete);
        rv_image_selector = (RecyclerView)getView(R.id.rv_image_selector);
    }

    /**
     * Configures the picker before creating the adapter, reads uid from the Hawk key uniquecode
     * (left null when absent) and the pre-order bean from the extras key selfServiceOrder (null
     * without extras).
     */
    @Override
    protected void initData() {
        initImagePicker(); // 初始化多图选择控件
        mPresenter = new OrderCompletePresenter(this, ModelRepository_V3.getInstance());
        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //自服务预下单返回的订单实体
            selfServicePreOrderBean = (SelfServicePreOrderBean) bundle.getSerializable("selfServiceOrder");
        }

        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);
    }

    /**
     * ImagePicker is a shared singleton, so these settings persist on that instance; the select
     * limit set here is overwritten in onItemClick with the remaining count.
     */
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

    @Override
    protected void setListener() {
        bt_complete.setOnClickListener(this);
    }

    /**
     * Only the complete button is handled. After checkInput passes, requestBean is rebuilt from
     * the trimmed texts and the pre-order code; because checkInput rejects an empty photo list,
     * the size check always holds here, and compressImageData is the only path that sends the
     * request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complete:
                if (checkInput()){
                   requestBean = new CompleteOrderRequestBean();
                   requestBean.setFault_phenomenon(et_fault_desc.getText().toString().trim()); //故障现象
                   requestBean.setFault_reason(et_fault_reason.getText().toString().trim()); //故障原因
                   requestBean.setFault_result(et_result.getText().toString().trim()); //故障结果
                   requestBean.setPre_order_code(selfServicePreOrderBean.getPreOrderCode()); //预下单号
                   if (selImageList.size() > 0) {
                       compressImageData();
                   }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog first, then makes sure the picture directory exists, since both
     * the Compressor output and the watermarked files are written there.
     */
    private void compressImageData() {
        showDialog();
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File temp_files_filePath = new File(rootPath);
        if (!temp_files_filePath.exists()) {
            if (!temp_files_filePath.mkdirs()) {// mkdirs创建多级目录
                // Returns on the calling thread before any image is touched.
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }
        parts = new ArrayList<>();
        //开启子线程，压缩图片，并上传结果。
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Images are processed in selImageList order, so parts holds one file part per
                // image in that order.
                for (int i = 0; i < selImageList.size(); i++) {
                    try {
                        // Compressor scales the original to fit within 1000x1000 at quality 80 and
                        // writes the result into rootPath; the watermark resource is decoded again
                        // on every pass.
                        ImageItem imgItem = selImageList.get(i);
                        //压缩图片
                        File newFile = new Compressor(OrderCompleteActivity.this).setMaxHeight(1000).setMaxWidth(1000).setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(imgItem.path));

                        //压缩后的图片
                        Bitmap bmImg = BitmapFactory.decodeFile(newFile.getAbsolutePath());
                        //打水印的图片
                        Bitmap renwu = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null);
                        // WaterMask rescales the compressed bitmap to the screen width, so on a
                        // screen wider than the compressed image it is enlarged again.
                        Bitmap markedBitmap = WaterMask(bmImg, renwu);

                        // A random UUID name keeps each output distinct in the shared directory,
                        // so repeated submissions do not overwrite earlier files.
                        String newFileUUId = UUID.randomUUID()+ "";//随机压缩图文件名
                        File newFile2 = new File(rootPath + "/" + newFileUUId + ".jpg");

                        // Written as JPEG at quality 100 and closed before the file is wrapped, so
                        // the request body reads a complete file; every image goes under the same
                        // form field name file.
                        FileOutputStream out = new FileOutputStream(newFile2);
                        markedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), newFile2);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", newFile2.getName(), imageBody);
                        parts.add(part);// 压缩所有的图片,并添加到Part中
                    }catch (Exception e){
                        LogUtils.e("loki_imageUpload:"+e.getMessage());
                        hideDialog();
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }
                // The dir field is appended after all file parts, so it is the last part the
                // presenter receives.
                MultipartBody.Part part = MultipartBody.Part.createFormData("dir", "selfService"); // 上传目录
                parts.add(part);
                mHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Success path: shows the toast, sets RESULT_OK for the starting activity and closes this
     * screen.
     */
    @Override
    public void completeResult() {
        ToastUtils.show("操作成功");
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    /**
     * @param src 底图
     * @param watermark 水印图
     * @desc 底图按手机屏幕宽度等比例缩放，水印图尺寸不变，绘制在左下角。
      * */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {

        int size = 5;

        // 底图宽高度
        int w = src.getWidth();
        int h = src.getHeight();

        // Example: screen width 1080 and a 1000x750 bitmap give ratio 1.08 and newHeight 810, so
        // both axes scale by 1.08 and the aspect ratio is kept.
        float newWidth = ScreenUtil.getScreenWidth(this);//缩放后的图片宽度
        float ratio = newWidth / w;  //缩放比都为ratio
        float newHeight = h * ratio; // 图片高度

        //设置缩放参数
        Matrix matrix = new Matrix();
        matrix.postScale(ratio,newHeight/h);
        Bitmap newSrc = Bitmap.createBitmap(src,0,0,w,h,matrix,true);

        int ww = w / size;
        // 水印图宽高
        int ww1 = watermark.getWidth();
        int wh1 = watermark.getHeight();
        // 水印图按1:1复制
        Matrix matrix1 = new Matrix();
        float ratioW1 = 1;
        float ratioH1 = 1;
        matrix1.postScale(ratioW1,ratioH1);//原图压缩1:1，不改变比例。
        // Scale 1 on both axes, so the watermark keeps its own pixel size whatever the photo size.
        Bitmap newWaterMark = Bitmap.createBitmap(watermark,0,0,ww1,wh1,matrix1,true);
        int ww2 = newWaterMark.getWidth();
        int wh2 = newWaterMark.getHeight();

        // 定义一个空的Bitmap 大小和新的底图一致
        Bitmap newb = Bitmap.createBitmap(newSrc.getWidth(),newSrc.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas draws into newb, sized like the rescaled photo; the watermark then lands 20
        // px from the left and bottom edges, e.g. at y = 810 - 100 - 20 = 690 for a 100 px tall
        // mark.
        Canvas canvas = new Canvas(newb);
        // 把底图绘制上去
         canvas.drawBitmap(newSrc, 0, 0, null);
        // 再把小图绘制上去
        canvas.drawBitmap(newWaterMark, 20, newSrc.getHeight() - wh2 - 20, null);
        canvas.save();
        canvas.restore();
        return newb;

    }

    /**
     * 校验输入框数据
     */
    private boolean checkInput() {
        // Checks run in screen order and stop at the first failure, so only one toast shows;
        // trimming makes whitespace-only input count as empty.
        if (StringUtils.isEmpty(et_fault_desc.getText().toString().trim())) {
            ToastUtils.show("请输入故障现象");
            return false;
        }
        if (StringUtils.isEmpty(et_fault_reason.getText().toString().trim())) {
            ToastUtils.show("请输入故障原因");
            return false;
        }
        if (StringUtils.isEmpty(et_result.getText().toString().trim())) {
            ToastUtils.show("请输入处理结果");
            return false;
        }
        if (selImageList.size() == 0) {
            ToastUtils.show("请至少上传一张图片");
            return false;
        }

        return true;
    }

    /**
     * Picker results append to selImageList, while preview results replace it with the list the
     * preview returns; a result whose request code does not match its result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // 添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // For the add tile, the picker limit becomes the remaining room, e.g. 9 - 4 = 5 with four
        // photos already chosen; any other position opens the preview at that index.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Replaces the presenter built in initData, which changes the presenter mHandler calls
     * afterwards.
     */
    @Override
    public void setPresenter(OrderCompleteContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
