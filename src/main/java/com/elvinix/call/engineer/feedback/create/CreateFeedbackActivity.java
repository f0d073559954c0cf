/*
 * Screen where an engineer writes and submits a feedback entry. A feedback type is chosen from a
 * grid the presenter fills; type id 1 also needs product, model and part, which are picked in a
 * bottom sheet built from machine-model data. Up to nine images can be attached. On submit,
 * checkInput validates the form and a SubmitEngineerFeedbackBean is filled from stored user info
 * and the fields. With no images it goes straight to the presenter; otherwise a worker thread
 * compresses, watermarks and wraps each image as a multipart part, then mHandler calls the
 * presenter with parts and requestBean. The presenter reports back through showFeedbackType,
 * showMachineModel and showCreateResult.
 */
package com.elvinix.call.engineer.feedback.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.feedback.adapter.FeedbackTypeAdapter;
import com.elvinix.call.engineer.feedback.bean.FeedbackTypeBean;
import com.elvinix.call.engineer.feedback.bean.MachineModelBean;
import com.elvinix.call.engineer.feedback.bean.SubmitEngineerFeedbackBean;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.homemenu.forum2020.view.FixHeightBottomSheetDialog;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.CustomGridView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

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
 * 工程师 - 问题反馈 - 创建问题反馈
 */
