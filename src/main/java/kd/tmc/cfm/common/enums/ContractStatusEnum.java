/*
 * Status of a contract as ContractApplyHelper sets it; the codes are those of LoanContractStatusEnum, which
 * CfmContractBillHelper tests the same field against.
 */
package kd.tmc.cfm.common.enums;

public enum ContractStatusEnum {

    EXECUTING("C"); // 执行中

    private String value;

    ContractStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
