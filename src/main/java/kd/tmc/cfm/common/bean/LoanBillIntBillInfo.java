/*
 * Holds one loan bill's summary of its interest bills, set once through build: the date interest
 * is counted up to, the latest business date, and the interest already paid.
 */
package kd.tmc.cfm.common.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 提款单的利息单汇总：计息截止日期、最大业务日期、已付利息合计
 */
public class LoanBillIntBillInfo {

    private Date endDate;

    private Date bizDate;

    /**
     * Starts at ZERO, but build overwrites it with whatever it is given, null included.
     */
    private BigDecimal payYetInterestAmt = BigDecimal.ZERO;

    public static LoanBillIntBillInfo build(Date endDate, Date bizDate, BigDecimal payYetInterestAmt) {
        LoanBillIntBillInfo info = new LoanBillIntBillInfo();
        info.endDate = endDate;
        info.bizDate = bizDate;
        info.payYetInterestAmt = payYetInterestAmt;
        return info;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getBizDate() {
        return bizDate;
    }

    public BigDecimal getPayYetInterestAmt() {
        return payYetInterestAmt;
    }
}
