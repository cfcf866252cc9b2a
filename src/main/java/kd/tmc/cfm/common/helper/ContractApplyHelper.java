/*
 * Pushes the values of contract application bills onto their loan or lease contracts and the loan
 * bills drawn under them, then saves those bills and refreshes guarantee-use records.
 * updateContractInfo drives the flow: it loads the contract, records change history, copies head
 * fields and entries from the application, recomputes the undrawn amount and spreads guarantee
 * rows into each loan bill. It then syncs attachments, saves contracts and loan bills, and
 * confirms or returns guarantee use. MODIFIABLE_HEAD_PROPS is shared by copyValue and
 * getModifyProperties, so one list controls both what is copied and what can be highlighted as
 * changed. The remaining methods are form helpers that compare before and after values and colour
 * changed fields, rows or cells.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.report.CellStyle;
import kd.bos.form.IFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cfm.common.enums.ApplyBizStatusEnum;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.enums.ContractStatusEnum;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.BillChangeHistoryHelper;
import kd.tmc.fbp.common.helper.DynamicObjectCompareHelper;
import kd.tmc.fbp.common.helper.GuaranteeUseHelper;
import kd.tmc.fbp.common.helper.TmcAttachmentHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class ContractApplyHelper {
    /**
     * Filled once by the static initializer below. copyValue copies exactly these head fields from
     * application to contract, and getModifyProperties compares exactly these, so adding a key
     * here affects both copying and change highlighting.
     */
    public static final List<String> MODIFIABLE_HEAD_PROPS = new ArrayList(8);

    public static final String COLOR_GRID_COLOR = "rgba(200, 100, 60, .2)";
    private static final Log logger = LogFactory.getLog(ContractApplyHelper.class);

    /**
     * Joined with commas into the selector string used by queryRepaymentBills; the dotted names
     * load sub-fields of the slentryentity rows.
     */
    public static final String[] REPAYMENT_BILL_PROPS = new String[]{
            "datasource", "amount",
            "e_loanbill", "e_repayamount",
            "slentryentity", "slentryentity.s_bankrole", "slentryentity.s_bank",
            "slentryentity.s_repayamount", "slentryentity.s_loanbillno"
    };

    public static final String[] LOAN_BILL_PROPS = new String[]{
            "drawamount", "billstatus", "loancontractbill", "billno", "currency", "bizdate",
            "textcreditor", "expiredate", "creditlimit",
            "org", "gcontract", "gratio", "gamount", "gcontractamount", "gcontractcurrency", "gexchrate", "gcomment"
    };
    /**
     * Fields read from gm_guaranteeuse by assembleGuaranteeEntry and copyGuaranteeEntry; the three
     * creditor fields are copied only when the target entity supports multiple creditors.
     */
    public static final String[] GUARANTEE_USE_PROPS = new String[]{
            "gcontract", "gamount", "gratio", "gexchrate", "gcomment",
            "gsrcbillid", "gsrcbilltype", "gcreditortype", "gcreditor", "gcreditortext"
    };

    static {
        MODIFIABLE_HEAD_PROPS.add("contractno");
        MODIFIABLE_HEAD_PROPS.add("contractname");
        MODIFIABLE_HEAD_PROPS.add("accountbank");
        MODIFIABLE_HEAD_PROPS.add("loaneracctbank");
        MODIFIABLE_HEAD_PROPS.add("guarantee");
        MODIFIABLE_HEAD_PROPS.add("region");
        MODIFIABLE_HEAD_PROPS.add("confirmdescription");
        MODIFIABLE_HEAD_PROPS.add("description");
        MODIFIABLE_HEAD_PROPS.add("interestsettledplan");
        MODIFIABLE_HEAD_PROPS.add("repaymentway");
        MODIFIABLE_HEAD_PROPS.add("stageplan");
        MODIFIABLE_HEAD_PROPS.add("settleintmode");
        // Because amount is copied, updateContractInfo must read the contract's old amount before
        // copyValue runs in order to detect a change.
        MODIFIABLE_HEAD_PROPS.add("amount");
    }

    /**
     * 查询贷款合同
     *
     * @param loanContractId 贷款合同id
     * @param props          查询字段
     */
    public static DynamicObject queryLoanContractBill(Object loanContractId, String props) {
        // Loads only the fields named in props, selecting the single contract whose id matches.
        return BusinessDataServiceHelper.loadSingle("cfm_loancontractbill", props, new QFilter[]{new QFilter("id", "=", loanContractId)});
    }

    public static DynamicObject queryLoanContractBill(Object loanContractId) {
        // The call binds to the (String, Object) overload because loanContractId is typed Object;
        // with two String arguments both overloads would apply and the call would not compile.
        return queryLoanContractBill("cfm_loancontractbill", loanContractId);
    }

    public static DynamicObject queryLoanContractBill(String entityName,Object loanContractId) {
        // Loads the complete bill by primary key from the given entity.
        return BusinessDataServiceHelper.loadSingle(loanContractId, entityName);
    }

    public static DynamicObject[] queryRepaymentBills(List<Long> loanContractIds) {
        return queryRepaymentBills("cfm_repaymentbill",loanContractIds);
    }

    public static DynamicObject[] queryRepaymentBills(String entityName,List<Long> loanContractIds) {
        // Only repayment bills whose confirmstatus is yetconfirm and whose contract is in the id
        // list are returned.
        return BusinessDataServiceHelper.load(entityName, String.join(",", REPAYMENT_BILL_PROPS), new QFilter[]{new QFilter("loancontractbill", "in", loanContractIds), new QFilter("confirmstatus", "=", ConfirmStatusEnum.YETCONFIRM.getValue())});
    }

    /**
     * 查询放款单
     *
     * @param loanContractId 贷款合同id
     */
    public static DynamicObject[] queryLoanBills(Object loanContractId) {
        return queryLoanBills("cfm_loanbill",loanContractId);
    }

    /**
     * 查询放款单
     *
     * @param entityName     放款单实体
     * @param loanContractId 贷款合同id
     */
    public static DynamicObject[] queryLoanBills(String entityName, Object loanContractId) {
        // loadFromCache yields a map keyed by primary key; the array order follows the map's
        // iteration order, not any bill field.
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache(entityName, new QFilter[]{new QFilter("loancontractbill", "=", loanContractId)});
        return map.values().toArray(new DynamicObject[0]);
    }

    /**
     * 组装担保分录
     *
     * @param loanContractBill 贷款合同
     */
    public static void assembleGuaranteeEntry(DynamicObject loanContractBill) {
        // Selects guarantee-use records whose source bill is this contract. Rows are appended to
        // entry_gcontract without clearing it first, so a second call adds the same rows again.
        QFilter idFilter = new QFilter("gsrcbillid", "=", loanContractBill.getPkValue());
        DynamicObject[] gcBills = BusinessDataServiceHelper.load("gm_guaranteeuse", String.join(",", GUARANTEE_USE_PROPS), new QFilter[]{idFilter});
        if (EmptyUtil.isEmpty(gcBills)) {
            return;
        }
        for (DynamicObject gcBill : gcBills) {
            DynamicObject row = loanContractBill.getDynamicObjectCollection("entry_gcontract").addNew();
            row.set("gcontract", gcBill.get("gcontract"));
            row.set("gamount", gcBill.get("gamount"));
            row.set("gratio", gcBill.get("gratio"));
            row.set("gexchrate", gcBill.get("gexchrate"));
            row.set("gcomment", gcBill.get("gcomment"));
            row.set("gsrcbillid", gcBill.get("gsrcbillid"));
            row.set("gsrcbilltype", gcBill.get("gsrcbilltype"));
            // Creditor fields are copied only when the contract's entity type is flagged as
            // multi-creditor.
            if (GuaranteeUseHelper.getMultiCreditorFlag(loanContractBill.getDataEntityType().getName())) {
                row.set("gcreditortype", gcBill.get("gcreditortype"));
                row.set("gcreditor", gcBill.get("gcreditor"));
                row.set("gcreditortext", gcBill.get("gcreditortext"));
            }
        }
    }

    /**
     * 比较担保分录的差异
     *
     * @param leftObjMap  变更前分录
     * @param rightObjMap 变更后分录
     */
    public static Map<String, List<Object>> guaranteeEntriesDiffering(Map<String, Object> leftObjMap, Map<String, Object> rightObjMap) {
        // Both sides are reduced to the six fields from getModifyGuaranteeUseMap first, so
        // differences in other fields such as gsrcbilltype or the creditor fields are not
        // reported.
        return DynamicObjectCompareHelper.entriesDiffering(getModifyGuaranteeUseMap(leftObjMap), getModifyGuaranteeUseMap(rightObjMap));
    }


    /**
     * Compares only e_project, e_projectname and e_projdescription of the two rows.
     */
    public static Map<String,List<Object>> projectEntriesDiffering(Map<String, Object> leftObjMap, Map<String, Object> rightObjMap){
        Map<String,Object> leftMap = getModifyProjectMap(leftObjMap);
        Map<String,Object> rightMap = getModifyProjectMap(rightObjMap);
        return DynamicObjectCompareHelper.entriesDiffering(leftMap,rightMap);
    }

    public static Map<String, Object> getModifyGuaranteeUseMap(Map<String, Object> guaranteeMap) {
        // A key absent from the input map is stored with a null value, so both sides always have
        // the same six keys.
        Map<String, Object> resultMap = new HashMap(16);
        resultMap.put("gcontract", guaranteeMap.get("gcontract"));
        resultMap.put("gamount", guaranteeMap.get("gamount"));
        resultMap.put("gratio", guaranteeMap.get("gratio"));
        resultMap.put("gexchrate", guaranteeMap.get("gexchrate"));
        resultMap.put("gcomment", guaranteeMap.get("gcomment"));
        resultMap.put("gsrcbillid", guaranteeMap.get("gsrcbillid"));
        return resultMap;
    }
    public static Map<String,Object> getModifyProjectMap(Map<String,Object> projectMap){
        // e_projectname is compared here even though copyValue copies only e_project and
        // e_projdescription into the contract.
        Map<String,Object> resultMap = new HashMap(8);
        resultMap.put("e_project",projectMap.get("e_project"));
        resultMap.put("e_projectname",projectMap.get("e_projectname"));
        resultMap.put("e_projdescription",projectMap.get("e_projdescription"));
        return resultMap;
    }

    /**
     * 更新贷款合同、放款单、还款单
     *
     * @param dataEntities 贷款申请单
     */
    public static void updateContractInfo(DynamicObject[] dataEntities) {
        // Expects a non-empty array whose bills share one entity type, since dataEntities[0] picks
        // the repayment entity and the first contract's loan type picks the guarantee business
        // type. Each application must reference a contract in loancontractbill.
        List<DynamicObject> loanContractBillList = new ArrayList(8);
        List<DynamicObject> loanBillList = new ArrayList(8);
        for (DynamicObject applyBill : dataEntities) {
            DynamicObject loanContractF7 = applyBill.getDynamicObject("loancontractbill");
            String entityName = applyBill.getDynamicObjectType().getName();
            // fl_contract_apply maps to the lease contract and every other type to
            // cfm_loancontractbill; addAttachment uses a wider mapping that also covers
            // cim_contract_apply.
            String contractName =  entityName.equals("fl_contract_apply") ? "fl_leasecontractbill" : "cfm_loancontractbill";
            DynamicObject loanContractBill = queryLoanContractBill(contractName, loanContractF7.getPkValue());
            // Captured before copyValue overwrites amount, so it still holds the contract's
            // pre-application value.
            BigDecimal oldAmt = loanContractBill.getBigDecimal("amount");
            loanContractBill.set("contractstatus", ContractStatusEnum.EXECUTING.getValue());
            //组装担保分录
            assembleGuaranteeEntry(loanContractBill);
            // Runs before copyValue, so the history call receives the contract with its old head
            // values and the guarantee rows just assembled; copyValue later clears those rows and
            // rebuilds them from the application.
            saveHistory(loanContractBill, applyBill);
            // 更新单证
            copyValue(applyBill, loanContractBill);

            BigDecimal newAmt = applyBill.getBigDecimal("amount");
            // The undrawn amount is recomputed only when the amount changed: old 1000, new 1200,
            // drawn 300 gives notdrawamount 900. An unchanged amount leaves notdrawamount as
            // stored.
            if (newAmt.compareTo(oldAmt) != 0){
                loanContractBill.set("notdrawamount",newAmt.subtract(loanContractBill.getBigDecimal("drawamount")));
            }
            // These statuses are set on the application objects only; this method never saves the
            // applications.
            applyBill.set("bizstatus", ApplyBizStatusEnum.DONE.getValue());
            applyBill.set("confirmstatus", ConfirmStatusEnum.YETCONFIRM.getValue());
            loanContractBillList.add(loanContractBill);
            // Same two-way entity choice as for the contract, giving the receipt bill for leases
            // and cfm_loanbill otherwise.
            String loanBillName =  entityName.equals("fl_contract_apply") ? "fl_receiptbill" : "cfm_loanbill";
            DynamicObject[] loanBills = queryLoanBills(loanBillName, loanContractF7.getPkValue());
            for (DynamicObject loanBill : loanBills) {
                //组装担保分录
                loanBill.getDynamicObjectCollection("entry_gcontract").clear();
                copyGuaranteeEntry(applyBill.getDynamicObjectCollection("entry_gcontract"), loanBill);
                // Letters of guarantee are replaced wholesale on each loan bill, and only when the
                // contract is a cfm_loancontractbill.
                if ("cfm_loancontractbill".equals(loanContractBill.getDataEntityType().getName())){
                    loanBill.getDynamicObjectCollection("entry_letterofgua").clear();
                    for (DynamicObject sourceRow : applyBill.getDynamicObjectCollection("entry_letterofgua")) {
                        DynamicObject targetRow = loanBill.getDynamicObjectCollection("entry_letterofgua").addNew();
                        targetRow.set("letterofguarantee", sourceRow.get("letterofguarantee"));
                    }
                }
                loanBillList.add(loanBill);
            }
            //附件同步到合同
            addAttachment(applyBill,loanContractBill);
        }
        logger.info("loanContractBillList:size->"+loanContractBillList.size()+"  "+loanContractBillList.toString());
        DynamicObject[] loanContractBills = loanContractBillList.toArray(new DynamicObject[loanContractBillList.size()]);
        // The business type is decided by the first contract alone: a bank or syndicated loan
        // passes cfm_loancontract_bl_l, any other type passes an array holding null.
        GuaranteeUseHelper.saveGuaranteeUse(loanContractBills, new String[]{(LoanTypeEnum.isBankLoan(loanContractBills[0].getString("loantype")) || LoanTypeEnum.isBanksLoan(loanContractBills[0].getString("loantype"))) ? "cfm_loancontract_bl_l" : null});
        // Contracts and loan bills are saved before the loan bills' guarantee use is saved and
        // confirmed.
        SaveServiceHelper.save(loanContractBills);
        // When no loan bill exists under any of the contracts, only the contracts are saved.
        if (EmptyUtil.isEmpty(loanBillList)) {
            return;
        }
        SaveServiceHelper.save(loanBillList.toArray(new DynamicObject[0]));
        GuaranteeUseHelper.saveGuaranteeUse(loanBillList.toArray(new DynamicObject[0]), new String[0]);

        // Only loan bills in submit or audit status have their guarantee use confirmed; saved and
        // other statuses are left unconfirmed.
        List<Long> idList = loanBillList.stream().filter((o) -> {
            return BillStatusEnum.SUBMIT.getValue().equals(o.getString("billstatus")) || BillStatusEnum.AUDIT.getValue().equals(o.getString("billstatus"));
        }).map((o) -> {
            return o.getLong("id");
        }).collect(Collectors.toList());
        GuaranteeUseHelper.confirmGuaranteeUse(idList);

        // The repayment entity comes from the first application's type, consistent with the
        // single-type precondition above.
        String payBillName =  dataEntities[0].getDynamicObjectType().getName().equals("fl_contract_apply") ? "fl_rentpaybill" : "cfm_repaymentbill";
        DynamicObject[] repaymentBills = queryRepaymentBills(payBillName, loanContractBillList.stream().map((o) -> {
            return o.getLong("id");
        }).collect(Collectors.toList()));
        // Releases guarantee use on the confirmed repayment bills of every contract handled in
        // this call.
        if (EmptyUtil.isNoEmpty(repaymentBills)) {
            RepaymentbillHelper.returnGuaranteeUse(repaymentBills);
        }
    }

    /**
     * 按放款单的担保方分组，需要考虑授信下多放款的场景
     *
     * @param gcEntry  申请单担保分录
     * @param loanBill 放款单
     */
    public static void copyGuaranteeEntry(DynamicObjectCollection gcEntry, DynamicObject loanBill) {
        BigDecimal ratio = BigDecimal.ZERO;
        Set<Object> creditLimitIdSet = new HashSet(8);
        // Credit limits come either from the loan bill's single creditlimit or, when that is
        // empty, from the non-empty e_bankcreditlimit of each syndicate row.
        if (loanBill.get("creditlimit") != null) {
            creditLimitIdSet.add(loanBill.getDynamicObject("creditlimit").getPkValue());
        } else {
            creditLimitIdSet = loanBill.getDynamicObjectCollection("banksyndicate_entry").stream().filter((f) -> {
                return EmptyUtil.isNoEmpty(f.getDynamicObject("e_bankcreditlimit"));
            }).map((v) -> {
                return v.getDynamicObject("e_bankcreditlimit").getPkValue();
            }).collect(Collectors.toSet());
        }

        // When these credit limits carry guarantee-use records, the loan bill's own guarantee-use
        // rows under those same guarantee contracts are appended first, with their stored ratio
        // and amount.
        if (!creditLimitIdSet.isEmpty()) {
            DynamicObjectCollection creditLimitGcBills = QueryServiceHelper.query("gm_guaranteeuse", String.join(",", GUARANTEE_USE_PROPS), (new QFilter("gsrcbillid", "in", creditLimitIdSet)).toArray());
            //授信额度下有担保明细时，带出放款单在这些担保合同下的担保明细
            if (EmptyUtil.isNoEmpty(creditLimitGcBills)) {
                QFilter filter = (new QFilter("gsrcbillid", "=", loanBill.getPkValue())).and(new QFilter("gcontract", "in", creditLimitGcBills.stream().map((o) -> {
                    return o.get("gcontract");
                }).collect(Collectors.toSet())));
                DynamicObject[] loanBillGcBills = BusinessDataServiceHelper.load("gm_guaranteeuse", String.join(",", GUARANTEE_USE_PROPS), filter.toArray());

                for (DynamicObject sourceRow : loanBillGcBills) {
                    DynamicObject targetRow = loanBill.getDynamicObjectCollection("entry_gcontract").addNew();
                    targetRow.set("gcontract", sourceRow.get("gcontract"));
                    targetRow.set("gratio", sourceRow.get("gratio"));
                    targetRow.set("gamount", sourceRow.get("gamount"));
                    targetRow.set("gexchrate", sourceRow.get("gexchrate"));
                    targetRow.set("gcomment", sourceRow.get("gcomment"));
                    // Creditor fields are taken only for multi-creditor entity types, matching the
                    // check used in the rows built below.
                    if (GuaranteeUseHelper.getMultiCreditorFlag(loanBill.getDataEntityType().getName())) {
                        targetRow.set("gcreditortype", sourceRow.get("gcreditortype"));
                        targetRow.set("gcreditor", sourceRow.get("gcreditor"));
                        targetRow.set("gcreditortext", sourceRow.get("gcreditortext"));
                    }

                    ratio = ratio.add(sourceRow.getBigDecimal("gratio"));
                }
            }
        }
        // A TreeMap makes groups, and therefore the appended rows, follow the sorted order of
        // their string keys.
        Map<String, List<DynamicObject>> sumGcMap = new TreeMap();
        // By default every row falls into one group keyed by the loan bill's own creditor; for
        // multi-creditor types a row carrying gcreditortype supplies its own key instead.
        String creditorType = loanBill.getString("creditortype");
        Long creditor = loanBill.getLong("creditor");

        for (DynamicObject gc : gcEntry) {
            if (GuaranteeUseHelper.getMultiCreditorFlag(loanBill.getDataEntityType().getName()) && gc.containsProperty("gcreditortype")) {
                creditorType = gc.getString("gcreditortype");
                creditor = gc.getLong("gcreditor");
            }

            // The key is plain concatenation of type and id: type T with creditor 42 gives "T42".
            List<DynamicObject> gcTemp = sumGcMap.get(creditorType + creditor);
            if (gcTemp == null) {
                gcTemp = new ArrayList(gcEntry.size());
            }

            gcTemp.add(gc);
            sumGcMap.put(creditorType + creditor, gcTemp);
        }

        // When the map holds an amount for a group key, that amount replaces the loan bill's
        // drawamount for the group's rows.
        Map<String, BigDecimal> bizAmountMap = GuaranteeUseHelper.getBankSyncMap(loanBill.getDataEntityType().getName(), loanBill);
        BigDecimal drawAmount = loanBill.getBigDecimal("drawamount");
        DynamicObject currency = loanBill.getDynamicObject("currency");

        for (Map.Entry<String, List<DynamicObject>> entry : sumGcMap.entrySet()) {
            List<DynamicObject> gcsList = entry.getValue();
            if (EmptyUtil.isEmpty(gcsList)) {
                continue;
            }
            // A group whose key is absent from the map takes the loan bill's drawamount.
            BigDecimal bizAmount = bizAmountMap.containsKey(entry.getKey()) ? bizAmountMap.get(entry.getKey()) : drawAmount;
            BigDecimal sumRatio = gcsList.stream().map((g) -> {
                return g.getBigDecimal("gratio");
            }).reduce(BigDecimal.ZERO, BigDecimal::add);

            BigDecimal sumAmount = BigDecimal.ZERO;
            for (int i = 0; i < gcsList.size(); i++) {
                DynamicObject sourceRow = gcsList.get(i);
                BigDecimal rowRatio = sourceRow.getBigDecimal("gratio");
                DynamicObject targetRow = loanBill.getDynamicObjectCollection("entry_gcontract").addNew();
                targetRow.set("gcontract", sourceRow.get("gcontract"));
                targetRow.set("gratio", rowRatio);
                BigDecimal gAmount;
                // When the group's ratios total exactly 100, the last row takes the remainder so
                // the group sums to bizAmount. Example: 1000.00 at two decimals with ratios 33.33,
                // 33.33, 33.34 gives 333.30, 333.30, then 1000 - 666.60 = 333.40. Otherwise every
                // row is rounded independently.
                if (Constants.ONE_HUNDRED.compareTo(sumRatio) == 0 && i == gcsList.size() - 1) {
                    gAmount = bizAmount.subtract(sumAmount);
                } else {
                    // The loan bill's currency must be set, since its amtprecision gives the scale
                    // for HALF_UP rounding.
                    gAmount = bizAmount.multiply(rowRatio).divide(Constants.ONE_HUNDRED, currency.getInt("amtprecision"), RoundingMode.HALF_UP);
                    sumAmount = sumAmount.add(gAmount);
                }
                targetRow.set("gamount", gAmount);
                // Unlike the credit-limit rows above, these rows also copy gcontractamount and
                // gcontractcurrency from the application row.
                targetRow.set("gcontractamount", sourceRow.get("gcontractamount"));
                targetRow.set("gcontractcurrency", sourceRow.get("gcontractcurrency"));
                targetRow.set("gexchrate", sourceRow.get("gexchrate"));
                targetRow.set("gcomment", sourceRow.get("gcomment"));
                if (GuaranteeUseHelper.getMultiCreditorFlag(loanBill.getDataEntityType().getName()) && sourceRow.containsProperty("gcreditortype")) {
                    targetRow.set("gcreditortype", sourceRow.get("gcreditortype"));
                    targetRow.set("gcreditor", sourceRow.get("gcreditor"));
                    targetRow.set("gcreditortext", sourceRow.get("gcreditortext"));
                }
            }
        }
    }


    /**
     * 将申请单的值复制到合同
     *
     * @param applyBill        贷款申请单
     * @param loanContractBill 贷款合同
     */
    public static void copyValue(DynamicObject applyBill, DynamicObject loanContractBill) {
        // Every listed head field is overwritten, including with null when the application leaves
        // it empty.
        for (String prop : MODIFIABLE_HEAD_PROPS) {
            loanContractBill.set(prop, applyBill.get(prop));
        }
        // Clearing here discards any rows assembleGuaranteeEntry added earlier in
        // updateContractInfo, so the contract ends with exactly the application's guarantee rows.
        loanContractBill.getDynamicObjectCollection("entry_gcontract").clear();
        for (DynamicObject sourceRow : applyBill.getDynamicObjectCollection("entry_gcontract")) {
            DynamicObject targetRow = loanContractBill.getDynamicObjectCollection("entry_gcontract").addNew();
            targetRow.set("gcontract", sourceRow.get("gcontract"));
            targetRow.set("gratio", sourceRow.get("gratio"));
            targetRow.set("gamount", sourceRow.get("gamount"));
            targetRow.set("gcontractamount", sourceRow.get("gcontractamount"));
            targetRow.set("gcontractcurrency", sourceRow.get("gcontractcurrency"));
            targetRow.set("gexchrate", sourceRow.get("gexchrate"));
            targetRow.set("gcomment", sourceRow.get("gcomment"));
            if (GuaranteeUseHelper.getMultiCreditorFlag(loanContractBill.getDataEntityType().getName())) {
                targetRow.set("gcreditortype", sourceRow.get("gcreditortype"));
                targetRow.set("gcreditor", sourceRow.get("gcreditor"));
                targetRow.set("gcreditortext", sourceRow.get("gcreditortext"));
            }
        }
        // Letters of guarantee exist only on cfm_loancontractbill, so lease contracts skip this
        // replacement.
        if ("cfm_loancontractbill".equals(loanContractBill.getDataEntityType().getName())){
            loanContractBill.getDynamicObjectCollection("entry_letterofgua").clear();
            for (DynamicObject sourceRow : applyBill.getDynamicObjectCollection("entry_letterofgua")) {
                DynamicObject targetRow = loanContractBill.getDynamicObjectCollection("entry_letterofgua").addNew();
                targetRow.set("letterofguarantee", sourceRow.get("letterofguarantee"));
            }
        }
        //复制项目分录
        loanContractBill.getDynamicObjectCollection("project_entry").clear();
        // Only e_project and e_projdescription are copied; other project-row fields are lost
        // because the collection was just cleared.
        for (DynamicObject sourceRow : applyBill.getDynamicObjectCollection("project_entry")) {
            DynamicObject targetRow = loanContractBill.getDynamicObjectCollection("project_entry").addNew();
            targetRow.set("e_project", sourceRow.get("e_project"));
            targetRow.set("e_projdescription", sourceRow.get("e_projdescription"));
        }
        String loanType = applyBill.getString("loantype");
        // For syndicated loans the existing contract rows keep their banks and only receive new
        // share amounts matched by bank id. A contract bank absent from the application gets null,
        // and a bank repeated in the application makes toMap throw IllegalStateException.
        if (LoanTypeEnum.isBanksLoan(loanType)) {
            DynamicObjectCollection slEntry = applyBill.getDynamicObjectCollection("banksyndicate_entry");
            Map<Long, BigDecimal> bank2AmtMap = slEntry.stream().collect(Collectors.toMap((r) -> {
                return r.getLong("e_bank.id");
            }, (r) -> {
                return r.getBigDecimal("e_shareamount");
            }));
            DynamicObjectCollection contractSlEntry = loanContractBill.getDynamicObjectCollection("banksyndicate_entry");
            for (DynamicObject row : contractSlEntry) {
                row.set("e_shareamount", bank2AmtMap.get(row.getLong("e_bank.id")));
            }
        }
    }

    public static void saveHistory(DynamicObject loanContractBill, DynamicObject applyBill) {
        // The application's primary key is cast to Long, so this works only for applications with
        // Long keys.
        BillChangeHistoryHelper.addChangeHistory((Long) applyBill.getPkValue(), applyBill.getDataEntityType().getName(), applyBill.getString("billno"), "", loanContractBill.getString("billno"), loanContractBill);
    }

    public static void showChangePropForFormView(DynamicObject lastBill, DynamicObject nextBill, IFormView formView) {
        // Both bills are reduced to their head-field strings by getModifyProperties, so only
        // fields in MODIFIABLE_HEAD_PROPS can be highlighted.
        Map<String, Object> lastDataMap = getModifyProperties(lastBill);
        Map<String, Object> nextDataMap = getModifyProperties(nextBill);
        Map<String, List<Object>> entriesDiffering = DynamicObjectCompareHelper.entriesDiffering(lastDataMap, nextDataMap);
        if (CollectionUtils.isEmpty(entriesDiffering)) {
            return;
        }
        for (Map.Entry<String, List<Object>> entry : entriesDiffering.entrySet()) {
            // Amounts are compared numerically, so 100 and 100.00 are not highlighted. If either
            // side is null, String.valueOf yields "null" and parsing it throws
            // NumberFormatException.
            if ("amount".equals(entry.getKey())) {
                List<Object> valList = entry.getValue();
                BigDecimal preAmt = new BigDecimal(String.valueOf(valList.get(0)));
                BigDecimal aftAmt = new BigDecimal(String.valueOf(valList.get(1)));
                if (preAmt.compareTo(aftAmt) == 0) {
                    continue;
                }
            }
            HashMap<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("fc", "#ED9121");
            // The property key doubles as the control key, and the control's font colour is
            // changed for every remaining difference.
            formView.updateControlMetadata(entry.getKey(), fieldMap);
        }
    }

    public static Map<String, Object> getModifyProperties(DynamicObject dynamicObject) {
        Map<String, Object> modifyMap = new HashMap<>(8);
        // These fields are compared by the id of the referenced object rather than by the object
        // itself.
        List<String> pros = Arrays.asList("accountbank", "loaneracctbank","interestsettledplan");
        String value;
        for (String pro : MODIFIABLE_HEAD_PROPS) {
            // Skipping absent properties keeps keys that one bill type lacks out of the
            // comparison.
            if(!dynamicObject.containsProperty(pro)){
                //单据中没有该属性时跳过
                continue;
            }
            if (pros.contains(pro)) {
                value = EmptyUtil.isEmpty(dynamicObject.get(pro)) ? null : dynamicObject.getDynamicObject(pro).getString("id");
            } else if (pro.equals("guarantee")) {
                // Commas are stripped before comparing, so "a,b" and "ab" count as equal; a null
                // guarantee becomes the string "null" rather than null.
                value = String.valueOf(dynamicObject.get(pro)).replace(",", "");
            } else {
                // Empty values map to null, so an empty field and a missing value compare equal.
                value = EmptyUtil.isEmpty(dynamicObject.get(pro)) ? null : String.valueOf(dynamicObject.get(pro));
            }
            modifyMap.put(pro, value);
        }
        return modifyMap;
    }

    public static void setGridBackgroundColor(EntryGrid entryGrid, int[] row) {
        // Colours every listed row index of the grid in one call.
        entryGrid.setRowBackcolor(COLOR_GRID_COLOR, row);
    }

    public static void setGridBackgroundColor(EntryGrid entryGrid, int row) {
        setGridBackgroundColor(entryGrid, new int[]{row});
    }

    /**
     * Builds a style that colours one cell, identified by field key and row index.
     */
    public static CellStyle buildCellStyle(String propertyName, int index) {
        CellStyle style = new CellStyle();
        style.setFieldKey(propertyName);
        style.setRow(index);
        style.setBackColor(COLOR_GRID_COLOR);
        return style;

    }

    private static void addAttachment(DynamicObject applyBill, DynamicObject loanContractBill) {
        String entityName = applyBill.getDynamicObjectType().getName();
        String contractName;
        // Unlike updateContractInfo, this mapping also sends cim_contract_apply attachments to
        // cim_invest_contract.
        switch (entityName){
            case "fl_contract_apply":
                contractName = "fl_leasecontractbill";
                break;
            case "cim_contract_apply":
                contractName = "cim_invest_contract";
                break;
            default:
                contractName = "cfm_loancontractbill";
                break;
        }
        TmcAttachmentHelper.setAttachments(applyBill, contractName, loanContractBill.getLong("id"));
        //对应的另一合同实体与当前合同实体不同时，也同步附件
        String oppositeEntity = TmcAttachmentHelper.getOppositeEntity(applyBill, applyBill.getDynamicObjectType().getName());
        // A second copy of the attachments goes to the opposite entity only when one exists and
        // differs from the entity already written, so the same entity is never written twice.
        if(EmptyUtil.isNoEmpty(oppositeEntity)){
            if(!oppositeEntity.equals(contractName)){
                TmcAttachmentHelper.setAttachments(applyBill, oppositeEntity, loanContractBill.getLong("id"));
            }
        }
    }
}
