// Stand-in for the sibling module kd.tmc.fbp: InterestTypeEnum, the rate type stored in "interesttype".
package kd.tmc.fbp.common.enums;

public enum InterestTypeEnum {
    FIXED("fixed"), // 固定利率
    FLOAT("float"), // 浮动利率
    AGREE("agree"); // 协议利率

    private final String value;

    InterestTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isFixed(String value) {
        return FIXED.value.equals(value);
    }

    public static boolean isFloat(String value) {
        return FLOAT.value.equals(value);
    }

    public static boolean isAgree(String value) {
        return AGREE.value.equals(value);
    }
}
