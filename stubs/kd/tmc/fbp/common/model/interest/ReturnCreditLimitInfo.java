// Stand-in for the sibling module kd.tmc.fbp: ReturnCreditLimitInfo, a request to give back part of an upstream bill's
// credit use (read by CreditLimitServiceHelper.returnCreditLimit).
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.Date;

public class ReturnCreditLimitInfo {
    private long id;
    private String entityName;
    private long returnBillId;
    private boolean preOccupy;
    private String preEntityName;
    private Date returnTime;
    private boolean last;
    private BigDecimal returnAmt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public long getReturnBillId() {
        return returnBillId;
    }

    public void setReturnBillId(long returnBillId) {
        this.returnBillId = returnBillId;
    }

    public boolean isPreOccupy() {
        return preOccupy;
    }

    public void setPreOccupy(boolean preOccupy) {
        this.preOccupy = preOccupy;
    }

    public String getPreEntityName() {
        return preEntityName;
    }

    public void setPreEntityName(String preEntityName) {
        this.preEntityName = preEntityName;
    }

    public Date getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(Date returnTime) {
        this.returnTime = returnTime;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public BigDecimal getReturnAmt() {
        return returnAmt;
    }

    public void setReturnAmt(BigDecimal returnAmt) {
        this.returnAmt = returnAmt;
    }
}
