// Stand-in for the sibling module kd.tmc.fbp: RateExtInfo, one rate segment: the yearly rate (percent) in force
// from its effect date, and the date it was fixed on.
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.Date;

public class RateExtInfo {

    private final Date effectDate;
    private final BigDecimal rate;
    private final Date confirmDate;

    public RateExtInfo(Date effectDate, BigDecimal rate, Date confirmDate) {
        this.effectDate = effectDate;
        this.rate = rate;
        this.confirmDate = confirmDate;
    }

    public Date getEffectDate() {
        return effectDate;
    }

    public BigDecimal getRate() {
        return rate;
    }
}
