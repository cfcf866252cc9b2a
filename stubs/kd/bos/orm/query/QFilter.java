// Stand-in for the host platform (kd.bos): a query condition, evaluated in memory against the store's rows.
// and()/or() change the filter they are called on and return it; an argument filter is one bracketed group,
// groups are applied left to right.
package kd.bos.orm.query;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[] {"and", filter});
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[] {"or", filter});
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /** Every property this filter (with its groups) reads. */
    public List<String> properties() {
        List<String> props = new ArrayList<>();
        props.add(property);
        for (Object[] nest : nests) {
            props.addAll(((QFilter) nest[1]).properties());
        }
        return props;
    }

    /** Evaluates the filter on one row, reading field values through the resolver. */
    public boolean test(Function<String, Object> resolver) {
        boolean result = testSelf(resolver.apply(property));
        for (Object[] nest : nests) {
            boolean other = ((QFilter) nest[1]).test(resolver);
            result = "and".equals(nest[0]) ? result && other : result || other;
        }
        return result;
    }

    private boolean testSelf(Object fieldValue) {
        switch (cp) {
            case "=":
                return sameValue(fieldValue, value);
            case "!=":
                return !sameValue(fieldValue, value);
            case "in":
                return inValues(fieldValue);
            case "not in":
                return !inValues(fieldValue);
            case ">":
                return compare(fieldValue, value) > 0;
            case ">=":
                return compare(fieldValue, value) >= 0 && fieldValue != null;
            case "<":
                return fieldValue != null && compare(fieldValue, value) < 0;
            case "<=":
                return fieldValue != null && compare(fieldValue, value) <= 0;
            // Any other operator, such as like or is null, throws here, unlike the platform's
            // QFilter, which accepts them.
            default:
                throw new IllegalArgumentException("unsupported compare operator: " + cp);
        }
    }

    private boolean inValues(Object fieldValue) {
        for (Object v : asList(value)) {
            if (sameValue(fieldValue, v)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object> asList(Object value) {
        if (value instanceof Collection) {
            return new ArrayList<>((Collection<?>) value);
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        if (value instanceof long[]) {
            List<Object> list = new ArrayList<>();
            for (long v : (long[]) value) {
                list.add(v);
            }
            return list;
        }
        return value == null ? new ArrayList<>() : Arrays.asList(value);
    }

    private static Object normalize(Object v) {
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Character) {
            v = String.valueOf(v);
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
                s = s.substring(1, s.length() - 1);
            }
            return s;
        }
        return v;
    }

    private static BigDecimal number(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Number) {
            return new BigDecimal(v.toString());
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof String) {
            String s = (String) v;
            if ("true".equalsIgnoreCase(s)) {
                return BigDecimal.ONE;
            }
            if ("false".equalsIgnoreCase(s)) {
                return BigDecimal.ZERO;
            }
            try {
                return new BigDecimal(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Equality as the database sees it: numbers by value across types, a reference by its id, booleans against
     * true/false, "1"/"0"; an empty value (null) equals 0, "" and false.
     */
    public static boolean sameValue(Object a, Object b) {
        a = normalize(a);
        b = normalize(b);
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            Object other = a == null ? b : a;
            BigDecimal n = number(other);
            return "".equals(other) || (n != null && n.signum() == 0);
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).getTime() == ((Date) b).getTime();
        }
        if (a.equals(b)) {
            return true;
        }
        if (a instanceof String && b instanceof String) {
            return false;
        }
        BigDecimal na = number(a);
        BigDecimal nb = number(b);
        return na != null && nb != null && na.compareTo(nb) == 0;
    }

    /** Order of two values (null first); numbers by value, dates by time, else by text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object a, Object b) {
        a = normalize(a);
        b = normalize(b);
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        BigDecimal na = number(a);
        BigDecimal nb = number(b);
        if (na != null && nb != null && !(a instanceof String && b instanceof String)) {
            return na.compareTo(nb);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
