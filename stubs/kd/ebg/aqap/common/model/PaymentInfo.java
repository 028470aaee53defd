// Stand-in for the host gateway's payment; the payee kind is the "incomeType" system field.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

@Data
public class PaymentInfo {
    private String detailSeqID;
    private String subBizType;
    private BigDecimal amount;
    private String currency;
    private String explanation;
    private String useCN;
    private boolean sameBank;
    private boolean urgent;
    private String bankRefID;
    private String kdFlagID;
    private Map<String, String> reversed1;
    private Map<String, String> reversed2;
    private Map<String, String> reversed3;
    private Map<String, String> reversed4;
    private Map<String, String> reversedSysField;
    private Map<String, String> reversedBizField;

    public String getSys(String key) {
        return reversedSysField == null ? null : reversedSysField.get(key);
    }

    public boolean is2Individual() {
        return "individual".equals(getSys("incomeType"));
    }

    public boolean is2SameBank() {
        return sameBank;
    }

    public boolean is2Urgent() {
        return urgent;
    }
}
