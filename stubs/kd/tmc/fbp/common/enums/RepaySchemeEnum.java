// Stand-in for the sibling module kd.tmc.fbp: RepaySchemeEnum, the kind of a settlement scheme (cfm_inscheme
// "intereststpd"): fixed months of the year, every N months from the start, or dates entered by hand.
package kd.tmc.fbp.common.enums;

public enum RepaySchemeEnum {
    FIXMONTH("fixmonth"), // 按固定月份
    CYCLE("cycle"), // 按周期（每N个月）
    CUSTOM("custom"); // 自定义

    private final String value;

    RepaySchemeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static RepaySchemeEnum getByValue(String value) {
        for (RepaySchemeEnum scheme : values()) {
            if (scheme.value.equals(value)) {
                return scheme;
            }
        }
        return null;
    }

    public static boolean isToCycle(String value) {
        return CYCLE.value.equals(value);
    }
}
