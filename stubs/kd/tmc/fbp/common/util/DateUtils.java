// Stand-in for the sibling module kd.tmc.fbp: DateUtils, day and month arithmetic on java.util.Date in the system time
// zone, formatting, and LocalDate conversion.
package kd.tmc.fbp.common.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** Today at 00:00. */
    public static Date getCurrentDate() {
        return getDataFormat(new Date(), true);
    }

    /** The current instant. */
    public static Date getCurrentTime() {
        return new Date();
    }

    /** The date {@code days} days earlier. */
    public static Date getLastDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, -days);
    }

    /** The date {@code days} days later. */
    public static Date getNextDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /** The date {@code months} months earlier. */
    public static Date getLastMonth(Date date, int months) {
        return add(date, Calendar.MONTH, -months);
    }

    /** The date {@code months} months later. */
    public static Date getNextMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    /** The day of {@code date} at 00:00:00.000 when {@code dayStart}, else at 23:59:59.999. */
    public static Date getDataFormat(Date date, boolean dayStart) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, dayStart ? 0 : 23);
        cal.set(Calendar.MINUTE, dayStart ? 0 : 59);
        cal.set(Calendar.SECOND, dayStart ? 0 : 59);
        cal.set(Calendar.MILLISECOND, dayStart ? 0 : 999);
        return cal.getTime();
    }

    public static String formatString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static LocalDate date2LocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static Date localDate2Date(LocalDate localDate) {
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static Date add(Date date, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }
}
