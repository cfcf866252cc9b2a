/*
 * Maps data-source codes to constants and to localized module names. The codes "cfm", "bond",
 * "invest" and "ifm" are the same strings BatchRateAdjustViewInfoEnum stores as its data source,
 * so those values resolve through ofValue and the is* predicates.
 */
package kd.tmc.cfm.common.enums;

import java.util.Arrays;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 数据来源枚举
 */
public enum DataSourceEnum {

    CFM("cfm"),
    BOND("bond"),
    INVEST("invest"),
    IFM("ifm"),
    CIM("cim"),
    FL("fl");

    private String value;
    DataSourceEnum(String value){
        this.value = value;
    }

    @SdkDeprecated
    public String getValue(){
        return value;
    }

    public static String getName(String value){
        // A null value throws NullPointerException from the String switch, while an unrecognized
        // code returns an empty string.
        switch (value) {
            case "cfm":
                return ResManager.loadKDString("融资管理", "DataSourceEnum_0", "tmc-cfm-common");
            case "bond":
                return ResManager.loadKDString("债券", "DataSourceEnum_1", "tmc-cfm-common");
            case "invest":
                return ResManager.loadKDString("投资管理", "DataSourceEnum_2", "tmc-cfm-common");
            case "ifm":
                return ResManager.loadKDString("内部金融管理", "DataSourceEnum_3", "tmc-cfm-common");
            case "cim":
                return ResManager.loadKDString("投资理财", "DataSourceEnum_4", "tmc-cfm-common");
            case "fl":
                return ResManager.loadKDString("融资租赁", "DataSourceEnum_5", "tmc-cfm-common");
            default:
                return "";
        }
    }

    /**
     * The predicates call equals on the constant's code, so null input returns false.
     */
    public static boolean isCfm(String value) { return CFM.value.equals(value); }

    public static boolean isBond(String value) { return BOND.value.equals(value); }

    public static boolean isInvest(String value) { return INVEST.value.equals(value); }
    
    public static boolean isIfm(String value) { return IFM.value.equals(value); }
    
    public static boolean isCim(String value) { return CIM.value.equals(value); }

    public static boolean isFl(String value) { return FL.value.equals(value); }

    public static DataSourceEnum ofValue(String value) {
        // Returns null when no constant matches, including for null input, so callers must check
        // before using the result.
        return Arrays.stream(DataSourceEnum.values()).filter(e ->e.getValue().equals(value)).findFirst().orElse(null);
    }
}
