// Stand-in for the sibling module kd.tmc.fbp: shared treasury messages.
package kd.tmc.fbp.common.resource;

import kd.bos.dataentity.resource.ResManager;

public class TmcBizResource {
    public String checkAmountMaxValue(String fieldName, String maxValue) {
        return ResManager.loadKDString("%1$s超过最大值%2$s。", "TmcBizResource_0", "tmc-fbp-common", fieldName, maxValue);
    }
}
