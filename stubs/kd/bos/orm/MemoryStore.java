// Stand-in for the host platform's database: one in-memory store of entities (kd.bos), behind every data call.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public final class MemoryStore {
    private static final Map<String, List<DynamicObject>> DATA = new LinkedHashMap<>();
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();
    private static long seq = 1000L;

    private MemoryStore() {
    }

    /** Empties the store (data, entity types and id sequence). */
    public static synchronized void clear() {
        DATA.clear();
        TYPES.clear();
        seq = 1000L;
    }

    /** The live stored heads of an entity. */
    public static synchronized List<DynamicObject> all(String entity) {
        return DATA.computeIfAbsent(entity, k -> new ArrayList<>());
    }

    public static synchronized long nextId() {
        return ++seq;
    }

    public static synchronized MainEntityType type(String name) {
        return TYPES.computeIfAbsent(name, MainEntityType::new);
    }

    /** The stored head of an entity with the given primary key, or null. */
    public static synchronized DynamicObject find(String entity, Object pk) {
        List<DynamicObject> list = DATA.get(entity);
        if (list == null || pk == null) {
            return null;
        }
        for (DynamicObject obj : list) {
            if (QFilter.sameValue(obj.getPkValue(), pk)) {
                return obj;
            }
        }
        return null;
    }
}
