/*
 * Holds one quadratic Bézier segment as a control point and an end point; the segment's start is
 * wherever the path currently ends. BezierView fills two of these per pair of neighbouring points
 * in getFirstControl and getSecondControl, then passes each to Path.quadTo.
 */
package com.calravo.consultant.view.bezier;

public class BezierBean {

    private float controlX;
    private float controlY;
    private float endX;
    private float endY;

    public float getControlX() {
        return controlX;
    }

    public void setControlX(float controlX) {
        this.controlX = controlX;
    }

    public float getControlY() {
        return controlY;
    }

    public void setControlY(float controlY) {
        this.controlY = controlY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    @Override
    public String toString() {
        return
                "BezierBean{" +
                        "controlX=" + controlX +
                        ", controlY=" + controlY +
                        ", endX=" + endX +
                        ", enxY=" + endY +
                        '}';
    }
}
