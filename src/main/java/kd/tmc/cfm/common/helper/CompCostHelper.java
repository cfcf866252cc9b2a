/*
 * Works out compensation cost per loan contract and turns it into an annualised rate. The cost has
 * two parts. The first is fee bill detail amount times exchange rate, with fees booked on a loan
 * bill moved to that loan's contract. The second is the interest the interest calculation returns
 * for the contract's loan bills. calcCompCost merges both per-contract maps into CompCostBean
 * lists. calcCompCostRate then loads each contract's dates, basis, amount, working calendar and
 * currency to express that cost as a yearly percentage of the contract amount.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetBuilder;
import kd.bos.algo.DataType;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.bean.CompCostBean;
import kd.tmc.fbp.common.bean.CompCostRateBean;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.FeeSourceEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.model.interest.IntBillExtInfo;
import kd.tmc.fbp.common.util.EmptyUtil;

public class CompCostHelper {

    /**
     * 计算赔偿费用合计
     *
     * @param contractIds 合同ID
     * @return 各合同的费用合计
     */
    public static List<CompCostBean> calcCompCost(List<Object> contractIds) {
        // A null or empty input returns an empty list before any query runs.
        if (EmptyUtil.isEmpty(contractIds)) {
            return new ArrayList<>(8);
        }

        // 1、赔偿费用
        // 收费单费用明细合计
        Map<Long, BigDecimal> feeAmtMap = getContractFeeAmt(contractIds);

        // 2、调用计息计算合同计息结果
        Map<Long, BigDecimal> intMap = getContractIntAmt(contractIds);

        // 将收费单计算结果与计息服务结果合并
        if (EmptyUtil.isEmpty(intMap) || intMap.size() == 0) {
            // With no interest results, the fee totals alone are returned.
            return buildCompCostBeansFromMap(feeAmtMap);
        }
        // Fee totals are copied, then merge adds interest to matching contracts and inserts
        // contracts that only have interest, e.g. fees {1: 100} plus interest {1: 20, 2: 5} give
        // {1: 120, 2: 5}.
        Map<Long, BigDecimal> resultMap = new HashMap<>(feeAmtMap);

        intMap.forEach((k, v) -> resultMap.merge(k, v, BigDecimal::add));
        return buildCompCostBeansFromMap(resultMap);
    }

    private static List<CompCostBean> buildCompCostBeansFromMap(Map<Long, BigDecimal> map) {
        if (EmptyUtil.isEmpty(map) || map.size() == 0) {
            return new ArrayList<>(8);
        }
        List<CompCostBean> resList = new ArrayList<>(map.size());
        for (Map.Entry<Long, BigDecimal> entry : map.entrySet()) {
            CompCostBean bean = new CompCostBean();
            bean.setBillId(entry.getKey());
            bean.setCostAmt(entry.getValue());
            resList.add(bean);
        }
        return resList;
    }

    /**
     * 计算赔偿费用比例
     *
     * @param list 赔偿费用列表
     * @return 赔偿费用比例
     */
    public static List<CompCostRateBean> calcCompCostRate(List<CompCostBean> list) {
        if (EmptyUtil.isEmpty(list)) {
            return new ArrayList<>(8);
        }
        List<CompCostRateBean> resList = new ArrayList<>(list.size());
        // When a bill id appears twice the first cost is kept, because the merge function avoids
        // the duplicate-key exception toMap would otherwise throw.
        Map<Long, BigDecimal> costMap = list.stream().collect(Collectors.toMap(r -> r.getBillId(), r -> r.getCostAmt(), (r1, r2) -> r1));
        // 查询合同
        Set<Long> ids = costMap.keySet();
        DynamicObject[] contractBills = BusinessDataServiceHelper.load("cfm_loancontractbill", "id,basis,renewalexpiredate,enddate,startdate,amount,workcalendar,currency",
                new QFilter[]{new QFilter("id", "in", ids)}, "");
        if (EmptyUtil.isEmpty(contractBills)) {
            return resList;
        }
        for (DynamicObject contractBill : contractBills) {
            // The renewal expiry date, when set, replaces the contract end date as the end of the
            // period.
            Date endDate = Optional.ofNullable(contractBill.getDate("renewalexpiredate")).orElseGet(() -> contractBill.getDate("enddate"));
            Date startDate = contractBill.getDate("startdate");
            String basis = contractBill.getString("basis");
            BigDecimal debtAmt = contractBill.getBigDecimal("amount");
            // Contracts missing any of these four values get no rate entry and raise no error.
            if (EmptyUtil.isAnyoneEmpty(endDate, startDate, basis, debtAmt)) {
                continue;
            }
            // Days in a year under the contract's day-count basis, used to annualise the cost.
            int yearDay = TermHelper.getBasis_YearDay(startDate, endDate, BasisEnum.getEnum(basis));
            DynamicObjectCollection workcalendar = contractBill.getDynamicObjectCollection("workcalendar");
            DynamicObject[] workCalArr = new DynamicObject[0];
            if (EmptyUtil.isNoEmpty(workcalendar)) {
                workCalArr = workcalendar.toArray(new DynamicObject[0]);
            }
            int diffDays = TermHelper.getBasis_BetweenDay(startDate, endDate, BasisEnum.getEnum(basis), workCalArr);
            // Periods shorter than one day under the basis and working calendar are skipped.
            if (diffDays < 1) {
                continue;
            }
            // The result scale follows the currency's amount precision, or 2 when no currency is
            // set.
            Integer scale = Optional.ofNullable(contractBill.getDynamicObject("currency")).map(r -> r.getInt("amtprecision")).orElse(2);
            Long contractId = contractBill.getLong("id");
            BigDecimal compCost = costMap.get(contractId);
            if (EmptyUtil.isEmpty(compCost)) {
                continue;
            }
            // rate = cost × yearDay × 100 / (amount × diffDays), rounded half-up at the
            // currency scale. For example, cost 500, yearDay 360, amount 100000 and diffDays 180
            // give 18000000 / 18000000 = 1.00.
            BigDecimal costRate = compCost.multiply(new BigDecimal(yearDay)).multiply(Constants.ONE_HUNDRED).divide(debtAmt.multiply(new BigDecimal(diffDays)), scale, RoundingMode.HALF_UP);
            CompCostRateBean rateBean = new CompCostRateBean();
            rateBean.setBillId(contractId);
            rateBean.setRateAmt(costRate);
            resList.add(rateBean);
        }
        return resList;
    }

    /**
     * 查询合同的欠息
     *
     * @param contractIds 合同ID
     * @return key: 合同id， value： 欠利息
     */
    public static Map<Long, BigDecimal> getContractIntAmt(List<Object> contractIds) {
        // 合同ID和合同欠息金额
        Map<Long, BigDecimal> contractIdIntAmtMap = new HashMap<>(contractIds.size());
        // 依次对合同下的借款单计息，同一合同下借款单的结息金额进行累加
        List<DynamicObject> loanBills = InterestCalcHelper.getLoanBillsByContractId(contractIds);
        for (DynamicObject loanBill : loanBills) {
            // 还款方式属于hbfx类时改为按bqhblsbq方式计息
            if (RepaymentWayEnum.isHbfx(loanBill.getString("repaymentway"))) {
                loanBill.set("repaymentway", RepaymentWayEnum.bqhblsbq.getValue());
            }

            // 开始计息日早于首个调息生效日时不计算欠息
            DynamicObjectCollection rateadjust_entry = loanBill.getDynamicObjectCollection("rateadjust_entry");
            if (rateadjust_entry.size() > 0) {
                // Sorting puts the earliest effective date at index 0, and it reorders the bill's
                // own entry collection.
                rateadjust_entry.sort(Comparator.comparing(r -> r.getDate("ra_effectdate")));
                Date startIntDate = loanBill.getDate("startintdate");
                if (startIntDate.compareTo(rateadjust_entry.get(0).getDate("ra_effectdate")) < 0) {
                    continue;
                }

            }

            IntBillExtInfo intBill;
            try {
                // A TmcBizException skips only this loan bill, while other exception types
                // propagate to the caller.
                intBill = InterestCalcHelper.callInt(loanBill);
            } catch (TmcBizException e) {
                continue;
            }
            // Results without detail rows add nothing, even when their amount is set.
            if (EmptyUtil.isNoEmpty(intBill) && EmptyUtil.isNoEmpty(intBill.getDetails())) {
                BigDecimal intAmt = intBill.getAmount();
                DynamicObject contractBill = loanBill.getDynamicObject("loancontractbill");
                if (EmptyUtil.isEmpty(contractBill)) {
                    continue;
                }
                long contractId = contractBill.getLong("id");
                if (contractIdIntAmtMap.containsKey(contractId)) {
                    intAmt = intAmt.add(contractIdIntAmtMap.get(contractId));
                }
                contractIdIntAmtMap.put(contractId, intAmt);
            }
        }

        // Contracts with no qualifying loan bills are absent from the map rather than mapped to
        // zero.
        return contractIdIntAmtMap;
    }

    /**
     * 查询合同关联收费单的费用总金额
     *
     * @param idList 合同ID
     * @return key: 合同id， value： 赔偿费用
     */
    public static Map<Long, BigDecimal> getContractFeeAmt(List<Object> idList) {
        // 收费单费用明细的金额 * 汇率 按合同累加，借款单上的费用归集到所属合同
        Map<Long, BigDecimal> feeMap = new HashMap<>(idList.size());
        // 收费单.entry.srcbillid = 合同 / 借款单
        QFilter feeIdFilter = new QFilter("entry.srcbillid", "in", idList);

        // 收费单来源及状态过滤条件
        QFilter feeSourceStatusFilter = new QFilter("feesource", "=", FeeSourceEnum.LINKGEN.getValue())
                .or(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
                        .and(new QFilter("feesource", "in",
                                Arrays.asList(FeeSourceEnum.HAND.getValue(), FeeSourceEnum.BIZPATCH.getValue(),
                                        FeeSourceEnum.BATCHINPUT.getValue()))));
        // This must run before the query below. Besides building the loan-to-contract mapping, it
        // widens feeIdFilter in place so that fee entries sourced from these contracts' loan bills
        // match too.
        DataSet idMapDs = addFeeBillIdQFilter(idList, feeIdFilter);

        // Linked-generated fees count in any status, while hand, business-patch and batch-input
        // fees count only when audited.
        DataSet feeDs = QueryServiceHelper.queryDataSet("",
                "cfm_feebill",
                "entry.srcbillid as srcbillid"
                        + ",entry.feedetailamt as feedetailamt"
                        + ",entry.excrate as excrate",
                new QFilter[]{feeIdFilter, feeSourceStatusFilter}, "");
        // Emptiness is tested on a copy so that feeDs is left for the join. With no fee rows an
        // empty map is returned.
        if (feeDs.copy().isEmpty()) {
            feeDs.close();
            idMapDs.close();
            return feeMap;
        }
        // The left join keeps every fee row, and contractid is filled only when srcbillid is a
        // loan bill id, so a null contractid marks a fee booked directly on a contract.
        DataSet joinedDs = feeDs.leftJoin(idMapDs).on("srcbillid", "loanid")
                .select(new String[]{"srcbillid", "feedetailamt", "excrate", "contractid"}).finish();
        // 收费单的src是合同的需要计算到合同上面去
        DataSet contractFeeDs = joinedDs.copy().filter("contractid is null").select("srcbillid,feedetailamt*excrate as feeamt");
        // 收费单的src是对应这个合同下的借款单ID时需要转换成合同ID再参与计算
        DataSet loanFeeDs = joinedDs.copy().filter("contractid is not null").select("contractid as srcbillid, feedetailamt*excrate as feeamt");
        // After the union every row holds a contract id in srcbillid, e.g. a fee of 100 at rate 7
        // on loan 11 of contract 5 becomes (5, 700).
        DataSet dealedDs = contractFeeDs.union(loanFeeDs);
        // Summing per contract adds fees booked on the contract and fees booked on its loans
        // together.
        DataSet groupedDs = dealedDs.groupBy(new String[]{"srcbillid"}).sum("feeamt").finish();
        Iterator<Row> iterator = groupedDs.iterator();
        while (iterator.hasNext()) {
            Row row = iterator.next();
            feeMap.put(row.getLong("srcbillid"), row.getBigDecimal("feeamt"));
        }
        groupedDs.close();
        joinedDs.close();
        feeDs.close();
        idMapDs.close();
        return feeMap;
    }

    /**
     * When the contracts have no loan bills, this returns an empty dataset with the same loanid
     * and contractid columns, so the join always has a right side.
     */
    private static DataSet addFeeBillIdQFilter(List<Object> idList, QFilter feeIdFilter) {
        RowMeta rowMeta = new RowMeta(new String[]{"loanid", "contractid"},
                new DataType[]{DataType.LongType, DataType.LongType});
        DataSet dataSet = Algo.create("EmptyDataSet").createDataSetBuilder(rowMeta).build();
        DynamicObject[] loanBills = TmcDataServiceHelper.load("cfm_loanbill", "id,sourcebillid",
                new QFilter[]{new QFilter("sourcebillid", "in", idList)});
        if (EmptyUtil.isNoEmpty(loanBills)) {
            List<Long> loanBillIds = Arrays.stream(loanBills).map(o -> o.getLong("id")).collect(Collectors.toList());
            feeIdFilter.or("entry.srcbillid", "in", loanBillIds);
            // 分录的借款单Id去跟借款单对比，匹配上的则需要更换借款单为合同id
            DataSetBuilder builder = Algo.create("Loanid->Contractid").createDataSetBuilder(rowMeta);
            for (DynamicObject loanBill : loanBills) {
                // A loan's sourcebillid is the contract id it was found by, so each row maps a
                // loan id to its contract id.
                Object[] row = new Object[]{loanBill.getLong("id"), loanBill.getLong("sourcebillid")};
                builder.append(row);
            }
            dataSet = builder.build();
        }
        return dataSet;
    }
}
