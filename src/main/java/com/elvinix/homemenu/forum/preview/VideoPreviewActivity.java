/*
 * Plays a video named by the "videoPath" intent extra, with a thumbnail from "imagePath", through
 * a SurfaceVideoViewCreator placed in rl_video_preview, and lets the user copy the played video
 * file into a pictures folder. onCreate builds the creator in two places: inside the
 * storage-permission grant callback, and again right after the request. Both check for null first,
 * so whichever runs first builds it and the other returns. A tap on the download icon stores the
 * video's path in videoLocalPath and starts a worker thread running saveFileRunnable. That
 * runnable calls copyFile, sets mSaveMessage and posts to messageHandler, which hides the dialog
 * and toasts the message. Lifecycle and key events are forwarded to the creator.
 */
package com.elvinix.homemenu.forum.preview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.util.ToastUtils;
import com.example.wechatsmallvideoview.SurfaceVideoViewCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class VideoPreviewActivity extends BaseActivity {

    private ImageView iv_download_video;
    private SurfaceVideoViewCreator surfaceVideoViewCreator;
    private String videoLocalPath;
    private String mSaveMessage;

    /**
     * Created during field initialisation on the thread that builds the activity, so it is bound
     * to that thread's looper. It ignores the message contents and reads mSaveMessage, which the
     * worker thread sets before sending.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            ToastUtils.show(mSaveMessage);
        }
    };

    /**
     * Runs on the thread started by the download click, so the file copy does not run on the UI
     * thread. Whichever message the try or catch picks is stored before the handler message is
     * sent.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                showProgressDialog();
                copyFile();
                mSaveMessage = "视频保存成功！保存路径：" + File.separator + "evi"
                        + File.separator + "forumImage";
            } catch (Exception e) {
                mSaveMessage = "视频保存失败！";
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    @Override
    protected void initView() {
    }

    @Override
    protected void statusBarModification() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_preview);
        iv_download_video = (ImageView) findViewById(R.id.iv_download_video);
        iv_download_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is offered only once the video view exists and is prepared or playing;
                // otherwise the user is told to wait until caching finishes.
                if (null != surfaceVideoViewCreator.getSurfaceVideoView() && (surfaceVideoViewCreator.getSurfaceVideoView().isPrepared() ||
                        surfaceVideoViewCreator.getSurfaceVideoView().isPlaying())) {
                    // The file must exist on disk because copyFile reads it from videoLocalPath;
                    // if it does not exist, a retry toast is shown and no thread starts.
                    if (surfaceVideoViewCreator.getVideoFile().exists()) {
                        videoLocalPath = surfaceVideoViewCreator.getVideoFile().getAbsolutePath();
                        new Thread(saveFileRunnable).start();
                    } else {
                        ToastUtils.show("视频下载失败，请稍后重试");
                    }
                } else {
                    ToastUtils.show("视频缓存完毕之后可以保存到本地");
                }
            }
        });
        // On grant, the callback builds the player unless it was already built. onDenied does
        // nothing, and the player is still built by the code after this call.
        requestStoragePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (surfaceVideoViewCreator != null) {
                    return;
                }
                final String imagePath = getIntent().getStringExtra("imagePath");
                final String videoPath = getIntent().getStringExtra("videoPath");
                surfaceVideoViewCreator = new SurfaceVideoViewCreator(VideoPreviewActivity.this, (ViewGroup) findViewById(R.id.rl_video_preview)) {
                    @Override
                    protected Activity getActivity() {
                        return VideoPreviewActivity.this;
                    }

                    @Override
                    protected void setThumbImage(ImageView thumbImageView) {
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate();
                        if (imagePath.indexOf("http") < 0) {
                            File file = new File(imagePath);
                            Glide.with(VideoPreviewActivity.this).load(file).apply(options).into(thumbImageView);
                        } else {
                            Glide.with(VideoPreviewActivity.this).load(imagePath).into(thumbImageView);
                        }
                    }

                    @Override
                    protected String getVideoPath() {
                        return videoPath;
                    }

                    @Override
                    protected String getSecondVideoCachePath() {
                        return null;
                    }

                    @Override
                    protected int getSurfaceHeight() {
                        return 750;
                    }

                    @Override
                    protected int getSurfaceWidth() {
                        return 0;
                    }

                    @Override
                    protected boolean setAutoPlay() {
                        return true;
                    }
                };
                surfaceVideoViewCreator.debugModel = false;
                // Cache use is switched on only when videoPath contains no "http", that is, for
                // local paths.
                surfaceVideoViewCreator.setUseCache(videoPath.indexOf("http") < 0);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {

            }
        });

        // Also reached after a synchronous grant callback has already built the creator; the null
        // check keeps a second instance from being attached to the same layout.
        if (surfaceVideoViewCreator != null) {
            return;
        }
        final String imagePath = getIntent().getStringExtra("imagePath");
        final String videoPath = getIntent().getStringExtra("videoPath");
        surfaceVideoViewCreator = new SurfaceVideoViewCreator(this, (ViewGroup) findViewById(R.id.rl_video_preview)) {
            @Override
            protected Activity getActivity() {
                return VideoPreviewActivity.this;
            }

            @Override
            protected void setThumbImage(ImageView thumbImageView) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate();
                if (imagePath.indexOf("http") < 0) {
                    File file = new File(imagePath);
                    Glide.with(VideoPreviewActivity.this).load(file).apply(options).into(thumbImageView);
                } else {
                    Glide.with(VideoPreviewActivity.this).load(imagePath).into(thumbImageView);
                }
            }

            @Override
            protected String getVideoPath() {
                return videoPath;
            }

            @Override
            protected String getSecondVideoCachePath() {
                return null;
            }

            @Override
            protected int getSurfaceHeight() {
                return 750;
            }

            @Override
            protected int getSurfaceWidth() {
                return 0;
            }

            @Override
            protected boolean setAutoPlay() {
                return true;
            }
        };
        surfaceVideoViewCreator.debugModel = false;
        surfaceVideoViewCreator.setUseCache(videoPath.indexOf("http") < 0);
    }

    @Override
    protected void initData() {

    }

    /**
     * Copies the file at videoLocalPath, byte for byte, into
     * EnvironmentFilesPath.DIRECTORY_PICTURES under its own name, then registers it with
     * MediaStore and asks the media scanner to index it. It must run after videoLocalPath is set
     * by the click handler.
     */
    public void copyFile() {
        try {
            // The name is the text after the last '/': "/data/cache/v.mp4" gives "v.mp4".
            // String.split drops trailing empty parts, so a trailing slash still yields the last
            // real segment.
            String[] parts = videoLocalPath.split("/");
            String filename = parts[parts.length - 1];
            File origin = new File(videoLocalPath);
            String parentPath = EnvironmentFilesPath.DIRECTORY_PICTURES;
            File parentFile = new File(parentPath);
            // 如果文件父目录不存在，则新建父目录
            if (!parentFile.exists()) {
                // mkdir creates only the last level, so this step relies on the folders above it
                // already existing.
                parentFile.mkdir();
            }
            File targetFile = new File(parentFile, filename);
            FileInputStream in = new FileInputStream(origin);
            // FileOutputStream truncates any existing file of the same name, so saving the same
            // video twice overwrites the earlier copy.
            FileOutputStream out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Reads 1024 bytes at a time and writes exactly the count read, so a short final read
            // does not write stale buffer bytes.
            while ((count = in.read(buffer)) != (-1)) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.flush();
            out.close();
            MediaStore.Images.Media.insertImage(this.getContentResolver(),
                    targetFile.getAbsolutePath(), filename, null);
            // 最后通知图库更新
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(targetFile.getPath()))));
        } catch (Exception e) {
            // Errors are only logged here and are not rethrown to saveFileRunnable.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // By the end of onCreate the creator has been assigned by one of its two build paths, so
        // these forwarding calls have a target.
        surfaceVideoViewCreator.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceVideoViewCreator.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        surfaceVideoViewCreator.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The creator sees every key event first, and normal dispatch still continues afterwards.
        surfaceVideoViewCreator.onKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }


}
