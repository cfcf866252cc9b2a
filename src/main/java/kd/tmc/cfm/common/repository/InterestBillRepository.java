/*
 * Queries the cfm_interestbill entity for the interest bills raised against loan bills and
 * reshapes the results into maps keyed by loan bill, contract or bill id. A shared filter,
 * getLoanBillFilter, limits most lookups to audited and confirmed bills. The amount methods sum
 * interest per loan with a DataSet groupBy, scale the summed convertintamt by each loan's
 * convertRate, and roll loan totals up to contracts. getLoanBillIntBillInfo derives each loan's
 * latest business date, covered end date and paid total from the grouped bills. Most map builders
 * add an empty entry for every requested id that has no bills.
 */
package kd.tmc.cfm.common.repository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.algo.util.io.IOUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.bean.LoanBillIntBillInfo;
import kd.tmc.cfm.common.enums.CfmEntityEnum;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.repository.bean.BillAmountDTO;
import kd.tmc.cfm.common.repository.bean.LoanBillDTO;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * cfm_interestbill 利息单
 */
public class InterestBillRepository {
    /**
     * 默认需要查询的利息单的字段信息
     */
    private final static String INTEREST_BILL_SELECT_PROPS = "id," +
            "sourcebillid," +
            "actualinstamt," +
            "startinstdate," +
            "endinstdate," +
            "instbillctg," +
            "bizdate," +
            "instbankacct," +
            "convertintamt," +
            "isoverseaentfill," +
            "loanbillno";
    /**
     * 利息单分录需要查询的字段信息
     */
    private final static String INTEREST_BILL_ENTRYS_SELECT_PROPS = "entrys.inststartdate," +
            "entrys.instenddate," +
            "entrys.instdays," +
            "entrys.instprincipalamt," +
            "entrys.rate," +
            "entrys.ratetrandays," +
            "entrys.instamt," +
            "entrys.instctg," +
            "entrys.floatint," +
            "entrys.floatrate," +
            "entrys.lasttotalint," +
            "entrys.curtotalint," +
            "entrys.confirmratedate," +
            "entrys.lookdays," +
            "entrys.totalint";

    /**
     * 根据过滤条件加载利息单
     *
     * @param qFilter      过滤条件
     * @param selectFields 查询字段
     * @return
     */
    public static DynamicObject[] loadInterestBills(QFilter qFilter, String selectFields) {
        return TmcDataServiceHelper.load("cfm_interestbill",
                selectFields,
                qFilter.toArray());
    }

    /**
     * 已审核且已确认的利息单
     *
     * @param loanBillIds 贷款单
     * @param isAsc       是否正排序（适用于多分段的情况）
     * @return 利息单
     */
    public static Map<Long, List<DynamicObject>> loadComfirmInterestBills(Collection<Long> loanBillIds, boolean isAsc, boolean includeEntrys) {
        // Only audited and confirmed bills of the given loans are loaded.
        QFilter qFilter = getLoanBillFilter(loanBillIds);
        // With includeEntrys the entry paths are appended after a comma. For example, false gives
        // just the eleven header fields, and true adds the fifteen entrys paths.
        String props = INTEREST_BILL_SELECT_PROPS + (includeEntrys ? "," + INTEREST_BILL_ENTRYS_SELECT_PROPS : "");
        // The bills are sorted by bizdate before grouping by sourcebillid: ascending when isAsc,
        // and descending otherwise by swapping the arguments. groupingBy on a sequential stream
        // keeps that order inside each list. Every loaded bill needs a non-null bizdate, because
        // compare dereferences it.
        DynamicObject[] interestBills = TmcDataServiceHelper.load("cfm_interestbill",
                props,
                qFilter.toArray());
        //支持正逆排序
        Map<Long, List<DynamicObject>> map = Arrays.stream(interestBills).sorted((d1, d2) -> isAsc ? compare(d1, d2) : compare(d2, d1))
                .collect(Collectors.groupingBy(d -> d.getLong("sourcebillid")));
        // A loan with no qualifying bill gets an empty list instead of being missing. That list is
        // Collections.emptyList, so callers cannot add to it.
        loanBillIds.forEach(l -> map.putIfAbsent(l, Collections.emptyList()));
        return map;
    }

