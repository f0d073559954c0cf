// Stand-in for the video player library's VideoPlayerManager (org.yczbj.ycvideoplayerlib, not served): keeps
// the one VideoPlayer that plays at a time; starting another releases it.
package org.yczbj.ycvideoplayerlib.manager;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerManager {

    private static VideoPlayerManager sInstance;

    private VideoPlayer mVideoPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    public VideoPlayer getCurrentVideoPlayer() {
        return mVideoPlayer;
    }

    public void setCurrentVideoPlayer(VideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void releaseVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /** 没有全屏或小窗模式，返回键不被消费 */
    public boolean onBackPressed() {
        return false;
    }
}
