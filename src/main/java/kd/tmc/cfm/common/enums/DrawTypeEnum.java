/*
 * Drawing state of a loan bill, stored in the bill field drawtype: drawn, partly repaid, or closed
 * out (fully repaid).
 */
package kd.tmc.cfm.common.enums;

/**
 * 提款状态
 */
public enum DrawTypeEnum {

    DRAWED("drawed"), // 已提款
    PARTPAYMENT("partpayment"), // 部分还款
    CLOSEOUT("closeout"); // 已结清

    private final String value;

    DrawTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isCloseout(String value) {
        return CLOSEOUT.value.equals(value);
    }
}
