/*
 * Draws a stroke of 3D points as a coloured line strip with a GLES 2.0 program that takes one
 * uniform colour. updateMarkerInfo sets the colour from the plane data. It then either smooths the
 * points with BezierUtil piece by piece or uploads them all at once, and calls drawFrame itself
 * for each piece. Because it issues GL calls, it must run while this program's GL context is
 * current.
 */
package com.cysavan.mediaengine.gles;

import android.opengl.GLES20;

import com.cysavan.mediaengine.gles.core.BezierUtil;
import com.cysavan.mediaengine.gles.core.Drawable2d;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.gles.core.Program;
import com.cysavan.mediaengine.vslam.PlaneInfo;

public class Program3dBrush extends Program {
    private final static String vertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
            "attribute vec3 aPosition;" +
            "void main() {" +
            "  gl_Position = uMVPMatrix * vec4(aPosition,1);" +
                    "}";

    private final static String fragmentShaderCode = "precision mediump float;"
            + "uniform vec4 vColor;"
            + "void main() {"
            + "  gl_FragColor = vColor;"
            + "}";

    private int mPositionHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;
    private float[] color = new float[4];
    /**
     * Selects piecewise smoothing in updateMarkerInfo; false draws the raw points as one strip.
     */
    private boolean useBezier = true;

    public Program3dBrush() {
        super(vertexShaderCode, fragmentShaderCode);

        mTextureIds = GlUtil.createTextureObject(GLES20.GL_TEXTURE_2D);
    }

    @Override
    protected Drawable2d getDrawable2d() {
        return new Drawable2dMarkers();
    }

    public void updateMarkerInfo(PlaneInfo planeInfo) {
        // A pointCount[0] below 1 draws nothing; otherwise every triple in worldPoints is used.
        if (planeInfo == null || planeInfo.pointCount[0] < 1) {
            return;
        }
        getColor(planeInfo);
        if (useBezier) {
            float[] a = new float[3]; // 数组a存放前一个三维点
            float[] b = new float[3]; // 数组b存放当前三维点
            float[] c = new float[3]; // 数组c存放a b两点的中点c
            float[] d = new float[3]; // 数组d存放上一次的中点
            // Each step reads one x,y,z triple, so k advances by 3. Trace: k=0 and k=3 only prime
            // a and d. At k=6 the first piece is given mid(p0,p1), p1 and mid(p1,p2), and each
            // later piece starts from the midpoint passed as the last argument to the previous
            // piece.
            for(int k = 0; k < planeInfo.worldPoints.length; k += 3) {
                b[0] = planeInfo.worldPoints[k];
                b[1] = planeInfo.worldPoints[k + 1];
                b[2] = planeInfo.worldPoints[k + 2];
                c[0] = (a[0] + b[0]) / 2;
                c[1] = (a[1] + b[1]) / 2;
                c[2] = (a[2] + b[2]) / 2;
                // Skips k=0 and k=3, where d still derives from the zero-filled starting a.
                if (k > 3) {
                    updateVertexArray(BezierUtil.bezierPoints(d, a, c));
                    drawFrame(GlUtil.IDENTITY_MATRIX);
                }
                // clone keeps d and a separate from c and b, which the next step overwrites
                // element by element.
                d = c.clone();
                a = b.clone();
            }
        } else {
            // Non-smoothed path: the whole point array is drawn as a single strip.
            updateVertexArray(planeInfo.worldPoints.clone());
            drawFrame(GlUtil.IDENTITY_MATRIX);
        }
    }

    /**
     * Unpacks 0xRRGGBB into 0..1 channels with opaque alpha; e.g. 0x00FF00 gives (0, 1, 0, 1).
     */
    private void getColor(PlaneInfo planeInfo) {
        int r = (planeInfo.color & 0xff0000) >> 16;
        int g = (planeInfo.color & 0x00ff00) >> 8;
        int b = (planeInfo.color & 0xff);
        color[0] = r * 1.0f / 255;
        color[1] = g * 1.0f / 255;
        color[2] = b * 1.0f / 255;
        color[3] = 1.0f;
    }

    @Override
    protected void getLocations() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        GlUtil.checkGlError("vPosition");
        mColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "vColor");
        GlUtil.checkGlError("vColor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        GlUtil.checkGlError("glGetUniformLocation");
    }

    @Override
    public void drawFrame(float[] matrix) {
        GLES20.glUseProgram(mProgramHandle);
        // Strokes are requested 5 pixels wide; GL implementations may clamp line width.
        GLES20.glLineWidth(5);

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false,
                3 * 4, mDrawable2d.vertexArray());
        GlUtil.checkGlError("mark glVertexAttribPointer");
        // A single uniform colour covers the whole strip.
        GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        GlUtil.checkGlError("mark glUniform4fv color");
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        // GL_LINE_STRIP connects consecutive vertices, so n vertices make n-1 segments.
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, mDrawable2d.vertexCount());
        GlUtil.checkGlError("mark glDrawArrays");

        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
