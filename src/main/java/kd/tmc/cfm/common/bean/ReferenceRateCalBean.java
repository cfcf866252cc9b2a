/*
 * Holds the four inputs of a reference-rate calculation as a plain mutable value object, with a
 * constructor that sets every field and a getter and setter for each.
 */
package kd.tmc.cfm.common.bean;

import java.math.BigDecimal;
import java.util.Date;

public class ReferenceRateCalBean {
    private String referenceRateNum;
    private String rateSign;
    private BigDecimal rateFloatPoint;
    private Date rateDate;

    /**
     * Stores the arguments as given, with no null checks; the Date is kept by reference, so later
     * changes to the caller's Date show through here.
     */
    public ReferenceRateCalBean(String referenceRateNum, String rateSign, BigDecimal rateFloatPoint, Date rateDate) {
        this.referenceRateNum = referenceRateNum;
        this.rateSign = rateSign;
        this.rateFloatPoint = rateFloatPoint;
        this.rateDate = rateDate;
    }

    public String getReferenceRateNum() {
        return referenceRateNum;
    }

    public void setReferenceRateNum(String referenceRateNum) {
        this.referenceRateNum = referenceRateNum;
    }

    public String getRateSign() {
        return rateSign;
    }

    public void setRateSign(String rateSign) {
        this.rateSign = rateSign;
    }

    public BigDecimal getRateFloatPoint() {
        return rateFloatPoint;
    }

    public void setRateFloatPoint(BigDecimal rateFloatPoint) {
        this.rateFloatPoint = rateFloatPoint;
    }

    public Date getRateDate() {
        return rateDate;
    }

    public void setRateDate(Date rateDate) {
        this.rateDate = rateDate;
    }
}
