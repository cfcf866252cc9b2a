/*
 * Supplies the user-facing validation errors, warnings and confirmation questions for loan
 * contracts, draws, extensions, principal recovery, interest and interest accrual, as overrides of
 * getters declared in AbstractBizResource. Every getter calls ResManager.loadKDString with a
 * Chinese default text, a resource key and the tmc-cfm-common project, so the platform can return
 * the text for the current language. No state is kept, and each call looks the text up again. Only
 * getIllegalDrawType passes an argument. All other texts with %s or %1$s placeholders come back
 * unfilled and must be formatted before display, with values given in placeholder order.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * Because each method overrides a getter of AbstractBizResource, code that holds an
 * AbstractBizResource reference to an instance of this class gets these texts rather than the
 * parent's.
 */
public class IfmBizResource extends AbstractBizResource {

    /**
     * Error for an empty draw amount. Getters here pass an empty Object array, so loadKDString
     * gets no format arguments and the stored text is returned as is.
     */
    @Override
    public String getLbDrawamountCheckNull() {
        return ResManager.loadKDString("请填写放款金额。", "IfmBizResource_01", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Refuses a new draw once the contract's undrawn amount has reached zero.
     */
    @Override
    public String getCbNotDrawamount() {
        return ResManager.loadKDString("合同未放款金额为0,不能放款。", "IfmBizResource_02", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Checks the sum of all draws under one contract against the contract's loan amount. The next
     * getter instead checks a single draw against the contract's remaining drawable amount.
     */
    @Override
    public String getLbDrawamountChecksum() {
        return ResManager.loadKDString("合同下所有放款的金额合计不能超过合同的借款金额。", "IfmBizResource_03", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLessThanNotDrawAmountCheck() {
        return ResManager.loadKDString("放款金额不能超过合同的可放款金额。", "IfmBizResource_309", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Blocks the operation while another draw bill under the contract is still being processed.
     */
    @Override
    public String getLbOngoingBillCheck() {
        return ResManager.loadKDString("存在处理中的提款单，请处理完毕后再操作。", "IfmBizResource_310", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Two positional placeholders: %1$s takes the contract number and %2$s the state of the
     * blocking extension bill. The key has a different prefix from this class, which does not
     * matter, because lookup uses only the key together with the project name.
     */
    @Override
    public String getEbContractExtended() {
        return ResManager.loadKDString("借款合同单[%1$s]存在%2$s的展期单,不能展期。", "CfmNewBizResource_04", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Worded as a yes/no question rather than an error, so it suits a confirmation prompt. The
     * single %s takes the numbers of the draws still awaiting audit.
     */
    @Override
    public String getEbConfirmSumbit() {
        return ResManager.loadKDString("当前合同下有待审核的放款单[%s]未处理，是否仍继续当前的展期操作？", "IfmBizResource_05", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Encodes the allowed range for the first rate-adjustment date of an extension: on or after
     * the draw's expiry date and strictly before the extended expiry date.
     */
    @Override
    public String exrRateAdjustDateRangeCtl() {
        return ResManager.loadKDString("首次展期利率调整日必须大于等于该笔放款的到期日期，小于展期后到期日期。", "CimBizResource_07", "tmc-cfm-common", new Object[0]);
    }

    /**
     * This getter and the next two take the draw bill number from the extension entry. They cover,
     * in turn, a draw that was unaudited, one whose confirmation was cancelled, and one already
     * settled.
     */
    @Override
    public String getEbEntryExisunaudit() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已经反审核,不能展期。", "IfmBizResource_08", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisunconfirm() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已经取消确认,不能展期。", "IfmBizResource_09", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisclosed() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已结清,不能展期。", "IfmBizResource_10", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Once an extension has been executed for a draw, the extension can no longer be unaudited. A
     * later getter gives the same rule for cancelling confirmation.
     */
    @Override
    public String getEbEntryUnauditUse() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已执行，不能反审核。", "IfmBizResource_11", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Unaudit of an extension fails until every expected repayment date in the draw's plan is on
     * or before the draw's expiry date. The unconfirm version of this message appears further
     * down.
     */
    @Override
    public String getEbUnauditRepayPlandate() {
        return ResManager.loadKDString("反审核失败。请先调整放款单[%s]的还款计划,确保还款计划的预计还款日期小于等于放款的到期日期。", "IfmBizResource_12", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Separate from the empty-amount message above: this one covers an amount that is filled in
     * but equals zero.
     */
    @Override
    public String getLbDrawamountZeroChecksum() {
        return ResManager.loadKDString("放款金额不允许为0。", "IfmBizResource_13", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Raised when the draw information entry has no rows at all.
     */
    @Override
    public String getInbEndLoanNotNull() {
        return ResManager.loadKDString("放款信息不能为空。", "IfmBizResource_14", "tmc-cfm-common", new Object[0]);
    }

    /**
     * From here on, the 第%s行 placeholder takes the row number of the draw information entry. For
     * example, formatting this text with 2 names row 2. The receive date may equal the draw date.
     */
    @Override
    public String getInbReceivedateCheck() {
        return ResManager.loadKDString("放款信息,第%s行到账日期必须大于等于放款日期。", "IfmBizResource_312", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Unlike the receive date, the expiry date must be strictly later than the draw date.
     */
    @Override
    public String getInbExpiredateCheck() {
        return ResManager.loadKDString("放款信息,第%s行到期日期必须大于放款日期。", "IfmBizResource_313", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbStartdateCheck() {
        return ResManager.loadKDString("放款信息,第%s行起息日期不能早于放款日期。", "IfmBizResource_314", "tmc-cfm-common", new Object[0]);
    }

    /**
     * This method and the next differ only in letter case, which Java treats as two separate
     * methods. This one caps occupied credit at the draw amount. The next one requires a credit
     * line to be chosen once occupied credit is above 0.
     */
    @Override
    public String getInbCreditamountCheck() {
        return ResManager.loadKDString("放款信息,第%s行实际占用授信金额必须小于等于放款金额。", "IfmBizResource_315", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbcreditamountCheck() {
        return ResManager.loadKDString("放款信息,第%s行实际占用授信金额大于0，请指定占用的授信额度。", "IfmBizResource_316", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Repaid principal may not exceed the draw amount. A positive repaid principal then makes the
     * repayment date mandatory, and that date must be strictly after the draw date.
     */
    @Override
    public String getInbRepayamountCheck() {
        return ResManager.loadKDString("放款信息,第%s行已还本金必须小于等于放款金额。", "IfmBizResource_317", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateNotNull() {
        return ResManager.loadKDString("放款信息,第%s行已还本金大于0,还款日期不能为空。", "IfmBizResource_318", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateCheck() {
        return ResManager.loadKDString("放款信息,第%s行还款日期必须大于放款日期。", "IfmBizResource_319", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The next three texts together impose the order draw date ≤ last settlement date ≤ last
     * accrual settlement date. Any paid interest above 0 requires the last settlement date.
     */
    @Override
    public String getInbEndinstdateNotNull() {
        return ResManager.loadKDString("放款信息,第%s行已付利息大于0,上次结息日不能为空。", "IfmBizResource_320", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndinstdateCheck() {
        return ResManager.loadKDString("放款信息,第%s行上次结息日必须大于等于放款日期。", "IfmBizResource_321", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndpreinstdateCheck() {
        return ResManager.loadKDString("放款信息,第%s行上次预提结息日必须大于等于上次结息日。", "IfmBizResource_322", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndpreinstdateLdcheck() {
        return ResManager.loadKDString("放款信息,第%s行上次预提结息日必须大于等于放款日期。", "IfmBizResource_323", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The extended expiry date is required and may equal, but not precede, the original expiry
     * date.
     */
    @Override
    public String getInbLoanexpiredateNotnull() {
        return ResManager.loadKDString("放款信息,第%s行展期后到期日期不能为空。", "IfmBizResource_324", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateCheck() {
        return ResManager.loadKDString("放款信息,第%s行展期后到期日期必须大于等于到期日期。", "IfmBizResource_325", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Asks for the principal recovery plan of one draw row.
     */
    @Override
    public String getInbRepaysubentryNotnull() {
        return ResManager.loadKDString("请填写“放款信息”第%s行“本金收回计划”。", "IfmBizResource_326", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Placeholders %1$s and %2$s take the draw row and the plan row. For example, 2 and 3 point
     * the user to plan row 3 of draw row 2.
     */
    @Override
    public String getInbExrepaymentdateNotnull() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回日期不能为空。", "IfmBizResource_327", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExdrawamountNotnull() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回本金不能为空。", "IfmBizResource_328", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Four placeholders: draw row, plan row, draw date and expiry date. The allowed window
     * excludes the draw date and includes the expiry date.
     */
    @Override
    public String getInbExrepaymentdateCheck() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回日期必须大于放款日期%3$s,小于等于到期日期%4$s。", "IfmBizResource_329", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Plan dates must strictly increase from row to row. %3$s takes the previous row's date.
     */
    @Override
    public String getInbExrepaymentdateMax() {
        return ResManager.loadKDString("“放款信息”第%1$s行,“本金收回计划”第%2$s行预计收回日期必须大于上一行预计收回日期%3$s。", "IfmBizResource_330", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The plan's principal must add up exactly to the draw amount. For example, a draw of 1000
     * with plan rows of 400 and 500 totals 900, so this message applies.
     */
    @Override
    public String getInbExdrawamountCheck() {
        return ResManager.loadKDString("“放款信息”第%s行，“本金收回计划”预计收回本金合计必须等于放款金额。", "IfmBizResource_342", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Raised when the draw's bank account does not hold the loan currency.
     */
    @Override
    public String getInbLoadacctbankCheck() {
        return ResManager.loadKDString("“放款信息”第%s行放款银行账号不包含借款币种。", "IfmBizResource_332", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Same sum rule as the per-row text above, but with no row placeholder, for a single draw
     * bill.
     */
    @Override
    public String getLbExdrawamountCheck() {
        return ResManager.loadKDString("预计还本金金额合计必须等于当前放款的放款金额。", "IfmBizResource_36", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Repayment and interest each have two texts. One rejects draws whose business status is
     * drawing or settled. The other requires the draw bill to be approved.
     */
    @Override
    public String getLbPushrepaymentbillError() {
        return ResManager.loadKDString("放款业务状态为放款中/已结清的放款单不能进行还款。", "IfmBizResource_37", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushRepaymentbillError() {
        return ResManager.loadKDString("已审批状态的放款单才能进行还款。", "IfmBizResource_38", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushInterestBillError() {
        return ResManager.loadKDString("放款业务状态为放款中/已结清的放款单不能进行付息。", "IfmBizResource_39", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbPushInterestBillError() {
        return ResManager.loadKDString("已审批状态的放款单才能进行付息。", "IfmBizResource_40", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Reminds the user to keep the repayment plan up to date. The next text rejects plan
     * maintenance for repayment methods that do not support it.
     */
    @Override
    public String getLbRepaymentplan_CheckError() {
        return ResManager.loadKDString("请及时维护还款计划。", "CfmNewBizResource_42", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbRepaymentplan_OpError() {
        return ResManager.loadKDString("该还款方式不能维护收回/结息计划。", "IfmBizResource_311", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Shown when interest estimate data has changed and the draw bill must be refreshed to see it.
     */
    @Override
    public String getLbInterestcalCheck() {
        return ResManager.loadKDString("利息测算数据有变化，请在放款单上进行刷新后查看。", "IfmBizResource_43", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Initialization draw bills cannot be unaudited at all. Other draws can be unaudited only
     * while their business status is drawn.
     */
    @Override
    public String getLbSunauditContractInit() {
        return ResManager.loadKDString("初始化放款单不能反审核。", "IfmBizResource_44", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbUnauditLoanDrawType() {
        return ResManager.loadKDString("放款业务状态必须为已放款才能反审核。", "IfmBizResource_45", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A save produces three texts: a question on whether to regenerate the repayment plan, a
     * success note after automatic generation, and a success note warning that the plan no longer
     * matches the draw.
     */
    @Override
    public String getLbSaveConfirm() {
        return ResManager.loadKDString("是否需要根据当前放款信息自动更新还款计划？", "IfmBizResource_46", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveSucc() {
        return ResManager.loadKDString("保存成功，已自动生成还款计划。", "IfmBizResource_47", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveTips() {
        return ResManager.loadKDString("保存成功，但当前还款计划与放款信息不一致，请及时修改。", "IfmBizResource_48", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Submit-time version of the plan date window: after the draw date, and no later than its
     * expiry date.
     */
    @Override
    public String getLbSubmitRpDateError() {
        return ResManager.loadKDString("提交失败，还款计划的预计还款日期必须大于放款日期，小于等于放款的到期日期。", "IfmBizResource_49", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Same default text as getLbCurrencyNotNull further down, but under its own key, so the two
     * can be translated separately.
     */
    public String getIbCurrencyNotNulL() {
        return ResManager.loadKDString("借款币种不能为空。", "CfmNewBizResource_50", "tmc-cfm-common", new Object[0]);
    }

    /**
     * For interest bills of the principal-plus-interest type, the following texts refuse unaudit,
     * unconfirm, revoke and audit here, and send unaudit to the repayment list. Only the last
     * interest bill may be unaudited or unconfirmed.
     */
    @Override
    public String getIbUnauditValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据需在还款列表进行反审核。", "CfmNewBizResource_51", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditChecklast() {
        return ResManager.loadKDString("不是最后一笔付息单不允许反审核。", "CfmNewBizResource_52", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许取消确认。", "CfmNewBizResource_53", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmChecklast() {
        return ResManager.loadKDString("不是最后一笔付息单不允许取消确认。", "CfmNewBizResource_54", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnsumbitValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许撤销。", "CfmNewBizResource_55", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbAuditVALIDATORError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许审核。", "CfmNewBizResource_56", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Interest and interest-accrual bills belonging to the same draw cannot be submitted together
     * in one batch.
     */
    @Override
    public String getPbRepeatloanbillSumbit() {
        return ResManager.loadKDString("同一放款单下的利息/利息预提单不允许批量提交。", "IfmBizResource_304", "tmc-cfm-common", new Object[0]);
    }

    /**
     * %s takes the numbers of interest records still in process, which block submission. The next
     * text is a question when such records are only in saved state.
     */
    @Override
    public String getIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前放款单存在流程中的付息/收息记录[%s]，请先处理。", "IfmBizResource_58", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前放款单存在其它暂存状态的付息/收息记录[%s]，是否继续提交当前付息单？", "IfmBizResource_59", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Like getIbStartinstDateHaschange, this text says the start date has changed and asks the
     * user to confirm before submitting.
     */
    @Override
    public String getIbSUmbitThisdatedifflastValidator() {
        return ResManager.loadKDString("付息单起息日发生了变化，请在单据页面确认后提交。", "CfmNewBizResource_60", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbConfirmVALIDATORError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许确认。", "CfmNewBizResource_61", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Warns about saved or submitted accrual bills, because these affect the write-off of interest
     * payable.
     */
    @Override
    public String getIbExistNotauditPreinterest() {
        return ResManager.loadKDString("当前放款/放款存在暂存/已提交的利息预提单，请联系相关人员进行处理，以确保冲销应付利息的准确性。", "IfmBizResource_62", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseloanno() {
        return ResManager.loadKDString("请先选择一个放款单编号。", "IfmBizResource_63", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The interest date is required and must be later than the draw date.
     */
    @Override
    public String getIbMustChooseBizDate() {
        return ResManager.loadKDString("付息日不能为空。", "CfmNewBizResource_305", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSavePaydateecompValidator() {
        return ResManager.loadKDString("付息日应晚于当前单据的放款日期。", "CfmNewBizResource_64", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepaydateMin() {
        return ResManager.loadKDString("收回日期必须大于当前放款的放款日期。", "IfmBizResource_65", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The getters marked SdkDeprecated still return their text, so callers that use them keep
     * working.
     */
    @Override
    @SdkDeprecated
    public String getRbAmountMore() {
        return ResManager.loadKDString("收回本金金额不能大于放款单未还本金，请修改收回本金金额。", "IfmBizResource_66", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLastPayinterest() {
        return ResManager.loadKDString("最后一笔还本应关联付息，请选择“还本付息”。", "CfmNewBizResource_67", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbEndinstdateMin() {
        return ResManager.loadKDString("还款日期必须大于当前放款的上一结息日%s。", "IfmBizResource_68", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Blocks unaudit when a settlement bill dated after the repayment date exists.
     */
    @Override
    public String getRbEndinstdateMinNew() {
        return ResManager.loadKDString("还款日期之后存在结息单，不允许反审核。", "IfmBizResource_340", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbPayinterestDateMin() {
        return ResManager.loadKDString("还款日期必须大于等于当前放款的上一付息日%s。", "IfmBizResource_69", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbActinterestError() {
        return ResManager.loadKDString("还本付息的实付利息金额必须大于0。", "CfmNewBizResource_70", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbExistSumbit() {
        return ResManager.loadKDString("当前放款单下存在流程中的还款/本金收回记录未处理，不能提交。", "IfmBizResource_71", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Actual interest must be above 0. The interest date may equal, but not precede, the previous
     * interest date given in %s.
     */
    @Override
    public String getIbMUstinputActamt() {
        return ResManager.loadKDString("付息单中的实付利息必须大于0。", "CfmNewBizResource_72", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSaveBizdatecompValidator() {
        return ResManager.loadKDString("付息单的付息日应晚于或等于上一次付息日：%s。", "CfmNewBizResource_73", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbStartinstDateHaschange() {
        return ResManager.loadKDString("付息单的起息日已经发生了变化，请确认付息日并重新计算。", "CfmNewBizResource_74", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Cross-lookup to repayment bills only works for interest bills of the principal-plus-interest
     * type. These two texts cover one bill and a selection without any such bill.
     */
    @Override
    public String getIbIsnotrepaymentstyle() {
        return ResManager.loadKDString("该付息单不是还本付息类型，不能联查还款单。", "CfmNewBizResource_75", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbThoesnotrepaymentStyle() {
        return ResManager.loadKDString("没有还本付息类型的付息单，不能联查还款单。", "CfmNewBizResource_76", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Initialization interest bills cannot be unaudited.
     */
    @Override
    public String getIbUnauditContractinit() {
        return ResManager.loadKDString("初始化付息单不能反审核。", "CfmNewBizResource_77", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLoanbillNotNull() {
        return ResManager.loadKDString("请选择放款单。", "IfmBizResource_78", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayamountNotNull() {
        return ResManager.loadKDString("请填写还本金金额。", "CfmNewBizResource_79", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayDateNotNull() {
        return ResManager.loadKDString("收回日期不能为空。", "CimBizResource_113", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A success notice that also warns that the actual repayment differs from the recovery plan,
     * rather than an error.
     */
    @Override
    public String getRbRepaydateCompPlan() {
        return ResManager.loadKDString("提交成功。实际还款与本金收回计划不一致，请及时更新本金收回计划，以便系统进行准确预警。", "IfmBizResource_333", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Extension counterparts of the unaudit texts above, used when confirmation is cancelled
     * instead. %s takes the draw bill number.
     */
    @Override
    public String getEbEntryUnConfirmUse() {
        return ResManager.loadKDString("放款展期分录中放款单[%s]已执行，不能取消确认。", "IfmBizResource_81", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbUnConfirmRepayPlandate() {
        return ResManager.loadKDString("取消确认失败。请先调整放款单[%s]的还款计划,确保还款计划的预计还款日期小于等于放款的到期日期。", "IfmBizResource_82", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Shown after an extension is submitted, to remind the user to adjust the repayment plans by
     * hand.
     */
    @Override
    public String getEbSubmitSuccess() {
        return ResManager.loadKDString("展期后，请手工调整相关放款的还款计划。", "IfmBizResource_83", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSubmitRpAmtError() {
        return ResManager.loadKDString("提交失败，还款计划的预计还本金合计必须等于当前放款的放款金额。", "IfmBizResource_84", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Rate reset is allowed only on draws that are not settled. With a fixed contract rate,
     * adjustment also requires the financing model's fixed rate to be adjustable.
     */
    @Override
    public String getAdjustOpVolidError() {
        return ResManager.loadKDString("非已结清的放款记录，才能进行利率重置操作。", "IfmBizResource_306", "tmc-cfm-common", new Object[0]);
    }

    public String getRateAdjustVolidError() {
        return ResManager.loadKDString("当合同利率类型为固定利率时，只有融资模型的固定利率可调整，才能进行此操作。", "IfmBizResource_334", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A contract with one-time draw mode accepts only a single draw.
     */
    @Override
    public String getCbOnlyOnceLoan() {
        return ResManager.loadKDString("放款方式为一次性,不能多次放款。", "IfmBizResource_308", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbCurrencyNotNull() {
        return ResManager.loadKDString("借款币种不能为空。", "CfmNewBizResource_309", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getValidContractIsNotNull() {
        return ResManager.loadKDString("合同单据编号不能为空。", "CfmNewBizResource_310", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanRateNotNull() {
        return ResManager.loadKDString("放款利率（%）不能为空。", "CfmNewBizResource_311", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRepaydateCompare() {
        return ResManager.loadKDString("还款日期必须大于或等于上一次的还款日期[%s]。", "CfmNewBizResource_88", "tmc-cfm-common", new Object[0]);
    }


    /**
     * The draw date may equal the expiry date, the contract end date or the extended expiry date,
     * but may not be later.
     */
    @Override
    public String getStartDateAfterEndDate() {
        return ResManager.loadKDString("放款日期不能大于到期日期。", "CfmNewBizResource_312", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanDateAfterEndDate() {
        return ResManager.loadKDString("放款日期不能大于合同结束日期/展期后到期日。", "CfmNewBizResource_313", "tmc-cfm-common", new Object[0]);
    }

    /**
     * When the repayment date is on or before the draw's start interest date, the interest
     * estimate has no data. The placeholder takes that start date.
     */
    @Override
    public String getStartinterestDate() {
        return ResManager.loadKDString("还款日期小于或等于放款单的起息日期[%S],利息测算暂无数据。", "IfmBizResource_89", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Saving is refused while recovery bills under the draw are still unconfirmed.
     */
    @Override
    public String getRbExistNotConfirm() {
        return ResManager.loadKDString("当前放款单下存在未确认的收回单记录未处理，不能保存。", "IfmBizResource_90", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanEntryDrawAmtIsNotNull() {
        return ResManager.loadKDString("第【%s】行放款信息,放款金额不能为空。", "IfmBizResource_92", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Each operation has two requirements on the loan draw bill. For recovery, the bill must be
     * audited with status drawn or partially recovered, and also confirmed. Interest additionally
     * allows fully repaid. Accrual asks only for audit and confirmation.
     */
    @Override
    public String getLoanStatus() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已放款或已部分收回的贷款放款单才能进行贷款收回。", "IfmBizResource_94", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanConfirmStatus() {
        return ResManager.loadKDString("已确认的贷款放款单才能进行贷款收回。", "IfmBizResource_95", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestStatus() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已放款或已部分收回或已还清的贷款放款单才能进行付息。", "IfmBizResource_96", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的贷款放款单才能进行付息。", "IfmBizResource_97", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestStatus() {
        return ResManager.loadKDString("单据状态为已审核的贷款放款单才能进行预提。", "IfmBizResource_335", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的贷款放款单单才能进行预提。", "IfmBizResource_336", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A yes/no question: the last recovery has no interest collection, so the contract must be
     * ended by hand.
     */
    @Override
    public String getRbLastRepayInst() {
        return ResManager.loadKDString("最后一笔本金收回没有选收息，如果后续不再需要计息,需要手工结束合同，请问是否继续。", "CimBizResource_120", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Recovery by contract is refused when the earliest unexecuted plans of the contract's draws
     * have different recovery dates.
     */
    @Override
    public String getrepayByPlanLoansCheck() {
        return ResManager.loadKDString("该合同的放款单最早未执行状态的贷款收回计划，本金收回日期不一致，不允许按合同收回。", "IfmBizResource_98", "tmc-cfm-common", new Object[0]);
    }

    /**
     * getAtLeastOneEntry adds the rule that the repayment amount may not be 0.
     */
    @Override
    public String getLoansEntrysNotNull() {
        return ResManager.loadKDString("最少有一条放款单分录。", "AbstractBizResource_202", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Contracts with draws in a different currency support neither rate adjustment nor repayment
     * by contract.
     */
    @Override
    public String getDiffCurrencyLoanMsg() {
        return ResManager.loadKDString("异币种放款的合同不支持利率调整。", "CfmBondResource_220", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDiffCurrencyRepayMsg() {
        return ResManager.loadKDString("异币种放款的合同不支持按合同还款。", "CfmBondResource_223", "tmc-cfm-common", new Object[0]);
    }

    /**
     * %s takes the loan recovery number whose merged interest bill is still unaudited or
     * unconfirmed.
     */
    @Override
    public String getIbUnAuditPayCorInt() {
        return ResManager.loadKDString("贷款收回【%s】存在未审核/未确认的还本付息的付息单，请先处理后再操作。", "IfmBizResource_337", "tmc-cfm-common", new Object[0]);
    }

    /**
     * An interest bill merged from a loan recovery can be unaudited or unconfirmed only while the
     * recovery bill has produced neither a payment bill nor a voucher.
     */
    @Override
    public String getIbRePayBiz() {
        return ResManager.loadKDString("通过贷款收回利息合并生成的付息单，当本金收回单没有生成付款单或凭证时，才允许反审核。", "IfmBizResource_338", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmPayIntBill() {
        return ResManager.loadKDString("通过贷款收回利息合并生成的付息单，当本金收回单没有生成付款单或凭证时，才允许取消确认。", "IfmBizResource_339", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Accrual versions of the in-process and saved-state checks. Unlike the interest versions
     * above, neither text has a placeholder.
     */
    @Override
    public String getPIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前放款单存在流程中的利息/利息预提记录，请先处理。", "CfmNewBizResource_109", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前放款单存在其它暂存状态的利息/利息预提记录，是否继续提交当前利息预提单?", "CfmNewBizResource_110", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The only getter that passes an argument: para goes to loadKDString to fill the single %s
     * with the offending bill.
     */
    @Override
    public String getIllegalDrawType(Object para) {
        return ResManager.loadKDString("%s单据非已放款或已部分收回，不能进行预提操作。", "IfmBizResource_341", "tmc-cfm-common", new Object[]{para});
    }

    /**
     * The draw plan texts require an amount above 0, a total no greater than the contract amount,
     * and a date that is present and lies within the contract term. The upper bound is the
     * contract end date or the extended expiry date.
     */
    @Override
    public String getPlanDrawAmountNull() {
        return ResManager.loadKDString("预计放款金额必须大于0。", "IfmBizResource_343", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getSumPlanDrawAmountMax() {
        return ResManager.loadKDString("预计放款金额合计应小于或等于合同金额。", "IfmBizResource_344", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateMin() {
        return ResManager.loadKDString("“预计放款日期”不能早于“合同开始日期”：%1$s。", "IfmBizResource_345", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateMax() {
        return ResManager.loadKDString("“预计放款日期”应早于或等于“合同结束日期”或展期后的“到期日期”：%1$s。", "IfmBizResource_346", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateNull() {
        return ResManager.loadKDString("预计放款日期不能为空。", "IfmBizResource_347", "tmc-cfm-common", new Object[0]);
    }

    /**
     * A synchronized draw needs a plan row matching its draw date and amount.
     */
    @Override
    public String getSyncDrawPlanNull() {
        return ResManager.loadKDString("同步放款必须要有对应放款日期和放款金额的放款计划。", "IfmBizResource_348", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getAtLeastOneEntry() {
        return ResManager.loadKDString("最少有一条放款单分录，且本次还款金额不能为0。", "IfmBizResource_349", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Shown when draw plans exist but every one of them has already been executed.
     */
    @Override
    public String getNoDrawPlanAndAmountNull() {
        return ResManager.loadKDString("已维护放款计划，且放款计划全部为已执行，请检查放款计划。", "IfmBizResource_350", "tmc-cfm-common", new Object[0]);
    }

    /**
     * %1$s takes the in-transit principal recovery bill whose principal date is earlier than the
     * interest collection date.
     */
    @Override
    public String getIngSubmitRepayValidator() {
        return ResManager.loadKDString("该收息单对应的上游单据存在“本金日期”早于“收息日期”的在途本金收回单“%1$s”，不能进行此操作。", "AbstractBizResource_251", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Change requests share the recovery status rule: audited, with status drawn or partially
     * recovered.
     */
    @Override
    public String getLoanStatusByApply() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已放款或已部分收回的贷款放款单才能进行变更。", "IfmBizResource_351", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Settlement bills of the principal-plus-interest type cannot be unaudited once the draw is
     * settled.
     */
    @Override
    public String getUnAuditOrConfirmPayIntBill() {
        return ResManager.loadKDString("还本付息类型的结息单，放款单业务状态为已结清，不允许反审核。", "IfmBizResource_352", "tmc-cfm-common", new Object[0]);
    }

}
