package unnamed;

/**
 * One choice of the background check interval; the spinner shows its label.
 */
public class IntervalOption {

    public final String label;
    public final long millis;

    public IntervalOption(String label, long millis) {
        this.label = label;
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    @Override
    public String toString() {
        return label;
    }
}
