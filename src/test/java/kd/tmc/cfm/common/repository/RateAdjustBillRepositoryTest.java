/*
 * Checks RateAdjustBillRepository against two contracts, one reference rate, and both rate
 * adjustment bills and bond rate adjustment bills. The first part compares each loan's create time
 * with the audited adjustments of its contract, and picks the audited to-float adjustment per
 * contract. The second part fetches bond adjustments by filter, ordered by adjusteffectdate.
 */
package kd.tmc.cfm.common.repository;

import static kd.tmc.cfm.common.helper.RateData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.enums.BillStatusEnum;

class RateAdjustBillRepositoryTest {

    @BeforeEach
    void reset() {
        MemoryStore.clear();
    }

    @Test
    void rateAdjustmentFactsPerContract() {
        String audit = BillStatusEnum.AUDIT.getValue();
        DynamicObject c1 = save(obj("cfm_loancontractbill")), c2 = save(obj("cfm_loancontractbill"));
        DynamicObject lpr = save(obj("bd_referencerate", "number", "LPR1Y"));
        save(obj("cfm_rateadjustbill", "billstatus", audit, "loancontractbill", c1, "auditdate", "2024-03-01"));
        DynamicObject toFloat = obj("cfm_rateadjustbill", "billstatus", audit, "loancontractbill", c1,
                "auditdate", "2024-05-01", "isadjusttofloat", true, "afterrefrate", lpr);
        row(toFloat, "entry", "ladjusteffectdate", "2024-05-02");
        save(toFloat);
        // Status "A" is not the audit value, so this later to-float bill is ignored by both
        // lookups.
        save(obj("cfm_rateadjustbill", "billstatus", "A", "loancontractbill", c1, "auditdate", "2024-09-01",
                "isadjusttofloat", true));
        save(obj("cfm_rateadjustbill", "billstatus", audit, "loancontractbill", c2, "auditdate", "2024-01-01"));
        // Create times sit around c1's audit dates: 2024-04-01 is before the 2024-05-01 audit, and
        // 2024-05-01 equals it. c2's loan is created after c2's only audit, on 2024-01-01.
        DynamicObject before = save(obj("cfm_loanbill", "loancontractbill", c1, "createtime", "2024-04-01"));
        DynamicObject same = save(obj("cfm_loanbill", "loancontractbill", c1, "createtime", "2024-05-01"));
        DynamicObject other = save(obj("cfm_loanbill", "loancontractbill", c2, "createtime", "2024-02-01"));

        Map<Long, Boolean> later = RateAdjustBillRepository.getAuditDateLargeCreateTime(Arrays.asList(before, same, other));
        // TRUE only when an audited adjustment of the contract was audited strictly after the
        // loan's creation; equal dates give FALSE.
        assertEquals(Boolean.TRUE, later.get(id(before)));
        assertEquals(Boolean.FALSE, later.get(id(same)));
        assertEquals(Boolean.FALSE, later.get(id(other)));

        // Only c1 has an audited to-float bill, so c2 gets no key. The row returned for c1 carries
        // the reference-rate number and the entry's effect date.
        Map<Long, DynamicObject> floats = RateAdjustBillRepository.getRateAdjustBillByContractIds(Arrays.asList(id(c1), id(c2)));
        assertEquals(1, floats.size());
        assertEquals(id(toFloat), floats.get(id(c1)).getLong("id"));
        assertEquals("LPR1Y", floats.get(id(c1)).getString("afterrefrate.number"));
        assertEquals(d("2024-05-02"), floats.get(id(c1)).getDate("entry.ladjusteffectdate"));

        save(obj("cfm_rateadjustbill_bond", "loancontractbill", c1, "adjusteffectdate", "2024-01-01"));
        DynamicObject latest = save(obj("cfm_rateadjustbill_bond", "loancontractbill", c1, "adjusteffectdate", "2024-06-01"));
        QFilter ofC1 = new QFilter("loancontractbill", "=", id(c1));
        assertEquals(id(latest), RateAdjustBillRepository.queryByFilter(ofC1, "id,adjusteffectdate", "adjusteffectdate desc").get(0).getLong("id"));
        assertEquals(id(latest), id(RateAdjustBillRepository.loadByFilter(ofC1, "adjusteffectdate", "adjusteffectdate desc")[0]));
    }
}
