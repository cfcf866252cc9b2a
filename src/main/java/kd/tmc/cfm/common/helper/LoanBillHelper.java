/*
 * Static helpers for loan bills that read fields from DynamicObject records, either passed in or
 * loaded through the repositories and data-service helpers. Each one answers a yes/no question,
 * computes an amount, date or term, or starts a platform operation. The write-off methods work as
 * a chain. autoWriteOff sends a writeoff for an interest bill, with the preinterest bill ids and
 * amount packed into OperateOption variables. autoRedWriteOff tags a preinterest bill's own id as
 * a batch, and autoUnRedWriteOff later loads reversal bills by that batch id. The syndicate
 * methods start from each bank's contract share and walk the non-saved loan bills, subtracting
 * shares and adding back repayments that getLoanBankRepayMap allocates.
 */
package kd.tmc.cfm.common.helper;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.constant.CfmBizConstant;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.DrawTypeEnum;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.cfm.common.enums.LoanWBTypeEnum;
import kd.tmc.cfm.common.enums.PreIntOperateTypeEnum;
import kd.tmc.cfm.common.enums.RateAdjustCycleTypeEnum;
import kd.tmc.cfm.common.enums.WriteOffStatusEnum;
import kd.tmc.cfm.common.repository.LoanContractBillRepository;
import kd.tmc.cfm.common.repository.PreInterestBillRepository;
import kd.tmc.cfm.common.repository.RepaymentBillRepository;
import kd.tmc.cfm.common.repository.bean.ContractBillAmountSumDTO;
import kd.tmc.cfm.common.resource.BizResourceFactory;
import kd.tmc.fbp.common.enums.AdjustMethodEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.CreditorTypeEnum;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;
import kd.tmc.fbp.common.enums.RateCycleWayEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.enums.SettleIntModeEnum;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcOperateServiceHelper;
import kd.tmc.fbp.common.model.interest.WorkCalendarAdjustParam;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds only static methods and a logger, so no instance state is shared between calls and no call
 * order is needed across methods.
 */
public class LoanBillHelper {
    private static final Log logger = LogFactory.getLog(LoanBillHelper.class);
    /**
     * 是否是永续债
     */
    public static boolean isLoanBillBondAndPerpetual(DynamicObject finProduct) {
        if (EmptyUtil.isEmpty(finProduct)) {
            return false;
        }
        return  finProduct.getBoolean("perpetualbond");
    }

    /**
     * Reads only the issofrrate flag, while isSofr also requires iscallcompint.
     */
    public static boolean isSofrRate(DynamicObject loanBill) {
        return loanBill.getBoolean("issofrrate");
    }
    /**
     * Both flags must be true: a bill with issofrrate true and iscallcompint false gives false.
     */
    public static boolean isSofr(DynamicObject loanBill) {
        boolean isSofrRate = loanBill.getBoolean("issofrrate");
        boolean isCallCompInt = loanBill.getBoolean("iscallcompint");
        return isSofrRate && isCallCompInt;
    }
    /**
     * Hands the bill's productfactory straight to ProductFactoryHelper, so how a missing product
     * factory is handled is decided there.
     */
    public static boolean isObserve(DynamicObject loanBill) {
       return ProductFactoryHelper.isObserve(loanBill.getDynamicObject("productfactory"));
    }

    /**
     * @see #isSofr
     * @deprecated 使用 {@link #isSofr}
     */
    @Deprecated
    public static boolean isPostposition(DynamicObject loanBill) {
        return isSofr(loanBill);
    }

    /**
     * 锁定金额计算
     */
    public static BigDecimal calLockInAmout(Long loanBillId) {
        return RepaymentBillRepository.getLockInAmout(loanBillId);
    }


    /**
     * 获取同币种的未提款金额
     */
    public static BigDecimal getNotDrawAmount(long loanContractId, BigDecimal convertRate, int scale) {
        // The repository takes a list of contracts and returns sums keyed by contract id, so the
        // single id is wrapped in a one-element list and its entry is picked back out.
        Map<Long, ContractBillAmountSumDTO> canDrawAmountMap = LoanContractBillRepository.getContractBillDrawAmountSum(
                Collections.singletonList(loanContractId));
        ContractBillAmountSumDTO amountSumDTO = canDrawAmountMap.get(loanContractId);
        BigDecimal notDrawAmount = amountSumDTO.getUnDrawAmt();
        // Only a positive rate converts the amount; zero or a negative rate returns it as stored.
        // Example: 700 undrawn at rate 7 and scale 2 gives 100.00.
        if (convertRate.compareTo(BigDecimal.ZERO) > 0) {
            notDrawAmount = notDrawAmount.divide(convertRate, scale, RoundingMode.HALF_UP);
        }
        return notDrawAmount;
    }

