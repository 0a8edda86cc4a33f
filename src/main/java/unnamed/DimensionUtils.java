package unnamed;

import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels of this screen.
 */
public final class DimensionUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
