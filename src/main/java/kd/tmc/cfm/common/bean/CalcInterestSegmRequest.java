/*
 * A segmented interest request for one loan bill: from a begin date, one segment ending on each
 * given date, each segment starting where the previous one stopped counting.
 */
package kd.tmc.cfm.common.bean;

import java.util.Date;
import java.util.List;

/**
 * 分段计息请求
 */
public class CalcInterestSegmRequest {

    private Long loanBillId;
    private Date beginDate;
    private List<Date> segmEndDates;
    private boolean preInt;

    public static CalcInterestSegmRequest build(Long loanBillId, Date beginDate, List<Date> segmEndDates, boolean isPreInt) {
        CalcInterestSegmRequest request = new CalcInterestSegmRequest();
        request.loanBillId = loanBillId;
        request.beginDate = beginDate;
        request.segmEndDates = segmEndDates;
        request.preInt = isPreInt;
        return request;
    }

    public Long getLoanBillId() {
        return loanBillId;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public List<Date> getSegmEndDates() {
        return segmEndDates;
    }

    public boolean isPreInt() {
        return preInt;
    }
}
