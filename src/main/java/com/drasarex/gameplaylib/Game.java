/*
 * Wraps one native game instance behind a process-wide singleton and forwards most scene, model,
 * label, camera, animation and touch calls to NativeInterface together with the stored native
 * handle. The expected order is Instance(), then init to create the native game and store its
 * handle, then the other calls. Last comes release, which frees the native side and clears both
 * the handle and the singleton. Click listeners kept here are read by GPCallback, which walks this
 * list when a model is clicked.
 */
package com.drasarex.gameplaylib;

import java.util.ArrayList;
import java.util.List;

public class Game {
    private static Game sSingleton;
    /**
     * Native handle from createGame; it is 0 before init and after release, and only frame checks
     * for 0 before passing it on.
     */
    private long cPtr;

    /**
     * Read directly by GPCallback.onModelClickedEvent, which calls each entry in insertion order.
     */
    protected List<GPClickCallback> clickCallbackList = new ArrayList<GPClickCallback>();

    public void registerClickCallback(GPClickCallback callback) {
        // The contains check uses equals, so registering the same listener twice keeps one entry
        // and it is called once per click.
        if(!clickCallbackList.contains(callback)) {
            clickCallbackList.add(callback);
        }
    }

    public void unRegisterClickCallback(GPClickCallback callback) {
        // Removing a listener that was never registered does nothing.
        if(clickCallbackList.contains(callback)) {
            clickCallbackList.remove(callback);
        }
    }

    public static synchronized Game Instance() {
        // After release sets this to null, the next call builds a fresh Game whose handle is 0 and
        // whose listener list is empty, so earlier registrations do not carry over.
        if (sSingleton == null) {
            sSingleton = new Game();
        }
        return sSingleton;
    }


    public void init(String resPath, boolean isDual) {
        // Overwrites any earlier handle; every later native call except setViewSize passes this
        // value along.
        cPtr = NativeInterface.createGame(resPath, isDual);
    }

    public void setViewSize(int width, int height) {
        // Unlike the other native calls here, no handle is passed.
        NativeInterface.setViewSize(width, height);
    }

    public void run() {
        NativeInterface.gameRun(cPtr);
    }

    public void frame() {
        // Lets a render loop call frame before init or after release without reaching native code
        // with a 0 handle.
        if(cPtr != 0) {
            NativeInterface.gameFrame(cPtr);
        }
    }

    // 初始化模型变换
    public void initModelTransform(int id, float[] modelTransform) {
        NativeInterface.initModelTransform(cPtr, id, modelTransform);
    }

    // 添加模型变换
    public void addModelTransform(int id, float[] modelTransform, float[] offsetTransform) {
        NativeInterface.addModelTransform(cPtr, id, modelTransform, offsetTransform);
    }

    // 配置相机投影矩阵
    public void setCameraProjectionMatrix(float[] projectionMatrix) {
        NativeInterface.setCameraProjectionMatrix(cPtr, projectionMatrix);
    }

    // 配置双目相机投影矩阵
    public void setDualCameraProjectionMatrix(float[] projectionMatrix1, float[] projectionMatrix2) {
        NativeInterface.setDualCameraProjectionMatrix(cPtr, projectionMatrix1, projectionMatrix2);
    }

    // 配置模型位姿矩阵
    public void setModelPoseMatrix(int id, float[] poseMatrix) {
        NativeInterface.setModelPoseMatrix(cPtr, id, poseMatrix);
    }

    // 加载模型
    public void loadModel(String modelPath, String texturePath, int editLabel) {
        NativeInterface.loadModel(cPtr, modelPath, texturePath, editLabel);
    }

    // 加载ARModel
    public void LoadModelToARModel(String modelPath, String texturePath, int editLabel) {
        NativeInterface.LoadModelToARModel(cPtr, modelPath, texturePath, editLabel);
    }

    // 更新模型加载进度
    public void updateARModelLoading(int editLabel, float progress) {
        NativeInterface.updateARModelLoading(cPtr, editLabel, progress);;
    }

    // 添加文本/图片
    public void addSimpleLabel(int editLabel, int textureWidth , int textureHeight, byte[] textureData, boolean depth_test, boolean cull_face) {
        NativeInterface.addSimpleLabel(cPtr, editLabel, textureWidth,textureHeight,textureData, depth_test, cull_face);
    }

