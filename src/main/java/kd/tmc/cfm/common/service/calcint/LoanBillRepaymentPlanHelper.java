/*
 * Repayments of a loan bill as dated principal amounts: the bill's repayment plan rows, and the
 * audited repayment bills actually paid from a date on. Amounts falling on one day are summed, so
 * each date appears once; the lists are sorted by date and may be changed by the caller.
 */
package kd.tmc.cfm.common.service.calcint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.model.interest.PlanCallResult;

/**
 * 借款单还款计划及还款记录
 */
public class LoanBillRepaymentPlanHelper {

    /**
     * 还款计划：每行的计划还本金额（exdrawamount），没有时取已还金额（erepayamount）
     */
    public static List<PlanCallResult> getAllRepayPlanList(DynamicObject loanBill) {
        Map<Date, BigDecimal> dateAmtMap = new TreeMap<>();
        for (DynamicObject row : loanBill.getDynamicObjectCollection("repayplan_entry")) {
            Date repayDate = row.getDate("exrepaymentdate");
            if (repayDate == null) {
                continue;
            }
            BigDecimal amount = row.getBigDecimal("exdrawamount");
            if (amount.signum() == 0) {
                amount = row.getBigDecimal("erepayamount");
            }
            dateAmtMap.merge(repayDate, amount, BigDecimal::add);
        }
        return toPlanList(dateAmtMap);
    }

    /**
     * 已审核还款单中该借款单在beginDate（含）之后的还本金额
     */
    public static List<PlanCallResult> getAllRepayList(long loanBillId, Date beginDate) {
        QFilter filter = new QFilter("loans.e_loanbill", "=", loanBillId)
                .and(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue()));
        if (beginDate != null) {
            filter.and(new QFilter("bizdate", ">=", beginDate));
        }
        Map<Date, BigDecimal> dateAmtMap = new TreeMap<>();
        for (DynamicObject row : QueryServiceHelper.query("cfm_repaymentbill", "bizdate,loans.e_repayamount",
                filter.toArray())) {
            dateAmtMap.merge(row.getDate("bizdate"), row.getBigDecimal("loans.e_repayamount"), BigDecimal::add);
        }
        return toPlanList(dateAmtMap);
    }

    private static List<PlanCallResult> toPlanList(Map<Date, BigDecimal> dateAmtMap) {
        List<PlanCallResult> list = new ArrayList<>(dateAmtMap.size());
        for (Map.Entry<Date, BigDecimal> entry : dateAmtMap.entrySet()) {
            list.add(new PlanCallResult(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
