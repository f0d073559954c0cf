/*
 * Delivers decoded barcodes to the fittings scan screen on the main thread. A decoder posts a
 * DECODE_SUCCEEDED message with the Result as obj and the bitmap and scale factor in its data
 * bundle; handleMessage unpacks them and calls the activity's handleDecode. The running flag, set
 * in the constructor and cleared by quitSynchronously, gates delivery so no result reaches the
 * screen after scanning stops.
 */
package com.elvinix.fittings.maintenance.scan.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvinix.fittings.maintenance.scan.FittingsQRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * Handler of the fittings scan screen: hands a decoded code (message DECODE_SUCCEEDED, the Result
 * as obj, the barcode bitmap and its scale factor in the data) to the screen while the scan runs.
 */
public final class FittingsQRCodeHandler extends Handler {

    public static final int DECODE_SUCCEEDED = 1;
    public static final String BARCODE_BITMAP = "barcode_bitmap";
    public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    private final FittingsQRCodeActivity activity;
    private boolean running;

    public FittingsQRCodeHandler(FittingsQRCodeActivity activity, Collection<BarcodeFormat> decodeFormats,
                                 Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper so handleDecode and drawViewfinder run on the UI thread
        // whichever thread posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
        running = true;
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (running && message.what == DECODE_SUCCEEDED) {
            Bundle bundle = message.getData();
            Bitmap barcode = bundle.getParcelable(BARCODE_BITMAP);
            // A missing scale factor falls back to 1.0, so the bitmap is treated as unscaled.
            float scaleFactor = bundle.getFloat(BARCODE_SCALED_FACTOR, 1.0f);
            activity.handleDecode((Result) message.obj, barcode, scaleFactor);
        }
    }

    public void quitSynchronously() {
        // Clearing the flag and then dropping queued results means a result posted after this call
        // is still ignored by handleMessage.
        running = false;
        removeMessages(DECODE_SUCCEEDED);
    }
}
