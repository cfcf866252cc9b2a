/*
 * Checks how BondLimitHelper moves a bond limit's used, advance and available amounts as a bond
 * loan bill goes through save, submit, repayment audit and unaudit, unsubmit, delete and init
 * steps. It also checks which limits its query filter selects. The lifecycle test reuses one bill
 * and two limits, so each assertion depends on the state the calls before it left, and the steps
 * must stay in order. The amounts helper reloads a limit and formats it as used/advance/available.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.ref;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class BondLimitHelperTest {

    @BeforeEach
    void setUp() {
        // Removes records from earlier tests so every limit starts from fresh amounts.
        kd.bos.orm.MemoryStore.clear();
    }

    /**
     * Only the number, total amount and limit type are set; the other amount fields are not set
     * here.
     */
    private static DynamicObject limit(String number, String totalAmt, String limitType) {
        DynamicObject limit = BusinessDataServiceHelper.newDynamicObject("bdim_bond_limit");
        limit.set("number", number);
        limit.set("totalamt", new BigDecimal(totalAmt));
        limit.set("limittype", limitType);
        return save(limit);
    }

    /** used/advance/available of a stored limit. */
    private static String amounts(DynamicObject limit) {
        // Reloads from the store so the figures are the ones the helper saved, not the copy held
        // by the test.
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(limit.getPkValue(), "bdim_bond_limit");
        // stripTrailingZeros and toPlainString make 700.00 and 700 print alike, so differences in
        // scale do not fail the comparisons.
        return stored.getBigDecimal("usedamt").stripTrailingZeros().toPlainString() + "/"
                + stored.getBigDecimal("advanceamt").stripTrailingZeros().toPlainString() + "/"
                + stored.getBigDecimal("availamt").stripTrailingZeros().toPlainString();
    }

    @Test
    void occupationFollowsBillLifecycleAndRepayments() {
        DynamicObject loop = limit("BL1", "1000", "loop");
        DynamicObject fixed = limit("BL2", "500", "fixed");
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("cfm_loanbill_bond");
        bill.set("billno", "B1");
        bill.set("org", ref("bos_org", 1L));
        bill.set("currency", ref("bd_currency", 2L));
        bill.set("bizdate", d("2024-06-01"));
        save(bill);
        Long loopId = (Long) loop.getPkValue();

        // Saving reserves the amount as advance: 300 of the 1000 moves out of available, giving
        // 0/300/700.
        BondLimitHelper.changeLimitOnSave(bill, loopId, new BigDecimal("300"));
        assertEquals("0/300/700", amounts(loop));
        // Submitting turns the advance into used, and available does not change.
        BondLimitHelper.changeLimitOnSubmit(bill, loopId, new BigDecimal("300"));
        assertEquals("300/0/700", amounts(loop));
        // On a loop limit an audited repayment of 100 frees its share: used goes from 300 to 200
        // and available from 700 to 800. Unaudit reverses this.
        BondLimitHelper.changeLimitOnRepaymentAudit(bill, loopId, new BigDecimal("100"));
        assertEquals("200/0/800", amounts(loop));
        BondLimitHelper.changeLimitOnRepaymentUnAudit(bill, loopId, new BigDecimal("100"));
        assertEquals("300/0/700", amounts(loop));
        // Unsubmit or unaudit moves the used amount back to advance, which restores the state
        // after save.
        BondLimitHelper.changeLimitOnUnsubmitOrUnAudit(bill, loopId, new BigDecimal("300"));
        assertEquals("0/300/700", amounts(loop));

        // saving on another limit frees the old one
        BondLimitHelper.changeLimitOnSave(bill, fixed.getPkValue(), new BigDecimal("250"));
        // The loop limit releases its whole 300 advance, and the fixed limit takes 250 of its 500.
        assertEquals("0/0/1000", amounts(loop));
        assertEquals("0/250/250", amounts(fixed));
        // Delete takes no amount and releases the bill's whole advance.
        BondLimitHelper.changeLimitOnDelete(bill, fixed.getPkValue());
        assertEquals("0/0/500", amounts(fixed));

        // an init bill occupies as used, net of its repayments on a loop limit
        BondLimitHelper.changeLimitOnInitSave(bill, loopId, new BigDecimal("500"), new BigDecimal("200"));
        // Worked example: used = 500 − 200 repaid = 300, and available = 1000 − 300 = 700.
        assertEquals("300/0/700", amounts(loop));
        // The reverse step reads the limit from the bill's occupybondlimit field, so that field
        // must be set first.
        bill.set("occupybondlimit", loop);
        BondLimitHelper.changeLimitOnInitBillBondReverseInit(bill);
        assertEquals("0/0/1000", amounts(loop));

        // a bill moved off an unlimited limit leaves it at zero available
        DynamicObject unlimited = limit("BL3", "500", "fixed");
        unlimited.set("isnolimit", true);
        save(unlimited);
        DynamicObject other = save(BusinessDataServiceHelper.newDynamicObject("cfm_loanbill_bond"));
        BondLimitHelper.changeLimitOnSave(other, unlimited.getPkValue(), new BigDecimal("100"));
        // The first save occupies the unlimited limit and this save moves the bill to the fixed
        // limit, so only the release path is checked on the unlimited one.
        BondLimitHelper.changeLimitOnSave(other, fixed.getPkValue(), new BigDecimal("100"));
        assertEquals("0/0/0", amounts(unlimited));
    }

    @Test
    void filterFindsLimitsOfOrgCurrencyProductTreeAndDate() {
        // Builds a small product tree with a child under root, plus one unrelated product.
        DynamicObject root = save(BusinessDataServiceHelper.newDynamicObject("cfm_financingvarieties"));
        DynamicObject child = BusinessDataServiceHelper.newDynamicObject("cfm_financingvarieties");
        child.set("parent", root);
        save(child);
        DynamicObject other = save(BusinessDataServiceHelper.newDynamicObject("cfm_financingvarieties"));
        // Each row holds a number, an org id and a product. Only onParent and anyProduct match org
        // 1, the child product's tree and a date inside their range.
        Object[][] rows = {
                {"onParent", 1L, root}, {"anyProduct", 1L, null}, {"otherProduct", 1L, other},
                {"otherOrg", 9L, child}, {"expired", 1L, child}};
        for (Object[] row : rows) {
            DynamicObject limit = limit((String) row[0], "100", "fixed");
            limit.set("org", ref("bos_org", (Long) row[1]));
            limit.set("currency", ref("bd_currency", 2L));
            // A null product leaves finproducts empty, and the expected result shows that such a
            // limit matches any product.
            if (row[2] != null) {
                limit.getDynamicObjectCollection("finproducts").addNew().set("fbasedataid", row[2]);
            }
            limit.set("effectdate", d("2024-01-01"));
            // Only 'expired' ends before the query date 2024-06-01.
            limit.set("expirydate", d("expired".equals(row[0]) ? "2024-05-31" : "2024-12-31"));
            save(limit);
        }

        QFilter filter = BondLimitHelper.getBondlimitFilter(1L, 2L, (Long) child.getPkValue(), d("2024-06-01"));

        // A TreeSet sorts the numbers, so the string comparison does not depend on load order.
        Set<String> found = new TreeSet<>();
        for (DynamicObject limit : BusinessDataServiceHelper.load("bdim_bond_limit", "number", new QFilter[]{filter})) {
            found.add(limit.getString("number"));
        }
        assertEquals("[anyProduct, onParent]", found.toString());
    }
}
