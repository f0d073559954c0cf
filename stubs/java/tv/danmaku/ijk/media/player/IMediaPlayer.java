// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk, not served): the player handed to the listeners,
// and the listeners themselves.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** 第一帧画面开始显示 */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
