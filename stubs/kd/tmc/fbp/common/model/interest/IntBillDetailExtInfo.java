// Stand-in for the sibling module kd.tmc.fbp: IntBillDetailExtInfo, one detail row of a calculated interest period:
// the days it covers at one principal and one rate, and the interest split into total, float and running figures.
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.Date;

public class IntBillDetailExtInfo {

    /** 计息类型 of a row. */
    public enum IntType {
        NORMAL("normal"); // 正常利息

        private final String value;

        IntType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private Date beginDate;
    private Date endDate;
    private int days;
    private int basisDay;
    private BigDecimal principle = BigDecimal.ZERO;
    private BigDecimal rate = BigDecimal.ZERO;
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal totalInt;
    private BigDecimal floatRate = BigDecimal.ZERO;
    private BigDecimal floatInt = BigDecimal.ZERO;
    private BigDecimal lastTotalInt = BigDecimal.ZERO;
    private BigDecimal curTotalInt = BigDecimal.ZERO;
    private Date beginConfirmDate;
    private int confirmDays;
    private IntType intType = IntType.NORMAL;

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getBasisDay() {
        return basisDay;
    }

    public void setBasisDay(int basisDay) {
        this.basisDay = basisDay;
    }

    public BigDecimal getPrinciple() {
        return principle;
    }

    public void setPrinciple(BigDecimal principle) {
        this.principle = principle;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getTotalInt() {
        return totalInt;
    }

    public void setTotalInt(BigDecimal totalInt) {
        this.totalInt = totalInt;
    }

    public BigDecimal getFloatRate() {
        return floatRate;
    }

    public void setFloatRate(BigDecimal floatRate) {
        this.floatRate = floatRate;
    }

    public BigDecimal getFloatInt() {
        return floatInt;
    }

    public void setFloatInt(BigDecimal floatInt) {
        this.floatInt = floatInt;
    }

    public BigDecimal getLastTotalInt() {
        return lastTotalInt;
    }

    public void setLastTotalInt(BigDecimal lastTotalInt) {
        this.lastTotalInt = lastTotalInt;
    }

    public BigDecimal getCurTotalInt() {
        return curTotalInt;
    }

    public void setCurTotalInt(BigDecimal curTotalInt) {
        this.curTotalInt = curTotalInt;
    }

    public Date getBeginConfirmDate() {
        return beginConfirmDate;
    }

    public int getConfirmDays() {
        return confirmDays;
    }

    public IntType getIntType() {
        return intType;
    }
}
