// Stand-in for the sibling module kd.tmc.fbp: BillChangeHistoryHelper, the log of changes one bill made to another.
// Each change is one row of entity "fbp_billchangehistory" in the in-memory store (srcbillid, srcentity, srcbillno,
// description, targetbillno, targetentity, targetbillid).
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BillChangeHistoryHelper {

    public static void addChangeHistory(Long srcBillId, String srcEntity, String srcBillNo, String description,
                                        String targetBillNo, DynamicObject targetBill) {
        DynamicObject history = BusinessDataServiceHelper.newDynamicObject("fbp_billchangehistory");
        history.set("srcbillid", srcBillId);
        history.set("srcentity", srcEntity);
        history.set("srcbillno", srcBillNo);
        history.set("description", description);
        history.set("targetbillno", targetBillNo);
        history.set("targetentity", targetBill.getDataEntityType().getName());
        history.set("targetbillid", targetBill.getPkValue());
        SaveServiceHelper.save(new DynamicObject[]{history});
    }
}
