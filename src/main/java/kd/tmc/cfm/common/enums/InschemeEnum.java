/*
 * Kind of an interest settlement scheme (cfm_inscheme, field intereststpd); only the scheme with
 * dates entered by hand (custom) is told apart.
 */
package kd.tmc.cfm.common.enums;

/**
 * 结息方案类型
 */
public enum InschemeEnum {

    CUSTOM("custom"); // 自定义

    private final String value;

    InschemeEnum(String value) {
        this.value = value;
    }

    public static boolean isCustom(String value) {
        return CUSTOM.value.equals(value);
    }
}
