/*
 * Lists entity identifiers for financing, investment, internal-finance, bond, lease and cash
 * bills. getName maps an identifier to a localized display name loaded through ResManager.
 * isInterestBill tests membership in the four interest-bill entities. getOtherSideEntityName pairs
 * financing bills with their investment counterparts via getEnumByValue.
 */
package kd.tmc.cfm.common.enums;

import java.util.Arrays;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * @Description 融资实体枚举类
 */
public enum CfmEntityEnum {

    LOAN_APPLY("cfm_loan_apply"),
    FL_FINANCELEASE_APPLY("fl_financelease_apply"),
    CONTRACTBILL("cfm_loancontractbill"),
    BOND_CONTRACTBILL("cfm_loancontract_bo"),
    IFM_LOANCONTRACTBILL("ifm_loancontractbill"),
    INVEST_CONTRACT("cim_invest_contract"),
    FL_LEASECONTRACTBILL("fl_leasecontractbill"),
    EXTENDBILL("cfm_contractextendbill"),
    INVEST_EXTENDBILL("cim_invest_extendbill"),
    CFM_CONTRACTEXTEND_BO("cfm_contractextend_bo"),
    IFM_CONTRACTEXTENDBILL("ifm_contractextendbill"),
    LOANBILL("cfm_loanbill"),
    LOANBILL_BOND("cfm_loanbill_bond"),
    INVEST_LOANBILL("cim_invest_loanbill"),
    IFM_LOANBILL("ifm_loanbill"),
    FL_RECEIPTBILL("fl_receiptbill"),
    INTERESTBILL("cfm_interestbill"),
    INVEST_INTERESTBILL("cim_invest_interestbill"),
    IFM_INTERESTBILL("ifm_interestbill"),
    CFM_INTERESTBILL_BOND("cfm_interestbill_bond"),
    PREINTERESTBILL("cfm_preinterestbill"),
    CIM_PREINTERESTBILL("cim_preinterestbill"),
    INVEST_PREINTSTBILL("cim_invest_preintstbill"),
    REPAYMENTBILL("cfm_repaymentbill"),
    INVEST_REPAYBILL("cim_invest_repaybill"),
    IFM_REPAYMENTBILL("ifm_repaymentbill"),
    /**
     * Carries the same identifier as REPAYMENTBILL_BOND below. getEnumByValue returns this earlier
     * constant for "cfm_repaymentbill_bond", so REPAYMENTBILL_BOND is never produced by that
     * lookup.
     */
    CFM_REPAYMENTBILL_BOND("cfm_repaymentbill_bond"),
    REPAYMENTBILL_EL("cfm_repaymentbill_e_l"),
    REPAYMENTBILL_BOND("cfm_repaymentbill_bond"),
    REPAYMENTBILL_BL("cfm_repaymentbill_b_l"),
    FL_RENTPAYBILL("fl_rentpaybill"),
    CFM_REPAYAPPLYBILL("cfm_repayapplybill"),
    CFM_EXTENDAPPLYBILL("cfm_extendapplybill"),
    CFM_RATEADJUSTBILL("cfm_rateadjustbill"),
    CFM_RATEADJUSTBILL_BOND("cfm_rateadjustbill_bond"),
    IFM_RATEADJUSTBILL("ifm_rateadjustbill"),
    CAS_PAYBILL("cas_paybill"),
    CAS_RECBILL("cas_recbill"),
    PSD_SCHEDULEBILL("psd_schedulebill"),

    BIZDEAL("ifm_bizdealbill");//业务受理单

    private String value;

    CfmEntityEnum(String value) {
        this.value = value;
    }

    @SdkDeprecated
    public String getValue() {
        return value;
    }

