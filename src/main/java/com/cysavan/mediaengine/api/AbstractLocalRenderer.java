/*
 * Renders an AR view off screen on its own EGL context. Each camera frame arrives either as YUV
 * bytes or as an external OES texture, and is drawn into a framebuffer along with SLAM status,
 * failure markers, the point cloud, markers, planes and a game-engine arrow. The result is then
 * blitted into a second framebuffer whose texture is handed to subclasses. The constructor builds
 * the context, the GL programs and the game through prepare(). inputVideoFrame stores a frame
 * under mLock and signals the run() thread, while inputVideoFrameGLES draws on the caller's thread
 * under the same lock.
 */
package com.cysavan.mediaengine.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.drasarex.gameplaylib.Game;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.gles.GameArrow;
import com.cysavan.mediaengine.gles.Program3dBrush;
import com.cysavan.mediaengine.gles.ProgramCircle;
import com.cysavan.mediaengine.gles.ProgramFailed;
import com.cysavan.mediaengine.gles.ProgramImage;
import com.cysavan.mediaengine.gles.ProgramIndex;
import com.cysavan.mediaengine.gles.ProgramLine;
import com.cysavan.mediaengine.gles.ProgramPoints;
import com.cysavan.mediaengine.gles.ProgramStatus;
import com.cysavan.mediaengine.gles.ProgramText;
import com.cysavan.mediaengine.gles.ProgramTextureOES;
import com.cysavan.mediaengine.gles.ProgramYUVFrame;
import com.cysavan.mediaengine.gles.core.EglBase;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.vslam.FailedInfo;
import com.cysavan.mediaengine.vslam.MarkerInfo;
import com.cysavan.mediaengine.vslam.PlaneInfo;
import com.cysavan.mediaengine.vslam.SlamInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractLocalRenderer extends Thread {

    private EGLContext mEGLContext;
    private EglBase mEglCore;
    private SurfaceTexture mSurfaceTexture;
    private final String TAG = this.getClass().getSimpleName();
    private Program3dBrush program3dBrush;
    private ProgramLine programLine;
    private ProgramCircle programCircle;
    private ProgramStatus programStatus;
    private ProgramPoints programPoints;
    private ProgramYUVFrame programYUVFrame;
    private ProgramTextureOES programTextureOES;
    private ProgramImage programImage;
    private ProgramText programText;
    private ProgramIndex programIndex;
    private GameArrow gameArrow;
    /**
     * Orthographic projection built in prepare(), with an x range equal to the viewport aspect
     * ratio; the status, failure, circle, line, text, image and index programs share it.
     */
    private float[] orthoProjectM = new float[16];
    private AtomicBoolean isInDrawing = new AtomicBoolean(false);
    /**
     * The viewport stays 1280x720 for any resolution code other than 2, and it sizes both
     * framebuffers, glViewport and picture capture.
     */
    private int viewPortWidth = 1280;
    private int viewPortHeight = 720;
    private ProgramFailed programFailed;
    private Context mContext;
    private SlamInfo mSlamInfo = new SlamInfo();
    /**
     * Minimum milliseconds between rendered frames; with 50, a draw() call less than 50 ms after
     * the last rendered frame does nothing.
     */
    private int INTERVAL = 50;
    /**
     * Wall-clock time of the last rendered frame; because it starts at 0, the first draw() always
     * passes the interval check.
     */
    private long lastFrameTime = 0;
    private IMediaEngine.TakePicture takePicture;
    private String gamePath;
    /**
     * Volatile because startRenderer and stopRenderer run on other threads than the run() loop
     * that reads it; it also gates rendering inside draw().
     */
    private volatile boolean mHasStarted = false;
    /**
     * Direct buffer for the latest YUV frame, reused across frames and reallocated only when the
     * frame width or height changes.
     */
    private ByteBuffer frameBuffer;
    private int frameWidth;
    private int frameHeight;
    private long frameTimestamp;
    /**
     * Index 0 is the texture passed to consumeTextureFrame and drawToPreview; index 1 is the
     * framebuffer the scene is blitted into and pictures are read from.
     */
    private int[] textureIds;
    /**
     * Index 1 is the framebuffer the scene is drawn into on each rendered frame.
     */
    private int[] frameBufferIds;
    private float[] textureMatrix = new float[16];

    /**
     * Guards frame data, useYUVFrame and use of the EGL context between input callers and run();
     * mNewFrameCond wakes run() when inputVideoFrame has stored a frame.
     */
    private ReentrantLock mLock;
    private Condition mNewFrameCond;
    /**
     * True after inputVideoFrame and false after inputVideoFrameGLES; it picks the background
     * source and decides whether drawToPreview is called.
     */
    private boolean useYUVFrame = true;

    public AbstractLocalRenderer(Context context, EGLContext eglContext, String cacheDir, int resolution) {
        mContext = context.getApplicationContext();
        mEGLContext = eglContext;
        gamePath = cacheDir + File.separator + "game";

        mLock = new ReentrantLock();
        mNewFrameCond = mLock.newCondition();

        // Code 1 selects 1280x720 and code 2 selects 1920x1080; any other value keeps the field
        // defaults.
        switch (resolution) {
            case 1:    // 720P
                viewPortWidth = 1280;
                viewPortHeight = 720;
                break;
            case 2:    // 1080P
                viewPortWidth = 1920;
                viewPortHeight = 1080;
                break;
        }

        // prepare() runs on the constructing thread and needs the viewport size set above, so
        // every GL object exists before start().
        prepare();
    }

    public AbstractLocalRenderer(Context context, String cacheDir, int resolution) {
        this(context, null, cacheDir, resolution);
    }

    public EglBase getEglCore() {
        return mEglCore;
    }

    public void setInterval(int interval) {
        INTERVAL = interval;
    }

    /**
     * Makes the context current to latch the newest image into the OES texture; any exception is
     * ignored and the texture is returned anyway.
     */
    public SurfaceTexture getSurfaceTexture() {
        mLock.lock();
        try {
            mEglCore.makeCurrent();
            mSurfaceTexture.updateTexImage();
            mEglCore.detachCurrent();
        } catch (Exception e) {
        }
        mLock.unlock();
        return mSurfaceTexture;
    }

    /**
     * run() loops only while this flag is true, so it must be set before start() or the thread
     * exits at once; stopRenderer also makes draw() skip rendering.
     */
    public void startRenderer() {
        mHasStarted = true;
    }

    public void stopRenderer() {
        mHasStarted = false;
    }

    /**
     * The callback is one-shot: the next rendered frame delivers a vertically flipped
     * viewport-size Bitmap and then clears it.
     */
    public void takePicture(IMediaEngine.TakePicture takePicture) {
        this.takePicture = takePicture;
    }

    /**
     * Copies the frame while holding mLock so run() never sees a half-written buffer. data.length
     * must not exceed the capacity from the last allocation's frameSize, or put throws
     * BufferOverflowException.
     */
    public void inputVideoFrame(byte[] data, int frameSize, int frameWidth, int frameHeight, int vslamWidth, int vslamHeight, long timestamp, SlamInfo slamData) {
        mLock.lock();
        useYUVFrame = true;
        if (frameBuffer == null || this.frameWidth != frameWidth || this.frameHeight != frameHeight) {
            frameBuffer = ByteBuffer.allocateDirect(frameSize);
        }
        frameBuffer.position(0);
        frameBuffer.put(data);
        frameBuffer.position(0);

        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameTimestamp = timestamp;

        try {
            // Clones the SLAM data so the caller's later changes to slamData do not reach the
            // frame being drawn.
            this.mSlamInfo = slamData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // signal must be called while holding mLock; it wakes run(), which is waiting in await.
        mNewFrameCond.signal();
        mLock.unlock();
    }

    /**
     * Draws synchronously on the calling thread while holding mLock, so it cannot overlap a draw
     * by run().
     */
    public void inputVideoFrameGLES(SurfaceTexture surfaceTexture, int textureId, float[] matrixIn, int frameWidth, int frameHeight,
                                    int vslamWidth, int vslamHeight, long timestamp) {
        mLock.lock();
        try {
            // updateTexImage and draw() need this renderer's context current on the calling
            // thread; it is detached afterwards so run() can take it.
            mEglCore.makeCurrent();
            useYUVFrame = false;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.frameTimestamp = timestamp;
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(textureMatrix);
            draw();
            mEglCore.detachCurrent();
        } catch (Exception e) {
        }
        mLock.unlock();
    }

    /**
     * 释放资源
     */
    public void release() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            GLES20.glDeleteFramebuffers(1, textureIds, 1);
            GLES20.glDeleteRenderbuffers(1, textureIds, 2);
        }
        if (frameBufferIds != null) {
            GLES20.glDeleteRenderbuffers(1, frameBufferIds, 0);
            GLES20.glDeleteFramebuffers(1, frameBufferIds, 1);
            GLES20.glDeleteRenderbuffers(1, frameBufferIds, 2);
        }

        programPoints.release();
        programYUVFrame.release();
        programStatus.release();
        programCircle.release();
        programLine.release();
        programFailed.release();
        program3dBrush.release();
        programImage.release();
        programText.release();
        gameArrow.release();
        programIndex.release();
        programTextureOES.release();

        mEglCore.release();
        Game.Instance().release();
    }

    private void prepare() {
        // Initialises the game library on the cache game directory, with a trailing separator.
        Game.Instance().init(gamePath + File.separator, false);

        // Example: 1280x720 gives a ratio of 1.777..., so x spans -1.78 to 1.78 and y spans -1 to
        // 1, and shapes are not stretched.
        float ratio = (1.0f * viewPortWidth) / viewPortHeight;
        Matrix.orthoM(orthoProjectM, 0, -ratio, ratio, -1, 1, MediaEngineConstant.PROJECT_MATRIX_NEAR, MediaEngineConstant.PROJECT_MATRIX_FAR);

        // Shares mEGLContext when one was given, and has only a dummy pbuffer surface because all
        // output goes to framebuffers; being current lets the program constructors below create GL
        // objects.
        mEglCore = EglBase.create(mEGLContext, EglBase.CONFIG_PIXEL_BUFFER);
        mEglCore.createDummyPbufferSurface();
        mEglCore.makeCurrent();

        programYUVFrame = new ProgramYUVFrame();
        programTextureOES = new ProgramTextureOES();
        // Feeds the OES texture owned by programTextureOES, which draw() samples when useYUVFrame
        // is false.
        mSurfaceTexture = new SurfaceTexture(programTextureOES.getOESTextureId());

        programPoints = new ProgramPoints();

        programStatus = new ProgramStatus(mContext);
        programStatus.setMatrix(GlUtil.IDENTITY_MATRIX, orthoProjectM);

        programCircle = new ProgramCircle();
        programLine = new ProgramLine();
        programIndex = new ProgramIndex(mContext);
        programFailed = new ProgramFailed(mContext);
        program3dBrush = new Program3dBrush();
        programImage = new ProgramImage(mContext);
        programText = new ProgramText(mContext);

        Game.Instance().setViewSize(viewPortWidth, viewPortHeight);
        Game.Instance().run();
        Game.Instance().frame();

        gameArrow = new GameArrow();

        // Detached so run() or the input callers can make the context current on their own
        // threads.
        mEglCore.detachCurrent();
        Log.i(TAG, "prepare");
    }

    @Override
    public void run() {
        Log.i(TAG, "start run");
        // A negative value raises this thread's scheduling priority.
        android.os.Process.setThreadPriority(-10);
        while (mHasStarted) {
            mLock.lock();
            try {
                // await releases mLock while waiting and retakes it before returning, so each
                // signal leads to one draw.
                mNewFrameCond.await();
                isInDrawing.set(true);
                mEglCore.makeCurrent();
                draw();
                mEglCore.detachCurrent();
                isInDrawing.set(false);
            } catch (Exception e) {
                Log.e(TAG, "run: " + e.getLocalizedMessage());
                // An interrupt releases all resources and ends the thread; other exceptions are
                // logged and the loop waits for the next frame.
                if (e instanceof InterruptedException) {
                    release();
                    return;
                }
            } finally {
                mLock.unlock();
            }
        }
    }

    /**
     * Needs this renderer's context current and mLock held, as both callers ensure.
     */
    public void draw() {
        // Both framebuffers are created on the first draw, while the context is current, and then
        // reused.
        if (frameBufferIds == null) {
            frameBufferIds = GlUtil.createFrameBuffer2(this.viewPortWidth, this.viewPortHeight);
        }
        if (textureIds == null) {
            textureIds = GlUtil.createFrameBuffer(this.viewPortWidth, this.viewPortHeight);
        }

        long currentTimeStamp = System.currentTimeMillis();
        // Example with INTERVAL 50: after a frame rendered at t, a call at t+30 is skipped and a
        // call at t+60 renders, since 60 >= 50.
        if (mHasStarted && (currentTimeStamp - lastFrameTime >= INTERVAL)) {
            // 绑定fbo，在fbo上离屏渲染
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferIds[1]);
            // 查看fbo状态
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            // An incomplete framebuffer is only logged, and drawing still proceeds.
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e(TAG, "frame buffer status: " + status);
            }

            GLES20.glViewport(0, 0, this.viewPortWidth, this.viewPortHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            if (useYUVFrame) {
                programYUVFrame.drawYUV(frameBuffer, frameWidth, frameHeight, GlUtil.IDENTITY_MATRIX);
            } else {
                programTextureOES.drawFrame(GlUtil.IDENTITY_MATRIX);
            }

            if (mSlamInfo.uiState == 0) {    // vslam初始化
                programStatus.showStatus(ProgramStatus.Status.INIT);
                programStatus.drawFrame(GlUtil.IDENTITY_MATRIX);
            } else if (mSlamInfo.uiState == 2) {    // tracking lost
                programStatus.showStatus(ProgramStatus.Status.LOST);
                programStatus.drawFrame(GlUtil.IDENTITY_MATRIX);
            } else if (mSlamInfo.uiState == 3) {    // 无法支持
                programStatus.showStatus(ProgramStatus.Status.UNSUPPORTED);
                programStatus.drawFrame(GlUtil.IDENTITY_MATRIX);
            }

            // 绘制失败标记
            if (mSlamInfo.state[0] == 2) {
                // Matrices are set again before each failed marker's info, so one program draws
                // all of them.
                for (FailedInfo failedInfo : mSlamInfo.failedMarkers) {
                    programFailed.setMatrix(GlUtil.IDENTITY_MATRIX.clone(), orthoProjectM);
                    programFailed.updateMarkerInfo(failedInfo);
                    programFailed.drawFrame(GlUtil.IDENTITY_MATRIX);
                }
            }

            // 绘制点云
            if (mSlamInfo.state[0] == 2 && mSlamInfo.uiState != 1) {
                // The point cloud is drawn when state[0] is 2 and uiState is not 1; markers and
                // planes are drawn only when uiState is 1 and at least one marker or plane exists.
                programPoints.updateVertexArray(mSlamInfo.points);
                programPoints.setMatrix(mSlamInfo.mvMatrix, mSlamInfo.projectMatrix);
                programPoints.drawFrame(GlUtil.IDENTITY_MATRIX);
            } else if (mSlamInfo.state[0] == 2 && (mSlamInfo.markers.size() > 0 || mSlamInfo.plans.size() > 0)) {  // 渲染标记
                Game.Instance().setCameraProjectionMatrix(mSlamInfo.projectMatrix);
                for (MarkerInfo markerInfo : mSlamInfo.markers) {
                    if (markerInfo.type == MarkerInfo.MarkType.MARK_CIRCLE.ordinal()) {
                        // Circle and line markers get a fresh identity model matrix with the
                        // orthographic projection, and the circle's matrix is reused for its index
                        // label.
                        float[] modelMatrix = new float[16];
                        Matrix.setIdentityM(modelMatrix, 0);
                        programCircle.setMatrix(modelMatrix, orthoProjectM);
                        programCircle.updateMarkerInfo(markerInfo);
                        programCircle.drawFrame(GlUtil.IDENTITY_MATRIX);
                        showIndex(modelMatrix, markerInfo);
                    } else if (markerInfo.type == MarkerInfo.MarkType.MARK_LINE.ordinal()) {
                        float[] modelMatrix = new float[16];
                        Matrix.setIdentityM(modelMatrix, 0);
                        programLine.setMatrix(modelMatrix, orthoProjectM);
                        programLine.updateMarkerInfo(markerInfo);
                        programLine.drawFrame(GlUtil.IDENTITY_MATRIX);
                    } else if (markerInfo.type == MarkerInfo.MarkType.MARK_TEXT.ordinal()) {
                        programText.setMatrix(GlUtil.IDENTITY_MATRIX.clone(), orthoProjectM);
                        programText.updateMarkerInfo(markerInfo);
                        programText.drawFrame(GlUtil.IDENTITY_MATRIX);
                    } else if (markerInfo.type == MarkerInfo.MarkType.MARK_IMAGE.ordinal()
                            || markerInfo.type == MarkerInfo.MarkType.MARK_ICON.ordinal()) {
                        programImage.setMatrix(GlUtil.IDENTITY_MATRIX.clone(), orthoProjectM);
                        programImage.updateMarkerInfo(markerInfo);
                        programImage.drawFrame(GlUtil.IDENTITY_MATRIX);
                    } else if (markerInfo.type == MarkerInfo.MarkType.MARK_ARROW.ordinal()) {
                        float[] modelMatrix = new float[16];
                        // The arrow receives a copy of the SLAM model-view matrix rather than
                        // mSlamInfo.mvMatrix itself.
                        System.arraycopy(mSlamInfo.mvMatrix, 0, modelMatrix, 0, modelMatrix.length);

                        // The model loads on first use; if loading has not succeeded, it is
                        // retried on each later arrow frame and nothing is shown.
                        if (!gameArrow.isHasLoad()) {
                            gameArrow.loadModel("models/jt3/jt3.gpb");
                        }

                        if (gameArrow.isHasLoad()) {
                            gameArrow.updateMarkInfo(markerInfo, modelMatrix, mSlamInfo.projectMatrix);
                            gameArrow.showGame();
                            gameArrow.playAnim();
                        }
                    }
                }

                // Each plane gets its own copy of the model-view matrix, paired with the SLAM
                // projection.
                for (PlaneInfo planeInfo : mSlamInfo.plans) {
                    float[] modelMatrix = new float[16];
                    System.arraycopy(mSlamInfo.mvMatrix, 0, modelMatrix, 0, modelMatrix.length);
                    program3dBrush.setMatrix(modelMatrix, mSlamInfo.projectMatrix);
                    program3dBrush.updateMarkerInfo(planeInfo);
                }

                // Reset once per frame, after every circle marker has drawn its index.
                programIndex.resetIndex();
            } else {
                // Reached when state[0] is not 2, or when uiState is 1 with no markers and no
                // planes; the arrow is hidden in these frames.
                gameArrow.hideGame();
            }

            // The game steps while the scene framebuffer is still bound.
            Game.Instance().frame();

            // 解绑fbo
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Copies the viewport's color from the scene framebuffer into textureIds[1], backing
            // the texture consumers receive; glBlitFramebuffer needs GLES 3.0.
            GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, frameBufferIds[1]);
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, textureIds[1]);
            GLES30.glBlitFramebuffer(0, 0, viewPortWidth, viewPortHeight, 0, 0, viewPortWidth, viewPortHeight, GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);
            GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);

            // 截图
            if (takePicture != null) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureIds[1]);
                // Reads the viewport-sized framebuffer; e.g. 1280x720 needs 1280*720*4 =
                // 3,686,400 bytes.
                int _w = viewPortWidth, _h = viewPortHeight;
                ByteBuffer buffer = ByteBuffer.allocateDirect(_w * _h * 4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                GLES20.glReadPixels(0, 0, _w, _h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                buffer.rewind();
                Bitmap bitmap = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);

                android.graphics.Matrix matrix = new android.graphics.Matrix();
                // glReadPixels returns rows bottom-up, so scaling y by -1 turns the image upright.
                matrix.setScale(1, -1);
                Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, _w, _h, matrix, false);

                // The unflipped bitmap is recycled once the flipped copy exists, and clearing
                // takePicture keeps each request to one picture.
                takePicture.onTakePicture(flippedBitmap);
                bitmap.recycle();
                takePicture = null;
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }

            // 通知数据
            consumeTextureFrame(textureIds[0], mEglCore.getEglBaseContext(), this.viewPortWidth, this.viewPortHeight, frameTimestamp);

            // 绘制预览
            if (useYUVFrame) {
                // The preview is drawn only for YUV input.
                drawToPreview(textureIds[0], mEglCore);
            }

            // Set only for rendered frames, so skipped calls do not delay the next allowed frame.
            lastFrameTime = currentTimeStamp;
        }
    }

    /**
     * Draws a circle marker's index label with the same model matrix the circle used.
     */
    private void showIndex(float[] modelMatrix, MarkerInfo markerInfo) {
        programIndex.setMatrix(modelMatrix, orthoProjectM);
        programIndex.updateMarkerInfo(markerInfo);
        programIndex.drawFrame(GlUtil.IDENTITY_MATRIX);
    }

    /**
     * Called on the render thread with the context current, once per rendered frame, with the
     * viewport-size texture and the input frame's timestamp.
     */
    public abstract void consumeTextureFrame(int textureId, EGLContext eglContext, int width, int height, long timestamp);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void drawScreenRecordPreview(int textureId, EglBase eglBase, Bitmap bitmap) { }

    /**
     * Called after consumeTextureFrame, and only for frames from inputVideoFrame.
     */
    public abstract void drawToPreview(int textureId, EglBase eglBase);

    /**
     * Not called by this class.
     */
    public abstract void drawDefaultPreview(Bitmap bitmap);
}
