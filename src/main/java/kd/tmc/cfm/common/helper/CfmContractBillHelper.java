/*
 * Keeps loan contracts, their source apply bills and their downstream bills consistent through
 * static helpers. The apply-status methods read a contract's lenderapplyno or sourcebillid, load
 * the linked apply bill, derive its businessstatus from the billstatus of this contract and its
 * sibling contracts, and save it. The credit-limit checks combine loan type, creditor type, data
 * source and the productfactory flags, with creditLoanType as their shared rule. The push methods
 * map the current form id and loan type to source and target entity and layout ids before calling
 * TmcBotpHelper.doPush, and contractRepay runs status checks before pushing. The remaining methods
 * build QFilters or read per-org app parameters located through the fund org field.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cfm.common.constant.CfmEntityConst;
import kd.tmc.cfm.common.enums.ApplyBusinessStatusEnum;
import kd.tmc.cfm.common.enums.BizTypeEnum;
import kd.tmc.cfm.common.enums.CfmEntityEnum;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.DrawTypeEnum;
import kd.tmc.cfm.common.enums.LoanContractStatusEnum;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.cfm.common.enums.RateAdjustStyleEnum;
import kd.tmc.cfm.common.enums.RelationTypeEnum;
import kd.tmc.cfm.common.resource.AbstractBizResource;
import kd.tmc.cfm.common.resource.BizResourceFactory;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.CreditorTypeEnum;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.enums.TmcAppEnum;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcParameterHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 *
 * @Description 贷款合同-单据级辅助类
 * <p>
 * 判断是否能使用信用额度
 * 推送下游提用单、还款单等
 */
public class CfmContractBillHelper {

    /**
     * 设置贷款申请确认状态
     *
     * @param contractBills 贷款合同
     * @param isDel         是否为删除操作
     */
    public static void setLoanApplyBillConfirmStatus(DynamicObject[] contractBills, boolean isDel) {
        //过滤出有关联申请的合同
        List<DynamicObject> afterFilterBizBills = Arrays.stream(contractBills).filter(o -> !EmptyUtil.isEmpty(o.getString("lenderapplyno"))).collect(Collectors.toList());
        // Only contracts with a non-empty lenderapplyno reach this point; when none do, nothing is
        // queried or saved.
        if (EmptyUtil.isNoEmpty(afterFilterBizBills)) {
            //构造需要修改的放款申请
            List<DynamicObject> needSaveApplyBills = afterFilterBizBills.stream().map((contractBill) -> {
                // Each call runs one loadSingle and, unless the contract is audited, one more
                // query, so N linked contracts cost up to 2N database reads; a null result (apply
                // bill not found) is dropped by the filter that follows.
                return getTargetPriorityBillStautsApplyBill(contractBill, isDel);
            }
                    //过滤出需要保存的申请单据
            ).filter(EmptyUtil::isNoEmpty).collect(Collectors.toList());
            // The changed apply bills are saved in one batch, only after every status has been
            // computed.
            if (!needSaveApplyBills.isEmpty()) {
                SaveServiceHelper.save(needSaveApplyBills.toArray(new DynamicObject[0]));
            }
        }
    }

    /**
     * 来源申请发生变化时重置原贷款申请的处理状态
     *
     * @param contractBills 贷款合同
     */
    public static void resetApplyBillConfirmStatus(DynamicObject[] contractBills) {
        // Ids that EmptyUtil counts as empty are dropped before the database is queried.
        List<Long> contractIds = Arrays.stream(contractBills).map(o -> o.getLong("id")).filter(EmptyUtil::isNoEmpty).collect(Collectors.toList());
        // 查询数据库中的值与传递值进行对比，查找来源申请变化的合同
        DynamicObjectCollection contractDOs = QueryServiceHelper.query("cfm_loancontractbill", "id, sourcebillid", new QFilter[]{new QFilter("id", "in", contractIds), new QFilter("sourcebillid", ">", 0L)});
        // The query reads the stored values, not the in-memory ones, and only rows whose stored
        // sourcebillid is above 0; with no such rows, no apply bill can have lost its link, so the
        // method ends.
        if (EmptyUtil.isEmpty(contractDOs)) {
            return;
        }
        List<Long> needResetApplyIds = new ArrayList<>(contractBills.length);
        // sourceBillId map
        Map<Long, Long> idSourceBillIdMap = new HashMap<>(10);
        // Maps each contract id to its stored sourcebillid, so the next loop can compare it with
        // the value about to be saved.
        for (DynamicObject contract : contractDOs) {
            idSourceBillIdMap.put(contract.getLong("id"), contract.getLong("sourcebillid"));
        }
        for (DynamicObject contract : contractBills) {
            Long sourceBillId = idSourceBillIdMap.get(contract.getLong("id"));
            // Example: stored sourcebillid 100 and in-memory 200 puts 100 on the reset list, while
            // stored 100 and in-memory 100 adds nothing. A contract missing from the map, because
            // it is new or was stored without a source, is skipped.
            if (EmptyUtil.isNoEmpty(sourceBillId) && !sourceBillId.equals(contract.getLong("sourcebillid"))) {
                // 因为变化所以原sourceBillId需要重置
                needResetApplyIds.add(sourceBillId);
            }
        }
        if (EmptyUtil.isEmpty(needResetApplyIds)) {
            return;
        }
        // Only id and businessstatus are loaded, which is enough because businessstatus is the
        // only field changed before saving.
        DynamicObject[] applyDOs = TmcDataServiceHelper.load(CfmEntityEnum.LOAN_APPLY.getValue(), "id,businessstatus", new QFilter[]{new QFilter("id", "in", needResetApplyIds)});
        for (DynamicObject applyDo : applyDOs) {
            // Each formerly linked apply bill goes back to NOTHAND unconditionally; other
            // contracts that may still reference it are not checked here.
            applyDo.set("businessstatus", ApplyBusinessStatusEnum.NOTHAND.getValue());
        }
        if (EmptyUtil.isNoEmpty(applyDOs)) {
            SaveServiceHelper.save(applyDOs);
        }
    }

