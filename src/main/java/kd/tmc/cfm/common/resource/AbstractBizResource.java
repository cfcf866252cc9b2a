/*
 * Base of the message catalogues that BizResourceFactory hands out (CfmNewBizResource, CfmBondResource,
 * IfmBizResource, FlBizResource, CimBizResource). Every business variant words each getter itself, so those
 * getters are abstract here. Getters only some variants word get a default in loan-draw wording, as do
 * getLbBatcherror and getRecBillStatusConfirmStatusError, which no variant words. A template keeps its
 * %s / %1$s slots for the caller to fill.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds no state, so one instance can serve any number of callers. Each concrete getter below
 * calls ResManager.loadKDString on every call, and this class caches nothing.
 */
public abstract class AbstractBizResource {

    /**
     * Among the abstract getters only getIllegalDrawType takes an argument. A subclass may hand it
     * to loadKDString, as the investment catalogue does, while the others have nothing of their
     * own to substitute.
     */
    public abstract String getLbDrawamountCheckNull();

    public abstract String getCbNotDrawamount();

    public abstract String getLbDrawamountChecksum();

    public abstract String getLbLessThanNotDrawAmountCheck();

    public abstract String getLbOngoingBillCheck();

    public abstract String getEbContractExtended();

    public abstract String getEbConfirmSumbit();

    /**
     * Declared without the get prefix, unlike the getters around it, so callers and subclasses
     * must use this exact name.
     */
    public abstract String exrRateAdjustDateRangeCtl();

    public abstract String getEbEntryExisunaudit();

    public abstract String getEbEntryExisunconfirm();

    public abstract String getEbEntryExisclosed();

    public abstract String getEbEntryUnauditUse();

    public abstract String getEbUnauditRepayPlandate();

    public abstract String getLbDrawamountZeroChecksum();

    public abstract String getInbEndLoanNotNull();

    public abstract String getInbReceivedateCheck();

    public abstract String getInbExpiredateCheck();

    public abstract String getInbStartdateCheck();

    /**
     * This getter and getInbcreditamountCheck below differ only in the case of the letter after
     * Inb. Java keeps them as two methods, so each subclass must implement both, and the
     * investment catalogue returns a different check from each.
     */
    public abstract String getInbCreditamountCheck();

    public abstract String getInbcreditamountCheck();

    public abstract String getInbRepayamountCheck();

    public abstract String getInbRepayadateNotNull();

    public abstract String getInbRepayadateCheck();

    public abstract String getInbEndinstdateNotNull();

    public abstract String getInbEndinstdateCheck();

    public abstract String getInbEndpreinstdateCheck();

    public abstract String getInbEndpreinstdateLdcheck();

    public abstract String getInbLoanexpiredateNotnull();

    public abstract String getInbLoanexpiredateCheck();

    public abstract String getInbRepaysubentryNotnull();

    public abstract String getInbExrepaymentdateNotnull();

    public abstract String getInbExdrawamountNotnull();

    public abstract String getInbExrepaymentdateCheck();

    public abstract String getInbExrepaymentdateMax();

    public abstract String getInbExdrawamountCheck();

    public abstract String getInbLoadacctbankCheck();

    public abstract String getLbExdrawamountCheck();

    public abstract String getLbPushrepaymentbillError();

    public abstract String getLbLoanbillPushRepaymentbillError();

    public abstract String getLbLoanbillPushInterestBillError();

    public abstract String getLbPushInterestBillError();

    public abstract String getLbRepaymentplan_CheckError();

    public abstract String getLbRepaymentplan_OpError();

    public abstract String getLbInterestcalCheck();

    public abstract String getLbSunauditContractInit();

    public abstract String getCbUnauditLoanDrawType();

    public abstract String getLbSaveConfirm();

    public abstract String getLbSaveSucc();

    public abstract String getLbSaveTips();

    public abstract String getLbSubmitRpDateError();

    public abstract String getIbUnauditValidatorError();

    public abstract String getIbUnauditChecklast();

