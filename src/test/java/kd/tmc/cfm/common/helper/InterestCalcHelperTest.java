/*
 * Checks loan interest calculation: loading loan bills, interest for one or many loans, segmented
 * interest, settlement schedules built from an interest scheme, moving plan dates to working days,
 * writing detail rows, and principal and end dates from repayment records. Builders make a loan
 * drawn 2024-01-01, due 2024-12-31, at a year rate from the draw date, with optional
 * repayment-plan rows. At 3.6% on act_360, 1,000,000 earns 1,000,000 x 0.036 / 360 = 100.00 a day,
 * and most expected figures are multiples of that. The store is cleared before each test.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.cfm.common.bean.CalcInterestSegmRequest;
import kd.tmc.fbp.common.enums.AdjustMethodEnum;
import kd.tmc.fbp.common.model.interest.IntBillExtInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.WorkCalendarAdjustParam;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class InterestCalcHelperTest {

    /**
     * Builds a decimal from a string so expected amounts keep their exact scale, e.g. 9100.00.
     */
    public static BigDecimal amt(String value) {
        return new BigDecimal(value);
    }

    /** A loan of drawAmt drawn 2024-01-01, due 2024-12-31, at yearRate from 2024-01-01, not saved yet. */
    public static DynamicObject newLoan(String drawAmt, String yearRate, String htRule, String basis) {
        DynamicObject currency = BusinessDataServiceHelper.newDynamicObject("bd_currency");
        currency.set("amtprecision", 2);
        DynamicObject factory = BusinessDataServiceHelper.newDynamicObject("cfm_productfactory");
        factory.set("intheadtailrule", htRule);
        save(currency);
        save(factory);
        DynamicObject loan = BusinessDataServiceHelper.newDynamicObject("cfm_loanbill");
        loan.set("billno", "LB" + MemoryStore.nextId());
        loan.set("currency", currency);
        loan.set("productfactory", factory);
        loan.set("drawamount", amt(drawAmt));
        loan.set("notrepayamount", amt(drawAmt));
        loan.set("startintdate", d("2024-01-01"));
        loan.set("expiredate", d("2024-12-31"));
        loan.set("basis", basis);
        loan.set("repaymentway", "dqhblsbq");
        loan.set("settleintmode", "dqjx");
        addRate(loan, "2024-01-01", yearRate);
        return loan;
    }

    public static void addRate(DynamicObject loan, String effectDate, String yearRate) {
        DynamicObject row = loan.getDynamicObjectCollection("rateadjust_entry").addNew();
        row.set("ra_effectdate", d(effectDate));
        row.set("ra_yearrate", amt(yearRate));
    }

    /** A repayment plan row: amount planned and repaid on date. */
    public static void addRepay(DynamicObject loan, String date, String amount) {
        DynamicObject row = loan.getDynamicObjectCollection("repayplan_entry").addNew();
        row.set("exrepaymentdate", d(date));
        row.set("exdrawamount", amt(amount));
        row.set("erepayamount", amt(amount));
    }

    /**
     * Saves a standard headnotail act_360 loan at 3.6% and returns its id.
     */
    public static long loanId(String drawAmt) {
        return save(newLoan(drawAmt, "3.6", "headnotail", "act_360")).getLong("id");
    }

    @BeforeEach
    public void setUp() {
        MemoryStore.clear();
    }

    @Test
    public void loadsLoanBillsForInterest() {
        DynamicObject contract = save(BusinessDataServiceHelper.newDynamicObject("cfm_loancontractbill"));
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        loan.set("loancontractbill", contract);
        long id = save(loan).getLong("id");
        // The second loan has no contract, so the by-contract lookup returns only the first.
        long other = loanId("500000");

        DynamicObject loaded = InterestCalcHelper.getLoanBill(id);
        assertEquals(2, loaded.getDynamicObject("currency").getInt("amtprecision"));
        assertEquals(0, amt("3.6").compareTo(loaded.getDynamicObjectCollection("rateadjust_entry").get(0).getBigDecimal("ra_yearrate")));
        assertEquals(2, InterestCalcHelper.getLoanBills(Arrays.asList(id, other)).size());
        List<DynamicObject> byContract = InterestCalcHelper.getLoanBillsByContractId(Collections.singletonList(contract.getPkValue()));
        assertEquals(1, byContract.size());
        assertEquals(id, byContract.get(0).getLong("id"));
    }

    @Test
    public void callsInterestOfOneLoan() {
        long id = loanId("1000000");
        // 1,000,000 x 3.6% x 91 days (Jan 1 - Mar 31) / 360 = 9100.00
        assertEquals(amt("9100.00"), InterestCalcHelper.callInt(id, d("2024-01-01"), d("2024-04-01"), false).getAmount());
        // repaying 500,000 on Feb 1: 500,000 x 3.6% x 31 / 360 = 1550.00
        assertEquals(amt("1550.00"), InterestCalcHelper.callInt(id, d("2024-02-01"), amt("500000")).getAmount());
        DynamicObject loan = InterestCalcHelper.getLoanBill(id);
        // 100,000 for Jan 1 - Jan 10: 100,000 x 3.6% x 10 / 360 = 100.00
        assertEquals(amt("100.00"), InterestCalcHelper.callInt(loan, d("2024-01-01"), d("2024-01-11"), amt("100000")).getAmount());
        // as it stands: settled to Jan 31, cleared Apr 1, so Feb 1 - Mar 31 (60 days) = 6000.00
        loan.set("endinstdate", d("2024-01-31"));
        loan.set("cleardate", d("2024-04-01"));
        // With no dates passed, the loan's own endinstdate and cleardate set the span.
        IntBillExtInfo asItStands = InterestCalcHelper.callInt(loan);
        assertEquals(amt("6000.00"), asItStands.getAmount());
        // The first detail starts the day after endinstdate.
        assertEquals(d("2024-02-01"), asItStands.getDetails().get(0).getBeginDate());
    }

    @Test
    public void byIdCountsPlannedRepaymentsNotYetRepaid() {
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        // The row sets only the date and planned 200,000, nothing repaid; from May 10 the
        // principal is 800,000, 80 a day, so 3900 + 4160 = 8060.
        RateData.row(loan, "repayplan_entry", "exrepaymentdate", "2024-05-10", "exdrawamount", "200000");
        long id = save(loan).getLong("id");
        // Apr 1 - May 9: 39 x 100; May 10 - Jun 30: 52 x 80
        assertEquals(amt("8060.00"), InterestCalcHelper.callInt(id, d("2024-04-01"), d("2024-07-01"), false).getAmount());
    }

    @Test
    public void batchCallsInterest() {
        long first = loanId("1000000");
        long second = loanId("500000");
        Map<Long, IntBillExtInfo> result = InterestCalcHelper.batchCallInt(Arrays.asList(first, second),
                d("2024-01-01"), d("2024-04-01"), false);
        assertEquals(amt("9100.00"), result.get(first).getAmount());
        // 500,000 earns 50 a day, and 91 x 50 = 4550.
        assertEquals(amt("4550.00"), result.get(second).getAmount());
    }

    @Test
    public void calculatesSegmentedInterest() {
        long id = loanId("1000000");
        // Segment end dates are passed out of order (Apr 1, Feb 1); the results come back in date
        // order.
        CalcInterestSegmRequest request = CalcInterestSegmRequest.build(id, d("2024-01-01"),
                Arrays.asList(d("2024-04-01"), d("2024-02-01")), false);
        List<IntBillExtInfo> segments = InterestCalcHelper.batchCalcLoanBillSegmInt(Collections.singletonList(request)).get(id);
        // Jan 1 - Jan 31 (31 days) and Feb 1 - Mar 31 (60 days), 100.00 a day
        assertEquals(amt("3100.00"), segments.get(0).getAmount());
        assertEquals(amt("6000.00"), segments.get(1).getAmount());
        assertEquals(d("2024-02-01"), segments.get(1).getBeginDate());
    }

    @Test
    public void buildsSettlementScheduleWithInterest() {
        // Fixed-month scheme: settle on the 20th of months 3, 6, 9 and 12; maturity on Dec 31 adds
        // a last node.
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("cfm_inscheme");
        scheme.set("intereststpd", "fixmonth");
        scheme.set("intereststmh", "3,6,9,12");
        scheme.set("intereststday", "20");
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        loan.set("interestsettledplan", save(scheme));
        // Repaying 400,000 on Jul 1 leaves 600,000, which earns 60 a day afterwards.
        addRepay(loan, "2024-07-01", "400000");
        long id = save(loan).getLong("id");
        DynamicObject bill = BusinessDataServiceHelper.loadSingle(id, "cfm_loanbill");

        Pair<BigDecimal, List<IntBillExtInfo>> plan = InterestCalcHelper.callIntPlan(bill);
        // Mar 20, Jun 20, Sep 20, Dec 20, Dec 31: 79 days x 100; 92 x 100; 11 x 100 + 81 x 60 (600,000 from Jul 1);
        // 91 x 60; 11 x 60
        List<BigDecimal> amounts = new ArrayList<>();
        plan.getRight().forEach(p -> amounts.add(p.getAmount()));
        assertEquals(Arrays.asList(amt("7900.00"), amt("9200.00"), amt("5960.00"), amt("5460.00"), amt("660.00")), amounts);
        assertEquals(d("2024-12-31"), plan.getRight().get(4).getBizDate());
        // 7900 + 9200 + 5960 + 5460 + 660 = 29180.
        assertEquals(amt("29180.00"), plan.getLeft());

        // Hand-set dates are given out of order, Jun 30 before Mar 31.
        List<PlanCallResult> byHand = new ArrayList<>(Arrays.asList(new PlanCallResult(d("2024-06-30"), BigDecimal.ZERO),
                new PlanCallResult(d("2024-03-31"), BigDecimal.ZERO)));
        // Jan 1 - Mar 30 (90 days) and Mar 31 - Jun 29 (91 days)
        Pair<BigDecimal, List<IntBillExtInfo>> handPlan = InterestCalcHelper.callIntPlanByHand(bill, byHand);
        assertEquals(amt("9000.00"), handPlan.getRight().get(0).getAmount());
        // 9000 for the first segment plus 91 x 100 = 9100 for the second gives 18100.
        assertEquals(amt("18100.00"), handPlan.getLeft());
    }

    @Test
    public void paidOffScheduleTotalsItsRecord() {
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        // Fully repaid, with interest settled to Mar 31 and the last repayment on Apr 10, so one
        // record remains, from Apr 1 to Apr 9.
        loan.set("notrepayamount", BigDecimal.ZERO);
        loan.set("endinstdate", d("2024-03-31"));
        loan.set("lastrepaydate", d("2024-04-10"));
        Pair<BigDecimal, List<IntBillExtInfo>> plan = InterestCalcHelper.callIntPlan(save(loan));
        // Apr 1 - Apr 9: 9 x 100
        assertEquals(amt("900.00"), plan.getRight().get(0).getAmount());
        assertEquals(amt("900.00"), plan.getLeft());
    }

    @Test
    public void movesPlanDatesToWorkingDays() {
        DynamicObject calendar = BusinessDataServiceHelper.newDynamicObject("bd_workcalendar");
        DynamicObject holiday = calendar.getDynamicObjectCollection("dateentry").addNew();
        // 2024-06-17 is a Monday marked as not a working day.
        holiday.set("workdate", d("2024-06-17"));
        holiday.set("isworkday", false);
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        loan.getDynamicObjectCollection("workcalendar").addNew().set("fbasedataid", save(calendar));
        DynamicObjectCollection calendars = save(loan).getDynamicObjectCollection("workcalendar");
        List<PlanCallResult> plans = new ArrayList<>();
        for (String date : new String[]{"2024-06-15", "2024-06-17", "2024-03-20"}) {
            plans.add(new PlanCallResult(d(date), BigDecimal.ZERO));
        }
        // Sat Jun 15 and the holiday Mon Jun 17 both move to Tue Jun 18 and become one node
        List<PlanCallResult> moved = InterestCalcHelper.updatePlanListByAdjustRule(plans,
                WorkCalendarAdjustParam.build(calendars, AdjustMethodEnum.forward));
        // Three plan dates become two because two of them land on the same working day.
        assertEquals(2, moved.size());
        // The output is in date order even though Mar 20 was given last.
        assertEquals(d("2024-03-20"), moved.get(0).getBizDate());
        assertEquals(d("2024-06-18"), moved.get(1).getBizDate());
    }

    @Test
    public void writesDetailsWithBenchmarkAndFloatSplit() {
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        // A float of 50 basis points added to the rate.
        loan.set("ratefloatpoint", amt("50"));
        loan.set("ratesign", "add");
        long id = save(loan).getLong("id");
        IntBillExtInfo intInfo = InterestCalcHelper.callInt(id, d("2024-01-01"), d("2024-04-01"), false);
        DynamicObject intBill = BusinessDataServiceHelper.newDynamicObject("cfm_interestbill");
        DynamicObjectCollection entrys = intBill.getDynamicObjectCollection("entrys");
        for (String prop : new String[]{"benchmarkrate", "benchmarkint", "lookdays"}) {
            // The entry type must have these properties registered before addDetail can set them
            // on its rows.
            entrys.getDynamicObjectType().registerProperty(prop);
        }

        InterestCalcHelper.addDetail(entrys, intInfo.getExtDetails());
        DynamicObject row = entrys.get(0);
        // 91 days from Jan 1 to Mar 31 on a 360-day basis.
        assertEquals(91, row.getInt("instdays"));
        assertEquals(360, row.getInt("ratetrandays"));
        assertEquals(amt("9100.00"), row.getBigDecimal("instamt"));
        // float 50 bp = 0.5 of 3.6: 9100 x 0.5 / 3.6 = 1263.89; benchmark 3.1 and 7836.11
        assertEquals(amt("1263.89"), row.getBigDecimal("floatint"));
        assertEquals(0, amt("3.1").compareTo(row.getBigDecimal("benchmarkrate")));
        assertEquals(amt("7836.11"), row.getBigDecimal("benchmarkint"));

        DynamicObject fixedLoan = BusinessDataServiceHelper.loadSingle(id, "cfm_loanbill");
        // With a fixed rate the benchmark is the whole rate, so benchmark interest equals the
        // whole 9100.
        fixedLoan.set("interesttype", "fixed");
        InterestCalcHelper.addDetail(entrys, intInfo.getExtDetails(), fixedLoan);
        assertEquals(0, amt("3.6").compareTo(entrys.get(0).getBigDecimal("benchmarkrate")));
        assertEquals(amt("9100.00"), entrys.get(0).getBigDecimal("benchmarkint"));

        // without total interest, rows without lookdays take the amount it falls back to
        intInfo.getExtDetails().get(0).setTotalInt(null);
        // A bare entry type with none of the extra properties registered.
        DynamicObjectCollection plain = new DynamicObjectCollection(new DynamicObjectType("plain_entrys"));
        InterestCalcHelper.addDetail(plain, intInfo.getExtDetails());
        assertEquals(amt("9100.00"), plain.get(0).getBigDecimal("instamt"));
    }

    @Test
    public void principleAtDateAndEndDateCappedAtLastRepayment() {
        DynamicObject loan = newLoan("1000000", "3.6", "headnotail", "act_360");
        // Plan rows repay 300,000 on Mar 1 and 200,000 on Apr 1; the loan is then marked fully
        // repaid, last on Jun 30.
        addRepay(loan, "2024-03-01", "300000");
        addRepay(loan, "2024-04-01", "200000");
        loan.set("notrepayamount", BigDecimal.ZERO);
        loan.set("lastrepaydate", d("2024-06-30"));
        DynamicObject bill = BusinessDataServiceHelper.loadSingle(save(loan).getPkValue(), "cfm_loanbill");
        // the instalment due on the date itself is still outstanding
        assertEquals(amt("700000"), InterestCalcHelper.getPrinciple(bill, d("2024-04-01")));
        // The end date is capped at lastrepaydate: Dec 31 becomes Jun 30, while the earlier May 31
        // stays as given.
        assertEquals(d("2024-06-30"), InterestCalcHelper.getEndIntDate(bill, d("2024-12-31")));
        assertEquals(d("2024-05-31"), InterestCalcHelper.getEndIntDate(bill, d("2024-05-31")));
    }
}
