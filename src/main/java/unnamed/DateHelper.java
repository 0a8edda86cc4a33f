package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the report book, written as "dd-MM-yyyy" in the date fields (e.g. "05-03-2024").
 */
public class DateHelper {

    public static final String DATE_PATTERN = "dd-MM-yyyy";

    /**
     * month is 1-based: formatDate(2024, 3, 5) gives "05-03-2024".
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.US, "%02d-%02d-%04d", day, month, year);
    }

    /**
     * Start of the given day, or null when the text is not a "dd-MM-yyyy" date.
     */
    public static Date parseDate(String date) {
        return parse(date, DATE_PATTERN);
    }

    /**
     * The given day at the given "HH:mm" time, or null when either text does not parse.
     */
    public static Date parseDateTime(String date, String time) {
        return parse(date + " " + time, DATE_PATTERN + " HH:mm");
    }

    /**
     * Start of the current day, so a report saved today falls in a range that ends today.
     */
    public static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
