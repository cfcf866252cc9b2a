/*
 * Interest requests for several loan bills at once, each bill with its own period.
 */
package kd.tmc.cfm.common.bean;

import java.util.List;

/**
 * 批量利息计算请求
 */
public class BatchInterestCalcRequest {

    private List<InterestCalcRequest> requests;

    public static BatchInterestCalcRequest build(List<InterestCalcRequest> requests) {
        BatchInterestCalcRequest batch = new BatchInterestCalcRequest();
        batch.requests = requests;
        return batch;
    }

    public List<InterestCalcRequest> getRequests() {
        return requests;
    }
}
