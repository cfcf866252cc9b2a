/*
 * A request for one loan bill's interest over one period: the bill, the period, whether it is an
 * accrual, and optionally the actual repayments made from the period's start (when absent, the
 * bill's repayment plan rows stand for the repayments).
 */
package kd.tmc.cfm.common.bean;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.model.interest.PlanCallResult;

/**
 * 利息计算请求
 */
public class InterestCalcRequest {

    private DynamicObject loanBill;
    private Date beginDate;
    private Date endDate;
    private boolean preInt;
    private List<PlanCallResult> repayList;

    public static InterestCalcRequest build(DynamicObject loanBill, Date beginDate, Date endDate, boolean isPreInt) {
        InterestCalcRequest request = new InterestCalcRequest();
        request.loanBill = loanBill;
        request.beginDate = beginDate;
        request.endDate = endDate;
        request.preInt = isPreInt;
        return request;
    }

    public DynamicObject getLoanBill() {
        return loanBill;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isPreInt() {
        return preInt;
    }

    public List<PlanCallResult> getRepayList() {
        return repayList;
    }

    public void setRepayList(List<PlanCallResult> repayList) {
        this.repayList = repayList;
    }
}
