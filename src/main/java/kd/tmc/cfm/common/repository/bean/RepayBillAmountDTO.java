/*
 * Collects a repayment bill's header amounts and the amounts of each row of its loans entry in one
 * object. Each setter returns the instance, so a reader can chain the calls while filling a bill.
 * Each loan row is built the same way and then attached with addLoanEntry. Fields that are never
 * set stay null; only the entry list starts non-null and empty.
 */
package kd.tmc.cfm.common.repository.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 还款单金额：表头金额及每行借款分录的金额
 */
public class RepayBillAmountDTO {

    private Long repayId;

    private BigDecimal amount;

    private BigDecimal lockpayamt;

    private BigDecimal needpayamt;

    private BigDecimal totalamt;

    /**
     * The list is final and created with the object, so getLoanEntries never returns null. It
     * returns this same list, so anything added through the returned reference changes the DTO.
     */
    private final List<LoanEntry> loanEntries = new ArrayList<>();

    public RepayBillAmountDTO setRepayId(Long repayId) {
        this.repayId = repayId;
        return this;
    }

    public RepayBillAmountDTO setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public RepayBillAmountDTO setLockpayamt(BigDecimal lockpayamt) {
        this.lockpayamt = lockpayamt;
        return this;
    }

    public RepayBillAmountDTO setNeedpayamt(BigDecimal needpayamt) {
        this.needpayamt = needpayamt;
        return this;
    }

    public RepayBillAmountDTO setTotalamt(BigDecimal totalamt) {
        this.totalamt = totalamt;
        return this;
    }

    /**
     * Appends rows in call order and does not check for a repeated entry id, so the list keeps
     * whatever order and content the caller supplies.
     */
    public void addLoanEntry(LoanEntry loanEntry) {
        loanEntries.add(loanEntry);
    }

    public Long getRepayId() {
        return repayId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getLockpayamt() {
        return lockpayamt;
    }

    public BigDecimal getNeedpayamt() {
        return needpayamt;
    }

    public BigDecimal getTotalamt() {
        return totalamt;
    }

    public List<LoanEntry> getLoanEntries() {
        return loanEntries;
    }

    /**
     * 借款分录（loans）一行的金额
     */
    public static class LoanEntry {

        /**
         * entryId and loanId are separate keys; nothing in this class ties them together or checks
         * either one for null.
         */
        private Long entryId;

        private Long loanId;

        private BigDecimal repayAmount;

        private BigDecimal convertRepayAmt;

        private BigDecimal calIntAmt;

        private BigDecimal actIntAmt;

        private BigDecimal convertActIntAmt;

        /**
         * Like the header's setters, each setter returns this row, so one expression can build a
         * whole row before it is passed to addLoanEntry.
         */
        public LoanEntry setEntryId(Long entryId) {
            this.entryId = entryId;
            return this;
        }

        public LoanEntry setLoanId(Long loanId) {
            this.loanId = loanId;
            return this;
        }

        public LoanEntry setRepayAmount(BigDecimal repayAmount) {
            this.repayAmount = repayAmount;
            return this;
        }

        public LoanEntry setConvertRepayAmt(BigDecimal convertRepayAmt) {
            this.convertRepayAmt = convertRepayAmt;
            return this;
        }

        public LoanEntry setCalIntAmt(BigDecimal calIntAmt) {
            this.calIntAmt = calIntAmt;
            return this;
        }

        public LoanEntry setActIntAmt(BigDecimal actIntAmt) {
            this.actIntAmt = actIntAmt;
            return this;
        }

        public LoanEntry setConvertActIntAmt(BigDecimal convertActIntAmt) {
            this.convertActIntAmt = convertActIntAmt;
            return this;
        }

        public Long getEntryId() {
            return entryId;
        }

        public Long getLoanId() {
            return loanId;
        }

        public BigDecimal getRepayAmount() {
            return repayAmount;
        }

        public BigDecimal getConvertRepayAmt() {
            return convertRepayAmt;
        }

        public BigDecimal getCalIntAmt() {
            return calIntAmt;
        }

        public BigDecimal getActIntAmt() {
            return actIntAmt;
        }

        public BigDecimal getConvertActIntAmt() {
            return convertActIntAmt;
        }
    }
}
