/*
 * Rebuilds a loan bill's repayment plan entries from its actual repayment bills.
 * updateLoanBillRepayPlanList merges entries and repayments per date and turns them into
 * RepayPlanInfo beans. It then runs updateRepayPlan to fold each repayment into the plan, clears
 * the entry collection and writes the returned rows back. updateRepayPlan works on a date-sorted
 * TreeMap: each repayment replaces unpaid plans dated before it and shrinks or removes later ones,
 * so the total plan amount carries over. With no repayments the entries are only reset to unpaid.
 */
package kd.tmc.cfm.common.service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.tmc.cfm.common.bean.RepayPlanInfo;
import kd.tmc.cfm.common.repository.RepaymentBillRepository;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

public class UpdateRepayPlanService {

    /**
     * 更新还款计划
     * @param repayPlans 原还款计划
     * @param repayBills 实际还款信息
     */
    public List<RepayPlanInfo> updateRepayPlan(List<RepayPlanInfo> repayPlans, List<RepayPlanInfo> repayBills) {
        // Plans are keyed and sorted by repay date; when two plans share a date, the later one in
        // the list wins.
        TreeMap<Date,RepayPlanInfo> repayPlanMap = new TreeMap<>(repayPlans.stream().collect(Collectors.toMap(RepayPlanInfo::getRepayDate, r->r ,(r1,r2)->r2)));
        Date repayDate;
        for (RepayPlanInfo repayBill : repayBills) {
            repayDate = repayBill.getRepayDate();
            BigDecimal repayAmount = repayBill.getRepayAmount();
            BigDecimal leftRepayAmount = repayAmount;
            // Starts at minus the repayment and adds each unpaid plan amount, so it turns positive
            // once the plans walked so far exceed what was repaid.
            BigDecimal leftPlanAmount = repayAmount.negate();
            // Set once the surplus has moved onto a later plan; after that, later plans stay
            // unchanged.
            boolean isClearLeftPlanAmount = false;
            //每次取出最新的还款计划重新进行计算
            List<RepayPlanInfo> repayPlanList = new ArrayList<>(repayPlanMap.values());
            // Iterates a snapshot copy so the map can be changed inside the loop.
            int size = repayPlanList.size();
            for (int i = 0; i < size; i++) {
                RepayPlanInfo repayPlan = repayPlanList.get(i);
                boolean isLastPlan = i == size - 1;
                // Settled plans are not reallocated; one on the repayment's own date is merged by
                // adding its amount to the repayment.
                if(repayPlan.repayed()){
                    if(repayPlan.getRepayDate().compareTo(repayDate)==0){
                        BigDecimal amount = repayAmount.add(repayPlan.getRepayAmount());
                        repayBill.setRepayAmount(amount).setUnRepayAmount(BigDecimal.ZERO).setRepayedAmount(amount);
                    }
                }else{
                    Date planDate = repayPlan.getRepayDate();
                    BigDecimal planAmount = repayPlan.getUnRepayAmount();

                    leftRepayAmount = leftRepayAmount.subtract(planAmount);//实际还款信息剩余金额
                    if(!isClearLeftPlanAmount) leftPlanAmount = leftPlanAmount.add(planAmount);//计划还款信息剩余金额
                    boolean hasLeftPlanAmount = hasLeftPlanAmount(leftPlanAmount);

                    // Date.compareTo returns exactly -1, 0 or 1, which these cases rely on.
                    switch (planDate.compareTo(repayDate)){
                        // Plan dated before the repayment: a non-last plan is replaced by the
                        // repayment. A last plan is kept only as far as already repaid, and the
                        // repayment takes any uncovered remainder as unpaid; one unpaid plan of
                        // 100 and a repayment of 60 give a row of 100 with 40 unpaid.
                        case -1:
                            if(isLastPlan){
                                if(repayPlan.getRepayedAmount().compareTo(BigDecimal.ZERO)>0){
                                    repayPlan.setRepayAmount(repayPlan.getRepayedAmount()).setUnRepayAmount(BigDecimal.ZERO);
                                }else{
                                    repayPlanMap.remove(planDate);
                                }
                                if(hasLeftPlanAmount){
                                    repayBill.setRepayAmount(leftPlanAmount.add(repayAmount)).setUnRepayAmount(leftPlanAmount);
                                }
                                repayPlanMap.put(repayDate,repayBill);
                            } else addRepayBill(repayPlanMap, repayBill, planDate);
                            break;
                        // Same date: only a last plan is acted on here; the repayment row gets the
                        // plan's repaid amount plus the repayment as repaid, and leftPlanAmount as
                        // unpaid.
                        case 0:
                            if (leftRepayAmount.compareTo(BigDecimal.ZERO) < 0) leftRepayAmount = BigDecimal.ZERO;
                            if(isLastPlan){
                                BigDecimal repayedAmount = repayPlan.getRepayedAmount().add(repayAmount);
                                BigDecimal repayPlanAmount = repayedAmount.add(leftPlanAmount);
                                repayBill.setRepayAmount(repayPlanAmount).setRepayedAmount(repayedAmount)
                                        .setUnRepayAmount(repayPlanAmount.subtract(repayedAmount));
                                repayPlanMap.put(repayDate,repayBill);
                            }
                            break;
                        // Plan dated after the repayment: the repayment goes in as fully repaid,
                        // and the first such plan takes the positive surplus or is removed. Plans
                        // of 100 on days 10 and 20 with 150 repaid on day 15 leave day 15 repaid
                        // 150 and day 20 at 50 unpaid.
                        default:
                            addRepayBill(repayPlanMap, repayBill, null);
                            if (!isClearLeftPlanAmount) {
                                if (leftPlanAmount.compareTo(BigDecimal.ZERO) > 0) {
                                    repayPlanMap.put(planDate,repayPlan.setRepayAmount(leftPlanAmount).setUnRepayAmount(leftPlanAmount));
                                    isClearLeftPlanAmount = true;
                                    leftPlanAmount = BigDecimal.ZERO;
                                } else repayPlanMap.remove(planDate);
                            }
                            break;
                    }
                }
            }
        }
        return new ArrayList<>(repayPlanMap.values());
    }


