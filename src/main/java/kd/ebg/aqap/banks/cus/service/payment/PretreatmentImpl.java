/*
 * The host's check of a batch before it is paid: every payment must route to an ISDKPay of the
 * context's bank version, else the batch ends in a service exception naming ISDKPay.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import kd.ebg.aqap.banks.cus.util.PayImplCacheUtil;
import kd.ebg.aqap.banks.cus.util.PaymentTransferUtil;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;

public class PretreatmentImpl implements IPretreatment {

    @Override
    public void process(BankPayRequest bankPayRequest) {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        for (PaymentInfo paymentInfo : bankPayRequest.getPaymentInfos()) {
            if (PayImplCacheUtil.getImplFromCache(bankVersionID, PaymentTransferUtil.transform(paymentInfo)) == null) {
                throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKPay.class.getName()));
            }
        }
    }
}
