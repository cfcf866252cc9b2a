/*
 * Unit of a cycle length, as held by the cycle-type parameter of no-fixed-term loans (cfm013): the
 * cycle count is in months or in years.
 */
package kd.tmc.cfm.common.enums;

import java.util.Arrays;

/**
 * 周期类型
 */
public enum RateAdjustCycleTypeEnum {

    M("M"), // 月
    Y("Y"); // 年

    private final String value;

    RateAdjustCycleTypeEnum(String value) {
        this.value = value;
    }

    /**
     * The constant with this code, or null for a null or unknown code.
     */
    public static RateAdjustCycleTypeEnum getByValue(String value) {
        return Arrays.stream(values()).filter(e -> e.value.equals(value)).findFirst().orElse(null);
    }
}
