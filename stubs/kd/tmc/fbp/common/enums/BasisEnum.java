// Stand-in for the sibling module kd.tmc.fbp: BasisEnum, the day-count basis stored in "basis" (how the days of a
// period and the days of a year are counted; see TermHelper).
package kd.tmc.fbp.common.enums;

public enum BasisEnum {
    ACT_360("act_360"), // 实际天数/360
    ACT_365("act_365"), // 实际天数/365
    ACT_ACT("act_act"), // 实际天数/当年实际天数
    D30_360("30_360"); // 每月按30天/360

    private final String value;

    BasisEnum(String value) {
        this.value = value;
    }

    /** The basis of a stored value, null when unknown. */
    public static BasisEnum getEnum(String value) {
        for (BasisEnum basis : values()) {
            if (basis.value.equals(value)) {
                return basis;
            }
        }
        return null;
    }
}
