/*
 * How a floating rate is reset, stored in the contract field rateadjuststyle; only the cycle style
 * keeps the cycle fields (rateadjustcycle, rateadjustcycletype, rateadjustdate).
 */
package kd.tmc.cfm.common.enums;

/**
 * 利率调整方式
 */
public enum RateAdjustStyleEnum {

    CYCLE("cycle"); // 周期调整

    private final String value;

    RateAdjustStyleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