    public void updateLoanBillRepayPlanList(DynamicObject loanBill, DynamicObjectCollection repaymentBills) {
        DynamicObjectCollection repayPlanColls = loanBill.getDynamicObjectCollection("repayplan_entry");
        if (EmptyUtil.isEmpty(repayPlanColls)) {
            return;
        }

        //没有还款单时，直接重置还款计划的还款信息
        if (EmptyUtil.isEmpty(repaymentBills)) {
            // Reset: 30 repaid and 70 unpaid become a plan of 100, repaid 0, unpaid 100, state 0.
            for (DynamicObject repayPlan : repayPlanColls) {
                repayPlan.set("repaystate", 0);
                //计划金额 = 已还金额 + 未还金额
                repayPlan.set("exdrawamount", repayPlan.getBigDecimal("erepayamount").add(repayPlan.getBigDecimal("enotrepayamount")));
                //已还金额清零，未还金额 = 计划金额
                repayPlan.set("erepayamount", BigDecimal.ZERO);
                repayPlan.set("enotrepayamount", repayPlan.getBigDecimal("exdrawamount"));
            }
            return;
        }

        //按还款日排序
        TreeMap<Date, DynamicObject> repaymentBillMap = getRepayPlanMap(repaymentBills, "bizdate", "loans.e_repayamount");
        //已还款计划
        List<RepayPlanInfo> repayBillInfos = new ArrayList<>(repaymentBillMap.size());
        // Same-day repayments were already summed into one object, so one RepayPlanInfo is built
        // per day.
        for (DynamicObject repayBill : repaymentBillMap.values()) {
            BigDecimal repayAmount = repayBill.getBigDecimal("loans.e_repayamount");
            repayBillInfos.add(RepayPlanInfo.build(repayBill.getDate("bizdate"), repayAmount));
        }

        //按还款日排序
        TreeMap<Date, DynamicObject> repayPlanMap = getRepayPlanMap(repayPlanColls, "exrepaymentdate", "exdrawamount");
        //原还款计划
        List<RepayPlanInfo> repayPlanInfos = new ArrayList<>(repayPlanMap.size());
        for (DynamicObject planRow : repayPlanMap.values()) {
            BigDecimal repayAmount = planRow.getBigDecimal("exdrawamount");
            RepayPlanInfo repayPlanInfo = RepayPlanInfo.build(planRow.getDate("exrepaymentdate"), repayAmount, repayAmount);
            //排除已还清的计划
            if (!repayPlanInfo.repayed()) repayPlanInfos.add(repayPlanInfo);
        }

        // Cleared only after both maps are built; the maps still hold the old row objects, which
        // are read below.
        repayPlanColls.clear();
        long currUserId = RequestContext.get().getCurrUserId();
        DynamicObjectCollection repayments = RepaymentBillRepository.getRepaymentByLoanBillIds(loanBill.getLong("id"), "id,billno,creator");
        Map<Long, DynamicObject> repaymentByIdMap = repayments.stream().collect(Collectors.toMap(d -> d.getLong("id"), d -> d));
        Date currentTime = DateUtils.getCurrentTime();

        repayPlanInfos = this.updateRepayPlan(repayPlanInfos, repayBillInfos);
        for (int i = 0; i < repayPlanInfos.size(); i++) {
            RepayPlanInfo planBean = repayPlanInfos.get(i);
            Date repayDate = planBean.getRepayDate();

            DynamicObject repayPlan = repayPlanColls.addNew();
            repayPlan.set("seq", i + 1);
            // Each row starts from the current user and time; a repayment that day replaces them.
            currUserId = RequestContext.get().getCurrUserId();
            currentTime = DateUtils.getCurrentTime();

            Integer status = planBean.getStatus();
            DynamicObject repayAccount = loanBill.getDynamicObject("accountbank");

            String desc = null;
            DynamicObject repayBill = repaymentBillMap.get(repayDate);
            DynamicObject repayPlanObj = repayPlanMap.get(repayDate);
            // Status 1 with a repayment that day: the account is a new bd_accountbanks object
            // carrying only the repayment's account id, and the modifier, time and description
            // come from that repayment.
            if (Integer.valueOf(1).equals(status) && repayBill != null) {
                repayAccount = TmcDataServiceHelper.newDynamicObject("bd_accountbanks");
                repayAccount.set("id", repayBill.getLong("accountbank"));
                DynamicObject repaymentBill = repaymentByIdMap.get(repayBill.getLong("id"));
                currUserId = repaymentBill.getLong("creator");
                currentTime = repayBill.getDate("auditdate");
                desc = repayBill.getString("description");
            } else if (repayPlanObj != null) {
                repayAccount = repayPlanObj.getDynamicObject("repayaccount");
                desc = repayPlanObj.getString("repaymentdesc");
            }

            repayPlan.set("exrepaymentdate", repayDate);
            repayPlan.set("exdrawamount", planBean.getRepayAmount());
            repayPlan.set("erepayamount", planBean.getRepayAmount().subtract(planBean.getUnRepayAmount()));
            repayPlan.set("enotrepayamount", planBean.getUnRepayAmount());
            repayPlan.set("repayaccount", repayAccount);
            repayPlan.set("repaymentmodifier", currUserId);
            repayPlan.set("repaymentmodifytime", currentTime);
            repayPlan.set("repaystate", status);
            repayPlan.set("repaymentdesc", desc);
        }
    }

