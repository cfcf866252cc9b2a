/*
 * Shared static helpers for loan, repayment, interest and contract bills across the cfm, cim and
 * ifm modules. They derive payable amounts and fill party and lender fields before save, count
 * work days against work calendars, and map layout form ids to base entity names and back. They
 * also set toolbar visibility and cancel operations in form and list views, and compute dates from
 * a time-range code. The only shared state is two lookup maps built once in the static initializer
 * and only read afterwards. Many methods branch on whether the view's show parameter is a
 * ListShowParameter, which gives the bill form id and selected rows, or a bill form, which gives
 * the model's current data entity.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.property.AmountProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.list.IListView;
import kd.bos.list.LinkQueryPkId;
import kd.bos.list.LinkQueryPkIdCollection;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.org.model.OrgTreeParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.cfm.common.enums.BizTypeEnum;
import kd.tmc.cfm.common.enums.CfmEntityEnum;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.LenderNatureEnum;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.cfm.common.enums.RateSignEnum;
import kd.tmc.cfm.common.resource.AbstractBizResource;
import kd.tmc.cfm.common.resource.BizResourceFactory;
import kd.tmc.cfm.common.resource.CfmCommonResourceEnum;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.CreditorTypeEnum;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.enums.InterestbillctgEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.enums.TmcAppEnum;
import kd.tmc.fbp.common.helper.MarketDataServiceHelper;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.WorkCalendarHelper;
import kd.tmc.fbp.common.resource.TmcBizResource;
import kd.tmc.fbp.common.util.AmountUtil;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Stateless utility class; every member is static, and the two maps below are filled once when the
 * class loads.
 */
@SuppressWarnings("unchecked")
public class CfmBillCommonHelper {

	/**
	 * Used only by PreOpenPageDeal, to log when a traced bill cannot be found.
	 */
	private static Log logger = LogFactory.getLog(CfmBillCommonHelper.class);

	/**
	 * 业务单据到下推目标单据名称的映射关系
	 */
	private static final Map<String, String> bizBillPushRelationMap = new HashMap<>(16);

	/**
	 * 根据ShowParameter获取对应的还款本金、还款利息 模型
	 */
	private static final Map<String, Pair<String, String>> loanRePayInstPlanMap;

	static {

		// Invest-side and borrow-side bills map in opposite directions: an invest loan pays out
		// while a borrow loan receives. The same holds for the interest bills below.
		bizBillPushRelationMap.put(CfmEntityEnum.INVEST_LOANBILL.getValue(),
				CfmEntityEnum.getName(CfmEntityEnum.CAS_PAYBILL.getValue()));
		bizBillPushRelationMap.put(CfmEntityEnum.LOANBILL.getValue(),
				CfmEntityEnum.getName(CfmEntityEnum.CAS_RECBILL.getValue()));

		bizBillPushRelationMap.put(CfmEntityEnum.INVEST_REPAYBILL.getValue(),
				CfmEntityEnum.getName(CfmEntityEnum.CAS_RECBILL.getValue()));
		bizBillPushRelationMap.put(CfmEntityEnum.REPAYMENTBILL.getValue(),
				CfmEntityEnum.getName(CfmEntityEnum.CAS_PAYBILL.getValue()));

		bizBillPushRelationMap.put(CfmEntityEnum.INVEST_INTERESTBILL.getValue(),
				CfmEntityEnum.getName(CfmEntityEnum.CAS_RECBILL.getValue()));
		bizBillPushRelationMap.put(CfmEntityEnum.INTERESTBILL.getValue(),
				CfmEntityEnum.getName(CfmEntityEnum.CAS_PAYBILL.getValue()));

		// key为借款单Fromid
		loanRePayInstPlanMap = new HashMap<>(16);

		loanRePayInstPlanMap.put("cfm_loanbill",
				Pair.of("cfm_loadbill_view", "cfm_loanbill_intplan"));

		loanRePayInstPlanMap.put("cfm_loanbill_b_l",
				Pair.of("cfm_loadbill_view", "cfm_loanbill_intplan"));

		loanRePayInstPlanMap.put("cfm_loanbill_e_l",
				Pair.of("cfm_loadbill_view", "cfm_loanbill_intplan"));

		loanRePayInstPlanMap.put("cfm_loanbill_bond",
				Pair.of("cfm_loanbill_bond_p", "cfm_loanbill_bond_intplan"));
		loanRePayInstPlanMap.put("cim_invest_loanbill", Pair.of("cim_invest_loanbil_plan",
				"cim_invest_loanb_intplan"));
		loanRePayInstPlanMap.put("ifm_loanbill",
				Pair.of("ifm_loanbill_repayplan_l", "ifm_loanbill_intplan"));
	}

	/**
	 * Convenience overload that treats the bill as not paying interest, so an audited bill loaded
	 * from the database keeps its stored needpayamt.
	 */
	public static void setNeedPayAmt(DynamicObject dataEntity) {
		setNeedPayAmt(dataEntity, false);
	}

	/**
	 * 设置实际应付金额
	 * 
	 * @param dataEntity
	 * @param isPayInt
	 */
	public static void setNeedPayAmt(DynamicObject dataEntity, boolean isPayInt) {

		// 表头实付金额和实际应付金额只在实现付款时赋值
		if (!dataEntity.getBoolean("isrelcash")) {
			dataEntity.set("needpayamt", BigDecimal.ZERO);
		} else if (isPayInt || !dataEntity.getDataEntityState().getFromDatabase()
				|| BillStatusEnum.isSave(dataEntity.getString("billstatus"))
				|| BillStatusEnum.isSubmit(dataEntity.getString("billstatus"))) {
			dataEntity.set("needpayamt", getNeedPayAmt(dataEntity));
		}

	}

	/**
	 * Payable amount = principal amount, plus the repayment fee when fee payment is on, plus
	 * combined interest of the loan rows, minus the surety offset. Example: amount 1000, fee 10
	 * with isfeeamtpay on, two rows combining interest 20 and 5, and surety repay 100 give 1000 +
	 * 10 + 25 - 100 = 935.
	 */
	public static BigDecimal getNeedPayAmt(DynamicObject dataEntity) {
		BigDecimal repayAmt = dataEntity.getBigDecimal("amount");

		// 合并还款时，偿还利息
		DynamicObjectCollection loans = dataEntity.getDynamicObjectCollection("loans");
		// Only rows that both pay interest and combine it into this repayment add their actual
		// interest; an empty loans collection adds zero.
		BigDecimal intAmt = loans.stream()
				.filter(o -> o.getBoolean("e_ispayinst") && o.getBoolean("e_combineinst"))
				.map(o -> o.getBigDecimal("e_actintamt"))
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		// The fee flag is read only when the entity type declares that property, because some bill
		// types lack isfeeamtpay.
		boolean isFeeAmtPay = dataEntity.getDataEntityType().getProperties().containsKey("isfeeamtpay") && dataEntity.getBoolean("isfeeamtpay");
		if (isFeeAmtPay) {
			repayAmt = repayAmt.add(dataEntity.getBigDecimal("repayfeeamt"));
		}

		return repayAmt.add(intAmt).subtract(getSuretyRepayAmt(dataEntity));
	}

	/**
	 * 获取保证金还款金额
	 * 
	 * @param dataEntity
	 * @return
	 */
	private static BigDecimal getSuretyRepayAmt(DynamicObject dataEntity) {
		// Only the first surety row is read. The offset is zero when surety repayment is off or
		// there are no surety rows.
		BigDecimal suretyRepayAmt = BigDecimal.ZERO;
		DynamicObjectCollection suretyEntries = dataEntity.getDynamicObjectCollection("entry_surety");
		if (dataEntity.getBoolean("issuretyrepay") && EmptyUtil.isNoEmpty(suretyEntries)) {
			suretyRepayAmt = suretyEntries.get(0).getBigDecimal("suretyrepayamt");
		}
		return suretyRepayAmt;
	}

