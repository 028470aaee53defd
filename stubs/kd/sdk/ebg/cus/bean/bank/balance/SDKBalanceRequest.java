// Stand-in for the bank SDK: a balance query of some accounts.
package kd.sdk.ebg.cus.bean.bank.balance;

import java.time.LocalDate;
import java.util.List;

import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import lombok.Data;

@Data
public class SDKBalanceRequest {
    private SDKBankHeader header;
    private List<SDKBankAcnt> acnts;
    private LocalDate startDate;
    private LocalDate endDate;
}
