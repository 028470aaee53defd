// Stand-in for the host gateway: today's detail query of a bank plug-in.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ITodayDetail extends IBankService {
    EBBankDetailResponse process(BankDetailRequest request);
}