    /**
     * Groups rows by dateProp, writes the summed amountProp into each group's last row and keeps
     * that row per date in ascending order; rows of 30 and 70 on one day leave one row of 100. The
     * passed objects are changed.
     */
    private TreeMap<Date,DynamicObject> getRepayPlanMap(DynamicObjectCollection repayPlanColls, String dateProp,String amountProp) {
        TreeMap<Date,DynamicObject> repayPlanBillMap = new TreeMap<>();
        //按还款日分组
        Map<Date, List<DynamicObject>> repayPlanMap = repayPlanColls.stream().collect(Collectors.groupingBy(r -> r.getDate(dateProp)));

        for (Map.Entry<Date, List<DynamicObject>> entry : repayPlanMap.entrySet()) {
            Date repayDate = entry.getKey();
            BigDecimal repayAmount = BigDecimal.ZERO;
            List<DynamicObject> planRows = entry.getValue();
            //累加汇总
            for (DynamicObject planRow : planRows) {
                repayAmount = repayAmount.add(planRow.getBigDecimal(amountProp));
            }
            DynamicObject lastRepayPlan = planRows.get(planRows.size() - 1);
            lastRepayPlan.set(amountProp,repayAmount);
            repayPlanBillMap.put(repayDate,lastRepayPlan);
        }
        return repayPlanBillMap;
    }

    /**
     * Strictly positive; a zero surplus means the plans walked so far are exactly covered.
     */
    private boolean hasLeftPlanAmount(BigDecimal leftPlanAmount) {
        return leftPlanAmount.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Marks the repayment fully repaid and stores it under its date, replacing any entry there; a
     * given planDate is removed first.
     */
    private void addRepayBill(TreeMap<Date,RepayPlanInfo> repayPlanMap, RepayPlanInfo repayBill, Date planDate) {
        if (planDate != null) repayPlanMap.remove(planDate);
        repayBill.setRepayedAmount(repayBill.getRepayAmount());
        repayBill.setUnRepayAmount(BigDecimal.ZERO);
        repayPlanMap.put(repayBill.getRepayDate(),repayBill);
    }


}
