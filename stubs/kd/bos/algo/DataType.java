// Stand-in for the host platform (kd.bos.algo): a column type; the list-backed stand-in keeps values as given.
package kd.bos.algo;

public class DataType {
    public static final DataType LongType = new DataType();
}
