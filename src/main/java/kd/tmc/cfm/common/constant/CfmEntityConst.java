/*
 * Gathers string keys for entities and reports under several prefixes, together with three helpers
 * that classify a key by exact comparison. The constants hold no state beyond their values;
 * callers compare a given entity name against them. isContractBill delegates part of its check to
 * isLeaseContractBill, while isLoanBill stands alone. Some names share one value: IFM_LOANBILL and
 * ENTITY_IFM_LOANBILL both hold "ifm_loanbill", and IFM_REPAYBILL and IFM_REPAYMENTBILL both hold
 * "ifm_repaymentbill", so either constant in each pair matches the same key.
 */
package kd.tmc.cfm.common.constant;

import kd.sdk.annotation.SdkDeprecated;

/**
 * The annotation sits on the class itself, so it covers every constant and all three helper
 * methods; nothing here has instance state, and everything is reached statically.
 */
@SdkDeprecated
public class CfmEntityConst {


    /**
     * 供应商保理产品设置 基础信息
     */
    public static final String CFM_PRODUCTFACTPRY = "cfm_productfactory";

    /**
     * 供应商保理 授信分类
     */
    public static final String CFM_CREDITTYPE = "cfm_credittype";

    /**
     * 供应商保理 授信组合
     */
    public static final String CFM_CREDITLIMIT = "cfm_creditlimit";
    /**
     * 供应商保理 融资品种
     */
    public static final String CFM_FINANCINGVARIETIES = "cfm_financingvarieties";

    /**
     * 供应商保理 计息方案
     */
    public static final String CFM_INSCHEME = "cfm_inscheme";

    /**
     * 还款方案
     */
    public static final String CFM_REPAYSCHEME = "cfm_repayagingcheme";

    /**
     * 保理利率过账计息设置单据
     */
    public static final String CFM_HOMESET = "cfm_homeset";

    /**
     * 保理类贷款合同
     */
    public static final String CFM_LOANCONTRACTBILL = "cfm_loancontractbill";
    /**
     * Suffixed variants of the contract key are distinct strings, so isContractBill returns false
     * for this one and the next; only the exact CFM_LOANCONTRACTBILL value matches.
     */
    public static final String CFM_LOANCONTRACTBILLF7 = "cfm_loancontractbill_f7";
    public static final String CFM_LOANCONTRACT_BL_L = "cfm_loancontract_bl_l";

    /**
     * 贷款合同 IC模式拆分
     */
    public static final String CFM_LOANCONTRACT_IC_L = "cfm_loancontract_ic_l";

    /**
     * 贷款合同 商务信息
     */
    public static final String CFM_LOANCONTRACT_BO = "cfm_loancontract_bo";

    /**
     * 扩展商务信息
     */
    public static final String CFM_CONTRACTEXTEND_BO = "cfm_contractextend_bo";

    /**
     * 商务信息F7
     */
    public static final String CFM_LOANCONTRACT_BO_F7 = "cfm_loancontract_bo_f7";

    /**
     * 投资类合同
     */
    public static final String CIM_INVEST_CONTRACT = "cim_invest_contract";

    /**
     * 保理类延期合同
     */
    public static final String CFM_CONTRACTEXTENDBILL = "cfm_contractextendbill";
    /**
     * None of the three helpers includes the contract-extension keys, so an extension bill is
     * classified neither as a contract nor as a loan bill.
     */
    public static final String CFM_CONTRACTEXTEND_BL_L = "cfm_contractextend_bl_l";

    /**
     * 延期合同 IC拆分
     */
    public static final String CFM_CONTRACTEXTEND_IC_L = "cfm_contractextend_ic_l";
    /**
     * 保理放款单
     */
    public static final String CFM_LOANBILL = "cfm_loanbill";
    /**
     * isLoanBill compares only against the base CFM_LOANBILL value, so "cfm_loanbill_f7" returns
     * false.
     */
    public static final String CFM_LOANBILL_F7 = "cfm_loanbill_f7";

