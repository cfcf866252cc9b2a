// Stand-in for the sibling module kd.tmc.fbp: SettleIntModeEnum, the interest settlement mode stored in
// "settleintmode". Stored values equal the constant names (read with valueOf).
package kd.tmc.fbp.common.enums;

public enum SettleIntModeEnum {
    dqjx, // 定期结息：按结息方案的日期
    lsbq, // 利随本清：随还本结息
    ykx; // 预扣息

    public String getValue() {
        return name();
    }

    public static boolean isLsbq(String value) {
        return lsbq.name().equals(value);
    }
}
