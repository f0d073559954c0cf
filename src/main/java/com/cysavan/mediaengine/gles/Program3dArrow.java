/*
 * Draws a solid 3D arrow at a marker with a GLES 2.0 program that colours each vertex through a
 * per-vertex colour attribute. The constructor uploads 28 vertices and the triangle indices once.
 * updateMarkerInfo then positions, scales and spins the arrow and recolours it, and drawFrame
 * renders the indexed triangles with depth testing. updateRotation advances the spin between
 * frames.
 */
package com.cysavan.mediaengine.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cysavan.mediaengine.gles.core.Drawable2d;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.gles.core.Program;
import com.cysavan.mediaengine.vslam.MarkerInfo;

public class Program3dArrow extends Program {

    private final static String vertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
            "attribute vec3 aPosition;" +
            "attribute vec4 aColor;" +
            "varying  vec4 vColor;" +
            "void main() {" +
            "  gl_Position = uMVPMatrix * vec4(aPosition,1);" +
            "  vColor = aColor; " +
            "}";

    private final static String fragmentShaderCode = "precision mediump float;"
            + "varying  vec4 vColor;"
            + "void main() {"
            + "  gl_FragColor = vColor;"
            + "}";
    /**
     * Half-thickness of the arrow: the outlines sit at y = -0.08 and y = +0.08, so the solid is
     * 0.16 thick.
     */
    private final float TH = 0.08f;

    private int mPositionHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;
    /**
     * One RGBA entry per vertex for all 28 vertices.
     */
    private float[] color = new float[28*4];
    /**
     * Spin angle in degrees about z, applied in updateMarkerInfo.
     */
    private int rotation = 0;

    public Program3dArrow() {
        super(vertexShaderCode, fragmentShaderCode);
        mTextureIds = GlUtil.createTextureObject(GLES20.GL_TEXTURE_2D);

        //箭头
        float[] points = new float[] {

                //正面
                0, -TH, 0,
                -0.5f, -TH, 0.5f, //l0
                0.5f, -TH, 0.5f, //r1

                //左CV
                -0.2f, -TH, 0.5f, //l1
                0.2f, -TH, 0.5f, //r1

                -0.2f, -TH, 2f, //l2
                0.2f, -TH, 2f, //r2

                //背面
                0, TH, 0,
                -0.5f, TH, 0.5f, //l0
                0.5f, TH, 0.5f, //r1

                //左CV
                -0.2f, TH, 0.5f, //l1
                0.2f, TH, 0.5f, //r1

                -0.2f, TH, 2f, //l2
                0.2f, TH, 2f, //r2

                //底面
                0, -TH, 0,
                -0.5f, -TH, 0.5f, //l0
                0.5f, -TH, 0.5f, //r1

                //左CV
                -0.2f, -TH, 0.5f, //l1
                0.2f, -TH, 0.5f, //r1

                -0.2f, -TH, 2f, //l2
                0.2f, -TH, 2f, //r2

                //高面
                0, TH, 0,
                -0.5f, TH, 0.5f, //l0
                0.5f, TH, 0.5f, //r1

                //左CV
                -0.2f, TH, 0.5f, //l1
                0.2f, TH, 0.5f, //r1

                -0.2f, TH, 2f, //l2
                0.2f, TH, 2f, //r2
        };
        // The outline has its tip at the origin, with the head widening to x = +/-0.5 at z = 0.5
        // and a shaft 0.4 wide running to z = 2; the last 14 vertices repeat the first 14 so the
        // side walls can get their own colour.
        updateVertexArray(points);


        // The first six triangles fill the head and the two shaft triangles of each cap (vertices
        // 0-6 and 7-13); the rest join the copies at y = -TH (14-20) to those at y = +TH (21-27)
        // to form the walls.
        short[] indices = new short[] {
                0, 1, 2,  3, 4, 5,  4, 5, 6,  7, 8, 9,  10, 11, 12,  11, 12, 13,  //正CV
                14, 21, 22,  14, 15, 22, 14, 21, 23, 14, 16, 23, 17, 24, 26, 17, 19, 26, 18, 25, 27, 18, 20, 27,  19, 26, 27,  19, 20, 27, //左CV
                15, 22, 24,  15, 17, 24, 16, 23, 25,  16, 18, 25, //右CV
        };
        updateIndicesArray(indices);
    }

    @Override
    protected Drawable2d getDrawable2d() {
        return new Drawable2dMarkers();
    }

    public void updateRotation() {
        // Advances 3 degrees per call and wraps; e.g. 357 becomes 0.
        rotation = (rotation + 3) % 360;
    }
    public void updateMarkerInfo(MarkerInfo markerInfo) {
        if (markerInfo == null) {
            return;
        }
        // Matrix.translateM, scaleM and rotateM post-multiply mvMatrix in place, so these compose
        // with whatever it already holds; the arrow is spun about its own z axis, shrunk to 0.045
        // and then placed at the marker.
        Matrix.translateM(this.mvMatrix, 0, markerInfo.worldPoints[0], markerInfo.worldPoints[1], markerInfo.worldPoints[2]);
        Matrix.scaleM(this.mvMatrix, 0, 0.045f, 0.045f, 0.045f);
        Matrix.rotateM(mvMatrix, 0, rotation, 0, 0, 1);

        int r = (markerInfo.color & 0xff0000) >> 16;
        int g = (markerInfo.color & 0x00ff00) >> 8;
        int b = (markerInfo.color & 0xff);

        //箭头
        for (int i = 0; i < 14; i++) {
            // The caps (vertices 0-13) take the marker colour unchanged.
            color[i * 4] = r * 1.0f / 255;
            color[i * 4 + 1] = g * 1.0f / 255;
            color[i * 4 + 2] = b * 1.0f / 255;
            color[i * 4 + 3] = 1.0f;
        }

        // The walls use each channel lowered by 50, e.g. 200 becomes 150, so the sides look darker
        // than the caps.
        r = (r - 50) % 255;
        g = (g - 50) % 255;
        b = (b - 50) % 255;

        //箭头下面
        for (int i = 14; i < 28; i++) {
            color[i * 4] = r * 1.0f / 255;
            color[i * 4 + 1] = g * 1.0f / 255;
            color[i * 4 + 2] = b * 1.0f / 255;
            color[i * 4 + 3] = 1.0f;
        }
        updateColorArray(color);
    }

    @Override
    protected void getLocations() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        GlUtil.checkGlError("vPosition");
        mColorHandle = GLES20.glGetAttribLocation(mProgramHandle, "aColor");
        GlUtil.checkGlError("aColor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        GlUtil.checkGlError("glGetUniformLocation");
    }

    @Override
    public void drawFrame(float[] matrix) {
        GLES20.glUseProgram(mProgramHandle);
        // Depth testing lets nearer faces of the solid hide farther ones; it is switched off again
        // at the end so later draws are unaffected.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // Strides are in bytes: 3 floats of 4 bytes per position, and 4 floats per colour.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false,
                3 * 4, mDrawable2d.vertexArray());
        GlUtil.checkGlError("mark glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(mColorHandle);
        GLES20.glVertexAttribPointer(mColorHandle, 4, GLES20.GL_FLOAT, false,
                4 * 4, mDrawable2d.colorArray());
        GlUtil.checkGlError("mark glUniform4fv color");

        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        // Indexed draw with 16-bit indices, which limits addressable vertices to 65536; only 28
        // are used here.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawable2d.indicesCount(), GLES20.GL_UNSIGNED_SHORT, mDrawable2d.indicesArray());
        GlUtil.checkGlError("mark glDrawArrays");

        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mColorHandle);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }
}
