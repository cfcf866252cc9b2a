package kd.tmc.cfm.common.repository;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.WriteOffStatusEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description 预提单 repository
 */
public class PreInterestBillRepository {

    /**
     * 预提未核销差额：已审核、未核销的预提单的未核销利息合计。
     * Preinterest bills are matched by the bill's number: loanbillno for a loan bill, contractbillno
     * for a contract (fromContract). Invest bills keep theirs in cim_preinterestbill.
     */
    public static BigDecimal getPreInstDifferAmt(DynamicObject bill, boolean fromContract) {
        String entityName = DataSourceEnum.isInvest(bill.getString("datasource")) ? "cim_preinterestbill" : "cfm_preinterestbill";
        QFilter filter = new QFilter(fromContract ? "contractbillno" : "loanbillno", "=", bill.getString("billno"));
        filter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        filter.and("writeoffstatus", "=", WriteOffStatusEnum.NO_WRITEOFF.getValue());
        return QueryServiceHelper.query(entityName, "nowriteoffamt", filter.toArray()).stream()
                .map(o -> o.getBigDecimal("nowriteoffamt")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
