// Stand-in for the host platform's local transactions (kd.bos.db.tx.TX): opens a handle (see TXHandle).
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
