package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Splits a tracking manifest stamp "yyyy-MM-dd HH:mm" into the date "dd-MM-yyyy" and the time
 * "HH:mm" the widget shows. Text that is not such a stamp (e.g. "-") is returned as it is.
 */
public class DateFormatter {

    public static final String STAMP_PATTERN = "yyyy-MM-dd HH:mm";

    public static String formatDate(String stamp) {
        return reformat(stamp, "dd-MM-yyyy");
    }

    public static String formatTime(String stamp) {
        return reformat(stamp, "HH:mm");
    }

    private static String reformat(String stamp, String pattern) {
        SimpleDateFormat in = new SimpleDateFormat(STAMP_PATTERN, Locale.US);
        in.setLenient(false);
        try {
            Date date = in.parse(stamp);
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (ParseException e) {
            return stamp;
        }
    }
}
