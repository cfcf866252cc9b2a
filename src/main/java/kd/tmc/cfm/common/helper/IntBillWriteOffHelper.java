/*
 * Links interest bills to the interest-accrual bills they can write off. isAutoPreInt reads the
 * auto write-off parameter from the interest bill's fund org. getPreIntBills loads the audited,
 * not-yet-written-off accrual bills of the same loan bill numbers, and getTotalPreIntBillAmt sums
 * what is still unwritten off on them. The last two checks read an org's auto red write-off and
 * red write-off parameters.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.WriteOffStatusEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 付息单核销预提单：核销参数与待核销的预提单
 */
public class IntBillWriteOffHelper {

    /** 参数：付息后自动核销预提单 */
    private static final String PARAM_AUTOWRITEOFF = "autowriteoffpreint";
    /** 参数：预提单自动红冲 */
    private static final String PARAM_AUTOREDWRITEOFF = "autoredwriteoffpreint";
    /** 参数：预提方法为冲销 */
    private static final String PARAM_REDWRITEOFF = "redwriteoffpreint";

    /**
     * 付息单资金组织是否设置了自动核销预提单；没有资金组织时为否
     */
    public static boolean isAutoPreInt(DynamicObject intBill) {
        // The fund org field differs by data source and creditor type, so its name is looked up
        // rather than fixed.
        String orgField = CfmBillCommonHelper.getFundOrgFieldName(intBill.getString("datasource"), true,
            intBill.getString("creditortype"));
        DynamicObject org = intBill.getDynamicObject(orgField);
        // An interest bill with no fund org counts as not set for auto write-off.
        return org != null && CfmSysParamHelper.getAppBoolParameter(org.getLong("id"), PARAM_AUTOWRITEOFF);
    }

    /**
     * 付息单所属提款单（按 loanbillno）下已审核、未核销的预提单
     * @param extFilter 附加条件，可为空
     */
    public static DynamicObject[] getPreIntBills(DynamicObject[] intBills, QFilter extFilter) {
        // Blank loan bill numbers are dropped and duplicates collapse in the set, so several
        // interest bills of one loan bill query it once.
        Set<String> loanBillNos = Arrays.stream(intBills).map(o -> o.getString("loanbillno"))
            .filter(EmptyUtil::isNoEmpty).collect(Collectors.toSet());
        QFilter filter = new QFilter("loanbillno", "in", loanBillNos);
        filter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        filter.and("writeoffstatus", "=", WriteOffStatusEnum.NO_WRITEOFF.getValue());
        if (extFilter != null) {
            filter.and(extFilter);
        }
        // The entity is chosen from the first bill's data source only, so intBills must be
        // non-empty and all of one source: investment bills read cim_preinterestbill, others
        // cfm_preinterestbill.
        String entityName = DataSourceEnum.isInvest(intBills[0].getString("datasource")) ? "cim_preinterestbill" : "cfm_preinterestbill";
        // Only these fields are loaded; nowriteoffamt is the one getTotalPreIntBillAmt sums.
        return TmcDataServiceHelper.load(entityName, "id,billno,loanbillno,nowriteoffamt", filter.toArray());
    }

    /**
     * 预提单未核销利息合计
     */
    public static BigDecimal getTotalPreIntBillAmt(DynamicObject[] preIntBills) {
        // An empty array yields ZERO; e.g. unwritten-off amounts 100 and 50 give 150.
        return Arrays.stream(preIntBills).map(o -> o.getBigDecimal("nowriteoffamt")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Reads the org's auto red write-off switch for accrual bills.
     */
    public static boolean isAutoRedWriteOffParam(long orgId) {
        return CfmSysParamHelper.getAppBoolParameter(orgId, PARAM_AUTOREDWRITEOFF);
    }

    /**
     * Reads whether the org's accrual method is red write-off.
     */
    public static boolean isRedWriteOffParam(long orgId) {
        return CfmSysParamHelper.getAppBoolParameter(orgId, PARAM_REDWRITEOFF);
    }
}
