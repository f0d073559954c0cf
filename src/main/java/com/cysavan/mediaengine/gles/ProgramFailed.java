/*
 * Draws a status image from the assets as a flat quad. It places the quad from a FailedInfo's
 * normalized x, y instead of from a marker, and reuses ProgramImage's shaders and drawFrame.
 */
package com.cysavan.mediaengine.gles;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.gles.core.Drawable2d;
import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.vslam.FailedInfo;

public class ProgramFailed extends ProgramImage {

    public ProgramFailed(Context mContext) {
        super(mContext);
        curTextureId = GlUtil.createTextureFormAssets(mContext, "slam_res/status/tx_slam_unable_to_fix.png");
    }

    @Override
    protected Drawable2d getDrawable2d() {
        return new Drawable2dFull();
    }

    public void updateMarkerInfo(FailedInfo markerInfo) {
        if (markerInfo == null) {
            return;
        }

        // compute normalized device coordinates.
        float dx = markerInfo.x * 2 - 1;
        float dy = 1 - markerInfo.y * 2;

        // An x of 0.5 maps to 0 and an x of 1 maps to 1 before the fixed 1.7777778 stretch. With
        // post-multiplication the 0.81 shift is applied first, in unscaled units, so it moves the
        // quad 0.243 along x after the 0.3 scale.
        Matrix.translateM(mvMatrix,0,dx* 1.7777778f,dy,-MediaEngineConstant.PROJECT_MATRIX_FAR+10);
        Matrix.scaleM(mvMatrix, 0, 0.3f, 0.046800002f, 1);
        Matrix.translateM(mvMatrix,0,0.81f,0,0);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        GlUtil.deleteTextureObject(curTextureId);
        mProgramHandle = -1;
    }
}
