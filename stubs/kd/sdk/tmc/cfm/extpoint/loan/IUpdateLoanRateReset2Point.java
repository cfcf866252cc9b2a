// Stand-in for the SDK (kd.sdk): extension point that updates a loan bill's rate-reset points from its rate
// adjustment entries.
package kd.sdk.tmc.cfm.extpoint.loan;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface IUpdateLoanRateReset2Point {
    void updateLoanRateReset2Point(DynamicObjectCollection rateAdjustEntry, Long loanBillId, String interestType);
}
