// Stand-in for the host platform's distributed transactions (kd.bos.kdtx.sdk.session.DTX): opens a handle that keeps the
// registration of an async service call (see DTXHandle).
package kd.bos.kdtx.sdk.session;

import kd.bos.db.DBRoute;

public class DTX {

    public static DTXHandle requiresNew(String type, DBRoute route, boolean exclusive) {
        return new DTXHandle(type, route);
    }
}