    /**
     * Compares by bizdate only. Two bills on the same business date keep their load order, since
     * Stream.sorted is stable for ordered streams.
     */
    private static int compare(DynamicObject d1, DynamicObject d2) {
        return d1.getDate("bizdate").compareTo(d2.getDate("bizdate"));
    }

    /**
     * 根据利息单id查询利息单信息
     *
     * @param interestBillIds 利息单id
     * @param selectFields    查询字段
     * @return
     */
    public static DynamicObjectCollection queryInterestBillByIds(Collection<Long> interestBillIds, String selectFields) {
        QFilter qFilter = new QFilter("id", "in", interestBillIds);
        return QueryServiceHelper.query("cfm_interestbill", selectFields, qFilter.toArray());
    }

    /**
     * 根据利息单id查询利息单信息
     *
     * @param interestBillIds 利息单id
     * @param selectFields    查询字段
     * @return
     */
    public static Map<Long, DynamicObject> getInterestBillByIds(Collection<Long> interestBillIds, String selectFields) {
        // getSelectFields makes sure id is selected, because the map is keyed by it.
        DynamicObjectCollection colls = queryInterestBillByIds(interestBillIds, getSelectFields(selectFields));
        // Collectors.toMap throws IllegalStateException if two rows share an id, so the selected
        // fields must yield one row per bill.
        return colls.stream().collect(Collectors.toMap(d -> d.getLong("id"), d -> d));
    }

    /**
     * Prepends id when no comma-separated token equals it exactly. For example, "billno,bizdate"
     * becomes "id,billno,bizdate", while "id,billno" is returned unchanged. Tokens are not
     * trimmed, so "billno, id" also gets id prepended.
     */
    private static String getSelectFields(String selectFields) {
        if (Arrays.stream(selectFields.split(",")).noneMatch(s -> s.equals("id"))) {
            selectFields = "id," + selectFields;
        }
        return selectFields;
    }

    /**
     * 根据过滤条件查询利息单
     *
     * @param qFilter      过滤条件
     * @param selectFields 查询字段
     * @return
     */
    public static DynamicObjectCollection queryByFilter(QFilter qFilter, String selectFields) {
        return QueryServiceHelper.query("cfm_interestbill", selectFields, qFilter.toArray());
    }

    /**
     * 根据过滤条件查询利息单
     *
     * @param qFilter      过滤条件
     * @param selectFields 查询字段
     * @return
     */
    public static Map<Long, DynamicObject> getByFilter(QFilter qFilter, String selectFields) {
        // The same id guarantee and duplicate-id rule apply as in getInterestBillByIds, with the
        // caller's filter in place of an id list.
        DynamicObjectCollection colls = queryByFilter(qFilter, getSelectFields(selectFields));
        return colls.stream().collect(Collectors.toMap(d -> d.getLong("id"), d -> d));
    }

    /**
     * 根据贷款单id查询已审核且已确认的利息单
     *
     * @param loanBillIds 贷款单
     * @return
     */
    private static DynamicObjectCollection queryInterestBillByLoanBillIds(Collection<Long> loanBillIds, String selectFields) {
        QFilter qFilter = getLoanBillFilter(loanBillIds);
        return QueryServiceHelper.query("cfm_interestbill", selectFields, qFilter.toArray());
    }

    /**
     * Shared by the grouped loads, the amount sums and queryLastPayinstDate. A bill counts only if
     * its sourcebillid is one of the loans, it is audited and it is confirmed.
     */
    private static QFilter getLoanBillFilter(Collection<Long> loanBillIds) {
        return new QFilter("sourcebillid", "in", loanBillIds)
                .and("billstatus", "=", BillStatusEnum.AUDIT.getValue())
                .and("confirmstatus", "=", ConfirmStatusEnum.YETCONFIRM.getValue());
    }

