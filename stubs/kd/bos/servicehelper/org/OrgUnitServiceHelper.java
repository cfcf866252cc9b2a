// Stand-in for the host platform (kd.bos): org structure lookups. An org view's structure is kept in the
// in-memory store as bos_org_structure rows {view (view number), org (bos_org), parent (bos_org, empty at the root)}.
package kd.bos.servicehelper.org;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.org.model.OrgTreeParam;
import kd.bos.orm.MemoryStore;

public class OrgUnitServiceHelper {

    /** The root org of the param's org view, or null when the view has none. */
    public static TreeNode getTreeRootNodeById(OrgTreeParam param) {
        for (DynamicObject row : MemoryStore.all("bos_org_structure")) {
            if (param.getOrgViewNumber().equals(row.getString("view")) && row.getLong("parent") == 0L) {
                return new TreeNode(String.valueOf(row.getLong("org")));
            }
        }
        return null;
    }
}
