// Stand-in for the host platform (kd.bos.algo): closes data sets, ignoring failures.
package kd.bos.algo.util.io;

import kd.bos.algo.DataSet;

public class IOUtils {
    public static void closeAllQuietly(DataSet... dataSets) {
        for (DataSet ds : dataSets) {
            if (ds != null) {
                ds.close();
            }
        }
    }
}
