/*
 * Checks two attachment copies that CfmAttachmentHelper performs against the in-memory store. The
 * first mirrors a financing bill's attachments onto its investment counterpart, which has the same
 * id. The second copies an init bill's attachments onto the contract bill that records that init
 * id. Attachments are plain bos_attachment records keyed by bill type and the bill id stored as
 * text. The names helper selects by both keys and sorts the names, so comparisons do not depend on
 * order.
 */
package kd.tmc.cfm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class CfmAttachmentHelperTest {

    @BeforeEach
    public void setUp() {
        MemoryStore.clear();
    }

    /**
     * initId is set only when one is given, so a contract without a source leaves the field unset.
     */
    private static DynamicObject saveBill(String entity, Object initId) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject(entity);
        bill.set("billno", entity + "-1");
        if (initId != null) {
            bill.set("initid", initId);
        }
        SaveServiceHelper.save(new DynamicObject[]{bill});
        return bill;
    }

    private static void saveAttachment(String billType, Object billId, String name) {
        DynamicObject att = BusinessDataServiceHelper.newDynamicObject("bos_attachment");
        att.set("FBillType", billType);
        // The bill id is stored in string form, the same form that names() compares against.
        att.set("FInterID", String.valueOf(billId));
        att.set("name", name);
        SaveServiceHelper.save(new DynamicObject[]{att});
    }

    private static List<String> names(String billType, Object billId) {
        // Reads the store directly instead of running a query, matching both the bill type and the
        // id text.
        return MemoryStore.all("bos_attachment").stream()
                .filter(a -> billType.equals(a.getString("FBillType")) && String.valueOf(billId).equals(a.getString("FInterID")))
                .map(a -> a.getString("name")).sorted().collect(Collectors.toList());
    }

    // A loan bill's attachments replace its investment counterpart's (same id); other bills are untouched.
    @Test
    public void mirrorsAttachmentsOntoCounterpart() {
        DynamicObject bill = saveBill("cfm_loanbill", null);
        DynamicObject other = saveBill("cfm_loanbill", null);
        Object id = bill.getPkValue();
        saveAttachment("cfm_loanbill", id, "a.pdf");
        saveAttachment("cfm_loanbill", id, "b.pdf");
        saveAttachment("cim_invest_loanbill", id, "stale.pdf");
        saveAttachment("cfm_loanbill", other.getPkValue(), "c.pdf");
        saveAttachment("cim_invest_loanbill", other.getPkValue(), "keep.pdf");

        CfmAttachmentHelper.dealAttachment(new DynamicObject[]{BusinessDataServiceHelper.loadSingle(id, "cfm_loanbill")});

        // stale.pdf is gone, so the counterpart's earlier attachments are replaced rather than
        // merged.
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), names("cim_invest_loanbill", id));
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), names("cfm_loanbill", id));
        assertEquals(Collections.singletonList("keep.pdf"), names("cim_invest_loanbill", other.getPkValue()));
        // Count: a.pdf and b.pdf on each side, plus c.pdf and keep.pdf, makes 6. stale.pdf was
        // removed and two copies were added to the first five.
        assertEquals(6, MemoryStore.all("bos_attachment").size());
        // A bill with no counterpart (ifm) changes nothing.
        DynamicObject ifm = saveBill("ifm_loanbill", null);
        saveAttachment("ifm_loanbill", ifm.getPkValue(), "i.pdf");
        CfmAttachmentHelper.dealAttachment(new DynamicObject[]{ifm});
        // Only i.pdf was added to the six, so nothing was copied or deleted.
        assertEquals(7, MemoryStore.all("bos_attachment").size());
    }

    // The init bill's attachments are copied to the contract made from it; the source entity follows the target.
    @Test
    public void copiesInitBillAttachmentsToContract() {
        DynamicObject bondInit = saveBill("cfm_initbill_bond", null);
        DynamicObject cfmInit = saveBill("cfm_initbill", null);
        saveAttachment("cfm_initbill_bond", bondInit.getPkValue(), "bond.pdf");
        // wrong.pdf has the bond init's id but sits under cfm_initbill, so the bond contract gets
        // only bond.pdf by reading from cfm_initbill_bond.
        saveAttachment("cfm_initbill", bondInit.getPkValue(), "wrong.pdf");
        saveAttachment("cfm_initbill", cfmInit.getPkValue(), "loan.pdf");
        DynamicObject bond = saveBill("cfm_loancontract_bo", bondInit.getPkValue());
        DynamicObject loan = saveBill("cfm_loancontractbill", cfmInit.getPkValue());
        // An initid of 0 gives the contract no source attachments.
        DynamicObject noInit = saveBill("cfm_loancontractbill", 0L);

        CfmAttachmentHelper.dealInit2ContractBillAttach(new DynamicObject[]{bond, loan, noInit});

        // Each contract receives only the attachments of its own source entity and id.
        assertEquals(Collections.singletonList("bond.pdf"), names("cfm_loancontract_bo", bond.getPkValue()));
        assertEquals(Collections.singletonList("loan.pdf"), names("cfm_loancontractbill", loan.getPkValue()));
        assertEquals(Collections.emptyList(), names("cfm_loancontractbill", noInit.getPkValue()));
    }
}
