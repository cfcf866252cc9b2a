/*
 * Loads loan bills with a fixed set of properties and hands every interest calculation to two
 * shared service objects. The calculations it forwards are whole-period, batch, repayment-based,
 * principal-based, segmented and plan generation. The three load methods fetch only the fields in
 * LOANBILL_PROPS, so bills that go from them to the services carry only those properties. The
 * helper also copies calculated interest details into a bill's entry collection, splitting each
 * row's rate and interest into a float part and a benchmark part. Two small helpers derive the
 * principal outstanding at a date and cap an interest end date at the last repayment date.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.tmc.cfm.common.bean.BatchInterestCalcRequest;
import kd.tmc.cfm.common.bean.CalcInterestSegmRequest;
import kd.tmc.cfm.common.bean.InterestCalcRequest;
import kd.tmc.cfm.common.enums.RateSignEnum;
import kd.tmc.cfm.common.service.calcint.LoanBillCalcIntService;
import kd.tmc.cfm.common.service.calcint.LoanBillIntPlanService;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.model.interest.IntBillDetailExtInfo;
import kd.tmc.fbp.common.model.interest.IntBillExtInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.WorkCalendarAdjustParam;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 借款单利息相关（含整笔计算及分段计算）
 */
public class InterestCalcHelper {

    /**
     * One instance of each service is shared by every static method here. All calculation
     * overloads end in one of these two objects.
     */
    private static final LoanBillCalcIntService loanBillCalcIntService = new LoanBillCalcIntService();
    private static final LoanBillIntPlanService loanBillIntPlanService = new LoanBillIntPlanService();
    /**
     * Comma-separated selection used by all three load methods. A field a caller reads from a bill
     * loaded here must appear in this list, including nested entry paths such as
     * repayplan_entry.erepayamount, which getPrinciple iterates.
     */
    private static final String LOANBILL_PROPS = "id,billno,currency.id,currency.amtprecision,drawamount,startintdate,endinstdate,cleardate,expiredate,renewalexpiredate,handinstplan,"
            + "rateadjustdate,issofrrate,iscallcompint,repaymentway,basis,ratefloatpoint,ratesign,stageplan.id,interestsettledplan.id,"
            + "settleintmode,loantype,intcalmethod,isnofixedterm,workcalendar.fbasedataid.id,"
            + "repayplan_entry.exrepaymentdate,repayplan_entry.exdrawamount,repayplan_entry.erepayamount,productfactory.intcapitalrule,productfactory.introundrule,productfactory.intheadtailrule,"
            + "loancontractbill.overratetype,loancontractbill.overrate,loancontractbill.floatingratio,"
            + "rateadjust_entry.ra_effectdate,rateadjust_entry.ra_confirmdate,rateadjust_entry.ra_yearrate";

    /**
     * 加载借款单
     * @param loanBillId 借款单id
     */
    public static DynamicObject getLoanBill(Long loanBillId) {
        // Loads a single cfm_loanbill by id, limited to the LOANBILL_PROPS fields.
        return TmcDataServiceHelper.loadSingle(loanBillId, "cfm_loanbill", LOANBILL_PROPS);
    }

    /**
     * 加载借款单
     * @param loanBillIds 借款单id集合
     */
    public static List<DynamicObject> getLoanBills(List<Long> loanBillIds) {
        // Uses an "in" filter on id. When nothing matches it returns an empty list instead of
        // null. Otherwise the list from Arrays.asList is fixed-size and backed by the loaded
        // array, so callers cannot add or remove entries.
        DynamicObject[] loanBills = TmcDataServiceHelper.load("cfm_loanbill", LOANBILL_PROPS, new QFilter("id", "in", loanBillIds).toArray());
        return EmptyUtil.isNoEmpty(loanBills) ? Arrays.asList(loanBills) : Collections.emptyList();
    }

    /**
     * 加载借款合同下所有借款单
     * @param contractIds 借款合同id集合
     */
    public static List<DynamicObject> getLoanBillsByContractId(List<Object> contractIds) {
        // Filters on the loancontractbill reference, so the loan bills of all given contracts come
        // back in one query with the same empty-list behaviour.
        QFilter filter = new QFilter("loancontractbill", "in", contractIds);
        DynamicObject[] loanBills = TmcDataServiceHelper.load("cfm_loanbill", LOANBILL_PROPS, filter.toArray());
        return EmptyUtil.isNoEmpty(loanBills) ? Arrays.asList(loanBills) : Collections.emptyList();
    }

