/*
 * Reads whether a product factory record has its observation period on, a missing record counting
 * as off.
 */
package kd.tmc.cfm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 产品工厂
 */
public class ProductFactoryHelper {

    /**
     * 产品是否启用观察期；没有产品时为否
     */
    public static boolean isObserve(DynamicObject productFactory) {
        return productFactory != null && productFactory.getBoolean("isobserve");
    }
}
