/*
 * Tree lookups on base data kept as a tree through its "parent" reference.
 */
package kd.tmc.cfm.common.helper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TreeSelectHelper {

    /**
     * Adds nodeId and its ancestors (walking "parent" up to the root) to nodeIds, so that a record set on a
     * category also covers the nodes below it.
     */
    public static void getTreeNodeIds(String entityName, Long nodeId, List<Long> nodeIds) {
        Long id = nodeId;
        while (id != null && id != 0L && !nodeIds.contains(id)) {
            nodeIds.add(id);
            DynamicObject node = QueryServiceHelper.queryOne(entityName, "parent",
                    new QFilter[]{new QFilter("id", "=", id)});
            id = node == null ? null : node.getLong("parent");
        }
    }
}
