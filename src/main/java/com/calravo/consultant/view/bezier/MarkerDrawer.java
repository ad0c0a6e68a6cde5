/*
 * Draws the marker for the selected chart point. A stem rises to the point from near the view's
 * bottom, three stacked circles sit on the point, and a white rounded bubble with a downward arrow
 * holds the point's value text above it. Most sizes are dp converted to px at construction; the
 * arrow's are raw px. drawBubble records in offset how far the bubble top is above the point, and
 * getOffset returns it.
 */
package com.calravo.consultant.view.bezier;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.calravo.consultant.utils.DensityUtils;

/**
 * 样例贝塞尔曲线点信息绘制类
 */
public class MarkerDrawer {

    /**
     * The stem starts this far above the view's bottom edge.
     */
    private int stemLength = DensityUtils.dipToPx(25);
    /**
     * The three circles are stacked as a red ring outline, a white disc and a small red centre.
     */
    private int ringRadius = DensityUtils.dipToPx(5.5f);
    private int dotRadius = DensityUtils.dipToPx(4.5f);
    private int centerRadius = DensityUtils.dipToPx(2.5f);
    /**
     * Distance from the point up to the value text's baseline.
     */
    private int labelOffset = DensityUtils.dipToPx(18);
    /**
     * Distance from the point's y up to the bubble top, updated on each drawBubble.
     */
    private float offset;

    private int bubblePaddingX = DensityUtils.dipToPx(8);
    private int paddingTop = DensityUtils.dipToPx(0);
    private int paddingBottom = DensityUtils.dipToPx(0);
    /**
     * Raw pixels, unlike the dp-converted sizes around them.
     */
    private int arrowHalfWidth = 10;
    private int arrowHeight = 10;

    private float cornerRadiusTopLeft = DensityUtils.dipToPx(2);
    private float cornerRadiusTopRight = DensityUtils.dipToPx(2);
    private float cornerRadiusBottomLeft = DensityUtils.dipToPx(2);
    private float cornerRadiusBottomRight = DensityUtils.dipToPx(2);

    private Paint stemPaint;
    // 气泡的边框
    private Paint bubbleBorderPaint;
    private Paint textPaint;
    private Paint centerPaint;
    private Paint ringPaint;
    private Paint dotPaint;

    private View view;

    public MarkerDrawer(View view) {
        init();
        this.view = view;
    }

    private void init() {
        initPaints();
    }

    private void initPaints() {
        stemPaint = createPaint(Color.WHITE, Paint.Style.FILL, 50);
        stemPaint.setTextAlign(Paint.Align.CENTER);
        stemPaint.setStrokeWidth(DensityUtils.dipToPx(2f));

        ringPaint = createPaint(Color.parseColor("#ff3631"), Paint.Style.STROKE, 50);
        ringPaint.setStrokeWidth(DensityUtils.dipToPx(1f));
        dotPaint = createPaint(Color.WHITE, Paint.Style.FILL, 50);
        centerPaint = createPaint(Color.parseColor("#ff3631"), Paint.Style.FILL, 50);

        // Only colour, style and text size are set here, so the border keeps the default stroke
        // width.
        bubbleBorderPaint = createPaint(Color.parseColor("#ea523d"),
                Paint.Style.STROKE, DensityUtils.dipToPx(19F));

        textPaint = createPaint(Color.RED,
                Paint.Style.FILL, DensityUtils.dipToPx(19F));
        // 文字居中
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private Paint createPaint(int color, Paint.Style style, int textSize) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * Nothing is drawn for a null point. Drawing order matters: the stem, then the circles on top
     * of it, then the bubble, and last the text, so the text sits over the bubble's white fill.
     */
    public void drawMarker(Canvas canvas, ControlPoint selectedPoint, int viewHeight) {
        if (selectedPoint == null) {
            return;
        }
        canvas.drawLine(selectedPoint.getxPoint(), viewHeight - stemLength,
                selectedPoint.getxPoint(), selectedPoint.getyPoint(), stemPaint);
        canvas.drawCircle(selectedPoint.getxPoint(), selectedPoint.getyPoint(), ringRadius, ringPaint);
        canvas.drawCircle(selectedPoint.getxPoint(), selectedPoint.getyPoint(), dotRadius, dotPaint);
        canvas.drawCircle(selectedPoint.getxPoint(), selectedPoint.getyPoint(), centerRadius, centerPaint);

        drawBubble(canvas, selectedPoint);
        canvas.drawText(selectedPoint.getyValue(), selectedPoint.getxPoint(),
                selectedPoint.getyPoint() - labelOffset, textPaint);
    }

    /**
     * The box sits around the text: top and bottom come from the font metrics around the baseline
     * (top is negative), and the width is the text width plus bubblePaddingX on each side, centred
     * on the point. Example: point y 200, labelOffset 54, metrics top -50 and bottom 13 give a top
     * of 96, a bottom of 159, an arrow tip at 169 and an offset of 104.
     */
    private void drawBubble(Canvas canvas, ControlPoint selectedPoint) {
        float baseline = selectedPoint.getyPoint() - labelOffset;
        float left = selectedPoint.getxPoint();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(selectedPoint.getyValue());
        float textTop = fontMetrics.top;
        float top = baseline + textTop - paddingTop;

        float bottom = baseline + fontMetrics.bottom + paddingBottom;


        left= left - textWidth / 2 - bubblePaddingX;
        float right = left + textWidth + bubblePaddingX * 2;
        setOffset(selectedPoint.getyPoint() - top);

        // Traced clockwise from the top-left with a 90 degree arc at each corner; the arrow is
        // centred on the bottom edge and its tip lies arrowHeight below it.
        Path path = new Path();
        path.moveTo(left, top + cornerRadiusTopLeft);
        path.arcTo(new RectF(left, top, left + (cornerRadiusTopLeft * 2),
                top + (cornerRadiusTopLeft * 2)), 180F, 90F);
        // top-right
        path.lineTo(right - cornerRadiusBottomRight, top);
        path.arcTo(new RectF(right - cornerRadiusTopRight * 2, top,
                right, top + (cornerRadiusTopRight * 2)), -90f, 90F);
        // bottom-right
        path.lineTo(right, bottom - cornerRadiusBottomRight);
        path.arcTo(new RectF(right - cornerRadiusBottomRight * 2,
                bottom - cornerRadiusBottomRight * 2, right, bottom), 0F, 90F);
        // bottom arrow
        path.lineTo((right + left) / 2 + arrowHalfWidth, bottom);
        path.lineTo((right + left) / 2, arrowHeight + bottom);
        path.lineTo((right + left) / 2 - arrowHalfWidth, bottom);
        // bottom-left
        path.lineTo(left + cornerRadiusBottomLeft, bottom);
        path.arcTo(new RectF(left, bottom - cornerRadiusBottomLeft * 2, left + cornerRadiusBottomLeft * 2,
                bottom), 90F, 90F);
        // top-left
        path.lineTo(left, top + cornerRadiusTopLeft);

        // The fill is made by clipping to the path and painting white; restoring before the stroke
        // keeps the border from being clipped.
        canvas.save();
        canvas.clipPath(path);
        canvas.drawColor(Color.WHITE);
        canvas.restore();
        canvas.drawPath(path, bubbleBorderPaint);
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