	/**
	 * 获取两个日期间的工作日时长（结束日排除在外）
	 *
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static int getWorkDayCount(Long[] wcIds, Date startDate, Date endDate) {

		// The calendar service returns a date-to-work-day flag map; an empty map means no calendar
		// data, so zero is returned.
		Map<Date, Boolean> workDateMap = WorkCalendarHelper.getDateTypeMap(wcIds, startDate, endDate);
		if (workDateMap.isEmpty()) {
			return 0;
		}

		// 使用TreeMap来确保按日期排序
		TreeMap<Date, Boolean> dateBooleanTreeMap = new TreeMap<>(workDateMap);

		// 只保留在startDate和endDate范围内的值
		return (int) dateBooleanTreeMap.subMap(startDate, endDate).values().stream().filter(v -> v).count();
	}

	/**
	 * 重定价日至首个计息日之间的天数
	 *
	 * @param loanbill
	 * @return
	 */
	public static Integer getSofrDiffDays(DynamicObject loanbill) {
		// Stays 0 when any input is missing or when the start date is before the rate adjustment
		// date.
		int diffDays = 0;
		Date actStartIntDate = loanbill.getDate("startintdate");
		Date rateAdjustDate = loanbill.getDate("rateadjustdate");

		DynamicObjectCollection workCalendar = loanbill.getDynamicObjectCollection("workcalendar");

		if (EmptyUtil.isNoEmpty(workCalendar) && EmptyUtil.isNoEmpty(actStartIntDate) && EmptyUtil.isNoEmpty(rateAdjustDate)) {
			// Each calendar row is a multi-basedata entry whose fbasedataid holds the work
			// calendar; all their ids are passed together to the count.
			Long[] wcIds = workCalendar.stream().map(w -> w.getDynamicObject("fbasedataid").getLong("id"))
					.collect(Collectors.toList()).toArray(new Long[0]);

			if (actStartIntDate.compareTo(rateAdjustDate) >= 0) {
				// Counts work days from the adjustment date inclusive up to the interest start
				// date exclusive, so equal dates give 0.
				diffDays = getWorkDayCount(wcIds, rateAdjustDate, actStartIntDate);
			}
		}

		return diffDays;
	}
	
	/**
     * 获取存在工作日的重定价日
     *
     * @param workCalendars
     * @param diffDays
     * @param bizDate
     * @return
     */
    public static Date getLastDayByWorkCalendar(DynamicObjectCollection workCalendars, int diffDays, Date bizDate,
            int dataRange) {

        // With no work calendar the result is simply bizDate moved back diffDays calendar days.
        if (workCalendars == null || workCalendars.size() == 0) {
            return DateUtils.getLastDay(bizDate, diffDays);
        } else if (diffDays == 0) {
            // Zero offset returns bizDate as given, even if it is not a work day.
            return bizDate;
        } else {
            Long[] wcIds = workCalendars.stream().map(w -> w.getDynamicObject("fbasedataid").getLong("id"))
                    .collect(Collectors.toList()).toArray(new Long[0]);
            // The calendar map covers dataRange months before and after bizDate, so the backward
            // walk only sees flags inside that window.
            Map<Date, Boolean> workCalendarMap = WorkCalendarHelper.getDateTypeMap(wcIds,
                    DateUtils.getLastMonth(bizDate, dataRange), DateUtils.getNextMonth(bizDate, dataRange));
            // Steps back one day at a time and counts only work days; bizDate itself is never
            // counted. Example: diffDays 2 from a Monday with weekends off counts Friday as 1 and
            // Thursday as 2, so Thursday is returned.
            while (diffDays > 0) {
                bizDate = DateUtils.getLastDay(bizDate, 1);
                if (TermHelper.isWorkDay(workCalendarMap, bizDate)) {
                    diffDays--;
                }
            }
            return bizDate;
        }
    }

    /**
     * <p>
     * 自定义保存操作：先校验金额最大值，再保存单据。
     *
     * @param bill
     */
    public static void constomSaveOp(DynamicObject bill) {
        // The check runs first so that an oversized amount throws before anything is saved.
        checkAmountMaxValue(bill);
        SaveServiceHelper.save(new DynamicObject[] { bill });
    }

    /**
     * <p>
     * 检查单据保存的最大金额大小
     *
     * @param bill
     */
    public static void checkAmountMaxValue(DynamicObject bill) {
        // Walks every property of the bill type and checks only amount fields.
        for (IDataEntityProperty prop : bill.getDataEntityType().getProperties()) {
            if (prop instanceof AmountProp) {
                AmountProp amtProp = (AmountProp) prop;
                BigDecimal amount = bill.getBigDecimal(prop.getName());
                // A cheap check against the global cap comes first; the field-specific maximum is
                // built only for amounts above that cap.
                if (amount != null && amount.compareTo(Constants.MAX_AMOUNT) > 0) {
                    int scale = amtProp.getScale();
                    int precision = amtProp.getPrecision();
                    // The field's own limit comes from its scale and precision, and an amount
                    // above it stops the save with a message naming the field and the limit.
                    BigDecimal maxAmount = AmountUtil.getMaxAmount(scale, precision);
                    if (amount.compareTo(maxAmount) > 0) {
                        throw new KDBizException(
                                new TmcBizResource().checkAmountMaxValue(prop.getDisplayName().getLocaleValue(), maxAmount.toPlainString()));
                    }
                }
            }
        }
    }
    
    /**
     * 获取还款本金/利息抬头模型
     * 
     * @param view
     * @param isRepay
     * @return
     */
    public static String getRePayInstPlanView(IFormView view, boolean isRepay) {
        // The map key is the bill form id, so a list view and a bill view of the same loan bill
        // resolve to the same pair.
        String billFormId = getFormIdByShowParameter(view);
        if (isRepay) {
            // true picks the repayment-plan view (left element); false picks the interest-plan
            // view (right element).
            return loanRePayInstPlanMap.get(billFormId).getLeft();
        } else {
            return loanRePayInstPlanMap.get(billFormId).getRight();
        }
    }

    /**
     * 利息计划过滤条件
     */
    public static QFilter getIntPlanFilter() {
        // 排除不存在计划的还款方式
        List<String> noOpPlanWays = Arrays.asList(RepaymentWayEnum.debx.getValue(), RepaymentWayEnum.debj.getValue(),
                RepaymentWayEnum.dbdx.getValue());
        // Equal-installment and similar ways listed above have no interest plan of their own, so
        // they are excluded by repayment way.
        QFilter qFilter = new QFilter("repaymentway", "not in", noOpPlanWays);
        // 浮动利率，或固定利率且利率大于0
        QFilter rateQFilter =
            new QFilter("interesttype", "=", InterestTypeEnum.FLOAT.getValue())
                   .or(new QFilter("loanrate", ">", 0).and(new QFilter("interesttype", "!=", InterestTypeEnum.FLOAT.getValue())));
        qFilter.and(rateQFilter);
        // 未启用产品工厂，或启用产品工厂且计算利息
        QFilter productQfilter =
            new QFilter("productfactory", "=", 0).or(new QFilter("productfactory", ">", 0).and(new QFilter("productfactory.iscallint", "=", "1")));
        qFilter.and(productQfilter);

        return qFilter;
    }

	/**
	 * 获取属性的显示名称
	 * 
	 * @param model
	 * @param prop
	 * @return
	 */
    public static LocaleString getDisPlayPropName(IDataModel model, String prop) {
        // Looks the property up by key in the model's entity type and returns its localized
        // display name object.
        DataEntityPropertyCollection properties = model.getDataEntityType().getProperties();
        return properties.get(prop).getDisplayName();
    }

