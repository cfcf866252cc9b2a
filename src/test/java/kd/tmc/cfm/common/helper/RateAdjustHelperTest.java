/*
 * Exercises RateAdjustHelper against the in-memory store, which is filled through RateData. Each
 * test saves loans, rate adjustment bills, extension bills, interest and repayment bills and
 * reference-rate quotes, then checks what the helper reads back or writes into the loans. The
 * tests cover four areas: checks that block an adjustment while interest, repayment or
 * loan-application work is in progress for ticked loans; recalculation of year rates in a loan's
 * rate-adjust rows from floating segments; clearing of fixed-rate loans' rows; and the latest rate
 * change per loan. The store is emptied before each test, so a test sees only what it saves.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.quote;
import static kd.tmc.cfm.common.helper.RateData.row;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.bean.FloatRateCalBean;

class RateAdjustHelperTest {

    @BeforeEach
    void setUp() {
        // Every assertion depends on the exact set of saved records, such as exactly one on-way
        // apply, so records from an earlier test must not survive into the next.
        kd.bos.orm.MemoryStore.clear();
    }

    @Test
    void inProgressChecksForTickedLoans() {
        DynamicObject loan1 = save(obj("cfm_loanbill", "billno", "L1"));
        DynamicObject loan2 = save(obj("cfm_loanbill", "billno", "L2"));
        DynamicObject adjust = obj("cfm_rateadjustbill");
        // Only rows with lisadjust ticked count, so the bill-number list holds just L1, and the
        // later checks ignore records that belong to L2.
        row(adjust, "entry", "lisadjust", true, "ldrawbill", loan1);
        row(adjust, "entry", "lisadjust", false, "ldrawbill", loan2);
        assertEquals(Collections.singletonList("L1"), RateAdjustHelper.getLoanBillNoList(adjust));

        // Neither interest bill counts: L2's waiting bill belongs to an unticked loan, and L1's
        // bill is already confirmed. The check stays false until the batch below, with status "B",
        // lists L1.
        save(obj("cfm_interestbill", "loanbillno", "L2", "confirmstatus", "waitconfirm"));
        save(obj("cfm_interestbill", "loanbillno", "L1", "confirmstatus", "yetconfirm"));
        assertFalse(RateAdjustHelper.validateLoanBillHasInDoingInt(adjust));
        DynamicObject batch = obj("cfm_intbill_batch_loan", "billstatus", "B");
        row(batch, "entry", "loanbillno", "L1");
        save(batch);
        assertTrue(RateAdjustHelper.validateLoanBillHasInDoingInt(adjust));

        // Marks status "C" of repayment bills as notInProcess, so the repayment saved with "C"
        // does not block. After it is switched to "B" and saved again, the check turns true.
        save(obj("fbp_billstatusscene", "scene", "notInProcess", "billentity", "cfm_repaymentbill", "billstatus", "C"));
        DynamicObject repay = obj("cfm_repaymentbill", "billstatus", "C");
        row(repay, "loans", "e_loanbill", loan1);
        save(repay);
        assertFalse(RateAdjustHelper.validateLoanBillHasInDoingRepay(adjust));
        repay.set("billstatus", "B");
        save(repay);
        assertTrue(RateAdjustHelper.validateLoanBillHasInDoingRepay(adjust));

        // Only AP2 is returned: AP1 is handed rather than handing, and AP3 is for the unticked L2.
        save(obj("cfm_apply_loanbill", "billno", "AP1", "loanbill", loan1, "bizstatus", "handed", "billstatus", "C"));
        save(obj("cfm_apply_loanbill", "billno", "AP2", "loanbill", loan1, "bizstatus", "handing", "billstatus", "C"));
        save(obj("cfm_apply_loanbill", "billno", "AP3", "loanbill", loan2, "bizstatus", "handing", "billstatus", "B"));
        DynamicObjectCollection onWay = RateAdjustHelper.validateOnWayApply(adjust);
        assertEquals(1, onWay.size());
        assertEquals("AP2", onWay.get(0).getString("billno"));
        // An adjustment with no entry rows yields null rather than an empty collection.
        assertNull(RateAdjustHelper.validateOnWayApply(obj("cfm_rateadjustbill")));

        // The three cases show true when the app prefix and the bill entity's prefix differ (cfm
        // with cim_, ifm with cfm_), and false when both are cfm.
        assertTrue(RateAdjustHelper.isCannotOpRateAdjust("cfm", "cim_rateadjustbill"));
        assertTrue(RateAdjustHelper.isCannotOpRateAdjust("ifm", "cfm_rateadjustbill"));
        assertFalse(RateAdjustHelper.isCannotOpRateAdjust("cfm", "cfm_rateadjustbill"));
    }

    @Test
    void yearRatesFromSegmentsAndTrim() {
        // Two LPR1Y quotes: 3.45 from 2024-01-01 and 3.35 from 2024-06-20. The asserted rates show
        // each row priced from the latest quote on or before its confirm date.
        quote("LPR1Y", "2024-01-01", "3.45");
        quote("LPR1Y", "2024-06-20", "3.35");
        // Two segments split at 2024-07-01. The spread works in hundredths of a percent, so
        // subtract 20 lowers a quote by 0.20 and add 50 raises it by 0.50.
        List<FloatRateCalBean> segs = Arrays.asList(
                new FloatRateCalBean(d("2024-01-01"), d("2024-07-01"), "LPR1Y", "subtract", new BigDecimal("20")),
                new FloatRateCalBean(d("2024-07-01"), d("2025-01-01"), "LPR1Y", "add", new BigDecimal("50")));
        DynamicObject loan = obj("cfm_loanbill");
        // The rows have effect dates before, at and after the 2024-03-01 start that is passed in.
        // All of them start at 9, so any recalculation is visible.
        DynamicObject before = row(loan, "rateadjust_entry", "ra_effectdate", "2024-02-01", "ra_confirmdate", "2024-02-01", "ra_yearrate", "9");
        DynamicObject first = row(loan, "rateadjust_entry", "ra_effectdate", "2024-03-01", "ra_confirmdate", "2024-03-01", "ra_yearrate", "9");
        DynamicObject noQuote = row(loan, "rateadjust_entry", "ra_effectdate", "2024-04-01", "ra_confirmdate", "2023-12-01", "ra_yearrate", "9");
        DynamicObject second = row(loan, "rateadjust_entry", "ra_effectdate", "2024-07-01", "ra_confirmdate", "2024-06-25", "ra_yearrate", "9");
        DynamicObjectCollection rows = loan.getDynamicObjectCollection("rateadjust_entry");

        // The last adjust date is the start date of the last segment.
        assertEquals(d("2024-07-01"), RateAdjustHelper.getLastAdjustDate(segs));
        // rows from the last adjust date on keep their rate unless called from the schedule;
        // a row with no quote on its confirm date keeps its rate too
        RateAdjustHelper.getRateAdjustEntry(rows, segs, d("2024-03-01"), RateAdjustHelper.getLastAdjustDate(segs), false);
        // Row before has an effect date earlier than the 2024-03-01 start, so it is left at 9.
        assertAmt("9", before.get("ra_yearrate"));
        // Row first has confirm date 2024-03-01, which takes the 3.45 quote; in the first segment
        // 3.45 - 0.20 = 3.25.
        assertAmt("3.25", first.get("ra_yearrate"));
        assertAmt("9", noQuote.get("ra_yearrate"));
        assertAmt("9", second.get("ra_yearrate"));
        // With the flag true, the row at the last adjust date is priced as well: its confirm date
        // 2024-06-25 takes the 3.35 quote, and the second segment adds 0.50, giving 3.85.
        RateAdjustHelper.getRateAdjustEntry(rows, segs, d("2024-03-01"), d("2024-07-01"), true);
        assertAmt("3.85", second.get("ra_yearrate"));

        // The overload called with 0 removes, in place, every row whose effect date is on or after
        // 2024-03-01. It returns the same collection, leaving only before.
        assertSame(rows, RateAdjustHelper.getRateAdjustEntry(rows, d("2024-03-01"), 0));
        assertEquals(Collections.singletonList(before), rows);
    }

    @Test
    void fixedLoanClearedUnlessAdjusted() {
        // Three fixed-interest loans of one contract, each with one rate-adjust row and one
        // interest row. plain is on the adjustment but unticked, adjusted is ticked, and extended
        // is renewed by an extension that adjusts the rate.
        DynamicObject contract = save(obj("cfm_loancontractbill", "billno", "K1"));
        DynamicObject plain = fixedLoan(contract);
        DynamicObject adjusted = fixedLoan(contract);
        DynamicObject extended = fixedLoan(contract);
        DynamicObject adjust = obj("cfm_rateadjustbill", "billstatus", "C");
        row(adjust, "entry", "ldrawbill", plain, "lisadjust", false);
        row(adjust, "entry", "ldrawbill", adjusted, "lisadjust", true);
        save(adjust);
        DynamicObject ext = obj("cfm_contractextendbill", "billstatus", "C", "confirmstatus", "yetconfirm",
                "datasource", "cfm", "isadjustinterestrate", true);
        row(ext, "loanbilllist", "drawbillid", extended.getPkValue(), "isrenewal", true);
        save(ext);

        for (DynamicObject loan : new DynamicObject[]{plain, adjusted, extended}) {
            RateAdjustHelper.updateRateAdjustList(loan);
        }
        // After the update, plain has lost both rows, the ticked loan keeps its rate-adjust row,
        // and the renewed loan keeps its interest row.
        assertEquals(0, plain.getDynamicObjectCollection("rateadjust_entry").size());
        assertEquals(0, plain.getDynamicObjectCollection("interest_entry").size());
        assertEquals(1, adjusted.getDynamicObjectCollection("rateadjust_entry").size());
        assertEquals(1, extended.getDynamicObjectCollection("interest_entry").size());

        // No adjustment of the contract turns the rate to floating yet, so the lookup gives null.
        // The bill saved next, with isadjusttofloat set and a reference rate, is then found along
        // with its rate number and effect date.
        assertNull(RateAdjustHelper.getRateChangeAdjustBills(plain));
        save(obj("cfm_rateadjustbill", "billstatus", "C", "loancontractbill", contract, "isadjusttofloat", true,
                "afterrefrate", save(obj("bd_referencerate", "number", "LPR1Y")), "adjusteffectdate", "2024-05-01"));
        DynamicObject toFloat = RateAdjustHelper.getRateChangeAdjustBills(plain);
        assertEquals("LPR1Y", toFloat.getString("afterrefrate.number"));
        assertEquals(d("2024-05-01"), toFloat.getDate("adjusteffectdate"));
    }

    /**
     * Builds and saves a fixed-interest loan of the contract with one rate-adjust row dated
     * 2024-01-01 and one interest row, so the update has something to clear.
     */
    private static DynamicObject fixedLoan(DynamicObject contract) {
        DynamicObject loan = obj("cfm_loanbill", "interesttype", "fixed", "loancontractbill", contract);
        row(loan, "rateadjust_entry", "ra_effectdate", "2024-01-01");
        row(loan, "interest_entry", "exrepaymentdate", "2024-06-21");
        return save(loan);
    }

    @Test
    void latestChangePerLoan() {
        // loan1 has a last pay date, loan2 only an end date, and loan3 neither; these dates drive
        // the pay-date map below.
        DynamicObject loan1 = save(obj("cfm_loanbill", "billno", "L1", "datasource", "cfm", "lastpayinstdate", "2024-06-21"));
        DynamicObject loan2 = save(obj("cfm_loanbill", "billno", "L2", "datasource", "cfm", "endinstdate", "2024-12-31"));
        DynamicObject loan3 = save(obj("cfm_loanbill", "billno", "L3", "datasource", "cfm"));
        // loan1 gets two ticked changes, 3.55 on 2024-03-01 and 3.6 on 2024-04-01, while loan3's
        // row is unticked.
        DynamicObject a1 = obj("cfm_rateadjustbill_bond", "billstatus", "C");
        row(a1, "entry", "ldrawbill", loan1, "lisadjust", true, "ladjusteffectdate", "2024-03-01", "afterlloanrate", "3.55");
        row(a1, "entry", "ldrawbill", loan2, "lisadjust", true, "ladjusteffectdate", "2024-05-01", "afterlloanrate", "4.0");
        row(a1, "entry", "ldrawbill", loan3, "lisadjust", false, "ladjusteffectdate", "2024-05-01", "afterlloanrate", "4.4");
        save(a1);
        DynamicObject a2 = obj("cfm_rateadjustbill_bond", "billstatus", "C");
        row(a2, "entry", "ldrawbill", loan1, "lisadjust", true, "ladjusteffectdate", "2024-04-01", "afterlloanrate", "3.6");
        save(a2);
        // The extension renews loan1 at 3.9 with sign add, dated 2024-04-01, the same day as the
        // later adjustment.
        DynamicObject e1 = obj("cfm_contractextend_bo", "billstatus", "C", "datasource", "cfm", "isadjustinterestrate", true,
                "renewalinterestrate", "3.9", "ratesign", "add");
        row(e1, "loanbilllist", "drawbillno", "L1", "drawbillid", loan1.getPkValue(), "isrenewal", true,
                "e_prevrenewalexpiredate", "2024-04-01");
        save(e1);

        Map<Long, Map<String, Object>> info = RateAdjustHelper.getLoanIdAdjustInfoMap(new DynamicObject[]{loan1, loan2, loan3});
        // same date: the extension wins
        assertAmt("3.9", info.get(loan1.getLong("id")).get("loanrate"));
        assertEquals("add", info.get(loan1.getLong("id")).get("ratesign"));
        assertAmt("4.0", info.get(loan2.getLong("id")).get("loanrate"));
        // A loan with no ticked change is still a key, mapped to null.
        assertTrue(info.containsKey(loan3.getLong("id")));
        assertNull(info.get(loan3.getLong("id")));

        List<Long> ids = Arrays.asList(loan1.getLong("id"), loan2.getLong("id"), loan3.getLong("id"));
        // This map holds the latest ticked effect date per loan: 2024-04-01 beats 2024-03-01 for
        // loan1. loan3 is absent, leaving two keys.
        Map<Long, Date> adjustDates = RateAdjustHelper.getLoanIdDateMap(RateAdjustHelper.getRateAdjustBills(ids));
        assertEquals(d("2024-04-01"), adjustDates.get(loan1.getLong("id")));
        assertEquals(d("2024-05-01"), adjustDates.get(loan2.getLong("id")));
        assertEquals(2, adjustDates.size());
        assertEquals(Collections.singletonMap("L1", d("2024-04-01")),
                RateAdjustHelper.getLoanNoDateMap(RateAdjustHelper.getExtendBills(Arrays.asList("L1", "L2"), "cfm")));
        // loan1's lastpayinstdate 2024-06-21 comes back a day earlier, as 2024-06-20, while
        // loan2's endinstdate 2024-12-31 is used as is. loan3, with neither date, has no key.
        Map<Long, Date> payDates = RateAdjustHelper.getLoanIdPayIntDateMap(QueryServiceHelper.query("cfm_loanbill",
                "id, endinstdate, lastpayinstdate", new QFilter("id", "in", ids).toArray()));
        assertEquals(d("2024-06-20"), payDates.get(loan1.getLong("id")));
        assertEquals(d("2024-12-31"), payDates.get(loan2.getLong("id")));
        assertEquals(2, payDates.size());

        assertTrue(RateAdjustHelper.isAdjustRate(e1));
        // A bond extension whose head flag is set, but whose only loan row has
        // lisadjustinterestrate false, does not count as adjusting the rate.
        DynamicObject bondExt = obj("cfm_contractextend_bo", "loantype", "bond", "isadjustinterestrate", true);
        row(bondExt, "loanbilllist", "lisadjustinterestrate", false);
        assertFalse(RateAdjustHelper.isAdjustRate(bondExt));
    }
}
