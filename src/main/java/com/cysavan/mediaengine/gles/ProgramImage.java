/*
 * Draws a textured quad for a marker image. updateMarkerInfo positions and sizes the quad through
 * the shared model-view matrix and picks the texture for the marker's imgPath, loading and
 * uploading the bitmap the first time that path is seen. drawFrame renders the current texture
 * with alpha blending. Textures are cached per path in textureMap and all freed together by
 * release. Subclasses reuse the shaders and drawFrame but change the placement and the texture
 * choice.
 */
package com.cysavan.mediaengine.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.drasarex.gameplaylib.Game;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.gles.core.Drawable2d;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.gles.core.Program;
import com.cysavan.mediaengine.utils.BitmapUtils;
import com.cysavan.mediaengine.vslam.MarkerInfo;

import java.util.HashMap;
import java.util.Map;

public class ProgramImage extends Program {
    protected Context mContext;
    /**
     * Texture drawn by drawFrame; it keeps its previous value when a path fails to load.
     */
    protected int curTextureId;

    private final static String vertexShaderCode = "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    private final static String fragmentShaderCode = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private int mPositionHandle;
    private int mTexCoorHandle;
    private int mMVPMatrixHandle;
    /**
     * Maps each imgPath string to its uploaded texture, so markers sharing a path upload it only
     * once.
     */
    private Map<String, Integer> textureMap = new HashMap<>();
    String ANDROID_ASSETS_FILE_PATH_PREFIX = "file:///android_asset/";

    public ProgramImage(Context context) {
        super(vertexShaderCode, fragmentShaderCode);
        mContext = context;
    }

    @Override
    protected Drawable2d getDrawable2d() {
        return new Drawable2dFull();
    }

    public void updateMarkerInfo(MarkerInfo markerInfo) {
        // Returns before touching the matrix or texture when the marker has no image path.
        if (markerInfo == null || TextUtils.isEmpty(markerInfo.imgPath)) {
            return;
        }

        // (width:height) in [-ratio, ratio] x[-1,1]
        float ratio = markerInfo.preWidth *1.0f / markerInfo.preHeight; // width / height

        // compute normalized device coordinates.
        float dx = markerInfo.screenPoints[0] / markerInfo.preWidth * 2 - 1;
        float dy = 1 - markerInfo.screenPoints[1] / markerInfo.preHeight * 2;

        // project matrix not scaled,not model scaled

        Matrix.translateM(mvMatrix, 0, dx * ratio, dy, -MediaEngineConstant.PROJECT_MATRIX_FAR + 10);
        Matrix.rotateM(mvMatrix, 0, -markerInfo.angle[0] -markerInfo.textureRotation, 0, 0, 1);
        Matrix.rotateM(mvMatrix, 0, -markerInfo.angle[1], 0, 1, 0);
        Matrix.rotateM(mvMatrix, 0, markerInfo.angle[2], 1, 0, 0);

        // project matrix not scaled,not model scaled
        if (markerInfo.type == MarkerInfo.MarkType.MARK_ICON.ordinal()) {
            // Icons scale uniformly from the radius, as the circle does. Other types use texture
            // width and height, with x further stretched by ratio to fit the [-ratio, ratio]
            // range.
            float scale = ratio * markerInfo.radius * 2 / markerInfo.ratio[0];
            Matrix.scaleM(mvMatrix, 0, scale, scale, 1);
        } else {
            float scaleWidth = markerInfo.textureWidth / markerInfo.ratio[0];
            float scaleHeight = markerInfo.textureHeight / markerInfo.ratio[0];
            Matrix.scaleM(mvMatrix, 0, scaleWidth * ratio, scaleHeight, 1);
        }


        if (!textureMap.containsKey(markerInfo.imgPath)) {
            Bitmap bmp = null;
            if (markerInfo.imgPath.contains(ANDROID_ASSETS_FILE_PATH_PREFIX)) {
                int index = markerInfo.imgPath.indexOf(ANDROID_ASSETS_FILE_PATH_PREFIX);
                String imgPathNew = markerInfo.imgPath.substring(index + ANDROID_ASSETS_FILE_PATH_PREFIX.length());
                bmp = BitmapUtils.getAssetsBitmapFile(mContext, imgPathNew);
            } else {
                 bmp = BitmapFactory.decodeFile(markerInfo.imgPath);
            }
            // A null bitmap or an upload exception leaves no map entry, so the next call with that
            // path tries to load it again and curTextureId stays unchanged.
            if (bmp != null) {
                try {
                    int textureId = GlUtil.createImageTexture(bmp);
                    // The bitmap is recycled once its pixels are uploaded; this line is skipped if
                    // createImageTexture throws.
                    bmp.recycle();
                    textureMap.put(markerInfo.imgPath, textureId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (textureMap.containsKey(markerInfo.imgPath)) {
            curTextureId = textureMap.get(markerInfo.imgPath);
        }
    }

    @Override
    protected void getLocations() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        GlUtil.checkGlError("vPosition");
        mTexCoorHandle = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        GlUtil.checkGlError("aTexCoor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        GlUtil.checkGlError("glGetUniformLocation");
    }

    @Override
    public void drawFrame(float[] texMatrixUnused) {
        GLES20.glUseProgram(mProgramHandle);

        // Source-alpha blending lets transparent texels show what was drawn before. It is switched
        // off at the end so later draws are not affected.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GlUtil.checkGlError("icon glUseProgram");

        // Enable the "aPosition" vertex attribute.
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 12, mDrawable2d.vertexArray());
        GlUtil.checkGlError("icon glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(mTexCoorHandle);
        // A stride of 8 bytes is two floats per texture coordinate.
        GLES20.glVertexAttribPointer(mTexCoorHandle, 2, GLES20.GL_FLOAT, false, 8, mDrawable2d.texCoordArray());
        GlUtil.checkGlError("icon glVertexAttribPointer texture");

        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        GlUtil.checkGlError("icon glUniformMatrix4fv");

        // sTexture is never set, so it keeps its default of 0 and samples unit 0; that is why unit
        // 0 is made active before binding.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        Game.Instance().bindTextureOutGame(GLES20.GL_TEXTURE_2D, curTextureId);
        GlUtil.checkGlError("icon glBindTexture");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mDrawable2d.vertexCount());
        GlUtil.checkGlError("icon glDrawArrays");

        // Disable vertex arrays
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTexCoorHandle);

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void release() {
        // Deletes the program and every cached texture; a handle of -1 marks the program as
        // released.
        GLES20.glDeleteProgram(mProgramHandle);
        for (Map.Entry<String, Integer> entry : textureMap.entrySet()) {
            GlUtil.deleteTextureObject(entry.getValue());
        }
        mProgramHandle = -1;
    }
}
