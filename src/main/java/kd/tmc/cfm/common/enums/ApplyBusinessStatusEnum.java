/*
 * Business status of an apply bill, stored in its field businessstatus: not handled, being handled
 * (a downstream bill exists but none is audited) or handled (a downstream bill is audited).
 */
package kd.tmc.cfm.common.enums;

/**
 * 申请单业务处理状态
 */
public enum ApplyBusinessStatusEnum {

    NOTHAND("nothand"), // 未处理
    HANDING("handing"), // 处理中
    HANDED("handed"); // 已处理

    private final String value;

    ApplyBusinessStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
