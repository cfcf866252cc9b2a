/*
 * Business operation of an interest-accrual bill, stored in its field operatetype: a regular
 * accrual, a reversal (red write-off), a supplementary accrual or a write-off accrual; the last two
 * correct an earlier accrual.
 */
package kd.tmc.cfm.common.enums;

/**
 * 预提单业务操作
 */
public enum PreIntOperateTypeEnum {

    PREINT("preint"), // 预提
    REVERSEINT("reverseint"), // 冲销
    SUPINT("supint"), // 补提
    WRITEOFFINT("writeoffint"); // 核销

    private final String value;

    PreIntOperateTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isSupInt(String value) {
        return SUPINT.value.equals(value);
    }

    public static boolean isWriteOffInt(String value) {
        return WRITEOFFINT.value.equals(value);
    }
}
