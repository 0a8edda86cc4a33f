/*
 * Event loop tied to a single thread that subclasses supply; other threads wake it through unpark.
 * Delayed tasks are handed to the shared default executor instead of this loop.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadLoop extends EventLoop {

    /** Wakes the loop thread unless called from that thread itself. */
    public final void unpark() {
        Thread thread = getThread();
        Thread current = Thread.currentThread();
        if (current != thread) {
            ParkSupport.beforeUnpark();
            LockSupport.unpark(thread);
        }
    }

    public abstract Thread getThread();

    public void postDelayed(long delayMillis, EventLoopBase.DelayedTask task) {
        DefaultExecutor.instance.schedule(delayMillis, task);
    }
}
