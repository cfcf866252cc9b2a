// Stand-in for the host platform (kd.bos): a data entity, an entity type plus a property map.
// Getters coerce and default as callers rely on; a dotted name is first a literal key (flat query rows),
// else it walks references. A reference (a DynamicObject value) reads as the current stored object of its id.
// A bill (an entity with a billno field) answers number with its billno.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.MemoryStore;

public class DynamicObject extends DataEntityBase {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final DataEntityState state = new DataEntityState();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObject(String entityName) {
        this(MemoryStore.type(entityName));
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DataEntityState getDataEntityState() {
        return state;
    }

    /** The raw property map (the store and query stand-ins read it). */
    public Map<String, Object> values() {
        return values;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public void setPkValue(Object pk) {
        set("id", pk);
    }

    public boolean containsProperty(String name) {
        return values.containsKey(name) || type.getProperties().containsKey(name);
    }

    /**
     * Any name set here is added to the shared entity type, so every property name is accepted and
     * the type grows with use. On the platform, an entity's properties come from its metadata.
     */
    public void set(String name, Object value) {
        values.put(name, value);
        type.registerProperty(name);
    }

    public Object get(String name) {
        if (values.containsKey(name)) {
            return resolve(values.get(name));
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            if (head instanceof DynamicObject) {
                return ((DynamicObject) head).get(name.substring(dot + 1));
            }
            return null;
        }
        return "number".equals(name) && type.getProperties().containsKey("billno") ? get("billno") : null;
    }

    /**
     * A reference value is replaced by the object currently stored under the same type and id in
     * the in-memory store, so a read sees saves made after the reference was taken. The platform's
     * DynamicObject returns the referenced object that it holds.
     */
    private static Object resolve(Object value) {
        if (value instanceof DynamicObject) {
            DynamicObject ref = (DynamicObject) value;
            DynamicObject stored = MemoryStore.find(ref.type.getName(), ref.getPkValue());
            return stored != null ? stored : ref;
        }
        return value;
    }

    public String getString(String name) {
        Object v = get(name);
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        return v == null ? null : v.toString();
    }

    public long getLong(String name) {
        return toLong(get(name));
    }

    public int getInt(String name) {
        return (int) toLong(get(name));
    }

    public BigDecimal getBigDecimal(String name) {
        Object v = get(name);
        if (v == null || "".equals(v)) {
            return BigDecimal.ZERO;
        }
        return v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
    }

    public boolean getBoolean(String name) {
        Object v = get(name);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        return v != null && ("1".equals(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        Object v = get(name);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object v = values.get(name);
        if (v instanceof DynamicObjectCollection) {
            return (DynamicObjectCollection) v;
        }
        int dot = name.indexOf('.');
        if (v == null && dot > 0) {
            DynamicObject head = getDynamicObject(name.substring(0, dot));
            if (head != null) {
                return head.getDynamicObjectCollection(name.substring(dot + 1));
            }
        }
        DynamicObjectCollection rows = new DynamicObjectCollection(MemoryStore.type(name));
        set(name, rows);
        return rows;
    }

    static long toLong(Object v) {
        if (v == null) {
            return 0L;
        }
        if (v instanceof DynamicObject) {
            return toLong(((DynamicObject) v).getPkValue());
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        String s = v.toString().trim();
        return s.isEmpty() ? 0L : new BigDecimal(s).longValue();
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
