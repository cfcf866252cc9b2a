package kd.tmc.cfm.common.helper;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.constant.CfmEntityConst;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 业务单据公共处理
 */
public class BusinessHelper {

    /**
     * 填写确认信息：确认人为当前用户，确认时间为当前时间
     */
    public static void fillConfirmInfo(DynamicObject bill) {
        DynamicObject confirmer = new DynamicObject("bos_user");
        confirmer.setPkValue(RequestContext.get().getCurrUserId());
        bill.set("confirmer", confirmer);
        bill.set("confirmtime", new Date());
    }

    /**
     * The apply bill behind a contract, or null: the contract's loanapply, else the apply whose id is its sourcebillid,
     * else the apply whose billno is its lenderapplyno. Lease contracts (by the contract's type or entityName) read
     * fl_financelease_apply, others cfm_loan_apply.
     */
    public static DynamicObject getLoanApplyBill(DynamicObject contract, String entityName) {
        if (contract == null) {
            return null;
        }
        boolean isLease = CfmEntityConst.isLeaseContractBill(contract.getDataEntityType().getName())
                || CfmEntityConst.isLeaseContractBill(entityName);
        String applyEntity = isLease ? "fl_financelease_apply" : "cfm_loan_apply";
        Object applyId = null;
        if (contract.getDynamicObject("loanapply") != null) {
            applyId = contract.getDynamicObject("loanapply").getPkValue();
        } else if (contract.getLong("sourcebillid") != 0L) {
            applyId = contract.getLong("sourcebillid");
        } else if (EmptyUtil.isNoEmpty(contract.getString("lenderapplyno"))) {
            DynamicObject apply = QueryServiceHelper.queryOne(applyEntity, "id",
                    new QFilter[]{new QFilter("billno", "=", contract.getString("lenderapplyno"))});
            applyId = apply == null ? null : apply.get("id");
        }
        return applyId == null ? null : BusinessDataServiceHelper.loadSingle(applyId, applyEntity);
    }
}
