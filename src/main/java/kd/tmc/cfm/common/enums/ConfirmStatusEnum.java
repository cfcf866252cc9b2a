/*
 * Pairs each confirmation-status code of an invested-company contract with a MultiLangEnumBridge
 * holding its localized label. getName resolves a code to a constant through getByValue, then
 * loads that constant's label.
 */
package kd.tmc.cfm.common.enums;

import java.util.Arrays;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * @description:被投企业合同-确认状态
 */
public enum ConfirmStatusEnum {

    REGISTRYING("registrying",new MultiLangEnumBridge("登记中","ConfirmStatusEnum_0","tmc-cfm-common")), //登记中
    WAITCONFIRM("waitconfirm",new MultiLangEnumBridge("待确认","ConfirmStatusEnum_1","tmc-cfm-common")),  //待确认
    YETCONFIRM("yetconfirm",new MultiLangEnumBridge("已确认","ConfirmStatusEnum_2","tmc-cfm-common")),    //已确认
    YETRETURN("yetreturn",new MultiLangEnumBridge("已退回","ConfirmStatusEnum_3","tmc-cfm-common")),      //已退回

    ;
    private String value;
    private MultiLangEnumBridge bridge;

    ConfirmStatusEnum(String value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    @SdkDeprecated
    public String getValue() {
        return value;
    }

    public MultiLangEnumBridge getBridge() {
        return bridge;
    }

    public static ConfirmStatusEnum getByValue(String value) {
        // Returns the first constant whose code equals value. A null or unknown code returns null,
        // since equals is called on the constant's code.
        return Arrays.stream(values()).filter(e -> e.getValue().equals(value)).findFirst().orElse(null);
    }

    public static String getName(String value) {
        ConfirmStatusEnum statusEnum = getByValue(value);
        // Unknown or null codes yield an empty string instead of throwing.
        return (statusEnum != null) ? statusEnum.getBridge().loadKDString() : "";
    }

    public static boolean isRegistrying(String value) {
        // The is* predicates call equals on the constant's code, so a null argument returns false.
        return REGISTRYING.value.equals(value);
    }

    public static boolean isWaitconfirm(String value) {
        return WAITCONFIRM.value.equals(value);
    }

    public static boolean isYetconfirm(String value) {
        return YETCONFIRM.value.equals(value);
    }

    public static boolean isYetreturn(String value) {
        return YETRETURN.value.equals(value);
    }
}
