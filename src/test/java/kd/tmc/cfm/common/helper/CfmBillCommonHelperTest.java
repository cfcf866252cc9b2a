/*
 * Exercises the shared bill helpers in CfmBillCommonHelper against the in-memory store, using
 * static helpers from RateData to build records, dates and parameters. The tests cover the payable
 * amount of a repayment bill, work-calendar day counts and date shifting, and filling counterparty
 * org fields and lender nature. They also cover term and floating-rate derivation, a save with an
 * amount cap, entity-name mappings, the interest-plan filter and period date arithmetic. Each test
 * builds its own records after the store is cleared. Several reuse one bill across calls, so later
 * assertions depend on the state left earlier.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.param;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.property.AmountProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cfm.common.enums.LenderNatureEnum;
import kd.tmc.cfm.common.enums.RateSignEnum;
import kd.tmc.cfm.common.resource.CfmCommonResourceEnum;

class CfmBillCommonHelperTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    @Test
    void payableAmountOfRepaymentBill() {
        // Worked example: 1000 principal + 10 fee + 20 combined interest − 100 surety repaid =
        // 930. The 50 on the uncombined row is not added.
        DynamicObject bill = obj("cfm_repaymentbill", "amount", 1000, "isrelcash", true, "isfeeamtpay", true,
                "repayfeeamt", 10, "issuretyrepay", true, "billstatus", "C");
        DynamicObjectCollection loans = bill.getDynamicObjectCollection("loans");
        loans.addNew().set("e_actintamt", new BigDecimal(20));
        loans.get(0).set("e_ispayinst", true);
        loans.get(0).set("e_combineinst", true);
        loans.addNew().set("e_actintamt", new BigDecimal(50)); // pays interest on its own
        loans.get(1).set("e_ispayinst", true);
        bill.getDynamicObjectCollection("entry_surety").addNew().set("suretyrepayamt", new BigDecimal(100));

        CfmBillCommonHelper.setNeedPayAmt(bill);
        assertAmt("930", bill.getBigDecimal("needpayamt"));

        // an audited bill from the database keeps its amount unless interest is paid
        bill.getDataEntityState().setFromDatabase(true);
        bill.set("amount", new BigDecimal(2000));
        CfmBillCommonHelper.setNeedPayAmt(bill);
        assertAmt("930", bill.getBigDecimal("needpayamt"));
        // With the extra flag true the amount is recomputed: 2000 + 10 + 20 − 100 = 1930.
        CfmBillCommonHelper.setNeedPayAmt(bill, true);
        assertAmt("1930", bill.getBigDecimal("needpayamt"));

        // Turning isrelcash off gives needpayamt 0, even with the flag set.
        bill.set("isrelcash", false);
        CfmBillCommonHelper.setNeedPayAmt(bill, true);
        assertAmt("0", bill.getBigDecimal("needpayamt"));
    }

    @Test
    void workCalendarDateArithmetic() {
        // 2024-03-04 is a Monday; the weekend 9-10 is off
        DynamicObject cal = obj("bd_workcalendar");
        for (int day = 4; day <= 11; day++) {
            DynamicObject row = cal.getDynamicObjectCollection("dateentry").addNew();
            // Zero-pads the day so days 4 to 9 format as 04 to 09.
            row.set("workdate", d("2024-03-" + (day < 10 ? "0" : "") + day));
            row.set("isworkday", day != 9 && day != 10);
        }
        SaveServiceHelper.save(new DynamicObject[] {cal});
        Long[] ids = {(Long) cal.getPkValue()};
        // Work days from the 4th to the 11th inclusive are 4–8 and 11, which is six. The result of
        // 5 shows that one end of the range is excluded.
        assertEquals(5, CfmBillCommonHelper.getWorkDayCount(ids, d("2024-03-04"), d("2024-03-11")));

        DynamicObject loan = obj("cfm_loanbill", "startintdate", "2024-03-11", "rateadjustdate", "2024-03-07");
        loan.getDynamicObjectCollection("workcalendar").addNew().set("fbasedataid", cal);
        // From the rate adjust date 2024-03-07 to the start date 2024-03-11, with the 9th and 10th
        // skipped, the calendar gives 2 days.
        assertEquals(2, CfmBillCommonHelper.getSofrDiffDays(loan));

        DynamicObjectCollection calendars = loan.getDynamicObjectCollection("workcalendar");
        // Stepping back 2 work days from the 11th skips the rest days: the 8th, then the 7th.
        assertEquals(d("2024-03-07"), CfmBillCommonHelper.getLastDayByWorkCalendar(calendars, 2, d("2024-03-11"), 1));
        // With no calendar every day counts, so 2 days back from the 11th is the 9th.
        assertEquals(d("2024-03-09"),
                CfmBillCommonHelper.getLastDayByWorkCalendar(new DynamicObjectCollection(), 2, d("2024-03-11"), 1));
    }

    @Test
    void fillPartyOrgAndLenderNature() {
        DynamicObject orgA = saved("bos_org", "name", "A");
        DynamicObject orgB = saved("bos_org", "name", "B");
        DynamicObject noOrg = obj("cfm_loanbill", "datasource", "cfm", "creditortype", "bank");
        DynamicObject borrow = obj("cfm_loanbill", "datasource", "cfm", "org", orgA, "creditortype", "innerunit",
                "creditor", orgB.getPkValue());
        DynamicObject invest = obj("cim_invest_loanbill", "datasource", "invest", "creditorg", orgA,
                "debtortype", "innerunit", "debtor", orgB.getPkValue());

        // a bill without org does not stop the bills after it
        CfmBillCommonHelper.setNeedSaveFieldValue(new DynamicObject[] {noOrg, borrow, invest});
        // The bill with no org still has its debtortype set to innerunit.
        assertEquals("innerunit", noOrg.getString("debtortype"));
        // For a cfm borrowing bill, the own org becomes the debtor and its name is copied to
        // textdebtor. The inner-unit creditor becomes creditorg.
        assertEquals(orgA.getPkValue(), borrow.getLong("debtor"));
        assertEquals("A", borrow.getString("textdebtor"));
        assertEquals(orgB.getPkValue(), borrow.getDynamicObject("creditorg").getPkValue());
        // An invest bill mirrors this: its creditorg becomes the creditor with type innerunit, and
        // its inner-unit debtor becomes org.
        assertEquals(orgA.getPkValue(), invest.getLong("creditor"));
        assertEquals("innerunit", invest.getString("creditortype"));
        assertEquals(orgB.getPkValue(), invest.getDynamicObject("org").getPkValue());

        DynamicObject partner = saved("bd_bizpartner", "internal_company", orgB);
        DynamicObject custom = obj("cfm_loanbill", "creditortype", "custom", "creditor", partner.getPkValue());
        // A custom creditor whose business partner links to an internal company counts as
        // in-group.
        CfmBillCommonHelper.setLenderNature(custom);
        assertEquals(LenderNatureEnum.INGROUP.getValue(), custom.getString("lendernature"));
        assertEquals(orgB.getPkValue(), CfmBillCommonHelper.getInternalOrg(partner).getPkValue());

        // a syndicate is in-group only when every bank is
        DynamicObject bankIn = saved("bd_finorginfo", "org", orgA);
        DynamicObject bankOut = saved("bd_finorginfo", "name", "X");
        DynamicObject sl = obj("cfm_loanbill", "creditortype", "bank", "loantype", "sl");
        sl.getDynamicObjectCollection("banksyndicate_entry").addNew().set("e_bank", bankIn);
        // The only bank is linked to an org, so the syndicate is in-group.
        CfmBillCommonHelper.setLenderNature(sl);
        assertEquals(LenderNatureEnum.INGROUP.getValue(), sl.getString("lendernature"));
        sl.getDynamicObjectCollection("banksyndicate_entry").addNew().set("e_bank", bankOut);
        // Adding a bank with no org makes the syndicate out-group.
        CfmBillCommonHelper.setLenderNature(sl);
        assertEquals(LenderNatureEnum.OUTGROUP.getValue(), sl.getString("lendernature"));

        // The fund org field is creditorg for invest. For cfm it is creditorg only when the
        // creditor type is settlecenter; a bank creditor uses org.
        assertEquals("creditorg", CfmBillCommonHelper.getFundOrgFieldName("invest", true));
        assertEquals("creditorg", CfmBillCommonHelper.getFundOrgFieldName("cfm", true, "settlecenter"));
        assertEquals("org", CfmBillCommonHelper.getFundOrgFieldName("cfm", true, "bank"));
    }

    @Test
    void noFixedTermAndFloatRate() {
        DynamicObject org = saved("bos_org", "name", "A");
        // With cfm013 'M' and cfm014 18 on the org, a no-fixed-term loan starting 2024-01-31 runs
        // 18 months, which gives term 1y6m and expiry 2025-07-31.
        param("cfm", org, "cfm013", "M");
        param("cfm", org, "cfm014", 18);
        DynamicObject loan = obj("cfm_loanbill", "isnofixedterm", true, "billstatus", "A", "datasource", "cfm",
                "creditortype", "bank", "org", org, "startintdate", "2024-01-31");
        // a loan on a work calendar with no adjust rule keeps its date and does not stop the list
        DynamicObject onCalendar = obj("cfm_loanbill", "isnofixedterm", true, "billstatus", "A", "datasource", "cfm",
                "creditortype", "bank", "org", org, "startintdate", "2024-01-31");
        onCalendar.getDynamicObjectCollection("workcalendar").addNew().set("fbasedataid", saved("bd_workcalendar"));
        CfmBillCommonHelper.dealNoTermInfo(Arrays.asList(new ExtendedDataEntity(onCalendar), new ExtendedDataEntity(loan)));
        assertEquals(d("2025-07-31"), onCalendar.getDate("expiredate"));
        assertEquals("1y6m", loan.getString("term"));
        assertEquals(d("2025-07-31"), loan.getDate("expiredate"));

        // Reference rates are 3.45 on 2024-02-20 and 3.35 on 2024-03-20. Start date 2024-03-15
        // takes 3.45, and subtracting 50 points (0.50) gives 2.95. 3.35 would have given 2.85.
        saved("md_referencerate", "number", "LPR1Y", "date", "2024-02-20", "rate", new BigDecimal("3.45"));
        saved("md_referencerate", "number", "LPR1Y", "date", "2024-03-20", "rate", new BigDecimal("3.35"));
        DynamicObject contract = obj("cfm_loancontractbill", "startdate", "2024-03-15",
                "referencerate", saved("bd_referencerate", "number", "LPR1Y"),
                "ratesign", RateSignEnum.SUBTRACT.getValue(), "ratefloatpoint", 50);
        CfmBillCommonHelper.dealFloatRateVal(contract);
        assertAmt("2.95", contract.getBigDecimal("interestrate"));
    }

    @Test
    void saveWithAmountCap() {
        // Scale 2 with 15 digits allows 13 integer digits, so the largest amount is
        // 9999999999999.99.
        MemoryStore.type("cfm_loanbill").addProperty(new AmountProp("amount", new LocaleString("金额"), 2, 15));
        DynamicObject bill = obj("cfm_loanbill", "amount", new BigDecimal("5000000000000"));
        // 5000000000000 has 13 integer digits, which is within the cap, so the bill is saved.
        CfmBillCommonHelper.constomSaveOp(bill);
        assertEquals(1, MemoryStore.all("cfm_loanbill").size());

        DynamicObject over = obj("cfm_loanbill", "amount", new BigDecimal("10000000000000"));
        // 10000000000000 needs 14 integer digits. The save is refused with a message that names
        // the field and the maximum, and the store still holds one bill.
        KDBizException e = assertThrows(KDBizException.class, () -> CfmBillCommonHelper.constomSaveOp(over));
        assertTrue(e.getMessage().contains("金额") && e.getMessage().contains("9999999999999.99"), e.getMessage());
        assertEquals(1, MemoryStore.all("cfm_loanbill").size());
    }

    @Test
    void mappingsFilterAndDates() {
        // Interest and repayment entity names map within the same source, and the cim repay bill
        // maps to the cfm repayment bill. A bond form id reduces to its base entity.
        assertEquals("ifm_interestbill", CfmBillCommonHelper.getInterestEntity("ifm_repaymentbill"));
        assertEquals("cfm_repaymentbill", CfmBillCommonHelper.getRepaymentBillEntityByIntBill("cfm_interestbill"));
        assertEquals("cfm_repaymentbill", CfmBillCommonHelper.getOppEntityBill("cim_invest_repaybill"));
        assertEquals("cfm_interestbill", CfmBillCommonHelper.getEntityNameByFormId("cfm_interestbill_bond"));
        assertEquals(CfmCommonResourceEnum.CfmBillCommonHelper_21.loadKDString(),
                CfmBillCommonHelper.getLoanNameByDataSource("bond"));
        assertEquals(CfmCommonResourceEnum.CfmBillCommonHelper_26.loadKDString(),
                CfmBillCommonHelper.getIntNameByDataSource("ifm"));
        // A confirmed bill passes the push status check.
        assertTrue(CfmBillCommonHelper.pushOpConfirmStatusValid(obj("cfm_loanbill", "confirmstatus", "yetconfirm")));

        DynamicObject calc = saved("cfm_productfactory", "iscallint", true);
        DynamicObject noCalc = saved("cfm_productfactory", "iscallint", false);
        // Five bills, two of which match. The float bill matches even at rate 0. The fixed bill
        // matches because it has a nonzero rate and a product factory that calculates interest.
        // The debx bill, the fixed bill at rate 0 and the one whose factory has iscallint off are
        // left out.
        DynamicObject floatZero = saved("cfm_loanbill", "repaymentway", "bqhblsbq", "interesttype", "float", "loanrate", 0);
        saved("cfm_loanbill", "repaymentway", "debx", "interesttype", "float", "loanrate", 4);
        saved("cfm_loanbill", "repaymentway", "bqhblsbq", "interesttype", "fixed", "loanrate", 0);
        saved("cfm_loanbill", "repaymentway", "bqhblsbq", "interesttype", "fixed", "loanrate", 4, "productfactory", noCalc);
        DynamicObject fixedCalc = saved("cfm_loanbill", "repaymentway", "dqhblsbq", "interesttype", "fixed",
                "loanrate", 4, "productfactory", calc);
        List<Object> ids = QueryServiceHelper.query("cfm_loanbill", "id",
                new QFilter[] {CfmBillCommonHelper.getIntPlanFilter()}).stream().map(r -> r.get("id"))
                .collect(Collectors.toList());
        // The list comparison also relies on the query returning rows in save order.
        assertEquals(Arrays.asList(floatZero.getPkValue(), fixedCalc.getPkValue()), ids);

        // May is in the second quarter, and day 31 is clamped to the 30 days of June, giving
        // 2024-06-30.
        assertEquals(d("2024-06-30"), CfmBillCommonHelper.calculateDate(d("2024-05-10"), "thisseason", "31"));
        // Day 30 of the month before March is clamped to the 29th of leap-year February.
        assertEquals(d("2024-02-29"), CfmBillCommonHelper.calculateDate(d("2024-03-10"), "lastmonth", "30"));
        // From January, lastmonth crosses into the previous year.
        assertEquals(d("2023-12-15"), CfmBillCommonHelper.calculateDate(d("2024-01-10"), "lastmonth", "15"));
        // A day that is not a number throws IllegalArgumentException with a resource message. An
        // unknown period type also throws.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> CfmBillCommonHelper.calculateDate(d("2024-05-10"), "thismonth", "5th"));
        assertEquals(CfmCommonResourceEnum.CfmBillCommonHelper_30.loadKDString(), e.getMessage());
        assertThrows(IllegalArgumentException.class,
                () -> CfmBillCommonHelper.calculateDate(d("2024-05-10"), "nextyear", "5"));
        // A null base date gives null.
        assertNull(CfmBillCommonHelper.calculateDate(null, "thismonth", "5"));
    }
}