    @SdkDeprecated
    public static String getName(String value) {
        // Cases are string literals, not constant values, so changing a constant's value needs a
        // matching case change here. A null value throws NullPointerException from the String
        // switch. Identifiers without a case, such as "fl_financelease_apply",
        // "cim_preinterestbill", "cfm_repaymentbill_e_l" and "cfm_repaymentbill_b_l", fall to the
        // default and return an empty string.
        switch (value) {
            case "cfm_loancontractbill":
                // Each call passes default Chinese text, a resource key numbered in sequence, and
                // the resource project. The localized text is looked up by that key.
                return ResManager.loadKDString("借款合同", "CfmEntityEnum_0", "tmc-cfm-common");
            case "cfm_contractextendbill":
                return ResManager.loadKDString("借款合同展期", "CfmEntityEnum_1", "tmc-cfm-common");
            case "cfm_loanbill":
                return ResManager.loadKDString("提款处理", "CfmEntityEnum_2", "tmc-cfm-common");
            case "cfm_interestbill":
                return ResManager.loadKDString("付息记账处理", "CfmEntityEnum_3", "tmc-cfm-common");
            case "cfm_preinterestbill":
                return ResManager.loadKDString("利息预提单", "CfmEntityEnum_4", "tmc-cfm-common");
            case "cfm_repaymentbill":
                return ResManager.loadKDString("还款处理", "CfmEntityEnum_5", "tmc-cfm-common");
            case "cfm_loan_apply":
                return ResManager.loadKDString("融资借款申请", "CfmEntityEnum_6", "tmc-cfm-common");
            case "cim_invest_contract":
                return ResManager.loadKDString("企业贷款合同", "CfmEntityEnum_7", "tmc-cfm-common");
            case "cim_invest_extendbill":
                return ResManager.loadKDString("贷款合同展期", "CfmEntityEnum_8", "tmc-cfm-common");
            case "cim_invest_loanbill":
                return ResManager.loadKDString("放款处理", "CfmEntityEnum_9", "tmc-cfm-common");
            case "cim_invest_interestbill":
                return ResManager.loadKDString("收息记账处理", "CfmEntityEnum_10", "tmc-cfm-common");
            case "cim_invest_preintstbill":
                return ResManager.loadKDString("收息预提", "CfmEntityEnum_11", "tmc-cfm-common");
            case "cim_invest_repaybill":
                return ResManager.loadKDString("本金收回", "CfmEntityEnum_12", "tmc-cfm-common");
            case "cas_paybill":
                return ResManager.loadKDString("付款处理", "CfmEntityEnum_13", "tmc-cfm-common");
            case "cas_recbill":
                return ResManager.loadKDString("收款处理", "CfmEntityEnum_14", "tmc-cfm-common");
            case "cfm_loanbill_bond":
                return ResManager.loadKDString("债券发行", "CfmEntityEnum_15", "tmc-cfm-common");
            case "psd_schedulebill":
                return ResManager.loadKDString("付款排程", "CfmEntityEnum_16", "tmc-cfm-common");
            case "ifm_bizdealbill":
                return ResManager.loadKDString("贷款业务受理", "CfmEntityEnum_17", "tmc-cfm-common");
            case "cfm_loancontract_bo":
                return ResManager.loadKDString("债券发行计划", "CfmEntityEnum_18", "tmc-cfm-common");
            case "ifm_loancontractbill":
                return ResManager.loadKDString("贷款合同处理", "CfmEntityEnum_19", "tmc-cfm-common");
            case "ifm_loanbill":
                return ResManager.loadKDString("贷款放款处理", "CfmEntityEnum_20", "tmc-cfm-common");
            case "cfm_contractextend_bo":
                return ResManager.loadKDString("债券发行计划展期", "CfmEntityEnum_21", "tmc-cfm-common");
            case "ifm_contractextendbill":
                return ResManager.loadKDString("贷款合同展期", "CfmEntityEnum_22", "tmc-cfm-common");
            case "ifm_interestbill":
                return ResManager.loadKDString("贷款利息结息记账处理", "CfmEntityEnum_23", "tmc-cfm-common");
            case "cfm_interestbill_bond":
                return ResManager.loadKDString("债券付息记账处理", "CfmEntityEnum_24", "tmc-cfm-common");
            case "ifm_repaymentbill":
                return ResManager.loadKDString("贷款收回处理", "CfmEntityEnum_25", "tmc-cfm-common");
            case "cfm_repaymentbill_bond":
                return ResManager.loadKDString("债券还款处理", "CfmEntityEnum_26", "tmc-cfm-common");
            case "cfm_repayapplybill":
                return ResManager.loadKDString("借款还款申请", "CfmEntityEnum_27", "tmc-cfm-common");
            case "cfm_rateadjustbill":
                return ResManager.loadKDString("借款利率调整", "CfmEntityEnum_28", "tmc-cfm-common");
            case "cfm_rateadjustbill_bond":
                return ResManager.loadKDString("债券发行利率调整", "CfmEntityEnum_29", "tmc-cfm-common");
            case "ifm_rateadjustbill":
                return ResManager.loadKDString("内部贷款利率调整", "CfmEntityEnum_30", "tmc-cfm-common");
            case "cfm_extendapplybill":
                return ResManager.loadKDString("借款展期申请", "CfmEntityEnum_31", "tmc-cfm-common");
            case "fl_leasecontractbill":
                return ResManager.loadKDString("融资租赁合同", "CfmEntityEnum_32", "tmc-cfm-common");
            case "fl_receiptbill":
                return ResManager.loadKDString("售后租回回款", "CfmEntityEnum_33", "tmc-cfm-common");
            case "fl_rentpaybill":
                return ResManager.loadKDString("租金支付", "CfmEntityEnum_34", "tmc-cfm-common");
            default:
                return "";
        }
    }

