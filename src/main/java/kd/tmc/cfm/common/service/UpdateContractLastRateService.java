/*
 * Recomputes latestrate for closed loan contracts as of their close-off date. Closed contracts are
 * handled in batches of 100. For each batch, rate-adjustment records and, for fixed-rate contracts
 * only, rate-changing extension records are fetched in two queries and grouped by contract id.
 * Each contract then takes the latest record dated on or before its close-off date. Floating
 * contracts rebuild the rate from reference rate, sign and float point, while fixed contracts
 * choose between start, extension and adjustment rates; values are only set on the passed objects.
 */
package kd.tmc.cfm.common.service;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.tmc.cfm.common.bean.ReferenceRateCalBean;
import kd.tmc.cfm.common.enums.AdjustEleEnum;
import kd.tmc.cfm.common.enums.LoanContractStatusEnum;
import kd.tmc.cfm.common.helper.CfmRateAdjustHelper;
import kd.tmc.cfm.common.repository.ExtendBillRepository;
import kd.tmc.cfm.common.repository.RateAdjustBillRepository;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

public class UpdateContractLastRateService {
    /**
     * Caps how many contract ids go into one IN filter; 250 closed contracts give batches of 100,
     * 100 and 50.
     */
    private static final int BATCH_SIZE = 100;

    public void batchUpdateContractLastRate(List<DynamicObject> contractBills){
        // Only contracts whose contractstatus counts as closed are kept; an empty result runs no
        // queries at all.
        List<DynamicObject> closedContractBills = contractBills
                .stream()
                .filter(o -> LoanContractStatusEnum.isClosed(o.getString("contractstatus")))
                .collect(Collectors.toList());


        for (int i = 0; i < closedContractBills.size(); i += BATCH_SIZE) {
            int end = Math.min(i + BATCH_SIZE, closedContractBills.size());
            // subList is a view over the filtered list, so each batch works on the same contract
            // objects that get updated.
            List<DynamicObject> batchContractBills = closedContractBills.subList(i, end);
            updateContractLastRateBatch(batchContractBills);
        }
    }

    private void updateContractLastRateBatch(List<DynamicObject> batchContractBills) {
        //查询合同相关利率调整记录
        Map<Long, List<DynamicObject>> idRateAdjustBillMap = getBatchRateAdjustBills(batchContractBills);
        //查询合同相关展期记录
        Map<Long, List<DynamicObject>> idExtBillRateInfoMap = getBatchExtBillRateInfos(batchContractBills);


        // Both maps are built before the loop so every contract is served from memory; either may
        // be null when nothing was found, which the record picker treats as no record.
        batchContractBills.forEach(contractBill ->updateContractLastRate(contractBill, idRateAdjustBillMap, idExtBillRateInfoMap));
    }

    public void updateContractLastRate(DynamicObject contractBill,Map<Long, List<DynamicObject>> idRateAdjustBillMap, Map<Long, List<DynamicObject>> idExtBillRateInfoMap) {
        Date closeOffDate = contractBill.getDate("closeoffdate");
        String interestType = contractBill.getString("interesttype");
        //取结清日及之前生效时间最晚的利率调整记录
        DynamicObject rateAdjustBillDO = getBizBillByIdAndDateProp(contractBill, idRateAdjustBillMap, closeOffDate,"adjusteffectdate");
        // The adjustment record is looked up before branching because the fixed-rate path needs it
        // too.
        if (InterestTypeEnum.isFloat(interestType)) {
            //参考利率
            String referenceRateNum = contractBill.getString("referencerate.number");
            //利率符号
            String rateSign = contractBill.getString("ratesign");
            //利率浮动点
            BigDecimal rateFloatPoint = contractBill.getBigDecimal("ratefloatpoint");
            // A qualifying adjustment replaces all three reference-rate inputs together, not just
            // some of them.
            if (rateAdjustBillDO != null) {
                referenceRateNum = rateAdjustBillDO.getString("afterrefrate.number");
                rateSign = rateAdjustBillDO.getString("afterratesign");
                rateFloatPoint = rateAdjustBillDO.getBigDecimal("afterratefloatpoint");
            }
            //基于当前参考利率信息取最新浮动利率
            BigDecimal dateYearRate = CfmRateAdjustHelper.getDateYearRate(new ReferenceRateCalBean(referenceRateNum, rateSign,rateFloatPoint, closeOffDate));
            // The rate is evaluated at the close-off date, so the reference rate in force that day
            // applies.
            contractBill.set("latestrate", dateYearRate);
        }else {
            BigDecimal contractRate=getFixedContractRate(contractBill, idExtBillRateInfoMap, closeOffDate, rateAdjustBillDO);
            contractBill.set("latestrate", contractRate);
        }
    }

