// Stand-in for the bank SDK: the exchange settings of an SDK bank.
package kd.sdk.ebg.cus.bean;

import kd.sdk.ebg.cus.enumeration.CharsetEnum;
import kd.sdk.ebg.cus.enumeration.ProtocolEnum;
import lombok.Data;

@Data
public class SDKBankBean {
    private ProtocolEnum protocol;
    private CharsetEnum charSet;
    private int timeout_minute;
}
