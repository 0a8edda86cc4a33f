package unnamed;

import com.ralviza.ongkoskirim.R;

/**
 * Dimension resources of the chart axes.
 */
public final class ChartDimens {
    public static final int axisTopSpacing = R.dimen.axis_top_spacing;
    public static final int axisLabelsSpacing = R.dimen.axis_labels_spacing;
}
