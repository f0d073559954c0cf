/*
 * Shows and edits the signed-in user's profile screen: nickname, avatar, role verification status,
 * calendar identity fields and domain account. Cached user data is read from Hawk on every resume,
 * and the presenter is then asked for calendar and domain info, which comes back through the show*
 * callbacks. Changing the avatar runs as a chain of activity results: camera capture or gallery
 * pick, then an optional write-access request on newer platforms, then the system crop. The
 * cropped JPEG is uploaded through the presenter and drawn as a circle. The presenter is created
 * in initView and unsubscribed in onDestroy.
 */
package com.elvinix.me.personalinfo;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.UriUtils;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.helper.HttpHelper_V3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.personalinfo.bean.UserDomainBean;
import com.elvinix.me.personalinfo.nickname.EditNickNameActivity;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.settings.unsubscribe.UnsubscribeNoticeActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonDataActivity extends BaseActivity implements DialogUtils.TakeImageDialogClickListener, PersonDataContract.View {

    /**
     * Request codes that route each returned activity result in onActivityResult; crop (103)
     * follows either capture (101) or gallery (102, possibly via 104).
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 101;
    private static final int PHOTO_REQUEST_GALLERY = 102;
    private static final int PHOTO_REQUEST_CUT = 103;// 结果
    private static final int EDIT_REQUEST_CODE = 104;
    private ImageView heandIcon;
    private RelativeLayout rl_qr_code_view;
    private TextView tx_nickName;
    private TextView tv_tips;
    private TextView tx_cmStatus;
    private TextView tx_opStatus;
    private TextView personData_tx_domainStatus;
    /**
     * FileProvider authority; it must match a provider declared for the app, or getUriForFile
     * throws.
     */
    private String authorities = "com.elvinix.fileprovider";
    /**
     * Camera output file, set in takephotoBtnClicked and read back when the capture result
     * arrives.
     */
    private File tempFile;
    /**
     * File behind the MediaStore entry the crop writes into; setPicToView decodes and uploads it.
     */
    private File tempCutFile;
    /**
     * Gallery result kept so the crop can start after the separate write-access request returns
     * under EDIT_REQUEST_CODE.
     */
    private Uri uritempFile;
    private ApplyBean selfServiceData;
    private Intent uriData;
    private PersonDataContract.Presenter mPresenter;
    private UserConfigBean userConfigBean;
    private String userCode;
    /**
     * Head icon URL last loaded into heandIcon, so onResume reloads only when the cached URL
     * changes; it is also sent with the avatar upload.
     */
    private String oldName = "";
    private ImageView iv_domain;
    private ImageView iv_arrow_1;
    private ImageView iv_arrow_2;
    private ImageView iv_arrow_3;

    // 日历相关属性
    private LinearLayout ll_user_calendar_info_view;
    private TextView tv_user_real_name;
    private TextView tv_user_sex;
    private TextView tv_user_birthday;
    /**
     * Last calendar info from the presenter; null until showCalendarUserInfo runs, and
     * navigateToEditUserInfo does nothing while it is null.
     */
    private CalendarUserInfo calendarUserInfo;
    private RelativeLayout rl_user_real_name;
    private RelativeLayout rl_user_sex;
    private RelativeLayout rl_user_birthday;

    @Override
    protected void initView() {

        setContentView(R.layout.act_person_data);
        initToolbar(R.string.pda_toolbar_title);
        // Created before the views so onResume can call fetch methods on it.
        mPresenter = new PersonDataPresenter(this);

        rl_qr_code_view = getView(R.id.rl_qr_code_view);

        tx_nickName = getView(R.id.person_tx_nick);
        tv_tips = getView(R.id.tv_tips);

        heandIcon = getView(R.id.icon_head);
        tx_cmStatus = getView(R.id.personData_tx_cmStatus);
        tx_opStatus = getView(R.id.personData_tx_opStatus);
        personData_tx_domainStatus = getView(R.id.personData_tx_domainStatus);

        // 日历用户相关控件
        ll_user_calendar_info_view = getView(R.id.ll_user_calendar_info_view);
        rl_user_real_name = getView(R.id.rl_user_real_name);
        rl_user_sex = getView(R.id.rl_user_sex);
        rl_user_birthday = getView(R.id.rl_user_birthday);
        tv_user_real_name = getView(R.id.tv_user_real_name);
        tv_user_sex = getView(R.id.tv_user_sex);
        tv_user_birthday = getView(R.id.tv_user_birthday);

        iv_arrow_1 = getView(R.id.iv_arrow_1);
        iv_arrow_2 = getView(R.id.iv_arrow_2);
        iv_arrow_3 = getView(R.id.iv_arrow_3);

        iv_domain = getView(R.id.iv_domain);
    }

    // 检测相机是否可用
    public static boolean isCameraUseable() {
        // Opens the default camera and writes its own parameters back as a probe. Any exception,
        // including the null-pointer error when open returns null, marks the camera unusable. The
        // camera is released whether or not the probe succeeded, so the capture app can open it
        // next.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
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
    protected void onResume() {
        super.onResume();
        // Hawk key holding the cached user detail list; only the first entry is shown.
        List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");

        if (list != null && list.size() > 0) {
            tx_nickName.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(list.get(0).getNick_name())));
            // Reloads the avatar only when the URL differs from oldName, avoiding a reload on
            // every resume.
            if (!oldName.equals(StringUtils.checkEmpty(list.get(0).getHead_ico()))) {
                oldName = StringUtils.checkEmpty(list.get(0).getHead_ico());
                GlideUtil.LoadTestImage(
                        PersonDataActivity.this,
                        StringUtils.checkEmpty(list.get(0).getHead_ico()),
                        R.mipmap.ic_me_head,
                        heandIcon);
            }
        }

        // Refreshed on each resume so role status reflects changes made in screens opened from
        // here.
        userConfigBean = Hawk.get("user_config");

        // Role group 1 drives the master status text; once verified, the row is disabled so its
        // click no longer opens verification.
        if (!findRole(1)) {
            tx_cmStatus.setText("去认证");
            tx_cmStatus.setTextColor(Color.parseColor("#9e9e9e"));
        } else {
            tx_cmStatus.setText("已认证");
            tx_cmStatus.setTextColor(Color.parseColor("#FF2800"));
            getView(R.id.person_layout_authMaster).setEnabled(false);
        }

        // Role group 2 drives the opera status text in the same way.
        if (!findRole(2)) {
            tx_opStatus.setText("去认证");
            tx_opStatus.setTextColor(Color.parseColor("#9e9e9e"));
        } else {
            tx_opStatus.setText("已认证");
            tx_opStatus.setTextColor(Color.parseColor("#FF2800"));
            getView(R.id.person_layout_authOpera).setEnabled(false);
        }

        // 获取日历用户信息
        mPresenter.fetchCalendarUserInfo();

        // 获取域账号信息
        mPresenter.fetchAuthenDomainInfo();
    }

    @Override
    protected void initData() {
        // User identifier sent with the avatar upload.
        userCode = Hawk.get("uniquecode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.person_layout_nick).setOnClickListener(this);
        getView(R.id.person_layout_authOpera).setOnClickListener(this);
        getView(R.id.person_layout_authMaster).setOnClickListener(this);
        getView(R.id.person_layout_domainMaster).setOnClickListener(this);
        getView(R.id.layout_choose_head).setOnClickListener(this);
        getView(R.id.rl_unsubscribe).setOnClickListener(this);

        rl_qr_code_view.setOnClickListener(this);

        rl_user_real_name.setOnClickListener(this);
        rl_user_sex.setOnClickListener(this);
        rl_user_birthday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        Intent intent = null;

        // Most branches only build an intent, which is started once at the end; branches that
        // start their own screen leave intent null.
        if (id == R.id.person_layout_nick) {
            intent = new Intent(PersonDataActivity.this, EditNickNameActivity.class);
        } else if (id == R.id.person_layout_authOpera) {
            intent = new Intent(PersonDataActivity.this, PersonInfoActivity.class);
            intent.putExtra("type", 1);
        } else if (id == R.id.person_layout_authMaster) {
            intent = new Intent(PersonDataActivity.this, PersonInfoActivity.class);
            intent.putExtra("type", 2);
        } else if (id == R.id.person_layout_domainMaster) {
            intent = new Intent(PersonDataActivity.this, PersonDomainAuthenActivity.class);
            // Started here and then cleared so the shared startActivity below does not launch it a
            // second time.
            startActivity(intent);
            intent = null;
        } else if (id == R.id.rl_qr_code_view) {
            intent = new Intent(PersonDataActivity.this, MyQRCodeActivity.class);
        } else if (id == R.id.layout_choose_head) {

            // Permissions are requested one after another; the image source dialog opens only
            // after both are granted, and either denial leaves the screen unchanged.
            requestReadPhoneStatePermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    requestCameraPermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(PersonDataActivity.this, PersonDataActivity.this), PersonDataActivity.this);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                        }
                    });
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {

                }
            });

        } else if (id == R.id.rl_user_real_name) {
            navigateToEditUserInfo();
        } else if (id == R.id.rl_user_sex) {
            navigateToEditUserInfo();
        } else if (id == R.id.rl_user_birthday) {
            navigateToEditUserInfo();
        } else if (id == R.id.rl_unsubscribe) {
            // The positive button opens the notice screen and the negative one just closes the
            // dialog.
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("账户注销将删除账号及所有数据，请谨慎操作，点击\"确定\"继续");
            dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
                startAnimActivity(new Intent(PersonDataActivity.this, UnsubscribeNoticeActivity.class));
                dialog.dismiss();
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), view -> {
                dialog.dismiss();
            });
        }

        if (null != intent) {
            startActivity(intent);
        }

    }

    private void navigateToEditUserInfo() {
        if (null == calendarUserInfo) {
            return;
        }
        // Editing is offered only while create and update times compare equal, meaning the record
        // has not been changed since creation; showCalendarUserInfo hides the row arrows in the
        // opposite case.
        if (calendarUserInfo.getCreateTime() != calendarUserInfo.getUpdateTime()) {
            return;
        }
        Intent intent = new Intent(this, UpdateUserInfoActivity.class);
        Bundle bundle = new Bundle();
        // The whole info object is passed as a Serializable extra so the edit screen starts with
        // the current values.
        bundle.putSerializable("userCalendarInfo",calendarUserInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当取拍照时
                // Capture results are not checked against resultCode; a missing or unreadable file
                // simply stops the flow here.
                if (tempFile == null) {
                    return;
                }
                // Decoding only confirms the camera wrote a real image before cropping; the bitmap
                // is not used further.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                if (bitmap != null) {
                    // From Android N, file URIs handed to another app throw, so the crop receives
                    // a FileProvider content URI instead.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(getBaseContext(), authorities, tempFile);
                        // 237 is passed as both crop output width and height.
                        startPhotoZoom(uri, 237);
                    } else {
                        startPhotoZoom(Uri.fromFile(tempFile), 237);
                    }
                }
                break;

            case PHOTO_REQUEST_GALLERY:// 当选择图片时
                if (data != null) {
                    uriData = data;
                    List<Uri> urlList = new ArrayList();
                    urlList.add(data.getData());
                    // From Android R, the app first asks the user for write access to the picked
                    // image; its answer returns as EDIT_REQUEST_CODE, which starts the crop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pi = MediaStore.createWriteRequest(getApplicationContext().getContentResolver(), urlList);

                        try {
                            // If the request cannot be sent, the exception is swallowed and no
                            // crop starts.
                            startIntentSenderForResult(pi.getIntentSender(), EDIT_REQUEST_CODE, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {

                        }
                    } else {
                        startPhotoZoom(uriData.getData(), 237);
                    }
                }
                break;

            case PHOTO_REQUEST_CUT:// 返回的结果
                if (data != null) {
                    // The crop writes to its output URI rather than returning data, so
                    // setPicToView reads the file instead of this intent.
                    setPicToView(data);
                }
                break;

            case EDIT_REQUEST_CODE:  //调用系统编辑框
                // Crops the stored gallery pick no matter which option the user chose on the
                // write-request prompt.
                if (uriData != null) {
                    startPhotoZoom(uriData.getData(), 237);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Inserts a new JPEG row into external MediaStore images and returns its URI; the insert
     * returns null if it fails.
     */
    private Uri getCropUri(String name) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
        // DATE_MODIFIED is in seconds, hence the division of milliseconds by 1000.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
// 适用Android 10以上(含10)版本

            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        // Both grants let the crop app read the source URI and write the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Log.e("URLPhot", String.valueOf(uri.toString()));

        // Each crop gets a fresh MediaStore entry named from the current time.
        Uri cropUri = getCropUri(getCutPhotoFileName());

        // Kept as a File so setPicToView can decode the cropped output once the crop returns.
        tempCutFile = UriUtils.uri2File(cropUri);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例16：9 EVI项目宽高比例为1；1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data false the crop writes only to EXTRA_OUTPUT, leaving the image out of
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {


        // Uploads only when the cropped file exists and decodes, so a cancelled or failed crop
        // uploads nothing.
        if (tempCutFile != null && BitmapFactory.decodeFile(tempCutFile.getPath()) != null) {
            // The upload sends the cropped file as multipart data with the user code and previous
            // icon URL; showHeadIcon handles the response.
            mPresenter.fetchHeadIcon(HttpHelper_V3.createRequestBody(),
                    HttpHelper_V3.createMultipartBody(tempCutFile.getPath()), userCode
                    , oldName);

            // Shows the circle crop locally right away; showHeadIcon later reloads the server URL
            // after a successful upload.
            heandIcon.setImageBitmap(drawCircleView02(BitmapFactory.decodeFile(tempCutFile.getAbsolutePath())));
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            // StatService.onEvent() 方法表示统计此事件产生一次
            StatService.onEvent(this, "V3_My_User_Icon", "我-个人头像", 1, map);
        }

    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Builds decode options with the given sample size; for example, 4 decodes at a quarter of
        // the width and height.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 使用系统当前时间作为裁剪图片的名称
     *
     * @return
     */

    @SuppressLint("SimpleDateFormat")
    private String getCutPhotoFileName() {
        // For example, a clock value of 12345 ms gives "/12345.jpg".
        return "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 根据Uri返回文件绝对路径
     *
     * @param uri
     * @return
     */
    public String getImagePathFromURI(Uri uri) {
        //选取
        Uri selectedImage = Uri.parse(uri.toString().replace("%2F", "/"));
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String index_Id = cursor.getString(0);
            // Without a colon, lastIndexOf gives -1 and the whole value is kept.
            index_Id = index_Id.substring(index_Id.lastIndexOf(":") + 1);
            cursor.close();
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media._ID + " = ? ", new String[]{index_Id}, null
            );
            if (cursor != null) {
                cursor.moveToFirst();
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                return path;
            }
        }
        return null;
    }

    /**
     * 裁剪成圆形
     *
     * @param sbmp
     * @return
     */
    public Bitmap drawCircleView02(Bitmap sbmp) {

        // Every result is 200 by 200; the source is scaled to fit, so non-square input is
        // stretched, not cut.
        int w = 200, h = 200;
        // 获取到一个长宽可控的图片
        Bitmap bmp = Bitmap.createScaledBitmap(sbmp, w, h, true);
        // 创建一个空的bitmap,这个bitmap为截取之后的图
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        // 创建一个画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 先画一个圆
        canvas.drawCircle(w / 2, h / 2, w / 2, paint);
        paint.reset();
        // 设置图形交叉模式为取交集
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 画图片
        canvas.drawBitmap(bmp, 0, 0, paint);
        return bitmap;
    }

    /**
     * Turns a file URI for an image into a MediaStore content URI by looking up the row whose DATA
     * equals the decoded path. For any other scheme or type, or when no row matches, the original
     * URI is returned.
     */
    public Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(
                        MediaStore.Images.ImageColumns.DATA).append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the last one's id wins; id 0 means none was found.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (null != u) {
                        uri = u;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * 拍摄头像
     */
    @Override
    public void takephotoBtnClicked() {

        // Checked first so a busy or missing camera shows a toast instead of launching capture.
        if (isCameraUseable()) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes in the external storage root, named by getPhotoFileName.
            tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The capture app writes the full image to this URI; onActivityResult then reads
            // tempFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(tempFile));
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            ToastUtils.showLong(getResources().getString(R.string.qrca_errorMsg));
        }
    }

    /**
     * 选择图片
     */
    @Override
    public void imageboxClicked() {
        // Picks from external MediaStore images; the result arrives as PHOTO_REQUEST_GALLERY.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        openAlbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        startActivityForResult(openAlbumIntent, PHOTO_REQUEST_GALLERY);

    }


    /**
     * 使用系统当前日期加以调整作为照片的名称
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted 'IMG' is literal, giving names like IMG_yyyyMMdd_HHmmss.jpg with the fields
        // filled in.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Same platform split as the capture result: content URI from Android N, file URI before.
     */
    private Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mContext, authorities, file);
        }
        return Uri.fromFile(file);

    }

    /**
     * True when any role in the cached config has the given group id; false when the config or its
     * role list is missing or empty.
     */
    private boolean findRole(int roleId) {
        Boolean flag = false;
        if (userConfigBean == null
                || userConfigBean.getListRole() == null
                || userConfigBean.getListRole().size() <= 0) {
            return flag;
        }

        for (UserRoleBean role : userConfigBean.getListRole()) {
            if (role.getRole_group_id() == roleId) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    @Override
    public void setPresenter(PersonDataContract.Presenter presenter) {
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
    public void showHeadIcon(UserBeanV3 userBeanV3) {
        // A null response leaves the avatar unchanged.
        if (userBeanV3 == null)
            return;

        // Only result 1 counts as success; the returned user list replaces the cache so the next
        // onResume shows the new icon.
        if (userBeanV3.getResult() == 1) {
            ToastUtils.show("修改头像成功!");
            Hawk.put("user_info_v3", userBeanV3.getData());

            // Updating oldName stops the next onResume from loading the same URL again.
            oldName = StringUtils.checkEmpty(userBeanV3.getData().get(0).getHead_ico());

            GlideUtil.LoadTestImage(
                    PersonDataActivity.this,
                    StringUtils.checkEmpty(userBeanV3.getData().get(0).getHead_ico()),
                    R.mipmap.ic_me_head,
                    heandIcon);
        }
    }

    @Override
    public void showCalendarUserInfo(CalendarUserInfo userInfo) {
        // Stored so the row click handlers can check edit rules and pass the record on.
        calendarUserInfo = userInfo;
        ll_user_calendar_info_view.setVisibility(View.VISIBLE);
        // Once the record has been updated, the arrows are hidden to match navigateToEditUserInfo
        // refusing to edit.
        if (calendarUserInfo.getCreateTime() != calendarUserInfo.getUpdateTime()) {
            iv_arrow_1.setVisibility(View.GONE);
            iv_arrow_2.setVisibility(View.GONE);
            iv_arrow_3.setVisibility(View.GONE);
        }

        tv_user_real_name.setText(userInfo.getRealName());

        // Sex code 1 and 2 map to the two labels; any other value shows blank.
        String sex = (1 == userInfo.getSex() ? "男" :(2 == userInfo.getSex() ? "女" : ""));
        tv_user_sex.setText(sex);

        tv_user_birthday.setText(userInfo.getBirthdayStr());
    }

    @Override
    public void showDomainUserInf(UserDomainBean userDomainBean) {
        // A returned domain account marks the row verified, disables its click and hides its
        // arrow.
        personData_tx_domainStatus.setText("认证账号：" + userDomainBean.getUserId());
        personData_tx_domainStatus.setTextColor(Color.parseColor("#FF2800"));
        getView(R.id.person_layout_domainMaster).setEnabled(false);
        iv_domain.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter drop pending requests before the views are torn down.
        mPresenter.unsubscribe();
        super.onDestroy();
    }


}