	/**
	 * 获取基础资料对应的内部单位
	 * 
	 * @param basedata
	 * @return
	 */
	public static DynamicObject getInternalOrg(DynamicObject basedata) {
		// A null input returns null without any lookup.
		if (basedata == null) {
			return null;
		}
		String entity = basedata.getDataEntityType().getName();
		// Reloads only internal_company from cache under the same entity type and primary key, so
		// it works for any basedata type that has that field.
		basedata = BusinessDataServiceHelper.loadSingleFromCache(basedata.getPkValue(), entity,
				"internal_company");
		return basedata == null ? null : basedata.getDynamicObject("internal_company");
	}

	/**
	 * Fills the registering org and both party fields from the org on the bill's own side. Invest
	 * bills (the lending side) take creditorg; all others (the borrowing side) take org.
	 */
	public static void setNeedSaveFieldValue(DynamicObject[] dataEntitys) {
        for (DynamicObject dataEntity : dataEntitys) {
            if (DataSourceEnum.INVEST.getValue().equals(dataEntity.getString("datasource"))) {
                // On invest bills the creditor is the lending org itself, so it is forced to an
                // inner unit with that org's id and name.
                dataEntity.set("registorg", dataEntity.getDynamicObject("creditorg"));
                // 放款
                DynamicObject org = dataEntity.getDynamicObject("creditorg");
                // creditor
                dataEntity.set("creditortype", CreditorTypeEnum.INNERUNIT.getValue());
                dataEntity.set("creditor", org.getLong("id"));
                dataEntity.set("textcreditor", org.getString("name"));
                // debtor
				String debtorType = dataEntity.getString("debtortype");
                // When the debtor is also an inner unit, the borrower org is loaded from bos_org
                // by the debtor id and written to org. It is skipped when the id is empty or the
                // org is not found.
                if (CreditorTypeEnum.INNERUNIT.getValue().equals(debtorType)) {
					Long debtorId = dataEntity.getLong("debtor");
                    DynamicObject debtorOrg = null;
					if (EmptyUtil.isNoEmpty(debtorId)) {
						debtorOrg = TmcDataServiceHelper.loadSingleFromCache(debtorId, "bos_org");
					}
                    if (EmptyUtil.isNoEmpty(debtorOrg)) {
                        dataEntity.set("org", debtorOrg);
                    }
                }
            } else {
				// On borrow-side bills the debtor is forced to an inner unit from org, and org's
				// id and name are copied to the debtor fields.
				dataEntity.set("registorg", dataEntity.getDynamicObject("org"));
                // 借款
                DynamicObject org = dataEntity.getDynamicObject("org");
                // debtor
                dataEntity.set("debtortype", CreditorTypeEnum.INNERUNIT.getValue());
				if (EmptyUtil.isEmpty(org)) {
					continue;
				}
                dataEntity.set("debtor", org.getLong("id"));
                dataEntity.set("textdebtor", org.getString("name"));

                // creditor
				String creditorType = dataEntity.getString("creditortype");
                // The mirror of the invest branch: an inner-unit creditor's org is loaded from
                // bos_org and written to creditorg.
                if (CreditorTypeEnum.INNERUNIT.getValue().equals(creditorType)) {
					Long creditorId = dataEntity.getLong("creditor");

					DynamicObject creditorOrg = null;
					if (EmptyUtil.isNoEmpty(creditorId)) {
						creditorOrg = TmcDataServiceHelper.loadSingleFromCache(creditorId, "bos_org");
					}
					if (EmptyUtil.isNoEmpty(creditorOrg)) {
                        dataEntity.set("creditorg", creditorOrg);
                    }
                }
            }
        }
    }

	/**
	 * 设置贷款人性质
	 * 
	 * @param dataEntity
	 */
	public static void setLenderNature(DynamicObject dataEntity) {
		// The lender is normally the creditor. On invest bills the counterparty is the debtor, so
		// type and id are taken from the debtor fields instead.
		String type = dataEntity.getString("creditortype");
		Long creditorId = dataEntity.getLong("creditor");
		if (DataSourceEnum.INVEST.getValue().equals(dataEntity.getString("datasource"))) {
			type = dataEntity.getString("debtortype");
			creditorId = dataEntity.getLong("debtor");
		}
		String loanType = dataEntity.getString("loantype");
		// Out-group is the default for unmatched types and for bank loans that are neither
		// single-bank nor syndicated.
		String lenderNature = LenderNatureEnum.OUTGROUP.getValue();
		switch (type) {
			case "innerunit":
			case "settlecenter":
				lenderNature = LenderNatureEnum.INGROUP.getValue();
				break;
			case "bank":
				// A single bank is always out-group. A syndicated loan is decided by its member
				// banks.
				if (LoanTypeEnum.isBankLoan(loanType)) {
					lenderNature = LenderNatureEnum.OUTGROUP.getValue();
				} else if (LoanTypeEnum.isBanksLoan(loanType)) {
					lenderNature = getLenderNatureByBanksLoan(dataEntity);
				}
				break;
			case "finorg":
				// A financial org is in-group when its finorginfo record has an org set. A
				// syndicated loan then overrides that with the member-bank result.
				lenderNature = getLenderNature(creditorId, "bd_finorginfo", "org");
				if (LoanTypeEnum.isBanksLoan(loanType)) {
					lenderNature = getLenderNatureByBanksLoan(dataEntity);
				}
				break;
			case "custom":
				// A business partner is in-group when it is linked to an internal company.
				lenderNature = getLenderNature(creditorId, "bd_bizpartner", "internal_company");
				break;
			case "other":
				lenderNature = LenderNatureEnum.OUTGROUP.getValue();
				break;
			default:
				break;
		}
		dataEntity.set("lendernature", lenderNature);
	}

	/**
	 * 通过银团借款设置贷款性质
	 * 
	 * @param dataEntity
	 * @return
	 */
	private static String getLenderNatureByBanksLoan(DynamicObject dataEntity) {
		// Stays out-group when the syndicate has no rows or no rows with a bank.
		String lenderNature = LenderNatureEnum.OUTGROUP.getValue();
		DynamicObjectCollection bankSyndicateEntrys = dataEntity.getDynamicObjectCollection("banksyndicate_entry");
		// The result is in-group only if every listed bank is in-group. The first out-group bank
		// ends the loop and returns at once.
		for (DynamicObject bankSyndicateEntry : bankSyndicateEntrys) {
			DynamicObject bank = bankSyndicateEntry.getDynamicObject("e_bank");
			if (EmptyUtil.isNoEmpty(bank)) {
				lenderNature = getLenderNature(bank.getLong("id"), "bd_finorginfo", "org");
				if (LenderNatureEnum.OUTGROUP.getValue().equals(lenderNature)) {
					return lenderNature;
				}
			}
		}
		return lenderNature;
	}

	private static String getLenderNature(Long creditorId, String entity, String proName) {
		// Queries only the single field proName for the record with this id.
		DynamicObject finorg = QueryServiceHelper.queryOne(entity, proName, new QFilter[] { new QFilter("id", "=", creditorId) });
		if (EmptyUtil.isEmpty(finorg)) {
			return LenderNatureEnum.OUTGROUP.getValue();
		}
		// A missing record or an empty field means out-group; any value in the field means
		// in-group.
		return EmptyUtil.isEmpty(finorg.get(proName)) ? LenderNatureEnum.OUTGROUP.getValue() : LenderNatureEnum.INGROUP.getValue();
	}

