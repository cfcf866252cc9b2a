/*
 * Tests loan-bill interest calculation through InterestCalcHelper, on loans built by newLoan from
 * principal, annual rate, a head/tail day rule and a day-count basis. callInt works out one date
 * range and returns a total plus per-segment details. callIntPlanByHand chains given period end
 * dates, and callIntPlan builds the whole schedule. The cases cover rate changes and repayments
 * inside a period, the four head/tail rules, equal instalments, four day-count bases and a period
 * the calculation refuses.
 */
package kd.tmc.cfm.common.service.calcint;

import static kd.tmc.cfm.common.helper.InterestCalcHelperTest.addRate;
import static kd.tmc.cfm.common.helper.InterestCalcHelperTest.addRepay;
import static kd.tmc.cfm.common.helper.InterestCalcHelperTest.amt;
import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.InterestCalcHelperTest.newLoan;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.tmc.cfm.common.helper.InterestCalcHelper;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.model.interest.IntBillDetailExtInfo;
import kd.tmc.fbp.common.model.interest.IntBillExtInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class LoanBillCalcIntServiceTest {

    @BeforeEach
    public void setUp() {
        MemoryStore.clear();
    }

    /**
     * The loan must be saved before the call, because the helper is given only its id.
     */
    private static IntBillExtInfo callInt(DynamicObject loan, String begin, String end) {
        return InterestCalcHelper.callInt(save(loan).getLong("id"), d(begin), d(end), false);
    }

    @Test
    public void rateChangeInsidePeriodSplitsDetails() {
        // Base case for most tests: 1,000,000 at 3.6% on act_360 accrues 1,000,000 × 0.036 / 360 =
        // 100.00 a day.
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        // From 02-01 the rate of 4.32% gives 120.00 a day, so 29 days make 3480.00.
        addRate(loan, "2024-02-01", "4.32");
        IntBillExtInfo result = callInt(loan, "2024-01-01", "2024-03-01");
        // 31 days at 3.6% = 3100.00, then 29 days at 4.32% = 3480.00
        List<IntBillDetailExtInfo> details = result.getExtDetails();
        assertEquals(2, details.size());
        assertEquals(amt("3100.00"), details.get(0).getAmount());
        // The rate is compared with compareTo so its scale does not matter; amounts use equals, so
        // their scale must match what amt gives.
        assertEquals(0, amt("4.32").compareTo(details.get(1).getRate()));
        assertEquals(amt("3480.00"), details.get(1).getAmount());
        assertEquals(amt("6580.00"), result.getAmount());
    }

    @Test
    public void repaymentInsidePeriodLowersPrinciple() {
        // not counting the tail, the 400,000 repaid on Feb 1 stops accruing that day: 31 x 100 + 29 x 60
        DynamicObject noTail = newLoan("1000000", "3.6", "headnotail", "act_360");
        addRepay(noTail, "2024-02-01", "400000");
        IntBillExtInfo result = callInt(noTail, "2024-01-01", "2024-03-01");
        // The second segment runs on 1,000,000 − 400,000 = 600,000, which accrues 60.00 a day.
        assertEquals(amt("600000"), result.getExtDetails().get(1).getPrinciple());
        assertEquals(amt("4840.00"), result.getAmount());
        // counting the tail, it still accrues on Feb 1: 32 x 100 + 29 x 60 (Feb 2 - Mar 1)
        DynamicObject tail = newLoan("1000000", "3.6", "headtail", "act_360");
        addRepay(tail, "2024-02-01", "400000");
        assertEquals(amt("4940.00"), callInt(tail, "2024-01-01", "2024-03-01").getAmount());
    }

    @Test
    public void headTailRulesCountDaysAndChainPeriods() {
        String[] rules = {"headtail", "headnotail", "noheadtail", "noheadnotail"};
        // Jan 1 - Jan 31 at 100.00 a day: 31, 30, 30, 29 days
        String[] single = {"3100.00", "3000.00", "3000.00", "2900.00"};
        // The reported end date is the last day counted, so without the tail it is Jan 30.
        String[] lastDay = {"2024-01-31", "2024-01-30", "2024-01-31", "2024-01-30"};
        // periods ending Feb 1 and Mar 1 chained: Jan 1 - Mar 1 is 61 days, less the excluded head and tail
        String[] chained = {"6100.00", "6000.00", "6000.00", "5900.00"};
        for (int i = 0; i < rules.length; i++) {
            long id = save(newLoan("1000000", "3.6", rules[i], "act_360")).getLong("id");
            IntBillExtInfo result = InterestCalcHelper.callInt(id, d("2024-01-01"), d("2024-01-31"), false);
            assertEquals(amt(single[i]), result.getAmount(), rules[i]);
            assertEquals(d(lastDay[i]), result.getEndDate(), rules[i]);
            // Two periods with zero repayment each; getLeft() is the summed interest.
            List<PlanCallResult> plans = new ArrayList<>(Arrays.asList(new PlanCallResult(d("2024-02-01"), BigDecimal.ZERO),
                    new PlanCallResult(d("2024-03-01"), BigDecimal.ZERO)));
            // Each rule drops at most one head and one tail day over the whole chain, so the Feb 1
            // seam is counted once: 6100 less 0, 100 or 200.
            assertEquals(amt(chained[i]), InterestCalcHelper.callIntPlanByHand(InterestCalcHelper.getLoanBill(id), plans).getLeft(), rules[i]);
        }
    }

    @Test
    public void equalInstalmentScheduleHasOnePeriodPerInstalment() {
        DynamicObject loan = newLoan("300000", "3.6", "headnotail", "act_360");
        // debx selects equal instalments; three repayments of 100,000 are added, the last on
        // expiredate 04-01.
        loan.set("repaymentway", "debx");
        loan.set("expiredate", d("2024-04-01"));
        for (String date : new String[]{"2024-02-01", "2024-03-01", "2024-04-01"}) {
            addRepay(loan, date, "100000");
        }
        List<IntBillExtInfo> periods = InterestCalcHelper.callIntPlan(save(loan)).getRight();
        // Jan: 300,000 x 31 days = 930.00, r = 0.0031, instalment 300,000 x r / (1 - (1 + r)^-3) = 100,620.64,
        // principal 99,690.64; Feb: 200,309.36 x 29 days = 580.90; Mar: the rest
        assertEquals(3, periods.size());
        assertEquals(amt("99690.64"), periods.get(0).getExtDetails().get(0).getPrinciple());
        assertEquals(amt("580.90"), periods.get(1).getAmount());
        // The principal parts of all three periods must add up to exactly 300,000, so rounding may
        // leave no remainder.
        BigDecimal parts = BigDecimal.ZERO;
        for (IntBillExtInfo period : periods) {
            parts = parts.add(period.getExtDetails().get(0).getPrinciple());
        }
        assertEquals(0, amt("300000").compareTo(parts));
    }

    @Test
    public void eachBasisCountsDaysAndYearDays() {
        String[] bases = {"act_360", "act_365", "act_act", "30_360"};
        // Feb 1 - Feb 29 2024, 1,000,000 at 3.65%: 29/360, 29/365, 29/366 (leap year), 30/360
        String[] expected = {"2940.28", "2900.00", "2892.08", "3041.67"};
        for (int i = 0; i < bases.length; i++) {
            IntBillExtInfo result = callInt(newLoan("1000000", "3.65", "headnotail", bases[i]), "2024-02-01", "2024-03-01");
            assertEquals(amt(expected[i]), result.getAmount(), bases[i]);
        }
    }

    @Test
    public void periodBeforeFirstRateIsRejected() {
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        // A period starting 2023-12-01 throws TmcBizException instead of returning an amount.
        assertThrows(TmcBizException.class, () -> callInt(loan, "2023-12-01", "2024-01-31"));
    }
}
