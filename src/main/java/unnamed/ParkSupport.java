package unnamed;

/**
 * Hook between the loops and LockSupport: an installed listener hears of every wake-up before it
 * is sent (where a time source can step in).
 */
public final class ParkSupport {

    public static volatile Runnable unparkListener;

    public static void beforeUnpark() {
        Runnable listener = unparkListener;
        if (listener != null) {
            listener.run();
        }
    }
}
