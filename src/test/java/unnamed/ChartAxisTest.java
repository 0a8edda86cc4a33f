/*
 * Checks the y labels that a LineChartView builds from its bounds and data: which values appear,
 * for preset bounds and for derived ones, and that each label sits at its expected pixel height.
 * Each case goes through chart, which adds the data, sets the bounds, lays the view out and calls
 * prepareArea, and then reads the axis fields directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.db.chart.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartAxisTest {

    /** A 400 x 300 chart with one line of the given values, laid out with the y labels min..max. */
    private static LineChartView chart(int min, int max, int step, float... values) {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication(), null);
        LineSet line = new LineSet();
        // The entries get null labels, because only their values matter to the y axis.
        line.setEntries(new String[values.length], values);
        chart.addData(line);
        chart.setAxisBorderValues(min, max, step);
        // Layout gives the view its 400 x 300 bounds before prepareArea works out the chart area
        // from them.
        chart.layout(0, 0, 400, 300);
        chart.prepareArea();
        return chart;
    }

    /** Labels run up from the x-axis, one stepSize apart, the top one topPadding under chartTop. */
    private static void assertPositions(LineChartView chart) {
        ChartAxis axis = chart.yAxis;
        float bottom = chart.xAxis.getAxisPosition();
        // The int cast drops the fraction of bottom for the expected spacing only; each position
        // is still compared with bottom itself, within 0.001.
        float step = ((int) bottom - chart.chartTop - axis.topPadding) / (axis.labelValues.size() - 1);
        for (int i = 0; i < axis.labelValues.size(); i++) {
            assertEquals(bottom - i * step, axis.labelPositions.get(i), 0.001f);
            // This also checks that valueToCoordinate maps each label value back to that label's
            // pixel, so plotted points and labels line up.
            assertEquals(axis.labelPositions.get(i), axis.valueToCoordinate(axis.labelValues.get(i)), 0.001f);
        }
    }

    @Test
    public void presetBoundsAreKeptAndTheMaximumIsAddedOffStep() {
        // 12 is not reached from 0 in steps of 5, yet it follows 10 as the last label, and the
        // data value 40 above it does not widen the range.
        LineChartView chart = chart(0, 12, 5, 3f, 40f);
        assertEquals(Arrays.asList(0, 5, 10, 12), chart.yAxis.labelValues);

        chart = chart(100, 200, 50, 120f);
        // From 100 in steps of 50 the labels land on 200 exactly, so no extra label is added at
        // the top.
        assertEquals(Arrays.asList(100, 150, 200), chart.yAxis.labelValues);
        assertPositions(chart);
    }

    @Test
    public void derivedBoundsIncludeZeroAndGrowToAStepMultiple() {
        // Both bounds 0 makes the axis derive them: the data 3.2 to 17.5 with step 5 gives 0 up to
        // 20, the first multiple of 5 at or above 17.5.
        LineChartView chart = chart(0, 0, 5, 3.2f, 17.5f);
        assertEquals(Arrays.asList(0, 5, 10, 15, 20), chart.yAxis.labelValues);
        assertPositions(chart);

        chart = chart(0, 0, 5, -3f, 7f);
        // With a negative data minimum the labels start at -3, not at 0, and run 5 apart to 7,
        // which the data reaches exactly.
        assertEquals(Arrays.asList(-3, 2, 7), chart.yAxis.labelValues);
        assertPositions(chart);
    }
}
