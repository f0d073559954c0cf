package com.cysavan.mediaengine.api;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.cysavan.mediaengine.vslam.SlamInfo;

public interface IMediaEngine {

    String getVersion();

    /**
     * 输入一帧视频数据
     *
     * @param data       数据
     * @param frameSize  数据长度
     * @param srcWidth   相机帧源宽
     * @param srcHeight  相机帧源高
     * @param vslamWidth vslam数据宽
     * @param vslamHeight vslam数据高
     * @param timestamp  时间戳
     */
    boolean inputVideoFrame(byte[] data, int frameSize, int srcWidth, int srcHeight, int vslamWidth, int vslamHeight, long timestamp, SlamInfo slamData);

    boolean inputVideoFrameGLES(SurfaceTexture surfaceTexture, int textureId, float[] matrix, int srcWidth, int srcHeight, int vslamWidth, int vslamHeight, long timestamp);

    SurfaceTexture getSurfaceTexture();

    /**
     * 开始输入视频帧
     */
    void startInputVideoFrame();

    /**
     * 停止输入视频帧
     */
    void stopInputVideoFrame();

    /**
     * In AbstractLocalRenderer the next drawn frame serves the request once; a second request
     * before then replaces the first.
     */
    void takePicture(TakePicture takePicture);

    interface TakePicture {
        /**
         * The bitmap is sized to the source frame, not the viewport.
         */
        void onTakePicture(Bitmap bitmap);
    }
}
