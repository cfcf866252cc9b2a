// Stand-in for the sibling module kd.tmc.fbp: CreditLimitServiceHelper. Credit uses are cfm_credituse rows in the
// in-memory store, one per (sourcebillid, sourcetype, sourcebillentryid): the entry id is the bank-syndicate row's id for a
// branch limit and the bill's id for a header limit; fl_leasecontractbill_init is recorded as fl_leasecontractbill.
// A pre-occupation holds its amount in preamount (billstatus A), a real use in realamt (billstatus C). A use taken over
// from an upstream bill (the apply) lowers that bill's use and records the part taken (takenamt, srcuse). A cancel
// leaves each released use's srcuse in cfm_credituse_released (this stand-in's own rows), where the next pre-occupation
// of the same bill and row confirmed with no srcBill finds it and takes its part from that upstream use again.
package kd.tmc.fbp.common.helper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.model.CreditLimitUseBean;
import kd.tmc.fbp.common.model.interest.ReturnCreditLimitInfo;

public class CreditLimitServiceHelper {
    private static final String USE = "cfm_credituse";
    private static final String RELEASED = "cfm_credituse_released";
    private static final String FIELDS = "id,sourcebillid,sourcetype,sourcebillentryid,creditlimit,currency,amount,"
            + "bizcreditamount,creditratio,preamount,realamt,returnamt,takenamt,srcuse,billstatus,modifytime";
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Records (or updates) the bill's use: one row for the header creditlimit, else one per banksyndicate_entry row with
     * e_creditlimit or e_bankcreditlimit. A bill drawn on a contract (loancontractbill) uses drawamount, other bills
     * amount; a branch row its e_shareamount. A given srcBill gives up to that amount of its own use to the bill.
     */
    public static void confirmCreditLimit(DynamicObject bill, DynamicObject srcBill, boolean isPre, Date date) {
        String type = useType(bill.getDataEntityType().getName());
        long billId = bill.getLong("id");
        DynamicObject srcUse = srcBill == null ? null
                : findUse(srcBill.getLong("id"), useType(srcBill.getDataEntityType().getName()));
        Object currency = bill.getLong("currency");
        DynamicObject limit = bill.getDynamicObject("creditlimit");
        if (limit != null) {
            String amtProp = bill.containsProperty("loancontractbill") ? "drawamount" : "amount";
            occupy(type, billId, billId, limit, bill.getBigDecimal(amtProp), currency, isPre, date, srcUse);
        } else if (bill.containsProperty("banksyndicate_entry")) {
            for (DynamicObject row : bill.getDynamicObjectCollection("banksyndicate_entry")) {
                DynamicObject rowLimit = rowLimit(row);
                if (rowLimit != null) {
                    occupy(type, billId, row.getLong("id"), rowLimit, row.getBigDecimal("e_shareamount"), currency,
                            isPre, date, srcUse);
                }
            }
        }
    }

    /**
     * Releases (deletes) every use of the bill, found by its id and entity; each use gives back what its record says it
     * took (takenamt, srcuse), whether or not a srcBill is given. The flag (set when a save or submit re-occupies) does
     * not change the release here. Each use's upstream link is kept for a later pre-occupation with no srcBill.
     */
    public static void cancelCreditLimit(DynamicObject bill, DynamicObject srcBill, boolean flag) {
        QFilter[] filters = new QFilter[]{new QFilter("sourcebillid", "=", bill.getLong("id")),
                new QFilter("sourcetype", "=", useType(bill.getDataEntityType().getName()))};
        DeleteServiceHelper.delete(RELEASED, filters);
        for (DynamicObject use : BusinessDataServiceHelper.load(USE, FIELDS, filters)) {
            DynamicObject link = BusinessDataServiceHelper.newDynamicObject(RELEASED);
            for (String prop : new String[]{"sourcebillid", "sourcetype", "sourcebillentryid", "srcuse"}) {
                link.set(prop, use.get(prop));
            }
            SaveServiceHelper.save(new DynamicObject[]{link});
            giveBack(use);
        }
        DeleteServiceHelper.delete(USE, filters);
    }

