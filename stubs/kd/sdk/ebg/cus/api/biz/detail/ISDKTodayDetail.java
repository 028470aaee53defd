// Stand-in for the bank SDK: today's detail query of an SDK bank.
package kd.sdk.ebg.cus.api.biz.detail;

public interface ISDKTodayDetail extends ISDKDetail {
}
