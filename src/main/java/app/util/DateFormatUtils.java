package app.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class DateFormatUtils {

    /**
     * Formats a time as yyyy-MM-dd.
     *
     * @param time time in milliseconds
     * @return formatted date, or an empty string on failure
     */
    public static String formatDate(long time) {
        String date = "";
        try {
            date = DateFormatUtils.formatDateWithPattern(time, "yyyy-MM-dd");
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Formats a time with the given pattern.
     *
     * @param time     time in milliseconds
     * @param pattern  date pattern
     * @return formatted date
     */
    public static String formatDateWithPattern(long time, String pattern) {
        // A fixed locale keeps digits and separators the same whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * Returns the last modified date of a file, or DEFAULT_DATE if it does not exist.
     *
     * @param path absolute path of the file on the device
     * @return last modified date of the file
     */
    public static String getFileModifiedDate(String path) {
        // This has the same yyyy-MM-dd shape as the formatDate output, so callers can treat both
        // results alike.
        final String DEFAULT_DATE = "1970-01-01";
        File file = new File(path);
        // lastModified is in milliseconds, which is what formatDate expects.
        return file.exists() ? formatDate(file.lastModified()) : DEFAULT_DATE;
    }
}
