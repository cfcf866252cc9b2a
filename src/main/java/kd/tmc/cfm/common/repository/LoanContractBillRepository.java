/*
 * Works out, for each contract, how much can still be drawn. It seeds every found contract with
 * its amount, then subtracts what each non-draft loan bill under it uses, where a cycle loan's
 * repaid amount counts as free again. The result holds one entry per requested id, floored at
 * zero.
 */
package kd.tmc.cfm.common.repository;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.repository.bean.ContractBillAmountSumDTO;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description 借款合同 repository
 */
public class LoanContractBillRepository {

    /**
     * 合同未提款金额 = 合同金额 - 非暂存提款单的提款金额 + 循环贷款已还金额，最小为 0。
     * Every requested id gets an entry; a contract not in the store gets zero.
     */
    public static Map<Long, ContractBillAmountSumDTO> getContractBillDrawAmountSum(List<Long> contractIds) {
        Map<Long, BigDecimal> unDrawAmtMap = new HashMap<>(contractIds.size());
        Map<Long, Boolean> cycleLoanMap = new HashMap<>(contractIds.size());
        // Seeds each contract with its full amount and notes whether it is a cycle loan for the
        // loop below.
        for (DynamicObject contract : QueryServiceHelper.query("cfm_loancontractbill", "id,amount,iscycleloan",
                new QFilter[] {new QFilter("id", "in", contractIds)})) {
            unDrawAmtMap.put(contract.getLong("id"), contract.getBigDecimal("amount"));
            cycleLoanMap.put(contract.getLong("id"), contract.getBoolean("iscycleloan"));
        }
        // Loan bills still in the saved (draft) state do not use up the contract.
        QFilter loanFilter = new QFilter("loancontractbill", "in", contractIds)
                .and("billstatus", "!=", BillStatusEnum.SAVE.getValue());
        for (DynamicObject loanBill : QueryServiceHelper.query("cfm_loanbill", "loancontractbill,drawamount,repayamount",
                loanFilter.toArray())) {
            Long contractId = loanBill.getLong("loancontractbill");
            BigDecimal usedAmt = loanBill.getBigDecimal("drawamount");
            // For a cycle loan, repaid principal can be drawn again. E.g. amount 1000, bills
            // drawing 600 (200 repaid) and 300: 1000 minus 400 minus 300 leaves 300.
            if (cycleLoanMap.getOrDefault(contractId, false)) {
                usedAmt = usedAmt.subtract(loanBill.getBigDecimal("repayamount"));
            }
            // A bill whose contract was not found starts from ZERO and drives the figure negative,
            // which the floor below turns into zero.
            unDrawAmtMap.put(contractId, unDrawAmtMap.getOrDefault(contractId, BigDecimal.ZERO).subtract(usedAmt));
        }
        Map<Long, ContractBillAmountSumDTO> result = new HashMap<>(contractIds.size());
        for (Long contractId : contractIds) {
            BigDecimal unDrawAmt = unDrawAmtMap.getOrDefault(contractId, BigDecimal.ZERO);
            // Overdrawn or unknown contracts report zero rather than a negative amount.
            result.put(contractId, new ContractBillAmountSumDTO(unDrawAmt.max(BigDecimal.ZERO)));
        }
        return result;
    }
}
