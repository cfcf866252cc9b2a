// Stand-in for the host platform's distributed-transaction handle (kd.bos.kdtx.sdk.session.DTXHandle). What is set on it
// is written on close, unless rollback was marked, as one row of the store entity "kdtx_register": type, route,
// businesstype, businessinfo (ids joined by ","), cloud, app, service, param (the CommonParam), callbackapp, callback.
package kd.bos.kdtx.sdk.session;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.kdtx.common.CommonParam;
import kd.bos.kdtx.sdk.api.DTXCallback;
import kd.bos.orm.MemoryStore;

public class DTXHandle implements AutoCloseable {

    public static final String REGISTER_ENTITY = "kdtx_register";

    private final DynamicObject record = new DynamicObject(REGISTER_ENTITY);
    private boolean registered;
    private boolean rollback;

    DTXHandle(String type, DBRoute route) {
        record.set("type", type);
        record.set("route", route == null ? null : route.getRouteKey());
    }

    public void setBusinessType(String businessType) {
        record.set("businesstype", businessType);
    }

    public void setBusinessInfo(List<String> businessInfo) {
        record.set("businessinfo", String.join(",", businessInfo));
    }

    public void register(String cloud, String app, String service, CommonParam param) {
        record.set("cloud", cloud);
        record.set("app", app);
        record.set("service", service);
        record.set("param", param);
        registered = true;
    }

    public void setCallback(String app, DTXCallback callback) {
        record.set("callbackapp", app);
        record.set("callback", callback);
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (registered && !rollback) {
            record.set("id", MemoryStore.nextId());
            MemoryStore.all(REGISTER_ENTITY).add(record);
        }
    }
}
