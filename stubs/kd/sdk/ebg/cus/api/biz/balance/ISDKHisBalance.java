// Stand-in for the bank SDK: the historical balance query of an SDK bank.
package kd.sdk.ebg.cus.api.biz.balance;

import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;

public interface ISDKHisBalance extends ISDKBiz<SDKBalanceRequest, SDKBalanceResponse> {
}
