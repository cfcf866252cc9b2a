// Stand-in for the host platform (kd.bos.algo): a grouping of a DataSet; aggregates keep the source column names.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;

public class GroupbyDataSet {
    private final DataSet source;
    private final String[] groupFields;
    private final List<String[]> aggregates = new ArrayList<>();

    GroupbyDataSet(DataSet source, String[] groupFields) {
        this.source = source;
        this.groupFields = groupFields;
    }

    public GroupbyDataSet sum(String field) {
        aggregates.add(new String[] {"sum", field});
        return this;
    }

    public GroupbyDataSet max(String field) {
        aggregates.add(new String[] {"max", field});
        return this;
    }

    public DataSet finish() {
        Map<List<Object>, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Row row : source.rows()) {
            List<Object> key = new ArrayList<>();
            for (String g : groupFields) {
                key.add(row.get(g));
            }
            Map<String, Object> out = groups.get(key);
            boolean first = out == null;
            if (first) {
                out = new LinkedHashMap<>();
                for (String g : groupFields) {
                    out.put(g, row.get(g));
                }
                groups.put(key, out);
            }
            for (String[] agg : aggregates) {
                Object v = row.get(agg[1]);
                Object acc = out.get(agg[1]);
                if ("sum".equals(agg[0])) {
                    BigDecimal add = v == null ? BigDecimal.ZERO : new BigDecimal(v.toString());
                    out.put(agg[1], acc == null ? add : ((BigDecimal) acc).add(add));
                } else if (first && !out.containsKey(agg[1]) || acc == null) {
                    out.put(agg[1], v);
                } else if (v != null) {
                    int c = QFilter.compare(v, acc);
                    if (c > 0) {
                        out.put(agg[1], v);
                    }
                }
            }
        }
        List<String> columns = new ArrayList<>(Arrays.asList(groupFields));
        for (String[] agg : aggregates) {
            columns.add(agg[1]);
        }
        List<Row> rows = new ArrayList<>();
        for (Map<String, Object> values : groups.values()) {
            rows.add(new Row(values));
        }
        return new DataSet(columns, rows);
    }
}
