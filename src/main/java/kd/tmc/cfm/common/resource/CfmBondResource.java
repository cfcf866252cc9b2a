/*
 * Supplies the bond-issuance wording for the messages shown by the cash-financing checks,
 * operations and forms, by overriding the getters of AbstractBizResource. Each getter calls
 * ResManager.loadKDString with a Chinese default text, a resource key and the tmc-cfm-common
 * project. The key ties the text to its translations, so the user sees it in their own language.
 * The class holds no fields: every call loads the text again, and a few getters hand off to a new
 * CfmNewBizResource. Most templates keep their %s or %n$s placeholders unfilled, so the caller
 * must format them with arguments in the order the placeholders are numbered.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * Code that holds an AbstractBizResource gets these bond texts through ordinary overriding
 * whenever the instance in use is a CfmBondResource. The static getters near the end are the
 * exception, because they are not part of that dispatch.
 */
public class CfmBondResource extends AbstractBizResource {
    //region 提款
    @Override
    public String getLbDrawamountCheckNull() {
        // The resource key, not the Chinese literal, identifies the translation. Rewording a
        // default text therefore also means updating the entries stored under the same key, or
        // other languages keep the old meaning.
        return ResManager.loadKDString("请填写发行金额。", "CfmBondResource_105", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbNotDrawamount() {
        // Has no placeholder, so the caller can show the returned text as it is. It covers an
        // issuing plan whose remaining issuable amount is zero.
        return ResManager.loadKDString("债券发行计划可发行金额为0,不能发行。", "CfmBondResource_106", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLessThanNotDrawAmountCheck() {
        // Goes with the zero-amount check above. That one covers a plan with nothing left to
        // issue, while this one covers an amount larger than what is left.
        return ResManager.loadKDString("发行金额不能超过债券发行计划的可发行金额。", "CfmBondResource_191", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbOngoingBillCheck() {
        // Stops the operation while another issuance bill of the same plan is still being
        // processed.
        return ResManager.loadKDString("存在处理中的发行单，请处理完毕后再操作。", "CfmBondResource_192", "tmc-cfm-common", new Object[0]);
    }
    //endregion

    @Override
    public String getEbContractExtended() {
        // Takes two positional placeholders. %1$s is the loan contract bill and %2$s describes its
        // existing extension bill. For example, String.format(text, "HT001", "已提交") fills them in
        // that order, even if a translation moves them within the sentence.
        return ResManager.loadKDString("借款合同单[%1$s]存在%2$s的展期单,不能展期。", "CfmBondResource_107", "tmc-cfm-common", new Object[0]);
    }
    @Override
    public String getEbConfirmSumbit() {
        // Worded as a question that asks whether to go on with the extension. %s takes the pending
        // issuance bill numbers that the caller lists.
        return ResManager.loadKDString("当前合同下有待审核的债券发行单[%s]未处理，是否仍继续当前的展期操作？", "CfmBondResource_212", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbSubmitSuccess() {
        // Its text is identical to the static getEbDqUnAuditSuccess, but it uses a different key,
        // so the two can be translated separately.
        return ResManager.loadKDString("展期后，请手工维护相关的债券发行的还款和付息计划。", "CfmBondResource_109", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisunaudit() {
        // %s names the issuance bill in the extension entry that has been unaudited.
        return ResManager.loadKDString("展期分录中债券发行[%s]已经反审核,不能展期。", "CfmBondResource_110", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisclosed() {
        // Same shape as the unaudited case above. Here the issuance bill named by %s is already
        // settled.
        return ResManager.loadKDString("展期分录中债券发行[%s]已结清,不能展期。", "CfmBondResource_111", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbUnauditRepayPlandate() {
        // Matches the text of getEbUnConfirmRepayPlandate. This one is for unaudit and that one is
        // for cancelling confirmation; both require every expected repayment date to be no later
        // than the issuance maturity date.
        return ResManager.loadKDString("反审核失败。请先调整债券发行单[%s]的还款计划,确保还款计划的预计还款日期小于等于债券发行的到期日期。", "CfmBondResource_112", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbDrawamountZeroChecksum() {
        // A zero amount gets this message rather than the empty-amount one from
        // getLbDrawamountCheckNull.
        return ResManager.loadKDString("发行金额不允许为0。", "CfmBondResource_113", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbDrawamountChecksum() {
        // Applies to the sum of all issuance amounts under a plan, not to a single bill.
        return ResManager.loadKDString("发行计划下所有的发行金额合计不能超过发行总额。", "CfmBondResource_114", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbExdrawamountCheck() {
        // States the same rule as getLbSubmitRpAmtError, but without the "submit failed" prefix.
        return ResManager.loadKDString("预计还本金金额合计必须等于当前债券发行的发行金额。", "CfmBondResource_115", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushRepaymentbillError() {
        // Paired with getLbPushInterestBillError. Repayment and interest payment share the same
        // approved-status condition but use separate keys.
        return ResManager.loadKDString("已审批状态的债券发行才能进行还款。", "CfmBondResource_116", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbPushrepaymentbillError() {
        // Covers the business status, which is separate from the approval status in the previous
        // getter.
        return ResManager.loadKDString("发行业务状态为发行中/已结清的债券发行单不能进行还款。", "CfmBondResource_117", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbPushInterestBillError() {
        return ResManager.loadKDString("已审批状态的债券发行才能进行付息。", "CfmBondResource_118", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbLoanbillPushInterestBillError() {
        return ResManager.loadKDString("发行业务状态为发行中/已结清的债券发行单不能进行付息。", "CfmBondResource_119", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbRepaymentplan_CheckError() {
        // A reminder with no placeholder. Its wording suggests a prompt rather than a blocking
        // error.
        return ResManager.loadKDString("请及时维护还款计划。", "CfmBondResource_120", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbRepaymentplan_OpError() {
        // Covers repayment methods for which no repayment or interest plan can be kept.
        return ResManager.loadKDString("该还款方式不能维护还款/付息计划。", "CfmBondResource_121", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbInterestcalCheck() {
        // Tells the user to refresh on the issuance bill because the interest estimate data has
        // changed.
        return ResManager.loadKDString("利息测算数据有变化，请在债券发行上进行刷新后查看。", "CfmBondResource_122", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSunauditContractInit() {
        return ResManager.loadKDString("初始化债券发行不能反审核。", "CfmBondResource_123", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveConfirm() {
        // A yes/no question about regenerating the repayment plan from the current issuance data.
        // getLbSaveSucc and getLbSaveTips are the two follow-up texts.
        return ResManager.loadKDString("是否需要根据当前发行信息自动更新还款计划？", "CfmBondResource_124", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveSucc() {
        return ResManager.loadKDString("保存成功，已自动生成还款计划。", "CfmBondResource_125", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSaveTips() {
        return ResManager.loadKDString("保存成功，但当前还款计划与发行信息不一致，请及时修改。", "CfmBondResource_126", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSubmitRpDateError() {
        // The date window is open at the start and closed at the end. The expected repayment date
        // must be after the issuance date and no later than the maturity date.
        return ResManager.loadKDString("提交失败，还款计划的预计还款日期必须大于发行日期，小于等于发行的到期日期。", "CfmBondResource_127", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbSubmitRpAmtError() {
        return ResManager.loadKDString("提交失败，还款计划的预计还本金合计必须等于当前债券发行的发行金额。", "CfmBondResource_128", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditChecklast() {
        // getIbUnConfirmChecklast carries the same last-bill rule for cancelling confirmation.
        return ResManager.loadKDString("不是最后一笔付息单不允许反审核。", "CfmBondResource_129", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnsumbitValidatorError() {
        // Together with the next two getters, this covers interest bills of the
        // repayment-with-interest type. Their unsubmit, audit and unaudit are refused here and
        // handled from the repayment side.
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许撤销。", "CfmBondResource_130", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbAuditVALIDATORError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许审核。", "CfmBondResource_131", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据需在还款列表进行反审核。", "CfmBondResource_132", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSubmitOnlyoneValidator() {
        // Blocks submission while %s, an interest record in process, exists.
        // getIbSubmitHavesaveValidator instead asks whether to continue when only saved drafts
        // exist.
        return ResManager.loadKDString("当前债券发行存在流程中的付息记录[%s]，请先处理。", "CfmBondResource_133", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前债券发行存在其它暂存状态的付息记录[%s]，是否继续提交当前付息单？", "CfmBondResource_134", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSavePaydateecompValidator() {
        // The pay date must be strictly later than the issuance date.
        return ResManager.loadKDString("付息日必须大于当前单据的发行日期。", "CfmBondResource_135", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSUmbitThisdatedifflastValidator() {
        // Shown when the value start date has moved since the bill was opened.
        return ResManager.loadKDString("付息单起息日发生了变化，请在单据页面确认后提交。", "CfmBondResource_136", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMUstinputActamt() {
        // The actual interest must be strictly positive, so zero is rejected.
        return ResManager.loadKDString("付息单中的实付利息必须大于0。", "CfmBondResource_137", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseloanno() {
        return ResManager.loadKDString("请先选择一个发行编号。", "CfmBondResource_138", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbMustChooseBizDate() {
        return ResManager.loadKDString("付息日不能为空。", "CfmBondResource_139", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbStartinstDateHaschange() {
        return ResManager.loadKDString("付息单的起息日已经发生了变化，请确认付息日并重新计算。", "CfmBondResource_140", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbIsnotrepaymentstyle() {
        // Applies to a single selected bill. getIbThoesnotrepaymentStyle covers the case where
        // none of the selected bills qualify.
        return ResManager.loadKDString("该付息单不是还本付息类型，不能联查还款单。", "CfmBondResource_141", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbThoesnotrepaymentStyle() {
        return ResManager.loadKDString("没有还本付息类型的付息单，不能联查还款单。", "CfmBondResource_142", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbSaveBizdatecompValidator() {
        // %s takes the previous interest payment date. Equal dates are allowed.
        return ResManager.loadKDString("付息单的付息日应晚于或等于上一次付息日：%s。", "CfmBondResource_143", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnauditContractinit() {
        return ResManager.loadKDString("初始化付息单不能反审核。", "CfmBondResource_144", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbExistNotauditPreinterest() {
        // Blocks the action while accrual bills are still saved or submitted.
        return ResManager.loadKDString("当前债券发行单存在暂存/已提交的利息预提单，请联系相关人员进行处理，以确保冲销应付利息的准确性。", "CfmBondResource_145", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPbRepeatloanbillSumbit() {
        // Refuses a batch that holds more than one interest or accrual bill for the same issuance
        // bill.
        return ResManager.loadKDString("同一债券发行单下的利息/利息预提单不允许批量提交。", "CfmBondResource_146", "tmc-cfm-common", new Object[0]);
    }

    // @formatter:off
    @Override
    @SdkDeprecated
    public String getRbExistSumbit() {
        // Getters marked @SdkDeprecated still load their text in the normal way.
        return ResManager.loadKDString("当前债券发行下存在流程中的还款单记录未处理，不能提交。", "CfmBondResource_147", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbAmountMore() {
        // The repaid principal is capped at the principal still outstanding on the issuance.
        return ResManager.loadKDString("还本金金额不能大于债券发行的未还本金,请修改还本金金额。", "CfmBondResource_148", "tmc-cfm-common", new Object[0]);
    }
    // @formatter:on

    @Override
    public String getRbLastPayinterest() {
        // No placeholder. It asks the user to switch the last principal repayment to the
        // repayment-with-interest type.
        return ResManager.loadKDString("最后一笔还本应关联付息，请选择“还本付息”。", "CfmBondResource_149", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbRepaydateMin() {
        return ResManager.loadKDString("还款日期必须大于当前债券发行的发行日期。", "CfmBondResource_150", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbEndinstdateMin() {
        // %s takes the last settlement date, and the repayment date must be strictly later than
        // it.
        return ResManager.loadKDString("还款日期必须大于当前债券发行的上一结息日%s。", "CfmBondResource_151", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbEndinstdateMinNew() {
        // Carries no date placeholder and uses a different key from the deprecated
        // getRbEndinstdateMin. Its text is about unaudit being refused when interest bills exist
        // after the repayment date.
        return ResManager.loadKDString("还款日期之后存在付息单，不允许反审核。", "CfmBondResource_227", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbPayinterestDateMin() {
        // Unlike the settlement-date rule, this check allows equality with the previous interest
        // date in %s.
        return ResManager.loadKDString("还款日期必须大于等于当前债券发行的上一付息日%s。", "CfmBondResource_152", "tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRbActinterestError() {
        return ResManager.loadKDString("还本付息的实际付息金额必须大于0。", "CfmBondResource_153", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLoanbillNotNull() {
        return ResManager.loadKDString("请选择债券发行单。", "CfmBondResource_154", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayamountNotNull() {
        return ResManager.loadKDString("请填写还本金金额。", "CfmBondResource_155", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepayDateNotNull() {
        return ResManager.loadKDString("还款日期不能为空。", "CfmBondResource_199", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndLoanNotNull() {
        return ResManager.loadKDString("发行信息不能为空。", "CfmBondResource_156", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbReceivedateCheck() {
        // %s is the row number in the issuance detail entry. The same row placeholder recurs
        // through the getInb getters below.
        return ResManager.loadKDString("发行信息明细”第%s行到账日期必须大于等于发行日期。", "CfmBondResource_157", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExpiredateCheck() {
        return ResManager.loadKDString("发行信息明细”第%s行到期日期必须大于发行日期。", "CfmBondResource_158", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbStartdateCheck() {
        // Has no row placeholder, unlike its neighbours, so it reads as a whole-bill message.
        return ResManager.loadKDString("起息日期不能早于发行日期。", "CfmBondResource_213", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbCreditamountCheck() {
        // Bounds the actual credit amount used in a row by that row's issuance amount.
        return ResManager.loadKDString("发行信息明细”第%s行实际占用授信金额必须小于等于发行金额。", "CfmBondResource_159", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbcreditamountCheck() {
        // Only a positive used credit amount requires a credit line to be named. Zero is not
        // covered by this message.
        return ResManager.loadKDString("发行信息明细”第%s行实际占用授信金额大于0，请指定占用的授信额度。", "CfmBondResource_160", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayamountCheck() {
        return ResManager.loadKDString("发行信息明细”第%s行已还本金必须小于等于发行金额。", "CfmBondResource_161", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateNotNull() {
        // The repayment date is required only when the repaid principal in the row is greater than
        // zero.
        return ResManager.loadKDString("发行信息明细”第%s行已还本金大于0,还款日期不能为空。", "CfmBondResource_162", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepayadateCheck() {
        return ResManager.loadKDString("发行信息明细”第%s行还款日期必须大于发行日期。", "CfmBondResource_163", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndinstdateNotNull() {
        // Pairs interest already paid with a required last settlement date, in the same way the
        // repayment rows pair amount and date.
        return ResManager.loadKDString("发行信息明细”第%s行已付利息大于0,上次结息日不能为空。", "CfmBondResource_164", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndinstdateCheck() {
        return ResManager.loadKDString("发行信息明细”第%s行上次结息日必须大于等于发行日期。", "CfmBondResource_165", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndpreinstdateCheck() {
        // Together with getInbEndpreinstdateLdcheck, this keeps the last accrual date on or after
        // both the last settlement date and the issuance date.
        return ResManager.loadKDString("发行信息明细”第%s行上次预提结息日必须大于等于上次结息日。", "CfmBondResource_166", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbEndpreinstdateLdcheck() {
        return ResManager.loadKDString("发行信息明细”第%s行上次预提结息日必须大于等于发行日期。", "CfmBondResource_167", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateNotnull() {
        return ResManager.loadKDString("发行信息明细”第%s行展期后到期日期不能为空。", "CfmBondResource_168", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoanexpiredateCheck() {
        // Equality with the original maturity date is allowed, so an extended date equal to it
        // passes.
        return ResManager.loadKDString("发行信息明细”第%s行展期后到期日期必须大于等于到期日期。", "CfmBondResource_169", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbRepaysubentryNotnull() {
        // %s is the issuance detail row whose repayment plan sub-entry is empty.
        return ResManager.loadKDString("请填写“发行信息明细”第%s行“还款计划”。", "CfmBondResource_170", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExrepaymentdateNotnull() {
        // %1$s is the issuance detail row and %2$s is the row inside its repayment plan. The next
        // getter uses the same pair.
        return ResManager.loadKDString("“发行信息明细”第%1$s行,“还款计划”第%2$s行预计还款日期不能为空。", "CfmBondResource_171", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExdrawamountNotnull() {
        return ResManager.loadKDString("“发行信息明细”第%1$s行,“还款计划”第%2$s行预计还本金不能为空。", "CfmBondResource_172", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExrepaymentdateCheck() {
        // Takes four values in order. For example, String.format(text, 2, 3, "2024-01-01",
        // "2026-01-01") names detail row 2 and plan row 3, and requires a date after the first
        // value and on or before the second.
        return ResManager.loadKDString("“发行信息明细”第%1$s行,“还款计划”第%2$s行预计还款日期必须大于发行日期%3$s,小于等于到期日期%4$s。", "CfmBondResource_173", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExrepaymentdateMax() {
        // %3$s takes the date of the previous plan row. Expected dates must strictly increase, so
        // two plan rows on the same day are rejected.
        return ResManager.loadKDString("“发行信息明细”第%1$s行,“还款计划”第%2$s行预计还款日期必须大于上一行预计还款日期%3$s。", "CfmBondResource_174", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbExdrawamountCheck() {
        // A single %s, because the sum rule applies to the whole plan of one detail row.
        return ResManager.loadKDString("“发行信息明细”第%s行,“还款计划”预计还本金合计必须等于发行金额。", "CfmBondResource_175", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getInbLoadacctbankCheck() {
        // Covers an issuance bank account whose currencies do not include the issuance currency.
        return ResManager.loadKDString("“发行信息明细”第%s行发行银行账号不包含发行币种。", "CfmBondResource_176", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbRepaydateCompPlan() {
        // A success text that also warns that the actual repayment differs from the plan.
        return ResManager.loadKDString("提交成功。实际还款与还款计划不一致，请及时更新还款计划，以便系统进行准确预警。", "CfmBondResource_177", "tmc-cfm-common", new Object[0]);
    }

    /**
     * 汇率调整日期范围管控
     */
    @Override
    public String exrRateAdjustDateRangeCtl() {
        // Each call creates a new CfmNewBizResource and returns its text and key. Rewording this
        // message must therefore be done there, not in this class.
        return new CfmNewBizResource().exrRateAdjustDateRangeCtl();
    }

    @Override
    public String getEbEntryUnauditUse() {
        // Delegates in the same way as exrRateAdjustDateRangeCtl.
        return new CfmNewBizResource().getEbEntryUnauditUse();
    }

    @Override
    public String getCbUnauditLoanDrawType() {
        // Unaudit needs the business status to be "issued".
        return ResManager.loadKDString("发行业务状态必须为已发行才能反审核。", "CfmBondResource_178", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbConfirmVALIDATORError() {
        // This getter and the next two carry the audit-side rules for repayment-with-interest
        // bills over to confirm and cancel-confirm.
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许确认。", "CfmBondResource_179", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmValidatorError() {
        return ResManager.loadKDString("还本付息类型的付息单据此处不允许取消确认。", "CfmBondResource_180", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmChecklast() {
        return ResManager.loadKDString("不是最后一笔付息单不允许取消确认。", "CfmBondResource_181", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getEbEntryExisunconfirm() {
        // Delegated text, like the other CfmNewBizResource handoffs.
        return new CfmNewBizResource().getEbEntryExisunconfirm();
    }

    @Override
    public String getEbEntryUnConfirmUse() {
        return new CfmNewBizResource().getEbEntryUnConfirmUse();
    }

    @Override
    public String getEbUnConfirmRepayPlandate() {
        // %s is the issuance bill whose plan dates exceed its maturity.
        return ResManager.loadKDString("取消确认失败。请先调整债券发行[%s]的还款计划,确保还款计划的预计还款日期小于等于债券发行的到期日期。", "CfmBondResource_182", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getAdjustOpVolidError() {
        // Rate reset is allowed only on issuance records that are not settled.
        return ResManager.loadKDString("非已结清的发行记录，才能进行利率重置操作。", "CfmBondResource_183", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbOnlyOnceLoan() {
        // A one-time issuance type allows only a single issuance against the plan.
        return ResManager.loadKDString("发行方式为一次性,不能多次发行。","CfmBondResource_184","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLbCurrencyNotNull() {
        return ResManager.loadKDString("发行币种不能为空。","CfmBondResource_185","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getValidContractIsNotNull() {
        return ResManager.loadKDString("发行计划编码不能为空。","CfmBondResource_186","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getStartDateAfterEndDate() {
        // Equal issue and maturity dates do not trigger this message, because only a later issue
        // date does.
        return ResManager.loadKDString("发行日期不能大于到期日期。","CfmBondResource_102","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanDateBeforeStartDate() {
        return ResManager.loadKDString("发行日期不能小于债券发行计划的发行日期。","CfmBondResource_200","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanDateAfterEndDate() {
        // The upper bound is the plan's end date, or its maturity date after extension.
        return ResManager.loadKDString("发行日期不能大于债券发行计划的结束日期/展期后到期日。","CfmBondResource_103","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanRateNotNull() {
        return ResManager.loadKDString("固定息票率（%）不能为空。","CfmBondResource_187","tmc-cfm-common", new Object[0]);
    }

    @Override
    @SdkDeprecated
    public String getRepaydateCompare() {
        // %s takes the previous repayment date, and equality is allowed.
        return ResManager.loadKDString("还款日期必须大于或等于上一次的还款日期[%s]。","CfmBondResource_188","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getStartinterestDate() {
        // The upper-case %S makes String.format upper-case its argument. It only affects letters
        // in the value, such as a date text with month names.
        return ResManager.loadKDString("还款日期小于或等于债券发行的起息日期[%S],利息测算暂无数据。","CfmBondResource_104","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbExistNotConfirm() {
        // Blocks saving while an unconfirmed repayment bill exists for the same issuance.
        return ResManager.loadKDString("当前债券发行下存在未确认的还款单记录未处理，不能保存。","CfmBondResource_189","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanEntryDrawAmtIsNotNull() {
        // %s is the issuance entry row whose amount is empty.
        return ResManager.loadKDString("第【%s】行发行信息,发行金额不能为空。","CfmBondResource_190","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanStatus() {
        // Both conditions must hold: the bill status is audited and the business status is issued
        // or partly repaid.
        return ResManager.loadKDString("单据状态为已审核、业务状态为已发行或已部分还款的债券发行才能进行还款。", "CfmBondResource_193", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanConfirmStatus() {
        return ResManager.loadKDString("已确认的债券发行才能进行还款。", "CfmBondResource_194", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestStatus() {
        // The interest conditions also accept a fully repaid issuance, which the repayment
        // conditions above do not.
        return ResManager.loadKDString("单据状态为已审核、业务状态为已提款或已部分还款或已还清的债券发行才能进行付息。", "CfmBondResource_195", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的债券发行才能进行付息。", "CfmBondResource_196", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestStatus() {
        // Accrual checks only the audited bill status. getLoanPreInterestConfirmStatus adds the
        // confirmed requirement.
        return ResManager.loadKDString("单据状态为已审核的债券发行才能进行预提。", "CfmBondResource_197", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanPreInterestConfirmStatus() {
        return ResManager.loadKDString("已确认的债券发行才能进行预提。", "CfmBondResource_198", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String checkContractBillsConfirmStatus() {
        // %s takes the plan bill numbers. This getter and the next three each name one kind of
        // bill that blocks the operation.
        return ResManager.loadKDString("单据:%s,发行状态不是执行中,已登记,不能进行此操作。", "CfmBondResource_201", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String checkLoanBillsConfirmStatus() {
        return ResManager.loadKDString("还有在途的债券发行单:%s,不能进行此操作。", "CfmBondResource_202", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String checkRepayBillsConfirmStatus() {
        return ResManager.loadKDString("还有在途的债券还款单:%s,不能进行此操作。", "CfmBondResource_203", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String checkInstBillsConfirmStatus() {
        return ResManager.loadKDString("还有在途的债券付息单:%s,不能进行此操作。", "CfmBondResource_204", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String checkIsHandEndContract() {
        // Applies only to plans ended by hand. getIbUnOpContractByHandEnd asks for such a plan to
        // be reactivated first.
        return ResManager.loadKDString("单据:%s,不是手工结束计划,不能进行此操作。", "CfmBondResource_205", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnOpContractByHandEnd() {
        return ResManager.loadKDString("计划单:%s 已经手工结束变成已结清,请先激活该计划单。", "CfmBondResource_206", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getRbLastRepayInst() {
        // Worded as a question whether to continue when the final repayment has no interest
        // attached.
        return ResManager.loadKDString("最后一笔还款没有选付息，如果后续不再需要计息,需要手工结束计划，请问是否继续。", "CfmBondResource_214", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanStatusNotClose() {
        return ResManager.loadKDString("债券发行计划状态为已结清,不能进行此操作。", "CfmBondResource_207", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbContractStatusIngError() {
        // Only plans whose status is "in progress" may run the operation.
        return ResManager.loadKDString("只有发行计划状态为执行中的发行计划单允许执行该操作。", "CfmBondResource_215", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getHaveRateAdjustBillCannotDO() {
        // The rate adjustment bill must be unaudited before this issuance can be.
        return ResManager.loadKDString("该债券发行有利率调整记录,不能反审核,请先反审核利率调整单。", "CfmBondResource_217", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Static and not an override, so callers use CfmBondResource.getEbAuditSuccess() directly and
     * no subclass can replace the text through dispatch.
     */
    public static String getEbAuditSuccess() {
        return ResManager.loadKDString("展期后，请手工维护相关的债券发行的付息计划。", "CfmBondResource_208", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Same text as getEbAuditSuccess but keyed CfmBondResource_209, so the two can be translated
     * apart.
     */
    public static String getEbBqUnAuditSuccess() {
        return ResManager.loadKDString("展期后，请手工维护相关的债券发行的付息计划。", "CfmBondResource_209", "tmc-cfm-common", new Object[0]);
    }

    /**
     * Same text as getEbSubmitSuccess under a different key.
     */
    public static String getEbDqUnAuditSuccess() {
        return ResManager.loadKDString("展期后，请手工维护相关的债券发行的还款和付息计划。", "CfmBondResource_210", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getrepayByPlanLoansCheck() {
        // Repayment by plan requires the earliest unexecuted plan entries of the plan's issuance
        // bills to share one repayment date.
        return ResManager.loadKDString("该发行计划的发行单最早未执行状态的还款计划，还款日期不一致，不允许按发行计划还款。", "CfmBondResource_211", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoansEntrysNotNull() {
        // Uses a key from the AbstractBizResource series instead of a CfmBondResource key, so its
        // translation is kept under that key.
        return ResManager.loadKDString("最少有一条发行单分录。", "AbstractBizResource_203", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDiffCurrencyLoanMsg(){
        // This getter and the next stop rate adjustment and repayment by plan for plans issued in
        // more than one currency.
        return ResManager.loadKDString("异币种发行的发行计划不支持利率调整。", "CfmBondResource_219", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getDiffCurrencyRepayMsg(){
        return ResManager.loadKDString("异币种发行的发行计划不支持按计划还款。", "CfmBondResource_222", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnAuditPayCorInt() {
        // %1$s is the repayment bill number.
        return ResManager.loadKDString("还款单“%1$s”存在非“已审核或已确认”状态的还本付息的付息单，请先处理后再操作。", "CfmBondResource_224", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbRePayBiz() {
        // Unaudit is allowed only while the repayment bill has produced no payment bill or
        // voucher. getIbUnConfirmPayIntBill applies the same rule to cancelling confirmation.
        return ResManager.loadKDString("通过还款单利息合并生成的付息单，当还款单没有生成付款单或凭证时，才允许反审核。", "CfmBondResource_225", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIbUnConfirmPayIntBill() {
        return ResManager.loadKDString("通过还款单利息合并生成的付息单，当还款单没有生成付款单或凭证时，才允许取消确认。", "CfmBondResource_226", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPIbSubmitOnlyoneValidator() {
        // Unlike getIbSubmitOnlyoneValidator, this has no placeholder and also counts accrual
        // records.
        return ResManager.loadKDString("当前债券发行单存在流程中的利息/利息预提记录，请先处理。", "CfmBondResource_229", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPIbSubmitHavesaveValidator() {
        // Its key belongs to the CfmNewBizResource series even though the text is bond-specific.
        return ResManager.loadKDString("当前债券发行单存在其它暂存状态的利息/利息预提记录，是否继续提交当前利息预提单?", "CfmNewBizResource_104","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getIllegalDrawType(Object para){
        // The only getter that takes a value. It passes para as loadKDString's argument array
        // instead of an empty one, and the template holds one %s for it.
        return ResManager.loadKDString("%s单据非已发行或已部分还款，不能进行预提操作。", "CfmBondResource_228", "tmc-cfm-common", new Object[]{para});
    }

    @Override
    public String getPlanDrawAmountNull(){
        // The planned issuance amount must be strictly positive.
        return ResManager.loadKDString("预计发行金额必须大于0。", "CfmBondResource_230", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getSumPlanDrawAmountMax(){
        return ResManager.loadKDString("预计发行金额合计必须小于等于发行计划的发行总额。", "CfmBondResource_231", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateMin() {
        // %1$s takes the issuance start date, and equality is allowed.
        return ResManager.loadKDString("预计发行日期应晚于或等于发行开始日期：%1$s。", "CfmBondResource_232", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPlanDrawDateMax() {
        // %1$s takes the end date, or the maturity date after extension, whichever applies.
        return ResManager.loadKDString("“预计发行日期”不能晚于“结束日期”或展期后的“到期日期”：%1$s。", "CfmBondResource_233", "tmc-cfm-common", new Object[0]);
    }


    @Override
    public String getPlanDrawDateNull() {
        return ResManager.loadKDString("预计发行日期不能为空。", "CfmBondResource_234", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getSyncDrawPlanNull() {
        // Synchronous issuance needs a plan entry that matches both its issuance date and its
        // amount.
        return ResManager.loadKDString("同步发行必须要有对应同步发行日期和发行金额的发行计划。", "CfmBondResource_235", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getAtLeastOneEntry() {
        // Nearly the same as getLastEntryRowCheck. This one rejects a zero amount, while that one
        // requires an amount above zero.
        return ResManager.loadKDString("最少有一条发行单分录，且本次还款金额不能为0。", "CfmBondResource_236", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getNoDrawPlanAndAmountNull() {
        // Shown when plan entries exist but every one of them is already executed.
        return ResManager.loadKDString("已维护发行计划，且发行计划全部为“已执行”，请检查发行计划。", "CfmBondResource_237", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLoanStatusByApply(){
        // Changes are limited to audited bills whose business status is drawn or partly repaid.
        return ResManager.loadKDString("单据状态为已审核、业务状态为已提款或已部分还款的的发行单才能进行变更。","CfmBondResource_238","tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getCbEnddateMin() {
        // The end date must be strictly after the issuance date.
        return ResManager.loadKDString("结束日期应晚于发行日期。", "CfmBondResource_239", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getUnAuditOrConfirmPayIntBill() {
        // Refuses unaudit of a repayment-with-interest bill once the issuance is settled.
        return ResManager.loadKDString("还本付息类型的付息单，发行单业务状态为已结清，不允许反审核。", "CfmBondResource_240", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getLastEntryRowCheck() {
        // Keyed CfmBondResource_241, separate from getAtLeastOneEntry's _236, so each wording is
        // translated on its own.
        return ResManager.loadKDString("最少有一条发行单分录，且本次还款金额应大于0。", "CfmBondResource_241", "tmc-cfm-common", new Object[0]);
    }

}
