/*
 * Tests UpdateRepayPlanService, which rebuilds a loan bill's repayment plan rows from its
 * repayments. setUp saves a loan with two planned rows of 100 each, the second already showing 30
 * repaid. The first test passes repayments read back with QueryServiceHelper. It checks each
 * rebuilt row's date, amounts, state (0 open, 1 settled), account, modifier, modify time,
 * description and seq. The last test calls updateRepayPlan on RepayPlanInfo lists directly.
 */
package kd.tmc.cfm.common.service;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.row;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.bean.RepayPlanInfo;

class UpdateRepayPlanServiceTest {

    private DynamicObject acct0;
    private DynamicObject loan;

    @BeforeEach
    void setUp() {
        kd.bos.orm.MemoryStore.clear();
        // User 9 is the current user; rows not covered by a repayment take it as
        // repaymentmodifier.
        RequestContext.get().setCurrUserId(9L);
        acct0 = save(obj("bd_accountbanks", "number", "A0"));
        // The plan totals 200; the 30 shown as repaid on the second row is plan data that the
        // rebuild does not keep.
        loan = obj("cfm_loanbill", "accountbank", acct0);
        row(loan, "repayplan_entry", "exrepaymentdate", "2024-01-10", "exdrawamount", "100", "erepayamount", "0",
                "enotrepayamount", "100", "repayaccount", acct0, "repaymentdesc", "p1");
        row(loan, "repayplan_entry", "exrepaymentdate", "2024-01-20", "exdrawamount", "100", "erepayamount", "30",
                "enotrepayamount", "70", "repayaccount", acct0, "repaymentdesc", "p2");
        save(loan);
    }

    private static void assertRow(DynamicObject row, String date, String plan, String repaid, String unpaid, int state) {
        assertEquals(d(date), row.getDate("exrepaymentdate"));
        assertAmt(plan, row.get("exdrawamount"));
        assertAmt(repaid, row.get("erepayamount"));
        assertAmt(unpaid, row.get("enotrepayamount"));
        assertEquals(state, row.getInt("repaystate"));
    }

    @Test
    void repayPlanRebuiltFromRepayments() {
        DynamicObject acct1 = save(obj("bd_accountbanks", "number", "A1"));
        // Creator 7, account acct1 and audit date 01-16 are what the replaced row later shows as
        // modifier, account and modify time.
        DynamicObject repay = obj("cfm_repaymentbill", "billno", "R1", "creator", 7L, "bizdate", "2024-01-15",
                "accountbank", acct1, "auditdate", "2024-01-16", "description", "r1");
        row(repay, "loans", "e_loanbill", loan, "e_repayamount", "150");
        save(repay);
        // The repayments reach the service as flat query rows, with the entry amount under
        // loans.e_repayamount, limited to entries for this loan.
        DynamicObjectCollection repayments = QueryServiceHelper.query("cfm_repaymentbill",
                "id, bizdate, loans.e_repayamount, accountbank, auditdate, description",
                new QFilter("loans.e_loanbill", "=", loan.getPkValue()).toArray());

        new UpdateRepayPlanService().updateLoanBillRepayPlanList(loan, repayments);
        DynamicObjectCollection plan = loan.getDynamicObjectCollection("repayplan_entry");
        assertEquals(2, plan.size());
        // 150 repaid on 01-15 replaces the plan of 01-10; the plan of 01-20 keeps the 50 left of the total of 200
        assertRow(plan.get(0), "2024-01-15", "150", "150", "0", 1);
        assertEquals(acct1.getPkValue(), plan.get(0).getDynamicObject("repayaccount").getPkValue());
        assertEquals(7L, plan.get(0).getLong("repaymentmodifier"));
        assertEquals(d("2024-01-16"), plan.get(0).getDate("repaymentmodifytime"));
        assertEquals("r1", plan.get(0).getString("repaymentdesc"));
        // Worked: 200 planned less 150 repaid leaves 50 planned on 01-20 with nothing repaid on
        // it, so its state stays 0.
        assertRow(plan.get(1), "2024-01-20", "50", "0", "50", 0);
        assertEquals(acct0.getPkValue(), plan.get(1).getDynamicObject("repayaccount").getPkValue());
        assertEquals(9L, plan.get(1).getLong("repaymentmodifier"));
        assertEquals("p2", plan.get(1).getString("repaymentdesc"));
        // The surviving plan row keeps seq 2 behind the new first row.
        assertEquals(2, plan.get(1).getInt("seq"));
    }

    @Test
    void planResetWithoutRepayments() {
        // With no repayments every row goes back to its plan: repaid 0 and unpaid equal to the
        // planned 100, which also clears the 30 on the second row.
        new UpdateRepayPlanService().updateLoanBillRepayPlanList(loan, new DynamicObjectCollection());
        DynamicObjectCollection plan = loan.getDynamicObjectCollection("repayplan_entry");
        assertRow(plan.get(0), "2024-01-10", "100", "0", "100", 0);
        assertRow(plan.get(1), "2024-01-20", "100", "0", "100", 0);
    }

    @Test
    void partialRepaymentLeavesRowOpen() {
        // A plan row is built from date, planned amount and unpaid amount; a repayment is built
        // from date and amount only.
        List<RepayPlanInfo> plan = new UpdateRepayPlanService().updateRepayPlan(
                Collections.singletonList(RepayPlanInfo.build(d("2024-01-10"), new BigDecimal("100"), new BigDecimal("100"))),
                Collections.singletonList(RepayPlanInfo.build(d("2024-01-15"), new BigDecimal("60"))));
        // the overdue plan of 100 gives way to the repayment date, which keeps 40 unpaid and stays open
        assertEquals(1, plan.size());
        assertEquals(d("2024-01-15"), plan.get(0).getRepayDate());
        assertAmt("100", plan.get(0).getRepayAmount());
        assertAmt("40", plan.get(0).getUnRepayAmount());
        assertEquals(0, plan.get(0).getStatus());
    }
}
