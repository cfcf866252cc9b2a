package kd.tmc.cfm.common.repository;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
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
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.repository.bean.BillAmountDTO;
import kd.tmc.cfm.common.repository.bean.RepayBillAmountDTO;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.BillStatusHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description 还款单 repository
 */
public class RepaymentBillRepository {

    /**
     * Entry-level columns of the loans entry, shared by the amount query and the per-loan total
     * query so both read the same entry fields.
     */
    private static final String LOANS_ENTRY_FILEDS = "loans.id,loans.e_loanbill,loans.e_repayamount,loans.e_convertrepayamt,loans.e_actintamt,loans.e_convertactintamt," +
            "loans.e_calintamt,loans.e_ispayinst";
    /**
     * Header fields plus the same loan entry columns, used by the audited-and-confirmed row
     * queries by loan bill and by contract.
     */
    private static final String REPAYMENT_BILL_FIELDS = "id,accountbank,bizdate,description,modifytime,auditor,auditdate,loancontractbill,loans.id,loans.e_loanbill,loans.e_repayamount,loans.e_convertrepayamt,loans.e_actintamt,loans.e_convertactintamt,loans.e_calintamt,loans.e_ispayinst";
    /**
     * Header amounts followed by entry columns; getRepayBillAmount reads the header amounts from
     * the first row of each bill and the rest from every row.
     */
    private static final String REPAYMENT_AMOUNT_FIELDS = "id,amount,lockpayamt,needpayamt,totalamt," + LOANS_ENTRY_FILEDS;

    /**
     * Grouping by loan bill and taking the maximum bizdate gives the latest audited-and-confirmed
     * repayment date per loan; loan ids with no such bill are left out of the map rather than
     * mapped to null.
     */
    public static Map<Long,Date> queryLastRepayDate(Collection<Long> loanBillIds){
        Map<Long, Date> map = new HashMap<>(loanBillIds.size());
        QFilter qFilter = getLoanBillAuditFilter(loanBillIds);
        DataSet dataSet = QueryServiceHelper.queryDataSet("queryLastRepayDate", "cfm_repaymentbill",
                "loans.e_loanbill,bizdate", qFilter.toArray(), null);
        // The grouped set is derived from dataSet, so both must stay open while iterating and both
        // are closed together below.
        DataSet dsMaxBizDate = dataSet.groupBy(new String[]{"loans.e_loanbill"}).max("bizdate")
                .finish();
        try {
            for (Row row : dsMaxBizDate) {
                map.put(row.getLong("loans.e_loanbill"), row.getDate("bizdate"));
            }
            return map;
        } finally {
            // Runs on both normal return and exception, so neither DataSet is left open if reading
            // a row fails.
            IOUtils.closeAllQuietly(dataSet,dsMaxBizDate);
        }
    }

    /**
     * 根据还款单ID，查询还款单数据
     * @param repaymentId 还款单ID
     * @param selectProps 查询字段
     */
    public static DynamicObject loadSingle(Object repaymentId, String selectProps){
        // Loads by primary key; selectProps decides which fields the returned object carries.
        return TmcDataServiceHelper.loadSingle(repaymentId, "cfm_repaymentbill", selectProps);
    }
    /**
     * 根据借款单ID，查询还款单信息
     * @param loanBillId 借款单ID
     * @return
     */
    public static DynamicObjectCollection queryRepaymentByLoanBillId(Long loanBillId){
        // With a null second argument this resolves to the public (Collection, Date) overload, so
        // it returns audited-and-confirmed rows with REPAYMENT_BILL_FIELDS and no date bound.
        return queryRepaymentByLoanBillIds(Collections.singletonList(loanBillId), null);
    }

    /**
     * 根据借款ID,查询还款单信息
     * @param loanBillId 借款单id
     * @param selectProps 查询字段-用,分割
     * @return
     */
    public static DynamicObjectCollection getRepaymentByLoanBillIds( Long loanBillId,String selectProps){
        // Unlike the other loan bill queries, this applies no status or confirmation filter, so
        // saved and unconfirmed bills are returned too.
        return QueryServiceHelper.query("cfm_repaymentbill", selectProps,
                new QFilter("loans.e_loanbill","=",loanBillId).toArray());
    }

