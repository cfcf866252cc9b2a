/*
 * Mirrors attachments between paired bills. dealAttachment replaces the bos_attachment rows of
 * each bill's counterpart entity with copies of the bill's own. dealInit2ContractBillAttach copies
 * attachments from an initialization bill to the bill built from it. Counterpart attachments are
 * matched by FBillType, set to the entity that CfmEntityEnum pairs with the source, and by
 * FInterID, set to the same primary key.
 */
package kd.tmc.cfm.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cfm.common.enums.CfmEntityEnum;
import kd.tmc.fbp.common.helper.TmcAttachmentHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 将单据的附件复制一份给对应的另一方单据
 *
 */
public class CfmAttachmentHelper {

    private static Log logger  = LogFactory.getLog(CfmAttachmentHelper.class);

    public static void dealAttachment(DynamicObject[] dataEntities){
        if(EmptyUtil.isEmpty(dataEntities)){
            return;
        }
        // Every bill is treated as having the first bill's entity type. An empty counterpart name
        // means there is nothing to sync.
        String entityName = dataEntities[0].getDataEntityType().getName();
        String oppositeEntity = getOppositeEntity(entityName);
        if(EmptyUtil.isEmpty(oppositeEntity)){
            return;
        }
        List<String> billIds = Arrays.stream(dataEntities).map(d -> d.getPkValue().toString()).collect(Collectors.toList());
        QFilter qFilter = new QFilter("FBillType", "=", oppositeEntity).and("FInterID", "in", billIds);
        //需要删除对应单据上的附件
        List<Object> deleteAttachs = QueryServiceHelper.queryPrimaryKeys("bos_attachment", qFilter.toArray(), null, -1);

        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("bos_attachment");
        qFilter = new QFilter("FBillType", "=", entityName).and(new QFilter("FInterID", "in", billIds));
        // All attachment fields are loaded so each clone carries the full record. Only FBillType
        // is switched, so each copy keeps its FInterID and lands on the counterpart bill with the
        // same id.
        DynamicObject[] entityAttachs = BusinessDataServiceHelper.load("bos_attachment", String.join(",", dataEntityType.getFields().keySet()), qFilter.toArray());
        List<DynamicObject> insertAttachs = new ArrayList<>(entityAttachs.length);
        if(EmptyUtil.isNoEmpty(entityAttachs)){
            for(DynamicObject entityAttach : entityAttachs){
                DynamicObject newAttach = TmcDataServiceHelper.clone(entityAttach);
                newAttach.set("FBillType", oppositeEntity);
                insertAttachs.add(newAttach);
            }
        }
        // Runs the delete and the insert in a new transaction so that both take effect or neither
        // does. On failure the transaction is rolled back and the error is logged, and the
        // exception is not rethrown.
        try(TXHandle tx = TX.requiresNew()) {
            try {
                if(!deleteAttachs.isEmpty()){
                    DeleteServiceHelper.delete(dataEntityType, deleteAttachs.toArray());
                }
                if(!insertAttachs.isEmpty()){
                    SaveServiceHelper.save(insertAttachs.toArray(new DynamicObject[0]));
                }
            }catch (Exception e) {
                tx.markRollback();
                logger.error("同步附件异常：" + entityName + e);
            }
        }

    }

    public static String getOppositeEntity(String entityName) {
        return CfmEntityEnum.getOtherSideEntityName(entityName);
    }

    public static void dealInit2ContractBillAttach(DynamicObject[] dataEntities) {
        for(DynamicObject targetBill : dataEntities){
            Long initId = targetBill.getLong("initid");
            String tagEntity = targetBill.getDynamicObjectType().getName();
            // Chooses the source init entity from the target entity name, with cfm_initbill as the
            // default. Copying happens only when the target records an initid.
            String srcEntity="cfm_initbill";
            if("cfm_loancontract_bo".equals(tagEntity)){
                srcEntity = "cfm_initbill_bond";
            }else if("cim_invest_contract".equals(tagEntity)) {
                srcEntity = "cim_invest_initbill";
            }else if("ifm_loancontractbill".equals(tagEntity)) {
                srcEntity = "ifm_initbill";
            }
            if (EmptyUtil.isNoEmpty(initId)) // 附件复制
                TmcAttachmentHelper.setAttachments(srcEntity, String.valueOf(initId), tagEntity, targetBill.getLong("id"));
        }
    }

}
