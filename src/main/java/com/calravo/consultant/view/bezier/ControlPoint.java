package com.calravo.consultant.view.bezier;

/**
 * One point of the income curve: its position in the chart (pixels) and its labels (day, money).
 */
public class ControlPoint {
    private float xPoint;
    private float yPoint;
    private String xValue;
    private String yValue;

    public float getxPoint() {
        return xPoint;
    }

    public void setxPoint(float xPoint) {
        this.xPoint = xPoint;
    }

    public float getyPoint() {
        return yPoint;
    }

    public void setyPoint(float yPoint) {
        this.yPoint = yPoint;
    }

    public String getxValue() {
        return xValue;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public String getyValue() {
        return yValue;
    }

    public void setyValue(String yValue) {
        this.yValue = yValue;
    }
}
