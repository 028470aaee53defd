/*
 * The flow that payment and payment query share: the request goes to the SDK implementation that
 * the payment in the context routes to, and the SDK's answer is written back onto the request's
 * own payments by detail sequence ID as well as returned.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import kd.ebg.aqap.banks.cus.service.CommonBankImpl;
import kd.ebg.aqap.banks.cus.util.PaymentTransferUtil;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;

public abstract class CommonPaymentImpl extends CommonBankImpl<BankPayRequest, EBBankPayResponse> {

    /**
     * Never null: a payment that routes nowhere ends in a service exception.
     */
    protected abstract ISDKBiz<SDKPayRequest, SDKPayResponse> getImplFromCache();

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return getImplFromCache().pack(PaymentTransferUtil.transFormat(bankPayRequest));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankResponseStr) {
        SDKPayRequest request = PaymentTransferUtil.transFormat(bankPayRequest);
        SDKPayResponse sdkPayResponse = getImplFromCache().parse(request, bankResponseStr);
        PaymentTransferUtil.writeBackPaymentInfo(bankPayRequest.getPaymentInfos(), sdkPayResponse.getPaymentInfos());
        return PaymentTransferUtil.transFormat(sdkPayResponse, bankPayRequest.getHeader());
    }

    public EBBankPayResponse process(BankPayRequest bankPayRequest) {
        return process(bankPayRequest, getImplFromCache());
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        configFactory(factory, getImplFromCache());
    }
}
