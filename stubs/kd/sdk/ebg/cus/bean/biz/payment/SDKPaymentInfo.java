// Stand-in for the bank SDK: a payment.
package kd.sdk.ebg.cus.bean.biz.payment;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

@Data
public class SDKPaymentInfo {
    private String detailSeqID;
    private BigDecimal amount;
    private boolean individual;
    private String bankRefID;
    private String kdFlagID;
    private Map<String, String> reversed1;
    private Map<String, String> reversed2;
    private Map<String, String> reversed3;
    private Map<String, String> reversed4;
    private Map<String, String> reversedSysField;
    private Map<String, String> reversedBizField;
}
