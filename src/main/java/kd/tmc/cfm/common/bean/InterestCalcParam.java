/*
 * Everything the interest engine needs for one period besides the bill: the repayments that lower
 * the principal, the rate segments, the period, the principal before any repayment, the head/tail
 * rule, whether it is an accrual, and the interest accumulated before the period. The period's
 * number and the repayment way tell the engine an equal-instalment period's principal part.
 */
package kd.tmc.cfm.common.bean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RateExtInfo;

/**
 * 区间计息参数
 */
public class InterestCalcParam {

    private List<PlanCallResult> repayPlans;
    private List<RateExtInfo> rates;
    private Date beginDate;
    private Date endDate;
    private BigDecimal principle;
    private int seq;
    private RepaymentWayEnum repayWay;
    private IntHTRuleEnum htRule;
    private boolean preInt;
    private BigDecimal lastTotalInt = BigDecimal.ZERO;

    public static InterestCalcParam build(List<PlanCallResult> repayPlans, List<RateExtInfo> rates, Date beginDate,
                                          Date endDate, BigDecimal principle, int seq, RepaymentWayEnum repayWay,
                                          IntHTRuleEnum htRule, boolean isPreInt) {
        InterestCalcParam param = new InterestCalcParam();
        param.repayPlans = repayPlans;
        param.rates = rates;
        param.beginDate = beginDate;
        param.endDate = endDate;
        param.principle = principle;
        param.seq = seq;
        param.repayWay = repayWay;
        param.htRule = htRule;
        param.preInt = isPreInt;
        return param;
    }

    public InterestCalcParam setLastTotalInt(BigDecimal lastTotalInt) {
        this.lastTotalInt = lastTotalInt;
        return this;
    }

    public List<PlanCallResult> getRepayPlans() {
        return repayPlans;
    }

    public List<RateExtInfo> getRates() {
        return rates;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public BigDecimal getPrinciple() {
        return principle;
    }

    public int getSeq() {
        return seq;
    }

    public RepaymentWayEnum getRepayWay() {
        return repayWay;
    }

    public IntHTRuleEnum getHtRule() {
        return htRule;
    }

    public boolean isPreInt() {
        return preInt;
    }

    public BigDecimal getLastTotalInt() {
        return lastTotalInt;
    }
}