    /**
     * Reads the pay-interest adjust rule and the work calendars from the loan bill, and falls back
     * to its loancontractbill only when the loan bill lacks that property.
     */
    public static WorkCalendarAdjustParam buildWorkCalendarAdjustParam(DynamicObject loanBill,
        String adjustRulePropName) {

        String payIntRule = null;
        DynamicObject contractBill = loanBill.getDynamicObject("loancontractbill");
        // The fallback depends on containsProperty being false on the loan bill, so an empty value
        // held by the loan bill is not replaced by the contract's value.
        if (loanBill.containsProperty(adjustRulePropName)) {
            payIntRule = loanBill.getString(adjustRulePropName);
        } else if (contractBill != null && contractBill.containsProperty(adjustRulePropName)) {
            payIntRule = contractBill.getString(adjustRulePropName);
        }
        // With no rule, calendars are irrelevant: the result uses null calendars and no_adjust,
        // and the rate cycle way is never set.
        if (EmptyUtil.isEmpty(payIntRule)) {
            return WorkCalendarAdjustParam.build(null, AdjustMethodEnum.no_adjust);
        }

        // Uses the same precedence as the rule; it stays null when neither the loan bill nor the
        // contract has a workcalendar property.
        DynamicObjectCollection workCalendars = null;
        if (loanBill.containsProperty("workcalendar")) {
            workCalendars = loanBill.getDynamicObjectCollection("workcalendar");
        } else if (contractBill != null && contractBill.containsProperty("workcalendar")) {
            workCalendars = contractBill.getDynamicObjectCollection("workcalendar");
        }
        //取产品信息利率浮动周期方式
        RateCycleWayEnum rateCycleWay = RateCycleWayEnum.FixDate;
        // FixDate holds unless a product factory is set; in that case its stored ratecycleway
        // value is mapped through getEnumByValue.
        DynamicObject productFactory = loanBill.getDynamicObject("productfactory");
        if (EmptyUtil.isNoEmpty(productFactory)) {
            rateCycleWay = RateCycleWayEnum.getEnumByValue(productFactory.getString("ratecycleway"));
        }
        // payIntRule is non-empty here, and getEnumByValue maps its stored value to the adjust
        // method.
        return WorkCalendarAdjustParam.build(workCalendars, AdjustMethodEnum.getEnumByValue(payIntRule))
            .setRateCycleWay(rateCycleWay);
    }

    /**
     * Each guard returns silently with no operation: the bill must be auto preinterest, must have
     * preinterest bills, and must have a source loan bill found by sourcebillid.
     */
    public static void autoWriteOff(DynamicObject intBill, String settleInfoStr) {
        if (!IntBillWriteOffHelper.isAutoPreInt(intBill)) {
            return;
        }
        DynamicObject[] preIntBills = IntBillWriteOffHelper.getPreIntBills(new DynamicObject[] {intBill}, null);
        if (EmptyUtil.isEmpty(preIntBills)) {
            return;
        }
        // The preinterest bill primary keys are serialized to a JSON array below for the
        // PREINTBILLIDS variable.
        List<Object> preIntBillIds = Arrays.stream(preIntBills)
                .map(DataEntityBase::getPkValue).collect(Collectors.toList());
        // Only notrepayamount is queried, because it is the one loan bill field hasSettled reads.
        DynamicObject loanBill = QueryServiceHelper.queryOne("cfm_loanbill", "notrepayamount",
            new QFilter[] {new QFilter("id", "=", intBill.get("sourcebillid"))});
        if (EmptyUtil.isEmpty(loanBill)) {
            return;
        }
        // By default the interest bill's converted interest amount is written off; a settled loan
        // switches to the total of the preinterest bills.
        BigDecimal writeOffAmt = intBill.getBigDecimal("convertintamt");
        //已结清时按预提单合计金额核销
        if (hasSettled(loanBill, intBill, settleInfoStr)) {
            writeOffAmt = IntBillWriteOffHelper.getTotalPreIntBillAmt(preIntBills);
        }
        // Every parameter travels as a string variable: flags as "true", the id list and the
        // amount as JSON, and settleInfoStr unchanged.
        OperateOption operate = OperateOption.create();
        operate.setVariableValue(CfmBizConstant.PARAM_AUTOWRITEOFF, "true");
        operate.setVariableValue("back", "true");
        operate.setVariableValue("settleinfo", settleInfoStr);
        operate.setVariableValue(CfmBizConstant.PREINTBILLIDS, JSON.toJSONString(preIntBillIds));
        operate.setVariableValue("writeoffamt", JSON.toJSONString(writeOffAmt));
        // Runs on the interest bill's own entity type with its single primary key.
        TmcOperateServiceHelper.execOperate("writeoff", intBill.getDynamicObjectType().getName(),
            new Object[] {intBill.getPkValue()}, operate);
    }

    /**
     * Needs the org-level auto red write-off parameter (see isNeedAutoRedWriteOff) and a non-empty
     * loanbillno. Candidate bills of the passed bill's own entity type are matched by loan bill
     * number, not by id, and only audited bills still in NO_WRITEOFF status qualify.
     */
    public static void autoRedWriteOff(DynamicObject preIntBill) {
        if (!isNeedAutoRedWriteOff(preIntBill)) {
            return;
        }
        //取同一提款单下已审核且未核销的预提单
        String loanBillNo = preIntBill.getString("loanbillno");
        if (EmptyUtil.isEmpty(loanBillNo)) {
            return;
        }
        QFilter filter = new QFilter("writeoffstatus", "=", WriteOffStatusEnum.NO_WRITEOFF.getValue());
        filter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        filter.and("loanbillno", "=", loanBillNo);
        String entityName = preIntBill.getDynamicObjectType().getName();
        DynamicObject[] unWriteOffPreIntBills = TmcDataServiceHelper.load(entityName,
            "id", filter.toArray());
        if (EmptyUtil.isEmpty(unWriteOffPreIntBills)) {
            return;
        }
        // The bill's own id becomes the batch. It is set into batchnoid on the passed object,
        // which is not saved here, and sent as PARAM_REDWRITEOFFBATCH. autoUnRedWriteOff filters
        // batchnoid on this same value.
        long batchNoId = preIntBill.getLong("id");
        preIntBill.set("batchnoid", batchNoId);
        OperateOption operate = OperateOption.create();
        operate.setVariableValue(CfmBizConstant.PARAM_AUTOREDWRITEOFF, "true");
        operate.setVariableValue("back", "true");
        operate.setVariableValue(CfmBizConstant.PARAM_REDWRITEOFFBATCH, String.valueOf(batchNoId));
        // All matching bills go through a single redwriteoff call.
        Object[] ids = Arrays.stream(unWriteOffPreIntBills).map(DataEntityBase::getPkValue).toArray();
        logger.info("自动红冲预提单ID{}", Arrays.toString(ids));
        TmcOperateServiceHelper.execOperate("redwriteoff", entityName, ids
            ,operate);
    }

