/*
 * Keeps the per-bill occupation rows of a bdim_bond_limit record in step with a bill's lifecycle:
 * save, submit, unsubmit or unaudit, delete, repayment audit and unaudit, and reversing an init
 * bill. Each change method loads the limit with getLimit and finds the row whose limitbillid
 * matches the bill's id. It then edits, adds or removes that row, and calls sumLimit to recompute
 * the header totals before saving the whole limit. On the save and submit paths,
 * deleteOldOccupyLimit runs first, so a bill moved to another limit loses its row on the old one.
 * For limits of limittype "loop", released repayments are netted out of occupation.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

import org.apache.commons.lang3.ObjectUtils;

public class BondLimitHelper {

    /**
     * Records the draw as an advance. limitadvanceamt and limitactualoccupyamt both become
     * drawAmount, and limitusedamt is not touched. The casts require that limitPkValue and the
     * bill's primary key are Long.
     */
    public static void changeLimitOnSave(DynamicObject dataEntity, Object limitPkValue, BigDecimal drawAmount) {
        DynamicObject limit = getLimit((Long)limitPkValue);
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        // Compares unboxed longs, so ids match by value. If duplicates exist, the first matching
        // row is the one updated.
        Optional<DynamicObject> firstEntryOptional = entry.stream().filter(e->e.getLong("limitbillid") == ((Long) dataEntity.getPkValue()).longValue() ).findFirst();
        if(!firstEntryOptional.isPresent()){
            // Strips any row the bill holds on a different limit before a new row is added here.
            deleteOldOccupyLimit(dataEntity,limitPkValue);
            DynamicObject newEntry = entry.addNew();
            newEntry.set("limitbilltype", dataEntity.getDataEntityType().getExtendName());
            newEntry.set("limitbillid", dataEntity.getPkValue());
            newEntry.set("limitbillno", dataEntity.get("billno"));
            newEntry.set("limitorg", dataEntity.get("org"));
            newEntry.set("limitstartdate",dataEntity.get("bizdate"));
            newEntry.set("limitenddate",dataEntity.get("expiredate"));
            newEntry.set("limitcurrency", dataEntity.get("currency"));
            newEntry.set("limitadvanceamt", drawAmount);
            newEntry.set("limitactualoccupyamt", drawAmount);
        } else {
            deleteOldOccupyLimit(dataEntity,limitPkValue);
            DynamicObject firstEntry = firstEntryOptional.get();
            // The existing row is overwritten, not accumulated: saving with 100 and then with 80
            // leaves 80.
            firstEntry.set("limitadvanceamt", drawAmount);
            firstEntry.set("limitactualoccupyamt", drawAmount);
            firstEntry.set("limitstartdate",dataEntity.get("bizdate"));
            firstEntry.set("limitenddate",dataEntity.get("expiredate"));
            firstEntry.set("limitcurrency", dataEntity.get("currency"));
            firstEntry.set("limitorg", dataEntity.get("org"));
        }
        sumLimit(limit);
        TmcDataServiceHelper.save(new DynamicObject[]{ limit });
    }

    /**
     * For an initialization bill the draw counts as already used rather than as an advance. Only a
     * bill without a row on this limit gets one. When the row already exists, no row amounts
     * change, and the limit is just re-totalled and saved.
     */
    public static void changeLimitOnInitSave(DynamicObject dataEntity, Object limitPkValue,  BigDecimal drawAmount, BigDecimal repayamount) {
        DynamicObject limit = getLimit((Long)limitPkValue);
        String limittype = limit.getString("limittype");
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        Optional<DynamicObject> firstEntryOptional = entry.stream().filter(e->e.getLong("limitbillid") == ((Long) dataEntity.getPkValue()).longValue() ).findFirst();
        if(!firstEntryOptional.isPresent()){
            deleteOldOccupyLimit(dataEntity,limitPkValue);
            DynamicObject newEntry = entry.addNew();
            newEntry.set("limitbilltype", dataEntity.getDataEntityType().getExtendName());
            newEntry.set("limitbillid", dataEntity.getPkValue());
            newEntry.set("limitbillno", dataEntity.get("billno"));
            newEntry.set("limitorg", dataEntity.get("org"));
            newEntry.set("limitstartdate",dataEntity.get("bizdate"));
            newEntry.set("limitenddate",dataEntity.get("expiredate"));
            newEntry.set("limitcurrency", dataEntity.get("currency"));
            newEntry.set("limitusedamt", drawAmount);
            // A loop limit treats the repaid amount as released. Drawing 100 with 30 repaid stores
            // used 100, released 30 and actual occupation 70. Other limit types occupy the full
            // draw.
            if("loop".equals(limittype)){//循环额度特殊处理
                newEntry.set("limitreleasedamt", repayamount);
                newEntry.set("limitactualoccupyamt", drawAmount.subtract(repayamount));
            }else {
                newEntry.set("limitactualoccupyamt", drawAmount);
            }
        } else {
            deleteOldOccupyLimit(dataEntity,limitPkValue);
        }
        sumLimit(limit);
        TmcDataServiceHelper.save(new DynamicObject[]{ limit });
    }

    /**
     * Finds the limit that currently holds a row for this bill. Only if that limit differs from
     * limitId does it remove the bill's row there, re-total and save. If no record is found, the
     * bill occupies nothing and the method returns.
     */
    public static void deleteOldOccupyLimit(DynamicObject dataEntity,Object limitId){
        DynamicObject limit = TmcDataServiceHelper.loadSingle("bdim_bond_limit",
                "id,totalamt,advanceamt,usedamt,availamt,limittype,isnolimit,entry.limitbilltype,entry.limitbillno,entry.limitbillid,entry.limitorg,entry.limitstartdate,entry.limitenddate,entry.limitadvanceamt,entry.limitreleasedamt,entry.limitusedamt,entry.limitactualoccupyamt,entry.limitcurrency",
                new QFilter[]{ new QFilter("entry.limitbillid", "=", dataEntity.getPkValue()) });
        if(limit==null){
            return;
        }
        if(ObjectUtils.notEqual(limitId,limit.get("id"))){
            DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
            entry.removeIf(e-> e.getLong("limitbillid") == dataEntity.getLong("id"));
            sumLimit(limit);
            TmcDataServiceHelper.save(new DynamicObject[]{ limit });
        }
    }

    /**
     * On submit the draw moves from advance to used. The row's used and actual occupation become
     * drawAmount and its advance becomes zero, so a row saved with advance 100 ends with used 100
     * and advance 0. A missing row is created directly as used.
     */
    public static void changeLimitOnSubmit(DynamicObject dataEntity, Object limitPkValue, BigDecimal drawAmount) {
        DynamicObject limit = getLimit((Long) limitPkValue);
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        Optional<DynamicObject> firstEntryOptional = entry.stream().filter(e->e.getLong("limitbillid") == dataEntity.getLong("id")).findFirst();
        if(!firstEntryOptional.isPresent()){
            deleteOldOccupyLimit(dataEntity,limitPkValue);
            DynamicObject newEntry = entry.addNew();
            newEntry.set("limitbilltype", dataEntity.getDataEntityType().getExtendName());
            newEntry.set("limitbillno", dataEntity.get("billno"));
            newEntry.set("limitbillid", dataEntity.getPkValue());
            newEntry.set("limitorg", dataEntity.get("org"));
            newEntry.set("limitstartdate",dataEntity.get("bizdate"));
            newEntry.set("limitenddate",dataEntity.get("expiredate"));
            newEntry.set("limitcurrency", dataEntity.get("currency"));
            newEntry.set("limitusedamt", drawAmount);
            newEntry.set("limitactualoccupyamt", drawAmount);
        } else {
            DynamicObject limitentry = firstEntryOptional.get();
            limitentry.set("limitusedamt", drawAmount);
            limitentry.set("limitadvanceamt", BigDecimal.ZERO);
            limitentry.set("limitactualoccupyamt", drawAmount);
            limitentry.set("limitstartdate",dataEntity.get("bizdate"));
            limitentry.set("limitenddate",dataEntity.get("expiredate"));
            limitentry.set("limitcurrency", dataEntity.get("currency"));
            limitentry.set("limitorg", dataEntity.get("org"));
        }
        sumLimit(limit);
        TmcDataServiceHelper.save(new DynamicObject[]{ limit });
    }

    /**
     * Reverses submit by moving drawAmount from used back to advance: used 100 with advance 0
     * becomes used 0 with advance 100. limitactualoccupyamt is left unchanged. If the bill has no
     * row, nothing is re-totalled or saved.
     */
    public static void changeLimitOnUnsubmitOrUnAudit(DynamicObject dataEntity, Object limitPkValue, BigDecimal drawAmount) {
        DynamicObject limit = getLimit((Long)limitPkValue);
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        Optional<DynamicObject> firstEntryOptional = entry.stream().filter(e->e.getLong("limitbillid") == dataEntity.getLong("id")).findFirst();
        if(firstEntryOptional.isPresent()){
            DynamicObject limitentry = firstEntryOptional.get();
            limitentry.set("limitusedamt", limitentry.getBigDecimal("limitusedamt").subtract(drawAmount));
            limitentry.set("limitadvanceamt", limitentry.getBigDecimal("limitadvanceamt").add(drawAmount));
            sumLimit(limit);
            TmcDataServiceHelper.save(new DynamicObject[]{ limit });
        }
    }

    /**
     * Removes every row belonging to the bill, then always re-totals and saves, even when no row
     * matched.
     */
    public static void changeLimitOnDelete(DynamicObject dataEntity, Object limitPkValue) {
        DynamicObject limit = getLimit((Long)limitPkValue);
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        entry.removeIf(e-> e.getLong("limitbillid") == (Long)dataEntity.getPkValue());
        sumLimit(limit);
        TmcDataServiceHelper.save(new DynamicObject[]{ limit });
    }

    /**
     * Applies a repayment only on loop limits. Released grows by repayamount, and occupation
     * becomes used plus advance minus released. Example: used 100, advance 0, released 20 and
     * repay 30 give released 50 and occupation 50. Other limit types, or a bill without a row,
     * leave the limit unsaved.
     */
    public static void changeLimitOnRepaymentAudit(DynamicObject dataEntity, Object limitPkValue, BigDecimal repayamount) {
        DynamicObject limit = getLimit((Long)limitPkValue);
        String limittype = limit.getString("limittype");
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        Optional<DynamicObject> firstEntryOptional = entry.stream().filter(e->e.getLong("limitbillid") == dataEntity.getLong("id")).findFirst();
        if(firstEntryOptional.isPresent()){
            DynamicObject firstEntry = firstEntryOptional.get();
            if("loop".equals(limittype)){//循环额度特殊处理
                BigDecimal limitreleasedamt = firstEntry.getBigDecimal("limitreleasedamt").add(repayamount);
                firstEntry.set("limitreleasedamt",limitreleasedamt);
                BigDecimal limitactualoccupyamt = firstEntry.getBigDecimal("limitusedamt").add(firstEntry.getBigDecimal("limitadvanceamt").subtract(limitreleasedamt));
                firstEntry.set("limitactualoccupyamt",limitactualoccupyamt);
                sumLimit(limit);
                TmcDataServiceHelper.save(new DynamicObject[]{ limit });
            }
        }
    }

    /**
     * Subtracts repayamount from released and recomputes occupation the same way. Auditing and
     * then unauditing the same amount therefore restores the row's earlier values.
     */
    public static void changeLimitOnRepaymentUnAudit(DynamicObject dataEntity, Object limitPkValue, BigDecimal repayamount) {
        DynamicObject limit = getLimit((Long)limitPkValue);
        String limittype = limit.getString("limittype");
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        Optional<DynamicObject> firstEntryOptional = entry.stream().filter(e->e.getLong("limitbillid") == dataEntity.getLong("id")).findFirst();
        if(firstEntryOptional.isPresent()){
            DynamicObject firstEntry = firstEntryOptional.get();
            if("loop".equals(limittype)){//循环额度特殊处理
                BigDecimal limitreleasedamt = firstEntry.getBigDecimal("limitreleasedamt").subtract(repayamount);
                firstEntry.set("limitreleasedamt",limitreleasedamt);
                BigDecimal limitactualoccupyamt = firstEntry.getBigDecimal("limitusedamt").add(firstEntry.getBigDecimal("limitadvanceamt").subtract(limitreleasedamt));
                firstEntry.set("limitactualoccupyamt",limitactualoccupyamt);
                sumLimit(limit);
                TmcDataServiceHelper.save(new DynamicObject[]{ limit });
            }
        }
    }

    /**
     * Takes the limit from the bill's occupybondlimit reference; a bill without one has nothing to
     * release.
     */
    public static void changeLimitOnInitBillBondReverseInit(DynamicObject loanDelBill) {
        DynamicObject occupybondlimit = loanDelBill.getDynamicObject("occupybondlimit");
        if(occupybondlimit==null){
            return;
        }
        DynamicObject limit = getLimit(occupybondlimit.getLong("id"));
        DynamicObjectCollection entry = limit.getDynamicObjectCollection("entry");
        entry.removeIf(e-> e.getLong("limitbillid") == loanDelBill.getLong("id"));
        sumLimit(limit);
        TmcDataServiceHelper.save(new DynamicObject[]{ limit });
    }


    /**
     * Loads the header amounts, isnolimit, limittype and the entry fields that the change methods
     * and sumLimit read and write.
     */
    public static DynamicObject getLimit(Long pkValue) {
        return TmcDataServiceHelper.loadSingle(pkValue, "bdim_bond_limit",
                "number,totalamt,advanceamt,usedamt,availamt,isnolimit,limittype,entry.limitbilltype,entry.limitbillno,entry.limitbillid,entry.limitorg,entry.limitstartdate,entry.limitenddate,entry.limitadvanceamt,entry.limitreleasedamt,entry.limitusedamt,entry.limitactualoccupyamt,entry.limitcurrency"
        );
    }

    // 汇总额度金额
    private static void sumLimit(DynamicObject limit) {
        // Rebuilds the header totals from the rows alone. usedamt sums limitusedamt, less
        // limitreleasedamt on a loop limit, and advanceamt sums limitadvanceamt. Example: total
        // 1000 and one row with used 300, released 100 and advance 200. A loop limit gets used 200
        // and avail 600; any other type gets used 300 and avail 500.
        DynamicObjectCollection entrys = limit.getDynamicObjectCollection("entry");
        String limittype = limit.getString("limittype");
        BigDecimal totalamt = limit.getBigDecimal("totalamt");

        BigDecimal usedamt = BigDecimal.ZERO;
        BigDecimal advanceamt = BigDecimal.ZERO;
        for (DynamicObject entry : entrys) {
            BigDecimal limitusedamt = entry.getBigDecimal("limitusedamt");
            BigDecimal limitadvanceamt = entry.getBigDecimal("limitadvanceamt");
            BigDecimal limitreleasedamt = entry.getBigDecimal("limitreleasedamt");
            advanceamt = advanceamt.add(limitadvanceamt);
            if("loop".equals(limittype)) {//循环额度特殊处理
                usedamt = usedamt.add(limitusedamt).subtract(limitreleasedamt);
            }else{
                usedamt = usedamt.add(limitusedamt);
            }
        }
        limit.set("usedamt", usedamt);
        limit.set("advanceamt", advanceamt);
        // A limit flagged isnolimit gets an availamt of zero whatever its total.
        final boolean isNoLimit = limit.getBoolean("isnolimit");
        limit.set("availamt", isNoLimit? BigDecimal.ZERO : totalamt.subtract(usedamt).subtract(advanceamt));
    }

    /**
     * Builds the condition for limits a bill may use. The limit must have the same org and
     * currency as the bill. Its financing product must be among the ids TreeSelectHelper collects
     * for finproductId in cfm_financingvarieties, or be 0. Its effective period must contain
     * bizDate, with both ends inclusive.
     */
    public static QFilter getBondlimitFilter(Long orgId, Long currencyId, Long finproductId, Date bizDate) {
        QFilter filter = new QFilter("org", "=", orgId).and(new QFilter("currency", "=", currencyId));
        List<Long> ids = new ArrayList(10);
        TreeSelectHelper.getTreeNodeIds("cfm_financingvarieties", finproductId, ids);
        filter.and(new QFilter("finproducts.fbasedataid.id", "in", ids)
                .or(new QFilter("finproducts.fbasedataid.id", "=", 0))
        ).and(new QFilter("effectdate", "<=", bizDate).
                and( new QFilter("expirydate", ">=", bizDate)));
        return filter;
    }

}
