/*
 * Checks the static lookups of the cfm enum and entity-key classes against a cleared in-memory
 * store. They cover membership checks on entity keys, the mapping from a financing bill to its
 * investment counterpart and back, localized names by code, lookups from a value to its constant,
 * code predicates, and view metadata found by form id. Each test is a flat run of assertions, so
 * the expected values record what each lookup returns for a known key, an unknown key and null.
 */
package kd.tmc.cfm.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.orm.MemoryStore;
import kd.tmc.cfm.common.constant.CfmEntityConst;

public class CfmEnumsTest {

    @BeforeEach
    public void setUp() {
        // Clearing the shared store before each test keeps records saved by other test classes out
        // of these lookups.
        MemoryStore.clear();
    }

    // Entity keys, including the financing/investment counterpart.
    @Test
    public void classifiesEntityKeys() {
        // Contract-bill membership spans sources: both the ifm contract key and the fl init key
        // count, while the bond contract key does not.
        assertTrue(CfmEntityConst.isContractBill("ifm_loancontractbill"));
        assertTrue(CfmEntityConst.isContractBill("fl_leasecontractbill_init"));
        assertFalse(CfmEntityConst.isContractBill("cfm_loancontract_bo"));
        assertTrue(CfmEntityConst.isLeaseContractBill("fl_leasecontractbill"));
        assertTrue(CfmEntityConst.isLoanBill("fl_receiptbill"));
        // ifm_loanbill fails this loan-bill check, and a null key gives false rather than an
        // exception.
        assertFalse(CfmEntityConst.isLoanBill("ifm_loanbill"));
        assertFalse(CfmEntityConst.isLoanBill(null));

        // Only some interest keys qualify: the bond interest bill does and the pre-interest bill
        // does not.
        assertTrue(CfmEntityEnum.isInterestBill("cfm_interestbill_bond"));
        assertFalse(CfmEntityEnum.isInterestBill("cfm_preinterestbill"));
        assertSame(CfmEntityEnum.CFM_REPAYMENTBILL_BOND, CfmEntityEnum.getEnumByValue("cfm_repaymentbill_bond"));
        // A null value gives null, so callers must check the result before using it.
        assertNull(CfmEntityEnum.getEnumByValue(null));

        // The counterpart mapping runs both ways: the financing loan bill maps to the investment
        // loan bill, and the investment repay and extend bills map back to their financing bills.
        assertEquals("cim_invest_loanbill", CfmEntityEnum.getOtherSideEntityName("cfm_loanbill"));
        assertEquals("cfm_repaymentbill", CfmEntityEnum.getOtherSideEntityName("cim_invest_repaybill"));
        assertEquals("cfm_contractextendbill", CfmEntityEnum.getOtherSideEntityName("cim_invest_extendbill"));
        // A key with no counterpart, and a null key, give an empty string rather than null.
        assertEquals("", CfmEntityEnum.getOtherSideEntityName("ifm_loanbill"));
        assertEquals("", CfmEntityEnum.getOtherSideEntityName(null));
    }

    // Localized names; an unknown code gives "", a null code breaks the String switches.
    @Test
    public void namesCodes() {
        assertEquals("本金收回", CfmEntityEnum.getName("cim_invest_repaybill"));
        assertEquals("", CfmEntityEnum.getName("cfm_repaymentbill_e_l"));
        assertEquals("内部金融管理", DataSourceEnum.getName("ifm"));
        assertEquals("银团贷款", LoanTypeEnum.getName("sl"));
        // 'ifm' is a data source code but not a loan type code, so each enum names only its own
        // codes.
        assertEquals("", LoanTypeEnum.getName("ifm"));
        assertEquals("已退回", ConfirmStatusEnum.getName("yetreturn"));
        // ConfirmStatusEnum.getName accepts null and returns an empty string, unlike
        // DataSourceEnum.getName at the end of this test.
        assertEquals("", ConfirmStatusEnum.getName(null));
        assertEquals("执行中", LoanContractStatusEnum.getName("C"));
        // Only some contract status letters have a name; 'E' has none.
        assertEquals("", LoanContractStatusEnum.getName("E"));
        // SlBankRoleEnum holds its name as a resource, so the text is read through loadKDString.
        assertEquals("参与行", SlBankRoleEnum.PB.getName().loadKDString());
        assertThrows(NullPointerException.class, () -> DataSourceEnum.getName(null));
    }

