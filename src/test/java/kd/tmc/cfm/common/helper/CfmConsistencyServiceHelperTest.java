/*
 * Checks that CfmConsistencyServiceHelper.asyncPush registers one asynchronous job per call as a
 * "kdtx_register" row in MemoryStore. Each row carries the business type, route, cloud, app,
 * service name, the joined bill ids, a parameter holding the info and the current user, and the
 * callback if one was given. The current user is set on the request context before pushing, since
 * the helper is expected to copy it into the job parameter.
 */
package kd.tmc.cfm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.kdtx.common.CommonParam;
import kd.bos.kdtx.sdk.api.DTXCallback;
import kd.bos.orm.MemoryStore;
import kd.tmc.cfm.common.bean.CfmConsistencyInfo;

public class CfmConsistencyServiceHelperTest {

    @BeforeEach
    public void setUp() {
        MemoryStore.clear();
    }

    // One registered job carrying type, ids, the info (with its parameter), the user and the callback.
    @Test
    public void registersAsyncJob() {
        RequestContext.get().setCurrUserId(77L);
        DTXCallback callback = new DTXCallback() { };
        // The scene constant is expected to be stored as "cfm_loanbill_writeback", and ids 11 and
        // 12 to be joined into "11,12".
        CfmConsistencyInfo info = CfmConsistencyInfo.build(CfmConsistencyServiceHelper.CFM_LOANBILL_WRITEBACK_SCENE,
                "writeBackLoanBill", Arrays.asList(11L, 12L)).setParam("drawamount").setCallback(callback);

        CfmConsistencyServiceHelper.asyncPush(info);
        // A second push with null ids and no callback supplies the defaults checked at the end.
        CfmConsistencyServiceHelper.asyncPush(CfmConsistencyInfo.build("cfm_other", "svc", null));

        List<DynamicObject> jobs = MemoryStore.all("kdtx_register");
        assertEquals(2, jobs.size());
        // Rows come back in push order, so index 0 is the first push.
        DynamicObject job = jobs.get(0);
        assertEquals("cfm_loanbill_writeback", job.getString("businesstype"));
        assertEquals("tmc", job.getString("route"));
        assertEquals("11,12", job.getString("businessinfo"));
        assertEquals("tmc", job.getString("cloud"));
        assertEquals("cfm", job.getString("app"));
        assertEquals("writeBackLoanBill", job.getString("service"));
        CommonParam param = (CommonParam) job.get("param");
        // assertSame: the info object itself is put into the parameter, not an equal copy, and the
        // same holds for the callback.
        assertSame(info, param.get("consistencyInfo"));
        assertEquals(77L, param.get("currUserId"));
        assertSame(callback, job.get("callback"));
        assertEquals("cfm", job.getString("callbackapp"));
        // Without a callback none is set; with no ids the business info is empty.
        assertNull(jobs.get(1).get("callback"));
        assertEquals("", jobs.get(1).getString("businessinfo"));
    }
}
