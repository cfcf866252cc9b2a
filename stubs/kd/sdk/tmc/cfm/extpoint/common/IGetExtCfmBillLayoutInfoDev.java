// Stand-in for the SDK (kd.sdk): extension point giving the layout form id (key) and caption (value) to open
// an entity with for a loan type.
package kd.sdk.tmc.cfm.extpoint.common;

import java.util.Map;

public interface IGetExtCfmBillLayoutInfoDev {
    Map<String, String> getExtCfmBillLayoutInfoDev(String openEntityName, String loanType);
}
