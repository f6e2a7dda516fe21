package base.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text in the form the time pickers use, e.g. "2024-05-10 14:30" (callers append ":00" for
 * the seconds).
 */
public class TimeUtils {

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
