/*
 * Pays a batch through the ISDKPay that PayImplCacheUtil routes the context's payment to.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import kd.ebg.aqap.banks.cus.util.PayImplCacheUtil;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.payment.atomic.IPayment;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;

public class PaymentImpl extends CommonPaymentImpl implements IPayment {

    @Override
    protected ISDKPay getImplFromCache() {
        // Takes no arguments: the routing comes from the payment and version held in the request
        // context.
        ISDKPay impl = PayImplCacheUtil.getImplFromCache();
        // A failed lookup becomes a service exception naming ISDKPay, so the CommonPaymentImpl
        // flow never works with a null implementation.
        if (impl == null) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKPay.class.getName()));
        }
        return impl;
    }
}
