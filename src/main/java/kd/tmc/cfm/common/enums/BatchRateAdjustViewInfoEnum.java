/*
 * Each constant bundles six identifiers that tie a rate-adjustment bill form to its underlying
 * entity, the contract form and entity whose rate it adjusts, the batch entity used for batch
 * adjustment, and a data-source code whose strings ("ifm", "cfm", "invest", "bond") match
 * DataSourceEnum values. Callers pick a constant with one of the two static lookups: by bill form
 * id or by contract form id. Both lookups scan values() in declaration order and return null on no
 * match. The contractEntityId field is also writable through its setter, so it is state shared by
 * every user of that constant.
 */
package kd.tmc.cfm.common.enums;

import kd.bos.dataentity.utils.StringUtils;

/**
 * @Description 批量调息主表标识枚举
 */
public enum BatchRateAdjustViewInfoEnum {
    IFMRATEADJUSTBATCH("ifm_rateadjustbill", "ifm_rateadjustbill", "ifm_loancontractbill", "ifm_loancontractbill", "ifm_rateadjust_batch", "ifm"),
    /**
     * Differs from the next constant only in its two form ids; both map to the same bill entity,
     * the same contract entity and the same batch entity. A lookup by form therefore tells the two
     * apart, while the entity ids do not.
     */
    CFMRATEADJUSTBATCH("cfm_rateadjustbill", "cfm_rateadjustbill", "cfm_loancontract_bl_l", "cfm_loancontractbill", "ifm_rateadjust_batch", "cfm"),
    CFMRATEADJUST_E_L_BATCH("cfm_rateadjustbill_e_l", "cfm_rateadjustbill", "cfm_loancontract_ic_l", "cfm_loancontractbill", "ifm_rateadjust_batch", "cfm"),
    CIMRATEADJUSTBATCH("cim_rateadjustbill", "cim_rateadjustbill", "cim_invest_contract", "cim_invest_contract", "cim_rateadjust_batch", "invest"),
    // 债券发行
    CFMRATEADJUST_BOND_BATCH("cfm_rateadjustbill_bond", "cfm_rateadjustbill_bond", "cfm_loancontract_bo", "cfm_loancontract_bo", "cfm_rateadjust_bond_batch", "bond");

    private String parentFormId;
    private String parentEntityId;
    private String contractFormId;
    private String contractEntityId;
    private String batchEntityId;
    private String dataSource;

    BatchRateAdjustViewInfoEnum(String parentFormId, String parentEntityId, String contractFormId,
                                String contractEntityId, String batchEntityId, String dataSource) {
        this.parentFormId = parentFormId;
        this.parentEntityId = parentEntityId;
        this.contractFormId = contractFormId;
        this.contractEntityId = contractEntityId;
        this.batchEntityId = batchEntityId;
        this.dataSource = dataSource;
    }

    public String getParentFormId() {
        return parentFormId;
    }

    public String getParentEntityId() {
        return parentEntityId;
    }

    public String getContractFormId() {
        return contractFormId;
    }

    public String getBatchEntityId() {
        return batchEntityId;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getContractEntityId() {
        return contractEntityId;
    }

    /**
     * Writes into a field of an enum singleton, so the new value is seen by every later caller of
     * getContractEntityId on this constant for the life of the JVM.
     */
    public void setContractEntityId(String contractEntityId) {
        this.contractEntityId = contractEntityId;
    }
    /**
     * 通过表单标识获取枚举类对象
     */
    public static BatchRateAdjustViewInfoEnum getInfoEnumByFormId(String formId){
        // Returns the first constant in declaration order whose bill form id equals formId. The
        // bill form ids are all distinct, so at most one can match. Callers must handle the null
        // returned when nothing matches.
        for (BatchRateAdjustViewInfoEnum batchIntViewInfo : BatchRateAdjustViewInfoEnum.values()) {
            if (StringUtils.equals(batchIntViewInfo.getParentFormId(), formId)) {
                return batchIntViewInfo;
            }
        }
        return null;
    }

    /**
     * 通过合同表单标识获取枚举类对象
     */
    public static BatchRateAdjustViewInfoEnum getInfoEnumByContractFormId(String formId){
        // Same scan keyed on the contract form id. The five contract form ids are distinct, so
        // "cfm_loancontract_ic_l" resolves only to CFMRATEADJUST_E_L_BATCH.
        for (BatchRateAdjustViewInfoEnum batchIntViewInfo : BatchRateAdjustViewInfoEnum.values()) {
            if (StringUtils.equals(batchIntViewInfo.getContractFormId(), formId)) {
                return batchIntViewInfo;
            }
        }
        return null;
    }
}
