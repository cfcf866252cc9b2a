/*
 * Declares string constants that name the fields, the detail entry, the operations and the toolbar
 * items of an interest bill model, and has no logic of its own. Because it extends
 * TmcBillDataProp, the inherited keys can also be reached through this class name. The values are
 * plain field keys of the same kind InterestBillRepository puts into select lists and filters. A
 * few names hold the same key, so either spelling reaches the same field.
 */
package kd.tmc.cfm.common.property;

import kd.tmc.fbp.common.property.TmcBillDataProp;

public class PreInterestBillProp extends TmcBillDataProp {
    //单据头：
    public static final String HEAD_SOURCEBILLID = "sourcebillid"; // 来源单据;
    public static final String HEAD_BIZDATE = "bizdate"; // 单据日期
    public static final String HEAD_LOANTYPE = "loantype"; // 融资类型
    public static final String HEAD_RECORDSTATUS = "recordstatus";  // 记录状态
    public static final String HEAD_LOANBILLNO = "loanbillno"; // 交易编号
    public static final String HEAD_BATCHNOID = "batchnoid";
    public static final String HEAD_SUPINTAMT = "supintamt"; // 补计息本金
    public static final String HEAD_CONTRACTBILLNO = "contractbillno"; // 合同编号
    public static final String HEAD_ORG = "org"; // 组织
    public static final String HEAD_TEXTCREDITOR = "textcreditor"; // 输入的贷款银行
    public static final String HEAD_FINORGINFO = "finorginfo"; // 金融组织
    public static final String HEAD_CREDITORG = "creditorg"; // 主体
    public static final String HEAD_LENDERNATURE = "lendernature"; // 贷款人性质
    public static final String HEAD_NOTREPAYAMT = "notrepayamt"; // 未归还金额
    public static final String HEAD_DRAWAMOUNT = "drawamount"; // 提款金额
    public static final String HEAD_LOANDATE = "loandate"; // 放款日期
    public static final String HEAD_EXPIREDATE = "expiredate"; // 到期日期
    public static final String HEAD_AFTEREXPIREDATE = "afterexpiredate"; // 逾期日期
    public static final String HEAD_INSTTYPE = "insttype"; // 利息类型
    public static final String HEAD_INSTSCHEME = "instscheme"; // 计息方案
    public static final String HEAD_PRESTARTDATE = "prestartdate"; // 起始日期
    public static final String HEAD_PRESTENDDATE = "prestenddate"; // 截止日期
    public static final String HEAD_BUSINESSDATE = "businessdate"; // 业务日期
    public static final String HEAD_PREDICTPREINSTAMT = "predictpreinstamt"; // 预提利息
    /**
     * The name says actual interest, but the key it holds is actpreinstamt, so any lookup through
     * this constant reads the actpreinstamt field.
     */
    public static final String HEAD_ACTUALINSTAMT = "actpreinstamt"; // 实际利息
    public static final String HEAD_OPERATETYPE = "operatetype"; // 业务操作
    public static final String HEAD_CHARGEINSTID = "chargeinstid"; // 计息标记
    public static final String HEAD_AUTO = "auto"; // auto
    //分录单据体：

