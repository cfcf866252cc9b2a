/*
 * Localized texts of the common cfm helpers: bill labels chosen by data source and the messages of
 * CfmBillCommonHelper.calculateDate. Each constant holds its default text; the constant's name is
 * its resource key.
 */
package kd.tmc.cfm.common.resource;

import kd.bos.dataentity.resource.ResManager;

public enum CfmCommonResourceEnum {

    CfmBillCommonHelper_19("提款处理"),
    CfmBillCommonHelper_20("放款处理"),
    CfmBillCommonHelper_21("债券发行"),
    CfmBillCommonHelper_22("借款合同"),
    CfmBillCommonHelper_23("债券合同"),
    CfmBillCommonHelper_24("付息处理"),
    CfmBillCommonHelper_25("收息处理"),
    CfmBillCommonHelper_26("结息处理"),
    CfmBillCommonHelper_27("还款处理"),
    CfmBillCommonHelper_28("收回处理"),
    CfmBillCommonHelper_30("日期必须为整数。"),
    CfmBillCommonHelper_31("不支持的时间范围。");

    private final String text;

    CfmCommonResourceEnum(String text) {
        this.text = text;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, name(), "tmc-cfm-common");
    }
}