    /**
     * 根据贷款单id, 查询存在的预提利息单
     *
     * @param loanBillIds 贷款单id
     * @param isConfirmed 是否已确认
     * @return
     */
    public static DynamicObjectCollection queryPrePayInterestBills(Collection<Long> loanBillIds, boolean isConfirmed) {
        // Matches audited pre-pay interest bills of the given loans. The confirmation condition is
        // added only when isConfirmed is true, so false returns confirmed and unconfirmed bills
        // alike.
        QFilter qFilter = new QFilter("sourcebillid", "in", loanBillIds)
                .and("billstatus", "=", BillStatusEnum.AUDIT.getValue())
                .and("instbillctg", "=", InterestbillctgEnum.PREPAYINT.getValue());
        if (isConfirmed) {
            qFilter = qFilter.and("confirmstatus", "=", ConfirmStatusEnum.YETCONFIRM.getValue());
        }
        return QueryServiceHelper.query(CfmEntityEnum.INTERESTBILL.getValue(), "id,confirmstatus,endinstdate,actualinstamt", qFilter.toArray());
    }

    /**
     * 根据贷款单id查询利息单是否存在
     *
     * @param loanBillId 贷款单
     */
    public static boolean isExistByLoanBillId(Long loanBillId) {
        QFilter qFilter = new QFilter("sourcebillid", "=", loanBillId);
        // Matches any bill of the loan whatever its status or confirmation, unlike the filtered
        // lookups in this class.
        return QueryServiceHelper.exists("cfm_interestbill", qFilter.toArray());
    }

    /**
     * 根据贷款单id分组查询对应利息单信息
     *
     * @param loanBillIds 贷款单id
     * @return
     */
    public static Map<Long, List<DynamicObject>> getInterestBillByLoanBillIds(Collection<Long> loanBillIds) {
        DynamicObjectCollection intBills = queryInterestBillByLoanBillIds(loanBillIds, INTEREST_BILL_SELECT_PROPS);
        // A loan without an audited, confirmed bill is absent from this map rather than mapped to
        // an empty list; getLoanBillIntBillInfo checks for that null.
        return intBills.stream().collect(Collectors.groupingBy(d -> d.getLong("sourcebillid")));
    }

    /**
     * 根据贷款单分组查询利息单合计金额
     *
     * @param loanBills 贷款单
     * @return
     */
    public static Map<Long, BillAmountDTO> getInterestAmountByLoanBills(Collection<LoanBillDTO> loanBills) {
        Map<Long, BillAmountDTO> map = new HashMap<>(loanBills.size());
        // toMap throws IllegalStateException if two DTOs carry the same loan bill id.
        Map<Long, LoanBillDTO> loanBillMap = loanBills.stream()
                .collect(Collectors.toMap(LoanBillDTO::getLoanBillId, d -> d));
        List<Long> loanBillIds = new ArrayList<>(loanBillMap.keySet());
        String selectFields = "sourcebillid,actualinstamt,convertintamt";
        DataSet dataSet = QueryServiceHelper.queryDataSet("queryInterestAmountByLoanBillIds",
                "cfm_interestbill",
                selectFields,
                getLoanBillFilter(loanBillIds).toArray(),
                null);
        // Yields one row per loan, with actualinstamt and convertintamt summed over that loan's
        // audited, confirmed bills.
        DataSet dsAmount = dataSet.groupBy(new String[]{"sourcebillid"})
                .sum("actualinstamt")
                .sum("convertintamt")
                .finish();
        try {
            for (Row row : dsAmount) {
                Long loanBillId = row.getLong("sourcebillid");
                // The DTO is always found, because the query filtered on exactly the keys of
                // loanBillMap.
                LoanBillDTO loanBillDTO = loanBillMap.get(loanBillId);
                //换算本位币
                BigDecimal convertIntAmt = row.getBigDecimal("convertintamt").multiply(loanBillDTO.getConvertRate());
                map.put(loanBillId, BillAmountDTO.build(row.getBigDecimal("actualinstamt"), convertIntAmt));
            }
            // A loan with no qualifying bill still gets an entry, built by the no-argument
            // BillAmountDTO constructor.
            loanBillIds.forEach(l -> map.putIfAbsent(l, new BillAmountDTO()));
            return map;
        } finally {
            // Closing both DataSets in finally releases them even when a row lookup or
            // multiplication throws.
            IOUtils.closeAllQuietly(dataSet, dsAmount);
        }
    }

