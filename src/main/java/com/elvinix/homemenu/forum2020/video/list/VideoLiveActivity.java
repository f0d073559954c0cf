/*
 * Shows a channel's video and live lists in a swipeable tab pager, and turns a recorded or picked
 * video into a new video post. The tabs and fragments come from the channel passed in the intent.
 * A floating button asks for storage and then camera permission before showing a dialog that leads
 * either to recording in CameraActivity or to picking one file in PickerActivity. onActivityResult
 * routes each result: a picked video gets a thumbnail saved as a JPEG, large files are transcoded
 * with progress relayed through the Handler, and createVideoPost then opens NewVideoPostActivity
 * using the shared imagePath and videoPath. When a post succeeds, the video list is refreshed
 * after a short delay.
 */
package com.elvinix.homemenu.forum2020.video.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.home.videoCompressor.VideoCompress;
import com.elvinix.homemenu.forum2020.create.NewVideoPostActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.elvinix.homemenu.forum2020.list.adapter.PostListPagerAdapter;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.ProgressDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.hawk.Hawk;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 显示视频列表和直播列表, 两个界面可以左右切换
 */
public class VideoLiveActivity extends BaseRxActivity implements DialogUtils.TakeImageDialogClickListener {

    private final int GET_PERMISSION_REQUEST = 132;

    private RelativeLayout rl_root_view;
    private ViewPager vg_post_pager;
    private SlidingTabLayout stl_topic_list;

    private PostListPagerAdapter postListPagerAdapter;
    private List<BaseFragment> fragmentList;

