// Stands in for com.db.chart.view.LineChartView of the chart library, which is not served here:
// a small line chart drawn on the project's BaseChartView, without animation.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.BaseChartView;
import unnamed.ChartAxis;
import unnamed.ChartConfig;
import unnamed.LineSet;
import unnamed.DimensionUtils;
import unnamed.HorizontalAxis;
import unnamed.OnEntryClickListener;

/**
 * Line chart: axes with their labels, an optional grid, and per data set a line through its entries
 * with dots and a fill down to the x-axis. A tapped entry goes to the OnEntryClickListener, a tap
 * elsewhere to the view's OnClickListener. Tooltip views are held as children.
 */
public class LineChartView extends BaseChartView {

    public Paint gridPaint;
    public ChartConfig config;
    public OnEntryClickListener entryClickListener;
    /** Tap area of each entry, per data set, from the last draw. */
    public final ArrayList<ArrayList<Rect>> entryRegions = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the data, the y range and the shown state, before new data and settings are given.
     */
    public void reset() {
        data.clear();
        entryRegions.clear();
        config = null;
        yAxis.minLabel = yAxis.maxLabel = 0;
        yAxis.step = 1;
        invalidate();
    }

    public void addData(LineSet line) {
        data.add(line);
    }

    public LineChartView setBorderSpacing(float spacing) {
        xAxis.borderSpacing = spacing;
        return this;
    }

    public LineChartView setGrid(Paint paint) {
        gridPaint = paint;
        return this;
    }

    public LineChartView setXAxis(boolean show) {
        xAxis.showAxis = show;
        return this;
    }

    public LineChartView setXLabels(HorizontalAxis.LabelPosition position) {
        xAxis.position = position;
        return this;
    }

    public LineChartView setYAxis(boolean show) {
        yAxis.showAxis = show;
        return this;
    }

    public LineChartView setYLabels(ChartAxis.LabelPosition position) {
        yAxis.position = position;
        return this;
    }

    /**
     * The y labels run from min to max, step apart; ChartAxis derives the bounds only when both
     * are 0.
     */
    public LineChartView setAxisBorderValues(int min, int max, int step) {
        yAxis.minLabel = min;
        yAxis.maxLabel = max;
        yAxis.step = step;
        return this;
    }

    public LineChartView setLabelsSuffix(String suffix) {
        yAxis.suffix = suffix;
        return this;
    }

    /**
     * Draws the data with the config, then runs its end action.
     */
    public void show(ChartConfig config) {
        this.config = config;
        invalidate();
        if (config.endAction != null) {
            post(config.endAction);
        }
    }

    public void showTooltip(View tooltip) {
        addView(tooltip);
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null || data.isEmpty()) {
            return;
        }
        prepareArea();
        if (gridPaint != null) {
            for (int i = 1; i < yAxis.labelPositions.size(); i++) {
                float y = yAxis.labelPositions.get(i);
                canvas.drawLine(yAxis.getStartPosition(), y, chartRight, y, gridPaint);
            }
            for (float x : xAxis.labelPositions) {
                canvas.drawLine(x, chartTop, x, xAxis.getAxisPosition(), gridPaint);
            }
        }
        xAxis.draw(canvas);
        yAxis.draw(canvas);

        entryRegions.clear();
        for (int set = 0; set < data.size(); set++) {
            entryRegions.add(drawLine(canvas, (LineSet) data.get(set)));
        }
    }

    /**
     * Draws one line and returns the tap area of each of its entries.
     */
    public ArrayList<Rect> drawLine(Canvas canvas, LineSet line) {
        ArrayList<Rect> regions = new ArrayList<>();
        int touch = (int) DimensionUtils.dpToPx(15f);
        Path path = new Path();
        float lastX = 0, lastY = 0;
        for (int i = 0; i < line.size(); i++) {
            float x = xAxis.labelPositions.get(i);
            float y = yAxis.valueToCoordinate(line.getValue(i));
            if (i == 0) {
                path.moveTo(x, y);
            } else if (line.smooth) {
                float middle = (lastX + x) / 2;
                path.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            regions.add(new Rect((int) x - touch, (int) y - touch, (int) x + touch, (int) y + touch));
            lastX = x;
            lastY = y;
        }

        if (line.fillColor != 0) {
            Path fill = new Path(path);
            fill.lineTo(lastX, xAxis.getAxisPosition());
            fill.lineTo(xAxis.labelPositions.get(0), xAxis.getAxisPosition());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.fillColor);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(line.dotStrokeColor);
        paint.setStrokeWidth(line.thickness);
        canvas.drawPath(path, paint);

        for (Rect region : regions) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.dotColor);
            canvas.drawCircle(region.centerX(), region.centerY(), line.dotRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.dotStrokeColor);
            paint.setStrokeWidth(line.dotStrokeThickness);
            canvas.drawCircle(region.centerX(), region.centerY(), line.dotRadius, paint);
        }
        return regions;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int set = 0; set < entryRegions.size(); set++) {
            for (int i = 0; i < entryRegions.get(set).size(); i++) {
                Rect region = entryRegions.get(set).get(i);
                if (entryClickListener != null && region.contains((int) event.getX(), (int) event.getY())) {
                    entryClickListener.onClick(set, i, region);
                    return true;
                }
            }
        }
        return performClick();
    }
}
