// Stand-in for the SDK (kd.sdk): extension point giving the other paid amount of an interest bill's source.
package kd.sdk.tmc.cfm.extpoint.interestbill;

import java.math.BigDecimal;

public interface IGetOtherIntBillPayAmtExt {
    BigDecimal getOtherIntBillPayAmtExt(Long sourceBillId);
}
