/*
 * Kind of write-back made to a loan bill: from an interest bill, from an update of the repayment
 * amounts, or from a change of the repayment plan.
 */
package kd.tmc.cfm.common.enums;

/**
 * 提款单反写类型
 */
public enum LoanWBTypeEnum {

    INTEREST("interest"), // 付息反写
    UPDATEAMOUNT("updateamount"), // 更新还款金额
    REPAYPLAN("repayplan"); // 还款计划

    private final String value;

    LoanWBTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
