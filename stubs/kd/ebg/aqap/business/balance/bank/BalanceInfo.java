// Stand-in for the host gateway's balance of an account.
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

@Data
public class BalanceInfo {
    private BankAcnt bankAcnt;
    private BigDecimal balance;
    private LocalDate transDate;
}
