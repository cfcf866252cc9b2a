/*
 * One row of a repayment plan, or one actual repayment, as UpdateRepayPlanService folds them:
 * the row's amount, the part still unpaid and the part repaid. A row is settled once nothing is
 * unpaid; its status is then 1 (repaid), else 0 (open), the codes of the plan's repaystate field.
 */
package kd.tmc.cfm.common.bean;

import java.math.BigDecimal;
import java.util.Date;

public class RepayPlanInfo {
    private Date repayDate;
    private BigDecimal repayAmount;
    private BigDecimal unRepayAmount;
    private BigDecimal repayedAmount;

    /**
     * An actual repayment: the whole amount is repaid.
     */
    public static RepayPlanInfo build(Date repayDate, BigDecimal repayAmount) {
        return build(repayDate, repayAmount, BigDecimal.ZERO);
    }

    /**
     * A plan row of repayAmount of which unRepayAmount is still unpaid.
     */
    public static RepayPlanInfo build(Date repayDate, BigDecimal repayAmount, BigDecimal unRepayAmount) {
        RepayPlanInfo info = new RepayPlanInfo();
        info.repayDate = repayDate;
        return info.setRepayAmount(repayAmount).setUnRepayAmount(unRepayAmount)
                .setRepayedAmount(repayAmount.subtract(unRepayAmount));
    }

    public boolean repayed() {
        return unRepayAmount.compareTo(BigDecimal.ZERO) <= 0;
    }

    public Integer getStatus() {
        return repayed() ? 1 : 0;
    }

    public Date getRepayDate() {
        return repayDate;
    }

    public BigDecimal getRepayAmount() {
        return repayAmount;
    }

    public RepayPlanInfo setRepayAmount(BigDecimal repayAmount) {
        this.repayAmount = repayAmount;
        return this;
    }

    public BigDecimal getUnRepayAmount() {
        return unRepayAmount;
    }

    public RepayPlanInfo setUnRepayAmount(BigDecimal unRepayAmount) {
        this.unRepayAmount = unRepayAmount;
        return this;
    }

    public BigDecimal getRepayedAmount() {
        return repayedAmount;
    }

    public RepayPlanInfo setRepayedAmount(BigDecimal repayedAmount) {
        this.repayedAmount = repayedAmount;
        return this;
    }
}
