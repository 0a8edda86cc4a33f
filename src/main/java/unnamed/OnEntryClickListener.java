package unnamed;

import android.graphics.Rect;

/**
 * Told which entry of which data set was tapped, with the entry's tap area on the chart.
 */
public interface OnEntryClickListener {
    void onClick(int setIndex, int entryIndex, Rect rect);
}
