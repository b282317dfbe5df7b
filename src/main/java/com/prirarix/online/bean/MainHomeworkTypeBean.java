/*
 * Pairs two icon values and a line value with a TrainType; it is Serializable, which holds because
 * TrainType is too, so it can travel in an Intent or Bundle.
 */
package com.prirarix.online.bean;

import java.io.Serializable;

public class MainHomeworkTypeBean implements Serializable {
    public int iconLeft;
    public int iLine;
    public int iconRight;
    public TrainType trainType;

    public MainHomeworkTypeBean(int iconLeft, int iLine, int iconRight, TrainType trainType) {
        this.iconLeft = iconLeft;
        this.iLine = iLine;
        this.iconRight = iconRight;
        this.trainType = trainType;
    }
}
