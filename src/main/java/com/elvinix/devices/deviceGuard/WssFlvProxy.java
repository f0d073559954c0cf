/*
 * Turns a WebSocket stream of binary frames into a local HTTP/1.1 chunked response that a player
 * reads from 127.0.0.1. start binds a loopback ServerSocket on a free port, runs the accept thread
 * and then opens the WebSocket. Each binary message goes into a rolling buffer of about 1 MB and
 * is also handed to every connected ClientWriter. Each player connection reads its request header
 * on its own thread, receives a fixed response header, and is then given a writer thread that
 * replays the buffer and then streams live frames. mBuffer and mBufferedBytes are guarded by the
 * mBuffer lock, and mWriters is a copy-on-write list so it can be iterated while writers come and
 * go.
 */
package com.elvinix.devices.deviceGuard;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 本地HTTP代理：通过WebSocket（wss://...）接收FLV裸流，
 * 重新以chunked编码的HTTP+FLV响应输出给播放器。
 *
 * 工作流程：
 *   1. 启动本地ServerSocket，拿到随机端口
 *   2. 播放器连接 http://127.0.0.1:port/live.flv
 *   3. 建立WebSocket连接，接收FLV裸流
 *   4. 收到二进制FLV数据后，用chunked编码写入播放器连接
 */
public class WssFlvProxy {

    private static final String TAG = "WssFlvProxy";
    /**
     * Caps the bytes read while searching for the end of a player's request header. Beyond this
     * the connection is closed.
     */
    private static final int MAX_HEADER_BYTES = 8 * 1024;
    // 缓存的流数据上限
    private static final int MAX_BUFFER_BYTES = 1024 * 1024;

    /**
     * onProxyOpened and failures after start arrive on OkHttp's listener thread. A local socket
     * failure is reported on the thread that called start.
     */
    public interface Callback {
        void onProxyOpened();
        void onProxyFailed(String msg);
    }

    private final Callback mCallback;

    private ServerSocket mServerSocket;
    private Thread mAcceptThread;

    private OkHttpClient mClient;
    private WebSocket mWebSocket;

    // 最近收到的二进制包，新连接的播放器先读取这些数据
    private final List<byte[]> mBuffer = new ArrayList<>();
    /**
     * Sum of the lengths of the arrays in mBuffer, always updated together with it under the same
     * lock.
     */
    private int mBufferedBytes = 0;

    /**
     * Copy-on-write, so onMessage and stop can iterate while writers add or remove themselves from
     * other threads.
     */
    private final List<ClientWriter> mWriters = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the accept thread and OkHttp's callback thread read it.
     */
    private volatile boolean running = false;
    private long startTime;

    public WssFlvProxy(Callback callback) {
        mCallback = callback;
    }

    /**
     * 启动代理，返回可供播放器使用的本地HTTP地址。失败返回null。
     */
    public String start(String targetWssUrl) {
        startTime = System.currentTimeMillis();

        // 1. 本地代理
        try {

            mServerSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            mAcceptThread = new Thread(new Runnable() {
                public void run() { acceptLoop(); }
            }, "wss-flv-accept");

            mAcceptThread.setDaemon(true);
            // running must be true before the thread starts, or acceptLoop could see false and
            // exit at once.
            running = true;
            mAcceptThread.start();
        } catch (IOException e) {
            if (mCallback != null) mCallback.onProxyFailed("启动本地代理失败:" + e.getMessage());
            // On failure no WebSocket is opened, and the caller gets null as well as the callback.
            return null;
        }

        // 2. 本地代理地址
        String localUrl = "http://127.0.0.1:" + mServerSocket.getLocalPort() + "/live.flv";

        // 3. 目标服务
        mClient = new OkHttpClient();
        Request request = new Request.Builder().url(targetWssUrl).build();
        // The WebSocket connects asynchronously, so the local URL is returned before any data
        // flows. A player that connects early gets headers and then waits in its writer for
        // frames.
        mWebSocket = mClient.newWebSocket(request, new WsListener());
        return localUrl;
    }

