/*
 * Static helpers for interest-rate adjustment work on loan bills. They check whether the loans
 * ticked on an adjustment bill still have interest, repayment or application bills in progress,
 * using existence queries. They recompute the annual rate of rate-adjustment entry rows from
 * floating-rate segments and market reference rates. They also build per-loan maps that keep only
 * the latest adjustment or extension record. The loans taken from an adjustment bill always come
 * from its "entry" rows with lisadjust ticked, and getLoanIdAdjustInfoMap merges the two batch
 * loaders by keeping the later date for each loan.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.bean.FloatRateCalBean;
import kd.tmc.cfm.common.enums.ApplyBusinessStatusEnum;
import kd.tmc.cfm.common.enums.ConfirmStatusEnum;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.cfm.common.enums.RateSignEnum;
import kd.tmc.cfm.common.repository.RateAdjustBillRepository;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.helper.BillStatusHelper;
import kd.tmc.fbp.common.helper.MarketDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * Holds only static methods and no fields, so calls share no state and may run in any order.
 */
public class RateAdjustHelper {
	
	/**
	 * 利调单 借款单是否存在在途的利息确认单
	 * 
	 * @param adjustBill
	 */
	public static boolean validateLoanBillHasInDoingInt(DynamicObject adjustBill) {
		// Only ticked rows contribute, so a bill with nothing ticked gives an empty list and the
		// overload below returns false without querying.
		List<String> loanBillNoList = getLoanBillNoList(adjustBill);
		return validateLoanBillHasInDoingInt(loanBillNoList);
	}
	
