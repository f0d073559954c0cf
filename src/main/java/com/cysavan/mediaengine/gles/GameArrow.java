/*
 * Places a loaded 3D model at a marker through the Game engine singleton. loadModel registers the
 * model under a new id. Each updateMarkInfo call builds a model-view matrix that puts the model at
 * the marker, turns it toward the camera and scales it, then submits it with the marker colour.
 * Twc and mv are scratch matrices reused on every call.
 */
package com.cysavan.mediaengine.gles;

import android.opengl.Matrix;

import com.drasarex.gameplaylib.Game;
import com.cysavan.mediaengine.gles.core.GameProgram;
import com.cysavan.mediaengine.math.Matrix4;
import com.cysavan.mediaengine.math.Quaternion;
import com.cysavan.mediaengine.math.Vector3;
import com.cysavan.mediaengine.vslam.MarkerInfo;

public class GameArrow extends GameProgram {

    private final String TAG = this.getClass().getSimpleName();
    private final float[] color = new float[4];
    float[] Twc = new float[16];
    float[] mv = new float[16];

    public GameArrow() {
    }

    @Override
    public void loadModel(String mPath) {
        // Takes the current genId and post-increments it, so each loaded model gets its own id for
        // later addModelTransform calls.
        this.modelId = genId ++;
        Game.Instance().loadModel(mPath, "jt", modelId);
        hasLoad = true;
    }

    @Override
    public void updateMarkInfo(MarkerInfo markerInfo, float[] pose, float[] projection) {
        float scale = markerInfo.scale[0] * 0.4F;
        int colorValue  = markerInfo.color;
        // Unpacks 0xRRGGBB; e.g. 0xFF8000 gives r=255, g=128, b=0 and the colour (1.0, 0.50, 0.0,
        // 1.0).
        int r = (markerInfo.color & 0xff0000) >> 16;
        int g = (markerInfo.color & 0x00ff00) >> 8;
        int b = markerInfo.color & 0xff;
        color[0] = (float)r * 1.0F / 255.0F;
        color[1] = (float)g * 1.0F / 255.0F;
        color[2] = (float)b * 1.0F / 255.0F;
        color[3] = 1.0F;
        // Inverting the view pose gives camera-to-world; elements 12 to 14 of the column-major
        // result are the camera position.
        Matrix.invertM(Twc, 0, pose, 0);
        Vector3 cameraPosition = new Vector3(Twc[12], Twc[13], Twc[14]);
        // Copying the marker's z into the camera position removes the z component of the look
        // direction.
        cameraPosition.z = markerInfo.worldPoints[2];
        Vector3 markPosition = new Vector3(markerInfo.worldPoints[0], markerInfo.worldPoints[1], markerInfo.worldPoints[2]);
        Quaternion rotation = Quaternion.lookRotation(Vector3.subtract(cameraPosition, markPosition), Vector3.up());
        Matrix4 rotationMatrix4 = new Matrix4();
        rotationMatrix4.makeRotation(rotation);
        rotationMatrix4.setTranslation(markPosition);
        // mv is pose times the marker rotation and translation, then scaled by 0.4 times the
        // marker's first scale value.
        Matrix.multiplyMM(mv, 0, pose, 0, rotationMatrix4.data, 0);
        Matrix.scaleM(mv, 0, scale, scale, scale);
        Game.Instance().addModelTransform(modelId, mv, color);
    }
}
