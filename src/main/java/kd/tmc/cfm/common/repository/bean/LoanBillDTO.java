/*
 * Turns queried loan bill rows into plain objects that carry each bill's id and conversion rate,
 * so callers can work with them without DynamicObject access.
 */
package kd.tmc.cfm.common.repository.bean;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 提款单：id与折本位币汇率
 */
public class LoanBillDTO {

    private Long loanBillId;

    private BigDecimal convertRate;

    /**
     * 由提款单查询行（id, convertrate）转换
     */
    public static List<LoanBillDTO> transfer(DynamicObjectCollection loanBills) {
        // Keeps the row order and yields one DTO per row; an empty collection gives an empty list.
        return loanBills.stream().map(d -> {
            LoanBillDTO dto = new LoanBillDTO();
            dto.loanBillId = d.getLong("id");
            dto.convertRate = d.getBigDecimal("convertrate");
            return dto;
        }).collect(Collectors.toList());
    }

    public Long getLoanBillId() {
        return loanBillId;
    }

    public BigDecimal getConvertRate() {
        return convertRate;
    }
}
