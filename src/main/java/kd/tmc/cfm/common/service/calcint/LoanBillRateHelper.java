/*
 * Rate segments of a loan bill, read from its rate-adjustment entry: each row's yearly rate
 * (percent) applies from its effect date until the next row's effect date.
 */
package kd.tmc.cfm.common.service.calcint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.model.interest.RateExtInfo;

/**
 * 借款单利率
 */
public class LoanBillRateHelper {

    /**
     * 借款单的利率分段，按生效日期排序（无生效日期的行不计）
     */
    public static List<RateExtInfo> getRateList(DynamicObject loanBill) {
        List<RateExtInfo> rateList = new ArrayList<>();
        for (DynamicObject row : loanBill.getDynamicObjectCollection("rateadjust_entry")) {
            if (row.getDate("ra_effectdate") != null) {
                rateList.add(new RateExtInfo(row.getDate("ra_effectdate"), row.getBigDecimal("ra_yearrate"),
                        row.getDate("ra_confirmdate")));
            }
        }
        rateList.sort(Comparator.comparing(RateExtInfo::getEffectDate));
        return rateList;
    }
}
