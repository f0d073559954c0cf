/*
 * Full-screen image viewer that pages through image URLs passed in the launching intent, starting
 * at a given index, with a row of dots tracking the selected page. Tapping an image closes the
 * screen. The download button asks for storage permission, takes the URL of the current page and
 * starts a background thread. That thread fetches the image, writes it as a JPEG into the pictures
 * directory and registers it with the media store. The outcome is handed back through the
 * mSaveMessage field and a Handler message, which hides the progress dialog and toasts the result.
 */
package com.elvinix.homemenu.forum.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.preview.adapter.ImagePreviewAdapter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.DotView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**图片放大预览
 */
public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private List<String> imageList;
    private LinearLayout ll_main_dot;
    private ViewPager pvg_photo_preview;
    private List<DotView> mDotList;
    /**
     * dotPosition is the page whose dot starts checked, prePosition the dot currently checked and
     * cleared on the next page change, currentPosition the page just selected; onCreate sets all
     * three from the intent's position.
     */
    private int dotPosition = 0,prePosition = 0,currentPosition;
    /**
     * Dot diameter in pixels; it also sets the gap between dots.
     */
    private float indicatorRadius = UIUtils.dp2px(5);
    private int indicatorNormalColor,indicatorCheckedColor;
    /**
     * URL to save; written by the permission callback on the main thread and read by
     * saveFileRunnable on the worker thread.
     */
    private String imageUrl;
    private ImageView iv_download_image;

    /**
     * Built by the no-argument Handler constructor while the activity is constructed on the main
     * thread, so its message runs there and can touch the UI.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // process incoming messages here
            hideProgressDialog();
            // mSaveMessage is written before the message is sent, so the toast shows that run's
            // outcome.
            ToastUtils.show(mSaveMessage);
        }
    };
    /**
     * Carries the save outcome from the worker thread to messageHandler; the message itself
     * carries no payload.
     */
    private String mSaveMessage;

    /**
     * Runs on a plain Thread started from the download callback: decodes the URL's image into a
     * Bitmap and saves it, and any exception, including the RuntimeException saveFile throws on a
     * write error, selects the failure text.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                showProgressDialog();
                URL url = new URL(imageUrl);
                InputStream inputStream = url.openStream();
                Bitmap mBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                saveFile(mBitmap);
                // Success text naming the save folder, reached only after saveFile returned
                // without throwing.
                mSaveMessage = "图片保存成功！" + "保存路径：" + File.separator + "evi" + File.separator + "forumImage";
            }  catch (IOException e) {
                mSaveMessage = "图片保存失败！";
            }catch (Exception e) {
                mSaveMessage = "图片保存失败！";
            }
            // Sent after either the success or the failure path, so the dialog is hidden once a
            // save attempt ends.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * 根据图片的url路径获取输入流，请求失败时返回null
     */
    public static InputStream getImageStream(String url) throws Exception {

        // Opens a GET connection with a 5000 ms connect timeout; only status 200 yields the body
        // stream, any other status returns null, and connection errors propagate to the caller.
        URLConnection connection = new URL(url).openConnection();
        // The connection is passed to the instrumentation callback, and the response code and body
        // stream are read through it as well.
        com.dynatrace.android.callback.Callback.openConnection(connection);
        HttpURLConnection conn = (HttpURLConnection) connection;
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if(com.dynatrace.android.callback.Callback.getResponseCode(conn) == 200){
            return com.dynatrace.android.callback.Callback.getInputStream(conn);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_preview);

        indicatorNormalColor = getResources().getColor(R.color.md_grey_500);
        indicatorCheckedColor = getResources().getColor(R.color.md_red_500);
        imageList = new ArrayList<>();
        mDotList = new ArrayList<>();

        //内容延伸到透明的状态栏和导航栏下方
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);


        iv_download_image = (ImageView) findViewById(R.id.iv_download_image);
        pvg_photo_preview = (ViewPager) findViewById(R.id.pvg_photo_preview);
        ll_main_dot = (LinearLayout) findViewById(R.id.ll_main_dot);
        ll_main_dot.setGravity(Gravity.CENTER);
        pvg_photo_preview.addOnPageChangeListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Image URLs come from the string-list extra "postBean", and the start index from
            // "position", defaulting to 0.
            List<String> imgList = bundle.getStringArrayList("postBean");
            currentPosition = dotPosition = prePosition = getIntent().getIntExtra("position",0);
            // With a missing or empty list the pager gets no adapter, no dots are made and
            // imageList stays empty, so the download callback never assigns imageUrl.
            if (imgList != null && imgList.size() > 0) {
                imageList = imgList;
                ImagePreviewAdapter adapter = new ImagePreviewAdapter(this, imageList);
                adapter.setOnItemClickListener(new ImagePreviewAdapter.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        // A single tap on any image closes the preview; a long press does nothing.
                        ImagePreviewActivity.this.finish();
                    }

                    @Override
                    public void onLongClick(View v, String url) {

                    }
                });
                pvg_photo_preview.setAdapter(adapter);
                //定位到传入位置的图片
                pvg_photo_preview.setCurrentItem(currentPosition);
                //初始化圆点
                initIndicator();
            }

        }

        iv_download_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.dynatrace.android.callback.Callback.onClick_enter(v);
                try {
                    // The save starts only once storage permission is granted; a denial does
                    // nothing.
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            int item = pvg_photo_preview.getCurrentItem();
                            // Bounds check on the current page; when it fails, imageUrl keeps
                            // whatever value an earlier save left in it.
                            if (item < imageList.size()) {
                                imageUrl = imageList.get(item);
                            }
                            if (!StringUtils.isEmpty(imageUrl)) {
                                // Each passing tap starts its own thread, so repeated taps run
                                // separate saves.
                                new Thread(saveFileRunnable).start();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                        }
                    });
                } finally {
                    // Instrumentation exit and click tracking sit in finally so they run even if
                    // the permission request throws.
                    com.dynatrace.android.callback.Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void statusBarModification() {

    }


    /**
     * Rebuilds the indicator row from scratch: one dot per image, only with two or more images,
     * each indicatorRadius pixels square with a right margin of indicatorRadius / 1.5, e.g. 15 px
     * dots get a 10 px gap; the dot at dotPosition starts checked.
     */
    private void initIndicator() {
        mDotList.clear();
        ll_main_dot.removeAllViews();
        // 初始化指示器
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)indicatorRadius,(int)indicatorRadius);
        params.rightMargin = (int) (indicatorRadius/1.5) ;
        if (imageList.size() > 1){
            for (int j = 0; j < imageList.size(); j++) {
                DotView dot = new DotView(ImagePreviewActivity.this);
                dot.setLayoutParams(params);
                dot.setNormalColor(indicatorNormalColor);
                dot.setCheckedColor(indicatorCheckedColor);
                dot.setChecked(false);
                ll_main_dot.addView(dot);
                mDotList.add(dot);
            }
        }
        if (imageList.size() > 1) {
            // 初始化默认选中
            mDotList.get(dotPosition).setChecked(true);
        }
    }

    /**
     * 保存图片到本地
     * @param bmp
     */
    public void saveFile(Bitmap bmp) {

        // The target directory is created if absent; mkdir makes only the final path level.
        String storePath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named after the current time in milliseconds, so saves made in different milliseconds
        // get distinct files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            // JPEG quality is 80 of 100; open or write errors are rethrown unchecked so
            // saveFileRunnable reports failure.
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        //把文件插入到系统图库
        try {
            // Copies the file into the system image store; a FileNotFoundException here is only
            // logged, so the save still counts as successful.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(new File(file.getPath()));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        com.dynatrace.android.callback.Callback.onPageSelected_enter(position);
        try {
            // Skips galleries of zero or one image, which have no dots to index.
            if (mDotList != null && mDotList.size() > 0) {
                currentPosition = position;
                // Moves the checked state, e.g. from page 0 to 2 clears dot 0 and checks dot 2,
                // after which prePosition becomes 2.
                mDotList.get(prePosition).setChecked(false);
                mDotList.get(currentPosition).setChecked(true);
                prePosition = currentPosition;
            }
        } finally {
            // Runs in finally so the exit call pairs with the enter call even if the dot update
            // throws.
            com.dynatrace.android.callback.Callback.onPageSelected_exit();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
