/*
 * Kinds of trade-finance bills a loan can be related to, each with the entity that holds them.
 * IL is the import letter-of-credit arrival bill.
 */
package kd.tmc.cfm.common.enums;

/**
 * 关联业务类型
 */
public enum RelationTypeEnum {

    IL("lc_arrival"); // 进口信用证到单

    private final String entity;

    RelationTypeEnum(String entity) {
        this.entity = entity;
    }

    public String getEntiy() {
        return entity;
    }
}