    /**
     * 利率调整（固浮转换）
     */
    public static final String CFM_RATEADJUST = "cfm_rateadjust";

    /**
     * 利率变更申请单
     */
    public static final String CFM_RATEADJUSTBILL = "cfm_rateadjustbill";

    /**
     * 利率变更申请单列表选中行
     */
    public static final String CFM_RATEADJUSTBILL_E_L = "cfm_rateadjustbill_e_l";

    /**
     * 同业存单利率变更申请单
     */
    public static final String CIM_RATEADJUSTBILL = "cim_rateadjustbill";
    /**
     * 利率变更申请单
     */
    public static final String CFM_RATEADJUSTBILL_BOND = "cfm_rateadjustbill_bond";
    /**
     * 利率变更申请单
     */
    public static final String IFM_RATEADJUSTBILL = "ifm_rateadjustbill";
    /**
     * 利率变更申请单（批量调整）
     */
    public static final String IFM_RATEADJUST_BATCH = "ifm_rateadjust_batch";


    /**
     * 同业存单利率变更申请单（批量调整）
     */
    public static final String CIM_RATEADJUST_BATCH = "cim_rateadjust_batch";
    /**
     * 利率变更申请单（批量调整）
     */
    public static final String CFM_RATEADJUST_BOND_BATCH = "cfm_rateadjust_bond_batch";

    public static final String CFM_INTERESTACCOUNT = "cfm_interestaccount";
    /**
     * 还款单
     */
    public static final String CFM_REPAYMENTBILL = "cfm_repaymentbill";
    /**
     * This suffixed repayment key and CFM_REPAYMENTBILL_B_L are separate strings from
     * CFM_REPAYMENTBILL, and no helper in this class groups them.
     */
    public static final String CFM_REPAYMENTBILL_E_L = "cfm_repaymentbill_e_l";
    /**
     * CFM_REPAYMENTBILL_BOND is matched by no helper here, unlike CFM_LOANBILL_BOND, which
     * isLoanBill accepts.
     */
    public static final String CFM_REPAYMENTBILL_BOND = "cfm_repaymentbill_bond";
    public static final String CFM_REPAYMENTBILL_B_L = "cfm_repaymentbill_b_l";
    /**
     * The investment repayment key ends in "repaybill" rather than "repaymentbill", so it cannot
     * be derived by swapping the prefix of CFM_REPAYMENTBILL.
     */
    public static final String CIM_INVEST_REPAYBILL = "cim_invest_repaybill";

    /**
     * 额度消耗实体
     */
    public static final String CFM_USE_CREDIT = "cfm_use_credit";

    /**
     * These two suffixed keys are not in isLoanBill, so a check on them returns false even though
     * they begin with "cfm_loanbill"; the helpers never match by prefix.
     */
    public static final String CFM_LOANBILL_B_L = "cfm_loanbill_b_l";
    public static final String CFM_LOANBILL_E_L = "cfm_loanbill_e_l";

    /**
     * 贷款单视图
     */
    public static final String CFM_LOANBILL_VIEW = "cfm_loadbill_view";

    /**
     * 保理债券放款单
     */
    public static final String CFM_LOANBILL_BOND = "cfm_loanbill_bond";
    /**
     * isLoanBill matches CFM_LOANBILL_BOND but not this key with the extra "_p", because the
     * comparison is whole-string equality.
     */
    public static final String CFM_LOANBILL_BOND_P = "cfm_loanbill_bond_p";

    /**
     * 计息结息单
     */
    public static final String CFM_INTERESTBILL = "cfm_interestbill";
    /**
     * The suffixed interest-bill keys on this line and the next two are separate values from
     * CFM_INTERESTBILL, so code that must treat them alike has to list each one.
     */
    public static final String CFM_INTERESTBILL_B = "cfm_interestbill_b";
    public static final String CFM_INTERESTBILL_E = "cfm_interestbill_e";
    public static final String CFM_INTERESTBILL_BOND = "cfm_interestbill_bond";

