/*
 * Reads rate adjustment bills through stateless static helpers. getAuditDateLargeCreateTime groups
 * loan bills by contract, finds the latest audit date among each contract's audited adjustment
 * bills, and flags every loan bill created before that date. getRateAdjustBillByContractIds maps
 * each contract to one audited bill marked isadjusttofloat. The two bond methods pass a caller's
 * filter, fields and order to cfm_rateadjustbill_bond, either as plain query rows or as loaded
 * objects.
 */
package kd.tmc.cfm.common.repository;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.algo.util.io.IOUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

/**
 * @description:浮动利率调整单Repo类
 */
public class RateAdjustBillRepository {

    /**
     * 按单据id判断其合同下已审核利率调整单的最大审核日期是否晚于单据创建时间
     */
    public static Map<Long, Boolean> getAuditDateLargeCreateTime(List<DynamicObject> loanBills) {
        Map<Long, Boolean> map = new HashMap<>(loanBills.size());
        // Loan bills sharing a contract land in one list, so each contract is queried and looked
        // up once; every loan bill still gets its own result keyed by its id.
        Map<Long, List<DynamicObject>> contractMap = loanBills.stream()
                .collect(Collectors.groupingBy(d -> d.getLong("loancontractbill.id")));
        //查询审核的利率调整单取其中最大审核日期
        QFilter adjustFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
                .and(new QFilter("loancontractbill", "in", contractMap.keySet()));
        DataSet dataSet = QueryServiceHelper.queryDataSet("queryRateAdjustBillMaxAuditDate", "cfm_rateadjustbill",
                "loancontractbill,auditdate", adjustFilter.toArray(),null);
        // Collapses the query to one row per contract holding its maximum auditdate.
        DataSet dsAuditDate = dataSet.groupBy(new String[]{"loancontractbill"}).max("auditdate").finish();
        try {
            Map<Long, Date> auditDateMap = new HashMap<>(8);
            for(Row row : dsAuditDate) {
                auditDateMap.put(row.getLong("loancontractbill"), row.getDate("auditdate"));
            }
            for(Map.Entry<Long, List<DynamicObject>> entry : contractMap.entrySet()) {
                Long contractId = entry.getKey();
                List<DynamicObject> loanBillList = entry.getValue();
                Date auditDate = auditDateMap.get(contractId);
                // 这里处理存在没有审核的利率调整单的情况
                if(auditDate == null){
                    loanBillList.forEach(d -> map.put(d.getLong("id"), false));
                    continue;
                }
                loanBillList.forEach(d ->{
                    // after is strict, so an audit date equal to the creation time gives false;
                    // e.g. audit at 10:00 and creation at 09:00 gives true.
                    map.put(d.getLong("id"), auditDate.after(d.getDate("createtime")));
                });
            }
            return map;
        } finally {
            // Both data sets are closed even when building the map throws.
            IOUtils.closeAllQuietly(dataSet, dsAuditDate);
        }
    }

    /**
     * 根据合同获取启用了固转浮的利率调整单
     */
    public static Map<Long, DynamicObject> getRateAdjustBillByContractIds(List<Long> contractIds) {
        QFilter adjustFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        adjustFilter.and(new QFilter("loancontractbill", "in", contractIds));
        adjustFilter.and(new QFilter("isadjusttofloat", "=", true));
        String selects = "id, loancontractbill, afterrefrate.number, afterratesign, afterratefloatpoint, adjusteffectdate, rateadjustdate, entry.ladjusteffectdate";
        DynamicObjectCollection colls = QueryServiceHelper.query("cfm_rateadjustbill",selects , adjustFilter.toArray());
        // Several rows can share a contract, so the merge keeps whichever row the query returns
        // first for that contract.
        return colls.stream().collect(Collectors.toMap(d ->d.getLong("loancontractbill"), Function.identity(),(d1, d2) ->d1));
    }

    /**
     * qfilter 查询债券利率调整单
     */
    public static DynamicObjectCollection queryByFilter(QFilter qFilter, String selectFields, String orderBy) {
        return QueryServiceHelper.query("cfm_rateadjustbill_bond", selectFields, qFilter.toArray(), orderBy);
    }

    /**
     * qfilter 加载债券利率调整单
     */
    public static DynamicObject[] loadByFilter(QFilter qFilter, String selectFields, String orderBy){
        return TmcDataServiceHelper.load("cfm_rateadjustbill_bond",selectFields, qFilter.toArray(), orderBy);
    }
}
