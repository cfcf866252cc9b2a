/*
 * Checks RepaymentBillRepository's totals and lookups over six repayment bills that setUp builds
 * across three loans and three contracts. The bills differ in status, confirm status, auto flag
 * and data source, and each test asserts which of them a query counts. Totals add the loan-row
 * amounts e_repayamount and e_convertrepayamt. Loan l3 on c3 has no repayments; it shows that,
 * depending on the method, a loan without rows is reported as zero, as an empty list or as a
 * missing key.
 */
package kd.tmc.cfm.common.repository;

import static kd.tmc.cfm.common.helper.RateData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.repository.bean.BillAmountDTO;
import kd.tmc.cfm.common.repository.bean.RepayBillAmountDTO;
import kd.tmc.fbp.common.enums.BillStatusEnum;

class RepaymentBillRepositoryTest {
    /**
     * Values from the enums: A, B and C are save, submit and audit; Y and W are confirmed and
     * waiting for confirmation.
     */
    static final String A = BillStatusEnum.SAVE.getValue(), B = BillStatusEnum.SUBMIT.getValue(),
            C = BillStatusEnum.AUDIT.getValue();
    static final String Y = ConfirmStatusEnum.YETCONFIRM.getValue(), W = ConfirmStatusEnum.WAITCONFIRM.getValue();

    /**
     * Saved records shared by the tests. setUp rebuilds them after clearing the store, so every
     * test starts from the same six bills.
     */
    DynamicObject c1, c2, c3, apply, r1, r2, r3, r4, r5, r6;
    long l1, l2, l3;

