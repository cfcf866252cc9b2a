package kd.tmc.cfm.common.helper;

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

/** Builds the data of every test in the store. */
public final class RateData {

    private RateData() {
    }

    /** A new object with name/value pairs; see {@link #put}. */
    public static DynamicObject obj(String entity, Object... kv) {
        return put(BusinessDataServiceHelper.newDynamicObject(entity), kv);
    }

    public static DynamicObject saved(String entity, Object... kv) {
        return save(obj(entity, kv));
    }

    public static DynamicObject row(DynamicObject head, String entry, Object... kv) {
        return put(head.getDynamicObjectCollection(entry).addNew(), kv);
    }

    public static DynamicObject save(DynamicObject o) {
        SaveServiceHelper.save(new DynamicObject[]{o});
        return o;
    }

    /** A reference to an object that is not in the store. */
    public static DynamicObject ref(String entity, long id) {
        DynamicObject o = new DynamicObject(entity);
        o.set("id", id);
        return o;
    }

    /** A reference-rate quote in the store. */
    public static void quote(String number, String date, String rate) {
        save(obj("md_referencerate", "number", number, "date", date, "rate", rate));
    }

    /** An app parameter of an org; the value is stored as given. */
    public static void param(String app, DynamicObject org, String key, Object value) {
        DynamicObject p = obj("fbp_appparam", "appid", app, "org", org, "key", key);
        p.set("value", value);
        save(p);
    }

    /** Sets name/value pairs: an Integer or a number string ("3.45") becomes a BigDecimal, "yyyy-MM-dd" a Date. */
    public static DynamicObject put(DynamicObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Integer) {
                v = new BigDecimal((Integer) v);
            } else if (v instanceof String && ((String) v).matches("\\d{4}-\\d\\d-\\d\\d")) {
                v = d((String) v);
            } else if (v instanceof String && ((String) v).matches("-?\\d+(\\.\\d+)?")) {
                v = new BigDecimal((String) v);
            }
            o.set((String) kv[i], v);
        }
        return o;
    }

    public static long id(DynamicObject o) {
        return (Long) o.getPkValue();
    }

    public static List<Long> ids(Collection<DynamicObject> objs) {
        return objs.stream().map(o -> o.getLong("id")).collect(Collectors.toList());
    }

    public static Date d(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    public static void assertAmt(String expected, Object actual) {
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) actual), "expected " + expected + " but was " + actual);
    }
}
