/*
 * Checks how ControlPointBuilder turns a list of IncomeBean days into curve points, and how
 * BezierView draws, flings and clears them, plus the font attribute read by three custom widgets.
 * build makes one IncomeBean per money string and returns the builder's points; draw lays a
 * BezierView out at 320 by 200, runs its animation to the end and draws it onto a bitmap; fling
 * feeds it a three-event swipe. Scroll position is read through reflection from the view's
 * scrollDistanceX field.
 */
package com.calravo.consultant.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.IncomeBean;
import com.calravo.consultant.utils.DensityUtils;
import com.calravo.consultant.utils.ScreenAppUtils;
import com.calravo.consultant.view.bezier.BezierView;
import com.calravo.consultant.view.bezier.ControlPoint;
import com.calravo.consultant.view.bezier.ControlPointBuilder;
import com.calravo.consultant.widget.CustomButton;
import com.calravo.consultant.widget.CustomCheckBox;
import com.calravo.consultant.widget.CustomEditText;
import com.calravo.consultant.widget.Fonts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The income curve's points: one per income day an eighth of the screen apart, ending one spacing
 * before the right edge, the largest money on top, and an unlabelled point past each end; few days
 * still draw, a fling scrolls the way it goes and an empty list clears the curve. The custom
 * widgets take their font from the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeCurveTest {

    @Test
    public void pointsForEightDays() {
        // Eight days plus one edge point at each end gives 10 points; day points take indices 1 to
        // 8.
        List<ControlPoint> points = build("10", "20", "0", "40", "10", "10", "10", "5");
        float w = ScreenAppUtils.getScreenWidth(AppApplication.getAppContext());
        // The width is cut to int before dividing, so on a 320 px screen spacing is 40, putting
        // point 8 at 280, point 0 at -40 and point 9 at 320.
        float spacing = (int) w / 8;
        assertEquals(10, points.size());
        assertEquals(w - spacing, points.get(8).getxPoint(), 0.01f);
        assertEquals(w - 9 * spacing, points.get(0).getxPoint(), 0.01f);
        assertEquals(w, points.get(9).getxPoint(), 0.01f);
        // Point 1 is the first income day, labelled "1"; point 0 is an edge point with an empty
        // label.
        assertEquals("1", points.get(1).getxValue());
        assertEquals("40", points.get(4).getyValue());
        // The largest money, 40 at point 4, sits at the 40 dp top offset; point 3, with money 0,
        // sits at 40 + 105 - 30 dp.
        assertEquals(DensityUtils.dipToPx(40F), points.get(4).getyPoint(), 0.01f);
        assertEquals(DensityUtils.dipToPx(40F) + DensityUtils.dipToPx(105F) - DensityUtils.dipToPx(30F),
                points.get(3).getyPoint(), 0.01f);
        assertEquals("", points.get(0).getxValue());
        // The edge point after the last day is drawn no lower than the zero-money point.
        assertTrue(points.get(9).getyPoint() <= points.get(3).getyPoint());
    }

    @Test
    public void fewDaysGetEdgePointsAndDraw() {
        // Every count from one to six days must still get its two edge points and draw without
        // throwing.
        for (int days = 1; days <= 6; days++) {
            String[] money = new String[days];
            java.util.Arrays.fill(money, "3");
            List<ControlPoint> points = build(money);
            assertEquals(days + 2, points.size());
            draw(points);
        }
    }

    @Test
    public void aFlingTowardTheEndFromNearTheStartScrollsToTheEnd() {
        String[] money = new String[30];
        java.util.Arrays.fill(money, "3");
        BezierView view = draw(build(money));
        // Thirty days are far wider than the 320 px view; a quick rightward swipe from x 100 must
        // scroll more than 700 px in the negative direction, and the reverse swipe must bring it
        // back to 0.
        fling(view, 100, 160);
        assertTrue((float) ReflectionHelpers.getField(view, "scrollDistanceX") < -700);
        fling(view, 160, 100);
        assertEquals(0f, (float) ReflectionHelpers.getField(view, "scrollDistanceX"), 0.01f);
    }

    @Test
    public void anEmptyListClearsTheCurve() {
        BezierView view = draw(build("10", "20", "0", "40", "10", "10", "10", "5"));
        // Both an empty list and null must be accepted and drawn without throwing.
        view.setData(new ArrayList<ControlPoint>());
        view.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        view.setData(null);
        view.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void widgetsTakeTheFontFromTheLayout() {
        // A font attribute of "en" must map to FontType.EN in each of the three widgets.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.font, "en").build();
        assertEquals(Fonts.FontType.EN, new CustomButton(RuntimeEnvironment.getApplication(), attrs).getFontType());
        assertEquals(Fonts.FontType.EN, new CustomEditText(RuntimeEnvironment.getApplication(), attrs).getFontType());
        assertEquals(Fonts.FontType.EN, new CustomCheckBox(RuntimeEnvironment.getApplication(), attrs).getFontType());
    }

    /** A quick swipe from one x to the other, then the scroller run to its end. */
    private static void fling(BezierView view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, 100, 0));
        // Events are 10 ms apart so the velocity counts as a fling; the looper is advanced a
        // second so the scroller runs its course, and computeScroll is called by hand because no
        // frame loop calls it here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.computeScroll();
        view.computeScroll();
    }

    private static BezierView draw(List<ControlPoint> points) {
        BezierView view = new BezierView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 200);
        view.setData(points);
        view.startAnimation();
        // Advancing the looper three seconds lets the start animation finish before the draw, so
        // the final state is what gets drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        view.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static List<ControlPoint> build(String... money) {
        List<IncomeBean> incomes = new ArrayList<>();
        for (int i = 0; i < money.length; i++) {
            IncomeBean income = new IncomeBean();
            // Days are numbered from 1 in order, which gives point 1 the label "1".
            income.setDay("2024-05-0" + (i + 1));
            income.setMoney(money[i]);
            incomes.add(income);
        }
        return new ControlPointBuilder(incomes).buildControlPoints();
    }
}
