// Stand-in for the bank SDK: the historical detail query of an SDK bank.
package kd.sdk.ebg.cus.api.biz.detail;

public interface ISDKHisDetail extends ISDKDetail {
    boolean isSplitByDay();
}
