// Stand-in for the sibling module kd.tmc.fbp: RateCycleWayEnum, how a product factory's cycles run
// ("ratecycleway"): from the dates as adjusted (FixDate) or on the fixed, unadjusted cycle (FixCycle).
package kd.tmc.fbp.common.enums;

public enum RateCycleWayEnum {
    FixDate("FixDate"),
    FixCycle("FixCycle");

    private final String value;

    RateCycleWayEnum(String value) {
        this.value = value;
    }

    /** The cycle way of a stored value, null when unknown. */
    public static RateCycleWayEnum getEnumByValue(String value) {
        for (RateCycleWayEnum way : values()) {
            if (way.value.equals(value)) {
                return way;
            }
        }
        return null;
    }
}
