// Stand-in for the host platform (kd.bos.algo): appends rows (values in RowMeta column order) and builds a DataSet.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSetBuilder {
    private final String[] columns;
    private final List<Row> rows = new ArrayList<>();

    DataSetBuilder(RowMeta rowMeta) {
        this.columns = rowMeta.getFieldNames();
    }

    public DataSetBuilder append(Object[] values) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        rows.add(new Row(row));
        return this;
    }

    public DataSet build() {
        return new DataSet(Arrays.asList(columns), new ArrayList<>(rows));
    }
}
