// Stand-in for the sibling module kd.tmc.fbp: TmcBillDataProp, the base class of the bill property-key classes. No
// inherited member is used by the library, so it holds none.
package kd.tmc.fbp.common.property;

public class TmcBillDataProp {
}
