/*
 * The interest engine of loan bills. A period's interest is worked out day by day: the head/tail
 * rule of the bill's product factory decides whether the period's first and last days count (an
 * accrual always counts its last day), the principal of a day is the given principal less the
 * repayments already effective (a repayment stops its amount from accruing on its own date unless
 * the tail counts, then from the next day), and the yearly rate of a day is the rate-adjustment row
 * in force on it. Days of equal principal and rate form one detail row whose interest is
 * principal x rate / 100 x days / year days, days and year days by the bill's day-count basis. The
 * float part of a row's rate is ratefloatpoint / 100 (basis points, negated for a subtracted
 * float), the float interest its share of the row's interest. Amounts are rounded half-up to the
 * currency's precision. The period reports the settlement date as its business date and the last
 * day it counted as its end date, so the next period can start after it without a gap or overlap.
 * In an equal-instalment (debx) period the first detail carries the instalment's principal part.
 */
package kd.tmc.cfm.common.service.calcint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.cfm.common.bean.BatchInterestCalcRequest;
import kd.tmc.cfm.common.bean.CalcInterestSegmRequest;
import kd.tmc.cfm.common.bean.InterestCalcParam;
import kd.tmc.cfm.common.bean.InterestCalcRequest;
import kd.tmc.cfm.common.enums.RateSignEnum;
import kd.tmc.cfm.common.helper.InterestCalcHelper;
import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.model.interest.IntBillDetailExtInfo;
import kd.tmc.fbp.common.model.interest.IntBillExtInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RateExtInfo;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 借款单计息
 */
public class LoanBillCalcIntService {

    /**
     * Scale used for intermediate divisions, and for every amount when callLoanBillInt is asked
     * not to round.
     */
    private static final int CALC_SCALE = 10;
    /**
     * Divisor that turns percent rates into fractions and ratefloatpoint basis points into
     * percent.
     */
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    /**
     * 区间计息：请求带还款记录时，期初前的本金变化取还款计划，区间内取还款记录；否则全部取还款计划
     */
    public IntBillExtInfo callLoanBillInt(InterestCalcRequest request) {
        DynamicObject loanBill = request.getLoanBill();
        List<PlanCallResult> repays = LoanBillRepaymentPlanHelper.getAllRepayPlanList(loanBill);
        // Plan rows dated strictly before the begin date are kept, so a plan row falling on the
        // begin date itself is dropped and only the supplied repayment records speak for the
        // period from that day on.
        if (request.getRepayList() != null) {
            List<PlanCallResult> actual = new ArrayList<>();
            for (PlanCallResult plan : repays) {
                if (plan.getBizDate().before(request.getBeginDate())) {
                    actual.add(plan);
                }
            }
            actual.addAll(request.getRepayList());
            repays = actual;
        }
        // The bill's drawn amount is passed as the starting principal; the engine then subtracts
        // each repayment in the list that is already effective when a row starts.
        InterestCalcParam param = InterestCalcParam.build(repays, LoanBillRateHelper.getRateList(loanBill),
                request.getBeginDate(), request.getEndDate(), loanBill.getBigDecimal("drawamount"), 1,
                null, getIntHTRule(loanBill), request.isPreInt());
        return callLoanBillInt(loanBill, param, true);
    }

    /**
     * 多个借款单各自区间计息，结果按借款单id
     */
    @SuppressWarnings("unchecked")
    public <T> Map<Long, T> batchCalcLoanBillInt(BatchInterestCalcRequest request) {
        // Results are keyed by loan bill id, so two requests for the same bill leave only the
        // later result; every value is an IntBillExtInfo whatever T the caller chooses.
        Map<Long, IntBillExtInfo> result = new HashMap<>(request.getRequests().size());
        for (InterestCalcRequest calcRequest : request.getRequests()) {
            result.put(calcRequest.getLoanBill().getLong("id"), callLoanBillInt(calcRequest));
        }
        return (Map<Long, T>) result;
    }

    /**
     * 多个借款单同一区间计息，结果按借款单id
     */
    public <T> Map<Long, T> batchCallInt(List<Long> loanBillIds, Date beginDate, Date endDate, boolean isPreInt) {
        List<InterestCalcRequest> requests = new ArrayList<>(loanBillIds.size());
        for (DynamicObject loanBill : InterestCalcHelper.getLoanBills(loanBillIds)) {
            requests.add(InterestCalcRequest.build(loanBill, beginDate, endDate, isPreInt));
        }
        return batchCalcLoanBillInt(BatchInterestCalcRequest.build(requests));
    }

