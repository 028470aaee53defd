// Stand-in for the host gateway: the state query of paid payments by a bank plug-in.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IQueryPayment extends IBankService {
    EBBankPayResponse process(BankPayRequest request);
}
