/*
 * Checks that CfmBillSDKHelper, and CfmBillCommonHelper's page opening, hand work to the
 * registered extensions and use their answers. Each nested class gives a fixed, recognisable
 * result, so a returned value or side effect shows which extension ran and with which arguments.
 * setUp empties MemoryStore and the static RESETS list before each test, so neither saved bills
 * nor recorded calls carry over. The test builds bills through RateData's obj and saved, calls one
 * helper method per extension point, then checks the returned value, the changed target bill, the
 * filled map or RESETS.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.orm.MemoryStore;
import kd.sdk.tmc.cfm.extpoint.common.IGetExtCfmBillLayoutInfoDev;
import kd.sdk.tmc.cfm.extpoint.creditm.IApplyReturnCreditlimit;
import kd.sdk.tmc.cfm.extpoint.init.IInitBillSecondDevFields;
import kd.sdk.tmc.cfm.extpoint.loan.IUpdateLoanRateReset2Point;
import kd.sdk.tmc.cfm.extpoint.repay.IGetOtherRepayBillPayAmtExt;

/** The extensions are registered in src/test/resources/META-INF/services; none implements IGetOtherIntBillPayAmtExt. */
class CfmBillSDKHelperTest {

    public static class FirstAmt implements IGetOtherRepayBillPayAmtExt {
        public BigDecimal getOtherRepayBillPayAmtExt(Long sourceBillId) {
            // Returns the source id plus one, so 10 gives 11; SecondAmt always gives ten, so an
            // asserted 11 shows that FirstAmt's answer was the one kept.
            return BigDecimal.valueOf(sourceBillId + 1);
        }
    }

    public static class SecondAmt implements IGetOtherRepayBillPayAmtExt {
        public BigDecimal getOtherRepayBillPayAmtExt(Long sourceBillId) {
            return BigDecimal.TEN;
        }
    }

    public static class Layout implements IGetExtCfmBillLayoutInfoDev {
        public Map<String, String> getExtCfmBillLayoutInfoDev(String openEntityName, String loanType) {
            // Only loan type "x" yields an entry, keyed by the entity name plus "_x_l" with
            // caption "X"; any other type gives an empty map, for which the helper is expected to
            // return null.
            return "x".equals(loanType) ? Collections.singletonMap(openEntityName + "_x_l", "X") : new HashMap<>();
        }
    }

    public static class InitFields implements IInitBillSecondDevFields {
        public void initBillSecondDevFields(DynamicObject initBill, DynamicObject targetBill) {
            targetBill.set("ext_note", initBill.getString("ext_note"));
        }
    }

    public static class ReturnCredit implements IApplyReturnCreditlimit {
        public void applyReturnCreditlimit(DynamicObject bill, DynamicObject applyBill, Map<String, Object> map) {
            map.put("returnamt", bill.getBigDecimal("amount"));
        }
    }

    /**
     * Static because the extension instances come from the service registration rather than from
     * the test, so this shared list is the only way to see their calls; setUp clears it.
     */
    static final List<String> RESETS = new ArrayList<>();

    public static class RateReset implements IUpdateLoanRateReset2Point {
        public void updateLoanRateReset2Point(DynamicObjectCollection entry, Long loanBillId, String interestType) {
            // Records entry count, loan id and interest type joined by slashes, e.g. one adjust
            // row on bill 7 with interest type "float" gives "1/7/float".
            RESETS.add(entry.size() + "/" + loanBillId + "/" + interestType);
        }
    }

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        RESETS.clear();
    }

    @Test
    void extensionPoints() {
        // two answers: the first wins; none: zero
        assertEquals(BigDecimal.valueOf(11), CfmBillSDKHelper.dealOtherRepayBillPayAmtExt(10L));
        // No registered extension implements the interest counterpart, so zero is the expected
        // fallback.
        assertEquals(BigDecimal.ZERO, CfmBillSDKHelper.dealOtherIntBillPayAmtExt(10L));

        assertEquals(Pair.of("cfm_loanbill_x_l", "X"), CfmBillSDKHelper.getExtCfmBillLayoutInfo("cfm_loanbill", "x"));
        assertNull(CfmBillSDKHelper.getExtCfmBillLayoutInfo("cfm_loanbill", "y"));
        // an unknown loan type opens the extension's layout
        DynamicObject loan = saved("cfm_loanbill", "loantype", "x");
        BillShowParameter p = new BillShowParameter();
        p.setFormId("cfm_loanbill");
        p.setParentFormId("botp_lookuptracker");
        p.setPkId(loan.getPkValue());
        // The bill is opened from the lookup tracker by primary key only, so the helper has to
        // read the saved loan type before it can swap the form id and caption for the extension's
        // layout pair.
        CfmBillCommonHelper.PreOpenPageDeal(new PreOpenFormEventArgs(p), false);
        assertEquals("cfm_loanbill_x_l", p.getFormId());
        assertEquals("X", p.getCaption());

        DynamicObject target = obj("cfm_loancontractbill");
        CfmBillSDKHelper.dealInitBillSecondDevFields(obj("cfm_initbill", "ext_note", "n1"), target);
        assertEquals("n1", target.getString("ext_note"));

        Map<String, Object> info = new HashMap<>();
        // A null apply bill is passed because ReturnCredit reads only the bill's amount.
        CfmBillSDKHelper.applyReturnCreditlimit(obj("cfm_loanbill", "amount", 300), null, info);
        assertEquals(new BigDecimal(300), info.get("returnamt"));

        DynamicObject a = obj("cfm_loanbill", "id", 7L, "interesttype", "float");
        a.getDynamicObjectCollection("rateadjust_entry").addNew();
        // Bill 8 has no interest type and no adjust rows, so string concatenation records it as
        // "0/8/null"; RESETS keeps the list's order, with one call per bill.
        CfmBillSDKHelper.updateLoanRateResetPointImpl(Arrays.asList(a, obj("cfm_loanbill", "id", 8L)));
        assertEquals(Arrays.asList("1/7/float", "0/8/null"), RESETS);
    }
}