    /**
     * Required: initData reads it from the intent's "channelData" extra and uses it for the title
     * and tabs, so the activity can't start without it.
     */
    private TopicDetailBean channelData; //由上一界面传入的频道数据
    private TopicDetailBean newPostChannelData; //用来传给发布界面的话题数据
    private String uid;
    /**
     * Created in the picked-video branch of onActivityResult. Each completion path (success,
     * failure, cancel, createVideoPost) dismisses it only if it is still showing.
     */
    private ProgressDialog compressProgressDialog;
    /**
     * Set together with videoPath when a picked video comes back, then read by createVideoPost.
     * Nothing is launched unless both are non-empty.
     */
    private String imagePath;
    private String videoPath;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_channel);
        vg_post_pager = getView(R.id.vg_post_pager);
        stl_topic_list = getView(R.id.stl_topic_list);
        rl_root_view = getView(R.id.rl_root_view);

    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // getExtras() must be non-null and hold a TopicDetailBean under "channelData". Otherwise
        // this line throws before any view is filled.
        channelData = (TopicDetailBean) getIntent().getExtras().getSerializable("channelData");

        initToolbar(channelData.getTopicGroupName());//标题

        // 发布视频贴时使用的固定话题分组
        newPostChannelData = new TopicDetailBean();
        newPostChannelData.setTopicGroupId("1");
        newPostChannelData.setTopicGroupName("侃天说地");


        // Must run after channelData is set, because the tab titles and fragment list are built
        // from its sub-topic list.
        showPostTypeList();

        FloatDragView.addFloatDragView(this, rl_root_view, R.mipmap.ic_forum_new_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先申请存储权限, 再申请相机权限, 之后弹出拍摄/相册选择框
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        requestCameraPermissions(new PermissionCallBack() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(VideoLiveActivity.this, VideoLiveActivity.this), VideoLiveActivity.this);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                    }
                });
            }

        });
    }

    /**
     * Nine values from 500,000 to 8,000,000, read only through getEncodingBitrateLevel. Valid
     * indexes are 0 to 8.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000};

    /**
     * 判断是否有拍照功能
     *
     * @return boolean
     */
    public static boolean isCameraUseable() {
        // The result stays true only if the default camera opens and its parameters can be read
        // and written back. Any exception on the way makes it false.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Release runs whether or not the parameter round-trip failed, so the camera is not left
        // held after a partial success.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 with RESULT_OK closes this screen. The checks below still run for the same
        // result.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            onBackPressed();
        }
        // This switch looks only at resultCode, so any request that returns 101, 102 or 103 takes
        // these branches.
        switch (resultCode) {
            case 101:
                Log.i("CJT", "picture");
                data.getStringExtra("path");
                break;
            case 102:
                Log.i("CJT", "video");
                // These locals shadow the fields of the same name, so this branch doesn't change
                // the paths that createVideoPost reads.
                String imagePath = data.getStringExtra("path");
                String videoPath = data.getStringExtra("videoPath");
                if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewVideoPostActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicData", newPostChannelData);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5266);
                }

                break;
            case 103:
                Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        if (requestCode == 5266 && resultCode == RESULT_OK) { //发布成功


            // Waits 300 ms, then refreshes on the main thread. The cast assumes the first page is
            // the video list. With one title or none, showPostTypeList puts the live list first,
            // and the catch swallows the failed cast.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // 延迟后刷新视频列表
                            try {
                                if (fragmentList != null && fragmentList.size() > 0) {
                                    ((ForumVideoListFragment) fragmentList.get(0)).refreshData();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // Request 200 is the picker opened by selectVideo. Only this resultCode is treated as a
        // returned selection.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> selectResult = data.getParcelableArrayListExtra("select_result");
            if (selectResult != null && selectResult.size() > 0) {
                compressProgressDialog = new ProgressDialog(this);
                compressProgressDialog.setCanceledOnTouchOutside(false);
                compressProgressDialog.show();
                compressProgressDialog.setMessage("视频压缩处理中...");

                // Only the first item is used, matching max_select_count of 1 in selectVideo.
                Media media = selectResult.get(0);
                MediaMetadataRetriever media2 = new MediaMetadataRetriever();
                media2.setDataSource(media.path);
                // Grabs the sync frame closest to 1 microsecond, which is in effect the opening
                // frame, to use as the post's thumbnail.
                Bitmap bitmap = media2.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                File file = new File(EnvironmentFilesPath.DIRECTORY_PICTURES);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The millisecond timestamp names the thumbnail, so each pick writes a new file.
                // imagePath is set even if saveFile wrote nothing because the frame was null.
                String picture = System.currentTimeMillis() + ".jpg";
                saveFile(bitmap, file, picture);
                imagePath = EnvironmentFilesPath.DIRECTORY_PICTURES + File.separator + picture;
                videoPath = media.path;
                // 30,485,760 bytes is about 29.1 MiB (30485760 / 1048576). Larger files are
                // transcoded first, and smaller ones are posted as they are.
                if (media.size > 30485760L) {//超过约30M进行压缩处理
                    startCompressed(media.path);
                } else {
                    createVideoPost();
                }


            }
        }

    }

    /*
    视频压缩处理
     */
    public void compressVideoResourceNew(String filepath) {
        // An empty path shows a toast and returns before any compression starts.
        if (StringUtils.isEmpty(filepath)) {
            ToastUtils.show("请先选择转码文件！");
            return;
        }
        String targetFilePath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
        VideoCompress.compressVideoLow(filepath, targetFilePath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
                // On success the post uses the compressed file in place of the original path still
                // held in videoPath.
                videoPath = targetFilePath;
                createVideoPost();

            }

            @Override
            public void onFail() {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }

                ToastUtils.show("视频压缩失败，请重试");
            }

            @Override
            public void onProgress(float percent) {
                LogUtils.e("devuser:" + percent);
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, percent) + "%");
                }
            }
        });
    }

    /**
     * Transcodes to a fixed file under DIRECTORY_PICTURES at the source's own width and height.
     * Only the bitrate changes. Progress, cancel and success go to the Handler as messages 100,
     * 101 and 103.
     */
    private void startCompressed(String uri) {
        PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(this, uri, EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4");
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(uri);
        String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
        String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
        String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        // extractMetadata returns null when a value is missing, and parseInt then throws
        // NumberFormatException before any transcoding starts.
        int destWidth = Integer.parseInt(width);
        int destHeight = Integer.parseInt(height);

        // Index 6 selects 2,500,000 from ENCODING_BITRATE_LEVEL_ARRAY.
        int encodingIndex = 6;
        mShortVideoTranscoder.transcode(destWidth, destHeight, getEncodingBitrateLevel(encodingIndex), false, new PLVideoSaveListener() {

            @Override
            public void onSaveVideoSuccess(String s) {
                handler.sendEmptyMessage(103);
            }

            // The dialog is dismissed straight from this callback, while the toasts for the known
            // error codes 13, 14 and 15 and the generic message are posted to the UI thread.
            @Override
            public void onSaveVideoFailed(final int errorCode) {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (errorCode) {
                            case 13:
                                ToastUtils.show("该文件没有视频信息！");
                                break;
                            case 14:
                                ToastUtils.show("源文件路径和目标路径不能相同！");
                                break;
                            case 15:
                                ToastUtils.show("手机内存不足，无法对该视频进行时光倒流！");
                                break;
                            default:
                                ToastUtils.show("transcode failed: " + errorCode);
                        }
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onProgressUpdate(float v) {
                // Saved in a field because sendEmptyMessage carries no payload. The Handler reads
                // the latest value when message 100 arrives.
                percentage = v;
                handler.sendEmptyMessage(100);
            }
        });
    }

    private float percentage = 0;
    /**
     * Built while the activity is constructed on the main thread, so it takes that thread's Looper
     * and messages from the transcoder callbacks are handled on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                //视频资源压缩处理进度
                case 100:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        // percentage is multiplied by 100 before formatting, so a progress value
                        // of 0.42 is passed on as 42.0.
                        compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, percentage * 100) + "%");
                    }
                    break;
                //视频资源处理取消压缩
                case 101:

                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    ToastUtils.show("压缩取消了");

                    break;
                //处理成功
                case 103:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    // This must be the same path given to PLShortVideoTranscoder in
                    // startCompressed, or the post would point at a file that was never written.
                    videoPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
                    createVideoPost();

                    break;
                default:
                    break;
            }

            return false;
        }
    });

    private int getEncodingBitrateLevel(int index) {
        // Any index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return ENCODING_BITRATE_LEVEL_ARRAY[index];
    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     */
    private static long getFileSize(File f) {
        long size = 0;
        try {
            // The size is taken from available() on a fresh stream. A missing file is created
            // empty and reported as 0, and any exception also leaves 0.
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                size = fis.available();
            } else {
                f.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 转换文件大小
     *
     * @param size
     * @return
     */
    public String getFormatSize(double size) {
        // Divides by 1024 at each step and formats at the first unit where the value drops below
        // 1, with two decimals rounded half up. For example, 524288 gives a kiloByte of 512 and a
        // megaByte of 0.5, so it returns "0.50MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "MB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(teraBytes);
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "TB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    private void createVideoPost() {
        // Dismissed here as well because the under-30 MiB path reaches this method without going
        // through a compression callback.
        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
            compressProgressDialog.dismiss();
        }

        // Both paths are needed: NewVideoPostActivity receives them as extras, along with the
        // fixed topic group in newPostChannelData.
        if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent();
            intent.setClass(this, NewVideoPostActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicData", newPostChannelData);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("videoPath", videoPath);
            intent.putExtras(bundle);
            // Request 5266 matches the check in onActivityResult that refreshes the video list
            // after a successful post.
            startActivityForResult(intent, 5266);
        }
    }

    //拍摄点击
    @Override
    public void takephotoBtnClicked() {
        videoRecord();
    }

    //相册点击
    @Override
    public void imageboxClicked() {
        selectVideo();
    }

    private void selectVideo() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        // 1,048,576,000 bytes is 1000 MiB, the largest file the picker may return.
        long maxSize = 1048576000L;
        intent.putExtra("max_select_size", maxSize);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 200);
    }

    /**
     * 录视频
     */
    private void videoRecord() {
        // Storage, audio and camera are requested in that order, and CameraActivity opens only
        // after all three are granted. On a denial that may be asked again, the same permission is
        // requested once more with a null callback, so a grant at that point doesn't continue the
        // chain.
        requestStoragePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                checkAudioPermissions();
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (!doNotAskAgain) {
                    requestStoragePermissions(null);
                }
            }
        });
    }

    /**
     * 申请麦克风权限
     */
    private void checkAudioPermissions() {
        requestAudioPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                checkCameraPermissions();
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (!doNotAskAgain) {
                    requestAudioPermissions(null);
                }
            }
        });
    }

    /**
     * 申请相机权限
     */
    private void checkCameraPermissions() {
        requestCameraPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // Request code 100 is not checked by requestCode in onActivityResult. The camera's
                // result is handled through the resultCode switch there.
                startActivityForResult(new Intent(VideoLiveActivity.this, CameraActivity.class), 100);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (!doNotAskAgain) {
                    requestCameraPermissions(null);
                }
            }
        });
    }

    public void saveFile(Bitmap bitmap, File file, String picture) {
        // A null bitmap, as getFrameAtTime can return, writes no file.
        if (bitmap == null) {
            return;
        }
        File pictureFile = new File(file, picture);
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // Saved as JPEG at quality 80. I/O errors are printed and swallowed, so the caller
            // can't tell whether the file exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showPostTypeList() {
        ArrayList<SelectTopicBean> selectList = new ArrayList<>();
        String topicstr = "";
        // One SelectTopicBean per sub-topic, each carrying the channel's group id and name plus
        // its own topic id and name.
        for (TopicSubTypeBean zsub : channelData.getCommunityPostTopicVOList()) {
            SelectTopicBean data = new SelectTopicBean();
            data.setTopicGroupId(channelData.getTopicGroupId());
            data.setTopicGroupName(channelData.getTopicGroupName());
            data.setTopicId(zsub.getTopicId());
            data.setTopicName(zsub.getTopicName());
            if (topicstr.length() == 0) {
                topicstr = zsub.getTopicName();
            } else {
                topicstr = topicstr + "," + zsub.getTopicName();
            }
            selectList.add(data);
        }
        // Names are joined with commas and then split again. Sub-topics "A" and "B" give the
        // titles ["A", "B"]. With no sub-topics the split of an empty string gives one empty
        // title, and a name that contains a comma becomes more than one title.
        String[] mTitles = topicstr.split(",");

        // Keeps every topic page alive while swiping, so fragments aren't recreated when they go
        // off screen.
        vg_post_pager.setOffscreenPageLimit(selectList.size());

        fragmentList = new ArrayList<BaseFragment>();
        // The video list is added only when there is more than one title. The live list is always
        // present and becomes page 0 when the video list is left out.
        if (mTitles.length > 1) {
            ForumVideoListFragment fragment1 = ForumVideoListFragment.Instance();
            fragmentList.add(fragment1);
        }
        ForumLiveListFragment fragment2 = ForumLiveListFragment.Instance();
        fragmentList.add(fragment2);
        postListPagerAdapter = new PostListPagerAdapter(this, fragmentList, selectList, getSupportFragmentManager());
        vg_post_pager.setAdapter(postListPagerAdapter);
        stl_topic_list.setViewPager(vg_post_pager, mTitles);
    }

}
