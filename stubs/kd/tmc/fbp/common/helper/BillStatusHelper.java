// Stand-in for the sibling module kd.tmc.fbp: BillStatusHelper. The bill-status scenes are kept in the in-memory store
// as entity "fbp_billstatusscene", one record per status: scene (scene name), billentity (bill entity key), billstatus.
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BillStatusHelper {

    /**
     * The statuses configured for a scene of a bill entity, as a new mutable list (empty when none are configured).
     */
    public static List<String> getCustomSceneStatusList(String scene, String entity) {
        QFilter filter = new QFilter("scene", "=", scene).and("billentity", "=", entity);
        return QueryServiceHelper.query("fbp_billstatusscene", "billstatus", filter.toArray()).stream()
                .map(d -> d.getString("billstatus")).collect(Collectors.toCollection(ArrayList::new));
    }
}