	/**
	 * 设置无固定期限-期限和到期日
	 *
	 * @param bizBills
	 */
    public static void dealNoTermInfo(List<ExtendedDataEntity> bizBills) {
        for (ExtendedDataEntity bizBill : bizBills) {
            DynamicObject loanBill = bizBill.getDataEntity();
            // Only saved bills flagged as having no fixed term are filled. Submitted or audited
            // bills are left unchanged.
            if (loanBill.getBoolean("isnofixedterm") && BillStatusEnum.isSave(loanBill.getString("billstatus"))) {
                Date startDate = loanBill.getDate("startintdate");
                String termYMD = loanBill.getString("term");
                // A term the user already entered is kept; otherwise term and expiry date are
                // derived from the interest start date.
                if (EmptyUtil.isNoEmpty(startDate) && EmptyUtil.isEmpty(termYMD)) {
                    termYMD = LoanBillHelper.getTermYMDByNoFixed(loanBill);
                    Date expireDate =  LoanBillHelper.getExpireDateByNoFixed(loanBill, startDate, termYMD);
                    loanBill.set("term", termYMD);
                    loanBill.set("expiredate", expireDate);
                }
            }
        }

    }

	/**
	 * 设置浮动利率
	 * 
	 * @param contractBill
	 */
    public static void dealFloatRateVal(DynamicObject contractBill) {
        // Runs only when interestrate is empty, so a rate already entered or computed is never
        // replaced.
        if (EmptyUtil.isEmpty(contractBill.getBigDecimal("interestrate"))) {
            Date startdate = contractBill.getDate("startdate");
            DynamicObject refindex = contractBill.getDynamicObject("referencerate");
            if (EmptyUtil.isNoEmpty(refindex) && EmptyUtil.isNoEmpty(startdate)) {
                // Asks for reference-rate quotes from startdate to startdate, which is the single
                // start day.
                Map<Date, BigDecimal> rateDatas = MarketDataServiceHelper.referRate(refindex.getString("number"), startdate, startdate);
                if (EmptyUtil.isNoEmpty(rateDatas) && rateDatas.size() > 0) {
                    // 处理利率
                    String rateSign = contractBill.getString("ratesign");
                    BigDecimal rateFloatPoint = contractBill.getBigDecimal("ratefloatpoint");
                    // The float is divided by 100 at 20 decimal places and negated for a
                    // subtracting sign. Example: ratefloatpoint 50 with sign subtract gives -0.5,
                    // so a quote of 3.45 becomes 2.95.
                    BigDecimal rateFloat = rateFloatPoint.divide(Constants.ONE_HUNDRED, 20, RoundingMode.HALF_UP);
                    if (RateSignEnum.SUBTRACT.getValue().equals(rateSign)) {
                        rateFloat = rateFloat.negate();
                    }

                    // Uses the first value the returned map yields as the base quote.
                    Optional<BigDecimal> firstRate = rateDatas.values().stream().findFirst();
                    if (firstRate.isPresent()) {
                        contractBill.set("interestrate", firstRate.get().add(rateFloat));// 执行利率
                    }
                }
            }
        }
	}

	/**
	 * 根据还款实体获取对应的付息实体
	 * 
	 * @param entity
	 * @return
	 */
	public static String getInterestEntity(String entity) {
		// Any repayment entity not listed, including the cfm repayment bill itself, maps to the
		// cfm interest bill.
		switch (entity) {
			case "cim_invest_repaybill":
				return "cim_invest_interestbill";
			case "cfm_repaymentbill_bond":
				return "cfm_interestbill_bond";
			case "ifm_repaymentbill":
				return "ifm_interestbill";
			default:
				return "cfm_interestbill";
		}
	}

	/**
	 * 根据付息实体获取对应的还款实体
	 * 
	 * @param entity
	 * @return
	 */
	public static String getRepaymentBillEntityByIntBill(String entity) {
		// The inverse of getInterestEntity: unlisted interest entities fall back to the cfm
		// repayment bill.
		switch (entity) {
			case "cim_invest_interestbill":
				return "cim_invest_repaybill";
			case "cfm_interestbill_bond":
				return "cfm_repaymentbill_bond";
			case "ifm_interestbill":
				return "ifm_repaymentbill";
			default:
				return "cfm_repaymentbill";
		}
	}

	/**
	 * 获取对端实体名称
	 * 
	 * @param entity
	 * @return
	 */
	public static String getOppEntityBill(String entity) {
		// Pairs each borrow-side cfm bill with its lending-side cim bill in both directions; any
		// other entity gives null.
		switch (entity) {
			case "cfm_loanbill":
				return "cim_invest_loanbill";
			case "cim_invest_loanbill":
				return "cfm_loanbill";
			case "cfm_repaymentbill":
				return "cim_invest_repaybill";
			case "cim_invest_repaybill":
				return "cfm_repaymentbill";
			case "cfm_interestbill":
				return "cim_invest_interestbill";
			case "cim_invest_interestbill":
				return "cfm_interestbill";
			default:
				return null;
		}
	}

	/**
	 * 从上查/下查跟踪打开单据时，按单据状态设置工具栏按钮的可见性
	 * 
	 * @param view
	 * @param billStatus
	 */
	public static void setVisibleWhenBotpTrance(IFormView view, String billStatus) {
		// Acts only when the bill was opened from an upward or downward tracking form; the form id
		// comparison ignores case.
		String parentFormId = view.getFormShowParameter().getParentFormId();
		if (EmptyUtil.isNotBlank(parentFormId) && ("botp_lookupTracker".equalsIgnoreCase(parentFormId)
				|| "botp_lookdownTracker".equalsIgnoreCase(parentFormId))) {
			// All five buttons are shown first, so the hiding below starts from a known state
			// whatever an earlier open left behind.
			view.setVisible(true, new String[] { "bar_save", "bar_submit", "bar_unsubmit", "bar_audit", "bar_unaudit" });

			// Audited bills keep only the unaudit button of these five. Submitted bills keep
			// unsubmit and audit.
			if (BillStatusEnum.isAudit(billStatus)) {
				view.setVisible(false, new String[] { "bar_submit", "bar_save", "bar_unsubmit", "bar_audit" });
			}
			if (BillStatusEnum.isSubmit(billStatus)) {
				view.setVisible(false, new String[] { "bar_submit", "bar_unaudit", "bar_save" });
			}
			// These buttons are hidden for every traced bill whatever its status.
			view.setVisible(false, new String[] { "bar_cancelconfirm", "bar_modify", "bar_more","bar_repaymentsc","bar_updateinstplan"});
		}
	}

	public static String getFormIdByShowParameter(IFormView view) {
		// In a list view the form id belongs to the list, so the bill form id is read from the
		// ListShowParameter instead.
		String billFormId = view.getFormShowParameter().getFormId();
		if (view.getFormShowParameter() instanceof ListShowParameter) {
			billFormId = ((ListShowParameter) view.getFormShowParameter()).getBillFormId();
		}
		return billFormId;
	}

	/**
	 * 计划类单据隐藏还款计划、更新利息计划按钮
	 * 
	 * @param view
	 */
    public static void setRepayIntPlanBotnVisable(IFormView view) {
		String billFormId = getFormIdByShowParameter(view);
        // Matches the plan and layout views by exact id or by suffix. Example:
        // cim_invest_loanb_intplan matches "_intplan" and cim_invest_loanbil_plan matches "_plan".
        if (billFormId.endsWith("_intplan") || "cfm_loadbill_view".equals(billFormId)
            || billFormId.endsWith("_plan") || "cfm_loanbill_bond_p".equals(billFormId)
            || billFormId.endsWith("_loanbill_layout")) {
            // List toolbars and bill toolbars use different control keys for the same two actions.
            if (view.getFormShowParameter() instanceof ListShowParameter) {
                view.setVisible(Boolean.FALSE, new String[] {"tblrepaymentsc", "tblupdateinstplan"});
            } else {
                view.setVisible(Boolean.FALSE, new String[] {"bar_updateinstplan", "bar_repaymentsc"});
            }
        }
	}

