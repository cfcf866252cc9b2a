/*
 * Tests the store behaviour that the repository queries depend on, using the in-memory store.
 * setUp empties the store and saves two loan bills, and repay() saves a confirmed repayment bill
 * whose two entry rows point at those loans. Each test then reads through a repository method. It
 * checks that entry fields come from the row that met the condition, that an empty exclusion list
 * drops nothing, and that adding a condition narrows the filter.
 */
package kd.tmc.cfm.common.repository;

import static kd.tmc.cfm.common.helper.RateData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;

/** Store rules the repositories rest on, seen through the repositories. */
class RepositoryStoreRulesTest {
    /**
     * C is the audited bill status and Y the confirmed status; repay() always sets Y, so only
     * billstatus varies between bills.
     */
    static final String C = BillStatusEnum.AUDIT.getValue(), Y = ConfirmStatusEnum.YETCONFIRM.getValue();

    DynamicObject loan1, loan2;

    @BeforeEach
    void setUp() {
        // Emptying the store first keeps bills saved by other tests out of every query.
        MemoryStore.clear();
        loan1 = save(obj("cfm_loanbill"));
        loan2 = save(obj("cfm_loanbill"));
    }

    /**
     * Entry rows go in a fixed order: loan1 with amt1 first, then loan2 with amt2.
     */
    DynamicObject repay(String bizDate, String status, int amt1, int amt2) {
        DynamicObject r = obj("cfm_repaymentbill", "billstatus", status, "confirmstatus", Y, "bizdate", bizDate);
        row(r, "loans", "e_loanbill", loan1, "e_repayamount", amt1);
        row(r, "loans", "e_loanbill", loan2, "e_repayamount", amt2);
        return save(r);
    }

    @Test
    void entryConditionAndSelectedEntryFieldsComeFromTheSameRow() {
        repay("2024-01-01", C, 100, 40);
        // Only loan2 is asked for, so the one row returned must carry loan2's amount 40, not the
        // 100 of the loan1 row on the same bill.
        List<DynamicObject> rows = RepaymentBillRepository.queryRepaymentByLoanBillIds(Collections.singletonList(id(loan2)), null);
        assertEquals(1, rows.size());
        assertEquals(id(loan2), rows.get(0).getLong("loans.e_loanbill"));
        assertAmt("40", rows.get(0).getBigDecimal("loans.e_repayamount"));
    }

    @Test
    void notInAnEmptyListMatchesEveryStatus() {
        repay("2024-01-01", C, 100, 40);
        // Both bills count for loan1: 100 from the audited bill plus 7 from the saved one gives
        // 107.
        repay("2024-01-02", BillStatusEnum.SAVE.getValue(), 7, 0);
        // no "inProcess" scene is configured, so the excluded-status list is empty
        assertAmt("107", RepaymentBillRepository.getLockInAmout(id(loan1)));
    }

    @Test
    void andChangesTheFilterItIsCalledOn() {
        // Two audited bills dated 01-31 and 02-01; passing 2024-01-31 must leave only the January
        // bill.
        DynamicObject jan = repay("2024-01-31", C, 100, 40);
        repay("2024-02-01", C, 50, 0);
        assertEquals(Collections.singletonList(id(jan)),
                ids(RepaymentBillRepository.queryRepaymentByLoanBillIds(Collections.singletonList(id(loan1)), d("2024-01-31"))));

        String pay = InterestbillctgEnum.PAYINTERST.getValue();
        // Interest bills in statuses A and B on the same loan; passing i1 as the second argument
        // must leave i2 alone in the result.
        long i1 = id(save(obj("cfm_interestbill", "sourcebillid", id(loan1), "billstatus", "A", "instbillctg", pay)));
        long i2 = id(save(obj("cfm_interestbill", "sourcebillid", id(loan1), "billstatus", "B", "instbillctg", pay)));
        assertEquals(Collections.singletonList(i2),
                ids(InterestBillRepository.getUnAuditIntBillByLoanBillIds(Arrays.asList(id(loan1)), i1)));
    }
}
