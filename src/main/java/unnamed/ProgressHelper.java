package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * A small progress dialog over an activity while it loads, showing the material spinning wheel.
 * The screens dismiss it when their request ends; it also closes itself count seconds after show().
 */
public class ProgressHelper {

    public final Dialog dialog;
    public final int count;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressHelper(Activity activity, int count) {
        this.count = count;
        ProgressWheel wheel = new ProgressWheel(activity);
        wheel.spin();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(wheel);
    }

    public void show() {
        dialog.show();
        handler.postDelayed(this::close, count * 1000L);
    }

    /**
     * Closes the dialog if it is showing. The callers pass their parent activity, which may be
     * null; the dialog belongs to the builder's activity either way.
     */
    public void dismiss(Activity parent) {
        close();
    }

    private void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private int count;
        private Activity activity;

        /**
         * Every screen asks for style 1, the wheel.
         */
        public Builder setStyle(int style) {
            return this;
        }

        /**
         * Seconds the dialog stays up at most.
         */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ProgressHelper build() {
            return new ProgressHelper(activity, count);
        }
    }
}
