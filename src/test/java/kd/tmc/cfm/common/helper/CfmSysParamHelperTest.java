/*
 * Checks that CfmSysParamHelper reads per-org app parameters set through RateData.param and
 * converts them to boolean, int, string, combo set or BigDecimal. The one-app overloads read the
 * "cfm" app, and others take the app explicitly. The batch call splits org ids by a boolean
 * parameter.
 */
package kd.tmc.cfm.common.helper;

import static kd.tmc.cfm.common.helper.RateData.param;
import static kd.tmc.cfm.common.helper.RateData.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;

class CfmSysParamHelperTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
    }

    @Test
    void cfmParametersAndSplitByBoolean() {
        DynamicObject org = saved("bos_org", "name", "A");
        long orgId = (Long) org.getPkValue();
        param("cfm", org, "cfm005", true);
        param("cfm", org, "cfm014", 18);
        param("cfm", org, "cfm013", "M");
        // "A,,B, ,A" is expected to give {A, B}: empty and blank pieces are dropped, and the set
        // merges the repeated A.
        param("cfm", org, "cfm020", "A,,B, ,A");
        param("cfm", org, "cfm030", "12.50");
        param("cfm", org, "cfm031", 5);
        // The same code under "bdim" with the opposite value shows that the app argument selects a
        // separate parameter set.
        param("bdim", org, "cfm005", false);

        assertTrue(CfmSysParamHelper.getAppBoolParameter(orgId, "cfm005"));
        assertFalse(CfmSysParamHelper.getAppBoolParameter("bdim", orgId, "cfm005"));
        assertEquals(18, CfmSysParamHelper.getAppIntParameter(orgId, "cfm014"));
        assertEquals("M", CfmSysParamHelper.getAppStringParameter(orgId, "cfm013"));
        assertEquals(new HashSet<>(Arrays.asList("A", "B")), CfmSysParamHelper.getParameterComboxs(orgId, "cfm020"));
        assertEquals(Collections.emptySet(), CfmSysParamHelper.getParameterComboxs(orgId, "cfm099"));
        // assertEquals on BigDecimal compares scale too, so the string "12.50" must keep two
        // places, and the int 5 becomes scale 0.
        assertEquals(new BigDecimal("12.50"), CfmSysParamHelper.getAppBigDecimalParameter(orgId, "cfm030"));
        assertEquals(new BigDecimal(5), CfmSysParamHelper.getAppBigDecimalParameter(orgId, "cfm031"));
        // A missing parameter gives null here, whereas the combo reader gives an empty set.
        assertNull(CfmSysParamHelper.getAppBigDecimalParameter(orgId, "cfm099"));

        DynamicObject off = saved("bos_org", "name", "B");
        DynamicObject none = saved("bos_org", "name", "C");
        param("cfm", off, "cfm005", false);
        param("cfm", none, "cfm014", 3);
        List<Long> orgIds = Arrays.asList(orgId, (Long) off.getPkValue(), (Long) none.getPkValue());
        // Left holds orgs whose cfm005 is true; right holds the rest in input order, including
        // "none", which never set cfm005.
        Pair<List<Long>, List<Long>> split = CfmSysParamHelper.getAppBoolParameterBatch("cfm", "cfm005", orgIds);
        assertEquals(Collections.singletonList(orgId), split.getLeft());
        assertEquals(orgIds.subList(1, 3), split.getRight());
    }
}
