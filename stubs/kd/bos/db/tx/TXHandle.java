// Stand-in for the host platform's transaction handle (kd.bos.db.tx.TXHandle). The in-memory store applies each write at
// once and keeps no undo log, so marking rollback changes nothing.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    public void markRollback() {
    }

    @Override
    public void close() {
    }
}
