/*
 * Supplies the message texts for the financial-lease (Fl) variant of the cfm validators by
 * overriding the message getters of AbstractBizResource. Each getter asks ResManager.loadKDString
 * for a fixed key in the tmc-cfm-common resource project and passes the Chinese text as the
 * default. The class holds no fields, so calls can come in any order and each one does its own
 * lookup. Only getIllegalDrawType hands a format argument to the lookup; every other getter passes
 * none, so any placeholder in its template must be filled by the caller. A run of getters returns
 * null instead of a message.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * Keys run from FlBizResource_01 to FlBizResource_125 without repeats, and the key, not the
 * default text, selects the translated entry. Renaming a key therefore cuts a getter off from its
 * translations, while changing only the default text leaves other languages as they were.
 */
public class FlBizResource extends AbstractBizResource {

    /**
     * The empty Object array means no format arguments reach the lookup. This template has no
     * placeholders, so the returned string is already complete.
     */
    @Override
    public String getLbDrawamountCheckNull() {
        return ResManager.loadKDString("请填写回款金额。", "FlBizResource_01", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbNotDrawamount() {
        return ResManager.loadKDString("合同“可回款金额”为0，不能操作“售后租回回款”。", "FlBizResource_02", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbDrawamountChecksum() {
        return ResManager.loadKDString("合同下所有回款的金额合计不能超过合同的资产作价。", "FlBizResource_03", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLessThanNotDrawAmountCheck() {
        return ResManager.loadKDString("回款金额不能超过合同的可回款金额。", "FlBizResource_04", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbOngoingBillCheck() {
        return ResManager.loadKDString("存在处理中的回款单，请处理完毕后再操作。", "FlBizResource_05", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Two positional placeholders. A caller formatting the result passes the contract bill number
     * first and the text for the extension bill's state second. For example, String.format(text,
     * "A", "B") puts A inside the quotes and B before the extension-bill wording.
     */
    @Override
    public String getEbContractExtended() {
        return ResManager.loadKDString("融资租赁合同单“%1$s”存在%2$s的展期单，不能展期。", "FlBizResource_06", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The single %s takes the number of the pending draw bill. The text is phrased as a question,
     * so callers use it for a continue-or-stop confirmation rather than a hard error.
     */
    @Override
    public String getEbConfirmSumbit() {
        return ResManager.loadKDString("当前合同下有待审核的回款单“%s”未处理，是否仍继续当前的展期操作。", "FlBizResource_07", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String exrRateAdjustDateRangeCtl() {
        return ResManager.loadKDString("首次展期利率调整日应晚于或等于该笔回款的到期日期，早于展期后到期日期。", "FlBizResource_08", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The %s here takes the number of the draw bill in the extension entry. The next two getters
     * follow the same one-argument pattern for cancelled confirmation and settled bills.
     */
    @Override
    public String getEbEntryExisunaudit() {
        return ResManager.loadKDString("回款展期分录中回款单“%s”已经反审核，不能展期。", "FlBizResource_09", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisunconfirm() {
        return ResManager.loadKDString("回款展期分录中回款单“%s”已经取消确认，不能展期。", "FlBizResource_10", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisclosed() {
        return ResManager.loadKDString("回款展期分录中回款单“%s”已结清，不能展期。", "FlBizResource_11", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryUnauditUse() {
        return ResManager.loadKDString("回款展期分录中回款单“%s”已执行，不能反审核。", "FlBizResource_12", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses the positional form %1$s even though there is only one placeholder. A single argument
     * still formats correctly, because %1$s and %s both take the first argument.
     */
    @Override
    public String getEbUnauditRepayPlandate() {
        return ResManager.loadKDString("“反审核”失败。请先调整回款单“%1$s”的还款计划，确保还款计划的“预计还款日期”早于或等于回款的“到期日期”。", "FlBizResource_13", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbDrawamountZeroChecksum() {
        return ResManager.loadKDString("回款金额不允许为0。", "FlBizResource_14", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndLoanNotNull() {
        return ResManager.loadKDString("回款信息不能为空。", "FlBizResource_15", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Each "row %s" template in this run takes the detail row number as its only argument. Because
     * the conversion is %s, an Integer or a String both format, so passing 3 gives row 3.
     */
    @Override
    public String getInbReceivedateCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行到账日期应晚于或等于放款日期。", "FlBizResource_16", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExpiredateCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行到期日期应晚于放款日期。", "FlBizResource_17", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Unlike its neighbours, the row is written into the text as 1 and there is no placeholder.
     * The check it reports concerns only the first detail row, and callers must not pass a row
     * number expecting it to appear.
     */
    @Override
    public String getInbStartdateCheck() {
        return ResManager.loadKDString("回款信息明细，第1行起息日期不能早于放款日期。", "FlBizResource_18", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbCreditamountCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行实际占用授信金额必须小于等于提款金额。", "FlBizResource_19", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbcreditamountCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行实际占用授信金额大于0，请指定占用的授信额度。", "FlBizResource_20", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayamountCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行已还本金应小于等于提款金额。", "FlBizResource_21", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateNotNull() {
        return ResManager.loadKDString("回款信息明细，第%s行已还本金大于0，还款日期不能为空。", "FlBizResource_22", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行还款日期应晚于放款日期。", "FlBizResource_23", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndinstdateNotNull() {
        return ResManager.loadKDString("回款信息明细，第%s行已付利息大于0，上次结息日不能为空。", "FlBizResource_24", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndinstdateCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行上次结息日必须晚于或等于放款日期。", "FlBizResource_25", "tmc-cfm-common", new Object[0]);
    }

    /**
     * This template uses %d, while the rows around it use %s. The caller must pass an integer:
     * String.format with Integer 3 yields row 3, but passing the String "3" throws
     * IllegalFormatConversionException.
     */
    @Override
    public String getInbEndpreinstdateCheck() {
        return ResManager.loadKDString("回款信息明细，第%d行上次预提结息日应晚于或等于上次结息日。", "FlBizResource_26", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndpreinstdateLdcheck() {
        return ResManager.loadKDString("回款信息明细，第%s行上次预提结息日应晚于或等于放款日期。", "FlBizResource_27", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateNotnull() {
        return ResManager.loadKDString("回款信息明细，第%s行展期后到期日期不能为空。", "FlBizResource_28", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateCheck() {
        return ResManager.loadKDString("回款信息明细，第%s行展期后到期日期应晚于或等于到期日期。", "FlBizResource_29", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses %d for the detail row, so the argument must be an integer type, not a String.
     */
    @Override
    public String getInbRepaysubentryNotnull() {
        return ResManager.loadKDString("请填写“回款信息明细”第%d行“还款计划”。", "FlBizResource_30", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Both placeholders are %d: the first is the detail row and the second is the repayment-plan
     * row. For example, formatting with 2 and 4 reports detail row 2 and plan row 4. Both
     * arguments must be integers.
     */
    @Override
    public String getInbExrepaymentdateNotnull() {
        return ResManager.loadKDString("“回款信息明细”第%1$d行，“还款计划”第%2$d行预计还款日期不能为空。", "FlBizResource_31", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExdrawamountNotnull() {
        return ResManager.loadKDString("“回款信息明细”第%1$d行，“还款计划”第%2$d行预计还本金不能为空。", "FlBizResource_32", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Four positional %s placeholders, in this order: detail row, plan row, loan date and expiry
     * date. Since they are all %s, callers may pass the dates already rendered as strings. The
     * argument order must match the numbering.
     */
    @Override
    public String getInbExrepaymentdateCheck() {
        return ResManager.loadKDString("“回款信息明细”第%1$s行，“还款计划”第%2$s行预计还款日期应晚于放款日期%3$s，早于或等于到期日期%4$s。", "FlBizResource_33", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Mixes conversions: %1$d and %2$d need integers for the two rows, while %3$s takes the
     * previous row's planned repayment date in any printable form.
     */
    @Override
    public String getInbExrepaymentdateMax() {
        return ResManager.loadKDString("“回款信息明细”第%1$d行，“还款计划”第%2$d行预计还款日期应晚于上一行预计还款日期%3$s。", "FlBizResource_34", "tmc-cfm-common", new Object[0]);
    }

    /**
     * One %d for the detail row. The check compares the row's planned principal total against its
     * draw amount.
     */
    @Override
    public String getInbExdrawamountCheck() {
        return ResManager.loadKDString("“回款信息明细”第%d行，“还款计划”预计还本金合计必须等于提款金额。", "FlBizResource_35", "tmc-cfm-common", new Object[0]);
    }

    /**
     * One %d for the detail row whose draw bank account does not carry the loan currency.
     */
    @Override
    public String getInbLoadacctbankCheck() {
        return ResManager.loadKDString("“回款信息明细”第%d行提款银行账号不包含借款币种。", "FlBizResource_36", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbExdrawamountCheck() {
        return ResManager.loadKDString("预计还本金金额合计必须等于当前回款的回款金额。", "FlBizResource_37", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbPushrepaymentbillError() {
        return ResManager.loadKDString("回款业务状态为回款中/已结清的回款单不能进行租金支付。", "FlBizResource_38", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushRepaymentbillError() {
        return ResManager.loadKDString("已审批状态的回款单才能进行租金支付。", "FlBizResource_39", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushInterestBillError() {
        return ResManager.loadKDString("回款业务状态为回款中/已结清的提款单不能进行付息。", "FlBizResource_40", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbPushInterestBillError() {
        return ResManager.loadKDString("已审批状态的回款单才能进行付息。", "FlBizResource_41", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The underscore in this getter's name is part of the overridden signature. Renaming it would
     * stop it overriding the parent method.
     */
    @Override
    public String getLbRepaymentplan_CheckError() {
        return ResManager.loadKDString("请及时维护还款计划。", "FlBizResource_42", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbRepaymentplan_OpError() {
        return ResManager.loadKDString("该还款方式不能维护还款/付息计划。", "FlBizResource_43", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbInterestcalCheck() {
        return ResManager.loadKDString("利息测算数据有变化，请在回款单上进行刷新后查看。", "FlBizResource_44", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSunauditContractInit() {
        return ResManager.loadKDString("初始化回款单不能反审核。", "FlBizResource_45", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbUnauditLoanDrawType() {
        return ResManager.loadKDString("回款业务状态必须为已回款才能反审核。", "FlBizResource_46", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveConfirm() {
        return ResManager.loadKDString("是否需要根据当前回款信息自动更新还款计划？", "FlBizResource_47", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveSucc() {
        return ResManager.loadKDString("保存成功，已自动生成还款计划。", "FlBizResource_48", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveTips() {
        return ResManager.loadKDString("保存成功，但当前还款计划与回款信息不一致，请及时修改。", "FlBizResource_49", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSubmitRpDateError() {
        return ResManager.loadKDString("提交失败，还款计划的预计还款日期应晚于放款日期，早于或等于回款的到期日期。", "FlBizResource_50", "tmc-cfm-common", new Object[0]);
    }

    public String getIbCurrencyNotNulL() {
        return ResManager.loadKDString("回款币种不能为空。", "FlBizResource_51", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据需在租金支付列表进行反审核。", "FlBizResource_52", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditChecklast() {
        return ResManager.loadKDString("不是最后一笔付息单不允许反审核。", "FlBizResource_53", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许取消确认。", "FlBizResource_54", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmChecklast() {
        return ResManager.loadKDString("不是最后一笔付息单不允许取消确认。", "FlBizResource_55", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnsumbitValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许撤销。", "FlBizResource_56", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbAuditVALIDATORError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许审核。", "FlBizResource_57", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPbRepeatloanbillSumbit() {
        return ResManager.loadKDString("同一回款单下的利息/利息预提单不允许批量提交。", "FlBizResource_58", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The %s takes the number of the interest record still in process. This is the variant with a
     * placeholder; getPIbSubmitOnlyoneValidator further down has none.
     */
    @Override
    public String getIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前回款单存在流程中的付息/收息记录“%s”，请先处理。", "FlBizResource_59", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Phrased as a question with one %s for the record number still in saved state, so it drives a
     * confirmation rather than a rejection.
     */
    @Override
    public String getIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前回款单存在其它暂存状态的付息/收息记录“%s”，是否继续提交当前付息单。", "FlBizResource_60", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The message text has no placeholder, although it parallels getIbSubmitOnlyoneValidator.
     * Callers get a complete string and must not format in a record number.
     */
    @Override
    public String getPIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前回款单存在流程中的利息/利息预提记录，请先处理。", "FlBizResource_61", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前回款单存在其它暂存状态的利息/利息预提记录，是否继续提交当前利息预提单?", "FlBizResource_62", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSUmbitThisdatedifflastValidator() {
        return ResManager.loadKDString("付息单起息日发生了变化，请在单据页面确认后提交。", "FlBizResource_63", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbConfirmVALIDATORError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许确认。", "FlBizResource_64", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbExistNotauditPreinterest() {
        return ResManager.loadKDString("当前回款单存在暂存/已提交的利息预提单，请联系相关人员进行处理，以确保冲销应付利息的准确性。", "FlBizResource_65", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseloanno() {
        return ResManager.loadKDString("请先选择一个回款单编号。", "FlBizResource_66", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseBizDate() {
        return ResManager.loadKDString("付息日不能为空。", "FlBizResource_67", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSavePaydateecompValidator() {
        return ResManager.loadKDString("付息日应晚于当前单据的放款日期。", "FlBizResource_68", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepaydateMin() {
        return ResManager.loadKDString("支付日期应晚于当前回款的回款日期。", "FlBizResource_69", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbAmountMore() {
        return ResManager.loadKDString("还本金金额不能大于回款单未还本金，请修改还本金金额。", "FlBizResource_70", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLastPayinterest() {
        return ResManager.loadKDString("最后一笔还本应关联付息，请选择“还本付息”。", "FlBizResource_71", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Deprecated, with one %s for the previous interest settlement date. getRbEndinstdateMinNew
     * below has no placeholder and carries a different text.
     */
    @Override
    @SdkDeprecated
    public String getRbEndinstdateMin() {
        return ResManager.loadKDString("还款日期应晚于当前回款的上一结息日%s。", "FlBizResource_72", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbEndinstdateMinNew() {
        return ResManager.loadKDString("还款日期之后存在付息单/还本付息单，不允许反审核。", "FlBizResource_73", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Deprecated, with one %s for the previous interest payment date that the payment date is
     * compared against.
     */
    @Override
    @SdkDeprecated
    public String getRbPayinterestDateMin() {
        return ResManager.loadKDString("支付日期应晚于或等于当前提款的上一付息日%s。", "FlBizResource_74", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbActinterestError() {
        return ResManager.loadKDString("还本付息的实付利息金额必须大于0。", "FlBizResource_75", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbExistSumbit() {
        return ResManager.loadKDString("当前回款单下存在流程中的还款/本金收回记录未处理，不能提交。", "FlBizResource_76", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMUstinputActamt() {
        return ResManager.loadKDString("付息单中的实付利息必须大于0。", "FlBizResource_77", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The %s takes the previous interest payment date that this bill's interest date must not
     * precede.
     */
    @Override
    public String getIbSaveBizdatecompValidator() {
        return ResManager.loadKDString("付息单的付息日应晚于或等于上一次付息日：%s。", "FlBizResource_78", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbStartinstDateHaschange() {
        return ResManager.loadKDString("付息单的起息日已经发生了变化，请确认付息日并重新计算。", "FlBizResource_79", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbIsnotrepaymentstyle() {
        return ResManager.loadKDString("该付息单不是还本付息类型，不能联查还款单。", "FlBizResource_80", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbThoesnotrepaymentStyle() {
        return ResManager.loadKDString("没有还本付息类型的付息单，不能联查还款单。", "FlBizResource_81", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditContractinit() {
        return ResManager.loadKDString("初始化付息单不能反审核。", "FlBizResource_82", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLoanbillNotNull() {
        return ResManager.loadKDString("请选择回款单。", "FlBizResource_83", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayamountNotNull() {
        return ResManager.loadKDString("请填写支付本金金额。", "FlBizResource_84", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayDateNotNull() {
        return ResManager.loadKDString("支付日期不能为空。", "FlBizResource_85", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepaydateCompPlan() {
        return ResManager.loadKDString("提交成功。实际还款与还款计划不一致，请及时更新还款计划，以便系统进行准确预警。", "FlBizResource_86", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryUnConfirmUse() {
        return ResManager.loadKDString("回款展期分录中回款单“%s”已执行，不能取消确认。", "FlBizResource_87", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Same shape as getEbUnauditRepayPlandate, but for cancelling confirmation instead of
     * un-auditing. The single %1$s is the draw bill number.
     */
    @Override
    public String getEbUnConfirmRepayPlandate() {
        return ResManager.loadKDString("“取消确认”失败。请先调整回款单“%1$s”的还款计划，确保还款计划的“预计还款日期”早于或等于提款的“到期日期”。", "FlBizResource_88", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbSubmitSuccess() {
        return ResManager.loadKDString("展期后，请手工调整相关回款的还款计划。", "FlBizResource_89", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSubmitRpAmtError() {
        return ResManager.loadKDString("提交失败，还款计划的预计还本金合计必须等于当前提款的提款金额。", "FlBizResource_90", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The "Volid" spelling belongs to the overridden name, so correcting it would break the
     * override.
     */
    @Override
    public String getAdjustOpVolidError() {
        return ResManager.loadKDString("非已结清的提款记录，才能进行利率重置操作。", "FlBizResource_91", "tmc-cfm-common", new Object[0]);
    }

    public String getRateAdjustVolidError() {
        return ResManager.loadKDString("当合同利率类型为固定利率时，不能进行此操作。", "FlBizResource_92", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbOnlyOnceLoan() {
        return ResManager.loadKDString("“回款方式”为一次性，不能操作多次回款。", "FlBizResource_93", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbCurrencyNotNull() {
        return ResManager.loadKDString("回款币种不能为空。", "FlBizResource_94", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getValidContractIsNotNull() {
        return ResManager.loadKDString("合同单据编号不能为空。", "FlBizResource_95", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanRateNotNull() {
        return ResManager.loadKDString("放款利率（%）不能为空。", "FlBizResource_96", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Deprecated, with one positional %1$s for the previous payment date.
     */
    @Override
    @SdkDeprecated
    public String getRepaydateCompare() {
        return ResManager.loadKDString("支付日期应晚于或等于上一次的支付日期：%1$s。", "FlBizResource_97", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getStartDateAfterEndDate() {
        return ResManager.loadKDString("支付日期应早于到期日期。", "FlBizResource_98", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanDateAfterEndDate() {
        return ResManager.loadKDString("回款日期不能晚于合同结束日期。", "FlBizResource_99", "tmc-cfm-common", new Object[0]);
    }

    /**
     * One %1$s for the draw bill's interest start date. The text tells the user that the interest
     * estimate has no data when the payment date is not after that date.
     */
    @Override
    public String getStartinterestDate() {
        return ResManager.loadKDString("支付日期早于或等于回款单的起息日期“%1$s”，利息测算暂无数据。", "FlBizResource_100", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbExistNotConfirm() {
        return ResManager.loadKDString("当前回款单下存在未确认的租金支付记录未处理，不能保存。", "FlBizResource_101", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanEntryDrawAmtIsNotNull() {
        return ResManager.loadKDString("第%s行回款信息，回款金额不能为空。", "FlBizResource_102", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanStatus() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已回款或已部分还款的回款单才能进行还款。", "FlBizResource_103", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanConfirmStatus() {
        return ResManager.loadKDString("已确认的回款单才能进行租金支付。", "FlBizResource_104", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestStatus() {
        return ResManager.loadKDString("单据状态为已审核、业务状态为已回款或已部分还款或已还清的回款单才能进行付息。", "FlBizResource_105", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的回款单才能进行付息。", "FlBizResource_106", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestStatus() {
        return ResManager.loadKDString("单据状态为已审核的回款单才能进行预提。", "FlBizResource_107", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的回款单才能进行预提。", "FlBizResource_108", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The method name starts with a lower-case "get" followed by a lower-case letter. That is the
     * exact overridden signature and should be kept.
     */
    @Override
    public String getrepayByPlanLoansCheck() {
        return ResManager.loadKDString("该合同的回款单最早未执行状态的还款计划，还款日期不一致，不允许按合同支付租金。", "FlBizResource_109", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDiffCurrencyLoanMsg() {
        return ResManager.loadKDString("异币种回款的合同不支持利率调整。", "FlBizResource_110", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDiffCurrencyRepayMsg() {
        return ResManager.loadKDString("异币种提款的合同不支持按合同支付租金。", "FlBizResource_111", "tmc-cfm-common", new Object[0]);
    }

    /**
     * One %1$s for the rent payment bill number whose combined interest bills are not yet audited
     * or confirmed.
     */
    @Override
    public String getIbUnAuditPayCorInt() {
        return ResManager.loadKDString("租金支付单“%1$s”存在非“已审核/已确认”状态的还本付息的付息单，请先处理后再操作。", "FlBizResource_112", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbRePayBiz() {
        return ResManager.loadKDString("通过租金支付单利息合并生成的付息单，当租金支付单没有生成付款单或凭证时，才允许反审核。", "FlBizResource_113", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmPayIntBill() {
        return ResManager.loadKDString("通过租金支付单利息合并生成的付息单，当租金支付单没有生成付款单或凭证时，才允许取消确认。", "FlBizResource_114", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The only getter that forwards an argument. Since para has static type Object, Java wraps it
     * in a new one-element array for loadKDString's varargs, so it fills the single %s. This holds
     * even if para is an array at runtime, and a null para becomes one null element.
     */
    @Override
    public String getIllegalDrawType(Object para) {
        return ResManager.loadKDString("%s单据非已回款或已部分还款，不能进行预提操作。", "FlBizResource_115", "tmc-cfm-common", para);
    }

    @Override
    public String getDrawAmtLessThanZero() {
        return ResManager.loadKDString("同步回款的回款金额要大于0。", "FlBizResource_116", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDrawAmtLargeThanAmt() {
        return ResManager.loadKDString("同步回款的回款金额不能大于租赁本金。", "FlBizResource_117", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getStartInstDateLessThanEndDate() {
        return ResManager.loadKDString("同步回款的起息日不能晚于到期日。", "FlBizResource_118", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDrawDateLessThanStartDate() {
        return ResManager.loadKDString("回款日期不能早于租赁开始日。", "FlBizResource_119", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPayAmtLargeThanDrawAmt() {
        return ResManager.loadKDString("固定还款金额不能大于回款金额。", "FlBizResource_120", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbSigndateMin() {
        return ResManager.loadKDString("租赁开始日不能早于签约日期。", "FlBizResource_121", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanDateBeforeStartDate() {
        return ResManager.loadKDString("回款日期不能早于租赁开始日。", "FlBizResource_122", "tmc-cfm-common", new Object[0]);
    }

    /**
     * The single %s takes that row's draw date, which the payment date must come after.
     */
    @Override
    public String getRepayAndInstdateCompare() {
        return ResManager.loadKDString("“支付日期”应晚于该行的“回款日期”：%s。", "FlBizResource_123", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getSuretyRepayAmtLessAndEqualsRepayAmt() {
        return ResManager.loadKDString("保证金抵扣金额必须小于等于本期支付租金。", "FlBizResource_124", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Uses the three-argument loadKDString with no argument array. Its key follows the
     * AbstractBizResource_ numbering rather than FlBizResource_, so the lookup goes to that key
     * name within tmc-cfm-common. getOrg and getOrgType below do the same.
     */
    @Override
    public String getRepayApplyBillPush2RepayBill() {
        return ResManager.loadKDString("该租金支付申请单已经生成租金支付单，不能进行此操作。", "AbstractBizResource_243", "tmc-cfm-common");
    }

    @Override
    public String getOrg() {
        return ResManager.loadKDString("请选择承租人。", "AbstractBizResource_246", "tmc-cfm-common");
    }

    @Override
    public String getOrgType() {
        return ResManager.loadKDString("请先选择出租人类型。", "AbstractBizResource_248", "tmc-cfm-common");
    }

    /**
     * Returns null instead of a message, as does every getter down to getLoanStatusByApply. A
     * caller that passes the result to String.format gets a NullPointerException, so a caller must
     * check for null before using the text.
     */
    @Override
    public String getPlanDrawAmountNull() {
        return null;
    }

    @Override
    public String getSumPlanDrawAmountMax() {
        return null;
    }

    @Override
    public String getPlanDrawDateMin() {
        return null;
    }

    @Override
    public String getPlanDrawDateMax() {
        return null;
    }

    @Override
    public String getPlanDrawDateNull() {
        return null;
    }

    @Override
    public String getSyncDrawPlanNull() {
        return null;
    }

    @Override
    public String getNoDrawPlanAndAmountNull() {
        return null;
    }

    @Override
    public String getLoanStatusByApply() {
        return null;
    }

    /**
     * Last key in the FlBizResource_ series. Like the AbstractBizResource_ getters above, it uses
     * the overload without an argument array, and its template has no placeholders.
     */
    @Override
    public String getUnAuditOrConfirmPayIntBill() {
        return ResManager.loadKDString("还本付息类型的付息单，回款业务状态为已结清，不允许反审核。", "FlBizResource_125", "tmc-cfm-common");
    }
}
