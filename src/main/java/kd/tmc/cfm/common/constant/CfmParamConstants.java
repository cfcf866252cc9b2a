/*
 * Collects parameter keys as string constants, each value being the lower-case form of its field
 * name, such as CFM005 holding "cfm005".
 */
package kd.tmc.cfm.common.constant;

/**
 * 资金管理 参数字段 常量
 */
public class CfmParamConstants {

    /**
     * 保理是否删除目录下重复值
     */
    public static final String CFM001 = "cfm001";
    public static final String CFM002 = "cfm002";
    public static final String CFM003 = "cfm003";

    //贷款期末复核是否生成计息明细界面
    public static final String CFM004 = "cfm004";
    //同业存款是否生成计息明细界面
    public static final String CIM001 = "cim001";
    //计息周期结息日自动调整
    public static final String CFM005 = "cfm005";
    //结息后重置利率
    public static final String CFM006 = "cfm006";
    //单据生成后自动点击弹出窗口上的新增按钮（跳转到业务单单据新增页面）
    public static final String CFM007 = "cfm007";
    //债券类不重复生成预计息
    public static final String CFM008 = "cfm008";
    //定时任务中是否启动生息单的审核功能，影响到计算结息日
    public static final String CFM009 = "cfm009";
    //预付款融资放款行信息是否从放款信息带出。
    public static final String CFM010 = "cfm010";
    //是否根据放款日期控制本年累计发生额/个人经营性贷款/个人消费性贷款
    public static final String CFM011 = "cfm011";
    //是否自动启用归还额度到授信动态额度
    public static final String CFM012 = "cfm012";
    //受托支付到达银行日期早于申请日期，是否提示
    public static final String CFM013 = "cfm013";
    //计息日计算逻辑
    public static final String CFM014 = "cfm014";
}
