// Stand-in for the host gateway's balance query of some accounts; the dates are for historical balances.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

@Data
public class BankBalanceRequest {
    private BankHeader header;
    private List<BankAcnt> acnts;
    private LocalDate startDate;
    private LocalDate endDate;
}
