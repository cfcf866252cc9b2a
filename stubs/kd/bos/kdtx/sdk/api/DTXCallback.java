// Stand-in for the host platform's distributed-transaction callback type kd.bos.kdtx.sdk.api.DTXCallback: a marker the
// caller hands over with a job, kept with the job's registration. It is Serializable because the consistency bean holding it is.
package kd.bos.kdtx.sdk.api;

import java.io.Serializable;

public interface DTXCallback extends Serializable {
}
