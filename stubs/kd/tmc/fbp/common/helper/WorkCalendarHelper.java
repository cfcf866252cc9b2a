// Stand-in for the sibling module kd.tmc.fbp: work calendars. A calendar is kept in the in-memory store as
// bd_workcalendar {id, dateentry: [{workdate, isworkday}]}.
package kd.tmc.fbp.common.helper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.tmc.fbp.common.util.DateUtils;

public class WorkCalendarHelper {

    /**
     * The days from start to end (both included, at midnight) that the calendars list, each flagged true when it
     * is a work day in every listed calendar that has it; an empty map when the calendars hold no day in range.
     */
    public static Map<Date, Boolean> getDateTypeMap(Long[] wcIds, Date startDate, Date endDate) {
        Date from = DateUtils.getDataFormat(startDate, true);
        Date to = DateUtils.getDataFormat(endDate, true);
        Map<Date, Boolean> dateTypes = new HashMap<>();
        for (Long wcId : wcIds) {
            DynamicObject calendar = MemoryStore.find("bd_workcalendar", wcId);
            if (calendar == null) {
                continue;
            }
            for (DynamicObject day : calendar.getDynamicObjectCollection("dateentry")) {
                Date date = DateUtils.getDataFormat(day.getDate("workdate"), true);
                if (!date.before(from) && !date.after(to)) {
                    dateTypes.merge(date, day.getBoolean("isworkday"), Boolean::logicalAnd);
                }
            }
        }
        return dateTypes;
    }
}
