/*
 * Shows a forum channel's posts on a pager and lets the user start a new picture or video post
 * from a floating button. The pager has one page for the whole group, followed by one page per
 * topic. initData reads the channel from the intent extras and builds the pages. The tab strip and
 * pager listeners keep currentPosition up to date, and its value decides whether a new post is
 * tied to one topic or to the whole channel. A video comes either from the camera screen or from
 * the media picker. A picked file above a size threshold is transcoded first, with progress shown
 * in a shared dialog through a Handler, and then createVideoPost opens the video editor; when an
 * editor started with request 5266 returns OK, every page is refreshed.
 */
package com.elvinix.homemenu.forum2020.list;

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
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.home.videoCompressor.VideoCompress;
import com.elvinix.homemenu.forum2020.create.NewPicturePostActivity;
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
import com.elvinix.view.New2020PostDialog;
import com.elvinix.view.ProgressDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the take-image dialog's listener: its two callbacks start recording a video or
 * picking one.
 */
public class ChannelPostListActivity extends BaseRxActivity implements DialogUtils.TakeImageDialogClickListener {
    private final int GET_PERMISSION_REQUEST = 132;
    private String uid;
    private SlidingTabLayout stl_topic_list;
    private ViewPager vg_post_pager;
    private List<BaseFragment> fragmentList;
    private PostListPagerAdapter postListPagerAdapter;
    private RelativeLayout rl_root_view;
    /**
     * Shared by the picker flow, both compressors, the handler and createVideoPost; each checks it
     * for null and for showing before touching it.
     */
    private ProgressDialog compressProgressDialog;
    /**
     * Both paths are read by createVideoPost; videoPath is replaced by the transcoded file when
     * compression succeeds.
     */
    private String videoPath;
    private String imagePath;
    /**
     * Channel read from the intent's "channelData" extra; its topic list decides the page layout,
     * and its ids and names seed every topicData extra sent to the post editors.
     */
    private TopicDetailBean channelData;
    /**
     * Index of the selected page: 0 is the group-wide page, and any value n above 0 maps to entry
     * n - 1 of the channel's topic list, e.g. page 2 selects topic index 1.
     */
    private int currentPosition = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_channel);
        vg_post_pager = (ViewPager) getView(R.id.vg_post_pager);
        stl_topic_list = (SlidingTabLayout) getView(R.id.stl_topic_list);
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
    }

    @Override
    public String getScreenUrl() {
        return "com.elvinix.homemenu.forum2020.list.ChannelPostListActivity";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // channelData may still be null if tracking runs before initData, so it is read from the
        // intent extras on demand.
        if (this.channelData == null) {
            channelData = (TopicDetailBean) getIntent().getExtras().getSerializable("channelData");
        }
        properties.put("$page_actual_name", channelData.getTopicGroupName());
        return properties;
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        Bundle bundle = getIntent().getExtras();
        channelData = (TopicDetailBean) bundle.getSerializable("channelData");
        initToolbar(channelData.getTopicGroupName());

        // A non-empty topic list gives the group-wide tab plus one tab per topic; otherwise a
        // single page is shown and the tab strip is hidden.
        if (channelData.getCommunityPostTopicVOList() != null && channelData.getCommunityPostTopicVOList().size() > 0) {
            showPostTypeList();
        } else {
            showSingleFragment();
        }

        // Channels with these group ids get no floating new-post button; every other group gets
        // one.
        if ("2".equals(channelData.getTopicGroupId())
                || "3".equals(channelData.getTopicGroupId())
                || "4".equals(channelData.getTopicGroupId())
                || "6".equals(channelData.getTopicGroupId())
                || "7".equals(channelData.getTopicGroupId())
        ) {

        } else {
            // The floating button opens a dialog that offers either a picture post or a video
            // post.
            FloatDragView.addFloatDragView(ChannelPostListActivity.this, rl_root_view,
                    R.mipmap.ic_forum_new_post, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            New2020PostDialog dialog = new New2020PostDialog(ChannelPostListActivity.this);
                            dialog.setNegative(v1 -> dialog.dismiss());
                            dialog.setClickNewPicture(v1 -> {
                                dialog.dismiss();
                                Intent intent = new Intent(ChannelPostListActivity.this, NewPicturePostActivity.class);
                                Bundle bundle = new Bundle();
                                // On a topic page, the editor receives a new group bean narrowed
                                // to that single topic; on the group-wide page, or when there are
                                // no topics, it receives the whole channel.
                                if (channelData.getCommunityPostTopicVOList() != null && channelData.getCommunityPostTopicVOList().size() > 0 && currentPosition > 0) {
                                    TopicDetailBean bean = new TopicDetailBean();
                                    bean.setTopicGroupId(channelData.getTopicGroupId());
                                    bean.setTopicGroupName(channelData.getTopicGroupName());

                                    TopicSubTypeBean bean1 = new TopicSubTypeBean();
                                    bean1.setTopicId(channelData.getCommunityPostTopicVOList().get(currentPosition - 1).getTopicId());
                                    bean1.setTopicName(channelData.getCommunityPostTopicVOList().get(currentPosition - 1).getTopicName());

                                    List<TopicSubTypeBean> childList = new ArrayList<>();
                                    childList.add(bean1);
                                    bean.setCommunityPostTopicVOList(childList);
                                    bundle.putSerializable("topicData", bean);
                                } else {
                                    bundle.putSerializable("topicData", channelData);
                                }
                                intent.putExtras(bundle);
                                // Request code 5266 is the one onActivityResult checks before
                                // refreshing the pages after a post.
                                startActivityForResult(intent, 5266);
                            });
                            dialog.setClickNewVideo(v1 -> {

                                dialog.dismiss();
                                // Storage and then camera permission are requested in turn, and
                                // the take-image dialog appears only after both are granted, with
                                // this activity as its listener; a denial at either step ends the
                                // flow with no message.
                                requestStoragePermissions(new BaseActivity.PermissionCallBack() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean isAllGranted) {
                                        requestCameraPermissions(new BaseActivity.PermissionCallBack() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean isAllGranted) {
                                                //动态获取所有权限成功
                                                DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(ChannelPostListActivity.this, ChannelPostListActivity.this), ChannelPostListActivity.this);

                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean isNoLongDenied) {
                                                //动态获取所有权限失败
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean isNoLongDenied) {
                                        //动态获取所有权限失败
                                    }
                                });
                            });

                        }
                    });
        }

    }

    /**
     * 检测设备相机是否可用
     */
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        // Opens the default camera and writes its own parameters back; any exception on the way
        // marks it as unusable.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Whenever the open succeeded, the camera is released, so the check never leaves the
        // camera held.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 returning OK closes this screen, but the checks below still run for the same
        // result.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            onBackPressed();
        }
        // The switch tests only the result code, whatever the request code; 101, 102 and 103 are
        // the codes handled from the camera screen.
        switch (resultCode) {
            case 101:
                Log.i("CJT", "picture");
                String path = data.getStringExtra("path");

                break;
            case 102:
                Log.i("CJT", "video");

                String recordFilePath = data.getStringExtra("path");
                String recordVideoPath = data.getStringExtra("videoPath");
                // A recording needs both a cover image path and a video path; if either is empty,
                // no editor opens.
                if (StringUtils.isEmpty(recordFilePath)) {
                    return;
                }
                if (StringUtils.isEmpty(recordVideoPath)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(ChannelPostListActivity.this, NewVideoPostActivity.class);
                Bundle bundle = new Bundle();
                // Uses the same topic narrowing as the picture flow, keyed on the page selected
                // when the result arrives.
                if (channelData.getCommunityPostTopicVOList() != null && channelData.getCommunityPostTopicVOList().size() > 0 && currentPosition > 0) {
                    TopicDetailBean bean = new TopicDetailBean();
                    bean.setTopicGroupId(channelData.getTopicGroupId());
                    bean.setTopicGroupName(channelData.getTopicGroupName());

                    TopicSubTypeBean bean1 = new TopicSubTypeBean();
                    bean1.setTopicId(channelData.getCommunityPostTopicVOList().get(currentPosition - 1).getTopicId());
                    bean1.setTopicName(channelData.getCommunityPostTopicVOList().get(currentPosition - 1).getTopicName());

                    List<TopicSubTypeBean> childList = new ArrayList<>();
                    childList.add(bean1);
                    bean.setCommunityPostTopicVOList(childList);
                    bundle.putSerializable("topicData", bean);
                } else {
                    bundle.putSerializable("topicData", channelData);
                }
                intent.putExtra("imagePath", recordFilePath);
                intent.putExtra("videoPath", recordVideoPath);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5266);
                break;
            case 103:
                Toast.makeText(ChannelPostListActivity.this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
        }
        // After a post editor returns OK, waits 300 ms on the io scheduler, then on the main
        // thread asks every page in fragmentList to reload.
        if (requestCode == 5266 && resultCode == RESULT_OK) {//发表之后，刷新页面
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {

                            for (int i = 0; i < fragmentList.size(); i++) {
                                ((PostListFragment) fragmentList.get(i)).refreshData();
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

        // Media picker result: request 200 from selectVideo, with the picker's own result code;
        // only the first selected item is used.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
            if (medias != null && medias.size() > 0) {
                compressProgressDialog = new ProgressDialog(this);
                compressProgressDialog.setCanceledOnTouchOutside(false);
                compressProgressDialog.show();
                compressProgressDialog.setMessage("视频压缩处理中...");
                Media media = medias.get(0);
                MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                media1.setDataSource(media.path);
                // The frame at 1 microsecond, snapped to the closest sync frame, becomes the
                // post's cover image.
                Bitmap bitmap = media1.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);// 获取第1微秒的帧图片
                String recordEditPath = getExternalFilesDir(null).getAbsolutePath();
                File appDir = new File(recordEditPath);
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // A timestamped name means each pick writes a new cover file instead of replacing
                // the last one.
                String fileName = System.currentTimeMillis() + ".jpg";
                saveFile(bitmap, appDir, fileName);
                imagePath = recordEditPath + File.separator + fileName;
                videoPath = media.path;
                // Files over this size are transcoded before posting; smaller ones go straight to
                // createVideoPost, which also dismisses the dialog.
                if (media.size > 30485760L) {
                    startCompressed(media.path);
                } else {
                    createVideoPost();
                }
            }
        }
    }

    /**
     * Writes to the same fixed transCoded.mp4 target. On success it points videoPath at that file
     * and opens the editor; on failure it only dismisses the dialog and shows a toast.
     */
    public void compressVideoResourceNew(String filepath) {
        if (StringUtils.isEmpty(filepath)) {
            ToastUtils.show("请先选择转码文件！");
            return;
        }

        String savePath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";

        VideoCompress.compressVideoLow(filepath, savePath, new VideoCompress.CompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
                videoPath = savePath;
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
                LogUtils.e("loki:" + percent);
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    // percent is formatted as received, whereas the handler's progress case
                    // multiplies its stored value by 100 first.
                    compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, (percent)) + "%");
                }
            }
        });
    }

    /**
     * Latest transcoder progress, written by onProgressUpdate and read when the handler processes
     * message 100; a newer update may land first, so the dialog shows the newest value.
     */
    private float percentage = 0;
    /**
     * Built while the activity is created on the main thread, it carries the transcoder's
     * callbacks onto that thread: 100 updates the progress text, 101 reports a cancel, and 103
     * finishes with the transcoded file.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    ToastUtils.show("压缩取消了");
                    break;
                case 100:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        // The stored value is multiplied by 100 before formatting, so 0.42 is
                        // shown as 42.
                        compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, (percentage * 100)) + "%");
                    }


                    break;
                case 103:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    // Must match the savePath used in startCompressed, because message 103 carries
                    // no path.
                    videoPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
                    createVideoPost();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; a plain Handler
            // does nothing there.
            return false;
        }
    });
    /**
     * Bitrates in bits per second, indexed by level; level 6, used by startCompressed, selects
     * 2500 * 1000 = 2,500,000.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000,
            800 * 1000,
            1000 * 1000,
            1200 * 1000,
            1600 * 1000,
            2 * 1000 * 1000,
            2500 * 1000,
            4000 * 1000,
            8000 * 1000,
    };
    /**
     * Valid levels are 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
     */
    private int getEncodingBitrateLevel(int deleteFrameNum) {
        return ENCODING_BITRATE_LEVEL_ARRAY[deleteFrameNum];
    }

    /**
     * Transcodes filepath at the level 6 bitrate into a fixed file under the pictures directory,
     * replacing any earlier result. Success, cancel and progress reach the UI through the handler;
     * a failure reaches it through runOnUiThread.
     */
    private void startCompressed(final String filepath) {

        String savePath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
        PLShortVideoTranscoder shortVideoTranscoder = new PLShortVideoTranscoder(ChannelPostListActivity.this, filepath, savePath);
        MediaMetadataRetriever me = new MediaMetadataRetriever();
        me.setDataSource(filepath);
        String width = me.extractMetadata(me.METADATA_KEY_VIDEO_HEIGHT);
        String height = me.extractMetadata(me.METADATA_KEY_VIDEO_WIDTH);
        String deree = me.extractMetadata(me.METADATA_KEY_VIDEO_ROTATION);

        int encodingBitrateLevel = 6;//2.5Mbps
        shortVideoTranscoder.transcode(
                Integer.parseInt(height),
                Integer.parseInt(width),
                getEncodingBitrateLevel(encodingBitrateLevel),
                false,
                new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(String srcpath) {
                        handler.sendEmptyMessage(103);
                    }

                    // Dismisses the dialog, then shows specific messages for codes 13, 14 and 15,
                    // and for any other code a generic message that includes the number.
                    @Override
                    public void onSaveVideoFailed(final int i) {
                        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                            compressProgressDialog.dismiss();
                        }
                        ChannelPostListActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                switch (i) {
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
                                        ToastUtils.show("transcode failed: " + i);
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
                        // Stored before message 100 is sent, so the handler reads this value or a
                        // newer one.
                        percentage = v;
                        handler.sendEmptyMessage(100);
                        LogUtils.e("onProgressUpdate==========" + percentage);
                    }
                });
    }

    /**
     * Returns available() from a new stream, or 0 when an exception occurs or the file is missing;
     * in the missing case, an empty file is created at that path.
     */
    private static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                size = fis.available();
            } else {
                file.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 调用此方法输入所上传包的大小，可以自动转化为文件大小
     *
     * @param s 传入的byte大小
     */
    public String getFormatSize(double s) {
        // Each unit divides by 1024; for example, 52,428,800 bytes gives 51,200 KB, 50 MB and
        // about 0.049 GB, so the MB branch returns "50.00MB".
        double kiloByte = s / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;
        double teraBytes = gigaByte / 1024;
        if (kiloByte < 1) {
            return s + "MB";
        }
        if (gigaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            // Rounded half up to two decimals; building from Double.toString keeps the decimal
            // value the double prints as.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Shared finish for recorded, picked and transcoded videos: it dismisses any progress dialog,
     * returns unless both imagePath and videoPath are set, then opens the editor under request
     * 5266 so a successful post refreshes the pages.
     */
    private void createVideoPost() {
        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
            compressProgressDialog.dismiss();
        }
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ChannelPostListActivity.this, NewVideoPostActivity.class);
        Bundle bundle = new Bundle();
        // The same topic narrowing as the other post flows, using the page selected when the video
        // is ready.
        if (channelData.getCommunityPostTopicVOList() != null && channelData.getCommunityPostTopicVOList().size() > 0 && currentPosition > 0) {
            TopicDetailBean bean = new TopicDetailBean();
            bean.setTopicGroupId(channelData.getTopicGroupId());
            bean.setTopicGroupName(channelData.getTopicGroupName());

            TopicSubTypeBean bean1 = new TopicSubTypeBean();
            bean1.setTopicId(channelData.getCommunityPostTopicVOList().get(currentPosition - 1).getTopicId());
            bean1.setTopicName(channelData.getCommunityPostTopicVOList().get(currentPosition - 1).getTopicName());

            List<TopicSubTypeBean> childList = new ArrayList<>();
            childList.add(bean1);
            bean.setCommunityPostTopicVOList(childList);
            bundle.putSerializable("topicData", bean);
        } else {
            bundle.putSerializable("topicData", channelData);
        }

        intent.putExtra("imagePath", imagePath);
        intent.putExtra("videoPath", videoPath);
        intent.putExtras(bundle);
        startActivityForResult(intent, 5266);
    }

    @Override
    public void takephotoBtnClicked() {
        //拍摄视频
        videoRecord();
    }


    @Override
    public void imageboxClicked() {
        selectVideo();
    }

    /**
     * Opens the picker in mode 102 for a single item, capped at 1024 * 1024 * 1000 = 1,048,576,000
     * bytes, under request 200, which onActivityResult matches.
     */
    private void selectVideo() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);//设置选择类型
        intent.putExtra("max_select_size", 1024 * 1024 * 1000L);//1GB
        intent.putExtra("max_select_count", 1);  //最大选择数量
        startActivityForResult(intent, 200);
    }

    /**
     * Requests storage, audio and camera permission in turn, each grant starting the next step;
     * the last one opens the camera screen under request 100. When a request is denied and the
     * callback's flag is false, the same permission is asked again with no callback, so the chain
     * does not resume from there.
     */
    private void videoRecord() {
        requestStoragePermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                checkAudioPermissions();
            }

            @Override
            public void onDenied(List<String> permissions, boolean isNoLongDenied) {
                if (!isNoLongDenied) {
                    requestStoragePermissions(null);
                }
            }
        });
    }

    private void checkAudioPermissions() {
        requestAudioPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                //动态获取所有权限成功
                checkCameraPermissions();//检测camera权限
            }

            @Override
            public void onDenied(List<String> permissions, boolean isNoLongDenied) {
                if (!isNoLongDenied) {
                    requestAudioPermissions(null);
                }
            }
        });
    }

    private void checkCameraPermissions() {
        requestCameraPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                //动态获取所有权限成功
                Intent intent = new Intent(ChannelPostListActivity.this, CameraActivity.class);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onDenied(List<String> permissions, boolean isNoLongDenied) {
                if (!isNoLongDenied) {
                    requestCameraPermissions(null);
                }
            }
        });
    }


    /***
     * 保存一个bitmap到本地
     * @param bmp bitmap
     * @param appDir 文件目录
     * @param fileName 文件名
     */
    public void saveFile(Bitmap bmp, File appDir, String fileName) {
        // A null bitmap writes nothing; I/O errors are printed and swallowed, so the caller gets
        // no sign of failure.
        if (bmp == null) {
            return;
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Stored as JPEG at quality 80.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single page for the whole group; the hidden tab strip still gets a one-entry title array so
     * it stays paired with the pager.
     */
    public void showSingleFragment() {
        List<SelectTopicBean> titleList = new ArrayList<>();
        SelectTopicBean bean = new SelectTopicBean();
        bean.setTopicGroupId(channelData.getTopicGroupId());
        bean.setTopicGroupName(channelData.getTopicGroupName());
        bean.setSelected(true);

        titleList.add(bean);
        stl_topic_list.setVisibility(View.GONE);

        String[] titleArray = "全部".split(",");
        // The offscreen limit equals the page count, so every page's fragment is kept rather than
        // destroyed when the user swipes away.
        vg_post_pager.setOffscreenPageLimit(titleList.size());
        fragmentList = new ArrayList<>();
        fragmentList.add(PostListFragment.Instance(titleList.get(0)));
        postListPagerAdapter = new PostListPagerAdapter(ChannelPostListActivity.this, fragmentList, titleList, getSupportFragmentManager());
        vg_post_pager.setAdapter(postListPagerAdapter);
        stl_topic_list.setViewPager(vg_post_pager, titleArray);
    }

    @Override
    protected void setListener() {
        // Both a tab tap and a pager swipe update currentPosition, so the post flows see the same
        // value either way.
        stl_topic_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vg_post_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    /**
     * Page 0 is the group-wide bean, and each channel topic follows in list order, so page n shows
     * topic n - 1.
     */
    public void showPostTypeList() {
        List<SelectTopicBean> titleList = new ArrayList<>();
        SelectTopicBean bean = new SelectTopicBean();
        bean.setTopicGroupId(channelData.getTopicGroupId());
        bean.setTopicGroupName(channelData.getTopicGroupName());
        bean.setSelected(true);

        titleList.add(bean);
        String names = "全部";
        for (TopicSubTypeBean bean1 : channelData.getCommunityPostTopicVOList()) {
            SelectTopicBean bean2 = new SelectTopicBean();
            bean2.setTopicGroupId(channelData.getTopicGroupId());
            bean2.setTopicGroupName(channelData.getTopicGroupName());
            bean2.setTopicId(bean1.getTopicId());
            bean2.setTopicName(bean1.getTopicName());

            // Titles are joined with commas here and split back into the array the tab strip
            // shows, one title per page.
            names = names + "," + bean1.getTopicName();
            titleList.add(bean2);
        }

        String[] titleArray = names.split(",");
        vg_post_pager.setOffscreenPageLimit(titleList.size());
        fragmentList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            fragmentList.add(PostListFragment.Instance(titleList.get(i)));
        }
        postListPagerAdapter = new PostListPagerAdapter(ChannelPostListActivity.this, fragmentList, titleList, getSupportFragmentManager());
        vg_post_pager.setAdapter(postListPagerAdapter);
        stl_topic_list.setViewPager(vg_post_pager, titleArray);
    }


}
