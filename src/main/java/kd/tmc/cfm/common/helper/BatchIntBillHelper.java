/*
 * Helpers for bills made in interest batches. The fixed-deposit interest-accrual bill belongs to
 * the investment (deposit) side and is opened with its own layout, so the loan bills' page routing
 * leaves it alone.
 */
package kd.tmc.cfm.common.helper;

public class BatchIntBillHelper {

    /** 定存预提利息单据 */
    private static final String DEPOSIT_PREINT_BILL = "cim_deposit_preint";

    /**
     * 是否定存预提利息单据
     */
    public static boolean isDepostPreInt(String formId) {
        return DEPOSIT_PREINT_BILL.equals(formId);
    }
}