    public abstract String getIbUnConfirmValidatorError();

    public abstract String getIbUnConfirmChecklast();

    public abstract String getIbUnsumbitValidatorError();

    public abstract String getIbAuditVALIDATORError();

    public abstract String getPbRepeatloanbillSumbit();

    public abstract String getIbSubmitOnlyoneValidator();

    public abstract String getIbSubmitHavesaveValidator();

    public abstract String getIbSUmbitThisdatedifflastValidator();

    public abstract String getIbConfirmVALIDATORError();

    public abstract String getIbExistNotauditPreinterest();

    public abstract String getIbMustChooseloanno();

    public abstract String getIbMustChooseBizDate();

    public abstract String getIbSavePaydateecompValidator();

    public abstract String getRbRepaydateMin();

    public abstract String getRbAmountMore();

    public abstract String getRbLastPayinterest();

    /**
     * getRbEndinstdateMin and getRbEndinstdateMinNew are separate getters with separate texts. The
     * investment catalogue words the first as a date bound with one slot and the second as a
     * refusal to unaudit.
     */
    public abstract String getRbEndinstdateMin();

    public abstract String getRbEndinstdateMinNew();

    public abstract String getRbPayinterestDateMin();

    public abstract String getRbActinterestError();

    public abstract String getRbExistSumbit();

    public abstract String getIbMUstinputActamt();

    public abstract String getIbSaveBizdatecompValidator();

    public abstract String getIbStartinstDateHaschange();

    public abstract String getIbIsnotrepaymentstyle();

    public abstract String getIbThoesnotrepaymentStyle();

    public abstract String getIbUnauditContractinit();

    public abstract String getRbLoanbillNotNull();

    public abstract String getRbRepayamountNotNull();

    public abstract String getRbRepayDateNotNull();

    public abstract String getRbRepaydateCompPlan();

    public abstract String getEbEntryUnConfirmUse();

    public abstract String getEbUnConfirmRepayPlandate();

    public abstract String getEbSubmitSuccess();

    public abstract String getLbSubmitRpAmtError();

    public abstract String getAdjustOpVolidError();

    public abstract String getCbOnlyOnceLoan();

    public abstract String getLbCurrencyNotNull();

    public abstract String getValidContractIsNotNull();

    public abstract String getLoanRateNotNull();

    public abstract String getRepaydateCompare();

    public abstract String getStartDateAfterEndDate();

    public abstract String getLoanDateAfterEndDate();

    public abstract String getStartinterestDate();

    public abstract String getRbExistNotConfirm();

    public abstract String getLoanEntryDrawAmtIsNotNull();

    public abstract String getLoanStatus();

    public abstract String getLoanConfirmStatus();

    public abstract String getLoanInterestStatus();

    public abstract String getLoanInterestConfirmStatus();

    public abstract String getLoanPreInterestStatus();

    public abstract String getLoanPreInterestConfirmStatus();

    public abstract String getrepayByPlanLoansCheck();

    public abstract String getDiffCurrencyLoanMsg();

    public abstract String getDiffCurrencyRepayMsg();

    public abstract String getIbUnAuditPayCorInt();

    public abstract String getIbRePayBiz();

    public abstract String getIbUnConfirmPayIntBill();

    public abstract String getPIbSubmitOnlyoneValidator();

    public abstract String getPIbSubmitHavesaveValidator();

    /**
     * The only getter with a parameter. Its type is Object, so any value may be passed, and how it
     * is used is left to the subclass.
     */
    public abstract String getIllegalDrawType(Object para);

    public abstract String getPlanDrawAmountNull();

    public abstract String getSumPlanDrawAmountMax();

    public abstract String getPlanDrawDateMin();

    public abstract String getPlanDrawDateMax();

    public abstract String getPlanDrawDateNull();

    public abstract String getSyncDrawPlanNull();

    public abstract String getNoDrawPlanAndAmountNull();

    public abstract String getLoanStatusByApply();

    public abstract String getUnAuditOrConfirmPayIntBill();

