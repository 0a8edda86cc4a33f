package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A chart view: its data sets, the inner chart area and the two axes, HorizontalAxis at the bottom
 * and ChartAxis at the left. Child views such as a tooltip are placed over the chart with
 * RelativeLayout params.
 */
public class BaseChartView extends RelativeLayout {

    public final Style style = new Style();
    public final ArrayList<DataSeries> data = new ArrayList<>();
    public final HorizontalAxis xAxis;
    public final ChartAxis yAxis;
    public float chartLeft, chartTop, chartRight, chartBottom;

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ChartAttrs.styleable, 0, 0);
        yAxis = new ChartAxis(this, array);
        array.recycle();
        xAxis = new HorizontalAxis(this);
    }

    /**
     * Takes the inner area from the view's size less its padding, then lays out the x-axis height,
     * the y-axis labels and the x label positions, in that order (each reads the one before). Needs
     * at least one data set.
     */
    public void prepareArea() {
        chartLeft = getPaddingLeft();
        chartTop = getPaddingTop();
        chartRight = getWidth() - getPaddingRight();
        chartBottom = getHeight() - getPaddingBottom();
        xAxis.prepareHeight();
        yAxis.prepare();
        xAxis.prepare();
    }

    /**
     * Paints shared by both axes.
     */
    public static class Style {
        public final float axisThickness = DimensionUtils.dpToPx(1f);
        public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Style() {
            axisPaint.setColor(Color.GRAY);
            axisPaint.setStrokeWidth(axisThickness);
            labelPaint.setColor(Color.GRAY);
            labelPaint.setTextSize(DimensionUtils.dpToPx(12f));
        }

        /**
         * Height in px of the bounds of the text drawn with labelPaint.
         */
        public int getTextHeight(String text) {
            Rect bounds = new Rect();
            labelPaint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.height();
        }
    }
}