    /**
     * 根据借款ID,查询还款单信息并按借款单分组
     * @param loanBillIds
     * @return
     */
    public static Map<Long,List<DynamicObject>> getRepaymentByLoanBillIds(Collection<Long> loanBillIds, String selectProps){
        DynamicObjectCollection colls = QueryServiceHelper.query("cfm_repaymentbill", selectProps,
                new QFilter("loans.e_loanbill","in",loanBillIds).toArray());
        // Each row carries one entry's loan bill, so a bill repaying two requested loans is placed
        // under both keys; no status filter applies here either.
        return colls.stream().collect(Collectors.groupingBy(r -> r.getLong("loans.e_loanbill")));
    }

    /**
     * 根据借款ID,查询已审核且已确认的还款单信息
     * @param loanBillIds
     * @return
     */
    public static Map<Long,List<DynamicObject>> queryRepaymentByLoanBillIds(Collection<Long> loanBillIds){
        // Null endDate means no bizdate bound, so every audited-and-confirmed bill for these loans
        // is included.
        DynamicObjectCollection colls = queryRepaymentByLoanBillIds(loanBillIds, null);
        Map<Long, List<DynamicObject>> map = colls.stream().collect(Collectors.groupingBy(r -> r.getLong("loans.e_loanbill")));
        // Requested ids with no bill get Collections.emptyList(), which is immutable; callers must
        // not add to the lists they get back.
        loanBillIds.forEach(d -> map.putIfAbsent(d, Collections.emptyList()));
        return map;
    }

    /**
     * Shared rule for counting a repayment: the bill must be audited and its confirmation
     * completed.
     */
    private static QFilter getLoanBillAuditFilter(Collection<Long> loanBillIds){
        return new QFilter("loans.e_loanbill","in", loanBillIds)
                .and("billstatus","=", BillStatusEnum.AUDIT.getValue())
                .and("confirmstatus","=", ConfirmStatusEnum.YETCONFIRM.getValue());
    }

    private static DynamicObjectCollection queryRepaymentByLoanBillIds(Collection<Long> loanBillIds, String selectFields, Date endDate){
        QFilter filter = getLoanBillAuditFilter(loanBillIds);
        // Only with a given endDate are bills dated after it dropped; a bill dated exactly on
        // endDate still counts.
        if(endDate != null) filter.and("bizdate","<=", endDate);
        return QueryServiceHelper.query("cfm_repaymentbill", selectFields,
                filter.toArray());
    }
    /**
     * Public entry point for the audited-and-confirmed row query, always selecting
     * REPAYMENT_BILL_FIELDS.
     */
    public static DynamicObjectCollection queryRepaymentByLoanBillIds(Collection<Long> loanBillIds, Date endDate){
        // 查询已审核状态且已确认的还款单
        return queryRepaymentByLoanBillIds(loanBillIds, REPAYMENT_BILL_FIELDS, endDate);
    }

    /**
     * Turns each requested bill into one DTO holding its header amounts and one LoanEntry per
     * entry row; ids not found in the query are absent from the result.
     */
    public static Map<Long,RepayBillAmountDTO> getRepayBillAmount(Collection<Long> repaymentIds){
        Map<Long,RepayBillAmountDTO> amountMap = new HashMap<>(repaymentIds.size());

        QFilter qFilter = new QFilter("id", "in", repaymentIds);
        DynamicObjectCollection repayBills = QueryServiceHelper.query("cfm_repaymentbill", REPAYMENT_AMOUNT_FIELDS,
                qFilter.toArray());
        // Rows come one per loan entry, so grouping by bill id gathers all entries of one bill
        // into one list.
        Map<Long, List<DynamicObject>> repayBillMap = repayBills.stream().collect(Collectors.groupingBy(d->d.getLong("id")));
        for (Map.Entry<Long, List<DynamicObject>> entry : repayBillMap.entrySet()) {
            Long repayBillId = entry.getKey();
            List<DynamicObject> loanBillEntrys = entry.getValue();
            // Header amounts repeat on every entry row of a bill, so the first row is enough to
            // read them.
            DynamicObject repayBill = loanBillEntrys.get(0);
            RepayBillAmountDTO amountDTO = new RepayBillAmountDTO();
            amountDTO.setRepayId(repayBillId).setAmount(repayBill.getBigDecimal("amount"))
                    .setLockpayamt(repayBill.getBigDecimal("lockpayamt"))
                    .setNeedpayamt(repayBill.getBigDecimal("needpayamt"))
                    .setTotalamt(repayBill.getBigDecimal("totalamt"));
            for (DynamicObject loanBillEntry: loanBillEntrys) {
                RepayBillAmountDTO.LoanEntry loanEntry = new RepayBillAmountDTO.LoanEntry();
                loanEntry.setEntryId(loanBillEntry.getLong("loans.id")).setLoanId(loanBillEntry.getLong("loans.e_loanbill"))
                        .setRepayAmount(loanBillEntry.getBigDecimal("loans.e_repayamount"))
                        .setConvertRepayAmt(loanBillEntry.getBigDecimal("loans.e_convertrepayamt"))
                        .setCalIntAmt(loanBillEntry.getBigDecimal("loans.e_calintamt"))
                        .setActIntAmt(loanBillEntry.getBigDecimal("loans.e_actintamt"))
                        .setConvertActIntAmt(loanBillEntry.getBigDecimal("loans.e_convertactintamt"));
                amountDTO.addLoanEntry(loanEntry);
            }
            amountMap.put(repayBillId,amountDTO);

        }
        return amountMap;
    }

