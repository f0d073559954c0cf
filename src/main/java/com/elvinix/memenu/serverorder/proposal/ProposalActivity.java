/*
 * Collects a solution case for a service order and submits it through the presenter. Once the
 * order info arrives in showOrderCaseInfo, the screen shows it in three tabbed fragments and
 * prefills three text fields. Three image groups (phenomenon, reason, solution) are picked and
 * previewed through the shared ImagePicker. The toolbar action validates the input and asks for
 * confirmation. It then uploads each non-empty group in turn: a worker thread compresses and
 * watermarks the images, mHandler passes them to the presenter on the main thread, and
 * showImagePath starts the next group or the final submitSolutionCase.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.util.WaterMaskUtils;
import com.elvinix.view.WarningDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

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
 * Acts as the View side of ProposalContract; the presenter reports back through showOrderCaseInfo,
 * showImagePath, showSubmitResult and the two dialog methods.
 */
public class ProposalActivity extends BaseActivity implements ProposalContract.View {

    /**
     * Created in initData and replaceable through setPresenter; the order fetch, each image upload
     * and the final submit all go through it.
     */
    private ProposalContract.Presenter mPresenter;
    private SlidingTabLayout time_choice;
    private ViewPager time_pager;
    private ProposalActivityAdapter proposalActivityAdapter;
    /**
     * Filled by showOrderCaseInfo in the same order as mTitles; the pager adapter reads it live,
     * so it is empty until order info arrives.
     */
    private ArrayList<Fragment> mFragmentss = new ArrayList<>();
    /**
     * Tab titles, index-aligned with the fragments in mFragmentss.
     */
    private final String[] mTitles = {"基础信息", "故障部位", "配件信息"};
    private TextView tv_toolbar_right;
    private EditText editTitle, editFaultPhenomenon, editPreventiveMeasure, editFaultRemoval;
    /**
     * Trimmed copies of the four edit fields, kept current only by the TextWatchers in
     * setListener; check() and submitSolutionCase read these instead of the views, and each stays
     * null until its watcher first fires.
     */
    private String editTitle_text, editFaultPhenomenon_text, editPreventiveMeasure_text, editFaultRemoval_text;
    private ImagePickerAdapter imagePickerAdapter01;
    private ImagePickerAdapter imagePickerAdapter02;
    private ImagePickerAdapter imagePickerAdapter03;
    /**
     * Per-group image cap; before each picker launch the limit is set to this value minus the
     * images already chosen.
     */
    private int maxImgCount = 9;
    /**
     * Group 01 feeds the phenomenon pictures, 02 the reason pictures and 03 the solution pictures;
     * each adapter is built over the same list object, so updates clear and refill these lists in
     * place instead of reassigning them.
     */
    private List<ImageItem> selImageList01; //当前选择的所有图片
    private List<ImageItem> selImageList02; //当前选择的所有图片
    private List<ImageItem> selImageList03; //当前选择的所有图片
    /**
     * Start empty and are replaced in showImagePath by the paths the presenter returns after
     * upload; submitSolutionCase joins them into the matching Pic field.
     */
    private List<String> selImagePath01; //当前选择的所有图片
    private List<String> selImagePath02; //当前选择的所有图片
    private List<String> selImagePath03; //当前选择的所有图片
    /**
     * Picker launches use 100/200/300 and preview launches use 101/201/301, so onActivityResult
     * can route each result to its own group.
     */
    public static final int REQUEST_CODE_SELECT01 = 100;
    public static final int REQUEST_CODE_SELECT02 = 200;
    public static final int REQUEST_CODE_SELECT03 = 300;
    public static final int REQUEST_CODE_PREVIEW01 = 101;
    public static final int REQUEST_CODE_PREVIEW02 = 201;
    public static final int REQUEST_CODE_PREVIEW03 = 301;
    /**
     * Position the adapter reports for its add tile, as opposed to the index of a real image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private RecyclerView rv_image_selector01,rv_image_selector02,rv_image_selector03;
    /**
     * Group tags used as compressImageData's imageType, as the Message.what sent to mHandler and
     * as the type passed back to showImagePath.
     */
    public static final int IMAGE_TYPE_DESC = 777;
    public static final int IMAGE_TYPE_REASON = 888;
    public static final int IMAGE_TYPE_SOLUTION = 999;
    /**
     * Multipart bodies per group: re-created by compressImageData on the main thread, filled by
     * its worker thread, then read by mHandler when the worker's message arrives.
     */
    List<MultipartBody.Part> parts01;
    List<MultipartBody.Part> parts02;
    List<MultipartBody.Part> parts03;
    /**
     * Set by showOrderCaseInfo; it stays null until the fetch completes, and check() refuses to
     * submit while it is null.
     */
    private OrderCaseInfoBean orderCaseInfoData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_proposal);
        initToolbar("案例提报");
        // The toolbar's right-hand text view is reused as the submit action.
        tv_toolbar_right = getView(R.id.tv_toolbar_right);
        tv_toolbar_right.setText("提报");
        tv_toolbar_right.setVisibility(View.VISIBLE);
        rv_image_selector01 = getView(R.id.rv_image_selector01);
        rv_image_selector02 = getView(R.id.rv_image_selector02);
        rv_image_selector03 = getView(R.id.rv_image_selector03);
        time_choice = findViewById(R.id.time_choice_proposal);
        time_pager = getView(R.id.time_pager_proposal);
        editTitle = getView(R.id.edit_title);
        editFaultPhenomenon = getView(R.id.edit_fault_phenomenon);
        editFaultRemoval = getView(R.id.edit_fault_removal);
        editPreventiveMeasure = getView(R.id.edit_preventive_measure);

        // Fixed size and disabled nested scrolling keep the image grids from scrolling on their
        // own; initData sets the same flags again.
        rv_image_selector01.setHasFixedSize(true);
        rv_image_selector01.setNestedScrollingEnabled(false);
        rv_image_selector02.setHasFixedSize(true);
        rv_image_selector02.setNestedScrollingEnabled(false);
        rv_image_selector03.setHasFixedSize(true);
        rv_image_selector03.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // Configures the shared ImagePicker singleton before any adapter can launch it.
        initImagePicker();
        mPresenter = new ProposalPresenter(this);

        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs before the dialog, so a failed check only shows a toast and no
                // dialog appears.
                if(check()){


                    WarningDialog dialog = new WarningDialog(ProposalActivity.this,false);
                    dialog.setTitle("提示");
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("您的案例若被他人引用次数超10次后，则可获取对应的奖励");
                    dialog.setContent(sb.toString());
                    dialog.setPositive("确定",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Starts the upload chain at the first non-empty group, and later
                            // groups follow from showImagePath. check() has just required
                            // selImageList01 to be non-empty, so the phenomenon group is normally
                            // first. With no images at all, the case would go straight to
                            // submitSolutionCase.
                            if(selImageList01!=null && selImageList01.size()>0){
                                compressImageData(selImageList01,IMAGE_TYPE_DESC);
                            }else if(selImageList02!=null && selImageList02.size()>0){
                                compressImageData(selImageList02,IMAGE_TYPE_REASON);
                            }else if(selImageList03!=null && selImageList03.size()>0){
                                compressImageData(selImageList03,IMAGE_TYPE_SOLUTION);
                            }else{
                                submitSolutionCase();
                            }
                        }
                    });
                    dialog.setNegative("取消",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling only closes the dialog; nothing is compressed or
                            // uploaded.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });




        // These list objects are handed to the adapters below, which is why onActivityResult
        // mutates them rather than replacing them.
        selImageList01 = new ArrayList<>();
        selImagePath01 = new ArrayList<>();
        selImageList02 = new ArrayList<>();
        selImagePath02 = new ArrayList<>();
        selImageList03 = new ArrayList<>();
        selImagePath03 = new ArrayList<>();
        imagePickerAdapter01 = new ImagePickerAdapter(this, selImageList01, maxImgCount);
        imagePickerAdapter02 = new ImagePickerAdapter(this, selImageList02, maxImgCount);
        imagePickerAdapter03 = new ImagePickerAdapter(this, selImageList03, maxImgCount);
        // Each group is shown as a three-column grid.
        rv_image_selector01.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector01.setHasFixedSize(true);
        rv_image_selector01.setNestedScrollingEnabled(false);
        rv_image_selector01.setAdapter(imagePickerAdapter01);

        rv_image_selector02.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector02.setHasFixedSize(true);
        rv_image_selector02.setNestedScrollingEnabled(false);
        rv_image_selector02.setAdapter(imagePickerAdapter02);

        rv_image_selector03.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image_selector03.setHasFixedSize(true);
        rv_image_selector03.setNestedScrollingEnabled(false);
        rv_image_selector03.setAdapter(imagePickerAdapter03);

        imagePickerAdapter01.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //打开预览
                if (position != IMAGE_ITEM_ADD) {
                    Intent intentPreview = new Intent(getApplication(), ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter01.getImages());
                    intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath01);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW01);
                } else {
                    // The picker singleton is shared by all three groups, so its limit is reset on
                    // each launch to the slots left in this group: with 4 images already chosen, 9
                    // - 4 = 5 more may be picked.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList01.size());
                    //添加图片
                    Intent intent = new Intent(getApplication(), ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT01);
                }
            }
        });

        // Same flow as the first group, routed through REQUEST_CODE_PREVIEW02 and
        // REQUEST_CODE_SELECT02.
        imagePickerAdapter02.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //打开预览
                if (position != IMAGE_ITEM_ADD) {
                    Intent intentPreview = new Intent(getApplication(), ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter02.getImages());
                    intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath02);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW02);
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList02.size());
                    //添加图片
                    Intent intent = new Intent(getApplication(), ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT02);
                }
            }
        });

        // Same flow as the first group, routed through REQUEST_CODE_PREVIEW03 and
        // REQUEST_CODE_SELECT03.
        imagePickerAdapter03.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //打开预览
                if (position != IMAGE_ITEM_ADD) {
                    Intent intentPreview = new Intent(getApplication(), ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter03.getImages());
                    intentPreview.putExtra("imagePath", (ArrayList<String>) selImagePath03);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW03);
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList03.size());
                    //添加图片
                    Intent intent = new Intent(getApplication(), ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT03);
                }
            }
        });



        // Order details are fetched by the service number from the launching intent; the result
        // arrives through showOrderCaseInfo, and until then check() rejects submission.
        mPresenter.fetchOrderCaseInfo(getIntent().getStringExtra("srvNo"));


    }

    /**
     * Builds the request from the loaded order info, the cached text fields and the uploaded image
     * paths, then hands it to the presenter, whose success path leads to showSubmitResult. It is
     * reached only after check() has passed, so orderCaseInfoData is non-null here.
     */
    private void submitSolutionCase() {

        SolutionCaseBean data = new SolutionCaseBean();
        // Order string fields are wrapped in StringUtils.checkEmpty, while the fault location and
        // parts lists are passed on as they are.
        data.setFaultCode(StringUtils.checkEmpty(orderCaseInfoData.getFaultCode()));
        data.setFaultCodeDesc(StringUtils.checkEmpty(orderCaseInfoData.getFaultCodeDesc()));
        data.setMachineTypeName(StringUtils.checkEmpty(orderCaseInfoData.getMachineTypeName()));
        data.setOrderFaultLocList(orderCaseInfoData.getOrderFaultLocList());
        data.setOrderPartsList(orderCaseInfoData.getOrderPartsList());
        data.setSerialNo(StringUtils.checkEmpty(orderCaseInfoData.getSerialNo()));
        data.setSkillLevel(StringUtils.checkEmpty(orderCaseInfoData.getSkillLevel()));
        data.setSrvAgentBp(StringUtils.checkEmpty(orderCaseInfoData.getSrvAgentBp()));
        data.setSrvAgentName(StringUtils.checkEmpty(orderCaseInfoData.getSrvAgentName()));
        data.setSrvBp(StringUtils.checkEmpty(orderCaseInfoData.getSrvBp()));
        data.setSrvName(StringUtils.checkEmpty(orderCaseInfoData.getSrvName()));
        data.setSrvOrderNo(StringUtils.checkEmpty(orderCaseInfoData.getSrvOrderNo()));
        data.setSrvTel(StringUtils.checkEmpty(orderCaseInfoData.getSrvTel()));
        data.setTitle(StringUtils.checkEmpty(editTitle_text));
        data.setPhenomenon(StringUtils.checkEmpty(editFaultPhenomenon_text));
        // Each picture field joins that group's uploaded paths with StringUtils.listToString, or
        // uses an empty string when the group had no images.
        data.setPhenomenonPic(
                StringUtils.checkEmpty(
                        (selImagePath01.size()>0) ? StringUtils.listToString(selImagePath01) : "")
        );
        // The fault-removal field supplies the reason and the preventive-measure field supplies
        // the solution.
        data.setReason(StringUtils.checkEmpty(editFaultRemoval_text));
        data.setReasonPic(
                StringUtils.checkEmpty(
                        (selImagePath02.size()>0) ? StringUtils.listToString(selImagePath02) : "")
        );
        data.setSolution(StringUtils.checkEmpty(editPreventiveMeasure_text));
        data.setSolutionPic(
                StringUtils.checkEmpty(
                        (selImagePath03.size()>0) ? StringUtils.listToString(selImagePath03) : "")
        );
        mPresenter.submitSolutionCase(data);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: order info loaded, then
     * title, phenomenon, reason and measure text, then at least one phenomenon image. Reason and
     * solution images are optional.
     */
    private boolean check() {

        if(orderCaseInfoData == null){
            ToastUtils.show("订单信息未加载，请稍后再试");
            return false;
        }

        // Reads the cached text that the watchers last stored, not the EditText itself.
        if(StringUtils.isEmpty(editTitle_text)){
            ToastUtils.show("请输入标题");
            return false;
        }

        if(StringUtils.isEmpty(editFaultPhenomenon_text)){
            ToastUtils.show("请输入现象");
            return false;
        }

        if(StringUtils.isEmpty(editFaultRemoval_text)){
            ToastUtils.show("请输入原因");
            return false;
        }

        if(StringUtils.isEmpty(editPreventiveMeasure_text)){
            ToastUtils.show("请输入对策");
            return false;
        }

        if (selImageList01 == null || selImageList01.size() == 0) {
            ToastUtils.show("请上传现象图片");
            return false;
        }
        return true;
    }


    /**
     * 初始化数据
     */
    private void initImagePicker() {
        // These settings apply to the process-wide picker instance, so every group's launch shares
        // them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS comes back from the picker and appends the new picks. RESULT_CODE_BACK
        // comes back from the preview screen with the full remaining list, so that branch clears
        // the group before refilling it. Any other result code changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT01) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Appending keeps earlier picks, and the limit set before launch keeps the
                    // group's total within maxImgCount.
                    selImageList01.addAll(images);
                    imagePickerAdapter01.setImages(selImageList01);
                }
            }else if (data != null && requestCode == REQUEST_CODE_SELECT02) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList02.addAll(images);
                    imagePickerAdapter02.setImages(selImageList02);
                }
            }else if (data != null && requestCode == REQUEST_CODE_SELECT03) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList03.addAll(images);
                    imagePickerAdapter03.setImages(selImageList03);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW01) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList01.clear();
                    selImageList01.addAll(images);
                    imagePickerAdapter01.setImages(selImageList01);
                }
            }else if (data != null && requestCode == REQUEST_CODE_PREVIEW02) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList02.clear();
                    selImageList02.addAll(images);
                    imagePickerAdapter02.setImages(selImageList02);
                }
            }else if (data != null && requestCode == REQUEST_CODE_PREVIEW03) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList03.clear();
                    selImageList03.addAll(images);
                    imagePickerAdapter03.setImages(selImageList03);
                }
            }
        }
    }

    /**
     * Created on the main thread with the default constructor, so it is bound to the main looper,
     * and uploads started from the compression thread reach the presenter on the main thread.
     * msg.what is the group tag and selects which parts list to send.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(IMAGE_TYPE_DESC == msg.what){
                mPresenter.submitImages(parts01,msg.what);
            }else if(IMAGE_TYPE_REASON == msg.what){
                mPresenter.submitImages(parts02,msg.what);
            }else if(IMAGE_TYPE_SOLUTION == msg.what){
                mPresenter.submitImages(parts03,msg.what);
            }

        }
    };

    /**
     * Prepares one group's images for upload. On a worker thread each image is compressed,
     * watermarked, saved under a random name and wrapped as a multipart part named file. A dir
     * field is then appended and mHandler is signalled. The progress dialog opened here is hidden
     * in this method only on failure.
     */
    private void compressImageData(
            List<ImageItem> selImageList,
            int imageType) {

        // 压缩图片
        showDialog();
        // Both the compressed copies and the final watermarked files are written under this
        // directory.
        String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File file = new File(rootPath);
        // Returns if the picture directory cannot be created, which stops the chain before any
        // worker thread starts.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                hideDialog();
                ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
                return;
            }
        }

        // The group's parts list is re-created before the thread starts, so a repeated submission
        // does not carry parts from an earlier attempt.
        if(IMAGE_TYPE_DESC == imageType){
            parts01 = new ArrayList<>();
        }else if(IMAGE_TYPE_REASON == imageType){
            parts02 = new ArrayList<>();
        }else if(IMAGE_TYPE_SOLUTION == imageType){
            parts03 = new ArrayList<>();
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selImageList.size(); i++) {
                    try {
                        ImageItem imageItem = selImageList.get(i);
                        // Compressor scales the original down to at most 1000 by 1000 pixels at
                        // quality 80 and writes the copy into rootPath.
                        File file = new Compressor(ProposalActivity.this)
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(imageItem.path));
                        // The compressed file is decoded, and WaterMaskUtils draws the watermark
                        // resource onto it.
                        Bitmap bitmap = WaterMaskUtils.WaterMask(ProposalActivity.this, BitmapFactory.decodeFile(file.getAbsolutePath()), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_water_masker, null));

                        //建立一个新的文件
                        String name = UUID.randomUUID().toString();
                        // A random UUID name keeps every saved file distinct across images, groups
                        // and repeated submissions.
                        File saveFile = new File(rootPath + "/" + name + ".jpg");
                        //写入
                        FileOutputStream saveImgOut = new FileOutputStream(saveFile);
                        // Re-encoded at JPEG quality 100, so the size reduction comes from the
                        // earlier Compressor step.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut);
                        saveImgOut.flush();
                        saveImgOut.close();
                        //把图片转化成IO流
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), saveFile);
                        //将File转化成MultipartBody.Part
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", saveFile.getName(), requestBody);
                        // Parts are added in the same order as the group's image list.
                        if(IMAGE_TYPE_DESC == imageType){
                            parts01.add(part);
                        }else if(IMAGE_TYPE_REASON == imageType){
                            parts02.add(part);
                        }else if(IMAGE_TYPE_SOLUTION == imageType){
                            parts03.add(part);
                        }
                    } catch (Exception e) {
                        LogUtils.e("loki_imageUpload:"+e.getMessage());
                        hideDialog();
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }

                // The dir form field is appended after all file parts.
                MultipartBody.Part dir = MultipartBody.Part.createFormData("dir", "SolutionCase");
                if(IMAGE_TYPE_DESC == imageType){
                    parts01.add(dir);
                }else if(IMAGE_TYPE_REASON == imageType){
                    parts02.add(dir);
                }else if(IMAGE_TYPE_SOLUTION == imageType){
                    parts03.add(dir);
                }
                // The group tag goes back as Message.what so mHandler knows which list to upload.
                mHandler.sendEmptyMessage(imageType);
                return;
            }
        });
        t.start();


    }

    /**
     * Presenter callback after a group's upload. It stores the returned paths for that group, then
     * starts the next non-empty group in the order phenomenon, reason, solution, or submits once
     * none remain. Example: with images only in groups 01 and 03, the DESC callback skips 02 and
     * starts 03, and the SOLUTION callback then submits.
     */
    @Override
    public void showImagePath(List<String> selImagePath, int imageType) {
        if(IMAGE_TYPE_DESC == imageType){
            // The presenter's list replaces the group's path list, and submitSolutionCase later
            // joins it into the phenomenon picture field.
            this.selImagePath01 = selImagePath;
            if(selImageList02!=null && selImageList02.size()>0){
                compressImageData(selImageList02,IMAGE_TYPE_REASON);
            }else if(selImageList03!=null && selImageList03.size()>0){
                compressImageData(selImageList03,IMAGE_TYPE_SOLUTION);
            }else{
                submitSolutionCase();
            }
        }else if(IMAGE_TYPE_REASON == imageType){
            this.selImagePath02 = selImagePath;
            if(selImageList03!=null && selImageList03.size()>0){
                compressImageData(selImageList03,IMAGE_TYPE_SOLUTION);
            }else{
                submitSolutionCase();
            }
        }else if(IMAGE_TYPE_SOLUTION == imageType){
            this.selImagePath03 = selImagePath;
            submitSolutionCase();
        }
    }

    @Override
    public void showSubmitResult(String s) {
        // Confirming this dialog ends the screen with RESULT_OK, so a caller that started it for a
        // result learns that the case was submitted.
        WarningDialog dialog = new WarningDialog(ProposalActivity.this,true);
        dialog.setTitle("提交成功");
        StringBuffer sb = new StringBuffer(256);
        sb.append("您的案例已提报。");
        dialog.setContent(sb.toString());
        dialog.setPositive("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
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
     * Receives the fetched order info. It stores the info so check() can pass, creates the three
     * tab fragments in mTitles order and prefills the phenomenon, reason and solution fields. It
     * then attaches the pager and styles the tabs.
     */
    @Override
    public void showOrderCaseInfo(OrderCaseInfoBean data) {

        orderCaseInfoData = data;

        ProposalBaseInformationFragment fragment = ProposalBaseInformationFragment.Instance(data,null);
        mFragmentss.add(fragment);
        ProposalFaultlocationFragment faultLocationFragment = ProposalFaultlocationFragment.Instance(orderCaseInfoData,null);
        mFragmentss.add(faultLocationFragment);
        ProposalPartsInformationFragment partsInformationFragment = ProposalPartsInformationFragment.Instance(orderCaseInfoData,null);
        mFragmentss.add(partsInformationFragment);

        // If the watchers from setListener are already registered, these setText calls also
        // refresh the cached text fields; the title field is never prefilled.
        editFaultPhenomenon.setText(data.getPhenomenon());
        editFaultRemoval.setText(data.getReason());
        editPreventiveMeasure.setText(data.getSolution());

        // The adapter is attached only after mFragmentss is filled, since its page count and items
        // come from that list.
        proposalActivityAdapter = new ProposalActivityAdapter(getSupportFragmentManager());
        time_pager.setAdapter(proposalActivityAdapter);

        // Each tab gets an equal share of the screen: the width in pixels is divided by the three
        // titles and then converted to dp.
        time_choice.setTabWidth(UIUtils.px2dp(ScreenUtil.getScreenW(this) / mTitles.length));
        time_choice.setTabPadding(16);
        time_choice.setTextSelectColor(getResources().getColor(R.color.text_selected));
        time_choice.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        time_choice.setTextsize(16);
        time_choice.setIndicatorWidthEqualTitle(true);
        time_choice.setIndicatorColor(getResources().getColor(R.color.text_selected));
        time_choice.setViewPager(time_pager, mTitles,ProposalActivity.this, mFragmentss);

    }

    @Override
    public void setPresenter(ProposalContract.Presenter presenter) {
        // Lets the presenter replace the instance created in initData.
        mPresenter = presenter;
    }

    /**
     * Each watcher copies the trimmed text into its cached field after every change, so
     * whitespace-only input is stored as an empty string.
     */
    @Override
    protected void setListener() {
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed value is what check() validates and what submitSolutionCase sends as
                // the title.
                editTitle_text = editTitle.getText().toString().trim();
                Log.d("edit666","editTitle= "+editTitle_text);
            }
        });
        editFaultPhenomenon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editFaultPhenomenon_text = editFaultPhenomenon.getText().toString().trim();
                Log.d("edit666","editFaultPhenomenon= "+editFaultPhenomenon_text);
            }
        });
        editFaultRemoval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editFaultRemoval_text = editFaultRemoval.getText().toString().trim();
                Log.d("edit666","editFaultRemoval= "+editFaultRemoval_text);
            }
        });
        editPreventiveMeasure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editPreventiveMeasure_text = editPreventiveMeasure.getText().toString().trim();
                Log.d("edit666","editPreventiveMeasure= "+editPreventiveMeasure_text);
            }
        });
    }

    /**
     * Serves the fragments and titles kept by the activity; the pager shows no pages until
     * showOrderCaseInfo has filled mFragmentss.
     */
    private class ProposalActivityAdapter extends FragmentPagerAdapter {


        public ProposalActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentss.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by the same index as the fragments, so both must keep the same
            // three-item order.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentss.get(position);
        }
    }
}