    public static final String INSTSTARTDATE = "inststartdate"; // 起始日期
    public static final String INSTENDDATE = "instenddate"; // 截止日期
    public static final String INTSTDAYS = "insttdays"; // 计息天数
    public static final String INSTPRINCIPALAMT = "instprincipalamt"; // 计息本金
    public static final String RATE = "rate"; // 参考利率
    public static final String RATETRANDAYS = "ratetrandays"; // 折算天数
    public static final String INSTAMT = "instamt"; // 本期利息
    public static final String INSTCTG = "instctg"; // 利息种类
    public static final String WRITEOFFAMT = "writeoffamt"; // 已核销利息
    public static final String NOWRITEOFFAMT = "nowriteoffamt"; // 未核销利息
    public static final String WRITEOFFSTATUS = "writeoffstatus"; // 核销状态
    public static final String BEFOREWRITEOFFAMT = "beforewriteoffamt"; // 前期核销利息
    /**
     * Key of the detail entry collection. The ENTRY_ keys name columns of its rows, and queries
     * reach them as dotted paths such as entrys.rate.
     */
    public static final String ENTRYS = "entrys"; // 计息明细
    public static final String ENTRY_SEQ = "seq"; // seq
    /**
     * ENTRY_FINSTSTARTDATE repeats the inststartdate key of INSTSTARTDATE. The entry keys after it
     * likewise repeat the unprefixed ones for end date, principal, rate, conversion days, interest
     * and category, so either name addresses the same field.
     */
    public static final String ENTRY_FINSTSTARTDATE = "inststartdate"; // 起始日期
    public static final String ENTRY_FINSTENDDATE = "instenddate"; // 截止日期
    public static final String ENTRY_INSTDAYS = "instdays"; // 计息天数
    public static final String ENTRY_INSTPRINCIPALAMT = "instprincipalamt"; // 计息本金
    public static final String ENTRY_RATE = "rate"; // 参考利率
    public static final String ENTRY_RATETRANDAYS = "ratetrandays"; // 折算天数
    public static final String ENTRY_INSTAMT = "instamt"; // 本期利息
    public static final String ENTRY_INSTCTG = "instctg"; // 利息种类
    //利息确认
    public static final String HEAD_CONFIRMSTATUS = "confirmstatus";   //确认状态
    public static final String HEAD_CONFIRMER = "confirmer";   //确认人
    public static final String HEAD_CONFIRMTIME = "confirmtime";   //确认时间
    public static final String HEAD_ISVOUCHER= "isvoucher";    //是否已编制凭证
    /**
     * These keys sit on each entry row: the floating rate, the spread, the executed rates before
     * and during the period, the look-back days and the date the reference rate was taken.
     */
    public static final String  ENTRY_CONFIRMRATEDATE = "confirmratedate";   //确认参考利率订录日期
    public static final String  ENTRY_LOOKDAYS = "lookdays";   //回望天数
    public static final String ENTRY_FLOATRATE = "floatrate";   // 浮动利率
    public static final String ENTRY_FLOATINT = "floatint";   // 浮动利差
    public static final String ENTRY_TOTALINT = "totalint";   // 实际执行利率
    public static final String ENTRY_LASTTOTALINT = "lasttotalint";   // 前期实际执行利率
    public static final String ENTRY_CURTOTALINT = "curtotalint";   // 当期实际执行利率
    //是否已补计息
    public static final String HEAD_CALCOVERINT = "calcoverint";   //是否已补计息
    public static final String  HEAD_EASSRCID= "eassrcid";   //融资管理中间表来源单据id
    //核销面板预提计息
    public static final String WRITEOFFPANELAP = "writeoffpanelap";   //核销面板总预提利息
    //核销面板中所有的计息日期期间做过滤
    public static final String TMC_CFM_PREPERIOD = "tmc_cfm_preperiod";
    public static final String TMC_CFM_PREINSTBILLSTATUS = "tmc_cfm_preinstbillstatus";
    //mobile key
    public static final String DRAWBANK = "drawbank";
    public static final String DRAWORG = "draworg";
    public static final String DRAWBOND = "drawbond";
    // 利息核销单添加脚本 计息、核销弹窗
    public static final String CALINTEREST = "calinterest";
    public static final String DEPOSITCALINTEREST = "depositcalinterest";
    //他消利息单
    public static final String WRITEOFFPREINTBILLID = "writeoffpreintbillid";
    public static final String HEAD_CREDITORTYPE = "creditortype";
    public static final String HEAD_DATASOURCE = "datasource";
    public static final String HEAD_DEBTORTYPE = "debtortype";
    /**
     * 利息核销-红冲核销
     */
    public static final String OP_REDWRITEOFF = "redwriteoff";

    /**
     * 利息核销-撤销红冲核销
     */
    public static final String OP_UNREDWRITEOFF = "unredwriteoff";
    /**
     * 利息确认-业务确认
     */
    public static final String OP_BUSINESSCONFIRM = "businessconfirm";
    /**
     * 利息确认-取消确认
     */
    public static final String OP_CANCELCONFIRM = "cancelconfirm";
    /**
     * 利息确认-业务确认
     */
    public static final String BAR_CONFIRM = "bar_confirm";
    /**
     * 利息确认-取消确认
     */
    public static final String BAR_CANCELCONFIRM = "bar_cancelconfirm";
    public static final String BAR_RETURNBACK = "bar_returnback";
}
