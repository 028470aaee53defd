// Stand-in for the host gateway's bank account and its proxies.
package kd.ebg.egf.common.model.bank;

import java.util.List;

import lombok.Data;

@Data
public class BankAcnt {
    private String accNo;
    private String accName;
    private List<Proxy> proxy;

    @Data
    public static class Proxy {
        private String currency;
        private String inquiryaccount;
        private String payaccount;
        private String swiftCode;
    }
}