    /**
     * Loads the bill with LOANBILL_PROPS and builds a request for the beginDate to endDate period
     * with the accrual flag. It then passes the request to the request-based overload, so both
     * paths run the same calculation.
     */
    public static IntBillExtInfo callInt(Long loanBillid, Date beginDate, Date endDate, boolean isPreInt) {
        DynamicObject loanBill = getLoanBill(loanBillid);
        return callInt(InterestCalcRequest.build(loanBill, beginDate, endDate, isPreInt));
    }

    /**
     * 利息计算
     * @param request 利息计算请求
     */
    public static IntBillExtInfo callInt(InterestCalcRequest request) {
        return loanBillCalcIntService.callLoanBillInt(request);
    }

    /**
     * 计算多个借款单的区间计息
     * @param request 利息计算请求入参
     */
    public static <T> Map<Long, T> batchCalcLoanBillInt(BatchInterestCalcRequest request) {
        // The caller chooses the value type T of the returned map. Nothing here checks it, so the
        // type must match what the service actually returns.
        return loanBillCalcIntService.batchCalcLoanBillInt(request);

    }

    /**
     * 批量计息
     * @param loanBillIds 借款单id集合
     * @param beginDate   开始日期
     * @param endDate     结束日期
     * @param isPreInt    是否计算预提
     * @return 借款单id--计息结果的集合
     */
    public static <T> Map<Long, T> batchCallInt(List<Long> loanBillIds, Date beginDate, Date endDate, boolean isPreInt) {
        return loanBillCalcIntService.batchCallInt(loanBillIds, beginDate, endDate, isPreInt);
    }

    /**
     * 单据还款计息
     */
    public static IntBillExtInfo callInt(Long loanBillid, Date endDate, BigDecimal repayAmt) {
        // Loads the bill by id inside the service. The overload taking a DynamicObject below skips
        // that load.
        return loanBillCalcIntService.callInt(loanBillid, endDate, repayAmt);
    }

    /**
     * 按结束日期和还款金额计息
     * @param repayAmt 还款金额
     */
    public static IntBillExtInfo  callInt(DynamicObject loanBill, Date endDate, BigDecimal repayAmt) {
        return loanBillCalcIntService.callInt(loanBill, endDate, repayAmt);
    }

    /**
     * 计算指定区间内对应本金的利息
     * @param beginDate 开始计息日期
     * @param endDate 结束计息日期
     * @param principle 本金
     */
    public static IntBillExtInfo callInt(DynamicObject loanBill, Date beginDate, Date endDate, BigDecimal principle) {
        return loanBillCalcIntService.callInt(loanBill, beginDate, endDate, principle);
    }

    /**
     * 根据借款单生成利息计划
     * @param loanBill 借款单
     * @return 总利息金额及分期计划列表
     */
    public static Pair<BigDecimal, List<IntBillExtInfo>> callIntPlan(DynamicObject loanBill) {
        return loanBillIntPlanService.callIntPlan(loanBill);
    }

    /**
     * 根据手工录入的利息计划计算利息
     * @param loanBill 借款单
     * @param intPlanList 利息计划
     * @return 总利息金额及分期计划列表
     */

    public static Pair<BigDecimal, List<IntBillExtInfo>> callIntPlanByHand(DynamicObject loanBill,
                                                                           List<PlanCallResult> intPlanList) {
        return loanBillIntPlanService.callIntPlanByHand(loanBill, intPlanList);
    }

    /**
     * 按工作日历调整规则修改利息计划中的日期
     * @param callResults 调整前的计划
     * @param adjustParam 调整参数
     * @return 调整之后的计划
     */
    public static List<PlanCallResult> updatePlanListByAdjustRule(List<PlanCallResult> callResults, WorkCalendarAdjustParam adjustParam) {
        return loanBillIntPlanService.updatePlanListByAdjustRule(callResults, adjustParam);
    }

