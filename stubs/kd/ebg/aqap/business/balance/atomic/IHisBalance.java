// Stand-in for the host gateway: the historical balance query of a bank plug-in.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisBalance extends IBankService {
    EBBankBalanceResponse process(BankBalanceRequest request);
}