	/**
	 * 设置必录标记
	 * 
	 * @param isMust
	 * @param key
	 */
	public static void setSignMustInput(IFormView view, Boolean isMust, String... key) {
		// Each key must name a field-edit control in the view, since the control is cast to
		// FieldEdit.
		for (String fieldKey : key) {
			FieldEdit fieldEdit = view.getControl(fieldKey);
			fieldEdit.setMustInput(isMust);
		}
	}

	/**
	 * 推单时单据确认状态必须为已确认
	 * 
	 * @param bizBill
	 * @return
	 */
	public static boolean pushOpConfirmStatusValid(DynamicObject bizBill) {
		String confirmStatus = bizBill.getString("confirmstatus");
		return ConfirmStatusEnum.isYetconfirm(confirmStatus);
	}

	/**
	 * <p>
	 * 联查下推前校验
	 * <p>
	 * 1、 列表选中多张单据时不支持联查下推；
	 * 2、 只有已审核且已确认的单据才允许联查下推。
	 * 
	 * @param args
	 * @param view
	 */
	public static void checkLinkPush2TarBill(BeforeDoOperationEventArgs args, IFormView view, String entityId) {
		// The resource is built for the empty data source and used only for the two messages
		// below.
		AbstractBizResource bizResource = new BizResourceFactory().getBizResource("");
		Object selectPkId = null;

		if (view.getFormShowParameter() instanceof ListShowParameter) {
			IListView listview = (IListView) view;
			ListSelectedRowCollection selectedRows = listview.getSelectedRows();

			if (EmptyUtil.isNoEmpty(selectedRows)) {
				// Selecting several rows cancels with an error. selectPkId then stays null, so the
				// status check below is skipped.
				if (selectedRows.getPrimaryKeyValues().length > 1) {
					view.showErrorNotification(bizResource.getLbBatcherror());
					args.setCancel(true);
				} else {
					selectPkId = selectedRows.getPrimaryKeyValues()[0];
				}
			}
		} else {
			// In a bill form the current model entity's primary key is used.
			DynamicObject dataEntity = view.getModel().getDataEntity();
			selectPkId = dataEntity.getPkValue();
		}

		if (!EmptyUtil.isEmpty(selectPkId)) {
			// Reads status from the database rather than from the view, so unsaved edits in the
			// form are not considered.
			DynamicObject bizBillDO = QueryServiceHelper.queryOne(entityId, "billstatus,confirmstatus", new QFilter("id", "=", selectPkId).toArray());
			String billstatus = bizBillDO.getString("billstatus");
			// Pushing needs both audited and confirmed status; failing either cancels with a tip
			// naming the source bill and its push target.
			if (!BillStatusEnum.AUDIT.getValue().equals(billstatus) || !pushOpConfirmStatusValid(bizBillDO)) {
				view.showTipNotification(String.format(bizResource.getRecBillStatusConfirmStatusError(), CfmEntityEnum.getName(entityId),
						bizBillPushRelationMap.get(entityId)));
				args.setCancel(true);
			}
		}

	}

	/**
	 * 获取资金组织字段名
	 * 
	 * @param dataSource         单据来源
	 * @param isNeedMainOrg      是否需要主体组织
	 * @return
	 */
	public static String getFundOrgFieldName(String dataSource, boolean isNeedMainOrg) {
		// Passes no creditor type, so the settlement-center shortcut never applies.
		return getFundOrgFieldName(dataSource, isNeedMainOrg, null);
	}

	/**
	 * 获取资金组织字段名
	 * 
	 * @param dataSource         单据来源
	 * @param isNeedMainOrg      是否需要主体组织
	 * @param creditorType       债权人类型，结算中心时固定返回creditorg
	 * @return
	 */
	public static String getFundOrgFieldName(String dataSource, boolean isNeedMainOrg, String creditorType) {
		// A settlement-center creditor always uses creditorg, whatever the data source or the
		// main-org flag.
		if (CreditorTypeEnum.SETTLECENTER.getValue().equals(creditorType)) {
			return "creditorg";
		}
		// Invest bills are the lending side, so their main org is creditorg and the counterparty
		// is org. Other bills reverse this: main org is org and the counterparty is creditorg.
		if (DataSourceEnum.INVEST.getValue().equals(dataSource)) {
			if (isNeedMainOrg) {
				return "creditorg";
			} else {
				return "org";
			}

		} else {
			if (isNeedMainOrg) {
				return "org";
			} else {
				return "creditorg";
			}
		}

	}

	/**
	 * 获取属性的本地化显示名称
	 * 
	 * @param view
	 * @param propName
	 * @return
	 */
	@SdkDeprecated
	public static String getPropLocalDisplayName(IFormView view, String propName) {
		// Reads the property from the view's model; a property without a display name gives null.
		IDataEntityProperty prop = view.getModel().getProperty(propName);
		LocaleString curDisplayName = prop.getDisplayName();
		return curDisplayName != null ? curDisplayName.getLocaleValue() : null;
	}

	/**
	 * show页面预处理
	 */
	public static void PreOpenPageDeal(PreOpenFormEventArgs e, boolean isList) {
		// Collects the bill pk, parent form id and bill form id from whichever show parameter is
		// the event source.
		Object pkId = null;
		String pFormId = null;
		String formId = null;

		if (isList) {
			ListShowParameter srcBillParameter = (ListShowParameter) e.getSource();
			if (EmptyUtil.isEmpty(srcBillParameter)) {
				return;
			}

			// A list opened by link query uses only the first linked pk; an empty collection stops
			// processing.
			LinkQueryPkIdCollection pkIds = srcBillParameter.getLinkQueryPkIdCollection();
			if (EmptyUtil.isEmpty(pkIds)) {
				return;
			}

			pkId = pkIds.get(0).getPkId();
			pFormId = srcBillParameter.getParentFormId();
			formId = srcBillParameter.getBillFormId();
		} else {
			BillShowParameter srcBillParameter = (BillShowParameter) e.getSource();
			if (EmptyUtil.isEmpty(srcBillParameter)) {
				return;
			}
			pkId = srcBillParameter.getPkId();
			pFormId = srcBillParameter.getParentFormId();
			formId = srcBillParameter.getFormId();
		}

		// 定存预提利息单据不处理
		if (BatchIntBillHelper.isDepostPreInt(formId)) {
			return;
		}

		// 联查单据
		if ("botp_lookuptracker".equals(pFormId) && EmptyUtil.isNoEmpty(formId)
			&& EmptyUtil.isNoEmpty(pkId) && EmptyUtil.isNoEmpty(pFormId)) {

			QFilter idQFilter = new QFilter("id", "=", pkId);
			// The layout form id is first mapped to its base entity so the query hits the real
			// table, and loantype decides the replacement layout.
			DynamicObjectCollection bizBills = QueryServiceHelper.query(getEntityNameByFormId(formId), "id,loantype", idQFilter.toArray());
			// A bill that is no longer found cancels the open and is logged with its form id.
			if (EmptyUtil.isEmpty(bizBills)) {
				logger.info(formId + ":botp_没查到数据被cancel");
				e.setCancel(true);
				return;
			}
			DynamicObject bill = bizBills.get(0);
			String biztype = bill.getString("loantype");

			// 根据借款来源类型替换单据formId
            if (isList) {
                ((ListShowParameter) e.getFormShowParameter()).setBillFormId(getFormIdBySrcLoanType(formId, biztype).getLeft());
            } else {
                e.getFormShowParameter().setFormId(getFormIdBySrcLoanType(formId, biztype).getLeft());
            }

			// The caption is replaced only when the mapping gives one; unchanged or invest form
			// ids carry a null caption.
			String billCaption = getFormIdBySrcLoanType(formId, biztype).getRight();
			if (EmptyUtil.isNoEmpty(billCaption)) {
				e.getFormShowParameter().setCaption(billCaption);
			}
			// The loan type travels to the opened form as the custom parameter biztype.
			e.getFormShowParameter().setCustomParam("biztype", biztype);

		}
	}

