// Stand-in for the host gateway: the link payment of a batch by a bank plug-in.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ILinkPay extends IBankService {
    EBBankPayResponse process(BankPayRequest request);
}
