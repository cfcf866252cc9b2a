// Stand-in for the host platform (kd.bos.algo): a list-backed, re-iterable table of rows.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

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

    public GroupbyDataSet groupBy(String[] groupFields) {
        return new GroupbyDataSet(this, groupFields == null ? new String[0] : groupFields);
    }

    @Override
    public void close() {
    }
}
