/*
 * Checks that applying a contract-change application writes its values onto the loan contract,
 * along with what follows from that. This covers contract status and undrawn amount, guarantee-use
 * rows for the contract and its loan bills, a change-history row, and copied attachments. Other
 * checks cover the helpers that compare two contracts or entry rows and colour what changed in a
 * form view. Each test saves its bills into a cleared in-memory store, calls updateContractInfo,
 * then reads results back through the helper's query methods or straight from MemoryStore.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.save;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class ContractApplyHelperTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    /**
     * Shorthand for decimal literals; amounts are built from strings so their scale is exact.
     */
    private static BigDecimal bd(String v) {
        return new BigDecimal(v);
    }

    /**
     * Adds one guarantee-contract row to the bill's entry_gcontract, with ratio, amount, a bank
     * creditor type and the given creditor. The row is returned so a caller can change it further.
     */
    private static DynamicObject gcRow(DynamicObject bill, DynamicObject gc, String ratio, String amt, DynamicObject creditor) {
        DynamicObject r = bill.getDynamicObjectCollection("entry_gcontract").addNew();
        r.set("gcontract", gc);
        r.set("gratio", bd(ratio));
        r.set("gamount", bd(amt));
        r.set("gcreditortype", "bank");
        r.set("gcreditor", creditor);
        return r;
    }

    /** Guarantee-use rows of a bill: gamount/greturnamt/gconfirmed, ordered by gamount. */
    private static List<String> uses(Object billId) {
        // stripTrailingZeros lets 120.00 and 120 print the same. The sort is by string, not
        // number, so "1000/..." would come before "200/...".
        return MemoryStore.all("gm_guaranteeuse").stream().filter(u -> billId.equals(u.get("gsrcbillid")))
                .map(u -> u.getBigDecimal("gamount").stripTrailingZeros().toPlainString() + "/"
                        + u.getBigDecimal("greturnamt").stripTrailingZeros().toPlainString() + "/" + u.getBoolean("gconfirmed"))
                .sorted().collect(Collectors.toList());
    }

    @Test
    void applicationUpdatesContractLoanBillsAndGuaranteeUse() {
        DynamicObject bank = saved("bd_finorginfo", "name", "B1");
        DynamicObject gc1 = saved("gm_guaranteecontract", "number", "G1");
        DynamicObject gc2 = saved("gm_guaranteecontract", "number", "G2");
        // Contract of 1000 with 300 drawn and 700 undrawn, in status B before the change.
        DynamicObject contract = saved("cfm_loancontractbill", "billno", "HT-1", "loantype", "loan", "contractname", "old",
                "amount", bd("1000"), "drawamount", bd("300"), "notdrawamount", bd("700"), "contractstatus", "B");
        DynamicObject loan = saved("cfm_loanbill", "billno", "LB-1", "loancontractbill", contract, "billstatus", "C",
                "drawamount", bd("300"), "currency", saved("bd_currency", "amtprecision", 2), "creditortype", "bank",
                "creditor", bank.getPkValue());
        // A confirmed repayment of 100 against the 300 loan bill; this repayment is what makes
        // part of the loan's guarantee use come back.
        DynamicObject repay = BusinessDataServiceHelper.newDynamicObject("cfm_repaymentbill");
        repay.set("loancontractbill", contract);
        repay.set("confirmstatus", "yetconfirm");
        DynamicObject repayLoan = repay.getDynamicObjectCollection("loans").addNew();
        repayLoan.set("e_loanbill", loan);
        repayLoan.set("e_repayamount", bd("100"));
        SaveServiceHelper.save(new DynamicObject[]{repay});
        // The application raises the amount to 1200 and carries two guarantee rows: G1 at 60% for
        // 720 and G2 at 40% for 480.
        DynamicObject apply = BusinessDataServiceHelper.newDynamicObject("cfm_contract_apply");
        apply.set("billno", "CA-1");
        apply.set("loancontractbill", contract);
        apply.set("loantype", "loan");
        apply.set("contractname", "new");
        apply.set("amount", bd("1200"));
        gcRow(apply, gc1, "60", "720", bank);
        gcRow(apply, gc2, "40", "480", bank);
        SaveServiceHelper.save(new DynamicObject[]{apply});
        // The attachment is bound to the application through FBillType and FInterID, with the
        // primary key written as a string.
        DynamicObject attachment = obj("bos_attachment", "FBillType", "cfm_contract_apply", "name", "a.pdf");
        attachment.set("FInterID", String.valueOf(apply.getPkValue()));
        save(attachment);

        ContractApplyHelper.updateContractInfo(new DynamicObject[]{apply});

        DynamicObject storedContract = ContractApplyHelper.queryLoanContractBill(contract.getPkValue());
        assertEquals("C", storedContract.getString("contractstatus"));
        assertEquals("new", ContractApplyHelper.queryLoanContractBill(contract.getPkValue(), "contractname").getString("contractname"));
        // 900 is the new amount 1200 minus the 300 already drawn.
        assertEquals(0, bd("900").compareTo(storedContract.getBigDecimal("notdrawamount")));
        // bizstatus and confirmstatus are read from the passed-in apply object itself, without
        // reloading it.
        assertEquals("done", apply.getString("bizstatus"));
        assertEquals("yetconfirm", apply.getString("confirmstatus"));
        // loan bill 300 split 60/40 (last row takes the rest); 100 of 300 repaid gives back a third
        DynamicObject[] loans = ContractApplyHelper.queryLoanBills(contract.getPkValue());
        assertEquals(1, loans.length);
        // 300 x 60% = 180 with 60 returned, and 300 x 40% = 120 with 40 returned; 100/300 of each
        // row.
        assertEquals(Arrays.asList("120/40/true", "180/60/true"), uses(loan.getPkValue()));
        // The contract's own rows carry the application's 720 and 480, with nothing returned and
        // not confirmed.
        assertEquals(Arrays.asList("480/0/false", "720/0/false"), uses(contract.getPkValue()));
        assertEquals(1, ContractApplyHelper.queryRepaymentBills(Collections.singletonList((Long) contract.getPkValue())).length);
        // The history row links the application number as source to the contract number as target.
        DynamicObject history = MemoryStore.all("fbp_billchangehistory").get(0);
        assertEquals("CA-1", history.getString("srcbillno"));
        assertEquals("HT-1", history.getString("targetbillno"));
        List<String> attached = MemoryStore.all("bos_attachment").stream()
                .map(a -> a.getString("FBillType") + ":" + a.getString("FInterID")).sorted().collect(Collectors.toList());
        // The application keeps its attachment, and copies appear under the contract and under
        // cim_invest_contract, both keyed by the contract's primary key.
        assertEquals(Arrays.asList("cfm_contract_apply:" + apply.getPkValue(), "cfm_loancontractbill:" + contract.getPkValue(),
                "cim_invest_contract:" + contract.getPkValue()), attached);
        // a second application rebuilds the loan bill's guarantee rows instead of adding to them
        ContractApplyHelper.updateContractInfo(new DynamicObject[]{apply});
        // After a second run the loan bill still holds exactly the two guarantee rows.
        assertEquals(2, ContractApplyHelper.queryLoanBills(contract.getPkValue())[0].getDynamicObjectCollection("entry_gcontract").size());
        assertEquals(Arrays.asList("120/40/true", "180/60/true"), uses(loan.getPkValue()));
    }

    @Test
    void contractWithoutLoanBillsIsStillChanged() {
        // A contract with no loan bills at all, in status B.
        DynamicObject contract = saved("cfm_loancontractbill", "billno", "HT-2", "loantype", "loan", "contractname", "old",
                "amount", bd("500"), "contractstatus", "B");
        DynamicObject apply = saved("cfm_contract_apply", "loancontractbill", contract, "loantype", "loan",
                "contractname", "new", "amount", bd("800"));

        ContractApplyHelper.updateContractInfo(new DynamicObject[]{apply});

        DynamicObject stored = BusinessDataServiceHelper.loadSingle(contract.getPkValue(), "cfm_loancontractbill");
        // Status moves to C, and name and amount come from the application (800 replaces 500).
        assertEquals("C/new/800", stored.getString("contractstatus") + "/" + stored.getString("contractname") + "/"
                + stored.getBigDecimal("amount").toPlainString());
    }

    @Test
    void syndicatedLoanSplitsAndReturnsGuaranteeUsePerBank() {
        DynamicObject bankA = saved("bd_finorginfo", "name", "A");
        DynamicObject bankB = saved("bd_finorginfo", "name", "B");
        DynamicObject gc = saved("gm_guaranteecontract", "number", "G1");
        // Syndicated contract (loantype sl) with bank A and bank B on its syndicate entry.
        DynamicObject contract = BusinessDataServiceHelper.newDynamicObject("cfm_loancontractbill");
        contract.set("billno", "HT-2");
        contract.set("loantype", "sl");
        contract.set("amount", bd("300"));
        for (DynamicObject b : new DynamicObject[]{bankA, bankB}) {
            contract.getDynamicObjectCollection("banksyndicate_entry").addNew().set("e_bank", b);
        }
        SaveServiceHelper.save(new DynamicObject[]{contract});
        DynamicObject loan = BusinessDataServiceHelper.newDynamicObject("cfm_loanbill");
        loan.set("billno", "LB-2");
        loan.set("loancontractbill", contract);
        loan.set("drawamount", bd("300"));
        loan.set("currency", saved("bd_currency", "amtprecision", 2));
        loan.set("creditortype", "bank");
        // Shares of 200 for A and 100 for B; each is a one-element row read as shares[i][0].
        String[][] shares = {{"200"}, {"100"}};
        DynamicObject[] banks = {bankA, bankB};
        for (int i = 0; i < 2; i++) {
            DynamicObject r = loan.getDynamicObjectCollection("banksyndicate_entry").addNew();
            r.set("e_bank", banks[i]);
            r.set("e_shareamount", bd(shares[i][0]));
        }
        SaveServiceHelper.save(new DynamicObject[]{loan});
        DynamicObject repay = BusinessDataServiceHelper.newDynamicObject("cfm_repaymentbill");
        repay.set("loancontractbill", contract);
        repay.set("confirmstatus", "yetconfirm");
        DynamicObject rl = repay.getDynamicObjectCollection("loans").addNew();
        rl.set("e_loanbill", loan);
        rl.set("e_repayamount", bd("100"));
        // Each bank repays 50, matched to the loan bill by s_loanbillno; together that is the 100
        // on the loans entry.
        for (DynamicObject b : banks) {
            DynamicObject s = repay.getDynamicObjectCollection("slentryentity").addNew();
            s.set("s_bank", b);
            s.set("s_loanbillno", "LB-2");
            s.set("s_repayamount", bd("50"));
        }
        SaveServiceHelper.save(new DynamicObject[]{repay});
        DynamicObject apply = BusinessDataServiceHelper.newDynamicObject("cfm_contract_apply");
        apply.set("loancontractbill", contract);
        apply.set("loantype", "sl");
        apply.set("amount", bd("300"));
        // Three guarantee rows, all at ratio 100: A for 200, B for 100, and a creditor C outside
        // the syndicate for 300.
        gcRow(apply, gc, "100", "200", bankA);
        gcRow(apply, gc, "100", "100", bankB);
        gcRow(apply, gc, "100", "300", saved("bd_finorginfo", "name", "C"));
        for (int i = 0; i < 2; i++) {
            DynamicObject r = apply.getDynamicObjectCollection("banksyndicate_entry").addNew();
            r.set("e_bank", banks[i]);
            r.set("e_shareamount", bd(shares[i][0]));
        }
        SaveServiceHelper.save(new DynamicObject[]{apply});

        ContractApplyHelper.updateContractInfo(new DynamicObject[]{apply});

        // each bank's row is its whole share; each bank got 50 back: A 200*50/200, B 100*50/100;
        // creditor C, outside the syndicate, takes the whole draw and a third of it back
        assertEquals(Arrays.asList("100/50/false", "200/50/false", "300/100/false"), uses(loan.getPkValue()));
        // After the update the contract's syndicate rows hold the application's shares, 200 and
        // 100, in row order.
        List<String> contractShares = ContractApplyHelper.queryLoanContractBill(contract.getPkValue())
                .getDynamicObjectCollection("banksyndicate_entry").stream()
                .map(r -> r.getBigDecimal("e_shareamount").toPlainString()).collect(Collectors.toList());
        assertEquals(Arrays.asList("200", "100"), contractShares);
    }

    @Test
    void changedHeadFieldsRowsAndCellsAreShown() {
        DynamicObject bank1 = saved("bd_accountbanks", "number", "AC1");
        DynamicObject bank2 = saved("bd_accountbanks", "number", "AC2");
        // The two contracts differ in name and account bank, in amount only by scale, and in
        // guarantee only by a comma; the description is the same.
        DynamicObject last = saved("cfm_loancontractbill", "contractname", "a", "amount", bd("100"), "accountbank", bank1,
                "guarantee", "x,y", "description", "same");
        DynamicObject next = saved("cfm_loancontractbill", "contractname", "b", "amount", bd("100.00"), "accountbank", bank2,
                "guarantee", "xy", "description", "same");
        FormShowParameter sp = new FormShowParameter();
        // The view collects control metadata keyed by field, which is how the test sees which
        // fields were highlighted.
        IFormView view = new IFormView(sp, null);

        ContractApplyHelper.showChangePropForFormView(
                BusinessDataServiceHelper.loadSingle(last.getPkValue(), "cfm_loancontractbill"),
                BusinessDataServiceHelper.loadSingle(next.getPkValue(), "cfm_loancontractbill"), view);

        // amount differs only in scale and guarantee only in commas: neither is shown
        assertEquals(Arrays.asList("accountbank", "contractname"),
                view.getControlMetadata().keySet().stream().sorted().collect(Collectors.toList()));
        // A changed head field gets "#ED9121" under the "fc" key of its control metadata.
        assertEquals("#ED9121", view.getControlMetadata().get("contractname").get("fc"));

        // The two rows differ in gamount and gcreditor, but only gamount is reported, so gcreditor
        // is not among the compared fields. Each reported value lists the left value first, then
        // the right.
        Map<String, Object> left = new HashMap<>();
        left.put("gcontract", 1L);
        left.put("gamount", bd("10"));
        left.put("gcreditor", 5L);
        Map<String, Object> right = new HashMap<>(left);
        right.put("gamount", bd("20"));
        right.put("gcreditor", 6L);
        Map<String, List<Object>> diff = ContractApplyHelper.guaranteeEntriesDiffering(left, right);
        assertEquals(Collections.singleton("gamount"), diff.keySet());
        assertEquals(Arrays.asList(bd("10"), bd("20")), diff.get("gamount"));
        Map<String, Object> project = new HashMap<>();
        project.put("e_projectname", "P");
        // A project row with a name, set against an empty row, counts as differing.
        assertFalse(ContractApplyHelper.projectEntriesDiffering(project, new HashMap<>()).isEmpty());

        EntryGrid grid = new EntryGrid("entry_gcontract");
        // Row index 2 gets the rgba background, and buildCellStyle gives a cell a back colour in
        // the same rgba(200 ... family.
        ContractApplyHelper.setGridBackgroundColor(grid, 2);
        assertEquals("rgba(200, 100, 60, .2)", grid.getRowBackcolors().get(2));
        assertTrue(ContractApplyHelper.buildCellStyle("gamount", 1).getBackColor().startsWith("rgba(200"));
    }
}
