// Stand-in for the sibling module kd.tmc.fbp: InterestbillctgEnum, the interest bill categories stored in "instbillctg"
// (and in a plan row's "intway").
package kd.tmc.fbp.common.enums;

public enum InterestbillctgEnum {
    PAYINTERST("payinterst"),
    PREPAYINT("prepayint"),
    PAYPRINANDINTE("payprinandinte");

    private final String value;

    InterestbillctgEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isPayinterst(String value) {
        return PAYINTERST.value.equals(value);
    }

    public static boolean isPrePayint(String value) {
        return PREPAYINT.value.equals(value);
    }
}
