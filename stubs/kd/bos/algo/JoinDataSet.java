// Stand-in for the host platform (kd.bos.algo): a left outer join of two DataSets on one column each.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;

public class JoinDataSet {
    private final DataSet left;
    private final DataSet right;
    private String leftField;
    private String rightField;
    private String[] selectFields;

    JoinDataSet(DataSet left, DataSet right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet on(String leftField, String rightField) {
        this.leftField = leftField;
        this.rightField = rightField;
        return this;
    }

    public JoinDataSet select(String[] fields) {
        this.selectFields = fields;
        return this;
    }

    /** Each left row once per matching right row (values equal by QFilter.compare), or once with nulls on the right. */
    public DataSet finish() {
        List<Row> rows = new ArrayList<>();
        for (Row l : left.rows()) {
            List<Row> matches = new ArrayList<>();
            for (Row r : right.rows()) {
                Object lv = l.get(leftField);
                Object rv = r.get(rightField);
                if (lv != null && rv != null && QFilter.compare(lv, rv) == 0) {
                    matches.add(r);
                }
            }
            if (matches.isEmpty()) {
                matches.add(new Row(new LinkedHashMap<>()));
            }
            for (Row r : matches) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (String f : selectFields) {
                    values.put(f, left.columns().contains(f) ? l.get(f) : r.get(f));
                }
                rows.add(new Row(values));
            }
        }
        return new DataSet(Arrays.asList(selectFields), rows);
    }
}