    /**
     * Sums original and converted repay amounts per loan bill over audited-and-confirmed bills;
     * for example entries of 100 and 50 for loan 7 on two bills give 150 for loan 7.
     */
    public static Map<Long,BillAmountDTO> getRepayAmountByLoanBillIds(Collection<Long> loanBillIds){
        Map<Long, BillAmountDTO> map = new HashMap<>(loanBillIds.size());
        // 还款金额需分组汇总，防止同一借款单下出现重复分录数据
        DataSet dataSet = QueryServiceHelper.queryDataSet("queryRepayAmountByLoanBillIds", "cfm_repaymentbill",
                LOANS_ENTRY_FILEDS, getLoanBillAuditFilter(loanBillIds).toArray(), null);
        // 汇总得到借款单下原币和折本币
        DataSet dsAmount = dataSet.groupBy(new String[]{"loans.e_loanbill"}).sum("loans.e_repayamount")
                .sum("loans.e_convertrepayamt").finish();
        try {
            for (Row row : dsAmount) {
                map.put(row.getLong("loans.e_loanbill"), BillAmountDTO.build(row.getBigDecimal("loans.e_repayamount"),row.getBigDecimal("loans.e_convertrepayamt")));
            }
            // Loans with no counted repayment get an empty BillAmountDTO, so every requested id
            // has a value.
            loanBillIds.forEach(l -> map.putIfAbsent(l, new BillAmountDTO()));
            return map;
        } finally {
            IOUtils.closeAllQuietly(dataSet,dsAmount);
        }
    }

