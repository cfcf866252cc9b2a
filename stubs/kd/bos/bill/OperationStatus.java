// Stand-in for the host platform (kd.bos): the status a bill form opens in.
package kd.bos.bill;

public enum OperationStatus {
    VIEW
}
