// Stand-in for the sibling module kd.tmc.fbp: ListUtils, list conversions.
package kd.tmc.fbp.common.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /** "3,6,9,12" to [3, 6, 9, 12]; blank tokens are skipped, a blank string gives an empty list. */
    public static List<Integer> strToIntList(String str) {
        List<Integer> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        for (String token : str.split(",")) {
            if (!token.trim().isEmpty()) {
                list.add(Integer.valueOf(token.trim()));
            }
        }
        return list;
    }
}
