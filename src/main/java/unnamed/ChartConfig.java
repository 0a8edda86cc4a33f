package unnamed;

/**
 * Settings handed to a chart when it is shown: the selected entry (-1 = none) whose value is
 * written with the formatter, zoom level and tick indexes, value thresholds, and an action run once
 * the chart is shown.
 */
public class ChartConfig {

    public int selectedIndex = -1;
    public ValueFormatter formatter = new DefaultValueFormatter();
    public float zoom = 1;
    public int[] ticks;
    public float minThreshold, maxThreshold;
    public Runnable endAction;

    public ChartConfig setSelectedIndex(int index) {
        this.selectedIndex = index;
        return this;
    }

    public ChartConfig setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public ChartConfig setZoom(float zoom, int[] ticks) {
        this.zoom = zoom;
        this.ticks = ticks;
        return this;
    }

    public ChartConfig setThresholds(float min, float max) {
        this.minThreshold = min;
        this.maxThreshold = max;
        return this;
    }

    public ChartConfig setEndAction(Runnable action) {
        this.endAction = action;
        return this;
    }
}
