// Stand-in for the sibling module kd.tmc.fbp: app parameters by app, org and key. They are kept in the in-memory
// store as fbp_appparam rows {appid, org (bos_org or its id), key, value (Boolean, Integer, String, BigDecimal...)}.
package kd.tmc.fbp.common.helper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;

public class TmcParameterHelper {
    private static final String ENTITY = "fbp_appparam";

    /** The stored value, or null when the org has no such parameter. */
    public static Object getAppParameter(String appId, long orgId, String key) {
        return getOrgParams(appId, orgId).get(key);
    }

    public static boolean getAppBoolParameter(String appId, long orgId, String key) {
        Object value = getAppParameter(appId, orgId, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public static int getAppIntParameter(String appId, long orgId, String key) {
        Object value = getAppParameter(appId, orgId, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null || value.toString().trim().isEmpty() ? 0 : Integer.parseInt(value.toString().trim());
    }

    public static String getAppStringParameter(String appId, long orgId, String key) {
        Object value = getAppParameter(appId, orgId, key);
        return value == null ? null : value.toString();
    }

    /** Each org's parameters of the app, keyed by the org id as text; an org without parameters maps to an empty map. */
    public static Map<String, Map<String, Object>> getBatchParam(String appId, List<Long> orgIds) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Long orgId : orgIds) {
            result.put(String.valueOf(orgId), getOrgParams(appId, orgId));
        }
        return result;
    }

    private static Map<String, Object> getOrgParams(String appId, long orgId) {
        Map<String, Object> params = new HashMap<>();
        for (DynamicObject row : MemoryStore.all(ENTITY)) {
            if (appId.equals(row.getString("appid")) && row.getLong("org") == orgId) {
                params.put(row.getString("key"), row.get("value"));
            }
        }
        return params;
    }
}
