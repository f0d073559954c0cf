/*
 * Shows one image full screen, taken from either an imageUrl or a resource imageId in the intent
 * extras, and lets the user save a URL image to the pictures directory. Glide loads GIF URLs into
 * a plain ImageView so they can animate. Other images are downloaded by Glide to a file and shown
 * in a zoomable SubsamplingScaleImageView. Once storage permission is granted, saving runs
 * saveFileRunnable on a new thread. That runnable writes mSaveMessage and posts to messageHandler,
 * which hides the progress dialog and shows that message as a toast on the main thread.
 */
package com.elvinix.aiservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    private SubsamplingScaleImageView iv_ai_response_image;
    private ImageView iv_ai_response_image_gif;
    private ImageView iv_download_image;
    private String imageUrl;
    private int imageId;

    @Override
    protected void statusBarModification() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Opens a GET connection with a 5000 ms connect timeout and returns its stream only for HTTP
     * 200. Any other status gives null, and connection failures propagate as exceptions. The
     * caller must close the returned stream.
     */
    public static InputStream getImageStream(String path) throws Exception{
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ai_big_photo_preview);
        // The layout flags let content draw under the status and navigation bars, and the
        // transparent colors make both bars see-through, so the image fills the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        iv_download_image = findViewById(R.id.iv_download_image);
        iv_ai_response_image = findViewById(R.id.iv_ai_response_image);
        iv_ai_response_image_gif = findViewById(R.id.iv_ai_response_image_gif);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras default to "" and 0. A non-empty imageUrl takes precedence, and
            // imageId is used only when the URL is empty.
            imageUrl = extras.getString("imageUrl", "");
            imageId = extras.getInt("imageId", 0);
            if (!StringUtils.isEmpty(imageUrl)) {
                // indexOf > 0 matches ".gif" anywhere after the first character. So "a.gif?x=1"
                // counts as a GIF, while a URL that starts with ".gif" does not.
                if (imageUrl.indexOf(".gif") > 0) {
                    iv_ai_response_image.setVisibility(View.GONE);
                    iv_ai_response_image_gif.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(imageUrl)
                            .into(iv_ai_response_image_gif);
                } else {
                    iv_ai_response_image.setVisibility(View.VISIBLE);
                    iv_ai_response_image_gif.setVisibility(View.GONE);
                    // downloadOnly yields the cached file rather than a decoded bitmap, and the
                    // subsampling view decodes the image from that file URI. The state opens it at
                    // scale 1, with center (0,0) and orientation 0.
                    Glide.with(mContext)
                            .load(imageUrl)
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, Transition<? super File> transition) {
                                    iv_ai_response_image.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1f, new PointF(0, 0), 0));
                                }
                            });
                }
            } else if (imageId != 0) {
                iv_ai_response_image.setVisibility(View.VISIBLE);
                iv_ai_response_image_gif.setVisibility(View.GONE);
                // The download button is hidden for resource images because saving only works from
                // imageUrl.
                iv_download_image.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(Integer.valueOf(imageId))
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                // Uses the same file-based path as URL images, but opens the image
                                // at scale 1.5.
                                iv_ai_response_image.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1.5f, new PointF(0, 0), 0));
                            }
                        });
            }
        }

        // Tapping either image view closes the preview.
        iv_ai_response_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_ai_response_image_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_download_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> grantedPermission, boolean isAllGranted) {
                        // Saving starts only for URL images, and it runs on a new thread because
                        // the runnable does blocking network and file IO.
                        if (!StringUtils.isEmpty(imageUrl)) {
                            Thread thread = new Thread(saveFileRunnable);
                            thread.start();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean isNeverAskAgain) {}
                });
            }
        });
    }

    private String mSaveMessage;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity. So handleMessage runs on the main thread, even though the message is sent from the
     * save thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            ToastUtils.show(mSaveMessage);
        }
    };

    /**
     * mSaveMessage is assigned on every path before the message is sent, so the handler always
     * reads the outcome of this run.
     */
    private Runnable saveFileRunnable = new Runnable(){
        @Override
        public void run() {
            try {
                showProgressDialog();
                // 对资源链接
                InputStream input = new URL(imageUrl).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                // A write failure inside saveFile comes back as a RuntimeException. A stream that
                // cannot be decoded leaves bitmap null, so compress throws. Both cases land in the
                // Exception branch and set the failure message.
                saveFile(bitmap);
                mSaveMessage = "图片保存成功！保存路径：" + File.separator + "evi" + File.separator + "forumImage";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    public void saveFile(Bitmap bmp) {
        String storePath = EnvironmentFilesPath.DIRECTORY_PICTURES;
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, so the parent of DIRECTORY_PICTURES
            // must already exist for the write to succeed.
            appDir.mkdir();
        }
        // Names the file after the current time in milliseconds; for example, a clock value of
        // 12345 gives 12345.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            // Compresses the bitmap to JPEG at quality 80. Any open or write failure is rethrown
            // unchecked, so the caller's catch reports it as a failed save.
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
            // Registers the written file with MediaStore. A FileNotFoundException here is only
            // logged and does not stop the scan broadcast below.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
        // The media-scanner broadcast asks the system to index the new file, so gallery apps can
        // list it.
        sendBroadcast(intent);
    }
}