	/**
	 * 根据原单据formId和借款来源类型替换formId及标题：ENTRUST、EC替换为企业借款单据，LOAN、SL替换为银行借款单据，BOND替换为债券单据
	 * 
	 * @param srcFormId
	 * @param loanType
	 * @return
	 */
	private static Pair<String, String> getFormIdBySrcLoanType(String srcFormId, String loanType) {
		// Entrust and EC types map to enterprise layouts. Loan and SL map to bank layouts. Bond
		// maps to bond layouts for repayment, interest and accrual only.
		if (BizTypeEnum.ENTRUST.getValue().equals(loanType) || BizTypeEnum.EC.getValue().equals(loanType)) {
			// Invest form ids are returned unchanged with no caption, so the extension lookup
			// below is skipped for them.
			if (srcFormId.startsWith("cim_invest")) {
				// 投资单据复用原FormId
				return Pair.of(srcFormId, null);
			}
			switch (srcFormId) {
				case "cfm_loancontractbill":
					return Pair.of("cfm_loancontract_ic_l", ResManager.loadKDString("企业借款合同", "CfmBillCommonHelper_0", "tmc-cfm-common", new Object[0]));
				case "cfm_contractextendbill":
					return Pair.of("cfm_contractextend_ic_l", ResManager.loadKDString("企业借款合同展期", "CfmBillCommonHelper_1", "tmc-cfm-common", new Object[0]));
				case "cfm_repaymentbill":
					return Pair.of("cfm_repaymentbill_e_l", ResManager.loadKDString("企业还款处理", "CfmBillCommonHelper_2", "tmc-cfm-common", new Object[0]));
				case "cfm_interestbill":
					return Pair.of("cfm_interestbill_e", ResManager.loadKDString("企业付息处理", "CfmBillCommonHelper_3", "tmc-cfm-common", new Object[0]));
				case "cfm_loanbill":
					return Pair.of("cfm_loanbill_e_l", ResManager.loadKDString("企业提款处理", "CfmBillCommonHelper_4", "tmc-cfm-common", new Object[0]));
				case "cfm_preinterestbill":
					return Pair.of("cfm_preinterestbill_e", ResManager.loadKDString("企业应付利息预提", "CfmBillCommonHelper_5", "tmc-cfm-common", new Object[0]));
			}
		} else if (BizTypeEnum.LOAN.getValue().equals(loanType) || BizTypeEnum.SL.getValue().equals(loanType)) {
			switch (srcFormId) {
				case "cfm_loancontractbill":
					return Pair.of("cfm_loancontract_bl_l", ResManager.loadKDString("银行借款合同", "CfmBillCommonHelper_6", "tmc-cfm-common", new Object[0]));
				case "cfm_contractextendbill":
					return Pair.of("cfm_contractextend_bl_l", ResManager.loadKDString("银行借款合同展期", "CfmBillCommonHelper_7", "tmc-cfm-common", new Object[0]));
				case "cfm_repaymentbill":
					return Pair.of("cfm_repaymentbill_b_l", ResManager.loadKDString("银行还款处理", "CfmBillCommonHelper_8", "tmc-cfm-common", new Object[0]));
				case "cfm_loanbill":
					return Pair.of("cfm_loanbill_b_l", ResManager.loadKDString("银行提款处理", "CfmBillCommonHelper_9", "tmc-cfm-common", new Object[0]));
				case "cfm_interestbill":
					return Pair.of("cfm_interestbill_b", ResManager.loadKDString("银行付息处理", "CfmBillCommonHelper_10", "tmc-cfm-common", new Object[0]));
				case "cfm_preinterestbill":
					return Pair.of("cfm_preinterestbill_b", ResManager.loadKDString("银行应付利息预提", "CfmBillCommonHelper_11", "tmc-cfm-common", new Object[0]));
			}
		} else if (BizTypeEnum.BOND.getValue().equals(loanType)) {
			switch (srcFormId) {
				case "cfm_repaymentbill":
					return Pair.of("cfm_repaymentbill_bond", ResManager.loadKDString("债券还款处理", "CfmBillCommonHelper_12", "tmc-cfm-common", new Object[0]));
				case "cfm_interestbill":
					return Pair.of("cfm_interestbill_bond", ResManager.loadKDString("债券付息处理", "CfmBillCommonHelper_13", "tmc-cfm-common", new Object[0]));
				case "cfm_preinterestbill":
					return Pair.of("cfm_preinterestbill_bond", ResManager.loadKDString("债券应付利息预提", "CfmBillCommonHelper_14", "tmc-cfm-common", new Object[0]));
			}
		}
		// Any combination not matched above, including a known type with an unlisted form id,
		// falls through to the extension lookup.
		Pair<String, String> extCfmBillLayoutInfo = CfmBillSDKHelper.getExtCfmBillLayoutInfo(srcFormId, loanType);
		if (EmptyUtil.isNoEmpty(extCfmBillLayoutInfo)) {
			return extCfmBillLayoutInfo;
		}
		// With no extension either, the original form id is kept and the null caption leaves the
		// title untouched.
		return Pair.of(srcFormId, null);
	}

	/**
	 * 根据billFormId获取对应的实体
	 * 
	 * @param billFormId
	 * @return
	 */
	public static String getEntityNameByFormId(String billFormId) {
		// Maps each bank, enterprise or bond layout id back to its base entity. Example:
		// cfm_interestbill_bond gives cfm_interestbill. Unknown ids are returned as they are.
		switch (billFormId) {
			case "cfm_loancontract_bl_l":
			case "cfm_loancontract_ic_l":
				return "cfm_loancontractbill";
			case "cfm_loanbill_b_l":
			case "cfm_loanbill_e_l":
				return "cfm_loanbill";
			case "cfm_repaymentbill_b_l":
			case "cfm_repaymentbill_e_l":
			case "cfm_repaymentbill_bond":
				return "cfm_repaymentbill";
			case "cfm_interestbill_b":
			case "cfm_interestbill_e":
			case "cfm_interestbill_bond":
				return "cfm_interestbill";
			case "cfm_preinterestbill_b":
			case "cfm_preinterestbill_e":
			case "cfm_preinterestbill_bond":
				return "cfm_preinterestbill";
			case "cfm_contractextend_bl_l":
			case "cfm_contractextend_ic_l":
				return "cfm_contractextendbill";
			default:
				return billFormId;
		}
	}

	/**
	 * 判断是否是结算中心
	 * 
	 * @param repayApplyBill
	 * @return
	 * 
	 */
	public static boolean isSettleCenter(DynamicObject repayApplyBill) {

		// Reads creditortype from the bill's loancontractbill reference, so this expects that
		// contract to be set.
		DynamicObject contractF7 = repayApplyBill.getDynamicObject("loancontractbill");
		String creditorType = contractF7.getString("creditortype");

		return CreditorTypeEnum.SETTLECENTER.getValue().equals(creditorType);

	}

