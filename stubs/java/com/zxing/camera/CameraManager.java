// Stand-in for the local scan module's CameraManager (com.zxing, not in the repo): the camera is a device
// that is not rebuilt here, so the driver opens nothing and openDriver reports that with an IOException;
// no preview frames come and a scan gives no result.
package com.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return false;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("无法打开相机");
    }

    public synchronized void closeDriver() {
    }
}
