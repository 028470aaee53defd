// Stand-in for the bank SDK: the balance of an account.
package kd.sdk.ebg.cus.bean.biz.balance;

import java.math.BigDecimal;
import java.time.LocalDate;

import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import lombok.Data;

@Data
public class SDKBalanceInfo {
    private SDKBankAcnt bankAcnt;
    private BigDecimal balance;
    private LocalDate transDate;
}
