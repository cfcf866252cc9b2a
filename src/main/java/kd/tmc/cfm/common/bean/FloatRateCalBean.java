/*
 * One floating-rate segment of a loan: from startDate (inclusive) to endDate (exclusive) the rate
 * is the reference rate refrateNum plus or minus rateBasePoint basis points, per rateSign.
 */
package kd.tmc.cfm.common.bean;

import java.math.BigDecimal;
import java.util.Date;

public class FloatRateCalBean {
    private Date startDate;
    private Date endDate;
    private String refrateNum;
    private String rateSign;
    private BigDecimal rateBasePoint;

    public FloatRateCalBean(Date startDate, Date endDate, String refrateNum, String rateSign, BigDecimal rateBasePoint) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.refrateNum = refrateNum;
        this.rateSign = rateSign;
        this.rateBasePoint = rateBasePoint;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getRefrateNum() {
        return refrateNum;
    }

    public String getRateSign() {
        return rateSign;
    }

    public BigDecimal getRateBasePoint() {
        return rateBasePoint;
    }
}