    /**
     * 计息明细卡片
     */
    public static final String CFM_INTCALDETAILCARD = "cfm_intcaldetailcard";
    /**
     * 计息明细(SOFR/Term SOFR)卡片
     */
    public static final String CFM_INTCALDETAILSOFRCARD = "cfm_intcaldetailsofrcard";
    /**
     * 预计算息单
     */
    public static final String CFM_PREINTERESTBILL = "cfm_preinterestbill";
    /**
     * The preinterest keys follow the same base-plus-suffix pattern as the interest-bill keys
     * above, and CIM_PREINTERESTBILL differs from CFM_PREINTERESTBILL only in its prefix.
     */
    public static final String CFM_PREINTERESTBILL_B = "cfm_preinterestbill_b";
    public static final String CFM_PREINTERESTBILL_E = "cfm_preinterestbill_e";
    public static final String CFM_PREINTERESTBILL_BOND = "cfm_preinterestbill_bond";
    public static final String CIM_PREINTERESTBILL = "cim_preinterestbill";


    /**
     * 结息核销单
     */
    public static final String CFM_INTERESTBILL_WRITEOFF = "cfm_interestbill_writeoff";
    /**
     * The value shortens "interestbill" to "intbill", so it is not CFM_INTERESTBILL_WRITEOFF with
     * "_bond" appended.
     */
    public static final String CFM_INTERESTBILL_WRITEOFF_BOND = "cfm_intbill_writeoff_bond";
    /**
     * 利息与费用关系表
     */
    public static final String CFM_INSTWRITEOFF_RELATION = "cfm_instwriteoff_relation";
    /**
     * 贷款单余额表
     */
    public static final String CFM_LOANBILL_BAL = "cfm_loanbillbal";
    /**
     * This value puts an underscore before "bondbal" while CFM_LOANBILL_BAL has none, so the two
     * keys do not share a simple suffix rule.
     */
    public static final String CFM_LOANBILL_BONDBAL = "cfm_loanbill_bondbal";
    /**
     * 还款计划历史记录表
     */
    public static final String CFM_LOANBILL_RP_HIS = "cfm_loanbill_rp_his";

    /**
     * 提款计划（保理）
     */
    public static final String CFM_DRAW_PLAN = "cfm_draw_plan";

    /**
     * 提款计划
     */
    public static final String CIM_INVEST_DRAW_PLAN = "cim_invest_draw_plan";

    /**
     * 提款计划
     */
    public static final String IFM_DRAW_PLAN = "ifm_draw_plan";

    /**
     * 批量录入
     */
    public static final String CFM_ENTRYIMPORT = "cfm_entryimport";

    /**
     * 批量录入(部分还款)
     */
    public static final String CFM_INTENTRYIMPORT = "cfm_intentryimport";

    /**
     * 选择授信可用额度组合
     */
    public static final String CFM_CREDITCHOOSE = "cfm_creditchoose";

    /**
     * 授信使用(贷款单和延期单生成)
     */
    public static final String CFM_CREDITUSE = "cfm_credituse";

    /**
     * 授信归还(贷款单和延期单生成)
     */
    public static final String CFM_CREDITRETURN = "cfm_creditreturn";

    /**
     * 额度使用明细
     */
    public static final String CFM_CREDITUSEDETAIL = "cfm_creditusedetail";

    /**
     * 计息结息单(投资)
     */
    public static final String CIM_INVEST_INTERESTBILL = "cim_invest_interestbill";

    /**
     * 贷款展期(投资)
     */
    public static final String CIM_INVEST_EXTENDBILL = "cim_invest_extendbill";

