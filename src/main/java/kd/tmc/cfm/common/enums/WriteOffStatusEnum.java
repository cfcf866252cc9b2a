/*
 * Write-off state of an interest-accrual bill, stored in its field writeoffstatus: not yet written
 * off, or written off by a red (reversing) bill.
 */
package kd.tmc.cfm.common.enums;

/**
 * 核销状态
 */
public enum WriteOffStatusEnum {

    NO_WRITEOFF("nowriteoff"), // 未核销
    RED_WRITEOFF("redwriteoff"); // 已红冲

    private final String value;

    WriteOffStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
