// Stand-in for the bank SDK: what both detail queries of an SDK bank give.
package kd.sdk.ebg.cus.api.biz.detail;

import kd.sdk.ebg.cus.api.biz.ISDKBiz;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public interface ISDKDetail extends ISDKBiz<SDKDetailRequest, SDKDetailResponse> {
    boolean isSupportPage();

    boolean isDetailReverse();
}