	/**
	 * 判断是否是内部单位
	 * 
	 * @param repayApplyBill
	 * @return
	 */
	public static boolean isInnerOrg(DynamicObject repayApplyBill) {

		// Same lookup as isSettleCenter, but tests for an inner-unit creditor.
		DynamicObject contractF7 = repayApplyBill.getDynamicObject("loancontractbill");
		String creditorType = contractF7.getString("creditortype");

		return CreditorTypeEnum.INNERUNIT.getValue().equals(creditorType);

	}

	/**
	 * 还款展期联查对应申请单和单据
	 * 
	 * @param applyBill
	 * @param view
	 * @param applyType
	 */
    public static void trace2RepayExtendBill(DynamicObject applyBill, IFormView view, String applyType) {
		// 只有审核才能联查
        if (!BillStatusEnum.AUDIT.getValue().equals(applyBill.getString("billstatus"))) {
            // Unaudited apply bills stop here with a tip and nothing is queried.
            view.showTipNotification(ResManager.loadKDString("已审核的单据才能进行联查还款操作。", "CfmBillCommonHelper_15", "tmc-cfm-common", new Object[] {}));
            return;
        }
        String loanType = applyBill.getString("loantype");
        // Bank layouts are the default. Entrust and link-lend loans switch to enterprise layouts,
        // finance leases to the rent-pay bill, and bonds to the bond repayment layout.
        String formId = "cfm_repaymentbill_b_l"; // 默认银行
        DynamicObjectCollection targetBills = null;
        if ("repay".equals(applyType)) {
            if (LoanTypeEnum.ENTRUSTLOAN.getValue().equals(loanType) || LoanTypeEnum.LINKLEND.getValue().equals(loanType)) {
                formId = "cfm_repaymentbill_e_l";
            } else if (LoanTypeEnum.FINLEASE.getValue().equals(loanType)) {
                formId = "fl_rentpaybill";
            } else if (LoanTypeEnum.isBond(loanType)) {
                formId = "cfm_repaymentbill_bond";
            }

            // Finds repayment bills created from this apply bill through their repayapplyf7
            // reference.
            QFilter applyFilter = new QFilter("repayapplyf7", "=", applyBill.getPkValue());
            targetBills = QueryServiceHelper.query("cfm_repaymentbill", "id", applyFilter.toArray());
            if (EmptyUtil.isEmpty(targetBills)) {
                view.showTipNotification(
                    ResManager.loadKDString("该还款申请单未找到还款单,不能进行此操作。", "CfmBillCommonHelper_16", "tmc-cfm-common", new Object[] {}));
                return;
            }
        } else if ("extend".equals(applyType)) {
            // Extension apply bills use the bank extension layout unless the loan is entrust or
            // link-lend.
            formId = "cfm_contractextend_bl_l";
            if (LoanTypeEnum.ENTRUSTLOAN.getValue().equals(loanType) || LoanTypeEnum.LINKLEND.getValue().equals(loanType)) {
                formId = "cfm_contractextend_ic_l";
            }
            QFilter applyFilter = new QFilter("extendapplyf7", "=", applyBill.getPkValue());
            targetBills = QueryServiceHelper.query("cfm_contractextendbill", "id", applyFilter.toArray());
            if (EmptyUtil.isEmpty(targetBills)) {
                view.showTipNotification(ResManager.loadKDString("该展期申请单未找到展期单,不能进行此操作。", "CfmBillCommonHelper_17", "tmc-cfm-common", new Object[] {}));
                return;
            }
        } else {
            view.showTipNotification(ResManager.loadKDString("暂不支持该类型。", "CfmBillCommonHelper_18", "tmc-cfm-common", new Object[] {}));
            return;
        }

        // Opens the first matching bill read-only in a new main tab and passes isshowtoolbarap
        // "no" as a custom parameter.
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setPkId(targetBills.get(0).get("id"));
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(OperationStatus.VIEW);
        showParameter.setCustomParam("isshowtoolbarap", "no");

        view.showForm(showParameter);
	}

	/**
	 * 单据操作后根据申请单id更新申请单的状态（如果有申请单的话）
	 * 
	 * @param bizBills 单据
	 * @param bizApplyF7Prop 申请单单据在业务单上面的F7字段名
	 * @param applyEntity 申请单实体
	 * @param bizStatus 需要修改的目标对象的状态
	 */
    public static void updateApplyBizStatus(List<DynamicObject> bizBills, String bizApplyF7Prop, String applyEntity, String bizStatus) {
        // Collects distinct apply-bill ids and skips bills whose apply reference is empty, so a
        // shared apply bill is updated once.
        Set<Long> applyIds = bizBills.stream().filter(d -> EmptyUtil.isNoEmpty(d.getDynamicObject(bizApplyF7Prop)))
            .map(d -> d.getDynamicObject(bizApplyF7Prop).getLong("id")).collect(Collectors.toSet());

		if (EmptyUtil.isEmpty(applyIds)) {
			return;
		}
        // Loads only the businessstatus field, sets the target status on each bill and writes them
        // with update rather than a full save.
        DynamicObject[] applyBills =
            TmcDataServiceHelper.load(applyEntity, "businessstatus", new QFilter("id", "in", applyIds).toArray());
        for (DynamicObject applyBill : applyBills) {
            applyBill.set("businessstatus", bizStatus);
        }
        SaveServiceHelper.update(applyBills);
	}

	/**
	 * 单据操作后根据申请单id更新申请单的状态（如果有申请单的话）
	 * 
	 * @param bizBill 单据
	 * @param bizApplyF7Prop 申请单单据在业务单上面的F7字段名
	 * @param applyEntity 申请单实体
	 * @param bizStatus 需要修改的目标对象的状态
	 */
	public static void updateApplyBizStatus(DynamicObject bizBill, String bizApplyF7Prop, String applyEntity, String bizStatus) {
		// Wraps the single bill in a one-item list so both overloads share one path.
		CfmBillCommonHelper.updateApplyBizStatus(Collections.singletonList(bizBill), bizApplyF7Prop, applyEntity, bizStatus);
	}

	/**
	 * 获取已生成凭证的单据id
	 * 
	 * @param entityNames
	 * @param billIds
	 */
    public static Set<Long> getVoucherList(List<String> entityNames, List<Object> billIds) {
        // Selects tracker rows whose source bill id is among billIds and whose bill type is among
        // entityNames.
        QFilter filter = new QFilter("sourcebillid", "in", billIds);
        filter.and(new QFilter("billtype", "in", entityNames));
        DynamicObjectCollection vouchersDaps =
            QueryServiceHelper.query("ai_daptracker", "sourcebillid", new QFilter[] {filter});

		// Several voucher records for one bill collapse to one id in the set; a null result gives
		// an empty set.
		Set<Long> idSet = new HashSet<>(16);
		if (vouchersDaps != null) {
            for (DynamicObject vh : vouchersDaps) {
                idSet.add(vh.getLong("sourcebillid"));
            }
		}
		return idSet;
	}

	/**
	 * <p>
	 * 还款单操作前拦截：
	 * <p>
	 * 该还款单存在未审核或未确认的还本付息付息单时，不允许操作
	 * 
	 * @param args
	 * @param view
	 */
	public static void checkUnAuditIntBill(BeforeDoOperationEventArgs args, IFormView view) {
		// Takes the list selection or the current form bill as the repayment bill ids.
		Object[] rePaymentBillIds = getSelectIds(view);

        DynamicObjectCollection rePaymentBills = QueryServiceHelper
            .query("cfm_repaymentbill", "id,billno,datasource", new QFilter("id", "in", rePaymentBillIds).toArray());
		// No matching repayment bills means nothing to check.
		if (EmptyUtil.isEmpty(rePaymentBills)) {
			return;
		}

		// Looks for principal-and-interest interest bills tied to these repayments that are either
		// unaudited or unconfirmed.
		QFilter filter = new QFilter("repaymentid", "in", rePaymentBillIds);
		filter.and(new QFilter("instbillctg", "=", InterestbillctgEnum.PAYPRINANDINTE.getValue()));
		filter.and(new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue()).or("confirmstatus", "!=", ConfirmStatusEnum.YETCONFIRM.getValue()));
        DynamicObjectCollection intBills =
            QueryServiceHelper.query("cfm_interestbill", "repaymentid", filter.toArray());
		if (EmptyUtil.isEmpty(intBills)) {
			return;
		}

