// Stand-in for the sibling module kd.tmc.fbp: shared constants.
package kd.tmc.fbp.common.constant;

import java.math.BigDecimal;

public class Constants {
    /** Largest amount every amount field holds; only amounts above it need the field's own limit. */
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("999999999999");

    public static final BigDecimal ONE_HUNDRED = new BigDecimal(100);
}
