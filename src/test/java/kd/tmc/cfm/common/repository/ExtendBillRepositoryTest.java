/*
 * Checks that ExtendBillRepository fetches extension bills by a QFilter, either as a list through
 * queryByFilter or as an array through loadByFilter, with an optional order-by string. Two of the
 * three saved bills belong to c1.
 */
package kd.tmc.cfm.common.repository;

import static kd.tmc.cfm.common.helper.RateData.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;

class ExtendBillRepositoryTest {

    @BeforeEach
    void reset() {
        MemoryStore.clear();
    }

    @Test
    void extensionBillsByFilter() {
        DynamicObject c1 = save(obj("cfm_loancontractbill")), c2 = save(obj("cfm_loancontractbill"));
        save(obj("cfm_contractextendbill", "loancontractbill", c1, "prevrenewalexpiredate", "2024-06-30", "renewalinterestrate", 3));
        save(obj("cfm_contractextendbill", "loancontractbill", c1, "prevrenewalexpiredate", "2024-12-31", "renewalinterestrate", 4));
        save(obj("cfm_contractextendbill", "loancontractbill", c2, "prevrenewalexpiredate", "2025-06-30", "renewalinterestrate", 5));
        // id(c1) reads the key assigned when c1 was saved, so the filter matches the two bills of
        // c1 only.
        QFilter ofC1 = new QFilter("loancontractbill", "=", id(c1));

        assertEquals(2, ExtendBillRepository.queryByFilter(ofC1, "id").size());
        // Ordering by prevrenewalexpiredate descending puts the 2024-12-31 bill first, and its
        // rate is 4.
        DynamicObject latest = ExtendBillRepository.queryByFilter(ofC1, "renewalinterestrate", "prevrenewalexpiredate desc").get(0);
        assertAmt("4", latest.getBigDecimal("renewalinterestrate"));
        assertEquals(2, ExtendBillRepository.loadByFilter(ofC1, "renewalinterestrate").length);
        DynamicObject[] loaded = ExtendBillRepository.loadByFilter(ofC1, "renewalinterestrate", "prevrenewalexpiredate desc");
        assertAmt("4", loaded[0].getBigDecimal("renewalinterestrate"));
    }
}
