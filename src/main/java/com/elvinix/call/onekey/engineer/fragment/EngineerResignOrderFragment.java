/*
 * Lets an engineer reassign a pre-dispatched order by choosing a reason from a server-supplied
 * list, then either submitting straight to the presenter or first going through an address-change
 * screen. initData reads the order from the hosting EngineerActionActivity, reverse-geocodes the
 * device position, and asks the presenter for the reasons and devices, which come back through
 * showUserResignReason and showDeviceList. The radio listener sets the shared type field and
 * reveals the inputs the chosen reason needs; onClick checks those inputs and branches on type.
 * Device choice, address change and photo picking return through onActivityResult, and photo
 * submissions are compressed and watermarked on a worker thread before a Handler passes the
 * multipart parts back to the presenter.
 */
package com.elvinix.call.onekey.engineer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.address.ChangeAddressActivity;
import com.elvinix.call.onekey.engineer.fragment.utils.WaterMaskUtil;
import com.elvinix.call.onekey.engineer.fragment.utils.WaterMaskView;
import com.elvinix.call.onekey.pop.EngineerSelectPop;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.adapter.ImagePickerAdapter;
import com.elvinix.homemenu.forum.create.adapter.utils.GlideImageLoader;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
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

/***********************************************************************
 * module：改派订单Fragment
 **********************************************************************/

