// Stand-in for the sibling module kd.tmc.fbp: GuaranteeUseHelper, the guarantee-use ledger. A bill's use of its
// guarantee contracts is kept as rows of entity "gm_guaranteeuse" in the in-memory store: gcontract, gamount, gratio,
// gexchrate, gcomment, gsrcbillid (the bill's id), gsrcbilltype (its entity), gcreditortype, gcreditor, gcreditortext,
// gconfirmed (true once confirmed) and greturnamt (the part given back by repayments).
package kd.tmc.fbp.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class GuaranteeUseHelper {

    private static final String ENTITY = "gm_guaranteeuse";

    /** Entities whose guarantee rows name the creditor they secure (a syndicated loan has one per bank). */
    private static final Set<String> MULTI_CREDITOR_ENTITIES = new HashSet<>(Arrays.asList(
            "cfm_contract_apply", "cfm_loancontractbill", "cfm_loanbill"));

    public static boolean getMultiCreditorFlag(String entityName) {
        return MULTI_CREDITOR_ENTITIES.contains(entityName);
    }

    /**
     * Each creditor's part of a loan bill's draw, keyed by the bill's creditor type followed by the bank id: the banks'
     * shares of a syndicated loan; empty when the bill has no syndicate rows (its draw amount then applies).
     */
    public static Map<String, BigDecimal> getBankSyncMap(String entityName, DynamicObject loanBill) {
        Map<String, BigDecimal> bankAmounts = new HashMap<>();
        String creditorType = loanBill.getString("creditortype");
        for (DynamicObject row : loanBill.getDynamicObjectCollection("banksyndicate_entry")) {
            long bankId = row.getLong("e_bank");
            if (bankId != 0L) {
                bankAmounts.merge(creditorType + bankId, row.getBigDecimal("e_shareamount"), BigDecimal::add);
            }
        }
        return bankAmounts;
    }

    /**
     * Replaces each bill's guarantee-use rows by its current entry_gcontract rows, unconfirmed. The form ids the bills
     * were saved from change nothing here.
     */
    public static void saveGuaranteeUse(DynamicObject[] bills, String[] formIds) {
        List<DynamicObject> uses = new ArrayList<>();
        for (DynamicObject bill : bills) {
            DeleteServiceHelper.delete(ENTITY, new QFilter[]{new QFilter("gsrcbillid", "=", bill.getPkValue())});
            for (DynamicObject row : bill.getDynamicObjectCollection("entry_gcontract")) {
                DynamicObject use = BusinessDataServiceHelper.newDynamicObject(ENTITY);
                for (String field : new String[]{"gcontract", "gamount", "gratio", "gexchrate", "gcomment",
                        "gcreditortype", "gcreditor", "gcreditortext"}) {
                    use.set(field, row.get(field));
                }
                use.set("gsrcbillid", bill.getPkValue());
                use.set("gsrcbilltype", bill.getDataEntityType().getName());
                use.set("gconfirmed", false);
                use.set("greturnamt", BigDecimal.ZERO);
                uses.add(use);
            }
        }
        if (!uses.isEmpty()) {
            SaveServiceHelper.save(uses.toArray(new DynamicObject[0]));
        }
    }

    /** Marks the guarantee-use rows of the given bills confirmed. */
    public static void confirmGuaranteeUse(List<Long> srcBillIds) {
        DynamicObject[] uses = BusinessDataServiceHelper.load(ENTITY, "gconfirmed",
                new QFilter[]{new QFilter("gsrcbillid", "in", srcBillIds)});
        for (DynamicObject use : uses) {
            use.set("gconfirmed", true);
        }
        if (uses.length > 0) {
            SaveServiceHelper.save(uses);
        }
    }
}
