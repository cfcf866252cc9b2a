// Stand-in for the sibling module kd.tmc.fbp: IntHTRuleEnum, the head/tail rule of a product factory
// ("intheadtailrule"): whether the first (head) and the last (tail) day of an interest period are counted.
// Stored values equal the constant names (read with valueOf).
package kd.tmc.fbp.common.enums;

public enum IntHTRuleEnum {
    headtail, // 算头算尾
    headnotail, // 算头不算尾
    noheadtail, // 不算头算尾
    noheadnotail; // 不算头不算尾
}