    /**
     * 根据贷款单id分组查询利息单金额
     *
     * @param loanBillIds 贷款单id
     * @return 贷款单对应的利息单金额合计
     */
    public static Map<Long, BillAmountDTO> getInterestAmountByLoanBillIds(Collection<Long> loanBillIds) {
        // Loads each loan's convertrate so the summed interest can be converted. The HashSet drops
        // duplicate ids before the query.
        DynamicObjectCollection loanBills = LoanBillRepository.queryLoanBillByIds(
                new HashSet<>(loanBillIds), "id,convertrate,loancontractbill.id");
        return getInterestAmountByLoanBills(LoanBillDTO.transfer(loanBills));
    }

    /**
     * 根据合同id查询利息单金额合计
     *
     * @param contractIds 合同id
     * @return 合同id对应的利息单金额合计
     */
    public static Map<Long, BillAmountDTO> getInterestAmountByContractIds(Collection<Long> contractIds) {
        Map<Long, BillAmountDTO> map = new HashMap<>(contractIds.size());
        //获取合同id下的所有贷款单id
        List<Long> loanBillIds = new ArrayList<>(contractIds.size());
        // Maps each contract to its loan bill ids. All of them are flattened into one list so the
        // amounts are fetched in a single pass.
        Map<Long, List<Long>> contractLoanBillIdsMap = LoanBillRepository.getLoanBillIdByContractId(new HashSet<>(contractIds));
        for (Map.Entry<Long, List<Long>> entry : contractLoanBillIdsMap.entrySet()) {
            loanBillIds.addAll(entry.getValue());
        }
        //根据贷款单id获取各自的利息单金额
        Map<Long, BillAmountDTO> loanIntAmountMap = getInterestAmountByLoanBillIds(loanBillIds);
        //合同id下的贷款单利息单金额合计
        for (Map.Entry<Long, List<Long>> entry : contractLoanBillIdsMap.entrySet()) {
            // A fresh BillAmountDTO per contract takes each of its loans' totals through add.
            BillAmountDTO amountDTO = new BillAmountDTO();
            for (Long loanBillId : entry.getValue()) {
                amountDTO.add(loanIntAmountMap.get(loanBillId));
            }
            map.put(entry.getKey(), amountDTO);
        }
        // A contract without any loan bill still gets an entry.
        contractIds.forEach(l -> map.putIfAbsent(l, new BillAmountDTO()));
        return map;
    }

