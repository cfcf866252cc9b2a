/*
 * Maps loan business types to the short string codes stored on bills. It offers static tests that
 * compare a raw code with one constant's code, and a lookup of a localized label for a code. The
 * is-methods call equals on the constant's code, so a null argument gives false rather than an
 * exception.
 */
package kd.tmc.cfm.common.enums;

import java.util.Arrays;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

public enum LoanTypeEnum {

    ENTRUSTLOAN("entrust"),
    LINKLEND("ec"),
    BANKLOAN("loan"),
    BANKSLOAN("sl"),
    BOND("bond"),
    FINLEASE("finlease"),
    IFM("ifm"),
    DEPOSIT("deposit");

    private String value;

    LoanTypeEnum(String value) {
        this.value = value;
    }

    @SdkDeprecated
    public String getValue() {
        return value;
    }

    /**
     * Switches on the raw code, so a null code throws NullPointerException. The code "ifm" and any
     * unknown code fall through to the default and yield an empty string instead of a label.
     */
    public static String getName(String value){
        switch(value){
            case "entrust":
                return ResManager.loadKDString("委托贷款","LoanTypeEnum_0","tmc-cfm-common");
            case "ec":
                return ResManager.loadKDString("企业往来","LoanTypeEnum_1","tmc-cfm-common");
            case "loan":
                return ResManager.loadKDString("普通贷款","LoanTypeEnum_2","tmc-cfm-common");
            case "sl":
                return ResManager.loadKDString("银团贷款","LoanTypeEnum_3","tmc-cfm-common");
            case "bond":
                return ResManager.loadKDString("债券发行","LoanTypeEnum_4","tmc-cfm-common");
            case "deposit":
                return ResManager.loadKDString("存款","LoanTypeEnum_5","tmc-cfm-common");
            case "finlease":
                return ResManager.loadKDString("融资租赁","LoanTypeEnum_6","tmc-cfm-common");
            default:
                break;
        }
        return "";
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument. It returns null when nothing matches, which includes a null argument.
     */
    public static LoanTypeEnum ofValue(String value) {
        return Arrays.stream(values()).filter(e -> e.getValue().equals(value)).findFirst().orElse(null);
    }


    public static boolean isEntrustLoan(String value){
        return ENTRUSTLOAN.value.equals(value);
    }

    public static boolean isLinklend(String value) {
        return LINKLEND.value.equals(value);
    }

    public static boolean isBankLoan(String value) {
        return BANKLOAN.value.equals(value);
    }

    @SdkDeprecated
    public static boolean isBanksLoan(String value) {
        return BANKSLOAN.value.equals(value);
    }

    public static boolean isBond(String value) {
        return BOND.value.equals(value);
    }

    public static boolean isIfm(String value) {
        return IFM.value.equals(value);
    }

    public static boolean isDeposit(String value) {
        return DEPOSIT.value.equals(value);
    }

    public static boolean isFinLease(String value) {
        return FINLEASE.value.equals(value);
    }

}
