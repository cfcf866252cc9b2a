/*
 * Routes cfm bill processing through SDK extension points. Each static method builds a PluginProxy
 * for one extension interface, given by its class and fully qualified name, and invokes it through
 * callReplace. Void extension points are wrapped in a lambda that returns an Object so they can go
 * through callReplace as well. Value-returning ones take the first element of the result list and
 * fall back to zero or null when nothing answers. Only the logger is shared, so the methods can be
 * called independently and in any order.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.extplugin.PluginProxy;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.tmc.cfm.extpoint.common.IGetExtCfmBillLayoutInfoDev;
import kd.sdk.tmc.cfm.extpoint.creditm.IApplyReturnCreditlimit;
import kd.sdk.tmc.cfm.extpoint.init.IInitBillSecondDevFields;
import kd.sdk.tmc.cfm.extpoint.interestbill.IGetOtherIntBillPayAmtExt;
import kd.sdk.tmc.cfm.extpoint.loan.IUpdateLoanRateReset2Point;
import kd.sdk.tmc.cfm.extpoint.repay.IGetOtherRepayBillPayAmtExt;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * @description: 信贷SDK helper
 */
public class CfmBillSDKHelper {

	private static final Log logger = LogFactory.getLog(CfmBillSDKHelper.class);

	/**
	 * 调用扩展点处理初始化单据中的二开字段
	 * @param initBill 初始化单据
	 * @param targetBill 目标单据
	 */
	public static void dealInitBillSecondDevFields(DynamicObject initBill, DynamicObject targetBill) {
		PluginProxy<IInitBillSecondDevFields> pluginProxy = PluginProxy.create(IInitBillSecondDevFields.class,
			"kd.sdk.tmc.cfm.extpoint.init.IInitBillSecondDevFields");
		// The begin and end entries bracket the extension call, so a log with a begin but no end
		// shows that the extension threw.
		logger.info("begin do IInitBillSecondDevFields");
		pluginProxy.callReplace(proxy -> {
			// Logged each time the lambda runs, which is once for each implementation the proxy
			// invokes.
			logger.info("doing IInitBillSecondDevFields");
			proxy.initBillSecondDevFields(initBill, targetBill);
			return new Object();
		});
		logger.info("end do IInitBillSecondDevFields");
	}

	/**
	 * 调用额度返还扩展点
	 * @param bill 本单
	 * @param applyBill 申请单
	 * @param map 扩展信息
	 */
	public static void applyReturnCreditlimit(DynamicObject bill, DynamicObject applyBill, Map<String, Object> map) {
		PluginProxy<IApplyReturnCreditlimit> pluginProxy = PluginProxy.create(IApplyReturnCreditlimit.class,
				"kd.sdk.tmc.cfm.extpoint.creditm.IApplyReturnCreditlimit");
		pluginProxy.callReplace(proxy -> {
			proxy.applyReturnCreditlimit(bill,applyBill,map);
			return new Object();
		});
	}

	/**
	 * 通过扩展点获取还款单的其他支付金额
	 * @param sourceBillId 源单ID
	 * @return 第一个扩展实现返回的金额，无结果时返回0
	 */
	public static BigDecimal dealOtherRepayBillPayAmtExt(Long sourceBillId) {
		PluginProxy<IGetOtherRepayBillPayAmtExt> pluginProxy = PluginProxy.create(IGetOtherRepayBillPayAmtExt.class,
				"kd.sdk.tmc.cfm.extpoint.repay.IGetOtherRepayBillPayAmtExt");
		// callReplace returns one entry per implementation that answers, and only the first entry
		// is used, so amounts from any later implementations are ignored.
		List<BigDecimal> resultAmts = pluginProxy.callReplace(proxy -> proxy.getOtherRepayBillPayAmtExt(sourceBillId));
		if (EmptyUtil.isNoEmpty(resultAmts)) {
			return resultAmts.get(0);
		}
		// With no extension or an empty result the other paid amount is zero, so callers can add
		// it without a null check.
		return BigDecimal.ZERO;
	}

	/**
	 * 通过扩展点获取付息单的其他支付金额
	 * @param sourceBillId 源单ID
	 * @return 第一个扩展实现返回的金额，无结果时返回0
	 */
	public static BigDecimal dealOtherIntBillPayAmtExt(Long sourceBillId) {
		PluginProxy<IGetOtherIntBillPayAmtExt> pluginProxy = PluginProxy.create(IGetOtherIntBillPayAmtExt.class,
				"kd.sdk.tmc.cfm.extpoint.interestbill.IGetOtherIntBillPayAmtExt");
		// Same first-result-or-zero rule as the repay bill lookup, applied to the interest bill
		// extension point.
		List<BigDecimal> resultAmts = pluginProxy.callReplace(proxy -> proxy.getOtherIntBillPayAmtExt(sourceBillId));
		if (EmptyUtil.isNoEmpty(resultAmts)) {
			return resultAmts.get(0);
		}
		return BigDecimal.ZERO;
	}

	/**
	 * 通过扩展点获取扩展的cfm单据布局信息
	 * @param openEntityName 打开的实体名称
	 * @param loanType 借款类型
	 * @return 第一个扩展实现返回的首个键值对，无结果时返回null
	 */
	public static Pair<String,String> getExtCfmBillLayoutInfo(String openEntityName, String loanType) {
		PluginProxy<IGetExtCfmBillLayoutInfoDev> pluginProxy = PluginProxy.create(IGetExtCfmBillLayoutInfoDev.class,
				"kd.sdk.tmc.cfm.extpoint.common.IGetExtCfmBillLayoutInfoDev");
		List<Map<String, String>> results = pluginProxy.callReplace(proxy -> proxy.getExtCfmBillLayoutInfoDev(openEntityName,loanType));
		if (EmptyUtil.isNoEmpty(results)) {
			Map<String, String> resultMap = results.get(0);
			// Only the first entry of the first map is taken, and which entry comes first depends
			// on the iteration order of the map the extension returns.
			Optional<Pair<String, String>> first = resultMap.entrySet().stream()
					.map(o -> Pair.of(o.getKey(), o.getValue())).findFirst();
			if (first.isPresent()) {
				return first.get();
			}
		}
		// This is reached when there is no result, the result list is empty, or the first map is
		// empty, so callers must handle null.
		return null;
	}

	/**
	 * 逐个借款单调用扩展点更新利率调整信息
	 *  @param loanBills 借款单
	 */
	public static void updateLoanRateResetPointImpl(List<DynamicObject> loanBills){
		// Each loan bill gets its own proxy and call, with its rate adjustment entries, id and
		// interest type. An empty list makes no calls.
		for(DynamicObject loanBill : loanBills){
			DynamicObjectCollection rateAdjustEntry = loanBill.getDynamicObjectCollection("rateadjust_entry");
			String interestType = loanBill.getString("interesttype");
			PluginProxy<IUpdateLoanRateReset2Point> pluginProxy = PluginProxy.create(IUpdateLoanRateReset2Point.class,
					"kd.sdk.tmc.cfm.extpoint.loan.IUpdateLoanRateReset2Point");
			pluginProxy.callReplace(proxy -> {
				proxy.updateLoanRateReset2Point(rateAdjustEntry, loanBill.getLong("id"), interestType);
				return new Object();
			});
		}
	}
}
