/*
 * Repayment-bill helpers. returnGuaranteeUse gives back guarantee use once principal is repaid: for every loan bill the
 * given (confirmed) repayment bills repaid, each guarantee-use row (gm_guaranteeuse, gsrcbillid = the loan bill) has
 * its greturnamt raised by its gamount in proportion to the principal repaid. For a syndicated loan this runs bank by
 * bank: a row whose creditor is a syndicate bank is measured against that bank's share (banksyndicate_entry
 * e_shareamount) and the bank's repaid amount (slentryentity s_repayamount); any other row against the loan bill's
 * drawamount and its repaid amount (loans e_repayamount). The returned amount never exceeds the row's gamount.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class RepaymentbillHelper {

    public static void returnGuaranteeUse(DynamicObject[] repaymentBills) {
        // principal repaid per loan bill id, and per loan bill number and bank id from the syndicate rows
        Map<Long, BigDecimal> loanRepaid = new HashMap<>();
        Map<String, Map<Long, BigDecimal>> bankRepaid = new HashMap<>();
        String loanEntity = "cfm_loanbill";
        for (DynamicObject repaymentBill : repaymentBills) {
            String entityName = repaymentBill.getDataEntityType().getName();
            loanEntity = "fl_rentpaybill".equals(entityName) ? "fl_receiptbill" : "cfm_loanbill";
            // the whole bill, with its loans and syndicate entries
            DynamicObject bill = BusinessDataServiceHelper.loadSingle(repaymentBill.getPkValue(), entityName);
            for (DynamicObject loan : bill.getDynamicObjectCollection("loans")) {
                loanRepaid.merge(loan.getLong("e_loanbill"), loan.getBigDecimal("e_repayamount"), BigDecimal::add);
            }
            for (DynamicObject sl : bill.getDynamicObjectCollection("slentryentity")) {
                bankRepaid.computeIfAbsent(sl.getString("s_loanbillno"), k -> new HashMap<>())
                        .merge(sl.getLong("s_bank"), sl.getBigDecimal("s_repayamount"), BigDecimal::add);
            }
        }
        List<DynamicObject> changedUses = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> loanEntry : loanRepaid.entrySet()) {
            DynamicObject loanBill = BusinessDataServiceHelper.loadSingle(loanEntry.getKey(), loanEntity);
            if (loanBill == null) {
                continue;
            }
            Map<Long, BigDecimal> bankShares = new HashMap<>();
            for (DynamicObject row : loanBill.getDynamicObjectCollection("banksyndicate_entry")) {
                bankShares.merge(row.getLong("e_bank"), row.getBigDecimal("e_shareamount"), BigDecimal::add);
            }
            Map<Long, BigDecimal> repaidByBank = bankRepaid.getOrDefault(loanBill.getString("billno"), new HashMap<>());
            DynamicObject[] uses = BusinessDataServiceHelper.load("gm_guaranteeuse", "gamount,gcreditor,greturnamt",
                    new QFilter[]{new QFilter("gsrcbillid", "=", loanEntry.getKey())});
            for (DynamicObject use : uses) {
                long bankId = use.getLong("gcreditor");
                boolean byBank = bankShares.containsKey(bankId) && !repaidByBank.isEmpty();
                BigDecimal base = byBank ? bankShares.get(bankId) : loanBill.getBigDecimal("drawamount");
                BigDecimal repaid = byBank ? repaidByBank.getOrDefault(bankId, BigDecimal.ZERO) : loanEntry.getValue();
                if (base.signum() == 0 || repaid.signum() == 0) {
                    continue;
                }
                BigDecimal gAmount = use.getBigDecimal("gamount");
                BigDecimal returned = use.getBigDecimal("greturnamt")
                        .add(gAmount.multiply(repaid).divide(base, 2, RoundingMode.HALF_UP));
                use.set("greturnamt", returned.min(gAmount));
                changedUses.add(use);
            }
        }
        if (!changedUses.isEmpty()) {
            SaveServiceHelper.save(changedUses.toArray(new DynamicObject[0]));
        }
    }
}