    /**
     * 利息明细计算结果赋值给区间明细
     *
     * @param intDetails 区间利息明细
     * @param details    利息明细结果
     */
    public static void addDetail(DynamicObjectCollection intDetails, List<IntBillDetailExtInfo> details) {
        // Passing null as loanInfo skips the float-rate recomputation. Each row then keeps the
        // float rate and float interest already carried by the detail.
        addDetail(intDetails, details, null);
    }
    /**
     * 利息明细计算结果赋值给区间明细
     *
     * @param intDetails 区间利息明细
     * @param details    利息明细结果
     * @param loanInfo   借款单信息
     */
    public static void addDetail(DynamicObjectCollection intDetails, List<IntBillDetailExtInfo> details, DynamicObject loanInfo) {
        // 整理明细
        intDetails.clear();
        // intDetails was emptied first, so rows are renumbered 1..n in the order of details and no
        // earlier rows survive.
        int seq = 1;
        boolean isFloatRate = false;
        String rateSign = "";
        BigDecimal rateFloatpoint = BigDecimal.ZERO;
        // All three properties must exist on loanInfo's type. Otherwise the defaults stay in
        // place: not float, empty sign, zero float point.
        if (loanInfo != null && loanInfo.containsProperty("interesttype") && loanInfo.containsProperty("ratesign")
                && loanInfo.containsProperty("ratefloatpoint")) {
            isFloatRate = InterestTypeEnum.isFloat(loanInfo.getString("interesttype"));
            rateSign = loanInfo.getString("ratesign");
            rateFloatpoint = loanInfo.getBigDecimal("ratefloatpoint");
        }
        for (IntBillDetailExtInfo detail : details) {
            DynamicObject intDetail = intDetails.addNew();
            Date inststartdate = detail.getBeginDate();
            Date instenddate = detail.getEndDate();
            int instdays = detail.getDays();
            BigDecimal instprincipalamt = detail.getPrinciple();
            BigDecimal totalRate = detail.getRate();
            BigDecimal totalInt = detail.getTotalInt();
            // An empty total interest falls back to the detail amount. The benchmark and float
            // split below then works from that amount.
            totalInt = EmptyUtil.isEmpty(totalInt) ? detail.getAmount() : totalInt;

            int ratetrandays = detail.getBasisDay();
            BigDecimal instamt = detail.getAmount();
            intDetail.set("seq", seq++);
            intDetail.set("inststartdate", inststartdate);
            intDetail.set("instenddate", instenddate);
            intDetail.set("instdays", instdays);
            intDetail.set("instprincipalamt", instprincipalamt);
            intDetail.set("rate", totalRate);
            intDetail.set("ratetrandays", ratetrandays);
            intDetail.set("instctg", detail.getIntType().getValue());// 计息类型
            // instamt first receives total interest, or the amount it fell back to. It is
            // overwritten with the plain amount further down only for entry types that have lookdays.
            intDetail.set("instamt", totalInt);

            BigDecimal resPointRate = detail.getFloatRate();
            BigDecimal resPointInt = detail.getFloatInt();
            // With usable loanInfo, the float rate is rebuilt from the bill's rate type and float
            // point, and the float interest is recomputed as its proportional share. Fixed-rate
            // bills therefore get zero for both.
            if (loanInfo != null && loanInfo.containsProperty("interesttype") && loanInfo.containsProperty("ratesign")
                    && loanInfo.containsProperty("ratefloatpoint")) {
                resPointRate = getPointRate(isFloatRate, rateSign, rateFloatpoint, resPointRate);
                resPointInt = getPointInt(totalRate, totalInt, resPointRate);
            }

            // Benchmark is the total minus the float part. For example, a total rate of 4.35 with
            // a float rate of 0.5 gives a benchmark rate of 3.85, and the interest is split the
            // same way.
            if (intDetail.containsProperty("benchmarkrate") && intDetail.containsProperty("benchmarkint")) {
                intDetail.set("benchmarkrate", totalRate.subtract(resPointRate)); // 基准利率
                intDetail.set("benchmarkint", totalInt.subtract(resPointInt)); // 基准利息
            }

            // The lookdays property marks the extended entry type. Only that type receives the
            // plain amount, the float figures, the cumulative interest values and the confirm date
            // and days.
            if (intDetail.containsProperty("lookdays")) {
                intDetail.set("instamt", instamt);
                intDetail.set("floatrate", resPointRate); // 浮动利率
                intDetail.set("floatint", resPointInt);
                intDetail.set("totalint", detail.getTotalInt());
                intDetail.set("lasttotalint", detail.getLastTotalInt());
                intDetail.set("curtotalint", detail.getCurTotalInt());
                intDetail.set("confirmratedate", detail.getBeginConfirmDate());
                intDetail.set("lookdays", detail.getConfirmDays());
            }
        }
    }