    /**
     * 删除计划提款日期或计划提款金额为空的提款计划条目，
     * 并按计划提款日期顺序调整计划提款顺序
     *
     * @param contractBills 贷款合同
     */
    public static void setDrawPlanOrder(DynamicObject[] contractBills) {
        for (final DynamicObject contractBill : contractBills) {
            //债券、融资租赁不进行处理
            String loanType = contractBill.getString("loantype");
            if (BizTypeEnum.isBond(loanType) || BizTypeEnum.isFinLease(loanType)) {
                continue;
            }
            // Entries are removed, sorted and renumbered in place on the contract's own
            // collection; nothing is saved here, so the caller's later save persists the result.
            final DynamicObjectCollection planEntrys = contractBill.getDynamicObjectCollection("drawdownplan_entry");
            // Iterating backwards keeps the indexes of entries not yet visited valid while
            // remove(i) shifts the later elements down.
            for (int i = planEntrys.size() - 1; i >= 0; i--) {
                final DynamicObject entry = planEntrys.get(i);
                // An entry missing either its planned date or its planned amount is discarded, so
                // the sort that follows compares only dated entries.
                if (EmptyUtil.isEmpty(entry.get("e_plandrawdate")) ||
                        EmptyUtil.isEmpty(entry.get("e_plandrawamt"))) {
                    planEntrys.remove(i);
                }
            }
            // Entries are ordered by planned draw date, earliest first.
            planEntrys.sort(Comparator.comparing(o -> o.getDate("e_plandrawdate")));
            for (int i = 0; i <= planEntrys.size() - 1; i++) {
                // seq is rewritten from 1 to n after the sort; for example, three plans whose
                // dates rank third, first and second receive seq 3, 1 and 2.
                planEntrys.get(i).set("seq", (i + 1));
            }
        }
    }

