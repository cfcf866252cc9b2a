/*
 * Helpers for bills made in interest batches. The deposit interest-accrual bill
 * (CfmEntityConst.ENTITY_CIM_DEPOSITPREINT) belongs to the investment (deposit) side and is opened
 * with its own layout, so the loan bills' page routing leaves it alone.
 */
package kd.tmc.cfm.common.helper;

import kd.tmc.cfm.common.constant.CfmEntityConst;

public class BatchIntBillHelper {

    /**
     * 是否定存预提利息单据
     */
    public static boolean isDepostPreInt(String formId) {
        return CfmEntityConst.ENTITY_CIM_DEPOSITPREINT.equals(formId);
    }
}
