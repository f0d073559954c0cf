// Stand-in for the small-video module's SurfaceVideoViewCreator (com.example.wechatsmallvideoview, not
// served): puts a SurfaceVideoView and a thumbnail over it into the given container, plays getVideoPath()
// (at once when setAutoPlay(), otherwise on a tap), hides the thumbnail at the first frame, and follows the
// activity's pause, resume and destroy. With the cache in use a local copy of the video is played when there
// is one; the stand-in downloads nothing.
package com.example.wechatsmallvideoview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

/**
 * The thumbnail is added after the video view in the same container, so it covers the video until
 * the first rendered frame hides it. Tapping the thumbnail starts play(). getVideoFile maps an
 * http path to a file in the cache directory named by the hex hash of the URL plus ".mp4". play()
 * uses that file only when caching is on and the file exists. onResume restarts only a video that
 * onPause stopped.
 */
public abstract class SurfaceVideoViewCreator {

    public boolean debugModel;

    private final SurfaceVideoView mSurfaceVideoView;
    private final ImageView mThumbImageView;
    private boolean mUseCache;
    private boolean mPausedByActivity;

    public SurfaceVideoViewCreator(Activity activity, ViewGroup container) {
        int width = getSurfaceWidth() > 0 ? getSurfaceWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getSurfaceHeight() > 0 ? getSurfaceHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        mSurfaceVideoView = new SurfaceVideoView(activity);
        container.addView(mSurfaceVideoView, new ViewGroup.LayoutParams(width, height));
        mThumbImageView = new ImageView(activity);
        mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(mThumbImageView, new ViewGroup.LayoutParams(width, height));
        setThumbImage(mThumbImageView);
        mSurfaceVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mThumbImageView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mThumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        if (setAutoPlay()) {
            play();
        }
    }

    protected abstract Activity getActivity();

    protected abstract void setThumbImage(ImageView thumbImageView);

    protected abstract String getVideoPath();

    /** 缓存目录，null 时用应用的缓存目录 */
    protected abstract String getSecondVideoCachePath();

    protected abstract int getSurfaceHeight();

    protected abstract int getSurfaceWidth();

    protected abstract boolean setAutoPlay();

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    public SurfaceVideoView getSurfaceVideoView() {
        return mSurfaceVideoView;
    }

    /** 播放的视频文件：本地路径即该文件，网络地址为缓存目录中的文件 */
    public File getVideoFile() {
        String path = getVideoPath();
        if (!path.startsWith("http")) {
            return new File(path);
        }
        String dir = getSecondVideoCachePath() != null ? getSecondVideoCachePath()
                : getActivity().getCacheDir().getAbsolutePath();
        return new File(dir, Integer.toHexString(path.hashCode()) + ".mp4");
    }

    private void play() {
        File file = getVideoFile();
        mSurfaceVideoView.play(mUseCache && file.exists() ? file.getAbsolutePath() : getVideoPath());
    }

    public void onPause() {
        if (mSurfaceVideoView.isPlaying()) {
            mSurfaceVideoView.pause();
            mPausedByActivity = true;
        }
    }

    public void onResume() {
        if (mPausedByActivity) {
            mPausedByActivity = false;
            mSurfaceVideoView.start();
        }
    }

    public void onDestroy() {
        mSurfaceVideoView.release();
    }

    /** 按键不被消费 */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }
}
