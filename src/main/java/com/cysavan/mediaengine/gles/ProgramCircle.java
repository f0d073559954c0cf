/*
 * Draws a colored ring for a marker. The constructor builds 100 points on a unit circle in the z=0
 * plane. updateMarkerInfo turns the marker's preview position, angles, radius and color into the
 * shared model-view matrix and a color value. drawFrame outlines the points as a closed 5-pixel
 * line loop using the matrix from getFinalMatrix. Until updateMarkerInfo has run, the color array
 * holds all zeros.
 */
package com.cysavan.mediaengine.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.gles.core.Drawable2d;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.gles.core.Program;
import com.cysavan.mediaengine.vslam.MarkerInfo;

public class ProgramCircle extends Program {

    /**
     * RGBA in 0..1 sent to the vColor uniform; it is rewritten on each updateMarkerInfo call.
     */
    private float[] color = new float[4];

    private final static String vertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec3 aPosition;" +
                    "void main() {" +
                    "  gl_Position = uMVPMatrix * vec4(aPosition,1);" +
                    "}";

    private final static String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";
    private int mPositionHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;

    public ProgramCircle() {
        super(vertexShaderCode, fragmentShaderCode);
        mTextureIds = GlUtil.createTextureObject(GLES20.GL_TEXTURE_2D);

        // 100 points leave 3.6 degrees between neighbors (DELTA is about 0.0628 rad), so i=25
        // lands at (0, 1, 0). The array holds 300 floats, x, y, z per point.
        final int LINES_COUNT = 100;
        float vertices[] = new float[LINES_COUNT * 3];
        final double DELTA = Math.PI * 2d / LINES_COUNT;
        double radius = 1.0;
        for (int i = 0; i < LINES_COUNT; i++) {
            vertices[i * 3] = (float) (Math.cos(DELTA * i) * radius);
            vertices[i * 3 + 1] = (float) (Math.sin(DELTA * i) * radius);
            vertices[i * 3 + 2] = 0;
        }
        updateVertexArray(vertices);
    }

    @Override
    protected Drawable2d getDrawable2d() {
        return new Drawable2dMarkers();
    }

    public void updateMarkerInfo(MarkerInfo markerInfo) {
        if (markerInfo == null) {
            return;
        }

        // (width:height) in [-ratio, ratio] x[-1,1]
        float ratio = markerInfo.preWidth * 1.0f / markerInfo.preHeight; // width / height

        // compute normalized device coordinates.
        float dx = markerInfo.screenPoints[0] / markerInfo.preWidth * 2 - 1;
        // Y is flipped because screen rows grow downward while NDC y grows upward. For a 1280x720
        // preview, point (960, 180) gives dx 0.5 and dy 0.5, and x is then stretched by ratio 1.78
        // to 0.89 so that it spans [-ratio, ratio].
        float dy = 1 - markerInfo.screenPoints[1] / markerInfo.preHeight * 2;

        // project matrix not scaled,not model scaled
        Matrix.translateM(mvMatrix, 0, dx * ratio, dy, -MediaEngineConstant.PROJECT_MATRIX_FAR + 10);
        // Matrix calls post-multiply mvMatrix in place, so vertices are scaled first, then rotated
        // about x, y and z, and translated last; reordering these calls changes the result.
        Matrix.rotateM(mvMatrix, 0, -markerInfo.angle[0], 0, 0, 1);
        Matrix.rotateM(mvMatrix, 0, -markerInfo.angle[1], 0, 1, 0);
        Matrix.rotateM(mvMatrix, 0, markerInfo.angle[2], 1, 0, 0);
        // The unit radius becomes scale, e.g. ratio 1.78, radius 0.1 and ratio[0] 1 give about
        // 0.36; z is left unscaled.
        float scale = ratio * markerInfo.radius * 2 / markerInfo.ratio[0];
        Matrix.scaleM(mvMatrix, 0, scale, scale, 1);

        int colorValue = markerInfo.color;
        // Only the low 24 bits are read, so any alpha byte is dropped: 0xFF8000 gives red 255,
        // green 128, blue 0, stored below as (1.0, 0.50, 0.0, 1.0).
        int red = (markerInfo.color & 0xff0000) >> 16;
        int green = (markerInfo.color & 0x00ff00) >> 8;
        int blue = (markerInfo.color & 0x0000ff);
        color[0] = red * 1.0f / 255;
        color[1] = green * 1.0f / 255;
        color[2] = blue * 1.0f / 255;
        color[3] = 1;
    }

    @Override
    protected void getLocations() {
        // Names must match the shader strings exactly; a name not found gives -1.
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        GlUtil.checkGlError("vPosition");
        mColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "vColor");
        GlUtil.checkGlError("vColor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        GlUtil.checkGlError("glGetUniformLocation");
    }

    @Override
    public void drawFrame(float[] texMatrix) {
        GLES20.glUseProgram(mProgramHandle);
        GLES20.glLineWidth(5.0f);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // A stride of 12 bytes is three floats per vertex, matching the x, y, z layout built in
        // the constructor.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 12, mDrawable2d.vertexArray());
        GlUtil.checkGlError("mark glVertexAttribPointer");

        GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        GlUtil.checkGlError("mark glUniform4fv color");

        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, getFinalMatrix(),0);

        // GL_LINE_LOOP joins the last point back to the first, closing the ring without repeating
        // a vertex.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, mDrawable2d.vertexCount());
        GlUtil.checkGlError("mark glDrawArrays");
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
