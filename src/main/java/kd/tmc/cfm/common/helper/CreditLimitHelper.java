/*
 * Coordinates credit-limit occupation for loan contracts, loan bills and related bills, built on
 * CreditLimitServiceHelper. Save and submit first release any occupation the stored bill already
 * holds, then confirm a new one against the current header or branch-entry limit. Credit taken by
 * an upstream apply bill may be returned first. Unsubmit and unaudit cancel occupation, and a
 * pre-occupied bill is set back to pre-occupation after unsubmit. The file also creates usage
 * bills directly: one per bank-syndicate entry row that has a limit, or one per bill. It also
 * holds lookups for usage bills, bank categories and merged credit limits.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.tmc.cfm.common.constant.CfmEntityConst;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.CreditLimitServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.model.CreditLimitUseBean;
import kd.tmc.fbp.common.model.interest.ReturnCreditLimitInfo;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

public class CreditLimitHelper {
    /**
     * Keys of the map handed to CfmBillSDKHelper.applyReturnCreditlimit. returnApplyCredit seeds
     * both keys and reads them back afterwards.
     */
    private static final String ISLAST = "isLast";
    private static final String RETURNAMOUNT = "returnAmount";

    /**
     * 查询额度占用单
     *
     * @param billId
     * @param billType 来源单据类型，非空时按其过滤
     */
    public static DynamicObject getCreditUseBill(Long billId, String billType) {
        QFilter filter = new QFilter("sourcebillid", "=", billId);
        if (EmptyUtil.isNoEmpty(billType)) {
            filter.and("sourcetype", "=", billType);
        }
        // At most one row is loaded, newest modifytime first, so when several usage bills share a
        // source bill the most recently modified one is returned.
        DynamicObject[] creditUses = TmcDataServiceHelper.load("cfm_credituse",
                "id,billstatus,sourcetype,amount,preamount,returnamt,creditlimit,realamt,bizcreditamount,creditrate,creditratio,currency",
                new QFilter[]{filter},
                "modifytime desc", 1);
        // Returns null when no usage bill matches.
        return EmptyUtil.isNoEmpty(creditUses) ? creditUses[0] : null;
    }

    /**
     * 获取原单上的集合类型值
     *
     * @param obj   原单
     * @param field 字段名
     * @return 第一个基础资料
     */
    public static DynamicObject getDynFormMultiple(DynamicObject obj, String field) {
        DynamicObjectCollection dyns = obj.getDynamicObjectCollection(field);
        // Only the first row's fbasedataid is read and later rows are ignored; an empty or missing
        // collection gives null.
        if(EmptyUtil.isNoEmpty(dyns))
               return (dyns.get(0)).getDynamicObject("fbasedataid");
        return null;
    }

    /**
     * 删除额度占用单
     *
     */
    public static void deleteCreditUse(Long billId, String billType) {
        //接口按fl_leasecontractbill设置实体，但占用的是fl_leasecontractbill_init
        billType = "fl_leasecontractbill_init".equals(billType) ? "fl_leasecontractbill" : billType;
        // Only usage bills still in SAVE status are deleted; audited ones are left in place.
        DeleteServiceHelper.delete("cfm_credituse", new QFilter[]{new QFilter("sourcebillid", "=", billId),
                new QFilter("sourcetype", "=", billType), new QFilter("billstatus", "=", BillStatusEnum.SAVE.getValue())});
    }

    /**
     * 介于合同和放款单的保存占用
     *
     * @param bizBill 业务单据
     * @param preBill 上游单据
     */
    public static void creditBizSave(DynamicObject bizBill, DynamicObject preBill, String entryKey, String entryCreditLimitKey) {
        // 做结果判断,是否进入额度占用逻辑
        boolean isCreditLimit = cancelCreditLimit(bizBill, preBill, entryKey, entryCreditLimitKey);
        // By now cancelCreditLimit has released earlier occupation and cleared entry-level usage
        // rows; true means the bill still carries a header or entry limit and must occupy again.
        if (isCreditLimit) {
            // The upstream bill serves as source only when it has its own header creditlimit;
            // otherwise confirmation runs without a source.
            DynamicObject srcBill = (preBill != null && preBill.getDynamicObject("creditlimit") != null) ? preBill : null;
            //合同用startdate,放款单用bizdate
            String entityName = bizBill.getDataEntityType().getName();
            // Bills recognised by CfmEntityConst.isContractBill take the occupation date from
            // startdate; all others take it from bizdate.
            String dateProp = (isContractBill(entityName)) ? "startdate" : "bizdate";
            // 退回上游单据的额度
            srcBill = returnApplyCredit(bizBill, srcBill);
            // Passing true confirms the occupation as pre-occupation; creditBizSubmit passes FALSE
            // for a real occupation.
            CreditLimitServiceHelper.confirmCreditLimit(bizBill, srcBill, true, bizBill.getDate(dateProp));
        }
    }

    /**
     * 介于合同，放款单删除额度占用
     *
     * @param bizBill 业务单据
     * @param preBill 上游单据
     */
    public static void creditBizDel(DynamicObject bizBill, DynamicObject preBill, String entryKey, String entryCreditLimitKey) {
        // The boolean result is ignored, because deletion needs only the release of old occupation
        // and the clearing of entry usage rows.
        cancelCreditLimit(bizBill, preBill, entryKey, entryCreditLimitKey);
    }

    /**
     * 提交时的额度处理
     *
     * @param bizBill 业务单据
     * @param preBill 上游单据
     */
    public static void creditBizSubmit(DynamicObject bizBill, DynamicObject preBill, String entryKey, String entryCreditLimitKey) {
        // 做结果判断,是否进入额度占用逻辑
        boolean isCreditLimit = cancelCreditLimit(bizBill, preBill, entryKey, entryCreditLimitKey);
        if (isCreditLimit) {
            DynamicObject srcBill = (preBill != null && preBill.getDynamicObject("creditlimit") != null) ? preBill : null;
            //合同用startdate,放款单用bizdate
            String entityName = bizBill.getDataEntityType().getName();
            String dateProp = (isContractBill(entityName)) ? "startdate" : "bizdate";
            //退库
            srcBill = returnApplyCredit(bizBill, srcBill);
            // Same flow as creditBizSave, except the occupation is confirmed as real rather than
            // pre-occupied.
            CreditLimitServiceHelper.confirmCreditLimit(bizBill, srcBill, Boolean.FALSE, bizBill.getDate(dateProp));
        }
    }

    /**
     * 介于合同和放款单的撤销提交
     *
     * @param bizBill 业务单据
     */
    public static void creditBizUnSubmit(DynamicObject bizBill) {
        //同步提款的贷款合同若为分行额度，不做处理
        if ("cfm_loancontractbill".equals(bizBill.getDataEntityType().getName())) {
            if (bizBill.getBoolean("issyncdraw")) {
                // A synchronous-drawdown bank-syndicate contract whose product factory is missing
                // or not isloancommit holds no occupation, so unsubmit returns without changes.
                boolean isBanksLoanLimit = isBanksLoanLimit(bizBill.getDynamicObject("productfactory"), bizBill.getString("loantype"));
                if (isBanksLoanLimit) {
                    return;
                }
            }
        }
        // With no header limit, loan bills are checked for a branch limit in e_bankcreditlimit and
        // other bills in e_creditlimit; with no limit anywhere there is nothing to cancel.
        if (bizBill.getDynamicObject("creditlimit") == null) {
            // 表头无额度时，检查分录是否占用额度
            if ("cfm_loanbill".equals(bizBill.getDataEntityType().getName())) {
                if (!isLoanBillEntryCredit(bizBill)) {
                    return;
                }
            } else if (!isEntryCredit(bizBill)) {
                return;
            }
        }
        DynamicObject applybill = null;
        String entityName = bizBill.getDataEntityType().getName();
        //是否预占用
        boolean isPre = CfmContractBillHelper.creditPreUse(bizBill.getString("loantype"), bizBill.getString("creditortype"));
        // For a real occupation, the apply bill is looked up so the cancellation can hand its
        // share back; pre-occupied bills cancel with a null apply bill.
        if(!isPre) {

            DynamicObject loanContractBill = null;
            String loanContractEntity = null;

            if (CfmEntityConst.isContractBill(entityName)) {
                loanContractBill = bizBill;
                loanContractEntity = entityName;
            } else {
                loanContractBill = bizBill.getDynamicObject("loancontractbill");
                // For non-contract bills the contract is taken from loancontractbill, while the
                // entity name passed on stays that of bizBill.
                loanContractEntity = bizBill.getDataEntityType().getName();
            }
            //获取申请单
            applybill = BusinessHelper.getLoanApplyBill(loanContractBill, loanContractEntity);
        }
        //取消额度占用
        CreditLimitServiceHelper.cancelCreditLimit(bizBill, applybill, Boolean.FALSE);

            // Entry usage rows are deleted for contracts (e_creditlimit) and loan bills
            // (e_bankcreditlimit); the row ids are null when the bill has no banksyndicate_entry.
            if ("cfm_loancontractbill".equals(entityName) || "cfm_loanbill".equals(entityName)){
                CreditLimitServiceHelper.deleteCreditLimitUse(bizBill.getLong("id"), filterEntryCreditRowId(bizBill, "banksyndicate_entry", "cfm_loancontractbill".equals(entityName) ? "e_creditlimit" : "e_bankcreditlimit"));
            }


        // A pre-occupied bill is confirmed again as pre-occupation with no source, using startdate
        // for contracts and bizdate otherwise.
        if(isPre) {
            String dateProp = "cfm_loancontractbill".equals(entityName) ? "startdate" : "bizdate";
            //重新置为预占用
            CreditLimitServiceHelper.confirmCreditLimit(bizBill, null, Boolean.TRUE, bizBill.getDate(dateProp));
        }
    }

    /**
     * 介于合同和放款单的反审核
     *
     * @param bizBill 业务单据
     */
    public static void creditBizUnAudit(DynamicObject bizBill) {
        // The header limit and the branch-limit rows (e_bankcreditlimit on loan bills, e_creditlimit
        // elsewhere) are checked; a bill with neither is left untouched.
        if (bizBill.getDynamicObject("creditlimit") == null && !("cfm_loanbill".equals(bizBill.getDataEntityType().getName()) ? isLoanBillEntryCredit(bizBill) : isEntryCredit(bizBill))) {
            return;
        }
        // The bill is reloaded from storage with only id and billno, and cancellation then runs
        // with no source bill.
        bizBill = TmcDataServiceHelper.loadSingle(bizBill.getPkValue(), bizBill.getDynamicObjectType().getName(), "id,billno");
        CreditLimitServiceHelper.cancelCreditLimit(bizBill, null, Boolean.FALSE);
    }

    /**
     * Generic form of the entry check: false when entryKey is empty, absent from the bill, or when
     * no row has a value in entryCreditLimitKey.
     */
    public static boolean isEntryCredit(DynamicObject bizBill, String entryKey, String entryCreditLimitKey) {
        if (EmptyUtil.isNoEmpty(entryKey) && bizBill.containsProperty(entryKey)) {
            DynamicObjectCollection bankSyndicateEntry = bizBill.getDynamicObjectCollection(entryKey);
            List<DynamicObject> entryCredList = bankSyndicateEntry
                    .stream()
                    .filter(o -> o.getDynamicObject(entryCreditLimitKey) != null)
                    .collect(Collectors.toList());
            if (EmptyUtil.isNoEmpty(entryCredList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取分录中已填额度的行id，分录不存在时返回null
     * @param bizBill
     * @param entryKey
     * @param entryCreditLimitKey
     */
    public static Set<Long> filterEntryCreditRowId(DynamicObject bizBill, String entryKey, String entryCreditLimitKey) {
        // Gives null rather than an empty set when the entry is absent; an entry with no limits
        // yields an empty set.
        if (EmptyUtil.isNoEmpty(entryKey) && bizBill.containsProperty(entryKey)) {
            DynamicObjectCollection bankSyndicateEntry = bizBill.getDynamicObjectCollection(entryKey);
            return bankSyndicateEntry
                    .stream()
                    .filter(o -> o.getDynamicObject(entryCreditLimitKey) != null)
                    .map(entry -> entry.getLong("id"))
                    .collect(Collectors.toSet());
        }
        return null;
    }

    /** 判断 合同、放款单 分行是否 占用
     * true 占用，否则没有
     *
     * @param bizBill
     */
    public static boolean isEntryCredit(DynamicObject bizBill) {
        // Fixed to banksyndicate_entry and e_creditlimit, the field used by contracts.
        if (bizBill.containsProperty("banksyndicate_entry")) {
            DynamicObjectCollection bankSyndicateEntry = bizBill.getDynamicObjectCollection("banksyndicate_entry");
            List<DynamicObject> entryCredList = bankSyndicateEntry
                    .stream()
                    .filter(o -> o.getDynamicObject("e_creditlimit") != null)
                    .collect(Collectors.toList());
            if (EmptyUtil.isNoEmpty(entryCredList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 合同、放款单 分行是否 占用
     * true 占用，否则没有
     *
     * @param bizBill
     */
    public static boolean isLoanBillEntryCredit(DynamicObject bizBill) {
        // Same check on e_bankcreditlimit, the branch-limit field used by cfm_loanbill.
        if (bizBill.containsProperty("banksyndicate_entry")) {
            DynamicObjectCollection bankSyndicateEntry = bizBill.getDynamicObjectCollection("banksyndicate_entry");
            List<DynamicObject> entryCredList = bankSyndicateEntry
                    .stream()
                    .filter(o -> o.getDynamicObject("e_bankcreditlimit") != null)
                    .collect(Collectors.toList());
            if (EmptyUtil.isNoEmpty(entryCredList)) {
                return true;
            }
        }
        return false;
    }


    public static Set<Long> getCollIds(DynamicObjectCollection colls) {
        // Collects the fbasedataid ids of a multi-select base-data collection, skipping null
        // references; always returns a set, empty for an empty input.
        Set<Long> ids = new HashSet<>(16);
        if (EmptyUtil.isEmpty(colls)) {
            return ids;
        }
        colls.forEach(o -> {
            if (o.getDynamicObject("fbasedataid") != null) {
                ids.add(o.getDynamicObject("fbasedataid").getLong("id"));
            }
        });
        return ids;
    }

    /**
     * @description 取消已有额度占用；true需要继续做额度占用 false不需要
     * @return boolean
     */
    private static boolean cancelCreditLimit(DynamicObject bizBill, DynamicObject srcBill, String entryKey, String entryCreditLimitKey) {
        // Bond loan bills never occupy credit and release nothing here.
        if ("cfm_loanbill_bond".equals(bizBill.getDynamicObjectType().getName())) {
            return false;
        } else {
            // 合同,放款改变重新加载creditlimit
            ArrayList<String> propertyList = new ArrayList<String>();
            propertyList.add("creditlimit");
            if (EmptyUtil.isNoEmpty(entryCreditLimitKey)) {
                propertyList.add(entryCreditLimitKey);
            }
            String selectProperties = String.join(",", propertyList);
            // Only the stored copy of the bill is read here, by primary key; a bill not yet stored
            // finds no row, so the release step is skipped.
            DynamicObject[] sourceBizBills = TmcDataServiceHelper.load(
                    bizBill.getDataEntityType().getName(),
                    selectProperties,
                    new QFilter[]{new QFilter("id", "=", bizBill.getPkValue())});
            if (EmptyUtil.isNoEmpty(sourceBizBills)) {
                DynamicObject sourceBizBill = sourceBizBills[0];
                //库中单据已有额度
                if (sourceBizBill.getDynamicObject("creditlimit") != null || isEntryCredit(sourceBizBill, entryKey, entryCreditLimitKey)) {
                    //已有额度占用则取消
                    boolean hasCreditUse = isCreditUse(bizBill.getLong("id"), null);
                    if (hasCreditUse) {
                        srcBill = (srcBill != null && srcBill.getDynamicObject("creditlimit") != null) ? srcBill : null;
                        CreditLimitServiceHelper.cancelCreditLimit(bizBill, srcBill, true);
                    }
                }
            }
            // 删除分录对应的额度使用
            CreditLimitServiceHelper.deleteCreditLimitUse(bizBill.getLong("id"), filterEntryCreditRowId(bizBill, entryKey, entryCreditLimitKey));

            // Whether to occupy again depends on the in-memory bill, not the stored copy.
            if (bizBill.getDynamicObject("creditlimit") == null && !isEntryCredit(bizBill, entryKey, entryCreditLimitKey)) {
                return false;
            } else {
                if ("cfm_loancontractbill".equals(bizBill.getDynamicObjectType().getName())) {
                    DynamicObject productFactory = bizBill.getDynamicObject("productfactory");
                    boolean isBanksLoanLimit = isBanksLoanLimit(productFactory, bizBill.getString("loantype"));
                    // 分行额度且非初始化单据时不占用
                    if (isBanksLoanLimit && !bizBill.getBoolean("isinit")) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * 根据金融机构获取金融机构分类
     *
     * @param finOrgId
     */
    public static Object getBankCateIdByFinOrgId(Long finOrgId) {
        DynamicObject finOrg = TmcDataServiceHelper
                .loadSingle("bd_finorginfo", "id,bank_cate"
                        , new QFilter[]{new QFilter("id", "=", finOrgId)});
        if (EmptyUtil.isEmpty(finOrg)) {
            // An org id with no matching bd_finorginfo record is returned as is, not as a category
            // id.
            return finOrgId;
        }
        DynamicObject bankCate = finOrg.getDynamicObject("bank_cate");
        // An org without bank_cate yields 0L.
        return bankCate != null ? bankCate.getPkValue() : 0L;
    }

    public static void createCreditUse(DynamicObject bill, boolean isPre) {

        boolean issyncdraw = bill.containsProperty("issyncdraw") && bill.getBoolean("issyncdraw");
        // 单据没有过额度，不允许占用
        if (!issyncdraw && bill.getDynamicObject("creditlimit") == null) {
            return;
        }

        boolean isBanksLoan = LoanTypeEnum.isBanksLoan(bill.getString("loantype"));
        // Bank loans need at least one banksyndicate_entry row with a limit: e_bankcreditlimit on
        // cfm_loanbill, e_creditlimit elsewhere.
        if (isBanksLoan && !isEntryCredit(bill, "banksyndicate_entry", "cfm_loanbill".equals(bill.getDynamicObjectType().getName()) ? "e_bankcreditlimit" : "e_creditlimit")) {
            return;
        }

        // Synchronous drawdown needs synccreditlimit. For example, issyncdraw true, creditlimit
        // null and synccreditlimit set passes all guards.
        if (issyncdraw && bill.getDynamicObject("synccreditlimit") == null) {
            return;
        }

        String entityName = bill.getDataEntityType().getName();
        // 接口按fl_leasecontractbill设置实体，但占用的是fl_leasecontractbill_init
        if ("fl_leasecontractbill_init".equals(entityName)) {
            entityName = "fl_leasecontractbill";
        }
        // Usage bills of fl_leasecontractbill_init are looked up under fl_leasecontractbill; if
        // any usage bill exists, nothing new is created.
        DynamicObject creditUseBill = CreditLimitServiceHelper.getCreditUseBill(bill.getLong("id"), entityName);
        // 还没有额度占用单据
        if (EmptyUtil.isEmpty(creditUseBill)) {
            if (isBanksLoan) {
                DynamicObjectCollection bankSyndicateEntrys = bill.getDynamicObjectCollection("banksyndicate_entry");
                // One usage is created per entry row with a limit, each keyed by that row's id;
                // rows without a limit are skipped.
                for (DynamicObject bankSyndicateEntry : bankSyndicateEntrys) {
                    String limitField = "cfm_loanbill".equals(bill.getDynamicObjectType().getName()) ? "e_bankcreditlimit" : "e_creditlimit";
                    if (EmptyUtil.isEmpty(bankSyndicateEntry.getDynamicObject(limitField))) {
                        continue;
                    }
                    createCreditUses(bill, bankSyndicateEntry.getLong("id"), isPre);
                }
            } else {
                // Non-bank bills create a single usage and pass the bill id as the source entry
                // id.
                createCreditUses(bill, bill.getLong("id"), isPre);
            }

        }
    }

    private static void createCreditUses(DynamicObject bill, long entryId, boolean isPre) {
        // 创建额度占用单
        CreditLimitUseBean useBean = new CreditLimitUseBean();
        useBean.setPkId(bill.getLong("id"));
        useBean.setSourceBillEntryId(entryId); //分行额度分录id
        useBean.setEntityName(bill.getDataEntityType().getName());

        String orgProp = "org";
        long creditorId = bill.getLong("creditor");
        //申请单需要取公司，而不是组织
        if ("cfm_loan_apply".equals(bill.getDynamicObjectType().getName())) {
            orgProp = "company";
        }
        // 理财合同取债务人
        if ("cim_invest_contract".equals(bill.getDynamicObjectType().getName())) {
            creditorId = bill.getLong("debtor");
        }
        useBean.setOrgId(bill.getDynamicObject(orgProp).getLong("id"));
        useBean.setFinOrgId(creditorId);
        useBean.setCurrencyId(bill.getDynamicObject("currency").getLong("id"));

        DynamicObject finproduct = bill.getDynamicObject("finproduct");
        // Without finproduct or credittype, the credit type id becomes 0L and the variety an empty
        // string.
        DynamicObject creditType = finproduct != null ? finproduct.getDynamicObject("credittype") : null;
        useBean.setCreditTypeId(creditType != null ? creditType.getLong("id") : 0L);
        useBean.setCreditVariety(finproduct != null ? finproduct.getString("name") : "");
        // Each usage is created at a fixed ratio of Constants.ONE_HUNDRED.
        useBean.setCreditRatio(Constants.ONE_HUNDRED);

        setBeanSourceData(bill, useBean);

        // The header limit takes precedence: business and maximum amounts both equal amount, with
        // the bill's start and end dates and the caller's pre-occupation flag.
        if (!EmptyUtil.isEmpty(bill.getDynamicObject("creditlimit"))) {
            useBean.setCreditLimitNo(bill.getDynamicObject("creditlimit").getString("number"));
            useBean.setBizAmt(bill.getBigDecimal("amount"));
            useBean.setMaxAmt(bill.getBigDecimal("amount"));
            useBean.setStartDate(bill.getDate("startdate"));
            useBean.setEndDate(bill.getDate("enddate"));
            useBean.setPreOccupy(isPre);
        } else if (!EmptyUtil.isEmpty(bill.getDynamicObject("synccreditlimit"))) {
            // 同步提款额度
            useBean.setCreditLimitNo(bill.getDynamicObject("synccreditlimit").getString("number"));
            useBean.setBizAmt(bill.getBigDecimal("syncdrawamount"));
            useBean.setMaxAmt(bill.getBigDecimal("syncdrawamount"));
            useBean.setStartDate(bill.getDate("syncdrawdate"));
            useBean.setEndDate(bill.getDate("expiredate"));
            useBean.setPreOccupy(false);
        }


        // If the bill has neither limit, the bean is submitted without a limit number, amounts or
        // dates.
        CreditLimitServiceHelper.autoUseCreditLimit(useBean);
    }

    private static void setBeanSourceData(DynamicObject bill, CreditLimitUseBean useBean) {
        String entityName = bill.getDataEntityType().getName();
        DynamicObject loanApply = null;
        DataEntityPropertyCollection properties = bill.getDynamicObjectType().getProperties();
        // Contracts take the apply bill from their loanapply field; loan bills resolve it through
        // their loancontractbill.
        if (CfmEntityConst.isContractBill(entityName) && properties.containsKey("loanapply") && EmptyUtil.isNoEmpty(bill.getDynamicObject("loanapply"))) {
            loanApply = bill.getDynamicObject("loanapply");
        } else if (CfmEntityConst.isLoanBill(entityName) && properties.containsKey("loancontractbill")) {
            loanApply = BusinessHelper.getLoanApplyBill(bill.getDynamicObject("loancontractbill"), null);
        }
        // 兼容没有生成申请单的场景
        if (loanApply == null) {
            // Without an apply bill the source id and source type stay unset on the bean.
            return;
        }
        useBean.setSourceBillId(loanApply.getLong("id"));
        useBean.setSourceType("cfm_loan_apply");
        // 租赁特殊处理
        if (CfmEntityConst.isLeaseContractBill(entityName)) {
            useBean.setSourceType("fl_financelease_apply");
        }

    }

    private static boolean isContractBill(String entityName) {
        return CfmEntityConst.isContractBill(entityName);
    }

    /**
     * 获取真实额度
     */
    public static DynamicObject getRealCreditLimit(DynamicObject creditLimit) {
        // A merged limit (ismergesrc) is replaced by the limit whose sourcebillids contain it,
        // repeated until an unmerged one is reached; for example A merged into B, and B unmerged,
        // returns B.
        if (creditLimit.getBoolean("ismergesrc")) {
            DynamicObject targetCredit = TmcDataServiceHelper.loadSingleFromCache("cfm_creditlimit", "id,ismergesrc",
                    new QFilter[]{new QFilter("sourcebillids.fbasedataid", "=", creditLimit.getPkValue())});
            return getRealCreditLimit(targetCredit);
        }
        return creditLimit;
    }

    /**
     * 是否分行额度 true  false
     *
     * @param productFactory 产品要素
     * @param loanType       贷款类型
     */
    public static boolean isBanksLoanLimit(DynamicObject productFactory, String loanType) {
        // True only for the BANKSLOAN loan type whose product factory is missing or not
        // isloancommit; a factory with isloancommit true gives false.
        return LoanTypeEnum.BANKSLOAN.getValue().equals(loanType) && (EmptyUtil.isEmpty(productFactory) || !productFactory.getBoolean("isloancommit"));
    }

    //判断是否已有额度占用单
    public static boolean isCreditUse(long billid, Set<Long> entryIds) {
        // Counts only audited usage bills with realamt above zero; a non-empty entryIds further
        // limits the check to those entry rows.
        QFilter filter = new QFilter("sourcebillid", "=", billid)
                .and("billstatus", "=", BillStatusEnum.AUDIT.getValue())
                .and("realamt", ">", BigDecimal.ZERO);
        if (EmptyUtil.isNoEmpty(entryIds)) {
            filter.and("sourcebillentryid", "in", entryIds);
        }
        return QueryServiceHelper.exists("cfm_credituse", new QFilter[]{filter});
    }

    /**
     * 额度退用处理
     *
     * @param bill
     * @param applyBill 申请单，退回额度后返回null，否则原样返回
     */
    private static DynamicObject returnApplyCredit(DynamicObject bill, DynamicObject applyBill) {
        // Nothing is returned without an apply bill, and null passes through.
        if (applyBill == null) {
            return applyBill;
        }
        Map<String, Object> returnMap = new HashMap<>(8);
        // Defaults are seeded so that keys the SDK helper leaves unset read as zero and false.
        returnMap.put(RETURNAMOUNT, BigDecimal.ZERO);
        returnMap.put(ISLAST, false);
        CfmBillSDKHelper.applyReturnCreditlimit(bill, applyBill, returnMap);
        BigDecimal returnAmount = (BigDecimal) returnMap.getOrDefault(RETURNAMOUNT, BigDecimal.ZERO);
        // 有退回金额时退回申请单额度，返回null
        if (EmptyUtil.isNoEmpty(returnAmount)) {
            ReturnCreditLimitInfo info = new ReturnCreditLimitInfo();
            info.setId(applyBill.getLong("id"));
            info.setEntityName(applyBill.getDataEntityType().getName());
            info.setReturnBillId(bill.getLong("id"));
            info.setPreOccupy(true);
            info.setPreEntityName(bill.getDynamicObjectType().getName());
            info.setReturnTime(DateUtils.getCurrentDate());
            info.setLast((Boolean) returnMap.getOrDefault(ISLAST, false));
            info.setReturnAmt(returnAmount);
            CreditLimitServiceHelper.returnCreditLimit(info);
            // Returning null tells callers to confirm occupation with no source bill, since the
            // apply bill's share has already been returned.
            return null;
        }
        return applyBill;
    }



}