public class CreateFeedbackActivity extends BaseActivity implements
        CreateFeedbackContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Set from the Hawk key "uniquecode", then overwritten by the first stored user_info_v3 entry
     * when that exists, both here and again on submit.
     */
    private String uid;//用户的uid

    //意见类型的CustomGridView
    private CustomGridView gv_feedback_type;
    //意见类型的数据
    private List<FeedbackTypeBean> feedbackTypeData;
    private FeedbackTypeAdapter feedbackTypeAdapter;
    /**
     * Id of the chosen feedback type; it stays 0 until showFeedbackType preselects the first
     * entry. The value 1 means product feedback, which makes product, model and part required and
     * sent.
     */
    private int selectedType;

    /**
     * Product/model/part section, shown only while the type with id 1 is selected.
     */
    private LinearLayout ll_product_view;

    /**
     * Container inside the bottom sheet layout; it is emptied and refilled with one title plus
     * grid per machine-model group whenever the sheet is built.
     */
    private LinearLayout ll_machine_model_view;

    //产品、机型、部位选择控件
    private TextView tv_device_type, tv_device_model, tv_device_part;
    //问题或建议内容
    private EditText et_feedback_detail;

    //提交服务请求
    private AppCompatButton bt_create_feedback;

    //选择机器信息的Bottombar
    private FixHeightBottomSheetDialog mCommentBottomSheetDialog;
    private TextView tv_server_name, tv_server_mobile;
    private List<UserBeanV3.UserDetail> userData;

    /**
     * Groups from the presenter; each gets its ItemInfo list whose select flags (0 or 1) are
     * changed by the sheet grids and read by the confirm button. Groups with typeId "5" are parts
     * and allow one choice.
     */
    private List<MachineModelBean> machineModelData;
    private Button bt_wd_cancel, bt_wd_confirm;

    private RecyclerView rv_image_selector;
    //已选择图片的集合
    private List<ImageItem> selImageList;
    //图片路径
    private List<String> selImagePath;

    //需要上传的文件集合，上传文件之前需要将文件信息放到集合中，再一起调用上传接口
    List<MultipartBody.Part> parts;

    /**
     * 最多选择几张图片
     */
    private int maxImgCount = 9;

    /**
     * Request codes that onActivityResult uses to tell picker results from preview results.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position that onItemClick treats as the add tile rather than an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Created in initData; setPresenter can replace it.
     */
    private CreateFeedbackContract.Presenter mPresenter;

    @Override
    protected void initView() {
        // The layout must be set before the getView lookups below can find their views.
        setContentView(R.layout.act_create_engineer_feedback);

        initToolbar("新建问题反馈");

        //控件初始化
        tv_device_type = getView(R.id.tv_device_type);
        tv_device_model = getView(R.id.tv_device_model);
        tv_device_part = getView(R.id.tv_device_part);
        et_feedback_detail = getView(R.id.et_feedback_detail);
        bt_create_feedback = getView(R.id.bt_create_feedback);
        tv_server_name = getView(R.id.tv_server_name);
        tv_server_mobile = getView(R.id.tv_server_mobile);
        ll_product_view = getView(R.id.ll_product_view);

        gv_feedback_type = getView(R.id.gv_feedback_type);

        //图片选择控件
        rv_image_selector = getView(R.id.rv_image_selector);
    }

    @Override
    protected void initData() {
        // Configures the picker singleton before any picker screen can be opened from this
        // activity.
        initImagePicker();

        mPresenter = new CreateFeedbackPresenter(this);

        // Fallback uid when no full user info is stored.
        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }
            // Only index 0 of the stored list is read, so the stored list is assumed to have at
            // least one entry.
            if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();
            String real_name = userData.get(0).getReal_name();
            String mobile = userData.get(0).getMobile();
            if (null != real_name) {
                tv_server_name.setText(real_name);
            }
            if (null != mobile) {
                tv_server_mobile.setText(mobile);
            }
        }

        //=========================
        //反馈类型
        feedbackTypeData = new ArrayList<>();
        // The adapter starts with an empty list; showFeedbackType later hands it the fetched list
        // through setDataList.
        feedbackTypeAdapter = new FeedbackTypeAdapter(feedbackTypeData);
        gv_feedback_type.setAdapter(feedbackTypeAdapter);

        //接口获取机型
        mPresenter.fetchMachineModel();
        //接口获取反馈类型
        mPresenter.fetchFeedbackType();

        //图片选择控件
        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        // The adapter is given the same selImageList instance that onActivityResult later changes
        // before calling setImages.
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        // Three thumbnails per row.
        rv_image_selector.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);
    }

    /**
     * 首先接入ImagePicker
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//通过Glide(包括Glide路径变换)加载图片
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        // Starting limit only; onItemClick lowers it to the remaining count before each picker
        // launch.
        imagePicker.setSelectLimit(maxImgCount);    //最多选9张
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void setListener() {
        tv_device_type.setOnClickListener(this);
        tv_device_model.setOnClickListener(this);
        tv_device_part.setOnClickListener(this);
        bt_create_feedback.setOnClickListener(this);

        // Single selection: every flag is cleared, the tapped one is set and its id kept in
        // selectedType for submit.
        gv_feedback_type.setOnItemClickListener((parent, view, position, id) -> {
            Callback.onItemClick_enter(view, position);
            try {
                for (int i = 0; i < feedbackTypeData.size(); i++) {
                    feedbackTypeData.get(i).setSelected(false);
                }
                feedbackTypeData.get(position).setSelected(true);

                selectedType = feedbackTypeData.get(position).getId();
                feedbackTypeAdapter.notifyDataSetChanged();
                //当为产品时，需要选择产品，所以页面需要显示产品选择，否则不需要选择产品
                if (1 == feedbackTypeData.get(position).getId()) {
                    ll_product_view.setVisibility(View.VISIBLE);
                } else {
                    ll_product_view.setVisibility(View.GONE);
                }
            } finally {
                // Runs in finally so the tracking exit hooks pair with the enter hook even if the
                // body throws.
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int id = v.getId();
            if (id == R.id.tv_device_type
                    || id == R.id.tv_device_model
                    || id == R.id.tv_device_part) {
                // The sheet is null until showMachineModel builds it, so taps before that do
                // nothing; the isShowing check avoids showing it twice.
                if (mCommentBottomSheetDialog != null && !mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            } else if (id == R.id.bt_create_feedback) {
                // Returning here still runs the finally block, so tracking is recorded for
                // rejected submits as well.
                if (!checkInput()) {
                    return;
                }
                requestBean = new SubmitEngineerFeedbackBean();
                // User info is read again at submit time, so name, mobile and uid come from the
                // store's current contents rather than what was shown on open.
                if (Hawk.get("user_info_v3") != null) {
                    userData = Hawk.get("user_info_v3");
                    uid = userData.get(0).getUser_uniquecode();
                    String real_name = userData.get(0).getReal_name();
                    String mobile = userData.get(0).getMobile();
                    if (null != real_name) {
                        requestBean.setReal_name(real_name);
                    }
                    if (null != mobile) {
                        requestBean.setMobile(mobile);
                    }
                }
                requestBean.setUser_uniquecode(uid);
                requestBean.setFeedback_type_id(selectedType);

                // Device fields are attached only for product feedback; for other types they stay
                // unset on the bean.
                if (selectedType == 1) {
                    requestBean.setMac_model(tv_device_model.getText().toString().trim());
                    requestBean.setMac_type(tv_device_type.getText().toString().trim());
                    requestBean.setMac_position(tv_device_part.getText().toString().trim());
                }
                // Content is trimmed here as well, matching checkInput, which has already made
                // sure it is not empty. The branch below then either sends right away or goes
                // through compressImageData first.
                requestBean.setFeedback_content(et_feedback_detail.getText().toString().trim());

                //判断界面上是否有选择相片
                if (selImageList.size() > 0) {
                    //有图片时先压缩图片，再连同图片一起提交
                    compressImageData();
                } else {
                    //没有相片，直接提交反馈
                    mPresenter.createFeedback(requestBean);
                }
                //机器信息弹框点击取消
            } else if (id == R.id.bt_wd_cancel) {
                // Cancel closes the sheet without touching the text fields; the ItemInfo select
                // flags stay as they are, so reopening shows the same ticks.
                if (mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.dismiss();
                }
                //机器信息弹框点击确定
            } else if (id == R.id.bt_wd_confirm) {
                // Confirm joins the selected items into comma-separated strings. Example: group
                // "X" (typeId "2") with m1 and m2 ticked, and a typeId "5" group with p1 ticked,
                // gives type "X", model "m1,m2" and part "p1".
                String gs_type_str = "";//产品
                String gs_model_str = "";//机型
                String gs_part_str = "";//部位
                //获得所有的选中项
                for (MachineModelBean gsItemInfo : machineModelData) {
                    ArrayList<ItemInfo<String>> modelList = gsItemInfo.getMachineModelList();
                    // Groups without a built item list add nothing.
                    if (modelList == null || modelList.size() <= 0) {
                        continue;
                    }

                    for (ItemInfo<String> itemInfo : modelList) {
                        // Items of a typeId "5" group go to the part string; items of every other
                        // group go to model, and the group name goes to type.
                        if ("5".equals(gsItemInfo.getTypeId())) {//部位类型
                            if (itemInfo.getSelect() == 1) {
                                if (gs_part_str.length() == 0) {
                                    gs_part_str = itemInfo.getData();
                                } else {
                                    gs_part_str += "," + itemInfo.getData();
                                }
                            }
                        } else {
                            if (itemInfo.getSelect() == 1) {
                                if (gs_model_str.length() == 0) {
                                    gs_model_str = itemInfo.getData();
                                } else {
                                    gs_model_str += "," + itemInfo.getData();
                                }
                                if (gs_type_str.length() == 0) {
                                    gs_type_str = gsItemInfo.getType();
                                } else {
                                    // A group name is appended only if indexOf does not already
                                    // find it as a substring of the type string, so a group with
                                    // several ticked models adds its name once.
                                    if (gs_type_str.indexOf(gsItemInfo.getType()) < 0) { //说明不包含
                                        gs_type_str += "," + gsItemInfo.getType();
                                    }
                                }
                            }
                        }
                    }
                }
                // The fields are overwritten even with empty strings, so confirming with nothing
                // ticked clears them and checkInput will then reject a type 1 submit.
                tv_device_type.setText(gs_type_str);
                tv_device_model.setText(gs_model_str);
                tv_device_part.setText(gs_part_str);

                if (mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.dismiss();
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Built anew on each submit; mHandler reads it once the image worker has finished.
     */
    private SubmitEngineerFeedbackBean requestBean;

    /**
     * 上传文件之前对文件重新进行压缩
     */
    private void compressImageData() {
        // The progress dialog is hidden here only if the folder cannot be made, or in the worker's
        // catch block.
        showDialog();
        //压缩图片的存放路径
        final String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File root = new File(rootPath);
        if (!root.exists()) {
            // mkdirs returning false ends the submit here, before any parts are built.
            if (!root.mkdirs()) {
                // Returns on the click thread before the worker starts, so no parts are built for
                // this submission.
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }

        // A new list for each submit; the worker fills it and mHandler reads it only after the
        // worker's message arrives.
        parts = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For each image: compress to at most 1000x1000 at quality 80 into rootPath,
                    // decode it, stamp the watermark, write the result to a new file, and wrap
                    // that file as a "file" form part.
                    for (int i = 0; i < selImageList.size(); i++) {
                        ImageItem imageItem = selImageList.get(i);
                        File file = new Compressor(CreateFeedbackActivity.this)
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(imageItem.path));
                        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The mask resource is decoded again on each pass of the loop.
                        Bitmap bmMask = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null);
                        Bitmap bm2 = WaterMask(bm, bmMask);
                        // A random UUID name keeps each output file distinct from the compressor's
                        // file and from earlier runs.
                        String FileUUrl = UUID.randomUUID().toString();
                        File file2 = new File(rootPath + "/" + FileUUrl + ".jpg");
                        FileOutputStream stream = new FileOutputStream(file2);
                        // The watermarked bitmap is written at JPEG quality 100, so this second
                        // encode adds little further loss after the quality-80 compression.
                        bm2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();

                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
                        // Every image uses the same form field name "file" and is told apart by
                        // its generated file name.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file2.getName(), body);
                        parts.add(part);
                    }
                    // The "dir" field is added after all the file parts, and only when every image
                    // succeeded.
                    MultipartBody.Part dirPart = MultipartBody.Part.createFormData("dir", "EngineerFeedback");
                    parts.add(dirPart);
                    //压缩完成就通知任务处理
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // Any failure drops the whole batch: the message is never sent, so nothing is
                    // submitted.
                    LogUtils.e("loki_imageUpload:" + e.getMessage());
                    hideDialog();
                    ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                }
            }
        }).start();
    }

    /**
     * Created while the activity is being constructed, so handleMessage runs on that thread's
     * looper. The message content is ignored; any message sends the current parts and requestBean.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.createFeedbackWithImages(parts, requestBean);
        }
    };

    /**
     * 给图片加水印
     *
     * @param src       原图
     * @param watermark 水印
     * @return 返回处理后的图片Bitmap
     */
    public Bitmap WaterMask(Bitmap src, Bitmap watermark) {
        // Scales src so its width equals the screen width, then draws the watermark at its own
        // size near the bottom-left corner. Example: a 1000x750 source on a 1080-pixel-wide screen
        // gives scale 1.08 on both axes, about 1080x810, and the mark's top-left lands at x 20, y
        // 810 − markHeight − 20.
        int sizeW = src.getWidth();
        int sizeH = src.getHeight();
        float scaleW = ((float) ScreenUtil.getScreenWidth(this)) / (float) sizeW;
        // Multiplying and dividing by sizeH leaves scaleH equal to scaleW, so the aspect ratio is
        // kept.
        float scaleH = scaleW * sizeH / sizeH;

        Matrix matrix = new Matrix();//
        matrix.postScale(scaleW, scaleH);//进行缩放
        Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, sizeW, sizeH, matrix, true);

        int stickerMaxWidth = sizeW / 5;
        int Resticker_width = watermark.getWidth();//小图片的宽
        int Resticker_height = watermark.getHeight();//小图片的高

        matrix = new Matrix();//
        // Identity scale: resizeBmp2 is a copy of the watermark at its original pixel size.
        matrix.postScale(1.0F, 1.0F);//水印保持原尺寸
        Bitmap resizeBmp2 = Bitmap.createBitmap(watermark, 0, 0, Resticker_width,
                Resticker_height, matrix, true);
        int Resticker2_width = resizeBmp2.getWidth();//小图片的宽
        int Resticker2_height = resizeBmp2.getHeight();//小图片的高
        // The output canvas matches the scaled image, not the source.
        Bitmap bitmap = Bitmap.createBitmap(resizeBmp.getWidth(),
                resizeBmp.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个新的和缩放后的图片长度宽度一样的位图
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(resizeBmp, 0, 0, null);//在 0，0坐标开始画入src
        // The mark sits 20 px from the left and bottom edges; a mark taller than the image height
        // minus 40 gets a negative y and is clipped at the top.
        cv.drawBitmap(resizeBmp2, 20, resizeBmp.getHeight() - Resticker2_height - 20, null);//在src的左下角画入水印
        cv.save();// 保存
        cv.restore();// 存储
        return bitmap;

    }

    /**
     * 校验输入
     */
    private boolean checkInput() {
        // Product, model and part are checked only for type 1, in that order, and the first empty
        // one shows its toast and stops. The product text is checked without trim, unlike the
        // other two.
        if (1 == selectedType) {
            if (StringUtils.isEmpty(tv_device_type.getText().toString())) {
                ToastUtils.show("请选择产品");
                return false;
            } else if (StringUtils.isEmpty(tv_device_model.getText().toString().trim())) {
                ToastUtils.show("请选择机型");
                return false;
            } else if (StringUtils.isEmpty(tv_device_part.getText().toString().trim())) {
                ToastUtils.show("请选择部位");
                return false;
            }
        }

        // Content is required for every feedback type.
        if (StringUtils.isEmpty(et_feedback_detail.getText().toString().trim())) {
            ToastUtils.show("请输入问题或建议内容");
            return false;
        }
        return true;
    }

    /**
     * 选择机器信息（产品、机型、部位）的底部弹框，最下方有确定、取消按钮
     */
    private void initDeviceInfoBottomSheetDialog() {
        // 创建
        mCommentBottomSheetDialog = new FixHeightBottomSheetDialog(this, R.style.BottomSheetStyle);
        // 获取布局
        View view = LayoutInflater.from(this).inflate(R.layout.widget_engineer_feedback_device, null);
        // 初始化控件
        mCommentBottomSheetDialog.setMaxHeight(ScreenUtil.getScreenHeight(this));
        // Max and peek height are both the full screen height, so the sheet opens fully expanded.
        mCommentBottomSheetDialog.setPeekHeight(ScreenUtil.getScreenHeight(this));
        mCommentBottomSheetDialog.setCancelable(false);//点击外部不可消失
        // Looked up in the inflated sheet view, not in the activity layout.
        ll_machine_model_view = view.findViewById(R.id.ll_machine_model_view);
        //------------添加控件--------------//
        ll_machine_model_view.removeAllViews();
        // Each group's typeDetail is split on commas into one ItemInfo per entry; for example,
        // "A,B,C" gives three tiles. The group name is added as a title above a three-column grid
        // of those tiles. typeDetail must not be null here.
        for (int i = 0; i < machineModelData.size(); i++) {
            MachineModelBean machineModelBean = machineModelData.get(i);
            //生成数据
            String details = machineModelData.get(i).getTypeDetail();
            String[] detail = details.split(",");//得到机型下全部的子项，并存在数组里

            final ArrayList<ItemInfo<String>> machineModelList = new ArrayList<>();//存储机型
            for (String s : detail) {
                ItemInfo<String> itemInfo = new ItemInfo<>();
                itemInfo.setData(s);
                machineModelList.add(itemInfo);
            }
            // The list is stored on the bean so the confirm handler reads the same ItemInfo
            // objects the grid adapter shows and changes.
            machineModelData.get(i).setMachineModelList(machineModelList);

            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams topParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(topParams);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(mContext.getResources().getColor(R.color.md_black));
            textView.setTextSize(18);
            textView.setText(machineModelBean.getType());
            CustomGridView customGridView = new CustomGridView(mContext);
            LinearLayout.LayoutParams gridParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10 dp above each grid and 18 dp below it, which spaces one group from the next
            // title.
            gridParams.setMargins(0, UIUtils.dp2px(10), 0, UIUtils.dp2px(18));
            customGridView.setLayoutParams(gridParams);
            customGridView.setVerticalSpacing(UIUtils.dp2px(8));
            customGridView.setHorizontalSpacing(UIUtils.dp2px(8));
            customGridView.setNumColumns(3);
            CommentChooseAdapter<String> topAdapter = new CommentChooseAdapter<>(mContext);
            topAdapter.setList(machineModelList);
            customGridView.setAdapter(topAdapter);
            customGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Callback.onItemClick_enter(view, position);
                    try {
                        ItemInfo<String> itemInfo = machineModelList.get(position);

                        // Typed "5" groups are single choice: tapping an unticked item clears the
                        // group and ticks it, while tapping the ticked item does nothing, so the
                        // choice can be changed but not removed. Other groups toggle each tapped
                        // item.
                        if ("5".equals(machineModelBean.getTypeId())) {//该类型只能单选
                            if (itemInfo.getSelect() == 0) {
                                for (int i = 0; i < machineModelList.size(); i++) {
                                    ItemInfo<String> itemInfoModelTemp = machineModelList.get(i);
                                    itemInfoModelTemp.setSelect(0);
                                }
                                itemInfo.setSelect(1);
                            }
                        } else {
                            if (itemInfo.getSelect() == 0) {
                                itemInfo.setSelect(1);
                            } else {
                                itemInfo.setSelect(0);
                            }
                        }

                        // Redraws the tiles so the changed select flags show.
                        topAdapter.notifyDataSetChanged();
                    } finally {
                        Callback.onItemClick_exit();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                }
            });
            // Title first, then grid, so each group reads top to bottom in the sheet.
            ll_machine_model_view.addView(textView);
            ll_machine_model_view.addView(customGridView);
        }

        //底部确定取消按钮
        bt_wd_cancel = view.findViewById(R.id.bt_wd_cancel);
        bt_wd_confirm = view.findViewById(R.id.bt_wd_confirm);
        // Both buttons go to the activity's onClick, which picks the action by view id.
        bt_wd_cancel.setOnClickListener(this);
        bt_wd_confirm.setOnClickListener(this);

        // 设置
        mCommentBottomSheetDialog.setContentView(view);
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
    public void showFeedbackType(List<FeedbackTypeBean> feedbackTypeBean) {
        // A null or empty list is ignored, which leaves selectedType at 0 and the grid empty.
        if (feedbackTypeBean != null && feedbackTypeBean.size() > 0) {
            feedbackTypeData = feedbackTypeBean;
            //添加信息后给第一个选中变色
            feedbackTypeBean.get(0).setSelected(true);
            selectedType = feedbackTypeData.get(0).getId();

            feedbackTypeAdapter.setDataList(feedbackTypeData);
        }
    }

    /**
     * 获取机型的回调
     *
     * @param machineModelBeans 机型列表
     */
    @Override
    public void showMachineModel(List<MachineModelBean> machineModelBeans) {
        //显示机型列表
        machineModelData = machineModelBeans;
        // Builds a new sheet from this data on every call, replacing any earlier dialog and its
        // selections.
        initDeviceInfoBottomSheetDialog();
    }

    @Override
    public void showCreateResult(HttpBeanV3 data) {
        // Only result 1 shows the thank-you toast and closes the screen; any other result leaves
        // the form open.
        if (1 == data.getResult()) {
            ToastUtils.show("您的问题或建议已提交，感谢您的支持");
            finish();
        }
    }

    @Override
    public void setPresenter(CreateFeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }


// *** 下面是关于图片选择的介绍 ***

    private ImagePickerAdapter imagePickerAdapter;

    /**
     * 配置ImagePicker，图片选择执行部分
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        相应数据(已选的picture)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are added to the current images; preview results replace them all, since
        // images may have been deleted there. Example: two chosen plus three picked gives five;
        // previewing those five and deleting one leaves four.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回，启动INTENT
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
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * 新增图片框点击响应
     *
     * @param position 用于判断点击了加号
     */
    @Override
    public void onItemClick(View view, int position) {
        // For the add tile, the limit becomes the remaining room; with 4 images already chosen, 9
        // − 4 allows 5 more.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量,最大张数 - 已选数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

}
