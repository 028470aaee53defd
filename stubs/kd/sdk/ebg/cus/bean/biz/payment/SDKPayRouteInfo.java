// Stand-in for the bank SDK: what an ISDKPay is told of a payment to choose whether it pays it.
package kd.sdk.ebg.cus.bean.biz.payment;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

@Data
public class SDKPayRouteInfo {
    private String subBizType;
    private BigDecimal amount;
    private String currency;
    private String explanation;
    private boolean individual;
    private boolean sameBank;
    private String useCn;
    private boolean urgent;
    private Map<String, String> sysField;
}
