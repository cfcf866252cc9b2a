/*
 * Checks the contract-bill rules in CfmContractBillHelper against bills saved in MemoryStore.
 * These rules cover how a loan apply's business status follows its contracts, when credit limits
 * may or must be used, how contracts are normalised before save, and pushing loan or repayment
 * bills from a contract. They also cover reading fund-org switches from system parameters,
 * filtering letter-of-credit arrivals and presentations, and listing an account's enabled
 * currencies. Most checks reload bills through load so they see what the helper saved. Some checks
 * read tip notifications from a test view or the pushes recorded under "fbp_botp_push".
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.param;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class CfmContractBillHelperTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    /**
     * Reloads by primary key and entity name, so assertions see the stored state rather than the
     * in-memory object that was passed in.
     */
    private static DynamicObject load(DynamicObject o) {
        return BusinessDataServiceHelper.loadSingle(o.getPkValue(), o.getDataEntityType().getName());
    }

    private static String status(DynamicObject apply) {
        return load(apply).getString("businessstatus");
    }

    private static IFormView view(String formId, String appId) {
        FormShowParameter sp = new FormShowParameter();
        sp.setFormId(formId);
        sp.setAppId(appId);
        return new IFormView(sp, null);
    }

    /**
     * Appends one unpaid plan row (repaystate 0) with the given due date and outstanding amount
     * and saves the loan at once, so later contractRepay calls see it; repeated calls add more
     * rows.
     */
    private static void plan(DynamicObject loan, String date, String notRepaid) {
        DynamicObject r = loan.getDynamicObjectCollection("repayplan_entry").addNew();
        r.set("exrepaymentdate", Date.valueOf(date));
        r.set("enotrepayamount", new BigDecimal(notRepaid));
        r.set("repaystate", 0);
        SaveServiceHelper.save(new DynamicObject[]{loan});
    }

    @Test
    void applyStatusFollowsItsContracts() {
        DynamicObject apply = saved("cfm_loan_apply", "billno", "SQ-1", "businessstatus", "nothand");
        DynamicObject oldApply = saved("cfm_loan_apply", "billno", "SQ-0", "businessstatus", "handing");
        DynamicObject c1 = saved("cfm_loancontractbill", "lenderapplyno", "SQ-1", "billstatus", "A",
                "sourcebillid", oldApply.getPkValue());

        // c1 is in status A and its lenderapplyno matches apply SQ-1; the false call is expected
        // to move SQ-1 to handing and the true call to return it to nothand.
        CfmContractBillHelper.setLoanApplyBillConfirmStatus(new DynamicObject[]{c1}, false);
        assertEquals("handing", status(apply));
        CfmContractBillHelper.setLoanApplyBillConfirmStatus(new DynamicObject[]{c1}, true);
        assertEquals("nothand", status(apply));
        // With a second contract in status C also pointing at SQ-1, the same false call is
        // expected to give handed.
        saved("cfm_loancontractbill", "lenderapplyno", "SQ-1", "billstatus", "C");
        CfmContractBillHelper.setLoanApplyBillConfirmStatus(new DynamicObject[]{c1}, false);
        assertEquals("handed", status(apply));

        // the contract's source apply changes: the one it left goes back to not handled
        c1.set("sourcebillid", apply.getPkValue());
        // c1 is changed in memory only, so its saved copy still points at oldApply while the
        // in-memory one points at apply; the reset is expected to return the apply that was left
        // to nothand and leave the new one handed.
        CfmContractBillHelper.resetApplyBillConfirmStatus(new DynamicObject[]{c1});
        assertEquals("nothand", status(oldApply));
        assertEquals("handed", status(apply));
    }

    @Test
    void creditUseRules() {
        // The product allows loan commitments but has no credit limit, so the contract may use a
        // credit limit but is not required to.
        DynamicObject commit = saved("cfm_productfactory", "isloancommit", true, "iscreditlimit", false);
        DynamicObject c = load(saved("cfm_loancontractbill", "loantype", "loan", "creditortype", "bank", "productfactory", commit));
        assertTrue(CfmContractBillHelper.mayUseCreditLimit(c));
        assertFalse(CfmContractBillHelper.mustUseCreditLimit(c));
        // An "other" creditor blocks it for a plain loan, yet type "sl" is allowed even with that
        // creditor.
        c.set("creditortype", "other");
        assertFalse(CfmContractBillHelper.mayUseCreditLimit(c));
        c.set("loantype", "sl");
        assertTrue(CfmContractBillHelper.mayUseCreditLimit(c));
        // A finance lease contract of type finlease qualifies with no product factory set.
        assertTrue(CfmContractBillHelper.mayUseCreditLimit(load(saved("fl_leasecontractbill", "loantype", "finlease"))));
        // invest bills take debtortype; both overloads and mustUse refuse a debtor outside the group, even for sl
        DynamicObject invest = load(saved("cfm_loancontractbill", "loantype", "entrust", "datasource", "invest",
                "debtortype", "bank", "productfactory", saved("cfm_productfactory", "isloancommit", true, "iscreditlimit", true)));
        // debtortype "bank" is outside the group, so the contract is refused even as "sl", through
        // both the bill and the data-model overloads.
        invest.set("loantype", "sl");
        assertFalse(CfmContractBillHelper.mayUseCreditLimit(invest));
        assertFalse(CfmContractBillHelper.mayUseCreditLimit(new IDataModel(invest)));
        invest.set("loantype", "entrust");
        assertFalse(CfmContractBillHelper.mustUseCreditLimit(invest));
        invest.set("debtortype", "innerunit");
        assertTrue(CfmContractBillHelper.mustUseCreditLimit(invest));
        // creditPreUse is expected to allow "sl" with a bank but refuse a loan with a settle
        // center and an entrust loan with a bank.
        assertTrue(CfmContractBillHelper.creditPreUse("sl", "bank"));
        assertFalse(CfmContractBillHelper.creditPreUse("loan", "settlecenter"));
        assertFalse(CfmContractBillHelper.creditPreUse("entrust", "bank"));
    }

    @Test
    void contractIsNormalisedBeforeSave() {
        DynamicObject bond = BusinessDataServiceHelper.newDynamicObject("cfm_loancontractbill");
        bond.set("loantype", "bond");
        DynamicObject loan = BusinessDataServiceHelper.newDynamicObject("cfm_loancontractbill");
        loan.set("loantype", "loan");
        // Rows are out of date order and include one with no date and one with a zero amount, so
        // the cleaning and sorting can both be seen.
        Object[][] rows = {{"2024-03-01", "100"}, {"2024-01-01", "50"}, {null, "10"}, {"2024-02-01", "0"}};
        for (DynamicObject c : new DynamicObject[]{bond, loan}) {
            for (Object[] r : rows) {
                DynamicObject e = c.getDynamicObjectCollection("drawdownplan_entry").addNew();
                e.set("e_plandrawdate", r[0] == null ? null : Date.valueOf((String) r[0]));
                e.set("e_plandrawamt", new BigDecimal((String) r[1]));
            }
        }
        SaveServiceHelper.save(new DynamicObject[]{bond, loan});
        DynamicObject[] bills = {load(bond), load(loan)};
        // The bond plan is expected to keep all four rows; the loan plan drops the undated row and
        // the zero-amount row, then sorts by date and numbers from 1, so 03-01/100 and 01-01/50
        // become 1:2024-01-01 and 2:2024-03-01.
        CfmContractBillHelper.setDrawPlanOrder(bills);
        assertEquals(4, bills[0].getDynamicObjectCollection("drawdownplan_entry").size());
        // a bond contract first no longer stops the loan contract's plan being cleaned and renumbered
        assertEquals(Arrays.asList("1:2024-01-01", "2:2024-03-01"), bills[1].getDynamicObjectCollection("drawdownplan_entry")
                .stream().map(e -> e.getInt("seq") + ":" + new Date(e.getDate("e_plandrawdate").getTime())).collect(Collectors.toList()));

        // The LPR1Y quote of 3.45 dated 2023-12-20 is the latest before the floating contract's
        // start on 2024-01-02, so it is the quote used.
        saved("md_referencerate", "number", "LPR1Y", "date", Date.valueOf("2023-12-20"), "rate", new BigDecimal("3.45"));
        DynamicObject rate = saved("bd_referencerate", "number", "LPR1Y");
        // This fixed-rate contract is expected to lose its reference rate, adjust style and cycle;
        // it carries lenderapplyno and keeps sourcebillid 7.
        DynamicObject fixed = load(saved("cfm_loancontractbill", "interesttype", "fixed", "rateadjuststyle", "cycle",
                "rateadjustcycle", 3, "referencerate", rate, "ratefloatpoint", BigDecimal.ONE, "lenderapplyno", "SQ-1",
                "sourcebillid", 7L));
        // This floating contract uses the fixed_day style and carries a loanapply reference
        // instead of lenderapplyno; both that reference and sourcebillid are expected to be
        // cleared.
        DynamicObject floating = load(saved("cfm_loancontractbill", "interesttype", "float", "rateadjuststyle", "fixed_day",
                "rateadjustcycle", 3, "rateadjustcycletype", "M", "referencerate", rate, "startdate", Date.valueOf("2024-01-02"),
                "ratesign", "subtract", "ratefloatpoint", new BigDecimal("50"), "loanapply", saved("cfm_loan_apply"), "sourcebillid", 7L));
        CfmContractBillHelper.dealFieldValueOnSave(new DynamicObject[]{fixed, floating});
        assertNull(fixed.get("referencerate"));
        assertNull(fixed.get("rateadjuststyle"));
        assertEquals(0, fixed.getInt("rateadjustcycle"));
        assertEquals(7L, fixed.getLong("sourcebillid"));
        // 3.45 quoted on the start date, 50 points subtracted; not a cycle style, so no cycle
        assertEquals(0, new BigDecimal("2.95").compareTo(floating.getBigDecimal("interestrate")));
        assertEquals(0, floating.getInt("rateadjustcycle"));
        assertNull(floating.get("rateadjustcycletype"));
        assertEquals("LPR1Y", floating.getDynamicObject("referencerate").getString("number"));
        assertNull(floating.get("loanapply"));
        assertEquals(0L, floating.getLong("sourcebillid"));
    }

    /**
     * Formats each recorded push as "source>target sourceLayout>targetLayout [ids]", so a whole
     * push can be compared as one string.
     */
    private static List<String> pushes() {
        return MemoryStore.all("fbp_botp_push").stream().map(p -> p.getString("srcentity") + ">" + p.getString("tgtentity")
                + " " + p.getString("srclayout") + ">" + p.getString("tgtlayout") + " " + p.getString("srcbillids"))
                .collect(Collectors.toList());
    }

    @Test
    void pushAndRepayFromContract() {
        IFormView view = view("cfm_loancontract_bl_l", "cfm");
        // The "_bl_l" form maps to entity cfm_loancontractbill and target layout cfm_loanbill_b_l,
        // while the bond form is used as both entity and layout and pushes to cfm_loanbill_bond.
        CfmContractBillHelper.pushLoanBill(view, 5L);
        CfmContractBillHelper.pushLoanBill(view("cfm_loancontract_bo", "cfm"), 6L);
        assertEquals(Arrays.asList("cfm_loancontractbill>cfm_loanbill cfm_loancontract_bl_l>cfm_loanbill_b_l [5]",
                "cfm_loancontract_bo>cfm_loanbill_bond cfm_loancontract_bo>cfm_loanbill_bond [6]"), pushes());
        // Empties the recorded pushes, so later checks see only what contractRepay pushes.
        MemoryStore.all("fbp_botp_push").clear();

        // Each refused call below adds one tip to the view, in order: id 99 has no bill, so the
        // "only bills in execution" tip appears.
        CfmContractBillHelper.contractRepay(99L, view);
        DynamicObject product = saved("cfm_productfactory", "isrepayplan", true);
        DynamicObject contract = saved("cfm_loancontractbill", "contractstatus", "B", "datasource", "cfm",
                "org", saved("bos_org"), "productfactory", product);
        long id = (Long) contract.getPkValue();
        // Status B is not executing, so the same tip appears a second time.
        CfmContractBillHelper.contractRepay(id, view);
        contract.set("contractstatus", "C");
        SaveServiceHelper.save(new DynamicObject[]{contract});
        // Now in status C, but with no loan bills yet there is no downstream bill in a usable
        // status.
        CfmContractBillHelper.contractRepay(id, view);
        // Draw types drawed and partpayment are expected to count; the closeout bill is left out
        // of the final push.
        DynamicObject l1 = saved("cfm_loanbill", "loancontractbill", contract, "drawtype", "drawed", "loantype", "loan");
        DynamicObject l2 = saved("cfm_loanbill", "loancontractbill", contract, "drawtype", "partpayment", "loantype", "loan");
        saved("cfm_loanbill", "loancontractbill", contract, "drawtype", "closeout", "loantype", "loan");
        plan(l1, "2024-06-30", "100");
        plan(l2, "2024-05-31", "100");
        // The earliest unpaid rows differ (06-30 on l1, 05-31 on l2), so repaying by contract is
        // refused.
        CfmContractBillHelper.contractRepay(id, view);
        // A 05-31 row now makes l1's earliest unpaid date match l2's, so the next refusal comes
        // only from the repayment bill still waiting for confirmation.
        plan(l1, "2024-05-31", "100");
        DynamicObject repaying = saved("cfm_repaymentbill", "loancontractbill", contract, "confirmstatus", "waitconfirm");
        CfmContractBillHelper.contractRepay(id, view);
        IFormView flView = view("fl_leasecontractbill", "fl");
        // The same contract seen from the lease app's view gives the lease wording, asking that
        // the rent payment in progress be handled first.
        CfmContractBillHelper.contractRepay(id, flView);
        assertEquals(Arrays.asList("该单据有正在进行中的租金支付单，请先处理。"), flView.getTipNotifications());
        assertEquals(Arrays.asList("执行中的单据才能进行此操作。", "执行中的单据才能进行此操作。",
                "没有符合状态的下游单据,不能进行此操作。",
                "该合同的提款单最早未执行状态的还款计划，还款日期不一致，不允许按合同还款。",
                "该单据有正在进行中的还款/收回单,请先处理。"), view.getTipNotifications());
        assertTrue(pushes().isEmpty());

        // Once the repayment bill is confirmed, nothing blocks the call, and l1 and l2 are pushed
        // together to one repayment layout.
        repaying.set("confirmstatus", "yetconfirm");
        SaveServiceHelper.save(new DynamicObject[]{repaying});
        CfmContractBillHelper.contractRepay(id, view);
        assertEquals(Arrays.asList("cfm_loanbill>cfm_repaymentbill cfm_loanbill_b_l>cfm_repaymentbill_b_l ["
                + l1.getPkValue() + "," + l2.getPkValue() + "]"), pushes());
        // isCanOpContract is expected to accept a bond source only on the bond form and a "cfm"
        // source on cfm_loancontractbill.
        assertTrue(CfmContractBillHelper.isCanOpContract("bond", "cfm_loancontract_bo"));
        assertFalse(CfmContractBillHelper.isCanOpContract("ifm", "fl_leasecontractbill"));
        assertFalse(CfmContractBillHelper.isCanOpContract("bond", "cfm_loancontractbill"));
        assertTrue(CfmContractBillHelper.isCanOpContract("cfm", "cfm_loancontractbill"));
    }

    @Test
    void fundOrgSwitches() {
        DynamicObject org = saved("bos_org");
        DynamicObject center = saved("bos_org");
        // org gets cfm005, cfm011, cfm013, cfm014 and the bdim switch bdim002, while the center
        // gets only cfm012, so each result shows whose parameters were read.
        param("cfm", org, "cfm005", true);
        param("cfm", org, "cfm011", true);
        param("cfm", org, "cfm013", "Y");
        param("cfm", org, "cfm014", 3);
        param("cfm", center, "cfm012", true);
        param("bdim", org, "bdim002", true);
        DynamicObject bill = load(saved("cfm_loanbill", "datasource", "cfm", "creditortype", "bank", "org", org, "creditorg", center));
        assertTrue(CfmContractBillHelper.isRepayByPlan(bill));
        assertFalse(CfmContractBillHelper.isPayIntByPlan(bill));
        assertTrue(CfmContractBillHelper.isChangePlanByApply(bill));
        // The pair is org's cfm013 and cfm014 values.
        assertEquals(Pair.of("Y", 3), CfmContractBillHelper.isNoFixedTermParam(bill));
        // a settle-center creditor reads the parameters of the creditor org
        bill.set("creditortype", "settlecenter");
        assertTrue(CfmContractBillHelper.isPayIntByPlan(bill));
        assertFalse(CfmContractBillHelper.isRepayByPlan(bill));
        // With a bond data source, the results are expected to differ from those of the cfm bill
        // with the same org.
        DynamicObject bond = load(saved("cfm_loanbill", "datasource", "bond", "org", org));
        assertFalse(CfmContractBillHelper.isRepayByPlan(bond));
        assertTrue(CfmContractBillHelper.isPayIntByPlan(bond));
        DynamicObject noOrg = load(saved("cfm_loanbill", "datasource", "cfm"));
        // With no org, the pair falls back to ("M", 12) and the switch reads false.
        assertEquals(Pair.of("M", 12), CfmContractBillHelper.isNoFixedTermParam(noOrg));
        assertFalse(CfmContractBillHelper.isChangePlanByApply(noOrg));
    }

    @Test
    void letterOfCreditFiltersAndAccountCurrencies() {
        DynamicObject org = saved("bos_org");
        // Each row is arrival way, linked flag, to-do amount and locked amount; only the first
        // qualifies, as the second is fully locked (100 of 100), the third is already linked and
        // the fourth is a protest.
        Object[][] arrivals = {{"normal", false, "100", "40"}, {"normal", false, "100", "100"},
                {"normal", true, "100", "40"}, {"protest", false, "100", "40"}};
        Object first = null;
        for (Object[] a : arrivals) {
            DynamicObject lc = saved("lc_arrival", "billstatus", "C", "org", org, "arrivalstatus", "arrival_confirm",
                    "arrivalway", a[0], "islinkcfm", a[1], "todoamount", new BigDecimal((String) a[2]),
                    "lockamount", new BigDecimal((String) a[3]));
            first = first == null ? lc.getPkValue() : first;
        }
        assertEquals(Arrays.asList(first), QueryServiceHelper.query("lc_arrival", "id",
                CfmContractBillHelper.getLcArrivalQfilter(org).toArray()).stream().map(r -> r.get("id")).collect(Collectors.toList()));

        Object present = saved("lc_present", "billstatus", "C", "org", org, "arrivalstatus", "present_confirm",
                "arrivalway", "normal", "isreceipt", false, "isforfaiting", false, "islinkcfm", false).getPkValue();
        // Identical to the first presentation except isreceipt is true, which is expected to
        // exclude it.
        saved("lc_present", "billstatus", "C", "org", org, "arrivalstatus", "present_confirm",
                "arrivalway", "normal", "isreceipt", true, "isforfaiting", false, "islinkcfm", false);
        assertEquals(Arrays.asList(present), QueryServiceHelper.query("lc_present", "id",
                CfmContractBillHelper.getLcPresentQfilter(org).toArray()).stream().map(r -> r.get("id")).collect(Collectors.toList()));

        DynamicObject acct = BusinessDataServiceHelper.newDynamicObject("bd_accountbanks");
        // The second currency is disabled, so getCurrencyPks is expected to return the first and
        // third as a set.
        Object[] cny = {saved("bd_currency", "enable", true), saved("bd_currency", "enable", false), saved("bd_currency", "enable", true)};
        for (Object c : cny) {
            acct.getDynamicObjectCollection("currency").addNew().set("fbasedataid", c);
        }
        SaveServiceHelper.save(new DynamicObject[]{acct});
        assertEquals(new HashSet<>(Arrays.asList(((DynamicObject) cny[0]).getPkValue(), ((DynamicObject) cny[2]).getPkValue())),
                CfmContractBillHelper.getCurrencyPks((Long) acct.getPkValue()));
    }
}
