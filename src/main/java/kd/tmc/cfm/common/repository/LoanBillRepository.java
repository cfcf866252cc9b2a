/*
 * Queries cfm_loanbill as plain query rows, either by bill id or grouped under the contract each
 * bill belongs to.
 */
package kd.tmc.cfm.common.repository;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * cfm_loanbill 提款单
 */
public class LoanBillRepository {

    /**
     * 根据提款单id查询提款单信息
     */
    public static DynamicObjectCollection queryLoanBillByIds(Set<Long> loanBillIds, String selectFields) {
        // selectFields is used as the projection, so callers get only the fields they name here.
        return QueryServiceHelper.query("cfm_loanbill", selectFields, new QFilter("id", "in", loanBillIds).toArray());
    }

    /**
     * 根据合同id查询其下的提款单id，按合同分组
     */
    public static Map<Long, List<Long>> getLoanBillIdByContractId(Set<Long> contractIds) {
        DynamicObjectCollection loanBills = QueryServiceHelper.query("cfm_loanbill", "id,loancontractbill",
                new QFilter("loancontractbill", "in", contractIds).toArray());
        // Contracts with no loan bill get no key; each list keeps the order the query returns,
        // e.g. contract 7 with bills 11 and 12 maps to 7 to [11, 12].
        return loanBills.stream().collect(Collectors.groupingBy(d -> d.getLong("loancontractbill"),
                Collectors.mapping(d -> d.getLong("id"), Collectors.toList())));
    }
}
