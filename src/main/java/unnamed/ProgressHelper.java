package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * A small progress dialog over an activity while it loads. Style 1 shows the material spinning
 * wheel, any other style the platform's round progress bar. The screens dismiss it only when their
 * request succeeds, so it also closes itself count seconds after show().
 */
public class ProgressHelper {

    public final Dialog dialog;
    public final int count;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressHelper(Activity activity, int style, int count) {
        this.count = count;
        View progress;
        if (style == 1) {
            ProgressWheel wheel = new ProgressWheel(activity);
            wheel.spin();
            progress = wheel;
        } else {
            progress = new ProgressBar(activity);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(progress);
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
        private int style;
        private int count;
        private Activity activity;

        public Builder setStyle(int style) {
            this.style = style;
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
            return new ProgressHelper(activity, style, count);
        }
    }
}