    /**
     * 停止代理，关闭wss、本地代理、所有客户端连接
     */
    public void stop() {
        // Clearing the flag first ends acceptLoop and makes the onFailure caused by cancel()
        // return without reporting a failure.
        running = false;
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        if (mClient != null) {
            mClient.dispatcher().executorService().shutdown();
            mClient = null;
        }
        if (mServerSocket != null) {
            // Closing the server socket makes a blocked accept throw, which ends the accept loop.
            try { mServerSocket.close(); } catch (Exception ignored) {}
            mServerSocket = null;
        }
        // Each writer also removes itself in its own finally block, so clear() here and those
        // removals may overlap harmlessly on the copy-on-write list.
        for (ClientWriter w : mWriters) w.close();
        mWriters.clear();
        synchronized (mBuffer) {
            mBuffer.clear();
            mBufferedBytes = 0;
        }
    }

    // ---------------------------------------------------------------
    //    本地 HTTP 代理
    // ---------------------------------------------------------------

    /**
     * 监听循环，接受播放器连接并交给 handleClient 处理。
     */
    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = mServerSocket.accept();
                // handleClient only spawns a thread and returns, so the loop is free to accept the
                // next player at once.
                handleClient(socket);
            } catch (IOException e) {
                break;
            }
        }
    }

    /**
     * 读取播放器的 HTTP 请求头，返回 chunked HTTP 响应头，并启动一个写线程将 WebSocket 收到的二进制包写入播放器。
     */
    private void handleClient(final Socket socket) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The 15-second read timeout bounds header reading: a player that sends no
                    // complete header is closed by a SocketTimeoutException.
                    socket.setSoTimeout(15000);
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream headerBuf = new ByteArrayOutputStream();
                    while (true) {
                        int b = in.read();
                        if (b == -1) throw new IOException("播放器连接已断开");
                        headerBuf.write(b);
                        if (headerBuf.size() > MAX_HEADER_BYTES) {
                            throw new IOException("HTTP 请求头过大");
                        }
                        byte[] h = headerBuf.toByteArray();
                        int n = h.length;
                        // The header is complete at CRLF CRLF or at bare LF LF. For example, "GET
                        // /live.flv HTTP/1.1\r\n\r\n" stops on its last byte. The request line is
                        // never parsed, so any path receives the stream.
                        if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                            break;
                        }
                        if (n >= 2 && h[n - 2] == '\n' && h[n - 1] == '\n') {
                            break;
                        }
                    }
                    OutputStream out = socket.getOutputStream();
                    // There is no Content-Length because the stream has no end. Chunked framing
                    // lets the player keep reading indefinitely.
                    out.write(("HTTP/1.1 200 OK\r\n"
                            + "Content-Type: video/x-flv\r\n"
                            + "Transfer-Encoding: chunked\r\n"
                            + "Cache-Control: no-cache\r\n"
                            + "Connection: keep-alive\r\n"
                            + "\r\n").getBytes("UTF-8"));
                    out.flush();

                    ClientWriter w = new ClientWriter(socket);
                    mWriters.add(w);
                    List<byte[]> snapshot;
                    synchronized (mBuffer) {
                        // The buffer is copied under the lock and replayed outside it, so
                        // onMessage is not blocked while a new player catches up.
                        snapshot = new ArrayList<>(mBuffer);
                    }
                    for (byte[] b : snapshot) w.enqueue(b);
                } catch (Exception e) {
                    // Any failure during header reading or setup closes the player's socket.
                    closeQuietly(socket);
                }
            }
        }, "wss-flv-client").start();
    }

    private void closeQuietly(Socket s) {
        if (s == null) return;
        try { s.close(); } catch (IOException ignore) {}
    }

    // ---------------------------------------------------------------
    //    WebSocket 客户端
    // ---------------------------------------------------------------

    /**
     * WebSocket 监听，接收二进制包，缓存并分发给各个播放器连接。
     */

    private class WsListener extends WebSocketListener {
        /**
         * Used only for the first-data log. It is touched only from the listener's callbacks.
         */
        private boolean firstData = true;
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.d(TAG, "onOpen, 连接到wss耗时: " + (System.currentTimeMillis() - startTime) + "ms");
            if (mCallback != null) mCallback.onProxyOpened();
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (firstData) {
                firstData = false;
                Log.d(TAG, "首次收到流数据, 耗时: " + (System.currentTimeMillis() - startTime) + "ms");
            }
            byte[] data = bytes.toByteArray();
            synchronized (mBuffer) {
                mBuffer.add(data);
                mBufferedBytes += data.length;
                // Oldest frames are dropped while the total is over 1 MB and more than one frame
                // remains. Example: three 300 KB frames (900 KB) plus a new 300 KB one gives 1200
                // KB, so the first is removed, leaving 900 KB. A single frame larger than 1 MB is
                // kept alone.
                while (mBufferedBytes > MAX_BUFFER_BYTES && mBuffer.size() > 1) {
                    byte[] removed = mBuffer.remove(0);
                    mBufferedBytes -= removed.length;
                }
            }
            // Each writer gets the same array. offer on an unbounded queue does not block this
            // thread.
            for (ClientWriter w : mWriters) w.enqueue(data);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.d(TAG, "onFailure: " + (t != null ? t.getMessage() : ""));
            // Failures that occur after stop are only logged.
            if (!running) return;
            if (mCallback != null) mCallback.onProxyFailed(t != null ? t.getMessage() : "视频流连接失败");
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // A normal close is only logged. The callback is not told and player connections stay
            // open.
            Log.d(TAG, "onClosed: code=" + code + " reason=" + reason);
        }
    }

    // ---------------------------------------------------------------
    //    本地 HTTP 代理写线程
    // ---------------------------------------------------------------

    /**
     * 负责将 WebSocket 收到的二进制包写入播放器连接的 OutputStream，
     * 使用 chunked 编码，避免阻塞 WebSocket 线程。
     */
    private class ClientWriter {
        private final Socket socket;
        private final OutputStream out;
        /**
         * Decouples the WebSocket thread from socket writes to the player.
         */
        private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        private final Thread thread;
        /**
         * Volatile because close sets it from another thread while the writer loop and enqueue
         * read it.
         */
        private volatile boolean closed = false;

        ClientWriter(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.thread = new Thread(new Runnable() {
                public void run() { runLoop(); }
            }, "wss-flv-writer");
            thread.setDaemon(true);
            thread.start();
        }

        void enqueue(byte[] data) {
            // Frames offered after close are dropped.
            if (!closed) queue.offer(data);
        }

        private void runLoop() {
            try {
                while (!closed) {
                    // take blocks until a frame arrives. The interrupt from close ends the wait.
                    byte[] chunk = queue.take();
                    // chunked 编码：写入chunk大小(16进制)后跟\r\n
                    out.write((Integer.toHexString(chunk.length) + "\r\n").getBytes("UTF-8"));
                    // A 1000-byte frame becomes "3e8\r\n", then the data, then "\r\n".
                    out.write(chunk);
                    out.write("\r\n".getBytes("UTF-8"));
                    out.flush();
                }
            } catch (InterruptedException | IOException ignored) {
            } finally {
                // Runs on every exit path: the socket is closed and the writer leaves mWriters so
                // it receives no further frames.
                closed = true;
                closeQuietly(socket);
                mWriters.remove(this);
            }
        }

        void close() {
            closed = true;
            // The interrupt wakes a blocked take, and closing the socket makes a blocked write
            // fail.
            thread.interrupt();
            closeQuietly(socket);
        }
    }
}
