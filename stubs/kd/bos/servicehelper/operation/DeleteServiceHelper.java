// Stand-in for the host platform (kd.bos): deletes data entities from the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.StoreQuery;
import kd.bos.orm.query.QFilter;

/**
 * Deletes store rows by primary key, found by filters or given directly.
 */
public class DeleteServiceHelper {
    public static int delete(String entityName, QFilter[] filters) {
        Set<Object> ids = new LinkedHashSet<>();
        for (DynamicObject head : StoreQuery.heads(entityName, filters, null)) {
            ids.add(head.getPkValue());
        }
        return StoreQuery.delete(entityName, ids);
    }

    public static void delete(DynamicObjectType type, Object[] pks) {
        StoreQuery.delete(type.getName(), new LinkedHashSet<>(Arrays.asList(pks)));
    }
}