    /**
     * Undoes an automatic red write-off batch. It selects bills of the passed bill's entity type
     * whose batchnoid equals its id, with status RED_WRITEOFF and operate type REVERSEINT. They
     * are ordered newest prestartdate first, with billno breaking ties. unredwriteoff then runs on
     * them with app passed as appid; nothing runs when none match.
     */
    public static void autoUnRedWriteOff(DynamicObject preIntBill, String app) {
        long pkValue = preIntBill.getLong("id");
        QFilter filter = new QFilter("batchnoid", "=", pkValue);
        filter.and(new QFilter("writeoffstatus", "=", WriteOffStatusEnum.RED_WRITEOFF.getValue()));
        filter.and(new QFilter("operatetype", "=", PreIntOperateTypeEnum.REVERSEINT.getValue()));
        String entityName = preIntBill.getDynamicObjectType().getName();
        DynamicObject[] autoRedWriteOffBills = TmcDataServiceHelper.load(entityName,"billno,id"
                , filter.toArray(), "prestartdate desc,billno desc");
        if (EmptyUtil.isNoEmpty(autoRedWriteOffBills)) {
            Object[] ids = Arrays.stream(autoRedWriteOffBills).map(DataEntityBase::getPkValue).toArray();
            logger.info("反向冲销的红冲预提单ID{}", Arrays.toString(ids));
            OperateOption operate = OperateOption.create();
            operate.setVariableValue("back", "true");
            operate.setVariableValue("appid", app);
            TmcOperateServiceHelper.execOperate("unredwriteoff", entityName
                    , ids, operate);
        }
    }

    /**
     * Decides which org's parameter governs auto red write-off for this preinterest bill.
     */
    public static boolean isNeedAutoRedWriteOff(DynamicObject preIntBill) {
        //判断是否需要自动红冲上一笔
        String creditorType = preIntBill.getString("creditortype");
        String mainOrgField = "org";
        String preIntBillFormId =  preIntBill.getDynamicObjectType().getName();
        // creditorg replaces org for cim_preinterestbill bills or when creditortype is INNERUNIT;
        // the chosen field must hold an org because its id is read directly.
        if (StringUtils.equals("cim_preinterestbill", preIntBillFormId)
            || StringUtils.equals(creditorType, CreditorTypeEnum.INNERUNIT.getValue())) {
            mainOrgField = "creditorg";
        }
        long orgId = preIntBill.getDynamicObject(mainOrgField).getLong("id");
        return IntBillWriteOffHelper.isAutoRedWriteOffParam(orgId);
    }

    /**
     * settleInfoStr is a JSON object keyed by interest bill number with Boolean values. An empty
     * string, a missing key or an empty value all count as not settled.
     */
    private static boolean hasSettled(DynamicObject loanBill, DynamicObject intBill, String settleInfoStr) {
        Map<Object, Boolean> settleInfo = EmptyUtil.isEmpty(settleInfoStr) ?
            Collections.emptyMap() : (Map<Object, Boolean>)SerializationUtils.fromJsonString(settleInfoStr, Map.class);
        boolean settleInfoFlag = EmptyUtil.isEmpty(settleInfo.get(intBill.getString("billno"))) ?
            false : settleInfo.get(intBill.getString("billno"));
        // A bill also counts as settled when EmptyUtil judges the loan bill's notrepayamount
        // empty, whatever the settle info says.
        return  (settleInfoFlag || EmptyUtil.isEmpty(loanBill.getBigDecimal("notrepayamount")));
    }

    /**
     * 根据还款计划获取付息账户
     */
    public static DynamicObject getPayIntAccountFromPlan(DynamicObject loanbill) {
        DynamicObjectCollection intPlanEntrys = loanbill.getDynamicObjectCollection("interest_entry");
        if (EmptyUtil.isEmpty(intPlanEntrys)) {
            return null;
        }
        // Scans backwards for the latest plan entry with intstate 1 and returns the intaccount of
        // the entry after it. The last entry can't match because nothing follows it. With no
        // match, the first entry's account is used. Example: states 1,1,0 give index 2; 0,0,0 give
        // index 0; 1,1,1 give index 2; a single entry gives index 0.
        int lastIndex = intPlanEntrys.size() - 1;
        for (int i = lastIndex; i >= 0; i--) {
            if (intPlanEntrys.get(i).getInt("intstate") == 1 && i < lastIndex) {
                return intPlanEntrys.get(i + 1).getDynamicObject("intaccount");
            }
            if (i == 0) {
                return intPlanEntrys.get(0).getDynamicObject("intaccount");
            }
        }
        return null;
    }

    public static boolean isYkx(DynamicObject loanBill) {
        // Calls equals on the constant, so a null settleintmode gives false instead of throwing.
        return SettleIntModeEnum.ykx.getValue().equals(loanBill.getString("settleintmode"));
    }

