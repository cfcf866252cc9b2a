// Stand-in for the sibling module kd.tmc.fbp: compensation cost of one bill (a contract id and its cost amount).
package kd.tmc.fbp.common.bean;

import java.math.BigDecimal;

public class CompCostBean {
    private Long billId;
    private BigDecimal costAmt;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public BigDecimal getCostAmt() {
        return costAmt;
    }

    public void setCostAmt(BigDecimal costAmt) {
        this.costAmt = costAmt;
    }
}
