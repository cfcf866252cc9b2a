/*
 * Two bank roles, each pairing a localized name bridge with a code. isMb and isPb call equals on
 * the constant's code, so they return false for null or for any other value.
 */
package kd.tmc.cfm.common.enums;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

public enum SlBankRoleEnum {

    MB(new MultiLangEnumBridge("管理行", "SlBankRoleEnum_0", "tmc-cfm-common"), "MB"),
    PB(new MultiLangEnumBridge("参与行", "SlBankRoleEnum_1", "tmc-cfm-common"), "PB");

    private MultiLangEnumBridge name;
    private String value;

    SlBankRoleEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    public MultiLangEnumBridge getName() {
        return this.name;
    }

    @SdkDeprecated
    public String getValue() {
        return this.value;
    }

    public static boolean isMb(String value){
        return MB.getValue().equals(value);
    }

    public static boolean isPb(String value){
        return PB.getValue().equals(value);
    }

}
