/*
 * Converts IncomeBean entries into ControlPoint screen positions for the curve view. Each entry
 * gets an x from its index, with points spaced one eighth of the screen width apart. Its y comes
 * from its money scaled against the largest money, and its label is the day of month of its date.
 * Unlabelled edge points are then added at both ends, and an empty or null input gives an empty
 * list.
 */
package com.calravo.consultant.view.bezier;

import android.text.TextUtils;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.main.domain.IncomeBean;
import com.calravo.consultant.utils.DensityUtils;
import com.calravo.consultant.utils.ScreenAppUtils;
import com.calravo.core.utils.collection.CollectionUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 样例贝塞尔曲线点设置类
 */
public class ControlPointBuilder {
    /**
     * chartHeight minus verticalPadding is the vertical span, in px, that money is mapped onto.
     */
    private final static int chartHeight = DensityUtils.dipToPx(105F);
    private final static int verticalPadding = DensityUtils.dipToPx(30F);
    /**
     * Computed once, when the class loads, from the application context's screen width.
     */
    private final static float pointSpacing = ScreenAppUtils.getScreenWidth(AppApplication.
            getAppContext()) / 8;
    private List<IncomeBean> incomes;

    public ControlPointBuilder(List<IncomeBean> incomes) {
        this.incomes = incomes;
    }

    public List<ControlPoint> buildControlPoints() {
        List<ControlPoint> points = new ArrayList<>();
        if (CollectionUtils.isEmpty(incomes)) {
            return points;
        }

        for (int i = 0; i < incomes.size(); i++) {
            ControlPoint controlPoint = new ControlPoint();
            // Shifted left one spacing so the last entry stays short of the right edge by one
            // spacing. Example: width 800, spacing 100 and five entries give x 300 to 700, and the
            // edge points later land at 200 and 800.
            controlPoint.setxPoint(xPosition(i, incomes.size() - 1) - pointSpacing);
            controlPoint.setyPoint(toYPosition(incomes.get(i).getMoney()));
            controlPoint.setxValue(toDayOfMonth(incomes.get(i).getDay()));
            // The money string serves both for the y position and as the marker's label text.
            controlPoint.setyValue(incomes.get(i).getMoney());
            points.add(controlPoint);
        }

        points = addEdgePoints(points);
        return points;
    }

    /**
     * Adds an unlabelled point one spacing outside each end, 15 dp lower on screen but clamped
     * within the y range of the points, so the curve runs past the first and last values. An empty
     * list is returned unchanged.
     */
    private List<ControlPoint> addEdgePoints(List<ControlPoint> points) {
        if (points == null || points.isEmpty()) {
            return points;
        }
        ControlPoint headPoint = new ControlPoint();
        headPoint.setxPoint(points.get(0).getxPoint() - pointSpacing);
        // The head's y is clamped before it is inserted and the tail's y after, but the head
        // already lies within the range, so both see the same bounds.
        headPoint.setyPoint(clampY(points.get(0).getyPoint() + DensityUtils.dipToPx(15F), points));
        headPoint.setxValue("");
        headPoint.setyValue("");
        points.add(0, headPoint);

        ControlPoint tailPoint = new ControlPoint();
        tailPoint.setxPoint(points.get(points.size() - 1).getxPoint() + pointSpacing);
        tailPoint.setyPoint(clampY(points.get(points.size() - 1).getyPoint() + DensityUtils.dipToPx(15F), points));
        tailPoint.setxValue("");
        tailPoint.setyValue("");
        points.add(tailPoint);

        return points;
    }

    /**
     * Example: y 145 with points spanning 40 to 130 becomes 130.
     */
    private float clampY(float y, List<ControlPoint> points) {
        float clampedY = y;
        if (y > maxY(points)) {
            clampedY = maxY(points);
        }

        if (y < minY(points)) {
            clampedY = minY(points);
        }
        return clampedY;
    }

    /**
     * Starts from the first entry and skips nulls; any exception, such as from an empty list,
     * gives 0. minY follows the same rules.
     */
    private float maxY(List<ControlPoint> points) {
        float result = 0;
        try {
            result = points.get(0).getyPoint();
            for (ControlPoint current : points) {
                if (current == null) {
                    continue;
                }
                result = current.getyPoint() > result ? current.getyPoint() : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    private float minY(List<ControlPoint> points) {
        float result = 0;
        try {
            result = points.get(0).getyPoint();
            for (ControlPoint current : points) {
                if (current == null) {
                    continue;
                }
                result = current.getyPoint() < result ? current.getyPoint() : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }


    /**
     * @param dateStr 时间字符串
     * @return 返回时间天数
     */
    private String toDayOfMonth(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = sdf.parse(dateStr);
                return String.valueOf(date.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    // 最后一个点位于屏幕右边缘，其余点按间距向左排列
    private float xPosition(int index, int maxIndex) {
        // Example: width 800, spacing 100 and maxIndex 4 put index 2 at 600.
        return ScreenAppUtils.getScreenWidth(AppApplication.getAppContext())
                - (maxIndex - index) * pointSpacing;
    }

    private float toYPosition(String value) {
        // Money at the maximum maps to 40 dp, zero to 115 dp and half the maximum to 77.5 dp;
        // larger y is lower on screen.
        return (1 - normalizeMoney(Float.valueOf(value))) * (chartHeight - verticalPadding)
                + DensityUtils.dipToPx(40F);
    }

    private float normalizeMoney(float value) {
        // 最大值作为归一化标准
        float factor = maxMoney();
        // A maximum of 0 maps every value to 0, the lowest position.
        return factor != 0 ? value / factor : 0;
    }

    /**
     * Scans all incomes on each call and skips nulls; a parse failure or an empty list gives 0.
     */
    private float maxMoney() {
        float result = 0;
        try {
            result = Float.valueOf(incomes.get(0).getMoney());
            for (IncomeBean current : incomes) {
                if (current == null) {
                    continue;
                }
                result = Float.valueOf(current.getMoney()) > result ? Float.valueOf(current.getMoney()) : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
}