    /**
     * 查询借款单下已审核且已确认还款金额
     * @param loanBillId 借款单id
     * @return
     */
    public static BigDecimal getRepayAmountByLoanBillId(Long loanBillId){
        // Only the converted amount is summed; the original-currency amount is not read here.
        String selectFields = "loans.e_convertrepayamt";
        DynamicObjectCollection repayBills = queryRepaymentByLoanBillIds(Collections.singletonList(loanBillId), selectFields, null);
        // Starting from ZERO means a loan with no audited-and-confirmed repayment returns 0 rather
        // than null.
        return repayBills.stream().map(o -> o.getBigDecimal("loans.e_convertrepayamt"))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Same audited-and-confirmed rule as the loan bill filter, but matched on the bill's contract
     * field instead of the loan entry.
     */
    private static QFilter getContractBillAuditFilter(Collection<Long> contractIds){
        return new QFilter("loancontractbill","in", contractIds)
                .and("billstatus","=", BillStatusEnum.AUDIT.getValue())
                .and("confirmstatus","=", ConfirmStatusEnum.YETCONFIRM.getValue());
    }

    /**
     * Each entry row is grouped under its bill's contract, so a bill with two loan entries appears
     * twice in its contract's list; contracts with no bill map to an immutable empty list.
     */
    public static Map<Long,List<DynamicObject>> getRepaymentByContractBillIds(Collection<Long> contractIds){
        DynamicObjectCollection colls = queryRepaymentByContractIds(contractIds);
        Map<Long, List<DynamicObject>> map = colls.stream().collect(Collectors.groupingBy(r -> r.getLong("loancontractbill")));
        contractIds.forEach(d -> map.putIfAbsent(d, Collections.emptyList()));
        return map;
    }

    /**
     * Sums original and converted repay amounts per contract over audited-and-confirmed bills,
     * then fills missing contracts with an empty BillAmountDTO.
     */
    public static Map<Long,BillAmountDTO> getRepayAmountByContractBillIds(Collection<Long> contractIds){
        Map<Long, BillAmountDTO> map = new HashMap<>(contractIds.size());
        String selectFields = "loancontractbill,loans.e_repayamount,loans.e_convertrepayamt";
        DataSet dataSet = QueryServiceHelper.queryDataSet("queryRepayAmountByContractBillIds", "cfm_repaymentbill",
                selectFields, getContractBillAuditFilter(contractIds).toArray(), null);
        // 汇总得到合同下还款金额（原币和折本币）
        DataSet dsAmount = dataSet.groupBy(new String[]{"loancontractbill"}).sum("loans.e_repayamount")
                .sum("loans.e_convertrepayamt").finish();
        try {
            for (Row row : dsAmount) {
                map.put(row.getLong("loancontractbill"), BillAmountDTO.build(row.getBigDecimal("loans.e_repayamount"),row.getBigDecimal("loans.e_convertrepayamt")));
            }
            contractIds.forEach(l -> map.putIfAbsent(l, new BillAmountDTO()));
            return map;
        } finally {
            IOUtils.closeAllQuietly(dataSet,dsAmount);
        }
    }

    public static DynamicObjectCollection queryRepaymentByContractIds(Collection<Long> contractIds){
        return QueryServiceHelper.query("cfm_repaymentbill", REPAYMENT_BILL_FIELDS,
                getContractBillAuditFilter(contractIds).toArray());
    }

    /**
     * 根据合同ID，查询合同下已审核的还款本金金额和——折本币
     * @param contractIds 合同id
     * @return
     */
    public static Map<Long,BigDecimal> getRepayAmountByContractIds(Collection<Long> contractIds){
        // Adds the converted repay amount of every entry row per contract, e.g. rows of 30 and 20
        // under contract 5 give 50.
        DynamicObjectCollection repaymentBills = queryRepaymentByContractIds(contractIds);
        Map<Long, BigDecimal> map = repaymentBills.stream().collect(Collectors.groupingBy(i -> i.getLong("loancontractbill"),
                Collectors.mapping(d -> d.getBigDecimal("loans.e_convertrepayamt"), Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
        // Contracts without counted bills are set to ZERO so lookups never return null.
        contractIds.forEach(d -> map.putIfAbsent(d, BigDecimal.ZERO));
        return map;
    }


    /***
     * 从处理中的的还款单中获取指定借款单还款本金(原币)
     * @param loanBillId 借款单id
     * @return
     */
    public static BigDecimal getLockInAmout(Long loanBillId){
        // Counts bills in any audit or confirmation state, as long as the status passes the filter
        // built below.
        QFilter sourceIdFilter = new  QFilter("loans.e_loanbill", "=", loanBillId);
        // 处于状态检查中/检查完成的还款单进行还款金额锁定
        List<String> notInProcessStatus = BillStatusHelper.getCustomSceneStatusList("inProcess", "cfm_repaymentbill");
        // After removing SUBMIT and AUDIT, the list holds the scene's statuses that are excluded;
        // statuses not listed for the scene, plus SUBMIT and AUDIT, are kept and their
        // original-currency amounts summed.
        notInProcessStatus.removeAll(Arrays.asList(BillStatusEnum.SUBMIT.getValue(), BillStatusEnum.AUDIT.getValue()));
        QFilter billStatusFilter = new  QFilter("billstatus", "not in", notInProcessStatus);
        DynamicObjectCollection dyColl = QueryServiceHelper.query("cfm_repaymentbill", "loans.e_repayamount", new QFilter[]{sourceIdFilter, billStatusFilter});
        return dyColl.stream().map(o -> o.getBigDecimal("loans.e_repayamount")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    /***
     * 从处理中的还款单中获取指定借款单还款本金(原币)
     * @param loanBillIds 借款单ids
     * @return
     */
    public static Map<Long,BigDecimal> getLockInAmout(Collection<Long> loanBillIds){
        // Same status rule as the single-loan version: a status listed for the "inProcess" scene
        // is excluded unless it is SUBMIT or AUDIT.
        List<String> customSceneStatusList = BillStatusHelper.getCustomSceneStatusList("inProcess", "cfm_repaymentbill");
        customSceneStatusList.removeAll(Arrays.asList(BillStatusEnum.SUBMIT.getValue(), BillStatusEnum.AUDIT.getValue()));
        // 处于状态检查中/检查完成的还款单进行还款金额锁定
        QFilter qFilter = new QFilter("loans.e_loanbill", "in", loanBillIds)
                .and("billstatus", "not in", customSceneStatusList);
        DynamicObjectCollection dyColl = QueryServiceHelper.query("cfm_repaymentbill", "loans.e_loanbill,loans.e_repayamount", qFilter.toArray());
        Map<Long, BigDecimal> repayAmountMap =
                dyColl.stream().collect(Collectors.groupingBy(d -> d.getLong("loans.e_loanbill"),
                        Collectors.mapping(d -> d.getBigDecimal("loans.e_repayamount"),
                                Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
        // Loans with no matching bill get ZERO, so the map has an entry for every requested id.
        loanBillIds.forEach(d -> repayAmountMap.putIfAbsent(d, BigDecimal.ZERO));
        return repayAmountMap;
    }

    /**
     * 查询指定借款单自动生成的还款单
     * @param dataSource 数据来源-TP、IFM
     * @return
     */
    public static DynamicObject  getAutoRepaymentBillByLoanBillId( Object loanBillId,String dataSource){
        // The data source picks the entity to read, and the same value is also required in the
        // filter below.
        String entity = DataSourceEnum.isIfm(dataSource) ? "ifm_repaymentbill" : "cfm_repaymentbill";
        QFilter qFilter = new QFilter("loans.e_loanbill","=", loanBillId)
                .and("confirmstatus","!=", ConfirmStatusEnum.YETCONFIRM.getValue())
                .and("billstatus","=", BillStatusEnum.SAVE.getValue())
                .and("auto","=",true)
                .and("datasource","=",dataSource);
        return TmcDataServiceHelper.loadSingleFromCache(entity,qFilter.toArray());
    }

    /**
     * 通过还款申请单ID查询关联的对应还款单ID
     * @param  repayApplyId 还款申请单ID
     * @return 还款单ID，无关联还款单时返回null
     */
    public static Object[] queryRepaymentBillIdByRepayApply(Object repayApplyId) {
        QFilter applyFilter = new QFilter("repayapplyf7", "=", repayApplyId);
        DynamicObjectCollection repayBills = QueryServiceHelper.query("cfm_repaymentbill", "id", applyFilter.toArray());
        // Returns null, not an empty array, when no repayment bill refers to the apply id; callers
        // must check for null before using the array.
        return EmptyUtil.isNoEmpty(repayBills) ? repayBills.stream().map(d -> d.get("id")).toArray() : null;
    }

    /**
     * 根据借款单id批量查询在途的还款单
     *
     * @param loanBillIds 借款单主键集合
     * @return
     */
    public static DynamicObjectCollection getOnWayRepaymentBillByLoanIds(Collection<Long> loanBillIds) {
        // A bill counts as in transit if either confirmation or audit is not finished; only the
        // loan bill number is selected.
        QFilter qFilter = new QFilter("loans.e_loanbill", "in", loanBillIds)
                .and(new QFilter("confirmstatus", "!=", ConfirmStatusEnum.YETCONFIRM.getValue())
                        .or(new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue())));
        return QueryServiceHelper.query("cfm_repaymentbill", "loans.e_loanbill.number", qFilter.toArray());
    }

    /***
     * 根据借款单id查询在途（未审核或未确认）的还款单
     * @param loanBillId 借款单id
     * @return
     */
    public static DynamicObject queryOnWayRepayByLoanId(Long loanBillId){
        // Same in-transit rule as the batch query; queryOne yields one row even if several bills
        // match, so callers get id and billno of just one of them.
        QFilter qFilter = new QFilter("loans.e_loanbill","=",loanBillId)
                .and(new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue())
                        .or(new QFilter("confirmstatus", "!=", ConfirmStatusEnum.YETCONFIRM.getValue())));
        return QueryServiceHelper.queryOne("cfm_repaymentbill","id,billno", qFilter.toArray());
    }

    /**
     * 根据借款单id查询创建时间晚于变更时间的还款单
     * @param loanBillId 借款单Id
     * @param modifyTime 变更提交时间
     * @return
     */
    public static DynamicObject getAfterChgRepaymentBill(Long loanBillId,Date modifyTime) {
        // Finds a bill for this loan created at or after modifyTime; createtime equal to
        // modifyTime also matches, and only billno is returned.
        QFilter qFilter = new QFilter("loans.e_loanbill", "=", loanBillId).and("createtime", ">=", modifyTime);
        return QueryServiceHelper.queryOne("cfm_repaymentbill", "billno", qFilter.toArray());
    }

    /**
     * 根据借款单id查询提交中的还款单
     *
     * @param loanBillIds 借款单id
     * @return
     */
    public static Map<Long, List<DynamicObject>> getOnSubmitRepaymentBillByLoanIds(Collection<Long> loanBillIds) {
        // Only SUBMIT status bills count here, with no confirmation condition; loans without such
        // a bill are absent from the map, unlike the zero-filled queries above.
        QFilter repayIngQfilter = new QFilter("loans.e_loanbill", "in", loanBillIds)
                .and("billstatus", "=", BillStatusEnum.SUBMIT.getValue())
                // 排除数据来源为FL的还款单
                .and("datasource", "!=", DataSourceEnum.FL.getValue());
        DynamicObjectCollection colls = QueryServiceHelper.query("cfm_repaymentbill", "loans.e_loanbill,billno,bizdate", repayIngQfilter.toArray());
        return colls.stream().collect(Collectors.groupingBy(d -> d.getLong("loans.e_loanbill")));
    }

    /**
     * 查询指定还款单中未审核的还款单编号
     *
     * @param repayBillIds
     * @return
     */
    public static Map<Long, String> getRepayBillByFilter(Set<Long> repayBillIds) {
        // Audited bills are filtered out, so only ids of bills not yet audited appear as keys.
        QFilter qFilter = new QFilter("id", "in", repayBillIds)
                .and("billstatus", "!=", BillStatusEnum.AUDIT.getValue());
        DynamicObjectCollection colls = QueryServiceHelper.query("cfm_repaymentbill", "id, billno", qFilter.toArray());
        return colls.stream().collect(Collectors.toMap(d -> d.getLong("id"), d -> d.getString("billno")));
    }

    /**
     * 根据还款单id获取对应借款单-还款本金信息
     *
     * @param repayBillIds
     * @return
     */
    public static Map<String, BigDecimal> getRepayBillMapByRepayIds(Set<Long> repayBillIds) {
        QFilter qFilter = new QFilter("id", "in", repayBillIds);
        DynamicObjectCollection repayBills = QueryServiceHelper.query("cfm_repaymentbill", "id, billno, loans.e_loanbill, loans.e_repayamount", qFilter.toArray());
        // Keyed by the loan bill id as a String; when several rows name the same loan, the merge
        // keeps the first amount instead of summing, e.g. rows of 100 and 40 for loan 9 keep
        // whichever came first.
        return repayBills.stream().collect(Collectors.toMap(d -> d.getString("loans.e_loanbill"), d -> d.getBigDecimal("loans.e_repayamount"), (d1, d2) -> d1));
    }

    /**
     * 根据还款单id获取对应借款单-实际计息本金信息
     * @param repayBillIds
     * @return
     */
    public static Map<String, BigDecimal> getLoanNoIntAmtMapByRepayIds(Set<Long> repayBillIds){
        QFilter qFilter = new QFilter("id", "in", repayBillIds);
        DynamicObjectCollection repayBills = QueryServiceHelper.query("cfm_repaymentbill", "id, billno, loans.e_loanbill.number, loans.e_actintamt", qFilter.toArray());
        // Keyed by loan bill number rather than id, and on a repeated number the first row's
        // actual interest amount is kept without summing.
        return repayBills.stream().collect(Collectors.toMap(d -> d.getString("loans.e_loanbill.number"), d -> d.getBigDecimal("loans.e_actintamt"), (d1, d2) -> d1));
    }
}
