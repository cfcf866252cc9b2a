// Stand-in for the host platform (kd.bos): flat queries over the in-memory store. Rows are keyed by the trimmed
// select tokens ("x as y" honoured); a bare reference yields its id; an entry path gives one row per entry row.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.StoreQuery;
import kd.bos.orm.query.QFilter;

/**
 * Passes every query to StoreQuery, with -1 meaning no row limit; queryOne gives the first row or
 * null, exists and queryPrimaryKeys read the matching head objects (keys unique, first-seen
 * order), and queryDataSet names columns from parsed select tokens.
 */
public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return StoreQuery.query(entityName, selectFields, filters, null, -1);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
                                                String orderBy) {
        return StoreQuery.query(entityName, selectFields, filters, orderBy, -1);
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return !StoreQuery.heads(entityName, filters, null).isEmpty();
    }

    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBy, int top) {
        Set<Object> ids = new LinkedHashSet<>();
        for (DynamicObject head : StoreQuery.heads(entityName, filters, orderBy)) {
            if (top < 0 || ids.size() < top) {
                ids.add(head.getPkValue());
            }
        }
        return new ArrayList<>(ids);
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
                                       String orderBy) {
        return queryDataSet(algoKey, entityName, selectFields, filters, orderBy, -1);
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
                                       String orderBy, int top) {
        List<String> columns = new ArrayList<>();
        for (String[] t : StoreQuery.selectTokens(selectFields)) {
            columns.add(t[1]);
        }
        return DataSet.of(columns, StoreQuery.query(entityName, selectFields, filters, orderBy, top));
    }
}
