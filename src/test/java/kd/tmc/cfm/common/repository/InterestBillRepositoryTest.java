/*
 * Checks InterestBillRepository's queries over interest bills, which are tied to loans through
 * sourcebillid or loanbillno. intBill saves each bill with a status, a confirm status, a category
 * and a business date. The assertions show which of these combinations each query picks, and how
 * loans without bills are reported. L1 to L3 are bare ids; only the last two tests save real loans
 * and contracts.
 */
package kd.tmc.cfm.common.repository;

import static kd.tmc.cfm.common.helper.RateData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.tmc.cfm.common.bean.LoanBillIntBillInfo;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.repository.bean.BillAmountDTO;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;

class InterestBillRepositoryTest {
    /**
     * Values from the enums: A, B and C are save, submit and audit; Y and W are confirmed and
     * waiting for confirmation; PAY and PRE are the pay and prepay interest categories.
     */
    static final String A = BillStatusEnum.SAVE.getValue(), B = BillStatusEnum.SUBMIT.getValue(),
            C = BillStatusEnum.AUDIT.getValue();
    static final String Y = ConfirmStatusEnum.YETCONFIRM.getValue(), W = ConfirmStatusEnum.WAITCONFIRM.getValue();
    static final String PAY = InterestbillctgEnum.PAYINTERST.getValue(), PRE = InterestbillctgEnum.PREPAYINT.getValue();
    /**
     * Loan ids used as plain sourcebillid values. No loan records with these ids are saved, and L3
     * never has bills.
     */
    static final long L1 = 101L, L2 = 102L, L3 = 103L;

    @BeforeEach
    void reset() {
        MemoryStore.clear();
    }

    /**
     * Saves an interest bill for a loan id. Extra name/value pairs go through put after the fixed
     * ones, so they can add fields such as amounts or dates.
     */
    static DynamicObject intBill(long loanId, String status, String confirm, String ctg, String bizDate, Object... kv) {
        DynamicObject b = obj("cfm_interestbill", "sourcebillid", loanId, "billstatus", status, "confirmstatus", confirm,
                "instbillctg", ctg, "bizdate", bizDate);
        put(b, kv);
        return save(b);
    }

    @Test
    void confirmedBillsOfLoansGroupedAndSorted() {
        DynamicObject feb = intBill(L1, C, Y, PAY, "2024-02-10");
        // Built by hand rather than through intBill so that a child row with instamt 5 can be
        // added before saving; the load is expected to bring that row along.
        DynamicObject jan = obj("cfm_interestbill", "sourcebillid", L1, "billstatus", C, "confirmstatus", Y,
                "instbillctg", PAY, "bizdate", "2024-01-10");
        row(jan, "entrys", "instamt", 5);
        save(jan);
        DynamicObject mar = intBill(L1, C, Y, PAY, "2024-03-10");
        // The submitted bill and the unconfirmed bill are left out, so L1 has three bills, in
        // descending order mar, feb, jan.
        intBill(L1, B, Y, PAY, "2024-05-10");
        intBill(L1, C, W, PAY, "2024-06-10");
        DynamicObject l2Bill = intBill(L2, C, Y, PRE, "2024-02-01");

        Map<Long, List<DynamicObject>> desc = InterestBillRepository.loadComfirmInterestBills(Arrays.asList(L1, L2, L3), false, true);
        assertEquals(Arrays.asList(id(mar), id(feb), id(jan)), ids(desc.get(L1)));
        assertEquals(Collections.singletonList(id(l2Bill)), ids(desc.get(L2)));
        // A requested loan with no bills maps to an empty list rather than being absent.
        assertTrue(desc.get(L3).isEmpty());
        assertAmt("5", desc.get(L1).get(2).getDynamicObjectCollection("entrys").get(0).getBigDecimal("instamt"));
        // The flags true, false give ascending business-date order.
        Map<Long, List<DynamicObject>> asc = InterestBillRepository.loadComfirmInterestBills(Collections.singletonList(L1), true, false);
        assertEquals(Arrays.asList(id(jan), id(feb), id(mar)), ids(asc.get(L1)));

        // This lookup gives three rows for L1, matching the confirmed set above, and leaves L3 out
        // of the map entirely.
        Map<Long, List<DynamicObject>> rows = InterestBillRepository.getInterestBillByLoanBillIds(Arrays.asList(L1, L3));
        assertEquals(3, rows.get(L1).size());
        assertFalse(rows.containsKey(L3));
    }