    /**
     * 判断付息单是已预提
     * @param payIntType 付息类型
     * @return 是已预提就返回true
     */
    public static boolean isPrePayint(String payIntType) {
        return InterestbillctgEnum.isPrePayint(payIntType);
    }

    /**
     * 判断是否是供修复的预提单（补提或核销）
     * @param preIntBill 预提单
     * @return 可以用来修复的预提单返回true
     */
    public static boolean isCorrectPreIntBill(DynamicObject preIntBill) {
        String operateType = preIntBill.getString("operatetype");
        // getCorrectBills uses SUPINT and WRITEOFFINT as its default set when no type is given.
        return PreIntOperateTypeEnum.isSupInt(operateType) ||
            PreIntOperateTypeEnum.isWriteOffInt(operateType);
    }

    /**
     * 根据预提单id 获取其所有补提单/核销预提单
     * @param preIntBillId 预提单id
     * @param correctType 修复预提单类型
     * @return 预提单的补提单/核销预提单
     */
    public static DynamicObject[] getCorrectBills(Object preIntBillId, String correctType) {
        // Correction bills point back to their preinterest bill through writeoffpreintbillid.
        QFilter filter = new QFilter("writeoffpreintbillid", "=", preIntBillId);
        // A non-empty correctType selects exactly that type; an empty one selects both SUPINT and
        // WRITEOFFINT.
        if (EmptyUtil.isNoEmpty(correctType)) {
            filter.and("operatetype", "=", correctType);
        } else {
            //未指定类型时取补提和核销
            filter.and("operatetype", "in", Arrays.asList(PreIntOperateTypeEnum.SUPINT.getValue(),
                PreIntOperateTypeEnum.WRITEOFFINT.getValue()));
        }
        // Loads only the id, the amount fields and operatetype.
        return TmcDataServiceHelper.load("cfm_preinterestbill", "id,supintamt,writeoffamt,nowriteoffamt,operatetype",
            filter.toArray());
    }

    /**
     * 判断是否已经存在修复  补提/核销的预提单
     * @param preIntBillId 预提单id
     * @return 已经存在补提/核销的预提单返回true
     */
    public static boolean existCorrectBill(Object preIntBillId) {
        // A bill of either correction type is enough to return true.
        return EmptyUtil.isNoEmpty(getCorrectBills(preIntBillId, null));
    }

    /**
     * Returns a formatted error message, or null when the check passes. A null repayDate or null
     * endinstdate passes.
     */
    public static String verifyLastEntIntDate(DynamicObject loanBill, Date repayDate) {
        Date loanEndInstDate = loanBill.getDate("endinstdate");
        if (repayDate != null && loanEndInstDate != null) {
            // Bills with settle mode ykx are exempt. For others, a repayDate earlier than
            // endinstdate fails, using the message chosen by the bill's datasource with
            // endinstdate formatted as yyyy-MM-dd.
            if (!isYkx(loanBill) && repayDate.compareTo(loanEndInstDate) < 0) {
                String error = new BizResourceFactory().getBizResource(
                    loanBill.getString("datasource")).getRbEndinstdateMin();
                return String.format(error, DateUtils.formatString(loanEndInstDate, "yyyy-MM-dd"));
            }
        }
        return null;
    }