    /**
     * 投资类：放款现金流计划分录
     */
    public static final String CIM_INVEST_LOANBIL_PLAN = "cim_invest_loanbil_plan";


    /**
     * 投资类放款单
     */
    public static final String CIM_INVEST_LOANBILL = "cim_invest_loanbill";

    /**
     * 投资类合同f7
     */
    public static final String CIM_LOANCONTRACTBILL_F7 = "cim_loancontractbill_f7";
    public static final String CFM_FINANCINGSCHEME = "cfm_financingscheme";

    /**
     * 放款申请单
     */
    public static final String CFM_LOAN_APPLY = "cfm_loan_apply";
    /**
     * 放款申请单布局
     */
    public static final String CFM_LOAN_APPLY_LAYOUT = "cfm_loan_apply_layout";

    /**
     * 费用申请单
     */
    public static final String CFM_FEEBILL = "cfm_feebill";

    /**
     * 批量录单（费用申请单）
     */
    public static final String CFM_FEEBATHCINPUT = "cfm_feebathcinput";

    /**
     * 费用申请单
     */
    public static final String BDIM_FEEBILL = "bdim_feebill";

    /**
     * 债券要素设置
     */
    public static final String BDIM_BOND_LIMIT = "bdim_bond_limit";

    /**
     * 费用申请单
     */
    public static final String CDM_FEEBILL = "cdm_feebill";

    /**
     * 费用申请单
     */
    public static final String AM_FEEBILL = "am_feebill";

    /**
     * 费用申请单
     */
    public static final String LC_FEEBILL = "lc_feebill";

    /**
     * 费用申请单
     */
    public static final String GM_FEEBILL = "gm_feebill";

    /**
     * 费用申请单
     */
    public static final String SCF_FEEBILL = "scf_feebill";


    /**
     * 期初单
     */
    public static final String CFM_INITBILL = "cfm_initbill";
    /**
     * The period-opening keys are two suffixed cfm variants and an investment key, each a separate
     * exact value next to CFM_INITBILL.
     */
    public static final String CFM_INITBILL_B = "cfm_initbill_b";
    public static final String CFM_INITBILL_E = "cfm_initbill_e";
    /**
     * No helper groups CIM_INVEST_INITBILL with CFM_INITBILL.
     */
    public static final String CIM_INVEST_INITBILL = "cim_invest_initbill";

    /**
     * 期初单
     */
    public static final String CFM_INITBILL_BOND = "cfm_initbill_bond";

    /**
     * 期初授信额度余额情况
     */
    public static final String CFM_CREDITLIMITAGREE = "cfm_creditlimitagree";

    /**
     * 借款期初单
     */
    public static final String IFM_INITBILL = "ifm_initbill";

    /**
     * 协议
     */
    public static final String IFM_BIZDEALBILL = "ifm_bizdealbill";

    /**
     * 贷款合同
     */
    public static final String IFM_LOANCONTRACTBILL = "ifm_loancontractbill";

    /**
     * 延期合同
     */
    public static final String IFM_CONTRACTEXTENDBILL = "ifm_contractextendbill";

    /**
     * 放款单
     */
    public static final String IFM_LOANBILL = "ifm_loanbill";

    /**
     * 还款单
     */
    public static final String IFM_REPAYBILL = "ifm_repaymentbill";

    /**
     * 计息结息单
     */
    public static final String IFM_INTERESTBILL = "ifm_interestbill";

    /**
     * 还款计划分录
     */
    public static final String IFM_LOANBILL_REPAYPLAN_L = "ifm_loanbill_repayplan_l";


