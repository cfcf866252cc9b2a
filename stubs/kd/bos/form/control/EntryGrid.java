// Stand-in for the host platform (kd.bos): an entry grid; it records the back colour set on each row.
package kd.bos.form.control;

import java.util.HashMap;
import java.util.Map;


public class EntryGrid extends Control {
    private final Map<Integer, String> rowBackcolors = new HashMap<>();

    public EntryGrid(String key) {
        super(key);
    }

    public void setRowBackcolor(String color, int[] rows) {
        for (int row : rows) {
            rowBackcolors.put(row, color);
        }
    }

    public Map<Integer, String> getRowBackcolors() {
        return rowBackcolors;
    }
}
