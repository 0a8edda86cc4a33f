package unnamed;

/**
 * Turns a chart value into the text shown for it.
 */
public interface ValueFormatter {
    String format(float value);
}
