/*
 * Kind of an interest settlement scheme (cfm_inscheme, field intereststpd): settled in fixed
 * months of the year, every N months, or on dates entered by hand (custom).
 */
package kd.tmc.cfm.common.enums;

/**
 * 结息方案类型
 */
public enum InschemeEnum {

    FIXMONTH("fixmonth"), // 按固定月份
    CYCLE("cycle"), // 按周期
    CUSTOM("custom"); // 自定义

    private final String value;

    InschemeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isCustom(String value) {
        return CUSTOM.value.equals(value);
    }
}
