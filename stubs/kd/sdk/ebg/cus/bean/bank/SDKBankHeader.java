// Stand-in for the bank SDK: the header of a bank request.
package kd.sdk.ebg.cus.bean.bank;

import lombok.Data;

@Data
public class SDKBankHeader {
    private String bankVersionID;
    private String bankLoginID;
    private SDKBankAcnt acnt;
}
