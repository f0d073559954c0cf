/*
 * Declares the JNI entry points that Game calls, backed by the game-play-lib shared library, which
 * is loaded once when this class is initialized. Apart from createGame and setViewSize, every
 * method takes the handle returned by createGame as its first argument. The methods are protected
 * static, so they are reachable from Game and other classes in the same package without an
 * instance.
 */
package com.drasarex.gameplaylib;

public class NativeInterface {

    static {
        // Runs on first use of the class; if the library cannot be found or loaded, an
        // UnsatisfiedLinkError is thrown here and none of the methods below can be used.
        System.loadLibrary("game-play-lib");
    }

    /**
     * Returns the handle Game stores as cPtr; isDual is passed through unchanged from Game.init.
     */
    protected static native long createGame(String resPath, boolean isDual);



    protected static native void setViewSize(int width, int height);


    // 初始化模型变换
    protected static native void initModelTransform(long ptr, int id, float[] modelTransform);

    // 添加模型变换
    protected static native void addModelTransform(long ptr, int id, float[] modelTransform, float[] offsetTransform);

    protected static native void setCameraProjectionMatrix(long ptr, float[] projectionMatrix);

    protected static native void setDualCameraProjectionMatrix(long ptr, float[] projectionMatrix1, float[] projectionMatrix2);

    protected static native void setModelPoseMatrix(long ptr, int id, float[] poseMatrix);

    protected static native void loadModel(long ptr, String modelPath, String texturePath, int editLabel);

    /**
     * Game passes its texturePath argument as zipPath.
     */
    protected static native void LoadModelToARModel(long ptr, String modelPath, String zipPath, int editLabel);

    protected static native void updateARModelLoading(long ptr, int editLabel, float progress);

    protected static native void addSimpleLabel(long ptr, int editLabel, int textureWidth , int textureHeight, byte[] textureData, boolean depth_test, boolean cull_face);

    /**
     * Both path variants return an int that Game's addSimpleLabel overloads hand back to their
     * caller as is.
     */
    protected static native int addSimpleLabelPath(long ptr,int editLabel, String path, boolean depth_test, boolean cull_face);
    protected static native int addSimpleLabelPath2(long ptr,int editLabel, String path, int width, int height, boolean depth_test, boolean cull_face);

    protected static native void addVideoLabel(long ptr,int editLabel);

    protected static native void loadVideoToLabel(long ptr, int editLabel, int playerType, int sourceWidth, int sourceHeight, boolean isSps, float[] modelMatrix);

    protected static native void scaleModel(long ptr, int id, float scale);

    protected static native void rotateModel(long ptr, int id, float angle);

    protected static native void gameRun(long ptr);

    /**
     * Game.frame only calls this while its handle is nonzero.
     */
    protected static native void gameFrame(long ptr);

    protected static native void pauseGame(long ptr);

    protected static native void resumeGame(long ptr);

    /**
     * After this returns, Game sets its handle to 0 and drops the singleton.
     */
    protected static native void releaseGame(long ptr);

    protected static native void playDefaultAnimation(long ptr, int id);

    protected static native void pauseDefaultAnimation(long ptr, int id);

    protected static native void stopDefaultAnimation(long ptr, int id);

    protected static native void showModel(long ptr, int id);

    protected static native void hideModel(long ptr, int id);

    protected static native void unloadModel(long ptr, int id);

    protected static native void bindTextureOutGame(long ptr, int srcID, int targetID);

    protected static native boolean touchEvent(long ptr, int type, int x, int y, int pointerID);

    protected static native void switchCameraLabel(long ptr, boolean isEnable);

    /**
     * Receives the isSanning flag from Game.switchCameraSanning.
     */
    protected static native void switchCameraSanning(long ptr, boolean isEnable);

    protected static native void addCameraLabel(long ptr, int id, int x, int y, int width, int height);

    protected static native void updateCameraLabel(long ptr, int id, int x, int y, int size);

    protected static native void setARModelLoadingSize(long ptr, int editLabel, int width, int height);

    protected static native void removeCameraLabel(long ptr);

}