    /**
     * 还款计息：还款本金自上次结息后（或起息日）至还款日的利息
     */
    public IntBillExtInfo callInt(Long loanBillId, Date endDate, BigDecimal repayAmt) {
        return callInt(InterestCalcHelper.getLoanBill(loanBillId), endDate, repayAmt);
    }

    public IntBillExtInfo callInt(DynamicObject loanBill, Date endDate, BigDecimal repayAmt) {
        // Starts where the last settlement left off, as getIntBeginDate works out.
        return callInt(loanBill, getIntBeginDate(loanBill), endDate, repayAmt);
    }

    /**
     * 指定本金区间计息（区间内本金不变）
     */
    public IntBillExtInfo callInt(DynamicObject loanBill, Date beginDate, Date endDate, BigDecimal principle) {
        // No repayments are passed, so every detail row carries the same principal and rows split
        // only at rate changes.
        InterestCalcParam param = InterestCalcParam.build(Collections.emptyList(), LoanBillRateHelper.getRateList(loanBill),
                beginDate, endDate, principle, 1, null, getIntHTRule(loanBill), false);
        return callLoanBillInt(loanBill, param, true);
    }

    /**
     * 借款单当前计息：自上次结息后（或起息日）至结清日，未结清的至今天
     */
    public IntBillExtInfo callInt(DynamicObject loanBill) {
        // A cleared bill accrues up to its clear date; otherwise it accrues up to the current
        // date.
        Date endDate = loanBill.getDate("cleardate");
        if (endDate == null) {
            endDate = DateUtils.getCurrentDate();
        }
        return callLoanBillInt(InterestCalcRequest.build(loanBill, getIntBeginDate(loanBill), endDate, false));
    }

    /**
     * 分段计息：每段结束日期一段，下一段接着上一段最后计息日
     */
    public List<IntBillExtInfo> calcLoanBillSegmInt(CalcInterestSegmRequest request) {
        DynamicObject loanBill = InterestCalcHelper.getLoanBill(request.getLoanBillId());
        boolean head = isHead(getIntHTRule(loanBill));
        List<Date> endDates = new ArrayList<>(request.getSegmEndDates());
        // Sorting a copy keeps the caller's list untouched and makes each segment start from the
        // previous one.
        Collections.sort(endDates);
        List<IntBillExtInfo> result = new ArrayList<>(endDates.size());
        Date beginDate = request.getBeginDate();
        for (Date endDate : endDates) {
            IntBillExtInfo segm = callLoanBillInt(InterestCalcRequest.build(loanBill, beginDate, endDate, request.isPreInt()));
            result.add(segm);
            // With head counted the next segment starts the day after the last counted day;
            // without it, it starts on that day, which the engine then skips. Example under
            // headnotail with a segment end of 3/31: the last counted day is 3/30, so the next
            // begin is 3/31, counted as its first day. Under noheadtail the last counted day is
            // 3/31, the next begin is 3/31, and the first counted day is 4/1.
            beginDate = DateUtils.getNextDay(segm.getEndDate(), head ? 1 : 0);
        }
        return result;
    }

    public Map<Long, List<IntBillExtInfo>> batchCalcLoanBillSegmInt(List<CalcInterestSegmRequest> requests) {
        Map<Long, List<IntBillExtInfo>> result = new HashMap<>(requests.size());
        for (CalcInterestSegmRequest request : requests) {
            // A second request for the same bill id replaces the first one's segment list.
            result.put(request.getLoanBillId(), calcLoanBillSegmInt(request));
        }
        return result;
    }

