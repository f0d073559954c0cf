/*
 * Draws a spinning arrow marker in world space. The constructor uploads an arrow image and builds
 * a 1x2 quad lying in the x-z plane. updateRotation advances a spin angle. updateMarkerInfo places
 * the quad at the marker's world point with that angle and turns the marker's color into a tint.
 * drawFrame draws the textured quad with the tint added. updateMarkerInfo only reads the current
 * angle, so the spin moves only as often as callers call updateRotation.
 */
package com.cysavan.mediaengine.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cysavan.mediaengine.gles.core.Drawable2d;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.gles.core.Program;
import com.cysavan.mediaengine.vslam.MarkerInfo;

import java.io.IOException;
import java.io.InputStream;

public class ProgramImgArrow extends Program {
    private Context mContext;
    /**
     * Texture made from the arrow asset in the constructor and freed in release.
     */
    private int textureId;

    private final static String vertexShaderCode = "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    /**
     * The tint is added to each texel, not multiplied. An opaque black texel (0,0,0,1) plus tint
     * (1, 0.5, 0, 0) gives (1, 0.5, 0, 1), and results above 1 are clamped on output.
     */
    private final static String fragmentShaderCode = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform vec4 vColor;"+
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord)+vColor;\n" +
            "}\n";

    private int mPositionHandle;
    private int mTexCoorHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;

    /**
     * Spin angle in degrees, kept in [0, 360).
     */
    private int rotation = 0;

    private float[] color = new float[4];

    public ProgramImgArrow(Context context) {
        super(vertexShaderCode, fragmentShaderCode);
        mContext = context;
        InputStream is = null;
        try {
            is = mContext.getAssets().open("slam_res/icon_arrow_black.png");
        } catch (IOException e) {
            //No-op
        }
        final Bitmap bmp = BitmapFactory.decodeStream(is);
        textureId = GlUtil.createImageTexture(bmp);
        bmp.recycle();
        GlUtil.checkGlError("icon createImageTexture");
        //[x,y,z]
        float vertices[] = {
                 -0.5f,0,0,
                 0.5f,0,0,
                 0.5f,0,2,
                -0.5f,0,2
        };

        // Four x, y, z corners with y 0, spanning x -0.5..0.5 and extending along z from 0 to 2.
        updateVertexArray(vertices);
    }

    @Override
    protected Drawable2d getDrawable2d() {
        return new Drawable2dMarkers();
    }

    public void updateRotation() {
        // Adds 3 degrees per call and wraps, so 357 becomes 0 and 120 calls make one full turn.
        rotation = (rotation + 3) % 360;
    }

    public void updateMarkerInfo(MarkerInfo markerInfo) {
        if (markerInfo == null) {
            return;
        }

        // Post-multiplied, so vertices are spun about z first, then scaled by 0.07 (the quad
        // becomes 0.07 by 0.14), then moved to the world point.
        Matrix.translateM(mvMatrix, 0, markerInfo.worldPoints[0], markerInfo.worldPoints[1], markerInfo.worldPoints[2]);
        float ratio = 0.07f;
        Matrix.scaleM(mvMatrix, 0, ratio, ratio, ratio);
        Matrix.rotateM(mvMatrix, 0, rotation, 0, 0, 1);

        int colorValue = markerInfo.color;
        // Only the low 24 bits are read, e.g. 0x00FF00 gives the tint (0, 1, 0).
        int red = (markerInfo.color & 0xff0000) >> 16;
        int green = (markerInfo.color & 0x00ff00) >> 8;
        int blue = (markerInfo.color & 0x0000ff);
        color[0] = red * 1.0f / 255;
        color[1] = green * 1.0f / 255;
        color[2] = blue * 1.0f / 255;
        // Alpha 0 keeps the tint from changing the texture's alpha, so blending still follows the
        // image's own transparency.
        color[3] = 0;
    }

    @Override
    protected void getLocations() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        GlUtil.checkGlError("vPosition");
        mTexCoorHandle = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        GlUtil.checkGlError("aTexCoor");
        mColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "vColor");
        GlUtil.checkGlError("vColor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        GlUtil.checkGlError("glGetUniformLocation");
    }

    @Override
    public void drawFrame(float[] texMatrixUnused) {
        GLES20.glUseProgram(mProgramHandle);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GlUtil.checkGlError("icon glUseProgram");

        // Enable the "aPosition" vertex attribute.
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 12, mDrawable2d.vertexArray());
        GlUtil.checkGlError("icon glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(mTexCoorHandle);
        GLES20.glVertexAttribPointer(mTexCoorHandle, 2, GLES20.GL_FLOAT, false, 8, mDrawable2d.texCoordArray());
        GlUtil.checkGlError("icon glVertexAttribPointer texture");

        GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        GlUtil.checkGlError("mark glUniform4fv color");

        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        GlUtil.checkGlError("icon glUniformMatrix4fv");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GlUtil.checkGlError("icon glBindTexture");

        // Draws indexed triangles, taking the index buffer and count from the drawable instead of
        // a plain run of vertices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawable2d.indicesCount(), GLES20.GL_UNSIGNED_SHORT, mDrawable2d.indicesArray());
        GlUtil.checkGlError("icon glDrawArrays");

        // Disable vertex arrays
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTexCoorHandle);

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        GlUtil.deleteTextureObject(textureId);
        mProgramHandle = -1;
    }
}
