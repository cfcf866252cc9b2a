/*
 * Maps the single-letter loan contract status codes A, B, C and D to constants, each carrying a
 * MultiLangEnumBridge label. The instance getName loads the localized label on every call. The
 * static getName turns a raw code into that label.
 */
package kd.tmc.cfm.common.enums;

import java.util.Arrays;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * @Deacription :贷款合同状态
 */
public enum LoanContractStatusEnum {
    REGISTER("A", new MultiLangEnumBridge("登记中", "LoanContractStatusEnum_0", "tmc-cfm-common")),
    REGISTERED("B", new MultiLangEnumBridge("已登记", "LoanContractStatusEnum_1", "tmc-cfm-common")),
    EXECUTING("C", new MultiLangEnumBridge("执行中", "LoanContractStatusEnum_2", "tmc-cfm-common")),
    CLOSED("D", new MultiLangEnumBridge("已结清", "LoanContractStatusEnum_3", "tmc-cfm-common"));
    private String value;
    private MultiLangEnumBridge name;

    LoanContractStatusEnum(String value, MultiLangEnumBridge name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name.loadKDString();
    }

    public static String getName(String value) {
        // The method reference resolves to the instance getName(), since the stream holds
        // constants. A null or unknown code yields an empty string, e.g. "D" gives the closed
        // label and "E" gives "".
        return Arrays.stream(values()).filter(d -> d.value.equals(value)).map(LoanContractStatusEnum::getName).findFirst().orElse("");
    }

    /**
     * equals is invoked on the constant's code, so these predicates return false for null.
     */
    public static boolean isClosed(String value) {
        return CLOSED.value.equals(value);
    }

    public static boolean isRegistered(String value) {
        return REGISTERED.value.equals(value);
    }

    public static boolean isExecuting(String value) {
        return EXECUTING.value.equals(value);
    }

    public static boolean isRegister(String value) {
        return REGISTER.value.equals(value);
    }
}
