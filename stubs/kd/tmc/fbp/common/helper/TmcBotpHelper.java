// Stand-in for the sibling module kd.tmc.fbp: pushes bills to downstream bills (BOTP). The push runs other apps'
// code, so the stand-in records each request in the in-memory store as an fbp_botp_push row
// {srcentity, tgtentity, srclayout, tgtlayout, srcbillids (JSON array)}.
package kd.tmc.fbp.common.helper;

import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TmcBotpHelper {

    public static void doPush(IFormView view, Long srcBillId, String srcEntity, String tgtEntity, String srcLayout,
            String tgtLayout) {
        doPush(view, Collections.singletonList(srcBillId), srcEntity, tgtEntity, srcLayout, tgtLayout);
    }

    public static void doPush(IFormView view, List<Long> srcBillIds, String srcEntity, String tgtEntity,
            String srcLayout, String tgtLayout) {
        DynamicObject push = new DynamicObject("fbp_botp_push");
        push.set("srcentity", srcEntity);
        push.set("tgtentity", tgtEntity);
        push.set("srclayout", srcLayout);
        push.set("tgtlayout", tgtLayout);
        push.set("srcbillids", JSON.toJSONString(srcBillIds));
        SaveServiceHelper.save(new DynamicObject[] {push});
    }
}