    /**
     * Returns lastrepaydate instead of endDate when three things hold: notrepayamount is empty per
     * EmptyUtil, both dates are present, and endDate is on or after the last repayment. In every
     * other case endDate comes back unchanged.
     */
    public static Date getEndIntDate(DynamicObject loanBill, Date endDate) {
        BigDecimal notRepayAmount = loanBill.getBigDecimal("notrepayamount");
        Date lastRepayDate = loanBill.getDate("lastrepaydate");

        if (EmptyUtil.isNoEmpty(lastRepayDate) && EmptyUtil.isNoEmpty(endDate) && EmptyUtil.isEmpty(notRepayAmount) && endDate.compareTo(lastRepayDate) >= 0) {
            return lastRepayDate;
        }
        return endDate;
    }

    /**
     * Outstanding principal is drawamount minus the planned repayments dated strictly before
     * beginDate, and a null beginDate falls back to startintdate. For example, drawamount 1000
     * with plans of 300 before the date and 200 on it gives 700, because an instalment due on
     * beginDate still counts as principal.
     */
    public static BigDecimal getPrinciple(DynamicObject loanBill, Date beginDate) {
        beginDate = EmptyUtil.isEmpty(beginDate) ? loanBill.getDate("startintdate") : beginDate;
        BigDecimal yetRepayAmt = BigDecimal.ZERO;
        DynamicObjectCollection repayPlanDoc = loanBill.getDynamicObjectCollection("repayplan_entry");
        for (DynamicObject repayPlan : repayPlanDoc) {
            if (repayPlan.getDate("exrepaymentdate").compareTo(beginDate) < 0) {
                yetRepayAmt = yetRepayAmt.add(repayPlan.getBigDecimal("erepayamount"));
            }
        }
        return loanBill.getBigDecimal("drawamount").subtract(yetRepayAmt);
    }

    /**
     * 获取浮动点的浮动利率
     */
    public static BigDecimal getPointRate(boolean isFloatRate, String rateSign, BigDecimal rateFloatpoint, BigDecimal calpointRate) {
        // A fixed-rate bill has no float component, whatever value was passed in.
        if (!isFloatRate) {
            return BigDecimal.ZERO;
        }
        // A float rate is derived only when none was calculated and a float point exists. The
        // point is divided by 100 at scale 10 with HALF_UP, so 50 becomes 0.5, and the SUBTRACT
        // sign turns it into -0.5. In all other cases the given value is returned as is, possibly
        // empty.
        if (EmptyUtil.isEmpty(calpointRate) && EmptyUtil.isNoEmpty(rateFloatpoint)) {
            calpointRate = rateFloatpoint.divide(Constants.ONE_HUNDRED, 10, RoundingMode.HALF_UP);
            if (RateSignEnum.SUBTRACT.getValue().equals(rateSign)) {
                calpointRate = calpointRate.negate();
            }
        }
        return calpointRate;
    }

    /**
     * Float interest is total interest times the float share of the total rate, with the ratio
     * kept at 20 decimals. For example, total interest 87, total rate 4.35 and float rate 0.5 give
     * 87 × 0.1149… ≈ 10.00. An empty float rate or total rate returns zero before any division,
     * and the result is not rounded to currency precision.
     */
    public static BigDecimal getPointInt(BigDecimal totalRate, BigDecimal totalInt, BigDecimal afterCalPointRate) {
        if (EmptyUtil.isEmpty(afterCalPointRate) || EmptyUtil.isEmpty(totalRate)) {
            return BigDecimal.ZERO;
        }
        return totalInt.multiply(afterCalPointRate.divide(totalRate, 20, RoundingMode.HALF_UP));
    }
    /**
     * 分段计算借款单利息
     */
    public static List<IntBillExtInfo> calcLoanBillSegmInt(CalcInterestSegmRequest request) {
        // Segmented calculation is done entirely by the service; the request describes the
        // segments.
        return loanBillCalcIntService.calcLoanBillSegmInt(request);
    }

    public static Map<Long, List<IntBillExtInfo>> batchCalcLoanBillSegmInt(List<CalcInterestSegmRequest> requests) {
        return loanBillCalcIntService.batchCalcLoanBillSegmInt(requests);
    }

    /**
     * 借款单计息
     */
    public static IntBillExtInfo callInt(DynamicObject loanBill){
        // Calculates with whatever dates and amounts the bill itself already carries, without
        // loading it again.
        return loanBillCalcIntService.callInt(loanBill);
    }


}