    /** Deletes the bill's uses on the given entry rows; null or empty deletes nothing. */
    public static void deleteCreditLimitUse(long billId, Set<Long> entryIds) {
        if (entryIds == null || entryIds.isEmpty()) {
            return;
        }
        DeleteServiceHelper.delete(USE, new QFilter[]{new QFilter("sourcebillid", "=", billId),
                new QFilter("sourcebillentryid", "in", entryIds)});
    }

    /** The latest use of a bill, or null. */
    public static DynamicObject getCreditUseBill(long billId, String entityName) {
        return findUse(billId, useType(entityName));
    }

    /**
     * Records one use from the bean, on the cfm_creditlimit numbered creditLimitNo. The used credit is the business
     * amount (at most maxAmt) times creditRatio / 100; a set sourceBillId/sourceType is the apply whose use is taken over.
     */
    public static void autoUseCreditLimit(CreditLimitUseBean bean) {
        DynamicObject limit = BusinessDataServiceHelper.loadSingle("cfm_creditlimit", "id,number",
                new QFilter[]{new QFilter("number", "=", bean.getCreditLimitNo())});
        BigDecimal amt = bean.getBizAmt() == null ? BigDecimal.ZERO : bean.getBizAmt();
        if (bean.getMaxAmt() != null && amt.compareTo(bean.getMaxAmt()) > 0) {
            amt = bean.getMaxAmt();
        }
        BigDecimal ratio = bean.getCreditRatio() == null ? HUNDRED : bean.getCreditRatio();
        DynamicObject use = BusinessDataServiceHelper.newDynamicObject(USE);
        use.set("sourcebillid", bean.getPkId());
        use.set("sourcetype", useType(bean.getEntityName()));
        use.set("sourcebillentryid", bean.getSourceBillEntryId());
        use.set("org", bean.getOrgId());
        use.set("finorg", bean.getFinOrgId());
        use.set("credittype", bean.getCreditTypeId());
        use.set("creditvariety", bean.getCreditVariety());
        use.set("startdate", bean.getStartDate());
        use.set("enddate", bean.getEndDate());
        use.set("creditratio", ratio);
        DynamicObject srcUse = bean.getSourceBillId() == 0L ? null
                : findUse(bean.getSourceBillId(), useType(bean.getSourceType()));
        fill(use, limit, amt, amt.multiply(ratio).divide(HUNDRED), bean.getCurrencyId(), bean.isPreOccupy(),
                bean.getStartDate(), srcUse);
    }

    /** Gives back part of a bill's use: returnamt grows, the held amount (pre or real) shrinks; last frees the rest. */
    public static void returnCreditLimit(ReturnCreditLimitInfo info) {
        DynamicObject use = findUse(info.getId(), useType(info.getEntityName()));
        if (use == null) {
            return;
        }
        String held = info.isPreOccupy() ? "preamount" : "realamt";
        use.set("returnamt", use.getBigDecimal("returnamt").add(info.getReturnAmt()));
        use.set(held, info.isLast() ? BigDecimal.ZERO : use.getBigDecimal(held).subtract(info.getReturnAmt()));
        use.set("returnbillid", info.getReturnBillId());
        use.set("returnbilltype", info.getPreEntityName());
        use.set("returntime", info.getReturnTime());
        use.set("modifytime", new Date());
        SaveServiceHelper.save(new DynamicObject[]{use});
    }

