// Stand-in for the ad service's interstitial loader used by the cost forms. The ad SDK is not
// part of this build, so this shows no ads: it keeps the builder calls and does nothing.
package unnamed;

import android.app.Activity;

/**
 * Loads an interstitial ad for a screen. This stand-in loads nothing.
 */
public class AdsLoader {

    public static class Builder {

        public Builder setMinInterval(int minInterval) {
            return this;
        }

        public Builder setMaxPerSession(int maxPerSession) {
            return this;
        }

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder withDefaults() {
            return this;
        }

        /** Would request the ad; no ads are shown. */
        public void load() {
        }
    }
}
