/*
 * Counts the calls to start() in SharedPreferences and, once both the call count and the days
 * since the first counted call reach the thresholds set through Builder, shows a rating dialog.
 * Its state lives under the keys done, first and count. Choosing to rate sets done, so nothing is
 * shown again, and opens the store page; choosing "Nanti" clears first and count, so both
 * thresholds are counted again from the next start().
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks once to rate the app, after the screen was opened launchCount times and intervalDays have
 * passed since the first time. "Nanti" starts the count again.
 */
public class LaunchPrompt {

    public static final String PREFS = "launch_prompt";
    public int intervalDays;
    public int launchCount;
    public Activity activity;

    public void start() {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean("done", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first call stores now as first; later calls keep that stored time.
        long first = prefs.getLong("first", now);
        // The count is saved before the check, so every call counts, including the one that shows
        // the dialog.
        int count = prefs.getInt("count", 0) + 1;
        prefs.edit().putLong("first", first).putInt("count", count).apply();
        // The 24L makes the product long, so large day counts do not overflow int; intervalDays 3
        // gives 259200000 ms.
        if (count < launchCount || now - first < intervalDays * 24L * 60 * 60 * 1000) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Beri Nilai")
                .setMessage("Suka dengan aplikasi ini? Beri nilai di Play Store.")
                .setPositiveButton("Beri Nilai", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("done", true).apply();
                        try {
                            // The market: link needs a store app to handle it; without one the
                            // exception is caught, but done is already saved.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().remove("first").remove("count").apply();
                    }
                })
                .show();
    }

    public static class Builder {
        /**
         * build returns this same instance, so later setter calls change a prompt already built.
         */
        private final LaunchPrompt prompt = new LaunchPrompt();

        public Builder setIntervalDays(int days) {
            prompt.intervalDays = days;
            return this;
        }

        public Builder setLaunchCount(int count) {
            prompt.launchCount = count;
            return this;
        }

        public Builder setActivity(Activity activity) {
            prompt.activity = activity;
            return this;
        }

        public LaunchPrompt build() {
            return prompt;
        }
    }
}
