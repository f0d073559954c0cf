/*
 * Shows an animated icon. The constructor uploads nine frames, jt1 to jt9, and each
 * updateMarkerInfo call selects the next frame, placed at offset (1, 1) and scaled to 0.15, for
 * ProgramImage's drawFrame.
 */
package com.cysavan.mediaengine.gles;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cysavan.mediaengine.gles.core.GlUtil;
import com.cysavan.mediaengine.vslam.MarkerInfo;

import java.util.ArrayList;
import java.util.List;

public class ProgramIndex extends ProgramImage {
    private final List<Integer> textureList = new ArrayList<>();
    private int index = 0;

    public ProgramIndex(Context mContext) {
        super(mContext);
        for (int i = 1; i < 10; i++) {
            int curTextureId = GlUtil.createTextureFormAssets(mContext, "game/res/tex/jt" + i + ".png");
            textureList.add(curTextureId);
        }
    }

    @Override
    public void updateMarkerInfo(MarkerInfo markerInfo) {
        curTextureId = textureList.get(index);
        // Wraps after the last frame: index 8 shows jt9 and then returns to 0. markerInfo is not
        // read, so null is accepted.
        index = ++index % textureList.size();
        Matrix.translateM(mvMatrix, 0, 1, 1, 0);
        Matrix.scaleM(mvMatrix, 0, 0.15f, 0.15f, 1);
    }

    public void resetIndex() {
        // The next updateMarkerInfo call shows jt1 again.
        index = 0;
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        for (int textureid : textureList) {
            GlUtil.deleteTextureObject(textureid);
        }
        mProgramHandle = -1;
    }
}