    private static void occupy(String type, long billId, long entryId, DynamicObject limit, BigDecimal amt,
                               Object currency, boolean isPre, Date date, DynamicObject srcUse) {
        QFilter[] row = new QFilter[]{new QFilter("sourcebillid", "=", billId), new QFilter("sourcetype", "=", type),
                new QFilter("sourcebillentryid", "=", entryId)};
        DynamicObject use = BusinessDataServiceHelper.loadSingle(USE, FIELDS, row);
        if (use == null) {
            // a new use after a cancel: a pre-occupation with no srcBill takes again from the released use's upstream
            DynamicObject link = BusinessDataServiceHelper.loadSingle(RELEASED, "srcuse", row);
            if (link != null && isPre && srcUse == null) {
                srcUse = useById(link.getLong("srcuse"));
            }
            DeleteServiceHelper.delete(RELEASED, row);
            use = BusinessDataServiceHelper.newDynamicObject(USE);
            use.set("sourcebillid", billId);
            use.set("sourcetype", type);
            use.set("sourcebillentryid", entryId);
        } else {
            // a repeated confirmation first hands back what the earlier one took
            giveBack(use);
            if (srcUse != null) {
                srcUse = findUse(srcUse.getLong("sourcebillid"), srcUse.getString("sourcetype"));
            }
        }
        use.set("creditratio", HUNDRED);
        fill(use, limit, amt, amt, currency, isPre, date, srcUse);
    }

    private static void fill(DynamicObject use, DynamicObject limit, BigDecimal amt, BigDecimal creditAmt,
                             Object currency, boolean isPre, Date date, DynamicObject srcUse) {
        use.set("creditlimit", limit);
        use.set("currency", currency);
        use.set("amount", amt);
        use.set("bizcreditamount", creditAmt);
        use.set("preamount", isPre ? creditAmt : BigDecimal.ZERO);
        use.set("realamt", isPre ? BigDecimal.ZERO : creditAmt);
        use.set("billstatus", isPre ? BillStatusEnum.SAVE.getValue() : BillStatusEnum.AUDIT.getValue());
        use.set("bizdate", date);
        use.set("modifytime", new Date());
        use.set("takenamt", BigDecimal.ZERO);
        use.set("srcuse", 0L);
        if (srcUse != null) {
            String held = heldProp(srcUse);
            BigDecimal taken = srcUse.getBigDecimal(held).min(creditAmt);
            srcUse.set(held, srcUse.getBigDecimal(held).subtract(taken));
            use.set("takenamt", taken);
            use.set("srcuse", srcUse.getLong("id"));
            SaveServiceHelper.save(new DynamicObject[]{srcUse, use});
        } else {
            SaveServiceHelper.save(new DynamicObject[]{use});
        }
    }

    /** Hands the part a use took back to the upstream use it came from. */
    private static void giveBack(DynamicObject use) {
        BigDecimal taken = use.getBigDecimal("takenamt");
        DynamicObject srcUse = use.getLong("srcuse") == 0L ? null : useById(use.getLong("srcuse"));
        if (srcUse != null && taken.signum() != 0) {
            String held = heldProp(srcUse);
            srcUse.set(held, srcUse.getBigDecimal(held).add(taken));
            SaveServiceHelper.save(new DynamicObject[]{srcUse});
        }
        use.set("takenamt", BigDecimal.ZERO);
        use.set("srcuse", 0L);
    }

    private static DynamicObject useById(long id) {
        return BusinessDataServiceHelper.loadSingle(USE, FIELDS, new QFilter[]{new QFilter("id", "=", id)});
    }

    private static String heldProp(DynamicObject use) {
        return BillStatusEnum.isAudit(use.getString("billstatus")) ? "realamt" : "preamount";
    }

    private static DynamicObject rowLimit(DynamicObject row) {
        DynamicObject limit = row.getDynamicObject("e_creditlimit");
        return limit != null ? limit : row.getDynamicObject("e_bankcreditlimit");
    }

    private static DynamicObject findUse(long billId, String type) {
        DynamicObject[] uses = BusinessDataServiceHelper.load(USE, FIELDS, new QFilter[]{
                new QFilter("sourcebillid", "=", billId), new QFilter("sourcetype", "=", type)}, "modifytime desc");
        return uses.length == 0 ? null : uses[0];
    }

    private static String useType(String entityName) {
        return "fl_leasecontractbill_init".equals(entityName) ? "fl_leasecontractbill" : entityName;
    }
}
