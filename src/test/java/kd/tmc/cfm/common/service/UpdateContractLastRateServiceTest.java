/*
 * Tests UpdateContractLastRateService.batchUpdateContractLastRate, which sets latestrate on closed
 * loan contracts from their rate adjustment bills, extension bills and reference-rate quotes.
 * Contracts in status D with close-off 09-30 get a rate, while the open one in status C stays
 * null. The test expects the latest event on or before close-off to win, with an adjustment
 * beating an extension of the same date. A floating rate is the reference quote in force on
 * close-off, plus or minus the float points.
 */
package kd.tmc.cfm.common.service;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.quote;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class UpdateContractLastRateServiceTest {

    @BeforeEach
    void setUp() {
        kd.bos.orm.MemoryStore.clear();
    }

    /**
     * Every adjustment built here targets the contract itself (adjustele adjustcontract) and
     * stores its effective date as a Date; the extra key-value pairs carry the new rate fields.
     */
    private static DynamicObject adjust(DynamicObject contract, String date, Object... kv) {
        DynamicObject bill = obj("cfm_rateadjustbill_bond", kv);
        bill.set("loancontractbill", contract);
        bill.set("adjustele", "adjustcontract");
        bill.set("adjusteffectdate", d(date));
        return save(bill);
    }

    @Test
    void closedContractsLatestRate() {
        // LPR5Y has two quotes, so the one in force on 09-30 is 3.95 from 09-01, not 4.05.
        quote("LPR1Y", "2024-01-01", "3.45");
        quote("LPR5Y", "2024-01-01", "4.05");
        quote("LPR5Y", "2024-09-01", "3.95");
        DynamicObject lpr1y = save(obj("bd_referencerate", "number", "LPR1Y"));
        DynamicObject lpr5y = save(obj("bd_referencerate", "number", "LPR5Y"));
        // Floating contract: LPR1Y plus 50 points before any adjustment.
        DynamicObject floating = save(obj("cfm_loancontractbill", "contractstatus", "D", "closeoffdate", "2024-09-30",
                "interesttype", "float", "referencerate", lpr1y, "ratesign", "add", "ratefloatpoint", "50"));
        DynamicObject fixed = save(obj("cfm_loancontractbill", "contractstatus", "D", "closeoffdate", "2024-09-30",
                "interesttype", "fixed", "startinterestrate", "4.0"));
        DynamicObject open = save(obj("cfm_loancontractbill", "contractstatus", "C", "closeoffdate", "2024-09-30",
                "interesttype", "fixed", "startinterestrate", "4.0"));
        DynamicObject tie = save(obj("cfm_loancontractbill", "contractstatus", "D", "closeoffdate", "2024-09-30",
                "interesttype", "fixed", "startinterestrate", "4.0"));
        // SHIBOR gets a reference-rate record but no quote at all.
        DynamicObject unquoted = save(obj("cfm_loancontractbill", "contractstatus", "D", "closeoffdate", "2024-09-30",
                "interesttype", "float", "referencerate", save(obj("bd_referencerate", "number", "SHIBOR")), "ratefloatpoint", "50"));
        adjust(tie, "2024-08-01", "afterinterestrate", "4.3");
        // This extension shares the 08-01 date of tie's adjustment, so the two sources meet on one
        // day.
        save(obj("cfm_contractextendbill", "sourcebillid", tie.getPkValue(), "loancontractbill", tie,
                "isadjustinterestrate", true, "prevrenewalexpiredate", "2024-08-01", "renewalinterestrate", "4.2"));
        // Worked value: 3.95 minus 10 points, read as 0.10, gives 3.85; the 10-15 bill falls after
        // close-off on 09-30.
        adjust(floating, "2024-07-01", "afterrefrate", lpr5y, "afterratesign", "subtract", "afterratefloatpoint", "10");
        adjust(floating, "2024-10-15", "afterrefrate", lpr1y, "afterratesign", "add", "afterratefloatpoint", "99");
        adjust(fixed, "2024-06-01", "afterinterestrate", "4.1");
        save(obj("cfm_contractextendbill", "sourcebillid", fixed.getPkValue(), "loancontractbill", fixed,
                "isadjustinterestrate", true, "prevrenewalexpiredate", "2024-08-01", "renewalinterestrate", "4.2"));

        // All five contracts go through one batch call, so each must still be resolved from its
        // own bills.
        new UpdateContractLastRateService().batchUpdateContractLastRate(Arrays.asList(floating, fixed, open, tie, unquoted));
        // the adjustment of 07-01 (LPR5Y in force on 09-30, minus 10 points); the one after close-off is ignored
        assertAmt("3.85", floating.get("latestrate"));
        // the extension of 08-01 is later than the adjustment of 06-01
        assertAmt("4.2", fixed.get("latestrate"));
        assertNull(open.get("latestrate"));
        // same date: the adjustment wins; no quote for the reference rate gives 0
        assertAmt("4.3", tie.get("latestrate"));
        assertAmt("0", unquoted.get("latestrate"));
    }
}
