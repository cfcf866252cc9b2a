/*
 * Supplies the localized prompts, warnings and validation errors for the loan-draw business of
 * fund management: drawing, extension, repayment plans, interest and interest accrual bills,
 * repayment and rate adjustment. Every method passes a Chinese text, a resource key and the
 * resource project tmc-cfm-common to ResManager.loadKDString and returns the result unchanged.
 * Methods marked @Override replace the versions in AbstractBizResource, so code holding an
 * AbstractBizResource gets these texts when this subclass is the instance. The methods share no
 * state and can be called in any order. Only getIllegalDrawType passes an argument; every other
 * call passes an empty array, so no values are supplied here for the %s or %1$s slots.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 新版资金管理业务资源文件
 */
public class CfmNewBizResource extends AbstractBizResource{

	@Override
	public String getLbDrawamountCheckNull() {
		// Asks the user to enter the draw amount. The key CfmNewBizResource_01 selects the
		// resource entry, so editing only the Chinese literal leaves the key unchanged.
		return ResManager.loadKDString("请填写提款金额。", "CfmNewBizResource_01", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getCbNotDrawamount() {
		// Refuses a draw because the contract's drawable amount is 0. The empty-amount case is
		// handled by getLbDrawamountCheckNull instead.
		return ResManager.loadKDString("合同可提款金额为0,不能提款。", "CfmNewBizResource_02", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbDrawamountChecksum() {
		// States that all draws under one contract together must not exceed its loan amount; for
		// example, a loan of 100 with draws of 60 and 50 sums to 110 and breaks the rule.
		return ResManager.loadKDString("合同下所有提款的金额合计不能超过合同的借款金额。", "CfmNewBizResource_302", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbLessThanNotDrawAmountCheck(){
		// Limits a single draw to what is still drawable: with 100 loaned and 70 already drawn, a
		// draw of 40 exceeds the 30 left.
		return ResManager.loadKDString("提款金额不能超过合同的可提款金额。", "CfmNewBizResource_314", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbOngoingBillCheck() {
		// Blocks the operation while a draw bill is still in process. The text is looked up under
		// the key IfmBizResource_310, not a CfmNewBizResource_ key, so translations must be kept
		// in that entry.
		return ResManager.loadKDString("存在处理中的提款单，请处理完毕后再操作。", "IfmBizResource_310", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbContractExtended() {
		// Two positional slots: %1$s holds the loan contract bill and %2$s describes the existing
		// extension bill that prevents another extension.
		return ResManager.loadKDString("借款合同单[%1$s]存在%2$s的展期单,不能展期。", "CfmNewBizResource_04", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbConfirmSumbit() {
		// A confirmation question rather than a hard error: it asks whether to continue the
		// extension although the loan bill named in %s is still awaiting audit.
		return ResManager.loadKDString("当前合同下有待审核的放款单[%s]未处理，是否仍继续当前的展期操作？", "CfmNewBizResource_05", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String exrRateAdjustDateRangeCtl() {
		// Describes a half-open range for the first extended rate adjustment date: on or after the
		// draw's due date, strictly before the extended due date. With the due date on day 10 and
		// the extended due date on day 40, days 10 to 39 are allowed.
		return ResManager.loadKDString("首次展期利率调整日必须大于等于该笔提款的到期日期，小于展期后到期日期。",
				"CfmNewBizResource_07", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbEntryExisunaudit() {
		// This text and the next two share one shape: a single %s names the draw bill in the
		// extension entry that blocks extension, here because its audit was reversed.
		return ResManager.loadKDString("提款展期分录中提款单[%s]已经反审核,不能展期。", "CfmNewBizResource_08",
				"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbEntryExisunconfirm() {
		return ResManager.loadKDString("提款展期分录中提款单[%s]已经取消确认,不能展期。", "CfmNewBizResource_09",
				"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbEntryExisclosed() {
		return ResManager.loadKDString("提款展期分录中提款单[%s]已结清,不能展期。", "CfmNewBizResource_10",
				"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbEntryUnauditUse() {
		// Reversing audit of an extension is refused when the draw named in %s has already been
		// executed; getEbEntryUnConfirmUse holds the same refusal for cancelling confirmation.
		return ResManager.loadKDString("提款展期分录中提款单[%s]已执行，不能反审核。", "CfmNewBizResource_11",
				"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getEbUnauditRepayPlandate() {
		// Reversing audit fails until the repayment plan of the draw in %s has every expected
		// repayment date on or before the draw's due date.
		return ResManager.loadKDString(
				"反审核失败。请先调整提款单[%s]的还款计划,确保还款计划的预计还款日期小于等于提款的到期日期。",
				"CfmNewBizResource_12", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbDrawamountZeroChecksum() {
		// Covers a draw amount of exactly 0, as distinct from an empty amount, which
		// getLbDrawamountCheckNull reports.
		return ResManager.loadKDString("提款金额不允许为0。", "CfmNewBizResource_13", "tmc-cfm-common", new Object[0]);
	}

    //-------------------------提款信息明细分录检查规则-------------------
	
	@Override
	public String getInbEndLoanNotNull() {
		return ResManager.loadKDString("提款信息不能为空。",	"CfmNewBizResource_14",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbReceivedateCheck() {
		// In the draw detail rows, %s is the row number. The receipt date may equal the loan date
		// here, while getInbExpiredateCheck needs the due date strictly later, so a due date on
		// the loan date fails.
		return ResManager.loadKDString("提款信息明细,第%s行到账日期必须大于等于放款日期。",	"CfmNewBizResource_15",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbExpiredateCheck() {
		return ResManager.loadKDString("提款信息明细,第%s行到期日期必须大于放款日期。", "CfmNewBizResource_16", "tmc-cfm-common", new Object[0]);
	}
	
    @Override
    public String getInbStartdateCheck() {
        return ResManager.loadKDString("提款信息明细,第%s行起息日期不能早于放款日期。", "CfmNewBizResource_93", "tmc-cfm-common", new Object[0]);
    }

    @Override
	public String getInbCreditamountCheck() {
		// Differs from the next method only by the case of one letter in its name; Java treats
		// them as two separate methods with different texts and keys.
		return ResManager.loadKDString("提款信息明细,第%s行实际占用授信金额必须小于等于提款金额。", "CfmNewBizResource_17", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbcreditamountCheck() {
		// Raised when a row's actual occupied credit amount is above 0 but no credit limit has
		// been chosen for it.
		return ResManager.loadKDString("提款信息明细,第%s行实际占用授信金额大于0，请指定占用的授信额度。", "CfmNewBizResource_18", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbRepayamountCheck() {
		return ResManager.loadKDString("提款信息明细,第%s行已还本金必须小于等于提款金额。", "CfmNewBizResource_19", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbRepayadateNotNull() {
		return ResManager.loadKDString("提款信息明细,第%s行已还本金大于0,还款日期不能为空。", "CfmNewBizResource_20", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbRepayadateCheck() {
		return ResManager.loadKDString("提款信息明细,第%s行还款日期必须大于放款日期。", "CfmNewBizResource_21", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbEndinstdateNotNull() {
		// Together with the next three texts this sets a date order per row: loan date, then last
		// interest settlement date, then last accrued-interest settlement date, each on or after
		// the one before.
		return ResManager.loadKDString("提款信息明细,第%s行已付利息大于0,上次结息日不能为空。", "CfmNewBizResource_22", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbEndinstdateCheck() {
		return ResManager.loadKDString("提款信息明细,第%s行上次结息日必须大于等于放款日期。", "CfmNewBizResource_23", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbEndpreinstdateCheck() {
		return ResManager.loadKDString("提款信息明细,第%s行上次预提结息日必须大于等于上次结息日。",	"CfmNewBizResource_24",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbEndpreinstdateLdcheck() {
		return ResManager.loadKDString("提款信息明细,第%s行上次预提结息日必须大于等于放款日期。",	"CfmNewBizResource_25",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbLoanexpiredateNotnull() {
		return ResManager.loadKDString("提款信息明细,第%s行展期后到期日期不能为空。",	"CfmNewBizResource_26",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbLoanexpiredateCheck() {
		// The extended due date may equal the original due date; only an earlier one is rejected.
		return ResManager.loadKDString("提款信息明细,第%s行展期后到期日期必须大于等于到期日期。",	"CfmNewBizResource_27",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbRepaysubentryNotnull() {
		return ResManager.loadKDString("请填写“提款信息明细”第%s行“还款计划”。", "CfmNewBizResource_28", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbExrepaymentdateNotnull() {
		// Two positional slots, %1$s for the draw detail row and %2$s for the repayment plan row
		// inside it, so one message points at a nested entry.
		return ResManager.loadKDString("“提款信息明细”第%1$s行,“还款计划”第%2$s行预计还款日期不能为空。",	"CfmNewBizResource_29",	"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getInbExdrawamountNotnull(){
		return ResManager.loadKDString("“提款信息明细”第%1$s行,“还款计划”第%2$s行预计还本金不能为空。",	"CfmNewBizResource_30",	"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getInbExrepaymentdateCheck() {
		// Four slots: detail row, plan row, loan date and due date. The expected repayment date
		// must be strictly after the loan date and on or before the due date.
		return ResManager.loadKDString("“提款信息明细”第%1$s行,“还款计划”第%2$s行预计还款日期必须大于放款日期%3$s,小于等于到期日期%4$s。",	"CfmNewBizResource_31",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbExrepaymentdateMax() {
		// Plan rows must have strictly increasing expected repayment dates; %3$s shows the
		// previous row's date that the current one must exceed.
		return ResManager.loadKDString("“提款信息明细”第%1$s行,“还款计划”第%2$s行预计还款日期必须大于上一行预计还款日期%3$s。",	"CfmNewBizResource_32",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbExdrawamountCheck() {
		// The expected principal of all plan rows must add up to the draw amount; a draw of 100
		// passes with rows of 30 and 70, but fails with 30 and 60.
		return ResManager.loadKDString("“提款信息明细”第%s行,“还款计划”预计还本金合计必须等于提款金额。",	"CfmNewBizResource_33",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getInbLoadacctbankCheck() {
		return ResManager.loadKDString("“提款信息明细”第%s行提款银行账号不包含借款币种。",	"CfmNewBizResource_34",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbExdrawamountCheck() {
		// States the same sum rule without row numbers. getLbSubmitRpAmtError holds the wording
		// used when a submit fails on it.
		return ResManager.loadKDString("预计还本金金额合计必须等于当前提款的提款金额。",	"CfmNewBizResource_36",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbPushrepaymentbillError() {
		// Refuses repayment for draws whose business status is drawing or settled; the
		// interest-payment counterpart is getLbLoanbillPushInterestBillError.
		return ResManager.loadKDString("提款业务状态为提款中/已结清的提款单不能进行还款。",	"CfmNewBizResource_37",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbLoanbillPushRepaymentbillError() {
		return ResManager.loadKDString("已审批状态的提款单才能进行还款。",	"CfmNewBizResource_38",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbLoanbillPushInterestBillError() {
		return ResManager.loadKDString("提款业务状态为提款中/已结清的提款单不能进行付息。",	"CfmNewBizResource_39",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbPushInterestBillError() {
		return ResManager.loadKDString("已审批状态的提款单才能进行付息。", "CfmNewBizResource_40", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLbRepaymentplan_CheckError(){
		return ResManager.loadKDString("请及时维护还款计划。", "CfmNewBizResource_42", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbRepaymentplan_OpError(){
		return ResManager.loadKDString("该还款方式不能维护还款/付息计划。", "CfmNewBizResource_303", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbInterestcalCheck() {
		return ResManager.loadKDString("利息测算数据有变化，请在提款单上进行刷新后查看。", "CfmNewBizResource_43",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbSunauditContractInit() {
	    return ResManager.loadKDString("初始化提款单不能反审核。", "CfmNewBizResource_44",
                "tmc-cfm-common", new Object[0]);
    }
	
	@Override
	public String getCbUnauditLoanDrawType() {
		return ResManager.loadKDString("提款业务状态必须为已提款才能反审核。", "CfmNewBizResource_45", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbSaveConfirm() {
		// This text and the next two cover saving a draw: the question whether to regenerate the
		// plan, success with a generated plan, and success with a plan that no longer matches.
		return ResManager.loadKDString("是否需要根据当前提款信息自动更新还款计划？", "CfmNewBizResource_46",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbSaveSucc() {
		return ResManager.loadKDString("保存成功，已自动生成还款计划。", "CfmNewBizResource_47",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbSaveTips() {
		return ResManager.loadKDString("保存成功，但当前还款计划与提款信息不一致，请及时修改。", "CfmNewBizResource_48",
				    "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbSubmitRpDateError() {
		return ResManager.loadKDString("提交失败，还款计划的预计还款日期必须大于放款日期，小于等于提款的到期日期。", "CfmNewBizResource_49",
				"tmc-cfm-common", new Object[0]);
	}
	
	public String getIbCurrencyNotNulL() {
		return ResManager.loadKDString("借款币种不能为空。", "CfmNewBizResource_50",
				"tmc-cfm-common", new Object[0]);
	}
	
	//-----------------提款利息单操作服务规则-------------------------------
	
	@Override
	public String getIbUnauditValidatorError() {
		// Interest bills of the principal-and-interest type are refused here for audit reversal;
		// the next texts extend the same refusal to cancelling confirmation, withdrawal, audit and
		// confirm.
		return ResManager.loadKDString("还本付息类型的付息单据需在还款列表进行反审核。",	"CfmNewBizResource_51",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getIbUnauditChecklast() {
		// Audit of an interest bill may be reversed only for the last one; getIbUnConfirmChecklast
		// applies the same order to cancelling confirmation.
		return ResManager.loadKDString("不是最后一笔付息单不允许反审核。",	"CfmNewBizResource_52",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getIbUnConfirmValidatorError() {
		return ResManager.loadKDString("还本付息类型的付息单据此处不允许取消确认。",	"CfmNewBizResource_53",	"tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getIbUnConfirmChecklast() {
		return ResManager.loadKDString("不是最后一笔付息单不允许取消确认。",	"CfmNewBizResource_54",	"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIbUnsumbitValidatorError() {
		return ResManager.loadKDString("还本付息类型的付息单据此处不允许撤销。",	"CfmNewBizResource_55",	"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIbAuditVALIDATORError() {
	    return ResManager.loadKDString("还本付息类型的付息单据此处不允许审核。",    "CfmNewBizResource_56", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getPbRepeatloanbillSumbit() {
		return ResManager.loadKDString("同一提款单下的利息/利息预提单不允许批量提交。", "CfmNewBizResource_304", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbSubmitOnlyoneValidator() {
		// %s lists the in-process interest payment or receipt records. The accrual variant,
		// getPIbSubmitOnlyoneValidator, has no slot.
		return ResManager.loadKDString("当前提款单存在流程中的付息/收息记录[%s]，请先处理。",	"CfmNewBizResource_58",	"tmc-cfm-common", new Object[0]);
	}

	@Override
    public String getIbSubmitHavesaveValidator() {
		// A question, not a block: other interest records of the draw are still only saved as
		// drafts, and the user may still submit the current bill.
		return ResManager.loadKDString("当前提款单存在其它暂存状态的付息/收息记录[%s]，是否继续提交当前付息单？",	"CfmNewBizResource_59",	"tmc-cfm-common", new Object[0]);
	}
	
    @Override
    public String getPIbSubmitOnlyoneValidator() {
        return ResManager.loadKDString("当前提款单存在流程中的利息/利息预提记录，请先处理。",  "CfmNewBizResource_103", "tmc-cfm-common", new Object[0]);
    }

    @Override
    public String getPIbSubmitHavesaveValidator() {
        return ResManager.loadKDString("当前提款单存在其它暂存状态的利息/利息预提记录，是否继续提交当前利息预提单?", "CfmNewBizResource_112", "tmc-cfm-common", new Object[0]);
    }

	@Override
	public String getIbSUmbitThisdatedifflastValidator() {
		return ResManager.loadKDString("付息单起息日发生了变化，请在单据页面确认后提交。",	"CfmNewBizResource_60", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getIbConfirmVALIDATORError() {
		return ResManager.loadKDString("还本付息类型的付息单据此处不允许确认。",	"CfmNewBizResource_61", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getIbExistNotauditPreinterest() {
		// Asks that interest accrual bills still in draft or submitted state be dealt with first
		// so that the reversal of interest payable stays correct.
		return ResManager.loadKDString("当前提款/放款存在暂存/已提交的利息预提单，请联系相关人员进行处理，以确保冲销应付利息的准确性。", 
				"CfmNewBizResource_62", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIbMustChooseloanno() {
		return ResManager.loadKDString("请先选择一个提款单编号。", 
				"CfmNewBizResource_63", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbMustChooseBizDate() {
        return ResManager.loadKDString("付息日不能为空。", 
                "CfmNewBizResource_305", "tmc-cfm-common", new Object[0]);
    }
	
	@Override
    public String getIbSavePaydateecompValidator() {
		// The interest payment date must be strictly later than the loan date;
		// getIbSaveBizdatecompValidator allows equality with the previous payment date shown in
		// %s.
		return ResManager.loadKDString("付息日应晚于当前单据的放款日期。", "CfmNewBizResource_64",
				"tmc-cfm-common", new Object[0]);
	}
	
    //-----------------提款还款单操作服务规则-------------------------------
	
	@Override
    public String getRbRepaydateMin() {
		return ResManager.loadKDString("还款日期必须大于当前提款的放款日期。", "CfmNewBizResource_65",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	@SdkDeprecated
    public String getRbAmountMore() {
		// Marked @SdkDeprecated as well as @Override, yet still returns its message normally; the
		// annotation does not change the body.
		return ResManager.loadKDString("还本金金额不能大于提款单未还本金,请修改还本金金额。", "CfmNewBizResource_66", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getRbLastPayinterest() {
		// The last principal repayment must be paired with interest, so the user is told to choose
		// the principal-and-interest option.
		return ResManager.loadKDString("最后一笔还本应关联付息，请选择“还本付息”。", "CfmNewBizResource_67",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	@SdkDeprecated
    public String getRbEndinstdateMin() {
		return ResManager.loadKDString("还款日期必须大于当前提款的上一结息日%s。", "CfmNewBizResource_68",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getRbEndinstdateMinNew() {
		// Refuses audit reversal of a repayment when interest or principal-and-interest bills
		// exist after its repayment date.
		return ResManager.loadKDString("还款日期之后存在付息单/还本付息单，不允许反审核。", "CfmNewBizResource_318", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	@SdkDeprecated
    public String getRbPayinterestDateMin() {
		return ResManager.loadKDString("还款日期必须大于等于当前提款的上一付息日%s。", "CfmNewBizResource_69",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	@SdkDeprecated
    public String getRbActinterestError() {
		return ResManager.loadKDString("还本付息的实付利息金额必须大于0。", "CfmNewBizResource_70", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	@SdkDeprecated
    public String getRbExistSumbit() {
		return ResManager.loadKDString("当前提款单下存在流程中的还款/本金收回记录未处理，不能提交。", "CfmNewBizResource_71", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbMUstinputActamt() {
		return ResManager.loadKDString("付息单中的实付利息必须大于0。", "CfmNewBizResource_72",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbSaveBizdatecompValidator() {
		return ResManager.loadKDString("付息单的付息日应晚于或等于上一次付息日：%s。", "CfmNewBizResource_73",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbStartinstDateHaschange() {
		return ResManager.loadKDString("付息单的起息日已经发生了变化，请确认付息日并重新计算。", "CfmNewBizResource_74",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbIsnotrepaymentstyle() {
		return ResManager.loadKDString("该付息单不是还本付息类型，不能联查还款单。", "CfmNewBizResource_75",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getIbThoesnotrepaymentStyle() {
		return ResManager.loadKDString("没有还本付息类型的付息单，不能联查还款单。", "CfmNewBizResource_76",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIbUnauditContractinit() {
		return ResManager.loadKDString("初始化付息单不能反审核。", "CfmNewBizResource_77",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getRbLoanbillNotNull() {
		return ResManager.loadKDString("请选择提款单。", "CfmNewBizResource_78",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getRbRepayamountNotNull() {
		return ResManager.loadKDString("请填写还本金金额。", "CfmNewBizResource_79",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getRbRepayDateNotNull() {
		// Loaded under the key CfmBondResource_199 rather than a CfmNewBizResource_ key, so its
		// translation lives under that entry.
		return ResManager.loadKDString("还款日期不能为空。", "CfmBondResource_199", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getRbRepaydateCompPlan() {
		// A success message carrying a warning: the submit went through, but actual repayment
		// differs from the plan and the plan should be updated.
		return ResManager.loadKDString("提交成功。实际还款与还款计划不一致，请及时更新还款计划，以便系统进行准确预警。", "CfmNewBizResource_80",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getEbEntryUnConfirmUse() {
		return ResManager.loadKDString("提款展期分录中提款单[%s]已执行，不能取消确认。", "CfmNewBizResource_81",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getEbUnConfirmRepayPlandate() {
		return ResManager.loadKDString(
				"取消确认失败。请先调整提款单[%s]的还款计划,确保还款计划的预计还款日期小于等于提款的到期日期。",
				"CfmNewBizResource_82", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getEbSubmitSuccess() {
		return ResManager.loadKDString("展期后，请手工调整相关提款的还款计划。", "CfmNewBizResource_83",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbSubmitRpAmtError() {
		return ResManager.loadKDString("提交失败，还款计划的预计还本金合计必须等于当前提款的提款金额。", "CfmNewBizResource_84",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getAdjustOpVolidError() {
		return ResManager.loadKDString("非已结清的提款记录，才能进行利率重置操作。", "CfmNewBizResource_306", "tmc-cfm-common", new Object[0]);
	}
	
    public String getRateAdjustVolidError() {
        // Like getIbCurrencyNotNulL, it has no @Override; it refuses the operation when the
        // contract's rate type is fixed.
        return ResManager.loadKDString("当合同利率类型为固定利率时，不能进行此操作。", "CfmNewBizResource_307", "tmc-cfm-common", new Object[0]);
    }
	
	@Override
	public String getCbOnlyOnceLoan() {
		return ResManager.loadKDString("提款方式为一次性,不能多次提款。", "CfmNewBizResource_308", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLbCurrencyNotNull() {
		return ResManager.loadKDString("借款币种不能为空。", "CfmNewBizResource_309", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getValidContractIsNotNull() {
		return ResManager.loadKDString("合同单据编号不能为空。", "CfmNewBizResource_310", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanRateNotNull() {
		// Has no format slot; the % belongs to the rate field's label.
		return ResManager.loadKDString("放款利率（%）不能为空。", "CfmNewBizResource_311", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	@SdkDeprecated
    public String getRepaydateCompare() {
		return ResManager.loadKDString("还款日期必须大于或等于上一次的还款日期[%s]。", "CfmNewBizResource_88",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getStartDateAfterEndDate() {
		// Equality is allowed: a loan date equal to the due date is accepted, and only a later one
		// is rejected.
		return ResManager.loadKDString("放款日期不能大于到期日期。", "CfmNewBizResource_312",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanDateAfterEndDate() {
		return ResManager.loadKDString("放款日期不能大于合同结束日期/展期后到期日。", "CfmNewBizResource_313",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getStartinterestDate() {
		// Uses %S, which java.util.Formatter fills with the upper-cased argument; a date string
		// made only of digits and dashes comes out unchanged.
		return ResManager.loadKDString("还款日期小于或等于提款单的起息日期[%S],利息测算暂无数据。", "CfmNewBizResource_89",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getRbExistNotConfirm() {
		return ResManager.loadKDString("当前提款单下存在未确认的还款单记录未处理，不能保存。", "CfmNewBizResource_90",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanEntryDrawAmtIsNotNull() {
		// %s sits inside full-width brackets and stands for the row number of the draw entry whose
		// amount is empty.
		return ResManager.loadKDString("第【%s】行提款信息,提款金额不能为空。", "CfmNewBizResource_92",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanStatus() {
		// Repayment needs two conditions at once: audited bill status, and a business status of
		// drawn or partly repaid. Interest payment in getLoanInterestStatus also accepts fully
		// repaid.
		return ResManager.loadKDString("单据状态为已审核、业务状态为已提款或已部分还款的提款单才能进行还款。", "CfmNewBizResource_94",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanConfirmStatus() {
		return ResManager.loadKDString("已确认的提款单才能进行还款。", "CfmNewBizResource_95",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanInterestStatus() {
		return ResManager.loadKDString("单据状态为已审核、业务状态为已提款或已部分还款或已还清的提款单才能进行付息。", "CfmNewBizResource_96",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanInterestConfirmStatus() {
		return ResManager.loadKDString("已确认的提款单才能进行付息。", "CfmNewBizResource_97",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanPreInterestStatus() {
		return ResManager.loadKDString("单据状态为已审核的提款单才能进行预提。", "CfmNewBizResource_98",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getLoanPreInterestConfirmStatus() {
		return ResManager.loadKDString("已确认的提款单才能进行预提。", "CfmNewBizResource_99",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getrepayByPlanLoansCheck() {
		// Repaying by contract is refused when the earliest unexecuted plan rows of the contract's
		// draws have different repayment dates.
		return ResManager.loadKDString("该合同的提款单最早未执行状态的还款计划，还款日期不一致，不允许按合同还款。", "CfmNewBizResource_101",
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getDiffCurrencyLoanMsg() {
		// Keyed as CfmBondResource_218; the repayment counterpart below uses CfmBondResource_221.
		return ResManager.loadKDString("异币种提款的合同不支持利率调整。", "CfmBondResource_218", 
				"tmc-cfm-common", new Object[0]);
	}
	
	@Override
    public String getDiffCurrencyRepayMsg() {
        return ResManager.loadKDString("异币种提款的合同不支持按合同还款。", "CfmBondResource_221", 
                "tmc-cfm-common", new Object[0]);
    }

	@Override
	public String getIbUnAuditPayCorInt(){
		// %1$s names the repayment bill whose principal-and-interest payment bills are neither
		// audited nor confirmed.
		return ResManager.loadKDString("还款单“%1$s”存在非“已审核或已确认”状态的还本付息的付息单，请先处理后再操作。", "CfmNewBizResource_105", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIbRePayBiz(){
		return ResManager.loadKDString("通过还款单利息合并生成的付息单，当还款单没有生成付款单或凭证时，才允许反审核。", "CfmNewBizResource_106", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIbUnConfirmPayIntBill(){
		return ResManager.loadKDString("通过还款单利息合并生成的付息单，当还款单没有生成付款单或凭证时，才允许取消确认。", "CfmNewBizResource_107", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getIllegalDrawType(Object para) {
		// The only method that passes a value: para is given to loadKDString as the single
		// argument, matching the one %s slot naming the bill.
		return ResManager.loadKDString("%s单据非已提款或已部分还款，不能进行预提操作。", "CfmNewBizResource_108", "tmc-cfm-common", new Object[] { para });
	}
	
	@Override
	public String getPlanDrawAmountNull() {
		return ResManager.loadKDString("预计提款金额必须大于0。", "CfmNewBizResource_319", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getSumPlanDrawAmountMax() {
		// The planned draw amounts may add up to exactly the contract's loan amount; for example,
		// 40 and 60 against a loan of 100 pass.
		return ResManager.loadKDString("预计提款金额合计必须小于等于合同的借款金额。", "CfmNewBizResource_320", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getPlanDrawDateMin() {
		return ResManager.loadKDString("“预计提款日期”不能早于“合同开始日期”：%1$s。", "CfmNewBizResource_321", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getPlanDrawDateMax() {
		// %1$s holds the latest allowed planned draw date, either the contract end date or the
		// extended due date.
		return ResManager.loadKDString("“预计提款日期”不能晚于“合同结束日期”或展期后的“到期日期”：%1$s。", "CfmNewBizResource_322", "tmc-cfm-common", new Object[0]);
	}
	
	@Override
	public String getPlanDrawDateNull() {
		return ResManager.loadKDString("预计提款日期不能为空。", "CfmNewBizResource_323", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getSyncDrawPlanNull() {
		return ResManager.loadKDString("同步提款必须要有对应提款日期和提款金额的提款计划。", "CfmNewBizResource_324", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getNoDrawPlanAndAmountNull() {
		// Reported when a draw plan has been maintained but every row is already executed, so no
		// plan row is left for the draw.
		return ResManager.loadKDString("已维护提款计划，且提款计划全部为已执行，请检查提款计划。", "CfmNewBizResource_325", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getLoanStatusByApply() {
		return ResManager.loadKDString("单据状态为已审核、业务状态为已提款或已部分还款的提款单才能进行变更。", "CfmNewBizResource_326", "tmc-cfm-common", new Object[0]);
	}

	@Override
	public String getUnAuditOrConfirmPayIntBill() {
		// Once the draw is settled, principal-and-interest payment bills may neither be reversed
		// nor unconfirmed; one text serves both operations.
		return ResManager.loadKDString("还本付息类型的付息单，提款单业务状态为已结清，不允许反审核或取消确认。", "CfmNewBizResource_327", "tmc-cfm-common", new Object[0]);
	}

}
