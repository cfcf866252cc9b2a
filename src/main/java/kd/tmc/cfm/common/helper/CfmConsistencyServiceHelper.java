/*
 * Starts cfm distributed-transaction work in a new transaction on the TMC database route. The
 * consistency info and the current user id are packed into a CommonParam and registered against
 * the service the info names, with an optional cfm callback. The DTX handle is opened in
 * try-with-resources, so it is closed when setup ends. Any setup failure marks the transaction for
 * rollback and is rethrown to the caller.
 */
package kd.tmc.cfm.common.helper;

import kd.bos.context.RequestContext;
import kd.bos.kdtx.common.CommonParam;
import kd.bos.kdtx.sdk.session.DTX;
import kd.bos.kdtx.sdk.session.DTXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tmc.cfm.common.bean.CfmConsistencyInfo;
import kd.tmc.fbp.common.constant.DBRouteConst;
import kd.tmc.fbp.common.enums.TmcAppEnum;

/**
 * @description: 最终一致性服务入口帮助类
 */
public class CfmConsistencyServiceHelper {

    public static final String CFM_LOANBILL_WRITEBACK_SCENE = "cfm_loanbill_writeback";

    private static final Log logger = LogFactory.getLog(CfmConsistencyServiceHelper.class);

    /**
     * 通用异步推送业务入口。
     * 提供给cfm应用用于异步执行需要保证执行一致性的业务接口
     *
     * @param info 包含一致性服务需要的信息
     */
    public static void asyncPush(CfmConsistencyInfo info) {
        String businessType = info.getBusinessType();
        logger.info("asyncPush dtx start, {}, param{}", businessType, info.toString());
        try (DTXHandle dtx = DTX.requiresNew(businessType, DBRouteConst.TMC, false)) {
            try {
                CommonParam param = new CommonParam();
                param.put("consistencyInfo", info);
                // The user id is taken from the pushing request's context so the registered
                // service receives it along with the info.
                param.put("currUserId", RequestContext.get().getCurrUserId());

                dtx.setBusinessType(businessType);
                dtx.setBusinessInfo(info.getBusinessIdStr());
                dtx.register(TmcAppEnum.TMC.getValue(), TmcAppEnum.CFM.getValue(), info.getServiceName(), param);
                if (info.needCallback()) {
                    dtx.setCallback(TmcAppEnum.CFM.getValue(), info.getCallback());
                }
            } catch (Exception e) {
                // The rollback mark is set before rethrowing, so closing the handle does not
                // complete a partly registered transaction.
                dtx.markRollback();
                logger.error("asyncPush dtx error,{}", e.getMessage());
                throw e;
            }
        }
    }

}