    @Test
    void loanSummaryAndLastPayDate() {
        intBill(L1, C, Y, PAY, "2024-01-10", "endinstdate", "2024-01-09", "convertintamt", 10);
        // The end date comes only from PAY bills: this bill's 2024-03-31 is passed over and
        // 2024-03-09 is returned. The business date 2024-04-01 does come from this bill, and its 5
        // counts in the 10 + 5 + 20 = 35 total.
        intBill(L1, C, Y, InterestbillctgEnum.PAYPRINANDINTE.getValue(), "2024-04-01", "endinstdate", "2024-03-31", "convertintamt", 5);
        intBill(L1, C, Y, PAY, "2024-03-10", "endinstdate", "2024-03-09", "convertintamt", 20);
        // The submitted bill's 99 and its later dates are left out.
        intBill(L1, B, Y, PAY, "2024-05-10", "endinstdate", "2024-05-09", "convertintamt", 99);
        // For L2 the end date is the later endinstdate, 2024-06-30, even though it belongs to the
        // bill with the earlier business date.
        intBill(L2, C, Y, PAY, "2024-02-01", "endinstdate", "2024-06-30", "isoverseaentfill", true);
        intBill(L2, C, Y, PAY, "2024-03-01", "endinstdate", "2024-05-31", "isoverseaentfill", true);

        Map<Long, LoanBillIntBillInfo> info = InterestBillRepository.getLoanBillIntBillInfo(Arrays.asList(L1, L2, L3));
        assertEquals(d("2024-03-09"), info.get(L1).getEndDate());
        assertEquals(d("2024-04-01"), info.get(L1).getBizDate());
        assertAmt("35", info.get(L1).getPayYetInterestAmt());
        assertEquals(d("2024-06-30"), info.get(L2).getEndDate());
        assertEquals(d("2024-03-01"), info.get(L2).getBizDate());
        // L3 has no bills yet still gets an entry, with a null business date and a zero total.
        assertNull(info.get(L3).getBizDate());
        assertAmt("0", info.get(L3).getPayYetInterestAmt());

        // L1's last pay-interest date is its latest audited business date, 2024-04-01; L3 is
        // absent rather than mapped to null.
        Map<Long, Date> last = InterestBillRepository.queryLastPayinstDate(Arrays.asList(L1, L3));
        assertEquals(Collections.singletonMap(L1, d("2024-04-01")), last);
    }

    @Test
    void interestTotalsPerLoanAndContract() {
        // Loan l1 converts at 2 and l2 at 1, both under c1; c2 has no loans.
        DynamicObject c1 = save(obj("cfm_loancontractbill")), c2 = save(obj("cfm_loancontractbill"));
        long l1 = id(save(obj("cfm_loanbill", "loancontractbill", c1, "convertrate", 2)));
        long l2 = id(save(obj("cfm_loanbill", "loancontractbill", c1, "convertrate", 1)));
        intBill(l1, C, Y, PAY, "2024-01-10", "actualinstamt", 10, "convertintamt", 10);
        intBill(l1, C, Y, PAY, "2024-02-10", "actualinstamt", 5, "convertintamt", 5);
        // The unconfirmed 100 is left out of both totals.
        intBill(l1, C, W, PAY, "2024-03-10", "actualinstamt", 100, "convertintamt", 100);
        intBill(l2, C, Y, PAY, "2024-01-10", "actualinstamt", 7, "convertintamt", 7);

        Map<Long, BillAmountDTO> perLoan = InterestBillRepository.getInterestAmountByLoanBillIds(Arrays.asList(l1, l2));
        assertAmt("15", perLoan.get(l1).getAmount());
        // The converted total is l1's 15 times its convertrate 2, which is 30.
        assertAmt("30", perLoan.get(l1).getConvertAmount());
        Map<Long, BillAmountDTO> perContract = InterestBillRepository.getInterestAmountByContractIds(Arrays.asList(id(c1), id(c2)));
        // Per contract: 15 + 7 = 22, and converted 30 + 7 × 1 = 37. c2 still gets an entry, with
        // zero.
        assertAmt("22", perContract.get(id(c1)).getAmount());
        assertAmt("37", perContract.get(id(c1)).getConvertAmount());
        assertAmt("0", perContract.get(id(c2)).getConvertAmount());
    }

