/*
 * Draws a horizontally scrollable smooth curve through ControlPoint screen positions, animates it
 * being traced, then fades in a gradient fill with tick labels and a marker. setData stores the
 * points and builds curvePath, and startAnimation must follow it, since it measures that path and
 * drives animatedLength and animatedX, then animatedAlpha once tracing ends; every update posts a
 * redraw. onDraw rebuilds the path, shifts the canvas by scrollDistanceX, and draws the growing
 * curve or, once animationFinished is set, every layer. Drags and Scroller-driven flings change
 * scrollDistanceX within bounds set by the first and last point, and taps pick a point through hit
 * rectangles rebuilt on full draws.
 */
package com.calravo.consultant.view.bezier;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.calravo.consultant.utils.DensityUtils;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 样例贝塞尔曲线view
 */
public class BezierView extends View {
    private final static String TAG = BezierView.class.getSimpleName();

    /**
     * tickLength and labelTextOffset are raw pixel distances up from the view's bottom edge,
     * unlike lineWidth, which is converted from dp.
     */
    private float tickLength = 20F;
    private float labelTextOffset = 30F;
    /**
     * One duration in ms, shared by the trace, the x sweep and the alpha fade animators.
     */
    private long animationDuration = 1000L;
    private float lineWidth = DensityUtils.dipToPx(2F);

    private int[] gradientColors;
    private float[] gradientPositions;
    /**
     * Path length up to which the curve is drawn while tracing; written by the trace animator in
     * startAnimation.
     */
    private float animatedLength;
    /**
     * X where the fill's bottom edge ends while tracing, swept from the screen-left point to the
     * last point alongside animatedLength.
     */
    private float animatedX;
    /**
     * Alpha from 0 to 255 applied to both gradient colours; raised by the fade that starts after
     * tracing.
     */
    private int animatedAlpha;

    /**
     * Screen-space points ordered left to right; drawing code reads index 0, index 1 and the last
     * entry, so at least two points are expected.
     */
    private List<ControlPoint> points;
    /**
     * One hit rectangle per point, rebuilt on each full draw and searched by findPointAt.
     */
    private List<HotSpots> hotSpots;

    // 路径相关
    private Path curvePath;
    /**
     * Null until startAnimation; while null, getClipPath returns the whole curve closed along the
     * bottom.
     */
    private PathMeasure pathMeasure;

    private Paint gradientPaint;
    private Paint fillPaint;

    private Paint linePaint;
    private Paint labelPaint;
    /**
     * Point the marker is drawn at; null hides the marker.
     */
    private ControlPoint selectedPoint;
    private GestureDetectorCompat gestureDetector;
    /**
     * Horizontal content offset: onDraw translates the canvas by its negative, and taps add it
     * back to get content x.
     */
    private float scrollDistanceX;
    /**
     * Scroll range, recomputed on every onDraw by updateBounds.
     */
    private float minScrollX;
    private float maxScrollX;

    /**
     * Chooses between drawing only the curve and drawing all layers; set when the trace animator
     * ends.
     */
    private boolean animationFinished;

    private ScrollerCompat scroller;

    private int touchSlop;
    /**
     * Scroller x already applied, so computeScroll adds only the change since the previous frame.
     */
    private int lastScrollX;

    private MarkerDrawer markerDrawer;

    public BezierView(Context context) {
        super(context);
        initView(context, null);
    }

