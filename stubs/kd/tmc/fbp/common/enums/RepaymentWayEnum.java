// Stand-in for the sibling module kd.tmc.fbp: RepaymentWayEnum, the repayment way stored in "repaymentway".
// Stored values equal the constant names (read with valueOf).
package kd.tmc.fbp.common.enums;

public enum RepaymentWayEnum {
    debx, // 等额本息
    debj, // 等额本金
    dbdx, // 等本等息
    bqhblsbq, // 不规则还本，利随本清
    dqhblsbq; // 到期还本，利随本清

    public String getValue() {
        return name();
    }

    /** Instalment ways (期供): principal and interest are paid together by instalments. */
    public static boolean isHbfx(String value) {
        return debx.name().equals(value) || debj.name().equals(value) || dbdx.name().equals(value);
    }

    public static boolean isDebx(String value) {
        return debx.name().equals(value);
    }

    public static boolean isBqhblsbq(String value) {
        return bqhblsbq.name().equals(value);
    }

    public static boolean isDqhblsbq(String value) {
        return dqhblsbq.name().equals(value);
    }
}
