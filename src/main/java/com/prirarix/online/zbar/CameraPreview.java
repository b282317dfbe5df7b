package com.prirarix.online.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the camera preview that decodes codes from the camera picture. The camera is a
 * device and the decoder library is not available, so this view shows nothing and never reports
 * a scan: start() succeeds so the scan screen runs, stop() has nothing to stop. Codes are read
 * from album pictures instead.
 */
public class CameraPreview extends View {
    public CameraManager mCameraManager = new CameraManager();
    private ScanCallback scanCallback;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean start() {
        return true;
    }

    public void stop() {
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }
}