    /**
     * 通过贷款合同，获取需要更改状态的贷款申请单
     *
     * @param contractBill 贷款合同
     * @return 贷款申请
     */
    public static DynamicObject getTargetPriorityBillStautsApplyBill(
            DynamicObject contractBill, boolean isdel) {
        // Holds the contract's own status after the operation; a delete forces it to null, which
        // fails the audit check and also selects the delete-only branch further down.
        String afterOpStatus = contractBill.getString("billstatus");
        if (isdel) {
            afterOpStatus = null;
        }
        // 查询出对应申请
        String lenderApplyNo = contractBill.getString("lenderapplyno");
        // 普通贷款的申请单
        String applyName = CfmEntityEnum.LOAN_APPLY.getValue();
        // The entity name decides both which apply entity to load and which contract entity to
        // search for siblings that share the same apply number.
        String entityName = contractBill.getDataEntityType().getName();
        if ("fl_leasecontractbill".equals(entityName)) {
            // 融资租赁申请
            applyName = "fl_financelease_apply";
        }
        // The apply bill is matched by billno equal to the contract's lenderapplyno and loaded
        // with only id and businessstatus, so the returned object is fit only for saving that
        // status; when nothing matches, the method returns null.
        final DynamicObject lenderApplyDo = TmcDataServiceHelper.loadSingle(applyName, "id,businessstatus", new QFilter[]{new QFilter("billno", "=", lenderApplyNo)});
        if (EmptyUtil.isEmpty(lenderApplyDo)) {
            return null;
        }
        // 如果单据状态为已审核，直接将状态修改为已处理
        if (BillStatusEnum.isAudit(afterOpStatus)) {
            lenderApplyDo.set("businessstatus", ApplyBusinessStatusEnum.HANDED.getValue());
        } else {
            // Siblings are other contracts of the same entity with the same apply number,
            // excluding this one by primary key, so this contract's own stored status never
            // counts.
            QFilter qFilter = (new QFilter("lenderapplyno", "=", lenderApplyNo)).and(new QFilter("id", "!=", contractBill.getPkValue()));
            DynamicObjectCollection contractBills = QueryServiceHelper.query(entityName, "billstatus", qFilter.toArray());
            if (EmptyUtil.isNoEmpty(contractBills)) {
                // 存在审核状态的单据
                boolean matchAudit = contractBills.stream().map((o) -> {
                    return o.getString("billstatus");
                }).anyMatch(BillStatusEnum::isAudit);
                if (matchAudit) {
                    lenderApplyDo.set("businessstatus", ApplyBusinessStatusEnum.HANDED.getValue());
                } else {
                    lenderApplyDo.set("businessstatus", ApplyBusinessStatusEnum.HANDING.getValue());
                }
            } else if (afterOpStatus == null) {
                // 本单为删除操作，且同申请已经没有其他关联的单据
                lenderApplyDo.set("businessstatus", ApplyBusinessStatusEnum.NOTHAND.getValue());
            } else {
                // 否则申请状态置为处理中
                lenderApplyDo.set("businessstatus", ApplyBusinessStatusEnum.HANDING.getValue());
            }
        }
        // The apply bill is returned unsaved; setLoanApplyBillConfirmStatus saves all of them
        // together.
        return lenderApplyDo;
    }

    /**
     * 判断是否能使用信用额度（是否可以引用信用额度）
     * 产品配置为「推送授信」
     *
     * @param contractBill
     * @return 是或否
     */
    public static boolean mayUseCreditLimit(DynamicObject contractBill) {
        // Reads the runtime dynamic object type, whereas the IDataModel overload reads the model's
        // data entity type.
        String entityName = contractBill.getDynamicObjectType().getName();
        // 融资租赁直接就可以使用信用额度
        if (CfmEntityConst.isLeaseContractBill(entityName)) {
            return true;
        }
        DynamicObject pfDO = contractBill.getDynamicObject("productfactory");
        String loanType = contractBill.getString("loantype");
        String dataSource = contractBill.getString("datasource");
        String creditType = contractBill.getString("creditortype");
        // For invest-sourced data the counterparty type comes from debtortype instead of
        // creditortype, and a debtor that is not an inner unit is rejected outright.
        if (DataSourceEnum.isInvest(dataSource)) {
            creditType = contractBill.getString("debtortype");
            if (!CreditorTypeEnum.isInnerUnit(creditType)) {
                return false;
            }
        }
        // SL loan types may always use credit, before the creditor type or product settings are
        // examined.
        if (BizTypeEnum.isSL(loanType)) {
            return true;
        }
        // Otherwise the loan type and creditor type must pass creditLoanType, and the product
        // factory must be set with isloancommit true.
        return creditLoanType(loanType, creditType) &&
                EmptyUtil.isNoEmpty(pfDO) && pfDO.getBoolean("isloancommit");
    }

    /**
     * @Description 根据界面模型判断是否能使用信用额度
     */
    public static boolean mayUseCreditLimit(IDataModel model) {
        // Follows the same rules as the DynamicObject overload, but reads values from the form
        // model, so it reflects the values currently on the form.
        String entityName = model.getDataEntityType().getName();
        // 融资租赁直接就可以使用信用额度
        if (CfmEntityConst.isLeaseContractBill(entityName)) {
            return true;
        }
        Object pfDO = model.getValue("productfactory");
        String loanType = (String) model.getValue("loantype");
        String creditType = (String) model.getValue("creditortype");
        String dataSource = (String) model.getValue("datasource");
        // An invest-sourced bill whose debtortype is not an inner unit is rejected outright, even
        // before the SL shortcut.
        if (DataSourceEnum.INVEST.getValue().equals(dataSource)) {
            // 投资域数据源
            creditType = (String) model.getValue("debtortype");
            if (!CreditorTypeEnum.isInnerUnit(creditType)) {
                return false;
            }
        }
        if (BizTypeEnum.SL.getValue().equals(loanType)) {
            return true;
        }
        // productfactory arrives as an Object and is cast to DynamicObject only after the
        // non-empty check.
        return creditLoanType(loanType, creditType) &&
                EmptyUtil.isNoEmpty(pfDO) && ((DynamicObject) pfDO).getBoolean("isloancommit");
    }

