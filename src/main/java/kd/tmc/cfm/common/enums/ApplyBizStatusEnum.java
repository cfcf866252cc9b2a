/*
 * Business status of a contract-change application (field bizstatus); ContractApplyHelper sets DONE once
 * the application has been applied to its contract.
 */
package kd.tmc.cfm.common.enums;

public enum ApplyBizStatusEnum {

    DONE("done"); // 已完成

    private String value;

    ApplyBizStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
