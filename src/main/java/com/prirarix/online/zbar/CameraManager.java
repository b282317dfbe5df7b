package com.prirarix.online.zbar;

/**
 * Stand-in for the camera controller of the scanner. The camera is a device; this one has no
 * camera behind it and only keeps whether the torch was asked to be on.
 */
public class CameraManager {
    private boolean lightOn;

    public void open_light() {
        lightOn = true;
    }

    public void close_light() {
        lightOn = false;
    }
}
