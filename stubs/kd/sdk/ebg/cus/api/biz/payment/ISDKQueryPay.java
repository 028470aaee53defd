// Stand-in for the bank SDK: the state query of the payments that one ISDKPay made.
package kd.sdk.ebg.cus.api.biz.payment;

import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;

public interface ISDKQueryPay extends ISDKBiz<SDKPayRequest, SDKPayResponse> {
}
