/*
 * Runnable walk-through of interest calculation on a loan bill. It saves the reference records the
 * bill points to: a currency with its precision, a product factory with a head-not-tail rule and a
 * quarterly settlement scheme. It then saves the bill with one rate row and one repayment row. It
 * asks InterestCalcHelper for the interest over a fixed date range, by bill id, and then for the
 * whole settlement plan of the reloaded bill.
 */
package kd.tmc.cfm.common.example;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cfm.common.helper.InterestCalcHelper;
import kd.tmc.fbp.common.model.interest.IntBillExtInfo;
import kd.tmc.fbp.common.util.DateUtils;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Saves a loan bill (1,000,000 at 3.6% a year from 2024-01-01, 400,000 repaid on 2024-07-01, interest settled on the
 * 20th of March, June, September and December) into the in-memory store, then prints its interest for the first
 * quarter and its settlement schedule with each period's interest.
 */
public class LoanInterestExample {

    public static void main(String[] args) {
        // The currency and product factory are saved before the loan so the loan refers to stored
        // records.
        DynamicObject currency = newSaved("bd_currency", "amtprecision", 2);
        DynamicObject factory = newSaved("cfm_productfactory", "intheadtailrule", "headnotail");
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("cfm_inscheme");
        // Settlement months and day are held as text: a comma-separated month list and a plain day
        // number.
        scheme.set("intereststpd", "fixmonth");
        scheme.set("intereststmh", "3,6,9,12");
        scheme.set("intereststday", "20");
        save(scheme);

        DynamicObject loan = BusinessDataServiceHelper.newDynamicObject("cfm_loanbill");
        loan.set("billno", "LB-2024-001");
        loan.set("currency", currency);
        loan.set("productfactory", factory);
        loan.set("interestsettledplan", scheme);
        loan.set("drawamount", new BigDecimal("1000000"));
        // notrepayamount starts equal to drawamount, since nothing is repaid when the bill is
        // first saved.
        loan.set("notrepayamount", new BigDecimal("1000000"));
        loan.set("startintdate", date("2024-01-01"));
        loan.set("expiredate", date("2024-12-31"));
        loan.set("basis", "act_360");
        loan.set("repaymentway", "dqhblsbq");
        loan.set("settleintmode", "dqjx");
        // A single rate row that takes effect on the start date gives one 3.6% rate for the whole
        // term.
        DynamicObject rate = loan.getDynamicObjectCollection("rateadjust_entry").addNew();
        rate.set("ra_effectdate", date("2024-01-01"));
        rate.set("ra_yearrate", new BigDecimal("3.6"));
        // The repayment row sets 400,000 as both the planned and the repaid amount on 2024-07-01.
        DynamicObject repay = loan.getDynamicObjectCollection("repayplan_entry").addNew();
        repay.set("exrepaymentdate", date("2024-07-01"));
        repay.set("exdrawamount", new BigDecimal("400000"));
        repay.set("erepayamount", new BigDecimal("400000"));
        save(loan);
        // The id is read after saving, since the save step assigns it.
        long loanId = loan.getLong("id");

        // This call takes only the bill id, so the bill must already be saved.
        IntBillExtInfo quarter = InterestCalcHelper.callInt(loanId, date("2024-01-01"), date("2024-04-01"), false);
        System.out.println("Interest 2024-01-01 to 2024-04-01: " + quarter.getAmount());

        // callIntPlan takes the reloaded bill and returns the total interest on the left and one
        // entry per settlement period on the right.
        Pair<BigDecimal, List<IntBillExtInfo>> plan = InterestCalcHelper.callIntPlan(
                BusinessDataServiceHelper.loadSingle(loanId, "cfm_loanbill"));
        System.out.println("Settlement schedule:");
        for (IntBillExtInfo period : plan.getRight()) {
            System.out.println("  " + text(period.getBizDate()) + "  days " + text(period.getBeginDate()) + " to "
                    + text(period.getEndDate()) + "  interest " + period.getAmount());
        }
        System.out.println("Total interest: " + plan.getLeft());
    }

    /**
     * Creates a record with one property set, saves it and returns the same object.
     */
    private static DynamicObject newSaved(String entity, String prop, Object value) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        obj.set(prop, value);
        return save(obj);
    }

    /**
     * Saves one record and returns it so calls can be nested.
     */
    private static DynamicObject save(DynamicObject obj) {
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    /**
     * Parses ISO yyyy-MM-dd text and converts the LocalDate into the Date type that the bill
     * fields hold.
     */
    private static Date date(String text) {
        return DateUtils.localDate2Date(LocalDate.parse(text));
    }

    private static String text(Date date) {
        return DateUtils.formatString(date, "yyyy-MM-dd");
    }
}
