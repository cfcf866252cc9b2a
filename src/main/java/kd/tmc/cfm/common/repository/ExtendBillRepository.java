/*
 * Reads contract extension bills of entity cfm_contractextendbill by filter. It returns either
 * flat query rows through QueryServiceHelper or DynamicObject arrays through
 * TmcDataServiceHelper.load. Each two-argument overload forwards to its three-argument form with a
 * null sort order.
 */
package kd.tmc.cfm.common.repository;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

public class ExtendBillRepository {
    /**
     * 根据过滤条件 查询展期单据
     * @param qFilter           过滤条件
     * @param selectFields      查询字段
     * @return
     */
    public static DynamicObjectCollection queryByFilter(QFilter qFilter, String selectFields){
        // qFilter must not be null, since toArray is called on it in the overload this delegates
        // to.
        return queryByFilter(qFilter,selectFields,null);
    }

    /**
     * 根据过滤条件 查询展期单据
     * @param qFilter           过滤条件
     * @param selectFields      查询字段
     * @return
     */
    public static DynamicObjectCollection queryByFilter(QFilter qFilter,String selectFields,String orderBys){
        return QueryServiceHelper.query("cfm_contractextendbill",
                selectFields,
                qFilter.toArray(),orderBys);
    }




    /**
     * 根据过滤条件 查询展期单据
     * @param qFilter           过滤条件
     * @param selectFields      查询字段
     * @return
     */
    public static DynamicObject[] loadByFilter(QFilter qFilter, String selectFields){
        return loadByFilter(qFilter,selectFields,null);
    }

    /**
     * 根据过滤条件 查询展期单据
     * @param qFilter           过滤条件
     * @param selectFields      查询字段
     * @return
     */
    public static DynamicObject[] loadByFilter(QFilter qFilter,String selectFields,String orderBys){
        // Unlike queryByFilter, which returns a DynamicObjectCollection, this returns a
        // DynamicObject array from the load helper with the same filter, fields and sort string.
        return TmcDataServiceHelper.load("cfm_contractextendbill",
                selectFields,
                qFilter.toArray(),orderBys);
    }
}
