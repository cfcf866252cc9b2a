// Stand-in for the sibling module kd.tmc.fbp: AdjustMethodEnum, how a date that is not a working day is moved
// (adjust rules such as "payintadjustrule"). Stored values equal the constant names (read with valueOf).
package kd.tmc.fbp.common.enums;

public enum AdjustMethodEnum {
    no_adjust, // 不调整
    forward, // 顺延至下一工作日
    backward, // 提前至上一工作日
    mod_forward, // 顺延，跨月则提前
    mod_backward; // 提前，跨月则顺延

    /** The method of a stored value, null when unknown. */
    public static AdjustMethodEnum getEnumByValue(String value) {
        for (AdjustMethodEnum method : values()) {
            if (method.name().equals(value)) {
                return method;
            }
        }
        return null;
    }
}