    /**
     * Returns the contract's record with the latest bizDateProp on or before closeOffDate, or null
     * when the map, the contract's list or any qualifying record is missing; records on days 5, 20
     * and 40 with close-off on day 30 give the day-20 record.
     */
    private DynamicObject getBizBillByIdAndDateProp(DynamicObject contractBill, Map<Long, List<DynamicObject>>  idBizBillMap, Date closeOffDate,String bizDateProp) {
        if(EmptyUtil.isEmpty(idBizBillMap)){
            return null;
        }

        List<DynamicObject> bizBills = idBizBillMap.get(contractBill.getLong("id"));
        if(EmptyUtil.isNoEmpty(bizBills)){
            return bizBills
                    .stream()
                    .filter(o -> o.getDate(bizDateProp).compareTo(closeOffDate) <= 0)
                    .max(Comparator.comparing(o -> o.getDate(bizDateProp)))
                    .orElse(null);
        }
        return null;
    }

    private BigDecimal getFixedContractRate(DynamicObject contractBill, Map<Long, List<DynamicObject>>  idExtBillRateInfoMap, Date closeOffDate, DynamicObject rateAdjustBillDO) {
        //合同固定利率
        BigDecimal contractRate = contractBill.getBigDecimal("startinterestrate");
        //取结清日及之前上期展期到期日最晚的展期记录信息
        Date prevRenewalExpiredate = null; //上期展期到期日
        BigDecimal renewalInterestRate = null; //展期利率
        Date adjustEffectDate = null; //调整生效时间
        BigDecimal afterinterestrate = null; //调整后利率
        DynamicObject extendBillDO = getBizBillByIdAndDateProp(contractBill, idExtBillRateInfoMap, closeOffDate, "prevrenewalexpiredate");
        if(extendBillDO!=null){
            prevRenewalExpiredate = extendBillDO.getDate("prevrenewalexpiredate");
            renewalInterestRate = extendBillDO.getBigDecimal("renewalinterestrate");
        }
        if(rateAdjustBillDO!=null){
            adjustEffectDate = rateAdjustBillDO.getDate("adjusteffectdate");
            afterinterestrate = rateAdjustBillDO.getBigDecimal("afterinterestrate");
        }
        // A source counts only when both its date and its rate are present. On a date tie the
        // adjustment wins because the test is >=, so both on the same day gives afterinterestrate.
        if (prevRenewalExpiredate != null && renewalInterestRate != null &&
                adjustEffectDate != null && afterinterestrate != null){
            //展期、利率调整同时存在：比较生效时间，取较晚时间的利率
            //利率调整生效时间>=展期上期展期到期日，取调整利率，否则取展期利率
            contractRate = adjustEffectDate.compareTo(prevRenewalExpiredate) >= 0 ? afterinterestrate : renewalInterestRate;
        }else if (prevRenewalExpiredate != null && renewalInterestRate != null){
            //展期存在，取展期利率
            contractRate = renewalInterestRate;
        }else if (adjustEffectDate != null && afterinterestrate != null){
            //利率调整存在，取利率调整利率
            contractRate = afterinterestrate;
        }
        // With neither source present, startinterestrate is returned unchanged.
        return contractRate;
    }

    private Map<Long, List<DynamicObject>> getBatchRateAdjustBills(List<DynamicObject> batchContractBills) {
        Object[] contractIds = batchContractBills.stream().map(o -> o.getLong("id")).toArray();
        //批量查询合同利率调整纪录
        QFilter rateAdjustBillFilter = new QFilter("loancontractbill",QCP.in,contractIds).
                and("adjustele", QCP.equals, AdjustEleEnum.ADJUSTCONTRACT.getValue());
        // Only adjustments of the contract-adjustment type are read; the descending sort does not
        // matter downstream because the picker uses max.
        DynamicObjectCollection rateAdjustBillDOs = RateAdjustBillRepository.queryByFilter(rateAdjustBillFilter, "loancontractbill.id,adjusteffectdate,afterinterestrate,afterrefrate.number,afterratesign,afterratefloatpoint,afterrateadjustkey,afterrateadjustval", "adjusteffectdate desc");
        // Returns null rather than an empty map when no record exists.
        return EmptyUtil.isNoEmpty(rateAdjustBillDOs) ? rateAdjustBillDOs.stream().collect(Collectors.groupingBy(o -> o.getLong("loancontractbill.id"))) : null;
    }

    private static Map<Long, List<DynamicObject>> getBatchExtBillRateInfos(List<DynamicObject> batchContractBills) {
        // Floating contracts are left out, since their rate never comes from an extension.
        Object[] contractIds = batchContractBills.stream().filter(o->!InterestTypeEnum.isFloat(o.getString("interesttype"))).map(o -> o.getLong("id")).toArray();
        //批量查询合同展期纪录
        QFilter extendBillFilter = new QFilter("sourcebillid", QCP.in, contractIds)
                .and("isadjustinterestrate", QCP.equals, Boolean.TRUE);
        // Only records flagged isadjustinterestrate are read, grouped by loancontractbill.id to
        // match the contract id keys.
        DynamicObjectCollection extendBillDatas = ExtendBillRepository.queryByFilter(extendBillFilter, "loancontractbill.id,prevrenewalexpiredate,renewalinterestrate", "prevrenewalexpiredate desc");
        return EmptyUtil.isNoEmpty(extendBillDatas) ? extendBillDatas.stream().collect(Collectors.groupingBy(o -> o.getLong("loancontractbill.id"))) : null;
    }
}