    public BezierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * attrs is not read; sets up the paints, the marker drawer, the gesture detector, the Scroller
     * for flings and the touch slop that decides fling direction.
     */
    private void initView(Context context, AttributeSet attrs) {
        initPaints();
        initMarkerDrawer();
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
        scroller = ScrollerCompat.create(getContext(), new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#503333cc"));

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(DensityUtils.dipToPx(2F));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(DensityUtils.dipToPx(12F));
    }

    private void initMarkerDrawer() {
        markerDrawer = new MarkerDrawer(this);
    }

    /**
     * Built anew on each call so the current animatedAlpha reaches both colours; runs from the
     * first point's x at the screen-left point's height to the last point, clamping beyond those
     * ends.
     */
    private LinearGradient getLinearGradient() {
        gradientColors = new int[]{
                Color.argb(animatedAlpha, 255, 59, 49),
                Color.argb(animatedAlpha, 247, 125, 86)
        };
        gradientPositions = new float[]{
                0f, 1.0f
        };
        return new LinearGradient(
                points.get(0).getxPoint(), points.get(getIndexOfScreenLeftControl()).getyPoint(),
                points.get(points.size() - 1).getxPoint(), points.get(points.size() - 1).getyPoint(),
                gradientColors, gradientPositions, Shader.TileMode.CLAMP);
    }

    /**
     * Replaces the data and resets state: scroll goes back to 0 and animationFinished is cleared,
     * so only the curve is drawn until startAnimation's trace animator ends.
     */
    public void setData(List<ControlPoint> points) {
        this.points = points;
        if (points != null && points.size() >= 2) {
            // The point before last is the initial selection; with ControlPointBuilder lists,
            // whose final entry is an added edge point, that is the last income value.
            selectedPoint = points.get(points.size() - 2);
        }
        animationFinished = false;
        this.scrollDistanceX = 0;
        // A null or empty list clears the chart: no path is built, and onDraw returns early.
        if (!CollectionUtils.isEmpty(points)) {
            buildCurvePath();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isEmpty(points)) {
            return;
        }
        // The path comes from the current points on every frame, and the bounds follow the current
        // view width.
        buildCurvePath();
        updateBounds();
        // Everything drawn after this is in content coordinates.
        canvas.translate(-scrollDistanceX, 0);
        if (animationFinished) {
            drawGradientFill(canvas);
            drawCurve(canvas);
            // Hit rectangles are only rebuilt in this branch, so taps are matched against the last
            // full draw.
            buildHotSpots(canvas);
            drawTicks(canvas);
            drawMarker(canvas);
        } else {
            drawCurve(canvas);
        }
    }

    /**
     * Each neighbour pair A, B becomes two quadratic pieces joined at their midpoint M. The first
     * runs from A with a control halfway between A and M at A's height, and the second runs to B
     * with a control halfway between M and B at B's height, so the curve is flat at every point.
     * Example: A (0,100) and B (100,50) give M (50,75) and controls (25,100) and (75,50).
     */
    private void buildCurvePath() {
        curvePath = new Path();
        curvePath.moveTo(points.get(0).getxPoint(), points.get(0).getyPoint());
        for (int i = 0; i < points.size() - 1; i++) {
            ControlPoint current = points.get(i);
            ControlPoint next = points.get(i + 1);
            BezierBean firstControl = getFirstControl(current, next);
            BezierBean secondControl = getSecondControl(current, next);
            curvePath.quadTo(firstControl.getControlX(), firstControl.getControlY(),
                    firstControl.getEndX(), firstControl.getEndY());
            curvePath.quadTo(secondControl.getControlX(), secondControl.getControlY(),
                    secondControl.getEndX(), secondControl.getEndY());
        }

    }

    private BezierBean getFirstControl(ControlPoint controlA, ControlPoint controlB) {
        float anchorX = (controlA.getxPoint() + controlB.getxPoint()) / 2;
        float anchorY = (controlA.getyPoint() + controlB.getyPoint()) / 2;
        BezierBean bezier = new BezierBean();
        bezier.setControlX((controlA.getxPoint() + anchorX) / 2);
        bezier.setControlY(controlA.getyPoint());
        bezier.setEndX(anchorX);
        bezier.setEndY(anchorY);
        return bezier;
    }

    private BezierBean getSecondControl(ControlPoint controlA, ControlPoint controlB) {
        float anchorX = (controlA.getxPoint() + controlB.getxPoint()) / 2;
        BezierBean bezier = new BezierBean();
        bezier.setControlX((anchorX + controlB.getxPoint()) / 2);
        bezier.setControlY(controlB.getyPoint());
        bezier.setEndX(controlB.getxPoint());
        bezier.setEndY(controlB.getyPoint());
        return bezier;
    }

    /**
     * The scroll is kept between the first point's x and the last point's x minus the view width,
     * so the last point can reach the right edge. Example: first x -300, last x 800 and width 800
     * give a range of -300 to 0.
     */
    private void updateBounds() {
        minScrollX = points.get(0).getxPoint();
        maxScrollX = points.get(points.size() - 1).getxPoint() - getWidth();
    }


    /**
     * Each rectangle reaches half the gap between the first two points to either side of its point
     * and runs from the point's y down to the view bottom, which assumes even spacing. Example: a
     * gap of 100 around x 400 gives 350 to 450.
     */
    private void buildHotSpots(Canvas canvas) {
        hotSpots = new ArrayList<HotSpots>();
        float increment = (points.get(1).getxPoint() - points.get(0).getxPoint()) / 2;
        for (ControlPoint current : points) {
            HotSpots hotspot = new HotSpots();
            hotspot.setControlPoint(current);
            RectF rectF = new RectF();
            rectF.left = current.getxPoint() - increment;
            rectF.right = current.getxPoint() + increment;
            rectF.top = current.getyPoint();
            rectF.bottom = getHeight();
            hotspot.setRectF(rectF);
            hotSpots.add(hotspot);
        }
        for (HotSpots hotSpot : hotSpots) {
        }
    }

    private void drawGradientFill(Canvas canvas) {
        gradientPaint.setShader(getLinearGradient());
        canvas.drawPath(getClipPath(true), gradientPaint);
    }

    private void drawCurve(Canvas canvas) {
        canvas.drawPath(getClipPath(false), linePaint);
    }


    /**
     * Before startAnimation this returns the full curve closed along the bottom. Afterwards it
     * takes the measured segment from 0 to animatedLength, closed down to animatedX and back along
     * the bottom when extend is set for the fill. When getSegment yields nothing, as at an
     * animatedLength of 0, it falls back to the full closed curve.
     */
    private Path getClipPath(boolean extend) {
        if (pathMeasure == null) {
            return closeLeft(curvePath);
        }
        Path dst = new Path();
        boolean retValue = pathMeasure.getSegment(0, animatedLength, dst, true);
        return retValue ? extend ? closeRight(dst) : dst : closeLeft(curvePath);
    }

    /**
     * Closes the given path in place, down to animatedX on the bottom edge and back to the first
     * point's x; getClipPath only passes it a freshly extracted segment.
     */
    private Path closeRight(Path path) {
        path.lineTo(animatedX, getHeight());
        path.lineTo(points.get(0).getxPoint(), getHeight());
        path.close();
        return path;
    }

    /**
     * Appends lines to a copy of the given path, so curvePath itself stays open.
     */
    private Path closeLeft(Path path) {
        path = new Path(path);
        path.lineTo(points.get(points.size() - 1).getxPoint(), getHeight());
        path.lineTo(points.get(0).getxPoint(), getHeight());
        path.close();
        return path;
    }

    /**
     * Index 0 and the last index, the edge points, get no tick; each other point gets a tickLength
     * line up from the bottom and its x label labelTextOffset above the bottom.
     */
    private void drawTicks(Canvas canvas) {
        if ((points == null) || (points != null && points.size() < 2)) {
            return;
        }
        for (int i = 1; i < points.size() - 1; i++) {
            ControlPoint currentPoint = points.get(i);
            canvas.drawLine(currentPoint.getxPoint(), getHeight(), currentPoint.getxPoint(), getHeight() - tickLength, labelPaint);
            canvas.drawText(currentPoint.getxValue(), currentPoint.getxPoint(), getHeight() - labelTextOffset, labelPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        markerDrawer.drawMarker(canvas, selectedPoint, getHeight());
    }


    /**
     * Needs curvePath, so setData with a non-empty list has to come first. The trace and the x
     * sweep run together for animationDuration. The trace starts at the curve length up to the
     * screen-left point, so the part left of the screen appears at once. When it ends,
     * animationFinished enables all layers and the alpha fade starts.
     */
    public void startAnimation() {
        pathMeasure = new PathMeasure(curvePath, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getStartLength(), pathMeasure.getLength());
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new length and posts a redraw, and getClipPath cuts the
                // segment from it.
                animatedLength = (float) animation.getAnimatedValue();
                BezierView.this.postInvalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                BezierView.this.postInvalidate();
                // The fade starts only after tracing, so the fill appears with alpha rising from
                // 0.
                getAlphaGradientAnimator().start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator).with(getPosXAnimator());
        animatorSet.start();
    }

    /**
     * Posts no redraw of its own; it relies on the trace animator's redraws, since both share one
     * AnimatorSet, duration and interpolator.
     */
    private ValueAnimator getPosXAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                points.get(getIndexOfScreenLeftControl()).getxPoint(), points.get(points.size() - 1).getxPoint());
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedX = (float) animation.getAnimatedValue();
            }
        });
        return valueAnimator;
    }

    private ValueAnimator getAlphaGradientAnimator() {
        // Only the animated fraction is read, so the 0 to width range does not affect the alpha;
        // halfway gives 127.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, getWidth());
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedAlpha = (int) (animation.getAnimatedFraction() * 255);
                BezierView.this.postInvalidate();
            }
        });
        return valueAnimator;
    }

    /**
     * Repeats buildCurvePath's pieces only up to the screen-left index and measures them, giving
     * the length at which the trace begins; index 0 gives 0.
     */
    private float getStartLength() {
        Path path = new Path();
        path.moveTo(points.get(0).getxPoint(), points.get(0).getyPoint());
        for (int i = 0; i < getIndexOfScreenLeftControl(); i++) {
            ControlPoint current = points.get(i);
            ControlPoint next = points.get(i + 1);
            BezierBean firstControl = getFirstControl(current, next);
            BezierBean secondControl = getSecondControl(current, next);
            path.quadTo(firstControl.getControlX(), firstControl.getControlY(),
                    firstControl.getEndX(), firstControl.getEndY());
            path.quadTo(secondControl.getControlX(), secondControl.getControlY(),
                    secondControl.getEndX(), secondControl.getEndY());
        }
        PathMeasure measure = new PathMeasure(path, false);
        return measure.getLength();
    }

    /**
     * 获取坐标系中最靠近屏幕左边界的点的下标
     */
    private int getIndexOfScreenLeftControl() {
        // Picks the point with the smallest absolute x, the one closest to the screen's left edge.
        // If it lies right of the edge the previous index is used, unless it is the first point.
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            ControlPoint current = points.get(i);
            index = Math.abs(points.get(index).getxPoint()) > Math.abs(current.getxPoint()) ? i : index;
        }
        // Example: x values -90, 45, 135 give index 1 as the smallest absolute x, and since 45 is
        // positive index 0 is returned; -300, -200, -100, 0 keep index 3 because 0 is not
        // positive.
        return points.get(index).getxPoint() > 0 && index > 0 ? index - 1 : index;
    }

    public void getValueTop() {
        float top = markerDrawer.getOffset();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch input goes through the gesture detector.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns the point whose rectangle contains the content coordinates x, y, ignoring the first
     * and last rectangles. It returns null when nothing matches or no rectangles exist yet, and a
     * null selection hides the marker.
     */
    private ControlPoint findPointAt(float x, float y) {
        if (hotSpots == null) {
            return null;
        }
        for (int i = 0; i < hotSpots.size(); i++) {
            if (i == 0) {
                continue;
            }
            if (i == hotSpots.size() - 1) {
                continue;
            }
            HotSpots hotSpot = hotSpots.get(i);
            if (isInsideHotSpot(hotSpot, x, y)) {
                return hotSpot.getControlPoint();
            }
        }
        return null;
    }

    /**
     * Edges count as inside, so on a shared border the lower index wins, because findPointAt
     * returns the first match.
     */
    private boolean isInsideHotSpot(HotSpots hotSpot, float x, float y) {
        RectF rectF = hotSpot.getRectF();
        if (x < rectF.left) {
            return false;
        }
        if (x > rectF.right) {
            return false;
        }
        if (y < rectF.top) {
            return false;
        }
        if (y > rectF.bottom) {
            return false;
        }
        return true;
    }

    /**
     * Called as the view draws. Each fling starts the Scroller at 0, so getCurrX is the distance
     * travelled so far, and only its change since lastScrollX is applied. updateScrollDistanceX's
     * redraw brings the next call, and the reset to 0 when the Scroller is done lets the next
     * fling start fresh.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            Logger.d(TAG, "computeScroll(), getCurrX:" + scroller.getCurrX()
                    + ", mScroller.getFinalX():" + scroller.getFinalX());
            int x = scroller.getCurrX();
            int distanceX = x - lastScrollX;
            updateScrollDistanceX(distanceX);
            lastScrollX = x;
        } else {
            lastScrollX = 0;
        }
    }

    /**
     * Clamps to the minimum first and the maximum second, so when the content is narrower than the
     * view and maxScrollX is below minScrollX, maxScrollX wins. A redraw is posted only when the
     * value changes.
     */
    private void updateScrollDistanceX(float distanceX) {
        Logger.d(TAG, "updateScrollDistanceX(), distanceX:" + distanceX);
        float newScrollDistanceX = scrollDistanceX + distanceX;
        if (newScrollDistanceX < minScrollX) {
            newScrollDistanceX = minScrollX;
        }
        if (newScrollDistanceX > maxScrollX) {
            newScrollDistanceX = maxScrollX;
        }
        if (scrollDistanceX != newScrollDistanceX) {
            scrollDistanceX = newScrollDistanceX;
            postInvalidate();
        }
    }


    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets GestureDetector go on to report scrolls, flings
            // and taps for this gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Adding the scroll offset turns the tap into content x, matching the canvas
            // translation in onDraw.
            selectedPoint = findPointAt(e.getX() + scrollDistanceX, e.getY());
            BezierView.this.postInvalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.d(TAG, "onFling(), velocityX:" + velocityX + ", mTouchSlop:" + touchSlop);

            // Fling distance is velocity per second scaled to 250 ms, capped by the distance to
            // minScrollX or maxScrollX in the fling direction. For 2000 px/s this gives 500 px.
            int speed = (int) (Math.abs(velocityX) / 1000 * 250);
            speed = (int) Math.min(speed, Math.abs((e2.getX() - e1.getX() > touchSlop ? minScrollX : maxScrollX) - scrollDistanceX));
            // A rightward swipe longer than touchSlop scrolls toward minScrollX with a negative
            // delta; any other fling goes toward maxScrollX.
            if (e2.getX() - e1.getX() > touchSlop) {
                speed = -speed;
            }
            Logger.d(TAG, "onFling(), dx:" + speed + ", scrollDistanceX:" + scrollDistanceX);
            // 250 ms fling, applied frame by frame in computeScroll.
            scroller.startScroll(0, 0, speed, 0, 250);
            postInvalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.d(TAG, "onScroll(), distanceX:" + distanceX);
            // GestureDetector reports the distance as previous minus current position, so dragging
            // left gives a positive value and moves the content toward maxScrollX.
            updateScrollDistanceX(distanceX);
            return true;
        }
    }
}
