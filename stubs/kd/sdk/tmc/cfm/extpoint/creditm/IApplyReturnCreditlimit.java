// Stand-in for the SDK (kd.sdk): extension point asked when a bill returns credit limit to its apply bill;
// it may fill the map with extra information.
package kd.sdk.tmc.cfm.extpoint.creditm;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public interface IApplyReturnCreditlimit {
    void applyReturnCreditlimit(DynamicObject bill, DynamicObject applyBill, Map<String, Object> map);
}