    /***   计息相关实体 ***/
    public static final String ENTITY_IFM_INTBILL_DETAIL = "ifm_intbill_detail";//计息结息单卡片
    /**
     * The value differs from ENTITY_IFM_INTBILL_DETAIL by an inserted "sofr" segment, not by a
     * suffix.
     */
    public static final String ENTITY_IFM_INTBILLSOFR_DETAIL = "ifm_intbillsofr_detail";//计息结息单卡片(利率为Sofr/Term SOFR)
    /**
     * 计息批量导航-B端
     */
    public static final String ENTITY_CFM_NAVIGATE_ADDNEW = "cfm_navigate_addnew";
    /**
     * Holds the same value as IFM_LOANBILL, so the two constants are interchangeable in any
     * equality check.
     */
    public static final String ENTITY_IFM_LOANBILL = "ifm_loanbill";//计息 列表放款单
    //借款
    public static final String ENTITY_CFM_INTBILL_BATCH_B = "cfm_intbill_batch_b";//计息批量-B端
    /**
     * The batch keys in this block share the cfm_intbill_batch prefix and differ only in the final
     * part, and each is matched as a whole string.
     */
    public static final String ENTITY_CFM_INTBILL_BATCH_E = "cfm_intbill_batch_e";//计息批量-贷款展期
    public static final String ENTITY_CFM_INTBILL_BATCH_INVEST = "cfm_intbill_batch_invest";//计息批量-投资类
    public static final String ENTITY_CFM_INTBILL_BATCH_BOND = "cfm_intbill_batch_bond";//计息批量-债券类
    /**
     * The pre batch keys here and below mirror the batch keys above with an extra segment; the
     * investment variant ends in "_pre_d", not "_pre_invest".
     */
    public static final String ENTITY_CFM_INTBILL_BATCH_PRE_B = "cfm_intbill_batch_pre_b";//预计算息-B端
    public static final String ENTITY_CFM_INTBILL_BATCH_PRE_D = "cfm_intbill_batch_pre_d";//借款--计息批量预计算息-投资类

    public static final String ENTITY_CFM_INTBILL_BATCH_PRE_E = "cfm_intbill_batch_pre_e";//预计算息-贷款展期

    /**
     * Under the ifm prefix, the batch keys begin with ifm_intbill_batch_ or ifm_preintbill_batch_,
     * each followed by a list key on the next line.
     */
    public static final String ENTITY_IFM_INTBILL_BATCH_LOAN = "ifm_intbill_batch_loan";//贷款计息批量-B端
    /**
     * Same value as IFM_INTERESTBILL, so either constant identifies the same key.
     */
    public static final String ENTITY_IFM_INTERESTBILL = "ifm_interestbill";  //贷款 列表计息单
    public static final String ENTITY_IFM_INTBILL_BATCH_CURRENT = "ifm_intbill_batch_current";//定活期计息-批量
    public static final String ENTITY_IFM_CURRENTINTBILL = "ifm_currentintbill";  //定活期 列表计息单
    /**
     * This key ends in a single letter after ifm_preintbill_batch_, like
     * ENTITY_IFM_PREINTBILL_BATCH_L two lines below.
     */
    public static final String ENTITY_IFM_PREINTBILL_BATCH_C = "ifm_preintbill_batch_c";//借款 定活期预计息-批量
    /**
     * This key is the ENTITY_IFM_CURRENTINTBILL value with "_p" appended; the two are distinct
     * values.
     */
    public static final String ENTITY_IFM_CURRENTINTBILL_P = "ifm_currentintbill_p";  //定活期预计息 列表预计算息单
    //贷款
    public static final String ENTITY_IFM_PREINTBILL_BATCH_L = "ifm_preintbill_batch_l";//贷款 预计息-批量
    /**
     * The preinterest list key under ifm mirrors CFM_PREINTERESTBILL with the prefix swapped.
     */
    public static final String ENTITY_IFM_PREINTERESTBILL = "ifm_preinterestbill";  //预计息 列表预计算息单

    //贷款合同
    public static final String ENTITY_IFM_LOANCONTRACTBILL = "ifm_loancontractbill";
    //借款 贷款计息批量表-预计息
    public static final String ENTITY_IFM_INTBILL_BATCH_PRE = "ifm_intbill_batch_pre";
    //借款 计息批量导航-C端（保理）
    public static final String ENTITY_IFM_NAVIGATE_ADDNEW = "ifm_navigate_addnew";

