/*
 * Handles one work order passed in through the intent extras, in one of two modes chosen by the
 * isDealt flag. In the open mode the user picks the device status, alarm accuracy and distance,
 * types a description and picks up to nine photos. The confirm button then checks these, builds a
 * CableAlarmHandleBean, and hands the photos, the parts list and mHandler to compressImageData;
 * mHandler later passes parts and the bean to the presenter. In the dealt mode the same widgets
 * are filled from the stored order and made read-only, and the stored photo URLs are shown in a
 * grid that opens a preview on tap. The presenter reports back through the contract's View
 * methods, and a successful handle closes the screen with RESULT_OK.
 */
package com.elvinix.me.hunanTelecom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.me.hunanTelecom.adapter.WorkOrderDealAdapter;
import com.elvinix.me.hunanTelecom.bean.CableAlarmHandleBean;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.elvinix.util.RegexUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Acts as the image grid's click listener, the view side of WorkOrderListContract, and the touch
 * listener that lets the description box scroll inside a scrolling parent.
 */
public class WorkOrderDealActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,
        WorkOrderListContract.View, View.OnTouchListener {
    private ImageView iv_right;//右上角发表
    private TextView tv_nine_pic;//9图标
    private RecyclerView rv_image_selector;//添加的图片
    private SwitchButton sb_alarm;//报警
    private RadioGroup rg_real_distance;//真实距离
    private RadioButton rb_0, rb_1, rb_2, rb_3, rb_4;//0-10 10-50 50-100 101-200 200以上
    private TextView tv_identification_point_name_value;//识别点名称
    private TextView tv_optical_cable_name_value;//光缆名称
    private TextView tv_optical_cable_section_name_value;//光缆段名称
    private TextView tv_region_value;//地市
    private TextView tv_inspector_value;//巡查人员
    private TextView tv_device_no;//设备编号
    private LinearLayout ll_device_status;//设备状态
    private TextView tv_device_status;//设备状态值
    private TextView tv_boss_tel;//联系人电话
    private ImageView iv_call;//打电话
    private TextView tv_identification_point_id_value;//识别点ID
    private TextView tv_confirm;//确认提交

    private EditText et_post_detail;
    private RelativeLayout rl_confirm;


    private ImagePickerAdapter imagePickerAdapter;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Holds the photos picked in the open mode; it is appended to by the picker result, replaced
     * wholesale by the preview result, and read by the confirm check and by compression.
     */
    private List<ImageItem> selImageList;
    private List<String> selImagePath;
    //适配9宫图布局的增加图片按钮，后期布局调整需要修改这个Id
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Filled through compressImageData on confirm and then sent by mHandler. The same list
     * instance is reused for every confirm while the screen is open.
     */
    private List<MultipartBody.Part> parts;//图片上传专用

    private WorkOrderDealAdapter workOrderDealAdapter;
    /**
     * 压缩图片完成
     */
    private CompositeDisposable mDisposable;
    /**
     * Runs on the main thread when compressImageData posts to it; the message content is ignored.
     * It sends whatever parts and cableAlarmHandleBean hold at that moment, so the bean must be
     * built before compression starts, as the confirm listener does.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.submitNewPostWithImages(parts,cableAlarmHandleBean);
        }
    };

    private WorkOrderListContract.Presenter mPresenter;

    /**
     * Caps the grid adapter and the picker; the picker limit is later lowered to the slots still
     * free.
     */
    private int maxImgCount = 9;               //允许选择图片最大数

    private  OptionsPickerView experPickerView;
    private String[] experArray = {"无挖机", "未施工", "施工中", "已离开"};

    /**
     * Zero means no distance band has been chosen yet, and the confirm handler rejects it. The
     * bands map to 10, 50, 100, 200 and 201, the last standing for "over 200".
     */
    private double actualDistance = 0;//距离
    /**
     * Submitted as is unless the switch listener changes it.
     */
    private int isEffective = 1;//是否精准报警  1、0
    /**
     * Submitted as 3 if the user never opens the status picker.
     */
    private int macStatus = 3;//设备状态   3施工中   1无挖机   2未施工   4已离开

    private JobInfo jobInfo;
    /**
     * Selects read-only display of a handled order when true, or an editable form when false.
     * Several listeners check it or depend on the widgets it disabled.
     */
    private boolean isDealt;//第一次进来false；从已处理里面进来就是true
    private String  orderNo;//工单编号
    private WorkOrderListBean transferBean;
    private  String  handleDesc;//现场描述
    private  String  handlePic;//图片
    private CableAlarmHandleBean cableAlarmHandleBean;

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup, or every lookup would find nothing.
        setContentView(R.layout.activity_work_order_deal);
        initToolbar("工单处理");
        ll_device_status=getView(R.id.ll_device_status);
        iv_right=getView(R.id.iv_right);
        tv_nine_pic=getView(R.id.tv_nine_pic);
        rv_image_selector=getView(R.id.rv_image_selector);
        sb_alarm=getView(R.id.sb_alarm);

        rg_real_distance=getView(R.id.rg_real_distance);
        rb_0=getView(R.id.rb_0);
        rb_1=getView(R.id.rb_1);
        rb_2=getView(R.id.rb_2);
        rb_3=getView(R.id.rb_3);
        rb_4=getView(R.id.rb_4);

        tv_identification_point_name_value=getView(R.id.tv_identification_point_name_value);
        tv_optical_cable_name_value=getView(R.id.tv_optical_cable_name_value);
        tv_optical_cable_section_name_value=getView(R.id.tv_optical_cable_section_name_value);
        tv_region_value=getView(R.id.tv_region_value);
        tv_inspector_value=getView(R.id.tv_inspector_value);
        tv_device_no=getView(R.id.tv_device_no);
        tv_device_status=getView(R.id.tv_device_status);
        tv_boss_tel=getView(R.id.tv_boss_tel);
        iv_call=getView(R.id.iv_call);
        tv_identification_point_id_value=getView(R.id.tv_identification_point_id_value);
        tv_confirm=getView(R.id.tv_confirm);

        et_post_detail=getView(R.id.et_post_detail);//发布内容
        rl_confirm=getView(R.id.rl_confirm);

    }

    @Override
    protected void initData() {
        parts = new ArrayList<>();
        mDisposable = new CompositeDisposable();
        // Built here with this activity as its view, so setPresenter below has nothing to do.
        mPresenter = new WorkOrderListPresenter(this);

        ArrayList<String> experArrayList = new ArrayList<>();
        experArrayList.addAll(Arrays.asList(experArray));
        // The picker's option index maps to a status as index plus one: picking "未施工" at index 1
        // gives macStatus 2, which matches the stored codes decoded in the dealt branch below.
        experPickerView = PickerHelper.initPicker(this, experArrayList, "选择设备状态", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    macStatus=1;
                    tv_device_status.setText("无挖机");


                } else if (options1 == 1) {
                    macStatus=2;
                    tv_device_status.setText("未施工");


                } else if (options1 == 2) {
                    macStatus=3;
                    tv_device_status.setText("施工中");

                } else if (options1 == 3) {
                    macStatus=4;
                    tv_device_status.setText("已离开");

                }
            }
        });

        // Both the order bean and the mode flag come from the launching intent. Every later step
        // reads transferBean, so this screen expects the "workOrderListBeans" extra to be present.
        Bundle bundle = getIntent().getExtras();
        transferBean = (WorkOrderListBean) bundle.getSerializable("workOrderListBeans");
        isDealt = bundle.getBoolean("isDealt");
        // Dealt mode hides the confirm controls and fills each input from the stored order, then
        // blocks editing so the view is display-only.
        if (isDealt){
            iv_right.setVisibility(View.GONE);
            rl_confirm.setVisibility(View.GONE);
            tv_nine_pic.setVisibility(View.GONE);

            if (transferBean.getMacStatus()==1){
                tv_device_status.setText("无挖机");
            }else  if (transferBean.getMacStatus()==2){
                tv_device_status.setText("未施工");
            }else  if (transferBean.getMacStatus()==3){
                tv_device_status.setText("施工中");
            }else  if (transferBean.getMacStatus()==4){
                tv_device_status.setText("已离开");
            }

            // A stored value of 1 turns the switch on, and any other value turns it off.
            boolean isFaultOpen = transferBean.getIsEffective() == 1;
            sb_alarm.setChecked(isFaultOpen);
            sb_alarm.setFocusable(false);

            // Only the exact band values chosen in the open mode tick rb_0 to rb_3; 201 and any
            // other stored number, for example 150, tick the last button.
            actualDistance = transferBean.getActualDistance();
            if (actualDistance == 10.0) {
                rb_0.setChecked(true);
            } else if (actualDistance == 50.0) {
                rb_1.setChecked(true);
            } else if (actualDistance == 100.0) {
                rb_2.setChecked(true);
            } else if (actualDistance == 200.0) {
                rb_3.setChecked(true);
            } else if (actualDistance == 201.0) {
                rb_4.setChecked(true);
            } else {
                rb_4.setChecked(true);
            }
            rb_0.setClickable(false);
            rb_1.setClickable(false);
            rb_2.setClickable(false);
            rb_3.setClickable(false);
            rb_4.setClickable(false);

            et_post_detail.setText(transferBean.getHandleDesc());
            et_post_detail.setFocusable(false);


            // Stored photos come as one comma-separated string: "a.jpg,b.jpg" becomes two grid
            // cells. The click handler splits the same string again, so the position it passes
            // lines up with the preview list.
            String handlePicStr=transferBean.getHandlePic();
            List<String> handlePicStrList=Arrays.asList(handlePicStr.split(","));
            workOrderDealAdapter=new WorkOrderDealAdapter(this,handlePicStrList
            );
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rv_image_selector.setLayoutManager(layoutManager);
            rv_image_selector.setHasFixedSize(true);
            rv_image_selector.setAdapter(workOrderDealAdapter);
             workOrderDealAdapter.setOnItemClickListener(new WorkOrderDealAdapter.OnItemClickListener() {
                 @Override
                 public void onItemClick(int position) {
                     Intent imagePreviewActivity = new Intent();
                     Bundle bundle1 = new Bundle();
                     bundle1.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(Arrays.asList(transferBean.getHandlePic()
                             .split(","))));
                     imagePreviewActivity.putExtras(bundle1);
                     imagePreviewActivity.putExtra("position", position);
                     imagePreviewActivity.setClass(WorkOrderDealActivity.this, ImagePreviewActivity.class);
                     startActivity(imagePreviewActivity);

                 }
             });

        }else {
            // In the open mode, the grid is driven by the picker adapter over selImageList, so
            // later changes to that list show up after setImages.
            selImageList = new ArrayList<>();//图片路径
            selImagePath = new ArrayList<>();
            //1.选择图片
            imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
            imagePickerAdapter.setOnItemClickListener(this);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rv_image_selector.setLayoutManager(layoutManager);
            rv_image_selector.setHasFixedSize(true);
            rv_image_selector.setAdapter(imagePickerAdapter);
        }


        // These header fields are shared by both modes; each text view is only overwritten when
        // the bean has a non-empty value, otherwise the layout's own text stays.
        orderNo=transferBean.getOrderNo();
        if (!StringUtils.isEmpty(transferBean.getIdentificationPointName())){
            tv_identification_point_name_value.setText(transferBean.getIdentificationPointName());
        }

        if (!StringUtils.isEmpty(transferBean.getOpticalCableName())){
            tv_optical_cable_name_value.setText(transferBean.getOpticalCableName());
        }
        if (!StringUtils.isEmpty(transferBean.getOpticalCableSegmentName())){
            tv_optical_cable_section_name_value.setText(transferBean.getOpticalCableSegmentName());
        }
        if (!StringUtils.isEmpty(transferBean.getRegion())){
            tv_region_value.setText(transferBean.getRegion());
        }
        if (!StringUtils.isEmpty(transferBean.getRealNamePatrol())){
            tv_inspector_value.setText(transferBean.getRealNamePatrol());
        }
        if (!StringUtils.isEmpty(transferBean.getSerialNo())){
            tv_device_no.setText(transferBean.getSerialNo());
        }
        // Numbers of 11 or more characters are masked by keeping the first three characters and
        // everything from index 7 onwards: 13012341234 becomes 130****1234. Shorter values are
        // shown as they are, and the call icon is disabled when they fail the phone check.
        if (!StringUtils.isEmpty(transferBean.getMobileMacOwner())){
            // 脱敏 130****1234
            if (transferBean.getMobileMacOwner().length()>=11){
                tv_boss_tel.setText(transferBean.getMobileMacOwner().substring(0, 3) + "****" + transferBean.getMobileMacOwner().substring(7));
            }else if (transferBean.getMobileMacOwner().length()<11){
                tv_boss_tel.setText(transferBean.getMobileMacOwner());
                if (!RegexUtils.checkPhone(transferBean.getMobileMacOwner())){
                    iv_call.setClickable(false);
                    iv_call.setEnabled(false);
                }
            }

        }

        if (!StringUtils.isEmpty(transferBean.getIdentificationPointId())){
            tv_identification_point_id_value.setText(transferBean.getIdentificationPointId());
        }

        // 初始化 ImagePicker
        initImagePicker();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Lets onTouch decide when the parent should stop taking the description box's drag
        // gestures.
        et_post_detail.setOnTouchListener(this);
        ll_device_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("yygtest", "onClick: -----001");
                // Ignored in the dealt mode, so a handled order's status can't be changed.
                if (!isDealt){experPickerView.show();}
            }
        });

        sb_alarm.setOnCheckedChangeListener(new
                                                    CompoundButton.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                            if (isChecked) {
                                                                isEffective = 1;
                                                            } else {
                                                                isEffective = 0;
                                                            }
                                                        }
                                                    });
        rg_real_distance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read back from the group instead of using checkedId; both name the
                // newly checked button here.
                int rbId = rg_real_distance.getCheckedRadioButtonId();
                if (rbId == R.id.rb_0) {
                    actualDistance = 10.0;
                } else if (rbId == R.id.rb_1) {
                    actualDistance = 50.0;
                } else if (rbId == R.id.rb_2) {
                    actualDistance = 100.0;
                } else if (rbId == R.id.rb_3) {
                    actualDistance = 200.0;
                } else if (rbId == R.id.rb_4) {
                    actualDistance = 201.0;
                }
            }
        });



        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the full stored number, not the masked text on screen. ACTION_DIAL only
                // opens the dialer with the number filled in.
                if (!StringUtils.isEmpty(transferBean.getMobileMacOwner())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + transferBean.getMobileMacOwner()));
                    startActivity(intent);
                } else {
                    ToastUtils.show("手机号码为空");
                }
            }
        });

        //发布
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in screen order and stop at the first failure, showing one toast
                // each: order number, distance band, description, then at least one photo.
                if (StringUtils.isEmpty(orderNo)){
                    ToastUtils.show("工单号为空");
                    return;
                }
                if (actualDistance == 0) {
                    ToastUtils.show("请选择挖掘机距离电缆实际距离");
                    return;
                }
                handleDesc = et_post_detail.getText().toString().trim();
                if (StringUtils.isEmpty(handleDesc)) {
                    ToastUtils.show("请输入现场描述信息");
                    return;
                }
                if (selImageList.size()==0) {
                    ToastUtils.show("请上传现场图片");
                    return;
                }
                // A fresh bean is built on each confirm from the current selections; the photos
                // are not set here but travel separately as parts.
                cableAlarmHandleBean=new CableAlarmHandleBean();
                cableAlarmHandleBean.setOrderNo(orderNo);
                cableAlarmHandleBean.setIsEffective(isEffective);
                cableAlarmHandleBean.setActualDistance(actualDistance);
                cableAlarmHandleBean.setMacStatus(macStatus);
                cableAlarmHandleBean.setHandleDesc(handleDesc);

                // Passes the picked photos, the parts list, the tag "POC", mHandler and the
                // disposable bag to compressImageData; the submission itself happens when mHandler
                // gets its message.
                compressImageData(selImageList, parts, "POC", mHandler, mDisposable);


            }
        });

    }

    /**
     * A position equal to IMAGE_ITEM_ADD, the add tile, opens the multi-select picker; any other
     * position opens the delete-capable preview for that photo, which returns through
     * REQUEST_CODE_PREVIEW.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
            intent.putExtra("imagePath", (ArrayList<String>) selImagePath);

            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            // Narrows the picker to the slots still free: with 4 photos picked and a cap of 9, at
            // most 5 more can be chosen.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }

    }

    /**
     * 初始化ImagePicker
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings also hold for any other screen that
        // opens it afterwards.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);                      //多选,false为单选
        imagePicker.setOutPutX(1000);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                        //保存文件的高度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker libraries report through their own result codes rather than RESULT_OK, so the
        // result code picks which branch runs and the request code confirms its source.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker
                        .EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended to the existing selection.
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Preview returns the full remaining list after any deletions, so it replaces
                    // the selection instead of adding to it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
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
    public void showCableAlarmHandle(Boolean isSucceed) {
        // On failure the screen stays open with the user's input intact so confirm can be pressed
        // again; on success the caller gets RESULT_OK with an empty intent.
        if (isSucceed){
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void showCableAlarmList(List<WorkOrderListBean> listBeans) {

    }

    @Override
    public void setPresenter(WorkOrderListContract.Presenter view) {

    }
    /**
     * Reports whether the box has hidden text to scroll to. Example: content 600 px, view 300 px
     * with 20 px padding top and bottom, so 260 px visible and a difference of 340; at scrollY 0
     * this is true since 0 < 339. A difference of zero returns false at once, and when the content
     * is shorter than the view the difference is negative, so the result is false at scrollY 0.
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

        if(scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_post_detail) {
            if (canVerticalScroll(et_post_detail)) {
                // Stops the parent from taking the drag while the text can scroll, and hands
                // control back to the parent when the finger lifts.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText itself, so cursor placement and
        // scrolling still work.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any compression work still held in the bag, so it doesn't run into a destroyed
        // screen.
        mDisposable.clear();
    }

}
