/*
 * Holds the business category codes and offers equality predicates over them. getSameTypeComb
 * groups codes that count as one family, so "loan" and "sl" go together, as do "entrust" and "ec".
 */
package kd.tmc.cfm.common.enums;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.utils.StringUtils;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 业务大类枚举
 */
public enum BizTypeEnum {

    LOAN("loan"),//融资
    ENTRUST("entrust"),//委贷
    SL("sl"),
    EC("ec"),//委贷户
    FINLEASE("finlease"),//融资租赁
    BOND("bond");//债券

    private String value;

    BizTypeEnum(String value){
        this.value=value;
    }


    @SdkDeprecated
    public String getValue() {
        return value;
    }

    /**
     * 查询相同类型组合
     */
    public static List<String> getSameTypeComb(String bizType){
        // Initial capacity 2 is enough because no group has more than two members.
        List<String> result = new ArrayList<>(2);
        // A switch on a String throws NullPointerException for a null bizType. Example: "sl"
        // yields [loan, sl], "bond" yields [bond], and any unknown code yields an empty list.
        switch (bizType){
            case"loan":
            case"sl":
                result.add(LOAN.getValue());
                result.add(SL.getValue());
                break;
            case"entrust":
            case"ec":
                result.add(ENTRUST.getValue());
                result.add(EC.getValue());
                break;
            case"bond":
                result.add(BOND.getValue());
                break;
            case "finlease":
            	result.add(FINLEASE.getValue());
            	break;
            default:
                break;
        }
        return result;
    }

    public static BizTypeEnum getByValue(String value){
        for (BizTypeEnum bizTypeEnum : BizTypeEnum.values()) {
            // equals is called on the constant's own value, so a null or unknown value returns
            // null rather than throwing.
            if(bizTypeEnum.getValue().equals(value)){
                return bizTypeEnum;
            }
        }
        return null;
    }

    /**
     * The predicates below call equals on the constant's value, so a null argument returns false.
     */
    public static boolean isLoan(String value) {
        return LOAN.value.equals(value);
    }

    public static boolean isEntrust(String value) {
        return ENTRUST.value.equals(value);
    }

    public static boolean isSL(String value) {
        return SL.value.equals(value);
    }

    public static boolean isEC(String value) {
        return EC.value.equals(value);
    }

    public static boolean isBond(String value) {
        return BOND.value.equals(value);
    }
    
    public static boolean isFinLease(String value) {
        return StringUtils.equals(FINLEASE.value,value);
    }

}
