/*
 * Reads cfm application parameters for an organisation by filling in the CFM app id and delegating
 * to the inherited TmcParameterHelper lookups. Beyond plain pass-throughs, it splits
 * comma-separated combo values into a set and converts numeric values to BigDecimal. It also
 * partitions a batch of organisations by a boolean parameter.
 */
package kd.tmc.cfm.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.utils.StringUtils;
import kd.tmc.fbp.common.enums.TmcAppEnum;
import kd.tmc.fbp.common.helper.TmcParameterHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * @description: 系统参数工具类
 */
public class CfmSysParamHelper extends TmcParameterHelper {

    public static boolean getAppBoolParameter(long orgId,String key) {
        return getAppBoolParameter(TmcAppEnum.CFM.getId(),orgId,key);
    }

    public static int getAppIntParameter(long orgId,String key) {
        return getAppIntParameter(TmcAppEnum.CFM.getId(),orgId,key);
    }

    public static String getAppStringParameter(long orgId,String key) {
        return getAppStringParameter(TmcAppEnum.CFM.getId(),orgId,key);
    }

    public static Set<String> getParameterComboxs(long orgId,String key){
        return getParameterComboxs(TmcAppEnum.CFM.getId(), orgId,key);
    }

    /**
     * A null value gives an empty set. Otherwise the text is split on commas, blank pieces are
     * dropped and duplicates collapse, e.g. "A,,B, ,A" gives {A, B}.
     */
    public static Set<String> getParameterComboxs(String appId, long orgId,String key){
        String value = getAppStringParameter(appId,orgId,key);
        if(value == null){
            return new HashSet<>();
        }
        return Arrays.stream(value.split(",")).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
    }


    /**
     * Integer and String values are converted. Anything else goes through the cast, so null comes
     * back as null.
     */
    public static BigDecimal getAppBigDecimalParameter(long orgId,String key){
        Object para = getAppParameter(TmcAppEnum.CFM.getId(),orgId,key);
        if(para instanceof Integer){
            return BigDecimal.valueOf((Integer)para);
        }else if(para instanceof String){
            // The string keeps its written scale, e.g. "12.50" gives scale 2, and non-numeric text
            // throws NumberFormatException.
            return new BigDecimal(para.toString());
        }
        return (BigDecimal) para;
    }

    /**
     * 对象参数批量查询
     * @param appId 应用ID
     * @param key 参数名称
     * @param orgIds 组织ID
     * @return left：参数值为true的组织、right：其余组织
     */
    public static Pair<List<Long>, List<Long>> getAppBoolParameterBatch(String appId,String key, List<Long> orgIds){
        // Both lists are filled from the keys of the batch map rather than from orgIds, so an org
        // id with no entry in that map lands in neither list.
        Map<String, Map<String, Object>> batchParam = getBatchParam(appId, orgIds);
        List<Long> orgIds_true = new ArrayList<>(batchParam.size());
        List<Long> orgIds_false = new ArrayList<>(batchParam.size());
        for (Map.Entry<String, Map<String, Object>> entry : batchParam.entrySet()) {
            Map<String, Object> paramData = entry.getValue();
            Long orgId = Long.valueOf(entry.getKey());
            // An org counts as true only when its parameter map is non-empty, holds the key and
            // the value is true. Missing, empty or false values all go to the right-hand list.
            if (EmptyUtil.isNoEmpty(paramData) && EmptyUtil.isNoEmpty(paramData.get(key)) && (Boolean)paramData.get(key)) {
                orgIds_true.add(orgId);
                continue;
            }
            orgIds_false.add(orgId);
        }
        return Pair.of(orgIds_true, orgIds_false);
    }
}
