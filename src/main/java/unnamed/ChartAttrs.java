package unnamed;

import com.ralviza.ongkoskirim.R;

/**
 * Layout attributes of a chart view, read into a TypedArray with {@link #styleable}.
 */
public final class ChartAttrs {
    public static final int[] styleable = R.styleable.ChartAttrs;
    public static final int axisTopSpacing = R.styleable.ChartAttrs_chart_axisTopSpacing;
}
