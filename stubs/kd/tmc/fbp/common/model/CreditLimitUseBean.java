// Stand-in for the sibling module kd.tmc.fbp: CreditLimitUseBean, the request for one credit use that
// CreditLimitServiceHelper.autoUseCreditLimit records. The "source bill" here is the upstream apply whose use is taken over.
package kd.tmc.fbp.common.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A plain holder with one getter and setter per field and no checks. Unset long ids default to 0
 * and preOccupy to false, while the BigDecimal, Date and String fields stay null until set.
 */
public class CreditLimitUseBean {
    private long pkId;
    private long sourceBillEntryId;
    private String entityName;
    private long orgId;
    private long finOrgId;
    private long currencyId;
    private long creditTypeId;
    private String creditVariety;
    private BigDecimal creditRatio;
    private String creditLimitNo;
    private BigDecimal bizAmt;
    private BigDecimal maxAmt;
    private Date startDate;
    private Date endDate;
    private boolean preOccupy;
    private long sourceBillId;
    private String sourceType;

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public long getSourceBillEntryId() {
        return sourceBillEntryId;
    }

    public void setSourceBillEntryId(long sourceBillEntryId) {
        this.sourceBillEntryId = sourceBillEntryId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getFinOrgId() {
        return finOrgId;
    }

    public void setFinOrgId(long finOrgId) {
        this.finOrgId = finOrgId;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }

    public long getCreditTypeId() {
        return creditTypeId;
    }

    public void setCreditTypeId(long creditTypeId) {
        this.creditTypeId = creditTypeId;
    }

    public String getCreditVariety() {
        return creditVariety;
    }

    public void setCreditVariety(String creditVariety) {
        this.creditVariety = creditVariety;
    }

    public BigDecimal getCreditRatio() {
        return creditRatio;
    }

    public void setCreditRatio(BigDecimal creditRatio) {
        this.creditRatio = creditRatio;
    }

    public String getCreditLimitNo() {
        return creditLimitNo;
    }

    public void setCreditLimitNo(String creditLimitNo) {
        this.creditLimitNo = creditLimitNo;
    }

    public BigDecimal getBizAmt() {
        return bizAmt;
    }

    public void setBizAmt(BigDecimal bizAmt) {
        this.bizAmt = bizAmt;
    }

    public BigDecimal getMaxAmt() {
        return maxAmt;
    }

    public void setMaxAmt(BigDecimal maxAmt) {
        this.maxAmt = maxAmt;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isPreOccupy() {
        return preOccupy;
    }

    public void setPreOccupy(boolean preOccupy) {
        this.preOccupy = preOccupy;
    }

    public long getSourceBillId() {
        return sourceBillId;
    }

    public void setSourceBillId(long sourceBillId) {
        this.sourceBillId = sourceBillId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
