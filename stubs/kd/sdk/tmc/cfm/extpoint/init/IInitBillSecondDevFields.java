// Stand-in for the SDK (kd.sdk): extension point that copies custom fields from an init bill to the bill built from it.
package kd.sdk.tmc.cfm.extpoint.init;

import kd.bos.dataentity.entity.DynamicObject;

public interface IInitBillSecondDevFields {
    void initBillSecondDevFields(DynamicObject initBill, DynamicObject targetBill);
}
