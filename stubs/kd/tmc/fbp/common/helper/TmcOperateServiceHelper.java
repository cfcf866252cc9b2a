// Stand-in for the sibling module kd.tmc.fbp: runs a bill operation. The operation runs other apps' code, so the
// stand-in records each request in the in-memory store as an fbp_operate_log row
// {operatekey, entity, pks (JSON array), variables (JSON object of the option's variables)}.
package kd.tmc.fbp.common.helper;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TmcOperateServiceHelper {

    public static void execOperate(String operateKey, String entity, Object[] pks, OperateOption option) {
        DynamicObject log = new DynamicObject("fbp_operate_log");
        log.set("operatekey", operateKey);
        log.set("entity", entity);
        log.set("pks", JSON.toJSONString(pks));
        log.set("variables", JSON.toJSONString(option.getVariables()));
        SaveServiceHelper.save(new DynamicObject[] {log});
    }
}
