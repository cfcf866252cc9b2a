// Stand-in for the sibling module kd.tmc.fbp: TermHelper, term and day-count arithmetic: days and year days by
// day-count basis, adding a term such as "1y6m" to a date, and moving a date to a working day of work calendars.
package kd.tmc.fbp.common.helper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.tmc.fbp.common.enums.AdjustMethodEnum;
import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.util.DateUtils;

public class TermHelper {

    private static final Pattern TERM_PART = Pattern.compile("(\\d+)\\s*([yYmMdD])");

    /**
     * Days in a year under the basis: 365 for ACT_365, the days of the start date's year for ACT_ACT, else 360
     * (ACT_360, 30_360, and no basis).
     */
    public static int getBasis_YearDay(Date startDate, Date endDate, BasisEnum basis) {
        if (basis == BasisEnum.ACT_365) {
            return 365;
        }
        if (basis == BasisEnum.ACT_ACT) {
            return DateUtils.date2LocalDate(startDate).lengthOfYear();
        }
        return 360;
    }

    /**
     * Days from startDate to endDate (endDate not counted): 30/360 counting (day 31 taken as 30; an end on the 31st
     * counts as 30 when the start is on the 30th or 31st) for 30_360, else the actual days. No basis here counts
     * working days only, so the work calendars do not change the count.
     */
    public static int getBasis_BetweenDay(Date startDate, Date endDate, BasisEnum basis, DynamicObject[] workCalendars) {
        LocalDate start = DateUtils.date2LocalDate(startDate);
        LocalDate end = DateUtils.date2LocalDate(endDate);
        if (basis != BasisEnum.D30_360) {
            return (int) ChronoUnit.DAYS.between(start, end);
        }
        int d1 = Math.min(start.getDayOfMonth(), 30);
        int d2 = end.getDayOfMonth();
        if (d2 == 31 && d1 == 30) {
            d2 = 30;
        }
        return (end.getYear() - start.getYear()) * 360 + (end.getMonthValue() - start.getMonthValue()) * 30 + d2 - d1;
    }

    /** The date a term such as "1y6m", "3m" or "10d" after baseDate (years, then months, then days). */
    public static Date getDateByBaseDate4ymd(String termYMD, Date baseDate) {
        LocalDate date = DateUtils.date2LocalDate(baseDate);
        Matcher matcher = TERM_PART.matcher(termYMD);
        while (matcher.find()) {
            int num = Integer.parseInt(matcher.group(1));
            char unit = Character.toLowerCase(matcher.group(2).charAt(0));
            if (unit == 'y') {
                date = date.plusYears(num);
            } else if (unit == 'm') {
                date = date.plusMonths(num);
            } else {
                date = date.plusDays(num);
            }
        }
        return DateUtils.localDate2Date(date);
    }

    /**
     * Moves date to a working day of the calendars (rows whose "fbasedataid" is a calendar): forward / backward to
     * the next / previous working day; mod_forward / mod_backward likewise unless that leaves the month, then the
     * other way. A working day, no method, no_adjust or no calendar leaves the date as it is.
     */
    public static Date callAdjustSettleDate(DynamicObjectCollection workCalendars, Date date, AdjustMethodEnum method) {
        if (date == null || method == null || method == AdjustMethodEnum.no_adjust || workCalendars == null
                || workCalendars.isEmpty()) {
            return date;
        }
        Long[] wcIds = workCalendars.stream().map(w -> w.getDynamicObject("fbasedataid").getLong("id")).toArray(Long[]::new);
        Map<Date, Boolean> dateTypeMap = WorkCalendarHelper.getDateTypeMap(wcIds, DateUtils.getLastMonth(date, 2),
                DateUtils.getNextMonth(date, 2));
        if (isWorkDay(dateTypeMap, date)) {
            return date;
        }
        boolean forward = method == AdjustMethodEnum.forward || method == AdjustMethodEnum.mod_forward;
        Date moved = stepToWorkDay(dateTypeMap, date, forward ? 1 : -1);
        boolean modified = method == AdjustMethodEnum.mod_forward || method == AdjustMethodEnum.mod_backward;
        if (modified && DateUtils.date2LocalDate(moved).getMonthValue() != DateUtils.date2LocalDate(date).getMonthValue()) {
            moved = stepToWorkDay(dateTypeMap, date, forward ? -1 : 1);
        }
        return moved;
    }

    private static Date stepToWorkDay(Map<Date, Boolean> dateTypeMap, Date date, int step) {
        Date day = date;
        do {
            day = DateUtils.getNextDay(day, step);
        } while (!isWorkDay(dateTypeMap, day));
        return day;
    }

    /**
     * Whether the calendar map (day at 00:00 to working flag) marks the day a working day; a day the map does not
     * hold counts as a working day unless it is a Saturday or Sunday.
     */
    public static boolean isWorkDay(Map<Date, Boolean> dateTypeMap, Date date) {
        Date day = DateUtils.getDataFormat(date, true);
        Boolean flag = dateTypeMap == null ? null : dateTypeMap.get(day);
        if (flag != null) {
            return flag;
        }
        int dow = DateUtils.date2LocalDate(day).getDayOfWeek().getValue();
        return dow < 6;
    }
}
