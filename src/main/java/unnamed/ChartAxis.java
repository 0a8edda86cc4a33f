/*
 * Computes and draws a vertical value axis: integer label values spanning the chart data, a y
 * pixel position for each label, and the axis line with its text labels. prepare must run before
 * draw, getAxisWidth or valueToCoordinate, because it fills labelOffset, labelValues, axisX and
 * labelPositions in that order. axisX depends on the measured label texts. The positions depend on
 * the label count and on the x axis position. The label range comes from minLabel and maxLabel
 * when either is non-zero, otherwise from the data's minimum and maximum, and valueToCoordinate
 * maps values to pixels with the same spacing.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class ChartAxis {

    public BaseChartView chart;

    public int labelOffset;
    public ArrayList<Integer> labelValues;
    public ArrayList<Float> labelPositions;

    public enum LabelPosition {NONE, OUTSIDE, INSIDE}

    public int minLabel, maxLabel, step;
    public float axisX, stepSize, topPadding;
    public float minValue, maxValue;

    public LabelPosition position;
    public boolean showAxis;
    public String suffix;

    /**
     * -1 means the label width has not been computed yet; getMaxLabelWidth fills it once and then
     * keeps returning it.
     */
    public int cachedMaxLabelWidth;

    public ChartAxis(BaseChartView chart) {
        this.chart = chart;
        step = 1;
        topPadding = chart.getResources().getDimension(ChartDimens.axisTopSpacing);
        axisX = 0;
        minLabel = maxLabel = 0;
        position = LabelPosition.OUTSIDE;
        showAxis = true;
        suffix = "";
        cachedMaxLabelWidth = -1;
    }

    public ChartAxis(BaseChartView chart, TypedArray attrs) {
        this(chart);

        // The attribute replaces the resource default only when it is set; otherwise the value
        // from the delegated constructor stays.
        topPadding = attrs.getDimension(ChartAttrs.axisTopSpacing, topPadding);
    }

    /**
     * For OUTSIDE labels the widest label text, suffix included, plus the offset is added to
     * chartLeft, so the axis line sits right of the labels; e.g. widest text 40px, offset 8,
     * chartLeft 10 gives 58. labelValues must already be computed.
     */
    public float getAxisWidth() {
        if (position == LabelPosition.OUTSIDE) {
            float maxWidth = 0;

            for (int i = 0; i < labelValues.size(); i++) {
                float labelWidth = chart.style.labelPaint.measureText(Integer.toString(labelValues.get(i)) + suffix);
                if (labelWidth > maxWidth) {
                    maxWidth = labelWidth;
                }
            }
            return chart.chartLeft + maxWidth + labelOffset;
        } else {
            return chart.chartLeft;
        }
    }

    /**
     * Every value of every series is compared, and the starting extremes are int limits so real
     * data replaces them; with no values at all those limits come back unchanged.
     */
    public final float[] getMinMax() {
        float min = Integer.MAX_VALUE;
        float max = Integer.MIN_VALUE;

        for (int i = 0; i < chart.data.size(); i++) {
            DataSeries curSeries = chart.data.get(i);

            for (int j = 0; j < curSeries.size(); j++) {
                if (curSeries.getValue(j) >= max) {
                    max = curSeries.getValue(j);
                }
                if (curSeries.getValue(j) <= min) {
                    min = curSeries.getValue(j);
                }
            }
        }

        return new float[]{min, max};
    }

    /**
     * Also stores the data's minValue and maxValue as a side effect before building the labels.
     */
    public final ArrayList<Integer> computeLabelValues() {
        ArrayList<Integer> output = new ArrayList<>();

        float values[] = getMinMax();
        minValue = values[0];
        maxValue = values[1];

        // Both bounds at zero means automatic range; the result is written back into minLabel and
        // maxLabel, so later calls reuse it instead of recomputing.
        if (minLabel == 0 && maxLabel == 0) {
            // The automatic range always includes zero: e.g. data 3.2 to 47.5 with step 5 gives
            // maxLabel 48 and minLabel 0, then the range grows to 50 and labels run 0, 5, ..., 50.
            if (maxValue < 0) {
                maxLabel = 0;
            } else {
                maxLabel = (int) Math.ceil(maxValue);
            }

            if (minValue > 0) {
                minLabel = 0;
            } else {
                minLabel = (int) Math.floor(minValue);
            }

            // Grow the maximum until the range is a multiple of the step
            while (((maxLabel - minLabel) % step) != 0) {
                maxLabel++;
            }
        }
        // Label values from the minimum to the maximum, one step apart
        int currentLabel;
        for (currentLabel = minLabel; currentLabel <= maxLabel; currentLabel += step) {
            output.add(currentLabel);
        }

        // When the step does not divide an explicit range, the loop stops below maxLabel, so it is
        // added at the end; e.g. 0 to 12 with step 5 gives 0, 5, 10, 12.
        if (output.get(output.size() - 1) < maxLabel) {
            output.add(maxLabel);
        }

        return output;
    }

    public final ArrayList<Float> computeLabelPositions(int nrLabels) {
        ArrayList<Float> positions = new ArrayList<>();

        // Pixels between neighbouring labels: the height from the x axis up to chartTop plus
        // topPadding, split over the gaps; e.g. axis at 500, chartTop 20, padding 30 and 11 labels
        // give 450 / 10 = 45.
        stepSize = ((int) chart.xAxis.getAxisPosition() - chart.chartTop - topPadding) / (labelValues.size() - 1);

        // Positions run upward from the x axis, so the first and smallest label sits at the
        // bottom.
        float val = chart.xAxis.getAxisPosition();
        for (int i = 0; i < labelValues.size(); i++) {
            positions.add(val);
            val -= stepSize;
        }

        return positions;
    }

    public void draw(Canvas canvas) {
        // Draw axis vertical line
        if (showAxis) {
            // The line reaches half the axis stroke past the x axis so the two lines meet without
            // a gap.
            canvas.drawLine(axisX, chart.chartTop,
                    axisX, chart.xAxis.getAxisPosition() + chart.style.axisThickness / 2,
                    chart.style.axisPaint);
        }

        // Draw labels
        if (position != LabelPosition.NONE) {
            // Draw values on the axis
            Paint.Align align;
            // OUTSIDE right-aligns text that ends left of the axis; INSIDE left-aligns it, and
            // since prepare negated labelOffset the same subtraction moves the text right of the
            // line.
            if (position == LabelPosition.OUTSIDE) {
                align = Paint.Align.RIGHT;
            } else {
                align = Paint.Align.LEFT;
            }

            chart.style.labelPaint.setTextAlign(align);

            for (int i = 0; i < labelValues.size(); i++) {
                // The baseline is lowered by half the height of "0" so digits are centred
                // vertically on each label position.
                canvas.drawText(
                        Integer.toString(labelValues.get(i)) + suffix,
                        axisX - chart.style.axisThickness / 2 - labelOffset,
                        labelPositions.get(i) + chart.style.getTextHeight("0") / 2,
                        chart.style.labelPaint);
            }
        }
    }

    /**
     * Subtracting half the stroke ends the value area at the top edge of the x axis line.
     */
    public float getEndPosition() {
        // Need half the stroke of the bottom part of the axis
        return chart.xAxis.getAxisPosition() - chart.style.axisThickness / 2;
    }

    /**
     * When the line is drawn, content starts right of its stroke rather than on it.
     */
    public float getStartPosition() {
        if (showAxis) {
            return axisX + chart.style.axisThickness / 2;
        } else {
            return axisX;
        }
    }

    /**
     * Computed once from the first series: stores the getTextHeight result of the first label
     * yielding a non-zero value, or 0 if none does.
     */
    public int getMaxLabelWidth() {
        if (cachedMaxLabelWidth == -1) {
            int maxWidth = 0;
            for (int i = 0; i < chart.data.get(0).size(); i++) {
                maxWidth = chart.style.getTextHeight(chart.data.get(0).getLabel(i));
                if (maxWidth != 0) break;
            }

            cachedMaxLabelWidth = maxWidth;
        }

        return cachedMaxLabelWidth;
    }

    /**
     * The order matters: the offset and label values are needed to measure axisX, and the
     * positions need the label count.
     */
    public void prepare() {
        labelOffset = (int) chart.getResources().getDimension(ChartDimens.axisLabelsSpacing);
        if (position == LabelPosition.INSIDE) {
            // A negative offset puts INSIDE labels on the other side of the line in draw and
            // getAxisWidth.
            labelOffset *= -1;
        }
        labelValues = computeLabelValues();
        axisX = getAxisWidth();
        labelPositions = computeLabelPositions(chart.data.get(0).size());
    }

    /**
     * Scales the distance above minLabel by pixels per label gap over value per gap; e.g. labels
     * 0, 5, ..., stepSize 45, value 12 gives bottom - 12 * 45 / 5 = bottom - 108. At least two
     * labels are needed.
     */
    public float valueToCoordinate(double value) {
        double bottom = chart.xAxis.getAxisPosition();
        double min = -minLabel;
        double stepSize = this.stepSize;
        double difference = labelValues.get(1) - minLabel;

        return (float) (bottom - ((value + min) * stepSize / (difference)));
    }

}