    public static boolean isInterestBill(String entityName) {

        // True only for the financing, internal, investment and bond interest bills. equals is
        // invoked on the constants, so a null entityName returns false.
        return INTERESTBILL.getValue().equals(entityName) || IFM_INTERESTBILL.getValue().equals(entityName) || INVEST_INTERESTBILL.getValue().equals(entityName)
                || CFM_INTERESTBILL_BOND.getValue().equals(entityName);
    }

    public static CfmEntityEnum getEnumByValue(String value) {
        // Returns the first constant in declaration order whose value equals the argument, or null
        // when none matches, including for a null argument.
        return Arrays.stream(values()).filter(d -> d.value.equals(value)).findFirst().orElse(null);
    }


    /**
     * 获取融资与投资两侧相互对应的单据标识
     */
    public static String getOtherSideEntityName(String entityName) {
        CfmEntityEnum entityEnum = getEnumByValue(entityName);
        // The early return keeps a null from reaching the enum switch, which would throw
        // NullPointerException, and maps unknown identifiers to an empty string.
        if (entityEnum == null) {
            return "";
        }
        // Only contract, extension, loan, interest and repayment bills have a counterpart, and
        // each mapping runs both ways. For example "cfm_loanbill" gives "cim_invest_loanbill" and
        // back. Bond, internal-finance, lease and other bills return an empty string.
        switch (entityEnum) {
            case CONTRACTBILL:
                return INVEST_CONTRACT.getValue();
            case INVEST_CONTRACT:
                return CONTRACTBILL.getValue();
            case EXTENDBILL:
                return INVEST_EXTENDBILL.getValue();
            case INVEST_EXTENDBILL:
                return EXTENDBILL.getValue();
            case LOANBILL:
                return INVEST_LOANBILL.getValue();
            case INVEST_LOANBILL:
                return LOANBILL.getValue();
            case INTERESTBILL:
                return INVEST_INTERESTBILL.getValue();
            case INVEST_INTERESTBILL:
                return INTERESTBILL.getValue();
            case REPAYMENTBILL:
                return INVEST_REPAYBILL.getValue();
            case INVEST_REPAYBILL:
                return REPAYMENTBILL.getValue();
            default:
                return "";
        }
    }
}