public class EngineerResignOrderFragment extends BaseLazyFragment implements EngineerResignOrderContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Created in initData. It can also be replaced through setPresenter; every server request and
     * submission goes through it.
     */
    private EngineerResignOrderContract.Presenter mPresenter;

    private AppCompatButton btn_next;
    private RadioGroup rg_resign_reason;
    private LinearLayout ll_reassign;
    private TextView tv_digger_num;
    private TextView tv_device_address;
    private TextView tv_order_state;
    private LinearLayout ll_secondary_options;
    private TextView tv_option_name;
    private TextView tv_option_value;
    private View pop_shadow;
    private LinearLayout layout_reason;
    private EditText et_reason_desc;
    private LinearLayout layout_image;
    private RecyclerView rv_image_selector;

    /**
     * Reasons in display order. The radio button at list index i is given view id i + 1, so the
     * checked listener finds the reason at checkedId - 1.
     */
    private List<CancelResignReasonBean> resignReasonData;
    private CancelResignReasonBean selectResignReasonData;
    /**
     * Sub-reason picked in the popup. It is cleared whenever the top-level reason changes, and
     * submit requires it whenever the selected reason has children.
     */
    private CancelResignReasonBean selectResignChild;
    /**
     * Holds the request built in onClick while images are compressed off the main thread, so
     * mHandler can send it with the finished parts.
     */
    private PreOrderVO reassignRequest;
    private String selectedMacId;
    /**
     * Position string in "longitude,latitude" order, as built in onActivityResult. Index 1 of the
     * split is therefore read as latitude and index 0 as longitude.
     */
    private String location;
    //设备列表临时数据
    private String tempSelectedMacId;
    private String tempLocation;

    private EngineerSelectPop mPop;
    private ArrayList<MachineData> deviceList;
    private PreCallOrderBean preCallOrderBean;
    private EngineerActionActivity engineerActionActivity;

    public static final int REQUEST_CODE_PREVIEW = 101;
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    private static final int REQUEST_CODE_CHANGE_ADDRESS = 110;
    /**
     * "1" sends the next button to the address-change screen and "0" submits directly. It stays ""
     * until a reason is checked, but onClick returns before using it when no reason is selected.
     */
    private String type = "";
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Position value the image adapter reports for its add cell rather than for a real image, as
     * tested in onItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter imagePickerAdapter;
    private List<ImageItem> selImageList;
    private List<String> selImagePath;
    /**
     * Upper limit on photos. It is used both for the adapter grid and for the picker's selection
     * limit.
     */
    private int maxImgCount = 3;
    /**
     * Watermark address text. This placeholder is used until the engineer's coordinates have been
     * reverse-geocoded.
     */
    private String engineerLocation = "暂时无法定位";
    /**
     * Filled on the worker thread in compressImageData and read in mHandler once every image has
     * been added.
     */
    List<MultipartBody.Part> parts;


    @Override
    protected void initView() {
        // Every view reference below must be bound before initData and setListener use it, so the
        // base class is expected to call this method first.
        setContentView(R.layout.frag_engineer_resign_order);
        btn_next = getView(R.id.btn_next);
        rg_resign_reason = getView(R.id.rg_resign_reason);
        ll_reassign = getView(R.id.ll_reassign);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_device_address = getView(R.id.tv_device_address);
        tv_order_state = getView(R.id.tv_order_state);
        ll_secondary_options = getView(R.id.ll_secondary_options);
        tv_option_name = getView(R.id.tv_option_name);
        tv_option_value = getView(R.id.tv_option_value);
        pop_shadow = getView(R.id.pop_shadow);
        layout_reason = getView(R.id.layout_reason);
        et_reason_desc = getView(R.id.et_reason_desc);
        layout_image = getView(R.id.layout_image);
        rv_image_selector = getView(R.id.rv_image_selector);


    }


    @Override
    protected void initData() {
        mPresenter = new EngineerResignOrderPresenter(this);
        // Assumes the fragment is hosted by EngineerActionActivity, because the cast would throw
        // for any other activity. The order data comes from that host.
        engineerActionActivity = (EngineerActionActivity) getActivity();
        preCallOrderBean = engineerActionActivity.getPreCallOrderBean();
        initImagePicker();
        //获取预派单数据，初始状态下挖机位置
        selectedMacId = preCallOrderBean.getSerialNo();
        tv_digger_num.setText(selectedMacId);
        //获取经纬度，逆地址解析
        location = preCallOrderBean.getLocation();
        // Example: "116.40,39.90" is queried as latitude 39.90 and longitude 116.40. The address
        // label fills in asynchronously when the callback arrives.
        if (!StringUtils.isEmpty(location) && location.split(",").length > 0) {
            queryAddressDetail(Double.parseDouble(location.split(",")[1]), Double.parseDouble(location.split(",")[0]));
        }

        //初始化图片选择
        selImageList = new ArrayList<>();
        selImagePath = new ArrayList<>();
        // The adapter is given the same list instance that onActivityResult mutates, and it gets
        // setImages after each change.
        imagePickerAdapter = new ImagePickerAdapter(getActivity(), selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(this);
        rv_image_selector.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_image_selector.setHasFixedSize(true);
        rv_image_selector.setAdapter(imagePickerAdapter);

        //原因查询
        if (preCallOrderBean.getReassignNum() > 0) {
            tv_order_state.setText("订单已改派过，无法再次改派");
            btn_next.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(preCallOrderBean.getUserUniquecode())) {
                // The device list returns through showDeviceList, and the device picker can only
                // be opened once that list is non-empty.
                mPresenter.fetchMachineRtList(preCallOrderBean.getUserUniquecode(), 0, 1);
            }
            //拉取改派原因
            mPresenter.fetchCancelResignReason("REASSIGN_REASON", preCallOrderBean.getPreOrderNo());
        }
        // The engineer's own stored coordinates are used only for the watermark address. The
        // longitude is assumed to be stored alongside the latitude.
        if (null!=Hawk.get("latitude")){
            queryEngineerAddressDetail(Hawk.get("latitude"), Hawk.get("longitude"));
        }

    }

    @Override
    public void showUserResignReason(final List<CancelResignReasonBean> cancelResignReasonBeans) {
        // An empty or null response leaves any existing buttons in place. A non-empty one clears
        // the group first so repeated deliveries do not duplicate rows.
        if (null != cancelResignReasonBeans && cancelResignReasonBeans.size() > 0) {
            resignReasonData = cancelResignReasonBeans;
            rg_resign_reason.removeAllViews();
            for (int i = 0; i < cancelResignReasonBeans.size(); i++) {
                RadioButton rb = new RadioButton(mContext);
                CancelResignReasonBean data = cancelResignReasonBeans.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, UIUtils.dp2px(8), 0, 0);
                rb.setLayoutParams(params);
                // Ids start at 1 to line up with the checkedId - 1 lookup in the checked listener.
                // For example, the third reason (index 2) gets id 3.
                rb.setId(i + 1);
                rb.setText(data.getDictValue());
                // A right-to-left layout direction puts the radio mark at the row's right end,
                // while left-to-right text direction keeps the label reading normally.
                rb.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                rb.setTextDirection(View.TEXT_DIRECTION_LTR);
                rb.setTextColor(Color.parseColor("#222222"));
                rb.setTextSize(16);
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                tv.setText(data.getDictDesc());
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setTextSize(14);
                View line = new View(mContext);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lineParams.setMargins(0, UIUtils.dp2px(8), 0, 0);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(Color.parseColor("#666666"));
                rg_resign_reason.addView(rb);
                // The grey description line is added only when the reason has one. The divider
                // line is always added, so each reason contributes two or three child views.
                if (!StringUtils.isEmpty(data.getDictDesc())) {
                    rg_resign_reason.addView(tv);
                }
                rg_resign_reason.addView(line);
            }
        }
    }

    /**
     * Used for the device position both at start-up and after a new device is chosen. A null
     * result leaves the previous address text unchanged.
     */
    private void queryAddressDetail(double mLatitude, double mLongitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(mLatitude, mLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                String add = result.getAddress() + result.getSematicDescription();
                tv_device_address.setText(add);
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    /**
     * Runs asynchronously, so photos processed before the callback arrives carry the placeholder
     * location text.
     */
    private void queryEngineerAddressDetail(double mLatitude, double mLongitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(mLatitude, mLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                engineerLocation = result.getAddress() + result.getSematicDescription();
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    @Override
    protected void setListener() {
        // Clicks on these three views are routed to onClick below.
        btn_next.setOnClickListener(this);
        tv_digger_num.setOnClickListener(this);
        ll_secondary_options.setOnClickListener(this);
        rg_resign_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //重新选择数据，重置已选设备
                tempSelectedMacId = "";
                tempLocation = "";
                selectResignReasonData = resignReasonData.get(checkedId - 1);
                selectResignChild = null;
                et_reason_desc.setText("");
                tv_option_value.setText("");
                ll_secondary_options.setVisibility(View.GONE);
                layout_reason.setVisibility(View.GONE);
                ll_reassign.setVisibility(View.GONE);
                layout_image.setVisibility(View.GONE);
                // A wrong device serial shows the device picker and goes through the address
                // screen. A wrong location goes to the address screen, with an optional text box
                // when inputStatus is 1.
                if ("SERIAL_ERROR".equals(selectResignReasonData.getDictCode())) {
                    //挖机选择有问题
                    ll_reassign.setVisibility(View.VISIBLE);
                    btn_next.setText("下一步");
                    type = "1";
                } else if ("LOC_ERROR".equals(selectResignReasonData.getDictCode())) {
                    //客户位置不对 跳转修改地址
                    btn_next.setText("下一步");
                    if (1 == selectResignReasonData.getInputStatus()) {
                        layout_reason.setVisibility(View.VISIBLE);
                    }
                    type = "1";
                } else {
                    btn_next.setText("提交");
                    if (1 == selectResignReasonData.getInputStatus()) {
                        layout_reason.setVisibility(View.VISIBLE);
                    }
                    if (3 == selectResignReasonData.getInputStatus()) {
                        layout_image.setVisibility(View.VISIBLE);
                    }
                    if (null != selectResignReasonData.getChildren() && selectResignReasonData.getChildren().size() > 0) {
                        ll_secondary_options.setVisibility(View.VISIBLE);
                    }
                    type = "0";
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The checks run in order (reason chosen, text when required, sub-option when there are
        // children, photos when required), and the first one that fails shows a toast and stops.
        if (viewId == R.id.btn_next) {
            //原因为空判断
            if (null == selectResignReasonData) {
                ToastUtils.show("请选择原因");
                return;
            }
            //改派原因描述为空校验
            if (null != selectResignReasonData && selectResignReasonData.getInputStatus() == 1 && StringUtils.isEmpty(et_reason_desc.getText().toString())) {
                ToastUtils.show("请填写改派原因");
                return;
            }
            //二级选项弹窗为空判断
            if (null != selectResignReasonData && null != selectResignReasonData.getChildren() && selectResignReasonData.getChildren().size() > 0 && null == selectResignChild) {
                ToastUtils.show("请选择子项");
                return;
            }
            //拍照数据校验
            if (3 == selectResignReasonData.getInputStatus() && selImageList.size() < 2) {
                ToastUtils.show("请上传至少两张图片");
                return;
            }
            //挖机或客户位置有问题，跳转修改地址
            if ("1".equals(type)) {
                //替换选择好的设备
                if (!StringUtils.isEmpty(tempSelectedMacId) && !StringUtils.isEmpty(tempLocation)) {
                    selectedMacId = tempSelectedMacId;
                    location = tempLocation;
                }
                // The submission is finished in onActivityResult under
                // REQUEST_CODE_CHANGE_ADDRESS, using the coordinates this screen returns.
                Intent intent = new Intent(getActivity(), ChangeAddressActivity.class);
                intent.putExtra("deviceId", selectedMacId);
                if (!StringUtils.isEmpty(location)) {
                    intent.putExtra("diggerLatitude", Double.parseDouble(location.split(",")[1]));
                    intent.putExtra("diggerLongitude", Double.parseDouble(location.split(",")[0]));
                }
                startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
            } else if ("0".equals(type)) {
                //替换选择好的设备
                if (!StringUtils.isEmpty(tempSelectedMacId) && !StringUtils.isEmpty(tempLocation)) {
                    selectedMacId = tempSelectedMacId;
                    location = tempLocation;
                }
                // Latitude and longitude are left unset when location is empty.
                PreOrderVO preOrderVO = new PreOrderVO();
                if (!StringUtils.isEmpty(location)) {
                    preOrderVO.setLatitude(Double.parseDouble(location.split(",")[1]));
                    preOrderVO.setLongitude(Double.parseDouble(location.split(",")[0]));
                }
                preOrderVO.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                preOrderVO.setSerialNo(selectedMacId);
                preOrderVO.setReassignCode(selectResignReasonData.getDictCode());
                preOrderVO.setReassignReason(selectResignReasonData.getDictValue());
                preOrderVO.setReassignDesc(selectResignReasonData.getDictDesc());
                if (null != selectResignChild) {
                    preOrderVO.setSecondCode(selectResignChild.getDictCode());
                }
                // Typed text replaces the dictionary label as the reassign reason, but only for
                // inputStatus 1 and only when the text is non-empty.
                if (1 == selectResignReasonData.getInputStatus() && !StringUtils.isEmpty(et_reason_desc.getText().toString())) {
                    preOrderVO.setReassignReason(et_reason_desc.getText().toString());
                }
                // The photo path does not call reassignOnekeyOrder here. The request is parked and
                // sent later by mHandler together with the image parts.
                if (3 == selectResignReasonData.getInputStatus()) {
                    reassignRequest = preOrderVO;
                    compressImageData();
                    return;
                }
                mPresenter.reassignOnekeyOrder(preOrderVO);
            }
        } else if (viewId == R.id.tv_digger_num) {
            //跳转选择设备页面
            if (null != deviceList && deviceList.size() > 0) {
                Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
                String[] filterDevice = {selectedMacId};
                Hawk.put("select_device_data", deviceList);
                intent.putExtra("macClass", -1);
                intent.putExtra("multiSelect", false);
                intent.putExtra("filterDevice", filterDevice);
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            } else {
                ToastUtils.show("无创建订单权限的设备。");
            }
        } else if (viewId == R.id.ll_secondary_options) {
            //二级选项弹窗
            mPop = new EngineerSelectPop(engineerActionActivity, selectResignReasonData.getChildren(), selectResignReasonData.getDictValue());
            mPop.setOnSelectListener(new EngineerSelectPop.OnSelectListener() {
                @Override
                public void OnSelectListener(List<CancelResignReasonBean> selectDatas) {
                    if (null != selectDatas && selectDatas.size() > 0) {
                        selectResignChild = selectDatas.get(0);
                        tv_option_value.setText(selectResignChild.getDictValue());
                    } else {
                        tv_option_value.setText("");
                        selectResignChild = null;
                    }
                }
            });
            showFilterPopupWindow(mPop);
        }
    }


    /**
     * Each selected image is compressed, watermarked and written as a new UUID-named JPEG, then
     * wrapped as a multipart "file" part. A final "dir" part is appended after all the images.
     */
    private void compressImageData() {
        showDialog();
        String rootPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File filePath = new File(rootPath);
        // When the pictures directory can't be found or created, the dialog is closed and nothing
        // is submitted.
        if (!filePath.exists() && !filePath.mkdirs()) {
            hideDialog();
            ToastUtils.show("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            return;
        }
        parts = new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // i only advances after an image succeeds. Any exception ends the whole thread
                // without sending the message, so a single bad image cancels the submission.
                while (i < selImageList.size()) {
                    try {
                        ImageItem imageItem = selImageList.get(i);
                        // The compressed copy is scaled to fit within 1000 by 1000 pixels at
                        // quality 80 before the watermark is drawn on it.
                        File fileImage = new Compressor(getActivity())
                                .setMaxHeight(1000)
                                .setMaxWidth(1000)
                                .setQuality(80)
                                .setDestinationDirectoryPath(rootPath)
                                .compressToFile(new File(imageItem.path));
                        Bitmap bitmap = BitmapFactory.decodeFile(fileImage.getAbsolutePath());
                        // Position 2 selects the bottom-right corner in saveWaterMask.
                        Bitmap waterBitmap = saveWaterMask(getActivity(), 2, bitmap);
                        String uuid = UUID.randomUUID().toString();
                        File file = new File(rootPath + "/" + uuid + ".jpg");
                        FileOutputStream fos = new FileOutputStream(file);
                        waterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        parts.add(body);
                        i++;
                    } catch (Exception e) {
                        LogUtils.e("kestrel_imageUpload:" + e.getMessage());
                        hideDialog();
                        ToastUtils.show("图片上传失败，请检查图片，点开大图确认每张图片是否正常显示");
                        return;
                    }
                }

                MultipartBody.Part code =
                        MultipartBody.Part.createFormData("dir", "PreOrder");
                parts.add(code);
                // Posting to mHandler makes the presenter call happen on the handler's thread
                // rather than on this worker thread.
                mHandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**
     * Any message triggers the submission, which reads the shared parts and reassignRequest fields
     * filled in by compressImageData and onClick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.reassignOnekeyOrderWithImages(parts, reassignRequest);
        }
    };

    /**
     * 保存水印
     */
    private Bitmap saveWaterMask(Context context, int selectPosition, Bitmap selectBitmap) {
        WaterMaskView waterMaskView = null;
        //创建水印控件
        waterMaskView = new WaterMaskView(context);
        waterMaskView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        waterMaskView.setDate();
        // The watermark uses the order's original serial number, even if a different device was
        // chosen on this screen.
        waterMaskView.setDeviceNo(preCallOrderBean.getSerialNo());
        //加上水印城市以及详细地址
        waterMaskView.setLocation(engineerLocation);
        Bitmap addWaterMaskBitmap = null;
        // The mark is scaled to the photo's full width and a quarter of its height. For example, a
        // 1000 by 750 image gets a 1000 by 187 mark because the division is integer.
        Bitmap markBitmap = WaterMaskUtil.zoomBitmap(WaterMaskUtil.convertViewToBitmap(waterMaskView), selectBitmap.getWidth(), selectBitmap.getHeight() / 4);
        // Positions 0 to 3 select a corner. Any other value leaves the result null.
        switch (selectPosition) {
            case 0:
                //添加左上角水印
                addWaterMaskBitmap = WaterMaskUtil.createWaterMaskLeftTop(context, selectBitmap, markBitmap, 0, 0);
                break;
            case 1:
                //添加右上角水印
                addWaterMaskBitmap = WaterMaskUtil.createWaterMaskRightTop(context, selectBitmap, markBitmap, 0, 0);
                break;
            case 2:
                //添加右下角水印
                addWaterMaskBitmap = WaterMaskUtil.createWaterMaskRightBottom(context, selectBitmap, markBitmap, 0, 0);
                break;
            case 3:
                //添加左下角水印
                addWaterMaskBitmap = WaterMaskUtil.createWaterMaskLeftBottom(context, selectBitmap, markBitmap, 0, 0);
                break;
        }
        return addWaterMaskBitmap;
    }

    /**
     * Configures the shared ImagePicker singleton. onItemClick later lowers its selection limit to
     * the number of slots still free.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS and RESULT_CODE_BACK are the result codes these picker screens return.
        // Picking appends to the current list, while preview replaces it with what survived deletion.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
        // The picker result codes above are handled separately from RESULT_OK, so requests from
        // those screens are not matched by the branches below.
        if (resultCode == Activity.RESULT_OK) {
            /*挖机选择有问题
             客户位置不对 跳转修改地址*/
            if (requestCode == REQUEST_CODE_CHANGE_ADDRESS) {
                // Coordinates missing from the returned intent default to 0. No sub-option code is
                // set on this route.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                PreOrderVO preOrderVO = new PreOrderVO();
                preOrderVO.setLatitude(latitude);
                preOrderVO.setLongitude(longitude);
                preOrderVO.setPreOrderNo(preCallOrderBean.getPreOrderNo());
                preOrderVO.setSerialNo(selectedMacId);
                preOrderVO.setReassignCode(selectResignReasonData.getDictCode());
                preOrderVO.setReassignReason(selectResignReasonData.getDictValue());
                preOrderVO.setReassignDesc(selectResignReasonData.getDictDesc());
                // Unlike the direct route, the text replaces the reason whenever inputStatus is 1,
                // even if it is empty.
                if (selectResignReasonData.getInputStatus() == 1) {
                    preOrderVO.setReassignReason(et_reason_desc.getText().toString());
                }
                mPresenter.reassignOnekeyOrder(preOrderVO);
            } else if (requestCode == REQUEST_CODE_SELECT_DEVICE) {
                if (null != data && null != data.getExtras()) {
                    ArrayList<MachineData> list = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
                    if (list != null && list.size() > 0) {
                        tempSelectedMacId = list.get(0).getMacid();
                        // The position is stored in "longitude,latitude" order to match the
                        // parsing used elsewhere. The label shows the new id at once, but the
                        // choice only takes effect on the next button.
                        tempLocation = list.get(0).getLongitude() + "," + list.get(0).getLatitude();
                        tv_digger_num.setText(tempSelectedMacId);
                        if (!StringUtils.isEmpty(tempLocation) && tempLocation.split(",").length > 0) {
                            queryAddressDetail(Double.parseDouble(tempLocation.split(",")[1]), Double.parseDouble(tempLocation.split(",")[0]));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showReassignOrderResult(String resultBean) {
        // The server's returned value is shown as the new assignee. The host activity then closes
        // with RESULT_OK.
        ToastUtils.show("改派成功，订单已改派给：" + resultBean);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showMachineDetail(DetailData bean) {

    }

    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        // Stores the list that the device-number click depends on. Until it arrives, that click
        // only shows a toast.
        deviceList = bean;

    }

    @Override
    public void setPresenter(EngineerResignOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 显示PopupWindow弹窗
     *
     * @param popupWindow PopupWindow
     */
    public void showFilterPopupWindow(PopupWindow popupWindow) {
        // A popup that is already showing is dismissed and the local reference is nulled, so this
        // call then shows nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.popview_anim_style);

            int[] location = new int[2];
            btn_next.getLocationOnScreen(location);
            int xPos = 0;
            int yPos = location[1];
            int gravity = Gravity.BOTTOM | Gravity.LEFT;

            // The y offset is the negated screen y of the next button's top, measured with
            // bottom-left gravity.
            popupWindow.showAtLocation(btn_next, gravity, xPos, -yPos);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            // Only the free slots can be picked. For example, with the limit of 3 and one image
            // already selected, the picker allows 2 more.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            intent.putExtra("TAKE", true); // 是否是直接打开相机
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            // The preview screen can delete images. Its RESULT_CODE_BACK result replaces the whole
            // list in onActivityResult.
            Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
            intent.putExtra("imagePath", (ArrayList<String>) selImagePath);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

}
