package kd.tmc.cfm.common.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Builds bills in the store for the repository tests. */
final class RepoData {

    private RepoData() {
    }

    /** A new object of the entity with the given name/value pairs; see {@link #put}. */
    static DynamicObject obj(String entity, Object... kv) {
        DynamicObject o = BusinessDataServiceHelper.newDynamicObject(entity);
        put(o, kv);
        return o;
    }

    /** A new row of the head's entry with the given name/value pairs. */
    static DynamicObject row(DynamicObject head, String entry, Object... kv) {
        DynamicObject r = head.getDynamicObjectCollection(entry).addNew();
        put(r, kv);
        return r;
    }

    /** Sets name/value pairs: an Integer is stored as a BigDecimal amount, a "yyyy-MM-dd" string as a Date. */
    static void put(DynamicObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Integer) {
                v = new BigDecimal((Integer) v);
            } else if (v instanceof String && ((String) v).matches("\\d{4}-\\d\\d-\\d\\d")) {
                v = d((String) v);
            }
            o.set((String) kv[i], v);
        }
    }

    static DynamicObject save(DynamicObject o) {
        SaveServiceHelper.save(new DynamicObject[]{o});
        return o;
    }

    static long id(DynamicObject o) {
        return (Long) o.getPkValue();
    }

    static List<Long> ids(Collection<DynamicObject> objs) {
        return objs.stream().map(o -> o.getLong("id")).collect(Collectors.toList());
    }

    static Date d(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    static void assertAmt(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }
}
