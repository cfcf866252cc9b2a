/*
 * Immutable carrier for one value, the contract's remaining drawable amount, which is set once
 * through the constructor.
 */
package kd.tmc.cfm.common.repository.bean;

import java.math.BigDecimal;

/**
 * 合同提款金额汇总：合同下尚可提款的金额
 */
public class ContractBillAmountSumDTO {

    private final BigDecimal unDrawAmt;

    public ContractBillAmountSumDTO(BigDecimal unDrawAmt) {
        this.unDrawAmt = unDrawAmt;
    }

    public BigDecimal getUnDrawAmt() {
        return unDrawAmt;
    }
}
