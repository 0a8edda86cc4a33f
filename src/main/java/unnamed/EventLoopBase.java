package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

/**
 * Loop with a queue of delayed tasks, run in order of their due time.
 */
public abstract class EventLoopBase extends ThreadLoop {

    public final PriorityQueue<DelayedTask> queue = new PriorityQueue<>();

    /**
     * Queues the task to run after delayMillis and wakes the loop thread.
     */
    public void schedule(long delayMillis, DelayedTask task) {
        task.dueNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(delayMillis);
        synchronized (queue) {
            queue.add(task);
        }
        unpark();
    }

    @Override
    public long processNextEvent() {
        DelayedTask task;
        synchronized (queue) {
            task = queue.peek();
            if (task == null) {
                return Long.MAX_VALUE;
            }
            long wait = task.dueNanos - System.nanoTime();
            if (wait > 0) {
                return wait;
            }
            queue.poll();
        }
        task.run();
        return 0;
    }

    /**
     * A task that runs on the loop thread once its delay has passed.
     */
    public abstract static class DelayedTask implements Runnable, Comparable<DelayedTask> {

        public long dueNanos;

        @Override
        public int compareTo(DelayedTask other) {
            // nanoTime values are compared by their difference, which stays right across overflow.
            return Long.signum(dueNanos - other.dueNanos);
        }
    }
}
