/*
 * Picks an AbstractBizResource implementation for a loan business bill, either from a data-source
 * value matched against DataSourceEnum or from a form id looked up in four fixed lists; anything
 * unmatched, including null, gets a CfmNewBizResource.
 */
package kd.tmc.cfm.common.resource;

import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.cfm.common.enums.DataSourceEnum;

public class BizResourceFactory {
    /**
     * Each list holds the form ids that map to one implementation; they are filled once in the
     * static block and only read afterwards.
     */
    private static final List<String> CIM_BILL_LIST = new ArrayList<>(10);
    private static final List<String> IFM_BILL_LIST = new ArrayList<>(10);
    private static final List<String> BOND_BILL_LIST = new ArrayList<>(10);
    private static final List<String> FL_BILL_LIST = new ArrayList<>(10);
    static {
        CIM_BILL_LIST.add("cim_invest_loanbill");
        IFM_BILL_LIST.add("ifm_loanbill");
        BOND_BILL_LIST.add("cfm_loanbill_bond");
        FL_BILL_LIST.add("fl_receiptbill");
    }

    /**
     * 根据业务单据来源选择不同的业务来源类
     * @param dataSource
     * @return
     */
    @SdkDeprecated
    public AbstractBizResource getBizResource(String dataSource){
        // Calling equals on the constant keeps a null dataSource from throwing; it simply falls
        // through to the default branch.
        if(DataSourceEnum.INVEST.getValue().equals(dataSource)){
            return new CimBizResource();
        }else if(DataSourceEnum.BOND.getValue().equals(dataSource)){
            return new CfmBondResource();
        }else if(DataSourceEnum.IFM.getValue().equals(dataSource)){
            return new IfmBizResource();
        }else if(DataSourceEnum.FL.getValue().equals(dataSource)){
            return new FlBizResource();
        }else {
            return new CfmNewBizResource();
        }
    }

    /**
     * 根据业务单据formid选择不同的业务来源类
     * @param formId
     * @return
     */
    public AbstractBizResource getBizResourceByFormId(String formId){
        // Lists are checked in the order CIM, bond, IFM, FL; for example "ifm_loanbill" yields
        // IfmBizResource, while an unknown form id yields CfmNewBizResource.
        if(CIM_BILL_LIST.contains(formId)){
            return new CimBizResource();
        }else if(BOND_BILL_LIST.contains(formId)){
            return new CfmBondResource();
        }else if(IFM_BILL_LIST.contains(formId)){
            return new IfmBizResource();
        }else if(FL_BILL_LIST.contains(formId)){
            return new FlBizResource();
        }else {
            return new CfmNewBizResource();
        }
    }
}
