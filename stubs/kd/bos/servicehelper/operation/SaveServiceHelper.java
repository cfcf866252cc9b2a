// Stand-in for the host platform (kd.bos): saves data entities into the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.StoreQuery;

public class SaveServiceHelper {
    public static Object[] save(DynamicObject[] dataEntities) {
        return StoreQuery.save(dataEntities);
    }

    public static void update(DynamicObject[] dataEntities) {
        StoreQuery.save(dataEntities);
    }
}
