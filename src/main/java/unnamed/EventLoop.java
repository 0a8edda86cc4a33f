package unnamed;

/**
 * A loop that runs tasks on its own thread.
 */
public abstract class EventLoop {

    /**
     * Runs the next task that is due, if any, and returns how many nanoseconds the loop may sleep
     * before calling again (0 = call again at once, Long.MAX_VALUE = nothing queued).
     */
    public abstract long processNextEvent();
}
