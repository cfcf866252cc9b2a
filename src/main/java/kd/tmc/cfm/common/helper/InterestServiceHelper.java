/*
 * Keeps interest bills and repayment bills in step, and also provides the field list used when
 * interest bills are audited and a hook that fills confirmation info. writeBackRePayment pushes
 * the actual interest of principal-and-interest interest bills into the linked repayment's loan
 * rows, total, payable amount and per-bank split entries, then saves all loaded repayments in one
 * update. updateActIntAmtByHbfx works the other way: it pulls per-loan interest amounts from the
 * repayment bills into the interest bills and saves only when a value changed. Both directions
 * match records through the interest bill's repaymentid together with its loan bill, given by
 * sourcebillid or loanbillno.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cfm.common.repository.RepaymentBillRepository;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class InterestServiceHelper {
    private final static Log logger = LogFactory.getLog(InterestServiceHelper.class);
    /**
     * Fields writeBackRePayment reads and writes on cfm_repaymentbill. Any new field it touches,
     * including nested ones such as loans.convertrate or slentryentity columns, must be added
     * here.
     */
    private static final String REPAYMENT_BILL_PROP = "isrelcash,amount,totalamt,loans,e_loanbill,e_actintamt,e_convertactintamt,"
        + "e_ispayinst,e_combineinst,needpayamt,issuretyrepay,repayfeeamt,isfeeamtpay,entry_surety,entry_surety.suretyrepayamt,"
        + "slentryentity.s_loanbillno,slentryentity.s_bank,slentryentity.s_repayinst, loans.convertrate";

    /**
     * Property names selected for interest bills during audit. The initial capacity of 20 is only
     * a sizing hint; the list grows as entries are added.
     */
    public static List<String> getAuditSelector() {
        List<String> selectors = new ArrayList<>(20);
        selectors.add("sourcebillid");
        selectors.add("billno");
        selectors.add("billstatus");
        selectors.add("repaymentid");
        selectors.add("actualinstamt");
        selectors.add("startinstdate");
        selectors.add("bizdate");
        selectors.add("bechargeinstamt");
        selectors.add("afterchargeinstamt");
        selectors.add("instbillctg");
        selectors.add("endinstdate");
        selectors.add("confirmstatus");
        selectors.add("lendernature");
        selectors.add("datasource");
        selectors.add("creditorg");
        selectors.add("org");
        selectors.add("confirmer");
        selectors.add("confirmtime");
        selectors.add("loaneracctbank");
        selectors.add("instbankacct");
        selectors.add("datasource");
        selectors.add("auditdate");
        selectors.add("auditor");
        selectors.add("modifier");
        selectors.add("modifytime");
        selectors.add("loantype");
        selectors.add("settlestatus");
        selectors.add("creditortype");
        selectors.add("loanbillno");
        selectors.add("actualinstamt");
        selectors.add("instbillctg");
        selectors.add("repaymentid");
        selectors.add("sourcebillid");
        selectors.add("convertintamt");
        return selectors;
    }

    public static void confirmProcess(DynamicObject interestEntity) {
        BusinessHelper.fillConfirmInfo(interestEntity);
    }

    /**
     * 将还本付息类利息单的实际利息回写到还款单
     */
    public static void writeBackRePayment(DynamicObject[] intBills){
        // Collects repayment ids only from interest bills of the PAYPRINANDINTE category that have
        // both sourcebillid and repaymentid. When none qualify, the method returns before loading
        // or saving anything.
        Object[] rePaymentIds = Arrays.stream(intBills)
            .filter(v -> StringUtils.equals(v.getString("instbillctg"), InterestbillctgEnum.PAYPRINANDINTE.getValue()))
            .filter(r -> EmptyUtil.isNoEmpty(r.get("sourcebillid")))
            .map(v -> v.get("repaymentid"))
            .filter(EmptyUtil::isNoEmpty)
            .toArray();
        if(EmptyUtil.isEmpty(rePaymentIds)) {
            return;
        }
        DynamicObject[] repayments = TmcDataServiceHelper.load("cfm_repaymentbill", REPAYMENT_BILL_PROP, new QFilter[]{new QFilter("id", "in", rePaymentIds)});
        // Keyed by primary key; ids loaded through an "in" filter are distinct, so no merge
        // function is needed.
        Map<Object, DynamicObject> repaymentMap = Arrays.stream(repayments).collect(Collectors.toMap(DataEntityBase::getPkValue, Function.identity()));
        for(DynamicObject intBill : intBills) {
            String instBillCtg = intBill.getString("instbillctg");
            Object rePaymentId = intBill.get("repaymentid");
            Object loanBillId = intBill.get("sourcebillid");
            // The loop runs over every interest bill, so the same filter used to collect ids is
            // applied again here.
            if(!EmptyUtil.isEmpty(loanBillId) && StringUtils.equals(instBillCtg, InterestbillctgEnum.PAYPRINANDINTE.getValue()) && !EmptyUtil.isEmpty(rePaymentId)) {
                DynamicObject repayment = repaymentMap.get(rePaymentId);
                if(repayment != null) {
                    DynamicObjectCollection loans = repayment.getDynamicObjectCollection("loans");
                    for(DynamicObject loan : loans) {
                        // Only the loan row for this interest bill's loan bill is changed.
                        if(!loan.getDynamicObject("e_loanbill").getPkValue().equals(loanBillId)){
                            continue;
                        }
                        BigDecimal actualInstAmt = intBill.getBigDecimal("actualinstamt");
                        // Swaps the row's old interest for the new value inside the total. For
                        // example, a total of 1100 with row interest 100 and actual interest 120
                        // becomes 1120.
                        BigDecimal totalAmt = repayment.getBigDecimal("totalamt").subtract(loan.getBigDecimal("e_actintamt")).add(actualInstAmt);
                        repayment.set("totalamt", totalAmt);
                        loan.set("e_actintamt", actualInstAmt);
                        BigDecimal convertRate = loan.getBigDecimal("convertrate");
                        // A zero or negative conversion rate is treated as 1, so converted
                        // interest then equals actual interest. With a rate of 7.1 and actual
                        // interest of 120, converted interest is 852.
                        convertRate = convertRate.compareTo(BigDecimal.ZERO)>0?convertRate:BigDecimal.ONE;
                        loan.set("e_convertactintamt", actualInstAmt.multiply(convertRate));
                        // Stops at the first matching row; any later rows for the same loan bill
                        // keep their values.
                        break;
                    }
                    // Resets the repayment's payable amount after the row and total changes above,
                    // before the bank split rows are synced.
                    CfmBillCommonHelper.setNeedPayAmt(repayment, true);
                    DynamicObjectCollection intSlEntrys = intBill.getDynamicObjectCollection("slentryentity");
                    DynamicObjectCollection repaySlEntrys = repayment.getDynamicObjectCollection("slentryentity");
                    updateSlentry(intSlEntrys, repaySlEntrys);
                }
            }
        }
        // Every loaded repayment is saved in one call, including those no interest bill ended up
        // changing.
        SaveServiceHelper.update(repayments);
    }

    /**
     * Copies the account bank only when the repayment has one; otherwise the interest bill keeps
     * its current value.
     */
    public static void updatePayIntAcct(DynamicObject interestBill, DynamicObject repaymentBill) {
        Object loanerAcctBank = repaymentBill.get("loaneracctbank");
        if (EmptyUtil.isNoEmpty(loanerAcctBank)) {
            interestBill.set("loaneracctbank", loanerAcctBank);
        }
    }

    /**
     * Both collections must be non-empty. The loan bill of the first interest split row that has
     * one decides which repayment split rows are updated.
     */
    private static void updateSlentry(DynamicObjectCollection intSlEntrys, DynamicObjectCollection repaySlEntrys) {
        if(EmptyUtil.isEmpty(intSlEntrys) || EmptyUtil.isEmpty(repaySlEntrys)) return;
        DynamicObject intSlEntry = intSlEntrys.stream().filter(o -> EmptyUtil.isNoEmpty(o.getDynamicObject("s_loanbillno"))).findFirst().orElse(null);
        if (intSlEntry == null) return;
        // 按银行汇总利息单分录的付息金额
        Map<Long, BigDecimal> intAmountMap = intSlEntrys.stream().filter(o -> EmptyUtil.isNoEmpty(o.getDynamicObject("s_loanbillno")))
            .collect(Collectors.toMap(o -> o.getDynamicObject("s_bank").getLong("id"), o -> o.getBigDecimal("s_repayinst"), BigDecimal::add));

        // Interest amounts are keyed by bank id, and two interest rows of one bank are summed.
        // Repayment rows are then matched on the loan bill id of the first interest row that has
        // one.
        List<DynamicObject> slEntrys = repaySlEntrys.stream().filter(o -> EmptyUtil.isNoEmpty(o.getDynamicObject("s_loanbillno")) && o.getDynamicObject("s_loanbillno").getLong("id") == intSlEntry.getDynamicObject("s_loanbillno").getLong("id")).collect(Collectors.toList());

        for (DynamicObject slEntry : slEntrys) {
            DynamicObject bank = slEntry.getDynamicObject("s_bank");
            if(EmptyUtil.isEmpty(bank)){
                continue;
            }
            // A bank missing from the map yields null, which is written into s_repayinst as is.
            BigDecimal intAmount = intAmountMap.get(bank.getLong("id"));
            slEntry.set("s_repayinst",intAmount);
        }
    }


    /**
     * 按还款单中各借款单的利息金额同步利息单的实际利息
     */
    public static void updateActIntAmtByHbfx(DynamicObject[] interestBills) {
        // Only the first bill's isinit flag is checked, and it decides for the whole array, which
        // must not be empty.
        if (interestBills[0].getBoolean("isinit")) {
            return;
        }
        // Repayment ids are de-duplicated, so each repayment bill is queried once, and its loan
        // numbers are looked up only among its own rows.
        Set<Long> repayBillIds = Arrays.stream(interestBills).map(o -> o.getLong("repaymentid")).collect(Collectors.toSet());
        Map<Long, Map<String, BigDecimal>> loanNoIntAmtMaps = repayBillIds.stream().collect(Collectors.toMap(id -> id,
            id -> RepaymentBillRepository.getLoanNoIntAmtMapByRepayIds(Collections.singleton(id))));
        List<String> updatedBillNos = new ArrayList<>(interestBills.length);
        for (DynamicObject interestBill : interestBills) {
            String loanNo = interestBill.getString("loanbillno");
            BigDecimal actualInstAmt = loanNoIntAmtMaps.get(interestBill.getLong("repaymentid")).get(loanNo);
            // Only bills whose stored actual interest differs are changed and recorded.
            // convertintamt is set to the same value with no conversion rate applied.
            if (interestBill.getBigDecimal("actualinstamt").compareTo(actualInstAmt) != 0) {
                interestBill.set("actualinstamt", actualInstAmt);
                interestBill.set("convertintamt", actualInstAmt);
                updatedBillNos.add(interestBill.getString("billno"));
            }
        }
        // When any bill changed, the whole array is saved and the changed bill numbers are logged
        // one per line.
        if (updatedBillNos.size() > 0) {
            SaveServiceHelper.update(interestBills);
            logger.info("updateActIntAmtByHbfx : " + String.join("\n", updatedBillNos));
        }
    }
}
