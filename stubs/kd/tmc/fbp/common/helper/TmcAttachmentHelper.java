// Stand-in for the sibling module kd.tmc.fbp: TmcAttachmentHelper. Attachments are rows of the store entity
// "bos_attachment", bound to a bill by FBillType (the entity name) and FInterID (the bill's primary key as a string).
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;

public class TmcAttachmentHelper {

    /** Copies the attachments of bill (srcEntity, srcPkId) onto bill (tagEntity, tagPkId). */
    public static void setAttachments(String srcEntity, String srcPkId, String tagEntity, Long tagPkId) {
        List<DynamicObject> attachments = MemoryStore.all("bos_attachment");
        List<DynamicObject> copies = new ArrayList<>();
        for (DynamicObject attachment : attachments) {
            if (srcEntity.equals(attachment.getString("FBillType")) && srcPkId.equals(attachment.getString("FInterID"))) {
                DynamicObject copy = new DynamicObject("bos_attachment");
                for (Map.Entry<String, Object> value : attachment.values().entrySet()) {
                    copy.set(value.getKey(), value.getValue());
                }
                copy.set("id", MemoryStore.nextId());
                copy.set("FBillType", tagEntity);
                copy.set("FInterID", String.valueOf(tagPkId));
                copies.add(copy);
            }
        }
        attachments.addAll(copies);
    }

    /** Copies the attachments of bill src onto bill (tagEntity, tagPkId). */
    public static void setAttachments(DynamicObject src, String tagEntity, long tagPkId) {
        setAttachments(src.getDataEntityType().getName(), String.valueOf(src.getPkValue()), tagEntity, tagPkId);
    }

    /**
     * The contract on the other side that a contract-change application also changes (financing contract and
     * investment contract of an inner loan), or null when there is none.
     */
    public static String getOppositeEntity(DynamicObject bill, String entityName) {
        if ("cfm_contract_apply".equals(entityName)) {
            return "cim_invest_contract";
        }
        if ("cim_contract_apply".equals(entityName)) {
            return "cfm_loancontractbill";
        }
        return null;
    }
}