    /**
     * 计算贷款单对应的利息单信息
     *
     * @param loanBillIds 贷款单id
     * @return
     */
    public static Map<Long, LoanBillIntBillInfo> getLoanBillIntBillInfo(Collection<Long> loanBillIds) {
        Map<Long, LoanBillIntBillInfo> map = new HashMap<>(loanBillIds.size());
        // With no ids, the empty map is returned before any query.
        if (EmptyUtil.isEmpty(loanBillIds)) {
            return map;
        }
        //查询利息单，并根据贷款单分组
        Map<Long, List<DynamicObject>> interestBillMap = getInterestBillByLoanBillIds(loanBillIds);
        for (Long loanBillId : loanBillIds) {
            List<DynamicObject> interestBills = interestBillMap.get(loanBillId);
            // A loan with no audited, confirmed bill gets a LoanBillIntBillInfo from its
            // no-argument constructor.
            if (interestBills == null) {
                //如果为空，则给初始值
                map.put(loanBillId, new LoanBillIntBillInfo());
                continue;
            }
            DynamicObject intBill = null;
            Date endDate = null;//截止日期
            Date bizDate;//业务日期
            BigDecimal payYetInterestAmt = BigDecimal.ZERO;//已付利息合计
            //按业务日期降序排
            interestBills.sort(Comparator.comparing(b -> b.getDate("bizdate"), Comparator.reverseOrder()));
            for (DynamicObject interestBill : interestBills) {
                String instBillCtg = interestBill.getString("instbillctg");
                //取计息单或者预提计息单
                if (intBill == null && (InterestbillctgEnum.isPayinterst(instBillCtg) || InterestbillctgEnum.isPrePayint(instBillCtg))) {
                    intBill = interestBill;
                }
                //累加根据币种换算后的本位币
                payYetInterestAmt = payYetInterestAmt.add(interestBill.getBigDecimal("convertintamt"));
                //如果是境外单，即使是浮动计息利率调整单，其结束日期也有可能是之前的
                if (interestBill.getBoolean("isoverseaentfill")) {
                    // For bills flagged isoverseaentfill, endDate tracks the largest non-null
                    // endinstdate seen. Bills without the flag leave it untouched here.
                    endDate = (endDate == null || (interestBill.getDate("endinstdate") != null &&
                            endDate.before(interestBill.getDate("endinstdate")))) ?
                            interestBill.getDate("endinstdate") : endDate;
                }
            }
            //如果是境外单则结束日期取最大的一个，是一个计息单的则取计息单的结束日期
            if (intBill != null && !intBill.getBoolean("isoverseaentfill")) {
                // If the chosen bill is not overseas, its own endinstdate replaces any overseas
                // maximum. For example, an overseas bill ending later plus a non-overseas
                // pay-interest bill chosen as intBill yields the pay-interest bill's end date.
                // With no intBill and no overseas bill, endDate stays null.
                endDate = intBill.getDate("endinstdate");
            }
            //业务日期：即最大的业务日期
            bizDate = interestBills.get(0).getDate("bizdate");
            map.put(loanBillId, LoanBillIntBillInfo.build(endDate, bizDate, payYetInterestAmt));
        }
        return map;
    }

