// Stand-in for the sibling module kd.tmc.fbp: TmcAppEnum, the treasury cloud and its apps. getValue is the app (or cloud)
// number used for distributed-transaction registration; getId is the app id under which app parameters are kept.
package kd.tmc.fbp.common.enums;

public enum TmcAppEnum {

    TMC("tmc", "tmc"),
    CFM("cfm", "cfm"),
    IFM("ifm", "ifm"),
    BOND("bdim", "bdim");

    private final String value;
    private final String id;

    TmcAppEnum(String value, String id) {
        this.value = value;
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }
}