    @Test
    void lookupsByIdFilterOrStatus() {
        // Five bills of LN1 span the status, confirm and category combinations: b1 C/Y/PAY, b2
        // C/W/PRE, b3 C/Y/PRE, b4 B/W/PAY, b5 A/W/PAY.
        DynamicObject loan = save(obj("cfm_loanbill", "billno", "LN1"));
        long l1 = id(loan);
        long b1 = id(intBill(l1, C, Y, PAY, "2024-01-10", "billno", "I1", "loanbillno", "LN1"));
        long b2 = id(intBill(l1, C, W, PRE, "2024-02-10", "billno", "I2", "loanbillno", "LN1"));
        long b3 = id(intBill(l1, C, Y, PRE, "2024-03-10", "billno", "I3", "loanbillno", "LN1"));
        long b4 = id(intBill(l1, B, W, PAY, "2024-04-10", "billno", "I4", "loanbillno", "LN1"));
        long b5 = id(intBill(l1, A, W, PAY, "2024-05-10", "billno", "I5", "loanbillno", "LN1"));
        List<Long> loans = Collections.singletonList(l1);

        assertEquals("I1", InterestBillRepository.loadInterestBills(new QFilter("id", "=", b1), "billno")[0].getString("billno"));
        Map<Long, DynamicObject> byIds = InterestBillRepository.getInterestBillByIds(Arrays.asList(b1, b2), "billno");
        assertEquals(2, byIds.size());
        assertEquals("I2", byIds.get(b2).getString("billno"));
        // Only b4 has status B.
        assertEquals(Collections.singleton(b4), InterestBillRepository.getByFilter(new QFilter("billstatus", "=", B), "billno").keySet());
        // With true, only the confirmed prepay bill b3 comes back; with false, both prepay bills
        // do.
        assertEquals(Collections.singletonList(b3), ids(InterestBillRepository.queryPrePayInterestBills(loans, true)));
        assertEquals(Arrays.asList(b2, b3), ids(InterestBillRepository.queryPrePayInterestBills(loans, false)));
        assertTrue(InterestBillRepository.isExistByLoanBillId(l1));
        assertFalse(InterestBillRepository.isExistByLoanBillId(L3));
        // The on-way bills are the three waiting for confirmation.
        assertEquals(Arrays.asList(b2, b4, b5), ids(InterestBillRepository.getOnWayInterestBills(Collections.singletonList("LN1"))));
        assertEquals(5, InterestBillRepository.getInterestBillsByLoanBillNos(Collections.singletonList("LN1")).size());
        assertEquals("I4", InterestBillRepository.getSubmitIntBillByLoanBillIds(loans).get(0).getString("billno"));
        // The unaudited bills are b4 and b5, the two not in status C.
        assertEquals(Arrays.asList(b4, b5), ids(InterestBillRepository.getUnAuditIntBillByLoanBillIds(loans)));
        // The lookup by the loan object returns the PAY bills b1, b4 and b5, whatever their
        // status.
        assertEquals(Arrays.asList(b1, b4, b5), ids(InterestBillRepository.getIntBillByLoanBills(Collections.singletonList(loan))));
    }
}