    /**
     * 按计息参数计算一个区间的利息
     *
     * @param isRound 明细及合计金额是否按币种精度四舍五入
     */
    public IntBillExtInfo callLoanBillInt(DynamicObject loanBill, InterestCalcParam param, boolean isRound) {
        // An explicit rule in the parameters takes precedence over the product factory's rule.
        IntHTRuleEnum htRule = param.getHtRule() == null ? getIntHTRule(loanBill) : param.getHtRule();
        LocalDate first = toLocal(param.getBeginDate());
        LocalDate last = toLocal(param.getEndDate());
        // Example under headnotail with begin 1/1 and end 1/31: the first counted day is 1/1 and
        // the last is 1/30, or 1/31 when preInt is set.
        first = isHead(htRule) ? first : first.plusDays(1);
        boolean countTail = isTail(htRule) || param.isPreInt();
        last = countTail ? last : last.minusDays(1);
        IntBillExtInfo result = new IntBillExtInfo();
        result.setBizDate(param.getEndDate());
        result.setBeginDate(toDate(first));
        result.setEndDate(toDate(last));
        int scale = isRound ? getLoanBillScale(loanBill) : CALC_SCALE;

        // 本金、利率变化的日期切分明细；还款日当天计尾时次日起本金减少
        TreeSet<LocalDate> cuts = new TreeSet<>();
        // Each repayment and each rate effect date becomes a cut. Only cuts after a row's start
        // matter, so cuts outside the period do no harm.
        List<PlanCallResult> repays = param.getRepayPlans() == null ? Collections.emptyList() : param.getRepayPlans();
        for (PlanCallResult repay : repays) {
            cuts.add(toLocal(repay.getBizDate()).plusDays(isTail(htRule) ? 1 : 0));
        }
        for (RateExtInfo rate : param.getRates()) {
            cuts.add(toLocal(rate.getEffectDate()));
        }
        BasisEnum basis = BasisEnum.getEnum(loanBill.getString("basis"));
        DynamicObject[] workCalendars = getWorkCalendars(loanBill);
        BigDecimal pointRate = getFloatPointRate(loanBill);
        // The running total carries interest already accrued before this period, so each detail's
        // lastTotalInt continues from it.
        BigDecimal runningInt = param.getLastTotalInt() == null ? BigDecimal.ZERO : param.getLastTotalInt();
        BigDecimal amount = BigDecimal.ZERO;
        LocalDate rowBegin = first;
        while (!rowBegin.isAfter(last)) {
            LocalDate nextCut = cuts.higher(rowBegin);
            // A row runs up to the day before the next cut, or to the last counted day when no cut
            // falls inside the period.
            LocalDate rowEnd = nextCut == null || nextCut.isAfter(last) ? last : nextCut.minusDays(1);
            // Principal is rebuilt from the full amount for each row rather than carried over.
            // Example with headtail: 1000 less a 300 repayment on 1/10 takes effect on 1/11, so a
            // row starting 1/11 carries 700.
            BigDecimal principle = param.getPrinciple();
            for (PlanCallResult repay : repays) {
                if (!toLocal(repay.getBizDate()).plusDays(isTail(htRule) ? 1 : 0).isAfter(rowBegin)) {
                    principle = principle.subtract(repay.getPrinciple());
                }
            }
            // Rows whose principal is zero or negative add no detail, but the loop still moves
            // past them.
            if (principle.signum() > 0) {
                IntBillDetailExtInfo detail = calcDetail(loanBill, rowBegin, rowEnd, principle,
                        getRate(loanBill, param.getRates(), rowBegin), basis, workCalendars, pointRate, scale);
                detail.setLastTotalInt(runningInt);
                runningInt = runningInt.add(detail.getAmount());
                amount = amount.add(detail.getAmount());
                result.getExtDetails().add(detail);
            }
            rowBegin = rowEnd.plusDays(1);
        }
        if (param.getRepayWay() == RepaymentWayEnum.debx && amount.signum() > 0) {
            // 等额本息：本期还本 = P·r / (1 − (1+r)^−m) − 本期利息，P 期初本金，r = 本期利息 / P，m 本期起剩余期数
            IntBillDetailExtInfo firstRow = result.getExtDetails().get(0);
            BigDecimal rate = amount.divide(firstRow.getPrinciple(), CALC_SCALE, RoundingMode.HALF_UP);
            BigDecimal factor = BigDecimal.ONE.add(rate).pow(repays.size() - param.getSeq() + 1);
            firstRow.setPrinciple(firstRow.getPrinciple().multiply(rate).multiply(factor)
                    .divide(factor.subtract(BigDecimal.ONE), scale, RoundingMode.HALF_UP).subtract(amount));
        }
        result.setAmount(amount);
        return result;
    }

    /**
     * 借据金额精度：币种精度，无币种时2位
     */
    public int getLoanBillScale(DynamicObject loanBill) {
        DynamicObject currency = loanBill.getDynamicObject("currency");
        // Bills without a currency fall back to two decimals.
        return currency == null ? 2 : currency.getInt("amtprecision");
    }

