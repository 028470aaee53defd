// Stand-in for the host gateway's answer to a balance query.
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import lombok.Data;

@Data
public class EBBankBalanceResponse {
    private final List<BalanceInfo> balances;
}
