// Stand-in for the sibling module kd.tmc.fbp: market data. Reference-rate quotes are kept in the in-memory store
// as md_referencerate rows {number (rate number), date (quote date), rate}.
package kd.tmc.fbp.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;

public class MarketDataServiceHelper {

    /**
     * The rate of the reference rate in force on date (its latest quote dated on or before it); null when there is
     * none. The flag is false at every call site and changes nothing here.
     */
    public static BigDecimal referRate(String number, Date date, boolean flag) {
        DynamicObject inForce = null;
        for (DynamicObject quote : MemoryStore.all("md_referencerate")) {
            Date quoteDate = quote.getDate("date");
            if (number != null && date != null && number.equals(quote.getString("number")) && quoteDate != null
                    && !quoteDate.after(date) && (inForce == null || quoteDate.after(inForce.getDate("date")))) {
                inForce = quote;
            }
        }
        return inForce == null ? null : inForce.getBigDecimal("rate");
    }

    /**
     * The quotes of a reference rate over [from, to], by quote date in date order: first the quote in force on
     * from (the latest quoted on or before it), then those quoted after from up to to.
     */
    public static Map<Date, BigDecimal> referRate(String number, Date from, Date to) {
        List<DynamicObject> quotes = new ArrayList<>();
        for (DynamicObject quote : MemoryStore.all("md_referencerate")) {
            if (number != null && number.equals(quote.getString("number")) && quote.getDate("date") != null) {
                quotes.add(quote);
            }
        }
        quotes.sort(Comparator.comparing(q -> q.getDate("date")));
        Map<Date, BigDecimal> rates = new LinkedHashMap<>();
        DynamicObject inForce = null;
        for (DynamicObject quote : quotes) {
            Date date = quote.getDate("date");
            if (!date.after(from)) {
                inForce = quote;
            } else if (!date.after(to)) {
                if (inForce != null) {
                    rates.put(inForce.getDate("date"), inForce.getBigDecimal("rate"));
                    inForce = null;
                }
                rates.put(date, quote.getBigDecimal("rate"));
            }
        }
        if (inForce != null) {
            rates.put(inForce.getDate("date"), inForce.getBigDecimal("rate"));
        }
        return rates;
    }
}
