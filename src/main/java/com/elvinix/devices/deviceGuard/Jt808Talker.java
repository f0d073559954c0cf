/*
 * Runs a two-way voice session over one WebSocket. start() only opens the socket; microphone
 * capture and speaker playback begin when the socket opens, each on its own daemon thread. The
 * record thread reads 20 ms frames of 8 kHz 16-bit mono PCM, A-law encodes them to one byte per
 * sample and sends each frame as a binary message. Incoming binary messages are decoded to
 * little-endian PCM16 and queued for the play thread to write to AudioTrack. The volatile mStopped
 * flag is read by both threads and the socket callbacks; stop() sets it first, and an instance
 * that has been stopped cannot be started again.
 */
package com.elvinix.devices.deviceGuard;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * JT808 双向对讲引擎（手机 ↔ 设备）。
 *
 * 数据流：
 *  - 上行：AudioRecord(8kHz/16bit/单声道) 采集 PCM → G.711 A律 编码 → WebSocket 二进制发送
 *  - 下行：WebSocket 收到 G.711 A律 二进制 → 解码为 PCM → AudioTrack 播放
 *
 * 帧编解码入口为 {@link #encodeG711a(short[], int)} 与 {@link #decodeG711aPcm(byte[])}。
 */
public class Jt808Talker {
    private static final String TAG = "Jt808Talker";

    /**
     * Capture and playback both use this rate; with FRAME_SAMPLES at 160, each sent frame is 160
     * A-law bytes.
     */
    private static final int SAMPLE_RATE = 8000;
    private static final int FRAME_SAMPLES = 160;   // 20ms @ 8kHz

    /** 状态回调，全部在主线程触发 */
    public interface Listener {
        void onStatus(String msg);
        void onStarted();
        void onError(String msg);
        void onClosed();
    }

    /**
     * May be null, in which case every notify method does nothing.
     */
    private final Listener mListener;

    /**
     * A new client is built in each start() call, and stop() shuts down its dispatcher executor.
     */
    private OkHttpClient mClient;
    /**
     * Non-null from start() until stop(); isTalking() and the record loop use it as the connection
     * marker.
     */
    private WebSocket mWebSocket;
    private AudioRecord mAudioRecord;
    private AudioTrack mAudioTrack;
    private Thread mRecordThread;
    private Thread mPlayThread;

    private static final int MAX_WS_BUFFER = 64 * 1024;

    /** 标记该引擎已被外部 stop()，防止回调继续触发 */
    private volatile boolean mStopped = false;

    /** 播放端待写队列 */
    private final LinkedBlockingQueue<byte[]> mPlayQueue = new LinkedBlockingQueue<>(64);

    public Jt808Talker(Listener listener) {
        mListener = listener;
    }

    /**
     * Has no effect once stop() has run. A read timeout of 0 turns off OkHttp's read timeout, so a
     * quiet talk session is not cut; audio starts later, from WsListener.onOpen.
     */
    public void start(String wssUrl) {
        if (mStopped) return;
        notifyStatus("正在连接对讲服务器...");
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(wssUrl).build();
        mWebSocket = mClient.newWebSocket(request, new WsListener());
    }

    public void stop() {
        // Set before any teardown so the capture and playback loops and the socket callbacks stop
        // acting; 1000 is the WebSocket normal-closure code.
        mStopped = true;
        if (mWebSocket != null) {
            mWebSocket.close(1000, "user stop");
            mWebSocket = null;
        }
        if (mClient != null) {
            mClient.dispatcher().executorService().shutdown();
            mClient = null;
        }
        stopAudioRecord();
        stopAudioTrack();
        mPlayQueue.clear();
    }

    /**
     * True from start() until stop(); it does not wait for the socket to open.
     */
    public boolean isTalking() {
        return !mStopped && mWebSocket != null;
    }

    // ---------- 音频采集线程 ----------
    private void startAudioRecord() {
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // When the platform cannot report a minimum size, 4096 bytes is used; the buffer passed on
        // is twice that figure.
        if (minBuf == AudioRecord.ERROR || minBuf == AudioRecord.ERROR_BAD_VALUE) {
            minBuf = 4096;
        }
        // A SecurityException during creation is reported to the listener and capture is skipped,
        // while playback is still started by onOpen.
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuf * 2);
        } catch (SecurityException e) {
            notifyError("缺少录音权限，无法启动对讲");
            return;
        }
        // A recorder that failed to initialize is released at once and the field set back to null,
        // so stopAudioRecord has nothing left to stop.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            notifyError("麦克风初始化失败");
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        mAudioRecord.startRecording();
        notifyStatus("麦克风已就绪");

        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] pcm = new short[FRAME_SAMPLES];
                while (!mStopped) {
                    int read = mAudioRecord.read(pcm, 0, pcm.length);
                    // Partial or negative (error) reads are skipped, so only full 160-sample
                    // frames are sent; frames are also dropped while there is no socket.
                    if (read < FRAME_SAMPLES || mWebSocket == null) continue;
                    // 160 samples encode to 160 bytes, one A-law byte per sample.
                    byte[] dataToSend = encodeG711a(pcm, read);
                    try {
                        mWebSocket.send(ByteString.of(dataToSend));
                    } catch (Exception e) {
                        // 发送异常时退出采集循环
                        break;
                    }
                }
            }
        }, "jt808-talk-record");
        // Daemon threads do not keep the process alive on their own.
        mRecordThread.setDaemon(true);
        mRecordThread.start();
    }

    private void stopAudioRecord() {
        if (mRecordThread != null) {
            // The loop ends on its next mStopped check, which stop() has already set before
            // calling this.
            mRecordThread.interrupt();
            mRecordThread = null;
        }
        if (mAudioRecord != null) {
            // stop() exceptions are ignored so that release() still runs.
            try { mAudioRecord.stop(); } catch (Exception ignore) {}
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    // ---------- 音频播放线程 ----------
    private void startAudioTrack() {
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuf == AudioTrack.ERROR || minBuf == AudioTrack.ERROR_BAD_VALUE) {
            minBuf = 4096;
        }
        // Uses the voice-call stream for received audio, with the same doubled-buffer fallback as
        // capture.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minBuf * 2, AudioTrack.MODE_STREAM);
        mAudioTrack.play();

        mPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mStopped) {
                    try {
                        // The 200 ms timeout lets the loop recheck mStopped while no audio
                        // arrives; an interrupt from stopAudioTrack ends the loop through
                        // InterruptedException.
                        byte[] pcm = mPlayQueue.poll(200, TimeUnit.MILLISECONDS);
                        if (pcm != null && mAudioTrack != null) {
                            mAudioTrack.write(pcm, 0, pcm.length);
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, "jt808-talk-play");
        mPlayThread.setDaemon(true);
        mPlayThread.start();
    }

    private void stopAudioTrack() {
        if (mPlayThread != null) {
            mPlayThread.interrupt();
            mPlayThread = null;
        }
        if (mAudioTrack != null) {
            try { mAudioTrack.stop(); } catch (Exception ignore) {}
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    // ---------- 帧编解码 ----------

    /** 录音 short → G.711 A-law 字节 */
    private static byte[] encodeG711a(short[] pcm, int count) {
        // Output length equals count, e.g. a 160-sample frame gives 160 bytes.
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            out[i] = linearToAlaw(pcm[i]);
        }
        return out;
    }

    /** 服务端发来的 G.711 A-law 字节 → 线性 PCM16 字节 */
    private static byte[] decodeG711aPcm(byte[] alaw) {
        // PCM16 LE：输出长度为输入长度的 2 倍
        byte[] out = new byte[alaw.length * 2];
        for (int i = 0; i < alaw.length; i++) {
            // Each sample is written low byte first, e.g. 1008 (0x03F0) becomes F0 then 03.
            short s = alawToLinear(alaw[i]);
            int idx = i * 2;
            out[idx] = (byte) (s & 0xFF);
            out[idx + 1] = (byte) ((s >> 8) & 0xFF);
        }
        return out;
    }

    // ---------- G.711 A-law 编解码 ----------
    private static byte linearToAlaw(short pcmVal) {
        int mask;
        // Shifts to the 13-bit range that the segment table covers. Positive input uses mask 0xD5;
        // negative input uses 0x55 with v folded to -v - 1, so the sign ends up in the top bit
        // after the XOR. Example: 1000 gives v 125, segment 2 (125 ≤ 0x7F), mantissa (125 >> 2) &
        // 0x0F = 15, code 0x2F, and XOR 0xD5 gives 0xFA.
        int v = pcmVal >> 3;
        if (v >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            v = -v - 1;
        }
        // 找到合适的段号
        int[] thresholds = new int[]{0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
        int seg;
        for (seg = 0; seg < 8; seg++) {
            if (v <= thresholds[seg]) break;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int alaw = seg << 4;
        // Segments 0 and 1 share the same step, so both take bits 1 to 4 of v; higher segments
        // take the four bits just below their leading bit.
        if (seg < 2) {
            alaw |= (v >> 1) & 0x0F;
        } else {
            alaw |= (v >> seg) & 0x0F;
        }
        return (byte) (alaw ^ mask);
    }

    /**
     * Reverses linearToAlaw: XOR with 0x55 undoes the mask, bit 7 set means positive, and segment
     * plus quantization rebuild the magnitude. Example: 0xFA becomes 0xAF, sign set, segment 2,
     * quant 15, t = ((15 << 4) + 0x108) << 1 = 1008, returned positive, so 1000 comes back as
     * 1008.
     */
    private static short alawToLinear(byte aVal) {
        int v = aVal & 0xFF;
        int sign = 0;
        int t;
        v ^= 0x55;
        sign = v & 0x80;
        v &= 0x7F;
        int seg = (v >> 4) & 0x07;
        int quant = v & 0x0F;
        if (seg == 0) {
            // Example: 0x55 unmasks to 0, sign clear, so t = 8 and the result is -8, the code that
            // -8 encodes to.
            t = (quant << 4) + 8;
        } else if (seg == 1) {
            t = (quant << 4) + 0x108;
        } else {
            t = ((quant << 4) + 0x108) << (seg - 1);
        }
        return (short) (sign == 0 ? -t : t);
    }

    // ---------- 主线程通知 ----------
    private void notifyStatus(final String msg) {
        if (mListener != null) {
            // Each call posts to a fresh main-looper Handler, so listener methods always run on
            // the main thread, in posting order.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { mListener.onStatus(msg); }
            });
        }
    }

    private void notifyStarted() {
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { mListener.onStarted(); }
            });
        }
    }

    private void notifyError(final String msg) {
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { mListener.onError(msg); }
            });
        }
    }

    private void notifyClosed() {
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { mListener.onClosed(); }
            });
        }
    }

    // ---------- WebSocket 监听 ----------
    private class WsListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.d(TAG, "对讲 WebSocket 已连接");
            // OkHttp runs these callbacks on its own threads; if stop() came first, no audio is
            // started.
            if (mStopped) return;
            notifyStatus("对讲已连接，可以开始讲话");
            startAudioRecord();
            startAudioTrack();
            notifyStarted();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // 文本消息不处理
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            byte[] data = bytes.toByteArray();
            // Empty frames are ignored; offer drops a decoded frame when 64 already wait, so the
            // socket thread never blocks on playback.
            if (data.length > 0) {
                byte[] pcm = decodeG711aPcm(data);
                mPlayQueue.offer(pcm);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e(TAG, "对讲 WebSocket 失败: " + (t != null ? t.getMessage() : ""));
            // Failures after stop() are only logged, not reported to the listener.
            if (!mStopped) {
                notifyError("对讲连接失败: " + (t != null ? t.getMessage() : "未知错误"));
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.d(TAG, "对讲 WebSocket 关闭: code=" + code + " reason=" + reason);
            // A close after stop() is only logged, so the listener hears no onClosed for a stop it
            // requested.
            if (!mStopped) {
                notifyClosed();
            }
        }
    }
}