    // 添加文本/图片
    public int addSimpleLabel(int editLabel,String imgPath, boolean depth_test, boolean cull_face) {
        // Returns the int from native code unchanged; the overload below adds an explicit width
        // and height.
        return NativeInterface.addSimpleLabelPath(cPtr, editLabel, imgPath, depth_test, cull_face);
    }

    // 添加指定长宽的文本/图片
    public int addSimpleLabel(int editLabel,String imgPath, int width , int height, boolean depth_test, boolean cull_face) {
        return NativeInterface.addSimpleLabelPath2(cPtr, editLabel, imgPath, width, height,depth_test, cull_face);
    }


    // 添加视频label
    public void addVideoLabel(int editLabel) {
        NativeInterface.addVideoLabel(cPtr, editLabel);
    }

    // 加载视频到Label
    public void loadVideoToLabel(int editLabel, int playerType, int sourceWidth, int sourceHeight, boolean isSps, float[] modelMatrix) {
        NativeInterface.loadVideoToLabel(cPtr, editLabel, playerType, sourceWidth, sourceHeight, isSps, modelMatrix);
    }

    // 缩放
    public void scaleModel(int id, float scale) {
        NativeInterface.scaleModel(cPtr, id, scale);
    }

    // 旋转
    public void rotateModel(int id, float angle) {
        NativeInterface.rotateModel(cPtr, id, angle);
    }

    // 显示
    public void showModel(int id) {
        NativeInterface.showModel(cPtr, id);
    }

    // 隐藏
    public void hideModel(int id) {
        NativeInterface.hideModel(cPtr, id);
    }
    // 从场景中卸载模型
    public void unloadModel(int id) {
        NativeInterface.unloadModel(cPtr, id);
    }

    // 播放动画
    public void playAnim(int id) {
        NativeInterface.playDefaultAnimation(cPtr, id);
    }

    // 暂停动画
    public void pauseAnim(int id) {
        NativeInterface.pauseDefaultAnimation(cPtr, id);
    }

    // 停止动画
    public void stopAnim(int id) {
        NativeInterface.stopDefaultAnimation(cPtr, id);
    }

    // 绑定外部纹理
    public void bindTextureOutGame(int srcID, int targetID) {
        NativeInterface.bindTextureOutGame(cPtr, srcID, targetID);
    }

    // 触摸
    public boolean touchEvent(int type, int x, int y, int pointerID) {
        // The boolean result comes straight from native code.
        return NativeInterface.touchEvent(cPtr, type, x, y, pointerID);
    }

    // 相机显示
    public void switchCameraLabel(boolean isEnable) {
        NativeInterface.switchCameraLabel(cPtr, isEnable);
    }
    // 相机锁定
    public void switchCameraSanning(boolean isSanning) {
        NativeInterface.switchCameraSanning(cPtr, isSanning);
    }

    // 添加相机背景
    public void addCameraLabel(int id, int x, int y, int width, int height) {
        NativeInterface.addCameraLabel(cPtr, id, x, y, width, height);
    }

    // 更新相机背景
    public void updateCameraLabel(int id, int x, int y, int size) {
        // Unlike addCameraLabel, the update takes a single size rather than a width and height.
        NativeInterface.updateCameraLabel(cPtr, id, x, y, size);
    }

    // 设置模型加载界面宽高
    public void setARModelLoadingSize(int editLabel, int width, int height) {
        NativeInterface.setARModelLoadingSize(cPtr, editLabel, width, height);
    }

    // 移除相机背景
    public void removeCameraLabel() {
        NativeInterface.removeCameraLabel(cPtr);
    }

    // 恢复
    public void resume() {
        NativeInterface.resumeGame(cPtr);
    }

    // 暂停
    public void pause() {
        NativeInterface.pauseGame(cPtr);
    }

    // 释放
    public void release() {
        // Native release uses the current handle, so it must run before the handle is cleared.
        NativeInterface.releaseGame(cPtr);
        // With the handle at 0, frame stops calling into native code while the other methods still
        // pass 0.
        cPtr = 0;
        // The next Instance() call creates a new Game rather than returning this one.
        sSingleton = null;
    }

}
