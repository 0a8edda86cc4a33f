// Stand-in for the ad service's banner helper used by the report screens. The ad SDK is not
// part of this build, so this shows no ads: it keeps the builder and lifecycle calls and does nothing.
package unnamed;

import android.app.Activity;

/**
 * Shows a banner ad on a screen. This stand-in shows nothing.
 */
public class AdsHelper {

    /** Would request the banner; no ads are shown. */
    public void load() {
    }

    /** Would release the banner; there is nothing to release. */
    public void destroy(Activity activity) {
    }

    public static class Builder {

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setActivity(Activity activity) {
            return this;
        }

        public AdsHelper build() {
            return new AdsHelper();
        }
    }
}