	public static boolean validateLoanBillHasInDoingInt(List<String> loanBillNoList) {
		// A null or empty list returns false at once, so no "in" filter is ever built with no
		// values.
		if (Objects.isNull(loanBillNoList) || loanBillNoList.size() == 0) {
			return false;
		}
		
		QFilter loanBillNoFilter = new QFilter("loanbillno", "in", loanBillNoList);
		// A single interest bill counts as in progress while its confirm status is REGISTRYING or
		// WAITCONFIRM.
		QFilter confirmStatusFilter = new QFilter("confirmstatus", "in", new String[]{ ConfirmStatusEnum.REGISTRYING.getValue(), ConfirmStatusEnum.WAITCONFIRM.getValue() });
		boolean singleFlag = TmcDataServiceHelper.exists("cfm_interestbill", new QFilter[]{ loanBillNoFilter, confirmStatusFilter });
		// Batch interest bills are matched on the loan number of any entry row and count as in
		// progress in every bill status except audited.
		QFilter batLoanBillFilter = new QFilter("entry.loanbillno", "in", loanBillNoList);
		QFilter statusFilter = new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue());
		boolean batchFlag = TmcDataServiceHelper.exists("cfm_intbill_batch_loan", new QFilter[]{ batLoanBillFilter, statusFilter });
		// Both queries always run; the result is true if either finds a matching bill.
		return singleFlag || batchFlag;
	}
	
	/**
	 * 获取利调单中勾选的借款单编号
	 * @param adjustBill
	 */
	public static List<String> getLoanBillNoList(DynamicObject adjustBill) {
		DynamicObjectCollection rows = adjustBill.getDynamicObjectCollection("entry");
		// Rows are filtered on lisadjust before the linked ldrawbill is read, so unticked rows
		// never reach the number lookup.
		return rows.stream().filter(r -> r.getBoolean("lisadjust"))
				.map(r -> r.getDynamicObject("ldrawbill").getString("number"))
				.collect(Collectors.toList());
	}
	
	/**
	 * 是否禁止利调单操作
	 * @param dataSource
	 * @param rateAdjustFormId
	 */
	public static boolean isCannotOpRateAdjust(String dataSource, String rateAdjustFormId) {
		// Only these three data source and form id pairs block the operation; every other pair,
		// including a null dataSource, falls through to false.
		if (DataSourceEnum.CFM.getValue().equals(dataSource) && "cim_rateadjustbill".equals(rateAdjustFormId)) {
			return true;
		}
		if (DataSourceEnum.INVEST.getValue().equals(dataSource) && "cfm_rateadjustbill_e_l".equals(rateAdjustFormId)) {
			return true;
		}
		if (DataSourceEnum.IFM.getValue().equals(dataSource) && "cfm_rateadjustbill".equals(rateAdjustFormId)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 利调单 借款单是否存在在途的还款单
	 *
	 * @param adjustBill
	 */
	public static boolean validateLoanBillHasInDoingRepay(DynamicObject adjustBill) {
		// Ids rather than numbers are used here because repayment bills link to loans through the
		// loans.e_loanbill id column.
		List<Long> loanBillIdList = getLoanBillIdList(adjustBill);
		if (Objects.isNull(loanBillIdList) || loanBillIdList.size() == 0) {
			return false;
		}

		// The statuses that count as not in process come from the "notInProcess" scene list for
		// cfm_repaymentbill, so a repayment bill in any status outside that list counts as in
		// progress.
		List<String> notInProcessStatus = BillStatusHelper.getCustomSceneStatusList("notInProcess", "cfm_repaymentbill");
		QFilter loanBillFilter = new QFilter("loans.e_loanbill", "in", loanBillIdList);
		QFilter statusFilter = new QFilter("billstatus", "not in", notInProcessStatus);
		return  TmcDataServiceHelper.exists("cfm_repaymentbill", new QFilter[]{ loanBillFilter, statusFilter });
	}
	
	/***
	 * 利调单勾选的借款单是否有在途的贷款申请单，返回在途的申请单
	 * @param adjustBill
	 */
	public static DynamicObjectCollection validateOnWayApply(DynamicObject adjustBill) {
		List<Long> loanBillIdList = getLoanBillIdList(adjustBill);
		if (Objects.isNull(loanBillIdList) || loanBillIdList.size() == 0) {
			// Returns null, not an empty collection, when no loan is ticked, so callers must check
			// for null before iterating.
			return null;
		}
		// The "or" is applied inside the "and", so an application counts as on the way unless it
		// is both HANDED in business status and audited.
		return QueryServiceHelper.query("cfm_apply_loanbill", "id, billno",
				new QFilter[]{ new QFilter("loanbill", "in", loanBillIdList)
						       .and(new QFilter("bizstatus", "!=", ApplyBusinessStatusEnum.HANDED.getValue())
						       .or(new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue()))) });
	}
	
	/**
	 * 获取利调单中勾选的借款单Id
	 * @param adjustBill
	 */
	public static List<Long> getLoanBillIdList(DynamicObject adjustBill) {
		DynamicObjectCollection rows = adjustBill.getDynamicObjectCollection("entry");
		return rows.stream().filter(r -> r.getBoolean("lisadjust"))
				.map(r -> r.getDynamicObject("ldrawbill").getLong("id"))
				.collect(Collectors.toList());
	}
	
	/***
	 * 获取浮动利率
	 * @param floatRateSegBean
	 */
	public static BigDecimal getRateFloat(FloatRateCalBean floatRateSegBean) {
		String rateSign = floatRateSegBean.getRateSign();
		BigDecimal rateFloatPoint = floatRateSegBean.getRateBasePoint();
		// The base point is divided by 100 at scale 10 with HALF_UP, so 50 becomes 0.5; any sign
		// other than SUBTRACT, null included, keeps the value positive.
		BigDecimal rateFloat = rateFloatPoint.divide(Constants.ONE_HUNDRED, 10, RoundingMode.HALF_UP);
		if (RateSignEnum.SUBTRACT.getValue().equals(rateSign)) {
			rateFloat = rateFloat.negate();
		}
		return rateFloat;
	}

	/**
	 * 获取借款合同有效的利率变更通知单
	 * 没有则返回null
	 *
	 * @param loanBill
	 * @return
	 */
	public static DynamicObject getRateChangeAdjustBills(DynamicObject loanBill) {
		// Reads the contract id through the dotted path, and get returns null when the repository
		// map has no bill for that contract.
		long contractId = loanBill.getLong("loancontractbill.id");
		return RateAdjustBillRepository.getRateAdjustBillByContractIds(Collections.singletonList(contractId)).get(contractId);
	}
	
	/**
	 * 清空利率调整分录及利息计划
	 * 
	 * 已经进行过利率调整/展期确认不清空
	 * 非固定利率、非协定利率不清空
	 * 
	 * @param loanBill
	 */
	public static void updateRateAdjustList(DynamicObject loanBill) {
		// The check runs first, so a loan with an audited adjustment or a confirmed extension
		// keeps its rate rows and interest plan.
		if (RateAdjustHelper.isHasAdjust(loanBill)) {
			return;
		}
		String interestType = loanBill.getString("interesttype");
		// Only fixed or agreed interest types have both rateadjust_entry and interest_entry
		// cleared; other types are left untouched. Only the passed object is changed, and nothing
		// is saved here.
		if (InterestTypeEnum.isFixed(interestType) || InterestTypeEnum.isAgree(interestType)) {
			DynamicObjectCollection rateAdjustEntry = loanBill.getDynamicObjectCollection("rateadjust_entry");
			rateAdjustEntry.clear();
			DynamicObjectCollection intPlans = loanBill.getDynamicObjectCollection("interest_entry");
			intPlans.clear();
		}
	}
	
	/***
	 * 只保留生效日早于调整生效日的调整分录
	 * @param rateAdjustEntry
	 * @param adjustEffectDate
	 * @param seq
	 */
	public static DynamicObjectCollection getRateAdjustEntry(DynamicObjectCollection rateAdjustEntry, 
			  Date adjustEffectDate, int seq) {
		// A new cfm_loanbill object is created only to obtain an empty collection of the same
		// entry type that holds the kept rows for a moment.
		DynamicObjectCollection newRateAdjustEntry = TmcDataServiceHelper.newDynamicObject("cfm_loanbill").getDynamicObjectCollection("rateadjust_entry");
		for (DynamicObject rateAdjust : rateAdjustEntry) {
			// Only rows effective strictly before adjustEffectDate are kept; a row effective on
			// that same day is dropped.
			boolean isRetain = rateAdjust.getDate("ra_effectdate").compareTo(adjustEffectDate) < 0;
			if (isRetain) {
				newRateAdjustEntry.add(rateAdjust);
				seq++;
			}
		}
        // The passed collection is cleared and refilled in place, so anyone holding that reference
        // sees the filtered rows, and the same instance is returned.
        rateAdjustEntry.clear();
        for (DynamicObject rateAdjust : newRateAdjustEntry) {
        	rateAdjustEntry.add(rateAdjust);
        }
		return rateAdjustEntry;
	}
	
	/***
	 * 按利率分段更新调整分录的年利率
	 * @param rateAdjustEntry
	 * @param floatRateBizSegmBeans
	 * @param adjustEffectDate
	 * @param lastAdjustDate
	 * @param isFromSch
	 * @return
	 */
	public static DynamicObjectCollection getRateAdjustEntry(DynamicObjectCollection rateAdjustEntry, 
			List<FloatRateCalBean> floatRateBizSegmBeans, Date adjustEffectDate, Date lastAdjustDate, boolean isFromSch) {
		// A null or empty segment list leaves every row unchanged, and the collection is returned
		// as it came.
		if (EmptyUtil.isNoEmpty(floatRateBizSegmBeans)) {
			// 循环利率分段
			for (FloatRateCalBean floatRateSegBean : floatRateBizSegmBeans) {
				Date startDate = floatRateSegBean.getStartDate();
				Date endDate = floatRateSegBean.getEndDate();

				// 匹配利率调整分录
				for (DynamicObject rateAdjust : rateAdjustEntry) {
					Date effectDate = rateAdjust.getDate("ra_effectdate");
					// Segments are half-open: a row effective exactly on a segment's endDate is
					// not in that segment and can only match the next one.
					boolean isInPeriod = effectDate.compareTo(startDate) >= 0 && effectDate.compareTo(endDate) < 0;
					// For schedule calls, every in-segment row dated on or after adjustEffectDate
					// is updated, or every in-segment row when adjustEffectDate is empty.
					boolean isUpdateRate = isFromSch && isInPeriod && (EmptyUtil.isEmpty(adjustEffectDate) || effectDate.compareTo(adjustEffectDate) >= 0);
					// Other calls add one more bound: the row must also be dated before
					// lastAdjustDate when it is given, so rows from that date on keep their rate.
					boolean isUpdateRateNotFromSch = !isFromSch && isInPeriod && (EmptyUtil.isEmpty(adjustEffectDate) || effectDate.compareTo(adjustEffectDate) >= 0)
							&& (EmptyUtil.isEmpty(lastAdjustDate) || effectDate.compareTo(lastAdjustDate) < 0);
					if (isUpdateRate || isUpdateRateNotFromSch) {
						Date confirmDate = rateAdjust.getDate("ra_confirmdate");
						// The reference rate is looked up by the segment's reference rate number
						// as of the row's confirm date, not its effect date.
						BigDecimal referRate = MarketDataServiceHelper.referRate(floatRateSegBean.getRefrateNum(), confirmDate, false);
						BigDecimal rateFloat = getRateFloat(floatRateSegBean);
						// A missing reference rate keeps the row's rate. Otherwise reference 3.45
						// with point 20 and sign SUBTRACT gives 3.45 + (-0.2) = 3.25.
						BigDecimal yearRate = EmptyUtil.isEmpty(referRate) ? rateAdjust.getBigDecimal("ra_yearrate") : referRate.add(rateFloat);
						rateAdjust.set("ra_yearrate", yearRate);
					}
				}
			}
		}
		
		return rateAdjustEntry;
	}

	/**
	 * 找到最近的利率调整日期
	 * @param floatRateBizSegmBeans
	 * @return
	 */
	public static Date getLastAdjustDate(List<FloatRateCalBean> floatRateBizSegmBeans) {
		// Takes the latest segment start date; an empty list gives an empty Optional and so
		// returns null.
		Optional<Date> lastAdjustDateOp = floatRateBizSegmBeans.stream().map(r -> r.getStartDate()).max(Date :: compareTo);
		if (lastAdjustDateOp.isPresent()) {
			return lastAdjustDateOp.get();
		}
		return null; 
	}
	
	/**
	 * 判断展期单借款明细是否调整利率，债券融资分录勾选的字段
	 * @return 债券融资：至少一条分录勾选调整利率时为true
	 */
	public static boolean isAdjustRate(DynamicObject extendBill) {
		// Bond loans return true as soon as one loanbilllist row ticks lisadjustinterestrate, and
		// false for an empty list; all other loan types read the header flag.
		if (LoanTypeEnum.isBond(extendBill.getString("loantype"))) {
			DynamicObjectCollection entrys = extendBill.getDynamicObjectCollection("loanbilllist");
			for (DynamicObject entry : entrys) {
				if (entry.getBoolean("lisadjustinterestrate")) {
					return true;
				}
			}
			return false;
		}
		// 一般融资分录勾选的字段
		return extendBill.getBoolean("isadjustinterestrate");
	}

	/**
	 * 批量获取借款单与变更信息map关系
	 *
	 * @param loanBills
	 * @return
	 */
	public static Map<Long, Map<String, Object>> getLoanIdAdjustInfoMap(DynamicObject[] loanBills) {

		// Each loader runs once for the whole batch; adjustment bills are matched by loan id and
		// extensions by loan bill number.
		List<Long> loanIds = Arrays.stream(loanBills).map(r -> r.getLong("id")).collect(Collectors.toList());
		Map<Long, Map<String, Object>> loanIdAdjustInfoMapByAdjust = getLoanIdAdjustInfoMapByAdjust(loanIds);
		// The first bill's data source decides the extension filter for the whole batch, so the
		// array must be non-empty and is treated as one data source.
		String dataSource = loanBills[0].getString("datasource");

		List<String> loanBillNos = Arrays.stream(loanBills).map(r -> r.getString("billno")).collect(Collectors.toList());
		Map<Long, Map<String, Object>> loanIdAdjustInfoMapByExtend = getLoanIdAdjustInfoMapByExtend(loanBillNos, dataSource);

		Map<Long, Map<String, Object>> loanIdAdjustInfoMap = new HashMap<>(16);
		Map<String, Object> adjustInfoMap = null;
		for (DynamicObject loanBill : loanBills) {
			long loanId = loanBill.getLong("id");
			Map<String, Object> adjustMap = loanIdAdjustInfoMapByAdjust.get(loanId);
			Map<String, Object> extendMap = loanIdAdjustInfoMapByExtend.get(loanId);

			// Neither record present puts a null value under the key. If only one is present, that
			// one is used. If both are, the later adjustdate wins, and equal dates go to the
			// extension because the test is strictly greater.
			if (EmptyUtil.isEmpty(adjustMap) && EmptyUtil.isEmpty(extendMap)) {
				adjustInfoMap = null;
			} else if (EmptyUtil.isEmpty(extendMap)) {
				adjustInfoMap = adjustMap;
			} else if (EmptyUtil.isEmpty(adjustMap)) {
				adjustInfoMap = extendMap;
			} else {
				Date adjustDate = (Date) adjustMap.get("adjustdate");
				Date extendDate = (Date) extendMap.get("adjustdate");
				adjustInfoMap = adjustDate.compareTo(extendDate) > 0 ? adjustMap : extendMap;
			}
			// Every input loan id gets a key, so containsKey is true even for loans with no
			// adjustment at all.
			loanIdAdjustInfoMap.put(loanId, adjustInfoMap);
		}

		return loanIdAdjustInfoMap;
	}

	/**
	 * 批量获取借款单与利率变更信息map关系（取日期最大的一份）
	 *
	 * @param loanIds
	 * @return
	 */
	public static Map<Long, Map<String, Object>> getLoanIdAdjustInfoMapByAdjust(List<Long> loanIds) {

		DynamicObject[] rateAdjustBills = getRateAdjustBillsInfo(loanIds);

		Map<Long, Map<String, Object>> loanIdAdjustInfoMap = new HashMap<>(16);
		for (DynamicObject rateAdjustBill : rateAdjustBills) {
			DynamicObjectCollection entrys = rateAdjustBill.getDynamicObjectCollection("entry");
			for (DynamicObject entry : entrys) {
					Map<String, Object> adjustInfoMap = new HashMap<>(16);
					DynamicObject loanBill = entry.getDynamicObject("ldrawbill");
					long loanId = loanBill.getLong("id");
					Date adjustdate = entry.getDate("ladjusteffectdate");
					// Rows with no effect date or with lisadjust unticked are skipped before the
					// map is built, so they never compete in the latest-date rule.
					if (adjustdate == null || !entry.getBoolean("lisadjust")) {
						continue;
					}
					String ratesign = entry.getString("afterlratesign");
					BigDecimal ratefloatpoint = entry.getBigDecimal("afterlratefloatpoint");
					DynamicObject referencerate = entry.getDynamicObject("afterlrefrate");
					BigDecimal loanrate = entry.getBigDecimal("afterlloanrate");

					adjustInfoMap.put("adjustdate", adjustdate);
					adjustInfoMap.put("ratesign", ratesign);
					adjustInfoMap.put("ratefloatpoint", ratefloatpoint);
					adjustInfoMap.put("referencerate", referencerate);
					adjustInfoMap.put("loanrate", loanrate);
					// Keeps the entry with the latest effect date per loan; on equal dates the
					// first one seen stays.
					if (EmptyUtil.isEmpty(loanIdAdjustInfoMap.get(loanId))) {
						loanIdAdjustInfoMap.put(loanId, adjustInfoMap);
					} else if (adjustdate.compareTo((Date) loanIdAdjustInfoMap.get(loanId).get("adjustdate")) > 0) {
						loanIdAdjustInfoMap.put(loanId, adjustInfoMap);
					}
			}
		}

		return loanIdAdjustInfoMap;
	}

	/**
	 * 批量获取借款单与展期变更信息map关系（取日期最大的一份）
	 * cfm_contractextend_bo
	 *
	 * @param loanBillNos
	 * @param dataSource
	 * @return
	 */
	public static Map<Long, Map<String, Object>> getLoanIdAdjustInfoMapByExtend(List<String> loanBillNos, String dataSource) {

		DynamicObject[] extendBills = getExtendBillsInfo(loanBillNos, dataSource);

		Map<Long, Map<String, Object>> loanIdAdjustInfoMap = new HashMap<>(16);
		for (DynamicObject extendBill : extendBills) {
			DynamicObjectCollection loanBillLists = extendBill.getDynamicObjectCollection("loanbilllist");
			// Header rate fields act as defaults for every row; for bond data they are overwritten
			// by each row's own fields below.
			String ratesign = extendBill.getString("ratesign");
			BigDecimal ratefloatpoint = extendBill.getBigDecimal("ratefloatpoint");
			DynamicObject referencerate = extendBill.getDynamicObject("referencerate");
			BigDecimal loanrate = extendBill.getBigDecimal("renewalinterestrate");
			for (DynamicObject loanBillList : loanBillLists) {
				Map<String, Object> adjustInfoMap = new HashMap<>(16);
				// The map key comes from drawbillid, while the query itself filters on drawbillno.
				Long loanId = loanBillList.getLong("drawbillid");
				// For extensions, the previous renewal expiry date of the row serves as the
				// adjustment date in the comparison.
				Date adjustdate = loanBillList.getDate("e_prevrenewalexpiredate");

				// The dataSource argument, not each bill's own datasource field, decides which set
				// of rate fields is read.
				if (DataSourceEnum.isBond(dataSource)) {
					ratesign = loanBillList.getString("lratesign");
					ratefloatpoint = loanBillList.getBigDecimal("lratefloatpoint");
					referencerate = loanBillList.getDynamicObject("lreferencerate");
					loanrate = loanBillList.getBigDecimal("loanrate");
				}

				adjustInfoMap.put("adjustdate", adjustdate);
				adjustInfoMap.put("ratesign", ratesign);
				adjustInfoMap.put("ratefloatpoint", ratefloatpoint);
				adjustInfoMap.put("referencerate", referencerate);
				adjustInfoMap.put("loanrate", loanrate);
				// Same rule as for adjustment bills: a strictly later date replaces the stored
				// one, and ties keep the first.
				if (EmptyUtil.isEmpty(loanIdAdjustInfoMap.get(loanId))) {
					loanIdAdjustInfoMap.put(loanId, adjustInfoMap);
				} else if (adjustdate.compareTo((Date) loanIdAdjustInfoMap.get(loanId).get("adjustdate")) > 0) {
					loanIdAdjustInfoMap.put(loanId, adjustInfoMap);
				}
			}
		}

		return loanIdAdjustInfoMap;
	}

	/**
	 * 批量获取借款单与利率调整日期的Map关系
	 *
	 * @param rateAdjustBills
	 * @return
	 */
	public static Map<Long, Date> getLoanIdDateMap(DynamicObjectCollection rateAdjustBills) {
		Map<Long, Date> loanIdDateMap = new HashMap<>(16);
		for (DynamicObject rateAdjustBill : rateAdjustBills) {
			// Rows are read through dotted entry fields, one value per row, so a loan can appear
			// several times, and only its latest effect date is kept.
			Long loanId = rateAdjustBill.getLong("entry.ldrawbill");
			Date adjustEffectDate = rateAdjustBill.getDate("entry.ladjusteffectdate");
			if (EmptyUtil.isEmpty(loanIdDateMap.get(loanId))) {
				loanIdDateMap.put(loanId, adjustEffectDate);
			} else if (adjustEffectDate.compareTo(loanIdDateMap.get(loanId)) > 0) {
				loanIdDateMap.put(loanId, adjustEffectDate);
			}
		}
		return loanIdDateMap;
	}

	/**
	 * 批量获取借款单编号与展期日期的Map关系
	 *
	 * @param extendBills
	 * @return
	 */
	public static Map<String, Date> getLoanNoDateMap(DynamicObjectCollection extendBills) {
		Map<String, Date> loanNoDateMap = new HashMap<>(16);
		for (DynamicObject extendBill : extendBills) {
			// Same latest-date rule as getLoanIdDateMap, but keyed by loan bill number and using
			// the extension's previous renewal expiry date.
			String loanNo = extendBill.getString("loanbilllist.drawbillno");
			Date effectDate = extendBill.getDate("loanbilllist.e_prevrenewalexpiredate");
			if (EmptyUtil.isEmpty(loanNoDateMap.get(loanNo))) {
				loanNoDateMap.put(loanNo, effectDate);
			} else if (effectDate.compareTo(loanNoDateMap.get(loanNo)) > 0) {
				loanNoDateMap.put(loanNo, effectDate);
			}
		}
		return loanNoDateMap;
	}

	/**
	 * 批量获取借款单与付息日的map对象
	 *
	 * @param loanBills
	 * @return
	 */
	public static HashMap<Long, Date> getLoanIdPayIntDateMap(DynamicObjectCollection loanBills) {

		HashMap<Long, Date> loanIdPayIntDateMap = new HashMap<>(16);

		for (DynamicObject loanBill : loanBills) {

			Date endInstDate = loanBill.getDate("endinstdate");
			Date lastPayInstDate = loanBill.getDate("lastpayinstdate");
			// A last interest payment date takes precedence and is shifted through
			// DateUtils.getLastDay with 1; otherwise endinstdate is used as it is.
			if (EmptyUtil.isNoEmpty(lastPayInstDate)) {
				endInstDate = DateUtils.getLastDay(lastPayInstDate, 1);
			}
			// Loans with neither date are left out of the map, so get returns null for them.
			if (EmptyUtil.isNoEmpty(endInstDate)) {
				loanIdPayIntDateMap.put(loanBill.getLong("id"), DateUtils.getDataFormat(endInstDate, true));
			}
		}

		return loanIdPayIntDateMap;
	}

	/**
	 * 获取已审核、且勾选了「是否利率调整」与借款单对应的利率变更通知单ID
	 *
	 * @param loanIds
	 * @return
	 */
	public static DynamicObjectCollection getRateAdjustBills(List<Long> loanIds) {
		// Same filter as getRateAdjustBillsInfo, but it selects only the flat fields that
		// getLoanIdDateMap reads.
		QFilter qFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
				.and("entry.ldrawbill", "in", loanIds)
				.and("entry.lisadjust", "=", true);
		String selectFields = "id, entry.ldrawbill, entry.lisadjust, entry.ladjusteffectdate";
		return QueryServiceHelper.query("cfm_rateadjustbill_bond", selectFields, qFilter.toArray());
	}

	/**
	 * 获取已审核、且勾选了「是否利率调整」与借款单对应的展期协议ID
	 *
	 * @param loanBillNos
	 * @param dataSource
	 * @return
	 */
	public static DynamicObjectCollection getExtendBills(List<String> loanBillNos, String dataSource) {
		QFilter qFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
				.and("loanbilllist.drawbillno", "in", loanBillNos);

		// Bond extensions are matched on the row flag, others on the header flag plus a renewal
		// row; keep this in step with getExtendBillsInfo.
		if (DataSourceEnum.isBond(dataSource)) {
			qFilter.and("loanbilllist.lisadjustinterestrate", "=", true);
		} else {
			qFilter.and("isadjustinterestrate", "=", true);
			qFilter.and("loanbilllist.isrenewal", "=", true);
		}

		// Only the number and expiry date of each row are selected, which is exactly what
		// getLoanNoDateMap reads.
		String selectFields = "id, datasource, loanbilllist.drawbillno, loanbilllist.e_prevrenewalexpiredate";
		return QueryServiceHelper.query("cfm_contractextend_bo", selectFields, qFilter.toArray());
	}

	/**
	 * 获取已审核、且勾选了「是否利率调整」与借款单对应的利率变更通知单
	 *
	 * @param loanIds
	 * @return
	 */
	private static DynamicObject[] getRateAdjustBillsInfo(List<Long> loanIds) {
		QFilter qFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
				.and("entry.ldrawbill", "in", loanIds)
				.and("entry.lisadjust", "=", true);
		String selectFields = "id, entry, entry.ldrawbill, entry.lisadjust, entry.ladjusteffectdate, entry.afterlratesign, entry.afterlratefloatpoint, entry.afterlrefrate, entry.afterlloanrate";
		// Loads whole bill objects with the entry collection, so getLoanIdAdjustInfoMapByAdjust
		// can walk the rows and read the after-adjustment rate fields.
		return TmcDataServiceHelper.load("cfm_rateadjustbill_bond", selectFields, qFilter.toArray());
	}

	/**
	 * 获取已审核、且勾选了「是否利率调整」与借款单对应的展期协议
	 *
	 * @param loanBillNos
	 * @param dataSource
	 * @return
	 */
	public static DynamicObject[] getExtendBillsInfo(List<String> loanBillNos, String dataSource) {
		QFilter qFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
				.and("loanbilllist.drawbillno", "in", loanBillNos);

		if (DataSourceEnum.isBond(dataSource)) {
			qFilter.and("loanbilllist.lisadjustinterestrate", "=", true);
		} else {
			qFilter.and("isadjustinterestrate", "=", true);
			qFilter.and("loanbilllist.isrenewal", "=", true);
		}

		// Both header and row rate fields are loaded because getLoanIdAdjustInfoMapByExtend
		// chooses between them by data source, and drawbillid is needed as the map key.
		String selectFields = "id, datasource, loanbilllist, loanbilllist.drawbillno, loanbilllist.e_prevrenewalexpiredate, ratesign, ratefloatpoint, referencerate, renewalinterestrate," +
				" loanbilllist.lratesign, loanbilllist.lratefloatpoint, loanbilllist.lreferencerate, loanbilllist.loanrate, loanbilllist.drawbillid";
		return TmcDataServiceHelper.load("cfm_contractextend_bo", selectFields, qFilter.toArray());
	}

	/**
	 * 借款单是否已有已审核的利率调整或已确认的展期协议（仅固定利率、协定利率）
	 * @param loanBill
	 * @return
	 */
	public static boolean isHasAdjust(DynamicObject loanBill) {
		  // 利率调整的分为一般融资、债券融资
		  String interestType = loanBill.getString("interesttype");
		  // 仅固定利率或协定利率才判断
		  if (InterestTypeEnum.isFixed(interestType) || InterestTypeEnum.isAgree(interestType)) {
			  // 是否存在已审核利率变更通知单
			  QFilter adjustFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
					  .and(new QFilter("entry.ldrawbill.id", "=", loanBill.getLong("id"))
					  .and(new QFilter("entry.lisadjust", "=", true)));
			  // Any cfm_rateadjustbill with the given status and a ticked entry row for this loan
			  // id is enough to return true, and the extension query is then skipped.
			  if (QueryServiceHelper.exists("cfm_rateadjustbill", adjustFilter.toArray())) {
				  return true;
			  }

			  // 是否存在已审核且已确认的展期协议
			  QFilter bondRateAdjQF = new QFilter("loanbilllist.lisadjustinterestrate", "=", true);
			  bondRateAdjQF.and(new QFilter("datasource", "=", DataSourceEnum.BOND.getValue()));
			  QFilter nonBondRateAdjQF = new QFilter("isadjustinterestrate", "=", true);
			  nonBondRateAdjQF.and(new QFilter("datasource", "!=", DataSourceEnum.BOND.getValue()));
			  // BOND: 展期单借款明细行勾选了是否利率调整
			  // 非BOND: 展期单勾选了是否利率调整
			  QFilter rateAdjQF = bondRateAdjQF.or(nonBondRateAdjQF);
			  // The extension must have the given status, be confirmed as YETCONFIRM, and carry a
			  // renewal row for this loan, on top of the flag rule; unlike getExtendBills, this
			  // reads cfm_contractextendbill and checks confirm status.
			  QFilter extendFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue())
					  .and(new QFilter("loanbilllist.drawbillid", "=", loanBill.getLong("id")))
					  .and(new QFilter("loanbilllist.isrenewal", "=", true))
					  .and(new QFilter("confirmstatus", "=", ConfirmStatusEnum.YETCONFIRM.getValue()))
					  .and(rateAdjQF);
			  if (QueryServiceHelper.exists("cfm_contractextendbill", extendFilter.toArray())) {
				  return true;
			  }
		  }
		  // Loans that are neither fixed nor agreed return false without running any query.
		  return false;
	}
}
