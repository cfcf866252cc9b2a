/*
 * Drives the view-facing helpers of CfmBillCommonHelper through lightweight form and list views
 * built over the in-memory store. billView wraps one bill in a form whose show parameter carries a
 * form id and a parent form id. listView builds a list for a bill form id with preselected primary
 * keys. The tests then read back toolbar visibility, field and label state, the forms a helper
 * opened, cancel flags on operation events, and the tip or error notices the view collected.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.obj;
import static kd.tmc.cfm.common.helper.RateData.param;
import static kd.tmc.cfm.common.helper.RateData.save;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.list.IListView;
import kd.bos.list.LinkQueryPkId;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.MemoryStore;
import kd.tmc.cfm.common.enums.CfmEntityEnum;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;

class CfmBillCommonHelperViewTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    /**
     * The parent form id lets a test open a bill as if it came from another form, such as the
     * tracker.
     */
    static IFormView billView(String formId, String parentFormId, DynamicObject entity) {
        BillShowParameter p = new BillShowParameter();
        p.setFormId(formId);
        p.setParentFormId(parentFormId);
        return new IFormView(p, new IDataModel(entity));
    }

    /**
     * Selected rows hold primary keys only, so the tests save the bills they select.
     */
    static IListView listView(String billFormId, Object... selectedPks) {
        ListShowParameter p = new ListShowParameter();
        p.setFormId("bos_list");
        p.setBillFormId(billFormId);
        IListView view = new IListView(p, null);
        view.getSelectedRows().addAll(Arrays.asList(selectedPks));
        return view;
    }

    @Test
    void toolbarFieldAndLabelState() {
        DynamicObject bill = obj("cfm_loanbill");
        // Gives amount a display name so the label lookups at the end have a value to return.
        MemoryStore.type("cfm_loanbill").addProperty(new DynamicProperty("amount", new LocaleString("金额")));
        IFormView view = billView("cfm_loanbill", "botp_lookupTracker", bill);
        // With parent form botp_lookupTracker and status B, unsubmit and audit are the only
        // checked buttons that stay visible.
        CfmBillCommonHelper.setVisibleWhenBotpTrance(view, "B");
        assertEquals(false, view.getVisible("bar_save"));
        assertEquals(true, view.getVisible("bar_unsubmit"));
        assertEquals(true, view.getVisible("bar_audit"));
        assertEquals(false, view.getVisible("bar_unaudit"));
        assertEquals(false, view.getVisible("bar_more"));

        IListView list = listView("cim_invest_loanb_intplan");
        // For the investment interest-plan list, the repayment schedule button is hidden.
        CfmBillCommonHelper.setRepayIntPlanBotnVisable(list);
        assertEquals(false, list.getVisible("tblrepaymentsc"));
        assertEquals("cim_invest_loanb_intplan", CfmBillCommonHelper.getRePayInstPlanView(listView("cim_invest_loanbill"), false));
        assertEquals("cfm_loanbill_bond_p", CfmBillCommonHelper.getRePayInstPlanView(billView("cfm_loanbill_bond", null, bill), true));

        CfmBillCommonHelper.setSignMustInput(view, true, "amount", "org");
        // The org field is checked, which shows the second listed field is also marked must-input.
        assertEquals(true, ((FieldEdit) view.getControl("org")).isMustInput());
        assertEquals("金额", CfmBillCommonHelper.getDisPlayPropName(view.getModel(), "amount").getLocaleValue());
        assertEquals("金额", CfmBillCommonHelper.getPropLocalDisplayName(view, "amount"));
    }

    @Test
    void openTracedOrLinkedBills() {
        DynamicObject loan = saved("cfm_loanbill", "loantype", "entrust");
        BillShowParameter p = new BillShowParameter();
        p.setFormId("cfm_loanbill");
        p.setParentFormId("botp_lookuptracker");
        p.setPkId(loan.getPkValue());
        PreOpenFormEventArgs e = new PreOpenFormEventArgs(p);
        // An entrust loan opened from the tracker is sent to the entrust form, with its caption
        // and biztype parameter set, and the open is not cancelled.
        CfmBillCommonHelper.PreOpenPageDeal(e, false);
        assertEquals("cfm_loanbill_e_l", p.getFormId());
        assertEquals("企业提款处理", p.getCaption());
        assertEquals("entrust", p.getCustomParams().get("biztype"));
        assertFalse(e.isCancel());

        ListShowParameter lp = new ListShowParameter();
        lp.setBillFormId("cfm_repaymentbill_b_l");
        lp.setParentFormId("botp_lookuptracker");
        // Id 999 is not in the store, so the open is cancelled instead of showing an empty list.
        lp.getLinkQueryPkIdCollection().add(new LinkQueryPkId(999L));
        PreOpenFormEventArgs gone = new PreOpenFormEventArgs(lp);
        CfmBillCommonHelper.PreOpenPageDeal(gone, true);
        assertTrue(gone.isCancel());

        DynamicObject apply = saved("cfm_repayapplybill", "billstatus", "C", "loantype", "ec");
        DynamicObject repay = saved("cfm_repaymentbill", "repayapplyf7", apply);
        IFormView view = billView("cfm_repayapplybill", null, apply);
        // Tracing to repay finds the repayment bill whose repayapplyf7 points at this apply. It
        // opens that bill's ec form in view mode in a new main tab.
        CfmBillCommonHelper.trace2RepayExtendBill(apply, view, "repay");
        BillShowParameter shown = (BillShowParameter) view.getShownForms().get(0);
        assertEquals("cfm_repaymentbill_e_l", shown.getFormId());
        assertEquals(repay.getPkValue(), shown.getPkId());
        assertEquals(OperationStatus.VIEW, shown.getStatus());
        assertEquals(ShowType.MainNewTabPage, shown.getOpenStyle().getShowType());

        // No extend bill refers to the apply, so no form opens and a tip is shown instead.
        CfmBillCommonHelper.trace2RepayExtendBill(apply, view, "extend");
        assertEquals(1, view.getShownForms().size());
        assertEquals(1, view.getTipNotifications().size());
    }

    @Test
    void operationGuardsCancelWithMessage() {
        DynamicObject unconfirmed = saved("cfm_loanbill", "billstatus", "C", "confirmstatus", "waitconfirm");
        DynamicObject confirmed = saved("cfm_loanbill", "billstatus", "C", "confirmstatus", "yetconfirm");
        BeforeDoOperationEventArgs two = new BeforeDoOperationEventArgs();
        IListView list = listView("cfm_loanbill", unconfirmed.getPkValue(), confirmed.getPkValue());
        // One unconfirmed bill in the selection cancels the push for the whole list, and one error
        // notice is shown.
        CfmBillCommonHelper.checkLinkPush2TarBill(two, list, "cfm_loanbill");
        assertTrue(two.isCancel());
        assertEquals(1, list.getErrorNotifications().size());

        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs();
        IFormView view = billView("cfm_loanbill", null, unconfirmed);
        // On a single bill view the same check shows a tip instead of an error.
        CfmBillCommonHelper.checkLinkPush2TarBill(args, view, "cfm_loanbill");
        assertTrue(args.isCancel());
        assertEquals(1, view.getTipNotifications().size());
        BeforeDoOperationEventArgs ok = new BeforeDoOperationEventArgs();
        CfmBillCommonHelper.checkLinkPush2TarBill(ok, billView("cfm_loanbill", null, confirmed), "cfm_loanbill");
        assertFalse(ok.isCancel());
        // recovering invest principal pushes the receipt bill
        IFormView investView = billView("cim_invest_repaybill", null, saved("cim_invest_repaybill", "billstatus", "A"));
        CfmBillCommonHelper.checkLinkPush2TarBill(new BeforeDoOperationEventArgs(), investView, "cim_invest_repaybill");
        // The tip text ends with the localized name of the receipt bill entity, followed by a
        // full-width full stop.
        assertTrue(investView.getTipNotifications().get(0).endsWith(CfmEntityEnum.getName("cas_recbill") + "。"));

        DynamicObject r1 = saved("cfm_repaymentbill", "billno", "R1", "datasource", "cfm");
        DynamicObject r2 = saved("cfm_repaymentbill", "billno", "R2", "datasource", "cfm");
        String payPrinAndInt = InterestbillctgEnum.PAYPRINANDINTE.getValue();
        // R1 repays two loans, each with its blocking interest bill
        saved("cfm_interestbill", "repaymentid", r1.getPkValue(), "instbillctg", payPrinAndInt, "billstatus", "B");
        saved("cfm_interestbill", "repaymentid", r1.getPkValue(), "instbillctg", payPrinAndInt, "billstatus", "A");
        saved("cfm_interestbill", "repaymentid", r2.getPkValue(), "instbillctg", payPrinAndInt, "billstatus", "C",
                "confirmstatus", "yetconfirm");
        BeforeDoOperationEventArgs repayArgs = new BeforeDoOperationEventArgs();
        IListView repayList = listView("cfm_repaymentbill", r1.getPkValue(), r2.getPkValue());
        // R1 has interest bills in status B and A, so it blocks. R2's only interest bill is
        // audited and confirmed, so R2 is left out of the message.
        CfmBillCommonHelper.checkUnAuditIntBill(repayArgs, repayList);
        assertTrue(repayArgs.isCancel());
        String msg = repayList.getErrorNotifications().get(0);
        assertTrue(msg.contains("R1") && !msg.contains("R2"), msg);

        DynamicObject apply = obj("cfm_repayapplybill", "loancontractbill",
                saved("cfm_loancontractbill", "creditortype", "settlecenter"));
        // isSettleCenter follows the apply to its contract's creditortype.
        assertTrue(CfmBillCommonHelper.isSettleCenter(apply));
        assertFalse(CfmBillCommonHelper.isInnerOrg(apply));
    }

    @Test
    void postOperationWritesAndLookups() {
        DynamicObject apply = saved("cfm_repayapplybill", "businessstatus", "nothand");
        DynamicObject other = saved("cfm_repayapplybill", "businessstatus", "nothand");
        // Two repayment bills point at the same apply and one points at none. The apply is set to
        // handed, the bill without a reference raises no error, and the other apply stays
        // unchanged.
        CfmBillCommonHelper.updateApplyBizStatus(Arrays.asList(obj("cfm_repaymentbill", "repayapplyf7", apply),
                obj("cfm_repaymentbill", "repayapplyf7", apply), obj("cfm_repaymentbill")),
                "repayapplyf7", "cfm_repayapplybill", "handed");
        assertEquals("handed", MemoryStore.find("cfm_repayapplybill", apply.getPkValue()).getString("businessstatus"));
        assertEquals("nothand", MemoryStore.find("cfm_repayapplybill", other.getPkValue()).getString("businessstatus"));

        saved("ai_daptracker", "sourcebillid", 11L, "billtype", "cfm_loanbill");
        saved("ai_daptracker", "sourcebillid", 11L, "billtype", "cfm_loanbill");
        saved("ai_daptracker", "sourcebillid", 12L, "billtype", "cfm_repaymentbill");
        saved("ai_daptracker", "sourcebillid", 13L, "billtype", "cfm_loanbill");
        // Only 11 has tracker rows of the requested bill type, and its two rows collapse into one
        // set entry. 12 has the wrong type, and 13 was not asked for.
        assertEquals(new HashSet<>(Collections.singletonList(11L)), CfmBillCommonHelper.getVoucherList(
                Collections.singletonList("cfm_loanbill"), Arrays.asList(11L, 12L)));

        DynamicObject root = saved("bos_org", "name", "root");
        // "01" and "02" stay strings: put would make numbers of them
        for (Object[] view : new Object[][]{{"02", saved("bos_org", "name", "other")}, {"01", root}}) {
            DynamicObject structure = obj("bos_org_structure", "org", view[1]);
            structure.set("view", view[0]);
            save(structure);
        }
        // ifm003 is set on the org that heads structure view 01 and lists cfm and cim, so cim
        // counts as related and fl does not.
        param("ifm", root, "ifm003", "cfm,cim");
        assertTrue(CfmBillCommonHelper.isRelateAppSet("cim"));
        assertFalse(CfmBillCommonHelper.isRelateAppSet("fl"));
    }
}
