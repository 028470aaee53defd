// Stand-in for the bank SDK: a bank account and its proxies.
package kd.sdk.ebg.cus.bean.bank;

import java.util.List;

import lombok.Data;

@Data
public class SDKBankAcnt {
    private String accNo;
    private String accName;
    private List<SDKBankAcntProxy> proxy;
}
