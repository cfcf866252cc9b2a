/*
 * Checks the composite cost of loan contracts and the yearly cost rate derived from it. Each run
 * starts from an empty in-memory store and saves a currency, a contract, two loan bills with rate
 * rows, and four fee bills in different sources and statuses. calcCompCost gives one bean per
 * contract id, and calcCompCostRate turns those beans into rates.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.row;
import static kd.tmc.cfm.common.helper.RateData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.bean.CompCostBean;
import kd.tmc.fbp.common.bean.CompCostRateBean;

class CompCostHelperTest {

    @BeforeEach
    void setUp() {
        // Clearing the store before each test keeps bills and ids from an earlier test out of the
        // totals.
        kd.bos.orm.MemoryStore.clear();
    }

    /**
     * Builds a loan bill linked to the contract both by reference and by sourcebillid. It draws
     * 36000 from 2024-01-01 to a clear date of 2024-01-11 on act_360, with one 5% rate row
     * effective at firstRateDate. A null intEnd leaves endinstdate empty.
     */
    private static DynamicObject loan(DynamicObject contract, String firstRateDate, DynamicObject currency, String intEnd) {
        DynamicObject loan = obj("cfm_loanbill", "billno", "LB", "loancontractbill", contract, "sourcebillid",
                contract.getPkValue(), "drawamount", "36000", "startintdate", "2024-01-01", "cleardate", "2024-01-11",
                "basis", "act_360", "currency", currency, "endinstdate", intEnd);
        row(loan, "rateadjust_entry", "ra_effectdate", firstRateDate, "ra_yearrate", "5");
        return save(loan);
    }

    /**
     * Builds a fee bill with one entry row pointing at src through srcbillid, with its amount and
     * exchange rate; source and status are the fields the test varies.
     */
    private static void fee(String source, String status, Object src, String amt, String rate) {
        DynamicObject fee = obj("cfm_feebill", "feesource", source, "billstatus", status);
        row(fee, "entry", "srcbillid", src, "feedetailamt", amt, "excrate", rate);
        save(fee);
    }

    @Test
    void compCostPerContractAndYearlyRate() {
        DynamicObject currency = save(obj("bd_currency", "amtprecision", 2));
        DynamicObject contract = save(obj("cfm_loancontractbill", "basis", "act_360", "startdate", "2024-01-01",
                "enddate", "2024-07-01", "amount", "100000", "currency", currency));
        DynamicObject loan = loan(contract, "2024-01-01", currency, null);
        // interest began before the first rate row: this loan adds nothing though 01-06..01-10 could be computed
        loan(contract, "2024-01-05", currency, "2024-01-05");
        // The asserted 350 counts this 100, the loan's 50 at exchange rate 2 (100), and the hand
        // fee in status C (100).
        fee("linkgen", "A", contract.getPkValue(), "100", "1");
        fee("linkgen", "A", loan.getPkValue(), "50", "2");
        fee("hand", "C", contract.getPkValue(), "100", "1");
        // This 1000 hand fee in status B is not part of the asserted 350.
        fee("hand", "B", contract.getPkValue(), "1000", "1");

        List<CompCostBean> costs = CompCostHelper.calcCompCost(Collections.singletonList(contract.getPkValue()));
        // Only one contract id is passed in, so exactly one cost bean is expected back.
        assertEquals(1, costs.size());
        assertEquals(contract.getPkValue(), costs.get(0).getBillId());
        // fees 100 + 50 x 2 + 100, interest 36000 x 5% x 10 / 360 = 50
        assertAmt("350", costs.get(0).getCostAmt());

        // The 182 days run from contract start 2024-01-01 to end 2024-07-01 in leap year 2024
        // (31+29+31+30+31+30). 350 x 360 x 100 = 12,600,000 and 100000 x 182 = 18,200,000, which
        // gives 0.6923 and rounds to 0.69.
        List<CompCostRateBean> rates = CompCostHelper.calcCompCostRate(costs);
        // 350 x 360 x 100 / (100000 x 182 days)
        assertAmt("0.69", rates.get(0).getRateAmt());
    }
}
