// Stand-in for the video player library's VideoPlayer (org.yczbj.ycvideoplayerlib, not served): a FrameLayout
// that shows the video on a TextureView with the controller view above it, keeps the player's state (url,
// preparing, playing, position) and hands the playback to android.media.MediaPlayer. Starting it makes it
// VideoPlayerManager's current player.
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

import java.io.IOException;
import java.util.Map;

public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_COMPLETED = 3;
    private static final int STATE_ERROR = -1;

    private final TextureView mTextureView;
    private View mController;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private int mPlayerType;
    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean mContinueFromLastPosition = true;
    private int mLastPosition;
    private int mCurrentState = STATE_IDLE;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 播放器内核类型；这里都用 MediaPlayer */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /** 控制器盖在画面上 */
    public void setController(View controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
        mLastPosition = 0;
    }

    /** 为 true 时，重新播放从上次释放时的位置继续 */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        mContinueFromLastPosition = continueFromLastPosition;
    }

    /** 正在准备或播放时不起作用；播完或出错后重新播放 */
    public void start() {
        if (mCurrentState == STATE_PREPARING || mCurrentState == STATE_PLAYING) {
            return;
        }
        release();
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mCurrentState = STATE_PLAYING;
                if (mContinueFromLastPosition && mLastPosition > 0) {
                    mp.seekTo(mLastPosition);
                }
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentState = STATE_COMPLETED;
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mCurrentState = STATE_ERROR;
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            // 地址打不开：与播放出错相同
            mCurrentState = STATE_ERROR;
        }
    }

    /** 释放播放器，记下播放位置 */
    public void release() {
        if (mMediaPlayer != null) {
            if (mCurrentState == STATE_PLAYING) {
                mLastPosition = mMediaPlayer.getCurrentPosition();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
