/*
 * Rate arithmetic shared by the rate-adjustment code: the yearly rate in force on a date for a
 * reference rate moved up or down by float points.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.tmc.cfm.common.bean.ReferenceRateCalBean;
import kd.tmc.cfm.common.enums.RateSignEnum;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.helper.MarketDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class CfmRateAdjustHelper {

    /**
     * Reference rate in force on the bean's date plus the float (points / 100, negated for
     * SUBTRACT); ZERO when no reference rate is quoted.
     */
    public static BigDecimal getDateYearRate(ReferenceRateCalBean bean) {
        BigDecimal referRate = MarketDataServiceHelper.referRate(bean.getReferenceRateNum(), bean.getRateDate(), false);
        if (EmptyUtil.isEmpty(referRate)) {
            return BigDecimal.ZERO;
        }
        BigDecimal point = bean.getRateFloatPoint() == null ? BigDecimal.ZERO : bean.getRateFloatPoint();
        BigDecimal rateFloat = point.divide(Constants.ONE_HUNDRED, 10, RoundingMode.HALF_UP);
        if (RateSignEnum.SUBTRACT.getValue().equals(bean.getRateSign())) {
            rateFloat = rateFloat.negate();
        }
        return referRate.add(rateFloat);
    }
}