    /**
     * 获取银团合同对应放款单未提款金额
     */
    public static Map<Long, Map<Long, BigDecimal>> getSlBankNotdrawamount(Collection<Long> contractIds) {
        // Maps contract id to bank id to remaining drawable amount. Contracts that are not
        // BANKSLOAN, or that have no non-saved loan bills, get no entry, so callers see a missing
        // key rather than the full shares.
        Map<Long, Map<Long, BigDecimal>> contractDrawAmountMap = new HashMap<>(contractIds.size());
        String selectProps = "loantype,iscycleloan,banksyndicate_entry.e_bank,banksyndicate_entry.e_shareamount";
        QFilter qFilter = new QFilter("id", "in", contractIds).and("loantype", "=", LoanTypeEnum.BANKSLOAN.getValue());
        DynamicObject[] contractBills = TmcDataServiceHelper.load("cfm_loancontractbill",selectProps, qFilter.toArray());
        if (EmptyUtil.isEmpty(contractBills)) {
            return contractDrawAmountMap;
        }
        // Contract ids come from a primary-key load, so toMap meets no duplicate keys here.
        Map<Long, DynamicObject> contractBillMap = Arrays.stream(contractBills).collect(Collectors.toMap(d -> d.getLong("id"), d -> d));

        // Loan bills are linked to contracts through sourcebillid in this overload, while the
        // single-contract overload uses loancontractbill. Bills in SAVE status are left out.
        QFilter filter = new QFilter("sourcebillid", "in", contractBillMap.keySet()).and("billstatus", "!=", BillStatusEnum.SAVE.getValue());
        String selectProperties = "id,amount,drawamount,repayamount,sourcebillid,banksyndicate_entry.e_bank,banksyndicate_entry.e_shareamount,banksyndicate_entry.e_bankrole,currency";
        DynamicObject[] loanBills = TmcDataServiceHelper.load("cfm_loanbill", selectProperties, filter.toArray());
        if (EmptyUtil.isEmpty(loanBills)) {
            return contractDrawAmountMap;
        }
        Map<Long, List<DynamicObject>> loanBillGroupMap = Arrays.stream(loanBills).collect(Collectors.groupingBy(d -> d.getLong("sourcebillid")));

        for (Map.Entry<Long, List<DynamicObject>> entry : loanBillGroupMap.entrySet()) {
            Long contractId = entry.getKey();
            DynamicObject contractBill = contractBillMap.get(contractId);
            // Repayments free up drawable room only for cycle loans. Otherwise repayAmount is
            // zero, getLoanBankRepayMap returns an empty map and each bank adds back nothing.
            boolean isCycleLoan = contractBill.getBoolean("iscycleloan");
            DynamicObjectCollection slBankEntrys = contractBill.getDynamicObjectCollection("banksyndicate_entry");
            //合同对应银行可提金额Map<bankId,canDrawAmt>
            Map<Long, BigDecimal> drawAmountMap = slBankEntrys.stream().filter(o -> EmptyUtil.isNoEmpty(o.getDynamicObject("e_bank")))
                .collect(Collectors.toMap(o -> o.getDynamicObject("e_bank").getLong("id"), o -> o.getBigDecimal("e_shareamount"), (v1, v2) -> v2));
           //合同下银行可提金额 = 合同银行份额 - 放款银行份额 + 按份额分摊的还款金额
            for (DynamicObject loanBill : entry.getValue()) {
                BigDecimal repayAmount = isCycleLoan ? loanBill.getBigDecimal("repayamount") : BigDecimal.ZERO;
                DynamicObjectCollection loanBankEntrys = loanBill.getDynamicObjectCollection("banksyndicate_entry");
                DynamicObject currency = loanBill.getDynamicObject("currency");
                // The allocation rounds to the currency's amtprecision, or to 2 decimals when the
                // bill has no currency.
                int scale = currency != null ? currency.getInt("amtprecision") : 2;
                Map<Long, BigDecimal> loanBankRepayMap = getLoanBankRepayMap(loanBankEntrys, loanBill.getBigDecimal("drawamount"),repayAmount,scale);
                for (DynamicObject loanBankEntry : loanBankEntrys) {
                    DynamicObject bank = loanBankEntry.getDynamicObject("e_bank");
                    // Banks on the loan bill that are absent from the contract's syndicate entries
                    // are ignored.
                    if (!EmptyUtil.isEmpty(bank) && drawAmountMap.containsKey(bank.getLong("id"))) {
                        long bankId = bank.getLong("id");
                        BigDecimal repayAmt = loanBankRepayMap.getOrDefault(bankId, BigDecimal.ZERO);
                        // Example: bank A has a contract share of 1000 and a loan bill share of
                        // 400. A cycle loan with drawamount 1000 and repayamount 500 allocates 200
                        // to A, so A has 1000 - 400 + 200 = 800 left. The next loan bill subtracts
                        // from that, and a negative result is clamped to 0 before it.
                        BigDecimal notDrawAmount = drawAmountMap.get(bankId).subtract(loanBankEntry.getBigDecimal("e_shareamount")).add(repayAmt);
                        // 未提款金额最小输出 0
                        drawAmountMap.put(bankId, (BigDecimal.ZERO.compareTo(notDrawAmount) > 0) ? BigDecimal.ZERO: notDrawAmount);
                    }
                }
            }
            // Later duplicate bank rows on the contract overwrote earlier ones when this map was
            // built, so each bank starts from one share only.
            contractDrawAmountMap.put(contractId, drawAmountMap);
        }
        return contractDrawAmountMap;
    }

    /**
     * 获取银团银行放款单未提款金额
     * @param loanConId 银团合同
     * @param loanId 排除的放款单
     */
    public static Map<Long, BigDecimal> getSlBankNotdrawamount(long loanConId, long loanId) {
        // Unlike the collection overload, a contract with no other loan bills still returns every
        // bank's full share. The result is empty only when the contract is missing or is not a
        // banks loan.
        Map<Long, BigDecimal> drawAmountMap = new HashMap<>();
        DynamicObject loanConBill = TmcDataServiceHelper.loadSingle("cfm_loancontractbill",
                "loantype,iscycleloan,,banksyndicate_entry.e_bank,banksyndicate_entry.e_shareamount",
                new QFilter[]{new QFilter("id", "=", loanConId)});
        if (EmptyUtil.isEmpty(loanConBill) || !LoanTypeEnum.isBanksLoan(loanConBill.getString("loantype"))) {
            return drawAmountMap;
        }
        boolean isCycleLoan = loanConBill.getBoolean("iscycleloan");
        DynamicObjectCollection slBankEntrys = loanConBill.getDynamicObjectCollection("banksyndicate_entry");
        //合同对应银行可提金额Map<bankId,canDrawAmt>
        drawAmountMap = slBankEntrys.stream().filter(o -> EmptyUtil.isNoEmpty(o.getDynamicObject("e_bank")))
            .collect(Collectors.toMap(o -> o.getDynamicObject("e_bank").getLong("id"), o -> o.getBigDecimal("e_shareamount"), (v1, v2) -> v2));

        QFilter filter = new QFilter("loancontractbill", "=", loanConId).and("billstatus", "!=", BillStatusEnum.SAVE.getValue());
        // The bill with id loanId is left out of the subtraction, but only when EmptyUtil judges
        // loanId non-empty.
        if (EmptyUtil.isNoEmpty(loanId)) {
            filter.and(new QFilter("id", "!=", loanId));
        }
        DynamicObject[] loanBills =  TmcDataServiceHelper.load("cfm_loanbill",
                "id,amount,drawamount,repayamount,banksyndicate_entry.e_bank,banksyndicate_entry.e_shareamount,banksyndicate_entry.e_bankrole,currency",
                new QFilter[]{filter});
        // Applies the same per-bill rules as the collection overload: the repayment add-back only
        // for cycle loans, a clamp at zero, and banks unknown to the contract skipped.
        for (DynamicObject loanBill : loanBills) {
            BigDecimal repayAmount = isCycleLoan ? loanBill.getBigDecimal("repayamount") : BigDecimal.ZERO;
            DynamicObjectCollection loanBankEntrys = loanBill.getDynamicObjectCollection("banksyndicate_entry");
            DynamicObject currency = loanBill.getDynamicObject("currency");
            int scale = currency != null ? currency.getInt("amtprecision") : 2;
            Map<Long, BigDecimal> loanBankRepayMap = getLoanBankRepayMap(loanBankEntrys, loanBill.getBigDecimal("drawamount"),repayAmount,scale);
            for (DynamicObject loanBankEntry : loanBankEntrys) {
                DynamicObject bank = loanBankEntry.getDynamicObject("e_bank");
                if (!EmptyUtil.isEmpty(bank) && drawAmountMap.containsKey(bank.getLong("id"))) {
                    long bankId = bank.getLong("id");
                    BigDecimal repayAmt = loanBankRepayMap.getOrDefault(bankId, BigDecimal.ZERO);
                    BigDecimal notDrawAmount = drawAmountMap.get(bankId).subtract(loanBankEntry.getBigDecimal("e_shareamount")).add(repayAmt);
                    // 未提款金额最小输出 0
                    drawAmountMap.put(bankId, (BigDecimal.ZERO.compareTo(notDrawAmount) > 0) ? BigDecimal.ZERO: notDrawAmount);
                }
            }
        }
        return drawAmountMap;
    }

