// Stand-in for the sibling module kd.tmc.fbp: DynamicObjectCompareHelper, which compares two value maps key by key.
package kd.tmc.fbp.common.helper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DynamicObjectCompareHelper {

    /** For every key whose values differ (Objects.equals), the pair [left value, right value]; empty when equal. */
    public static Map<String, List<Object>> entriesDiffering(Map<String, Object> left, Map<String, Object> right) {
        Set<String> keys = new LinkedHashSet<>(left.keySet());
        keys.addAll(right.keySet());
        Map<String, List<Object>> differing = new LinkedHashMap<>();
        for (String key : keys) {
            Object l = left.get(key);
            Object r = right.get(key);
            if (!Objects.equals(l, r)) {
                differing.put(key, Arrays.asList(l, r));
            }
        }
        return differing;
    }
}
