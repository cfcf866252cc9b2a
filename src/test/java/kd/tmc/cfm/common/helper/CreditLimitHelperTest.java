/*
 * Checks how credit-limit use rows (cfm_credituse) follow a contract or loan bill through save,
 * submit, unsubmit, unaudit and delete. This covers how a contract takes pre-occupied credit over
 * from its loan application, and how a syndicated loan bill occupies credit per bank row. setUp
 * saves a limit, an application AP1 and a pre-occupation of 1500 in status A on that application.
 * Each step is checked by printing use rows as status:preamount:realamt. Other checks cover
 * creating, finding and deleting uses, plus limit lookup utilities.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.ref;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class CreditLimitHelperTest {
    /**
     * Entry that holds syndicate bank rows on both contracts and loan bills.
     */
    private static final String ENTRY = "banksyndicate_entry";

    private DynamicObject limit;
    private DynamicObject apply;

    @BeforeEach
    void setUp() {
        kd.bos.orm.MemoryStore.clear();
        // limit and apply are rebuilt before every test, so no test sees another's uses.
        limit = saved("cfm_creditlimit", "number", "CL1");
        apply = saved("cfm_loan_apply", "billno", "AP1", "creditlimit", limit);
        // The application's use points sourcebillentryid at the application's own id, which uses()
        // shows as "head".
        saved("cfm_credituse", "sourcebillid", apply.getPkValue(), "sourcetype", "cfm_loan_apply",
                "sourcebillentryid", apply.getPkValue(), "preamount", new BigDecimal("1500"), "billstatus", "A");
    }

    /**
     * An entrust loan contract of 1000 against the shared limit. It is tied to the application
     * through lenderapplyno "AP1", the application's billno. org, currency and creditor are bare
     * references to ids 1, 2 and 3.
     */
    private DynamicObject contract() {
        return saved("cfm_loancontractbill", "loantype", "entrust", "creditortype", "bank", "amount",
                new BigDecimal("1000"), "creditlimit", limit, "startdate", new Date(), "lenderapplyno", "AP1",
                "org", ref("bos_org", 1L), "currency", ref("bd_currency", 2L), "creditor", ref("bd_finorginfo", 3L));
    }

    /** The credit uses of a bill: status:preamount:realamt, "head" or "row" for the entry they hold. */
    private static String uses(DynamicObject bill) {
        // A use counts as "head" when sourcebillentryid equals the bill's id; otherwise it stores
        // an entry row id. Sorting makes the string independent of query order.
        List<String> list = new ArrayList<>();
        for (DynamicObject use : QueryServiceHelper.query("cfm_credituse",
                "billstatus,preamount,realamt,sourcebillentryid",
                new QFilter[]{new QFilter("sourcebillid", "=", bill.getPkValue())})) {
            list.add(use.getString("billstatus") + ":" + use.getBigDecimal("preamount").stripTrailingZeros().toPlainString()
                    + ":" + use.getBigDecimal("realamt").stripTrailingZeros().toPlainString()
                    + (use.getLong("sourcebillentryid") == bill.getLong("id") ? ":head" : ":row"));
        }
        Collections.sort(list);
        return list.toString();
    }

    @Test
    void creditFollowsBillLifecycle() {
        // a contract with a header limit takes its credit over from the apply
        DynamicObject contract = contract();
        // Save moves 1000 of the application's 1500 onto the contract: contract A:1000,
        // application A:500.
        CreditLimitHelper.creditBizSave(contract, apply, ENTRY, "e_creditlimit");
        assertEquals("[A:1000:0:head]", uses(contract));
        assertEquals("[A:500:0:head]", uses(apply));
        // Submit turns the contract's use real: status C, preamount 0, realamt 1000; the
        // application stays at 500.
        CreditLimitHelper.creditBizSubmit(contract, apply, ENTRY, "e_creditlimit");
        assertEquals("[C:0:1000:head]", uses(contract));
        assertEquals("[A:500:0:head]", uses(apply));
        // For this entrust contract, unsubmit drops the contract's use and gives the 1000 back to
        // the application (1500).
        CreditLimitHelper.creditBizUnSubmit(contract);
        assertEquals("[]", uses(contract));
        assertEquals("[A:1500:0:head]", uses(apply));
        CreditLimitHelper.creditBizSubmit(contract, apply, ENTRY, "e_creditlimit");
        // Unaudit after a submit has the same effect as unsubmit here.
        CreditLimitHelper.creditBizUnAudit(contract);
        assertEquals("[]", uses(contract));
        assertEquals("[A:1500:0:head]", uses(apply));
        CreditLimitHelper.creditBizSubmit(contract, apply, ENTRY, "e_creditlimit");
        assertEquals("[A:500:0:head]", uses(apply));
        // Delete likewise removes the contract's use and restores the application to 1500.
        CreditLimitHelper.creditBizDel(contract, apply, ENTRY, "e_creditlimit");
        assertEquals("[]", uses(contract));
        assertEquals("[A:1500:0:head]", uses(apply));

        // a syndicated loan bill with a branch limit on one bank row
        DynamicObject loanBill = BusinessDataServiceHelper.newDynamicObject("cfm_loanbill");
        loanBill.set("loantype", "sl");
        loanBill.set("creditortype", "bank");
        loanBill.set("loancontractbill", contract);
        loanBill.set("bizdate", new Date());
        DynamicObject limited = loanBill.getDynamicObjectCollection(ENTRY).addNew();
        limited.set("e_bankcreditlimit", limit);
        limited.set("e_shareamount", new BigDecimal("600"));
        loanBill.getDynamicObjectCollection(ENTRY).addNew().set("e_shareamount", new BigDecimal("400"));
        SaveServiceHelper.save(new DynamicObject[]{loanBill});
        // With a null application there is nothing to take over; only the limited row is occupied,
        // for its 600 share.
        CreditLimitHelper.creditBizSubmit(loanBill, null, ENTRY, "e_bankcreditlimit");
        assertEquals("[C:0:600:row]", uses(loanBill));
        // The use stores the id of the limited entry row.
        assertEquals(limited.getLong("id"), QueryServiceHelper.queryOne("cfm_credituse", "sourcebillentryid",
                new QFilter[]{new QFilter("sourcebillid", "=", loanBill.getPkValue())}).getLong("sourcebillentryid"));
        // unsubmit puts a syndicated loan back to pre-occupation
        CreditLimitHelper.creditBizUnSubmit(loanBill);
        assertEquals("[A:600:0:row]", uses(loanBill));
        CreditLimitHelper.creditBizSubmit(loanBill, null, ENTRY, "e_bankcreditlimit");
        // Unlike unsubmit, unaudit removes the syndicated loan's use entirely.
        CreditLimitHelper.creditBizUnAudit(loanBill);
        assertEquals("[]", uses(loanBill));
        CreditLimitHelper.creditBizSubmit(loanBill, null, ENTRY, "e_bankcreditlimit");
        CreditLimitHelper.creditBizDel(loanBill, null, ENTRY, "e_bankcreditlimit");
        assertEquals("[]", uses(loanBill));
    }

    @Test
    void preUseContractUnsubmittedKeepsItsPartOfTheApply() {
        DynamicObject contract = contract();
        // Loantype loan instead of entrust; after unsubmit the contract keeps its 1000
        // pre-occupation and the application stays at 500.
        contract.set("loantype", "loan");
        CreditLimitHelper.creditBizSave(contract, apply, ENTRY, "e_creditlimit");
        CreditLimitHelper.creditBizSubmit(contract, apply, ENTRY, "e_creditlimit");
        CreditLimitHelper.creditBizUnSubmit(contract);
        assertEquals("[A:1000:0:head]", uses(contract));
        assertEquals("[A:500:0:head]", uses(apply));
        CreditLimitHelper.creditBizSubmit(contract, apply, ENTRY, "e_creditlimit");
        assertEquals("[A:500:0:head]", uses(apply));
        // Only delete gives the 1000 back, returning the application to 1500.
        CreditLimitHelper.creditBizDel(contract, apply, ENTRY, "e_creditlimit");
        assertEquals("[A:1500:0:head]", uses(apply));
    }

    @Test
    void bankRowLimitClearedIsReleasedOnResubmitAndDelete() {
        DynamicObject loanBill = RateData.obj("cfm_loanbill", "loantype", "sl", "creditortype", "bank", "bizdate", "2024-01-01");
        RateData.row(loanBill, ENTRY, "e_bankcreditlimit", limit, "e_shareamount", 600);
        // A second limited row of 300, on a different limit from the first row's 600.
        DynamicObject second = RateData.row(loanBill, ENTRY, "e_bankcreditlimit", saved("cfm_creditlimit"), "e_shareamount", 300);
        CreditLimitHelper.creditBizSubmit(RateData.save(loanBill), null, ENTRY, "e_bankcreditlimit");
        // The second row's limit is cleared in memory only; resubmitting releases its 300 use and
        // leaves the 600.
        second.set("e_bankcreditlimit", null);
        CreditLimitHelper.creditBizSubmit(loanBill, null, ENTRY, "e_bankcreditlimit");
        assertEquals("[C:0:600:row]", uses(loanBill));
        CreditLimitHelper.creditBizDel(loanBill, null, ENTRY, "e_bankcreditlimit");
        assertEquals("[]", uses(loanBill));
    }

    @Test
    void creditUseCreatedFoundTestedAndDeleted() {
        DynamicObject contract = contract();
        contract.set("loanapply", apply);
        CreditLimitHelper.createCreditUse(contract, true);
        // Creating the same pre-occupation twice still leaves one use row, A:1000, and the
        // application drops to 500.
        CreditLimitHelper.createCreditUse(contract, true);
        assertEquals("[A:1000:0:head]", uses(contract));
        assertEquals("[A:500:0:head]", uses(apply));
        DynamicObject use = CreditLimitHelper.getCreditUseBill(contract.getLong("id"), "cfm_loancontractbill");
        assertEquals(limit.getPkValue(), use.getDynamicObject("creditlimit").getPkValue());
        // The pre-occupation is not seen by isCreditUse when no entry ids are given.
        assertFalse(CreditLimitHelper.isCreditUse(contract.getLong("id"), null));
        // Deleting by id and entity removes the pre-occupation, so the lookup then returns null.
        CreditLimitHelper.deleteCreditUse(contract.getLong("id"), "cfm_loancontractbill");
        assertNull(CreditLimitHelper.getCreditUseBill(contract.getLong("id"), null));

        // a real use is seen by isCreditUse on its entry and is not deleted
        CreditLimitHelper.createCreditUse(contract, false);
        assertTrue(CreditLimitHelper.isCreditUse(contract.getLong("id"), Collections.singleton(contract.getLong("id"))));
        // isCreditUse matches only when the given entry ids hold the use's sourcebillentryid; id 1
        // does not.
        assertFalse(CreditLimitHelper.isCreditUse(contract.getLong("id"), Collections.singleton(1L)));
        // The real use is left in place by deleteCreditUse.
        CreditLimitHelper.deleteCreditUse(contract.getLong("id"), "cfm_loancontractbill");
        assertEquals("[C:0:1000:head]", uses(contract));

        // limit utilities
        DynamicObject merged = saved("cfm_creditlimit", "ismergesrc", true);
        DynamicObject target = BusinessDataServiceHelper.newDynamicObject("cfm_creditlimit");
        target.getDynamicObjectCollection("sourcebillids").addNew().set("fbasedataid", merged);
        SaveServiceHelper.save(new DynamicObject[]{target});
        assertEquals(target.getPkValue(), CreditLimitHelper.getRealCreditLimit(merged).getPkValue());
        assertEquals("[" + merged.getPkValue() + "]", CreditLimitHelper.getCollIds(
                target.getDynamicObjectCollection("sourcebillids")).toString());
        DynamicObject finOrg = saved("bd_finorginfo", "bank_cate", ref("bd_bankcgsetting", 77L));
        // A saved finance org resolves to its bank_cate id (77); an id with no saved org (5) comes
        // back unchanged.
        assertEquals(77L, CreditLimitHelper.getBankCateIdByFinOrgId(finOrg.getLong("id")));
        assertEquals(5L, CreditLimitHelper.getBankCateIdByFinOrgId(5L));
        // With no product factory, sl counts as a banks loan limit; a factory with isloancommit
        // true makes it not count.
        assertTrue(CreditLimitHelper.isBanksLoanLimit(null, "sl"));
        assertFalse(CreditLimitHelper.isBanksLoanLimit(saved("cfm_productfactory", "isloancommit", true), "sl"));
    }

    @Test
    void createCreditUseOnLimitedBankRowsOrSyncDrawLimit() {
        DynamicObject syndicated = contract();
        syndicated.set("loantype", "sl");
        // One syndicate row carries the limit and one is blank; the use lands on the limited row
        // for the contract's full 1000.
        DynamicObject limited = syndicated.getDynamicObjectCollection(ENTRY).addNew();
        limited.set("e_creditlimit", limit);
        syndicated.getDynamicObjectCollection(ENTRY).addNew();
        SaveServiceHelper.save(new DynamicObject[]{syndicated});
        CreditLimitHelper.createCreditUse(syndicated, false);
        assertEquals("[C:0:1000:row]", uses(syndicated));

        DynamicObject syncDraw = contract();
        // Sync draw: the header limit is cleared and synccreditlimit with syncdrawamount 300 is
        // set. The asserted use is real (C) for 300 even though true is passed.
        syncDraw.set("creditlimit", null);
        syncDraw.set("issyncdraw", true);
        syncDraw.set("synccreditlimit", limit);
        syncDraw.set("syncdrawamount", new BigDecimal("300"));
        CreditLimitHelper.createCreditUse(syncDraw, true);
        assertEquals("[C:0:300:head]", uses(syncDraw));
    }
}
