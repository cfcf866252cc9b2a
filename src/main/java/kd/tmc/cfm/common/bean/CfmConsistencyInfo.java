/*
 * Carries one request for a consistency step: which business type and service to run, the ids of
 * the business bills involved, an optional extra parameter and an optional callback. Instances
 * come only from build, and optional values are then chained on with the setters, each of which
 * returns the same object. needCallback and getBusinessIdStr read the stored fields, and toString
 * prints the type, service and ids through getBusinessIdStr.
 */
package kd.tmc.cfm.common.bean;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.kdtx.sdk.api.DTXCallback;
import kd.tmc.fbp.common.util.EmptyUtil;

public class CfmConsistencyInfo implements Serializable {
    /**
     * Both strings start as empty rather than null, but build passes its arguments straight
     * through, so a null argument still ends up stored.
     */
    private String businessType = ""; // 业务类型
    private String serviceName = ""; // 业务操作
    private Collection<Long> businessIds; // 业务单据id集合
    private Object param; // 额外的参数传递
    private DTXCallback callback; // 反写回调

    private CfmConsistencyInfo() {}

    public static CfmConsistencyInfo build(String businessType, String serviceName, Collection<Long> businessIds){
        return new CfmConsistencyInfo().setBusinessType(businessType).setServiceName(serviceName).setBusinessIds(businessIds);
    }

    public String getBusinessType() {
        return businessType;
    }

    public CfmConsistencyInfo setBusinessType(String businessType) {
        this.businessType = businessType;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public CfmConsistencyInfo setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public Collection<Long> getBusinessIds() {
        return businessIds;
    }

    public CfmConsistencyInfo setBusinessIds(Collection<Long> businessIds) {
        this.businessIds = businessIds;
        return this;
    }

    public Object getParam() {
        return param;
    }

    public CfmConsistencyInfo setParam(Object param) {
        this.param = param;
        return this;
    }

    public CfmConsistencyInfo setCallback(DTXCallback callback) {
        this.callback = callback;
        return this;
    }

    public DTXCallback getCallback() {
        return callback;
    }

    public boolean needCallback() {
        return null != this.callback;
    }

    /**
     * Converts the ids to strings in collection order, for example [101, 102] gives ["101",
     * "102"]. When EmptyUtil.isNoEmpty rejects the collection, an unmodifiable empty list comes
     * back instead.
     */
    public List<String> getBusinessIdStr() {
        return EmptyUtil.isNoEmpty(businessIds) ? businessIds.stream().map(Object::toString).collect(Collectors.toList()) : Collections.emptyList();
    }

    @Override
    public String toString() {
        return "CfmConsistencyInfo{"
            + "businessType=" + businessType
            + ", serviceName=" + serviceName
            + ", businessIds=[" + String.join(",", getBusinessIdStr()) + "]"
            + '}';
    }
}
