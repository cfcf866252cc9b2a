// Stand-in for the host platform's ORM (kd.bos): select, filter, order, copy and save over the in-memory store.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public final class StoreQuery {
    private StoreQuery() {
    }

    /** Select tokens, trimmed, as {path, alias}. */
    public static List<String[]> selectTokens(String fields) {
        List<String[]> tokens = new ArrayList<>();
        if (fields == null) {
            return tokens;
        }
        for (String raw : fields.split(",")) {
            String t = raw.trim();
            if (t.isEmpty()) {
                continue;
            }
            String[] parts = t.split("(?i)\\s+as\\s+");
            tokens.add(new String[] {parts[0].trim(), parts.length > 1 ? parts[1].trim() : parts[0].trim()});
        }
        return tokens;
    }

    /** One binding of entry name to entry row (null for a head with no rows) per flattened row of the head. */
    static List<Map<String, DynamicObject>> bindings(DynamicObject head, Set<String> paths) {
        List<Map<String, DynamicObject>> result = new ArrayList<>();
        result.add(new HashMap<>());
        Set<String> entries = new LinkedHashSet<>();
        for (String path : paths) {
            int dot = path.indexOf('.');
            String first = dot > 0 ? path.substring(0, dot) : path;
            if (head.values().get(first) instanceof DynamicObjectCollection && dot > 0) {
                entries.add(first);
            }
        }
        for (String entry : entries) {
            List<Map<String, DynamicObject>> next = new ArrayList<>();
            DynamicObjectCollection rows = (DynamicObjectCollection) head.values().get(entry);
            for (Map<String, DynamicObject> b : result) {
                if (rows.isEmpty()) {
                    Map<String, DynamicObject> nb = new HashMap<>(b);
                    nb.put(entry, null);
                    next.add(nb);
                }
                for (DynamicObject row : rows) {
                    Map<String, DynamicObject> nb = new HashMap<>(b);
                    nb.put(entry, row);
                    next.add(nb);
                }
            }
            result = next;
        }
        return result;
    }

    /** The value of a path on a head, with entry names bound to rows; a reference reads as its id. */
    static Object read(DynamicObject head, Map<String, DynamicObject> binding, String path) {
        int dot = path.indexOf('.');
        String first = dot > 0 ? path.substring(0, dot) : path;
        Object value;
        if (binding.containsKey(first) && dot > 0) {
            DynamicObject row = binding.get(first);
            value = row == null ? null : row.get(path.substring(dot + 1));
        } else {
            value = head.get(path);
        }
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        return value instanceof DynamicObjectCollection ? null : value;
    }

    static boolean matches(DynamicObject head, Map<String, DynamicObject> binding, QFilter[] filters) {
        if (filters == null) {
            return true;
        }
        Function<String, Object> resolver = p -> read(head, binding, p);
        for (QFilter f : filters) {
            if (f != null && !f.test(resolver)) {
                return false;
            }
        }
        return true;
    }

    private static Set<String> filterPaths(QFilter[] filters) {
        Set<String> paths = new LinkedHashSet<>();
        if (filters != null) {
            for (QFilter f : filters) {
                if (f != null) {
                    paths.addAll(f.properties());
                }
            }
        }
        return paths;
    }

    /** Flat query rows keyed by the select aliases; filters hold per flattened row. */
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy,
                                                int top) {
        List<String[]> tokens = selectTokens(fields);
        Set<String> paths = filterPaths(filters);
        for (String[] t : tokens) {
            paths.add(t[0]);
        }
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject head : new ArrayList<>(MemoryStore.all(entity))) {
            for (Map<String, DynamicObject> b : bindings(head, paths)) {
                if (!matches(head, b, filters)) {
                    continue;
                }
                DynamicObject row = new DynamicObject(MemoryStore.type(entity + "#row"));
                for (String[] t : tokens) {
                    row.values().put(t[1], read(head, b, t[0]));
                }
                for (String[] o : orderTokens(orderBy)) {
                    if (!row.values().containsKey(o[0])) {
                        row.values().put("#order#" + o[0], read(head, b, o[0]));
                    }
                }
                rows.add(row);
            }
        }
        sort(rows, orderBy, (row, p) -> row.values().containsKey(p) ? row.values().get(p)
                : row.values().get("#order#" + p));
        DynamicObjectCollection result = new DynamicObjectCollection(MemoryStore.type(entity + "#row"));
        for (DynamicObject row : rows) {
            row.values().keySet().removeIf(k -> k.startsWith("#order#"));
            if (top < 0 || result.size() < top) {
                result.add(row);
            }
        }
        return result;
    }

    /** The stored heads any flattened row of which meets all filters, ordered. */
    public static List<DynamicObject> heads(String entity, QFilter[] filters, String orderBy) {
        Set<String> paths = filterPaths(filters);
        List<DynamicObject> heads = new ArrayList<>();
        for (DynamicObject head : new ArrayList<>(MemoryStore.all(entity))) {
            for (Map<String, DynamicObject> b : bindings(head, paths)) {
                if (matches(head, b, filters)) {
                    heads.add(head);
                    break;
                }
            }
        }
        sort(heads, orderBy, (head, p) -> read(head, new HashMap<>(), p));
        return heads;
    }

    private static List<String[]> orderTokens(String orderBy) {
        List<String[]> tokens = new ArrayList<>();
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return tokens;
        }
        for (String raw : orderBy.split(",")) {
            String[] parts = raw.trim().split("\\s+");
            tokens.add(new String[] {parts[0], parts.length > 1 ? parts[1].toLowerCase() : "asc"});
        }
        return tokens;
    }

    private static void sort(List<DynamicObject> rows, String orderBy,
                             java.util.function.BiFunction<DynamicObject, String, Object> reader) {
        List<String[]> tokens = orderTokens(orderBy);
        if (tokens.isEmpty()) {
            return;
        }
        Comparator<DynamicObject> cmp = (x, y) -> 0;
        for (String[] t : tokens) {
            Comparator<DynamicObject> c = (x, y) -> QFilter.compare(reader.apply(x, t[0]), reader.apply(y, t[0]));
            cmp = cmp.thenComparing("desc".equals(t[1]) ? c.reversed() : c);
        }
        rows.sort(cmp);
    }

    /**
     * A copy of a stored head holding the selected properties (and id); entries are cut to their selected
     * sub-fields (all of a row when the entry is named bare; a bare field key of an entry selects that entry's field),
     * references are kept. No field list: a whole copy.
     */
    public static DynamicObject copy(DynamicObject source, String fields) {
        if (fields == null || fields.trim().isEmpty()) {
            return copy(source, (Map<String, Set<String>>) null);
        }
        List<String> paths = new ArrayList<>();
        for (String[] t : selectTokens(fields)) {
            String path = t[0];
            if (!source.containsProperty(t[0])) {
                for (Map.Entry<String, Object> e : source.values().entrySet()) {
                    if (e.getValue() instanceof DynamicObjectCollection && ((DynamicObjectCollection) e.getValue())
                            .getDynamicObjectType().getProperties().containsKey(t[0])) {
                        path = e.getKey() + "." + t[0];
                    }
                }
            }
            paths.add(path);
        }
        return copy(source, selection(paths));
    }

    /** Paths grouped by their first name: the rest of each path, or "*" for the name alone. */
    private static Map<String, Set<String>> selection(Iterable<String> paths) {
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        for (String path : paths) {
            int dot = path.indexOf('.');
            selected.computeIfAbsent(dot > 0 ? path.substring(0, dot) : path, k -> new LinkedHashSet<>())
                    .add(dot > 0 ? path.substring(dot + 1) : "*");
        }
        return selected;
    }

    private static DynamicObject copy(DynamicObject source, Map<String, Set<String>> selected) {
        DynamicObject copy = new DynamicObject(source.getDynamicObjectType());
        copy.getDataEntityState().setFromDatabase(source.getDataEntityState().getFromDatabase());
        for (Map.Entry<String, Object> e : source.values().entrySet()) {
            String key = e.getKey();
            if (selected != null && !selected.containsKey(key) && !"id".equals(key) && !"seq".equals(key)) {
                continue;
            }
            Object v = e.getValue();
            if (v instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = (DynamicObjectCollection) v;
                DynamicObjectCollection newRows = new DynamicObjectCollection(rows.getDynamicObjectType());
                Set<String> subs = selected == null ? null : selected.get(key);
                Map<String, Set<String>> rowSel = subs != null && !subs.contains("*") ? selection(subs) : null;
                for (DynamicObject row : rows) {
                    newRows.add(copy(row, rowSel));
                }
                v = newRows;
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            }
            copy.values().put(key, v);
        }
        return copy;
    }

    /** Saves heads: new heads and entry rows get Long ids; the saved properties merge into the stored object. */
    public static synchronized Object[] save(DynamicObject[] objects) {
        for (DynamicObject obj : objects) {
            assignIds(obj);
            String entity = obj.getDynamicObjectType().getName();
            DynamicObject stored = MemoryStore.find(entity, obj.getPkValue());
            if (stored == null) {
                stored = copy(obj, (Map<String, Set<String>>) null);
                MemoryStore.all(entity).add(stored);
            } else {
                merge(stored, obj);
            }
            stored.getDataEntityState().setFromDatabase(true);
            obj.getDataEntityState().setFromDatabase(true);
        }
        return objects;
    }

    private static void assignIds(DynamicObject obj) {
        if (obj.getPkValue() == null || isZero(obj.getPkValue())) {
            obj.values().put("id", MemoryStore.nextId());
        }
        for (Object v : obj.values().values()) {
            if (v instanceof DynamicObjectCollection) {
                int seq = 1;
                for (DynamicObject row : (DynamicObjectCollection) v) {
                    assignIds(row);
                    if (!row.values().containsKey("seq")) {
                        row.values().put("seq", seq);
                    }
                    seq++;
                }
            }
        }
    }

    private static void merge(DynamicObject stored, DynamicObject saved) {
        for (Map.Entry<String, Object> e : saved.values().entrySet()) {
            Object v = e.getValue();
            if (v instanceof DynamicObjectCollection) {
                Object old = stored.values().get(e.getKey());
                DynamicObjectCollection newRows = new DynamicObjectCollection(
                        ((DynamicObjectCollection) v).getDynamicObjectType());
                for (DynamicObject row : (DynamicObjectCollection) v) {
                    DynamicObject oldRow = null;
                    if (old instanceof DynamicObjectCollection) {
                        for (DynamicObject r : (DynamicObjectCollection) old) {
                            if (QFilter.sameValue(r.getPkValue(), row.getPkValue())) {
                                oldRow = r;
                            }
                        }
                    }
                    if (oldRow == null) {
                        oldRow = copy(row, (Map<String, Set<String>>) null);
                    } else {
                        merge(oldRow, row);
                    }
                    newRows.add(oldRow);
                }
                stored.values().put(e.getKey(), newRows);
            } else {
                stored.values().put(e.getKey(), v instanceof Date ? new Date(((Date) v).getTime()) : v);
            }
        }
    }

    /** Removes the stored heads of an entity whose ids are given; returns how many went. */
    public static synchronized int delete(String entity, Set<Object> ids) {
        List<DynamicObject> all = MemoryStore.all(entity);
        int before = all.size();
        all.removeIf(o -> ids.stream().anyMatch(id -> QFilter.sameValue(o.getPkValue(), id)));
        return before - all.size();
    }

    private static boolean isZero(Object pk) {
        return pk instanceof Number && ((Number) pk).longValue() == 0L || "".equals(pk) || "0".equals(pk);
    }
}
