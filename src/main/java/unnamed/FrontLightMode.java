/*
 * Front light setting read from shared preferences, with OFF when nothing is stored.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Modes for controlling the device's front light.
 */
public enum FrontLightMode {
  ON,
  AUTO,
  OFF;

  public static FrontLightMode fromString(String name) {
    // A non-null name that matches no constant makes valueOf throw IllegalArgumentException.
    return name == null ? OFF : valueOf(name);
  }

  public static FrontLightMode fromPreferences(SharedPreferences preferences) {
    return fromString(preferences.getString("preferences_front_light_mode", null));
  }
}
