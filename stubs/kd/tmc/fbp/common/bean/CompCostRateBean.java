// Stand-in for the sibling module kd.tmc.fbp: yearly compensation cost rate (percent) of one bill.
package kd.tmc.fbp.common.bean;

import java.math.BigDecimal;

public class CompCostRateBean {
    private Long billId;
    private BigDecimal rateAmt;

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public BigDecimal getRateAmt() {
        return rateAmt;
    }

    public void setRateAmt(BigDecimal rateAmt) {
        this.rateAmt = rateAmt;
    }
}
