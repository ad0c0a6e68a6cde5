/*
 * Pairs one ControlPoint with the RectF around it and holds no logic; either field stays null
 * until its setter has been called.
 */
package com.calravo.consultant.view.bezier;

import android.graphics.RectF;

/**
 * The tap area of one curve point.
 */
public class HotSpots {
    private ControlPoint controlPoint;
    private RectF rectF;

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public void setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