    /**
     * 判断是否必须使用信用额度
     * 产品配置为「推送授信」且「强制占用授信」
     */
    public static boolean mustUseCreditLimit(DynamicObject contractBill) {
        // No lease or SL shortcut applies here: every bill must pass creditLoanType and have a
        // product factory with both isloancommit and iscreditlimit set.
        DynamicObject pfDO = contractBill.getDynamicObject("productfactory");
        String loanType = contractBill.getString("loantype");
        String creditType = contractBill.getString("creditortype");
        String dataSource = contractBill.getString("datasource");
        // Like the model overload, an invest-sourced bill whose debtor is not an inner unit can
        // never be forced to use credit.
        if (DataSourceEnum.INVEST.getValue().equals(dataSource)) {
            // 投资域数据源
            creditType = contractBill.getString("debtortype");
            if (!CreditorTypeEnum.isInnerUnit(creditType)) {
                return false;
            }
        }
        return creditLoanType(loanType, creditType) &&
                EmptyUtil.isNoEmpty(pfDO) && pfDO.getBoolean("isloancommit") && pfDO.getBoolean("iscreditlimit");
    }

    /**
     * @param view       当前合同列表
     * @param contractId 合同单Id
     * @Description 贷款合同下推贷款单
     */
    public static void pushLoanBill(IFormView view, Long contractId) {
        // The layout form id from the view's show parameter picks the route; without a match, the
        // defaults push cfm_loancontractbill to cfm_loanbill.
        String srcLayoutFormId = CfmBillCommonHelper.getFormIdByShowParameter(view);

        String srcEntityNumber = "cfm_loancontractbill";
        String targetEntityNumber = "cfm_loanbill";
        String targetLayoutFormId = "cfm_loanbill";
        // The bilateral and inner-lending layouts keep the cfm entities and change only the target
        // layout; the bond, invest and ifm forms change entities and layouts together.
        if ("cfm_loancontract_bl_l".equals(srcLayoutFormId)) {
            //双边协议
            targetLayoutFormId = "cfm_loanbill_b_l";
        } else if ("cfm_loancontract_ic_l".equals(srcLayoutFormId)) {
            //内部借贷
            targetLayoutFormId = "cfm_loanbill_e_l";
        } else {
            if ("cfm_loancontract_bo".equals(srcLayoutFormId)) {
                //债券合同
                srcEntityNumber = "cfm_loancontract_bo";
                targetLayoutFormId = "cfm_loanbill_bond";
                targetEntityNumber = "cfm_loanbill_bond";
            } else if ("cim_invest_contract".equals(srcLayoutFormId)) {
                //投资合同
                srcEntityNumber = "cim_invest_contract";
                targetLayoutFormId = "cim_invest_loanbill";
                targetEntityNumber = "cim_invest_loanbill";
            } else if ("ifm_loancontractbill".equals(srcLayoutFormId)) {
                srcEntityNumber = "ifm_loancontractbill";
                targetLayoutFormId = "ifm_loanbill";
                targetEntityNumber = "ifm_loanbill";
            }
        }
        // The single contract id is pushed with the chosen entity and layout ids.
        TmcBotpHelper.doPush(view, contractId, srcEntityNumber, targetEntityNumber, srcLayoutFormId, targetLayoutFormId);
    }

    /**
     * @Description 根据贷款单下推还款/收回单
     */
    public static void pushRepaymentBill(IFormView view, DynamicObject[] loanBills) {
        String thisSrcFormId = CfmBillCommonHelper.getFormIdByShowParameter(view);
        // 双边协议
        String srcEntityNumber = "cfm_loanbill";
        String srcLayoutFormId = "cfm_loanbill_b_l";
        // The route is chosen from the first loan bill's loantype, so callers pass bills of one
        // loan type; an empty array fails here with an index error.
        String biztype = loanBills[0].getString("loantype");
        String targetEntityNumber = "cfm_repaymentbill";
        String targetLayoutFormId = "cfm_repaymentbill_b_l";
        // Branch order matters: bond and entrust or EC loan types are matched first, so the ifm
        // form check applies only to other loan types, and finance lease is reached only when the
        // form is not the ifm one.
        if (BizTypeEnum.BOND.getValue().equals(biztype)) {
            // 债券
            srcEntityNumber = "cfm_loanbill_bond";
            srcLayoutFormId = "cfm_loanbill_bond";
            targetLayoutFormId = "cfm_repaymentbill_bond";
        } else if (BizTypeEnum.ENTRUST.getValue().equals(biztype) ||
                BizTypeEnum.EC.getValue().equals(biztype)) {
            // 委托、内部借贷
            if ("cfm_loancontract_ic_l".equals(thisSrcFormId)) {
                srcLayoutFormId = "cfm_loanbill_e_l";
                targetLayoutFormId = "cfm_repaymentbill_e_l";
            } else if ("cim_invest_contract".equals(thisSrcFormId)) {
                // 投资合同
                srcEntityNumber = "cim_invest_loanbill";
                srcLayoutFormId = "cim_invest_loanbill";
                targetEntityNumber = "cim_invest_repaybill";
                targetLayoutFormId = "cim_invest_repaybill";
            }
        } else if ("ifm_loancontractbill".equals(thisSrcFormId)) {
            srcEntityNumber = "ifm_loanbill";
            srcLayoutFormId = "ifm_loanbill";
            targetEntityNumber = "ifm_repaymentbill";
            targetLayoutFormId = "ifm_repaymentbill";
        } else if (BizTypeEnum.isFinLease(biztype)) {
            // 融资租赁的 还款/收回 单
            srcEntityNumber = "fl_receiptbill";
            srcLayoutFormId = "fl_receiptbill";
            targetEntityNumber = "fl_rentpaybill";
            targetLayoutFormId = "fl_rentpaybill";
        }
        // All bills are pushed together as one list of ids.
        List<Long> loanIds = Arrays.stream(loanBills).map((v) -> {
            return v.getLong("id");
        }).collect(Collectors.toList());
        TmcBotpHelper.doPush(view, loanIds, srcEntityNumber, targetEntityNumber, srcLayoutFormId, targetLayoutFormId);
    }

