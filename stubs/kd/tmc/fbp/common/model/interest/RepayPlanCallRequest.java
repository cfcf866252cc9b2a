// Stand-in for the sibling module kd.tmc.fbp: RepayPlanCallRequest, what a plan strategy needs to lay out settlement
// dates: the span, repayment way, the repayments (balance list), settle mode, scheme and working-day adjustment.
package kd.tmc.fbp.common.model.interest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.enums.SettleIntModeEnum;

public class RepayPlanCallRequest {

    private Date beginDate;
    private Date endDate;
    private RepaymentWayEnum repayWay;
    private List<PlanCallResult> balanceList = new ArrayList<>();
    private SettleIntModeEnum settleIntMode;
    private RepaySchemeInfo schemeInfo;
    private WorkCalendarAdjustParam workCalendarAdjustParam;

    public Date getBeginDate() {
        return beginDate;
    }

    public RepayPlanCallRequest setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public Date getEndDate() {
        return endDate;
    }

    public RepayPlanCallRequest setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }

    public RepaymentWayEnum getRepayWay() {
        return repayWay;
    }

    public RepayPlanCallRequest setRepayWay(RepaymentWayEnum repayWay) {
        this.repayWay = repayWay;
        return this;
    }

    public List<PlanCallResult> getBalanceList() {
        return balanceList;
    }

    public RepayPlanCallRequest setBalanceList(List<PlanCallResult> balanceList) {
        this.balanceList = balanceList;
        return this;
    }

    public SettleIntModeEnum getSettleIntMode() {
        return settleIntMode;
    }

    public RepayPlanCallRequest setSettleIntMode(SettleIntModeEnum settleIntMode) {
        this.settleIntMode = settleIntMode;
        return this;
    }

    public RepaySchemeInfo getSchemeInfo() {
        return schemeInfo;
    }

    public RepayPlanCallRequest setSchemeInfo(RepaySchemeInfo schemeInfo) {
        this.schemeInfo = schemeInfo;
        return this;
    }

    public WorkCalendarAdjustParam getWorkCalendarAdjustParam() {
        return workCalendarAdjustParam;
    }

    public RepayPlanCallRequest setWorkCalendarAdjustParam(WorkCalendarAdjustParam workCalendarAdjustParam) {
        this.workCalendarAdjustParam = workCalendarAdjustParam;
        return this;
    }
}
