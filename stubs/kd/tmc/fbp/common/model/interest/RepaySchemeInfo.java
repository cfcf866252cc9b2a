// Stand-in for the sibling module kd.tmc.fbp: RepaySchemeInfo, a settlement scheme as the plan strategy reads it:
// kind, months (the months of the year, or the cycle length), day of month, offset days, settling in the start month.
package kd.tmc.fbp.common.model.interest;

import java.util.ArrayList;
import java.util.List;

import kd.tmc.fbp.common.enums.RepaySchemeEnum;

public class RepaySchemeInfo {

    private RepaySchemeEnum repayScheme;
    private List<Integer> repayMonths = new ArrayList<>();
    private int repayDay;
    private int offetDay;
    private boolean repayMonthSettle;

    public RepaySchemeEnum getRepayScheme() {
        return repayScheme;
    }

    public void setRepayScheme(RepaySchemeEnum repayScheme) {
        this.repayScheme = repayScheme;
    }

    public List<Integer> getRepayMonths() {
        return repayMonths;
    }

    public void setRepayMonths(List<Integer> repayMonths) {
        this.repayMonths = repayMonths;
    }

    public int getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(int repayDay) {
        this.repayDay = repayDay;
    }

    public int getOffetDay() {
        return offetDay;
    }

    public void setOffetDay(int offetDay) {
        this.offetDay = offetDay;
    }

    public boolean isRepayMonthSettle() {
        return repayMonthSettle;
    }

    public void setRepayMonthSettle(boolean repayMonthSettle) {
        this.repayMonthSettle = repayMonthSettle;
    }
}