    //1模式报价计息对象 IFM_INTOBJECT
    public static final String ENTITY_IFM_INTOBJECT = "ifm_intobject";
    //1模式报价计息对象 IFM_EXTINTOBJECT
    public static final String ENTITY_IFM_EXTINTOBJECT = "ifm_extintobject";

    //借款 计息批量导航-预计算息（保理）
    public static final String ENTITY_IFM_NAVIGATE_PRE_ADDNEW = "ifm_navigate_pre_addnew";
    //内部账户
    public static final String ENTITY_INNERACCT = "ifm_inneracct";

    /**
     * 计息批量导航-B端预计算息
     */
    public static final String ENTITY_CFM_NAVIGATE_PRE_ADDNEW = "cfm_navigate_pre_addnew";
    /**
     * 批量放款单-标印-计息批量中间表
     */
    public static final String ENTITY_CFM_INTBILL_BATCH_LOAN = "cfm_intbill_batch_loan";
    //预计算息-标印
    /**
     * 批量放款单-标印-预计息批量中间表
     */
    public static final String ENTITY_CFM_INTBILL_BATCH_PRE = "cfm_intbill_batch_pre";
    /**
     * 同业存单-计提分配表
     */
    public static final String ENTITY_CIM_DEPOSITPREBATCH = "cim_depositprebatch";

    /**
     * 计息批量导航-B端预计算息
     */
    public static final String ENTITY_CIM_NAVIGATE_PRE_ADDNEW = "cim_pre_navigate_addnew";

    /**
     * 同业存单预计提
     */
    public static final String ENTITY_CIM_DEPOSITPREINT = "cim_depositpreint";

    /**
     * 同业存单
     */
    public static final String ENTITY_CIM_DEPOSIT = "cim_deposit";

    /**
     * 通知存款
     */
    public static final String ENTITY_CIM_NOTICEDEPOSIT = "cim_noticedeposit";
    //借款
    //预计算息-定期/活期/通知
    /**
     * 同业存款-计提分配表
     */
    public static final String ENTITY_IFM_DEPOSITPREBATCH = "ifm_depositprebatch";
    /**
     * The value is the ENTITY_IFM_DEPOSITPREBATCH key followed by "_add", although the constant
     * name reads differently.
     */
    public static final String ENTITY_IFM_DEPOSIT_PREINTBAT_ADD = "ifm_depositprebatch_add";
    /**
     * 同业存款预计提
     */
    public static final String ENTITY_IFM_DEPOSITPREINT = "ifm_depositpreint";
    //贷款
    /**
     * 利息分润计划
     */
    public static final String CFM_LOANBILL_INTPLAN = "cfm_loanbill_intplan";
    /**
     * 利息分润计划-债券
     */
    public static final String CFM_LOANBILL_BOND_INTPLAN = "cfm_loanbill_bond_intplan";
    /**
     * 利息分润计划
     */
    public static final String IFM_LOANBILL_INTPLAN = "ifm_loanbill_intplan";
    /**
     * 利息分润计划
     */
    public static final String CIM_INVEST_LOANB_INTPLAN = "cim_invest_loanb_intplan";
    /**
     * 分润计划(IC模式贷款单)
     */
    public static final String ENTITY_BDIM_COSTSHARE = "bdim_costshare";
    /**
     * 还款申请单
     */
    public static final String CFM_REPAYAPPLYBILL = "cfm_repayapplybill";
    /**
     * 债券还款申请单
     */
    public static final String CFM_REPAYAPPLYBILL_BOND = "cfm_repayapplybill_bond";
    /**
     * 展期申请单
     */
    public static final String CFM_EXTENDAPPLYBILL = "cfm_extendapplybill";

