// Stand-in for the host platform's transaction handle (kd.bos.db.tx.TXHandle). The in-memory store applies each write at
// once and keeps no undo log, so the handle only records whether rollback was asked for.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    private boolean rollback;

    public void markRollback() {
        this.rollback = true;
    }

    public boolean isRollback() {
        return rollback;
    }

    @Override
    public void close() {
    }
}
