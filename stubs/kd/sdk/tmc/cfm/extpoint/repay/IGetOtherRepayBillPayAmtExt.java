// Stand-in for the SDK (kd.sdk): extension point giving the other paid amount of a repayment bill's source.
package kd.sdk.tmc.cfm.extpoint.repay;

import java.math.BigDecimal;

public interface IGetOtherRepayBillPayAmtExt {
    BigDecimal getOtherRepayBillPayAmtExt(Long sourceBillId);
}