    // Predicates and lookups.
    @Test
    public void codePredicatesAndLookups() {
        // getSameTypeComb returns the whole group that shares a business type, so asking for 'sl'
        // gives the loan group with 'loan' first.
        assertEquals(Arrays.asList("loan", "sl"), BizTypeEnum.getSameTypeComb("sl"));
        assertEquals(Arrays.asList("entrust", "ec"), BizTypeEnum.getSameTypeComb("entrust"));
        // A type with no partners gives a one-element list, and a code outside every group gives
        // an empty list, not null.
        assertEquals(Collections.singletonList("finlease"), BizTypeEnum.getSameTypeComb("finlease"));
        assertTrue(BizTypeEnum.getSameTypeComb("deposit").isEmpty());
        assertSame(BizTypeEnum.EC, BizTypeEnum.getByValue("ec"));
        // An unknown code gives null.
        assertNull(BizTypeEnum.getByValue("x"));
        assertTrue(BizTypeEnum.isFinLease("finlease"));
        assertFalse(BizTypeEnum.isSL(null));

        assertSame(DataSourceEnum.CIM, DataSourceEnum.ofValue("cim"));
        // 'cas' is not a data source value, so ofValue gives null.
        assertNull(DataSourceEnum.ofValue("cas"));
        // isInvest and isCim test different codes: 'invest' passes only the first.
        assertTrue(DataSourceEnum.isInvest("invest"));
        assertFalse(DataSourceEnum.isCim("invest"));
        // ofValue matches by code, not by constant name, so 'ec' resolves to LINKLEND.
        assertSame(LoanTypeEnum.LINKLEND, LoanTypeEnum.ofValue("ec"));
        // isBanksLoan matches the syndicated 'sl' code, while isBankLoan does not.
        assertTrue(LoanTypeEnum.isBanksLoan("sl"));
        assertFalse(LoanTypeEnum.isBankLoan("sl"));
        assertSame(ConfirmStatusEnum.WAITCONFIRM, ConfirmStatusEnum.getByValue("waitconfirm"));
        assertTrue(ConfirmStatusEnum.isYetconfirm("yetconfirm"));
        assertTrue(LoanContractStatusEnum.isRegistered("B"));
        assertFalse(LoanContractStatusEnum.isExecuting("D"));
        // Role checks are case-sensitive: 'MB' matches but lowercase 'pb' does not.
        assertTrue(SlBankRoleEnum.isMb("MB"));
        assertFalse(SlBankRoleEnum.isPb("pb"));
    }

    // Batch rate-adjust view metadata by the parent form id or by the contract form id.
    @Test
    public void batchRateAdjustViewInfo() {
        assertSame(BatchRateAdjustViewInfoEnum.CFMRATEADJUST_E_L_BATCH,
                BatchRateAdjustViewInfoEnum.getInfoEnumByFormId("cfm_rateadjustbill_e_l"));
        assertSame(BatchRateAdjustViewInfoEnum.CIMRATEADJUSTBATCH,
                BatchRateAdjustViewInfoEnum.getInfoEnumByContractFormId("cim_invest_contract"));
        // A form id that belongs to no batch view, or a null contract form id, gives null.
        assertNull(BatchRateAdjustViewInfoEnum.getInfoEnumByFormId("cfm_loancontract_bo"));
        assertNull(BatchRateAdjustViewInfoEnum.getInfoEnumByContractFormId(null));
    }
}
