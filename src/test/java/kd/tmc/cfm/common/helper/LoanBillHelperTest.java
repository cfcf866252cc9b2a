/*
 * Exercises LoanBillHelper against an in-memory store cleared before each test. The tests classify
 * loan bills by their rate, repayment and settlement fields. They compute locked, undrawn and
 * not-written-off preinterest amounts, and split a cycle syndicated contract's undrawn amount per
 * bank. They also derive no-fixed-term expiry dates and work-calendar adjust parameters. Write-off
 * operations on preinterest bills are checked through the records left in fbp_operate_log, which
 * hold the operate key, entity, a JSON array of primary keys and a JSON variables object.
 * Organisation parameters set through param switch the automatic paths on, so those tests set them
 * before calling the helper.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.assertAmt;
import static kd.tmc.cfm.common.helper.RateData.d;
import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.param;
import static kd.tmc.cfm.common.helper.RateData.put;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.AdjustMethodEnum;
import kd.tmc.fbp.common.enums.RateCycleWayEnum;
import kd.tmc.fbp.common.model.interest.WorkCalendarAdjustParam;

class LoanBillHelperTest {

    @BeforeEach
    void setUp() {
        // Clearing resets the operation log too, so op(0) is always the first operation recorded
        // within the current test.
        MemoryStore.clear();
    }

    /** A preinterest bill of a loan bill number, audited and not written off unless kv says otherwise. */
    static DynamicObject preInt(String loanBillNo, Object... kv) {
        // kv is applied after the defaults, so a later key such as billstatus, writeoffstatus or
        // operatetype overrides the audited, not-written-off preint state.
        DynamicObject bill = put(obj("cfm_preinterestbill", "loanbillno", loanBillNo, "billstatus", "C",
            "writeoffstatus", "nowriteoff", "operatetype", "preint"), kv);
        SaveServiceHelper.save(new DynamicObject[] {bill});
        return bill;
    }

    /** The i-th operation recorded by the operation stand-in. */
    static DynamicObject op(int i) {
        return MemoryStore.all("fbp_operate_log").get(i);
    }

    static JSONObject vars(DynamicObject op) {
        // The variables column holds JSON object text; parsing it lets a test read single entries
        // such as writeoffamt or appid.
        return JSON.parseObject(op.getString("variables"));
    }

    /**
     * Builds a JSON array of primary keys in argument order, the same text form the log stores
     * under pks, so the order of the arguments matters.
     */
    static String pks(DynamicObject... bills) {
        Object[] ids = new Object[bills.length];
        for (int i = 0; i < bills.length; i++) {
            ids[i] = bills[i].getPkValue();
        }
        return JSON.toJSONString(ids);
    }

    static DynamicObjectCollection intBillsOf(Object loanId) {
        // Queries interest bills by source loan id; an id that no bill uses, such as 0, yields an
        // empty collection.
        return QueryServiceHelper.query("cfm_interestbill", "sourcebillid",
            new QFilter[] {new QFilter("sourcebillid", "=", loanId)});
    }

    @Test
    void classifiesLoanBill() {
        DynamicObject factory = saved("cfm_productfactory", "isobserve", true);
        // issofrrate is set but iscallcompint is not, so isSofrRate is true while isSofr stays
        // false until the fields changed further down.
        DynamicObject bill = obj("cfm_loanbill", "issofrrate", true, "iscallcompint", false, "billstatus", "C",
            "repaymentway", "bqhblsbq", "settleintmode", "lsbq", "productfactory", factory);
        DynamicObject plan = bill.getDynamicObjectCollection("interest_entry").addNew();
        plan.set("intstate", "0");
        plan.set("intway", "payprinandinte");
        SaveServiceHelper.save(new DynamicObject[] {bill});
        // An interest bill pointing at the loan is what makes isFuxi refuse the amount update
        // below.
        saved("cfm_interestbill", "sourcebillid", bill.getPkValue());
        DynamicObject loan = BusinessDataServiceHelper.loadSingle(bill.getPkValue(), "cfm_loanbill");

        assertTrue(LoanBillHelper.isSofrRate(loan));
        assertFalse(LoanBillHelper.isSofr(loan));
        assertFalse(LoanBillHelper.isPostposition(loan));
        assertTrue(LoanBillHelper.isObserve(loan));
        assertTrue(LoanBillHelper.isHbfx(loan));
        assertFalse(LoanBillHelper.isYkx(loan));
        assertFalse(LoanBillHelper.isBond(loan));
        assertTrue(LoanBillHelper.isBond(obj("cfm_loanbill_bond")));
        // an open pay-principal-and-interest plan row plus an interest bill: interest write-back yes, amount update no
        assertTrue(LoanBillHelper.isFuxi(loan, "interest", intBillsOf(loan.getPkValue())));
        assertFalse(LoanBillHelper.isFuxi(loan, "updateamount", intBillsOf(loan.getPkValue())));
        // With an empty interest-bill collection the same open plan row allows the amount update.
        assertTrue(LoanBillHelper.isFuxi(loan, "updateamount", intBillsOf(0L)));
        assertTrue(LoanBillHelper.isLoanBillBondAndPerpetual(obj("cfm_finproduct", "perpetualbond", true)));
        // A null product gives false rather than an exception.
        assertFalse(LoanBillHelper.isLoanBillBondAndPerpetual(null));
        assertTrue(LoanBillHelper.isPrePayint("prepayint"));
        assertTrue(LoanBillHelper.isCorrectPreIntBill(obj("cfm_preinterestbill", "operatetype", "writeoffint")));
        assertFalse(LoanBillHelper.isCorrectPreIntBill(obj("cfm_preinterestbill", "operatetype", "preint")));
        // Setting the end interest date and iscallcompint turns isHbfx off and isSofr on, so both
        // results depend on these fields as well as on the repayment way.
        loan.set("endinstdate", d("2024-06-20"));
        loan.set("iscallcompint", true);
        assertFalse(LoanBillHelper.isHbfx(loan));
        assertTrue(LoanBillHelper.isSofr(loan));
    }

    @Test
    void amountsOfLoanBill() {
        DynamicObject org = saved("bos_org");
        DynamicObject contract = saved("cfm_loancontractbill", "billno", "C1", "amount", 1000);
        // Audited loan drawing 300 with a zero conversion rate, which getConvertRate reports as 1.
        DynamicObject loan = saved("cfm_loanbill", "billno", "L1", "datasource", "cfm", "org", org, "billstatus", "C",
            "loancontractbill", contract, "drawamount", 300, "convertrate", BigDecimal.ZERO);
        // A draft loan in status A on the same contract; its 200 is not taken from the undrawn
        // amount.
        saved("cfm_loanbill", "billstatus", "A", "loancontractbill", contract, "drawamount", 200);
        // A submitted repayment of 120 for the loan, which calLockInAmout returns unchanged.
        DynamicObject repay = obj("cfm_repaymentbill", "billstatus", "B");
        DynamicObject row = repay.getDynamicObjectCollection("loans").addNew();
        row.set("e_loanbill", loan);
        row.set("e_repayamount", new BigDecimal(120));
        SaveServiceHelper.save(new DynamicObject[] {repay});
        // Only the two audited, not-written-off L1 bills count, giving 30 + 20 = 50. The
        // red-written-off bill, the submitted bill and the L2 bill are excluded.
        preInt("L1", "nowriteoffamt", 30);
        preInt("L1", "nowriteoffamt", 20);
        preInt("L1", "nowriteoffamt", 50, "writeoffstatus", "redwriteoff");
        preInt("L1", "nowriteoffamt", 40, "billstatus", "B");
        preInt("L2", "nowriteoffamt", 60);

        assertAmt("120", LoanBillHelper.calLockInAmout((Long) loan.getPkValue()));
        // 1000 - 300 drawn (the saved draft does not count) = 700, in a currency at rate 7
        assertEquals(new BigDecimal("100.00"), LoanBillHelper.getNotDrawAmount((Long) contract.getPkValue(), new BigDecimal(7), 2));
        // With a zero rate the 700 comes back unconverted instead of being divided.
        assertAmt("700", LoanBillHelper.getNotDrawAmount((Long) contract.getPkValue(), BigDecimal.ZERO, 2));
        assertAmt("50", LoanBillHelper.getNoWriteOffPreInstAmt(loan, false));
        // An unsaved bill with the same number L1 gets 0, so matching the bill number alone is not
        // enough to find the preinterest bills.
        assertAmt("0", LoanBillHelper.getNoWriteOffPreInstAmt(obj("cfm_loanbill", "billno", "L1"), false));
        assertAmt("1", LoanBillHelper.getConvertRate(loan));
        assertAmt("7.1", LoanBillHelper.getConvertRate(obj("cfm_loanbill", "convertrate", new BigDecimal("7.1"))));
    }

    @Test
    void undrawnAmountPerBankOfCycleSyndicatedLoan() {
        DynamicObject a = saved("bd_finorginfo");
        DynamicObject b = saved("bd_finorginfo");
        DynamicObject c = saved("bd_finorginfo");
        // Cycle syndicated contract with shares of 500, 300 and 200 for banks a, b and c.
        DynamicObject contract = obj("cfm_loancontractbill", "loantype", "sl", "iscycleloan", true);
        for (Object[] share : new Object[][] {{a, 500}, {b, 300}, {c, 200}}) {
            DynamicObject row = contract.getDynamicObjectCollection("banksyndicate_entry").addNew();
            row.set("e_bank", share[0]);
            row.set("e_shareamount", new BigDecimal((Integer) share[1]));
        }
        SaveServiceHelper.save(new DynamicObject[] {contract});
        DynamicObject loan = obj("cfm_loanbill", "billstatus", "C", "sourcebillid", contract.getPkValue(),
            "loancontractbill", contract, "drawamount", 300, "repayamount", 100);
        // The loan lists the banks in a different order, 100 each, with a as mb, so the shares are
        // matched by bank and not by row position.
        for (DynamicObject bank : new DynamicObject[] {b, a, c}) {
            DynamicObject row = loan.getDynamicObjectCollection("banksyndicate_entry").addNew();
            row.set("e_bank", bank);
            row.set("e_shareamount", new BigDecimal(100));
            row.set("e_bankrole", bank == a ? "mb" : "pb");
        }
        SaveServiceHelper.save(new DynamicObject[] {loan});
        // A draft loan of 999 on the same contract, left out of the per-bank figures.
        saved("cfm_loanbill", "billstatus", "A", "sourcebillid", contract.getPkValue(), "loancontractbill", contract,
            "drawamount", 999);
        long contractId = (Long) contract.getPkValue();

        // each bank gets its share back from the 100 repaid, 33.33 each, the lead bank "mb" the 0.01 left over
        Map<Long, BigDecimal> perBank = LoanBillHelper.getSlBankNotdrawamount(Collections.singletonList(contractId)).get(contractId);
        // Bank a gets 500 − 100 + 33.34 = 433.34, bank b gets 300 − 100 + 33.33 = 233.33, and bank
        // c gets 200 − 100 + 33.33 = 133.33.
        assertAmt("433.34", perBank.get(a.getLong("id")));
        assertAmt("233.33", perBank.get(b.getLong("id")));
        assertAmt("133.33", perBank.get(c.getLong("id")));
        // Excluding loan id 0, which matches no loan, gives the same map as the list form.
        assertEquals(perBank, LoanBillHelper.getSlBankNotdrawamount(contractId, 0L));
        // leaving the only loan out gives the full shares
        assertAmt("500", LoanBillHelper.getSlBankNotdrawamount(contractId, (Long) loan.getPkValue()).get(a.getLong("id")));
    }

    @Test
    void termAndWorkingDayDatesOfNoFixedTermLoan() {
        DynamicObject org = saved("bos_org");
        // With cfm013 set to M and cfm014 set to 18, the term comes out as 18 months written as
        // 1y6m.
        param("cfm", org, "cfm013", "M");
        param("cfm", org, "cfm014", 18);
        // The factory supplies the expiry adjust rule forward and the rate cycle way FixCycle,
        // which the adjust parameter below reports.
        DynamicObject factory = saved("cfm_productfactory", "loanexpireadjustrule", "forward", "ratecycleway", "FixCycle");
        DynamicObject contract = saved("cfm_loancontractbill", "payintadjustrule", "backward");
        DynamicObject loan = obj("cfm_loanbill", "datasource", "cfm", "org", org, "productfactory", factory,
            "loancontractbill", contract, "isnofixedterm", true);
        // This collection is the one the adjust parameter returns, as the identity check with
        // assertSame shows.
        loan.getDynamicObjectCollection("workcalendar").addNew().set("fbasedataid", saved("bd_workcalendar"));
        SaveServiceHelper.save(new DynamicObject[] {loan});

        String term = LoanBillHelper.getTermYMDByNoFixed(loan);
        assertEquals("1y6m", term);
        // 2024-02-03 + 1y6m = Sunday 2025-08-03, moved forward to Monday
        assertEquals(d("2025-08-04"), LoanBillHelper.getExpireDateByNoFixed(loan, d("2024-02-03"), term));
        // the loan bill holds no pay-interest rule, so the contract's applies, with the loan's calendars
        WorkCalendarAdjustParam adjust = LoanBillHelper.buildWorkCalendarAdjustParam(loan, "payintadjustrule");
        assertEquals(AdjustMethodEnum.backward, adjust.getAdjustMethod());
        assertEquals(RateCycleWayEnum.FixCycle, adjust.getRateCycleWay());
        assertSame(loan.getDynamicObjectCollection("workcalendar"), adjust.getWorkCalendars());
    }

    @Test
    void autoWriteOffOfPreInterestBills() {
        DynamicObject org = saved("bos_org");
        // Enables automatic write-off for the organisation carried by the interest bill below.
        param("cfm", org, "autowriteoffpreint", true);
        DynamicObject loan = saved("cfm_loanbill", "billno", "L1", "notrepayamount", 500);
        DynamicObject p1 = preInt("L1", "nowriteoffamt", 30);
        DynamicObject p2 = preInt("L1", "nowriteoffamt", 20);
        preInt("L1", "nowriteoffamt", 50, "writeoffstatus", "redwriteoff");
        DynamicObject intBill = saved("cfm_interestbill", "billno", "IB1", "datasource", "cfm", "org", org,
            "loanbillno", "L1", "sourcebillid", loan.getPkValue(), "convertintamt", 80);

        // The first call passes no settlement map and records a write-off of the interest bill's
        // converted amount, 80. The second marks IB1 as settled, giving the second record.
        LoanBillHelper.autoWriteOff(intBill, null);
        LoanBillHelper.autoWriteOff(intBill, "{\"IB1\":true}");
        assertEquals("writeoff", op(0).getString("operatekey"));
        assertEquals("cfm_interestbill", op(0).getString("entity"));
        assertEquals(pks(intBill), op(0).getString("pks"));
        JSONObject open = vars(op(0));
        // Only p1 and p2 are listed, in creation order, and the red-written-off bill is left out.
        assertEquals(pks(p1, p2), open.getString("preintbillids"));
        assertEquals("true", open.getString("autowriteoff"));
        assertAmt("80", open.getBigDecimal("writeoffamt"));
        // settled: the preinterest bills' total is written off
        assertAmt("50", vars(op(1)).getBigDecimal("writeoffamt"));
        // Each call records exactly one operation, no more.
        assertEquals(2, MemoryStore.all("fbp_operate_log").size());
    }

    @Test
    void redWriteOffChainAndItsUndo() {
        DynamicObject org = saved("bos_org");
        param("cfm", org, "autoredwriteoffpreint", true);
        DynamicObject p1 = preInt("L1");
        DynamicObject p2 = preInt("L1");
        preInt("L2");
        // The submitted current bill carries the organisation with the switch on. The other
        // audited L1 bills are red-written off, while the L2 bill is not.
        DynamicObject current = preInt("L1", "billstatus", "B", "org", org, "creditortype", "bank");

        LoanBillHelper.autoRedWriteOff(current);
        assertEquals("redwriteoff", op(0).getString("operatekey"));
        assertEquals("cfm_preinterestbill", op(0).getString("entity"));
        assertEquals(pks(p1, p2), op(0).getString("pks"));
        assertEquals(String.valueOf(current.getPkValue()), vars(op(0)).getString("redwriteoffbatch"));
        // The current bill's own id is also stamped as its batchnoid, which links the reversal
        // bills below to it.
        assertEquals(current.getPkValue(), current.get("batchnoid"));

        // the reversal bills the red write-off made carry the batch; the newest is undone first
        DynamicObject r1 = preInt("L1", "batchnoid", current.getPkValue(), "writeoffstatus", "redwriteoff",
            "operatetype", "reverseint", "prestartdate", d("2024-01-01"));
        DynamicObject r2 = preInt("L1", "batchnoid", current.getPkValue(), "writeoffstatus", "redwriteoff",
            "operatetype", "reverseint", "prestartdate", d("2024-02-01"));
        // A reversal in another batch, id 1, is not undone.
        preInt("L1", "batchnoid", 1L, "writeoffstatus", "redwriteoff", "operatetype", "reverseint");
        LoanBillHelper.autoUnRedWriteOff(current, "cfm");
        assertEquals("unredwriteoff", op(1).getString("operatekey"));
        // r2 starts on 2024-02-01, later than r1's 2024-01-01, so it is listed first.
        assertEquals(pks(r2, r1), op(1).getString("pks"));
        assertEquals("cfm", vars(op(1)).getString("appid"));

        // an investment preinterest bill red-writes off the bills of its own entity
        DynamicObject invest = saved("cim_preinterestbill", "loanbillno", "L1", "billstatus", "C", "writeoffstatus", "nowriteoff");
        // The investment bill gives its organisation in creditorg, and its red write-off targets
        // only audited cim_preinterestbill rows.
        LoanBillHelper.autoRedWriteOff(saved("cim_preinterestbill", "loanbillno", "L1", "billstatus", "B", "creditorg", org));
        assertEquals("cim_preinterestbill", op(2).getString("entity"));
        assertEquals(pks(invest), op(2).getString("pks"));
    }

    @Test
    void lastPreInterestBillRedWritesOffItselfOnlyFromTheDayBeforeClearing() {
        DynamicObject org = saved("bos_org");
        param("cfm", org, "autoredwriteoffpreint", true);
        // The loan is closed out on 2024-03-10, so the day before clearing is 2024-03-09.
        saved("cfm_loanbill", "billno", "L1", "drawtype", "closeout", "cleardate", d("2024-03-10"));
        DynamicObject early = preInt("L1", "datasource", "cfm", "org", org, "bizdate", d("2024-03-08"));
        DynamicObject last = preInt("L1", "datasource", "cfm", "org", org, "bizdate", d("2024-03-09"));

        LoanBillHelper.autoRedWriteOffOneSelf(last);
        assertTrue(MemoryStore.all("fbp_operate_log").isEmpty(), "needs the red write-off method too");
        param("cfm", org, "redwriteoffpreint", true);
        // The bill dated 2024-03-08 is two days before clearing and records nothing. Only the
        // 2024-03-09 bill is red-written off.
        LoanBillHelper.autoRedWriteOffOneSelf(early);
        LoanBillHelper.autoRedWriteOffOneSelf(last);
        assertEquals(1, MemoryStore.all("fbp_operate_log").size());
        assertEquals(pks(last), op(0).getString("pks"));
        // The variables carry this flag as the text true, which sets this path apart from the
        // batch red write-off.
        assertEquals("true", vars(op(0)).getString("autoRedWriteOffOneSelf"));
    }

    @Test
    void correctionPreInterestBills() {
        DynamicObject p1 = preInt("L1");
        DynamicObject p2 = preInt("L1");
        // The supplement, write-off and reversal bills all point at p1 through
        // writeoffpreintbillid.
        DynamicObject sup = preInt("L1", "operatetype", "supint", "writeoffpreintbillid", p1.getPkValue());
        DynamicObject off = preInt("L1", "operatetype", "writeoffint", "writeoffpreintbillid", p1.getPkValue());
        preInt("L1", "operatetype", "reverseint", "writeoffpreintbillid", p1.getPkValue());

        // With no type, the supint and writeoffint bills are returned but not the reverseint one.
        // With supint, only that bill is returned.
        assertEquals(pks(sup, off), JSON.toJSONString(ids(LoanBillHelper.getCorrectBills(p1.getPkValue(), null))));
        assertEquals(pks(sup), JSON.toJSONString(ids(LoanBillHelper.getCorrectBills(p1.getPkValue(), "supint"))));
        assertTrue(LoanBillHelper.existCorrectBill(p1.getPkValue()));
        // No bill points at p2, so nothing corrects it.
        assertFalse(LoanBillHelper.existCorrectBill(p2.getPkValue()));
    }

    /**
     * Returns the keys as an array, not as JSON text, for comparing helper results element by
     * element.
     */
    static Object[] ids(DynamicObject[] bills) {
        Object[] ids = new Object[bills.length];
        for (int i = 0; i < bills.length; i++) {
            ids[i] = bills[i].getPkValue();
        }
        return ids;
    }

    @Test
    void payInterestAccountFromPlanAndRepayDateCheck() {
        // The loan's last interest settlement date is 2024-06-20, which the repay date check uses
        // under settleintmode dqjx.
        DynamicObject loan = obj("cfm_loanbill", "datasource", "cfm", "settleintmode", "dqjx", "endinstdate", d("2024-06-20"));
        DynamicObject[] accounts = new DynamicObject[3];
        for (int i = 0; i < 3; i++) {
            accounts[i] = saved("bd_accountbanks");
            DynamicObject row = loan.getDynamicObjectCollection("interest_entry").addNew();
            // The first row has intstate 1 and the rest have 0. The account of the second row is
            // expected, so the first row in state 0 supplies it.
            row.set("intstate", i == 0 ? 1 : 0);
            row.set("intaccount", accounts[i]);
        }
        SaveServiceHelper.save(new DynamicObject[] {loan});

        assertEquals(accounts[1].getPkValue(), LoanBillHelper.getPayIntAccountFromPlan(loan).getPkValue());
        // A repay date one day before the end interest date gets a message that names that date,
        // while the same date passes with null.
        assertEquals("还款日期必须大于当前提款的上一结息日2024-06-20。", LoanBillHelper.verifyLastEntIntDate(loan, d("2024-06-19")));
        assertNull(LoanBillHelper.verifyLastEntIntDate(loan, d("2024-06-20")));
        loan.set("settleintmode", "ykx");
        // Under settleintmode ykx the same early date is not rejected.
        assertNull(LoanBillHelper.verifyLastEntIntDate(loan, d("2024-06-19")));
    }
}