    /**
     * 根据贷款单分组查询利息单的最大业务日期
     *
     * @param loanBillIds 贷款单
     * @return
     */
    public static Map<Long, Date> queryLastPayinstDate(Collection<Long> loanBillIds) {
        // Unlike the other grouped lookups, a loan with no audited, confirmed bill is simply
        // absent from the returned map.
        Map<Long, Date> map = new HashMap<>(loanBillIds.size());
        QFilter qFilter = getLoanBillFilter(loanBillIds);
        // Groups by sourcebillid and keeps the maximum bizdate under the same column name, which
        // the loop reads back. Both data sets are closed when the loop ends or fails.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("queryLastPayinstDate",
                "cfm_interestbill",
                "sourcebillid,bizdate",
                qFilter.toArray(),
                null);
             DataSet dsMaxBizDate = dataSet.groupBy(new String[]{"sourcebillid"})
                .max("bizdate")
                .finish()) {
            for (Row row : dsMaxBizDate) {
                map.put(row.getLong("sourcebillid"), row.getDate("bizdate"));
            }
        }
        return map;
    }

    /**
     * 查询未确认或未完成审批的利息单
     *
     * @param loanBillNos 交易编号
     * @return
     */
    public static DynamicObjectCollection getOnWayInterestBills(Collection<String> loanBillNos) {
        // Matches by transaction number, not source bill id, and keeps bills that are either
        // unconfirmed or not yet audited. For example, an audited but unconfirmed bill is
        // included.
        QFilter qFilter = new QFilter("loanbillno", "in", loanBillNos)
                .and(new QFilter("confirmstatus", "!=", ConfirmStatusEnum.YETCONFIRM.getValue())
                        .or(new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue())));
        return QueryServiceHelper.query("cfm_interestbill", INTEREST_BILL_SELECT_PROPS, qFilter.toArray());
    }

    /**
     * 根据交易编号查询利息单
     *
     * @param loanBillNos 贷款单号
     * @return
     */
    public static DynamicObjectCollection getInterestBillsByLoanBillNos(Collection<String> loanBillNos) {
        // There is no status or confirmation filter, so every bill with one of these numbers is
        // returned.
        QFilter qFilter = new QFilter("loanbillno", "in", loanBillNos);
        return QueryServiceHelper.query("cfm_interestbill", INTEREST_BILL_SELECT_PROPS, qFilter.toArray());
    }

    /**
     * 根据过滤条件获取利息单
     *
     * @param loanBillIds 根据贷款单id获取对应利息单
     */
    public static DynamicObjectCollection getSubmitIntBillByLoanBillIds(Collection<Long> loanBillIds) {
        // Matches only bills in submitted status, returning just the source id, bill number and
        // business date.
        QFilter interestFilter = new QFilter("sourcebillid", "in", loanBillIds)
                .and("billstatus", "=", BillStatusEnum.SUBMIT.getValue());
        return QueryServiceHelper.query("cfm_interestbill",
                "sourcebillid,billno,bizdate",
                interestFilter.toArray());
    }

    @Deprecated
    public static DynamicObjectCollection getUnAuditIntBillByLoanBillIds(Collection<Long> loanBillIds) {
        // Matches saved or submitted bills of the loans with no exclusion; the overload below can
        // leave one bill out.
        QFilter qFilter = new QFilter("sourcebillid", "in", loanBillIds)
                .and("billstatus", "in", Arrays.asList(BillStatusEnum.SUBMIT.getValue(), BillStatusEnum.SAVE.getValue()));
        return QueryServiceHelper.query("cfm_interestbill", "id,sourcebillid,billno,billstatus", qFilter.toArray());
    }

    /**
     * 根据过滤条件获取利息单
     *
     * @param loanBillIds 根据贷款单id获取对应利息单
     * @param interestBillId 利息单id
     */
    public static DynamicObjectCollection getUnAuditIntBillByLoanBillIds(Collection<Long> loanBillIds, Long interestBillId) {
        QFilter qFilter = new QFilter("sourcebillid", "in", loanBillIds)
                .and("billstatus", "in", Arrays.asList(BillStatusEnum.SUBMIT.getValue(), BillStatusEnum.SAVE.getValue()));
        // When EmptyUtil reports interestBillId as non-empty, a not-equal condition on id is added
        // to drop that bill from the result.
        if (EmptyUtil.isNoEmpty(interestBillId)) {
            qFilter.and("id", "!=", interestBillId);
        }
        return QueryServiceHelper.query("cfm_interestbill", "id,sourcebillid,billno,billstatus", qFilter.toArray());
    }

    /**
     * 根据贷款单获取利息单
     *
     * @param loanBills 贷款单
     */
    public static DynamicObjectCollection getIntBillByLoanBills(List<DynamicObject> loanBills) {
        // Primary keys are collected into a set, so duplicate loan bills collapse. Only
        // pay-interest category bills are matched, in any status.
        Set<Object> loanBillIds = loanBills.stream().map(o -> o.getPkValue()).collect(Collectors.toSet());
        QFilter qFilter = new QFilter("sourcebillid", "in", loanBillIds)
                .and("instbillctg", "=", InterestbillctgEnum.PAYINTERST.getValue());
        return QueryServiceHelper.query("cfm_interestbill", "id, billno, sourcebillid", qFilter.toArray());
    }
}
