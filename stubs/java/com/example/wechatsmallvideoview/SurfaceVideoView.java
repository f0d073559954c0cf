// Stand-in for the small-video module's SurfaceVideoView (com.example.wechatsmallvideoview, not served): a
// SurfaceView that plays one video with android.media.MediaPlayer and keeps its state (prepared, playing).
package com.example.wechatsmallvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Each play() call releases any earlier player and builds a new one that prepares asynchronously.
 * Because mStartWhenPrepared is set, playback starts in onPrepared unless pause() clears the flag
 * first. The surface may not exist yet when play() runs, so the surface callbacks attach the
 * display on creation and detach it on destruction. If the address cannot be opened, play()
 * releases the player and nothing plays.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mStartWhenPrepared;
    private MediaPlayer.OnInfoListener mOnInfoListener;

    public SurfaceVideoView(Context context) {
        this(context, null);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /** 打开视频并在准备好后播放；地址打不开时什么也不放 */
    void play(String path) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mStartWhenPrepared) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlaying = false;
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPlaying = false;
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mStartWhenPrepared = true;
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(path));
            Surface surface = getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                mMediaPlayer.setDisplay(getHolder());
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            release();
        }
    }

    void start() {
        mStartWhenPrepared = true;
        if (mPrepared) {
            mMediaPlayer.start();
            mPlaying = true;
        }
    }

    void pause() {
        mStartWhenPrepared = false;
        if (mPlaying) {
            mMediaPlayer.pause();
            mPlaying = false;
        }
    }

    void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPlaying = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
