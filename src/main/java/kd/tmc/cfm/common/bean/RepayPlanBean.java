/*
 * Holds one repayment-plan row: the expected date and amount, a summary, the running total repaid,
 * the current and previous repayment ids, and the related repayment bills. build fills the date,
 * amount and total and sets both ids to zero; the summary and the bill collection stay null until
 * set. Only the last four setters return this, so chaining works just for them.
 */
package kd.tmc.cfm.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.sdk.annotation.SdkDeprecated;

public class RepayPlanBean implements Serializable {

    private Date exrepaymentdate; // 预计还款日
    private BigDecimal exdrawamount; // 预计还款金额
    private String repaymentdesc; // 摘要
    private BigDecimal totalRepayAmount; // 累计还款金额
    /**
     * These ids are boxed. build sets them to 0L, but an object made with the implicit public
     * constructor leaves them null, and unboxing such a value into a long would throw a
     * NullPointerException.
     */
    private Long lastRepaymentId; // 上一条还款信息id
    private Long repaymentId; // 还款信息id
    private DynamicObjectCollection repaymentBills; // 还款单据集合

    // 基本参数创建Bean，两个id初始为0
    public static RepayPlanBean build(Date exrepaymentdate, BigDecimal exdrawamount, BigDecimal totalRepayAmount) {
        RepayPlanBean repayPlanBean = new RepayPlanBean();
        repayPlanBean.setExrepaymentdate(exrepaymentdate);
        repayPlanBean.setExdrawamount(exdrawamount);
        repayPlanBean.setTotalRepayAmount(totalRepayAmount);
        repayPlanBean.setRepaymentId(0L);
        repayPlanBean.setLastRepaymentId(0L);
        return repayPlanBean;
    }

    /**
     * Only this getter and the one for the expected amount carry the annotation; their setters do
     * not.
     */
    @SdkDeprecated
    public Date getExrepaymentdate() {
        return exrepaymentdate;
    }

    public void setExrepaymentdate(Date exrepaymentdate) {
        this.exrepaymentdate = exrepaymentdate;
    }

    @SdkDeprecated
    public BigDecimal getExdrawamount() {
        return exdrawamount;
    }

    public void setExdrawamount(BigDecimal exdrawamount) {
        this.exdrawamount = exdrawamount;
    }

    public String getRepaymentdesc() {
        return repaymentdesc;
    }

    public void setRepaymentdesc(String repaymentdesc) {
        this.repaymentdesc = repaymentdesc;
    }

    public BigDecimal getTotalRepayAmount() {
        return totalRepayAmount;
    }

    public RepayPlanBean setTotalRepayAmount(BigDecimal totalRepayAmount) {
        this.totalRepayAmount = totalRepayAmount;
        return this;
    }

    public Long getLastRepaymentId() {
        return lastRepaymentId;
    }

    public RepayPlanBean setLastRepaymentId(Long lastRepaymentId) {
        this.lastRepaymentId = lastRepaymentId;
        return this;
    }

    public Long getRepaymentId() {
        return repaymentId;
    }

    public RepayPlanBean setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
        return this;
    }

    public DynamicObjectCollection getRepaymentBills() {
        return repaymentBills;
    }

    public RepayPlanBean setRepaymentBills(DynamicObjectCollection repaymentBills) {
        this.repaymentBills = repaymentBills;
        return this;
    }
}
