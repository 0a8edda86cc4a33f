package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * The shared loop for delayed tasks: one daemon thread, started on first use, that sleeps until
 * the next task is due.
 */
public final class DefaultExecutor extends EventLoopBase implements Runnable {

    public static final DefaultExecutor instance = new DefaultExecutor();

    public Thread thread;

    @Override
    public synchronized Thread getThread() {
        if (thread == null) {
            thread = new Thread(this, "DefaultExecutor");
            thread.setDaemon(true);
            thread.start();
        }
        return thread;
    }

    @Override
    public void run() {
        while (true) {
            long wait = processNextEvent();
            if (wait > 0) {
                LockSupport.parkNanos(this, wait);
            }
        }
    }
}
