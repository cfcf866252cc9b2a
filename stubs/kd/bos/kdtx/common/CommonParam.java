// Stand-in for the host platform's distributed-transaction parameter (kd.bos.kdtx.common.CommonParam): named values
// handed to the registered service.
package kd.bos.kdtx.common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParam implements Serializable {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
