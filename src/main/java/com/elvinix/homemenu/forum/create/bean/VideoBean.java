/*
 * Pairs a post's video with its first-frame image as two plain strings. Each has a getter and
 * setter, and toString prints both quoted.
 */
package com.elvinix.homemenu.forum.create.bean;

/**
 * Function:发帖视频bean
 */
public class VideoBean {
    private String video;
    /**
     * Set separately from video, so either one may be null while the other is present.
     */
    private String videoFirstFrame;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public void setVideoFirstFrame(String videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "video='" + video + '\'' +
                ", videoFirstFrame='" + videoFirstFrame + '\'' +
                '}';
    }
}
