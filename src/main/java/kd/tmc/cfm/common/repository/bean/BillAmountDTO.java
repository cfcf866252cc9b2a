/*
 * Pairs an original-currency amount with its converted amount. Both fields start at zero, so a
 * fresh instance can act as a running total that add keeps summing other bills into.
 */
package kd.tmc.cfm.common.repository.bean;

import java.math.BigDecimal;

/**
 * 单据金额：原币金额与折本位币金额
 */
public class BillAmountDTO {

    private BigDecimal amount = BigDecimal.ZERO;

    private BigDecimal convertAmount = BigDecimal.ZERO;

    public static BillAmountDTO build(BigDecimal amount, BigDecimal convertAmount) {
        BillAmountDTO dto = new BillAmountDTO();
        dto.amount = amount;
        dto.convertAmount = convertAmount;
        return dto;
    }

    /**
     * 累加另一单据金额
     */
    public void add(BillAmountDTO other) {
        // Both of other's amounts must be non-null, because BigDecimal.add throws on a null
        // argument.
        amount = amount.add(other.amount);
        convertAmount = convertAmount.add(other.convertAmount);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getConvertAmount() {
        return convertAmount;
    }
}
