// Stand-in for the host gateway: the check of a batch before it is paid.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPretreatment extends IBankService {
    void process(BankPayRequest request);
}
