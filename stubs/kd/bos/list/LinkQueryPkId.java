// Stand-in for the host platform (kd.bos): one primary key of a link query.
package kd.bos.list;

public class LinkQueryPkId {
    private final Object pkId;

    public LinkQueryPkId(Object pkId) {
        this.pkId = pkId;
    }

    public Object getPkId() {
        return pkId;
    }
}
