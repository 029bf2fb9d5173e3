/*
 * Formats epoch milliseconds as 24-hour HH:mm in the default time zone.
 */
package app.download3;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }
}