    /**
     * @Description 贷款合同保存时处理字段值
     */
    public static void dealFieldValueOnSave(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            // 利率类型
            String intType = dataEntity.getString("interesttype");
            //固定利率或协议利率不保存相关参数。
            if (InterestTypeEnum.FIXED.getValue().equals(intType) || InterestTypeEnum.AGREE.getValue().equals(intType)) {
                dataEntity.set("rateadjuststyle", null);
                dataEntity.set("rateadjustcycle", 0);
                dataEntity.set("rateadjustcycletype", null);
                dataEntity.set("rateadjustdate", null);
                dataEntity.set("referencerate", null);
                dataEntity.set("ratesign", null);
                dataEntity.set("ratefloatpoint", null);
            }
            if (InterestTypeEnum.FLOAT.getValue().equals(intType)) {
                // dealFloatRateVal runs first; then the cycle fields are cleared unless the adjust
                // style is CYCLE, so a non-cycle floating rate keeps its reference rate and float
                // point but has no cycle.
                CfmBillCommonHelper.dealFloatRateVal(dataEntity);
                //选择非周期调整，则周期调整文本框和调整日期全部清空。
                String adjuststyle = dataEntity.getString("rateadjuststyle");
                if (!RateAdjustStyleEnum.CYCLE.getValue().equals(adjuststyle)) {
                    dataEntity.set("rateadjustcycle", 0);
                    dataEntity.set("rateadjustcycletype", null);
                    dataEntity.set("rateadjustdate", null);
                }
            }
            // An empty apply number also unlinks loanapply and resets sourcebillid to 0; if
            // resetApplyBillConfirmStatus runs before the save, it sees this as a change from the
            // stored source and resets that apply.
            if (EmptyUtil.isEmpty(dataEntity.getString("lenderapplyno"))) {
                dataEntity.set("loanapply", null);
                dataEntity.set("sourcebillid", 0L);
            }
        }
    }

    //判断数据来源与合同表单是否匹配，匹配时才能操作合同
    public static boolean isCanOpContract(String dataSource, String contractBillFormId) {
        // Each data source may be operated only on its own contract form, for example BOND only
        // with cfm_loancontract_bo and FL only with fl_leasecontractbill.
        if (DataSourceEnum.BOND.getValue().equals(dataSource) &&
                "cfm_loancontract_bo".equals(contractBillFormId)) {
            return true;
        }
        if (DataSourceEnum.INVEST.getValue().equals(dataSource) && "cim_invest_contract".equals(contractBillFormId)) {
            return true;
        }
        if (DataSourceEnum.CFM.getValue().equals(dataSource) &&
                ("cfm_loancontract_ic_l".equals(contractBillFormId) || "cfm_loancontract_bl_l".equals(contractBillFormId)
                || "cfm_loancontractbill".equals(contractBillFormId))) {
            return true;
        }
        if (DataSourceEnum.IFM.getValue().equals(dataSource) && "ifm_loancontractbill".equals(contractBillFormId)) {
            return true;
        }
        //融资租赁的合同
        if (DataSourceEnum.FL.getValue().equals(dataSource) &&
                "fl_leasecontractbill".equals(contractBillFormId)) {
            return true;
        }
        // Any pairing not matched above returns false.
        return false;
    }

    /**
     * @Description 合同直接还款逻辑
     */
    public static void contractRepay(Long id, IFormView view) {
        // Only the fields needed for the checks below are loaded; a missing contract gets the same
        // executing-only message as a contract that is not executing.
        DynamicObject contractBill = TmcDataServiceHelper.loadSingle(id, "cfm_loancontractbill",
                "id, contractstatus, datasource, creditortype, creditorg, org, productfactory");
        if (EmptyUtil.isEmpty(contractBill)) {
            view.showTipNotification(ResManager.loadKDString("执行中的单据才能进行此操作。", "CfmContractBillHelper_0",
                    "tmc-cfm-common", new Object[0]));
            return;
        }
        // Only loan bills whose drawtype is DRAWED or PARTPAYMENT count as repayable.
        QFilter filter = (new QFilter("loancontractbill.id", "=", id)).and(new QFilter("drawtype", "in", Arrays.asList(DrawTypeEnum.DRAWED.getValue(), DrawTypeEnum.PARTPAYMENT.getValue())));

        // The repayment plan fields loaded here are the ones isCanNotRepay reads; the map's values
        // are the loan bills used below.
        Map<Object, DynamicObject> map = TmcDataServiceHelper.loadFromCache("cfm_loanbill", "id,loantype,repaymentway,repayplan_entry,repayplan_entry."
                + "exrepaymentdate,repayplan_entry.enotrepayamount,repayplan_entry.repaystate", filter.toArray());
        if (map == null || map.isEmpty()) {
            // With no repayable loan bills, the message depends on the contract status: a contract
            // that is not executing gets the status message, and an executing one is told that no
            // downstream bill qualifies.
            if (!LoanContractStatusEnum.EXECUTING.getValue().equals(contractBill.getString("contractstatus"))) {
                view.showTipNotification(ResManager.loadKDString("执行中的单据才能进行此操作。",
                        "CfmContractBillHelper_0", "tmc-cfm-common", new Object[0]));
                return;
            }
            view.showTipNotification(ResManager.loadKDString("没有符合状态的下游单据,不能进行此操作。",
                    "CfmContractBillHelper_1", "tmc-cfm-common", new Object[0]));
            return;
        }
        DynamicObject[] loanBills = map.values().toArray(new DynamicObject[0]);
        // Under plan-based repayment, several loan bills can be repaid together only if their
        // earliest open plan dates match; a single loan bill skips the date check.
        if (isRepayByPlan(contractBill) && loanBills.length > 1 && isCanNotRepay(loanBills)) {
            BizResourceFactory bizResourceFactory = new BizResourceFactory();
            // The warning text comes from a resource chosen by the contract's data source.
            AbstractBizResource bizResource = bizResourceFactory.getBizResource(contractBill.getString("datasource"));
            view.showTipNotification(bizResource.getrepayByPlanLoansCheck());
            return;
        }

        // Any repayment bill for this contract whose confirmstatus is not YETCONFIRM blocks a new
        // push.
        QFilter repayFilter = (new QFilter("loancontractbill.id", "=", id)).and(new QFilter("confirmstatus", "!=", ConfirmStatusEnum.YETCONFIRM.getValue()));
        boolean isHasIngRepayBill = TmcDataServiceHelper.exists("cfm_repaymentbill", repayFilter.toArray());
        if (isHasIngRepayBill) {
            String appId = view.getFormShowParameter().getAppId();
            String errorMsg = ResManager.loadKDString("该单据有正在进行中的还款/收回单,请先处理。", "CfmContractBillHelper_2", "tmc-cfm-common", new Object[0]);
            // In the fl app the message names the rent payment bill instead.
            if (StringUtils.equals(appId, "fl")) {
                errorMsg = ResManager.loadKDString("该单据有正在进行中的租金支付单，请先处理。", "CfmContractBillHelper_3", "tmc-cfm-common", new Object[0]);
            }
            view.showTipNotification(errorMsg);
            return;
        }
        // All checks have passed; pushRepaymentBill picks its target from the view's form id and
        // the first bill's loan type.
        pushRepaymentBill(view, loanBills);
    }

    /**
     * @param type
     * @param creditType
     * @return boolean
     * @description 根据借款类型和信用主体类型判断贷款申请/贷款合同/单引用授信额度是否可用
     */
    public static boolean creditLoanType(String type, String creditType) {
        // The OTHER creditor type never qualifies; for any other creditor type, the loan type must
        // be accepted by isBankLoan, isBanksLoan, isEntrustLoan or isLinklend.
        if (CreditorTypeEnum.OTHER.getValue().equals(creditType)) {
            return false;
        }
        return LoanTypeEnum.isBankLoan(type) || LoanTypeEnum.isBanksLoan(type) || LoanTypeEnum.isEntrustLoan(type) || LoanTypeEnum.isLinklend(type);
    }

    /**
     * @param type
     * @param creditorType
     * @return boolean
     * @description 根据借款类型和信用主体类型判断贷款申请/贷款合同/单是否能够使用授信额度预占
     */
    public static boolean creditPreUse(String type, String creditorType) {
        // A settle-center creditor never pre-uses credit; any other creditor, including null,
        // qualifies only for BANKLOAN or BANKSLOAN.
        if (CreditorTypeEnum.SETTLECENTER.getValue().equals(creditorType)) {
            return false;
        } else {
            List<String> types = Arrays.asList(LoanTypeEnum.BANKLOAN.getValue(), LoanTypeEnum.BANKSLOAN.getValue());
            return types.contains(type);
        }
    }

    /**
     * @return QFilter
     * @description 获取可关联的信用证到单过滤条件
     */
    public static QFilter getLcArrivalQfilter(DynamicObject org) {
        // The base conditions are the audited status and the given org, whose primary key is read,
        // so org must not be null.
        QFilter lcArrivalQF = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        lcArrivalQF.and(new QFilter("org.id", "=", org.getPkValue()));
        // 到单状态为已确认
        lcArrivalQF.and("arrivalstatus", "=", "arrival_confirm");
        // 到单方式不能是拒付
        lcArrivalQF.and("arrivalway", "!=", "protest");
        // 未关联贷款单
        lcArrivalQF.and("islinkcfm", "=", false);
        DynamicObject[] lcBills = TmcDataServiceHelper.load(RelationTypeEnum.IL.getEntiy(), "id,todoamount,lockamount", lcArrivalQF.toArray());
        List<Long> arrivalIds = Arrays.stream(lcBills).filter(o -> o.getBigDecimal("todoamount").compareTo(o.getBigDecimal("lockamount")) > 0).map(o -> o.getLong("id")).collect(Collectors.toList());
        // The caller receives a filter on the fixed list of ids that passed the amount check, not
        // the status conditions themselves.
        return new QFilter("id", "in", arrivalIds);
    }

    /**
     * @return QFilter
     * @description 获取可关联的信用证交单过滤条件
     */
    public static QFilter getLcPresentQfilter(DynamicObject org) {
        // Unlike the arrival filter, these conditions are returned directly with no in-memory
        // amount check, and they also exclude receipted and forfaiting bills.
        QFilter lcPresentQF = new QFilter("org.id", "=", org.getPkValue());
        lcPresentQF.and(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue()));
        // 交单状态为已确认
        lcPresentQF.and("arrivalstatus", "=", "present_confirm");
        // 方式不能是拒付
        lcPresentQF.and("arrivalway", "!=", "protest");
        lcPresentQF.and("isreceipt", "=", false);
        lcPresentQF.and("isforfaiting", "=", false);
        // 未关联贷款单
        lcPresentQF.and(new QFilter("islinkcfm", "=", "0"));
        return lcPresentQF;
    }

    /**
     * @param acctId 账户id
     * @return java.util.Set<java.lang.Long>
     * @description 获取账户的有效币别
     */
    public static Set<Long> getCurrencyPks(Long acctId) {
        // Queries the account's currency basedata rows and keeps only enabled currencies; each
        // returned row carries one currency id.
        final DynamicObjectCollection queryAcctColl =
                QueryServiceHelper.query("bd_accountbanks",
                        "id,currency.fbasedataid.id,currency.fbasedataid.enable",
                        new QFilter[]{
                                new QFilter("id", "=", acctId),
                                new QFilter("currency.fbasedataid.enable", "=", '1')
                        },
                        null);
        // A set holds each currency id once, even when it repeats; an account with no enabled
        // currencies yields an empty set.
        Set<Long> currencyIdSet = new HashSet<>(queryAcctColl.size());
        for (DynamicObject acctObj : queryAcctColl) {
            currencyIdSet.add((acctObj.getLong("currency.fbasedataid.id")));
        }
        return currencyIdSet;
    }

    /**
     * @param bill
     * @return boolean
     * @description 是否能按还款计划统一还款
     */
    public static boolean isRepayByPlan(DynamicObject bill) {
        // The fund org field name depends on the data source and creditor type; without an org the
        // answer is false before any parameter is read.
        String dataSource = bill.getString("datasource");
        String creditorType = bill.getString("creditortype");
        String mainOrgField = CfmBillCommonHelper.getFundOrgFieldName(dataSource, true, creditorType);
        DynamicObject org = bill.getDynamicObject(mainOrgField);
        if (EmptyUtil.isEmpty(org)) {
            return false;
        }
        DynamicObject product = bill.getDynamicObject("productfactory");
        // Any one of three switches enables plan-based repayment: the product's isrepayplan flag,
        // app parameter cfm005 for non-bond sources, or the bond app's bdim001 for bond sources.
        // Example: a bond source with bdim001 false and isrepayplan true still returns true.
        boolean isRepayByPlan = EmptyUtil.isNoEmpty(product) && product.getBoolean("isrepayplan");
        boolean isCfm = !dataSource.equals(DataSourceEnum.BOND.getValue()) && CfmSysParamHelper.getAppBoolParameter(org.getLong("id"), "cfm005");
        boolean isBdim = dataSource.equals(DataSourceEnum.BOND.getValue()) && TmcParameterHelper.getAppBoolParameter(TmcAppEnum.BOND.getId(), org.getLong("id"), "bdim001");
        return isCfm || isBdim || isRepayByPlan;
    }

    /**
     * @param loanBills
     * @return boolean
     * @description 还款计划日期不一致的情况不能一起还款
     */
    public static boolean isCanNotRepay(DynamicObject[] loanBills) {
        // Holds the next due date of the first loan bill that has an open plan entry; bills
        // without one are skipped and take no part in the comparison.
        Date repaymentDate = null;
        for (DynamicObject loanBill : loanBills) {
            final DynamicObjectCollection repayPlanEntrys = loanBill.getDynamicObjectCollection("repayplan_entry");
            // Open entries have enotrepayamount above zero and repaystate 0; the earliest
            // exrepaymentdate among them is the bill's next due date.
            final DynamicObject repayPlanEntry = repayPlanEntrys.stream().filter(o -> o.getBigDecimal("enotrepayamount").compareTo(BigDecimal.ZERO) > 0).filter(o -> o.getInt("repaystate") == 0).min(Comparator.comparing(c -> c.getDate("exrepaymentdate"))).orElseGet(() -> null);
            if (EmptyUtil.isNoEmpty(repayPlanEntry)) {
                Date exRepaymentDate = repayPlanEntry.getDate("exrepaymentdate");
                // As soon as two bills have different next due dates the method returns true;
                // equal dates, or fewer than two bills with open entries, give false.
                if (repaymentDate != null && repaymentDate.compareTo(exRepaymentDate) != 0) {
                    return true;
                }
                repaymentDate = exRepaymentDate;
            }
        }
        return false;
    }

    /**
     * @param loanBill
     * @return boolean
     * @description 是否按还款计划结息
     */
    public static boolean isPayIntByPlan(DynamicObject loanBill) {
        // Bond sources read bdim002 from the bond app and all other sources read cfm012, both for
        // the fund org; without an org the result is false.
        String dataSource = loanBill.getString("datasource");
        String creditorType = loanBill.getString("creditortype");
        String mainOrgField = CfmBillCommonHelper.getFundOrgFieldName(dataSource, true, creditorType);
        DynamicObject org = loanBill.getDynamicObject(mainOrgField);
        if (EmptyUtil.isEmpty(org)) {
            return false;
        }
        if (DataSourceEnum.isBond(dataSource)) {
            return CfmSysParamHelper.getAppBoolParameter(TmcAppEnum.BOND.getId(), org.getLong("id"), "bdim002");
        }
        return CfmSysParamHelper.getAppBoolParameter(org.getLong("id"), "cfm012");
    }
    /**
     * @param loanBill
     * @return 期限类型与周期
     * @description 获取无固定期限贷款的期限参数
     */
    public static Pair<String,Integer> isNoFixedTermParam(DynamicObject loanBill) {
        // The term type comes from cfm013 and the cycle from cfm014 for the fund org; the pair "M"
        // and 12 is returned only when no org is set.
        String dataSource = loanBill.getString("datasource");
        String creditorType = loanBill.getString("creditortype");
        String mainOrgField = CfmBillCommonHelper.getFundOrgFieldName(dataSource, true, creditorType);
        DynamicObject org=loanBill.getDynamicObject(mainOrgField);
        if (EmptyUtil.isEmpty(org)) {
            return Pair.of("M",12);
        }
        String extTermType=CfmSysParamHelper.getAppStringParameter(org.getLong("id"), "cfm013");
        int cycleInt = CfmSysParamHelper.getAppIntParameter(org.getLong("id"), "cfm014");
        return Pair.of(extTermType, cycleInt);
    }

    /**
     * @description 当申请变更还款计划时是否允许操作 贷款单
     * @param loanBill 贷款单
     * @return boolean
     */
    public static boolean isChangePlanByApply(DynamicObject loanBill) {
        // Returns cfm011 for the fund org, or false when no org is set.
        String dataSource = loanBill.getString("datasource");
        String creditorType = loanBill.getString("creditortype");
        String mainOrgField = CfmBillCommonHelper.getFundOrgFieldName(dataSource, true, creditorType);
        DynamicObject org=loanBill.getDynamicObject(mainOrgField);
        if (EmptyUtil.isEmpty(org)) {
            return false;
        }
        return CfmSysParamHelper.getAppBoolParameter(org.getLong("id"), "cfm011");
    }

}
