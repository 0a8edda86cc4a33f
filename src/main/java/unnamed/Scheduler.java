package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralviza.ongkoskirim.view.ResiMonitorActivity;

/**
 * Repeats the monitor screen's update every period (in minutes), at most retries times, while the
 * screen is open. stop() cancels the runs still waiting.
 */
public class Scheduler {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int period;
    public int retries;
    public ResiMonitorActivity listener;
    public int runs = 0;

    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            runs += 1;
            listener.showProgress();
            listener.updateTracking();
            if (runs < retries) {
                handler.postDelayed(this, period * 60 * 1000L);
            }
        }
    };

    public void start() {
        handler.postDelayed(task, period * 60 * 1000L);
    }

    /**
     * Cancels the next update. The activity argument is the caller's parent and is not needed.
     */
    public void stop(Activity activity) {
        handler.removeCallbacks(task);
    }

    public static class Builder {
        private final Scheduler scheduler = new Scheduler();

        public Builder setPeriod(int minutes) {
            scheduler.period = minutes;
            return this;
        }

        public Builder setRetries(int retries) {
            scheduler.retries = retries;
            return this;
        }

        public Builder setListener(ResiMonitorActivity listener) {
            scheduler.listener = listener;
            return this;
        }

        public Scheduler build() {
            return scheduler;
        }
    }
}
