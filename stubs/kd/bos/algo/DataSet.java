// Stand-in for the host platform (kd.bos.algo): a list-backed, re-iterable table of rows.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.StoreQuery;

public class DataSet implements Iterable<Row>, Iterator<Row>, AutoCloseable {
    private final List<String> columns;
    private final List<Row> rows;
    private int cursor;

    public DataSet(List<String> columns, List<Row> rows) {
        this.columns = new ArrayList<>(columns);
        this.rows = rows;
    }

    /** A data set of the given columns read off flat query rows. */
    public static DataSet of(List<String> columns, List<DynamicObject> objects) {
        List<Row> rows = new ArrayList<>();
        for (DynamicObject obj : objects) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String c : columns) {
                values.put(c, obj.values().get(c));
            }
            rows.add(new Row(values));
        }
        return new DataSet(columns, rows);
    }

    public List<String> columns() {
        return columns;
    }

    public List<Row> rows() {
        return rows;
    }

    @Override
    public Iterator<Row> iterator() {
        // Each call walks a fresh copy of the rows, so this stub can be read any number of times,
        // while the platform's DataSet is read only once and needs copy() to be read again.
        return new ArrayList<>(rows).iterator();
    }

    @Override
    public boolean hasNext() {
        return cursor < rows.size();
    }

    @Override
    public Row next() {
        return rows.get(cursor++);
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public DataSet copy() {
        return new DataSet(columns, new ArrayList<>(rows));
    }

    public JoinDataSet leftJoin(DataSet right) {
        return new JoinDataSet(this, right);
    }

    /** Rows passing "field is null" or "field is not null". */
    public DataSet filter(String expr) {
        // Any other expression throws in this stub, unlike the platform's DataSet, whose filter
        // also takes general expressions such as comparisons.
        String[] t = expr.trim().split("\\s+");
        boolean isNull = t.length == 3 && "is".equalsIgnoreCase(t[1]) && "null".equalsIgnoreCase(t[2]);
        if (!isNull && !(t.length == 4 && "is".equalsIgnoreCase(t[1]) && "not".equalsIgnoreCase(t[2]))) {
            throw new IllegalArgumentException("unsupported filter: " + expr);
        }
        List<Row> kept = new ArrayList<>();
        for (Row row : rows) {
            if ((row.get(t[0]) == null) == isNull) {
                kept.add(row);
            }
        }
        return new DataSet(columns, kept);
    }

    /** Comma list of "field", "field as alias" or "a*b as alias" (decimal product, null when a factor is null). */
    public DataSet select(String fields) {
        List<String[]> items = StoreQuery.selectTokens(fields);
        List<String> names = new ArrayList<>();
        for (String[] item : items) {
            names.add(item[1]);
        }
        List<Row> out = new ArrayList<>();
        for (Row row : rows) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String[] item : items) {
                Object v = null;
                if (item[0].contains("*")) {
                    String[] f = item[0].split("\\*");
                    BigDecimal a = row.getBigDecimal(f[0].trim());
                    BigDecimal b = row.getBigDecimal(f[1].trim());
                    v = a == null || b == null ? null : a.multiply(b);
                } else {
                    v = row.get(item[0]);
                }
                values.put(item[1], v);
            }
            out.add(new Row(values));
        }
        return new DataSet(names, out);
    }

    /** All rows of both sets (duplicates kept), the other's matched by position under this set's column names. */
    public DataSet union(DataSet other) {
        List<Row> all = new ArrayList<>(rows);
        for (Row row : other.rows) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (int i = 0; i < columns.size(); i++) {
                values.put(columns.get(i), row.get(other.columns.get(i)));
            }
            all.add(new Row(values));
        }
        return new DataSet(columns, all);
    }

    public GroupbyDataSet groupBy(String[] groupFields) {
        return new GroupbyDataSet(this, groupFields == null ? new String[0] : groupFields);
    }

    /**
     * Closing does nothing in this stub, whereas the platform's DataSet releases its resources
     * when closed.
     */
    @Override
    public void close() {
    }
}