    /**
     * 按放款份额分摊各银行的还款金额
     */

    private static Map<Long, BigDecimal> getLoanBankRepayMap(DynamicObjectCollection loanBankEntrys, BigDecimal loanAmount, BigDecimal repayAmount, int scale) {
        // Splits repayAmount across banks in proportion share / loanAmount, rounding each part
        // HALF_UP to scale and skipping rows with no bank. Example: shares 100, 100 and 100 of a
        // 300 draw with a repayment of 100 at scale 2 give 33.33 each, totalling 99.99.
        Map<Long, BigDecimal> loanBankMap = new HashMap<>();
        // An empty repayment yields an empty map, so callers fall back to zero for every bank.
        if (EmptyUtil.isEmpty(repayAmount)) {
            return loanBankMap;
        }
        BigDecimal totalRepamount = BigDecimal.ZERO;
        // Stays 0 when no row has role "mb"; if several rows have it, the last one wins.
        long mbRoleId = 0L;
        for (DynamicObject loanBankEntry : loanBankEntrys) {
            BigDecimal shareAmount = loanBankEntry.getBigDecimal("e_shareamount");
            DynamicObject bank = loanBankEntry.getDynamicObject("e_bank");
            if (EmptyUtil.isEmpty(bank)) {
                continue;
            }
            if ("mb".equals(loanBankEntry.getString("e_bankrole"))) {
                mbRoleId =  bank.getLong("id");
            }
            BigDecimal repAmount = shareAmount.multiply(repayAmount).divide(loanAmount, scale, RoundingMode.HALF_UP);
            loanBankMap.put(bank.getLong("id"), repAmount);
            totalRepamount = totalRepamount.add(repAmount);
        }
       //差额兜底到主银行
        if (totalRepamount.compareTo(repayAmount) != 0 && EmptyUtil.isNoEmpty(mbRoleId) && loanBankMap.containsKey(mbRoleId)) {
            // The rounding difference goes to the "mb" bank only when that bank is in the map; in
            // the example above it gets 33.34.
            BigDecimal subAmount = repayAmount.subtract(totalRepamount);
            loanBankMap.put(mbRoleId, loanBankMap.get(mbRoleId).add(subAmount));
        }
        return loanBankMap;
    }


    /**
     * 获取预提未核销差额
     * @param bill 借款单/提款单
     * @param fromContract 是否从合同获取
     */
    public static BigDecimal getNoWriteOffPreInstAmt(DynamicObject bill, boolean fromContract) {
        // Returns zero when the bill is null, or when the fund org field that CfmBillCommonHelper
        // picks from datasource and creditortype holds no org. Otherwise the repository computes
        // the difference, with fromContract passed through.
        if (null == bill) {
            return  BigDecimal.ZERO;
        }
        String dataSource = bill.getString("datasource");
        String creditorType = bill.getString("creditortype");
        // 取资金组织
        String mainOrgField = CfmBillCommonHelper.getFundOrgFieldName(dataSource, true, creditorType);
        DynamicObject org = bill.getDynamicObject(mainOrgField);
        if (null == org) {
            return  BigDecimal.ZERO;
        }
        return PreInterestBillRepository.getPreInstDifferAmt(bill, fromContract);
    }

