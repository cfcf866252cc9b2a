/*
 * Message catalogue of the investment side (cim_invest_*): the lender's wording of draw ("放款"), principal
 * recovery ("本金收回") and interest collection ("收息"). Only getIllegalDrawType fills its slot; every other
 * template keeps its %s / %1$s slots for the caller.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;

/**
 * Overrides each abstract getter of AbstractBizResource, as the compiler requires of this concrete
 * class. It overrides none of the parent's concrete defaults, so calls such as
 * checkLoanBillsConfirmStatus still return the parent's loan-draw wording.
 */
public class CimBizResource extends AbstractBizResource {

    @Override
    public String getLbDrawamountCheckNull() {
        return ResManager.loadKDString("请填写放款金额。", "CimBizResource_01", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Supplies only the refusal text. The check that the contract's undrawn amount is zero is made
     * by the caller.
     */
    @Override
    public String getCbNotDrawamount() {
        return ResManager.loadKDString("合同未放款金额为0,不能放款。", "CimBizResource_02", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Two amount limits with different wording. This one bounds the total of all draws under the
     * contract by the investment amount, and the next bounds a single draw by the contract's
     * drawable amount.
     */
    @Override
    public String getLbDrawamountChecksum() {
        return ResManager.loadKDString("合同下所有放款的金额合计不能超过合同的投资金额。", "CimBizResource_03", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLessThanNotDrawAmountCheck() {
        return ResManager.loadKDString("放款金额不能超过合同的可放款金额。", "CimBizResource_04", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbOngoingBillCheck() {
        return ResManager.loadKDString("存在处理中的放款单，请处理完毕后再操作。", "CimBizResource_05", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Has two positional slots: %1$s takes the contract and %2$s the status wording of the
     * extension bill that blocks it, as in format(text, contractNo, statusText).
     */
    @Override
    public String getEbContractExtended() {
        return ResManager.loadKDString("投资合同[%1$s]存在%2$s的展期单,不能展期。", "CimBizResource_06", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Worded as a yes/no question about continuing the extension, so it suits a confirmation
     * prompt. Its key is _08 while the next getter uses _07, so keys do not follow method order;
     * look a text up by its key, not by its place in the file.
     */
    @Override
    public String getEbConfirmSumbit() {
        return ResManager.loadKDString("当前合同下有待审核的放款单[%s]未处理，是否仍继续当前的展期操作？", "CimBizResource_08", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String exrRateAdjustDateRangeCtl() {
        return ResManager.loadKDString("首次展期利率调整日必须大于等于该笔放款的到期日期，小于展期后到期日期。", "CimBizResource_07", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The three extension-entry checks share one %s for the draw bill number. They differ only in
     * the state they name: unaudited, unconfirmed or settled.
     */
    @Override
    public String getEbEntryExisunaudit() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已经反审核,不能展期。", "CimBizResource_09", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisunconfirm() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已经取消确认,不能展期。", "CimBizResource_10", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisclosed() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已结清,不能展期。", "CimBizResource_11", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Paired with getEbEntryUnConfirmUse. Both refuse when the draw in the entry has already been
     * executed: this one for unaudit, that one for cancelling confirmation.
     */
    @Override
    public String getEbEntryUnauditUse() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已执行，不能反审核。", "CimBizResource_12", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Gives the same advice as getEbUnConfirmRepayPlandate for a different failed operation. The
     * %s names the draw bill whose recovery plan dates must fall on or before its expiry date.
     */
    @Override
    public String getEbUnauditRepayPlandate() {
        return ResManager.loadKDString("反审核失败。请先调整放款单[%s]的收回计划,确保收回计划的预计收回日期小于等于放款的到期日期。", "CimBizResource_13", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Unlike getLbDrawamountCheckNull, which asks for the amount to be filled in, this text covers
     * an amount entered as zero.
     */
    @Override
    public String getLbDrawamountZeroChecksum() {
        return ResManager.loadKDString("放款金额不允许为0。", "CimBizResource_14", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndLoanNotNull() {
        return ResManager.loadKDString("放款信息不能为空。", "CimBizResource_15", "tmc-cfm-common", new Object[0]);
    }

    /**
     * From here through getInbLoadacctbankCheck, the single %s is the row number in the draw
     * information entry, so passing 3 makes the message point at row 3.
     */
    @Override
    public String getInbReceivedateCheck() {
        return ResManager.loadKDString("放款信息,第%s行到账日期必须大于等于放款日期。", "CimBizResource_16", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExpiredateCheck() {
        return ResManager.loadKDString("放款信息,第%s行到期日期必须大于放款日期。", "CimBizResource_17", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbStartdateCheck() {
        return ResManager.loadKDString("放款信息,第%s行起息日期不能早于放款日期。", "CimBizResource_18", "tmc-cfm-common", new Object[0]);
    }

    /**
     * This getter and getInbcreditamountCheck differ only in letter case. This one caps the
     * occupied credit at the draw amount; the other asks for a credit quota once that occupied
     * amount is above zero.
     */
    @Override
    public String getInbCreditamountCheck() {
        return ResManager.loadKDString("放款信息,第%s行实际占用授信金额必须小于等于放款金额。", "CimBizResource_19", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbcreditamountCheck() {
        return ResManager.loadKDString("放款信息,第%s行实际占用授信金额大于0，请指定占用的授信额度。", "CimBizResource_20", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayamountCheck() {
        return ResManager.loadKDString("放款信息,第%s行已收回本金必须小于等于放款金额。", "CimBizResource_21", "tmc-cfm-common", new Object[0]);
    }

    /**
     * States a conditional requirement: the recovery date is needed only when the recovered
     * principal is above zero, a test the caller makes before it uses this text.
     */
    @Override
    public String getInbRepayadateNotNull() {
        return ResManager.loadKDString("放款信息,第%s行已收回本金大于0,收回日期不能为空。", "CimBizResource_22", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateCheck() {
        return ResManager.loadKDString("放款信息,第%s行收回日期必须大于放款日期。", "CimBizResource_23", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Has the same conditional shape as the recovery-date check: a last settlement date is needed
     * only when the received interest is above zero.
     */
    @Override
    public String getInbEndinstdateNotNull() {
        return ResManager.loadKDString("放款信息,第%s行已收利息大于0,上次结息日不能为空。", "CimBizResource_24", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndinstdateCheck() {
        return ResManager.loadKDString("放款信息,第%s行上次结息日必须大于等于放款日期。", "CimBizResource_25", "tmc-cfm-common", new Object[0]);
    }

    /**
     * These dates form a chain. The last settlement date may not be before the draw date, and the
     * last accrual date may not be before the last settlement date or before the draw date.
     */
    @Override
    public String getInbEndpreinstdateCheck() {
        return ResManager.loadKDString("放款信息,第%s行上次预提结息日必须大于等于上次结息日。", "CimBizResource_26", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndpreinstdateLdcheck() {
        return ResManager.loadKDString("放款信息,第%s行上次预提结息日必须大于等于放款日期。", "CimBizResource_27", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateNotnull() {
        return ResManager.loadKDString("放款信息,第%s行展期后到期日期不能为空。", "CimBizResource_28", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateCheck() {
        return ResManager.loadKDString("放款信息,第%s行展期后到期日期必须大于等于到期日期。", "CimBizResource_29", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepaysubentryNotnull() {
        return ResManager.loadKDString("请填写“放款信息”第%s行“本金收回计划”。", "CimBizResource_30", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Two slots: %1$s is the draw information row and %2$s the row within that draw's principal
     * recovery plan, so format(text, 2, 1) points at plan row 1 of draw row 2.
     */
    @Override
    public String getInbExrepaymentdateNotnull() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回日期不能为空。", "CimBizResource_31", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExdrawamountNotnull() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回本金不能为空。", "CimBizResource_32", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Four slots, in order: draw row, plan row, draw date and expiry date. By this wording, a plan
     * date equal to the draw date is out of range, while one equal to the expiry date is allowed.
     */
    @Override
    public String getInbExrepaymentdateCheck() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回日期必须大于放款日期%3$s,小于等于到期日期%4$s。", "CimBizResource_33", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Three slots: draw row, plan row, and the previous plan row's date. That date must be
     * strictly earlier, so plan dates have to rise from row to row.
     */
    @Override
    public String getInbExrepaymentdateMax() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回日期必须大于上一行预计收回日期%3$s。", "CimBizResource_34", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Per-row form of getLbExdrawamountCheck: the plan's principal total must equal the draw
     * amount, with the draw row in %s. That getter states the same rule for the current draw and
     * has no slot.
     */
    @Override
    public String getInbExdrawamountCheck() {
        return ResManager.loadKDString("“放款信息”第%s行，“本金收回计划”预计收回本金合计必须等于放款金额。", "CimBizResource_35", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoadacctbankCheck() {
        return ResManager.loadKDString("“放款信息”第%s行放款银行账号不包含币种。", "CimBizResource_36", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbExdrawamountCheck() {
        return ResManager.loadKDString("预计收回本金金额合计必须等于当前放款的放款金额。", "CimBizResource_37", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Two separate refusals for pushing a recovery: this one by business status and the next by
     * approval status. For interest collection, getLbLoanbillPushInterestBillError holds the
     * business-status text and getLbPushInterestBillError the approval text, so the name pattern
     * is reversed between the two pairs.
     */
    @Override
    public String getLbPushrepaymentbillError() {
        return ResManager.loadKDString("放款业务状态为放款中/已结清的放款单不能进行收回。", "CimBizResource_38", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushRepaymentbillError() {
        return ResManager.loadKDString("已审批状态的放款单才能进行收回。", "CimBizResource_39", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushInterestBillError() {
        return ResManager.loadKDString("放款业务状态为放款中/已结清的放款单不能进行收息。", "CimBizResource_40", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbPushInterestBillError() {
        return ResManager.loadKDString("已审批状态的放款单才能进行收息。", "CimBizResource_41", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbRepaymentplan_CheckError() {
        return ResManager.loadKDString("请及时维护收回计划。", "CimBizResource_42", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbRepaymentplan_OpError() {
        return ResManager.loadKDString("该收回方式不能维护收回/结息计划。", "CimBizResource_43", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbInterestcalCheck() {
        return ResManager.loadKDString("利息测算数据有变化，请在放款单上进行刷新后查看。", "CimBizResource_44", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSunauditContractInit() {
        return ResManager.loadKDString("初始化放款单不能反审核。", "CimBizResource_45", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbUnauditLoanDrawType() {
        return ResManager.loadKDString("放款业务状态必须为已放款才能反审核。", "CimBizResource_46", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The first of three texts in one save flow: a question whether to regenerate the recovery
     * plan. It is followed by either the note that the plan was generated or the warning that the
     * plan and the draw disagree.
     */
    @Override
    public String getLbSaveConfirm() {
        return ResManager.loadKDString("是否需要根据当前放款信息自动更新收回计划？", "CimBizResource_47", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveSucc() {
        return ResManager.loadKDString("保存成功，已自动生成收回计划。", "CimBizResource_48", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveTips() {
        return ResManager.loadKDString("保存成功，但当前收回计划与放款信息不一致，请及时修改。", "CimBizResource_49", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Submission fails on plan dates here and on plan totals in getLbSubmitRpAmtError; both return
     * fixed text.
     */
    @Override
    public String getLbSubmitRpDateError() {
        return ResManager.loadKDString("提交失败，收回计划的预计收回日期必须大于放款日期，小于等于放款的到期日期。", "CimBizResource_50", "tmc-cfm-common", new Object[0]);
    }

    /**
     * getIbUnauditValidatorError, getIbUnConfirmValidatorError, getIbUnsumbitValidatorError,
     * getIbAuditVALIDATORError and getIbConfirmVALIDATORError each refuse an operation on a
     * collection bill of the repay-principal-and-collect-interest type, and each names a different
     * operation.
     */
    @Override
    public String getIbUnauditValidatorError() {
        return ResManager.loadKDString("还本收息类型的收息单据需在收回列表进行反审核。", "CimBizResource_51", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Only the latest collection bill may be unaudited; getIbUnConfirmChecklast states the same
     * rule for cancelling confirmation.
     */
    @Override
    public String getIbUnauditChecklast() {
        return ResManager.loadKDString("不是最后一笔收息单不允许反审核。", "CimBizResource_52", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmValidatorError() {
        return ResManager.loadKDString("还本收息类型的收息单据此处不允许取消确认。", "CimBizResource_53", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmChecklast() {
        return ResManager.loadKDString("不是最后一笔收息单不允许取消确认。", "CimBizResource_54", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnsumbitValidatorError() {
        return ResManager.loadKDString("还本收息类型的收息单据此处不允许撤销。", "CimBizResource_55", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbAuditVALIDATORError() {
        return ResManager.loadKDString("还本收息类型的收息单据此处不允许审核。", "CimBizResource_56", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPbRepeatloanbillSumbit() {
        return ResManager.loadKDString("同一放款单下的利息/利息预提单不允许批量提交。", "CimBizResource_57", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A blocking error that names the in-process record in %s. The next getter instead names
     * records in saved state and asks whether to submit anyway.
     */
    @Override
    public String getIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前放款单存在流程中的收息记录[%s]，请先处理。", "CimBizResource_58", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前放款单存在其它暂存状态的收息记录[%s]，是否继续提交当前收息单？", "CimBizResource_59", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Both this text and getIbStartinstDateHaschange report a changed value date. This one is
     * raised on submit and sends the user to the bill page; the other asks for the date to be
     * reconfirmed and the interest recalculated.
     */
    @Override
    public String getIbSUmbitThisdatedifflastValidator() {
        return ResManager.loadKDString("收息单起息日发生了变化，请在单据页面确认后提交。", "CimBizResource_60", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbConfirmVALIDATORError() {
        return ResManager.loadKDString("还本收息类型的收息单据此处不允许确认。", "CimBizResource_61", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Refers to accrual bills still in saved or submitted state. The text says that handling them
     * keeps the write-off of receivable interest accurate.
     */
    @Override
    public String getIbExistNotauditPreinterest() {
        return ResManager.loadKDString("当前放款存在暂存/已提交的利息预提单，请联系相关人员进行处理，以确保冲销应收利息的准确性。", "CimBizResource_62", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseloanno() {
        return ResManager.loadKDString("请先选择一个放款单编号。", "CimBizResource_63", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseBizDate() {
        return ResManager.loadKDString("收息日不能为空。", "CimBizResource_64", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSavePaydateecompValidator() {
        return ResManager.loadKDString("收息日应晚于当前单据的放款日期。", "CimBizResource_65", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The recovery date bounds differ in strictness by their wording: after the draw date here,
     * after the last settlement date in getRbEndinstdateMin, and on or after the last collection
     * date in getRbPayinterestDateMin.
     */
    @Override
    public String getRbRepaydateMin() {
        return ResManager.loadKDString("收回日期必须大于当前放款的放款日期。", "CimBizResource_66", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbAmountMore() {
        return ResManager.loadKDString("收回本金金额不能大于放款单未收回本金，请修改收回本金金额。", "CimBizResource_67", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLastPayinterest() {
        return ResManager.loadKDString("最后一笔还本应关联收息，请选择“还本收息”。", "CimBizResource_68", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbEndinstdateMin() {
        return ResManager.loadKDString("收回日期必须大于当前放款的上一结息日%s。", "CimBizResource_69", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Although its name echoes getRbEndinstdateMin, this text has no slot and refuses unaudit when
     * a settlement bill exists after the recovery date.
     */
    @Override
    public String getRbEndinstdateMinNew() {
        return ResManager.loadKDString("收回日期之后存在结息单，不允许反审核。", "CimBizResource_70", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbPayinterestDateMin() {
        return ResManager.loadKDString("收回日期必须大于等于当前放款的上一收息日%s。", "CimBizResource_71", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbActinterestError() {
        return ResManager.loadKDString("还本收息的实收利息金额必须大于0。", "CimBizResource_72", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbExistSumbit() {
        return ResManager.loadKDString("当前放款单下存在流程中的本金收回记录未处理，不能提交。", "CimBizResource_73", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMUstinputActamt() {
        return ResManager.loadKDString("收息单中的实收利息必须大于0。", "CimBizResource_74", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Allows equality: the collection date may equal the last collection date given in %s, whereas
     * getIbSavePaydateecompValidator requires a date strictly later than the draw date.
     */
    @Override
    public String getIbSaveBizdatecompValidator() {
        return ResManager.loadKDString("收息单的收息日应晚于或等于上一次收息日：%s。", "CimBizResource_75", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbStartinstDateHaschange() {
        return ResManager.loadKDString("收息单的起息日已经发生了变化，请确认收息日并重新计算。", "CimBizResource_76", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbIsnotrepaymentstyle() {
        return ResManager.loadKDString("该收息单不是还本收息类型，不能联查收回单。", "CimBizResource_77", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbThoesnotrepaymentStyle() {
        return ResManager.loadKDString("没有还本收息类型的收息单，不能联查收回单。", "CimBizResource_78", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditContractinit() {
        return ResManager.loadKDString("初始化收息单不能反审核。", "CimBizResource_79", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLoanbillNotNull() {
        return ResManager.loadKDString("请选择放款单。", "CimBizResource_80", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayamountNotNull() {
        return ResManager.loadKDString("请填写收回本金金额。", "CimBizResource_81", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses key _113, which sits out of sequence between the _81 and _82 of its neighbours.
     */
    @Override
    public String getRbRepayDateNotNull() {
        return ResManager.loadKDString("收回日期不能为空。", "CimBizResource_113", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Shown on success: the submit goes through, and the text only warns that the actual recovery
     * differs from the plan.
     */
    @Override
    public String getRbRepaydateCompPlan() {
        return ResManager.loadKDString("提交成功。实际收回与本金收回计划不一致，请及时更新本金收回计划，以便系统进行准确预警。", "CimBizResource_82", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryUnConfirmUse() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已执行，不能取消确认。", "CimBizResource_83", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbUnConfirmRepayPlandate() {
        return ResManager.loadKDString("取消确认失败。请先调整放款单[%s]的收回计划,确保收回计划的预计收回日期小于等于放款的到期日期。", "CimBizResource_84", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbSubmitSuccess() {
        return ResManager.loadKDString("展期后，请手工调整相关放款的收回计划。", "CimBizResource_85", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSubmitRpAmtError() {
        return ResManager.loadKDString("提交失败，收回计划的预计收回本金合计必须等于当前放款的放款金额。", "CimBizResource_86", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getAdjustOpVolidError() {
        return ResManager.loadKDString("非已结清的放款记录，才能进行利率重置操作。", "CimBizResource_87", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbOnlyOnceLoan() {
        return ResManager.loadKDString("放款方式为一次性,不能多次放款。", "CimBizResource_88", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbCurrencyNotNull() {
        return ResManager.loadKDString("币种不能为空。", "CimBizResource_89", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getValidContractIsNotNull() {
        return ResManager.loadKDString("合同单据编号不能为空。", "CimBizResource_90", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanRateNotNull() {
        return ResManager.loadKDString("放款利率（%）不能为空。", "CimBizResource_91", "tmc-cfm-common", new Object[0]);
    }

    /**
     * One %s for the previous recovery date; by the wording, an equal date is acceptable.
     */
    @Override
    public String getRepaydateCompare() {
        return ResManager.loadKDString("收回日期必须大于或等于上一次的收回日期[%s]。", "CimBizResource_92", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getStartDateAfterEndDate() {
        return ResManager.loadKDString("放款日期不能大于到期日期。", "CimBizResource_93", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanDateAfterEndDate() {
        return ResManager.loadKDString("放款日期不能大于合同结束日期/展期后到期日。", "CimBizResource_94", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses upper-case %S, which String.format fills like %s but upper-cases the argument's text
     * when the caller formats it; the digits and separators of a date string are unchanged.
     */
    @Override
    public String getStartinterestDate() {
        return ResManager.loadKDString("收回日期小于或等于放款单的起息日期[%S],利息测算暂无数据。", "CimBizResource_95", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbExistNotConfirm() {
        return ResManager.loadKDString("当前放款单下存在未确认的收回单记录未处理，不能保存。", "CimBizResource_96", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanEntryDrawAmtIsNotNull() {
        return ResManager.loadKDString("第【%s】行放款信息,放款金额不能为空。", "CimBizResource_97", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The allowed statuses widen step by step. Recovery needs drawn or partly recovered,
     * collection also accepts fully recovered, and accrual needs only the audited bill status.
     */
    @Override
    public String getLoanStatus() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已放款或已部分收回的放款单才能进行本金收回。", "CimBizResource_98", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Confirmation is a separate check from the status above. getLoanInterestConfirmStatus and
     * getLoanPreInterestConfirmStatus repeat it for collection and for accrual.
     */
    @Override
    public String getLoanConfirmStatus() {
        return ResManager.loadKDString("已确认的放款单才能进行本金收回。", "CimBizResource_99", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestStatus() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已放款或已部分收回或已全部收回的放款单才能进行收息。", "CimBizResource_100", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的放款单才能进行收息。", "CimBizResource_101", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestStatus() {
        return ResManager.loadKDString("单据状态为已审核的放款单才能进行预提。", "CimBizResource_102", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的放款单才能进行预提。", "CimBizResource_103", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Recovery by contract needs the earliest unexecuted recovery plan of every draw under the
     * contract to share one date; this text is shown when those dates differ.
     */
    @Override
    public String getrepayByPlanLoansCheck() {
        return ResManager.loadKDString("该合同的放款单最早未执行状态的本金收回计划，本金收回日期不一致，不允许按合同收回。", "CimBizResource_104", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Two refusals for contracts whose draws are in a different currency: rate adjustment here,
     * and recovery by contract in the next getter.
     */
    @Override
    public String getDiffCurrencyLoanMsg() {
        return ResManager.loadKDString("异币种放款的合同不支持利率调整。", "CimBizResource_106", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDiffCurrencyRepayMsg() {
        return ResManager.loadKDString("异币种放款的合同不支持按合同收回。", "CimBizResource_107", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The %s names the principal recovery bill that still has an unaudited or unconfirmed
     * collection bill.
     */
    @Override
    public String getIbUnAuditPayCorInt() {
        return ResManager.loadKDString("本金收回【%s】存在未审核/未确认的还本收息的收息单，请先处理后再操作。", "CimBizResource_108", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Sets the same condition for two operations, unaudit here and cancelling confirmation in
     * getIbUnConfirmPayIntBill: either is allowed only while the recovery bill has no receipt or
     * voucher.
     */
    @Override
    public String getIbRePayBiz() {
        return ResManager.loadKDString("通过本金收回利息合并生成的收息单，当本金收回单没有生成收款单或凭证时，才允许反审核。", "CimBizResource_109", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmPayIntBill() {
        return ResManager.loadKDString("通过本金收回利息合并生成的收息单，当本金收回单没有生成收款单或凭证时，才允许取消确认。", "CimBizResource_110", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Accrual counterparts of getIbSubmitOnlyoneValidator and getIbSubmitHavesaveValidator. They
     * have no slot, so they name no record.
     */
    @Override
    public String getPIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前放款单存在流程中的利息/利息预提记录，请先处理。", "CimBizResource_111", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前放款单存在其它暂存状态的利息/利息预提记录，是否继续提交当前利息预提单?", "CimBizResource_112", "tmc-cfm-common", new Object[0]);
    }

    /**
     * para is the one format argument handed to loadKDString, so the returned text already begins
     * with para's text and needs no further formatting; passing "FK-01" puts that bill number
     * first.
     */
    @Override
    public String getIllegalDrawType(Object para) {
        return ResManager.loadKDString("%s单据非已放款或已部分收回，不能进行预提操作。", "CimBizResource_114", "tmc-cfm-common", new Object[]{para});
    }

    /**
     * Plan amount rules: each planned amount must be above zero, and the total of the planned
     * amounts may not exceed the contract amount.
     */
    @Override
    public String getPlanDrawAmountNull() {
        return ResManager.loadKDString("预计放款金额必须大于0。", "CimBizResource_115", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getSumPlanDrawAmountMax() {
        return ResManager.loadKDString("预计放款金额合计应小于或等于合同金额。", "CimBizResource_116", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Each of these two getters has a single positional %1$s for the bound date: the contract
     * start date here, and the end or extended expiry date in the next getter.
     */
    @Override
    public String getPlanDrawDateMin() {
        return ResManager.loadKDString("“预计放款日期”不能早于“合同开始日期”：%1$s。", "CimBizResource_117", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateMax() {
        return ResManager.loadKDString("“预计放款日期”应早于或等于“合同结束日期”或展期后的“到期日期”：%1$s。", "CimBizResource_118", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateNull() {
        return ResManager.loadKDString("预计放款日期不能为空。", "CimBizResource_119", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A synchronous draw needs a plan row that carries both a draw date and an amount. The keys
     * from here on continue with gaps: _121, _123, _125, _126.
     */
    @Override
    public String getSyncDrawPlanNull() {
        return ResManager.loadKDString("同步放款必须要有对应放款日期和放款金额的放款计划。", "CimBizResource_121", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getNoDrawPlanAndAmountNull() {
        return ResManager.loadKDString("已维护放款计划，且放款计划全部为已执行，请检查放款计划。", "CimBizResource_123", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses the same allowed statuses as getLoanStatus, applied to changing a draw rather than
     * recovering principal.
     */
    @Override
    public String getLoanStatusByApply() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已放款或已部分收回的放款单才能进行变更。", "CimBizResource_125", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Refuses to unaudit a settlement bill of the repay-principal-and-collect-interest type once
     * the draw is settled; the wording covers unaudit only.
     */
    @Override
    public String getUnAuditOrConfirmPayIntBill() {
        return ResManager.loadKDString("还本收息类型的结息单，放款单业务状态为已结清，不允许反审核。", "CimBizResource_126", "tmc-cfm-common", new Object[0]);
    }

}