    //借款
    /**
     * 中间表：批量放款单-标印计息批量
     */
    public static final String ENTITY_IFM_INTBILL_BATCH_BANK = "ifm_intbill_batch_bank";
    /**
     * 借款 -->计息批量导航-C端同业存款
     */
    public static final String ENTITY_IFM_NAVIACCTBANK_ADDNEW = "ifm_naviacctbank_addnew";
    /**
     * 中间表：批量放款单-标印预计提批量
     */
    public static final String ENTITY_IFM_ACCRUAL_BATCH_BANK = "ifm_accrual_batch_bank";
    /**
     * 借款-->计息批量导航-C端同业存款
     */
    public static final String ENTITY_IFM_NAVIGATE_BANK_ADDNEW = "ifm_navigate_bank_addnew";
    //贷款
    /**
     * 贷款分润计划
     */
    public static final String CFM_LOANFEESHARE = "cfm_loanfeeshare";
    /**
     * 还款预警报表
     */
    public static final String ENTITY_BDIM_REPAYMENTWARNRPT = "bdim_repaymentwarnrpt";
    /**
     * 还款预警汇总报表
     */
    public static final String ENTITY_BDIM_REPAYMENTWARNSUMRPT = "bdim_repaymentwarnsumrpt";
    /**
     * 融资租赁还款预警报表
     */
    public static final String ENTITY_FL_REPAYMENTWARNRPT = "fl_repaymentwarnrpt";
    /**
     * 融资租赁还款预警汇总报表
     */
    public static final String ENTITY_FL_REPAYMENTWARNSUMRPT = "fl_repaymentwarnsumrpt";

    /**
     * 业务动态明细统计表(保理)
     */
    public static final String ENTITY_BDIM_LOANDYNDETAILRPT = "bdim_loandyndetailrpt";

    /**
     * 业务动态统计表(保理)
     */
    public static final String ENTITY_BDIM_LOANDYNSUMRPT = "bdim_loandynsumrpt";

    /**
     * The contract-apply keys follow one pattern, a prefix followed by "_contract_apply", for the
     * cim, cfm, ifm and fl prefixes.
     */
    public static final String CIM_CONTRACT_APPLY = "cim_contract_apply";
    public static final String CFM_CONTRACT_APPLY = "cfm_contract_apply";
    public static final String IFM_CONTRACT_APPLY = "ifm_contract_apply";
    /**
     * The name spells BUS_CONFIRM with an underscore, but the value joins it as "busconfirm", so
     * match on the constant rather than on a string built from the name.
     */
    public static final String CIM_BUS_CONFIRM_LIST = "cim_busconfirm_list";
    public static final String FL_CONTRACT_APPLY = "fl_contract_apply";
    /**
     * Its value differs from that of CFM_PRODUCTFACTPRY only in the prefix, "bdim_" instead of
     * "cfm_".
     */
    public static final String BDIM_PRODUCTFACTORY = "bdim_productfactory";
    /**
     * These two layout keys are shortened forms, so they do not equal CFM_PREINTERESTBILL or
     * CFM_PREINTERESTBILL_E with a suffix added.
     */
    public static final String CFM_PREINTERESTBIL_LAYOUT = "cfm_preinterestbil_layout";
    public static final String CFM_PREINTERESTBILL_E_LAY = "cfm_preinterestbill_e_lay";


    /**
     * 付款单
     */
    public static final String CAS_PAYBILL = "cas_paybill";

    /**
     * 收款单
     */
    public static final String CAS_RECBILL = "cas_recbill";

    /**
     * 转账单
     */
    public static final String IFM_TRANSHANDLEBILL = "ifm_transhandlebill";

    /**
     * 转账收款单
     */
    public static final String IFM_RECTRANSBILL = "ifm_rectransbill";

    /**
     * 银行日记账
     */
    public static final String CAS_BANKJOURNAL = "cas_bankjournal";

