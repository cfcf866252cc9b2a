// Stand-in for the sibling module kd.tmc.fbp: amount utilities.
package kd.tmc.fbp.common.util;

import java.math.BigDecimal;

public class AmountUtil {
    /**
     * The largest amount a field of this scale (decimals) and precision (total digits) holds, e.g. scale 2 and
     * precision 5 give 999.99.
     */
    public static BigDecimal getMaxAmount(int scale, int precision) {
        return BigDecimal.TEN.pow(precision - scale).subtract(BigDecimal.ONE.movePointLeft(scale));
    }
}
