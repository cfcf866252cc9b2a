/*
 * Sign of the float added to a reference rate, stored in the bill field ratesign: the float points
 * are added to the reference rate, or subtracted from it.
 */
package kd.tmc.cfm.common.enums;

/**
 * 利率浮动符号
 */
public enum RateSignEnum {

    SUBTRACT("subtract"); // 减

    private final String value;

    RateSignEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
