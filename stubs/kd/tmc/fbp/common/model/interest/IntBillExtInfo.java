// Stand-in for the sibling module kd.tmc.fbp: IntBillExtInfo, one calculated interest period of a bill: its dates,
// total amount and detail rows.
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntBillExtInfo {

    private Date bizDate;
    private Date beginDate;
    private Date endDate;
    private BigDecimal amount = BigDecimal.ZERO;
    private List<IntBillDetailExtInfo> details = new ArrayList<>();

    /** Date the period's interest falls due (the settlement date). */
    public Date getBizDate() {
        return bizDate;
    }

    public void setBizDate(Date bizDate) {
        this.bizDate = bizDate;
    }

    /** First day counted. */
    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    /** Last day counted. */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public List<IntBillDetailExtInfo> getDetails() {
        return details;
    }

    public List<IntBillDetailExtInfo> getExtDetails() {
        return details;
    }
}