    /**
     * 还款单
     */
    public static final String IFM_REPAYMENTBILL = "ifm_repaymentbill";

    /**
     * 存货质押融资发标处理单
     */
    public static final String CFM_CORRECT_CONFIRM = "cfm_correct_confirm";

    /**
     * 融资租赁-合同基础信息
     */
    public static final String FL_LEASECONTRACTBILL = "fl_leasecontractbill";

    /**
     * 融资租赁-合同初始化信息
     */
    public static final String FL_LEASECONTRACTBILL_INIT = "fl_leasecontractbill_init";

    /**
     * 融资租赁-融资回款
     */
    public static final String FL_RECEIPTBILL = "fl_receiptbill";

    /**
     * 融资租赁-租金支付
     */
    public static final String FL_RENTPAYBILL = "fl_rentpaybill";

    /**
     * 融资租赁-许可申请
     */
    public static final String FL_FINANCELEASE_APPLY = "fl_financelease_apply";

    /**
     * 融资租赁-租金支付许可申请
     */
    public static final String FL_RENTPAY_APPLY = "fl_rentpay_apply";

    /**
     * 放款申请单
     */
    public static final String CFM_APPLY_LOANBILL = "cfm_apply_loanbill";


    /**
     * 已发标融资放款申请
     */
    public static final String CIM_APPLY_LOANBILL = "cim_apply_loanbill";


    /**
     * 提款申请（多放单）
     */
    public static final String CFM_DRAW_APPLY = "cfm_draw_apply";

    /**
     * 中间表：批量放款单-投行定制预计算息批量
     */
    public static final String ENTITY_CFM_INTBILL_BATCH_PRE_CIM = "cfm_intbill_batch_pre_cim";

    /**
     * 借款-交易明细表
     */
    public static final String IFM_TRANSDETAIL = "ifm_transdetail";

    /**
     * 贸易融资汇总报表
     */
    public static final String CFM_TRADEFINANCESUMRPT = "cfm_tradefinancesumrpt";

    /**
     * EPE融资借据台账报表
     */
    public static final String CFM_EPELOANCOLLECT_RPT = "cfm_epeloancollect_rpt";

    /**
     * Returns true for the three contract keys or for any lease-contract key. Matching is exact
     * and case-sensitive, so upper case or a suffixed key such as "cfm_loancontractbill_f7" gives
     * false. A null argument gives false, because each check calls equals on the constant.
     * ENTITY_IFM_LOANCONTRACTBILL holds the same value as IFM_LOANCONTRACTBILL, so it is accepted
     * too.
     */
    public static boolean isContractBill(String billEntityName) {
        return CFM_LOANCONTRACTBILL.equals(billEntityName)
                || CIM_INVEST_CONTRACT.equals(billEntityName)
                || IFM_LOANCONTRACTBILL.equals(billEntityName)
                || isLeaseContractBill(billEntityName);
    }

    /**
     * True only for the two lease-contract keys. isContractBill relies on this method, so adding a
     * key here also widens that method. Null gives false for the same reason as above.
     */
    public static boolean isLeaseContractBill(String billEntityName) {
        return FL_LEASECONTRACTBILL.equals(billEntityName)
                || FL_LEASECONTRACTBILL_INIT.equals(billEntityName);
    }

    /**
     * True for the cfm loan key, its bond variant, the investment loan key and FL_RECEIPTBILL.
     * IFM_LOANBILL and every suffixed variant, such as CFM_LOANBILL_F7 or CFM_LOANBILL_BOND_P,
     * give false, and so does null.
     */
    public static boolean isLoanBill(String billEntityName) {
        return CFM_LOANBILL.equals(billEntityName)
                || CFM_LOANBILL_BOND.equals(billEntityName)
                || CIM_INVEST_LOANBILL.equals(billEntityName)
                || FL_RECEIPTBILL.equals(billEntityName);
    }
}
