package com.prirarix.online.zbar;

/**
 * Hears the text of a scanned code from CameraPreview.
 */
public interface ScanCallback {
    void onScanResult(String result);
}
