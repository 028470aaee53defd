// Stand-in for the bank SDK: a payment implementation of an SDK bank, for the payments whose route it accepts.
package kd.sdk.ebg.cus.api.biz.payment;

import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;

public interface ISDKPay extends ISDKBiz<SDKPayRequest, SDKPayResponse> {
    boolean matchPayRoute(SDKPayRouteInfo routeInfo);

    ISDKQueryPay queryPayImpl();
}
