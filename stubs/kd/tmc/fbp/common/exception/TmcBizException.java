// Stand-in for the sibling module kd.tmc.fbp: TmcBizException, the unchecked business error its services raise
// (callers catch it to skip one bill).
package kd.tmc.fbp.common.exception;

public class TmcBizException extends RuntimeException {

    public TmcBizException(String message) {
        super(message);
    }
}
