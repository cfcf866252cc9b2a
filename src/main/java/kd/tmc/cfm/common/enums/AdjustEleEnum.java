/*
 * Element a rate-adjustment record adjusts. UpdateContractLastRateService reads only the records
 * that adjust the contract itself (field adjustele).
 */
package kd.tmc.cfm.common.enums;

public enum AdjustEleEnum {

    ADJUSTCONTRACT("adjustcontract"); // 调整合同

    private String value;

    AdjustEleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
