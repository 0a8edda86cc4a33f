package unnamed;

import android.graphics.Color;

/**
 * The entries of one chart line and how it looks: line thickness, smoothing, fill under the line
 * (0 = none) and the dots on its entries. The line takes the dots' stroke colour.
 */
public class LineSet extends DataSeries {

    public boolean smooth;
    public float thickness = 1;
    public int fillColor;
    public float dotRadius;
    public float dotStrokeThickness;
    public int dotColor = Color.BLACK;
    public int dotStrokeColor = Color.BLACK;

    /**
     * Replaces the entries with labels[i] and values[i]; both arrays have the same length.
     */
    public void setEntries(String[] labels, float[] values) {
        this.labels.clear();
        this.values.clear();
        for (int i = 0; i < values.length; i++) {
            this.labels.add(labels[i]);
            this.values.add(values[i]);
        }
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setFillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public LineSet setDotRadius(float radius) {
        this.dotRadius = radius;
        return this;
    }

    public LineSet setDotStrokeThickness(float thickness) {
        this.dotStrokeThickness = thickness;
        return this;
    }

    public LineSet setDotColor(int color) {
        this.dotColor = color;
        return this;
    }

    public LineSet setDotStrokeColor(int color) {
        this.dotStrokeColor = color;
        return this;
    }
}
