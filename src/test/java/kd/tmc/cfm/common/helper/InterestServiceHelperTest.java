/*
 * Exercises InterestServiceHelper against an in-memory store that is cleared before each test. The
 * tests cover the audit field selector, stamping the confirming user and time, and copying a
 * repayment's interest account onto an interest bill. They also cover writing an interest bill's
 * actual interest back into its repayment bill, and refreshing interest bills from the interest
 * recorded on their repayments. Each test builds bills with the RateData helpers and calls the
 * helper. It then reads the persisted copies back by primary key and checks the amounts against
 * worked figures.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.row;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class InterestServiceHelperTest {

    @BeforeEach
    void setUp() {
        // Clearing the store keeps bills saved by one test out of the next, so the lookups and
        // first-row reads in each test see only that test's data.
        MemoryStore.clear();
    }

    /**
     * Reads the persisted copy by primary key, so the assertions check what the helper saved and
     * not the object the test still holds in memory.
     */
    static DynamicObject stored(String entity, DynamicObject bill) {
        return MemoryStore.find(entity, bill.getPkValue());
    }

    @Test
    void interestBillAuditSupport() {
        List<String> selector = InterestServiceHelper.getAuditSelector();
        // The selector holds 34 field names with the converted interest amount last, at index 33,
        // so adding, removing or reordering a field breaks this check.
        assertEquals(34, selector.size());
        assertEquals("convertintamt", selector.get(33));

        // The confirmer is taken from the current request's user, so setting a known id first
        // makes the stamped value checkable.
        RequestContext.get().setCurrUserId(42L);
        DynamicObject intBill = obj("cfm_interestbill");
        InterestServiceHelper.confirmProcess(intBill);
        assertEquals(42L, intBill.getLong("confirmer"));
        assertNotNull(intBill.getDate("confirmtime"));

        DynamicObject acct = saved("bd_accountbanks");
        InterestServiceHelper.updatePayIntAcct(intBill, obj("cfm_repaymentbill", "loaneracctbank", acct));
        // A repayment without an account does not clear the one set by the previous call, as the
        // assertion after both calls shows.
        InterestServiceHelper.updatePayIntAcct(intBill, obj("cfm_repaymentbill"));
        assertEquals(acct.getPkValue(), intBill.getDynamicObject("loaneracctbank").getPkValue());
    }

    @Test
    void actualInterestWrittenBackIntoRepayment() {
        DynamicObject loan = saved("cfm_loanbill", "billno", "L1");
        DynamicObject bankA = saved("bd_finorginfo");
        DynamicObject bankB = saved("bd_finorginfo");
        // The total of 1100 holds the principal 1000 plus the old interest 100. After the
        // write-back it becomes 1120 because the interest rises from 100 to 120, a change of 20.
        DynamicObject repay = obj("cfm_repaymentbill", "billstatus", "C", "isrelcash", true, "amount", 1000, "totalamt", 1100);
        // The row's conversion rate 7.1 later turns the actual interest 120 into the converted
        // amount 852 (120 × 7.1). With e_combineinst set, the interest is added into needpayamt.
        row(repay, "loans", "e_loanbill", loan, "e_actintamt", 100, "convertrate", new BigDecimal("7.1"),
            "e_ispayinst", true, "e_combineinst", true);
        row(repay, "slentryentity", "s_loanbillno", loan, "s_bank", bankA, "s_repayinst", 60);
        row(repay, "slentryentity", "s_loanbillno", loan, "s_bank", bankB, "s_repayinst", 40);
        SaveServiceHelper.save(new DynamicObject[] {repay});
        DynamicObject intBill = obj("cfm_interestbill", "instbillctg", "payprinandinte", "sourcebillid", loan.getPkValue(),
            "repaymentid", repay.getPkValue(), "actualinstamt", 120);
        // a first row without a loan bill is skipped, and two rows of one bank are summed
        row(intBill, "slentryentity", "s_bank", bankB, "s_repayinst", 5);
        row(intBill, "slentryentity", "s_loanbillno", loan, "s_bank", bankA, "s_repayinst", 30);
        row(intBill, "slentryentity", "s_loanbillno", loan, "s_bank", bankA, "s_repayinst", 40);
        row(intBill, "slentryentity", "s_loanbillno", loan, "s_bank", bankB, "s_repayinst", 50);
        // The pay-interest-only bill in the same batch carries 999. The results all come from 120,
        // so only the payprinandinte bill is written back.
        DynamicObject payInt = obj("cfm_interestbill", "instbillctg", "payinterst", "sourcebillid", loan.getPkValue(),
            "repaymentid", repay.getPkValue(), "actualinstamt", 999);

        // Both bills point at the same repayment through repaymentid, and the helper saves the
        // updated repayment, which stored() then reads back.
        InterestServiceHelper.writeBackRePayment(new DynamicObject[] {intBill, payInt});
        DynamicObject saved = stored("cfm_repaymentbill", repay);
        DynamicObject loanRow = saved.getDynamicObjectCollection("loans").get(0);
        assertAmt("1120", saved.getBigDecimal("totalamt"));
        assertAmt("120", loanRow.getBigDecimal("e_actintamt"));
        assertAmt("852", loanRow.getBigDecimal("e_convertactintamt"));
        // principal 1000 plus the combined interest 120
        assertAmt("1120", saved.getBigDecimal("needpayamt"));
        // Bank A's rows 30 and 40 sum to 70 and replace the repayment's 60. Bank B takes 50 and
        // not 55, because the row without a loan bill is dropped.
        assertAmt("70", saved.getDynamicObjectCollection("slentryentity").get(0).getBigDecimal("s_repayinst"));
        assertAmt("50", saved.getDynamicObjectCollection("slentryentity").get(1).getBigDecimal("s_repayinst"));
    }

    @Test
    void actualInterestPulledFromRepayments() {
        DynamicObject loan1 = saved("cfm_loanbill", "billno", "L1");
        DynamicObject loan2 = saved("cfm_loanbill", "billno", "L2");
        DynamicObject repay = obj("cfm_repaymentbill");
        row(repay, "loans", "e_loanbill", loan1, "e_actintamt", 120);
        row(repay, "loans", "e_loanbill", loan2, "e_actintamt", 80);
        SaveServiceHelper.save(new DynamicObject[] {repay});
        // The first bill stores 100 while the repayment row for L1 holds 120, so an update is
        // visible. L2's bill already matches the row at 80.
        DynamicObject ib1 = saved("cfm_interestbill", "billno", "IB1", "loanbillno", "L1", "repaymentid", repay.getPkValue(),
            "actualinstamt", 100, "convertintamt", 700);
        DynamicObject ib2 = saved("cfm_interestbill", "billno", "IB2", "loanbillno", "L2", "repaymentid", repay.getPkValue(),
            "actualinstamt", 80, "convertintamt", 560);

        // the same loan in another repayment of the batch takes that repayment's interest
        DynamicObject repay2 = obj("cfm_repaymentbill");
        row(repay2, "loans", "e_loanbill", loan1, "e_actintamt", 30);
        SaveServiceHelper.save(new DynamicObject[] {repay2});
        DynamicObject ib3 = saved("cfm_interestbill", "billno", "IB3", "loanbillno", "L1", "repaymentid", repay2.getPkValue(),
            "actualinstamt", 0, "convertintamt", 0);

        // Each bill finds its repayment through repaymentid and the row through the loan bill
        // number, because ib1 and ib3 share L1 yet get different amounts.
        InterestServiceHelper.updateActIntAmtByHbfx(new DynamicObject[] {ib1, ib2, ib3});
        // ib3 points at repay2, so it takes 30 from that repayment's L1 row rather than 120 from
        // the first repayment.
        assertAmt("30", stored("cfm_interestbill", ib3).getBigDecimal("actualinstamt"));
        assertAmt("120", stored("cfm_interestbill", ib1).getBigDecimal("actualinstamt"));
        // ib1's converted amount ends at 120, the same as its actual interest, while ib2, whose
        // actual amount already matched, keeps its converted 560.
        assertAmt("120", stored("cfm_interestbill", ib1).getBigDecimal("convertintamt"));
        assertAmt("560", stored("cfm_interestbill", ib2).getBigDecimal("convertintamt"));

        // an initial bill first in the batch leaves every bill as it is
        ib2.set("isinit", true);
        ib1.set("actualinstamt", BigDecimal.ONE);
        // ib1 was changed to 1 only in memory, so it reading 1 afterwards shows the call did not
        // reset it to 120.
        InterestServiceHelper.updateActIntAmtByHbfx(new DynamicObject[] {ib2, ib1});
        assertAmt("1", ib1.getBigDecimal("actualinstamt"));
    }
}