		// Keys the blocking interest bills by repayment id so each repayment is tested with one
		// map lookup.
		Map<Object, DynamicObject> intBillMap =
            intBills.stream().collect(Collectors.toMap(v -> v.get("repaymentid"), Function.identity(), (a, b) -> a));

		Set<String> errorRePayBillNo = new HashSet<>(rePaymentBills.size());
		for (DynamicObject rePaymentBill : rePaymentBills) {
			if (EmptyUtil.isNoEmpty(intBillMap.get(rePaymentBill.getPkValue()))) {
				errorRePayBillNo.add(rePaymentBill.getString("billno"));
			}
		}
		// Any blocked repayment cancels the operation. One error lists all blocked bill numbers,
		// worded by the first repayment's data source.
		if (EmptyUtil.isNoEmpty(errorRePayBillNo)) {
			args.setCancel(true);
			AbstractBizResource bizResource = new BizResourceFactory().getBizResource(rePaymentBills.get(0).getString("datasource"));
			view.showErrorNotification(String.format(bizResource.getIbUnAuditPayCorInt(), String.join("，", errorRePayBillNo)));
		}

	}

	private static Object[] getSelectIds(IFormView view) {
		
		// A list view with no selected rows returns null; a bill form returns a one-element array
		// with the model's pk.
		Object[] rePaymentBillIds = null;
		if (view.getFormShowParameter() instanceof ListShowParameter) {
			IListView listView = (IListView) view;
			ListSelectedRowCollection selectedRows = listView.getSelectedRows();
			if (EmptyUtil.isNoEmpty(selectedRows)) {
				rePaymentBillIds = selectedRows.getPrimaryKeyValues();
			}
		} else {
			// 表单界面
			DynamicObject dataEntity = view.getModel().getDataEntity();
			rePaymentBillIds = new Object[] { dataEntity.getPkValue() };
		}
		
		return rePaymentBillIds;
	}

	/**
	 * 根据根组织的参数ifm003判断是否关联了指定应用
	 * 
	 * @param appId
	 * @return
	 */
	public static boolean isRelateAppSet(String appId) {
		// Reads the root org of the org view numbered 01; with no root the org id is 0.
		OrgTreeParam param = new OrgTreeParam();
        param.setOrgViewNumber("01");
        TreeNode rootNode = OrgUnitServiceHelper.getTreeRootNodeById(param);
        long orgId = null != rootNode ? Long.parseLong(rootNode.getId()) : 0L;
        // ifm003 is a multi-choice parameter of the IFM app on that root org; the result is true
        // only when its chosen values include appId.
        Set<String> appSet = CfmSysParamHelper.getParameterComboxs(TmcAppEnum.IFM.getId(), orgId, "ifm003");
        return null != appSet && appSet.contains(appId);
	}

	/**
	 * Starts from the default loan label: bond sources get the bond label, and invest or ifm
	 * sources get another label.
	 */
	public static String getLoanNameByDataSource(String dataSource) {
		String resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_19.loadKDString();
		if (DataSourceEnum.isBond(dataSource)) {
			resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_21.loadKDString();
		}else if (DataSourceEnum.isInvest(dataSource) || DataSourceEnum.isIfm(dataSource)) {
			resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_20.loadKDString();
		}
		return resMsg;
	}

	/**
	 * Only bond sources change the contract label; all others get the default.
	 */
	public static String getContractNameByDataSource(String dataSource) {
		String resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_22.loadKDString();
		if (DataSourceEnum.isBond(dataSource)) {
			resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_23.loadKDString();
		}
		return resMsg;
	}

	/**
	 * Invest and ifm sources each get their own interest label; all others get the default.
	 */
	public static String getIntNameByDataSource(String dataSource) {
		String resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_24.loadKDString();
		if (DataSourceEnum.isInvest(dataSource)) {
			resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_25.loadKDString();
		} else if (DataSourceEnum.isIfm(dataSource)) {
			resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_26.loadKDString();
		}
		return resMsg;
	}

	/**
	 * Invest and ifm sources share one repayment label; all others get the default.
	 */
	public static String getRepayNameByDataSource(String dataSource) {
		String resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_27.loadKDString();
		if (DataSourceEnum.isInvest(dataSource) || DataSourceEnum.isIfm(dataSource)) {
			resMsg = CfmCommonResourceEnum.CfmBillCommonHelper_28.loadKDString();
		}
		return resMsg;
	}

	/**
	 * 根据时间范围和日获取具体的日期。<br>
	 * timeRange为thismonth表示本月，thisseason表示本季度最后一个月，lastmonth表示上月；<br>
	 * day为31或指定日期在该月不存在时，返回该月最后一天。
	 * @param thisDate    基准日期
	 * @param timeRange
	 * @param day
	 * @return
	 */
	public static Date calculateDate(Date thisDate, String timeRange, String day) {
		// Any null argument gives null rather than an exception.
		if (thisDate == null || timeRange == null || day == null) {
			return null;
		}
		int dayNumber;
		try {
			// A day that is not an integer becomes an IllegalArgumentException with a localized
			// message.
			dayNumber = Integer.parseInt(day);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(CfmCommonResourceEnum.CfmBillCommonHelper_30.loadKDString());
		}

		LocalDate currentDate = DateUtils.date2LocalDate(thisDate);
		int currentYear = currentDate.getYear();
		int currentMonth = currentDate.getMonthValue();

		switch (timeRange) {
			case "thismonth":
				YearMonth currentYearMonth = YearMonth.of(currentYear, currentMonth);
				return getValidDateInternal(currentYearMonth, dayNumber);

			case "thisseason": {
				// Rounds the month up to the last month of its quarter. Example: May is (4/3 + 1)
				// * 3 = 6, June; December is (11/3 + 1) * 3 = 12.
				int lastMonthOfQuarter = (((currentMonth - 1) / 3) + 1) * 3;
				YearMonth seasonYearMonth = YearMonth.of(currentYear, lastMonthOfQuarter);
				return getValidDateInternal(seasonYearMonth, dayNumber);
			}

			case "lastmonth":
				// minusMonths crosses the year boundary, so January 2024 gives December 2023.
				YearMonth lastMonth = YearMonth.of(currentYear, currentMonth).minusMonths(1);
				return getValidDateInternal(lastMonth, dayNumber);

			default:
				// Any time-range code other than the three handled is rejected.
				throw new IllegalArgumentException(CfmCommonResourceEnum.CfmBillCommonHelper_31.loadKDString());
		}
	}
	
	private static Date getValidDateInternal(YearMonth yearMonth, int dayNumber) {
		// Day 31 always means the month end, so it gives 30 in April and 28 or 29 in February.
		if (dayNumber == 31) {
			return DateUtils.localDate2Date(yearMonth.atEndOfMonth());
		}

		// 验证日期是否有效，如果无效则返回当前月份的最后一天
		if (dayNumber <= 0 || dayNumber > yearMonth.lengthOfMonth()) {
			return DateUtils.localDate2Date(yearMonth.atEndOfMonth());
		}
		// A valid day is used as it is, converted back through DateUtils.
		return DateUtils.localDate2Date(yearMonth.atDay(dayNumber));
	}
}