    private IntBillDetailExtInfo calcDetail(DynamicObject loanBill, LocalDate rowBegin, LocalDate rowEnd, BigDecimal principle,
                                            BigDecimal rate, BasisEnum basis, DynamicObject[] workCalendars,
                                            BigDecimal pointRate, int scale) {
        Date begin = toDate(rowBegin);
        Date endExclusive = toDate(rowEnd.plusDays(1));
        // Days and year days both come from TermHelper for the bill's basis, measured up to the
        // day after rowEnd. Only the day count also takes the work calendars.
        int days = TermHelper.getBasis_BetweenDay(begin, endExclusive, basis, workCalendars);
        int yearDays = TermHelper.getBasis_YearDay(begin, endExclusive, basis);
        // Example: 100000 × 3.65 × 30 / (100 × 365) = 300.00.
        BigDecimal amount = principle.multiply(rate).multiply(new BigDecimal(days))
                .divide(HUNDRED.multiply(new BigDecimal(yearDays)), scale, RoundingMode.HALF_UP);
        IntBillDetailExtInfo detail = new IntBillDetailExtInfo();
        detail.setBeginDate(begin);
        detail.setEndDate(toDate(rowEnd));
        detail.setDays(days);
        detail.setBasisDay(yearDays);
        detail.setPrinciple(principle);
        detail.setRate(rate);
        detail.setAmount(amount);
        // Within a single row the row's interest, its total and its current total all start equal.
        detail.setTotalInt(amount);
        detail.setCurTotalInt(amount);
        // Float interest is the float's share of the row's interest. Example: rate 3.65, float 0.5
        // and interest 300.00 give 300 × 0.5 / 3.65 ≈ 41.10. With a zero rate or no float both
        // fields stay unset.
        if (rate.signum() != 0 && pointRate.signum() != 0) {
            detail.setFloatRate(pointRate);
            detail.setFloatInt(amount.multiply(pointRate).divide(rate, scale, RoundingMode.HALF_UP));
        }
        return detail;
    }

    /** The yearly rate in force on a day: the last segment effective on or before it. */
    private BigDecimal getRate(DynamicObject loanBill, List<RateExtInfo> rates, LocalDate day) {
        BigDecimal rate = null;
        for (RateExtInfo rateInfo : rates) {
            // The last matching entry wins, so this relies on the list being sorted by effect
            // date, as getRateList returns it. Of two rows with the same date, the later one in
            // the list applies.
            if (!toLocal(rateInfo.getEffectDate()).isAfter(day)) {
                rate = rateInfo.getRate();
            }
        }
        if (rate == null) {
            // A day before every effect date stops the whole calculation, naming the bill number
            // and that day.
            throw new TmcBizException(ResManager.loadKDString("借款单%1$s在%2$s没有生效的利率。",
                    "LoanBillCalcIntService_0", "tmc-cfm-common", loanBill.getString("billno"), day.toString()));
        }
        return rate;
    }

    private BigDecimal getFloatPointRate(DynamicObject loanBill) {
        BigDecimal point = loanBill.getBigDecimal("ratefloatpoint");
        // With no float points the float rate is zero, and calcDetail then sets no float fields.
        if (EmptyUtil.isEmpty(point)) {
            return BigDecimal.ZERO;
        }
        // Example: 50 points give 0.5; when ratesign is SUBTRACT this becomes −0.5.
        BigDecimal pointRate = point.divide(HUNDRED, CALC_SCALE, RoundingMode.HALF_UP);
        return RateSignEnum.SUBTRACT.getValue().equals(loanBill.getString("ratesign")) ? pointRate.negate() : pointRate;
    }

    private DynamicObject[] getWorkCalendars(DynamicObject loanBill) {
        return loanBill.getDynamicObjectCollection("workcalendar").toArray(new DynamicObject[0]);
    }

    /** The day after the last interest end, or the interest start date when nothing has been settled. */
    private Date getIntBeginDate(DynamicObject loanBill) {
        // endinstdate marks the last day already settled, so accrual resumes the following day.
        Date lastIntDate = loanBill.getDate("endinstdate");
        return lastIntDate == null ? loanBill.getDate("startintdate") : DateUtils.getNextDay(lastIntDate, 1);
    }

    /** The product factory's head/tail rule, headnotail when there is none. */
    private IntHTRuleEnum getIntHTRule(DynamicObject loanBill) {
        DynamicObject factory = loanBill.getDynamicObject("productfactory");
        String rule = factory == null ? null : factory.getString("intheadtailrule");
        // A rule text that is not an IntHTRuleEnum constant makes valueOf throw
        // IllegalArgumentException.
        return EmptyUtil.isEmpty(rule) ? IntHTRuleEnum.headnotail : IntHTRuleEnum.valueOf(rule);
    }

    private static boolean isHead(IntHTRuleEnum htRule) {
        // Only headtail and headnotail count the first day; noheadtail and any other constant skip
        // it.
        return htRule == IntHTRuleEnum.headtail || htRule == IntHTRuleEnum.headnotail;
    }

    private static boolean isTail(IntHTRuleEnum htRule) {
        // Only headtail and noheadtail count the last day; repayments under them also take effect
        // one day later.
        return htRule == IntHTRuleEnum.headtail || htRule == IntHTRuleEnum.noheadtail;
    }

    private static LocalDate toLocal(Date date) {
        return DateUtils.date2LocalDate(date);
    }

    private static Date toDate(LocalDate date) {
        return DateUtils.localDate2Date(date);
    }
}
