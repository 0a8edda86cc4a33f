package unnamed;

/**
 * Whole values without decimals, others with one decimal, e.g. 25.0 as "25" and 2.75 as "2.8".
 */
public class DefaultValueFormatter implements ValueFormatter {

    @Override
    public String format(float value) {
        if (value == Math.round(value)) {
            return Integer.toString(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
