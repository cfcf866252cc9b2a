/*
 * Names of the operation variables the loan helpers hand to the write-off operations of interest
 * and interest-accrual bills.
 */
package kd.tmc.cfm.common.constant;

/**
 * 业务常量
 */
public class CfmBizConstant {

    /** 自动核销预提单 */
    public static final String PARAM_AUTOWRITEOFF = "autowriteoff";

    /** 核销的预提单id（JSON数组） */
    public static final String PREINTBILLIDS = "preintbillids";

    /** 自动红冲预提单 */
    public static final String PARAM_AUTOREDWRITEOFF = "autoredwriteoff";

    /** 红冲批次 */
    public static final String PARAM_REDWRITEOFFBATCH = "redwriteoffbatch";
}