    /** r1, r2 audited and confirmed; r3 submitted; r4 audited, unconfirmed; r5 saved auto bill; r6 submitted, from fl. */
    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        c1 = save(obj("cfm_loancontractbill"));
        c2 = save(obj("cfm_loancontractbill"));
        c3 = save(obj("cfm_loancontractbill"));
        apply = save(obj("cfm_repayapplybill"));
        DynamicObject loan1 = save(obj("cfm_loanbill", "number", "LN1", "loancontractbill", c1));
        DynamicObject loan2 = save(obj("cfm_loanbill", "number", "LN2", "loancontractbill", c1));
        l1 = id(loan1);
        l2 = id(loan2);
        // l3 is the only loan of c3, and no bill repays it.
        l3 = id(save(obj("cfm_loanbill", "number", "LN3", "loancontractbill", c3)));
        // r1 repays both loans of c1: loan1 100 (converted 200) and loan2 40 (converted 80). Its
        // head amounts are read back by the amount DTO test.
        r1 = repay("R1", C, Y, c1, "2024-02-01", "amount", 140, "lockpayamt", 10, "needpayamt", 130, "totalamt", 150);
        row(r1, "loans", "e_loanbill", loan1, "e_repayamount", 100, "e_convertrepayamt", 200, "e_calintamt", 3,
                "e_actintamt", 4, "e_convertactintamt", 8);
        row(r1, "loans", "e_loanbill", loan2, "e_repayamount", 40, "e_convertrepayamt", 80, "e_actintamt", 1);
        r2 = repay("R2", C, Y, c1, "2024-03-01");
        row(r2, "loans", "e_loanbill", loan1, "e_repayamount", 50, "e_convertrepayamt", 100);
        r3 = repay("R3", B, Y, c1, "2024-04-01");
        row(r3, "loans", "e_loanbill", loan1, "e_repayamount", 30, "e_convertrepayamt", 30);
        r4 = repay("R4", C, W, c1, "2024-05-01");
        row(r4, "loans", "e_loanbill", loan1, "e_repayamount", 20, "e_convertrepayamt", 20);
        // r5 is an auto bill that points at the repayment application apply.
        r5 = repay("R5", A, W, c1, "2024-06-01", "auto", true, "repayapplyf7", apply);
        row(r5, "loans", "e_loanbill", loan1, "e_repayamount", 1000, "e_convertrepayamt", 1000);
        r6 = repay("R6", B, W, c2, "2024-07-01", "datasource", "fl");
        row(r6, "loans", "e_loanbill", loan2, "e_repayamount", 7, "e_convertrepayamt", 7);
        // The bills are saved only after their loan rows are added, because repay does not save.
        for (DynamicObject r : Arrays.asList(r1, r2, r3, r4, r5, r6)) {
            save(r);
        }
    }

    /**
     * Builds an unsaved repayment bill with createtime equal to bizdate and datasource cfm. Extra
     * pairs may override these, as r6 does with fl.
     */
    static DynamicObject repay(String billno, String status, String confirm, DynamicObject contract, String bizDate,
                               Object... kv) {
        DynamicObject r = obj("cfm_repaymentbill", "billno", billno, "billstatus", status, "confirmstatus", confirm,
                "loancontractbill", contract, "bizdate", bizDate, "createtime", bizDate, "datasource", "cfm");
        put(r, kv);
        return r;
    }

    /**
     * Saves one scene record per status, marking that status of repayment bills as inProcess; only
     * the lock test calls it.
     */
    static void scene(String... statuses) {
        for (String s : statuses) {
            save(obj("fbp_billstatusscene", "scene", "inProcess", "billentity", "cfm_repaymentbill", "billstatus", s));
        }
    }

    @Test
    void repaidPrincipalTotals() {
        // Only audited, confirmed rows count for l1: 100 + 50 = 150, and converted 200 + 100 =
        // 300. l3 gets a zero entry.
        Map<Long, BillAmountDTO> perLoan = RepaymentBillRepository.getRepayAmountByLoanBillIds(Arrays.asList(l1, l3));
        assertEquals(2, perLoan.size());
        assertAmt("150", perLoan.get(l1).getAmount());
        assertAmt("300", perLoan.get(l1).getConvertAmount());
        assertAmt("0", perLoan.get(l3).getAmount());
        // The single-loan variant returns the converted sum, 300.
        assertAmt("300", RepaymentBillRepository.getRepayAmountByLoanBillId(l1));
        Map<Long, BillAmountDTO> perContract = RepaymentBillRepository.getRepayAmountByContractBillIds(Arrays.asList(id(c1), id(c3)));
        // Contract c1 adds r1's two rows and r2's row: 100 + 40 + 50 = 190, and converted 380.
        assertAmt("190", perContract.get(id(c1)).getAmount());
        assertAmt("380", perContract.get(id(c1)).getConvertAmount());
        assertAmt("0", perContract.get(id(c3)).getConvertAmount());
        Map<Long, BigDecimal> converted = RepaymentBillRepository.getRepayAmountByContractIds(Arrays.asList(id(c1), id(c2)));
        assertAmt("380", converted.get(id(c1)));
        // c2's only bill, r6, is unaudited, so its total is 0.
        assertAmt("0", converted.get(id(c2)));
    }

    @Test
    void principalLockedByInProcessRepayments() {
        scene(A, B, C);
        // With all three statuses in process, loan1's locked amount is 100 + 50 + 30 + 20 = 200;
        // r5's 1000 is not counted.
        assertAmt("200", RepaymentBillRepository.getLockInAmout(l1));
        Map<Long, BigDecimal> locked = RepaymentBillRepository.getLockInAmout(Arrays.asList(l1, l2, l3));
        assertAmt("200", locked.get(l1));
        // Loan2 locks r1's 40 plus r6's 7, which is 47, using e_repayamount rather than the
        // converted values.
        assertAmt("47", locked.get(l2));
        assertAmt("0", locked.get(l3));
    }

    @Test
    void amountsOfGivenRepaymentBills() {
        Map<Long, RepayBillAmountDTO> amounts = RepaymentBillRepository.getRepayBillAmount(Arrays.asList(id(r1), id(r2)));
        RepayBillAmountDTO dto = amounts.get(id(r1));
        assertAmt("140", dto.getAmount());
        assertAmt("10", dto.getLockpayamt());
        assertAmt("130", dto.getNeedpayamt());
        assertAmt("150", dto.getTotalamt());
        assertEquals(2, dto.getLoanEntries().size());
        RepayBillAmountDTO.LoanEntry e = dto.getLoanEntries().get(0);
        // Entries keep their row order, and each entry id is the id of its own loans row.
        assertEquals(id(r1.getDynamicObjectCollection("loans").get(0)), e.getEntryId());
        assertEquals(l1, e.getLoanId());
        assertAmt("100", e.getRepayAmount());
        assertAmt("200", e.getConvertRepayAmt());
        assertAmt("3", e.getCalIntAmt());
        assertAmt("4", e.getActIntAmt());
        assertAmt("8", e.getConvertActIntAmt());
        assertEquals(id(r2.getDynamicObjectCollection("loans").get(0)), amounts.get(id(r2)).getLoanEntries().get(0).getEntryId());

        Map<String, BigDecimal> byLoan = RepaymentBillRepository.getRepayBillMapByRepayIds(Collections.singleton(id(r1)));
        // Keys are loan ids as strings.
        assertAmt("100", byLoan.get(String.valueOf(l1)));
        assertAmt("40", byLoan.get(String.valueOf(l2)));
        // Interest by loan number uses e_actintamt, giving 4 and 1, not r1's calculated 3 or
        // converted 8.
        Map<String, BigDecimal> intByNo = RepaymentBillRepository.getLoanNoIntAmtMapByRepayIds(Collections.singleton(id(r1)));
        assertAmt("4", intByNo.get("LN1"));
        assertAmt("1", intByNo.get("LN2"));
        assertEquals("R1", RepaymentBillRepository.loadSingle(id(r1), "billno").getString("billno"));
    }

    @Test
    void repaymentRowsOfLoansOrContracts() {
        Map<Long, java.util.Date> last = RepaymentBillRepository.queryLastRepayDate(Arrays.asList(l1, l2, l3));
        // The latest business date among audited, confirmed repayments: r2's 2024-03-01 for l1 and
        // r1's 2024-02-01 for l2. Later bills in other states are ignored, and l3 has no key.
        assertEquals(d("2024-03-01"), last.get(l1));
        assertEquals(d("2024-02-01"), last.get(l2));
        assertFalse(last.containsKey(l3));
        assertEquals(Arrays.asList(id(r1), id(r2)), ids(RepaymentBillRepository.queryRepaymentByLoanBillId(l1)));
        Map<Long, List<DynamicObject>> confirmed = RepaymentBillRepository.queryRepaymentByLoanBillIds(Arrays.asList(l1, l3));
        // Each row is a bill joined with one loan row; index 1 is r2's row for loan1.
        assertAmt("50", confirmed.get(l1).get(1).getBigDecimal("loans.e_repayamount"));
        assertTrue(confirmed.get(l3).isEmpty());
        // This lookup takes every status, returning r1 to r5 for loan1.
        assertEquals(Arrays.asList(id(r1), id(r2), id(r3), id(r4), id(r5)),
                ids(RepaymentBillRepository.getRepaymentByLoanBillIds(l1, "id")));
        Map<Long, List<DynamicObject>> any = RepaymentBillRepository.getRepaymentByLoanBillIds(Arrays.asList(l1, l2), "id,loans.e_loanbill");
        assertEquals(Arrays.asList(id(r1), id(r6)), ids(any.get(l2)));
        Map<Long, List<DynamicObject>> byContract = RepaymentBillRepository.getRepaymentByContractBillIds(Arrays.asList(id(c1), id(c3)));
        // There is one row per matching loan row, so r1 appears twice for its two loans, while r3
        // to r5 are left out.
        assertEquals(Arrays.asList(id(r1), id(r1), id(r2)), ids(byContract.get(id(c1))));
        assertTrue(byContract.get(id(c3)).isEmpty());
        // r6 is the only bill of c2, and it is not audited, so the result is empty.
        assertTrue(RepaymentBillRepository.queryRepaymentByContractIds(Collections.singletonList(id(c2))).isEmpty());
    }

    @Test
    void inTransitAndBlockingRepayments() {
        // For l2 only r6 is on the way, because r1 is audited and confirmed.
        List<DynamicObject> onWay = RepaymentBillRepository.getOnWayRepaymentBillByLoanIds(Collections.singletonList(l2));
        assertEquals(1, onWay.size());
        assertEquals("LN2", onWay.get(0).getString("loans.e_loanbill.number"));
        assertEquals("R3", RepaymentBillRepository.queryOnWayRepayByLoanId(l1).getString("billno"));
        // r4 is returned; its bizdate 2024-05-01 falls after 2024-04-15.
        assertEquals("R4", RepaymentBillRepository.getAfterChgRepaymentBill(l1, d("2024-04-15")).getString("billno"));
        Map<Long, List<DynamicObject>> submitting = RepaymentBillRepository.getOnSubmitRepaymentBillByLoanIds(Arrays.asList(l1, l2));
        // l2 has no entry even though r6 is also submitted.
        assertEquals(Collections.singleton(l1), submitting.keySet());
        assertEquals("R3", submitting.get(l1).get(0).getString("billno"));
        // Of r1, r3 and r5, the audited r1 is left out; the values are bill numbers.
        Map<Long, String> notAudited = RepaymentBillRepository.getRepayBillByFilter(new HashSet<>(Arrays.asList(id(r1), id(r3), id(r5))));
        assertEquals(2, notAudited.size());
        assertEquals("R5", notAudited.get(id(r5)));
        assertEquals("R5", RepaymentBillRepository.getAutoRepaymentBillByLoanBillId(l1, "cfm").getString("billno"));
        assertNull(RepaymentBillRepository.getAutoRepaymentBillByLoanBillId(l2, "cfm"));
        assertArrayEquals(new Object[]{id(r5)}, RepaymentBillRepository.queryRepaymentBillIdByRepayApply(id(apply)));
        // An id that no bill refers to as its application yields null.
        assertNull(RepaymentBillRepository.queryRepaymentBillIdByRepayApply(id(c1)));
    }
}