    /**
     * Red-writes-off a preinterest bill against itself once its loan bill is closed out. Each
     * guard logs and returns. The operate type must be PREINT, the fund org must have both the red
     * write-off and auto red write-off parameters, and the loan bill must be closed out. bizdate
     * must not be earlier than DateUtils.getLastDay(cleardate, 1).
     */
    public static void autoRedWriteOffOneSelf(DynamicObject preInterestBill) {
        if (!PreIntOperateTypeEnum.PREINT.getValue().equals(preInterestBill.getString("operatetype"))) {
            return;
        }
        // 提款单最后一期预提单红冲
        String billNo = preInterestBill.getString("billno");
        logger.info("预提单开始自动冲销，预提单编号{}", billNo);
        String dataSource = preInterestBill.getString("datasource");
        String creditorType = preInterestBill.getString("creditortype");
        String orgFieldName = CfmBillCommonHelper.getFundOrgFieldName(dataSource, true, creditorType);
        DynamicObject org = preInterestBill.getDynamicObject(orgFieldName);
        // The fund org must be present, since its id is read directly for both parameter lookups.
        boolean isRedWriteOffParam = IntBillWriteOffHelper.isRedWriteOffParam(org.getLong("id"));
        boolean needAutoRedWriteOff = IntBillWriteOffHelper.isAutoRedWriteOffParam(org.getLong("id"));
        // 参数设置是冲销并且自动冲销，最后一期冲回
        if (!isRedWriteOffParam || !needAutoRedWriteOff) {
            logger.info("最后一笔预提单自动红冲，获取参数：预提方法设置：{}，自动红冲：{}", isRedWriteOffParam, needAutoRedWriteOff);
            return;
        }
        String loanBillNo = preInterestBill.getString("loanbillno");
        // The loan bill is found by bill number, and only drawtype and cleardate are read from it.
        DynamicObject loanBill = QueryServiceHelper.queryOne("cfm_loanbill",
            "drawtype,cleardate",new QFilter[] {new QFilter("billno", "=", loanBillNo)});
        String drawType = loanBill.getString("drawtype");
        // 当前提款单状态 和 结清日期
        if (!DrawTypeEnum.isCloseout(drawType)) {
            logger.info("最后一笔预提单自动红冲，提款单结清状态：{}", drawType);
            return;
        }
        Date clearDate = loanBill.getDate("cleardate");
        // 预提结束日期
        Date bizDate = preInterestBill.getDate("bizdate");
        // 结清日期为空或预提结束日期为空，或者预提结束日期早于结清日期的下一天
        if (EmptyUtil.isEmpty(clearDate) || EmptyUtil.isEmpty(bizDate) || bizDate.compareTo(DateUtils.getLastDay(clearDate, 1)) < 0) {
            logger.info("最后一笔预提单自动红冲，提款单还清日期：{}，预提单预提结束日：{}", clearDate, bizDate);
            return;
        }
        // Flags the call with the autoRedWriteOffOneSelf variable and no batch id, unlike
        // autoRedWriteOff, which sends PARAM_AUTOREDWRITEOFF and a batch.
        OperateOption operateOption = OperateOption.create();
        operateOption.setVariableValue("autoRedWriteOffOneSelf", "true");
        // Investment data sources route to cim_preinterestbill; every other data source routes to
        // cfm_preinterestbill.
        String entityName = DataSourceEnum.isInvest(dataSource) ? "cim_preinterestbill" : "cfm_preinterestbill";
        TmcOperateServiceHelper.execOperate("redwriteoff", entityName, new Object[] {preInterestBill.getPkValue()}, operateOption);
        logger.info("最后一笔预提单自动红冲成功，预提单编号{}", billNo);
    }

    /**
     * 是否是债券提款单
     */
    public static boolean isBond(DynamicObject loanBill){
        // Compares the entity type name exactly, so any other entity name gives false.
        return  loanBill.getDataEntityType().getName().equals("cfm_loanbill_bond");
    }

    /**
     * 获取折合本位币汇率，汇率不大于0时取1
     * @param loanBill 提款单
     * @return 折合本位币汇率
     */
    public static BigDecimal getConvertRate(DynamicObject loanBill) {
        // Example: a stored rate of 0 or -1 yields 1, while 7.1 is returned as stored, so the
        // result always compares greater than zero.
        BigDecimal convertRate = loanBill.getBigDecimal("convertrate");
        return convertRate.compareTo(BigDecimal.ZERO) > 0 ? convertRate : BigDecimal.ONE;
    }

    /**
     * 还款方式为 Bqhblsbq/Dqhblsbq、结息方式为 Lsbq 且结束结息日为空
     */
    public static boolean isHbfx(DynamicObject loanBill) {
        String repayWay = loanBill.getString("repaymentway");
        String settleIntMode = loanBill.getString("settleintmode");
        Date endInstDate = loanBill.getDate("endinstdate");
        // A filled endinstdate makes the result false whatever the repayment and settle modes are.
        return (RepaymentWayEnum.isBqhblsbq(repayWay) || RepaymentWayEnum.isDqhblsbq(repayWay)) && SettleIntModeEnum.isLsbq(settleIntMode)
            && EmptyUtil.isEmpty(endInstDate);
    }

