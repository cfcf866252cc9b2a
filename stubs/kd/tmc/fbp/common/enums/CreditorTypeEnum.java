// Stand-in for the sibling module kd.tmc.fbp: CreditorTypeEnum, the party type stored in "creditortype" and
// "debtortype".
package kd.tmc.fbp.common.enums;

public enum CreditorTypeEnum {
    INNERUNIT("innerunit"), // 内部单位
    SETTLECENTER("settlecenter"), // 结算中心
    OTHER("other"); // 其他

    private final String value;

    CreditorTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isInnerUnit(String value) {
        return INNERUNIT.value.equals(value);
    }
}
