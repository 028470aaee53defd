// Stand-in for the host gateway's transaction detail.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import lombok.Data;

@Data
public class DetailInfo {
    private String accNo;
    private LocalDate transDate;
    private BigDecimal amount;
    private String jsonMap;
    private String receiptNo;
    private Map<String, String> reversed1;
    private Map<String, String> reversed2;
    private Map<String, String> reversed3;
    private Map<String, String> reversed4;
    private Map<String, String> reversedSysField;
    private Map<String, String> reversedBizField;
}