    /**
     * 还款方式为 Bqhblsbq/Dqhblsbq、结息方式为 Lsbq 时，按结息单、利息计划和操作类型判断是否需要处理
     */
    public static boolean isFuxi(DynamicObject loanBill, String loanWBType, DynamicObjectCollection intBills) {
        // Returns true in three cases, each needing repayment way Bqhblsbq or Dqhblsbq and settle
        // mode Lsbq. In the first, an interest bill exists for this loan bill, loanWBType is
        // INTEREST and an open plan entry exists. In the second, no interest bill exists,
        // loanWBType is UPDATEAMOUNT and an open plan entry exists. In the third, the bill is not
        // audited and loanWBType is REPAYPLAN.
        String repayWay = loanBill.getString("repaymentway");
        String settleIntMode = loanBill.getString("settleintmode");
        boolean isLsbq = (RepaymentWayEnum.isBqhblsbq(repayWay) || RepaymentWayEnum.isDqhblsbq(repayWay))
            && SettleIntModeEnum.isLsbq(settleIntMode);

        if (!isLsbq) {
            return false;
        }
        // 已有结息单的提款单
        Set<Long> loanBillIds = intBills.stream().map(o -> o.getLong("sourcebillid")).collect(Collectors.toSet());
        // intBills may cover several loan bills; this one counts as having interest bills when its
        // id appears among their sourcebillid values.
        boolean isExistPayInterest = loanBillIds.contains(loanBill.getLong("id"));
        DynamicObjectCollection intPlanEntrys = loanBill.getDynamicObjectCollection("interest_entry");
        // An open plan entry has intstate "0" and intway PAYPRINANDINTE.
        List<DynamicObject> intPlans = intPlanEntrys.stream().filter(i -> ("0").equals(i.getString("intstate"))
            && InterestbillctgEnum.PAYPRINANDINTE.getValue().equals(i.getString("intway"))).collect(Collectors.toList());
        boolean isHbfxIntPlanEntry = intPlans.size() > 0;
        boolean isInterest = LoanWBTypeEnum.INTEREST.getValue().equals(loanWBType);
        boolean isUpdateRepayPlan = LoanWBTypeEnum.UPDATEAMOUNT.getValue().equals(loanWBType);
        boolean isRepayPlan = LoanWBTypeEnum.REPAYPLAN.getValue().equals(loanWBType);
        boolean isNotAudit = !BillStatusEnum.isAudit(loanBill.getString("billstatus"));

        boolean isUpdateByPayInt = isExistPayInterest && isInterest && isHbfxIntPlanEntry;
        boolean isUpdateByRepayPlan = !isExistPayInterest && isUpdateRepayPlan && isHbfxIntPlanEntry;
        // The REPAYPLAN case ignores both the existing interest bills and the plan entries.
        boolean isUpdateByRepayScheme = isNotAudit && isRepayPlan;
        return isUpdateByPayInt || isUpdateByRepayPlan || isUpdateByRepayScheme;
    }


    /**
     * 根据非固定期限计算到期日期，并按工作日历调整
     * @param loanBill 放款单
     * @param startDate 开始日期
     * @param termYMD 期限，如 1y6m
     * @return 到期日期
     */
    public static Date getExpireDateByNoFixed(DynamicObject loanBill, Date startDate, String termYMD) {
        // When either startDate or termYMD is empty, startDate is returned unadjusted.
        Date expireDate = startDate;
        if (EmptyUtil.isNoEmpty(startDate) && EmptyUtil.isNoEmpty(termYMD)) {
            // TermHelper adds a term such as 1y6m to startDate before any calendar adjustment.
            expireDate = TermHelper.getDateByBaseDate4ymd(termYMD, startDate);
            // 放款到期调整规则
            DynamicObject productFactory = loanBill.getDynamicObject("productfactory");
            // The rule defaults to rateresetadjustrule. Whenever a product factory is set, its
            // loanexpireadjustrule replaces it, even if empty.
            String loanExpireRule = loanBill.getString("rateresetadjustrule");
            if (EmptyUtil.isNoEmpty(productFactory)) {
                loanExpireRule = productFactory.getString("loanexpireadjustrule");
            }
            // 调整工作日历
            DynamicObjectCollection workCalendar = loanBill.getDynamicObjectCollection("workcalendar");
            if (EmptyUtil.isNoEmpty(workCalendar)) {
                // Read through getEnumByValue, as in buildWorkCalendarAdjustParam: an empty rule
                // means no adjustment. Without a calendar the date stays unadjusted.
                expireDate = TermHelper.callAdjustSettleDate(workCalendar, expireDate, AdjustMethodEnum.getEnumByValue(loanExpireRule));
            }
        }
        return expireDate;
    }

    /**
     * 获取非固定期限参数的期限，默认 1y
     * @param loanBill 放款单
     * @return 期限
     */
    public static String getTermYMDByNoFixed(DynamicObject loanBill) {
        // The pair's left side is the cycle type value and the right side is the cycle count that
        // feeds the term.
        Pair<String, Integer> noFixedTermParam = CfmContractBillHelper.isNoFixedTermParam(loanBill);
        String extTermType = noFixedTermParam.getLeft();
        int cycleInt = noFixedTermParam.getRight();
        RateAdjustCycleTypeEnum cycleTypeEnum = RateAdjustCycleTypeEnum.getByValue(extTermType);
        // An unknown cycle type or an empty count falls back to one year.
        if (cycleTypeEnum == null || EmptyUtil.isEmpty(cycleInt)) {
            return  "1y";
        }
        String termYMD = "1y";
        switch (cycleTypeEnum) {
            case M:
                // 月的话，有月份有年份拼接
                int years = cycleInt / 12;
                // Splits months into whole years and leftover months, writing each part only if
                // non-zero. Example: 18 gives "1y6m", 24 gives "2y" and 5 gives "5m".
                int months = cycleInt % 12;
                StringBuilder sBuilder = new StringBuilder();
                if (years > 0) {
                    sBuilder.append(years).append("y");
                }
                if (months > 0) {
                    sBuilder.append(months).append("m");
                }
                termYMD = sBuilder.toString();
                break;
            // Yearly cycles use the count directly, so 3 gives "3y".
            case Y:
                termYMD = cycleInt + "y";
                break;
            // Other cycle types keep the default "1y".
            default:
                break;
        }
        return  termYMD;
    }
}
