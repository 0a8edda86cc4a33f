package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Horizontal axis of a chart with one label per entry of the first data set, spread evenly from
 * the vertical axis to the right edge, borderSpacing in from both ends.
 */
public class HorizontalAxis {

    public enum LabelPosition {NONE, OUTSIDE, INSIDE}

    public BaseChartView chart;
    public LabelPosition position = LabelPosition.OUTSIDE;
    public boolean showAxis = true;
    public float borderSpacing;
    public float labelSpacing;
    public float axisPosition;
    public final ArrayList<Float> labelPositions = new ArrayList<>();

    public HorizontalAxis(BaseChartView chart) {
        this.chart = chart;
        labelSpacing = chart.getResources().getDimension(ChartDimens.axisLabelsSpacing);
    }

    public float getAxisPosition() {
        return axisPosition;
    }

    /**
     * Outside labels sit under the axis, so the axis rises from the bottom by their height and
     * spacing.
     */
    public void prepareHeight() {
        axisPosition = chart.chartBottom;
        if (position == LabelPosition.OUTSIDE) {
            axisPosition -= chart.style.getTextHeight("0") + labelSpacing;
        }
    }

    /**
     * Runs after the vertical axis is prepared, because the labels start at its position.
     */
    public void prepare() {
        labelPositions.clear();
        int count = chart.data.get(0).size();
        float left = chart.yAxis.getStartPosition() + borderSpacing;
        float step = count > 1 ? (chart.chartRight - borderSpacing - left) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            labelPositions.add(left + i * step);
        }
    }

    public void draw(Canvas canvas) {
        if (showAxis) {
            canvas.drawLine(chart.yAxis.axisX, axisPosition, chart.chartRight, axisPosition,
                    chart.style.axisPaint);
        }
        if (position == LabelPosition.NONE) {
            return;
        }
        // Outside labels hang below the axis, inside labels stand on it.
        float y = position == LabelPosition.OUTSIDE
                ? axisPosition + labelSpacing + chart.style.getTextHeight("0")
                : axisPosition - labelSpacing;
        chart.style.labelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labelPositions.size(); i++) {
            canvas.drawText(chart.data.get(0).getLabel(i), labelPositions.get(i), y,
                    chart.style.labelPaint);
        }
    }
}
