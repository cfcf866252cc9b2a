// Stand-in for the sibling module kd.tmc.fbp: DBRouteConst, the database routes of the treasury apps.
package kd.tmc.fbp.common.constant;

import kd.bos.db.DBRoute;

public class DBRouteConst {

    public static final DBRoute TMC = new DBRoute("tmc");
}
