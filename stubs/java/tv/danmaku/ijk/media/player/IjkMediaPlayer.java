// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk, not served; its native FFmpeg player is not
// rebuilt): keeps the player's state (data source, prepared, playing) and hands the playback to
// android.media.MediaPlayer. Of the ffmpeg options only "start-on-prepared" has a meaning here; the others
// are kept and not applied.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one android.media.MediaPlayer. The constructor routes that player's prepared, completion,
 * error and info callbacks to the ijk listeners, handing them this wrapper. The mPrepared flag is
 * set in the prepared callback and cleared by stop or release; it gates start, pause and seekTo,
 * and until it is set the position and duration getters give 0. When onError returns false (no
 * listener, or the listener answers false), android.media.MediaPlayer goes on to call the
 * completion callback too.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final Map<String, String> mOptions = new HashMap<>();
    private String mDataSource;
    private boolean mStartOnPrepared = true;
    private boolean mPrepared;
    private boolean mPlaying;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public IjkMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mStartOnPrepared) {
                    start();
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlaying = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPlaying = false;
                return mOnErrorListener != null && mOnErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER && "start-on-prepared".equals(name)) {
            mStartOnPrepared = value != 0;
        }
        mOptions.put(category + ":" + name, String.valueOf(value));
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
        mDataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    /** 准备好之前不起作用 */
    @Override
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
            mPlaying = true;
        }
    }

    public void pause() {
        if (mPrepared) {
            mMediaPlayer.pause();
            mPlaying = false;
        }
    }

    /** 任何状态下都可调用 */
    public void stop() {
        if (mPrepared) {
            mMediaPlayer.stop();
        }
        mPrepared = false;
        mPlaying = false;
    }

    public void release() {
        mMediaPlayer.release();
        mPrepared = false;
        mPlaying = false;
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) msec);
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }
}