    /**
     * The concrete defaults start here. Each is loaded in project tmc-cfm-common under key
     * AbstractBizResource_n, with n running from 1 to 29 in method order, so a new default needs
     * its own unused key.
     */
    public String checkContractBillsConfirmStatus() {
        return ResManager.loadKDString("单据:%s,合同状态不是执行中,已登记,不能进行此操作。", "AbstractBizResource_1", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The single %s stands for the in-transit interest payment bills. The caller formats it, for
     * example with one bill number or with several joined into one string.
     */
    public String checkInstBillsConfirmStatus() {
        return ResManager.loadKDString("还有在途的付息单:%s,不能进行此操作。", "AbstractBizResource_2", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Pairs with getIbUnOpContractByHandEnd: this text rejects a contract that was not ended by
     * hand, while that one asks for a hand-ended contract to be activated first.
     */
    public String checkIsHandEndContract() {
        return ResManager.loadKDString("单据:%s,不是手工结束合同,不能进行此操作。", "AbstractBizResource_3", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Has the same shape as the interest bill check above, one %s for the in-transit draw bills;
     * the repayment check below follows it too, so callers can switch between these checks without
     * changing their formatting code.
     */
    public String checkLoanBillsConfirmStatus() {
        return ResManager.loadKDString("还有在途的提款单:%s,不能进行此操作。", "AbstractBizResource_4", "tmc-cfm-common", new Object[0]);
    }

    public String checkRepayBillsConfirmStatus() {
        return ResManager.loadKDString("还有在途的还款单:%s,不能进行此操作。", "AbstractBizResource_5", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Near twin of getLastEntryRowCheck under its own key. This wording rejects only a zero
     * repayment amount, while that one requires the amount to be greater than zero, so a negative
     * amount fits only the latter.
     */
    public String getAtLeastOneEntry() {
        return ResManager.loadKDString("最少有一条提款单分录，且本次还款金额不能为0。", "AbstractBizResource_6", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Demands the in-execution status, whereas getLoanStatusNotClose only rejects the settled
     * status. Choose between them by whether other statuses should be allowed to pass.
     */
    public String getCbContractStatusIngError() {
        return ResManager.loadKDString("只有合同状态为执行中的借款合同允许执行该操作。", "AbstractBizResource_7", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Supplies the text only. The date comparison is made by the caller, which decides whether
     * equal start and end dates count as an error.
     */
    public String getCbEnddateMin() {
        return ResManager.loadKDString("结束日期应晚于开始日期。", "AbstractBizResource_8", "tmc-cfm-common", new Object[0]);
    }

    public String getCbSigndateMin() {
        return ResManager.loadKDString("开始日期不能早于签约日期。", "AbstractBizResource_9", "tmc-cfm-common", new Object[0]);
    }

    /**
     * This check, getDrawAmtLessThanZero and getStartInstDateLessThanEndDate cover the synchronous
     * draw. Each returns fixed text with no slot, so it can be shown exactly as it is loaded.
     */
    public String getDrawAmtLargeThanAmt() {
        return ResManager.loadKDString("同步提款的提款金额不能大于借款金额。", "AbstractBizResource_10", "tmc-cfm-common", new Object[0]);
    }

    public String getDrawAmtLessThanZero() {
        return ResManager.loadKDString("同步提款的提款金额要大于0。", "AbstractBizResource_11", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Almost the same sentence as getLoanDateBeforeStartDate, which adds one word. The two use
     * different keys and are separate texts.
     */
    public String getDrawDateLessThanStartDate() {
        return ResManager.loadKDString("提款日期不能早于合同开始日期。", "AbstractBizResource_12", "tmc-cfm-common", new Object[0]);
    }

    public String getHaveRateAdjustBillCannotDO() {
        return ResManager.loadKDString("该提款有利率调整记录,不能反审核,请先反审核利率调整单。", "AbstractBizResource_13", "tmc-cfm-common", new Object[0]);
    }

    public String getIbUnOpContractByHandEnd() {
        return ResManager.loadKDString("合同:%s 已经手工结束变成已结清,请先激活该合同。", "AbstractBizResource_14", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses the positional %1$s, which String.format fills with its first argument exactly as %s
     * would, so a caller passing one repayment bill number works with either form.
     */
    public String getIngSubmitRepayValidator() {
        return ResManager.loadKDString("该付息单对应的上游单据存在“还款日期”早于“付息日期”的在途还款单“%1$s”，不能进行此操作。", "AbstractBizResource_15", "tmc-cfm-common", new Object[0]);
    }

    public String getLastEntryRowCheck() {
        return ResManager.loadKDString("最少有一条提款单分录，且本次还款金额应大于0。", "AbstractBizResource_16", "tmc-cfm-common", new Object[0]);
    }

    public String getLoanDateBeforeStartDate() {
        return ResManager.loadKDString("提款日期不能早于合同的开始日期。", "AbstractBizResource_17", "tmc-cfm-common", new Object[0]);
    }

    public String getLoanStatusNotClose() {
        return ResManager.loadKDString("借款合同状态为已结清,不能进行此操作。", "AbstractBizResource_18", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Shorter form of getAtLeastOneEntry that says nothing about the repayment amount. It fits
     * checks where only the presence of a row matters.
     */
    public String getLoansEntrysNotNull() {
        return ResManager.loadKDString("最少有一条提款单分录。", "AbstractBizResource_19", "tmc-cfm-common", new Object[0]);
    }

    public String getOrg() {
        return ResManager.loadKDString("请选择借款人。", "AbstractBizResource_20", "tmc-cfm-common", new Object[0]);
    }

    public String getOrgType() {
        return ResManager.loadKDString("请先选择贷款人类型。", "AbstractBizResource_21", "tmc-cfm-common", new Object[0]);
    }

    public String getPayAmtLargeThanDrawAmt() {
        return ResManager.loadKDString("固定还款金额不能大于提款金额。", "AbstractBizResource_22", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Ends with a question, so it reads as a prompt to confirm continuing when the last repayment
     * does not include interest, not as a hard error.
     */
    public String getRbLastRepayInst() {
        return ResManager.loadKDString("最后一笔还款没有选付息，如果后续不再需要计息,需要手工结束合同，请问是否继续。", "AbstractBizResource_23", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The %s follows a full-width colon and comes before a full-width full stop, so the caller
     * supplies just the value, for example a formatted repayment date.
     */
    public String getRepayAndInstdateCompare() {
        return ResManager.loadKDString("“付息日期”应晚于该行的“还款日期”：%s。", "AbstractBizResource_24", "tmc-cfm-common", new Object[0]);
    }

    public String getRepayApplyBillPush2RepayBill() {
        return ResManager.loadKDString("该还款申请单已经生成还款单，不能进行此操作。", "AbstractBizResource_25", "tmc-cfm-common", new Object[0]);
    }

    public String getStartInstDateLessThanEndDate() {
        return ResManager.loadKDString("同步提款的起息日不能晚于到期日。", "AbstractBizResource_26", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Fixed text with no slot. The comparison of the deposit deduction against the period
     * repayment amount is made elsewhere, and the wording allows the two to be equal.
     */
    public String getSuretyRepayAmtLessAndEqualsRepayAmt() {
        return ResManager.loadKDString("保证金抵扣金额必须小于等于本期还款金额。", "AbstractBizResource_27", "tmc-cfm-common", new Object[0]);
    }

    public String getLbBatcherror() {
        return ResManager.loadKDString("联查下推只能选择一条数据。", "AbstractBizResource_28", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The two unnumbered %s slots are filled left to right: the first format argument names the
     * source bill type and the second the bill type it is pushed to.
     */
    public String getRecBillStatusConfirmStatusError() {
        return ResManager.loadKDString("只有已审核且已确认的%s才能联查下推%s。", "AbstractBizResource_29", "tmc-cfm-common", new Object[0]);
    }

}
