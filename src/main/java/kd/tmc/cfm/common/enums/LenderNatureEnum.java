/*
 * Lender nature of a loan bill, stored in the bill field lendernature: in-group when the lender
 * belongs to the group (an inner unit, the settlement center, or a party tied to an internal org),
 * out-group otherwise.
 */
package kd.tmc.cfm.common.enums;

/**
 * 贷款人性质
 */
public enum LenderNatureEnum {

    INGROUP("ingroup"), // 集团内
    OUTGROUP("outgroup"); // 集团外

    private final String value;

    LenderNatureEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
