/*
 * Edits one device's nickname, remark, group, icon and emergency contact, and can cancel a
 * followed device or revoke an authorisation. initData fills the fields from the serialized
 * MachineListBean in the "data" extra. Text watchers strip emoji and cap lengths while the user
 * types. The toolbar action validates the input and hands it to the presenter, whose replies
 * return through the show* callbacks, which toast, replace machineListBean, set result 201 and
 * finish. Changing the icon chains several activity results (camera or gallery, an optional write
 * request, then crop), passing state through tempFile, uriData and tempCutFile.
 */
package com.elvinix.memenu.device.remark;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.UriUtils;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.group.GroupListActivity;
import com.elvinix.http.helper.HttpHelper_V3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CleanEditText;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the take-image dialog listener so the dialog's camera and gallery buttons call back
 * into takephotoBtnClicked and imageboxClicked on this instance.
 */
public class DeviceRemarkActivity extends BaseActivity implements DeviceRemarkContract.View, DialogUtils.TakeImageDialogClickListener {
    /**
     * Created in initView and unsubscribed in onDestroy; every network action goes through it.
     */
    private DeviceRemarkPresenter mPresenter;
    private EditText ed_nickName;
    private CleanEditText ed_remark;
    private TextView tv_finish,tv_label;
    private ImageView headIcon;
    private RelativeLayout layout_head;
    /**
     * Destination the camera app writes into; set in takephotoBtnClicked and read back when the
     * PHOTO_REQUEST_TAKEPHOTO result arrives.
     */
    private File tempFile;
    private String oldName = "";
    /**
     * File behind the crop output URI, resolved in startPhotoZoom; setPicToView uploads it only if
     * it decodes as a bitmap.
     */
    private File tempCutFile;
    private String userCode;
    /**
     * The device being edited; click handlers and result callbacks dereference it, and the
     * nickname and icon replies replace it with the server's copy.
     */
    private MachineListBean machineListBean;

    /**
     * Request codes that onActivityResult dispatches on, after it has first checked for the group
     * list's resultCode 100.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 101;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 102;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 103;// 结果
    private static final int EDIT_REQUEST_CODE = 104;// 新增或修改
    /**
     * Keeps the gallery result across the Android R write request so the EDIT_REQUEST_CODE case
     * can still crop the same picked image.
     */
    private Intent uriData;
    /**
     * Must match a FileProvider authority declared for the app, otherwise
     * FileProvider.getUriForFile throws; the camera-result branch passes the same value as a
     * literal.
     */
    private String authorities = "com.elvinix.fileprovider";
    private LinearLayout ll_contact;
    private EditText edMachine_ed_name;
    private EditText edMachine_ed_mobile;
    /**
     * Passed to the device detail screen; taken from the "deviceData" extra or, failing that,
     * built from the bean's serial number alone.
     */
    private MachineData deviceData;
    /**
     * Read from the "macClass" extra, defaulting to 0; only the value 1 shows the contact section.
     * This is separate from machineListBean.getMacclass(), which controls the cancel rows.
     */
    private int macClass = 0;

