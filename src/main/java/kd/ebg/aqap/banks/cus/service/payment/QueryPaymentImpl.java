/*
 * Queries the state of paid payments through the ISDKQueryPay of the ISDKPay that the context's
 * payment routes to.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import kd.ebg.aqap.banks.cus.util.PayImplCacheUtil;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.payment.atomic.IQueryPayment;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.sdk.ebg.cus.api.biz.payment.ISDKQueryPay;

public class QueryPaymentImpl extends CommonPaymentImpl implements IQueryPayment {

    @Override
    protected ISDKQueryPay getImplFromCache() {
        ISDKQueryPay impl = PayImplCacheUtil.getQueryImplFromCache();
        if (impl == null) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKQueryPay.class.getName()));
        }
        return impl;
    }
}
