// Stand-in for the sibling module kd.tmc.fbp: PlanCallStragetyFactory, the strategy that lays out a bill's interest
// settlement dates from its settlement scheme, repayments, repayment way and settle mode.
package kd.tmc.fbp.service.factory;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.tmc.fbp.common.enums.RepaySchemeEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.enums.SettleIntModeEnum;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RepayPlanCallRequest;
import kd.tmc.fbp.common.model.interest.RepaySchemeInfo;
import kd.tmc.fbp.common.model.interest.WorkCalendarAdjustParam;
import kd.tmc.fbp.common.util.DateUtils;

public class PlanCallStragetyFactory {

    public static IntPlanCallStragety createIntPlanCallStragety() {
        return new IntPlanCallStragety();
    }

    /**
     * Interest settlement dates after the begin date up to the end date, the end date always the last node.
     * Interest settled with principal (settle mode lsbq, or an instalment way) settles on the repayment dates of the
     * balance list, each node carrying the principal repaid that day. Otherwise the scheme gives the dates: FIXMONTH on
     * the scheme day (the month's last day when 0 or beyond it) of the listed months; CYCLE every N months (N the first
     * listed month count) from the begin date, on the scheme day or the begin date's day; each moved by the offset days.
     * A node in the begin date's month is kept only when the scheme settles in that month. With an adjust parameter
     * that can adjust, nodes before the end are moved to working days (two landing on one day make one node).
     */
    public static class IntPlanCallStragety {

        public List<PlanCallResult> createPlan(RepayPlanCallRequest request) {
            LocalDate begin = DateUtils.date2LocalDate(request.getBeginDate());
            LocalDate end = DateUtils.date2LocalDate(request.getEndDate());
            Map<LocalDate, BigDecimal> nodes = new TreeMap<>();
            boolean byRepay = request.getSettleIntMode() == SettleIntModeEnum.lsbq
                    || (request.getRepayWay() != null && RepaymentWayEnum.isHbfx(request.getRepayWay().getValue()));
            if (byRepay) {
                for (PlanCallResult repay : request.getBalanceList()) {
                    LocalDate day = DateUtils.date2LocalDate(repay.getBizDate());
                    if (day.isAfter(begin) && !day.isAfter(end)) {
                        nodes.merge(day, repay.getPrinciple(), BigDecimal::add);
                    }
                }
            } else if (request.getSchemeInfo() != null && request.getSchemeInfo().getRepayScheme() != null) {
                for (LocalDate day : schemeDates(request.getSchemeInfo(), begin, end)) {
                    nodes.put(day, BigDecimal.ZERO);
                }
            }
            nodes.putIfAbsent(end, BigDecimal.ZERO);
            WorkCalendarAdjustParam adjust = request.getWorkCalendarAdjustParam();
            Map<Date, PlanCallResult> plans = new TreeMap<>();
            for (Map.Entry<LocalDate, BigDecimal> node : nodes.entrySet()) {
                Date day = DateUtils.localDate2Date(node.getKey());
                if (adjust != null && adjust.isCanAdjust() && node.getKey().isBefore(end)) {
                    day = TermHelper.callAdjustSettleDate(adjust.getWorkCalendars(), day, adjust.getAdjustMethod());
                }
                PlanCallResult plan = plans.get(day);
                if (plan == null) {
                    plans.put(day, new PlanCallResult(day, node.getValue()));
                } else {
                    plan.setPrinciple(plan.getPrinciple().add(node.getValue()));
                }
            }
            List<PlanCallResult> result = new ArrayList<>(plans.values());
            result.sort(Comparator.comparing(PlanCallResult::getBizDate));
            return result;
        }

        private List<LocalDate> schemeDates(RepaySchemeInfo scheme, LocalDate begin, LocalDate end) {
            List<LocalDate> dates = new ArrayList<>();
            List<Integer> months = scheme.getRepayMonths();
            if (scheme.getRepayScheme() == RepaySchemeEnum.CUSTOM || months == null || months.isEmpty()) {
                return dates;
            }
            YearMonth beginMonth = YearMonth.from(begin);
            if (scheme.getRepayScheme() == RepaySchemeEnum.CYCLE) {
                int cycle = Math.max(1, months.get(0));
                int day = scheme.getRepayDay() > 0 ? scheme.getRepayDay() : begin.getDayOfMonth();
                for (int k = scheme.isRepayMonthSettle() ? 0 : 1; ; k++) {
                    LocalDate date = onDay(beginMonth.plusMonths((long) k * cycle), day).plusDays(scheme.getOffetDay());
                    if (date.isAfter(end)) {
                        break;
                    }
                    if (date.isAfter(begin)) {
                        dates.add(date);
                    }
                }
                return dates;
            }
            for (YearMonth month = beginMonth; !month.isAfter(YearMonth.from(end)); month = month.plusMonths(1)) {
                if (!months.contains(month.getMonthValue()) || (month.equals(beginMonth) && !scheme.isRepayMonthSettle())) {
                    continue;
                }
                LocalDate date = onDay(month, scheme.getRepayDay()).plusDays(scheme.getOffetDay());
                if (date.isAfter(begin) && date.isBefore(end)) {
                    dates.add(date);
                }
            }
            return dates;
        }

        private LocalDate onDay(YearMonth month, int day) {
            return day <= 0 || day > month.lengthOfMonth() ? month.atEndOfMonth() : month.atDay(day);
        }
    }
}