    /**
     * Probes the default camera by opening it and writing its parameters back. Any exception,
     * including a null from Camera.open() when there is no back camera, yields false. A camera
     * that did open is released before returning, so the capture app can open it next.
     */
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_remark);
        mPresenter = new DeviceRemarkPresenter(this, ModelRepository_V3.getInstance());
        initToolbar(R.string.dr_toolbar_title);
        headIcon = getView(R.id.machinde_im_headIcon);
        layout_head = getView(R.id.layout_headIcon);
        ed_nickName = getView(R.id.edMachine_ed_nickName);
        ed_remark = getView(R.id.edMachine_ed_remark);
        tv_finish = getView(R.id.tv_toolbar_right);
        tv_label = getView(R.id.device_tx_remark);
        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText("完成");

        ll_contact = getView(R.id.ll_contact);
        edMachine_ed_name = getView(R.id.edMachine_ed_name);
        edMachine_ed_mobile = getView(R.id.edMachine_ed_mobile);
    }

    @Override
    protected void initData() {
        // Unique user code kept in Hawk; it is sent with the nickname, group, icon and
        // cancel-focus requests.
        userCode = Hawk.get("uniquecode");
        if (getIntent().getSerializableExtra("data") != null) {
            machineListBean = (MachineListBean) getIntent().getSerializableExtra("data");
            GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(machineListBean.getMachine_ico()), R.mipmap.default_device, headIcon);
            // A nickname equal to the serial number is not shown, so the field stays empty; for
            // example, serial "A1" with nickname "A1" leaves the field blank, while nickname
            // "Pump" fills it.
            if (!"".equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name())) && !machineListBean.getSerialno().equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name()))) {
                ed_nickName.setText(machineListBean.getMachine_nick_name());
            }
            if (!"".equals(StringUtils.checkEmpty(machineListBean.getMachine_description()))) {
                ed_remark.setText(machineListBean.getMachine_description());
            }
            // The label keeps its layout text when the group name is empty or is "默认分组".
            if (!"".equals(StringUtils.checkEmpty(machineListBean.getMachine_group_name())) && !"默认分组".equals(machineListBean.getMachine_group_name())) {
                tv_label.setText(machineListBean.getMachine_group_name());
            }

            // The cancel-focus row appears only when the device's macclass is 3 and findRole finds
            // a role group 3, 4 or 5 in the stored config.
            if (machineListBean.getMacclass() == 3 && findRole()) {
                getView(R.id.ll_cancel_focus).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.ll_cancel_focus).setVisibility(View.GONE);
            }
            // The revoke-authorisation row appears only for macclass 2.
            if (machineListBean.getMacclass() == 2) {
                getView(R.id.device_cancel_auth).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.device_cancel_auth).setVisibility(View.GONE);
            }

            //紧急联系人 联系方式
            if (!"".equals(StringUtils.checkEmpty(machineListBean.getEmergency_contact_person()))) {
                edMachine_ed_name.setText(machineListBean.getEmergency_contact_person());
            }
            if (!"".equals(StringUtils.checkEmpty(machineListBean.getEmergency_contact_mobile()))) {
                edMachine_ed_mobile.setText(machineListBean.getEmergency_contact_mobile());
            }

        }
        // Without a "deviceData" extra, a MachineData carrying just the serial number is built, so
        // the detail screen can still open; it stays null only when neither extra was supplied.
        if (getIntent().getSerializableExtra("deviceData") != null) {
            deviceData = (MachineData) getIntent().getSerializableExtra("deviceData");
        } else if (machineListBean != null) {
            deviceData = new MachineData();
            deviceData.setSerialno(machineListBean.getSerialno());
        }

        // The emergency contact section is shown only for macClass 1; otherwise it is hidden,
        // though its values are still sent on submit.
        macClass = getIntent().getIntExtra("macClass", 0);
        if (macClass == 1) {
            ll_contact.setVisibility(View.VISIBLE);
        } else {
            ll_contact.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.device_cancel_focus).setOnClickListener(this);
        getView(R.id.tv_show_work).setOnClickListener(this);
        getView(R.id.device_cancel_auth).setOnClickListener(this);
        getView(R.id.remark_layout_choose).setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        layout_head.setOnClickListener(this);
        // Remark watcher: emoji are stripped first; otherwise text longer than 40 characters is
        // cut to 40 with the cursor at the end. The setText here fires the watcher again, and that
        // second pass stops because the text is then clean and within the limit. Example: 45
        // characters become the first 40.
        ed_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads from the field rather than s; both hold the same text at this point.
                String type = ed_remark.getText().toString();
                if (EmojiFilter.isContainsEmoji(type)) {
                    ToastUtils.show("暂不支持EMOJI");
                    type = EmojiFilter.filterCharToNormal(type);
                    ed_remark.setText(type);
                    ed_remark.setSelection(type.length());
                } else if (!"".equals(StringUtils.checkEmpty(type)) && type.length() > 40) {
                    ToastUtils.show("备注信息长度不得超过40！");
                    ed_remark.setText(type.substring(0, 40));
                    ed_remark.setSelection(40);
                }
            }
        });
        ed_nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the checks, so when emoji are stripped or the
                // 22-character cap applies, the text written back also loses its surrounding
                // spaces; otherwise the untrimmed text stays. Example: 25 characters become the
                // first 22.
                String type = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(type)) {
                    ToastUtils.show("暂不支持EMOJI");
                    type = EmojiFilter.filterCharToNormal(type);
                    ed_nickName.setText(type);
                    ed_nickName.setSelection(type.length());
                } else if (!"".equals(StringUtils.checkEmpty(type)) && type.length() > 22) {
                    ToastUtils.show("备注名长度不得超过22！");
                    ed_nickName.setText(type.substring(0, 22));
                    ed_nickName.setSelection(22);
                }
            }
        });
        edMachine_ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emergency contact name gets the same emoji filtering with a 20-character cap;
                // the mobile field has no watcher and is checked only on submit.
                String type = edMachine_ed_name.getText().toString();
                if (EmojiFilter.isContainsEmoji(type)) {
                    ToastUtils.show("暂不支持EMOJI");
                    type = EmojiFilter.filterCharToNormal(type);
                    edMachine_ed_name.setText(type);
                    edMachine_ed_name.setSelection(type.length());
                } else if (!"".equals(StringUtils.checkEmpty(type)) && type.length() > 20) {
                    ToastUtils.show("紧急联系人长度不得超过20！");
                    edMachine_ed_name.setText(type.substring(0, 20));
                    edMachine_ed_name.setSelection(20);
                }
            }
        });


        // Repeats the nickname fill done in initData; it dereferences machineListBean directly, so
        // this screen expects the "data" extra to be supplied.
        if (!"".equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name())) && !machineListBean.getSerialno().equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name()))) {
            ed_nickName.setText(machineListBean.getMachine_nick_name());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.remark_layout_choose) {
            //跳转到选择页面
            Intent intent1 = new Intent(this, GroupListActivity.class);
            // The current group id lets the list mark the existing selection; the reply is
            // recognised in onActivityResult by resultCode 100, not by request code 1010.
            if (!StringUtils.isEmpty(machineListBean.getMachine_group_id()))
                intent1.putExtra("groupId", machineListBean.getMachine_group_id());
            intent1.putExtra("selectGroup", true);
            startActivityForResult(intent1, 1010);

        } else if (i == R.id.tv_toolbar_right) {
            String nickName = ed_nickName.getText().toString().trim();
            String remarkContent = ed_remark.getText().toString().trim();

            String name = edMachine_ed_name.getText().toString().trim();
            String mobile = edMachine_ed_mobile.getText().toString().trim();

            // At least one of nickname or remark is required; contact details alone do not submit.
            if ("".equals(StringUtils.checkEmpty(nickName)) && "".equals(StringUtils.checkEmpty(remarkContent))) {
                ToastUtils.show("请输入备注名或备注信息！");
                return;
            }

            // An empty mobile passes, so the contact number is optional; a non-empty one must pass
            // StringUtils.isPhoneNumberValid.
            if (!StringUtils.isEmpty(mobile) && !StringUtils.isPhoneNumberValid(mobile)) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }

            // All values go through checkEmpty before sending, and the device is identified by
            // serial number plus the bean's macclass.
            mPresenter.fetchEditNick(userCode, machineListBean.getSerialno(), machineListBean.getMacclass(), StringUtils.checkEmpty(nickName), StringUtils.checkEmpty(remarkContent), StringUtils.checkEmpty(name), StringUtils.checkEmpty(mobile));
            // Analytics event tagged with the user's roles, sent as soon as the request is issued
            // rather than when it succeeds.
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_My_Digger_Nick", "我-设备昵称", 1, map);
        } else if (i == R.id.layout_headIcon) {
            // Storage permission is requested first and camera permission inside its callback, so
            // the image dialog opens only after both are granted; a denial at either step does
            // nothing.
            requestStoragePermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> permissions, boolean isAllGranted) {
                    requestCameraPermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAllGranted) {
                            DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(DeviceRemarkActivity.this, DeviceRemarkActivity.this), DeviceRemarkActivity.this);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isAnyDenied) {

                        }
                    });
                }

                @Override
                public void onDenied(List<String> permissions, boolean isAnyDenied) {

                }
            });
        } else if (i == R.id.device_cancel_focus) {
            // The cancel-focus request is sent only from the positive button; the negative button
            // just dismisses.
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.tips_content_cancelFocus);
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mPresenter.fetchCancelFocus(userCode, machineListBean.getSerialno());
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (i == R.id.tv_show_work) {
            // Opens the live detail screen with mode 0 when device data exists, otherwise shows a
            // toast.
            if (deviceData != null) {
                DeviceDetailActivityRouter.showDeviceDetailActivity(DeviceRemarkActivity.this, deviceData, 0);
            } else {
                ToastUtils.show("暂时无法查看该设备实时工况数据！");
            }

        } else if (i == R.id.device_cancel_auth) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("确定解除该设备的授权？解除授权后，您将无法查看该设备信息。");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Revocation uses the master and follower unique codes stored on the bean,
                    // plus the serial number and type 2.
                    mPresenter.fetchStopAuth(machineListBean.getUser_uniquecode_master(), machineListBean.getUser_uniquecode_follower(), machineListBean.getSerialno(), 2);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    public void setPresenter(DeviceRemarkContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择分组
        if (resultCode == 100) {
            String groupName = data.getStringExtra("label");
            if (groupName != null) {
                String groupId = data.getStringExtra("labelId");
                tv_label.setText(groupName);
                mPresenter.fetchEditGroup(userCode, machineListBean.getSerialno(), machineListBean.getMacclass(), groupId);
                machineListBean.setMachine_group_id(groupId);
                machineListBean.setMachine_group_name(groupName);
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_My_Digger_GroupName", "我-设备分组", 1, map);
            }
            return;
        }
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // Null when no capture was started from this instance; the result is then ignored.
                if (tempFile == null) {
                    return;
                }
                // A null decode means the camera wrote no image (for example, a cancelled
                // capture), so no crop starts.
                if (null != BitmapFactory.decodeFile(tempFile.getPath())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri inputUri = FileProvider.getUriForFile(getBaseContext(), "com.elvinix.fileprovider", tempFile);
                        startPhotoZoom(inputUri, 237);
                    } else {
                        startPhotoZoom(Uri.fromFile(tempFile), 237);
                    }
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 从相册中取出
                if (data != null) {
                    uriData = data;
                    List<Uri> uriList = new ArrayList<>();
                    uriList.add(data.getData());
                    // On Android R and later, the app first asks for write access to the picked
                    // image; the crop then starts from uriData in the EDIT_REQUEST_CODE case. If
                    // sending the request fails, the exception is swallowed and no crop follows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pendingIntent = MediaStore.createWriteRequest(getApplicationContext().getContentResolver(), uriList);
                        try {
                            startIntentSenderForResult(pendingIntent.getIntentSender(), EDIT_REQUEST_CODE, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    } else {
                        startPhotoZoom(uriData.getData(), 237);
                    }
                }
                break;
            case EDIT_REQUEST_CODE:
                if (uriData != null) {
                    startPhotoZoom(uriData.getData(), 237);
                }
                break;
            case PHOTO_REQUEST_CUT:// 从剪切图片返回的数据
                // The crop reply only has to be non-null; the image itself is read from
                // tempCutFile, not from the intent.
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
    }

    /**
     * Builds the system crop intent, with read and write grants because the source may be a
     * content URI. The output goes to a new MediaStore entry instead of being returned as data,
     * and tempCutFile is resolved from that entry so setPicToView can read it. The result is a
     * size×size JPEG with a 1:1 frame.
     */
    private void startPhotoZoom(Uri uri, int size) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Log.e("URLPhot", uri.toString());
        Uri uriForFile = getCropUri(getCutPhotoFileName());
        tempCutFile = UriUtils.uri2File(uriForFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

        intent.setDataAndType(uri, "image/*");
        // 裁剪框的比例，1：1
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Inserts an image row into external storage, named by filePath and typed image/jpeg;
     * DATE_MODIFIED is in seconds, hence the division by 1000. On Android Q and later the row is
     * placed under DCIM. The inserted row's URI is returned.
     */
    private Uri getCropUri(String filePath) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, filePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }
        ContentResolver resolver = getContentResolver();

        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void setPicToView(Intent picdata) {
        // Uploads the cropped file as a multipart body only when it decodes as a bitmap; the
        // analytics event follows the upload request.
        if (tempCutFile != null && null != BitmapFactory.decodeFile(tempCutFile.getPath())) {
            mPresenter.fetchEditIcon(HttpHelper_V3.createRequestBody(), HttpHelper_V3.createMultipartBody(tempCutFile.getPath()), userCode, oldName, machineListBean.getSerialno(), machineListBean.getMacclass());
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_My_Digger_Icon", "我-设备头像", 1, map);
        }
    }

    /**
     * Yields "/" followed by the current milliseconds and ".jpg", used as the display name of the
     * crop's MediaStore row.
     */
    private String getCutPhotoFileName() {
        return "/" + System.currentTimeMillis() + ".jpg";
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
    public void showEditNick(HttpBeanV3<MachineListBean> httpBeanV3) {
        if (httpBeanV3 != null) {
            if (httpBeanV3.getResult() == 1) {
                ToastUtils.show("修改成功!");
                machineListBean = httpBeanV3.getData();
                if (!"".equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name())) && !machineListBean.getSerialno().equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name()))) {
                    ed_nickName.setText(machineListBean.getMachine_nick_name());
                }
                if (!"".equals(StringUtils.checkEmpty(machineListBean.getMachine_description()))) {
                    ed_remark.setText(machineListBean.getMachine_description());
                }

                setResult(201, new Intent());
                finishAnimActivity();
            }
        }
    }


    @Override
    public void takephotoBtnClicked() {
        if (isCameraUseable()) {
            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, getUri(tempFile));
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            ToastUtils.showLong(getResources().getString(R.string.qrca_errorMsg));
        }
    }

    @Override
    public void imageboxClicked() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * The quoted pattern gives "IMG_" followed by the date and time to the second, so two captures
     * within one second share a name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Content URI through the FileProvider from Android N on, plain file URI before that.
     */
    private Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return FileProvider.getUriForFile(mContext, authorities, file);
        return Uri.fromFile(file);
    }

    @Override
    public void showEdiGroupName(HttpBeanV3<MachineListBean> httpBeanV3) {
        if (httpBeanV3 != null) {
            if (httpBeanV3.getResult() == 1) {
                ToastUtils.show("修改成功!");
            }
        }
    }

    @Override
    public void showEditIcon(HttpBeanV3<MachineListBean> httpBeanV3) {
        if (httpBeanV3 != null) {
            if (httpBeanV3.getResult() == 1) {
                ToastUtils.show("修改成功!");
                machineListBean = httpBeanV3.getData();
                GlideUtil.LoadCircleYellowImage(this, StringUtils.checkEmpty(machineListBean.getMachine_ico()), R.mipmap.default_device, headIcon);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Hawk.contains("label")) {
            String labelName = Hawk.get("label", "");
        }
    }

    /**
     * True when the user config stored in Hawk holds any role whose group id is 3, 4 or 5; false
     * when there is no config, no roles, or no matching group.
     */
    private boolean findRole() {
        if (Hawk.contains("user_config")) {
            UserConfigBean config = Hawk.get("user_config");
            if (config.getListRole() != null && config.getListRole().size() > 0) {
                for (UserRoleBean listRole : config.getListRole()) {
                    if(listRole.getRole_group_id() == 3||listRole.getRole_group_id() == 4||listRole.getRole_group_id() == 5){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void showCancelFocus(HttpBeanV3<Object> body) {
        if (body != null && body.getResult() == 1) {
            ToastUtils.show("取消关注成功！");
            Intent intent = new Intent();
            intent.putExtra("cancel_focus", true);
            setResult(201,intent);
            finishAnimActivity();
        }else {
            ToastUtils.show("取消关注失败！");
        }
    }

    @Override
    public void showStopAuth(HttpBeanV3<String> body) {
        if (body != null && body.getResult() == 1) {
            ToastUtils.show("解除授权成功！");
            Intent intent = new Intent();
            intent.putExtra("cancel_focus", true);
            setResult(201,intent);
            finishAnimActivity();
        }else {
            ToastUtils.show("取消关注失败！");
        }
    }
}
