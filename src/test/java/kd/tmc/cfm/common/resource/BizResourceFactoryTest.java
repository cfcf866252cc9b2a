/*
 * Checks that BizResourceFactory picks a resource class by data-source key or by form id, and that
 * each class returns its own wording. Most getters return a String.format template with its slots
 * still in place, and the test fills them as a caller would. getIllegalDrawType instead takes the
 * bill number and returns the finished message.
 */
package kd.tmc.cfm.common.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.orm.MemoryStore;

public class BizResourceFactoryTest {

    @BeforeEach
    public void setUp() {
        MemoryStore.clear();
    }

    // The catalogue follows the data source or form id, and each one words its own templates.
    @Test
    public void picksCatalogueAndReadsTemplates() {
        BizResourceFactory factory = new BizResourceFactory();
        assertTrue(factory.getBizResource("invest") instanceof CimBizResource);
        assertTrue(factory.getBizResource("bond") instanceof CfmBondResource);
        assertTrue(factory.getBizResource("ifm") instanceof IfmBizResource);
        assertTrue(factory.getBizResource("fl") instanceof FlBizResource);
        // A null key falls back to CfmNewBizResource, the same class that the plain cfm_loanbill
        // form id gets.
        assertTrue(factory.getBizResource(null) instanceof CfmNewBizResource);
        assertTrue(factory.getBizResourceByFormId("cim_invest_loanbill") instanceof CimBizResource);
        assertTrue(factory.getBizResourceByFormId("cfm_loanbill_bond") instanceof CfmBondResource);
        assertTrue(factory.getBizResourceByFormId("ifm_loanbill") instanceof IfmBizResource);
        assertTrue(factory.getBizResourceByFormId("fl_receiptbill") instanceof FlBizResource);
        assertTrue(factory.getBizResourceByFormId("cfm_loanbill") instanceof CfmNewBizResource);

        // A template keeps its slots; the caller formats it (as LoanBillHelper and CfmBillCommonHelper do).
        AbstractBizResource cfm = factory.getBizResource("cfm");
        // The single %s slot takes the date, which lands just before the final full stop.
        assertEquals("还款日期必须大于当前提款的上一结息日2024-03-21。",
                String.format(cfm.getRbEndinstdateMin(), "2024-03-21"));
        // Returned unformatted, so the positional %1$s and %2$s slots remain in the text.
        assertEquals("借款合同单[%1$s]存在%2$s的展期单,不能展期。", cfm.getEbContractExtended());
        assertEquals("只有已审核且已确认的提款处理才能联查下推还款处理。",
                String.format(cfm.getRecBillStatusConfirmStatusError(), "提款处理", "还款处理"));
        assertEquals("联查下推只能选择一条数据。", cfm.getLbBatcherror());

        // For the same getters the investment wording speaks of recovery (收回) where the cfm
        // wording speaks of repayment.
        AbstractBizResource cim = factory.getBizResource("invest");
        assertEquals("收回日期不能为空。", cim.getRbRepayDateNotNull());
        assertEquals("本金收回【R-1，R-2】存在未审核/未确认的还本收息的收息单，请先处理后再操作。",
                String.format(cim.getIbUnAuditPayCorInt(), "R-1，R-2"));
        assertEquals("收回日期必须大于当前放款的上一结息日2024-03-21。",
                String.format(cim.getRbEndinstdateMin(), "2024-03-21"));

        // ifm and fl differ only in the status words, and both fill in the bill number themselves.
        assertEquals("LB-9单据非已放款或已部分收回，不能进行预提操作。", factory.getBizResource("ifm").getIllegalDrawType("LB-9"));
        assertEquals("LB-9单据非已回款或已部分还款，不能进行预提操作。", factory.getBizResource("fl").getIllegalDrawType("LB-9"));
        // Only the entry noun differs: issue bill for bond, drawdown bill for cfm.
        assertEquals("最少有一条发行单分录。", factory.getBizResource("bond").getLoansEntrysNotNull());
        assertEquals("最少有一条提款单分录。", cfm.getLoansEntrysNotNull());
    }
}
